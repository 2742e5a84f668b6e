/*
 * Shows a summary of the order being taken for the current outlet, saves it on submit, and prints
 * a receipt over a Bluetooth printer. Order lines come from PrefUtil and damage lines from
 * MarketMissingShared as dash-separated strings. The get* methods parse these strings into case,
 * piece and amount totals. Submit writes the totals to today's route row, inserts sales,
 * visi-cooler and damage orders under one shared unique number, triggers a sync and returns to the
 * route list. Printer state lives in static fields, so the static BluetoothHandler and the
 * BroadcastReceiver can update the shared dialog and printer icon.
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.babl.coke.DB_Models.DamageOrderModel;
import com.app.babl.coke.DB_Models.SalesOrderModel;
import com.app.babl.coke.DB_Models.VisicularOrderModel;
import com.app.babl.coke.Print.Utility.PrintReceipt;
import com.app.babl.coke.Print.Utility.StaticValue;
import com.app.babl.coke.Print.activity.DeviceListActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MissingMarketRecyclerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.app.babl.coke.TodaysRoute.Models.SalesModel;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;
import com.mocoo.hang.rtprinter.driver.HsBluetoothPrintDriver;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class SummeryFragment extends Fragment {

    private static final String TAG = "SummeryFragment";
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    private TextView outletName;
    private TextView numberSku;
    private TextView skuCase;
    private TextView skuPsc;
    private Button submitBtn;
    private TextView amount;

    /**
     * Order totals kept as fields so both button listeners can check whether anything was ordered.
     */
    private int Case;
    private int Pcs;

    private SalesOrderModel sales;
    private DamageOrderModel damage;
    private EmployeeDetails ED;
    /**
     * Static, so one driver instance and its connection outlive any single fragment instance.
     */
    public static HsBluetoothPrintDriver BLUETOOTH_PRINTER;


    private Context mContext;


    /**
     * getDefaultAdapter returns null on devices without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Static, like dialog and ivPrinter below, because the static BluetoothHandler cannot reach
     * instance fields.
     */
    private static BluetoothDevice device;
    private static Context CONTEXT;

    private static ProgressDialog dialog;
    private static ImageView ivPrinter;

    private MarketMissingShared ms;
    private TextView due;
    private List<PrefData> mPrefDataList;
    private DecimalFormat decimalFormat;
    private PrefAdapter mPrefAdapter;
    private VisicularOrderModel vsModel;
    private TextView Damagedsku;
    private TextView CaseDm;
    private TextView PcsDm;
    private Intent serverIntent = null;
    private PrefData prefData;
    private AlertDialog.Builder alertDlgBuilder;
    private List<PrefData> missingList;
    private MissingMarketRecyclerAdapter missingAdapter;

    /**
     * Passed to the receipt printer as the title array. It has one slot that is never filled in
     * the code shown here.
     */
    private static String[] titleArrayList = new String[1];
    private String address;

    private SalesModel salesmodel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SummeryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_summery, container, false);

        initViews(view);

        // Each model is built from the host activity, so getActivity() must be non-null while the
        // view is being created.
        vsModel = new VisicularOrderModel(getActivity().getContentResolver(), getActivity());
        ED = new EmployeeDetails(getActivity());
        sales = new SalesOrderModel(getActivity().getContentResolver(), getActivity());
        damage = new DamageOrderModel(getActivity().getContentResolver(), getActivity());
        salesmodel = new SalesModel(getActivity().getContentResolver(), getActivity());
        ms = new MarketMissingShared(getActivity());

        // Must be loaded before the totals below are computed, because every get* method iterates
        // these two lists.
        mPrefDataList = PrefUtil.getAllValues(getActivity());
        mPrefAdapter = new PrefAdapter(getActivity(), mPrefDataList);

        missingList = ms.getAllValues(getActivity());
        missingAdapter = new MissingMarketRecyclerAdapter(getActivity(), missingList);

        prefData = new PrefData();


        mContext = getActivity().getApplicationContext();

        CONTEXT = getContext();


        ivPrinter.setVisibility(View.GONE);

        // Same format as elsewhere: at most two decimals, rounded away from zero, so 99.001 shows
        // as "99.01".
        decimalFormat = new DecimalFormat(".##");
        decimalFormat.setRoundingMode(RoundingMode.UP);

        double getvaluesOfPrice = getvaluesOfPrice();
        // The totals are stored both in fields and in locals. The locals are effectively final, so
        // the submit lambda can capture them.
        int intCTN = Case = getvaluesCase();
        int intPCS = Pcs = getvaluesPCs();
        int missingvaluesCta = getMissingvaluesCase();
        int missingvaluesPSc = getMissingvaluesPCs();

        // count entries whose first field is not empty
        int skuCount = 0;
        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData prefData = mPrefDataList.get(i);
            String theString = prefData.getValue();
            // An entry counts only if the text before its first dash is non-empty. For example,
            // "-2-0-..." gives "" and is skipped, while "A12-2-0-..." is counted.
            String value = theString.split("-")[0];
            if (!value.isEmpty()) {
                skuCount = skuCount + 1;
            }
        }

        int missingSkus = missingList.size();

        // The net total and end time are written to EmployeeDetails when the view is built, before
        // the user submits.
        ED.setTOTAL(String.valueOf(getvaluesOfPrice));

        ED.setEND_TIME(SSCalendar.getCurrentTimeStamp());


        outletName.setText(ED.getoutletName());

        // The due field is filled only for a positive due, so zero or negative dues leave the
        // layout's default text. The due string must parse as a double.
        if (Double.parseDouble(ED.getoutletDue()) > 0) {

            due.setText("" + decimalFormat.format(Double.parseDouble(ED.getoutletDue())));

        }
        if (getvaluesOfPrice > 0) {
            amount.setText("" + decimalFormat.format(getvaluesOfPrice));
        }

        numberSku.setText(String.valueOf(skuCount));
        Damagedsku.setText(String.valueOf(missingSkus));
        skuCase.setText(intCTN + " Case");
        skuPsc.setText(intPCS + " Pcs");

        CaseDm.setText(missingvaluesCta + " Case");
        PcsDm.setText(missingvaluesPSc + " Pcs");

        submitBtn.setOnClickListener(v -> {
            // Submitting is refused only when both case and piece totals are zero. One non-zero
            // total is enough to continue.
            if (Case == 0 && Pcs == 0) {

                Toast.makeText(getActivity(), "Take A Order First", Toast.LENGTH_LONG).show();

            } else {


                Log.d("TAG", ED.getOUTLET_VISICULAR());

                // The value "1" blocks submission until a photo is taken. "0" adds a visi-cooler
                // order below, and any other value submits without it.
                if (ED.getOUTLET_VISICULAR().equals("1")) {
                    Toast.makeText(getActivity(), "Please Pick a visi-cooler photo first", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();

                    // Stores the case and piece totals on today's route row before any order rows
                    // are inserted.
                    UpdateCASE(intCTN, intPCS);

                    // One number is shared by the visi-cooler, sales and damage inserts, which
                    // ties those records to the same visit.
                    String Salesuniquenumber = Maths.getUniqueNumber();

                    if (ED.getOUTLET_VISICULAR().equals("0")) {

                        vsModel.insertSalesOrder(Salesuniquenumber);
                    }

                    sales.insertSalesOrder(Salesuniquenumber,"0");
                    // The lists have not changed since the view was built, so these recomputed
                    // totals equal intCTN and intPCS.
                    salesmodel.insertIntoOutlet(getvaluesCase(), getvaluesPCs());

                    // submit damage order if there is any
                    if (missingvaluesCta > 0 || missingvaluesPSc > 0) {

                        damage.insertSalesOrder(Salesuniquenumber);
                    }
                    Intent intent = new Intent(getActivity(), TodaysRouteList.class);
                    // CLEAR_TOP brings an existing TodaysRouteList back to the top and removes the
                    // activities above it. The sync is then triggered, and this activity finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    SyncUtils.TriggerRefresh();
                    getActivity().finish();

                }
            }
        });


        /*this is for print button*/
        view.findViewById(R.id.print).setOnClickListener(v -> {
            // Holds only the displayed outlet name, which is used only in the log below.
            String[] getOutLine = {

                    outletName.getText().toString()

            };

            Log.d("getOutLine", getOutLine[0]);


            // Uses the same two checks as submit before any printer work starts.
            if (Case == 0 && Pcs == 0) {

                Toast.makeText(getActivity(), "Take A Order First", Toast.LENGTH_LONG).show();

            } else {
                if (ED.getOUTLET_VISICULAR().equals("1")) {
                    Toast.makeText(getActivity(), "Please Pick a visicular photo first", Toast.LENGTH_LONG).show();
                } else {
                    bluetoothConnection();

                }
            }
        });

        return view;
    }


    private void initViews(View view) {
        outletName = view.findViewById(R.id.storeID);
        numberSku = view.findViewById(R.id.skuID);
        skuCase = view.findViewById(R.id.CaseID);
        skuPsc = view.findViewById(R.id.PcsID);
        amount = view.findViewById(R.id.amountID);
        due = view.findViewById(R.id.dueID);
        Damagedsku = view.findViewById(R.id.skusID);
        CaseDm = view.findViewById(R.id.skuCSEID);
        PcsDm = view.findViewById(R.id.skuPCSID);
        ivPrinter = view.findViewById(R.id.iv_printerReport);
        submitBtn = view.findViewById(R.id.save);

    }



    /**
     * Each start also registers the connection receiver for the three ACL actions. onDestroy
     * unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Creates the driver on first start. Otherwise it hands the existing driver this screen's
        // handler and shows the icon if the driver still holds a connection.
        if (BLUETOOTH_PRINTER == null)
            initializeBluetoothDevice();
        else {
            // A new handler is given to the shared driver, so driver messages reach this
            // fragment's activity rather than an earlier one.
            BLUETOOTH_PRINTER.setHandler(new BluetoothHandler(getActivity()));
            if (!BLUETOOTH_PRINTER.IsNoConnection()) {
                ivPrinter.setVisibility(View.VISIBLE);
            }
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * If the driver has no connection and no printer is saved, the device picker opens. If a
     * printer is saved, an asynchronous connection starts. If the driver is already connected, the
     * receipt prints. Connecting does not print, so the user presses print again once connected.
     */
    private void bluetoothConnection() {

        // Guarantees the driver exists before IsNoConnection is called.
        if (BLUETOOTH_PRINTER == null)
            initializeBluetoothDevice();


        if (BLUETOOTH_PRINTER.IsNoConnection()) {

            // An empty saved value means no printer has been chosen yet. onActivityResult saves
            // the address chosen in the picker under this key.
            if (AppPreference.getInstance(getActivity()).getString("printer_name").equals("")) {
                serverIntent = new Intent(getActivity(), DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            } else {
                // This dialog is dismissed later by the receiver on connect or disconnect, or by
                // the handler on state 17 or flag 33.
                dialog = ProgressDialog.show(CONTEXT, "Connecting...", "Please Wait!", true);

                String printerName = AppPreference.getInstance(getActivity().getApplicationContext()).getString("printer_name");
                // The stored value is the device's MAC address, which getRemoteDevice takes.
                device = mBluetoothAdapter.getRemoteDevice(printerName);

                // Attempt to connect to the device
                BLUETOOTH_PRINTER.start();
                BLUETOOTH_PRINTER.connect(device);
            }

        } else {
            // Prints from the same order lines the totals were computed from.
            PrintReceipt.printBillFromOrder(CONTEXT, mPrefDataList, titleArrayList);

        }

    }

    /**
     * getInstance returns the driver's shared instance, and the handler is attached so driver
     * messages reach this activity.
     */
    private void initializeBluetoothDevice() {

        BLUETOOTH_PRINTER = HsBluetoothPrintDriver.getInstance();
        BLUETOOTH_PRINTER.setHandler(new BluetoothHandler(getActivity()));
    }

    /**
     * Tracks the Bluetooth connection state of the printer
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // ACL_CONNECTED shows the printer icon and closes the connecting dialog. ACL_DISCONNECTED
        // stops the driver, closes the dialog, hides the icon and notifies the user. Broadcasts
        // are not filtered by device, so any device's ACL change triggers these steps.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e("DeviceStatus", "Device found");
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device is now connected");
                ivPrinter.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e("DeviceStatus", "Done searching");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.e("DeviceStatus", "Device is about to disconnect");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device has disconnected");
                BLUETOOTH_PRINTER.stop();
                // Connection lost message
                if (dialog != null) {
                    dialog.dismiss();
                }
                ivPrinter.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Device has disconnected", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * It handles the devices connection status
     */
    private static class BluetoothHandler extends Handler {

        private final WeakReference<FragmentActivity> myWeakReference;

        //creating a mWeakReference variable to hold the WeakReference passed
        BluetoothHandler(FragmentActivity reference) {
            myWeakReference = new WeakReference<>(reference);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone are ignored.
            final Activity activity = myWeakReference.get();

            if (activity != null) {
                super.handleMessage(msg);
                Bundle b;
                b = msg.getData();
                // Only flag 32, which carries a state, and flag 33 are handled. Other flags are
                // dropped.
                int flag = b.getInt("flag");

                // flag and state codes sent by the print driver
                switch (flag) {
                    case 32:

                        int state = b.getInt("state");
                        Log.i(TAG, "MESSAGE_STATE_CHANGE: " + state);

                        switch (state) {
                            // State 17 records the printer as connected in StaticValue, closes the
                            // dialog and shows the printer icon.
                            case 17:
                                StaticValue.isPrinterConnected = true;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(CONTEXT, "Connection successful.", Toast.LENGTH_SHORT).show();
                                ivPrinter.setVisibility(View.VISIBLE);

                                break;

                            // State 16 only hides the icon and does not change
                            // StaticValue.isPrinterConnected.
                            case 16:
                                ivPrinter.setVisibility(View.GONE);
                                break;
                        }
                        break;

                    // Flag 33 closes the dialog, reports failure and hides the icon.
                    case 33:
                        try {
                            // Connection lost message
                            if (dialog != null) {
                                dialog.dismiss();
                                Log.d("DeviceStatus", "Showing dialog");
                            }
                            Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
                            ivPrinter.setVisibility(View.GONE);
                            dialog.dismiss();
                        } catch (Exception ignored) {

                            // If anything in the block throws, this fallback still closes a shown
                            // dialog and asks the user to turn on the printer.
                            if (dialog != null) {
                                dialog.dismiss();
                                Log.d("DeviceStatus", "Showing dialog");
                            }
                            Toast.makeText(activity, "Connection failed.Please turn on your printer", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        }

    }


    /**
     * Handles the device picker's result. On success, the chosen address is saved and a connection
     * starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                Log.d(TAG, "onActivityResult1 " + requestCode);
                if (resultCode == Activity.RESULT_OK) {


                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BLuetoothDevice object
                    device = mBluetoothAdapter.getRemoteDevice(address);
                    Log.d("macaddress", "" + device);
                    // Saving the address lets later print presses connect directly without opening
                    // the picker again.
                    AppPreference.getInstance(getActivity().getApplicationContext()).setString("printer_name", address);

                    // Attempt to connect to the device
                    BLUETOOTH_PRINTER.start();
                    // BLUETOOTH_PRINTER is non-null here, because bluetoothConnection creates it
                    // before launching the picker.
                    BLUETOOTH_PRINTER.connect(device);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up the printer driver
                    initializeBluetoothDevice();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(getContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Stops the shared driver and removes the receiver registered in onStart. The activity must
     * still be attached when this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (BLUETOOTH_PRINTER != null)
            BLUETOOTH_PRINTER.stop();

        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Writes the order's case and piece totals to today's route row whose outlet code and date
     * match the current outlet and the current date. If no row matches, nothing changes.
     */
    private void UpdateCASE(int intCTN, int intPCS) {

        ContentResolver resolver = getActivity().getContentResolver();

        Log.e("server_columnId", intCTN + "--" + intPCS);

        ContentValues values = new ContentValues();

        values.put(
                "amount_pcs",
                intPCS
        );

        values.put(
                "amount_ctn",
                intCTN
        );

        String whereClause = null;


        whereClause = "outlet_code"
                + "= '" + ED.getoutletCode() + "' And " + "todaysDate"
                + "= '" + SSCalendar.getCurrentDate() + "'";


        resolver.update(
                DataContract.tbldTodaysRoute.CONTENT_URI,
                values,
                whereClause,
                null
        );
    }

    /**
     * Returns the sum of field 3 minus the sum of field 8 over all order lines, after removing
     * commas. For example, "A-2-5-1,250.00-...-25" gives 1250.00 - 25 = 1225.00. An empty list
     * gives 0.
     */
    public double getvaluesOfPrice() {

        double totalAmount = 0;
        double totalDiscount = 0;

        for (int i = 0; i < mPrefDataList.size(); i++) {

            PrefData prefData = mPrefDataList.get(i);

            String theString = prefData.getValue();
            // Each entry needs at least nine dash-separated fields. Fewer fields throw an index
            // exception, and non-numeric text throws NumberFormatException.
            String value = theString.split("-")[3].replace(",", "");
            String discount = theString.split("-")[8].replace(",", "");


            totalAmount = totalAmount + Double.parseDouble(value);
            totalDiscount = totalDiscount + Double.parseDouble(discount);
            Log.e("prievalue", "getvaluesOfPrice: " + value + "--" + prefData.key);
        }
        return totalAmount - totalDiscount;
    }

    /**
     * Sums field 1 of each order line as an integer, with commas removed, so "1,000" counts as
     * 1000.
     */
    public int getvaluesCase() {

        int totalCases = 0;

        for (int i = 0; i < mPrefDataList.size(); i++) {

            PrefData prefData = mPrefDataList.get(i);

            String theString = prefData.getValue();
            String value = theString.split("-")[1].replace(",", "");

            totalCases = totalCases + Integer.parseInt(value);
            Log.e("prievalue", "getvaluesOfPrice: " + value + "--" + prefData.key);
        }
        return totalCases;
    }

    /**
     * Sums field 2 of each order line as an integer, with commas removed. The dash separator means
     * a field cannot hold a negative number.
     */
    public int getvaluesPCs() {
        int intOrderPCS = 0;

        for (int i = 0; i < mPrefDataList.size(); i++) {

            PrefData prefData = mPrefDataList.get(i);

            String theString = prefData.getValue();
            String value = theString.split("-")[2].replace(",", "");

            intOrderPCS = intOrderPCS + Integer.parseInt(value);
            Log.e("prievalue", "getvaluesOfPrice: " + value + "--" + prefData.key);
        }
        return intOrderPCS;
    }

    /**
     * Same parsing as getvaluesCase, applied to the damage (missing-market) lines.
     */
    public int getMissingvaluesCase() {
        int totalCases = 0;

        for (int i = 0; i < missingList.size(); i++) {

            PrefData missingPref = missingList.get(i);

            String theString = missingPref.getValue();
            String value = theString.split("-")[1].replace(",", "");

            totalCases = totalCases + Integer.parseInt(value);
            Log.e("prievalue", "getvaluesOfPrice: " + value + "--" + missingPref.key);
        }
        return totalCases;
    }

    /**
     * Same parsing as getvaluesPCs, applied to the damage (missing-market) lines.
     */
    public int getMissingvaluesPCs() {
        int intOrderPCS = 0;

        for (int i = 0; i < missingList.size(); i++) {

            PrefData missingPref = missingList.get(i);

            String theString = missingPref.getValue();
            String value = theString.split("-")[2].replace(",", "");

            intOrderPCS = intOrderPCS + Integer.parseInt(value);
            Log.e(TAG, "getvaluesOfPrice: " + value + "--" + missingPref.key);
        }
        return intOrderPCS;
    }

    /**
     * Also stops the shared driver here, so the connection is closed even when the fragment is
     * only detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (BLUETOOTH_PRINTER != null)
            BLUETOOTH_PRINTER.stop();
    }

}
