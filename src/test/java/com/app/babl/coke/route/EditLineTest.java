/*
 * Exercises the update/delete dialog of an ordered line. The edit helper finds the first row with
 * a visible edit icon on the order tab and opens the UP_DEL choice; from there UpdateOrder changes
 * cases and pieces. Each test adds a line with RouteSteps.addLine, edits it, then reads the stored
 * line back through RouteSteps.line and fields, keyed by SKU id. visit.pause().resume() is used
 * wherever the order tab must be redrawn from stored data before its totals or rows are read.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.Order.UP_DEL;
import com.app.babl.coke.TodaysRoute.Order.UpdateOrder;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.OrderFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** J19: an order line edited (repriced, its bonus redone) and deleted with its bonus line. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EditLineTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void editingRepricesTheLineAndDeletingTakesItsBonusAlong() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "1", "3");

        // Update leads to the UpdateOrder screen, which is taken from the activities
        // RouteSteps.open sees started.
        edit(visit).findViewById(R.id.updateBtn).performClick();
        UpdateOrder update = RouteSteps.open(UpdateOrder.class).get();
        ((EditText) update.findViewById(R.id.caseEt)).setText("2");
        ((EditText) update.findViewById(R.id.pcsEt)).setText("0");
        update.findViewById(R.id.saveBtn).performClick();
        // Pausing and resuming the visit makes the order tab reload the stored lines, so the bonus
        // line is worked out again for the new quantity.
        visit.pause().resume();

        // 2 cases of 24 and 0 pieces at price 20 make 48 pieces, and 48 × 20 = 960.0. The
        // case-pieces field now reads 48 and the pieces field 0.
        assertArrayEquals(new String[]{"Fizz Cola 250ml", "2", "0", "960.0", "48", "0", "20", "1", "0", "0", "1", "No"},
                RouteSteps.fields(RouteSteps.line("1")));
        // Field 9 is the free count. The bonus line's key is the SKU id with "offer" appended.
        assertEquals("2", RouteSteps.fields(RouteSteps.line("1offer"))[9]);   // 48 pieces: two free

        // Deleting the ordered line removes its bonus line too, so both keys must come back null.
        edit(visit).findViewById(R.id.deleteBtn).performClick();
        assertNull(RouteSteps.line("1"));
        assertNull(RouteSteps.line("1offer"));
        visit.pause().resume();
        // The total bill text is "0", not an empty string or "0.0".
        assertEquals("0", RouteSteps.text(visit.get(), R.id.tvTotalBill));   // no lines left: no bill
    }

    @Test
    public void saveIsRefusedOnlyWhileTheEntryIsTooLongOrAboveStock() {
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "1", "3");
        edit(visit).findViewById(R.id.updateBtn).performClick();
        UpdateOrder update = RouteSteps.open(UpdateOrder.class).get();
        EditText cases = update.findViewById(R.id.caseEt), pcs = update.findViewById(R.id.pcsEt);

        // Seven digits are refused, so the screen stays open. The stored amount keeps the first
        // entry: 1 case and 3 pieces make 27 pieces, and 27 × 20 = 540.0.
        pcs.setText("1234567");   // past the six-digit limit
        update.findViewById(R.id.saveBtn).performClick();
        assertFalse(update.isFinishing());
        assertEquals("540.0", RouteSteps.fields(RouteSteps.line("1"))[3]);

        // stock is 10 cases of 24: 10 cases and 3 pcs are too many, 10 cases and 0 pcs fit
        pcs.setText("3");
        cases.setText("10");
        pcs.setText("0");
        // Only this last entry is saved. 10 cases of 24 are 240 pieces, and 240 × 20 = 4800.0.
        // Fields 1 to 3 are cases, pieces and amount.
        update.findViewById(R.id.saveBtn).performClick();
        assertArrayEquals(new String[]{"10", "0", "4800.0"}, Arrays.copyOfRange(RouteSteps.fields(RouteSteps.line("1")), 1, 4));
    }

    @Test
    public void anEditedAmountWithDecimalsIsSavedOnAPhoneWithADecimalComma() {
        // The server's price for SKU 2 is changed before the visit downloads it, so the edited
        // amount carries decimals.
        for (Map<String, String> sku : StubServer.store().rows("tbl_sku")) {
            if (sku.get("sku_id").equals("2")) sku.put("sku_default_price", "10.5");
        }
        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 1L", "0", "2");
        edit(visit).findViewById(R.id.updateBtn).performClick();
        Locale before = Locale.getDefault();
        // Under the German default locale a decimal is formatted with a comma. The saved amount
        // must still read "31.5", that is 3 pieces × 10.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            UpdateOrder update = RouteSteps.open(UpdateOrder.class).get();
            ((EditText) update.findViewById(R.id.pcsEt)).setText("3");
            update.findViewById(R.id.saveBtn).performClick();
        } finally {
            // The locale is restored in finally so later tests in the same JVM see the original
            // default even if the save throws.
            Locale.setDefault(before);
        }
        assertEquals("31.5", RouteSteps.fields(RouteSteps.line("2"))[3]);
    }

    /** Taps the edit icon of the ordered line on the order tab: the update/delete choice. */
    private static UP_DEL edit(ActivityController<OutletTabContainerActivity> visit) {
        OrderFragment order = RouteSteps.tab(visit.get(), 1, OrderFragment.class);
        RecyclerView lines = order.getView().findViewById(R.id.recycler_view_pref_values);
        // The list is laid out so its rows exist as child views before the loop reads them.
        RouteSteps.lay(lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            View icon = lines.getChildAt(i).findViewById(R.id.up);
            // Rows whose edit icon is hidden are skipped. The first row with a visible icon is the
            // one edited.
            if (icon.getVisibility() == View.VISIBLE) {
                icon.performClick();
                return RouteSteps.open(UP_DEL.class).get();
            }
        }
        // With no editable row the test fails here with a clear message rather than on a null
        // further on.
        throw new AssertionError("no editable line");
    }
}
