package com.app.babl.coke.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.babl.coke.R;

import java.util.List;

/**
 * Spinner adapter whose row view (sptextView) shows an item's label and carries the item as its tag;
 * the screens read the chosen item back by position, with parent.getItemAtPosition(position).
 */
public abstract class TagSpinnerAdapter<T> extends ArrayAdapter<T> {
    public TagSpinnerAdapter(Context context, int resource, List<T> items) {
        super(context, resource, items);
    }

    protected abstract String getLabel(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent);
    }

    private View getRow(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_row, parent, false);
        }
        T item = getItem(position);
        TextView text = convertView.findViewById(R.id.sptextView);
        text.setText(getLabel(item));
        text.setTag(item);
        return convertView;
    }
}
