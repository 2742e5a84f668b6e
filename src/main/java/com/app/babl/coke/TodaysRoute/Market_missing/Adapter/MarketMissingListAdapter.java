/*
 * Lists SKUs as tappable rows and marks each one whose id already appears as a key in the
 * market-missing shared preferences. Binding and clicking both call getThecolumnIDs, which reloads
 * every stored entry from MarketMissingShared on each call, so the colour and the click outcome
 * follow the preferences at that moment. A click on an unmarked row opens
 * MarketReturn_singleSku_Activity with the SKU's id, price and name; a click on a marked row only
 * shows a warning dialog.
 */
package com.app.babl.coke.TodaysRoute.Market_missing.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketReturn_singleSku_Activity;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.List;

public class MarketMissingListAdapter extends RecyclerView.Adapter<MarketMissingListAdapter.RouteViewHolder> {

    private Context mCtx;
    private List<SkuList> skuList;
    /**
     * The constructor does not fill this; each getThecolumnIDs call overwrites it with a fresh
     * load of the stored entries.
     */
    private List<PrefData> mPrefDataList;


    public MarketMissingListAdapter(Context mCtx, List<SkuList> skuList) {
        this.mCtx = mCtx;
        this.skuList = skuList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: " + skuList.size());
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.route_list_sku_items, null);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, final int position) {
        //getting the product of the specified position


        final SkuList product = skuList.get(position);

        //binding the data with the view holder views
        holder.name.setText(product.getSkuName());
        // The price is followed by a fixed unit suffix, so a price of 25 shows as "25 / PCS".
        holder.price.setText(product.getPrice() + " / PCS");


        // highlight products that were already added
        boolean thecolumnIDs =  getThecolumnIDs(product.getId());
        Log.e("ColorCheck", "onBindViewHolder: "+thecolumnIDs+product.getId());
                    // Both branches set a colour because holders are recycled; without the else
                    // branch, a reused row could keep the highlight of an earlier SKU.
                    if(thecolumnIDs) {
                        holder.line.setBackgroundColor(Color.parseColor("#7CFC00"));
                    } else {
                       holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
                    }


        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs again at click time instead of reusing the bind result, so an
                // entry saved after the row was bound still blocks a second add.
                if(getThecolumnIDs(product.getId())) {

                    // The dialog is built from the clicked view's context rather than from mCtx.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());

                    builder.setMessage("Product already exists");

                    builder.setTitle("Warning !! ");
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });

                    builder.show();
                } else {
                    Intent i = new Intent(mCtx, MarketReturn_singleSku_Activity.class);
                    // This flag is required for startActivity when mCtx is not an Activity
                    // context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extras are looked up by their exact key string, so renaming a key here means
                    // renaming it wherever the extras are read, including the spelling "pirceSku".
                    i.putExtra("updateType", "1");
                    i.putExtra("unique", product.getId());
                    i.putExtra("pirceSku", product.getPrice());
                    i.putExtra("skuName", product.getSkuName());
                    mCtx.startActivity(i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return skuList.size();
    }


    class RouteViewHolder extends RecyclerView.ViewHolder {

        TextView price, name;
        LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: " + skuList.size());
            line = itemView.findViewById(R.id.line);
            name = itemView.findViewById(R.id.titleName);
            price = itemView.findViewById(R.id.price);

        }
    }

    // true if the stored market-missing values already contain this id as a key
    public boolean getThecolumnIDs(String id) {
        // A new preference manager is created on every call, so each row bind triggers a full read
        // of the stored entries.
        MarketMissingShared prefManager = new MarketMissingShared(mCtx);

        mPrefDataList = prefManager.getAllValues(mCtx);


        boolean found = false;
        // The scan is linear and stops at the first match: with keys "12" and "7" and id "7",
        // index 0 misses, index 1 matches, and the method returns true. An empty store returns
        // false.
        for(int i = 0 ; i<mPrefDataList.size();i++) {


            PrefData prefdata = mPrefDataList.get(i);
            Log.e("prievalue", "getvaluesOfPrice: " + prefdata.key);
            // A key that throws here, such as a null key, counts as no match, and the scan moves
            // on to the next entry.
            try {
                if (prefdata.key.toString().equals(id)) {
                    found = true;
                    break;
                }
            } catch (Exception e) {
                found = false;
            }


        }
        return found;
    }
}
