/*
 * Lists saved market-missing records from preference entries, where each value is a
 * hyphen-separated string whose first three fields fill the name, case and piece columns. Tapping
 * a row's image splits that entry's value again and passes nine fields plus the row position to
 * MissingMarketPOPUP. Rows whose value fails to parse have the image hidden.
 */
package com.app.babl.coke.TodaysRoute.Market_missing.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.Market_missing.MissingMarketPOPUP;

import java.util.List;

public class MissingMarketRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PrefData> mPrefDataList;
    /**
     * These scratch arrays are shared by all rows: each bind rewrites parts and each click
     * rewrites parts2, so neither keeps any one row's data.
     */
    String[] parts, parts2;

    private LayoutInflater mLayoutInflater;

    Context mCTx;
    String ids;

    public MissingMarketRecyclerAdapter(Context context, List<PrefData> prefDataList) {
        mCTx = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPrefDataList = prefDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout
        // parameters and leaves attaching the view to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_pref, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            PrefData prefData = mPrefDataList.get(position);
            String delimiter = "-";
            String value = prefData.getValue();
            ids = prefData.key;

            // stored value is a "-" separated record: name-case-pcs-...
            try {
                // String.split takes a regex and drops trailing empty fields, so "Cola-2-5--"
                // yields three parts. A hyphen inside any field shifts every later index.
                parts = value.split(delimiter);

                // When the first field is "true", the row's text views are left as they were.
                if (parts[0].equals("true")) {
                    Log.e("Error1", "onBindViewHolder: ");

                } else {
                    Log.e("Error2", "onBindViewHolder: ");
                    viewHolder.Name.setText(parts[0]);
                    viewHolder.Case.setText(parts[1]);
                    viewHolder.Pcs.setText(parts[2]);

                }
            } catch (Exception e) {
                // This is reached on a null value, or on fewer than three fields when the first is
                // not "true". Hiding imag keeps such rows from opening the popup.
                Log.e("Error", "onBindViewHolder: ");
                viewHolder.imag.setVisibility(View.GONE);
            }
            viewHolder.imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click re-reads the entry at the position captured at bind time instead
                    // of using parts.
                    PrefData prefData = mPrefDataList.get(position);
                    String value = prefData.getValue();
                    parts2 = value.split("-");

                    Intent intent = new Intent(mCTx, MissingMarketPOPUP.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The popup receives the adapter position, not the preference key, under
                    // "_id". Fields 0 to 8 follow in order; for example, index 6 is sent as
                    // "sku_id".
                    intent.putExtra("_id", position);
                    intent.putExtra("skuName", parts2[0]);
                    intent.putExtra("skuCSE", parts2[1]);
                    intent.putExtra("skuPCS", parts2[2]);
                    intent.putExtra("exception", parts2[3]);
                    intent.putExtra("image", parts2[4]);
                    intent.putExtra("totalAmount", parts2[5]);
                    intent.putExtra("sku_id", parts2[6]);
                    intent.putExtra("BatchNo", parts2[7]);
                    intent.putExtra("ExpireDate", parts2[8]);
                    mCTx.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView Name, Case, Pcs, Price;
        ImageView imag;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = (TextView) itemView.findViewById(R.id.id1);
            Case = (TextView) itemView.findViewById(R.id.id2);
            Pcs = (TextView) itemView.findViewById(R.id.id3);
            Price = (TextView) itemView.findViewById(R.id.id4);
            imag = (ImageView) itemView.findViewById(R.id.up);
        }
    }
}
