/*
 * Shows one delivery order: a header with outlet and owner details, and a list of the order's
 * lines. The order id comes from the "__Id" extra and feeds both the line list from
 * DeliveryModelsDB and the order number label. The outlet code extra drives the header query in
 * Details. onResume rebuilds the list adapter so that changes stored since the screen was last
 * shown appear. insertSalesOrderLineList copies the current lines into the completed-delivery
 * table and depends on Details having already set the order number label.
 */
package com.app.babl.coke.Delivery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.Adapters.DeliveryDetailsAdapter;
import com.app.babl.coke.Delivery.Model.DeliveryDetails;
import com.app.babl.coke.Delivery.Model.DeliveryModelsDB;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.mocoo.hang.rtprinter.driver.HsBluetoothPrintDriver;

import java.util.List;

public class SingleDeliveryActivity extends AppCompatActivity {
    private AlertDialog.Builder alertDlgBuilder;

    private static String[] titleArrayList = new String[1];
    private DeliveryModelsDB DB;
    private TextView outletName;
    private TextView outletCode;
    private TextView ownerPhone;
    private TextView ownerName;
    private TextView orderId;


    private RecyclerView recyclerView;
    private DeliveryDetailsAdapter DDA;
    private DBHandler mOpenHelper;
    private double amount = 0;
    private String soId;
    private String code, id = "0";

    private ContentResolver resolver;

    public static HsBluetoothPrintDriver BLUETOOTH_PRINTER;

    private BluetoothAdapter mBluetoothAdapter = null;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static BluetoothDevice mBluetoothDevice;
    private String address;
    private static ImageView image;
    private static final String TAG = SingleDeliveryActivity.class.getName();
    private Intent serverIntent = null;
    private static ProgressDialog pdialog;
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_delivery);

        ImageView backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(view -> finish());

        recyclerView = findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        DB = new DeliveryModelsDB(this.getContentResolver());

        resolver = this.getApplicationContext().getContentResolver();

        outletName = findViewById(R.id.D_outletName);
        outletCode = findViewById(R.id.D_outletcode);
        ownerName = findViewById(R.id.D_ownerName);
        ownerPhone = findViewById(R.id.D_mobileNo);
        orderId = findViewById(R.id.D_orderno);
        // onResume builds this adapter again, so on first start the list is loaded twice.
        DDA = new DeliveryDetailsAdapter(SingleDeliveryActivity.this, DB.getDeliveryDetailss(SingleDeliveryActivity.this, getIntent().getExtras().getString("__Id")));
        recyclerView.setAdapter(DDA);

        code = getIntent().getExtras().getString("D_outletcode");
        soId = getIntent().getExtras().getString("so_id");

        // Details must run before the title is copied, because it is what fills outletName.
        Details(code);

        ((TextView) findViewById(R.id.logo)).setText(outletName.getText());


        // Cancel and save both just close the screen; neither one writes anything.
        findViewById(R.id.cancelID).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.saveID).setOnClickListener(view -> {
            finish();
        });

    }


    /**
     * One ContentValues object is reused, but every key is overwritten on each pass, so each
     * insert carries only the current line's values. Rows are marked is_synced "0", and the order
     * id is read from the label that Details filled.
     */
    public void insertSalesOrderLineList() {
        ContentValues values = new ContentValues();
        List<DeliveryDetails> saleList = DB.getDeliveryDetailss(this, getIntent().getExtras().getString("__Id"));
        for (int i = 0; i < saleList.size(); i++) {
            DeliveryDetails sales = saleList.get(i);
            values.put("column_id", sales.getSo_id());
            values.put("outlet_code", code);
            values.put("order_id", String.valueOf(orderId.getText()));
            values.put("sku_id", sales.getSkuID());
            values.put("pcs", sales.getPcs());
            values.put("ctn", sales.getCtn());
            values.put("price", sales.getTotalvalue());
            values.put("is_synced", "0");
            resolver.insert(DataContract.tbld_delivery_order_complete.CONTENT_URI, values);

        }

    }

    /**
     * Fills the header for the given outlet code. The query groups per order, sums value as
     * quantity × unit price, and splits quantity into cartons and pieces using the largest pack
     * size per SKU; for example, 53 pieces with a pack of 24 give 2 cartons and 5 pieces. Only the
     * owner, code, name and phone columns are read here.
     */
    private void Details(String code) {
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        String query = " SELECT t1.outlet_owner_name, t1.outlet_id, t1.outlet_code, t1.outlet_name,t1.mobile1, round(sum(t2.quantity_ordered * t2.unit_sale_price),2) as amount, "
                + " t1.so_status, round(sum(cast(t2.quantity_ordered/t3.qty as integer)),2) "
                + " as ctn, round(sum(t2.quantity_ordered % t3.qty),2) as piece, t1.id "
                + "FROM TBLT_DELIVERY_ORDER as t1 "
                + " INNER JOIN TBLT_DELIVERY_ORDER_LINE as t2 on t1.id = t2.so_id "
                + " INNER JOIN ( SELECT sku_id, max(qty) as qty "
                + " FROM tbl_sku_mou group by sku_id) as t3 on t2.sku_id = t3.sku_id "
                + "where t1.outlet_code= ? group by t1.id ";
        Log.e("DeliveryDetails", "getLists: " + query);

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(code)});
        amount = 0.0;
        // With several orders for the outlet, the last row wins; with none, the labels keep their
        // layout text. The order number shows the "__Id" extra rather than the queried id.
        if (cursor.moveToFirst()) {
            do {
                this.outletName.setText(cursor.getString(3));
                outletCode.setText(cursor.getString(2));
                ownerPhone.setText(cursor.getString(4));
                ownerName.setText(cursor.getString(0));
                orderId.setText(getIntent().getExtras().getString("__Id"));

            } while (cursor.moveToNext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // A fresh adapter over a fresh query picks up changes stored since the screen was last
        // shown.
        DDA = new DeliveryDetailsAdapter(SingleDeliveryActivity.this, DB.getDeliveryDetailss(SingleDeliveryActivity.this, getIntent().getExtras().getString("__Id")));
        recyclerView.setAdapter(DDA);
        DDA.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing. With false this works only
        // when the activity is the root of its task; otherwise the press has no effect, and the
        // header back, cancel and save buttons are what close the screen.
        super.moveTaskToBack(false);

    }
}
