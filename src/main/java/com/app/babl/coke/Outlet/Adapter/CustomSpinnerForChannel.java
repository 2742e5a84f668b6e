package com.app.babl.coke.Outlet.Adapter;

import android.content.Context;

import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of OutletChannels; the chosen one is the tag of the row's sptextView. */
public class CustomSpinnerForChannel extends TagSpinnerAdapter<OutletChannel> {
    public CustomSpinnerForChannel(Context context, int resource, List<OutletChannel> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(OutletChannel item) {
        return item.getChannel_name();
    }
}
