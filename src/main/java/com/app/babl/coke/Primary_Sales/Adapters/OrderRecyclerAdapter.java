/*
 * Shows the entries of a PrefData list as order lines, each key being a SKU id and each value a
 * dash-separated record. The record's name, quantity and third field fill the row. For each row it
 * fetches the SKU's size and pallet count as a "size-pallet" string, and when the quantity reaches
 * a pallet it splits the quantity into pallets plus remainder. The edit icon starts
 * SingleSkuActivity with the fields of that record. A parse failure while binding hides the icon
 * for that row.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Primary_Sales.SingleSkuActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.util.List;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PrefData> mPrefDataList;

    private LayoutInflater mLayoutInflater;
    SQLiteDatabase db;
    DBHandler mOpenHelper;
    Context mCTx;
    getskuModel_order skuModel;

    /**
     * ids and parts are fields shared by every bind, so they hold only the values of the row bound
     * most recently.
     */
    String ids;
    int ttlGodAmount = 0;
    String[] parts, parts2;
    public OrderRecyclerAdapter(Context context, List<PrefData> prefDataList) {
        this.mCTx = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mPrefDataList = prefDataList;

        mOpenHelper = new DBHandler(context);
        db = mOpenHelper.getWritableDatabase();
        skuModel = new getskuModel_order();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mLayoutInflater.inflate(R.layout.item_prefs, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHoldr = (ViewHolder) holder;
            final PrefData prefData = this.mPrefDataList.get(position);
            String skuValue = prefData.getValue();
            ids = prefData.key;

            String getCaseSizePallet = skuModel.getgodCaseSize(mCTx, ids);

            // getgodCaseSize returns size then pallet count joined by '-'. Index 1 is read before
            // the try, so a string without a dash throws here and is not caught below.
            String[] strSkuQtyPallet = getCaseSizePallet.split("-");
            String skuQtySize = strSkuQtyPallet[0];
            String skuQtyPallet = strSkuQtyPallet[1];

            // The icon is made visible first because a recycled holder may have had it hidden by
            // the catch below.
            viewHoldr.imag.setVisibility(View.VISIBLE);
            try {
                parts = skuValue.split("-");
                // A first field of "true" leaves the text views untouched, so they keep whatever
                // the recycled holder last showed.
                if (parts[0].equals("true")) {
                    Log.e("Error1", "onBindViewHolder: ");
                } else {
                    // Example: quantity 25 with pallet 10 gives 25 / 10 = 2 pallets and 25 % 10 =
                    // 5 in the case field. Quantity 7 goes to the else branch and shows 0 pallets
                    // and 7.
                    if (Integer.parseInt(parts[1]) >= Integer.parseInt(skuQtyPallet)){
                        int skuPalletCal = Integer.parseInt(parts[1]) / Integer.parseInt(skuQtyPallet);

                        int skuQtyCal;
                        if (skuPalletCal > 0){
                            skuQtyCal = Integer.parseInt(parts[1]) % Integer.parseInt(skuQtyPallet);
                        }else {
                            skuQtyCal = Integer.parseInt(parts[1]) / Integer.parseInt(skuQtySize);
                        }
                        viewHoldr.Name.setText(parts[0]);
                        viewHoldr.tvPalate.setText(""+skuPalletCal);
                        viewHoldr.Case.setText(skuQtyCal+ "");
                        viewHoldr.Pcs.setText(parts[2]);

                    }else {
                        Log.e("Error2", "onBindViewHolder: ");

                        viewHoldr.Name.setText(parts[0]);
                        viewHoldr.tvPalate.setText("0");
                        viewHoldr.Case.setText(parts[1]);
                        viewHoldr.Pcs.setText(parts[2]);
                    }
                }
            }catch (Exception e){
                Log.e("Error", "onBindViewHolder: ");
                viewHoldr.imag.setVisibility(View.GONE);
            }

            viewHoldr.imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the entry again from the list at click time using the bound position.
                    // The record needs at least six dash-separated fields, indices 0 to 5.
                    PrefData clickedPrefData = OrderRecyclerAdapter.this.mPrefDataList.get(position);
                    String skuValue = clickedPrefData.getValue();
                    OrderRecyclerAdapter.this.parts2 = skuValue.split("-");
                    Intent intent = new Intent(OrderRecyclerAdapter.this.mCTx, SingleSkuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("unique", clickedPrefData.key);
                    intent.putExtra("pirceSku", OrderRecyclerAdapter.this.parts2[3]);
                    intent.putExtra("skuName", OrderRecyclerAdapter.this.parts2[0]);
                    intent.putExtra("skuId", clickedPrefData.key);
                    intent.putExtra("checkCasePalate", OrderRecyclerAdapter.this.parts2[4]);
                    intent.putExtra("skuSize", OrderRecyclerAdapter.this.parts2[5]);
                    intent.putExtra("sku_price", OrderRecyclerAdapter.this.parts2[2]);
                    intent.putExtra("sku_case", OrderRecyclerAdapter.this.parts2[1]);
                    intent.putExtra("IsOrder", "no");
                    OrderRecyclerAdapter.this.mCTx.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.mPrefDataList != null ? this.mPrefDataList.size() : 0;
    }

    /**
     * Looks up the row views once per holder, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name;
        TextView Case;
        TextView Pcs;
        TextView Price;
        ImageView imag;
        TextView tvPalate;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = (TextView) itemView.findViewById(R.id.id1);
            tvPalate = (TextView) itemView.findViewById(R.id.tv_palate);
            Case = (TextView) itemView.findViewById(R.id.id2);
            Pcs = (TextView) itemView.findViewById(R.id.id3);
            imag = (ImageView) itemView.findViewById(R.id.up);
        }
    }
}
