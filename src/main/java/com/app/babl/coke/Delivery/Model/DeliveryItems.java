package com.app.babl.coke.Delivery.Model;

/**
 * A route or sub-route of the delivery module: its id and name.
 */
public class DeliveryItems {
    private String id;
    private String name;

    public DeliveryItems(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
