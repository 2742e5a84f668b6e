/*
 * Covers GOD tile 5, the list of primary orders with their status, and the change of a pending
 * order. The first test checks the rows and how reused row views follow the row they are bound to.
 * It then edits the pending order's one line and syncs the new total up. The second test swaps the
 * stub server for one that fails, then for none, and checks that each load shows one toast and
 * dismisses its progress dialog.
 */
package com.app.babl.coke.primary;

import static com.app.babl.coke.primary.PrimarySupport.click;
import static com.app.babl.coke.primary.PrimarySupport.clickRow;
import static com.app.babl.coke.primary.PrimarySupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Activity.ChangeRequestActivity.OrderChangePrimaryActivity;
import com.app.babl.coke.Activity.ChangeRequestActivity.OrderChangeRequestActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Primary_Sales.SingleSkuActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Map;

import stubserver.StubServer;

/** J43: GOD tile 5 shows pending and approved primary orders; a pending one is changed. */
@RunWith(RobolectricTestRunner.class)
public class OrderRequestTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void pendingOrderIsChangedAndGoesUp() {
        OrderChangeRequestActivity requests = PrimarySupport.tile(5, OrderChangeRequestActivity.class).get();
        RecyclerView list = requests.findViewById(R.id.recylcerView);
        // The list fills from a request that completes later, so the test waits for the adapter
        // and both rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("7001 Approved", row(list, 0));
        assertEquals("7002 Pending", row(list, 1));
        // Row views reused for a row of the other status take that row's colour and edit button.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder approved = list.findViewHolderForAdapterPosition(0), pending = list.findViewHolderForAdapterPosition(1);
        // Binding each holder to the other row's position mimics RecyclerView reuse: the holder
        // first shown for the approved row now shows the pending order.
        adapter.bindViewHolder(approved, 1);
        adapter.bindViewHolder(pending, 0);
        // A view bound to a pending row gets a transparent background, so colour set for an
        // approved row does not carry over.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) approved.itemView.findViewById(R.id.lines).getBackground()).getColor());
        // Clearing earlier starts means the next check sees only what the edit tap started.
        shadowOf(requests).clearNextStartedActivities();
        pending.itemView.findViewById(R.id.iv_edit).performClick();
        // The edit button on a view rebound to the approved row starts no screen.
        assertNull(shadowOf(requests).getNextStartedActivity());
        // Rebinding every row puts the holders back on their own positions before the real edit
        // tap on the pending row.
        adapter.notifyDataSetChanged();
        clickRow(list, 1, R.id.iv_edit);

        ActivityController<OrderChangePrimaryActivity> change = next(requests, OrderChangePrimaryActivity.class);
        RecyclerView lines = change.get().findViewById(R.id.recycler_view_pref_values);
        // The order's lines load asynchronously; the pending order has one line.
        TestSupport.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        assertEquals("8400", ((TextView) change.get().findViewById(R.id.tvTotalBill)).getText().toString());
        clickRow(lines, 0, R.id.up);
        SingleSkuActivity sku = next(change.get(), SingleSkuActivity.class).get();
        TextView stock = sku.findViewById(R.id.tv_name);
        TestSupport.waitFor(() -> stock.getText().length() > 0);
        // The screen opens with the line's current case count of 10.
        assertEquals("10", ((TextView) sku.findViewById(R.id.caseP)).getText().toString());
        ((TextView) sku.findViewById(R.id.caseP)).setText("12");
        sku.findViewById(R.id.orderBtn).performClick();
        assertTrue(sku.isFinishing());

        change.pause().resume();
        // Raising 10 cases to 12 scales the total by 12/10, so 8400 becomes 10080.
        assertEquals("10080", ((TextView) change.get().findViewById(R.id.tvTotalBill)).getText().toString());
        change.get().findViewById(R.id.submit).performClick();
        assertTrue(change.get().isFinishing());

        TestSupport.sync("up");
        Map<String, String> order = null;
        // The changed order is found by po_id 7002, not by its row position.
        for (Map<String, String> o : StubServer.store().rows("TBLT_SALES_ORDER_PRIMARY")) if ("7002".equals(o.get("po_id"))) order = o;
        assertEquals("10080", order.get("total_order"));
        // The server still holds two orders, the same count the list showed.
        assertEquals(2, StubServer.store().rows("TBLT_SALES_ORDER_PRIMARY").size());
        assertEquals(1392.0, PrimarySupport.depotUnits("3"), 0);
    }

    @Test
    public void failedOrderListClosesTheDialogAndSaysSo() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        // The server answers with an error status, then cannot be reached.
        StubServer.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // Resetting toasts lets the counts below start from zero.
        ShadowToast.reset();
        click(main.findViewById(R.id.simpleGridView), 5);
        ActivityController<OrderChangeRequestActivity> requests = next(main, OrderChangeRequestActivity.class);
        // The error toast comes from the failed request, and the progress dialog must be dismissed
        // by then.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the failing server is stopped too, nothing is listening, so the reload on resume
        // cannot connect and must give a second toast.
        failing.stop(0);
        requests.pause().resume();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gives a row's text as its order id and status, joined by a space.
     */
    static String row(RecyclerView list, int position) {
        android.view.View v = PrimarySupport.row(list, position);
        return ((TextView) v.findViewById(R.id.order_id)).getText() + " " + ((TextView) v.findViewById(R.id.tv_status)).getText();
    }
}
