/*
 * Turns a ComboPromotion into one insert on the promotion sales definition table through a
 * ContentResolver, mapping each getter to a named column.
 */
package com.app.babl.coke.Promotions.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

public class PromotionOrderLineModel {
    Context mContext;
    ContentResolver contentResolver;

    /**
     * The resolver passed here is the one every insert goes through.
     */
    public PromotionOrderLineModel(Context context,ContentResolver contentResolver) {
        this.mContext = context;
        this.contentResolver = contentResolver;
    }

    /**
     * Each call inserts a new row and does not check whether the promo_id is already stored, so
     * calling it twice with the same object stores two rows. The Uri returned by insert is
     * dropped, so the caller gets no row id back.
     */
    public void insertForCalculatePromotion(ComboPromotion comboPromotion){
        ContentValues cv = new ContentValues();
        cv.put("promo_id",comboPromotion.getPromoId());
        cv.put("condition_sku_id",comboPromotion.getConditionSkuId());
        cv.put("condition_sku_amount",comboPromotion.getConditionSkuAmount());
        cv.put("condition_unit_type",comboPromotion.getConditionSkuUnitType());
        cv.put("rule_entry_type",comboPromotion.getRuleType());
        cv.put("offer_sku_id",comboPromotion.getOfferSkuID());
        cv.put("offer_sku_amount",comboPromotion.getOfferSkuAmount());
        // The bundle minimum goes into condition_bundle_min_amount, the column
        // PromotionDatabaseHandler later reads into conditionBundleMinAmount.
        cv.put("condition_bundle_min_amount",comboPromotion.getTotalMinAmount());
        contentResolver.insert(DataContract.tbld_n_promotions_sales_definition.CONTENT_URI,cv);
    }

}
