/*
 * Lists primary SKUs in a RecyclerView, showing each name with its unit price looked up in
 * TBLT_PRIMARY_SKU. Rows whose id already has an entry in PrimarySalesShared are colored green.
 * Tapping an unmarked row opens GodSkuActivity with the row's id, price and name, and tapping a
 * marked row only shows a warning dialog. The database handle is opened once in the constructor
 * and reused by every bind and price lookup. Saved state is reread from preferences on each
 * isSaved call.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Primary_Sales.God_Activity.GodSkuActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.List;

public class GodAdapter extends RecyclerView.Adapter<GodAdapter.RouteViewHolder> {
    SQLiteDatabase db;
    DBHandler mOpenHelper;
    //we are storing all the products in a list
    private List<SkuList> skuList;
    private Context mCtx;
    private List<PrefData> mPrefDataList;


    /**
     * Opens the writable database here, so every bind and getPrice call reuses one handle instead
     * of opening it per row.
     */
    public GodAdapter(Context mCtx, List<SkuList> skuList) {
        this.mCtx = mCtx;
        this.skuList = skuList;

        mOpenHelper = new DBHandler(mCtx);
        db = mOpenHelper.getWritableDatabase();
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: " + skuList.size());

        //getting the layout
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.route_list_sku_items_new, null);
        //returning the routeviewholder object
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        //getting the product of the specified position
        SkuList r = skuList.get(position);

        //binding the data with the viewholder views
        holder.name.setText(r.getSkuName());

        // This is the same query as getPrice. If several rows match, the loop keeps the last
        // unit_price; if none match, the price stays empty and the row shows only " / PCS".
        String sql = "select unit_price from TBLT_PRIMARY_SKU " + " where sku_id = ?";
        Log.e("Queryss", "Outlet: " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(r.getSku_id())});
        String price = "";
        if (cursor.moveToFirst()) {
            do {
                price = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();

        holder.price.setText(price+ " / PCS");

        // The color is set in both branches because a recycled holder keeps the previous row's
        // background; #7CFC00 marks a row that is already saved.
        if(isSaved(r.getId())){
            holder.line.setBackgroundColor(Color.parseColor("#7CFC00"));
        }else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        final SkuList product = skuList.get(position);
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved check runs again at tap time, since an entry may have been stored
                // after this row was bound.
                if(isSaved(r.getId())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage("Product already exists");
                    builder.setTitle("Warning !! ");
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }else {
                    Intent intent = new Intent(mCtx, GodSkuActivity.class);
                    // The flag lets startActivity succeed when mCtx is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("unique",product.getId());
                    intent.putExtra("pirceSku",getPrice(r.getSku_id()));
                    intent.putExtra("skuName",product.getSkuName());
                    mCtx.startActivity(intent);
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        return skuList.size();
    }

    class RouteViewHolder extends RecyclerView.ViewHolder {

        TextView name, price;
        LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: " + skuList.size());
            line = (LinearLayout) itemView.findViewById(R.id.line);
            name = (TextView) itemView.findViewById(R.id.titleName);
            price = (TextView) itemView.findViewById(R.id.price);

        }


    }

    /**
     * Returns the unit_price of the last row matching the sku_id, or an empty string when no row
     * matches.
     */
    public String getPrice(String sku) {


        String sql = "select unit_price from TBLT_PRIMARY_SKU where sku_id = ?";
        Log.e("Queryss", "Outlet: " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sku)});
        String price = "";
        if (cursor.moveToFirst()) {
            do {
                price = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return price;
    }

    /**
     * Reloads every saved value from PrimarySalesShared on each call and scans for a key equal to
     * id, stopping at the first match; an empty store gives false.
     */
    public boolean isSaved(String id){

        this.mPrefDataList = new PrimarySalesShared(mCtx).getAllValues(mCtx);
        boolean isThere = false;
        for (int i = 0; i < this.mPrefDataList.size(); i++) {
            PrefData prefData = this.mPrefDataList.get(i);
            Log.e("prievalue","getvaluesOfPrice: "+prefData.key);
            if (prefData.key.toString().equals(id)){
                isThere = true;
                break;
            }

        }
        return isThere;
    }
}
