package com.app.babl.coke.Delivery.Model;

/**
 * One current-stock row of an SKU as read from TBL_CURRENT_STOCK, all values as text.
 */
public class Stocks {
    private String id;
    private String sku_id;
    private String sku_name;
    private String pcs;
    private String ctn;

    public Stocks(String id, String sku_id, String sku_name, String pcs, String ctn) {
        this.id = id;
        this.sku_id = sku_id;
        this.sku_name = sku_name;
        this.pcs = pcs;
        this.ctn = ctn;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPcs() {
        return pcs;
    }

    public String getCtn() {
        return ctn;
    }
}
