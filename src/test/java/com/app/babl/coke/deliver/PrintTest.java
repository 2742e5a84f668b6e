/*
 * Drives the delivery screen's print button under Robolectric to check choosing a printer,
 * connecting to it and printing a memo. Each test reaches today's orders through DeliverySteps.
 * tapPrint then clicks the print control on one row and idles the main looper so that work posted
 * by the click runs. The printer object lives in the static field
 * DeliveryActivity.BLUETOOTH_PRINTER, so it outlives any one screen. disconnect stops it after
 * every test, and one test sets it to null before starting.
 */
package com.app.babl.coke.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Print.activity.DeviceListActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J56 choose and connect a printer, J58 print a delivery memo (through the printer driver's stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * JUnit applies this rule, built by TestSupport.server, around every test in this class.
     */
    @Rule public ExternalResource server = TestSupport.server();

    /** The driver is one per process: leave no printer connected for the next test. */
    @After
    public void disconnect() {
        // The field can be null, for example when aReopenedScreenHearsItsPrinterConnect has
        // cleared it and then fails before a tap connects.
        if (DeliveryActivity.BLUETOOTH_PRINTER != null) DeliveryActivity.BLUETOOTH_PRINTER.stop();
    }

    private static void tapPrint(DeliveryActivity delivery) {
        // Finds the recycler row that shows Rahman Store and clicks its print control. The tests
        // show that with no stored printer name this opens the device picker, and with a stored
        // name it connects.
        DeliverySteps.row(delivery.findViewById(R.id.recylcerView), "Rahman Store").findViewById(R.id.printDelivery).performClick();
        // Runs the tasks the click posted to the main looper, so toasts, dialogs and started
        // activities exist before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenPrinterIsStoredAndConnected() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        tapPrint(delivery);

        // With no printer stored, the tap started the device picker for a result. The test builds
        // that picker itself from the recorded intent.
        ShadowActivity.IntentForResult picking = shadowOf(delivery).getNextStartedActivityForResult();
        DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class, picking.intent).setup().get();
        ListView devices = picker.findViewById(R.id.paired_devices);
        // Each entry is the device name, a newline, then the address held in
        // DeliverySteps.PRINTER.
        assertEquals("RPP02\n" + DeliverySteps.PRINTER, devices.getAdapter().getItem(0));
        shadowOf(devices).performItemClick(0);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities on its own, so the picker's
        // result code and intent are handed to the delivery screen here.
        shadowOf(delivery).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The chosen address is saved under printer_name, so a later tap connects without the
        // picker, which memoPrintsTheOrderLinesAndTotal relies on.
        assertEquals(DeliverySteps.PRINTER, AppPreference.getInstance(delivery).getString("printer_name"));
        assertEquals("Connection successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.iv_printer).getVisibility());
    }

    @Test
    public void memoPrintsTheOrderLinesAndTotal() {
        DeliveryActivity delivery = DeliverySteps.todaysOrders(DeliverySteps.signIn());
        // Storing the address first skips the picker altogether.
        AppPreference.getInstance(delivery).setString("printer_name", DeliverySteps.PRINTER);
        tapPrint(delivery);
        assertEquals("Connection successful.", ShadowToast.getTextOfLatestToast());
        // The first tap only connected; this second tap, with a printer connected, prints the
        // memo.
        tapPrint(delivery);

        String receipt = DeliveryActivity.BLUETOOTH_PRINTER.getReceiptText();
        assertTrue(receipt, receipt.contains("Outlet Name:Rahman Store\nOutlet Code:OC501"));
        assertTrue(receipt, receipt.contains("Order Id: 9001"));
        assertTrue(receipt, receipt.contains("DB Name: Mirpur DB House"));
        // Item names wrap every six characters, so Fizz Cola 250ml prints as Fizz C, ola 25 and
        // 0ml. The row's numbers follow on the last line, ending with the line amount 960.
        assertTrue(receipt, receipt.contains("\nFizz C\nola 25\n0ml       2     0     960\n"));
        assertTrue(receipt, receipt.contains("\nLemon \nFizz 5\n00ml       1     6     1050\n"));
        // The total is the sum of the two line amounts, 960 + 1050 = 2010, shown with two
        // decimals.
        assertTrue(receipt, receipt.contains("Total Bill:              2010.00"));
    }

    @Test
    public void aReopenedScreenHearsItsPrinterConnect() {
        // Starting with no printer means the connection is made while the second screen is alive.
        DeliveryActivity.BLUETOOTH_PRINTER = null;
        MainActivity main = DeliverySteps.signIn();
        ActivityController<DeliveryActivity> first = Robolectric.buildActivity(DeliveryActivity.class).setup();
        WeakReference<DeliveryActivity> gone = new WeakReference<>(first.get());
        // The first screen is fully destroyed. Dropping the controller leaves only the weak
        // reference pointing at it.
        first.pause().stop().destroy();
        first = null;
        DeliveryActivity delivery = DeliverySteps.todaysOrders(main);
        // Garbage collection repeats until the weak reference clears, so a connection callback can
        // only reach the second screen.
        TestSupport.waitFor(() -> { System.gc(); return gone.get() == null; });     // the first screen is gone for good

        AppPreference.getInstance(delivery).setString("printer_name", DeliverySteps.PRINTER);
        tapPrint(delivery);
        assertEquals("Connection successful.", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed after success, which shows the live screen handled the
        // connection.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickerLeavesWhenBluetoothIsOff() {
        // Bluetooth is turned off before the picker is built, so its setup sees no enabled
        // adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class).setup().get();

        assertTrue(picker.isFinishing());
        // The picker leaves at once, cancelled and with the bt_not_enabled_leaving toast, instead
        // of listing devices.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(picker.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
    }
}
