/*
 * Tests the new-outlet form that opens from the add button on the SR's Outlet tile. form opens it
 * through OutletSteps.tile at position 4, type fills an EditText by id, and error reads a
 * TextInputLayout's error text. One test fills every field, gets a GPS fix and a photo, saves, and
 * then checks the local tbld_new_outlet row and what the up sync sends. Another test walks the
 * validation messages one field at a time. The remaining two cover location sampling, and GPS
 * turned off together with a refused camera.
 */
package com.app.babl.coke.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.babl.coke.Outlet.NewOutletActivity;
import com.app.babl.coke.Outlet.OutletActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.utils.PermissionUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** J32 (with J11, J12b): the Outlet screen's "+" registers a new outlet; the next "up" sync sends it. */
@RunWith(RobolectricTestRunner.class)
public class NewOutletTest {
    @Rule public ExternalResource server = TestSupport.server();

    private NewOutletActivity form() {
        OutletActivity outlets = OutletSteps.tile(4, OutletActivity.class);
        // The add button starts the form, which TestSupport.next takes from the outlets screen.
        outlets.findViewById(R.id.addOutlet).performClick();
        return TestSupport.next(outlets, NewOutletActivity.class);
    }

    private static void type(NewOutletActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static CharSequence error(NewOutletActivity form, int layout) {
        // Returns null while the field has no error set.
        return ((TextInputLayout) form.findViewById(layout)).getError();
    }

    @Test
    public void completeFormIsSavedWithPhotoAndLocationAndSentByTheNextSync() {
        OutletSteps.allowAll();
        // The fix at 23.81, 90.37 is set before the form opens, so the location tap can find it.
        OutletSteps.gps(true, 23.81, 90.37);
        NewOutletActivity form = form();
        type(form, R.id.outlet1, "Karim Store");
        type(form, R.id.addres1, "5 Station Road");
        type(form, R.id.et_outlet_home_address, "7 Lake Road");
        type(form, R.id.ownerName1, "M. Karim");
        type(form, R.id.ownerPhone1, "01710000999");
        ((Spinner) form.findViewById(R.id.sp_outlet_category)).setSelection(1);   // Wholesale
        ((Spinner) form.findViewById(R.id.outletGrade)).setSelection(1);         // B
        // The spinner updates gradeText after its selection event runs, so the test waits for B to
        // appear.
        TestSupport.waitFor(() -> OutletSteps.text(form, R.id.gradeText).equals("B"));
        form.findViewById(R.id.locationID).performClick();
        // The location fills latID asynchronously, so the test waits for the fix's latitude before
        // moving on.
        TestSupport.waitFor(() -> OutletSteps.text(form, R.id.latID).equals("23.81"));
        OutletSteps.takePhoto(form, R.id.cmeraBtn);
        form.findViewById(R.id.saveBtn).performClick();

        assertTrue(form.isFinishing());
        Map<String, String> row = OutletSteps.rows(DataContract.tbld_new_outlet.CONTENT_URI, "outlet_name", "Karim Store").get(0);
        assertEquals("M. Karim", row.get("outlet_owner"));
        assertEquals("01710000999", row.get("owner_contact"));
        // Selection 1 of each spinner is stored as a code, WS for category and 2 for grade, rather
        // than as the label the user sees.
        assertEquals("WS", row.get("outlet_category"));
        assertEquals("2", row.get("outlet_grade"));
        assertEquals("90.37", row.get("lon"));
        String photo = row.get("outlet_image");
        // The photo name has the form img_ plus something plus .jpg, and the same name keys the
        // image table checked below.
        assertTrue(photo, photo.startsWith("img_") && photo.endsWith(".jpg"));
        // A new row starts unsynced, with is_synced set to 0, until the next up sync.
        assertEquals("0", row.get("is_synced"));

        TestSupport.sync("up");
        assertEquals("1", OutletSteps.rows(DataContract.tbld_new_outlet.CONTENT_URI, "outlet_name", "Karim Store").get(0).get("is_synced"));
        // On the server the outlet arrives in the TBLT_NEW_OUTLET table.
        assertTrue(StubServer.store().rows("TBLT_NEW_OUTLET").stream().anyMatch(r -> "Karim Store".equals(r.get("outlet_name"))));
        // The photo is queued apart from the outlet row, and both its local flag and the server
        // file are checked by name.
        assertEquals("1", OutletSteps.rows(DataContract.ImageCaptureEntry.CONTENT_URI, "image_name", photo).get(0).get("is_synced"));
        assertTrue(StubServer.store().files().containsKey(photo));
    }

    @Test
    public void eachMissingFieldShowsItsErrorAndNothingIsSaved() {
        OutletSteps.allowAll();
        OutletSteps.gps(true, 23.81, 90.37);
        NewOutletActivity form = form();
        // Spaces alone count as an empty name, so the name error still shows.
        type(form, R.id.outlet1, "   ");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Enter the outlet name", error(form, R.id.til_outlet_name));

        type(form, R.id.outlet1, "Karim Store");
        form.findViewById(R.id.saveBtn).performClick();
        // Each save stops at the next empty field in this order: name, outlet address, home
        // address, owner name, contact number, and then location.
        assertEquals("Enter the outlet address", error(form, R.id.til_outlet_address));
        type(form, R.id.addres1, "5 Station Road");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Enter the home address", error(form, R.id.til_home_address));
        type(form, R.id.et_outlet_home_address, "7 Lake Road");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Enter the owner name", error(form, R.id.til_owner_name));
        type(form, R.id.ownerName1, "M. Karim");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Enter the owner contact number", error(form, R.id.til_owner_phone));
        type(form, R.id.ownerPhone1, "01710000999");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Get the outlet location", error(form, R.id.til_let_long));

        form.findViewById(R.id.locationID).performClick();
        // Any latitude will do here; the test only needs the location filled before it saves
        // again.
        TestSupport.waitFor(() -> !OutletSteps.text(form, R.id.latID).isEmpty());
        form.findViewById(R.id.saveBtn).performClick();
        // With every other field filled, the missing photo is the last error left.
        assertEquals(form.getString(R.string.error_outlet_image), error(form, R.id.til_outlet_image));
        assertFalse(form.isFinishing());
        // The form stays open and no row with this outlet name was written.
        assertTrue(OutletSteps.rows(DataContract.tbld_new_outlet.CONTENT_URI, "outlet_name", "Karim Store").isEmpty());
    }

    @Test
    public void locationButtonSamplesWithoutHoldingTheScreenAndOnlyForThisTap() throws InterruptedException {
        OutletSteps.allowAll();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The permissions are granted and GPS is on but has no fix, so the first sampled tap finds
        // nothing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);   // GPS on, no fix yet
        // sampleLocation checks a tap before any fix, a quick return once a fix exists, and a
        // later move that replaces the shown fix.
        OutletSteps.sampleLocation(form(), 23.81, 90.37, 23.95, 90.45);
    }

    @Test
    public void gpsOffAndCameraRefusedLeaveTheFormAsItWas() {
        // With GPS off, opening the form shows a dialog asking the user to turn on device
        // location.
        OutletSteps.gps(false, 0, 0);
        NewOutletActivity form = form();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("turn on your device"));

        form.findViewById(R.id.locationID).performClick();
        // A location tap with GPS off only shows a toast and leaves the latitude empty.
        assertEquals("Please Turn on your Location/GPS", ShadowToast.getTextOfLatestToast());
        assertEquals("", OutletSteps.text(form, R.id.latID));

        form.findViewById(R.id.cmeraBtn).performClick();
        int denied = PackageManager.PERMISSION_DENIED;
        // The permission answer for request code 500 is given by hand, with three denials.
        form.onRequestPermissionsResult(500, PermissionUtils.CAMERA_AND_STORAGE_PERMISSION_ARRAY, new int[]{denied, denied, denied});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Camera and storage permission"));
        // A denial shows a toast and an alert about camera and storage permission, and a
        // permission request intent has been started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(form).getNextStartedActivityForResult().intent.getAction());
    }
}
