package com.app.babl.coke.TodaysRoute.Market_missing.Adapter;

import android.content.Context;

import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of ItemsDamages; the chosen one is the tag of the row's sptextView. */
public class CustomSpinnerAdapter extends TagSpinnerAdapter<ItemsDamage> {
    public CustomSpinnerAdapter(Context context, int resource, List<ItemsDamage> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(ItemsDamage item) {
        return item.getDamageName();
    }
}
