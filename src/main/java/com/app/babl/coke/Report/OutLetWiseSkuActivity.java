/*
 * Builds a table of today's ordered SKUs grouped by outlet from the local database, and prints
 * either the whole list or the outlets the user ticks on a Bluetooth receipt printer. onCreate
 * fills the table and the static list outLetWiseSku once, adding a subtotal row with a checkbox
 * after each outlet's rows; ticking a checkbox copies that outlet's items into
 * selectedOutLetWiseSku and unticking removes them. The print button, wired in onResume, goes
 * through bluetoothConnection, which either starts a connection (from a saved address or the
 * device list screen) or prints. The printer driver sits in a static field shared across
 * instances, and its handler and a broadcast receiver for link events keep the printer icon and
 * the connecting dialog in step with the connection.
 */
package com.app.babl.coke.Report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Print.Utility.StaticValue;
import com.app.babl.coke.Print.activity.DeviceListActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.R;
import com.app.babl.coke.Report.Model.OutletWiseSku;
import com.app.babl.coke.Report.Utility.PrintReceipt;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.google.gson.Gson;
import com.mocoo.hang.rtprinter.driver.HsBluetoothPrintDriver;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OutLetWiseSkuActivity extends AppCompatActivity {
    Context mContext;
    private static ImageView ivPrinter;
    TextView totalAmount,totalCases,totalPcs;
    DBHandler mOpenHelper;
    TableLayout tblSalesOrderHistory;
    private Button print;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static so the driver and its connection outlive one instance of this screen; onStart reuses
     * it when it is set, and onDestroy stops it.
     */
    public static HsBluetoothPrintDriver BLUETOOTH_PRINTER = null;
    private static final String TAG = "PrintMainActvity";
    Intent serverIntent = null;
    /**
     * Connecting dialog, created only when a saved printer address is used; static so the static
     * handler class can reach it, which is why every dismiss is guarded against null.
     */
    private static ProgressDialog dialog1;
    private static Context CONTEXT;
    private static BluetoothDevice device;
    private CheckBox checkBox,cb_select_sub__all;
    private AlertDialog.Builder alertDlgBuilder;
    /**
     * Items of the ticked outlets, filled by the subtotal checkboxes; when it is empty, printing
     * falls back to the full outLetWiseSku list.
     */
    public  ArrayList<OutletWiseSku>selectedOutLetWiseSku;
    /**
     * Every row read by generate_outlet_wise, in query order (by outlet id); the subtotal checkbox
     * listeners scan it to find an outlet's items.
     */
    static   ArrayList<OutletWiseSku>outLetWiseSku;
 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_let_wise_sku);
        // Both lists are recreated here, so a new instance does not carry over rows held by the
        // static list from an earlier one.
        outLetWiseSku = new ArrayList<>();
        selectedOutLetWiseSku=new ArrayList<>();
        totalCases =findViewById(R.id.totals1);
        totalPcs =findViewById(R.id.totals2);
        totalAmount= findViewById(R.id.totals3);
         tblSalesOrderHistory=(TableLayout) findViewById(R.id.tblSalesOrderHistory);
        // The application context is kept so the receiver registered in onStart is unregistered
        // from the same context in onDestroy.
        mContext = getApplicationContext();
        CONTEXT= getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ivPrinter = (ImageView) findViewById(R.id.iv_printer);
        // Hidden until a live connection is reported by the receiver, by the handler, or by an
        // existing driver checked in onStart.
        ivPrinter.setVisibility(View.GONE);
        print=(Button)findViewById(R.id.printReport);

        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        actionForBackPress();
                    }
                });
        // The query runs once per creation; the table and lists are not rebuilt on resume.
        generate_outlet_wise();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The icon is shown only if an existing driver reports a live connection. Otherwise the
        // driver is created with its handler. An existing driver is bound to this screen's handler,
        // as it may still hold one of an earlier, destroyed instance.
        if (BLUETOOTH_PRINTER == null) {
            initializeBluetoothDevice();
        } else {
            BLUETOOTH_PRINTER.setHandler(new OutLetWiseSkuActivity.BluetoothHandler1(this));
            if (!BLUETOOTH_PRINTER.IsNoConnection()) {
                ivPrinter.setVisibility(View.VISIBLE);
            }
        }

        // Link-level connect and disconnect events for any remote device are received, so the icon
        // also follows connections made outside this screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mReceiver, filter);
    }
    /**
     * On a link connect the icon is shown and the connecting dialog closed. On a disconnect the
     * shared driver is stopped, the dialog closed and the icon hidden, and a toast is shown. The
     * other tested actions only log.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e("DeviceStatus", "Device found");

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device is now connected");
                ivPrinter.setVisibility(View.VISIBLE);
                if (dialog1 != null) {
                    dialog1.dismiss();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e("DeviceStatus", "Done searching");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.e("DeviceStatus", "Device is about to disconnect");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.e("DeviceStatus", "Device has disconnected");
                BLUETOOTH_PRINTER.stop();
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                ivPrinter.setVisibility(View.GONE);
                Toast.makeText(mContext, "Device has disconnected", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Turns the printer driver's status messages into UI changes. It reaches the screen through a
     * WeakReference so the static driver does not keep a destroyed screen alive, and it ignores
     * messages once the screen is gone; the icon and dialog it touches are the static fields.
     */
    private static class BluetoothHandler1 extends Handler {
        private final WeakReference<OutLetWiseSkuActivity> myWeakReference;

        BluetoothHandler1(OutLetWiseSkuActivity activity) {

            myWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity parentActivity  = myWeakReference.get();
            if (parentActivity != null) {
                super.handleMessage(msg);

                Bundle data = msg.getData();
                int originCmd = data.getInt("flag");
                // flag 32 carries a connection state change, flag 33 a failed connection
                switch (originCmd) {
                    case 32:
                        int cmd = data.getInt("state");
                        Log.i(TAG, "MESSAGE_STATE_CHANGE: " + cmd);
                        // State 17 marks the printer as connected in StaticValue, closes the
                        // dialog, toasts success and shows the icon; state 16 hides the icon; any
                        // other state is only logged.
                        if (cmd == 17) {
                            StaticValue.isPrinterConnected = true;
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            Toast.makeText(parentActivity, "Connection successful.", Toast.LENGTH_SHORT).show();
                            ivPrinter.setVisibility(View.VISIBLE);
                        } else if (cmd == 16) {
                            ivPrinter.setVisibility(View.GONE);
                        }
                        break;
                    case 33:
                        // A failed attempt closes the dialog, tells the user to switch the printer
                        // on and hides the icon; if that throws, the dialog is closed again and a
                        // shorter toast is tried.
                        try {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                                Log.d("DeviceStatus", "Showing dialog");
                            }
                            Toast.makeText(parentActivity, "Connection failed.Please turn on your printer ", Toast.LENGTH_SHORT).show();
                            ivPrinter.setVisibility(View.GONE);
                        } catch (Exception e) {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                            Toast.makeText(parentActivity, "Device Off", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume, which replaces the earlier one rather than
        // adding a second.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bluetoothConnection();
                Log.d("outLetWise",new Gson().toJson(selectedOutLetWiseSku));
            }
        });
    }
    /**
     * One press either starts a connection or prints, never both. With no connection it connects
     * to the address saved under printer_name, or opens DeviceListActivity when none is saved, and
     * the user presses again once connected. When connected it prints the ticked outlets' items,
     * or every item when nothing is ticked.
     */
    private void bluetoothConnection() {
        // Makes sure the driver exists before IsNoConnection is called on it.
        if (BLUETOOTH_PRINTER == null) {
            initializeBluetoothDevice();
        }
            if (BLUETOOTH_PRINTER.IsNoConnection()) {
                // An empty saved name means no printer has been picked yet, so the user is sent to
                // the device list.
                if (AppPreference.getInstance(getApplicationContext()).getString("printer_name").equals("")) {
                    serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    // Dismissed by the handler or the receiver once the driver reports the outcome
                    // of the attempt.
                    dialog1 = ProgressDialog.show(OutLetWiseSkuActivity.this, "Connecting...", "Please Wait!", true);
                    String macaddress = AppPreference.getInstance(getApplicationContext()).getString("printer_name");
                    // printer_name holds the device address stored by onActivityResult after a
                    // pick.
                    device = mBluetoothAdapter.getRemoteDevice(macaddress);
                    BLUETOOTH_PRINTER.start();
                    BLUETOOTH_PRINTER.connect(device);
                }
            } else {
                if (selectedOutLetWiseSku.isEmpty()){
                    PrintReceipt.printBillFromOrder(getApplicationContext(), outLetWiseSku);
                }
                else{
                    PrintReceipt.printBillFromOrder(getApplicationContext(), selectedOutLetWiseSku);
                }

            }

    }
    /**
     * Takes the driver from getInstance and points its status messages at a new handler bound to
     * this screen, replacing whatever handler was set before.
     */
    private void initializeBluetoothDevice() {
        BLUETOOTH_PRINTER = HsBluetoothPrintDriver.getInstance();
        BLUETOOTH_PRINTER.setHandler(new OutLetWiseSkuActivity.BluetoothHandler1(this));

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect

                Log.d(TAG, "onActivityResult1 " + requestCode);
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BluetoothDevice object
                    device = mBluetoothAdapter.getRemoteDevice(address);
                    Log.d("macaddress",""+device);
                    AppPreference.getInstance(getApplicationContext()).setString("printer_name",address);
                    // Attempt to connect to the device
                    BLUETOOTH_PRINTER.start();
                    BLUETOOTH_PRINTER.connect(device);
                }
                break;

            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up the printer driver
                    initializeBluetoothDevice();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BLUETOOTH_PRINTER != null)
            BLUETOOTH_PRINTER.stop();

        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Reads today's order lines (SKU, outlet, billed amount, quantity split into cases and
     * pieces), adding one table row per line. Rows come sorted by outlet id, so an outlet change
     * is found by comparing with the previous row's id; whole-report totals and per-outlet
     * subtotals are summed as it goes.
     */
    private void generate_outlet_wise()
    {
        String current_date=SSCalendar.getCurrentDate();
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int totalcaseqty=0;
        int totalpcsqty=0;
        double totalamount=0;
        int subtotalcaseqty=0;
        int subtotalpcsqty=0;
        double subtotalamount=0;
        // Starts at 0 so no subtotal row is written before the first outlet; an outlet whose id is
        // 0 could not be told apart from this start value.
        int previousoutletid=0;






        // Cases and pieces come from the summed line quantity and the largest qty in tbl_sku_mou
        // for the SKU: with integer values, 27 pieces and a ctn_size of 12 give 2 cases and 3
        // pieces. Only outlets on today's route for the current date are kept, the inner joins
        // drop SKUs with no tbl_sku_mou entry, and grouping by t2.id gives one row per order line.
        String query=" SELECT t3.sku_name,t8.outlet_name,t2.total_billed_amount,\n" +
                "                                                              ( sum(quantity_ordered )  / ctn_size ) as quantity_ordered_case,\n" +
                "                                                              ( sum(quantity_ordered )  % ctn_size ) as quantity_ordered_pcs,t8.outlet_id\n" +
                "                                                               from TBLT_SALES_ORDER_LINE as t2\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   \n" +
                "                                                               inner join  tbl_sku as t3 on t2.sku_id = t3.sku_id\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBLT_SALES_ORDER as t7 on t7.so_id=t2.so_id \n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBL_TODAYS_ROUTES as t8 on t8.outlet_id = t7.outlet_id and t8.todaysDate = '"+ current_date +"'\n"+
                "                                                               inner JOIN ( SELECT sku_id, max(qty) as ctn_size " +
                " FROM tbl_sku_mou group by sku_id)  as t5 on t2.sku_id = t5.sku_id\n" +
                "                                                               group by t2.id\n" +
                "                                                               order by  t8.outlet_id  asc";

       Cursor cursor=db.rawQuery(query,null);
        Log.e("Query","SkuReport: "+query);


        // With no rows nothing is added to the table and the three total fields are not set.
        if (cursor.moveToFirst()) {
            // The cursor is advanced inside the loop; the last row writes the final subtotal and returns
            do {
                String sku_name=cursor.getString(0);
                String outletname=cursor.getString(1);
                String amount=cursor.getString(2);
                cursor.getString(2);
                String quantity_ordered_case=cursor.getString(3);
                String quantity_ordered_pcs=cursor.getString(4);
                int outletid=cursor.getInt(5);
                int  genoutletid=cursor.getInt(5);




                TableRow mView = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.sales_sku_table_row_sku_wise, null);
                // Each row is kept for printing and for the subtotal checkboxes before its view is
                // filled.
                outLetWiseSku.add(new OutletWiseSku(outletid,outletname,sku_name,quantity_ordered_case,quantity_ordered_pcs,amount));
                Log.d("outletwise",new Gson().toJson(outLetWiseSku));
                TextView desp_name = (TextView) mView.findViewById(R.id.ID1);
                TextView desp_cases = (TextView) mView.findViewById(R.id.ID2);
                TextView desp_pcs = (TextView) mView.findViewById(R.id.ID3);
                TextView desp_outlet_name= (TextView) mView.findViewById(R.id.ID0);
                TextView desp_amount = (TextView) mView.findViewById(R.id.ID4);

                // Quantities parse as integers and amounts after removing thousands commas, so
                // "1,250.50" adds 1250.50; a value that is not a number throws here.
                totalcaseqty=Integer.parseInt(quantity_ordered_case)+totalcaseqty;
                totalpcsqty=Integer.parseInt(quantity_ordered_pcs)+totalpcsqty;
                String amounts=amount.replace(",","");
                totalamount=Double.parseDouble(amounts)+totalamount;

                desp_name.setText(sku_name);
                desp_cases.setText(quantity_ordered_case);
                desp_pcs.setText(quantity_ordered_pcs);
                desp_outlet_name.setText(outletname);
                desp_amount.setText(amount);

                // An outlet change closes the previous outlet: its subtotal row goes in before the
                // current item's row, and the subtotals reset before the current item is counted.
                // For outlets 5, 5, 7, the first row of 7 writes outlet 5's subtotal and then its
                // own row.
                if (previousoutletid!=0&&genoutletid!=previousoutletid){

                    TableRow mView12 = (TableRow) LayoutInflater.from(OutLetWiseSkuActivity.this).inflate(R.layout.outlet_todays_sku_table_row_sub_total, null);
                    TextView desp_sub_total_cases = (TextView) mView12.findViewById(R.id.tv_sb_ttl_case);
                    TextView desp_sub_total_pcs = (TextView) mView12.findViewById(R.id.tv_sb_ttl_pcs);
                    TextView desp_sub_total_amount = (TextView) mView12.findViewById(R.id.tv_sb_ttl_amount);
                    TextView  tv_outlet_id=(TextView) mView12.findViewById(R.id.tv_outlet_id);
                    cb_select_sub__all=mView12.findViewById(R.id.checkbox_subtotal);
                    desp_sub_total_cases.setText(Maths.formatPrice(Integer.valueOf(subtotalcaseqty)));
                    desp_sub_total_pcs.setText(Maths.formatPrice(Integer.valueOf(subtotalpcsqty)));
                    desp_sub_total_amount.setText(Maths.formatPrice(Double.valueOf(subtotalamount)));
                    // The subtotal row keeps its outlet id in a text view; the checkbox listener
                    // reads it back to find that outlet's items.
                    tv_outlet_id.setText(""+previousoutletid);

                    ArrayList<OutletWiseSku>tempSkuList = new ArrayList<>();
                    // Ticking adds every item of this outlet from outLetWiseSku to the selection;
                    // unticking removes them by outlet id on API 24 and above, or on older
                    // versions by the items recorded in tempSkuList.
                    cb_select_sub__all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isChecked()){
                                for (OutletWiseSku sku : outLetWiseSku) {
                                    if (sku.getOutletId()==Integer.parseInt(tv_outlet_id.getText().toString())){
                                        selectedOutLetWiseSku.add(sku);
                                        tempSkuList.add(sku);
                                    }
                                    Log.d("outletWiseAdded",""+selectedOutLetWiseSku.size());
                                }

                            }

                            else {
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                    selectedOutLetWiseSku.removeIf(sku ->sku.getOutletId()==Integer.parseInt(tv_outlet_id.getText().toString()));
                                    Log.d("outletWiseRemove",""+selectedOutLetWiseSku.size());
                                }
                                else{
                                    selectedOutLetWiseSku.removeAll(tempSkuList);
                                    tempSkuList.clear();
                                    Log.d("outletWiseRemove",""+selectedOutLetWiseSku.size());
                                }

                            }
                        }
                    });


                    tblSalesOrderHistory.addView(mView12, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT));

                    subtotalcaseqty=0;
                    subtotalpcsqty=0;
                    subtotalamount=0;


                }
                // The current item starts or continues the subtotal of its own outlet.
                subtotalcaseqty=Integer.parseInt(quantity_ordered_case)+subtotalcaseqty;
                subtotalpcsqty=Integer.parseInt(quantity_ordered_pcs)+subtotalpcsqty;
                subtotalamount=Double.parseDouble(amounts)+subtotalamount;

                tblSalesOrderHistory.addView(mView, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT));



                // Moving past the last row closes the final outlet, which never sees an id change,
                // then writes the report totals.
                if (!cursor.moveToNext()){
                    TableRow mView123 = (TableRow) LayoutInflater.from(OutLetWiseSkuActivity.this).inflate(R.layout.outlet_todays_sku_table_row_sub_total, null);
                    TextView desp_sub_total_cases = (TextView) mView123.findViewById(R.id.tv_sb_ttl_case);
                    TextView desp_sub_total_pcs = (TextView) mView123.findViewById(R.id.tv_sb_ttl_pcs);
                    TextView desp_sub_total_amount = (TextView) mView123.findViewById(R.id.tv_sb_ttl_amount);
                    TextView  tv_outlet_id=(TextView) mView123.findViewById(R.id.tv_outlet_id);
                    cb_select_sub__all=mView123.findViewById(R.id.checkbox_subtotal);
                    desp_sub_total_cases.setText(Maths.formatPrice(Integer.valueOf(subtotalcaseqty)));
                    desp_sub_total_pcs.setText(Maths.formatPrice(Integer.valueOf(subtotalpcsqty)));
                    desp_sub_total_amount.setText(Maths.formatPrice(Double.valueOf(subtotalamount)));
                    // genoutletid is the last row's outlet, the one this subtotal covers.
                    tv_outlet_id.setText(""+genoutletid);



                    ArrayList<OutletWiseSku>tempSkuList = new ArrayList<>();
                    cb_select_sub__all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isChecked()){
                                for (OutletWiseSku sku : outLetWiseSku) {
                                    if (sku.getOutletId()==Integer.parseInt(tv_outlet_id.getText().toString())){
                                        selectedOutLetWiseSku.add(sku);
                                        tempSkuList.add(sku);
                                        Log.d("CHeckID",tv_outlet_id.getText().toString());
                                    }
                                    Log.d("outletWiseAddLast",""+selectedOutLetWiseSku.size());
                                }

                            }

                            else {
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                    // removeIf is used only from API 24; the branch below serves
                                    // older versions with the same result.
                                    selectedOutLetWiseSku.removeIf(sku ->sku.getOutletId()==Integer.parseInt(tv_outlet_id.getText().toString()));
                                    Log.d("outletWiseRemove",""+selectedOutLetWiseSku.size());
                                }
                                else{
                                    selectedOutLetWiseSku.removeAll(tempSkuList);
                                    tempSkuList.clear();
                                    Log.d("outletWiseRemove",""+selectedOutLetWiseSku.size());
                                }

                            }
                        }
                    });

                    tblSalesOrderHistory.addView(mView123, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT));
                    // DecimalFormat "##.##" rounds to at most two decimals and drops trailing
                    // zeros, so 1250.50 shows as 1250.5 and 10.00 as 10.
                    String amountd = String.valueOf(new DecimalFormat("##.##").format(totalamount));

                    totalCases.setText(""+totalcaseqty);
                    totalPcs.setText(""+totalpcsqty);
                    totalAmount.setText(""+amountd);
                    // The return is the only way out of the while(true) loop.
                    return;

                }
                // Set after the outlet check, so the next row is compared with this row's outlet.
                previousoutletid=genoutletid;

            }   while(true);
        }

    }

    @Override
    public void onBackPressed()
    {
        // The system back key sends the whole task to the background instead of finishing this
        // screen; only the on-screen back button, through actionForBackPress, closes it.
        super.moveTaskToBack(false);
    }
    public void actionForBackPress()
    {
        // Calls the superclass back handling directly, bypassing the override above, so the screen
        // finishes.
        super.onBackPressed();
    }
}
