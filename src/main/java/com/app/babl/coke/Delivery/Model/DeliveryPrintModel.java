/*
 * A holder for one delivery memo, filled only through the constructor and read through getters. It
 * has no setters.
 */
package com.app.babl.coke.Delivery.Model;

import java.util.List;

/**
 * What the delivery memo prints: the order's outlet, order id, sub-route name and SKU lines.
 */
public class DeliveryPrintModel {
    private String outletName;
    private String outletCode;
    private String orderId;
    private String routeName;
    /**
     * The list is kept as the caller passed it, so later changes to that list show up in the memo.
     */
    private List<DeliveryDetails> deliveryDetails;

    public DeliveryPrintModel(String outletName, String outletCode, String orderId, String routeName, List<DeliveryDetails> deliveryDetails) {
        this.outletName = outletName;
        this.outletCode = outletCode;
        this.orderId = orderId;
        this.routeName = routeName;
        this.deliveryDetails = deliveryDetails;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRouteName() {
        return routeName;
    }

    public List<DeliveryDetails> getDeliveryDetails() {
        return deliveryDetails;
    }
}
