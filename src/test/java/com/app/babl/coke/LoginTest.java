/*
 * Runs the login screen end to end under Robolectric with the stub server rule, checking session
 * state, stub-server rows, toasts and dialogs after each action. count, addSku, alert and message
 * are package-level helpers the other test classes reuse: count reads a table's rows through the
 * app's content provider, addSku makes tbl_sku non-empty so clearing can be seen, and alert waits
 * until the latest dialog is not the progress dialog. Tests that need an earlier user, an open
 * session or existing rows write them first.
 */
package com.app.babl.coke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.app.babl.coke.Models.LoginInfoModel;
import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import stubserver.StubServer;

/** J01-J04: log in, resume the session, clear data, exit; and what the login refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public ExternalResource server = TestSupport.server();

    private static final Uri SKU = DataContract.getURI("tbl_sku");

    /**
     * No projection or filter, so the result is the table's full row count; try-with-resources
     * closes the cursor.
     */
    static int count(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Only column_id is set, which is enough to make the table non-empty for the clear-data
     * checks.
     */
    static void addSku() {
        ContentValues v = new ContentValues();
        v.put("column_id", "99");
        RuntimeEnvironment.getApplication().getContentResolver().insert(SKU, v);
    }

    /** Waits for an alert (not the progress dialog) and gives it. */
    static Dialog alert() {
        // The progress dialog shown during login is passed over, since it can be the latest dialog
        // while the real alert is still on its way.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void salesRepLogsInToTheSalesMenuAndDistributorToHis() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // The expected toast text ends with a space.
        assertEquals("Login Successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals(2001, new UserSessionManager(main).getEmpId());
        assertEquals("2001", StubServer.store().rows("TBLD_LOGIN_INFO").get(0).get("emp_id"));
        // The sales role gets a 15-tile grid and the distributor below gets 9, so the count tells
        // which menu was built.
        assertEquals(15, ((GridView) main.findViewById(R.id.simpleGridView)).getCount());
        assertEquals(1, AccountManager.get(main).getAccountsByType(GenericAccountService.ACCOUNT_TYPE).length);

        // Logging out through the session manager lets the second signIn enter as a different user
        // in the same test.
        new UserSessionManager(main).logoutUser();
        main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        // Role code 1 marks the distributor; its login also fills the two banks and five SKU
        // mapping rows counted below.
        assertEquals(1, new UserSessionManager(main).getRoleCode());
        assertEquals(9, ((GridView) main.findViewById(R.id.simpleGridView)).getCount());
        assertEquals(2, count(DataContract.getURI("tbld_bank")));
        assertEquals(5, count(DataContract.getURI("tbld_sku_mapping_data")));
    }

    @Test
    public void emptyBoxOrWrongPasswordStaysOnLogin() throws Exception {
        LoginActivity login = TestSupport.typeLogin(TestSupport.SR, "");
        assertEquals("Fill up the box", ShadowToast.getTextOfLatestToast());

        // A wrong password gets the Not match toast only after the server has answered, so the
        // test waits; no activity starts and no employee id is stored.
        login = TestSupport.typeLogin(TestSupport.SR, "wrong");
        TestSupport.waitFor(() -> "Not match".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, new UserSessionManager(login).getEmpId());

        // a server that answers an unknown user with an empty list
        StubServer.stop();
        // After the stub stops, a bare HTTP server answers every path with the two-byte empty JSON
        // array that stands for an unknown user.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        empty.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("[]".getBytes()); x.close(); });
        empty.start();
        try {
            ShadowToast.reset();
            TestSupport.typeLogin("nobody", "none");
            TestSupport.waitFor(() -> "Not match".equals(ShadowToast.getTextOfLatestToast()));
            // The dialog shown while waiting must be closed again after the empty answer.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion above fails.
            empty.stop(0);
        }
    }

    @Test
    public void serverDateUnlikeDeviceDateAsksToResetTheDate() {
        // Every stub user gets a server date unlike the device's, which the login checks before
        // sending its login row.
        StubServer.store().rows("_users").forEach(u -> u.put("date", "2000-01-01"));
        LoginActivity login = TestSupport.typeLogin(TestSupport.SR, TestSupport.SR_PASSWORD);
        assertEquals("Please reset handset's date", message(alert()));
        assertTrue(StubServer.store().rows("TBLD_LOGIN_INFO").isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName()));
        // no session is left, so coming back from the date settings shows the login again
        assertEquals(0, new UserSessionManager(login).getEmpId());
    }

    @Test
    public void differentUserMustClearDataFirst() {
        // A remembered employee id of 1001 and a SKU row make the app see an earlier user's data
        // while 2001 logs in.
        new LogoutSharedPref(RuntimeEnvironment.getApplication()).setValuewithKey("remember_emp_id", "1001");
        addSku();
        LoginActivity login = TestSupport.typeLogin(TestSupport.SR, TestSupport.SR_PASSWORD);
        AlertDialog alert = (AlertDialog) alert();
        assertEquals("You are different user you must clear data", message(alert));
        // Confirming the alert clears the tables; idling the looper lets the clearing finish
        // before the SKU count is read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(SKU));
        // After clearing, the login goes on by itself: its row reaches the server, then the screen
        // finishes and opens MainActivity.
        TestSupport.waitFor(() -> !StubServer.store().rows("TBLD_LOGIN_INFO").isEmpty());
        TestSupport.waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginRowRecordsTheRoleOfTheSession() {
        // The session is built by hand and the row inserted directly, so only how LoginInfoModel
        // maps the session into its row is tested.
        UserSessionManager session = new UserSessionManager(RuntimeEnvironment.getApplication());
        session.setEmpId(2001);
        session.setRoleCode(2);
        new LoginInfoModel(RuntimeEnvironment.getApplication().getContentResolver()).insertLoginInfo(session, "L1");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DataContract.LoginInfoEntry.CONTENT_URI,
                new String[]{"emp_role"}, "column_id='L1'", null, null)) {
            assertTrue(c.moveToFirst());
            // The role code set in the session comes back from emp_role as the text 2.
            assertEquals("2", c.getString(0));
        }
    }

    @Test
    public void openSessionSkipsTheLoginScreen() {
        // An employee id already in the session is enough for LoginActivity to forward to
        // MainActivity at once and finish.
        new UserSessionManager(RuntimeEnvironment.getApplication()).setEmpId(2001);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void clearDataEmptiesTheTablesAndExitCloses() {
        addSku();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The clear-data menu item empties the tables at once and shows a dialog that closes by
        // itself within five seconds of looper time.
        shadowOf(login).clickMenuItem(R.id.clearData);
        assertEquals(0, count(SKU));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login.findViewById(R.id.exitBtn).performClick();
        assertTrue(login.isFinishing());
    }
}
