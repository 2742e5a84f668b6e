/*
 * Shows outlets as a filterable list of names and opens a verification screen for the tapped
 * outlet. The adapter keeps the full list and a filtered list; rows are counted and bound from the
 * filtered one, and the Filter built by getFilter replaces it on the UI thread and then redraws.
 * Until the first filter runs, both fields point at the list passed in.
 */
package com.app.babl.coke.outletVerify.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.listener.ItemClickListener;
import com.app.babl.coke.outletVerify.SingleOutletVerofyActivity;

import java.util.ArrayList;

public class OutletVerifyAdapter extends RecyclerView.Adapter<OutletVerifyAdapter.MyViewHolder>implements Filterable {
    private Context mContext;
    private ArrayList<OutletDetails> dataList;
    /**
     * Source for getItemCount and onBindViewHolder; positions index into this list, not dataList,
     * so both must read from the same one.
     */
    private ArrayList<OutletDetails> filteredDataList;
    public ItemClickListener mListener;

    private Activity mActivity;

    public OutletVerifyAdapter(Activity mActivity, Context mContext, ArrayList<OutletDetails> dataList) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.dataList = dataList;
        // Shares the caller's list object rather than copying it, so the full list shows until a
        // filter result arrives.
        filteredDataList = dataList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View convertView = layoutInflater.inflate(R.layout.item_outlet_list, null);

        return new MyViewHolder(convertView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The outlet is held in a final local, so the click handler opens the outlet bound here
        // even if the filtered list changes later.
        final OutletDetails outletDetails = filteredDataList.get(position);
        holder.tvOutletName.setText(outletDetails.getOutletName().toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SingleOutletVerofyActivity.class);
                // Passes only the outlet code, under the key "out", not the whole record.
                intent.putExtra("out", outletDetails.getOutletCode());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOutletName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOutletName = (TextView) itemView.findViewById(R.id.tv_outlet_name);

        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        // A null listener is ignored, so this never clears one set earlier.
        if (listener != null) {
            this.mListener = listener;
        }


    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise matching is a case-insensitive
                // substring test, so "mart" matches "City Mart".
                // The matches stay local here: this runs on a background thread, and only
                // publishResults hands them to the list the screen reads.
                String charString = charSequence.toString();
                ArrayList<OutletDetails> matches;
                if (charString.isEmpty()) {

                    // Returns dataList itself, so clearing the query brings back every outlet
                    // without copying.
                    matches = dataList;
                } else {
                    ArrayList<OutletDetails> filteredList = new ArrayList<>();
                    for (OutletDetails data : dataList) {

                        if (data.getOutletName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(data);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; swapping the list and then calling notifyDataSetChanged
                // keeps the item count and the bound rows in step.
                filteredDataList = (ArrayList<OutletDetails>) filterResults.values;


                notifyDataSetChanged();
            }
        };
    }
}
