/*
 * Exercises MainActivity's grid menu for the sales and distributor roles through helpers that
 * build a tile's view, click a tile and return the class of the activity it started, read a tile's
 * badge, add an unsent outlet and read the unsynced count. Tests pair clicks with TestSupport.sync
 * calls, so a pending outlet first blocks logout and an upload then lets it through. pendingOutlet
 * is reused by the day-end test.
 */
package com.app.babl.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.babl.coke.Activity.APKUpgradeActivity;
import com.app.babl.coke.Activity.ChangeRequestActivity.OrderChangeRequestActivity;
import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.FocusSku.FocusSkuActivity;
import com.app.babl.coke.Goods.GoodsActivity;
import com.app.babl.coke.Messages.MessageActivity;
import com.app.babl.coke.Outlet.OutletActivity;
import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.God_Activity.GodMainMenuActivity;
import com.app.babl.coke.Products.ProductsActivity;
import com.app.babl.coke.Profile.ProfileActivity;
import com.app.babl.coke.Promotions.PromotionsActivity;
import com.app.babl.coke.Report.GodReportsActivity;
import com.app.babl.coke.Report.ReportActivity;
import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SpotSales.SpotSalesActivity;
import com.app.babl.coke.Stock.StockActivityForMenu;
import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.TodaysRoute;
import com.app.babl.coke.outletVerify.OutletVerifyActivity;
import com.app.babl.coke.utils.DayEnd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.StubServer;

/** J05, J06, J10, J55: the role menus, their badges and tiles, the refresh, the stock refresh, logout. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Rule public ExternalResource server = TestSupport.server();

    static View tile(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.simpleGridView);
        // Asks the grid's adapter for a new view of the tile, with no recycled view, so the label
        // and badge come from the adapter's current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    static String click(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.simpleGridView);
        grid.performItemClick(null, position, 0);
        // Only the next started intent is read, so callers clear older ones first; null means the
        // click started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String badge(View tile) {
        TextView badge = tile.findViewById(R.id.tv_popup);
        // A hidden badge reads as an empty string, whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** A new outlet not sent yet. */
    static void pendingOutlet(MainActivity main) {
        ContentValues v = new ContentValues();
        v.put("column_id", "N1");
        v.put("outlet_name", "New Corner Shop");
        // is_synced 0 marks the row as unsent, which raises the unsynced count and blocks logout
        // until an upload.
        v.put("is_synced", 0);
        main.getContentResolver().insert(DataContract.getURI("TBLT_NEW_OUTLET"), v);
    }

    static String unsynced(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtNotSyncCount)).getText().toString();
    }

    @Test
    public void salesMenuShowsBadgesAndOpensEachTile() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        assertEquals("Today's\nRoute", ((TextView) tile(main, 0).findViewById(R.id.textView)).getText().toString());
        // Tiles 0 and 12 show a badge of 2 from the data served at login, while tile 1 has none.
        assertEquals("2", badge(tile(main, 0)));
        assertEquals("2", badge(tile(main, 12)));
        assertEquals("", badge(tile(main, 1)));
        assertEquals("0", unsynced(main));
        // Null entries skip tiles 2 and 11, whose activities open only after a stock refresh and
        // are checked in their own test; the array ends at index 13, so logout at 14 is not
        // clicked here.
        Class<?>[] targets = {TodaysRoute.class, SpotSalesActivity.class, null, FocusSkuActivity.class, OutletActivity.class,
                OutletVerifyActivity.class, PromotionsActivity.class, ProductsActivity.class, ReportActivity.class,
                APKUpgradeActivity.class, ProfileActivity.class, null, MessageActivity.class, DayEnd.class};
        shadowOf(main).clearNextStartedActivities();
        // Clicks run in order on one activity, and each click reads only the intent it started.
        for (int i = 0; i < targets.length; i++) if (targets[i] != null) assertEquals(targets[i].getName(), click(main, i));
    }

    @Test
    public void distributorMenuOpensEachTileAndLogsOutOnceSynced() {
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        Class<?>[] targets = {ProfileActivity.class, DepotStockActivity.class, GoodsActivity.class, APKUpgradeActivity.class,
                GodMainMenuActivity.class, OrderChangeRequestActivity.class, GodReportsActivity.class, DayEnd.class};
        shadowOf(main).clearNextStartedActivities();
        // All eight distributor tiles open an activity; index 8, just past the array, is logout.
        for (int i = 0; i < targets.length; i++) assertEquals(targets[i].getName(), click(main, i));

        pendingOutlet(main);
        // With an unsent outlet the logout tile starts nothing and shows an alert instead.
        assertNull(click(main, 8));
        assertEquals("Please complete sync before logout.", LoginTest.message(LoginTest.alert()));
        TestSupport.sync("up");
        // After the upload the same tile goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), click(main, 8));
        assertEquals(0, new UserSessionManager(main).getEmpId());
        // Distributor logout keeps 1001 as the remembered id and, unlike the sales logout, leaves
        // no logout row on the server.
        assertEquals("1001", new LogoutSharedPref(main).getValuewithKey("remember_emp_id"));
        assertTrue(StubServer.store().rows("logout").isEmpty());
    }

    @Test
    public void refreshRunsDownAndUpSyncAndTheCountDropsToZero() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        pendingOutlet(main);
        // refreshMenu recounts the unsent rows, showing 1 for the outlet.
        main.refreshMenu();
        assertEquals("1", unsynced(main));
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), TestSupport.AUTHORITY);
        // The status counter accumulates over the test, so the refresh is measured as the
        // difference from this value.
        int before = status.syncRequests;
        shadowOf(main).clickMenuItem(R.id.menuRefresh);
        // One refresh issues two sync requests, and the later one names the upload service.
        assertEquals(before + 2, status.syncRequests);
        assertEquals("up", status.syncExtras.getString("service"));
        // Running the download and then the upload sends the outlet, and the count falls back to
        // 0.
        TestSupport.sync("down");
        TestSupport.sync("up");
        assertEquals("0", unsynced(main));
    }

    @Test
    public void deliverAndStockTilesRefreshTheVanStockFirst() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // With the current stock table emptied, the delivery tile must fill it again before
        // DeliveryActivity opens.
        main.getContentResolver().delete(DataContract.TblCurrentStock.CONTENT_URI, null, null);
        shadowOf(main).clearNextStartedActivities();
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 2, 0);
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(DeliveryActivity.class.getName(), next[0].getComponent().getClassName());
        // After the delivery tile the stock table holds four rows again.
        assertEquals(4, LoginTest.count(DataContract.TblCurrentStock.CONTENT_URI));

        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 11, 0);
        // The stock tile's start is polled for the same way, since it may not come straight from
        // the click.
        TestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(StockActivityForMenu.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void salesLogoutIsRefusedWhileUnsyncedThenCallsTheServer() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        pendingOutlet(main);
        shadowOf(main).clearNextStartedActivities();
        // The sales logout tile is index 14; with an unsent outlet it starts nothing, keeps the
        // session and shows its own alert text.
        assertNull(click(main, 14));
        assertEquals("You need to sync all data before logout!", LoginTest.message(LoginTest.alert()));
        assertEquals(2001, new UserSessionManager(main).getEmpId());

        TestSupport.sync("up");
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 14, 0);
        // This logout waits on the server, so the activity finishes later; the test polls before
        // reading the started intent.
        TestSupport.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Unlike the distributor's, the sales logout posts a logout row for 2001 and clears the
        // session's employee id.
        assertEquals("2001", StubServer.store().rows("logout").get(0).get("emp_id"));
        assertEquals(0, new UserSessionManager(main).getEmpId());
    }
}
