/*
 * Feeds Stocks items to a list or spinner through ArrayAdapter, with each row showing the SKU
 * name, pieces and cases. getView reuses the recycled convertView when one is given and inflates
 * itemlistrow only when it is null, then fills the three text views from the item at that
 * position.
 */
package com.app.babl.coke.Delivery.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.babl.coke.Delivery.Model.Stocks;
import com.app.babl.coke.R;

import java.util.List;

public class StockAdapter extends ArrayAdapter<Stocks> {

    private final Context context;
    /**
     * getView ignores textViewResourceId and inflates itemlistrow; the id reaches only
     * ArrayAdapter's own use of it.
     */
    public StockAdapter(Context context, int textViewResourceId, List<Stocks> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.itemlistrow, parent, false);
        }
        // getItem reads from the list that was passed to the constructor.
        Stocks stock = getItem(position);


        TextView rowname =  convertView
                .findViewById(R.id.text);

        TextView pcs =  convertView
                .findViewById(R.id.pcs);

        TextView cases =  convertView
                .findViewById(R.id.case1);

        // Concatenating with "" turns any value type into text, and a null shows as "null".
        rowname.setText("" + stock.getSku_name());
        pcs.setText("" + stock.getPcs());
        cases.setText("" + stock.getCtn());

        return convertView;
    }
}
