/*
 * Wraps the Retrofit calls for submitting a purchase order and for loading depot and SKU stock,
 * turning their asynchronous replies into toasts, activity closes or LiveData values. Each stock
 * method shows a modal spinner, enqueues its call and returns an empty MutableLiveData at once.
 * The value is set later only if a usable body arrives, and the spinner is dismissed on every
 * outcome. Callers must observe the returned LiveData rather than read it right away.
 */
package com.app.babl.coke.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.app.babl.coke.Primary_Sales.Model.Stock;
import com.app.babl.coke.Stock.SkuStock;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiResponse {
    /**
     * Not used by submitData, which is static and works with the context passed to it.
     */
    Context mContext;

    public ApiResponse(Context context){

        mContext=context;
    }

    public static void submitData(String poId, String total, double sum, String dbId, String empId, String distId, String temp, JSONArray jsonArray, Context mContext, Activity activity) {

        // The po_id is poId with the current timestamp appended, while so_id is the bare poId.
        // Both dates are today's, total is sent as both ordered and confirmed, delivered is a
        // literal 0, sum goes as the quantity, and temp goes under ttl_weight.
        Call<Map<String, String>> call= ApiClient.getApiClient().postPurchOrder(dbId, poId+ SSCalendar.getCurrentTimeStamp(),
                poId, ""+empId, SSCalendar.getCurrentDate(), SSCalendar.getCurrentDate(),
                "1", total, "0", total, ""+sum,
                distId, temp, jsonArray );

        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {

                System.out.println("polash");
                if(response.body()!=null) {
                    // A column_id of "0" is read as a refusal for lack of stock, and any other id
                    // counts as success and closes the activity. A reply with no body, such as an
                    // error status, shows nothing.
                    if (!response.body().get("column_id").toString().equals("0")){
                        Log.e("column_id_sumbit", response.body().get("column_id").toString());
                        Toast.makeText(mContext, "Submit Successfully", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    else{
                        Toast.makeText(mContext,"Stock is not available",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                // A network failure is only logged, so the user gets no message.
                Log.e("polash", "not response");
            }
        });


    }

    public MutableLiveData<ArrayList<Stock>> getPrimaryStock(final String dpotId, final String skuId, final Activity mActivity){
        final MutableLiveData<ArrayList<Stock>> primaryStocks= new MutableLiveData<>();
        final ProgressDialog progressDoalog = new ProgressDialog(mActivity);
        // The user cannot dismiss the dialog, so only the callback closes it.
        progressDoalog.setCancelable(false);//set cancelable to false
        progressDoalog.setMax(100);
        progressDoalog.setTitle("Loading");
        progressDoalog.setMessage("Wait until loaded..");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//set spinner instead of horizontal
        progressDoalog.show();
        Call<ArrayList<Stock>> call= ApiClient.getApiClient().getSkuPrimaryStock(dpotId, skuId);
        call.enqueue(new Callback<ArrayList<Stock>>() {
            @Override
            public void onResponse(Call<ArrayList<Stock>> call, Response<ArrayList<Stock>> response) {
                if(response.body()!=null){
                    // Retrofit on Android delivers callbacks on the main thread, which setValue
                    // requires.
                    primaryStocks.setValue(response.body());
                }
                progressDoalog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<Stock>> call, Throwable t) {
                progressDoalog.dismiss();
            }
        });
        return primaryStocks;
    }

    public MutableLiveData<SkuStock> getSkuStock(String db_id, final String sku_id, final Activity mActivity){
        final MutableLiveData<SkuStock> secondaryStock= new MutableLiveData<>();
        final ProgressDialog progressDoalog = new ProgressDialog(mActivity);
        progressDoalog.setCancelable(false);//set cancelable to false
        progressDoalog.setMax(100);
        progressDoalog.setTitle("Loading");
        progressDoalog.setMessage("Wait until loaded..");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//set spinner instead of horizontal
        progressDoalog.show();
        Call<ArrayList<SkuStock>> call= ApiClient.getApiClient().getSkuWiseStock(sku_id, db_id);
        call.enqueue(new Callback<ArrayList<SkuStock>>() {
            @Override
            public void onResponse(Call<ArrayList<SkuStock>> call, Response<ArrayList<SkuStock>> response) {
                // Only the first element of the list is used, and an empty or missing list leaves
                // the LiveData without a value.
                if(response.body()!=null && response.body().size()>0){
                    secondaryStock.setValue(response.body().get(0));
                    Log.e("test", "");
                }
                else{
                    Log.e("test", "");
                }

                progressDoalog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<SkuStock>> call, Throwable t) {
                Log.e("test", "");
                progressDoalog.dismiss();
            }
        });
        return secondaryStock;
    }

}
