/*
 * Exercises the distributor's primary order against the two depots held by the stub server:
 * choosing a depot, adding a line, the limit dialog, submitting, and the limit mark for case and
 * weight limits. Order lines live in PrimarySalesShared as dash-separated strings keyed by SKU id.
 * Tests write those strings directly, then pause and resume the tab screen so that it rereads
 * them. The tick or cross drawable read through limitMark shows whether the current order is in
 * range, and submit is refused with Out of Range when it is not.
 */
package com.app.babl.coke.primary;

import static com.app.babl.coke.primary.PrimarySupport.click;
import static com.app.babl.coke.primary.PrimarySupport.depotUnits;
import static com.app.babl.coke.primary.PrimarySupport.limitMark;
import static com.app.babl.coke.primary.PrimarySupport.openSku;
import static com.app.babl.coke.primary.PrimarySupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.PrimaryTabFragmentActivity;
import com.app.babl.coke.Primary_Sales.SingleSkuActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** J36–J39: depot, order lines within the depot's stock, order limits, submit; the min/max rules. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryOrderTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void depotChoiceOpensItsPrimaryTabs() {
        DepotStockActivity depots = PrimarySupport.tile(1, DepotStockActivity.class).get();
        ListView list = depots.findViewById(R.id.lv_depot_list);
        assertEquals(2, list.getCount());
        click(list, 0);
        PrimaryTabFragmentActivity tabs = next(depots, PrimaryTabFragmentActivity.class).get();
        assertEquals("Primary (North Depot)", ((TextView) tabs.findViewById(R.id.logo)).getText().toString());
        // Choosing the first depot stores its id, 5, under dpoId for the tab screen.
        assertEquals("5", LpscPreference.getString(tabs, "dpoId", ""));
        // The back arrow is refused while the order holds lines.
        PrimarySalesShared ps = new PrimarySalesShared(tabs);
        // A line is written straight into the shared store so that the back check sees an order
        // that is not empty.
        ps.setValuewithKey("1", "Fizz Cola 250ml-10-4800-20-60-250-24");
        tabs.findViewById(R.id.backBtn).performClick();
        assertFalse(tabs.isFinishing());
        ps.removeValue("1");
        tabs.findViewById(R.id.backBtn).performClick();
        assertTrue(tabs.isFinishing());
        // Leaving the tab screen clears the stored depot id.
        assertEquals("", LpscPreference.getString(tabs, "dpoId", ""));
        depots.findViewById(R.id.backBtn).performClick();
        assertTrue(depots.isFinishing());
    }

    @Test
    public void orderLineStaysWithinDepotStock() {
        ActivityController<PrimaryTabFragmentActivity> tabs = PrimarySupport.primaryTabs(0);
        SingleSkuActivity sku = openSku(tabs.get());
        // The stock line is filled once the depot stock has loaded, and openSku waits for that.
        assertEquals("Stock : 2 Palate 120 Case", ((TextView) sku.findViewById(R.id.tv_name)).getText().toString());
        TextView cases = sku.findViewById(R.id.caseP);
        // 121 cases is one more than the 120 in stock, so the line is refused and nothing is
        // stored.
        cases.setText("121");
        sku.findViewById(R.id.orderBtn).performClick();
        assertEquals("Stock is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(new PrimarySalesShared(sku).getAllValues(sku).isEmpty());
        cases.setText("10");
        sku.findViewById(R.id.orderBtn).performClick();
        assertTrue(sku.isFinishing());

        // Pause and resume make the tab screen reread the stored lines: 10 cases give a bill of
        // 4800, and 10 is within North Depot's case limit, so the tick shows.
        tabs.pause().resume();
        assertEquals("4800", text(tabs.get(), R.id.tvTotalBill));
        assertEquals("Total Case: 10", text(tabs.get(), R.id.tvTtlCase));
        assertEquals(R.drawable.right, limitMark(tabs.get()));
    }

    @Test
    public void limitLabelListsTheDepotLimits() {
        // North Depot also gets a palate limit (minimum 2, no max) before its case limit.
        StubServer.store().rows("tbld_DB_minimum_order").add(0, Map.of("_db", "101", "column_id", "0", "depot_id", "5",
                "min_order", "2", "max_order", "0", "type", "1", "restriction_type", "2"));
        PrimaryTabFragmentActivity tabs = PrimarySupport.primaryTabs(0).get();
        tabs.findViewById(R.id.tv_limit).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Order Limit for Case", ((TextView) dialog.findViewById(R.id.tv_case_palate)).getText().toString());
        ListView limits = dialog.findViewById(R.id.lv_order_limit);
        assertEquals(2, limits.getCount());
        // The palate row's view, reused for the case row, shows the case row's max.
        View reused = limits.getAdapter().getView(1, limits.getAdapter().getView(0, null, limits), limits);
        assertEquals("500", ((TextView) reused.findViewById(R.id.tv_max)).getText().toString());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_max).getVisibility());
    }

    @Test
    public void submitSavesSendsAndPushes() {
        ActivityController<PrimaryTabFragmentActivity> tabs = PrimarySupport.primaryTabs(0);
        SingleSkuActivity sku = openSku(tabs.get());
        ((TextView) sku.findViewById(R.id.caseP)).setText("10");
        sku.findViewById(R.id.orderBtn).performClick();
        // The amount written with a thousands comma.
        new PrimarySalesShared(sku).setValuewithKey("1", "Fizz Cola 250ml-10-4,800-20-60-250-24");
        tabs.pause().resume();
        tabs.get().findViewById(R.id.submit).performClick();

        assertTrue(tabs.get().isFinishing());
        // A successful submit empties the shared store of lines.
        assertTrue(new PrimarySalesShared(sku).getAllValues(sku).isEmpty());
        try (Cursor c = sku.getContentResolver().query(DataContract.SalesOrderLineEntryPrimary.CONTENT_URI,
                new String[]{"sku_id", "quantity_order"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1", c.getString(0));
            // The line is saved in units, not cases: 10 cases of 24 give 240.
            assertEquals(240.0, c.getDouble(1), 0);
        }
        // The depot stock update and the push notification happen after the screen closes, so the
        // test waits for both on the stub server.
        TestSupport.waitFor(() -> depotUnits("1") == 2640 && !StubServer.store().pushes().isEmpty());
        String push = StubServer.store().pushes().get(0);
        // The push goes to topic 9 and names both the depot and the distributor's house.
        assertTrue(push, push.contains("/topics/9") && push.contains("North Depot") && push.contains("Mirpur DB House"));
    }

    @Test
    public void caseAndWeightLimitsDecideSubmit() {
        DepotStockActivity depots = PrimarySupport.tile(1, DepotStockActivity.class).get();
        ListView list = depots.findViewById(R.id.lv_depot_list);
        click(list, 0);
        ActivityController<PrimaryTabFragmentActivity> north = next(depots, PrimaryTabFragmentActivity.class);
        PrimarySalesShared ps = new PrimarySalesShared(depots);
        // North Depot: 1 to 500 cases.
        ps.setValuewithKey("1", "Fizz Cola 250ml-500-240000-20-60-250-24");
        north.pause().resume();
        // 500 cases is the top of the case limit and still passes, while 501 gives the cross.
        assertEquals(R.drawable.right, limitMark(north.get()));
        ps.setValuewithKey("1", "Fizz Cola 250ml-501-240480-20-60-250-24");
        north.pause().resume();
        assertEquals(R.drawable.cross, limitMark(north.get()));
        // While the cross shows, submit is refused and the screen stays open.
        north.get().findViewById(R.id.submit).performClick();
        assertEquals("Out of Range", ShadowToast.getTextOfLatestToast());
        assertFalse(north.get().isFinishing());

        // South Depot: 0 to 20 Tn; 3500 cases of 24 x 250 ml weigh 20.6 Tn, 3000 cases 17.7 Tn.
        click(list, 1);
        // The second row of the same depot list opens South Depot, whose limit is by weight, and
        // the stored line is overwritten with new case counts.
        ActivityController<PrimaryTabFragmentActivity> south = next(depots, PrimaryTabFragmentActivity.class);
        ps.setValuewithKey("1", "Fizz Cola 250ml-3500-1680000-20-60-250-24");
        south.pause().resume();
        // The mark is worked out again on each resume from whatever line is stored at that moment.
        assertEquals(R.drawable.cross, limitMark(south.get()));
        ps.setValuewithKey("1", "Fizz Cola 250ml-3000-1440000-20-60-250-24");
        south.pause().resume();
        assertEquals(R.drawable.right, limitMark(south.get()));
    }

    @Test
    public void depotWithoutLimitsOrUnderItsMinimumIsRefused() {
        // North Depot has no limit rows; South Depot's weight limit starts at 1 Tn.
        StubServer.store().rows("tbld_DB_minimum_order").removeIf(r -> "5".equals(r.get("depot_id")));
        StubServer.store().rows("tbld_DB_minimum_order").get(0).put("min_order", "1");
        DepotStockActivity depots = PrimarySupport.tile(1, DepotStockActivity.class).get();
        ListView list = depots.findViewById(R.id.lv_depot_list);
        PrimarySalesShared ps = new PrimarySalesShared(depots);
        // The same small order is tried at both depots: North fails because it has no limit row,
        // and South fails because the weight is under its minimum.
        for (int depot = 0; depot < 2; depot++) {
            click(list, depot);
            ActivityController<PrimaryTabFragmentActivity> tabs = next(depots, PrimaryTabFragmentActivity.class);
            // 10 cases of 24 x 250 ml weigh 0.06 Tn.
            ps.setValuewithKey("1", "Fizz Cola 250ml-10-4800-20-60-250-24");
            tabs.pause().resume();
            assertEquals(R.drawable.cross, limitMark(tabs.get()));
            tabs.get().findViewById(R.id.submit).performClick();
            assertEquals("Out of Range", ShadowToast.getTextOfLatestToast());
            // A refused order keeps the tab screen open.
            assertFalse(tabs.get().isFinishing());
        }
    }

    /**
     * Reads a TextView on the tab screen as a String.
     */
    static String text(PrimaryTabFragmentActivity tabs, int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }
}
