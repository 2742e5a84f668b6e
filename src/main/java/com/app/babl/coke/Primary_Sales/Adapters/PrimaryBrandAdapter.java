/*
 * Feeds an adapter view with one brand row per SingleSku. For each position it inflates
 * route_list_sku, writes the SKU's element name, and has Picasso fetch the image from the app URL
 * string resource joined to the SKU's image path.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows each brand with its thumbnail and name; the list's item is the SingleSku itself.
 */
public class PrimaryBrandAdapter extends ArrayAdapter<SingleSku> {
    /**
     * The same list object that is handed to the ArrayAdapter superclass, so positions here match
     * the adapter's count.
     */
    List<SingleSku> itemlist;

    public PrimaryBrandAdapter(Context context, int resource, List<SingleSku> objects) {
        super(context, resource, objects);
        itemlist = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused.
        View v = inflater.inflate(R.layout.route_list_sku, null);

        final SingleSku item = itemlist.get(position);

        TextView name = (TextView) v.findViewById(R.id.titleName);
        ImageView image = (ImageView) v.findViewById(R.id.image);

        name.setText(item.getElementName());
        // The slash separator is added below, so the URL resource should end without a slash and
        // the image path should start without one; otherwise the URL gets a double slash.
        String baseUrl = getContext().getResources().getString(R.string.TBLD_APPLICATION_URL);
        // Picasso loads the image off the main thread and scales it to 50 by 50 pixels before
        // setting it on the ImageView.
        Picasso.get().
                load(baseUrl + "/" + item.getImage()).
                resize(50, 50)
                .into(image);

        return v;
    }

}
