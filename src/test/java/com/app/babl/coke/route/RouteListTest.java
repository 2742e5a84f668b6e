/*
 * Robolectric tests of the SR's route day: sign in, open "Today's Route", pick a route, then check
 * its outlet list, its day counters, and its search and filters. Each test drives the screens
 * through RouteSteps, and the served data comes from the TestSupport server rule. Every
 * RouteSteps.open call must come straight after the click that started that screen, because it
 * takes the next started intent from the application. The order in the second test matters: visit,
 * save, filter, then pause and resume to force the recount.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;


import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;
import com.app.babl.coke.TodaysRoute.TodaysRoute;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J13-J15: pick today's route, its outlet list with the day figures, search and filters. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RouteListTest {
    /**
     * The assertions below expect the data this rule serves: three outlets on Bazar Road, route
     * code "11", and market "12" for the last route.
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void pickingARouteListsItsOutletsWithTheDayFigures() {
        TodaysRouteList list = RouteSteps.routeList("Bazar Road");

        // After the route is picked, "route_nm" in MyPref holds the route's code "11", not the
        // name shown on its row.
        assertEquals("11", list.getSharedPreferences("MyPref", 0).getString("route_nm", ""));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recylcerView)).getAdapter().getItemCount());
        // With nothing visited, pending is total minus visited (3 - 0 = 3), and the strike rate is
        // visited over total (0 of 3 = 0%).
        assertEquals("3", RouteSteps.text(list, R.id.txtTotalRetail));
        assertEquals("3", RouteSteps.text(list, R.id.txtPending));
        assertEquals("0", RouteSteps.text(list, R.id.txtVisitedRetail));
        assertEquals("0%", RouteSteps.text(list, R.id.StrikeRteID));
    }

    @Test
    public void returningAfterAnOrderRecountsTheWholeRouteUnderAFilter() {
        GridView grid = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD).findViewById(R.id.simpleGridView);
        grid.performItemClick(null, 0, 0);
        TodaysRoute routes = RouteSteps.open(TodaysRoute.class).get();
        // Before any route is picked, the stored employee details already carry a market code,
        // which the test expects to be the last route's.
        assertEquals("12", new EmployeeDetails(RuntimeEnvironment.getApplication()).getmarket_code());   // the last route's market
        RouteSteps.row(routes.findViewById(R.id.recylcerView), "Bazar Road").findViewById(R.id.clickBD).performClick();
        ActivityController<TodaysRouteList> list = RouteSteps.open(TodaysRouteList.class);

        // One line of 1 case and 3 pcs at Nadia Traders, then Save on the summary tab (index 5),
        // makes Nadia Traders a visited outlet.
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(list.get(), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "1", "3");
        RouteSteps.tab(visit.get(), 5, SummeryFragment.class).getView().findViewById(R.id.save).performClick();
        // The cooler filter shows only one outlet, so the counters checked next show whether the
        // recount covers the whole route or only the filtered rows.
        RouteSteps.choose(list.get().findViewById(R.id.spinOutletSearch), 2);   // cooler outlets: one shown
        // Pausing and resuming runs the list's onResume again, which is where the recount has to
        // happen.
        list.pause().resume();

        assertEquals("3", RouteSteps.text(list.get(), R.id.txtTotalRetail));
        assertEquals("1", RouteSteps.text(list.get(), R.id.txtVisitedRetail));
        assertEquals("2", RouteSteps.text(list.get(), R.id.txtPending));
        // One of three outlets visited: pending 3 - 1 = 2, and the strike rate is 1 / 3 = 33.33%
        // to two decimals.
        assertEquals("33.33%", RouteSteps.text(list.get(), R.id.StrikeRteID));
    }

    @Test
    public void searchAndFiltersNarrowTheList() {
        TodaysRouteList list = RouteSteps.routeList("Bazar Road");
        RecyclerView rv = list.findViewById(R.id.recylcerView);

        RouteSteps.choose(list.findViewById(R.id.spinOutletSearch), 2);   // cooler outlets
        // The list may refilter after the spinner event, so the test waits for the count instead
        // of checking it at once.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        RouteSteps.row(rv, "Rahman Store");

        RouteSteps.choose(list.findViewById(R.id.spinOutletSearch), 3);   // by channel
        // Position 2 of the channel spinner is expected to keep only Hotel Shapla, and not Station
        // Road's outlet of the same channel.
        RouteSteps.choose(list.findViewById(R.id.spinChannelVpo), 2);    // Restaurant, not Station Road's
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        RouteSteps.row(rv, "Hotel Shapla");

        // The filter is reset to all outlets first, so the search runs over every outlet on the
        // route, and "nadia" is expected to match "Nadia Traders" regardless of case.
        RouteSteps.choose(list.findViewById(R.id.spinOutletSearch), 0);   // all outlets
        ((SearchView) list.findViewById(R.id.outlet_search)).setQuery("nadia", false);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        RouteSteps.row(rv, "Nadia Traders");
    }
}
