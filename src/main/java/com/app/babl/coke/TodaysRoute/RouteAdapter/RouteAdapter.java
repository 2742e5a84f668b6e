/*
 * Lists routes with their counts. When a route is tapped, its market code is stored under
 * "route_nm" in the "MyPref" preferences before TodaysRouteList is opened; the code is stored
 * there rather than sent as an intent extra. MemoAndOrder separately counts visited routes by
 * reading the number_of_ordered column of the today's-route provider table.
 */
package com.app.babl.coke.TodaysRoute.RouteAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {
    private List<Route> routetList;
    /**
     * pref and editor are reassigned on every click and carry no state from one click to the next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private Context mCtx;

    public RouteAdapter(Context mCtx, List<Route> routetList) {
        this.mCtx = mCtx;
        this.routetList = routetList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.route_list, parent, false);
        RouteViewHolder routeViewHolder = new RouteViewHolder(view);
        return routeViewHolder;
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {

        final Route route = routetList.get(position);
        holder.RouteTitle.setText(route.getRoute());
        // The count goes through String.valueOf because setText with a plain int is taken as a
        // string resource id.
        holder.NumberOFRoute.setText(String.valueOf(route.getCount()));
        holder.click.setOnClickListener(view -> {
            Intent mv = new Intent(mCtx, TodaysRouteList.class);
            pref = mCtx.getSharedPreferences("MyPref", 0);
            editor = pref.edit();
            editor.putString("route_nm", route.getMarket_code());
            // commit writes synchronously, so the preference is saved before startActivity runs
            // below.
            editor.commit();
            mv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(mv);
        });
    }


    class RouteViewHolder extends RecyclerView.ViewHolder {

        TextView RouteTitle, NumberOFRoute;
        LinearLayout click;

        public RouteViewHolder(View itemView) {
            super(itemView);
            RouteTitle = itemView.findViewById(R.id.RouteID);


            NumberOFRoute = itemView.findViewById(R.id.RouteNo);
            click = itemView.findViewById(R.id.clickBD);
        }

    }

    /**
     * Queries every row with no selection and reads only number_of_ordered. For rows "1", "0" and
     * "2" it returns 2, and an empty table returns 0.
     */
    public int MemoAndOrder() {
        int ordold = 0;
        String[] column = {"number_of_ordered"};
        Cursor csr = mCtx.getContentResolver().query(DataContract.tbldTodaysRoute.CONTENT_URI, column, null, null, null);
        if (csr.moveToFirst()) {
            do {
                // Routes with status "1" or "2" count as visited
                String ordol = csr.getString(0);
                if (ordol.equals("1") || ordol.equals("2")) {
                    ordold = ordold + 1;
                }

                // Logs the running count once per row, not only the final total.
                Log.e("TodaysRouteList", "onCreate: " + ordold);
            } while (csr.moveToNext());
        }
        return ordold;
    }

    @Override
    public int getItemCount() {
        return routetList.size();
    }

}
