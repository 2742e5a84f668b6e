package com.app.babl.coke.Primary_Sales.Model;

/**
 * A bank of the deposit form: its id and name.
 */
public class BankName {
    private int id;
    private String name;

    public BankName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
