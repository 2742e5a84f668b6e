/*
 * A picker that a caller starts for result to choose one bonded Bluetooth device. The result is
 * set to canceled before anything else, so every exit except a tap on a real device row reports no
 * choice.
 */
package com.app.babl.coke.Print.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

/**
 * Lists the paired Bluetooth devices. A tap returns RESULT_OK with the device's MAC address in
 * EXTRA_DEVICE_ADDRESS; backing out returns RESULT_CANCELED. With Bluetooth off it leaves at once.
 */
public class DeviceListActivity extends AppCompatActivity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setResult(Activity.RESULT_CANCELED);

        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth hardware.
        if (mBtAdapter == null || !mBtAdapter.isEnabled()) {
            Toast.makeText(getApplicationContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Each row is "name\naddress"; the address is the last 17 characters.
        ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
        }
        ListView pairedListView = findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesArrayAdapter);
        // With no bonded devices, a placeholder row is added and no click listener is set, so
        // tapping it returns nothing and the result stays canceled.
        if (pairedDevicesArrayAdapter.isEmpty()) {
            pairedDevicesArrayAdapter.add(getResources().getString(R.string.none_paired));
            return;
        }
        pairedListView.setOnItemClickListener((parent, view, position, id) -> {
            String info = pairedDevicesArrayAdapter.getItem(position);
            // Six hex pairs and five colons make 17 characters, so this suffix is the address
            // whatever the device name contains.
            String address = info.substring(info.length() - 17);

            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}
