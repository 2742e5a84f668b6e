/*
 * Holds one SKU line of a delivery order as strings, carried from the database query through
 * DeliveryDetailsAdapter into the edit screen's intent extras.
 */
package com.app.babl.coke.Delivery.Model;

/**
 * One SKU line of a delivery order, built by getDeliveryDetailss. All fields are display strings.
 * qty is the raw ordered quantity, unitperValue is the default unit price, and id is the
 * tbl_sku_mou column_id.
 */
public class DeliveryDetails {
    /**
     * Package-private, so classes in this package can read the fields without getters.
     */
    String skuName;
    String pcs;
    String ctn;
    String totalvalue;
    /**
     * DeliveryDetailsAdapter shows this in its status column.
     */
    String unitperValue;
    String skuID;
    String qty;
    /**
     * Id of the delivery order this line belongs to.
     */
    String so_id;
    String id;

    /**
     * Pieces come before cartons in the argument order; getDeliveryDetailss follows this order and
     * passes the tbl_sku_mou column_id last, as id.
     */
    public DeliveryDetails(String skuName,String pcs,String ctn,String totalvalue,String unitperValue,String skuID,String qty,String so_id,String id){
        this.skuName=skuName;
        this.pcs =pcs;
        this.ctn=ctn;
        this.totalvalue=totalvalue;
        this.unitperValue=unitperValue;
        this.skuID=skuID;
        this.qty= qty;
        this.so_id= so_id;
        this.id= id;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSo_id() {
        return so_id;
    }

    public void setSo_id(String so_id) {
        this.so_id = so_id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(String totalvalue) {
        this.totalvalue = totalvalue;
    }

    public String getUnitperValue() {
        return unitperValue;
    }

    public void setUnitperValue(String unitperValue) {
        this.unitperValue = unitperValue;
    }
}
