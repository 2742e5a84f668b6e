/*
 * Signs the SR in, taps one tile of the main grid by its position, and checks the rows or fields
 * the screen it opens shows. The tile helper does the sign-in and the tap, then returns the screen
 * TestSupport.next builds. items and text turn list and view contents into strings for exact
 * comparison. Each tile position depends on the order of the SR's main grid, so reordering that
 * grid changes which screen a test opens.
 */
package com.app.babl.coke.reports;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.FocusSku.FocusSkuActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Products.ProductsActivity;
import com.app.babl.coke.Profile.ProfileActivity;
import com.app.babl.coke.Promotions.PromotionsActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J49-J52: the SR's "Promotion", "Products", "Focus Sku" and "Profile" tiles show the synced tables. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * JUnit runs each test inside the ExternalResource from TestSupport.server().
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void promotionTileListsThePromotions() {
        // Measuring and laying out the list creates its row views; without it, getChildAt(0) would
        // be null.
        RecyclerView list = tile(6, PromotionsActivity.class).findViewById(R.id.rv_promotion);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cola Case Bonus", ((TextView) list.getChildAt(0).findViewById(R.id.tv_promotion)).getText().toString());
    }

    @Test
    public void productsTileListsTheSkusWithTheirPrice() {
        // Each product item's text is the SKU name, a newline, then "Price: " and the price; items
        // joins these with "|" in adapter order.
        assertEquals("Fizz Cola 250ml\nPrice: 20|Fizz Cola 1L\nPrice: 60|Lemon Fizz 500ml\nPrice: 35|Clear Water 500ml\nPrice: 15",
                items(tile(7, ProductsActivity.class).findViewById(R.id.listview)));
    }

    @Test
    public void focusSkuTileListsTheFocusSkus() {
        // The order is the adapter's, not alphabetical: "Lemon Fizz 500ml" comes before "Fizz Cola
        // 1L".
        assertEquals("Lemon Fizz 500ml|Fizz Cola 1L", items(tile(3, FocusSkuActivity.class).findViewById(R.id.listview)));
    }

    @Test
    public void profileTileShowsTheDbHouse() {
        // Tile 10 opens the profile; the four DB house fields are joined by spaces for one
        // comparison.
        ProfileActivity profile = tile(10, ProfileActivity.class);
        assertEquals("Mirpur DB House DB101 01700000101 TIN-101-2020", text(profile, R.id.tv_dbhouse_name) + " "
                + text(profile, R.id.tv_dbhouse_code) + " " + text(profile, R.id.tv_db_mobile) + " " + text(profile, R.id.tv_tin_no));
    }

    /**
     * Signs in anew on every call and passes position as both the position and the id of the
     * click, with no row view.
     */
    private static <T extends Activity> T tile(int position, Class<T> type) {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, position, position);
        return TestSupport.next(main, type);
    }

    private static String items(ListView list) {
        StringBuilder out = new StringBuilder();
        // Appends each adapter item's toString, with a "|" before every item except the first; an
        // empty list gives "".
        for (int i = 0; i < list.getCount(); i++) out.append(i > 0 ? "|" : "").append(list.getItemAtPosition(i));
        return out.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
