/*
 * Reads promotions and their definition rows from the local database into TbldPromotion and
 * TbldPromotionDefinition objects. A caller finds the promotions for an outlet and SKU with
 * getPromotionForOutlet, then loads their rules by promo_id with getPromotionDefinition or
 * getMultiPromotionDefinition. getSingleSkuMatchedDiscountTKPromotionDefinition instead picks one
 * definition by quantity across all promotions. Columns are looked up by name, so a column absent
 * from a result makes getColumnIndex return -1 and the read of that column fails.
 */
package com.app.babl.coke.Promotions.promotion_entities;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access comes from DBHandler through getWritableDatabase; the constructor only passes
 * the context up.
 */
public class PromotionDatabaseHandler extends DBHandler {


    public PromotionDatabaseHandler(Context context) {
        super(context);
    }

    /**
     * Returns the promotions mapped to the outlet whose definition uses skuId as the condition
     * SKU, largest condition_sku_amount first. Because of the join, a promotion with several
     * matching definition rows appears once per row. Gives an empty list when nothing matches.
     */
    public List<TbldPromotion> getPromotionForOutlet(String outletId, int skuId) {
        // The outlet id is bound as a parameter while skuId is written into the SQL text. Sorting
        // by condition_sku_amount descending puts a promotion whose rule needs 24 units before one
        // needing 12.
        String str_query = "Select t1.* from tbld_n_promotion t1 " +
                "inner join tbl_n_promotion_outlet_mapping t2 on t1.promo_id = t2.promo_id" +
                " inner join tbl_n_promotion_definition t3 on t2.promo_id = t3.promo_id" +
                " where t2.outlet_id = ? and t3.condition_sku_id = " + skuId +
                " order by condition_sku_amount desc";
        Log.e("Promotion query", str_query);
        Cursor cursor = getWritableDatabase().rawQuery(str_query, new String[]{String.valueOf(outletId)});
        // This moveToFirst already moves to the first row; the check below calls it again, which
        // returns to the same row, so no row is skipped.
        Log.d("CURSOR_LOG", "" + cursor.moveToFirst());
        List<TbldPromotion> list_promotion = new ArrayList<TbldPromotion>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TbldPromotion promotion = new TbldPromotion();
                // Only t1 columns are selected, so these values come from the promotion table, not
                // from the mapping or definition rows used in the join.
                promotion.setId(cursor.getInt(cursor.getColumnIndex("column_id")));
                promotion.setPromoId(cursor.getInt(cursor.getColumnIndex("promo_id")));
                promotion.setPromoName(cursor.getString(cursor.getColumnIndex("promo_name")));
                promotion.setPromoCode(cursor.getString(cursor.getColumnIndex("promo_code")));
                promotion.setPromoText(cursor.getString(cursor.getColumnIndex("promo_text")));
                promotion.setPromoType(cursor.getString(cursor.getColumnIndex("promo_type")));
                promotion.setPromoOfferType(cursor.getString(cursor.getColumnIndex("promo_offer_type")));
                promotion.setPromoMainId(cursor.getInt(cursor.getColumnIndex("promo_main_id")));

                list_promotion.add(promotion);
            } while (cursor.moveToNext());
        }
        return list_promotion;
    }

    /**
     * Returns every definition row whose promo_id matches the given promotion, in the order the
     * database returns them, or an empty list when there are none. promoId is taken from the
     * argument rather than the row; it is the same value, since it is the filter.
     */
    public List<TbldPromotionDefinition> getPromotionDefinition(TbldPromotion promotion){
        String str_query = "Select * from tbl_n_promotion_definition where promo_id = " + promotion.getPromoId();
        Cursor cursor = getWritableDatabase().rawQuery(str_query,null);
        List<TbldPromotionDefinition> list_definition = new ArrayList<TbldPromotionDefinition>();
        if (cursor.moveToFirst()){
            do {
                TbldPromotionDefinition definition = new TbldPromotionDefinition();
                definition.setId(cursor.getInt(cursor.getColumnIndex("column_id")));
                definition.setPromoId(promotion.getPromoId());
                definition.setRuleType(cursor.getString(cursor.getColumnIndex("rule_entry_type")));
                definition.setConditionSkuId(cursor.getInt(cursor.getColumnIndex("condition_sku_id")));
                definition.setConditionBundleMinAmount(cursor.getInt(cursor.getColumnIndex("condition_bundle_min_amount")));
                definition.setConditionSkuAmount(cursor.getInt(cursor.getColumnIndex("condition_sku_amount")));
                definition.setOfferSkuId(cursor.getInt(cursor.getColumnIndex("offer_sku_id")));
                definition.setOfferSkuAmount(cursor.getInt(cursor.getColumnIndex("offer_sku_amount")));
                definition.setConditionUnitType(cursor.getString(cursor.getColumnIndex("condition_unit_type")));
                list_definition.add(definition);
            }while (cursor.moveToNext());
        }
        return list_definition;
    }

    /**
     * Picks one definition from the whole table, with no promotion or SKU filter, whose
     * condition_sku_amount is nearest to qty. With amounts 6, 12 and 24 and a qty of 10, the
     * distances are 4, 2 and 14, so the row with 12 is chosen. On an empty table the result is a
     * new object with zero ints and null strings, not null.
     */
    public TbldPromotionDefinition getSingleSkuMatchedDiscountTKPromotionDefinition(int qty){
        TbldPromotionDefinition definition = new TbldPromotionDefinition();
        String definitionQry = "SELECT * FROM"+ " "+"tbl_n_promotion_definition"+" "+"ORDER BY ABS(condition_sku_amount - ?) LIMIT 1";
        Cursor defCursor = getWritableDatabase().rawQuery(definitionQry,new String[]{String.valueOf(qty)});
        // With LIMIT 1 the do-while body runs at most once.
        if (defCursor.moveToFirst()) {
            do {

                definition.setId(defCursor.getInt(defCursor.getColumnIndex("column_id")));
                definition.setPromoId(defCursor.getInt(defCursor.getColumnIndex("promo_id")));
                definition.setRuleType(defCursor.getString(defCursor.getColumnIndex("rule_entry_type")));
                definition.setConditionSkuId(defCursor.getInt(defCursor.getColumnIndex("condition_sku_id")));
                definition.setConditionBundleMinAmount(defCursor.getInt(defCursor.getColumnIndex("condition_bundle_min_amount")));
                definition.setConditionSkuAmount(defCursor.getInt(defCursor.getColumnIndex("condition_sku_amount")));
                definition.setOfferSkuId(defCursor.getInt(defCursor.getColumnIndex("offer_sku_id")));
                definition.setOfferSkuAmount(defCursor.getInt(defCursor.getColumnIndex("offer_sku_amount")));
                definition.setConditionUnitType(defCursor.getString(defCursor.getColumnIndex("condition_unit_type")));


            } while (defCursor.moveToNext());
        }
        return definition;
    }

    /**
     * Loads the definitions of each promotion in list order and appends them, so the first
     * promotion's rules come first. A promo_id listed twice, as getPromotionForOutlet can return,
     * has its definitions added twice. An empty list gives an empty result.
     */
    public List<TbldPromotionDefinition> getMultiPromotionDefinition(List<TbldPromotion> promotion){
        List<TbldPromotionDefinition> list_definition = new ArrayList<TbldPromotionDefinition>();
        for (int i=0; i<promotion.size(); i++) {
            String str_query = "Select * from tbl_n_promotion_definition where promo_id = " + promotion.get(i).getPromoId();
            Cursor cursor = getWritableDatabase().rawQuery(str_query, null);

            if (cursor.moveToFirst()) {
                do {
                    TbldPromotionDefinition definition = new TbldPromotionDefinition();
                    definition.setId(cursor.getInt(cursor.getColumnIndex("column_id")));
                    definition.setPromoId(promotion.get(i).getPromoId());
                    definition.setRuleType(cursor.getString(cursor.getColumnIndex("rule_entry_type")));
                    definition.setConditionSkuId(cursor.getInt(cursor.getColumnIndex("condition_sku_id")));
                    definition.setConditionBundleMinAmount(cursor.getInt(cursor.getColumnIndex("condition_bundle_min_amount")));
                    definition.setConditionSkuAmount(cursor.getInt(cursor.getColumnIndex("condition_sku_amount")));
                    definition.setOfferSkuId(cursor.getInt(cursor.getColumnIndex("offer_sku_id")));
                    definition.setOfferSkuAmount(cursor.getInt(cursor.getColumnIndex("offer_sku_amount")));
                    definition.setConditionUnitType(cursor.getString(cursor.getColumnIndex("condition_unit_type")));

                    list_definition.add(definition);
                } while (cursor.moveToNext());
            }
        }
        return list_definition;
    }

}
