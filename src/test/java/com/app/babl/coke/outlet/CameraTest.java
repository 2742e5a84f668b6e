/*
 * Walks from the distributor's main menu to the deposit form's cheque camera button. There it
 * answers the camera app with a small bitmap, then checks the photo path that is returned and the
 * photo's later upload. OutletSteps.allowAll grants the permissions first, and
 * OutletSteps.answerCamera supplies the camera result. TestSupport.sync with "up" sends queued
 * rows and files to the stub server. The last checks read the local image row's is_synced flag and
 * the server's file store, both looked up by the photo's file name.
 */
package com.app.babl.coke.outlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.app.babl.coke.CaptureImage.CameraActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.DepositDetailsFragment;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.PrimaryTabFragmentActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

/** J11: the camera screen the deposit form opens takes a photo, hands back its path and queues it for upload. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void cameraScreenReturnsThePhotosPathAndTheNextSyncUploadsIt() {
        OutletSteps.allowAll();
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        ((AdapterView<?>) main.findViewById(R.id.simpleGridView)).performItemClick(null, 1, 1);
        // The grid tap at position 1 opened the depot stock screen.
        DepotStockActivity depots = TestSupport.next(main, DepotStockActivity.class);
        ((AdapterView<?>) depots.findViewById(R.id.lv_depot_list)).performItemClick(null, 0, 0);
        // Tapping the first depot opened the tab host that holds the deposit form.
        PrimaryTabFragmentActivity host = TestSupport.next(depots, PrimaryTabFragmentActivity.class);
        // The deposit tab is found among the host's fragments by its type, and then its cheque
        // camera button is clicked.
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof DepositDetailsFragment) f.getView().findViewById(R.id.imgCameraCheque).performClick();

        CameraActivity camera = TestSupport.next(host, CameraActivity.class);
        OutletSteps.answerCamera(camera);
        // After the bitmap arrives, the camera screen finishes with RESULT_OK.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The imageName extra carries a full path, and the file must already exist on disk.
        String path = shadowOf(camera).getResultIntent().getStringExtra("imageName");
        assertTrue(path, new File(path).isFile());
        // The text after the last slash is the name that keys both the local image table and the
        // server's file store.
        String name = path.substring(path.lastIndexOf('/') + 1);

        TestSupport.sync("up");
        // is_synced moves from unsynced to 1 once the up sync has sent the image.
        assertEquals("1", OutletSteps.rows(DataContract.ImageCaptureEntry.CONTENT_URI, "image_name", name).get(0).get("is_synced"));
        assertTrue(StubServer.store().files().containsKey(name));
    }
}
