/*
 * Prints a delivery receipt to the Bluetooth printer shared through DeliveryActivity. It first
 * loads distributor profile fields from the content provider into static fields, then writes a
 * header with outlet, route, order, profile details and a timestamp, one row per delivery line
 * with SKU name, case, piece and amount, and a footer with the summed total. All state sits in
 * static fields, so each call overwrites what the previous call left. initVariable must run before
 * the profile query because it sets the resolver that query uses.
 */
package com.app.babl.coke.Delivery.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Delivery.Model.DeliveryDetails;
import com.app.babl.coke.Delivery.Model.DeliveryPrintModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.List;

import static com.app.babl.coke.Delivery.DeliveryActivity.BLUETOOTH_PRINTER;

public class PrintReceiptDelivery {
    private static DeliveryPrintModel deliveryPrintModels;
    private static ContentResolver resolver;
    private static Context mContext;
    private static List<Route> routetList;
    private static String marketCode;
    private static String routeName;
    private static String[] title;
    private static String word;
    private static EmployeeDetails es;
    /**
     * Profile values from the profile query; being static, they keep their values from one print
     * to the next.
     */
    static String Dbname, db_code, db_mobile, db_tin;
    static EmployeeDetails ED;

    /**
     * Returns false without sending any receipt text when the printer reports no connection, but
     * only after the profile query and logging have already run; otherwise it writes the whole
     * receipt and returns true. The model must supply a non-null outlet name and detail list,
     * since both are dereferenced directly.
     */
    public static boolean printBillFromOrder( Context context, DeliveryPrintModel deliveryPrintModel) {
        mContext = context;

        initVariable();
        ED = new EmployeeDetails(context);
        String[] profileCol = new String[]{"dbhouse_name", "dbhouse_code", "db_mobile", "tin_no"};
        Cursor profileCursor = resolver.query(DataContract.ProfileEntry.CONTENT_URI, profileCol, null, null, null);
        // The loop keeps only the last row. With no rows, the statics keep what an earlier call
        // stored, or null on first use, which prints as the text "null".
        if (profileCursor.moveToFirst()) {
            do {
                Dbname = profileCursor.getString(0);
                db_code = profileCursor.getString(1);
                db_mobile = profileCursor.getString(2);
                db_tin = profileCursor.getString(3);
            } while (profileCursor.moveToNext());
        }

        Log.d("DBname", "" + Dbname);
        Log.d("DBname", "" + db_code);
        Log.d("DBname", "" + db_mobile);
        Log.d("DBname", "" + db_tin);



        // Running sum of each line's parsed total value, printed in the footer.
        double total_Bill = 0.0;

        if (BLUETOOTH_PRINTER.IsNoConnection()) {
            return false;
        }

        byte nMode = 0;
        // Raw three-byte command written before the item rows, around each row and after the
        // total; nMode 0 is passed each time the font is reset.
        byte[] buf = new byte[]{'\033', '\006', '\000'};
        BLUETOOTH_PRINTER.Begin();
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();
        // Alignment code 1 is used for the header blocks, 0 for the item rows and 2 for the total
        // line, and the align, spacing and font calls are repeated before each block.
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("Outlet Name:" + deliveryPrintModel.getOutletName().trim() + "\n");
        BLUETOOTH_PRINTER.BT_Write("Outlet Code:"+deliveryPrintModel.getOutletCode());
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("\nRoute Name: " + deliveryPrintModel.getRouteName());
        BLUETOOTH_PRINTER.BT_Write("\nOrder Id: "+deliveryPrintModel.getOrderId());
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("\nDB Name: " + Dbname);
        BLUETOOTH_PRINTER.BT_Write("\nDB Code: " + db_code);
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("\nDB Mobile: "+db_mobile);
        BLUETOOTH_PRINTER.BT_Write("\nDB Tin: "+db_tin);
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("\n\nTime: " + SSCalendar.getCurrentTimeStamp());
        BLUETOOTH_PRINTER.LF();


        BLUETOOTH_PRINTER.BT_Write("\n" + context.getResources().getString(R.string.print_line) + "\n");
        BLUETOOTH_PRINTER.LF();
        // Headings follow the order of the fields written in each row: name, ctn, pcs, total
        // value.
        BLUETOOTH_PRINTER.BT_Write("SkuName   Case    PCs   Amount");

        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.BT_Write(context.getResources().getString(R.string.print_line) + "\n");
        BLUETOOTH_PRINTER.LF();


        BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
        BLUETOOTH_PRINTER.SetLineSpacing((byte)25);
        BLUETOOTH_PRINTER.BT_Write(buf);


        // One receipt row per DeliveryDetails entry; an empty list prints no rows and a total of
        // 0.00.
        for (int i = 0; i < deliveryPrintModel.getDeliveryDetails().size(); i++) {
            BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
            BLUETOOTH_PRINTER.SetLineSpacing((byte)25);
            BLUETOOTH_PRINTER.BT_Write(buf);
            BLUETOOTH_PRINTER.SetFontEnlarge(nMode);

            DeliveryDetails line = deliveryPrintModel.getDeliveryDetails().get(i);
            BLUETOOTH_PRINTER.LF();
            BLUETOOTH_PRINTER.BT_Write(buf);
            BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
            // splitSkuName wraps the name into 6-character lines, so case, pieces and amount
            // follow the last fragment of the name on the same printed line.
            BLUETOOTH_PRINTER.BT_Write("\n"+splitSkuName(line.getSkuName()) + "       " + line.getCtn() + "     " + line.getPcs() + "     " + line.getTotalvalue() + "\n");
            BLUETOOTH_PRINTER.SetAlignMode((byte) 0);
            BLUETOOTH_PRINTER.SetLineSpacing((byte)25);
            BLUETOOTH_PRINTER.BT_Write(buf);
            BLUETOOTH_PRINTER.SetFontEnlarge(nMode);

            // parseDouble throws NumberFormatException for a non-numeric or empty value and
            // NullPointerException for null, which stops the method after part of the receipt is
            // printed. Totals "12.5" and "7.5" sum to 20.0, printed as 20.00.
            total_Bill = total_Bill + Double.parseDouble(line.getTotalvalue());

        }

        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.BT_Write("\n" + context.getResources().getString(R.string.print_line) + "\n");
        BLUETOOTH_PRINTER.SetAlignMode((byte) 2);
        BLUETOOTH_PRINTER.SetLineSpacing((byte) 30);
        BLUETOOTH_PRINTER.BT_Write(buf);
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.BT_Write("Total Bill:              " + com.app.babl.coke.Print.Utility.Utility.doubleFormatter(total_Bill) + "\n");
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write(context.getResources().getString(R.string.print_line));
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.BT_Write("Powered by" + "\n");
        BLUETOOTH_PRINTER.BT_Write(buf);
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.SetAlignMode((byte) 1);
        BLUETOOTH_PRINTER.SetFontEnlarge(nMode);
        BLUETOOTH_PRINTER.BT_Write("Example Solutions Ltd" + "\n");
        BLUETOOTH_PRINTER.BT_Write("\n\n\n");
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();
        BLUETOOTH_PRINTER.LF();

        return true;


    }

    /**
     * Must run after mContext is set, since it reads that context's ContentResolver into the
     * static resolver. Each call also replaces es and routetList with new objects.
     */
    private static void initVariable() {
        es = new EmployeeDetails(mContext);
        routetList = new ArrayList<>();
        resolver = mContext.getContentResolver();

    }

    // Breaks the name into lines of at most 6 characters
    public static String splitSkuName(String data) {
        // Chunks of 6 are joined by newlines, so "CocaCola500" (11 chars) gives "CocaCo" and
        // "la500". Empty input returns an empty string, and null throws NullPointerException at
        // data.length().
        StringBuilder  containString = new StringBuilder ();

        int count = data.length();

        for (int i = 0; i < count; i+=6) {
            containString.append(data.substring(i,
                    Math.min(count, i + 6))
                    + "\n");
        }

        // trim drops the final newline, along with any leading or trailing whitespace in the name
        // itself.
        return containString.toString().trim();
    }
}
