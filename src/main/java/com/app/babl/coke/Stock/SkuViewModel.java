/*
 * Gives the stock screens two data paths for SKU stock. getSkuStock passes a station and SKU id to
 * ApiResponse and returns its LiveData, while the other methods query the local content provider
 * directly and return strings or Stocks rows. The two constructors set different fields, so the
 * network path needs an instance built from an Application and the query paths need one built from
 * an Activity.
 */
package com.app.babl.coke.Stock;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.babl.coke.Delivery.Model.Stocks;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.network.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class SkuViewModel extends AndroidViewModel {
    private static final String TAG = "SkuViewModel";
    ApiResponse response;
    ContentResolver resolver;

    /**
     * Sets only response, leaving resolver null on this path.
     */
    public SkuViewModel(@NonNull Application application) {
        super(application);
        response = new ApiResponse(application);
    }

    /**
     * Sets only resolver from the activity and leaves response null, so only the cursor-based
     * methods have what they need on this instance.
     */
    public SkuViewModel(@NonNull Activity activity) {
        super(activity.getApplication());
        this.resolver = activity.getContentResolver();
    }

    public MutableLiveData<SkuStock> getSkuStock(String stId, String skuId, Activity activity) {
        return response.getSkuStock(stId, skuId, activity);
    }


    /**
     * Reads the ctn column of the current-stock table for one SKU; the loop overwrites data on
     * each row, so the last matching row wins, and an SKU with no row yields the empty string.
     */
    public String getCtnStockBySkuId(String skuId) {

        String data = "";

        String projection[] = {
                "ctn"
        };
        Cursor cursor = resolver.query(DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                "sku_id=" + skuId,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                data = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    /**
     * Same lookup as getCtnStockBySkuId, but for the pcs column.
     */
    public String getPcsStockBySkuId(String skuId) {
        String data = "";
        String projection[] = {
                "pcs"
        };
        Cursor cursor = resolver.query(DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                "sku_id=" + skuId,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                data = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    /**
     * Reads qty from the SKU unit list, limited to rows whose mou_id is above 1; as above, the
     * last such row is returned, or the empty string if none match.
     */
    public String getCtnSizeBySkuId(String skuId) {
        String data = "";
        String projection[] = {"qty"};
        Cursor cursor = resolver.query(DataContract.tbldskuMoulist.CONTENT_URI,
                projection,
                "sku_id=" + skuId + " AND mou_id > 1",
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                data = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return data;
    }


    /**
     * Builds one Stocks per row of the whole current-stock table, in the order the provider
     * returns them; an empty table gives an empty list.
     */
    public List<Stocks> getStocks() {

        List<Stocks> stocks = new ArrayList<>();
        String projection[] = {
                "id",
                "sku_id",
                "sku_name",
                "pcs",
                "ctn"
        };
        Cursor cursor = resolver.query(DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                null,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                String ctn = "";

                // drop the decimal part of the carton count
                if (cursor.getString(4).contains(".") && cursor.getString(4).indexOf(".") != -1) {
                    // Keeps only the text before the first dot, so a stored "12.5" becomes "12",
                    // while "7" passes through unchanged.
                    ctn = cursor.getString(4).substring(0, cursor.getString(4).indexOf("."));
                } else {
                    ctn = cursor.getString(4);
                }

                stocks.add(new Stocks(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        ctn));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return stocks;
    }
}
