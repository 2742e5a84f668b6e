/*
 * Holds one definition row of a promotion. The condition side is the SKU, amount, unit type and
 * bundle minimum to be met, and the offer side is the SKU and amount given, plus the rule type.
 * PromotionDatabaseHandler fills every field except offerDiscountTk and offerDiscountPercentage,
 * which stay 0 unless set elsewhere. When no row matched, a new object reads as zero ints and null
 * strings.
 */
package com.app.babl.coke.Promotions.promotion_entities;

public class TbldPromotionDefinition {

    /**
     * coulmn_id holds the column_id of the database row, reached through getId and setId.
     */
    private int coulmn_id;
    private int promoId;
    private int conditionSkuId;
    private String ruleType;
    private int conditionSkuAmount;
    private int offerSkuId;
    private int offerSkuAmount;
    /**
     * Both discount values are ints, so only whole numbers can be held.
     */
    private int offerDiscountTk;
    private int offerDiscountPercentage;
    /**
     * conditionBundleMinAmount comes from condition_bundle_min_amount, the column that
     * ComboPromotion's totalMinAmount is written to.
     */
    private int conditionBundleMinAmount;
    private String conditionUnitType;


    public int getId() {
        return coulmn_id;
    }

    public void setId(int id) {
        this.coulmn_id = id;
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

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public int getConditionSkuAmount() {
        return conditionSkuAmount;
    }

    public void setConditionSkuAmount(int conditionSkuAmount) {
        this.conditionSkuAmount = conditionSkuAmount;
    }

    public int getOfferSkuId() {
        return offerSkuId;
    }

    public void setOfferSkuId(int offerSkuId) {
        this.offerSkuId = offerSkuId;
    }

    public int getOfferSkuAmount() {
        return offerSkuAmount;
    }

    public void setOfferSkuAmount(int offerSkuAmount) {
        this.offerSkuAmount = offerSkuAmount;
    }

    public int getOfferDiscountTk() {
        return offerDiscountTk;
    }

    public void setOfferDiscountTk(int offerDiscountTk) {
        this.offerDiscountTk = offerDiscountTk;
    }

    public int getOfferDiscountPercentage() {
        return offerDiscountPercentage;
    }

    public void setOfferDiscountPercentage(int offerDiscountPercentage) {
        this.offerDiscountPercentage = offerDiscountPercentage;
    }

    public int getConditionBundleMinAmount() {
        return conditionBundleMinAmount;
    }

    public void setConditionBundleMinAmount(int conditionBundleMinAmount) {
        this.conditionBundleMinAmount = conditionBundleMinAmount;
    }

    public String getConditionUnitType() {
        return conditionUnitType;
    }

    public void setConditionUnitType(String conditionUnitType) {
        this.conditionUnitType = conditionUnitType;
    }
}
