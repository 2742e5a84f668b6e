/*
 * Prints a route-level order memo on the shared printer held in
 * OutLetWiseSkuActivity.BLUETOOTH_PRINTER, grouping the given SKU lines by outlet with a subtotal
 * per outlet and a grand total. printBillFromOrder stores the context in a static field, then
 * calls initVariable and RouteNumber in that order, because RouteNumber reads the resolver,
 * employee details and route list that initVariable creates. All state lives in static fields, so
 * overlapping calls would share and overwrite it. When the printer reports no connection, false is
 * returned and nothing is printed.
 */
package com.app.babl.coke.Report.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.R;
import com.app.babl.coke.Report.Model.OutletWiseSku;
import com.app.babl.coke.Report.OutLetWiseSkuActivity;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PrintReceipt {
    private static ContentResolver resolver;
    private static List<Route> routetList;
    private static EmployeeDetails es;
    private static String route, marketCode;
    private static String routeName;
    private static HashSet<String> outletNameHashSet;
    private static Context mContext;
    private static ArrayList<OutletWiseSku> outletWiseSku;


    public static boolean printBillFromOrder(Context context, ArrayList<OutletWiseSku> outletWise) {
        mContext = context;
        // A set keeps each outlet name once; its iteration order is not the list's order, so
        // outlet sections may print in any order.
        outletNameHashSet = new HashSet<>();
        for (int i = 0; i < outletWise.size(); i++) {
            // Names are matched again with equals later, so names that differ only in case or
            // spacing become separate sections.
            outletNameHashSet.add(outletWise.get(i).getOutletName());
        }

        initVariable();
        RouteNumber();

        Log.d("getRouteName", routeName + "");
        Log.d("getMarketcode", marketCode + "");

        // The route lookup and logging above run before this check, so they happen even when
        // nothing is printed.
        if (OutLetWiseSkuActivity.BLUETOOTH_PRINTER.IsNoConnection()) {
            return false;
        } else {

            byte[] bb = new byte[]{0x1C, 0x05, 0x00};

            String datetime = SSCalendar.getCurrentTimeStamp();
            String line = context.getResources().getString(R.string.print_line);

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.Begin();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("Memo");


            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\nRoute Name:" + routeName);

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n\nTime: " + datetime);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();


            // print_line from the resources is the separator printed between sections.
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n" + line + "\n");
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();


            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);

            Log.d("getDataReport", outletWise + "");


            // Grand totals are built from each outlet's subtotals after that outlet's section is
            // written.
            double totalCasesSum = 0;
            double totalPcsSum = 0;
            double totalAmountSum = 0;
            // Each outlet scans the whole list for matching names, so the work grows as outlets
            // times items.
            for (String s : outletNameHashSet) {
                // The outlet name is written before the mode is reset to 0, so it prints in the
                // mode left by the block before it: 0 from the header for the first outlet, 1
                // after a subtotal block.
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n" + "OutLetName" + " - " + s);

                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 0); // 0-Left
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);

                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n--------------------------------\n");
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("SkuName" + "   " + "Case" + "   " + "PCs" + "   " + "Amount");
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(line + "\n");
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

                double newAmountSum = 0;
                double TotalpcsSum = 0;
                double TotalCasesum = 0;
                for (int i = 0; i < outletWise.size(); i++) {
                    if (s.equals(outletWise.get(i).getOutletName())) {

                        // Wrap the SKU name onto a new line every few characters
                        StringBuilder Skunew = new StringBuilder();
                        // count picks the next break point: a newline goes after indices 5, 10, 15
                        // and so on, but never after the last character, so "ABCDEFGHIJKLM" prints
                        // as ABCDEF, GHIJK and LM on three lines.
                        int count = 1;
                        for (int j = 0; j < outletWise.get(i).getSkuName().length(); j++) {
                            Skunew.append(outletWise.get(i).getSkuName().charAt(j));
                            if (j == 5 * count && j != outletWise.get(i).getSkuName().length() - 1) {
                                Skunew.append("\n");
                                count++;
                            }
                        }

                        // Cases, pieces and amount are printed as their stored strings with fixed
                        // spacing, and they follow the last fragment of a wrapped name on the same
                        // line.
                        OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n" + Skunew.toString() + "         " + outletWise.get(i).getCases() + "    " + outletWise.get(i).getPcs() + "    " + outletWise.get(i).getAmount() + "\n");
                        OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 0); // 0-Left
                        OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 25);
                        OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);

                        // Amount, cases and pieces must parse as numbers; a non-numeric or null
                        // value throws and stops the memo part way, after the earlier lines were
                        // already sent.
                        newAmountSum += Double.parseDouble(outletWise.get(i).getAmount());
                        TotalCasesum += Double.parseDouble(outletWise.get(i).getCases());
                        TotalpcsSum += Double.parseDouble(outletWise.get(i).getPcs());

                    }
                }
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();


                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n" + line + "\n");
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 2);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

                // The case and piece subtotals are doubles joined in directly, so 3 cases print as
                // 3.0, while the amount is formatted to two decimals.
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("Sub Total:  " + TotalCasesum + "   " + TotalpcsSum + "  " + Utility.doubleFormatter(newAmountSum));
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();


                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
                OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(line);
                totalAmountSum = totalAmountSum + newAmountSum;
                totalCasesSum = totalCasesSum + TotalCasesum;
                totalPcsSum = totalPcsSum + TotalpcsSum;
            }

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 2);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

            // The grand total uses the same layout as each outlet's subtotal.
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("Total:" + "   " + totalCasesSum + "   " + totalPcsSum + "  " + Utility.doubleFormatter(totalAmountSum) + " ");
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(line);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n");
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("Powered by\n");

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write(bb);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.SetFontEnlarge((byte) 0);
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("Business Accelerate BD Ltd\n");

            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.BT_Write("\n\n\n");
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            OutLetWiseSkuActivity.BLUETOOTH_PRINTER.LF();
            // True is returned once all writes have been issued; no write result is checked here.
            return true;
        }
    }

    /**
     * The route list is recreated on every call, so the get(0) in RouteNumber finds the Route
     * added during the same print. mContext must be set before this runs.
     */
    private static void initVariable() {
        es = new EmployeeDetails(mContext);
        routetList = new ArrayList<>();
        resolver = mContext.getContentResolver();
    }

    /**
     * Reads today's routes through the content resolver. When several rows match, the last row's
     * route wins and the row count goes into the Route. With no rows, route keeps its value from an
     * earlier call, or is null on the first.
     */
    private static void RouteNumber() {
        /*-------------- Route Number find from local database ------------*/
        String[] projectionRouteRoot = new String[]{

                "route",
                "market_code"
        };
        // Select query for Today's route
        Cursor cursorTodaysRouteList = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI,
                projectionRouteRoot,
                "todaysDate= '" + SSCalendar.getCurrentDate() + "'",
                null,
                null);

        int leng = 0;
        String marketCodee = null;
        if (cursorTodaysRouteList.moveToFirst()) {
            do {

                route = cursorTodaysRouteList.getString(0);
                // The last row's market code is kept with its route.
                marketCodee = cursorTodaysRouteList.getString(1);

                Log.e("TodaysRouteList", "onCreate: " + route + marketCodee);
                leng++;

            } while (cursorTodaysRouteList.moveToNext());
        }


        // With no matching rows, a null market code is passed to the employee details.
        es.setmarket_Code(marketCodee);

        routetList.add(new Route(route, leng, marketCodee));
        // routetList holds only the one Route just added, since initVariable recreated it
        // beforehand, so index 0 gives this call's route and market code.
        marketCode = routetList.get(0).getMarket_code();
        routeName = routetList.get(0).getRoute();

        Log.d("getRoute", routetList.get(0).getRoute() + "");
    }


}
