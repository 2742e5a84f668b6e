/*
 * Holds one delivery order summary from getLists as strings, together with a selection flag that
 * DeliveryAdapter's checkbox reads and writes across rebinds.
 */
package com.app.babl.coke.Delivery.Model;

public class DeliveryOrderLine {
  String id;
  String outletID;
  String outletCode;
  String outletName;
  /**
   * Rounded sum of quantity times unit sale price; DeliveryAdapter parses it as a double, so it
   * must be numeric text.
   */
  String amount;
  /**
   * getLists loads only orders whose status is 2.
   */
  String so_status;
  /**
   * Whole cartons and leftover pieces, each summed over the order's lines.
   */
  String ctn;
  String piece;
  /**
   * Filled from the order's total_order column.
   */
  String ttlOrder;

  public DeliveryOrderLine(String id, String outletID, String outletCode, String outletName, String amount, String so_status, String ctn, String piece, String ttlOrder) {
    this.id = id;
    this.outletID = outletID;
    this.outletCode = outletCode;
    this.outletName = outletName;
    this.amount = amount;
    this.so_status = so_status;
    this.ctn = ctn;
    this.piece = piece;
    this.ttlOrder = ttlOrder;

  }

  public String getTtlOrder() {
    return ttlOrder;
  }

  public void setTtlOrder(String ttlOrder) {
    this.ttlOrder = ttlOrder;
  }

  /**
   * Not a constructor argument, so it starts false; each getLists call builds new objects, so
   * selections are lost.
   */
  private boolean isSelected;

  public String getOutletID() {
    return outletID;
  }


  public void setOutletID(String outletID) {
    this.outletID = outletID;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getOutletName() {
    return outletName;
  }

  public void setOutletName(String outletName) {
    this.outletName = outletName;
  }

  public String getOutletCode() {
    return outletCode;
  }

  public void setOutletCode(String outletCode) {
    this.outletCode = outletCode;
  }

  public String getCtn() {
    return ctn;
  }

  public void setCtn(String ctn) {
    this.ctn = ctn;
  }

  public String getPiece() {
    return piece;
  }

  public void setPiece(String piece) {
    this.piece = piece;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getSo_status() {
    return so_status;
  }

  public void setSo_status(String so_status) {
    this.so_status = so_status;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }


}
