/*
 * Lists the delivery orders for a chosen sub-route and date, and lets the user deliver the
 * selected ones or print a receipt for a tapped one over a Bluetooth printer. onCreate wires
 * things up in order: initVariable, initView, initListener, then initFunctionality. Picking a date
 * fills the route spinner, a route fills the sub-route spinner, and Search, Deliver and onResume
 * reload the list from the sub-route and date. Delivering checks van stock per SKU, records
 * completion rows, lowers current stock, updates order status and requests an upload sync.
 * Printing goes through one static driver whose handler, together with a broadcast receiver for
 * link events, drives the printer icon and progress dialog.
 */
package com.app.babl.coke.Delivery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.SalesOrderLineModel;
import com.app.babl.coke.DB_Models.SalesOrderModel;
import com.app.babl.coke.Delivery.Adapters.CustomSpinnerAdapterDelivery;
import com.app.babl.coke.Delivery.Adapters.DeliveryAdapter;
import com.app.babl.coke.Delivery.Model.DeliveryDetails;
import com.app.babl.coke.Delivery.Model.DeliveryItems;
import com.app.babl.coke.Delivery.Model.DeliveryModelsDB;
import com.app.babl.coke.Delivery.Model.DeliveryOrderLine;
import com.app.babl.coke.Delivery.Model.DeliveryPrintModel;
import com.app.babl.coke.Delivery.Utility.PrintReceiptDelivery;
import com.app.babl.coke.Delivery.Utility.StaticValue;
import com.app.babl.coke.Print.activity.DeviceListActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.Stock.SkuViewModel;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.listener.ItemClickListener;
import com.google.gson.Gson;
import com.mocoo.hang.rtprinter.driver.HsBluetoothPrintDriver;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeliveryActivity extends AppCompatActivity {
    private DeliveryOrderLine del;
    private TextView title;
    private List<DeliveryOrderLine> delist;
    private AlertDialog.Builder alertDlgBuilder;
    /**
     * Within the Deliver loop a successfully delivered row is added here and then removed again
     * before the loop moves on, so the list does not keep rows between presses.
     */
    public ArrayList<DeliveryOrderLine> selectedOutLetWiseSku;
    /**
     * Static, so it is shared by every instance of this screen; initView replaces it with an empty
     * list each time a screen is created.
     */
    private static ArrayList<DeliveryOrderLine> outLetWiseSku;
    private SalesOrderModel salesOrderModel;
    /**
     * Used for an order's lines and its status update, while deliver serves the route, sub-route
     * and order lists.
     */
    private DeliveryModelsDB DB;
    private Activity activity;
    private SalesOrderLineModel salesOrderLineModel;
    private static final String TAG = "DeliveryActivity";
    private Button deliverBtn;
    private TextView dateTv;
    private BluetoothAdapter mBluetoothAdapter = null;
    private ImageView backBtn;
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Static so the static handler and the receiver can dismiss it once a connect attempt
     * succeeds, fails or the link drops.
     */
    private static ProgressDialog dialog1 = null;
    /**
     * Rows shown by the adapter, each carrying a selected flag; every reload clears it, fills it
     * again with addAll and then calls notifyDataSetChanged.
     */
    private List<DeliveryOrderLine> mPrefDataList;
    /**
     * Application context kept statically for the toasts raised by the static Bluetooth handler.
     */
    private static Context CONTEXT;
    private Context mContext;
    private Intent serverIntent = null;
    /**
     * Static so BluetoothHandler1 can show or hide it; it is visible only while a printer link is
     * up.
     */
    private static ImageView ivPrinter;
    private static BluetoothDevice device;
    private String marketPrint, routePrint;

    /**
     * One driver shared by all instances of this screen; onStart and initializeBluetoothDevice
     * point its handler at the current instance.
     */
    public static HsBluetoothPrintDriver BLUETOOTH_PRINTER;
    private CheckBox cb_select_sub__all, checkBox;
    private DeliveryAdapter adapterss;
    private RecyclerView recyclerView;
    private DeliveryModelsDB deliver;
    private List<DeliveryItems> itemList;
    private List<DeliveryItems> subRouteList;
    private String route, subRoute;
    private Spinner sp1, sp2;
    private Button search, stockBtn;
    private DeliveryItems selectedItem;
    /**
     * Holds the literal "yyyy-MM-dd" until a date is picked, and the date listener tests for that
     * text to tell whether a real date was chosen.
     */
    private String credit_start_date = "yyyy-MM-dd";
    private TextView tvSku;
    private DeliveryPrintModel deliveryPrintModel;
    private List<DeliveryDetails> deliveryDetails;
    /**
     * Last case count parsed in insertSalesOrderLineList, kept as a field so the catch block can
     * log it.
     */
    private double remainstockInt;
    private ContentResolver resolver;
    /**
     * Newline-separated names of short SKUs, rebuilt by checkSkuValidation and shown by the
     * Deliver button.
     */
    private String skuList = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView creates the views and the adapter that the listeners and the
        // item click use, and initListener sets mBluetoothAdapter, which onStart reads right after
        // onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    /**
     * The route and sub-route lists are loaded only once here, and the spinner adapters built
     * later reuse them.
     */
    private void initVariable() {
        activity = this;
        resolver = getContentResolver();
        salesOrderLineModel = new SalesOrderLineModel(getContentResolver(), getApplicationContext());
        salesOrderModel = new SalesOrderModel(getContentResolver(), getApplicationContext());
        DB = new DeliveryModelsDB(getContentResolver());
        deliver = new DeliveryModelsDB(getApplication().getContentResolver());
        itemList = new ArrayList<>();
        subRouteList = new ArrayList<>();
        mPrefDataList = new ArrayList<>();
        deliveryDetails = new ArrayList<>();
        itemList = deliver.getRoute();
        subRouteList = deliver.getSubRouteList(DeliveryActivity.this);
        mContext = getApplicationContext();
    }


    private void initView() {
        // Resets the static lists, so a new screen starts with empty outlet lists.
        outLetWiseSku = new ArrayList<>();
        selectedOutLetWiseSku = new ArrayList<>();
        backBtn = (ImageView) findViewById(R.id.backBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deliverBtn = (Button) findViewById(R.id.deliverID);
        title = (TextView) findViewById(R.id.logo);
        title.setText("Delivery");
        dateTv = (TextView) findViewById(R.id.dateTv);
        sp1 = (Spinner) findViewById(R.id.routeID);
        sp2 = (Spinner) findViewById(R.id.SubrouteID);
        search = (Button) findViewById(R.id.SearchID);
        stockBtn = (Button) findViewById(R.id.stockBtn);
        adapterss = new DeliveryAdapter(DeliveryActivity.this, mPrefDataList);
        recyclerView.setAdapter(adapterss);
        ivPrinter = (ImageView) findViewById(R.id.iv_printer);
        // The printer icon starts hidden, and the handler or receiver shows it when a connection
        // is reported.
        ivPrinter.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only link events are listened for: connected, disconnect requested and disconnected.
        IntentFilter bluetoothIntentFilter = new IntentFilter();
        bluetoothIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        bluetoothIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is registered on the application context, so it has to be unregistered
        // through mContext as well, in onStop.
        mContext.registerReceiver(mReceiver, bluetoothIntentFilter);

        // When Bluetooth is off the user is asked to turn it on, and onActivityResult creates the
        // driver when that request comes back with success.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Without the connect permission the method returns here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            // The first start creates the shared driver, while later starts reuse it.
            if (BLUETOOTH_PRINTER == null) {
                initializeBluetoothDevice();
            } else {
                // The shared driver may still hold the handler of an earlier, destroyed screen.
                BLUETOOTH_PRINTER.setHandler(new BluetoothHandler1(DeliveryActivity.this));
                if (!BLUETOOTH_PRINTER.IsNoConnection()) {
                    ivPrinter.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is active only while the screen
        // is started.
        mContext.unregisterReceiver(mReceiver);
    }

    private void initListener() {
        backBtn.setOnClickListener(view -> actionForBackPress());
        // Set before any printer message can arrive, because the handler's toasts use it.
        CONTEXT = getApplicationContext();
        alertDlgBuilder = new AlertDialog.Builder(getApplicationContext());
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware the screen stops the shared driver and finishes.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "Bluetooth is not available", Toast.LENGTH_LONG).show();
            if (BLUETOOTH_PRINTER != null)
                BLUETOOTH_PRINTER.stop();
            finish();
        }
        // Deliver works only with a connected network. Each selected row is checked and saved
        // through insertSalesOrderLineList, and a 0 result shows the short SKUs instead.
        deliverBtn.setOnClickListener(view -> {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();

            if (network != null) {
                if (network.isConnected()) {
                    for (DeliveryOrderLine salesOrderLine : mPrefDataList) {
                        if (salesOrderLine.isSelected()) {
                            // The result is 0 when the order has no lines or any line needs more
                            // pieces than the van holds, and nothing is written for that order.
                            if (insertSalesOrderLineList(salesOrderLine.getId(), salesOrderLine.getOutletCode()) == 0) {
                                // skuList was just rebuilt by checkSkuValidation inside this call,
                                // so the dialog lists only this order's short SKUs.
                                showDialog(skuList);
                                Toast.makeText(mContext, "Stock is not available ", Toast.LENGTH_SHORT).show();
                                outLetWiseSku.remove(salesOrderLine);
                            } else {
                                Toast.makeText(mContext, "Successfully Saved", Toast.LENGTH_SHORT).show();
                                selectedOutLetWiseSku.add(salesOrderLine);
                                outLetWiseSku.add(salesOrderLine);
                            }
                        }
                        selectedOutLetWiseSku.remove(salesOrderLine);
                    }
                }
            }
            else {
                Toast.makeText(mContext, "Internet is not available ", Toast.LENGTH_SHORT).show();
            }

            // The list is reloaded and a sync is requested after every press, with or without a
            // network.
            if (mPrefDataList.size() > 0) {
                mPrefDataList.clear();
            }
            mPrefDataList.addAll(deliver.getLists(DeliveryActivity.this, subRoute, credit_start_date));
            adapterss.notifyDataSetChanged();
            SyncUtils.TriggerRefresh("up");
        });
        // The callback parameter hides the field of the same name, so the field is set through
        // DeliveryActivity.this.
        dateTv.setOnClickListener(v -> SSCalendar.pickDate(activity, credit_start_date -> {
            dateTv.setText("" + credit_start_date);
            DeliveryActivity.this.credit_start_date = credit_start_date;
            if (credit_start_date.equals("yyyy-MM-dd")) {
                Log.e("TAG", "onClick: not set");
            } else {
                Log.e("TAG", "onClick:  set");
                // The route spinner is filled only after a real date is picked. Setting the
                // adapter selects its first item, which runs the route listener and in turn fills
                // the sub-route spinner.
                CustomSpinnerAdapterDelivery customSpinnerAdapter = new CustomSpinnerAdapterDelivery(activity, android.R.layout.simple_list_item_1, itemList);
                sp1.setAdapter(customSpinnerAdapter);
            }
        }));


        try {
            sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    try {
                        // Read from the adapter by position, as the row view may be null on the
                        // first callback.
                        selectedItem = (DeliveryItems) parent.getItemAtPosition(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    route = selectedItem.getId();
                    // The sub-route spinner always gets the full sub-route list, whatever route is
                    // chosen.
                    CustomSpinnerAdapterDelivery customSpinnerAdapter = new CustomSpinnerAdapterDelivery(DeliveryActivity.this, android.R.layout.simple_list_item_1, subRouteList);
                    sp2.setAdapter(customSpinnerAdapter);
                    Log.e("RouteClick", "onItemSelected: " + route);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    try {
                        selectedItem = (DeliveryItems) parent.getItemAtPosition(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This value, with the date, is what every list reload passes to getLists.
                    subRoute = selectedItem.getId();
                    Log.e("RouteClick", "onItemSelected: " + subRoute);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        search.setOnClickListener(view -> {
            if (!mPrefDataList.isEmpty()) {
                mPrefDataList.clear();
                deliveryDetails.clear();
            }
            // Only the sub-route and the date select the orders, and route is logged but not
            // passed.
            mPrefDataList.addAll(deliver.getLists(this, subRoute, credit_start_date));
            adapterss.notifyDataSetChanged();
            Log.e("Spinners", "onCreate: " + route + subRoute + credit_start_date);
            Log.e("SpinnersData", mPrefDataList.size() + "");
            Log.d("Products", "" + new Gson().toJson(mPrefDataList));
            Log.d("checkProducts", "" + new Gson().toJson(deliveryDetails));
        });
        stockBtn.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), StockActivity.class)));

    }

    private void initFunctionality() {
        // A tap on a row builds the print model for that order and then asks for a print or a
        // connection.
        adapterss.setItemClick(new ItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The tapped order's lines are fetched again here, replacing whatever the last
                // search left in deliveryDetails.
                deliveryDetails = deliver.getDeliveryDetailss(DeliveryActivity.this, mPrefDataList.get(position).getId());
                deliveryPrintModel = new DeliveryPrintModel(mPrefDataList.get(position).getOutletName(),
                        mPrefDataList.get(position).getOutletCode(),mPrefDataList.get(position).getId(), subRouteList.get(sp2.getSelectedItemPosition()).getName(),deliveryDetails);
                // A receipt prints only when the printer is already connected. If this tap starts
                // a connection instead, nothing prints until the row is tapped again.
                bluetoothConnection(DeliveryActivity.this);
                Log.d("DeliveryCheck", new Gson().toJson(deliveryPrintModel));

            }
        });
    }


    /**
     * Returns 1 when the whole order passed the stock check and was processed. For each line it
     * then inserts a completion row, lowers the SKU's current stock and adds up the line values,
     * and it returns 0 without writing when the check fails.
     */
    public int insertSalesOrderLineList(String orderId, String outlet_code) {
        ContentValues cv = new ContentValues();
        List<DeliveryDetails> data = new ArrayList<>();
        data = DB.getDeliveryDetailss(this, orderId);
        double total = 0;
        SkuViewModel skuViewModel = new SkuViewModel(this);
        // The stock of every line is checked before any write, so one short SKU stops the whole
        // order.
        if (checkSkuValidation(data, skuViewModel)) {
            for (int i = 0; i < data.size(); i++) {
                DeliveryDetails d = data.get(i);
                // getctnstocks returns "ctn_#_pcs", so parts[0] is the case count and parts[1] the
                // loose pieces.
                String allStocks = getctnstocks(d.getSkuID());
                String[] parts = allStocks.split("_#_");
                // Quantity and total value are parsed outside the try, so a bad value there
                // propagates to the caller and stops the loop.
                int qty = Integer.parseInt(d.getQty());
                double tvalue = Double.parseDouble(d.getTotalvalue());
                try {
                    remainstockInt = Double.parseDouble(parts[0]);
                    total = total + tvalue;

                    // The same ContentValues is reused for every line, and each pass overwrites
                    // all eight keys before inserting.
                    cv.put("column_id", d.getSo_id());
                    cv.put("outlet_code", outlet_code);
                    cv.put("order_id", orderId);
                    cv.put("sku_id", d.getSkuID());
                    cv.put("pcs", d.getPcs());
                    cv.put("ctn", qty);
                    cv.put("price", d.getTotalvalue());
                    cv.put("is_synced", "1");

                    // The completion row is inserted before the case size is parsed. A case size
                    // that fails to parse is caught below, leaving that row recorded with the
                    // stock unchanged.
                    resolver.insert(DataContract.tbld_delivery_order_complete.CONTENT_URI, cv);
                    // The van gives up the line's pieces; what is left is kept as whole cases
                    // (of the SKU's case size) and loose pieces.
                    int size = Integer.parseInt(skuViewModel.getCtnSizeBySkuId(d.getSkuID()));
                    int stockCtn = (int) remainstockInt, stockPcs = (int) Double.parseDouble(parts[1]);
                    // Example with case size 12, stock 3 cases and 5 pieces (41 pieces) and a
                    // quantity of 10: left is 31, so the call below passes 3 - 31/12 = 1 case and
                    // 5 - 31%12 = -2 pieces, and updateCurrentStock turns 3 cases and 5 pieces
                    // into 2 and 7.
                    int left = stockCtn * size + stockPcs - (int) Double.parseDouble(d.getQty());
                    // A case size of 0 (an SKU without a case unit) takes the loose pieces alone.
                    updateCurrentStock(d.getSkuID(), size == 0 ? 0 : stockCtn - left / size, stockPcs - (size == 0 ? left : left % size));
                } catch (NumberFormatException e) {
                    Log.e("DeliveryActivity", "exception: " + remainstockInt);
                }
            }
            // The order's status is updated only when the line values add up to more than 0. The
            // method still returns 1 when some lines hit a parse error inside the loop.
            if (total > 0)
                DB.UpdateStatus(String.valueOf(orderId), String.valueOf(total));
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Subtracts the given case and piece amounts from the SKU's current-stock row. It reads the
     * stored counts first, so the amounts act as deltas and a negative delta adds stock.
     */
    public void updateCurrentStock(String skuId, int selectedCtnStock, int selectedPcsStock) {
        Uri CONTENT_URI = DataContract.TblCurrentStock.CONTENT_URI;

        String[] projection = {"pcs", "ctn"};

        // The SKU id is placed straight into the selection text rather than passed as an argument.
        String selection = "sku_id = " + skuId;

        int ctnStock = 0, pcsStock = 0;
        Cursor c = resolver.query(CONTENT_URI, projection, selection, null, null);

        if (c.moveToFirst()) {
            do {
                // The projection lists pcs before ctn, so index 1 is the case count and index 0
                // the pieces. When several rows match, the last one's values are used.
                ctnStock = c.getInt(1);
                pcsStock = c.getInt(0);

            } while (c.moveToNext());
        }
        c.close();

        // Taking from a zero count leaves it at zero with a warning. A count grows when a negative
        // amount is given (a case opened into pieces), and a non-zero count can go below zero
        // when more is taken than is held.
        if (ctnStock != 0 || selectedCtnStock <= 0)
            ctnStock = ctnStock - selectedCtnStock;
        else {
            Toast.makeText(getApplicationContext(), "Current Stock Empty!", Toast.LENGTH_SHORT).show();
        }

        if (pcsStock != 0 || selectedPcsStock <= 0)
            pcsStock = pcsStock - selectedPcsStock;
        else {
            Toast.makeText(getApplicationContext(), "Current Stock Empty!", Toast.LENGTH_SHORT).show();
        }

        ContentValues stock = new ContentValues();
        stock.put("ctn", ctnStock);
        stock.put("pcs", pcsStock);

        // Every row matching the SKU gets the same new counts. Example: stored 0 cases and a delta
        // of 1 keeps 0 and warns, while stored 5 pieces and a delta of -2 becomes 7.
        resolver.update(CONTENT_URI, stock, selection, null);
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate and after returning from the stock screen, the device
        // picker or the enable request, so the list shows the latest state each time.
        super.onResume();

        if (mPrefDataList.size() > 0) {
            mPrefDataList.clear();
        }
        mPrefDataList.addAll(deliver.getLists(DeliveryActivity.this, subRoute, credit_start_date));
        adapterss.notifyDataSetChanged();


    }


    /**
     * Asks to turn Bluetooth on if it is off. Otherwise it connects to the saved printer, opens
     * the device picker when no printer is saved, or prints deliveryPrintModel when already
     * connected.
     */
    private void bluetoothConnection(Activity context) {
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            if (BLUETOOTH_PRINTER == null) {
                initializeBluetoothDevice();
            }
            // initializeBluetoothDevice has just run when the driver was null, so it is set at
            // this point.
            if (BLUETOOTH_PRINTER.IsNoConnection()) {
                String bleAddr = AppPreference.getInstance(getApplicationContext()).getString("printer_name");
                // The "printer_name" preference holds the device address saved by
                // onActivityResult, and it is empty until a printer has been picked once.
                if (bleAddr.equals("")) {
                    serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    // The dialog is left open here and dismissed by the handler on a connect or
                    // fail message, or by the receiver on a link event.
                    dialog1 = ProgressDialog.show(context, "Connecting...", "Please Wait!", true);
                    String address = AppPreference.getInstance(getApplicationContext()).getString("printer_name");
                    device = mBluetoothAdapter.getRemoteDevice(address);
                    BLUETOOTH_PRINTER.start();
                    BLUETOOTH_PRINTER.connect(device);
                }
            } else {
                if (deliveryPrintModel != null) {
                    PrintReceiptDelivery.printBillFromOrder(getApplicationContext(), deliveryPrintModel);
                }
            }
        }
    }


    /**
     * Gets the shared driver instance and routes its messages to a new handler that holds this
     * screen only weakly.
     */
    private void initializeBluetoothDevice() {
        BLUETOOTH_PRINTER = HsBluetoothPrintDriver.getInstance();
        BLUETOOTH_PRINTER.setHandler(new BluetoothHandler1(DeliveryActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode);
        // Handles the two request codes started by this screen: the device picker and the request
        // to enable Bluetooth.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                Log.d(TAG, "onActivityResult1 " + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BLuetoothDevice object
                    device = mBluetoothAdapter.getRemoteDevice(address);

                    Log.d("macaddress", "" + device);
                    // Saving the address lets later taps connect directly without showing the
                    // picker.
                    AppPreference.getInstance(getApplicationContext()).setString("printer_name", address);

                    // The driver was created in bluetoothConnection before the picker was opened,
                    // so it is not null here.
                    BLUETOOTH_PRINTER.start();
                    BLUETOOTH_PRINTER.connect(device);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    initializeBluetoothDevice();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(getApplicationContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
        }
    }

    // Tracks the Bluetooth connection state of the printer
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts to the link events registered in onStart by showing or hiding the printer
            // icon and closing the progress dialog.
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e("DeviceStatus", "Device found");
            }
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device is now connected");
                ivPrinter.setVisibility(View.VISIBLE);
                if (dialog1 != null)
                    dialog1.dismiss();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e("DeviceStatus", "Done searching");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.e("DeviceStatus", "Device is about to disconnect");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device has disconnected");
                // A dropped link stops the shared driver, so the next tap goes through the connect
                // path again.
                BLUETOOTH_PRINTER.stop();
                if (dialog1 != null)
                    dialog1.dismiss();
                ivPrinter.setVisibility(View.GONE);
                Toast.makeText(mContext, "Device has disconnected",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Stops the shared driver when this screen is destroyed, which ends any printer connection
        // it held.
        super.onDestroy();
        if (BLUETOOTH_PRINTER != null) {
            BLUETOOTH_PRINTER.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action only moves the task to the background and leaves this screen
        // alive.
        moveTaskToBack(false);
    }

    public void actionForBackPress() {
        // The on-screen back button runs the default back action, which finishes the screen.
        super.onBackPressed();
    }

    /**
     * Returns the stock as "ctn_#_pcs", for example "3.0_#_5.0"; a null or non-numeric value
     * counts as 0. It returns "0_#_0" when no row matches, and the last row wins when several match.
     */
    public String getctnstocks(String skuid) {
        Cursor c;
        String ctn = "0", pcs = "0";
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {"ctn", "pcs"};

        // The SKU id is placed straight into the selection text, and both columns are read as
        // doubles, which is why the counts come back with a ".0".
        c = getContentResolver().query(DataContract.TblCurrentStock.CONTENT_URI, projection, "sku_id=" + skuid, null, null);


        if (c.moveToFirst()) {
            do {
                ctn = String.valueOf(c.getDouble(0));
                pcs = String.valueOf(c.getDouble(1));
            } while (c.moveToNext());
        }
        c.close();
        return ctn + "_#_" + pcs;
    }

    /**
     * Receives the printer driver's messages. The activity is held through a weak reference, so a
     * pending message does not keep a destroyed screen alive, and messages are ignored once it is
     * gone.
     */
    private static class BluetoothHandler1 extends Handler {
        private final WeakReference<DeliveryActivity> myWeakReference;

        BluetoothHandler1(DeliveryActivity context) {
            myWeakReference = new WeakReference<>(context);

        }

        @Override
        public void handleMessage(Message msg) {
            DeliveryActivity thisContext = myWeakReference.get();
            if (thisContext != null) {
                super.handleMessage(msg);
                Bundle b = msg.getData();
                // The driver puts a flag in the message bundle, and for state changes it also puts
                // a state value.
                int flag = b.getInt("flag");
                switch (flag) {
                    // connection state changed
                    case 32: {
                        int state = b.getInt("state");
                        Log.i(TAG, "MESSAGE_STATE_CHANGE: " + state);
                        switch (state) {
                            // connected
                            case 17:
                                StaticValue.isPrinterConnected = true;
                                if (dialog1 != null)
                                    dialog1.dismiss();
                                Toast.makeText(CONTEXT, "Connection successful.", Toast.LENGTH_SHORT).show();
                                // ivPrinter and CONTEXT are static, so the icon of the most
                                // recently created screen is the one updated.
                                ivPrinter.setVisibility(View.VISIBLE);
                                break;
                            // no connection
                            case 16:
                                Toast.makeText(CONTEXT, "no printer connected", Toast.LENGTH_SHORT).show();
                                ivPrinter.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    }
                    // connection failed
                    case 33: {
                        try {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                                Log.d("DeviceStatus", "Showing dialog");
                            }
                            Toast.makeText(CONTEXT, "Connection failed.Please turn on your printer", Toast.LENGTH_SHORT).show();
                            ivPrinter.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // This path dismisses the dialog without a null check.
                            dialog1.dismiss();
                            Toast.makeText(thisContext, "Off", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Returns true only when the list has lines and every line's ordered pieces fit in stock. Each
     * short SKU's name is added to skuList, and the loop does not stop at the first one, so the
     * dialog lists them all.
     */
    private boolean checkSkuValidation(List<DeliveryDetails> data, SkuViewModel skuViewModel) {
        boolean checkExist = false;
        skuList = "";
        // An empty order fails the check, so nothing is delivered for it.
        if (data.size() > 0)
            checkExist = true;
        else
            checkExist = false;


        for (int i = 0; i < data.size(); i++) {
            DeliveryDetails detail = data.get(i);
            Log.e("sku_name_ch", detail.getSkuName());
            Log.e("Deliverys", "insertSalesOrderLineList: " + detail.getSo_id());
            String allStocks = getctnstocks(detail.getSkuID());
            String[] parts = allStocks.split("_#_");

            // US symbols make the formatted value use a '.' decimal point whatever the device
            // locale, so Double.valueOf can parse it back. The "##.##" pattern rounds the
            // quantities to at most two decimals.
            DecimalFormat f = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

            double insertionctn = Double.valueOf(f.format(Double.parseDouble(detail.getCtn())));
            double insertionpcs = Double.valueOf(f.format(Double.parseDouble(detail.getPcs())));
            // A case size that fails to parse throws out of this method, because neither this
            // method nor its caller catches around the check.
            int parsectn = Integer.parseInt(skuViewModel.getCtnSizeBySkuId(detail.getSkuID()));
            double stockCheckingctn = Double.parseDouble(parts[0]);
            double stockCheckingpcs = Double.parseDouble(parts[1]);


            // Both sides are counted in pieces. Example with case size 24: a stock of 1 case and 4
            // pieces is 28, an order of 1 case and 6 pieces is 30, so the SKU is short.
            double stock = (stockCheckingctn * parsectn) + stockCheckingpcs;
            double ordered = (insertionctn * parsectn) + insertionpcs;


            if (stock < ordered) {
                Log.e("check_sku", detail.getSkuName());
                skuList = skuList + "\n " + detail.getSkuName();
                checkExist = false;
            }
        }

        return checkExist;
    }
    /**
     * Shows the short SKU names in the custom alert layout and stays up until OK is pressed.
     */
    private void showDialog(final String skuName) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DeliveryActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view1 = inflater.inflate(R.layout.alert_dialog, null);
        builder.setView(view1);

        tvSku = view1.findViewById(R.id.tv_sku_name);
        tvSku.setText(skuName);

        // Cancelable is false, so a tap outside or the back key does not close it; only OK does.
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final androidx.appcompat.app.AlertDialog alert = builder.create();
        // The window exists only after create(), which is why the input mode is set between create
        // and show.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        alert.show();
    }
}
