/*
 * Runs the sync adapter end to end against the test server. TestSupport.signIn logs in and
 * performs the login sync, and TestSupport.sync starts one pass of the named service.
 * StubServer.store() is read to check what went up, or changed to stage what comes down. value
 * reads one column of the first matching row through the app's content resolver. The last test
 * follows an upgrade offered by a sync into the APK download screen.
 */
package com.app.babl.coke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.app.babl.coke.Activity.APKUpgradeActivity;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** J07-J09, J53: the sync as Android runs it (up, down, upgrade check) and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Starts the server with a fresh store before each test and stops it afterwards.
     */
    @Rule public ExternalResource server = TestSupport.server();

    private static final Uri ROUTE = DataContract.getURI("route_outlet");
    private static final Uri OUTLET = DataContract.getURI("TBLT_NEW_OUTLET");

    /**
     * Returns null when no row matches. column may be an SQL expression such as ctn || ' ' || pcs.
     */
    static String value(MainActivity main, Uri uri, String column, String where) {
        try (Cursor c = main.getContentResolver().query(uri, new String[]{column}, where, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void upSyncSendsPendingRowsAndMarksThemSynced() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        MainMenuTest.pendingOutlet(main);

        TestSupport.sync("up");
        assertEquals("New Corner Shop", StubServer.store().rows("TBLT_NEW_OUTLET").get(0).get("outlet_name"));
        // The sent row is marked 1 locally once the up sync has delivered it.
        assertEquals("1", value(main, OUTLET, "is_synced", "column_id='N1'"));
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
        // Changes a row that was already downloaded; the following down sync must neither add a
        // second copy (the count stays 4) nor overwrite the local name.
        main.getContentResolver().update(ROUTE, local, "column_id='501'", null);
        TestSupport.sync("down");
        assertEquals(4, LoginTest.count(ROUTE));
        assertEquals("Kept Here", value(main, ROUTE, "outlet_name", "column_id='501'"));
    }

    @Test
    public void everySalesSyncRefreshesTheVanStocksCasesAndPieces() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // the server's Fizz Cola 1L went from 5 cases 6 pcs to nothing since the sign-in
        StubServer.store().rows("TBL_CURRENT_STOCK").stream().filter(r -> "2".equals(r.get("sku_id")))
                .forEach(r -> { r.put("ctn", "0"); r.put("pcs", "0"); });
        // The server-side stock change is made after sign-in, so only this up sync can bring the
        // local Fizz Cola 1L stock to 0 cases 0 pieces.
        TestSupport.sync("up");
        assertEquals("0 0", value(main, DataContract.TblCurrentStock.CONTENT_URI, "ctn || ' ' || pcs", "sku_id=2"));
    }

    @Test
    public void aNamedUpgradeOpensTheUpgradeScreenWhoseDownloadOpensTheInstaller() throws Exception {
        TestSupport.allowCameraAndStorage();
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        shadowOf(main).clearNextStartedActivities();
        TestSupport.sync("up");                                  // the reply is "null": nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());
        // A 3000-byte file whose last byte is non-zero, so a truncated or empty download fails the
        // byte comparison.
        byte[] apk = new byte[3000];
        apk[2999] = 7;
        // Once the APK is in the store, the next sync's reply names an upgrade.
        StubServer.store().apks().put("coke_1.3.0.apk", apk);
        TestSupport.sync("up");
        assertEquals(APKUpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());      // once, though the menu was created and resumed
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 9, 0);
        // Tile 9 of the main menu started the upgrade screen, which is then built from that
        // intent.
        APKUpgradeActivity upgrade = TestSupport.next(main, APKUpgradeActivity.class);
        // Permissions are granted after sign-in, just before the download needs them.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        upgrade.findViewById(R.id.btnUpdate).performClick();
        // The download is expected to land in Downloads/Coca_Cola under the APK's name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Coca_Cola/coke_1.3.0.apk");
        Intent[] install = new Intent[1];
        // The download runs off the main thread, so the main looper is pumped until the installer
        // intent appears.
        TestSupport.waitFor(() -> (install[0] = shadowOf(upgrade).getNextStartedActivity()) != null
                && Intent.ACTION_INSTALL_PACKAGE.equals(install[0].getAction()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // with the server out of reach the download fails, says so, and the earlier copy is not offered
        StubServer.stop();
        // Clears the earlier install intent so the null check below sees only what the failed
        // download starts.
        shadowOf(upgrade).clearNextStartedActivities();
        upgrade.findViewById(R.id.btnUpdate).performClick();
        TestSupport.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(upgrade).getNextStartedActivity());
    }
}
