package com.app.babl.coke.Outlet.Adapter;

import android.content.Context;

import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of OutletGrades; the chosen one is the tag of the row's sptextView. */
public class CustomSpinnerForGrade extends TagSpinnerAdapter<OutletGrade> {
    public CustomSpinnerForGrade(Context context, int resource, List<OutletGrade> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(OutletGrade item) {
        return item.getGrade_name();
    }
}
