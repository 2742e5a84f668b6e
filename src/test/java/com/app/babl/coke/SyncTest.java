package com.app.babl.coke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.app.babl.coke.Activity.APKUpgradeActivity;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.ImageSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** J07-J09, J53: the sync as Android runs it (up, down, upgrade check) and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule public ExternalResource server = TestSupport.server();

    private static final Uri ROUTE = DataContract.getURI("route_outlet");
    private static final Uri OUTLET = DataContract.getURI("TBLT_NEW_OUTLET");

    static String value(MainActivity main, Uri uri, String column, String where) {
        try (Cursor c = main.getContentResolver().query(uri, new String[]{column}, where, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void upSyncSendsPendingRowsAndImagesAndMarksThemSynced() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        MainMenuTest.pendingOutlet(main);
        File photo = new File(main.getCacheDir(), "outlet_N1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        new ImageSyncModel(main.getContentResolver()).saveImage(photo.getPath());

        TestSupport.sync("up");
        assertEquals("New Corner Shop", StubServer.store().rows("TBLT_NEW_OUTLET").get(0).get("outlet_name"));
        assertEquals("1", value(main, OUTLET, "is_synced", "column_id='N1'"));
        assertArrayEquals(new byte[]{1, 2, 3}, StubServer.store().files().get("outlet_N1.jpg"));
        assertTrue(new ImageSyncModel(main.getContentResolver()).getImages().isEmpty());
    }

    @Test
    public void downSyncFillsTablesAndSkipsRowsItAlreadyHas() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        assertEquals(4, LoginTest.count(ROUTE));
        assertEquals(4, LoginTest.count(DataContract.getURI("tbl_sku")));
        assertEquals(4, LoginTest.count(DataContract.TblCurrentStock.CONTENT_URI));
        assertEquals(2, LoginTest.count(DataContract.getURI("tbld_msg")));

        ContentValues local = new ContentValues();
        local.put("outlet_name", "Kept Here");
        main.getContentResolver().update(ROUTE, local, "column_id='501'", null);
        TestSupport.sync("down");
        assertEquals(4, LoginTest.count(ROUTE));
        assertEquals("Kept Here", value(main, ROUTE, "outlet_name", "column_id='501'"));
    }

    @Test
    public void upgradeIsOfferedOnlyWhenTheServerHoldsANewerApk() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        StubServer.store().apks().put("coke_1.2.8.apk", new byte[]{9});
        shadowOf(main).clearNextStartedActivities();
        TestSupport.sync("up");
        assertEquals("", new UserSessionManager(main).getVersionFile());
        assertNull(shadowOf(main).getNextStartedActivity());

        StubServer.store().apks().put("coke_1.2.9.apk", new byte[]{9, 9});
        TestSupport.sync("up");
        assertEquals("coke_1.2.9.apk", new UserSessionManager(main).getVersionFile());
        assertEquals(APKUpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updatesTileDownloadsTheNamedApkAndOpensTheInstaller() throws Exception {
        TestSupport.allowCameraAndStorage();
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        byte[] apk = new byte[3000];
        apk[2999] = 7;
        StubServer.store().apks().put("coke_1.3.0.apk", apk);
        TestSupport.sync("up");
        shadowOf(main).clearNextStartedActivities();
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 9, 0);
        APKUpgradeActivity upgrade = TestSupport.next(main, APKUpgradeActivity.class);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        upgrade.findViewById(R.id.btnUpdate).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Coca_Cola/coke_1.3.0.apk");
        Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> (install[0] = shadowOf(upgrade).getNextStartedActivity()) != null
                && Intent.ACTION_INSTALL_PACKAGE.equals(install[0].getAction()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
