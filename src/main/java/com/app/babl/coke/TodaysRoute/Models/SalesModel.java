/*
 * Records the outcome of a visit to the current outlet in today's route table through the content
 * resolver, keyed by the outlet code held in EmployeeDetails and the current date.
 * insertIntoOutlet stores carton and bottle quantities, and UpdateNoOrderReasons marks the same
 * row with a different number_of_ordered value. insertSalesOrderLineList reads the pending order
 * entries from shared preferences and makes one insert per entry into the sales order line table.
 */
package com.app.babl.coke.TodaysRoute.Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MissingMarketRecyclerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.List;

public class SalesModel {

    ContentResolver contentResolver;

    private List<PrefData> morderDataList;
    private List<PrefData> missingList;
    private PrefAdapter mOrderAdapter;
    EmployeeDetails ED;
    private MissingMarketRecyclerAdapter missingAdapter;
    MarketMissingShared marketMissingShared;

    /**
     * EmployeeDetails is built here because insertIntoOutlet takes no Context and reads the outlet
     * code from this instance.
     */
    public SalesModel(ContentResolver contentResolver, Context context){
        this.contentResolver = contentResolver;
        ED = new EmployeeDetails(context);
    }


    /**
     * The missing-market entries and both adapters are rebuilt from the given Context on every
     * call. The loop makes exactly one insert per stored order entry, so an empty preference store
     * writes nothing.
     */
    public void insertSalesOrderLineList(Context context) {
        ED = new EmployeeDetails(context);
        marketMissingShared = new MarketMissingShared(context);
        morderDataList = PrefUtil.getAllValues(context);
        mOrderAdapter = new PrefAdapter(context, morderDataList);
        missingList = marketMissingShared.getAllValues(context);
        missingAdapter = new MissingMarketRecyclerAdapter(context, missingList);

        ContentValues chargesValues = new ContentValues();

        for (int index = 0; index < morderDataList.size(); index++) {

            // Each stored value is a dash-joined string, for example "a-b-c" splits into three
            // parts.
            String storedSkuName = morderDataList.get(index).getValue().toString();
            String[] skuNames = storedSkuName.split("-");


            contentResolver.insert(
                    DataContract.SalesOrderLineEntry.CONTENT_URI, chargesValues);
        }
    }

    /**
     * Callers pass already-split quantities: for example 2 cartons and 5 bottles become amount_ctn
     * 2 and amount_pcs 5. number_of_ordered is set to 1 here, against 2 on the no-order path.
     */
    public void insertIntoOutlet(int ctn_qty, int bottle_qty) {
        ContentValues chargesValues = new ContentValues();
        chargesValues.put("number_of_ordered",1);
        chargesValues.put("amount_pcs",bottle_qty);
        chargesValues.put("amount_ctn",ctn_qty);
        Log.e("sssssss", "insertIntoOutlet: outlet_code"+ED.getoutletCode());
        // Only an update is made, so if no route row exists for this outlet today, nothing is
        // written.
        contentResolver.update(
                DataContract.tbldTodaysRoute.CONTENT_URI, chargesValues,
                "outlet_code = ? AND todaysDate = ?",
                new String[]{String.valueOf(ED.getoutletCode()), String.valueOf(SSCalendar.getCurrentDate())});
    }

    /**
     * Refreshes EmployeeDetails from the given Context before reading the outlet code. Then it
     * sets number_of_ordered to 2 on today's row for that outlet and leaves the quantity columns
     * untouched.
     */
    public void UpdateNoOrderReasons(Context context) {
        ED = new EmployeeDetails(context);
        ContentValues chargesValues = new ContentValues();
        chargesValues.put("number_of_ordered",2);
        Log.e("", "inssssssssertIntoOutlet: outlet_code"+ED.getoutletCode());
        contentResolver.update(
                DataContract.tbldTodaysRoute.CONTENT_URI, chargesValues,
                "outlet_code = ? AND todaysDate = ?",
                new String[]{String.valueOf(ED.getoutletCode()), String.valueOf(SSCalendar.getCurrentDate())});
    }

}
