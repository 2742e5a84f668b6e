/*
 * Checks GOD tile 2, where the distributor confirms receipt of a pending purchase order. The one
 * listed order is tapped, its dialog shows the ordered line, and accepting it removes the order
 * from the list. After an upward sync, the server's purchase order row is marked received with
 * today's date.
 */
package com.app.babl.coke.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.babl.coke.Goods.GoodsActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** J42: GOD tile 2 confirms receipt of a purchase order; the receipt goes up with the next sync. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReceiveTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void receivedOrderLeavesTheListAndGoesUp() {
        GoodsActivity goods = PrimarySupport.tile(2, GoodsActivity.class).get();
        ListView list = goods.findViewById(R.id.lv_goods);
        // The stub server holds one unreceived order, so the list starts with one row.
        assertEquals(1, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("PO: 7001   Challan: CH-7001"));
        PrimarySupport.click(list, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fizz Cola 250ml : 480 PCS", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().trim());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the main looper before the list is checked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());

        TestSupport.sync("up");
        Map<String, String> order = StubServer.store().rows("TBLD_PURCHASE_ORDER").get(0);
        assertEquals("8001 1", order.get("column_id") + " " + order.get("is_received"));
        // Only the date prefix is compared, since the stored value may go on past the date.
        assertTrue(order.get("received_date").startsWith(java.time.LocalDate.now().toString()));
    }
}
