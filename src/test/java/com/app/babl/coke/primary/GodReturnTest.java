/*
 * Follows the GOD return flow from main-menu tile 4: the balance list, one SKU's return screen
 * with its stock check, the order total and submit, then an upward sync. The list size is checked
 * against the stub server's GOD balance rows. The final loop ties the local submit to the balance
 * held on the server.
 */
package com.app.babl.coke.primary;

import static com.app.babl.coke.primary.PrimarySupport.clickRow;
import static com.app.babl.coke.primary.PrimarySupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Primary_Sales.God_Activity.GodMainMenuActivity;
import com.app.babl.coke.Primary_Sales.God_Activity.GodSkuActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** J41: GOD tile 4 returns goods of the GOD balance to the depot as a GRB order. */
@RunWith(RobolectricTestRunner.class)
public class GodReturnTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void returnWithinGodBalanceGoesUpAsGrbOrder() {
        ActivityController<GodMainMenuActivity> menu = PrimarySupport.tile(4, GodMainMenuActivity.class);
        RecyclerView list = menu.get().findViewById(R.id.recylcerView);
        // The list shows one row for each balance row on the server.
        assertEquals(StubServer.store().rows("tbld_god_balance").size(), list.getAdapter().getItemCount());
        clickRow(list, 0, R.id.line);
        GodSkuActivity sku = next(menu.get(), GodSkuActivity.class).get();
        assertEquals("SKU: Fizz Cola 250ml", text(sku, R.id.tv_sku_name));
        assertEquals("18 / PCS", text(sku, R.id.tv_price));
        assertEquals("Balance : 480 PCS", text(sku, R.id.tv_balance));
        EditText qty = sku.findViewById(R.id.et_qty);
        // 481 is one more than the shown balance of 480, so the add is refused and the screen
        // stays open.
        qty.setText("481");
        sku.findViewById(R.id.btn_add).performClick();
        assertEquals("Stock is not available", ShadowToast.getTextOfLatestToast());
        qty.setText("48");
        sku.findViewById(R.id.btn_add).performClick();
        // 48 is within the balance, so the line is kept and the SKU screen finishes.
        assertTrue(sku.isFinishing());

        // Pausing and resuming the menu makes it reread the line the SKU screen added, which gives
        // the total.
        menu.pause().resume();
        assertEquals("Total : 48 PCS", text(menu.get(), R.id.tv_total_qty));
        menu.get().findViewById(R.id.btn_submit).performClick();
        assertTrue(menu.get().isFinishing());
        // Submit empties the shared-preference store of order lines.
        assertTrue(new PrimarySalesShared(sku).getAllValues(sku).isEmpty());

        TestSupport.sync("up");
        Map<String, String> order = StubServer.store().rows("tbld_grb_order").get(0);
        assertEquals("48", order.get("total_qty"));
        Map<String, String> line = StubServer.store().rows("tbld_grb_order_line").get(0);
        assertEquals("1 48", line.get("sku_id") + " " + line.get("order_qty"));
        // On the server, the balance for SKU 1 drops by the returned quantity: 480 minus 48 is
        // 432.
        for (Map<String, String> b : StubServer.store().rows("tbld_god_balance"))
            if ("1".equals(b.get("sku_id"))) assertEquals("432", b.get("units_available"));
    }

    /**
     * Reads a TextView's text as a String.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
