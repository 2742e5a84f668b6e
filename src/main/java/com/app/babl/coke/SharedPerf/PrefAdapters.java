/*
 * Binds each PrefData value into a list_item_pref row, splitting it on dashes and filling five
 * text views, with the SP field shown in the view whose id is tvFree. Binding and clicking share
 * the parts, current and ids fields, and each call overwrites them. The click handler reads the
 * value again at click time and sends the spot-sales UP_DEL screen the row position and fields 0
 * to 7. A value therefore needs at least eight fields there, though the row needs only five.
 */
package com.app.babl.coke.SharedPerf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.SpotSales.UP_DEL;
import com.app.babl.coke.R;

import java.util.List;

/**
 * Lists market-insight rows from dash-separated strings. Index 0 is the name, 1 cases, 2 pieces, 3
 * price and 4 the SP value. Clicking the icon opens the UP_DEL screen.
 */
public class PrefAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private List<PrefData> mPrefDataList;
    PrefData current, temp_current;
    String[] parts, parts2;
    String ids;

    Context mCTx;

    public PrefAdapters(Context context, List<PrefData> prefDataList)
    {
        mCTx = context;
        // One inflater from the constructor's context serves every row.
        mLayoutInflater = LayoutInflater.from(context);
        this.mPrefDataList = prefDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create the item view using LayoutInflater
        final View view = mLayoutInflater.inflate(R.layout.list_item_pref, parent, false);
        return new PrefAdapters.ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PrefAdapters.ViewHolder) {
            final PrefAdapters.ViewHolder viewHolder = (PrefAdapters.ViewHolder) holder;

            current = mPrefDataList.get(position);
            String value1 = current.getValue();
            ids = current.key;

            Log.e("Key", "onBindViewHolder: "+current.key );
            Log.e("Value", "onBindViewHolder: "+value1 );



            // Visibility is reset on every bind because holders are recycled. A value not starting
            // with "true" that has fewer than five fields throws while fields 1 to 4 are read, and
            // the catch then hides the icon for this row only.
            viewHolder.imag.setVisibility(View.VISIBLE);
            try {
                parts = value1.split("-");
                // A first field of "true" shows an empty row.
                if (parts[0].equals("true")) {
                    Log.e("Error1", "onBindViewHolder: ");
                    viewHolder.Case.setText("");
                    viewHolder.Pcs.setText("");
                    viewHolder.Price.setText("");
                    viewHolder.Name.setText("");
                    viewHolder.SP.setText("");
                } else {
                    Log.e("Error2", "onBindViewHolder: ");
                    // Values are shown as stored, with no case-size split: for "Item-2-30-480-12"
                    // the row reads 2 cases, 30 pieces, price 480 and SP 12.
                    viewHolder.Case.setText(parts[1]);
                    viewHolder.Pcs.setText(parts[2]);
                    viewHolder.Price.setText(parts[3]);
                    viewHolder.Name.setText(parts[0]);
                    viewHolder.SP.setText(parts[4]);

                }

            } catch (Exception e2) {
                Log.e("Error", "onBindViewHolder: ");
                // A short or malformed value hides the edit icon; the next bind of this holder
                // shows it again.
                viewHolder.imag.setVisibility(View.GONE);
            }

            viewHolder.imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound; the list is read
                    // again here, so edits to that entry since binding are picked up.
                    temp_current = mPrefDataList.get(position);
                    String value = temp_current.getValue();
                    parts2 = value.split("-");

                        Intent it = new Intent(mCTx, UP_DEL.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("_id", position);
                        it.putExtra("skuName", parts2[0]);
                        it.putExtra("skuCSE", parts2[1]);
                        it.putExtra("skuPCS", parts2[2]);
                        it.putExtra("skuPrice", parts2[3]);
                        // Field 4, shown as SP in the row, is sent under the caseNo extra.
                        it.putExtra("caseNo", parts2[4]);
                        it.putExtra("pcsNo", parts2[5]);
                        it.putExtra("unit", parts2[6]);
                        it.putExtra("skuID", parts2[7]);

                    Log.e("sssssssss", "onClick: "+temp_current.key+parts2[0]+parts2[1]+parts2[2]);

                        mCTx.startActivity(it);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }

    /**
     * SP binds to the tvFree view of list_item_pref; the layout's tvDiscount view is not looked up
     * here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView Name;
        TextView SP;
        TextView Case;
        TextView Pcs;
        TextView Price;
        ImageView imag;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.id1);
            Case = itemView.findViewById(R.id.id2);
            Pcs = itemView.findViewById(R.id.id3);
            Price = itemView.findViewById(R.id.id4);
            SP = itemView.findViewById(R.id.tvFree);
            imag = itemView.findViewById(R.id.up);
        }

    }
}
