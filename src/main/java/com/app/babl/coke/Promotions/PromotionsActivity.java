/*
 * Reads every row of the promotion table straight from the promotion database. It keeps the id,
 * name and offer type of each row in a TbldPromotion, then hands the finished list to
 * PromotionAdapter.
 */
package com.app.babl.coke.Promotions;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.R;
import com.app.babl.coke.adapter.PromotionAdapter;

import java.util.ArrayList;

/**
 * Lists every promotion of tbld_n_promotion through PromotionAdapter.
 */
public class PromotionsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<TbldPromotion> list_promotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        recyclerView = findViewById(R.id.rv_promotion);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list_promotion = new ArrayList<>();
        getPromotions();

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getPromotions() {
        // Uses the application context, so the helper does not hold the activity.
        PromotionDatabaseHandler promoDbHandler = new PromotionDatabaseHandler(getApplicationContext());
        // A raw query on the helper's database, not on a content provider. All columns are
        // fetched, though only three are read.
        Cursor cursor = promoDbHandler.getWritableDatabase().rawQuery("Select * from tbld_n_promotion", null);
        if (cursor.moveToFirst()) {
            do {
                TbldPromotion promotion = new TbldPromotion();
                // Columns are found by name, so their order in the table does not matter. A name
                // that is absent gives index -1, and the get call then fails.
                promotion.setPromoId(cursor.getInt(cursor.getColumnIndex("promo_id")));
                promotion.setPromoName(cursor.getString(cursor.getColumnIndex("promo_name")));
                promotion.setPromoOfferType(cursor.getString(cursor.getColumnIndex("promo_offer_type")));
                // Only id, name and offer type are set on each object; its other fields are left
                // unset here.
                list_promotion.add(promotion);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // The adapter is created after the loop so it sees the full list; an empty table gives an
        // empty list.
        recyclerView.setAdapter(new PromotionAdapter(PromotionsActivity.this, list_promotion));
    }
}
