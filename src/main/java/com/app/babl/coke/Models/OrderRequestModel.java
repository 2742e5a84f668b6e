/*
 * Plain holder for one order request, with values stored exactly as set and no checks. amount,
 * cases, orderId and orderDate are strings, while palate, status, isEditable and dpoId are ints.
 * Unset strings stay null and unset ints stay 0.
 */
package com.app.babl.coke.Models;

public class OrderRequestModel {

    /**
     * amount and cases are kept as text, so a caller must parse them before any arithmetic.
     */
    String amount;
    String cases;
    int palate;
    int status;
    String orderId;
    String orderDate;
    /**
     * isEditable is an int flag, not a boolean, so callers compare it against numeric values.
     */
    int isEditable;
    int dpoId;

    public int getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(int isEditable) {
        this.isEditable = isEditable;
    }

    public String getAmount() {
        return amount;
    }

    public int getDpoId() {
        return dpoId;
    }

    public void setDpoId(int dpoId) {
        this.dpoId = dpoId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public int getPalate() {
        return palate;
    }

    public void setPalate(int palate) {
        this.palate = palate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
