/*
 * Shows the current primary sales order inside a fragment. Each time the fragment resumes, it
 * reloads the order lines stored in PrimarySalesShared, adds up bill, cases, palates and weight
 * into fields, and marks whether those totals fit the depot's order limits. Limits come from depot
 * rows: checkMinMaxValue reads them by raw SQL for the submit and status checks, and minMaxLimit
 * reads them through the content provider for the limit dialog. getTransporter runs asynchronously
 * when the view is created and fills transporter_id, which sendNotification later uses as the
 * message topic. Submitting needs a connected network and a passing limit check; it then stores
 * the order line, sends the notification, clears the stored order and finishes the host activity.
 */
package com.app.babl.coke.Primary_Sales.Primary_Tabs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.PrimarySalesOrderModel;
import com.app.babl.coke.Primary_Sales.Adapters.OrderLimitAdapter;
import com.app.babl.coke.Primary_Sales.Adapters.OrderRecyclerAdapter;
import com.app.babl.coke.Primary_Sales.Model.Db_house;
import com.app.babl.coke.Primary_Sales.Model.Depo;
import com.app.babl.coke.Primary_Sales.Model.MinMax;
import com.app.babl.coke.Primary_Sales.Model.NotificationData;
import com.app.babl.coke.Primary_Sales.Model.NotificationMessage;
import com.app.babl.coke.Primary_Sales.Model.NotificationSend;
import com.app.babl.coke.Primary_Sales.PrimaryActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.Primary_Sales.Sharedpref.SingleShared;
import com.app.babl.coke.Primary_Sales.Transporter.TransporterData;
import com.app.babl.coke.Primary_Sales.Transporter.TransporterResponse;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;
import com.app.babl.coke.network.ApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mContext and mActivity are only set once initVariable runs in onCreateView, so every method here
 * assumes the view has been created.
 */
public class OrderMenuActivity extends Fragment {

