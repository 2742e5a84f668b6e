/*
 * Tests the outlet verify flow. The tile at grid position 5 lists four unverified outlets, and
 * open taps the second, Nadia Traders (code OC502), to reach SingleOutletVerofyActivity. One test
 * sets the spinners, location and photo, saves, and checks the tbld_verify_outlet row, the route
 * row's is_location_verified flag, a shorter list on reopening, and the up sync. Another checks
 * that save is refused first without a location and then without a photo. The third sets the route
 * row's outlet_vesicular to NULL before opening the row, then checks location sampling.
 */
package com.app.babl.coke.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.location.LocationManager;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.outletVerify.OutletVerifyActivity;
import com.app.babl.coke.outletVerify.SingleOutletVerofyActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

/** J33 (with J11, J12b): "Outlet Verify" lists today's unverified outlets; one is verified with location and photo. */
@RunWith(RobolectricTestRunner.class)
public class OutletVerifyTest {
    @Rule public ExternalResource server = TestSupport.server();

    /** The verify tile, then the row of Nadia Traders (the second outlet). */
    private static SingleOutletVerofyActivity open(OutletVerifyActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_outlet_list);
        assertEquals(4, rows.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out. A 1000 by 2000
        // layout gives the second row a holder that can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        return TestSupport.next(list, SingleOutletVerofyActivity.class);
    }

    private static CharSequence error(SingleOutletVerofyActivity screen, int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    @Test
    public void verifiedOutletIsSavedLeavesTheListAndIsSent() {
        OutletSteps.allowAll();
        // The fix 23.8075, 90.3692 is what the location tap will read.
        OutletSteps.gps(true, 23.8075, 90.3692);
        SingleOutletVerofyActivity verify = open(OutletSteps.tile(5, OutletVerifyActivity.class));
        assertEquals("Nadia Traders", OutletSteps.text(verify, R.id.outlet1));
        assertEquals("N. Akter", OutletSteps.text(verify, R.id.ownerName1));
        assertEquals("01710000502", OutletSteps.text(verify, R.id.ownerPhone1));
        // The form opens already filled from OC502's stored route data.
        assertEquals("No", OutletSteps.text(verify, R.id.prevVisi));
        ((Spinner) verify.findViewById(R.id.sp_outlet_category)).setSelection(1);   // Wholesale
        ((Spinner) verify.findViewById(R.id.outletChannel)).setSelection(1);        // Restaurant
        ((Spinner) verify.findViewById(R.id.visicular)).setSelection(1);            // a cooler now
        // The spinners update their labels through selection events, so the test waits until the
        // channel label reads Restaurant.
        TestSupport.waitFor(() -> OutletSteps.text(verify, R.id.channelText).equals("Restaurant"));

        verify.findViewById(R.id.locationID).performClick();
        TestSupport.waitFor(() -> !OutletSteps.text(verify, R.id.latID).isEmpty());
        OutletSteps.takePhoto(verify, R.id.cmeraBtn);
        verify.findViewById(R.id.saveBtn).performClick();

        assertTrue(verify.isFinishing());
        Map<String, String> row = OutletSteps.rows(DataContract.tbld_verify_outlet.CONTENT_URI, "outlet_code", "OC502").get(0);
        // The latitude is kept as text exactly as the fix gave it, 23.8075.
        assertEquals("23.8075", row.get("lat"));
        assertEquals("1", row.get("verify_status"));
        // Selection 1 maps to stored codes: category WS, channel 2 and cooler flag 1.
        assertEquals("WS", row.get("outlet_category"));
        assertEquals("2", row.get("outlet_channel"));
        assertEquals("1", row.get("outlet_visi_cooler"));
        assertTrue(row.get("outlet_image").endsWith(".jpg"));
        // Saving also marks the outlet's route row as location verified.
        assertEquals("1", OutletSteps.rows(DataContract.RouteEntry.CONTENT_URI, "outlet_code", "OC502").get(0).get("is_location_verified"));
        RecyclerView again = Robolectric.buildActivity(OutletVerifyActivity.class).setup().get().findViewById(R.id.rv_outlet_list);
        // A freshly built list screen shows three rows, so the verified outlet has dropped out of
        // the four.
        assertEquals(3, again.getAdapter().getItemCount());

        TestSupport.sync("up");
        assertEquals("1", OutletSteps.rows(DataContract.tbld_verify_outlet.CONTENT_URI, "outlet_code", "OC502").get(0).get("is_synced"));
        assertTrue(StubServer.store().rows("TBLT_VERIFY_OUTLET").stream().anyMatch(r -> "OC502".equals(r.get("outlet_code"))));
    }

    @Test
    public void saveWithoutLocationOrPhotoIsRefused() {
        OutletSteps.allowAll();
        OutletSteps.gps(true, 23.8075, 90.3692);
        SingleOutletVerofyActivity verify = open(OutletSteps.tile(5, OutletVerifyActivity.class));
        // The default labels load asynchronously; for this outlet the grade shows A and the
        // channel shows Grocery.
        TestSupport.waitFor(() -> !OutletSteps.text(verify, R.id.gradeText).isEmpty());
        assertEquals("A", OutletSteps.text(verify, R.id.gradeText));
        assertEquals("Grocery", OutletSteps.text(verify, R.id.channelText));

        verify.findViewById(R.id.saveBtn).performClick();
        // The location is checked before the photo, so this error comes first.
        assertEquals("Get the outlet location", error(verify, R.id.til_location));
        verify.findViewById(R.id.locationID).performClick();
        TestSupport.waitFor(() -> !OutletSteps.text(verify, R.id.latID).isEmpty());
        verify.findViewById(R.id.saveBtn).performClick();
        // Once a location is filled, the missing photo becomes the error.
        assertEquals(verify.getString(R.string.error_outlet_image), error(verify, R.id.til_outlet_image));

        assertFalse(verify.isFinishing());
        // The screen stays open and no verify row exists for OC502.
        assertTrue(OutletSteps.rows(DataContract.tbld_verify_outlet.CONTENT_URI, "outlet_code", "OC502").isEmpty());
    }

    @Test
    public void rowWithoutCoolerFlagOpensAndTheLocationButtonSamplesOnlyForThisTap() throws InterruptedException {
        OutletSteps.allowAll();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);   // GPS on, no fix yet
        OutletVerifyActivity list = OutletSteps.tile(5, OutletVerifyActivity.class);
        ContentValues noFlag = new ContentValues();
        noFlag.putNull("outlet_vesicular");
        // The route row for OC502 gets an SQL NULL cooler flag before the list row is opened.
        list.getContentResolver().update(DataContract.RouteEntry.CONTENT_URI, noFlag, "outlet_code=?", new String[]{"OC502"});
        SingleOutletVerofyActivity verify = open(list);
        // The NULL flag still opens the screen, and the cooler text shows No.
        assertEquals("No", OutletSteps.text(verify, R.id.prevVisi));

        // Location sampling on this screen follows the same before-fix, at-fix and after-move
        // sequence as on the new-outlet form.
        OutletSteps.sampleLocation(verify, 23.8075, 90.3692, 23.9, 90.4);
    }
}
