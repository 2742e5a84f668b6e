/*
 * Lists SKUs for ordering at the current outlet. Each row shows the name, the price per piece and
 * any promotions for that SKU and outlet in a nested list, and the row is highlighted when the SKU
 * id is already a key in PrefUtil's stored values. Tapping an unsaved SKU opens SukPoPActivity
 * with the SKU id, name, price and outlet id; tapping a saved one shows a warning instead.
 * getProductStock downloads stock tables for an employee and role and inserts rows whose column_id
 * is not yet stored. AsyncTaskForPrimaryOrder runs that download behind the progress dialog and
 * then opens the same order screen.
 */
package com.app.babl.coke.TodaysRoute.RouteAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.DataSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.net.JsonParser;
import com.app.babl.coke.SyncDone.SyncAdapter.net.NetworkStream;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.Order.SukPoPActivity;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.adapter.PromotionAdapter;
import com.app.babl.coke.network.HttpParams;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SkuItemsAdapter extends RecyclerView.Adapter<SkuItemsAdapter.RouteViewHolder> implements Filterable {
    private static final String TAG = "SkuItemsAdapter";
    private final List<SkuList> skuList;
    private final Context context;
    /**
     * EmployeeDetails supplies the outlet id used for promotion lookups and for the OUTLET_ID
     * extra.
     */
    private final EmployeeDetails ED;
    /**
     * filteredSkuList is what binding and counting read; skuList keeps the full set for the
     * filter.
     */
    private List<SkuList> filteredSkuList;
    /**
     * The dialog is built from the Activity, not mCtx, because a dialog window needs an activity
     * context.
     */
    private ProgressDialog dialog;
    private UserSessionManager session;
    private PromotionDatabaseHandler promoDbHandler;
    /**
     * One scratch list is shared by all rows and is cleared and refilled on each bind. Each row's
     * PromotionAdapter gets its own copy, so later binds do not change rows already shown.
     */
    private ArrayList<TbldPromotion> promotions;
    private List<PrefData> mPrefDataList;

    public SkuItemsAdapter(Context mCtx, List<SkuList> skuList, Activity mActivity) {
        this.context = mCtx;
        this.skuList = skuList;
        this.filteredSkuList = skuList;
        promoDbHandler = new PromotionDatabaseHandler(context);
        ED = new EmployeeDetails(context);
        promotions = new ArrayList<>();
        dialog = new ProgressDialog(mActivity);
        session = new UserSessionManager(mCtx);
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.route_list_sku_items, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        SkuList sku = filteredSkuList.get(position);
        // Holders are not recycled. The nested promotion adapter is only set when promotions
        // exist, so a reused holder could otherwise keep an earlier SKU's promotions.
        holder.setIsRecyclable(false);
        holder.name.setText(sku.getSkuName());
        holder.price.setText(sku.getPrice() + " / PCS");
        Log.e("outletId", ED.getOUTLET_ID() + "");
        // sku_id must parse as an int or parseInt throws. The same promotion lookup runs up to
        // three times per bind: for this check, for the log and for the copy.
        if (!promoDbHandler.getPromotionForOutlet(ED.getOUTLET_ID(), Integer.parseInt(sku.getSku_id())).isEmpty()) {
            promotions.clear();
            Log.e("PromotionCheck", new Gson().toJson(promoDbHandler.getPromotionForOutlet(ED.getOUTLET_ID(), Integer.parseInt(sku.getSku_id()))));
            promotions.addAll(promoDbHandler.getPromotionForOutlet(ED.getOUTLET_ID(), Integer.parseInt(sku.getSku_id())));
            holder.promotionAdapter = new PromotionAdapter(context, new ArrayList<>(promotions));
            holder.rvPromotion.setAdapter(holder.promotionAdapter);
            holder.promotionAdapter.notifyDataSetChanged();
        }

        // A SKU counts as saved when its getId value, not its sku_id, matches a stored preference
        // key.
        boolean value = isSaved(sku.getId());
        Log.e("ColorCheck", "onBindViewHolder: " + value + sku.getId());
        if (value)
            holder.line.setBackgroundColor(Color.parseColor("#7CFC00"));
        else {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.line.setOnClickListener(v -> {
            // Saved state is checked again at click time, so a SKU saved after this row was bound
            // still gets the warning.
            if (isSaved(sku.getId())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setMessage("Product already exists");
                builder.setTitle("Warning !! ");
                // The empty handler is enough, because an AlertDialog button dismisses the dialog
                // on its own.
                builder.setNeutralButton("OK", (dialog1, which) -> {

                });
                builder.show();
            } else {
                // Extras use the same keys as in AsyncTaskForPrimaryOrder, so either path opens
                // SukPoPActivity with identical input.
                Intent intent = new Intent(context, SukPoPActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SKU_ID", sku.getId());
                intent.putExtra("SKU_NAME", sku.getSkuName());
                intent.putExtra("SKU_PRICE", sku.getPrice());
                intent.putExtra("OUTLET_ID", ED.getOUTLET_ID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredSkuList.size();
    }

    /**
     * Reloads every stored preference entry on each call, then compares each key with columnIDs
     * using equals and stops at the first match. With keys "12" and "15", the call with "15"
     * returns true after two comparisons; an empty store returns false.
     */
    public boolean isSaved(String columnIDs) {
        boolean found = false;
        mPrefDataList = PrefUtil.getAllValues(context);
        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData p = mPrefDataList.get(i);
            Log.e("prievalue", "getvaluesOfPrice: " + p.key);
            if (p.key.equals(columnIDs)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list. Otherwise SKU names are kept when they
                // contain the query as a case-insensitive substring, so "cola" keeps "Coca Cola
                // 250ml".
                if (charString.isEmpty()) {
                    filteredSkuList = skuList;
                } else {
                    ArrayList<SkuList> filteredList = new ArrayList<>();
                    for (SkuList data : skuList) {
                        if (data.getSkuName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(data);
                        }
                    }
                    filteredSkuList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredSkuList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered list and redraws every row.
                filteredSkuList = (ArrayList<SkuList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class RouteViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout line;
        public CardView cardView;
        public TextView name;
        public TextView price;
        public RecyclerView rvPromotion;
        public TextView tvPromotion;
        public PromotionAdapter promotionAdapter;

        public RouteViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            cardView = itemView.findViewById(R.id.cvItem);
            name = itemView.findViewById(R.id.titleName);
            price = itemView.findViewById(R.id.price);
            rvPromotion = itemView.findViewById(R.id.rv_promotion);
            rvPromotion.setHasFixedSize(true);
            // Each row's nested list gets its own vertical LinearLayoutManager. setHasFixedSize
            // tells it that its size does not depend on the adapter's contents.
            rvPromotion.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * The background step downloads stock before starting SukPoPActivity, so the stock rows are
     * written before the order screen opens. The dialog is shown in onPreExecute and dismissed in
     * onPostExecute, both on the main thread. The single SKU argument supplies the extras.
     */
    public class AsyncTaskForPrimaryOrder extends AsyncTask<SkuList, String, String> {
        @Override
        protected String doInBackground(SkuList... strings) {
            getProductStock("" + session.getEmpId(), "" + session.getRoleCode(), context);
            Intent intent = new Intent(context, SukPoPActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SKU_ID", strings[0].getId());
            intent.putExtra("SKU_NAME", strings[0].getSkuName());
            intent.putExtra("SKU_PRICE", strings[0].getPrice());
            intent.putExtra("OUTLET_ID", ED.getOUTLET_ID());
            context.startActivity(intent);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Loading..");
            dialog.setMessage("Wait a while");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            dialog.dismiss();
        }
    }

    /**
     * Starts the task with this SKU as its only argument.
     */
    private void asyncSkuStockLoad(SkuList getProduct) throws MalformedURLException {
        new AsyncTaskForPrimaryOrder().execute(getProduct);
    }

    /**
     * Posts emp_id and db_id, with the role code sent as db_id, to the SKU stock endpoint, then
     * writes the returned tables through the content resolver. It blocks on the network, which is
     * why it runs inside doInBackground.
     */
    public static void getProductStock(String empId, String roleId, Context ctx) {
        ContentResolver cr = ctx.getContentResolver();
        String data;
        List<NameValuePair> nameValuePairs;
        nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("emp_id", empId));
        nameValuePairs.add(new BasicNameValuePair("db_id", roleId));
        data = new NetworkStream().getStream(HttpParams.BASE_URL + HttpParams.SKU_STOCK, 2, nameValuePairs);
        // Every character from U+FEFF through U+FFFF is removed from the response before it is
        // logged and parsed.
        data = data.replaceAll("[\ufeff-\uffff]", "");
        Log.e("RequestedData", "-" + data);
        data = data.replaceAll("[\ufeff-\uffff]", "");
        ArrayList<String> allTables = JsonParser.ifValidJSONGetTable(data);
        // If the parser returns null, current stock is left as it is and nothing is inserted.
        if (allTables != null) {
            // Current stock is replaced with the downloaded rows
            cr.delete(DataContract.TblCurrentStock.CONTENT_URI, null, null);
            for (String table : allTables) {
                Log.e("DataDown", table);
                Uri mCurrentURI = DataContract.getURI(table);
                Log.e("RequestedURI", mCurrentURI.toString());
                DataSyncModel db = new DataSyncModel(cr);
                // The column_id values already stored for this table form the key set. Downloaded
                // rows with a new column_id are inserted, and the rest are logged and skipped, so
                // a table emptied above receives every downloaded row.
                HashMap<String, String> columnIdSet = db.getUniqueColumn(mCurrentURI, "column_id", "");
                HashMap<String, ContentValues> allColumnIdValues = JsonParser.getColIdAndValues(data, table);
                for (String columnId : allColumnIdValues.keySet()) {
                    if (!columnIdSet.containsKey(columnId)) {
                        ContentValues newRow = allColumnIdValues.get(columnId);
                        Uri uri = cr.insert(mCurrentURI, newRow);
                        Log.e(TAG, "onPerformSync: " + uri.getPath() + "-");
                        Log.d(table, uri.getPath());
                    } else {
                        Log.e(table + columnId, ":Already Exist");
                    }
                }
            }
        }
    }
}
