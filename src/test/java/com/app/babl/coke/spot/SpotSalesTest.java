/*
 * Tests of the counter sale started from the second tile of the SR's home grid. Lines are added
 * through the brand strip, SKU list and quantity screen, and are kept in the default shared
 * preferences under keys "1", "2" and so on, in the order they were added. Each pause and resume
 * of SpotSalesActivity makes it show the lines saved since. Submitting needs at least one line and
 * a chosen route, and the next "up" sync sends the sale and marks the local header as synced. The
 * last test binds PrefAdapterForSpotSales directly to check that a reused row shows no leftover
 * text.
 */
package com.app.babl.coke.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapterForSpotSales;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SpotSales.SkuListSpotSalesActivity;
import com.app.babl.coke.SpotSales.SpotSalesActivity;
import com.app.babl.coke.SpotSales.UP_DEL;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.Order.SukPoPActivity;
import com.app.babl.coke.TodaysRoute.Order.UpdateOrder;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J25-J26: a counter sale from the SR's "Counter Sales" tile, sent by the next "up" sync; editing or deleting a line. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpotSalesTest {
    /**
     * The served van stock and delivery routes back the quantity check and the route spinner used
     * below.
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void aCounterSaleIsSavedAndSentByTheNextUpSync() {
        ActivityController<SpotSalesActivity> c = counterSales();
        SpotSalesActivity spot = c.get();
        spot.findViewById(R.id.fabBtn).performClick();
        // With no lines, submitting only shows a toast, and the screen stays open.
        assertEquals("Please add order item first!", ShadowToast.getTextOfLatestToast());
        assertFalse(spot.isFinishing());

        // 5 pcs of the 250ml SKU are expected to price to 100, which the sync checks below as
        // total_order.
        add(spot, "Fizz Cola", "Fizz Cola 250ml", "5");
        // Resuming reloads the saved lines before the route is picked and the sale submitted.
        c.pause().resume();
        ((Spinner) spot.findViewById(R.id.routeSpinner)).setSelection(1);      // Station Road Market
        spot.findViewById(R.id.fabBtn).performClick();
        // A submit that is accepted finishes the screen.
        assertTrue(spot.isFinishing());

        TestSupport.sync("up");
        List<Map<String, String>> sent = StubServer.store().rows("TBLT_SALES_ORDER");
        assertEquals(1, sent.size());
        // Position 1 of the route spinner is Station Road Market, which the server knows as route
        // 12.
        assertEquals("12", sent.get(0).get("route_id"));
        assertEquals("100", sent.get(0).get("total_order"));
        Map<String, String> line = StubServer.store().rows("TBLT_SALES_ORDER_LINE").get(0);
        assertEquals("1", line.get("sku_id"));
        assertEquals("5", line.get("quantity_ordered"));
        // The local header is found by the so_id the server received; is_synced 1 shows that the
        // sync marked the header it sent.
        try (Cursor synced = spot.getContentResolver().query(DataContract.tbld_sales_order.CONTENT_URI,
                new String[]{"is_synced"}, "so_id=?", new String[]{sent.get(0).get("so_id")}, null)) {
            assertTrue(synced.moveToFirst());
            assertEquals(1, synced.getInt(0));
        }
    }

    @Test
    public void aLineIsEditedWithinTheVanStockOrDeleted() {
        ActivityController<SpotSalesActivity> c = counterSales();
        add(c.get(), "Fizz Cola", "Fizz Cola 250ml", "5");
        add(c.get(), "Fizz Cola", "Fizz Cola 1L", "2");
        c.pause().resume();

        // Each row's "up" button opens UP_DEL, which offers update or delete for that line.
        row(c.get().findViewById(R.id.recycler_view_pref_values), "Fizz Cola 1L").findViewById(R.id.up).performClick();
        open(UP_DEL.class).findViewById(R.id.updateBtn).performClick();
        UpdateOrder edit = open(UpdateOrder.class);
        EditText pcs = edit.findViewById(R.id.pcsEt);
        pcs.setText("70");                                   // the van holds 5 cases of 12 + 6 pcs = 66
        // The error appears while the count is typed, before any save: 70 pcs is more than the 66
        // the van holds.
        assertEquals("Out of Stock!", pcs.getError().toString());
        edit.findViewById(R.id.saveBtn).performClick();
        // A save with more than the van holds is refused, and the edit screen stays open.
        assertFalse(edit.isFinishing());
        pcs.setText("10");
        edit.findViewById(R.id.saveBtn).performClick();
        assertTrue(edit.isFinishing());
        // Key "2" is the second line added; startsWith checks only the leading fields, so the
        // fields after them may differ.
        assertTrue(saved("2").startsWith("Fizz Cola 1L-0-10-600"));
        assertTrue(saved("1").startsWith("Fizz Cola 250ml-0-5-100"));    // the other line stays

        c.pause().resume();
        row(c.get().findViewById(R.id.recycler_view_pref_values), "Fizz Cola 250ml").findViewById(R.id.up).performClick();
        open(UP_DEL.class).findViewById(R.id.deleteBtn).performClick();
        // Delete removes the key itself, so saved() gives null and not an empty value.
        assertNull(saved("1"));
        c.pause().resume();
        // After the reload only the 1L line is left as a row.
        assertEquals(1, ((RecyclerView) c.get().findViewById(R.id.recycler_view_pref_values)).getAdapter().getItemCount());
    }

    @Test
    public void withNoRouteToPickTheSaleWaits() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // With every delivery-module row deleted, the route spinner has nothing to pick.
        main.getContentResolver().delete(DataContract.tblddeliveryModule.CONTENT_URI, null, null);
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 1, 1);
        // The intent is taken from the main screen's shadow, so it is the one the grid tap
        // started.
        SpotSalesActivity spot = Robolectric.buildActivity(SpotSalesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        add(spot, "Fizz Cola", "Fizz Cola 250ml", "5");

        spot.findViewById(R.id.fabBtn).performClick();
        assertEquals("Please select a route first!", ShadowToast.getTextOfLatestToast());
        assertFalse(spot.isFinishing());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnLine() {
        // The adapter gets three entries: a value too short to be a line, a full line, and an
        // entry that is not a line.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        PrefAdapterForSpotSales adapter = new PrefAdapterForSpotSales(RuntimeEnvironment.getApplication(),
                List.of(line("x", "short"), line("1", "Fizz Cola 250ml-0-5-100-0-5-20-1-0-0-0-No"), line("setup_complete", "true")));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // One holder is bound to each entry in turn, as a scrolled list reuses a row.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // After the full line is bound, its edit button is visible.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.up).getVisibility());
        adapter.bindViewHolder(holder, 2);
        // Binding the entry that is not a line must clear the text left by the full line before
        // it.
        assertFalse(shows(holder.itemView, "Fizz Cola 250ml"));
    }

    private static PrefData line(String key, String value) {
        // PrefData's key and value are public fields, set here without a store.
        PrefData line = new PrefData();
        line.key = key;
        line.value = value;
        return line;
    }

    /** The SR signs in and taps "Counter Sales". */
    private static ActivityController<SpotSalesActivity> counterSales() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 1, 1);
        return Robolectric.buildActivity(SpotSalesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** From the counter sale's brand strip: the brand, its SKU, the pieces typed and saved. */
    private static void add(Activity spot, String brand, String sku, String pcs) {
        row(spot.findViewById(R.id.recyclerView), brand).findViewById(R.id.line).performClick();
        row(open(SkuListSpotSalesActivity.class).findViewById(R.id.recylcerView), sku).findViewById(R.id.line).performClick();
        // Only pieces are typed, and the case field is left as the screen fills it.
        SukPoPActivity pop = open(SukPoPActivity.class);
        ((EditText) pop.findViewById(R.id.pcsEt)).setText(pcs);
        pop.findViewById(R.id.saveBtn).performClick();
    }

    private static String saved(String key) {
        // Returns null when the key was never saved or was deleted.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /**
     * Returns the built activity and not its controller, so callers cannot pause or resume these
     * screens.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row of a list that shows text, laid out on a phone-sized screen. */
    private static View row(View list, String text) {
        // A RecyclerView only creates its rows once it is measured and laid out; here that is a
        // 720×1280 screen, so only rows that fit on it can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        ViewGroup rv = (ViewGroup) list;
        // The first row showing the text is returned; with duplicate texts the later rows are
        // never reached.
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row showing " + text);
    }

    private static boolean shows(View v, String text) {
        // The search goes depth first through every nested group and matches only whole, exact
        // text.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
