/*
 * Robolectric tests that open screens directly, or through the intents their caller screens
 * create, and check which screen starts next and what it shows or saves. JUnit runs every test
 * inside the TestSupport server rule, and several tests first sign in the SR, whose route data the
 * route screens read. The two helpers feed a captured intent into Robolectric.buildActivity, so
 * the next screen receives the same extras its caller put in. They also measure and lay out a list
 * first, so that its rows exist before they are read or tapped.
 */
package com.app.babl.coke.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Activity.AreaWiseActivity;
import com.app.babl.coke.Activity.AuditActivity;
import com.app.babl.coke.Activity.InstallationActivity;
import com.app.babl.coke.Activity.InstallationAuditActivity;
import com.app.babl.coke.Activity.MarchWiseActivity;
import com.app.babl.coke.Activity.RequsitionInstallationActivity;
import com.app.babl.coke.Activity.RequsitionSingleInstallationActivity;
import com.app.babl.coke.Activity.SingleInstallationActivity;
import com.app.babl.coke.Compititor.COM_outletListActivity;
import com.app.babl.coke.Compititor.CompititorActivity;
import com.app.babl.coke.Compititor.TeritioryActivity;
import com.app.babl.coke.Compititor.listActivity;
import com.app.babl.coke.MarketInsight.Fragments.StockPOP;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.outletVerify.outletListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Issue 13: the screens no menu starts, opened by the intents their callers make. */
@RunWith(RobolectricTestRunner.class)
public class DeadScreensTest {
    /**
     * JUnit calls this ExternalResource's before and after steps around each test method, so every
     * test starts with the state TestSupport.server() prepares.
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void merchandisingOpensTheChosenView() {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // attached before the tap below.
        MarchWiseActivity march = Robolectric.buildActivity(MarchWiseActivity.class).setup().get();
        march.findViewById(R.id.outlet2).performClick();
        // getNextStartedActivity takes the next intent this activity passed to startActivity; if
        // the tap started nothing, it returns null and the chained call throws instead of the
        // assertion failing.
        assertEquals(AreaWiseActivity.class.getName(), shadowOf(march).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installationListsOpenThePickedShop() {
        // Each pair is a list screen and the detail screen its second row must open; the expected
        // text is the "shop" extra that row's intent carries.
        assertEquals("Bravo Shop", picked(InstallationActivity.class, SingleInstallationActivity.class));
        assertEquals("Bravo Shop", picked(RequsitionInstallationActivity.class, RequsitionSingleInstallationActivity.class));
        assertEquals("Bravo Company", picked(InstallationAuditActivity.class, AuditActivity.class));
    }

    @Test
    public void competitorEntryFromTodaysRoute() {
        TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        COM_outletListActivity routes = Robolectric.buildActivity(COM_outletListActivity.class).setup().get();
        RecyclerView list = routes.findViewById(R.id.recylcerView);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first route row reads ordered over total outlets: none of its four outlets has
        // ordered yet.
        assertEquals("0/4", ((TextView) list.getChildAt(0).findViewById(R.id.RouteNo)).getText().toString());
        list.getChildAt(0).findViewById(R.id.clickBD).performClick();
        // The row's click starts the outlet list through a context whose starts are recorded on
        // the application, so the intent is taken from the application's shadow rather than the
        // route screen's.
        listActivity outlets = Robolectric.buildActivity(listActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView lv = outlets.findViewById(R.id.listview);
        // The four outlets here match the 4 in the route's "0/4".
        assertEquals(4, lv.getCount());
        // Taps the third outlet, at index 2, which must open the competitor entry screen.
        shadowOf(lv).performItemClick(2);
        CompititorActivity entry = TestSupport.next(outlets, CompititorActivity.class);
        TableLayout table = entry.findViewById(R.id.tblSalesOrderHistory);
        // The add button must append exactly one row to the history table, whatever rows it
        // already had.
        int before = table.getChildCount();
        entry.findViewById(R.id.COM_add_id).performClick();
        assertEquals(before + 1, table.getChildCount());
        entry.findViewById(R.id.COM_ter_id).performClick();
        TestSupport.next(entry, TeritioryActivity.class);
    }

    @Test
    public void routeRatiosLeaveOutEarlierDaysOrders() {
        TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // A route row for an earlier day with one order: if either route screen counted it, the
        // first ratio would no longer read "0/4".
        ContentValues earlier = new ContentValues();
        earlier.put("column_id", "499");
        earlier.put("todaysDate", "2000-01-01");
        earlier.put("route", "Bazar Road");
        earlier.put("outlet_code", "OC499");
        earlier.put("number_of_ordered", "1");
        RuntimeEnvironment.getApplication().getContentResolver().insert(DataContract.tbldTodaysRoute.CONTENT_URI, earlier);
        // Both route screens use the same recylcerView and RouteNo ids, so one helper reads
        // either.
        assertEquals("0/4", ratio(COM_outletListActivity.class));
        assertEquals("0/4", ratio(outletListActivity.class));
    }

    /** The "ordered/total" text of a route list screen's first row. */
    private static String ratio(Class<? extends Activity> screen) {
        // The screen is built without an intent, so it must find its data on its own; only the
        // first row is read.
        RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recylcerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.RouteNo)).getText().toString();
    }

    @Test
    public void stockPopSavesTheTypedLine() {
        // The four fields get 3, 0, 5 and 2, and the spinner gets index 1.
        StockPOP pop = Robolectric.buildActivity(StockPOP.class).setup().get();
        ((EditText) pop.findViewById(R.id.outlet1)).setText("3");
        ((EditText) pop.findViewById(R.id.outlet2)).setText("0");
        ((EditText) pop.findViewById(R.id.outlet3)).setText("5");
        ((EditText) pop.findViewById(R.id.outlet4)).setText("2");
        ((Spinner) pop.findViewById(R.id.findsings)).setSelection(1);
        // A Spinner reports its selection through a posted callback, so the main looper is idled
        // to run it before save reads the choice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pop.findViewById(R.id.saveBtn).performClick();
        // Exactly one preference entry must be stored; its value joins fields with "-", and the
        // typed 3, 0, 5 and 2 appear in order after the name.
        List<PrefData> saved = PrefUtil.getAllValues(pop);
        assertEquals(1, saved.size());
        assertEquals("Fanta-3-0-5-2-1-1-1", saved.get(0).getValue());
    }

    /** Taps the second row of a list screen and opens the screen it starts; gives the shop it hands on. */
    private static String picked(Class<? extends Activity> list, Class<? extends Activity> detail) {
        Activity screen = Robolectric.buildActivity(list).setup().get();
        // performItemClick(1) taps the second row.
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails here if the row opened any screen other than the expected detail screen.
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        // Starting the detail screen with the very same intent checks that it opens with the
        // extras the list gave; the built controller itself is not needed.
        Robolectric.buildActivity(detail, intent).setup();
        return intent.getStringExtra("shop");
    }
}
