/*
 * Adapter that turns each DpoNames entry into a freshly inflated grid_dpo row showing only its
 * depot name.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.babl.coke.Primary_Sales.Model.DpoNames;
import com.app.babl.coke.R;

import java.util.List;

/**
 * Shows the depot name of each DpoNames row; the list's item is the DpoNames itself.
 */
public class ShowDpoAdapter extends ArrayAdapter<DpoNames> {
    /**
     * The same list that is passed to the superclass, so getView can index it by position.
     */
    List<DpoNames> itemlist;

    public ShowDpoAdapter(Context context, int resource, List<DpoNames> objects) {
        super(context, resource, objects);
        itemlist = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.grid_dpo, null);

        final DpoNames item = itemlist.get(position);

        TextView dpo_name = (TextView) v.findViewById(R.id.tv_dpo_name);
        // Only the depot name is bound; no other DpoNames data is shown in the row.
        dpo_name.setText(item.getDpoName());

        return v;
    }

}
