/*
 * Turns order lines kept in shared preferences into rows of the sales order line table, and reads
 * them back as JSON for upload. The constructor loads all preference entries once.
 * insertSalesOrderLineList splits each entry's value on '-' and inserts one line under the order
 * id it is given. The split of the last entry stays in the parts field, which forCase and forPcs
 * read, so those two need an earlier insertSalesOrderLineList call. Before any entry is split,
 * parts is null. updateSalesOrderLine and getSalesOrderLines both select lines by so_id.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesOrderLineModel {

    ContentResolver contentResolver;
    private List<PrefData> mPrefDataList;
    DBHandler mOpenHelper;
    EmployeeDetails ES;
    /**
     * parts holds the split of the entry processed most recently and is shared with forCase and
     * forPcs.
     */
    String[] parts;String[] parts2;int total;

    public SalesOrderLineModel(ContentResolver contentResolver, Context context){
        this.contentResolver = contentResolver;
        mPrefDataList = new ArrayList<PrefData>();
        // The list read here is a snapshot taken at construction, so preference changes made
        // afterwards are not seen by this instance.
        mPrefDataList = PrefUtil.getAllValues(context);
        ES=new EmployeeDetails(context);
    }

    public void insertSalesOrderLineList(String id) {

        Log.e("check_order_size", ""+mPrefDataList.size());

        for (int i = 0; i < mPrefDataList.size(); i++){

            // each stored value is a '-'-separated order line: [4] cases, [5] pieces, [6] price,
            // [7] sku, [8] discount, [9] deal quantity, [10] promotion
            String line = mPrefDataList.get(i).getValue();
            Log.e("ssssss", "insertSalesOrderLineList: "+line);
            // split drops trailing empty fields. An entry with fewer than eleven fields therefore
            // throws ArrayIndexOutOfBoundsException when a missing index is read, and entries
            // before it that were already inserted stay inserted.
            parts = line.split("-");

            Log.e("ssssss", "insertSalesOrderLineList: "+parts);

            //check custom obj not empty
            if(parts[0].isEmpty())
            {}
            else
            {
                // parseDouble and parseInt throw NumberFormatException on text that is not a
                // number, which stops the loop at that entry.
                double price = Double.parseDouble(parts[6]);
                int totalQty;
                double totalAmount;
                int discount=Integer.parseInt(parts[8]);
                int deal=Integer.parseInt(parts[9]);


                int  ctnss, pcss;
                String skutype=null;
                if((deal>0)) {
                    // deal lines are counted by the deal quantity only
                    skutype = "2";
                    ctnss = 0;
                    pcss = deal;
                }
                else {
                    skutype = "1";
                    ctnss = Integer.parseInt(parts[4]);
                    pcss = Integer.parseInt(parts[5]);
                }

                // Cases and pieces are added as plain counts. For example, 2 cases, 3 pieces and
                // price 10.5 give totalQty 5 and totalAmount 52.5. A deal of 4 at price 10 gives
                // totalQty 4 and totalAmount 40.
                totalQty=ctnss+pcss;
                totalAmount = price*totalQty;


                Log.e("check_order_line", id);
                ContentValues salesOrderLine = new ContentValues();
                salesOrderLine.put("so_id",id);
                // column_id comes from the outlet code and the time of the insert, not from the id
                // argument, so it differs from the so_id that ties the line to its header.
                salesOrderLine.put("column_id",ES.getoutletCode()+ SSCalendar.getCurrentTimeStamp());
                // The sku from parts[7] fills both so_line_id and sku_id.
                salesOrderLine.put("so_line_id", parts[7]);
                salesOrderLine.put("sku_id", parts[7]);
                salesOrderLine.put("sku_order_type_id", skutype);
                salesOrderLine.put("promotion_id", parts[10]);
                salesOrderLine.put("valid_line_item", "1");
                salesOrderLine.put("quantity_ordered", totalQty);
                salesOrderLine.put("quantity_confirmed", totalQty);
                // Lines start with nothing delivered, and updateSalesOrderLine sets the delivered
                // quantity later.
                salesOrderLine.put("quantity_delivered", "0");
                salesOrderLine.put("unit_sale_price", parts[6]);
                salesOrderLine.put("total_sell",  (totalAmount));
                salesOrderLine.put("total_discount_amount",(double) discount);
                // The billed amount subtracts the discount from the gross amount. With the numbers
                // above and a discount of 5, that gives 52.5 - 5 = 47.5.
                salesOrderLine.put("total_billed_amount",  (totalAmount-discount));
                salesOrderLine.put("is_synced", "0");
                contentResolver.insert(DataContract.SalesOrderLineEntry.CONTENT_URI, salesOrderLine);

                Log.d("salesOrderLineList", parts[10]);
            }
        }

    }

    /**
     * Writes quantityDelivered as the delivered quantity on every line of the order, and sets
     * is_synced back to 0 so the lines are sent again.
     */
    public void updateSalesOrderLine(String id, String quantityDelivered) {
        ContentValues salesOrderLine = new ContentValues();
        salesOrderLine.put("quantity_delivered", quantityDelivered);
        salesOrderLine.put("is_synced", "0");
        // Every line of the order gets the same quantity_delivered value. If no line has this
        // so_id, nothing changes.
        contentResolver.update(DataContract.SalesOrderLineEntry.CONTENT_URI,salesOrderLine, "so_id=?", new String[]{String.valueOf(id)});

    }

    /**
     * Inserts a case line, type "1", from the last split entry: the quantities come from parts[4],
     * the price from parts[6], and each amount is price*c passed through Maths.formatPrice. so_id
     * is only the outlet code.
     */
    public void forCase(int c)
    {
        ContentValues salesOrderLine = new ContentValues();
        double price = Double.parseDouble(parts[6]);
        salesOrderLine.put("so_id",ES.getoutletCode());
        salesOrderLine.put("so_line_id", parts[7]);
        salesOrderLine.put("sku_id", parts[7]);
        salesOrderLine.put("sku_order_type_id", "1");
        salesOrderLine.put("promotion_id", "0");
        salesOrderLine.put("valid_line_item", "1");
        salesOrderLine.put("quantity_ordered", parts[4]);
        salesOrderLine.put("quantity_confirmed", parts[4]);
        salesOrderLine.put("quantity_delivered", parts[4]);
        salesOrderLine.put("unit_sale_price", parts[6]);
        salesOrderLine.put("total_sell",Maths.formatPrice((price*c)));
        salesOrderLine.put("total_discount_amount",Maths.formatPrice((price*c)));
        salesOrderLine.put("total_billed_amount",Maths.formatPrice((price*c)));
        salesOrderLine.put("is_synced", "0");

        contentResolver.insert(DataContract.SalesOrderLineEntry.CONTENT_URI, salesOrderLine);


    }
    /**
     * Inserts a piece line, type "2", from the last split entry: the quantities come from parts[5]
     * and each amount is price*p. so_id and column_id are both the outlet code followed by the
     * current timestamp, so the line carries no order's so_id.
     */
    public void forPcs(int p)
    {
        ContentValues salesOrderLine = new ContentValues();
        double price = Double.parseDouble(parts[6]);
        salesOrderLine.put("so_id",ES.getoutletCode()+SSCalendar.getCurrentTimeStamp());
        salesOrderLine.put("column_id",ES.getoutletCode()+SSCalendar.getCurrentTimeStamp());
        salesOrderLine.put("so_line_id", parts[7]);
        salesOrderLine.put("sku_id", parts[7]);
        salesOrderLine.put("sku_order_type_id", "2");
        salesOrderLine.put("promotion_id", "0");
        salesOrderLine.put("valid_line_item", "1");
        salesOrderLine.put("quantity_ordered", parts[5]);
        salesOrderLine.put("quantity_confirmed", parts[5]);
        salesOrderLine.put("quantity_delivered", parts[5]);
        salesOrderLine.put("unit_sale_price", parts[6]);
        salesOrderLine.put("total_sell",Maths.formatPrice((price*p)));
        salesOrderLine.put("total_discount_amount",Maths.formatPrice((price*p)));
        salesOrderLine.put("total_billed_amount",Maths.formatPrice((price*p)));
        salesOrderLine.put("is_synced", "0");

        contentResolver.insert(DataContract.SalesOrderLineEntry.CONTENT_URI, salesOrderLine);

    }

    /**
     * Returns one JSON object per line whose so_id equals id, with every value read as a string.
     * When no line matches, it returns an empty array.
     */
    public JSONArray getSalesOrderLines(String id)
    {
        JSONArray data=new JSONArray();
        String[] assignedRouteProjection1 ={
                "so_id",
                "sku_id",
                "sku_order_type_id",
                "promotion_id",
                "valid_line_item",
                "quantity_ordered",
                "quantity_confirmed",
                "quantity_delivered",
                "unit_sale_price",
                "total_discount_amount",
                "total_billed_amount",
                "total_sell",
        };
        Cursor cursor1=contentResolver.query(DataContract.SalesOrderLineEntry.CONTENT_URI,assignedRouteProjection1,"so_id=?",new String[]{String.valueOf(id)},null);
        if (cursor1.moveToFirst()) {
            do {
                // A HashMap keeps no order, so the keys inside each JSON object may come out in
                // any order.
                Map<String, String> pair=new HashMap<String, String>();
                pair.put("so_id",cursor1.getString(0));
                pair.put("sku_id", cursor1.getString(1));
                pair.put("sku_order_type_id", cursor1.getString(2));
                pair.put("promotion_id", cursor1.getString(3));
                pair.put("valid_line_item", cursor1.getString(4));
                pair.put("quantity_ordered", cursor1.getString(5));
                pair.put("quantity_confirmed",cursor1.getString(6));
                pair.put("quantity_delivered",cursor1.getString(7));
                pair.put("unit_sale_price", cursor1.getString(8));
                pair.put("total_discount_amount", cursor1.getString(9));
                pair.put("total_billed_amount",cursor1.getString(10));
                pair.put("total_sell",cursor1.getString(11));
                data.put(new JSONObject(pair));
            } while (cursor1.moveToNext());
            return data;
        }
        else
            return data;
    }
}
