// Stand-in for the printer maker's Bluetooth receipt-printer driver (stubs/): the jar is served by no
// registry. It has only the members the app calls. It "connects" to the device it is given when
// Bluetooth is on and that device is paired, tells the handler its state as the app's handlers read it
// (Bundle "flag" 32 = state change with "state" 17 connected / 16 no connection, flag 33 = connection
// failed), and keeps the text written since Begin() so a run can read the receipt (getReceiptText()).
package com.mocoo.hang.rtprinter.driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HsBluetoothPrintDriver {
    private static final int FLAG_STATE_CHANGE = 32;
    private static final int FLAG_FAIL_CONNECT = 33;
    private static final int STATE_NONE = 16;
    private static final int STATE_CONNECTED = 17;

    private static HsBluetoothPrintDriver instance;
    private Handler handler;
    private BluetoothDevice device;
    private final StringBuilder receipt = new StringBuilder();

    public static synchronized HsBluetoothPrintDriver getInstance() {
        if (instance == null) instance = new HsBluetoothPrintDriver();
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Drops any connection, ready for connect(). */
    public void start() {
        disconnect();
    }

    public void connect(BluetoothDevice device) {
        disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (device == null || adapter == null || !adapter.isEnabled() || !adapter.getBondedDevices().contains(device)) {
            post(FLAG_FAIL_CONNECT, 0);
            return;
        }
        this.device = device;
        post(FLAG_STATE_CHANGE, STATE_CONNECTED);
    }

    public void stop() {
        disconnect();
    }

    public boolean IsNoConnection() {
        return device == null;
    }

    /** Starts a print job: the receipt kept so far is dropped. */
    public void Begin() {
        receipt.setLength(0);
    }

    public void LF() {
        if (device != null) receipt.append('\n');
    }

    public void BT_Write(String text) {
        if (device != null) receipt.append(text);
    }

    /** Raw bytes: printer commands print nothing, printable bytes print as text. */
    public void BT_Write(byte[] data) {
        if (device == null) return;
        for (byte b : data) if (b == '\n' || (b & 0xFF) >= 0x20) receipt.append((char) (b & 0xFF));
    }

    public void SetAlignMode(byte mode) {
    }

    public void SetLineSpacing(byte spacing) {
    }

    public void SetFontEnlarge(byte mode) {
    }

    /** The text printed since the last Begin(). */
    public String getReceiptText() {
        return receipt.toString();
    }

    private void disconnect() {
        boolean wasConnected = device != null;
        device = null;
        if (wasConnected) post(FLAG_STATE_CHANGE, STATE_NONE);
    }

    private void post(int flag, int state) {
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        b.putInt("state", state);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
