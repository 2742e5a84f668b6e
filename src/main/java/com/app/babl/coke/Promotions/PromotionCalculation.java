package com.app.babl.coke.Promotions;

import android.content.Context;
import android.util.Log;

import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotionDefinition;
import com.app.babl.coke.SharedPerf.PrefData;

import java.util.ArrayList;

/**
 * The promotion of one order line: the outlet's promotions for the line's SKU and their
 * definitions (condition rules of this SKU and offer rules), against the line's pieces and its
 * amount in whole units.
 * A multi-SKU promotion ("multiple_sku", "multiple_sku_total") is only named here: the order tab
 * settles it over all lines (OrderFragment.comboPromoCalculation), so the line keeps discount 0,
 * the promotion id and "No". Any other promotion is a single-SKU one, settled on the line: the
 * largest condition amount that the line reaches (pieces for "qty", amount for "value") gives
 * (line measure / condition amount) x offer amount as the line's discount, with "Yes".
 */
public class PromotionCalculation {

    private PrefData prefData;
    private Context mContext;
    private int totalPrice, totalQty;
    private ArrayList<TbldPromotion> promotions;
    private ArrayList<TbldPromotionDefinition> promotionDefinitions;

    private int offerAmount = 0;
    private int promotionId = 0;
    private String promoApplied = "No";

    public PromotionCalculation(PrefData prefData, Context mContext, int totalPrice, int totalQty,
                                ArrayList<TbldPromotion> promotions, ArrayList<TbldPromotionDefinition> promotionDefinitions) {
        this.prefData = prefData;
        this.mContext = mContext;
        this.totalPrice = totalPrice;
        this.totalQty = totalQty;
        this.promotions = promotions;
        this.promotionDefinitions = promotionDefinitions;
        calculate();
    }

    private void calculate() {
        if (promotions.isEmpty()) {
            return;
        }
        String promoType = promotions.get(0).getPromoType();
        if ("multiple_sku".equals(promoType) || "multiple_sku_total".equals(promoType)) {
            promotionId = promotions.get(0).getPromoId();
            return;
        }

        TbldPromotionDefinition matched = null;
        for (TbldPromotionDefinition definition : promotionDefinitions) {
            if (!"condition".equals(definition.getRuleType()) || definition.getConditionSkuAmount() <= 0) {
                continue;
            }
            int measure = "value".equals(definition.getConditionUnitType()) ? totalPrice : totalQty;
            if (measure >= definition.getConditionSkuAmount()
                    && (matched == null || definition.getConditionSkuAmount() > matched.getConditionSkuAmount())) {
                matched = definition;
            }
        }

        if (matched != null) {
            int measure = "value".equals(matched.getConditionUnitType()) ? totalPrice : totalQty;
            offerAmount = (measure / matched.getConditionSkuAmount()) * matched.getOfferSkuAmount();
            promotionId = matched.getPromoId();
            promoApplied = "Yes";
        }
        Log.e("PromotionCalculation", "promo " + promotionId + " offer " + offerAmount + " " + promoApplied);
    }

    public int getSingleSkuOfferCalculation() {
        return offerAmount;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String isPromoApplied() {
        return promoApplied;
    }
}
