package com.app.babl.coke.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;


import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** What the outlet tests share: the SR's menu tiles, the phone's camera and GPS, and local rows. */
final class OutletSteps {
    private OutletSteps() {}

    /** Signs in as the SR and taps a tile of the main menu; gives the screen it opens. */
    static <T extends Activity> T tile(int position, Class<T> type) {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        ((AdapterView<?>) main.findViewById(R.id.simpleGridView)).performItemClick(null, position, position);
        return TestSupport.next(main, type);
    }

    /** A phone whose user allowed camera, storage and location, and whose public folders lie on its storage. */
    static void allowAll() {
        TestSupport.allowCameraAndStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** GPS on or off; when on, the device reports this fix. */
    static void gps(boolean on, double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (!on) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Taps the screen's location button with GPS on: before any fix (the fields stay empty), at a
     * fix (the tap returns at once and the fix shows), and after a move (only the new fix shows).
     */
    static void sampleLocation(Activity screen, double lat, double lon, double movedLat, double movedLon) throws InterruptedException {
        screen.findViewById(R.id.locationID).performClick();
        Thread.sleep(5500);                                                    // the tap's sampling is over
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(screen, R.id.latID));
        gps(true, lat, lon);
        long tapped = System.currentTimeMillis();
        screen.findViewById(R.id.locationID).performClick();
        assertTrue(System.currentTimeMillis() - tapped < 1000);
        TestSupport.waitFor(() -> text(screen, R.id.latID).equals(String.valueOf(lat)));
        gps(true, movedLat, movedLon);                                         // the user moved on
        screen.findViewById(R.id.locationID).performClick();
        TestSupport.waitFor(() -> text(screen, R.id.latID).equals(String.valueOf(movedLat)));
        assertEquals(String.valueOf(movedLon), text(screen, R.id.lonID));
    }

    /** Taps a camera button and answers as the camera app does. */
    static void takePhoto(Activity screen, int button) {
        screen.findViewById(button).performClick();
        answerCamera(screen);
    }

    /** The camera app the screen opened answers: a small bitmap under "data". */
    static void answerCamera(Activity screen) {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (!"android.media.action.IMAGE_CAPTURE".equals(camera.getAction())) throw new AssertionError(camera);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The local rows of a provider path where column = value, each as column -> value. */
    static java.util.List<Map<String, String>> rows(Uri uri, String column, String value) {
        java.util.List<Map<String, String>> rows = new java.util.ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, column + "=?", new String[]{value}, null)) {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }
}
