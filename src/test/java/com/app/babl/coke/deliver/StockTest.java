/*
 * Checks the van stock list reached from two places: the stock button on the delivery screen and
 * the Stock tile of the main menu. casesAndPcs scans the list adapter for the row that shows a SKU
 * and joins its case and piece texts. It fails the test if no row matches. One test stops the stub
 * server after sign-in to show that a failed stock download leaves the earlier stock on screen.
 */
package com.app.babl.coke.deliver;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.Delivery.StockActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.Stock.StockActivityForMenu;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J29 van stock from the delivery screen and J30 the "Stock" tile: each SKU with its cases and pieces. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    @Rule public ExternalResource server = TestSupport.server();

    /** "case pcs" of the row that shows sku. */
    private static String casesAndPcs(ListView list, String sku) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh view of every position, so rows that would be off
            // screen are checked too.
            View row = list.getAdapter().getView(i, null, list);
            if (DeliverySteps.shows(row, sku)) {
                return ((TextView) row.findViewById(R.id.case1)).getText() + " " + ((TextView) row.findViewById(R.id.pcs)).getText();
            }
        }
        // Reached only when no row shows the SKU; the error message names the SKU that was
        // missing.
        throw new AssertionError("no row shows " + sku);
    }

    @Test
    public void deliveryScreenShowsVanStock() {
        // The menu tile at grid position 2 opens the delivery screen.
        DeliveryActivity delivery = DeliverySteps.tile(DeliverySteps.signIn(), 2, DeliveryActivity.class);
        delivery.findViewById(R.id.stockBtn).performClick();
        StockActivity stock = TestSupport.next(delivery, StockActivity.class);

        ListView list = stock.findViewById(R.id.listView);
        // Four SKUs are in van stock, and Fizz Cola 1L reads 5 cases and 6 pieces.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("5 6", casesAndPcs(list, "Fizz Cola 1L"));
    }

    @Test
    public void aFailedStockReplyKeepsTheVanStock() {
        MainActivity main = DeliverySteps.signIn();
        // The server stops only after sign-in, so sign-in still works and only the stock screen's
        // download fails.
        StubServer.stop();                                       // the stock download fails
        StockActivityForMenu stock = DeliverySteps.tile(main, 11, StockActivityForMenu.class);

        // The same 5 cases and 6 pieces as in the other tests show that the failed reply did not
        // wipe the stored stock.
        assertEquals("5 6", casesAndPcs(stock.findViewById(R.id.listView), "Fizz Cola 1L"));
    }

    @Test
    public void stockTileListsCurrentStock() {
        // The tile at grid position 11 opens the menu's stock screen.
        StockActivityForMenu stock = DeliverySteps.tile(DeliverySteps.signIn(), 11, StockActivityForMenu.class);

        ListView list = stock.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("5 6", casesAndPcs(list, "Fizz Cola 1L"));
        // A zero piece count still shows as 0, as in 20 cases and 0 pieces.
        assertEquals("20 0", casesAndPcs(list, "Clear Water 500ml"));
    }
}
