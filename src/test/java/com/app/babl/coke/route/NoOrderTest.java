/*
 * Exercises the no-order reason, both on tab 4 of a visit and in the NoOrderReasonActivity popup.
 * Each test picks a reason on the reasonSp spinner, taps addBtn, then checks the toast and how
 * many tbld_exception rows match a selection, counted through SubmitTest.count. Reason position 0
 * is refused without a photo taken for the same outlet. Position 1 with a comment is stored for
 * outlet 503 with reason id 2 and the comment as remarks; one test follows that row to the route
 * list counter and through the up-sync.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.NoOrderReasonActivity;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.ExceptionFragment;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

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

/** J23: a no-order reason, and "Shop Closed" refused without its photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoOrderTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void aReasonMarksTheOutletAndTheUpSyncSendsIt() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        ExceptionFragment noOrder = RouteSteps.tab(visit.get(), 4, ExceptionFragment.class);
        RouteSteps.choose(noOrder.getView().findViewById(R.id.reasonSp), 0);   // Shop Closed
        noOrder.getView().findViewById(R.id.addBtn).performClick();
        // Without a photo the add is refused with this toast.
        assertEquals("Please Capture an image", ShadowToast.getTextOfLatestToast());
        // A null selection counts every row, so nothing at all was written.
        assertEquals(0, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(), null));

        RouteSteps.choose(noOrder.getView().findViewById(R.id.reasonSp), 1);   // Owner Absent
        ((EditText) noOrder.getView().findViewById(R.id.otherComment)).setText("back at five");
        noOrder.getView().findViewById(R.id.addBtn).performClick();

        // Spinner position 1 is stored as reason id 2, and the typed comment becomes the remarks
        // column.
        assertEquals(1, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(),
                "outlet_id='503' AND visit_exception_reason_id='2' AND remarks='back at five'"));
        // The reopened route list counts outlets with a no-order reason, so it reads 1 after this
        // one row.
        TodaysRouteList list = RouteSteps.open(TodaysRouteList.class).get();
        assertEquals("1", RouteSteps.text(list, R.id.txtOrder));   // no-orders
        TestSupport.sync("up");
        // The up-sync carries the one local exception row to the server table.
        assertEquals(1, StubServer.store().rows("TBLD_EXCEPTION").size());
    }

    @Test
    public void aShopClosedPhotoCountsOnlyForItsOwnOutlet() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        ExceptionFragment noOrder = RouteSteps.tab(visit.get(), 4, ExceptionFragment.class);
        RouteSteps.choose(noOrder.getView().findViewById(R.id.reasonSp), 0);   // Shop Closed
        // The photo is taken on this outlet's image view before the add, so Shop Closed is
        // accepted here.
        RouteSteps.photo(visit.get(), noOrder.getView().findViewById(R.id.imageID));
        noOrder.getView().findViewById(R.id.addBtn).performClick();
        assertEquals(1, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(), "outlet_id='503'"));

        // A second visit, to outlet 502, starts from the reopened route list. The photo taken at
        // the first outlet must not satisfy the check there.
        visit = RouteSteps.visit(RouteSteps.open(TodaysRouteList.class).get(), "Nadia Traders");
        noOrder = RouteSteps.tab(visit.get(), 4, ExceptionFragment.class);
        RouteSteps.choose(noOrder.getView().findViewById(R.id.reasonSp), 0);   // Shop Closed, no photo here
        noOrder.getView().findViewById(R.id.addBtn).performClick();
        assertEquals("Please Capture an image", ShadowToast.getTextOfLatestToast());
        // Only outlet 502 is counted, since the first outlet's row is still present.
        assertEquals(0, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(), "outlet_id='502'"));
    }

    @Test
    public void submitIsRefusedWhenThereIsNoReasonToPick() {
        TodaysRouteList list = RouteSteps.routeList("Bazar Road");
        // Every reason row is deleted before the visit opens, so the tab's spinner has nothing to
        // pick.
        RuntimeEnvironment.getApplication().getContentResolver().delete(DataContract.tblddexecption.CONTENT_URI, null, null);
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(list, "Hotel Shapla");
        RouteSteps.tab(visit.get(), 4, ExceptionFragment.class).getView().findViewById(R.id.addBtn).performClick();
        // The add then refuses with this toast and writes nothing.
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(), null));
    }

    @Test
    public void theNoOrderPopupStoresTheReasonAndTheComment() {
        // The popup is started on its own after a visit to outlet 503. The row it stores must
        // carry that outlet's id.
        RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        NoOrderReasonActivity popup = Robolectric.buildActivity(NoOrderReasonActivity.class).setup().get();
        RouteSteps.choose(popup.findViewById(R.id.reasonSp), 1);   // Owner Absent
        ((EditText) popup.findViewById(R.id.otherComment)).setText("back at five");
        popup.findViewById(R.id.addBtn).performClick();
        // The popup stores the same reason id and remarks as the tab does.
        assertEquals(1, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(),
                "outlet_id='503' AND visit_exception_reason_id='2' AND remarks='back at five'"));
    }
}
