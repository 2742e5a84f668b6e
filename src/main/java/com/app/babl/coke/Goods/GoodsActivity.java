/*
 * The goods-receive screen. goodsList loads the purchase orders that are not yet received into two
 * parallel lists. A tap opens showLines with that order's SKU lines in a dialog. Receive marks the
 * order through GoodRecievedModel, starts the "up" sync and reloads the list, so the order drops
 * off.
 */
package com.app.babl.coke.Goods;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods receive: the purchase orders of TBLD_PURCHASE_ORDER not yet received; tapping one shows
 * its lines, and Receive marks it received for the next upload (GoodRecievedModel).
 */
public class GoodsActivity extends AppCompatActivity {
    Context mContext;
    DBHandler mOpenHelper;
    ListView lvGoods;
    /**
     * orderIds[i] is {column_id, po_id} for the row shown as orders[i]. Both lists are filled
     * together and indexed by the same click position, so they must stay in step.
     */
    List<String[]> orderIds;
    List<String> orders;
    GoodRecievedModel goodRecievedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        mContext = getApplicationContext();
        mOpenHelper = new DBHandler(mContext);
        goodRecievedModel = new GoodRecievedModel(getContentResolver(), mContext);
        orderIds = new ArrayList<>();
        orders = new ArrayList<>();

        lvGoods = (ListView) findViewById(R.id.lv_goods);
        ImageView ivBack = (ImageView) findViewById(R.id.backBtn);
        ivBack.setOnClickListener(view -> finish());

        // Position i picks both the ids and the text used as the dialog title.
        lvGoods.setOnItemClickListener((adapterView, view, i, l) -> showLines(orderIds.get(i), orders.get(i)));

        goodsList();
    }

    public void goodsList() {
        // Both lists are cleared first so a reload after Receive does not append duplicates.
        orderIds.clear();
        orders.clear();
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT column_id, po_id, challan_no, delivery_date, total_quantity, total_order" +
                " FROM TBLD_PURCHASE_ORDER WHERE is_received IS NULL OR is_received = 0", null);
        if (cursor.moveToFirst()) {
            do {
                orderIds.add(new String[]{cursor.getString(0), cursor.getString(1)});
                orders.add("PO: " + cursor.getString(1) + "   Challan: " + cursor.getString(2)
                        + "\nDate: " + cursor.getString(3) + "   Qty: " + cursor.getString(4) + "   Amount: " + cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();
        lvGoods.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, orders));
    }

    private void showLines(String[] order, String title) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT ts.sku_name, tpl.quantity_delivered FROM TBLD_PURCHASE_ORDER_LINE AS tpl" +
                " LEFT JOIN tbl_sku AS ts ON tpl.sku_id = ts.sku_id WHERE tpl.po_id = ?", new String[]{order[1]});
        StringBuilder lines = new StringBuilder();
        if (cursor.moveToFirst()) {
            do {
                lines.append(cursor.getString(0)).append(" : ").append(cursor.getString(1)).append(" PCS\n");
            } while (cursor.moveToNext());
        }
        cursor.close();

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(lines.toString())
                .setPositiveButton("Receive", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The update uses column_id (order[0]), the key that GoodRecievedModel
                        // sends and later marks synced.
                        goodRecievedModel.updateRecieved(order[0]);
                        SyncUtils.TriggerRefresh("up");
                        Toast.makeText(mContext, "Received", Toast.LENGTH_SHORT).show();
                        // The list is reloaded so the order just received disappears from it.
                        goodsList();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
