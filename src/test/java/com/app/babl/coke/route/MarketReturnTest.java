/*
 * Walks one market return through its life on tab 2 of a visit. The brand list, the SKU list and
 * the single-SKU entry screen record it; the row's popup then updates it twice and finally deletes
 * it. After each save the test reads the first value of MarketMissingShared, a dash-separated
 * record laid out as the test's own comment gives. Each assertion therefore checks cases, pieces,
 * reason, total pieces and batch at once.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMIssing_Brands_Activity;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissing_Listporducts;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketReturn_singleSku_Activity;
import com.app.babl.coke.TodaysRoute.Market_missing.MissingMarketPOPUP;
import com.app.babl.coke.TodaysRoute.Market_missing.UpdateActivityMMS;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.MarketReturnFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J20 and J21: a market return recorded, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MarketReturnTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void aReturnIsRecordedEditedAndDeleted() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        MarketReturnFragment returns = RouteSteps.tab(visit.get(), 2, MarketReturnFragment.class);
        // The floating button on the return tab starts the brand pick.
        returns.getView().findViewById(R.id.fabBtn).performClick();
        MarketMIssing_Brands_Activity brands = RouteSteps.open(MarketMIssing_Brands_Activity.class).get();
        RouteSteps.row(brands.findViewById(R.id.recylcerView), "Fizz Cola").findViewById(R.id.line).performClick();
        MarketMissing_Listporducts skus = RouteSteps.open(MarketMissing_Listporducts.class).get();
        RouteSteps.row(skus.findViewById(R.id.recylcerView), "Fizz Cola 250ml").findViewById(R.id.line).performClick();
        MarketReturn_singleSku_Activity entry = RouteSteps.open(MarketReturn_singleSku_Activity.class).get();
        RouteSteps.choose(entry.findViewById(R.id.reasonSp), 0);   // Expired
        ((EditText) entry.findViewById(R.id.caseEt)).setText("1");
        ((EditText) entry.findViewById(R.id.batchID)).setText("B12");
        entry.findViewById(R.id.saveBtn).performClick();

        // The record is read through a MarketMissingShared built on the application context and
        // reused for every check below.
        MarketMissingShared shared = new MarketMissingShared(RuntimeEnvironment.getApplication());
        // name-case-pcs-reason-image-pieces-sku-batch-date
        assertEquals("Fizz Cola 250ml-1-0-1-none-24-1-B12-0", shared.getAllValues(RuntimeEnvironment.getApplication()).get(0).getValue());

        // Pausing and resuming reloads the return list, so the saved return has a row before its
        // edit icon is tapped.
        visit.pause().resume();
        RouteSteps.row(returns.getView().findViewById(R.id.recycler_view_pref_values), "Fizz Cola 250ml")
                .findViewById(R.id.up).performClick();
        RouteSteps.open(MissingMarketPOPUP.class).get().findViewById(R.id.updateBtn).performClick();
        UpdateActivityMMS update = RouteSteps.open(UpdateActivityMMS.class).get();
        ((EditText) update.findViewById(R.id.pcsEt)).setText("6");
        update.findViewById(R.id.saveBtn).performClick();
        // 1 case plus 6 pieces: 24 + 6 = 30 pieces in total, with batch and reason unchanged.
        assertEquals("Fizz Cola 250ml-1-6-1-none-30-1-B12-0", shared.getAllValues(RuntimeEnvironment.getApplication()).get(0).getValue());

        visit.pause().resume();
        RouteSteps.row(returns.getView().findViewById(R.id.recycler_view_pref_values), "Fizz Cola 250ml")
                .findViewById(R.id.up).performClick();
        RouteSteps.open(MissingMarketPOPUP.class).get().findViewById(R.id.updateBtn).performClick();
        update = RouteSteps.open(UpdateActivityMMS.class).get();
        ((EditText) update.findViewById(R.id.caseEt)).setText("");   // cases cleared
        update.findViewById(R.id.saveBtn).performClick();
        // An emptied cases field is stored as 0 cases, so the total drops to the 6 pieces.
        assertEquals("Fizz Cola 250ml-0-6-1-none-6-1-B12-0", shared.getAllValues(RuntimeEnvironment.getApplication()).get(0).getValue());

        visit.pause().resume();
        RouteSteps.row(returns.getView().findViewById(R.id.recycler_view_pref_values), "Fizz Cola 250ml")
                .findViewById(R.id.up).performClick();
        RouteSteps.open(MissingMarketPOPUP.class).get().findViewById(R.id.deleteBtn).performClick();
        // Delete removes the record outright rather than zeroing its quantities.
        assertTrue(shared.getAllValues(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