    Context mContext;
    Activity mActivity;
    RecyclerView recyclerViewPrefValues;
    TextView totalBill, tvMax, tvCaseOrPalate;
    ImageView back;
    TextView tvTotalPalate, tvTotalCase, tvTotalWeight, tvTtlCase, tvLimit;
    ImageView ivRightWrong;
    OrderRecyclerAdapter mPrefAdapter;
    /**
     * Case count of the line currently being processed by getvaluesOfPrice; it is overwritten on
     * every loop pass.
     */
    String caseValue;
    ContentResolver contentResolver;
    SQLiteDatabase db;
    String column_id;
    PrimarySalesOrderModel sales;
    String checkGod;
    getskuModel_order skuModel;
    String db_id;
    /**
     * Type of the last restriction "2" row that checkMinMaxValue examined; the submit handler uses
     * it to word the minimum message as palates ("1") or cases.
     */
    String checkType;
    /**
     * Rows shown in the limit dialog; minMaxLimit only appends, so showDialog empties the list
     * before refilling it.
     */
    List<MinMax> minMaxList;
    String dpoName;
    String typeValue;
    /**
     * Set only as a side effect of checkMinMaxValue; it stays null when the depot has no limit
     * rows.
     */
    String restrictType;
    String skuQtySize;
    ListView lvOrderLimit;
    OrderLimitAdapter adapter;
    /**
     * Totals written by getvaluesOfPrice and read by checkMinMaxValue and sendNotification, so
     * they reflect the order as of the last onResume.
     */
    int totalCase = 0;
    int totalPalate = 0;
    double ttlWeight = 0.0;
    String dpoId;
    private String Dbname;
    String[] parts;
    DBHandler mOpenHelper;
    PrimarySalesShared ps;
    /**
     * Order lines loaded in onResume; each value is a dash-separated string whose fields 1, 2, 3,
     * 5 and 6 are parsed by the total methods.
     */
    List<PrefData> orderSKu;
    UserSessionManager session;
    private ArrayList<TransporterResponse> transporterList;
    /**
     * Holds the int default 0 until a getTransporter response finds a transporter for dpoId.
     */
    int transporter_id;
    int ttlGodAmount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_order_menu, container, false);

        back = (ImageView) view.findViewById(R.id.backBtn);
        totalBill = (TextView)view.findViewById(R.id.tvTotalBill);
        tvTotalCase = (TextView)view.findViewById(R.id.tv_ttlCase);
        tvTotalPalate = (TextView)view.findViewById(R.id.tv_ttl_palate);
        tvTtlCase = (TextView)view.findViewById(R.id.tvTtlCase);
        tvLimit = (TextView) view.findViewById(R.id.tv_limit);
        ivRightWrong = (ImageView) view.findViewById(R.id.iv_right_wrong);
        tvTotalWeight = (TextView)view.findViewById(R.id.tv_ttl_weight);
        recyclerViewPrefValues = view.findViewById(R.id.recycler_view_pref_values);

        FloatingActionButton fabButton = (FloatingActionButton) view.findViewById(R.id.fabBtn);

        // initVariable must run first: it sets mContext and mActivity, which every following step
        // uses.
        initVariable();
        initFunctionality();

        mOpenHelper = new DBHandler(mContext);
        db = mOpenHelper.getWritableDatabase();

        Button submit = (Button)view.findViewById(R.id.submit);
        ps = new PrimarySalesShared(mContext);

        session=new UserSessionManager(mContext);
        db_id=session.get_DB_ID();
        transporterList = new ArrayList<>();
        // The request is asynchronous, so transporter_id is filled in only when its response
        // arrives, possibly after the user submits.
        getTransporter();
        System.out.println("Db_Id"+db_id);

        sales = new PrimarySalesOrderModel(mActivity.getContentResolver(), mContext);

        // This value goes unquoted into both limit queries and is parsed as an int in
        // getTransporter, so it is expected to hold a numeric depot id.
        dpoId = LpscPreference.getString(mContext, "dpoId", "");
        System.out.println("dpoId "+dpoId);

        dpoName = LpscPreference.getString(mContext, "dpoName", "");

        recyclerViewPrefValues.setLayoutManager(new LinearLayoutManager(mContext));
        // orderSKu has not been loaded yet here; onResume replaces this adapter with one built on
        // the stored order.
        mPrefAdapter = new OrderRecyclerAdapter(mContext, orderSKu);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);

        tvLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent primary = new Intent(mContext, PrimaryActivity.class);
                startActivity(primary);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new id per press; it keys the inserted order line and is also sent in the
                // notification.
                column_id = Maths.getUniqueNumber();

                // getvaluesOfPrice formats a zero bill with "##.##" as "0", so this test catches
                // an order with no lines.
                if (totalBill.getText().equals("0")) {
                    Toast.makeText(mContext, "Please add item first!", Toast.LENGTH_SHORT).show();
                } else {

                    ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    // A network that exists but is not connected falls through without any
                    // message.
                    if (activeNetwork != null) {
                        if (activeNetwork.isConnected()) {

                            // This call must come before restrictType is read, because it is what
                            // sets restrictType (it stays null when the depot has no limit rows).
                            int checkMinMax = checkMinMaxValue();

                            // Under restriction "2", a positive result means a minimum was not
                            // reached and 0 means no range matched. For other restriction types,
                            // every result other than -1 gives the same Out of Range message.
                            if ("2".equals(restrictType)) {
                                if (checkMinMax == -1) {
                                    // Stores the order line, notifies the transporter topic, then
                                    // removes the depot choice and all stored order lines so the
                                    // next order starts empty.
                                    sales.insertPrimarySalesOrderLine(column_id, totalBill.getText().toString(), mContext, getTotalPcs(), dpoId, "" + ttlWeight, mActivity);
                                    sendNotification();

                                    LpscPreference.removeString(mContext, "dpoId");

                                    ps.removeAllPreference();
                                    SingleShared.removeString(mContext, "GOD");
                                    mActivity.finish();
                                } else if (checkMinMax > 0) {

                                    Toast toast = null;

                                    // checkType was set by the same checkMinMaxValue call; "1"
                                    // means the limit counts palates.
                                    if (checkType.equals("1")) {
                                        toast = Toast.makeText(mContext, "Minimum " + checkMinMax + " Palate", Toast.LENGTH_LONG);
                                    } else {
                                        toast = Toast.makeText(mContext, "Minimum " + checkMinMax + " Case", Toast.LENGTH_LONG);
                                    }

                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                } else if (checkMinMax == 0) {
                                    Toast tost = Toast.makeText(mContext, "Out of Range", Toast.LENGTH_LONG);
                                    tost.setGravity(Gravity.CENTER, 0, 0);
                                    tost.show();
                                }
                            }
                            else {
                                if (checkMinMax == -1) {
                                    sales.insertPrimarySalesOrderLine(column_id, totalBill.getText().toString(), mContext, getTotalPcs(), dpoId, "" + ttlWeight, mActivity);
                                    sendNotification();

                                    LpscPreference.removeString(mContext, "dpoId");

                                    ps.removeAllPreference();
                                    SingleShared.removeString(mContext, "GOD");
                                    mActivity.finish();
                                } else {
                                    Toast tost = Toast.makeText(mContext, "Out of Range", Toast.LENGTH_LONG);
                                    tost.setGravity(Gravity.CENTER, 0, 0);
                                    tost.show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Internet is not available ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Fills the context fields and the helpers that later steps depend on; it has to run before
     * the database is opened and the preferences are read.
     */
    private void initVariable(){
        mContext = getContext();
        mActivity = getActivity();

        skuModel=new getskuModel_order();
        minMaxList = new ArrayList<>();

        contentResolver = mContext.getContentResolver();
    }

    private void initFunctionality(){

    }

    /**
     * Adds up, over every line, field 2 divided by field 3 with commas removed. Example: fields
     * "1,200" and "50" give 1200 / 50 = 24 pieces. A zero in field 3 yields Infinity rather than
     * an exception, because the division is done on doubles.
     */
    public double getTotalPcs(){
        double value =0;
        for (int i = 0; i < orderSKu.size(); i++) {
            PrefData x = orderSKu.get(i);
            String[] strings = x.getValue().toString().split("-");
            String amount =  strings[2].replace(",", "");
            String unitPrice = (strings[3]).replace(",", "");

            double ttl_piece = Double.parseDouble(amount) / Double.parseDouble(unitPrice);
            value+=ttl_piece;
            Log.e("casevalue", "getvaluesOfPrice: " + value+"--"+x.key);
        }
        return value;
    }

    /**
     * Recomputes every order total from the stored lines and shows it. It also stores totalCase,
     * totalPalate and ttlWeight, which the limit check and the notification read later.
     */
    public void getvaluesOfPrice() {

        double value = 0;

        ttlWeight = 0.0;
        int ttlCase = 0;
        int ttlPalate = 0;
        int looseCase = 0;

        for (int i = 0; i < orderSKu.size(); i++) {

            PrefData x = orderSKu.get(i);
            String[] strings = x.getValue().toString().split("-");
            // Field 2 is summed as the bill amount and field 1 is the case count; commas are
            // stripped so values such as "1,200" parse.
            String price = strings[2].replace(",", "");
            caseValue =  strings[1].replace(",", "");

            value += Double.parseDouble(price);
            Log.e("prievalue", "getvaluesOfPrice: " + price+"--"+x.key);

            String skuId = x.key;
            String mQty = skuModel.getgodCaseSize(mContext, skuId);

            // getgodCaseSize returns two dash-separated values; the second is the number of cases
            // per palate used below.
            String[] parts = mQty.split("-");

            skuQtySize = parts[0];
            String cSize = parts[1];

            ttlCase = ttlCase + Integer.parseInt(caseValue);

            // Full palates and the cases left over
            if (Integer.parseInt(caseValue) >= Integer.parseInt(cSize)) {
                ttlPalate = ttlPalate + (Integer.parseInt(caseValue) / Integer.parseInt(cSize));
                looseCase = looseCase + (Integer.parseInt(caseValue) % Integer.parseInt(cSize));
            } else {
                looseCase = looseCase + Integer.parseInt(caseValue);
            }

            // Weight per line is field 1 times the product of fields 5 and 6, divided by 1000 and
            // then by 1018. Example: 10 × (24 × 500) = 120000, and 120000 / 1000 / 1018 ≈ 0.12,
            // shown in the Tn label.
            double sqcm = Double.parseDouble(strings[5]) * Double.parseDouble(strings[6]);

            double weight = (Double.parseDouble(strings[1]) * sqcm) / 1000 / 1018;
            ttlWeight = ttlWeight + weight;
        }

        totalCase = ttlCase;
        totalPalate = ttlPalate;

        totalBill.setText(String.valueOf(new DecimalFormat("##.##").format(value)));

        tvTotalPalate.setText("" + ttlPalate);
        // tvTotalCase shows only the loose cases left outside full palates, while tvTtlCase shows
        // all cases.
        tvTotalCase.setText("" + looseCase);
        tvTtlCase.setText("Total Case: " + totalCase);

        tvTotalWeight.setText("Weight: " + new DecimalFormat("##.##").format(ttlWeight) + " Tn");
    }

    /**
     * Adds up field 1 of every line as an integer case count, without stripping commas.
     */
    public int getvaluesOfcs() {

        int value = 0;
        for (int i = 0; i < orderSKu.size(); i++) {

            PrefData x = orderSKu.get(i);
            String[] strings = x.getValue().toString().split("-");
            String cases =  strings[1];

            value += Integer.parseInt(cases);
            Log.e("casevalue", "getvaluesOfPrice: " + value+"--"+x.key);
        }


        return value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so lines added in PrimaryActivity (opened by the floating
        // button) appear when the user comes back.
        orderSKu = ps.getAllValues(mContext);

        mPrefAdapter = new OrderRecyclerAdapter(mContext, orderSKu);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);

        getvaluesOfPrice();

        // An empty order gets the neutral border image instead of a pass or fail mark.
        if (totalCase > 0) {
            int checkValue = checkMinMaxValue();

            if (checkValue == -1) {
                ivRightWrong.setBackgroundResource(R.drawable.right);
            } else {
                ivRightWrong.setBackgroundResource(R.drawable.cross);
            }

        } else {
            ivRightWrong.setBackgroundResource(R.drawable.border_button);
        }
    }

    /**
     * Loads the drawable resource and applies the tint to its wrapped form.
     */
    public static void changeDrawableColor(Context context, int icon, int newColor) {

        Drawable mDrawable = AppCompatResources.getDrawable(context, icon);
        Drawable mWrappedDrawable = DrawableCompat.wrap(mDrawable);
        DrawableCompat.setTint(mWrappedDrawable, newColor);
    }

    // Returns -1 when the order fits a limit, otherwise the minimum still to reach (0 if none)
    public int checkMinMaxValue() {

        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        String query = "SELECT min_order, max_order, type, restriction_type FROM " + "tbld_DB_minimum_order" +" WHERE " +
                "depot_id=" + dpoId + " ORDER BY " + "column_id" + " ASC";
        Cursor cursor = database.rawQuery(query, null);

        int min = 0, max = 0;
        int result = 0;

        if (cursor.moveToFirst()) {

            do {
                min = Integer.parseInt(cursor.getString(0));
                max = Integer.parseInt(cursor.getString(1));

                String type = cursor.getString(2);
                restrictType = cursor.getString(3);

                if (restrictType.equals("2")) {
                    if (type.equals("1")) {
                        checkType = type;
                        // Palate example with minimums 2 and 4: 3 palates sets result to 2 at the
                        // first row, then returns 4 at the second row. 4 palates returns -1 at the
                        // second row. 5 palates ends with result 4.
                        if (min == totalPalate) {
                            return -1;
                        } else if (min < totalPalate) {
                            result = min;
                        } else if (min > totalPalate) {
                            return min;
                        }
                    } else {
                        checkType = type;
                        // A case total above max matches neither branch, so the loop moves on to
                        // the next row.
                        if (min <= totalCase && max >= totalCase) {
                            return -1;
                        } else if (max >= totalCase && min > totalCase) {
                            return min;
                        }
                    }
                } else {
                    // The int limits are compared against the double weight. Example: min 5, max
                    // 10 accepts 7.5 tons, and 3.2 tons returns 5.
                    if (min <= ttlWeight && max >= ttlWeight) {
                        return -1;
                    } else if (max >= ttlWeight && min > ttlWeight) {
                        return min;
                    }
                }
            } while (cursor.moveToNext());
        }

        // This is reached only if no row returned. It is 0, or the minimum of the last palate row
        // that the palate total exceeded.
        return result;
    }

    /**
     * Binds the dialog's views into fields before minMaxLimit runs, because that method writes to
     * them.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = getLayoutInflater().inflate(R.layout.range_layout, null);

        lvOrderLimit = (ListView) view.findViewById(R.id.lv_order_limit);
        tvCaseOrPalate = (TextView) view.findViewById(R.id.tv_case_palate);
        tvMax = (TextView) view.findViewById(R.id.tv_max);
        builder.setView(view);

        if (minMaxList.size() > 0) {
            minMaxList.clear();
        }

        minMaxLimit();

        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alt = builder.create();
        alt.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alt.show();
    }

    /**
     * Fills the limit dialog list from the depot's limit rows and sets the heading. It relies on
     * the views bound by showDialog.
     */
    public void minMaxLimit() {

        ContentResolver cr = mContext.getContentResolver();
        String[] mColumnProjection = new String[]{
                "max_order",
                "min_order",
                "type",
                "restriction_type",
        };

        String Selection = "depot_id" + "=" + dpoId;
        Cursor cursor = cr.query(DataContract.tbldMaxMinOrder.CONTENT_URI,
                mColumnProjection,
                Selection,
                null,
                "column_id" + " ASC");
        String maxOrder = "", minOrder = "";
        // With no rows this stays "0", so neither branch below runs and the heading keeps its
        // layout text.
        String restrictionType = "0";
        int id = 0;
        if (cursor.moveToFirst()) {
            do {
                id++;
                maxOrder = cursor.getString(0);
                minOrder = cursor.getString(1);
                typeValue = cursor.getString(2);
                restrictionType = cursor.getString(3);
                // The id is a 1-based row counter, not the stored column_id.
                MinMax min = new MinMax("" + id, "" + maxOrder, "" + minOrder);
                minMaxList.add(min);
            } while (cursor.moveToNext());
        }

        // The heading uses the type and restriction of the last row read.
        if (restrictionType.equals("2")) {
            if (typeValue.equals("1")) {
                tvCaseOrPalate.setText("Order Limit for Palate");
                // Palate limits only compare against the minimum, so the max column is hidden.
                tvMax.setVisibility(View.GONE);
            } else {
                tvCaseOrPalate.setText("Order Limit for Case");
            }

        }
        else if (restrictionType.equals("1")) {
            tvCaseOrPalate.setText("Order Limit for Weight");
        }
        adapter = new OrderLimitAdapter(mContext, R.layout.ordar_limit_adapter_view, minMaxList);
        lvOrderLimit.setAdapter(adapter);

    }

    /**
     * Sends a push request for the order just stored; it reads the totals, depot name and
     * column_id left by the submit handler.
     */
    private void sendNotification(){

        UserSessionManager session=new UserSessionManager(mContext);

        String server_key = mContext.getResources().getString(R.string.server_key);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String currentdate = sdf.format(c.getTime());
        Log.d("currentdate",currentdate);

        List<Depo>depolist = new ArrayList<>();
        List<Db_house>dbhouselist = new ArrayList<>();

        depolist.add(new Depo(dpoName));

        String[] U_PROJECTION = {

                "dbhouse_name",

        };

        Cursor cur = contentResolver.query(DataContract.ProfileEntry.CONTENT_URI, U_PROJECTION, null, null, null);
        if (cur.moveToFirst()) {
            do {
                // If the profile table has several rows, the last one's house name is used.
                Dbname = cur.getString(0);
            } while (cur.moveToNext());

        }
        Log.d("DBname",Dbname);
        dbhouselist.add(new Db_house(Dbname));


        List<NotificationMessage>notificationlist = new ArrayList<>();
        // Carries a fixed message text with today's date, the palate and case totals, the depot
        // and house names, the employee id and the order's column_id.
        notificationlist.add(new NotificationMessage("ট্রাকের জন্য অনুরোধ আসতে পারে ",currentdate,String.valueOf(totalPalate),String.valueOf(totalCase),
                depolist,dbhouselist,String.valueOf(session.getEmpId()),column_id));

        NotificationData notificationData = new NotificationData("","1",notificationlist);
        // The topic is built from transporter_id, so it is "/topics/0" if the transporter response
        // has not arrived yet.
        NotificationSend notificationSend = new NotificationSend("/topics/"+transporter_id,notificationData);

        Gson gson = new Gson();
        String requestNotify = gson.toJson(notificationSend);
        Log.d("request_check",requestNotify);

        // The server key goes in a "key=" authorization value and the body is sent as JSON.
        Call<String> api = ApiClient.getClient(mContext).sendNotification("key=" + server_key ,"application/json", notificationSend);
        api.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                String responseNotify = gson.toJson(response.body());
                Log.d("responseNotification",responseNotify);
            }

            // Failed sends are dropped without retry or message; the order line has already been
            // stored by then.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the server for the transporters of db_id and keeps the transporter id whose depot
     * matches dpoId.
     */
    private void getTransporter() {

        Call<TransporterResponse> apiTransporter = ApiClient.getApiClient().getTransporter(db_id);
        apiTransporter.enqueue(new Callback<TransporterResponse>() {
            @Override
            public void onResponse(Call<TransporterResponse> call, Response<TransporterResponse> response) {
                Gson gson = new Gson();
                String responseTransporter = gson.toJson(response.body());
                Log.d("responseTransporter",responseTransporter);
                if (response.body()!=null){
                    if (!transporterList.isEmpty()){
                        transporterList.clear();
                    }
                    // The list holds only the latest response body.
                    transporterList.add(response.body());

                    for (TransporterData transporterData : response.body().getDbDpoTransporterData().getTransporterData()) {
                        // dpoId is parsed on every pass. If several entries match the depot, the
                        // last one wins.
                        int dpoId_int = Integer.parseInt(dpoId);

                        if (transporterData.getDepotId().intValue() == dpoId_int) {
                            transporter_id = transporterData.getTransporterId();
                        }
                    }
                    System.out.println("transporter_id " + transporter_id);
                }else{
                    // A response without a body leaves transporter_id unchanged.
                    Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TransporterResponse> call, Throwable t) {
                Log.d("responseError",t.getLocalizedMessage().toString());
            }
        });
    }
}
