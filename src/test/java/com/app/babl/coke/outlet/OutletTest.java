/*
 * Opens the SR's Outlet tile at grid position 4 and checks that the list holds four outlets, with
 * Nadia Traders at index 1. Tapping that row must open OutletDetailsActivity filled with the same
 * outlet's name, code OC502, owner and phone.
 */
package com.app.babl.coke.outlet;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.Outlet.OutletActivity;
import com.app.babl.coke.Outlet.OutletDetailsActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: the SR's "Outlet" tile lists today's outlets; a row shows the outlet's contact. */
@RunWith(RobolectricTestRunner.class)
public class OutletTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void outletTileListsTodaysOutletsAndOpensOnesContact() {
        OutletActivity outlets = OutletSteps.tile(4, OutletActivity.class);
        ListView list = outlets.findViewById(R.id.listview);
        assertEquals(4, list.getCount());
        assertEquals("Nadia Traders", ((OutletDetails) list.getItemAtPosition(1)).getOutletName());

        // The click position 1 must reach the details screen as that same outlet, not as whichever
        // row comes first.
        list.performItemClick(null, 1, 1);
        OutletDetailsActivity details = TestSupport.next(outlets, OutletDetailsActivity.class);
        assertEquals("Nadia Traders", OutletSteps.text(details, R.id.outletName));
        assertEquals("OC502", OutletSteps.text(details, R.id.outletCode));
        assertEquals("N. Akter", OutletSteps.text(details, R.id.ownerName));
        assertEquals("01710000502", OutletSteps.text(details, R.id.ownerPhone));
    }
}
