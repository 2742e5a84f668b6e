/*
 * Drives the order-line editor of the delivery flow. open takes an outlet's row in the order list
 * to its SingleDeliveryActivity, edit opens a line's DeliveryEditActivity, and ordered reads back
 * a line's quantity_ordered in pieces for order 9001. Each test signs in, loads today's orders and
 * first adjusts van stock or case sizes in the database. It then checks the field values, errors
 * and stored quantities the editor produces.
 */
package com.app.babl.coke.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.Delivery.DeliveryEditActivity;
import com.app.babl.coke.Delivery.SingleDeliveryActivity;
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
import org.robolectric.android.controller.ActivityController;

/** J28: one order's lines, and a line's delivered quantity changed within the order and the van stock. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryEditTest {
    @Rule public ExternalResource server = TestSupport.server();

    /**
     * Clicking the row's lines view starts the order screen, which is then built with setup so its
     * list is created and shown.
     */
    private static ActivityController<SingleDeliveryActivity> open(DeliveryActivity delivery, String outlet) {
        RecyclerView list = delivery.findViewById(R.id.recylcerView);
        DeliverySteps.row(list, outlet).findViewById(R.id.lines).performClick();
        return Robolectric.buildActivity(SingleDeliveryActivity.class, shadowOf(delivery).getNextStartedActivity()).setup();
    }

    private static DeliveryEditActivity edit(SingleDeliveryActivity order, String sku) {
        // Clicking the SKU row's outletcode view opens the editor for that line.
        DeliverySteps.row(order.findViewById(R.id.recylcerView), sku).findViewById(R.id.outletcode).performClick();
        return TestSupport.next(order, DeliveryEditActivity.class);
    }

    private static String ordered(String sku) {
        // quantity_ordered is kept in pieces, so 1 case 6 pcs with a 24-piece case reads 30.
        return DeliverySteps.value(DataContract.tbldsalesdeliveryLine.CONTENT_URI, "quantity_ordered", "so_id='9001' AND sku_id=" + sku);
    }

    @Test
    public void loweredLineIsWhatGetsDelivered() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Lemon Fizz: 1 case 6 pcs ordered, 3 cases in the van.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=3", "ctn", "3", "pcs", "0");
        ActivityController<SingleDeliveryActivity> screen = open(delivery, "Rahman Store");
        SingleDeliveryActivity order = screen.get();
        assertEquals("9001", ((TextView) order.findViewById(R.id.D_orderno)).getText().toString());
        assertEquals("A. Rahman", ((TextView) order.findViewById(R.id.D_ownerName)).getText().toString());

        DeliveryEditActivity line = edit(order, "Lemon Fizz 500ml");
        assertEquals("1", ((EditText) line.findViewById(R.id.inputCase)).getText().toString());
        assertEquals("6", ((EditText) line.findViewById(R.id.inputPcs)).getText().toString());
        EditText cases = line.findViewById(R.id.inputCase);
        assertNull(cases.getError());
        assertNull(((EditText) line.findViewById(R.id.inputPcs)).getError());   // 6 pcs of the 72 in the van
        // Dropping the case leaves 6 pieces, and the total updates from the text change alone,
        // before any click; the expected 210.00 works out to 35 per piece.
        cases.setText("0");
        assertEquals("210.00", ((TextView) line.findViewById(R.id.totalPriceTv)).getText().toString());
        line.findViewById(R.id.updateBtn).performClick();

        // 30 pieces ordered minus the 24 of the removed case leaves 6.
        assertEquals("6", ordered("3"));
        // Pausing and resuming the order screen makes it show its lines again, now with the new
        // amount of 210.
        screen.pause().resume();
        assertEquals("210", ((TextView) DeliverySteps.row(order.findViewById(R.id.recylcerView), "Lemon Fizz 500ml")
                .findViewById(R.id.amount)).getText().toString());

        ((CheckBox) DeliverySteps.row(delivery.findViewById(R.id.recylcerView), "Rahman Store").findViewById(R.id.rowCheckBox)).setChecked(true);
        delivery.findViewById(R.id.deliverID).performClick();
        // The order's 2010 total drops by the 24 removed pieces at 35 each (840), giving 1170.
        assertEquals("1170", DeliverySteps.value(DataContract.tbldsalesdelivery.CONTENT_URI, "total_delivered", "id=9001"));
    }

    @Test
    public void deliveredQuantityStaysWithinStockAndOrder() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Fizz Cola: 2 cases ordered, 1 case in the van.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=1", "ctn", "1", "pcs", "0");
        SingleDeliveryActivity order = open(delivery, "Rahman Store").get();

        DeliveryEditActivity line = edit(order, "Fizz Cola 250ml");
        EditText cases = line.findViewById(R.id.inputCase);
        // Two cases are ordered but only one is in the van, so the editor flags the case field as
        // soon as it opens.
        assertEquals("Out of Stock", cases.getError().toString());
        assertNull(((EditText) line.findViewById(R.id.inputPcs)).getError());   // no pieces ordered
        // Update is pressed with the over-stock 2 cases, once as loaded and once retyped; either
        // way the line stays at 48 pieces, 2 cases of 24.
        line.findViewById(R.id.updateBtn).performClick();
        cases.setText("2");
        line.findViewById(R.id.updateBtn).performClick();
        assertEquals("48", ordered("1"));
        cases.setText("1");
        // One case fits the van stock, so the line is saved as 24 pieces.
        line.findViewById(R.id.updateBtn).performClick();
        assertEquals("24", ordered("1"));

        line = edit(order, "Lemon Fizz 500ml");
        cases = line.findViewById(R.id.inputCase);
        cases.setText("2");
        // Lemon Fizz's order is 30 pieces, and 2 cases would be 48, which is above it.
        assertEquals("Can not delivered more than ordered quantity!", cases.getError().toString());
        line.findViewById(R.id.updateBtn).performClick();
        // The refused edit leaves the line at its ordered 30 pieces.
        assertEquals("30", ordered("3"));
    }

    @Test
    public void aLineWithoutACaseSizeOrStockCountStillOpens() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Lemon Fizz's case row comes with qty 0 and its van stock without pieces.
        new DBHandler(delivery).getWritableDatabase().execSQL("UPDATE tbl_sku_mou SET qty=0 WHERE sku_id=3");
        // A null value puts SQL NULL into the pcs column of the van stock row.
        DeliverySteps.update(DataContract.TblCurrentStock.CONTENT_URI, "sku_id=3", "pcs", null);
        SingleDeliveryActivity order = open(delivery, "Rahman Store").get();

        View row = DeliverySteps.row(order.findViewById(R.id.recylcerView), "Lemon Fizz 500ml");
        // With a case size of 0 no case can be formed, so all 30 ordered pieces appear as pieces.
        assertEquals("0", ((TextView) row.findViewById(R.id.delctnID)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.delpcsID)).getText().toString());
        DeliveryEditActivity line = edit(order, "Lemon Fizz 500ml");
        // The missing piece count is shown as 0, and the editor still opens.
        assertEquals("Pcs: 0", ((TextView) line.findViewById(R.id.pcsStockTv)).getText().toString());
    }
}
