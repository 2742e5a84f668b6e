package com.app.babl.coke.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.Order.SukPoPActivity;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.OrderFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J16 and J18: an outlet visit and its order lines, with the outlet's case bonus. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void aLineIsPricedListedAndEarnsTheCaseBonus() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        assertEquals(6, ((ViewPager) visit.get().findViewById(R.id.pager)).getAdapter().getCount());

        OrderFragment order = RouteSteps.tab(visit.get(), 1, OrderFragment.class);
        SukPoPActivity pop = RouteSteps.quantity(order, "CSD", "Fizz Cola", "Fizz Cola 250ml", "1", "3");
        assertEquals(540, Double.parseDouble(((EditText) pop.findViewById(R.id.amountEt)).getText().toString()), 0);
        pop.findViewById(R.id.saveBtn).performClick();
        visit.pause().resume();

        // name-case-pcs-amount-casePcs-pcs-price-sku-discount-free-promotion-applied
        assertArrayEquals(new String[]{"Fizz Cola 250ml", "1", "3", "540.0", "24", "3", "20", "1", "0", "0", "1", "No"},
                RouteSteps.fields(RouteSteps.line("1")));
        // 27 pieces reach the 24-piece condition once: one piece free on its own line
        assertArrayEquals(new String[]{"Fizz Cola 250ml", "0", "0", "0", "0", "0", "0", "0", "0", "1", "1", "Yes"},
                RouteSteps.fields(RouteSteps.line("1offer")));
        assertEquals(2, ((RecyclerView) order.getView().findViewById(R.id.recycler_view_pref_values)).getAdapter().getItemCount());
        assertEquals(540, Double.parseDouble(RouteSteps.text(visit.get(), R.id.tvTotalBill)), 0);

        visit.get().findViewById(R.id.backBtn).performClick();   // refused while lines are unsent
        assertFalse(visit.get().isFinishing());
    }

    @Test
    public void belowTheConditionNoBonusIsGiven() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "0", "23");

        assertArrayEquals(new String[]{"Fizz Cola 250ml", "0", "23", "460.0", "0", "23", "20", "1", "0", "0", "1", "No"},
                RouteSteps.fields(RouteSteps.line("1")));
        assertNull(RouteSteps.line("1offer"));
    }
}
