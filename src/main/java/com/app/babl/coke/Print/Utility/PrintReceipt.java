/*
 * Prints an order bill on the Bluetooth printer held by SummeryFragment. printBillFromOrder stores
 * its arguments in static fields, builds helpers, and looks up today's route and market code from
 * the content provider. It then writes a header, one line per item from SalesModel, and totals
 * with a net bill. All state is static and is overwritten on each call.
 */
package com.app.babl.coke.Print.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Print.model.SalesModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;

import java.util.ArrayList;
import java.util.List;

public class PrintReceipt {


    /**
     * es only receives the market code in RouteNumber; the outlet name printed in the header comes
     * from ED.
     */
    private static EmployeeDetails es;
    private static String[] title;

    private static ContentResolver resolver;

    private static List<PrefData> prefData;
    private static List<Route> routetList;

    /**
     * Static and never reset, so if today's query returns no rows it keeps the route from an
     * earlier call, or null on the first.
     */
    private static String word;
    private static String routeName;
    private static String marketCode;

    static EmployeeDetails ED;

    /**
     * Must be set before initVariable runs, which is why printBillFromOrder assigns it first.
     */
    private static Context mContext;

    public static boolean printBillFromOrder(Context context, List<PrefData> prefData, String[] title) {
        mContext = context;
        PrintReceipt.prefData = prefData;
        PrintReceipt.title = title;

        // initVariable must come first because RouteNumber uses resolver, es and routetList.
        initVariable();
        RouteNumber();

        Log.d("getData2", "" + PrintReceipt.title[0]);
        Log.d("getRouteName", "" + routeName);
        Log.d("getMarketcode", "" + marketCode);
        ED = new EmployeeDetails(context);
        double totalSum = 0, totalDiscount = 0, netSum;

        // This check comes after the route query, so the database is read even when no printer is
        // connected; the method then returns false without writing anything.
        if (SummeryFragment.BLUETOOTH_PRINTER.IsNoConnection()) {
            return false;

        }
        // raw printer command written between sections
        byte[] cc = new byte[]{0x1B, 0x06, 0x00};
        SummeryFragment.BLUETOOTH_PRINTER.Begin();
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x00);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Outlet Name:" + ED.getoutletName());

        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x00);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\nRoute Name:" + routeName);

        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\nMarket Code:" + marketCode);
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x00);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\n\nTime: " + SSCalendar.getCurrentTimeStamp());

        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\n" + context.getResources().getString(R.string.print_line) + "\n");

        SummeryFragment.BLUETOOTH_PRINTER.LF();

        // The heading order matches each item line: short name, case, pieces, free quantity, then
        // total.
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\nSKUname  Case  PCs  FrQty  Price");
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(context.getResources().getString(R.string.print_line) + "\n");
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(cc);
        Log.d("getData", "" + prefData.size());
        Log.d("getData", "" + title.length);

        // The bound comes from generatedMoneyReceipt, called again on each pass, but rows are read
        // by index from SalesModel.salesModels, so that list must hold at least as many entries.
        for (int i = 0; i < SalesModel.generatedMoneyReceipt(PrintReceipt.prefData, PrintReceipt.title).size(); i++) {
            SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
            SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
            SummeryFragment.BLUETOOTH_PRINTER.BT_Write(cc);
            SalesModel salesModel = SalesModel.salesModels.get(i);
            SummeryFragment.BLUETOOTH_PRINTER.LF();
            SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\n" + salesModel.getProductShortName() + "      " + salesModel.getCase() + "    " + salesModel.getPcs()
                    + "    " + salesModel.getFQty() + "    " + salesModel.getTotal() + "\n");
            SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
            SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
            SummeryFragment.BLUETOOTH_PRINTER.BT_Write(cc);
            totalSum += salesModel.getTotal();
            totalDiscount += (salesModel.getDiscount());

        }

        Log.d("getDiscount", "" + totalDiscount);
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\n" + context.getResources().getString(R.string.print_line) + "\n");

        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 2);
        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(cc);

        // For item totals 120.0 and 80.0 with discounts 5 and 0, totalSum is 200, totalDiscount is
        // 5 and netSum is 195, which prints as "200.00" and "195.00".
        netSum = totalSum - totalDiscount;


        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Total Bill:              " + Utility.doubleFormatter(totalSum) + "\n");
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        // The discount uses Java's default double text rather than doubleFormatter, so 5 prints as
        // "5.0".
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Discount:                    " + totalDiscount + "\n");
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(context.getResources().getString(R.string.print_line) + "\n");
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        SummeryFragment.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 2);
        // The enlarged font is used only for the net bill line and is set back to 0x00 right
        // after.
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x08);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Net Bill:              " + Utility.doubleFormatter(netSum));

        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x00);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(context.getResources().getString(R.string.print_line));
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Powered by\n");
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write(cc);
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        SummeryFragment.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        SummeryFragment.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0x00);
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("Example Solutions Ltd\n");
        SummeryFragment.BLUETOOTH_PRINTER.BT_Write("\n\n\n");
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();
        SummeryFragment.BLUETOOTH_PRINTER.LF();

        // True only means the commands were issued; this method does not check whether any write
        // succeeded.
        return true;
    }
    /**
     * routetList is rebuilt on each call, so index 0 always holds the Route built by the current
     * RouteNumber.
     */
    private static void initVariable() {

        es = new EmployeeDetails(mContext);
        routetList = new ArrayList<>();
        resolver = mContext.getContentResolver();
    }

    /**
     * Reads today's tbldTodaysRoute rows; word ends as the route of the last row, counter as the
     * row count, and mCode as the market code of the last row.
     */
    private static void RouteNumber() {

        int counter = 0;
        String mCode = null;
        String[] projection = new String[]{
                "route",
                "market_code",

        };
        // The date is matched as exact text, so stored todaysDate values must use the same format
        // as SSCalendar.getCurrentDate().
        String selection = "todaysDate= '" + SSCalendar.getCurrentDate() + "'";
        Cursor cr = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, projection, selection, null, null);

        // With no rows the loop is skipped, counter stays 0 and mCode stays null.
        if (cr.moveToFirst()) {

            do {

                word = cr.getString(0);
                mCode = cr.getString(1);
                Log.e("TodaysRouteList", "onCreate: " + word + mCode);
                counter++;

            } while (cr.moveToNext());
        }

        es.setmarket_Code(mCode);



        // Only one Route is added, so get(0) below always returns it.
        routetList.add(new Route(word, counter, mCode));

        marketCode = routetList.get(0).getMarket_code();
        // A null market code becomes "", so the header shows "Market Code:" with nothing after it;
        // routeName has no such check and prints "null" when null.
        if (marketCode == null) {
            marketCode = "";
        }
        routeName = routetList.get(0).getRoute();
        Log.d("getRoute", "" + routetList.get(0).getRoute());

    }

}
