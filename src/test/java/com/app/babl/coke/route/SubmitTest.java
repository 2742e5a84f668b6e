/*
 * Tests of submitting a visit from its summary tab. The accepted case adds a line, saves it,
 * checks the local order tables and the route counters, then runs an "up" sync and checks what the
 * stub server stored. The refused cases check the toast, confirm no order header was written, and
 * in the cooler case confirm the visit screen stays open. count() queries the app's content
 * provider directly, so the checks do not depend on any screen.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J24: submitting the visit's order, and the submits the summary refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubmitTest {
    /**
     * The served route data makes Nadia Traders outlet "502", and makes Rahman Store the outlet
     * that needs a cooler photo.
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void submitSavesTheOrderAndTheUpSyncSendsIt() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "1", "3");
        SummeryFragment summary = RouteSteps.tab(visit.get(), 5, SummeryFragment.class);
        // A line of 1 case and 3 pcs is shown as "1 Case": the loose pieces do not add to the case
        // count.
        assertEquals("1 Case", RouteSteps.text(visit.get(), R.id.CaseID));
        summary.getView().findViewById(R.id.save).performClick();

        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The header is matched on outlet id and total together, so a wrong total gives 0 rows,
        // not 1.
        assertEquals(1, count(DataContract.tbld_sales_order.CONTENT_URI.toString(), "outlet_id='502' AND total_order='540.0'"));
        assertEquals(2, count(DataContract.SalesOrderLineEntry.CONTENT_URI.toString(), null));   // the line and its free piece
        // Save finishes the visit and starts the route list again, and open() fails if any other
        // screen was started.
        TodaysRouteList list = RouteSteps.open(TodaysRouteList.class).get();
        assertEquals("1", RouteSteps.text(list, R.id.txtVisitedRetail));
        assertEquals("2", RouteSteps.text(list, R.id.txtPending));

        // The up sync should send exactly the local rows: 1 header and 2 lines, the free piece
        // included.
        TestSupport.sync("up");
        assertEquals(1, StubServer.store().rows("TBLT_SALES_ORDER").size());
        assertEquals(2, StubServer.store().rows("TBLT_SALES_ORDER_LINE").size());
    }

    @Test
    public void submitIsRefusedWithoutAnOrder() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // No line is added, so the summary has nothing to submit.
        RouteSteps.tab(visit.get(), 5, SummeryFragment.class).getView().findViewById(R.id.save).performClick();
        assertEquals("Take A Order First", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(DataContract.tbld_sales_order.CONTENT_URI.toString(), null));
    }

    @Test
    public void submitIsRefusedAtACoolerOutletWithoutTheCoolerPhoto() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Rahman Store");
        // 0 cases and 6 pcs give a valid line, so only the missing cooler photo can cause the
        // refusal.
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "0", "6");
        RouteSteps.tab(visit.get(), 5, SummeryFragment.class).getView().findViewById(R.id.save).performClick();
        assertEquals("Please Pick a visi-cooler photo first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(DataContract.tbld_sales_order.CONTENT_URI.toString(), null));
        // The visit stays open, so the photo can still be taken and the order saved.
        assertFalse(visit.get().isFinishing());
    }

    /**
     * A null where counts every row of the table, and try-with-resources closes the cursor after
     * counting.
     */
    static int count(String uri, String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(android.net.Uri.parse(uri), null, where, null, null)) {
            return c.getCount();
        }
    }
}
