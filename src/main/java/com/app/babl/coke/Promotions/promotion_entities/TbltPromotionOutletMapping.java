/*
 * Holds one link between a promotion and an outlet, with an active flag. A new object maps
 * promotion 0 to outlet 0 and stays inactive until its setters run. The shown query code joins the
 * mapping table in SQL and does not build this class.
 */
package com.app.babl.coke.Promotions.promotion_entities;

public class TbltPromotionOutletMapping {

    private int coulmn_id;
    private int promotionId = 0;
    /**
     * outletId is an int here, while getPromotionForOutlet takes the outlet id as a String.
     */
    private int outletId = 0;
    private boolean promotionActive = false;

    public int getId() {
        return coulmn_id;
    }

    public void setId(int id) {
        this.coulmn_id = id;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getOutletId() {
        return outletId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public boolean isPromotionActive() {
        return promotionActive;
    }

    public void setPromotionActive(boolean promotionActive) {
        this.promotionActive = promotionActive;
    }
}
