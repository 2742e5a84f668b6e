/*
 * Shows today's outlets for a route. Each row's background is coloured by visit status, its
 * address is filled in from the route table, and a tap opens OutletTabContainerActivity with the
 * outlet code, name and id. A name filter narrows filteredDataList, which is what onBindViewHolder
 * and getItemCount read, while dataList keeps the full set. Both fields start as the same list
 * reference, so until a filter runs the adapter shows the caller's list as given.
 */
package com.app.babl.coke.TodaysRoute.RouteAdapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.RouteModel.TodayRoute;

import java.util.ArrayList;
import java.util.List;

public class RouteListAdapter extends RecyclerView.Adapter<RouteListAdapter.RouteViewHolder> implements Filterable {
    private final List<TodayRoute> dataList;
    private final Context context;
    private List<TodayRoute> filteredDataList;

    public RouteListAdapter(Context mCtx, List<TodayRoute> todayRouteList) {
        this.context = mCtx;
        this.dataList = todayRouteList;
        this.filteredDataList = todayRouteList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.route_list_items, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        final TodayRoute route = filteredDataList.get(position);
        // Status "1" and "2" each get their own background, and any other value gets "#ffffff".
        // Every branch sets a colour so that a recycled row never keeps the previous row's colour.
        if (route.getNostaus().equals("1")) {
            holder.click.setBackgroundColor(Color.parseColor("#7CFC00"));
        } else if (route.getNostaus().equals("2")) {
            holder.click.setBackgroundColor(Color.parseColor("#FF3232"));
        } else {
            holder.click.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.RouteTitle.setText(route.getRoute());
        // The address is fetched with a fresh provider query on each bind, keyed by the outlet
        // code.
        holder.AddressID.setText(Details(context, route.getCode()));
        // The click handler captures this row's route, so the extras match the item bound here.
        holder.click.setOnClickListener(v -> {
            Intent mv = new Intent(context, OutletTabContainerActivity.class);
            mv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mv.putExtra("outlet_code", route.getCode());
            mv.putExtra("outlet_name", route.getRoute());
            mv.putExtra("OUTLET_ID", route.getOutletId());
            context.startActivity(mv);
        });
    }

    @Override
    public int getItemCount() {
        return filteredDataList.size();
    }

    /**
     * Returns the address of the last matching row, because each pass overwrites str. If two rows
     * match, the second address wins; if none match, the result is "".
     */
    private String Details(Context ctx, String outletCode) {
        ContentResolver cr = ctx.getContentResolver();
        String str = "";
        String[] projection = new String[]{"address"};
        Cursor csr = cr.query(DataContract.RouteEntry.CONTENT_URI, projection, "outlet_code = ?", new String[]{outletCode}, null);
        if (csr.moveToFirst()) {
            do {
                str = csr.getString(0);
            } while (csr.moveToNext());
        }
        csr.close();
        return str;
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder {
        public TextView RouteTitle, AddressID;
        public LinearLayout click;

        public RouteViewHolder(View itemView) {
            super(itemView);
            RouteTitle = itemView.findViewById(R.id.RouteID);
            AddressID = itemView.findViewById(R.id.AddressID);
            click = itemView.findViewById(R.id.clickBD);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list. Otherwise names are kept when they
                // contain the query as a case-insensitive substring, so "mar" keeps "Market Road".
                if (charString.isEmpty()) {
                    filteredDataList = dataList;
                } else {
                    ArrayList<TodayRoute> filteredList = new ArrayList<>();
                    for (TodayRoute data : dataList) {
                        if (data.getRoute().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(data);
                        }
                    }
                    // filteredDataList is assigned here and again in publishResults; the results
                    // carry this same list.
                    filteredDataList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredDataList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered list and redraws every row, since the positions of all
                // rows may have changed.
                filteredDataList = (ArrayList<TodayRoute>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
