/*
 * Shows one row per DpoAmount by inflating grid_dpo and setting the item's name and amount text.
 * Rows are read from the same list given to the ArrayAdapter superclass, so the row count and the
 * row content come from one source.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.babl.coke.Primary_Sales.Model.DpoAmount;
import com.app.babl.coke.R;

import java.util.ArrayList;

public class DpoAdapter extends ArrayAdapter {
    /**
     * Holds the caller's list itself, so getView reads whatever that list holds at each position.
     */
    ArrayList itemlist = new ArrayList();


    public  DpoAdapter(Context context, int resource, ArrayList objects) {
        super(context,resource, objects);
        itemlist = objects;
    }

    public int getCount() {
        return super.getCount();
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.grid_dpo, null);

        // Get item
        final DpoAmount item = (DpoAmount) itemlist.get(position);

        TextView dpo_name = (TextView)v.findViewById(R.id.tv_dpo_name);
        TextView dpo_amount = (TextView)v.findViewById(R.id.tv_dpo_amount);

        dpo_name.setText(item.getDpoName());
        dpo_amount.setText(item.getAmount());


        return v;

    }

}
