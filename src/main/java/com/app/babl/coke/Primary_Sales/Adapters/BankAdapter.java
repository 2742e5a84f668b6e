package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;

import com.app.babl.coke.Primary_Sales.Model.BankName;
import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of BankNames; the chosen one is the tag of the row's sptextView. */
public class BankAdapter extends TagSpinnerAdapter<BankName> {
    public BankAdapter(Context context, int resource, List<BankName> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(BankName item) {
        return item.getName();
    }
}
