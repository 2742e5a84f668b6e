/*
 * Binds SKU rows to a list layout and marks a row green when shared preferences already hold an
 * entry keyed by its id. Tapping an unsaved row opens SukPoPActivity with the SKU id, price, name
 * and current outlet id; tapping a saved one only shows a warning dialog. isSaved re-reads all
 * preference values on every call, so each bind and each tap does a full scan and sees the latest
 * saved state.
 */
package com.app.babl.coke.SpotSales;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.TodaysRoute.Order.SukPoPActivity;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.List;

public class SkusITemsSpotSalesAdapter extends RecyclerView.Adapter<SkusITemsSpotSalesAdapter.RouteViewHolder> {

    private Context mCtx;
    private List<SkuList> routetList;
    private List<PrefData> mPrefDataList;
    private final EmployeeDetails ED;

    public SkusITemsSpotSalesAdapter(Context mCtx, List<SkuList> routetList) {
        this.mCtx = mCtx;
        this.routetList = routetList;

        // EmployeeDetails is created once per adapter and supplies the outlet id passed along on
        // each tap.
        ED = new EmployeeDetails(mCtx);
    }

    @NonNull
    @Override
    public RouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: "+routetList.size());
        LayoutInflater li = LayoutInflater.from(mCtx);
        // Inflating with a null parent means the layout parameters on the XML root are not applied
        // to the row.
        View view = li.inflate(R.layout.route_list_sku_items, null);

        return new RouteViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RouteViewHolder holder, int position) {

        final SkuList skuList = this.routetList.get(position);

        holder.name.setText(skuList.getSkuName());
        // The price is shown as stored text with " / PCS" appended, e.g. "25.5 / PCS".
        holder.price.setText(skuList.getPrice()+" / PCS");

        // The colour is decided at bind time, so a row saved later only turns green once it is
        // bound again, such as when the activity rebuilds the adapter in onResume.
        boolean found = isSaved(skuList.getId());
        Log.e("ColorCheck", "onBindViewHolder: "+found+skuList.getId() );
        if (found){
            holder.line.setBackgroundColor(Color.parseColor("#7CFC00"));
        }
        else
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));


        holder.line.setOnClickListener(v -> {

            // This is checked again at tap time instead of reusing the bind result, because an
            // entry may have been saved after this row was bound.
            if (isSaved(skuList.getId())) {
                // The dialog takes the clicked view's root context, an Activity context. The
                // adapter's own context is an application context in the shown caller, and that
                // context cannot host a dialog window.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getRootView().getContext());
                alertDialog.setMessage("Product already exists");
                alertDialog.setTitle("Warning !! ");
                alertDialog.setNeutralButton("OK", (dialog, which) -> {
                });
                alertDialog.show();
            }

            else {


                Intent intent = new Intent(mCtx, SukPoPActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, and the shown caller passes the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SKU_ID", skuList.getId());
                intent.putExtra("SKU_PRICE", skuList.getPrice());
                intent.putExtra("SKU_NAME", skuList.getSkuName());
                intent.putExtra("OUTLET_ID",ED.getOUTLET_ID());
                mCtx.startActivity(intent);

            }

        });

    }

    @Override
    public int getItemCount() {
        return routetList.size();
    }

    /**
     * Returns true when any stored preference key equals columnId exactly, stopping at the first
     * match. An empty store gives false. The fetched list is also kept in mPrefDataList.
     */
    public boolean isSaved(String columnId){


        int flag = 0;
        mPrefDataList = PrefUtil.getAllValues(mCtx);
        for (int j = 0; j < mPrefDataList.size(); j++) {

            final PrefData item = mPrefDataList.get(j);
            Log.e("prievalue", "getvaluesOfPrice: "+item.key );

            if (item.key.toString().equals(columnId)) {

                flag = 1;

                break;

            }
        }

        boolean returnValue;

        if (flag == 1)

            returnValue = true;

        else
            returnValue = false;

        return returnValue;
    }

    class RouteViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout line;
        TextView name,price;


        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: "+routetList.size());

            line = itemView.findViewById(R.id.line);
            name = itemView.findViewById(R.id.titleName);
            price = itemView.findViewById(R.id.price);

        }

    }





}
