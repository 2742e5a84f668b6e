/*
 * Covers the order tab of an outlet visit: pricing a line and its bonus line, the six-digit input
 * limit, decimal amounts under a comma locale, and promotions. The promotion and def helpers add
 * rows to the server store's promotion, outlet-mapping and definition tables, and every test that
 * uses them does so before RouteSteps.routeList. Lines are then added through RouteSteps and read
 * back as field arrays keyed by SKU id, with "offer" appended for the line carrying the free
 * pieces. Field 9 is the free count and field 10 the promotion id.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.Order.SkuActivity;
import com.app.babl.coke.TodaysRoute.Order.SkuCategoryActivity;
import com.app.babl.coke.TodaysRoute.Order.SkuListActivity;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** J16 and J18: an outlet visit and its order lines, with the outlet's promotions settled on the order tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void aLineIsPricedListedAndEarnsTheCaseBonus() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // The visit has six tabs; these tests use indexes 1 to 5.
        assertEquals(6, ((ViewPager) visit.get().findViewById(R.id.pager)).getAdapter().getCount());

        OrderFragment order = RouteSteps.tab(visit.get(), 1, OrderFragment.class);
        // The arguments are category, brand, SKU, then 1 case and 3 pieces.
        SukPoPActivity pop = RouteSteps.quantity(order, "CSD", "Fizz Cola", "Fizz Cola 250ml", "1", "3");
        // 1 case of 24 plus 3 pieces is 27 pieces, and 27 × 20 = 540, shown before the save.
        assertEquals(540, Double.parseDouble(((EditText) pop.findViewById(R.id.amountEt)).getText().toString()), 0);
        pop.findViewById(R.id.saveBtn).performClick();
        // Pausing and resuming redraws the order tab from the stored lines.
        visit.pause().resume();

        // name-case-pcs-amount-casePcs-pcs-price-sku-discount-free-promotion-applied
        assertArrayEquals(new String[]{"Fizz Cola 250ml", "1", "3", "540.0", "24", "3", "20", "1", "0", "0", "1", "No"},
                RouteSteps.fields(RouteSteps.line("1")));
        // 27 pieces reach the 24-piece condition once: one piece free on its own line
        assertArrayEquals(new String[]{"Fizz Cola 250ml", "0", "0", "0", "0", "0", "0", "0", "0", "1", "1", "Yes"},
                RouteSteps.fields(RouteSteps.line("1offer")));
        // The list shows two rows: the ordered line and its bonus line.
        assertEquals(2, ((RecyclerView) order.getView().findViewById(R.id.recycler_view_pref_values)).getAdapter().getItemCount());
        // The bonus line has amount 0, so the bill equals the ordered line's 540.
        assertEquals(540, Double.parseDouble(RouteSteps.text(visit.get(), R.id.tvTotalBill)), 0);

        visit.get().findViewById(R.id.backBtn).performClick();   // refused while lines are unsent
        assertFalse(visit.get().isFinishing());
    }

    @Test
    public void belowTheConditionNoBonusIsGiven() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // 23 pieces × 20 = 460.0. The case-pieces field is 0 because no case was entered.
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "0", "23");

        assertArrayEquals(new String[]{"Fizz Cola 250ml", "0", "23", "460.0", "0", "23", "20", "1", "0", "0", "1", "No"},
                RouteSteps.fields(RouteSteps.line("1")));
        // 23 is one piece short of the 24-piece condition, so no bonus line is stored.
        assertNull(RouteSteps.line("1offer"));
    }

    @Test
    public void aQuantityPastSixDigitsIsNotSaved() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // The pieces entered, 1234567, are seven digits.
        SukPoPActivity pop = RouteSteps.quantity(RouteSteps.tab(visit.get(), 1, OrderFragment.class), "CSD", "Fizz Cola", "Fizz Cola 250ml", "0", "1234567");
        pop.findViewById(R.id.saveBtn).performClick();
        // The save is refused, so the quantity screen stays open and no line is stored.
        assertFalse(pop.isFinishing());
        assertNull(RouteSteps.line("1"));
    }

    @Test
    public void anAmountWithDecimalsIsSavedOnAPhoneWithADecimalComma() {
        // The server price of SKU 2 becomes 10.5 before download, so the amount has decimals.
        for (Map<String, String> sku : StubServer.store().rows("tbl_sku")) {
            if (sku.get("sku_id").equals("2")) sku.put("sku_default_price", "10.5");
        }
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Only the add runs under the German locale. The stored amount must still use a point:
            // 3 × 10.5 = 31.5.
            RouteSteps.addLine(visit, "Fizz Cola 1L", "0", "3");
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("31.5", RouteSteps.fields(RouteSteps.line("2"))[3]);
    }

    @Test
    public void eachSkuRowOfTheListShowsItsOwnPromotions() {
        // Promotion 2 for outlet 502 is conditioned on 12 of SKU 2 and offers 1 of SKU 2.
        promotion("2", "Litre Deal", "multiple_sku", "502", def("condition", "2", "12", "qty", "0", "0"), def("offer", "0", "0", "qty", "2", "1"));
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // The floating button leads through category, then brand, to the SKU list.
        RouteSteps.tab(visit.get(), 1, OrderFragment.class).getView().findViewById(R.id.fabBtn).performClick();
        RouteSteps.row(RouteSteps.open(SkuCategoryActivity.class).get().findViewById(R.id.rv_sku_category), "CSD").performClick();
        RouteSteps.row(RouteSteps.open(SkuActivity.class).get().findViewById(R.id.recylcerView), "Fizz Cola").findViewById(R.id.line).performClick();
        View list = RouteSteps.open(SkuListActivity.class).get().findViewById(R.id.recylcerView);

        View cola = RouteSteps.row(list, "Fizz Cola 250ml");
        RecyclerView promotions = cola.findViewById(R.id.rv_promotion);
        promotions.getAdapter().notifyDataSetChanged();   // the row's promotion list drawn again
        RouteSteps.lay(promotions);
        // SKU 1's row must not list the Litre Deal, whose only condition is on SKU 2.
        assertTrue(RouteSteps.shows(cola, "Cola Case Bonus"));
        assertFalse(RouteSteps.shows(cola, "Litre Deal"));
    }

    @Test
    public void linesOfTwoPromotionsAreEachSettledOnTheirOwn() {
        // Lemon Fizz 500ml: one piece free for 24, a promotion of its own
        promotion("2", "Lemon Case Bonus", "multiple_sku", "502", def("condition", "3", "24", "qty", "0", "0"), def("offer", "0", "0", "qty", "3", "1"));
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        // 5 pieces of SKU 1 do not reach its 24-piece condition, so that line gets no bonus.
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "0", "5");
        // 1 case of SKU 3 meets the Lemon condition of 24. The bonus line then names promotion 2
        // and holds 1 free piece.
        RouteSteps.addLine(visit, "Lemon Fizz 500ml", "1", "0");

        assertNull(RouteSteps.line("1offer"));
        assertArrayEquals(new String[]{"Lemon Fizz 500ml", "0", "0", "0", "0", "0", "0", "0", "0", "1", "2", "Yes"},
                RouteSteps.fields(RouteSteps.line("3offer")));
    }

    @Test
    public void aBundleCountsEachLinesOwnCases() {
        // 12 Fizz Cola 1L and 12 Lemon Fizz 500ml together: one Lemon Fizz free
        promotion("3", "Mix Bundle", "multiple_sku", "503", def("condition", "2", "12", "qty", "0", "0"),
                def("condition", "3", "12", "qty", "0", "0"), def("offer", "0", "0", "qty", "3", "1"));
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        RouteSteps.addLine(visit, "Fizz Cola 1L", "1", "0");
        // Each condition is checked on its own line. 1 case of SKU 2 meets its 12, but 6 pieces of
        // SKU 3 fall short of 12, even though the two lines together pass 12.
        RouteSteps.addLine(visit, "Lemon Fizz 500ml", "0", "6");
        assertNull(RouteSteps.line("3offer"));   // 6 Lemon Fizz: the bundle is not complete
    }

    @Test
    public void aBundleTotalIsSummedAfreshOnEachCalculation() {
        // 30 pieces of Fizz Cola 1L and Lemon Fizz 500ml together: one Lemon Fizz free
        Map<String, String> bundle = def("condition", "2", "0", "qty", "0", "0");
        // The bundle minimum is set only on the first condition row; def leaves it "0" on the
        // others.
        bundle.put("condition_bundle_min_amount", "30");
        promotion("5", "Mix Total", "multiple_sku_total", "503", bundle,
                def("condition", "3", "0", "qty", "0", "0"), def("offer", "0", "0", "qty", "3", "1"));
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        RouteSteps.addLine(visit, "Fizz Cola 1L", "0", "10");
        RouteSteps.addLine(visit, "Lemon Fizz 500ml", "0", "10");
        // 10 + 10 pieces make 20, below the minimum of 30, so no offer line appears.
        assertNull(RouteSteps.line("3offer"));   // 20 pieces in all
    }

    @Test
    public void aValueSlabBundleCountsTheLinesAmounts() {
        // slabs by value: 1200 or 600 of Fizz Cola 1L with 1680 or 840 of Lemon Fizz 500ml, 2 or 1 Lemon Fizz free
        promotion("4", "Value Slabs", "multiple_sku", "503", def("condition", "2", "1200", "value", "0", "1"),
                def("condition", "2", "600", "value", "0", "1"), def("condition", "3", "1680", "value", "0", "1"),
                def("condition", "3", "840", "value", "0", "1"), def("offer", "0", "0", "value", "3", "2"),
                def("offer", "0", "0", "value", "3", "1"));
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Hotel Shapla");
        RouteSteps.addLine(visit, "Fizz Cola 1L", "1", "0");       // 720
        RouteSteps.addLine(visit, "Lemon Fizz 500ml", "1", "0");   // 840
        // Field 9 of SKU 3's bonus line holds the free quantity settled from the two amounts.
        assertEquals("2", RouteSteps.fields(RouteSteps.line("3offer"))[9]);
    }

    /** Puts a promotion for one outlet on the stand-in server, before the SR signs in and downloads it. */
    @SafeVarargs
    private static void promotion(String id, String name, String type, String outlet, Map<String, String>... definitions) {
        // The id is reused as column_id, promo_id and promo_main_id. The offer type is always
        // free_sku.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("column_id", id); p.put("promo_id", id); p.put("promo_name", name); p.put("promo_code", "P" + id);
        p.put("promo_text", name); p.put("promo_type", type); p.put("promo_offer_type", "free_sku"); p.put("promo_main_id", id);
        StubServer.store().rows("TBLD_N_PROMOTION").add(p);
        Map<String, String> m = new LinkedHashMap<>();
        // The mapping's column_id is "1" followed by the id, so promotion 2 gets 12.
        m.put("column_id", "1" + id); m.put("promo_id", id); m.put("outlet_id", outlet);
        StubServer.store().rows("TBLD_N_PROMOTION_OUTLET_MAPPING").add(m);
        // Definition rows are appended to the table's existing list. Each map passed in is changed
        // in place and stored as it is.
        List<Map<String, String>> rows = StubServer.store().rows("TBLD_N_PROMOTION_DEFINITION");
        for (Map<String, String> d : definitions) {
            // Column ids continue from the current row count: with 3 rows present, the next
            // definition gets "4".
            d.put("column_id", String.valueOf(rows.size() + 1));
            d.put("promo_id", id);
            rows.add(d);
        }
    }

    /** A definition row: rule, condition SKU and amount, unit, offer SKU and amount. */
    private static Map<String, String> def(String rule, String sku, String amount, String unit, String offerSku, String offerAmount) {
        // The bundle minimum is always "0" here. A caller that needs one overwrites the key
        // afterwards, as the Mix Total test does.
        Map<String, String> d = new LinkedHashMap<>();
        d.put("rule_entry_type", rule); d.put("condition_sku_id", sku); d.put("condition_sku_amount", amount);
        d.put("condition_bundle_min_amount", "0"); d.put("condition_unit_type", unit);
        d.put("offer_sku_id", offerSku); d.put("offer_sku_amount", offerAmount);
        return d;
    }
}
