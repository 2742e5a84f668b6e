/*
 * Turns stored order lines into bill lines. Each stored value is split on dashes and fixed
 * positions are picked out. The results are kept in a static list that each call replaces.
 */
package com.app.babl.coke.Print.model;

import com.app.babl.coke.SharedPerf.PrefData;

import java.util.ArrayList;
import java.util.List;

/**
 * One printed line of the order bill, taken from a stored order line
 * (name-case-pcs-amount-casePcs-pcs-price-skuId-discount-freeQty-promoId-applied).
 */
public class SalesModel {

    /**
     * Shared static state. Each generatedMoneyReceipt call assigns a new list, so references taken
     * earlier keep the old lines.
     */
    public static List<SalesModel> salesModels = new ArrayList<>();

    private String productShortName;
    private String Case;
    private String pcs;
    private String fQty;
    private double total;
    private double discount;

    public SalesModel(String productShortName, String Case, String pcs, String fQty, double total, double discount) {
        this.productShortName = productShortName;
        this.Case = Case;
        this.pcs = pcs;
        this.fQty = fQty;
        this.total = total;
        this.discount = discount;
    }

    /**
     * Refills salesModels with one line per stored order line and returns it.
     */
    public static List<SalesModel> generatedMoneyReceipt(List<PrefData> prefData, String[] title) {
        salesModels = new ArrayList<>();
        for (PrefData data : prefData) {
            // Positions used: 0 name, 1 case, 2 pieces, 3 amount, 8 discount and 9 free quantity;
            // the other parts are ignored. A value with fewer than ten parts throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = data.getValue().split("-");
            salesModels.add(new SalesModel(parts[0], parts[1], parts[2], parts[9],
                    Double.parseDouble(parts[3].replace(",", "")), Double.parseDouble(parts[8].replace(",", ""))));
        }
        return salesModels;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public String getCase() {
        return Case;
    }

    public String getPcs() {
        return pcs;
    }

    public String getFQty() {
        return fQty;
    }

    public double getTotal() {
        return total;
    }

    public double getDiscount() {
        return discount;
    }
}
