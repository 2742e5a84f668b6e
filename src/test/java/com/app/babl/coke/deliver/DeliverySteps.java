package com.app.babl.coke.deliver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The steps of the SR's delivery day that the deliver tests share. */
final class DeliverySteps {
    static final String PRINTER = "00:11:22:33:44:55";

    private DeliverySteps() {}

    /** The SR signs in (the first sync brings orders and stock), with Bluetooth on and one paired printer. */
    static MainActivity signIn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("RPP02");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
    }

    /** Taps the main-menu tile at position; the screen it opens once the van stock is loaded. */
    static <T extends android.app.Activity> T tile(MainActivity main, int position, Class<T> type) {
        shadowOf(main).clearNextStartedActivities();
        ((GridView) main.findViewById(R.id.simpleGridView)).performItemClick(null, position, position);
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return TestSupport.next(main, type);
    }

    /** "Deliver" tile, today's date, the first route and sub-route, Search: the order list. */
    static DeliveryActivity todaysOrders(MainActivity main) {
        DeliveryActivity delivery = tile(main, 2, DeliveryActivity.class);
        delivery.findViewById(R.id.dateTv).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        delivery.findViewById(R.id.SearchID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return delivery;
    }

    /** The row of a list that shows text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** One value of the first row of a table that matches where (String values). */
    static String value(Uri table, String column, String where, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{column}, where, args, null)) {
            assertTrue("no row " + where, c.moveToFirst());
            return c.getString(0);
        }
    }

    static void update(Uri table, String where, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        RuntimeEnvironment.getApplication().getContentResolver().update(table, values, where, null);
    }
}
