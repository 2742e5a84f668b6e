/*
 * Shows Route items as route_list rows, each with the route name and a "done/total" count, where
 * done comes from MemoAndOrder. Tapping a row starts listActivity. COM_outletListActivity creates
 * this adapter with the application context, which is why the intent needs a new-task flag.
 */
package com.app.babl.coke.Compititor;

import android.content.Context;
import android.content.Intent;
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
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;

import java.util.List;

public class COM_RouteAdapter extends RecyclerView.Adapter<COM_RouteAdapter.RouteViewHolder> {



    private Context mCtx;
    private List<Route> routetList;

    public COM_RouteAdapter(Context mCtx, List<Route> routetList) {
        this.mCtx = mCtx;
        this.routetList = routetList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: "+routetList.size() );
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // With a null parent, the layout params of the row XML's root are dropped.
        View view = inflater.inflate(R.layout.route_list, null);
        return new RouteViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        Route route = routetList.get(position);

        holder.RouteTitle.setText(route.getRoute());
        // MemoAndOrder runs a provider query on every bind. Its count covers all of today's rows,
        // not just this route's, so with 4 of 10 rows marked 1 or 2 and a route count of 10 the
        // row shows "4/10".
        holder.NumberOFRoute.setText(MemoAndOrder()+"/"+String.valueOf(route.getCount()));

        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, listActivity.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);

            }
        });

    }
    /**
     * Counts today's rows in tbldTodaysRoute whose number_of_ordered is "1" or "2", as the route's
     * count covers today's rows alone.
     */
    public int MemoAndOrder(){
        int countMOB = 0;
        String[] projection = {
                "number_of_ordered",

        };
        Cursor crs = mCtx.getContentResolver().query(DataContract.tbldTodaysRoute.CONTENT_URI, projection,  "todaysDate= ?", new String[]{SSCalendar.getCurrentDate()}, null);
        if (crs.moveToFirst()) {
            do {

                String numberOL = crs.getString(0);

                // equals is called on the column value, so number_of_ordered must be non-null in
                // today's rows.
                if (numberOL.equals("1") || numberOL.equals("2")){
                    countMOB++;
                }
                Log.e("TodaysRouteList", "onCreate: "+countMOB );

            } while (crs.moveToNext());
        }
        crs.close();
        return countMOB;
    }
    @Override
    public int getItemCount() {
        return routetList.size();
    }


    /**
     * An inner, non-static class, so its constructor can read routetList for the log line.
     */
    class RouteViewHolder extends RecyclerView.ViewHolder{

        TextView RouteTitle,NumberOFRoute;
        LinearLayout click;

        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: "+routetList.size() );
            RouteTitle = itemView.findViewById(R.id.RouteID);

            NumberOFRoute = itemView.findViewById(R.id.RouteNo);

            click = itemView.findViewById(R.id.clickBD);

        }
    }
}
