/*
 * Drives the day-end flow under Robolectric against the stub server rule: sign in, open day end
 * from the menu grid, and check what the app sends and clears. The first test follows the tile
 * path from the pending upload through emptied tables and preferences to the login screen and the
 * server's logout row. The second makes the stored start date stale and checks that a freshly
 * built MainActivity starts DayEnd by itself.
 */
package com.app.babl.coke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.utils.DayEnd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import stubserver.StubServer;

/** J54: day end from its tile clears the day and logs out; on a new date the menu forces it. */
@RunWith(RobolectricTestRunner.class)
public class DayEndTest {
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void dayEndSendsWhatIsPendingThenClearsTablesAndReturnsToLogin() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // Signing in stores today's date under startFlag; the later check that it is empty shows
        // day end reset it.
        assertEquals(SSCalendar.getCurrentDate(), LpscPreference.getString(main, "startFlag", ""));
        // Clearing earlier intents makes the later lookups see only what the tile click and day
        // end start.
        shadowOf(main).clearNextStartedActivities();
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, 13, 0);
        DayEnd dayEnd = TestSupport.next(main, DayEnd.class);
        // Opening DayEnd has already requested a sync whose extras name the upload service, before
        // any button is pressed.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), TestSupport.AUTHORITY);
        assertEquals("up", status.syncExtras.getString("service"));

        // The unsent outlet is added after DayEnd opens, so the clear button itself must upload it
        // before the tables are wiped.
        MainMenuTest.pendingOutlet(main);
        dayEnd.findViewById(R.id.tv_clear).performClick();
        TestSupport.sync("up");                                  // the requested upload, within the delay
        assertEquals("New Corner Shop", StubServer.store().rows("TBLT_NEW_OUTLET").get(0).get("outlet_name"));
        // Five seconds of main-looper time let the steps posted after the upload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, LoginTest.count(DataContract.getURI("route_outlet")));
        assertEquals("", LpscPreference.getString(main, "startFlag", ""));
        Intent[] next = new Intent[1];
        // The intent may not be there yet, so the test polls; the one-slot array lets the lambda
        // hand the intent out, since a lambda cannot assign a local.
        TestSupport.waitFor(() -> (next[0] = shadowOf(dayEnd).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2001", StubServer.store().rows("logout").get(0).get("emp_id"));
        // The remembered employee id survives day end while the session's id drops to 0.
        assertEquals("2001", new LogoutSharedPref(main).getValuewithKey("remember_emp_id"));
        assertEquals(0, new UserSessionManager(main).getEmpId());
    }

    @Test
    public void aNewDateOpensDayEndOverTheMenu() {
        MainActivity first = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        // An earlier date than today under startFlag makes the next MainActivity treat the
        // previous day as not ended.
        LpscPreference.saveString(first, "startFlag", "2000-01-01");
        shadowOf(first).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        // Intents without a component are skipped until the first explicit one, which must be
        // DayEnd.
        do next = shadowOf(main).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        assertEquals(DayEnd.class.getName(), next.getComponent().getClassName());
    }
}
