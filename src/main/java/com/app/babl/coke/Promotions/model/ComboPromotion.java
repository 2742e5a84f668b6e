/*
 * Holds one promotion rule as plain values. A condition SKU, with the amount and unit type that
 * trigger the rule, is paired with an offer SKU and the amount it gives, plus a rule type string
 * and a bundle minimum. PromotionOrderLineModel reads every getter to build one row of the sales
 * definition table. The class does no validation or calculation, so any int or null string is kept
 * as given.
 */
package com.app.babl.coke.Promotions.model;

public class ComboPromotion {

    private int promoId;
    private int conditionSkuId;
    private int conditionSkuAmount;
    private String conditionSkuUnitType;
    private int offerSkuID;
    private int offerSkuAmount;
    /**
     * ruleType is stored in the rule_entry_type column when the object is inserted.
     */
    private String ruleType;
    /**
     * totalMinAmount is stored in the condition_bundle_min_amount column; only the field name
     * differs from the column.
     */
    private int totalMinAmount;

    /**
     * The arguments are assigned in order, so swapping the two amount or two id arguments at a
     * call site compiles but stores the wrong values. Setters can change any field later, and an
     * insert made after that stores the changed values.
     */
    public ComboPromotion(int promoId, int conditionSkuId, int conditionSkuAmount, String conditionSkuUnitType, int offerSkuID, int offerSkuAmount,String ruleType, int totalMinAmount) {
        this.promoId = promoId;
        this.conditionSkuId = conditionSkuId;
        this.conditionSkuAmount = conditionSkuAmount;
        this.conditionSkuUnitType = conditionSkuUnitType;
        this.offerSkuID = offerSkuID;
        this.offerSkuAmount = offerSkuAmount;
        this.ruleType = ruleType;
        this.totalMinAmount = totalMinAmount;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public int getConditionSkuId() {
        return conditionSkuId;
    }

    public void setConditionSkuId(int conditionSkuId) {
        this.conditionSkuId = conditionSkuId;
    }

    public int getConditionSkuAmount() {
        return conditionSkuAmount;
    }

    public void setConditionSkuAmount(int conditionSkuAmount) {
        this.conditionSkuAmount = conditionSkuAmount;
    }

    public String getConditionSkuUnitType() {
        return conditionSkuUnitType;
    }

    public void setConditionSkuUnitType(String conditionSkuUnitType) {
        this.conditionSkuUnitType = conditionSkuUnitType;
    }

    public int getOfferSkuID() {
        return offerSkuID;
    }

    public void setOfferSkuID(int offerSkuID) {
        this.offerSkuID = offerSkuID;
    }

    public int getOfferSkuAmount() {
        return offerSkuAmount;
    }

    public void setOfferSkuAmount(int offerSkuAmount) {
        this.offerSkuAmount = offerSkuAmount;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public int getTotalMinAmount() {
        return totalMinAmount;
    }

    public void setTotalMinAmount(int totalMinAmount) {
        this.totalMinAmount = totalMinAmount;
    }
}
