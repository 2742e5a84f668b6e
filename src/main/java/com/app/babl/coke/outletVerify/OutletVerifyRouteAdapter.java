/*
 * Adapter for a RecyclerView of Route entries that shows each route's name and a progress figure,
 * and opens OutletVerifyActivity when a row is tapped. The figure is built on every bind:
 * MemoAndOrder queries today's rows through the content resolver, and its result is placed before
 * the route's own count. The holder looks up its three views once, and onBindViewHolder fills them
 * for each position.
 */
package com.app.babl.coke.outletVerify;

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

public class OutletVerifyRouteAdapter extends RecyclerView.Adapter<OutletVerifyRouteAdapter.RouteViewHolder> {

    private Context mCtx;
    private List<Route> routetList;

    public OutletVerifyRouteAdapter(Context mCtx, List<Route> routetList) {
        this.mCtx = mCtx;
        this.routetList = routetList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: "+routetList.size());
        // The row is inflated without a parent, so the layout parameters on its XML root are not
        // applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.route_list, null);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        Route r = routetList.get(position);
        holder.RouteTitle.setText(r.getRoute());
        // Shown as ordered/total; for example, 3 of today's rows marked ordered with a route count
        // of 10 gives "3/10".
        holder.NumberOFRoute.setText(MemoAndOrder()+"/"+r.getCount());
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mCtx, OutletVerifyActivity.class);
                // The context given may be an application context, as outletListActivity passes.
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);

            }
        });
    }


    // Counts routes whose number_of_ordered is "1" or "2"
    public int MemoAndOrder() {
        String[] columns = new String[] {
                "number_of_ordered"
        };
        int count=0;
        // Only today's rows are counted, as the route's count covers today's rows alone.
        Cursor cursor = mCtx.getContentResolver().query(DataContract.tbldTodaysRoute.CONTENT_URI, columns, "todaysDate= ?", new String[]{SSCalendar.getCurrentDate()}, null);
        // Reads the only selected column. Any value other than "1" or "2", such as "0", is not
        // counted.
        if (cursor.moveToFirst()) {
            do {
                String numberOfOrdered = cursor.getString(0);
               if(numberOfOrdered.equals("1") || numberOfOrdered.equals("2")){
                   count++;
               }

                Log.e("TodaysRouteList", "onCreate: "+count);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }

    @Override
    public int getItemCount() {
        return routetList.size();
    }

    class RouteViewHolder extends RecyclerView.ViewHolder {
        TextView RouteTitle, NumberOFRoute;
        LinearLayout click;

        /**
         * Keeps references to the title, the count text and the tappable LinearLayout, so binding
         * does not search the row again.
         */
        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: "+routetList.size());
            RouteTitle = itemView.findViewById(R.id.RouteID);
            NumberOFRoute = itemView.findViewById(R.id.RouteNo);
            click = itemView.findViewById(R.id.clickBD);
        }
    }
}
