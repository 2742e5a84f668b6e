/*
 * Prints an order bill on a paired Bluetooth printer under Robolectric, and checks that a failed
 * connection does not leave the connecting dialog showing. Both tests clear the static
 * SummeryFragment.BLUETOOTH_PRINTER, grant BLUETOOTH_CONNECT and enable the shadow adapter. Only
 * the first test pairs a device. The printer address is written to AppPreference after the visit
 * starts. The print button is tapped once to connect and, after the main looper is idled, again to
 * print. The receipt text is then read from the driver's getReceiptText.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;
import com.mocoo.hang.rtprinter.driver.HsBluetoothPrintDriver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import java.util.Collections;

/** J57: the order bill printed on the paired printer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PrintTest {
    @Rule public ExternalResource server = TestSupport.server();

    /** The driver is one per process: leave no printer connected for the next test. */
    @After
    public void disconnect() {
        // Stopping the shared driver after each test keeps a connection made in one test from
        // reaching the next.
        HsBluetoothPrintDriver.getInstance().stop();
    }

    @Test
    public void theBillPrintsTheLinesAndTheNetAmount() {
        // a fresh app process: no printer driver yet (earlier tests of this JVM leave the static one)
        SummeryFragment.BLUETOOTH_PRINTER = null;
        // The driver is also stopped before this test, so it starts without a connection left by
        // an earlier test class.
        HsBluetoothPrintDriver.getInstance().stop();
        // The connect permission is granted so the app's Bluetooth calls are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The same address is later stored as printer_name, so the bonded device matches the
        // chosen printer.
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));

        ActivityController<OutletTabContainerActivity> visit = RouteSteps.visit(RouteSteps.routeList("Bazar Road"), "Nadia Traders");
        RouteSteps.addLine(visit, "Fizz Cola 250ml", "1", "3");
        // the printer chosen earlier (the login screen forgets it on every resume)
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setString("printer_name", "00:11:22:33:44:55");
        SummeryFragment summary = RouteSteps.tab(visit.get(), 5, SummeryFragment.class);
        summary.getView().findViewById(R.id.print).performClick();   // connects
        // Idling the main looper runs the posted connection work before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        summary.getView().findViewById(R.id.print).performClick();   // prints

        String receipt = HsBluetoothPrintDriver.getInstance().getReceiptText();
        assertTrue(receipt, receipt.contains("Outlet Name:Nadia Traders"));
        // the market code printed is the one of the route printed
        assertTrue(receipt, receipt.contains("Route Name:Bazar Road\nMarket Code:11")
                || receipt.contains("Route Name:Station Road\nMarket Code:12"));
        // The columns are name, 1 case, 3 pieces, a zero column and the 540.0 amount.
        assertTrue(receipt, receipt.contains("Fizz Cola 250ml      1    3    0    540.0"));
        // The net bill is printed with two decimals.
        assertTrue(receipt, receipt.contains("Net Bill:              540.00"));
    }

    @Test
    public void aFailedConnectionClosesTheConnectingDialogWhenTheSummaryIsOpenedAgain() {
        SummeryFragment.BLUETOOTH_PRINTER = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);   // the printer is not paired: connecting fails

        TodaysRouteList list = RouteSteps.routeList("Bazar Road");
        ActivityController<OutletTabContainerActivity> first = RouteSteps.visit(list, "Nadia Traders");
        RouteSteps.addLine(first, "Fizz Cola 250ml", "1", "3");
        RouteSteps.tab(first.get(), 5, SummeryFragment.class);
        // A weak reference lets the test tell when the first visit's activity has been collected.
        WeakReference<Activity> gone = new WeakReference<>(first.get());
        // The first visit is destroyed and its strong reference dropped, so only the weak one
        // remains.
        first.pause().stop().destroy();
        first = null;

        ActivityController<OutletTabContainerActivity> again = RouteSteps.visit(list, "Nadia Traders");
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setString("printer_name", "00:11:22:33:44:55");
        SummeryFragment summary = RouteSteps.tab(again.get(), 5, SummeryFragment.class);
        // At most 20 collections are requested. The loop stops as soon as the first screen is
        // gone, and the test goes on even if it never is.
        for (int i = 0; i < 20 && gone.get() != null; i++) System.gc();   // the first screen is collected
        // No device is paired here, so this tap's connection attempt fails.
        summary.getView().findViewById(R.id.print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure the latest dialog must be closed, even though the screen that first
        // opened the summary is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
