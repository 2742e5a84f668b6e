/*
 * Shows the purchase orders that can be changed, reloading them from the server each time the
 * screen comes to the front. onCreate sets up the views, then onResume empties the shared
 * orderRequestModels list and calls getData with the session's DB id. getData checks the network,
 * shows a progress dialog and sends a Retrofit request; the callback turns each returned row map
 * into an OrderRequestModel, appends it to the list and installs a new
 * ListChangeRequestOrderAdapter over it. loadData fills the same list from the local
 * tbldPurchaseOrderEdit table instead.
 */
package com.app.babl.coke.Activity.ChangeRequestActivity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Models.OrderRequestModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.adapter.ListChangeRequestOrderAdapter;
import com.app.babl.coke.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderChangeRequestActivity extends AppCompatActivity {
    ImageView back;
    RecyclerView recyclerView;
    /**
     * Shared by onResume, which empties it, and by the Retrofit callback and loadData, which
     * append to it; each adapter built here receives this same list object.
     */
    List<OrderRequestModel> orderRequestModels;
    ListChangeRequestOrderAdapter listChangeRequestOrderAdapter;
    Context mContext;
    ProgressDialog dialog;
    Button deliverBtn;
    ContentResolver resolver;
    TextView txtCreditStartDate,title;
    Button search;
    UserSessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initListener, because the listener is attached to the back
        // view that initView looks up; initVariable creates sessionManager, which onResume then
        // uses.
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    private void initVariable() {
        // The application context serves the session manager, the connectivity service, toasts and
        // adapters; the progress dialog uses the activity instead, since a dialog needs a window.
        mContext=getApplicationContext();
        orderRequestModels = new ArrayList<>();
        sessionManager = new UserSessionManager(mContext);
    }

    private void initView() {
        setContentView(R.layout.activity_order_change_request);
        back=findViewById(R.id.backBtn);
        recyclerView=findViewById(R.id.recylcerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deliverBtn=findViewById(R.id.deliverID);
        title=findViewById(R.id.logo);
        search=findViewById(R.id.SearchID);

    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    private void initFunctionality() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this clear, each resume would append a second copy of the server rows: three
        // orders after two resumes would show as six.
        if (orderRequestModels.size()>0){
            orderRequestModels.clear();
        }
        getData(sessionManager.get_DB_ID());
    }

    @Override
    public void onBackPressed() {
        // With false, moveTaskToBack moves the task back only when this activity is the root of
        // its task, and otherwise does nothing; so the back key hides the app rather than closing
        // this screen.
        super.moveTaskToBack(false);
    }

    // onBackPressed
    public void actionForBackPress() {
        // Calls the superclass directly, skipping the override above, so this finishes the
        // activity the normal way.
        super.onBackPressed();
    }


    private boolean checkSkuValidation() {

        return true;
    }



    private void loadData() {
        ContentResolver resolver = mContext.getContentResolver();
        OrderRequestModel requestModel = new OrderRequestModel();
        // The cursor columns are read by index in this order, so total_order fills indices 2 and 3
        // and total_quantity fills 4 and 5.
        String[] projection = {
                "column_id",
                "order_date",
                "total_order",
                "total_order",
                "total_quantity",
                "total_quantity",
                "depot_id",

        };
        String orderDate = "";
        String Id = "";
        String sum = "";
        String amount = "";
        String qty = "";
        String quantity = "";
        String depoId = "";
        // No selection is passed, so every row of the table is returned.
        Cursor crs = resolver.query(DataContract.tbldPurchaseOrderEdit.CONTENT_URI, projection, null, null, null);
        // moveToFirst is false on an empty cursor; the list then stays as it was and the adapter
        // shows it unchanged.
        if (crs.moveToFirst()) {
            do {

                Id = crs.getString(0);
                orderDate = crs.getString(1);
                sum = crs.getString(2);
                amount = crs.getString(3);
                qty = crs.getString(4);
                quantity = crs.getString(5);
                depoId = crs.getString(6);



                requestModel.setOrderDate(orderDate);
                // amount and depoId go through Integer.parseInt, so a non-numeric value in either
                // column throws NumberFormatException.
                requestModel.setPalate(Integer.parseInt(amount));
                requestModel.setOrderDate(quantity);
                requestModel.setDpoId(Integer.parseInt(depoId));

                orderRequestModels.add(requestModel);

            } while (crs.moveToNext());
        }
        listChangeRequestOrderAdapter =  new ListChangeRequestOrderAdapter(mContext, orderRequestModels);
        recyclerView.setAdapter(listChangeRequestOrderAdapter);
    }



    private void getData(String dbId) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo is null when there is no default network, which gives the toast
        // below; a non-null but unconnected network skips both the request and the toast.
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                // The dialog is shown before enqueueing and dismissed in onResponse, after the
                // loop, or when the request fails.
                dialog = ProgressDialog.show(OrderChangeRequestActivity.this, "", "Please wait...", true);
                // The body is decoded as a map keyed by table name, each entry a map whose "data"
                // key holds a list of row maps.
                Call<Map<String, Map<String, List<Map<String, Object>>>>> call = ApiClient.getApiClient().getPurchOrderEdit(dbId);
                call.enqueue(new Callback<Map<String,Map<String, List<Map<String, Object>>>>>() {
                    @Override
                    public void onResponse(Call<Map<String,Map<String, List<Map<String, Object>>>>> call, Response<Map<String,Map<String, List<Map<String, Object>>>>> response) {

                        System.out.println("polash");
                        // Retrofit gives a null body for an unsuccessful HTTP response; sending it
                        // to onFailure with a null throwable still closes the dialog and shows the
                        // error toast.
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Assumes the body holds TBLT_PURCHASE_ORDER_EDIT with a "data" list, and
                        // that every row carries all six keys read below.
                        List<Map<String, Object>> items = response.body().get("TBLT_PURCHASE_ORDER_EDIT").get("data");
                        for (Map<String, Object> item : items) {
                            OrderRequestModel requestModel = new OrderRequestModel();
                            requestModel.setOrderId(item.get("column_id").toString());
                            requestModel.setOrderDate(item.get("order_date").toString());
                            requestModel.setCases(item.get("total_quantity").toString());
                            requestModel.setAmount(item.get("total_order").toString());
                            // depot_id and is_editable must be integer text for parseInt; the
                            // other fields are kept as strings through toString.
                            requestModel.setDpoId(Integer.parseInt(item.get("depot_id").toString()));
                            requestModel.setIsEditable(Integer.parseInt(item.get("is_editable").toString()));
                            orderRequestModels.add(requestModel);

                            System.out.println(item.get("column_id"));

                        }
                        dialog.dismiss();
                        // A new adapter is built over the whole list once all rows are appended.
                        listChangeRequestOrderAdapter= new ListChangeRequestOrderAdapter(mContext, orderRequestModels);
                        recyclerView.setAdapter(listChangeRequestOrderAdapter);
                    }

                    @Override
                    public void onFailure(Call<Map<String,Map<String, List<Map<String, Object>>>>> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(mContext, "Internet is not available ", Toast.LENGTH_SHORT).show();
        }

    }

    public String getctnstocks(final String skuId) {
        return "";
    }

    public void updateCurrentStock(String skuId, int ctns, int pcs){
    }

    public void insertSalesOrderLineList(String skuId, String quantity){
    }
}
