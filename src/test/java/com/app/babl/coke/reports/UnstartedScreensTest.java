/*
 * Opens popups and lists that no menu starts, giving them the extras or stored state their sibling
 * screens would give, and checks what each one saves. The tests cover the no-order reason and the
 * route counts it feeds, spot-sales lines with their update screens, and primary-sales lines
 * edited within a depot's stock. Saved lines are "-"-separated strings in preference storage;
 * line() reads the first one, and edit() splits it into the extras an update screen expects. One
 * test changes the default locale and puts it back in a finally block.
 */
package com.app.babl.coke.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.Primary_Sales.UpdateNDdeleteActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SpotSales.SpotSales;
import com.app.babl.coke.SpotSales.SpotSalesUpdateOrder;
import com.app.babl.coke.SpotSales.UpdateOrder;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.NoOrderReasonActivity;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;
import com.app.babl.coke.outletVerify.OutletVerifyActivity;
import com.app.babl.coke.outletVerify.outletListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** Issue 13: the popups and lists nothing starts, opened with the extras their siblings give, doing their own action. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    /**
     * JUnit runs each test inside the ExternalResource from TestSupport.server().
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void noOrderReasonMarksTheOutletThatTheVerifyRouteListCounts() {
        TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // The reason screen is built without an intent, so outlet 502's details are stored through
        // EmployeeDetails first, for it to find the outlet there.
        new EmployeeDetails(app()).outletDetails("502", "Nadia Traders", "0", "OC502", "1", "11", "0");
        NoOrderReasonActivity reason = Robolectric.buildActivity(NoOrderReasonActivity.class).setup().get();
        // Adding the reason must close the screen and start today's route list.
        reason.findViewById(R.id.addBtn).performClick();
        assertTrue(reason.isFinishing());
        assertEquals(TodaysRouteList.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = app().getContentResolver().query(DataContract.tbldTodaysRoute.CONTENT_URI,
                new String[]{"number_of_ordered"}, "outlet_code=?", new String[]{"OC502"}, null)) {
            assertTrue(c.moveToFirst());
            // The outlet's number_of_ordered becomes "2" once a no-order reason is given.
            assertEquals("2", c.getString(0));
        }

        outletListActivity routes = Robolectric.buildActivity(outletListActivity.class).setup().get();
        RecyclerView list = routes.findViewById(R.id.recylcerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The verify route list counts the marked outlet: 1 of the route's 4.
        assertEquals("1/4", ((TextView) list.getChildAt(0).findViewById(R.id.RouteNo)).getText().toString());
        list.getChildAt(0).findViewById(R.id.clickBD).performClick();
        // That row's click start is recorded on the application's shadow.
        assertEquals(OutletVerifyActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spotSalesSavesAStockCheckedLineThatItsUpdateScreenRewrites() {
        TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // The extras are the ones the spot-sales list would pass for sku 2, priced at 60.
        SpotSales pop = Robolectric.buildActivity(SpotSales.class, new Intent(app(), SpotSales.class)
                .putExtra("unique", "2").putExtra("skuName", "Fizz Cola 1L").putExtra("pirceSku", "60").putExtra("sku", "2"))
                .setup().get();
        // The stock button shows the van's stock of this SKU in cases.
        assertEquals("Case: 5", ((TextView) pop.findViewById(R.id.stockBtn)).getText().toString());
        EditText cases = pop.findViewById(R.id.caseEt);
        cases.setText("6");                                   // the van holds 5 cases
        pop.findViewById(R.id.saveBtn).performClick();
        // The over-stock save is refused and nothing is stored.
        assertTrue(PrefUtil.getAllValues(pop).isEmpty());
        cases.setText("2");
        ((EditText) pop.findViewById(R.id.pcsEt)).setText("3");
        pop.findViewById(R.id.saveBtn).performClick();
        assertTrue(pop.isFinishing());
        // 1620.0 is (2 × 12 + 3) × 60; the 24 after it is the two cases in pieces, followed by the
        // 3 pieces, the price 60 and sku id 2.
        assertEquals("Fizz Cola 1L-2-3-1620.0-24-3-60-2-0-0-0-No", line());

        // The update screen gets its extras from the line just saved, as edit() builds them.
        SpotSalesUpdateOrder spotEdit = edit(SpotSalesUpdateOrder.class);
        ((EditText) spotEdit.findViewById(R.id.pcsEt)).setText("5");
        spotEdit.findViewById(R.id.saveBtn).performClick();
        assertTrue(line().startsWith("Fizz Cola 1L-2-5-"));
        // With a limit of 5, split leaves everything from the fifth field on in index 4, which now
        // holds 24 case pieces, 5 pieces, price 60 and sku 2.
        assertEquals("24-5-60-2", line().split("-", 5)[4]);
    }

    @Test
    public void spotSalesAmountsWithDecimalsAreSavedOnAPhoneWithADecimalComma() {
        // Sku 2's price on the stub server is set to 10.5 before sign-in, so the synced price has
        // decimals.
        for (Map<String, String> sku : StubServer.store().rows("tbl_sku")) {
            if (sku.get("sku_id").equals("2")) sku.put("sku_default_price", "10.5");
        }
        TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma; the stored amounts must still read with
        // a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            SpotSales pop = Robolectric.buildActivity(SpotSales.class, new Intent(app(), SpotSales.class)
                    .putExtra("unique", "2").putExtra("skuName", "Fizz Cola 1L").putExtra("pirceSku", "10.5").putExtra("sku", "2"))
                    .setup().get();
            ((EditText) pop.findViewById(R.id.pcsEt)).setText("3");
            pop.findViewById(R.id.saveBtn).performClick();
            // 3 pieces × 10.5 = 31.5, the fourth field of the saved line.
            assertEquals("31.5", line().split("-")[3]);

            UpdateOrder edit = edit(UpdateOrder.class);
            ((EditText) edit.findViewById(R.id.pcsEt)).setText("5");
            edit.findViewById(R.id.saveBtn).performClick();
            // After the update, 5 × 10.5 = 52.5.
            assertEquals("52.5", line().split("-")[3]);
        } finally {
            // The previous default locale is restored even when an assertion fails, so later tests
            // are not affected.
            Locale.setDefault(before);
        }
    }

    @Test
    public void primaryLineIsUpdatedWithinTheDepotStockOrDeleted() {
        // Tile 1 of the distributor's grid opens the depot stock list.
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 1, 1);
        DepotStockActivity depots = TestSupport.next(main, DepotStockActivity.class);
        shadowOf((ListView) depots.findViewById(R.id.lv_depot_list)).performItemClick(0);   // North Depot: 2880 pcs of sku 1
        PrimarySalesShared lines = new PrimarySalesShared(app());
        // Seeds the stored primary-sales line for sku 1, keyed by its sku id.
        lines.setValuewithKey("1", "Fizz Cola 250ml-3-1440-20-2-250-24");
        Intent intent = new Intent(app(), UpdateNDdeleteActivity.class).putExtra("sku_id", "1")
                .putExtra("sku_name", "Fizz Cola 250ml").putExtra("sku_price", "1440").putExtra("sku_case", "3")
                .putExtra("sku_unit_price", "20").putExtra("check_palate_case", "2");
        UpdateNDdeleteActivity update = Robolectric.buildActivity(UpdateNDdeleteActivity.class, intent).setup().get();
        EditText cases = update.findViewById(R.id.caseP);
        cases.setText("121");                                  // 2880 / 24 = 120 cases
        update.findViewById(R.id.UpdateBtn).performClick();
        // 121 cases exceed the depot's 120, so the update is refused and the screen stays open.
        assertFalse(update.isFinishing());
        cases.setText("5");
        update.findViewById(R.id.UpdateBtn).performClick();
        assertTrue(update.isFinishing());
        // 5 cases × 24 pieces × 20 = 2400; the rewritten line keeps five fields.
        assertEquals("Fizz Cola 250ml-5-2400-20-2", lines.getValuewithKey("1"));

        // A fresh screen with the same intent deletes the line, leaving no stored values.
        UpdateNDdeleteActivity delete = Robolectric.buildActivity(UpdateNDdeleteActivity.class, intent).setup().get();
        delete.findViewById(R.id.DeleteBtn).performClick();
        assertTrue(lines.getAllValues(app()).isEmpty());
    }

    /** Opens an update screen with the extras UP_DEL forwards from the stored line. */
    private static <T extends Activity> T edit(Class<T> type) {
        // The line is split on every "-", so these indices assume the stored SKU name contains
        // none.
        String[] p = line().split("-");
        // _id 0 is the position of the line being edited, the only stored one.
        Intent intent = new Intent(app(), type).putExtra("_id", 0).putExtra("skuName", p[0]).putExtra("skuCSE", p[1])
                .putExtra("skuPCS", p[2]).putExtra("skuPrice", p[3]).putExtra("caseNo", p[4]).putExtra("pcsNo", p[5])
                .putExtra("unit", p[6]).putExtra("skuID", p[7]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String line() {
        // Reads the first stored value; if nothing is stored, get(0) throws
        // IndexOutOfBoundsException.
        return PrefUtil.getAllValues(app()).get(0).getValue();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
