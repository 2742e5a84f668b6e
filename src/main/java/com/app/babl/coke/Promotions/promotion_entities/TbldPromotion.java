/*
 * Holds one promotion header, filled by PromotionDatabaseHandler.getPromotionForOutlet with the
 * row id, promo id, name, code, text, type, offer type and main id. It also carries rule fields
 * for rule type, condition unit type and amount, and offer SKU and amount. The shown reader never
 * sets these, so they keep their defaults unless other code sets them.
 */
package com.app.babl.coke.Promotions.promotion_entities;

public class TbldPromotion {

    private int coulmn_id;
    /**
     * promoName, promoCode and promoText start as empty strings, but promoType and promoOfferType
     * start as null. Code that reads those two before they are set must handle null.
     */
    private String promoName = "";
    private String promoCode = "";
    private String promoText = "";
    private String promoType;
    private String promoOfferType;
    private int promoMainId = 0;

    /**
     * promoId is the value PromotionDatabaseHandler uses to fetch this promotion's definition
     * rows.
     */
    private int promoId = 0;

    private String ruleType = "";
    private String conditionUnitType = "";
    private int conditionSkuAmount = 0;
    private int offerSkuId = 0;
    private int offerSkuAmount = 0;

    /**
     * getId and setId read and write coulmn_id, which holds the row's column_id and is separate
     * from promoId.
     */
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

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoText() {
        return promoText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getPromoOfferType() {
        return promoOfferType;
    }

    public void setPromoOfferType(String promoOfferType) {
        this.promoOfferType = promoOfferType;
    }

    public int getPromoMainId() {
        return promoMainId;
    }

    public void setPromoMainId(int promoMainId) {
        this.promoMainId = promoMainId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getConditionUnitType() {
        return conditionUnitType;
    }

    public void setConditionUnitType(String conditionUnitType) {
        this.conditionUnitType = conditionUnitType;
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
}
