/*
 * Checks the SR's report screens and the distributor's stock report against synced data and orders
 * written straight into the sales-order tables. Most tests go through reports(), which signs in,
 * stores today's orders for outlets 501 and 502, and opens the Reports tile. order() inserts a
 * header row, then its lines, through the content resolver. rows and cells flatten a table layout
 * into "cell cell|cell cell" text, so each report's full contents can be compared in one
 * assertion. The printer tests drive Bluetooth through Robolectric's shadows and read what was
 * printed from OutLetWiseSkuActivity.BLUETOOTH_PRINTER.
 */
package com.app.babl.coke.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Print.activity.DeviceListActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.Report.GodReportActivity;
import com.app.babl.coke.Report.GodReportsActivity;
import com.app.babl.coke.Report.KpiReportActivity;
import com.app.babl.coke.Report.OutLetWiseSkuActivity;
import com.app.babl.coke.Report.ReportActivity;
import com.app.babl.coke.Report.SkuWiseOrderActivity;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Collections;

/** J44-J47, J59: the reports, from a sync's data and the orders the day's visits stored. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit runs each test inside the ExternalResource from TestSupport.server().
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void skuWiseReportSplitsTodaysOrdersIntoCasesAndPieces() {
        ReportActivity reports = reports();
        // A 99-piece order of sku 1 for outlet 501, dated a past day; if the report counted it,
        // the sku 1 line would grow.
        order("S0", "501", "2000-01-01", 1, 99, "1980");
        reports.findViewById(R.id.lin1).performClick();
        SkuWiseOrderActivity sku = TestSupport.next(reports, SkuWiseOrderActivity.class);
        // 50 of a 24-can case and 12 of a 12-bottle case; the earlier day's order is left out
        assertEquals("SKU Case Pcs|Fizz Cola 250ml 2 2|Fizz Cola 1L 1 0", rows(sku.findViewById(R.id.tblSalesOrderHistory)));
        // The totals add up the columns: 2 + 1 = 3 cases and 2 + 0 = 2 pieces.
        assertEquals("3 2", text(sku, R.id.totals1) + " " + text(sku, R.id.totals2));
    }

    @Test
    public void outletWiseReportSubtotalsEachOutletAndPrintsTheTickedOnes() {
        ReportActivity reports = reports();
        reports.findViewById(R.id.lin2).performClick();
        OutLetWiseSkuActivity outlets = TestSupport.next(reports, OutLetWiseSkuActivity.class);
        ViewGroup table = outlets.findViewById(R.id.tblSalesOrderHistory);
        // Outlet 501's 30 pieces of sku 1 are 1 case of 24 plus 6, and its 12 of sku 2 are 1 case;
        // the subtotal is 2 cases, 6 pieces and 600 + 720.5 = 1320.50, shown with two decimals and
        // the outlet id. Outlet 502's 20 pieces stay 0 cases and 20 pieces.
        assertEquals("Outlet SKU Case Pcs Amount|Rahman Store Fizz Cola 250ml 1 6 600|Rahman Store Fizz Cola 1L 1 0 720.5"
                + "|Sub Total 501 2.00 6.00 1320.50|Nadia Traders Fizz Cola 250ml 0 20 400|Sub Total 502 0.00 20.00 400.00", rows(table));
        // The grand totals are 2 + 0 = 2 cases, 6 + 20 = 26 pieces and 1320.5 + 400 = 1720.5.
        assertEquals("2 26 1720.5", text(outlets, R.id.totals1) + " " + text(outlets, R.id.totals2) + " " + text(outlets, R.id.totals3));

        // J59: the first tap picks the paired printer, the next prints every outlet
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is made to report this one device as bonded and itself as switched
        // on.
        BluetoothDevice printer = bt.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(bt).setBondedDevices(Collections.singleton(printer));
        shadowOf(bt).setEnabled(true);
        outlets.findViewById(R.id.printReport).performClick();
        // With no printer chosen yet, the tap starts the device list for a result; that request's
        // intent is kept to deliver the answer.
        Intent pick = shadowOf(outlets).getNextStartedActivityForResult().intent;
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        // Taps the only paired row, which sets the device list's result code and result intent.
        shadowOf((ListView) devices.findViewById(R.id.paired_devices)).performItemClick(0);
        // Hands that result back to the report as onActivityResult would, then idles the looper so
        // work posted in response runs before the printer icon is checked.
        shadowOf(outlets).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, outlets.findViewById(R.id.iv_printer).getVisibility());
        outlets.findViewById(R.id.printReport).performClick();
        // BLUETOOTH_PRINTER is a static field, so the receipt text is read from it rather than
        // from the activity.
        String all = OutLetWiseSkuActivity.BLUETOOTH_PRINTER.getReceiptText();
        assertTrue(all, all.contains("OutLetName - Rahman Store") && all.contains("OutLetName - Nadia Traders"));
        // On the receipt, cases and pieces print with one decimal and the amount with two.
        assertTrue(all, all.contains("Total:   2.0   26.0  1720.50"));

        // ticking an outlet's subtotal prints that outlet only
        ((CheckBox) table.getChildAt(5).findViewById(R.id.checkbox_subtotal)).setChecked(true);
        // The ticked box is on table row 5, counting the header as 0: Nadia Traders' Sub Total
        // row, so only outlet 502 is printed.
        outlets.findViewById(R.id.printReport).performClick();
        String ticked = OutLetWiseSkuActivity.BLUETOOTH_PRINTER.getReceiptText();
        assertFalse(ticked, ticked.contains("Rahman Store"));
        assertTrue(ticked, ticked.contains("Sub Total:  0.0   20.0  400.00"));
    }

    @Test
    public void aReopenedOutletReportHearsThatItsPrinterIsOff() {
        // The first report screen is created and fully destroyed; the WeakReference shows when
        // nothing holds it any longer.
        ActivityController<OutLetWiseSkuActivity> first = Robolectric.buildActivity(OutLetWiseSkuActivity.class).setup();
        WeakReference<OutLetWiseSkuActivity> gone = new WeakReference<>(first.get());
        first.pause().stop().destroy();
        // Dropping the controller removes the test's own strong reference to the first screen.
        first = null;
        OutLetWiseSkuActivity outlets = Robolectric.buildActivity(OutLetWiseSkuActivity.class).setup().get();
        // The condition forces a collection at each check and holds only once the first screen is
        // unreachable, so what follows can only reach the second screen.
        TestSupport.waitFor(() -> { System.gc(); return gone.get() == null; });     // the first screen is gone for good

        // the printer chosen earlier is switched off
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setString("printer_name", "00:11:22:33:44:55");
        // A printer address is already stored, so the tap tries to connect to it instead of
        // opening the device list.
        outlets.findViewById(R.id.printReport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text must match exactly, trailing space included, and the dialog shown while
        // connecting must be closed.
        assertEquals("Connection failed.Please turn on your printer ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void kpiReportShowsTheSyncedFiguresOncePickedADate() {
        ReportActivity reports = reports();
        reports.findViewById(R.id.lin3).performClick();
        KpiReportActivity kpi = TestSupport.next(reports, KpiReportActivity.class);
        // Tapping the date field opens a DatePickerDialog; confirming it keeps the preset date.
        kpi.findViewById(R.id.batcDatehID).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date is written back through posted work, so the looper is idled before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SSCalendar.getCurrentDate(), text(kpi, R.id.batcDatehID));
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.sc_call, R.id.memo, R.id.tlsd, R.id.lpsc, R.id.target_cs, R.id.sales_cs, R.id.sr, R.id.achive, R.id.drop})
            shown.append(text(kpi, id)).append(' ');
        // The nine KPI fields in this order, each followed by a space.
        assertEquals("4 2 5 2.5 100 40 50 40 20 ", shown.toString());
    }

    @Test
    public void godStockReportSplitsTheBalanceIntoCases() {
        // Signs in as the distributor, whose grid differs: tile 6 opens the stock report menu.
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 6, 6);
        GodReportsActivity menu = TestSupport.next(main, GodReportsActivity.class);
        menu.findViewById(R.id.tv_god_report).performClick();
        GodReportActivity god = TestSupport.next(menu, GodReportActivity.class);
        // 480 units of 24, 240 of 12, and 24 units of 24: exactly one case
        assertEquals("SL SKU Case Pcs|1 Fizz Cola 250ml 20 0|2 Fizz Cola 1L 20 0|3 Lemon Fizz 500ml 1 0",
                rows(god.findViewById(R.id.tblSalesOrderHistory)));
        // The totals are 20 + 20 + 1 = 41 cases and no loose pieces.
        assertEquals("41 0", text(god, R.id.tv_ttlCase) + " " + text(god, R.id.tv_ttlPcs));
    }

    /** Signs the SR in, stores today's orders of two outlets and taps the "Reports" tile. */
    private static ReportActivity reports() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // Orders are dated with SSCalendar's current date, the same form the reports filter on.
        String today = SSCalendar.getCurrentDate();
        // Order S1 for outlet 501: sku 1 with 30 pieces billed at 600, and sku 2 with 12 pieces
        // billed at 720.5.
        order("S1", "501", today, 1, 30, "600", 2, 12, "720.5");
        order("S2", "502", today, 1, 20, "400");
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 8, 8);
        return TestSupport.next(main, ReportActivity.class);
    }

    /** An order as SalesOrderModel and SalesOrderLineModel store it: lines of sku, pieces, billed amount. */
    private static void order(String soId, String outletId, String date, Object... lines) {
        android.content.ContentResolver cr = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues so = new ContentValues();
        so.put("so_id", soId);
        so.put("outlet_id", outletId);
        so.put("planned_order_date", date);
        // The order header row goes in before its lines, which refer to it by so_id.
        cr.insert(DataContract.tbld_sales_order.CONTENT_URI, so);
        // lines is read in triples of sku id (Integer), pieces (Integer) and amount (String); a
        // wrong type throws ClassCastException, and a length that is not a multiple of three
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lines.length; i += 3) {
            ContentValues line = new ContentValues();
            line.put("so_id", soId);
            line.put("sku_id", (Integer) lines[i]);
            line.put("quantity_ordered", (Integer) lines[i + 1]);
            line.put("total_billed_amount", (String) lines[i + 2]);
            cr.insert(DataContract.SalesOrderLineEntry.CONTENT_URI, line);
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of a table, a row's cells joined by spaces and rows by "|". */
    static String rows(ViewGroup table) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            if (i > 0) out.append('|');
            // trim removes the trailing space that cells leaves after the last text.
            out.append(cells(table.getChildAt(i)).trim());
        }
        return out.toString();
    }

    private static String cells(View v) {
        // Any TextView subclass, a CheckBox included, adds its text plus a space as one cell.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        // Walks child views depth first; views that are neither TextView nor ViewGroup add
        // nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(cells(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
