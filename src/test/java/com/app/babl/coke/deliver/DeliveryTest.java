/*
 * Exercises DeliveryActivity's Deliver button against the van stock in TblCurrentStock. Each test
 * signs in through DeliverySteps, which also pairs a Bluetooth printer, and opens today's orders.
 * It then edits order lines or stock through the content provider, ticks outlet rows and presses
 * Deliver. Finally it reads so_status, total_delivered, stock, and the toast or dialog shown. In
 * these checks a delivered order gets so_status 5, while one short of stock keeps 2. Stock is
 * written back as cases and pieces, so several tests trace the piece arithmetic.
 */
package com.app.babl.coke.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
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

import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** J27: find today's orders of a sub-route and deliver the ticked ones against van stock; the stock check. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    @Rule public ExternalResource server = TestSupport.server();

    /**
     * Ticks one outlet's row and presses Deliver.
     */
    private static void deliver(DeliveryActivity delivery, String outlet) {
        RecyclerView list = delivery.findViewById(R.id.recylcerView);
        ((CheckBox) DeliverySteps.row(list, outlet).findViewById(R.id.rowCheckBox)).setChecked(true);
        delivery.findViewById(R.id.deliverID).performClick();
    }

    @Test
    public void tickedOrderIsDeliveredAndTheNextUpSyncSendsIt() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        RecyclerView list = delivery.findViewById(R.id.recylcerView);
        // Two orders are expected for the day's first route and sub-route.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2010", ((TextView) DeliverySteps.row(list, "Rahman Store").findViewById(R.id.amount)).getText().toString());

        ((CheckBox) DeliverySteps.row(list, "Rahman Store").findViewById(R.id.rowCheckBox)).setChecked(true);
        list.getAdapter().notifyDataSetChanged();                // the rows are bound again, as on a scroll
        // A tick lost on rebinding would leave nothing to deliver.
        assertTrue(((CheckBox) DeliverySteps.row(list, "Rahman Store").findViewById(R.id.rowCheckBox)).isChecked());
        delivery.findViewById(R.id.deliverID).performClick();

        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        // The delivered order drops out of the list, leaving one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("5", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "so_status", "id=9001"));
        assertEquals("2010", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "total_delivered", "id=9001"));
        // The Lemon Fizz line's 30 ordered pieces are copied into the completed-lines table under
        // ctn.
        assertEquals("30", DeliverySteps.value(DataContract.tbld_delivery_order_complete.CONTENT_URI, "ctn", "order_id='9001' AND sku_id=3"));

        // The up sync is expected to send the delivered order and both of its completed lines to
        // the server.
        TestSupport.sync("up");

        Map<String, String> sent = StubServer.store().rows("TBLT_DELIVERY_ORDER").stream()
                .filter(o -> "9001".equals(o.get("column_id"))).findFirst().get();
        assertEquals("5", sent.get("so_status"));
        assertEquals("2010", sent.get("total_delivered"));
        assertEquals(2, StubServer.store().rows("TBLD_DELIVERY_ORDER_COMPLETE").size());
        // After the send, the order's mobile1 column reads 1.
        assertEquals("1", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "mobile1", "id=9001"));
    }

    @Test
    public void aDeliveryLowersTheVanStockThatTheNextOrderIsCheckedAgainst() {
        MainActivity main = DeliverySteps.signIn();
        // Fizz Cola 1L, 12 a case: Rahman Store orders 17 pcs, Nadia Traders 34; 3 cases 1 pcs in the van.
        DeliverySteps.update(DataContract.tbldsalesdeliveryLine.CONTENT_URI, "so_id='9001' AND sku_id=3", "sku_id", "2", "quantity_ordered", "17");
        // Every line of order 9002 is set to 34 pieces.
        DeliverySteps.update(DataContract.tbldsalesdeliveryLine.CONTENT_URI, "so_id='9002'", "quantity_ordered", "34");
        DeliveryActivity delivery = DeliverySteps.todaysOrders(main);
        // Stock is changed after the list is shown, so the check on Deliver reads the database,
        // not what the screen loaded: 3 cases of 12 plus 1 piece is 37 pieces.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=2", "ctn", "3", "pcs", "1");
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=1", "pcs", null);   // no loose pieces given
        RecyclerView list = delivery.findViewById(R.id.recylcerView);
        ((CheckBox) DeliverySteps.row(list, "Rahman Store").findViewById(R.id.rowCheckBox)).setChecked(true);
        ((CheckBox) DeliverySteps.row(list, "Nadia Traders").findViewById(R.id.rowCheckBox)).setChecked(true);
        delivery.findViewById(R.id.deliverID).performClick();

        assertEquals("5", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "so_status", "id=9001"));
        // Rahman Store takes 17 of the 37 pieces, leaving 20, which is written back as 1 case 8
        // pieces.
        assertEquals("1 8", DeliverySteps.value(DataContract.TblCurrentStock.CONTENT_URI, "ctn || ' ' || pcs", "sku_id=2"));
        // The null pcs of Fizz Cola 250ml comes back as 0 after that SKU is delivered.
        assertEquals("8 0", DeliverySteps.value(DataContract.TblCurrentStock.CONTENT_URI, "ctn || ' ' || pcs", "sku_id=1"));
        // Nadia Traders' 34 pieces exceed the remaining 20, so that order is refused with the
        // toast and a dialog naming Fizz Cola 1L.
        assertEquals("Stock is not available ", ShadowToast.getTextOfLatestToast());
        TextView shortSkus = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sku_name);
        assertTrue(shortSkus.getText().toString().contains("Fizz Cola 1L"));
        // The refused order keeps status 2.
        assertEquals("2", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "so_status", "id=9002"));
    }

    @Test
    public void anSkuWithoutACaseSizeIsDeliveredFromItsLoosePieces() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Lemon Fizz's case row comes with qty 0; the van holds 40 loose pieces, Rahman Store orders 30.
        new DBHandler(delivery).getWritableDatabase().execSQL("UPDATE tbl_sku_mou SET qty=0 WHERE sku_id=3");
        // With no cases and 40 loose pieces, the 30 ordered pieces come from the pieces alone,
        // leaving 10.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=3", "ctn", "0", "pcs", "40");

        deliver(delivery, "Rahman Store");

        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("0 10", DeliverySteps.value(DataContract.TblCurrentStock.CONTENT_URI, "ctn || ' ' || pcs", "sku_id=3"));
    }

    @Test
    public void loosePiecesBeyondACaseCountAsStock() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Lemon Fizz, 24 a case: the van holds 33 loose pieces, Rahman Store orders 30.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=3", "ctn", "0", "pcs", "33");

        // 33 pieces exceed one 24-piece case, yet the test expects the stock to stay as pieces: 33
        // minus 30 leaves 0 cases 3 pieces.
        deliver(delivery, "Rahman Store");

        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("0 3", DeliverySteps.value(DataContract.TblCurrentStock.CONTENT_URI, "ctn || ' ' || pcs", "sku_id=3"));
    }

    @Test
    public void aBanglaPhoneDeliversToo() {
        // The default locale is saved and restored in finally, so later tests in the same JVM keep
        // it.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("bn-BD"));       // Bengali digits
        try {
            // Under this locale, formatted numbers may use Bengali digits; the delivery must still
            // save and store 2010 in the digits 0–9.
            deliver(DeliverySteps.todaysOrders(DeliverySteps.signIn()), "Rahman Store");

            assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
            assertEquals("2010", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "total_delivered", "id=9001"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theScreenWatchesThePrinterOnlyWhileItIsShown() {
        DeliverySteps.signIn();
        // Receivers already registered after sign-in form the baseline.
        long others = printerWatchers();
        // Built without an intent, then taken through a stop and restart to check that resuming
        // does not register the receiver twice.
        ActivityController<DeliveryActivity> screen = Robolectric.buildActivity(DeliveryActivity.class).setup();
        screen.pause().stop().restart().resume();
        // While shown, the screen holds exactly one extra receiver for ACTION_ACL_CONNECTED.
        assertEquals(others + 1, printerWatchers());
        screen.pause().stop().destroy();
        // After destroy the receiver is gone, so the count is back to the baseline.
        assertEquals(others, printerWatchers());
    }

    /**
     * Counts the registered receivers whose filter has the Bluetooth ACL-connected action.
     */
    private static long printerWatchers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(BluetoothDevice.ACTION_ACL_CONNECTED)).count();
    }

    @Test
    public void orderShortOfStockIsNotDelivered() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Lemon Fizz: 30 pcs ordered, 1 case of 24 + 5 pcs = 29 in the van.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=3", "ctn", "1", "pcs", "5");

        // 24 + 5 = 29 pieces are in the van, one short of the 30 ordered.
        deliver(delivery, "Rahman Store");

        assertEquals("Stock is not available ", ShadowToast.getTextOfLatestToast());
        TextView shortSkus = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sku_name);
        // The dialog lists only the short SKU; the Fizz Cola lines had enough stock.
        assertTrue(shortSkus.getText().toString().contains("Lemon Fizz 500ml"));
        assertTrue(!shortSkus.getText().toString().contains("Fizz Cola"));
        // Nothing is delivered, so the order keeps status 2.
        assertEquals("2", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "so_status", "id=9001"));
    }
}
