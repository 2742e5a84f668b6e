package com.app.babl.coke.Delivery.Adapters;

import android.content.Context;

import com.app.babl.coke.Delivery.Model.DeliveryItems;
import com.app.babl.coke.utils.TagSpinnerAdapter;

import java.util.List;

/** Spinner of DeliveryItemss; the chosen one is the tag of the row's sptextView. */
public class CustomSpinnerAdapterDelivery extends TagSpinnerAdapter<DeliveryItems> {
    public CustomSpinnerAdapterDelivery(Context context, int resource, List<DeliveryItems> items) {
        super(context, resource, items);
    }

    @Override
    protected String getLabel(DeliveryItems item) {
        return item.getName();
    }
}
