package com.app.babl.coke.Outlet.Adapter;

import android.content.Context;

import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of Outlets; the chosen one is the tag of the row's sptextView. */
public class CustomSpinnerForOutlet extends TagSpinnerAdapter<Outlet> {
    public CustomSpinnerForOutlet(Context context, int resource, List<Outlet> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(Outlet item) {
        return item.getCat_name();
    }
}
