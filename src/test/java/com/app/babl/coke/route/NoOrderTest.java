package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.ExceptionFragment;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        assertEquals("Please Capture an image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(), null));

        RouteSteps.choose(noOrder.getView().findViewById(R.id.reasonSp), 1);   // Owner Absent
        ((EditText) noOrder.getView().findViewById(R.id.otherComment)).setText("back at five");
        noOrder.getView().findViewById(R.id.addBtn).performClick();

        assertEquals(1, SubmitTest.count(DataContract.tbld_exception.CONTENT_URI.toString(),
                "outlet_id='503' AND visit_exception_reason_id='2' AND remarks='back at five'"));
        TodaysRouteList list = RouteSteps.open(TodaysRouteList.class).get();
        assertEquals("1", RouteSteps.text(list, R.id.txtOrder));   // no-orders
        TestSupport.sync("up");
        assertEquals(1, StubServer.store().rows("TBLD_EXCEPTION").size());
    }
}
