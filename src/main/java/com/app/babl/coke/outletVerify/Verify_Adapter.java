/*
 * Array adapter that shows each OutletDetails as a row holding the outlet name, with row
 * backgrounds striped by position. When the list offers a convertView the row is reused, so only
 * new rows are inflated.
 */
package com.app.babl.coke.outletVerify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.R;

import java.util.List;

public class Verify_Adapter extends ArrayAdapter<OutletDetails> {
    public Verify_Adapter(Context context, int resource, List<OutletDetails> items) {
        super(context, resource, items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater= LayoutInflater.from(getContext());
            // The row is inflated without a parent, so the layout parameters on its XML root are
            // not applied.
            convertView = inflater.inflate(R.layout.outletitems, null);
        }

        OutletDetails p = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(p.getOutletName());
        LinearLayout currentItem= (LinearLayout) convertView.findViewById(R.id.line);
        // Alternate row background colours
        if (position % 2 == 1) {
            // Odd positions are white and even ones are #fafafa; for example, position 0 gets
            // #fafafa and position 1 gets white. Both branches set a colour, so a reused row never
            // keeps its old stripe.
            currentItem.setBackgroundColor(Color.WHITE);
        } else {
            currentItem.setBackgroundColor(Color.parseColor("#fafafa"));
        }

        return convertView;
    }
}
