/*
 * Drives one outlet visit through the cooler tab, saves the order on the summary tab and checks
 * what the up-sync puts on the server. A line is added first, because the save runs from the
 * order. Cooler status, purity and a photo are set on tab 3. The save toast must read "Success".
 * After sync("up"), the server's TBLT_VISICULAR_IMAGE table must hold exactly one audit row for
 * outlet 501, carrying both choices and an image name.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;


import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.VesicularFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** J22: the cooler audit with its photo lets a cooler outlet's order through. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoolerTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void theCoolerPhotoLetsTheOrderThroughWithTheAudit() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Rahman Store");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "0", "6");
        VesicularFragment cooler = RouteSteps.tab(visit.get(), 3, VesicularFragment.class);
        // Spinner position 1 must end up stored as "1" in the cooler column checked after the
        // sync.
        RouteSteps.choose(cooler.getView().findViewById(R.id.coolarStatusSp), 1);   // Good
        RouteSteps.choose(cooler.getView().findViewById(R.id.puritySp), 1);         // Yes
        RouteSteps.photo(visit.get(), cooler.getView().findViewById(R.id.cmeraBtn));

        // Tab index 5 is the summary. The save has to succeed before the sync, or no audit row
        // reaches the server.
        RouteSteps.tab(visit.get(), 5, SummeryFragment.class).getView().findViewById(R.id.save).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        // The audit rows only reach the server store through the up-sync, so the checks below read
        // StubServer's table rather than the local database.
        TestSupport.sync("up");
        List<Map<String, String>> audits = StubServer.store().rows("TBLT_VISICULAR_IMAGE");
        assertEquals(1, audits.size());
        assertEquals("501", audits.get(0).get("outlet_id"));
        assertEquals("1", audits.get(0).get("cooler"));
        assertEquals("1", audits.get(0).get("purity"));
        // The image name is generated, so only its "img_" prefix can be checked, not the whole
        // value.
        assertEquals(true, audits.get(0).get("image").startsWith("img_"));
    }
}
