/*
 * Shows spot-sale lines, dash-separated PrefData values, as list_item_spot rows with name, cases,
 * pieces and price taken straight from fields 0 to 3, without any case-size conversion. The edit
 * icon opens the spot-sales UP_DEL screen with the row position and fields 0 to 7, read again from
 * the list at click time. Each bind overwrites the shared current, parts and ids fields and logs
 * the row's key and value.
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

import com.app.babl.coke.R;
import com.app.babl.coke.SpotSales.UP_DEL;

import java.util.List;

public class PrefAdapterForSpotSales extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<PrefData> mPrefDataList;
    PrefData current, temp_current;
    String[] parts, parts2;
    String ids;

    Context mCTx;

    public PrefAdapterForSpotSales(Context context, List<PrefData> prefDataList)
    {
        mCTx = context;
        // The inflater is built once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(context);
        this.mPrefDataList = prefDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create the item view using LayoutInflater
        final View view = mLayoutInflater.inflate(R.layout.list_item_spot, parent, false);
        return new PrefAdapterForSpotSales.ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PrefAdapterForSpotSales.ViewHolder) {
            final PrefAdapterForSpotSales.ViewHolder viewHolder = (PrefAdapterForSpotSales.ViewHolder) holder;

            current = mPrefDataList.get(position);
            String value1 = current.getValue();
            ids = current.key;

            Log.e("Key", "onBindViewHolder: "+current.key );
            Log.e("Value", "onBindViewHolder: "+value1 );



            // Visibility is reset on every bind because holders are recycled; without it, a GONE
            // icon from a malformed row would stick to the next row shown in that holder.
            viewHolder.imag.setVisibility(View.VISIBLE);
            try {
                parts = value1.split("-");
                // A first field of "true" is no order line, so the row's views are left blank.
                if (parts[0].equals("true")) {
                    Log.e("Error1", "onBindViewHolder: ");
                    viewHolder.Case.setText("");
                    viewHolder.Pcs.setText("");
                    viewHolder.Price.setText("");
                    viewHolder.Name.setText("");
                } else {
                    Log.e("Error2", "onBindViewHolder: ");
                    // Fields are shown as stored, so case and piece counts appear exactly as
                    // saved: "2" and "30" stay unsplit.
                    viewHolder.Case.setText(parts[1]);
                    viewHolder.Pcs.setText(parts[2]);
                    viewHolder.Price.setText(parts[3]);
                    viewHolder.Name.setText(parts[0]);
                }

            } catch (Exception e2) {
                Log.e("Error", "onBindViewHolder: ");
                // A value with fewer than four fields ends here. The edit icon is hidden until
                // the holder is bound to another row.
                viewHolder.imag.setVisibility(View.GONE);
            }

            // The click uses the position captured at bind time. The value needs at least eight
            // fields, since indexes 0 to 7 are read.
            viewHolder.imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temp_current = mPrefDataList.get(position);
                    String value = temp_current.getValue();
                    parts2 = value.split("-");

                        Intent it = new Intent(mCTx, UP_DEL.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // _id carries the adapter position, not the preference key.
                        it.putExtra("_id", position);
                        it.putExtra("skuName", parts2[0]);
                        it.putExtra("skuCSE", parts2[1]);
                        it.putExtra("skuPCS", parts2[2]);
                        it.putExtra("skuPrice", parts2[3]);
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
        // A null list gives zero rows instead of failing.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }

    /**
     * Holds the four text views by id1 to id4 and the edit icon by up, found once per inflated
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView Name;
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
            imag = itemView.findViewById(R.id.up);
        }

    }
}
