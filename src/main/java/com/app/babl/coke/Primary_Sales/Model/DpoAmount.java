/*
 * Pairs a DPO name with an amount string, plus two integer ids; only the name and amount can be
 * read back, while the id and the amount can be changed.
 */
package com.app.babl.coke.Primary_Sales.Model;

public class DpoAmount {
    private int coulmnId;
    private int id;
    private String dpoName;
    private String amount;

    public DpoAmount(int coulmnId, int id, String dpoName, String amount) {
        this.coulmnId = coulmnId;
        this.id = id;
        this.dpoName = dpoName;
        this.amount = amount;
    }

    public DpoAmount(String dpoName, String amount) {
        this.coulmnId = coulmnId;
        this.id = id;
        this.dpoName = dpoName;
        this.amount = amount;
    }

    /**
     * Builds an entry with no amount, so getAmount returns null until setAmount is called.
     */
    public DpoAmount(int id, String dpoName) {
        this.id = id;
        this.dpoName = dpoName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDpoName() {
        return dpoName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
