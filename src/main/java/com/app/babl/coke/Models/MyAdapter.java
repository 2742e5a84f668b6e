/*
 * Renders grid cells from a raw list of item objects, one per cell, each with a name, an image
 * resource and a route badge. The same list goes to ArrayAdapter and to itemlist, so getCount and
 * getView see the same entries. The badge shows the route number only when it is above zero.
 */
package com.app.babl.coke.Models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.babl.coke.R;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter {
    /**
     * The constructor replaces this initial list with the one it is given.
     */
    ArrayList itemlist = new ArrayList();

    public MyAdapter(Context context, int textViewResourceId, ArrayList object)
    {
        super(context, textViewResourceId, object);
        itemlist = object;

    }
    public int getCount(){
        return super.getCount();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh cell is inflated on every call with no parent, and the result of the convertView
    // assignment above is not used.
    v = inflater.inflate(R.layout.grid_view_items, null);
    // get product
    final item item = (item) itemlist.get(position);
    // get views
    TextView rp=v.findViewById(R.id.tv_popup);
    TextView txt = (TextView) v.findViewById(R.id.textView);
    ImageView img = (ImageView) v.findViewById(R.id.imageView);
    txt.setText(item.getName());
    img.setImageResource(item.getImage());
    int rt=item.getRouteNo();
    // A route of 0 or below hides the badge with INVISIBLE, which keeps its space so cells stay
    // aligned. For example, route 3 shows "3".
    if(rt>0) {
        rp.setText(String.valueOf(item.getRouteNo()));
        rp.setVisibility(View.VISIBLE);
    }else{
        rp.setVisibility(View.INVISIBLE);
    }
    return v;
}
}
