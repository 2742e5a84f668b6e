package com.app.babl.coke.Report.Model;

/**
 * One SKU line of the outlet-wise report. Cases, pieces and amount are numeric text; the receipt
 * parses them to sum each outlet.
 */
public class OutletWiseSku {
    private int outletId;
    private String outletName;
    private String skuName;
    private String cases;
    private String pcs;
    private String amount;

    public OutletWiseSku(int outletId, String outletName, String skuName, String cases, String pcs, String amount) {
        this.outletId = outletId;
        this.outletName = outletName;
        this.skuName = skuName;
        this.cases = cases;
        this.pcs = pcs;
        this.amount = amount;
    }

    public int getOutletId() {
        return outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getCases() {
        return cases;
    }

    public String getPcs() {
        return pcs;
    }

    public String getAmount() {
        return amount;
    }
}
