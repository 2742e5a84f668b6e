/*
 * Shows each MinMax as a row with its range, max and min text. It reuses the convertView passed in
 * when there is one, and hides the max field when its value is the string "0".
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.babl.coke.Primary_Sales.Model.MinMax;
import com.app.babl.coke.R;

import java.util.List;

public class OrderLimitAdapter extends ArrayAdapter<MinMax> {
    public OrderLimitAdapter(Context context, int resource, List<MinMax> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating only when convertView is null lets the list recycle rows instead of
            // building a new one for each position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ordar_limit_adapter_view, null);

        }

    final MinMax item = getItem(position);
    LinearLayout line = (LinearLayout) convertView.findViewById(R.id.line);

        TextView textViewRage = (TextView) convertView.findViewById(R.id.tv_rage);
        TextView textViewMax = (TextView) convertView.findViewById(R.id.tv_max);
        TextView textViewMin = (TextView) convertView.findViewById(R.id.tv_min);

            textViewRage.setText(item.getRange());
            textViewMax.setText(item.getMax());
            textViewMin.setText(item.getMin());

            // Visibility is set in both branches because a reused view may still carry GONE from
            // an earlier row; getMax must not return null here.
            if (item.getMax().equals("0")) {
                textViewMax.setVisibility(View.GONE);
            } else {
                textViewMax.setVisibility(View.VISIBLE);
            }
        return convertView;
    }

}
