/*
 * Signs a user in by posting the typed name and password to the server's login.php, copying the
 * returned employee, role, user and DB ids into the session, then recording the login through a
 * second API call before opening MainActivity. A login goes through only when the date in the
 * reply equals the handset's current date; otherwise the user is sent to the system date settings.
 * If the employee differs from the one stored under remember_emp_id, the user must first run
 * clearData, which empties every table listed in the create_table.xml asset and deletes the cache
 * directory. onResume skips this screen whenever the session already holds a non-zero employee id.
 * The deletePrevious methods remove rows dated the previous day from route and sales order tables.
 */
package com.app.babl.coke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.babl.coke.Models.PutLoginResponse;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.SSLocation;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.network.ApiClient;
import com.app.babl.coke.utils.AppUtility;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Gives the writable database used by clearData and the three deletePrevious methods; created
     * in initVariables, so none of them may run before onCreate.
     */
    private DBHandler dbHandler;
    private ContentResolver resolver;
    private Context mContext;
    private Activity mActivity;
    private Toolbar toolbar;
    private ImageView logo;
    private EditText user, pass;
    /**
     * Filled from the login reply; onResume reads the employee id to decide whether to skip this
     * screen, and putLoginInfo reads the employee id and role code.
     */
    private UserSessionManager session;
    private Button loginBtn, exitBtn;
    public String userName;
    private ProgressDialog dialog;
    public String password;
    private Boolean success;
    private ProgressDialog deleteTableProgressDialog;
    private String column_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // initViews must come first: initVariables passes the toolbar to setSupportActionBar, and
        // with the order swapped the toolbar would still be null.
        initViews();
        initVariables();


        loginBtn.setOnClickListener(view -> {
            // No trimming is done, so a box holding only spaces counts as filled and is sent as
            // is.
            if ((user.getText().toString().isEmpty() || pass.getText().toString().isEmpty())) {

                Toast.makeText(getApplicationContext(), "Fill up the box", Toast.LENGTH_LONG).show();

            } else {

                userName = user.getText().toString();     // Get user name from text box
                password = pass.getText().toString();     // Get password from text box
                LoginUser(userName, password);
            }

        });


        exitBtn.setOnClickListener(view -> {
            AppUtility.exitApp(mActivity);

        });
    }

    private void initVariables() {

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mActivity = LoginActivity.this;
        mContext = getApplicationContext();
        resolver = getContentResolver();
        dbHandler = new DBHandler(mContext);
        session = new UserSessionManager(getApplicationContext());

        column_id = Maths.getUniqueNumber();

    }

    private void initViews() {

        toolbar = findViewById(R.id.loginToolbar);
        logo = (ImageView) findViewById(R.id.s);
        user = (EditText) findViewById(R.id.userID);
        pass = (EditText) findViewById(R.id.passID);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        exitBtn = (Button) findViewById(R.id.exitBtn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // clearData runs once at once and again when the five-second timer fires; the dialog
        // cannot be cancelled, so the user waits the full 5000 ms.
        if (item.getItemId() == R.id.clearData) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Clearing The Data");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.show();
            clearData();
            new Handler().postDelayed(() -> {
                clearData();
                dialog.dismiss();
            }, 5000);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any exception is printed and dropped, and the boolean from deleteDirec is discarded, so the
     * caller cannot tell whether the cache was removed.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDirec(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first because File.delete removes a directory only once it is empty. For dir
     * containing a/b.txt, b.txt goes, then a, then dir. The walk stops at the first child that
     * fails and returns false, leaving the rest in place; a null or missing path also returns
     * false.
     */
    public boolean deleteDirec(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirec(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself is removed as well, not just its contents.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {

        // The stored printer_name is reset to an empty string on every resume, before the session
        // check.
        AppPreference appPreference = AppPreference.getInstance(getApplicationContext());
        appPreference.setString("printer_name", "");


        super.onResume();
        // A non-zero employee id means a login already completed; 0 is the signed-out value.
        if (session.getEmpId() != 0) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    void LoginUser(final String userName, final String password) {
        // Kept in a field so the response and error listeners can dismiss it; the spinner stays up
        // until one of those paths does.
        dialog = ProgressDialog.show(mActivity, "", "Login. Please wait...", true);
        // The endpoint is the TBLD_APPLICATION_URL string resource with /login.php appended.
        final String loginUrl = this.mContext.getResources().getString(R.string.TBLD_APPLICATION_URL) + "/login.php";
        // getParams below returns this map, so Volley sends username and password as form fields
        // of the POST body.
        final Map params = new HashMap();
        params.put("username", userName);
        params.put("password", password);
        Log.e("url", loginUrl);
        // Taken when the request is built, so a reply that arrives after midnight is compared with
        // the earlier day.
        String todaysDate = SSCalendar.getCurrentDate();
        // Volley delivers both listeners on the main thread, which is why dialogs and toasts are
        // shown straight from them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginUrl, response -> {
            Log.e("user_login", response);
            try {
                // The reply must be a non-empty JSON array. Any other shape, or an element missing
                // one of the keys read below, lands in the JSONException branch and shows "Not match".
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() == 0) throw new JSONException("no user in the reply");

                // Each element overwrites the session values and runs its own branch, so a reply
                // with two elements can show two dialogs and send two login records.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String dbHouse = jsonObject.getString("dbhouse").trim();
                    // Stored before the other keys are read, so an element missing a later key
                    // still leaves this DB id in the session when control jumps to the catch.
                    session.set_DB_ID(dbHouse);
                    String empId = jsonObject.getString("dist_emp_id").trim();
                    String empName = jsonObject.getString("emp_name").trim();
                    String loginUserId = jsonObject.getString("user_id").trim();
                    String roleId = jsonObject.getString("dist_role_id").trim();
                    String loginDate = jsonObject.getString("date").trim();

                    // A non-numeric id throws NumberFormatException, which the JSONException
                    // handler below does not catch.
                    session.setEmpId(Integer.parseInt(empId));
                    session.setRoleCode(Integer.parseInt(roleId));
                    session.setUserId(Integer.parseInt(loginUserId));

                    Log.e("s", "onResponse: " + dbHouse + empId + empName + loginUserId);
                    Log.e("empinfoo", "onResponse: " + dbHouse + " " + empId + " " + empName + " " + loginUserId);

                    // Plain string comparison, so the server's date must have exactly the text
                    // format SSCalendar.getCurrentDate produces.
                    if (loginDate.equals(todaysDate)) {

                        // The spinner is closed before any alert so nothing stays layered over it.
                        dialog.dismiss();

                        // True only when an employee id is remembered and differs from the one
                        // just received.
                        boolean checkDifferentuser = checkDifferentUserOrNot(empId);

                        if (checkDifferentuser) {


                            // Not cancelable and offering only Clear, so a different user cannot
                            // continue without wiping local data.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage("You are different user you must clear data");

                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(Html.fromHtml("<font color='#000000'>Clear</font>"), (dialog, id) -> {
                                        dialog.cancel();


                                        deleteTableProgressDialog = new ProgressDialog(this, R.style.deletingTablesProgress);
                                        deleteTableProgressDialog.setMessage("Clearing the cache and data....");
                                        deleteTableProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        deleteTableProgressDialog.setInverseBackgroundForced(true);
                                        deleteTableProgressDialog.setCancelable(false);
                                        deleteTableProgressDialog.setProgress(0);
                                        deleteTableProgressDialog.show();
                                        // Starts with no permits, so acquire blocks until release.
                                        // This handler already runs on the main thread, so
                                        // runOnUiThread runs the block at once: progress reaches
                                        // 100, clearData finishes, the permit is released, and
                                        // acquire returns immediately.
                                        Semaphore semaphore = new Semaphore(0);

                                        runOnUiThread(() -> {
                                            // Sets progress from 1 to 100 in one pass with no
                                            // pause, so the bar shows full rather than animating.
                                            for (int j = 0; j < 100; j++) {

                                                deleteTableProgressDialog.setProgress(j + 1);
                                            }
                                            clearData();
                                            semaphore.release();
                                        });

                                        try {
                                            semaphore.acquire();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // Runs only after clearData has returned, so the login
                                        // record is sent once the tables and cache are gone.
                                        putLoginInfo(new MyCallback() {
                                            @Override
                                            public void onSuccess(PutLoginResponse response) {
                                                Log.e(TAG, "onSuccess: " + new Gson().toJson(response));
                                                Toast.makeText(getApplicationContext(), "Login Successfully ", Toast.LENGTH_LONG).show();
                                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                                finish();

                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                Log.e("Error: ", error);
                                            }
                                        });


                                    });

                            // show it
                            alertDialogBuilder.create().show();


                        } else {

                            // Same employee, or none remembered: the login record is sent without
                            // clearing anything.
                            putLoginInfo(new MyCallback() {
                                @Override
                                public void onSuccess(PutLoginResponse response) {
                                    Log.e(TAG, "onSuccess: " + new Gson().toJson(response));
                                    Toast.makeText(getApplicationContext(), "Login Successfully ", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();

                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.e("Error: ", error);
                                }
                            });

                        }


                    } else {

                        // Date mismatch: the OK button opens the system date settings, and the
                        // login spinner is dismissed right after the warning is shown.
                        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Warning!!");
                        alertDialog.setMessage("Please reset handset's date");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {
                            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                            dialog.dismiss();
                        });
                        alertDialog.show();
                        // Outside the button lambda this name refers to the progress dialog field,
                        // not the lambda's parameter.
                        dialog.dismiss();

                    }


                    // Runs for every element whichever branch was taken, including the
                    // date-mismatch one.
                    SyncUtils.CreateSyncAccount(getApplicationContext());
                    SyncUtils.TriggerRefresh("down");

                    // Stores the employee id again after the branches, so the session ends up
                    // holding the last element's value; on a date mismatch it is set back to 0, so
                    // coming back from the date settings shows the login screen again.
                    session.setEmpId(loginDate.equals(todaysDate) ? Integer.parseInt(empId) : 0);


                }
            } catch (final JSONException e) {

                // Reached for a reply that is not a JSON array, an empty array, or an element
                // missing a key; the spinner is closed and Not match is shown.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Not match", Toast.LENGTH_LONG)
                        .show();
                System.out.println("Not match");


            }


        }, error -> {
            // Called for network failures, timeouts after all retries, and HTTP error statuses
            // alike, all reported as a connection error.
            dialog.dismiss();
            Toast.makeText(getApplicationContext(),
                    "Internet Connection Error", Toast.LENGTH_LONG)
                    .show();
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // A new request queue is made for every login attempt.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Volley's defaults are one retry and a backoff multiplier of 1, so the first try waits
        // 15000 ms and the retry 15000 + 15000 × 1 = 30000 ms, and the POST may be sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    private void loginUser(String userName, String password) {


    }

    /**
     * Reads the employee id and role code from the session, so it must run after LoginUser has
     * stored them; called earlier it would send whatever values the session already held.
     */
    private void putLoginInfo(MyCallback myCallback) {

        // id and login_time come from two separate clock reads, so they can differ by a
        // millisecond.
        String id = String.valueOf(System.currentTimeMillis());
        String emp_id = String.valueOf(session.getEmpId());
        String role_code = String.valueOf(session.getRoleCode());
        String date = SSCalendar.getCurrentDate();
        String login_time = String.valueOf(System.currentTimeMillis());
        // Latitude and longitude are read from two separate SSLocation instances.
        String latiude = String.valueOf(new SSLocation().getLat());
        String longitude = String.valueOf(new SSLocation().getLon());
        String app_version = BuildConfig.VERSION_NAME;


        ApiClient.getApiClient().putLoginInfo(id, emp_id, role_code, date, login_time, latiude,
                longitude, app_version).enqueue(new Callback<PutLoginResponse>() {
            @Override
            public void onResponse(Call<PutLoginResponse> call, Response<PutLoginResponse> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses where
                // body() is null, so onSuccess can get null and both callers still open
                // MainActivity.
                myCallback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PutLoginResponse> call, Throwable t) {

                // Only transport or conversion failures reach here; both callers just log the
                // message, leaving the user on this screen.
                myCallback.onFailure(t.getLocalizedMessage());

            }
        });


    }

    /**
     * Returns true only when a remembered id exists and does not match; an empty stored value
     * means no one was remembered.
     */
    private boolean checkDifferentUserOrNot(String response_emp_id) {

        LogoutSharedPref logoutSharedPref = new LogoutSharedPref(getApplicationContext());
        String value = logoutSharedPref.getValuewithKey("remember_emp_id");

        if (!value.equals("")) {

            if (!value.equals(response_emp_id)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }


    }


    /**
     * Empties, without dropping, each table named by the tablename attribute of the table elements
     * in the create_table.xml asset. An exception stops the remaining tables, but cache deletion
     * is in its own try and still runs: with tables A, B, C where B fails, A is emptied, B and C
     * keep their rows, and the cache is removed.
     */
    public void clearData() {

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        AssetManager assetManager = getAssets();
        InputStream open;
        try {
            open = assetManager.open("create_table.xml");
            InputSource inputSource = new InputSource(open);
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = documentBuilder.parse(inputSource);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("table");
            for (int itr = 0; itr < nodeList.getLength(); itr++) {
                Node node = nodeList.item(itr);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) node;
                    String tableName = eElement.getAttribute("tablename").toString();
                    // The name is joined straight into the SQL, so it must be a valid table name
                    // in this database; otherwise execSQL throws and the loop ends in the catch.
                    db.execSQL(" DELETE FROM " + tableName);
                    Log.d("deletedTable", tableName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteDir(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of deleteDirec with the same depth-first, stop-on-first-failure
     * behaviour; clearData uses this one.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // Back leaves the app through AppUtility.exitApp instead of the default back handling.
        AppUtility.exitApp(mActivity);
    }

    /**
     * Reads ids of rows dated the previous day through the content resolver, then deletes the rows
     * with those ids from route_outlet directly through the database.
     */
    public void deletePreviousDayRouteList() {

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        String[] selectColumn = new String[]{"id"};
        // The date is placed in single quotes inside the selection text rather than passed as a
        // selection argument.
        String selectRow = "todaysDate= '" + SSCalendar.getPreviousDate() + "'";
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, selectColumn, selectRow, null, null);
        if (cursor.moveToFirst()) {
            do {
                db.delete("route_outlet", "id = ?", new String[]{cursor.getString(0)});
            } while (cursor.moveToNext());
        }


    }

    /**
     * For each previous-day order id, deletes the order row and every order line whose so_id
     * matches, so lines are removed together with their order.
     */
    public void deletePreviousSalesOrder() {

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        String[] column = new String[]{"id"};
        String selectRow = "planned_order_date= '" + SSCalendar.getPreviousDate() + "'";
        Cursor cursor = resolver.query(DataContract.tbld_sales_order.CONTENT_URI, column, selectRow, null, null);
        if (cursor.moveToFirst()) {
            do {
                String column_id = cursor.getString(0);
                db.delete("TBLT_SALES_ORDER", "id = ?", new String[]{column_id});
                db.delete("TBLT_SALES_ORDER_LINE", "so_id = ?", new String[]{column_id});
            } while (cursor.moveToNext());
        }


    }

    /**
     * Same pattern as deletePreviousDayRouteList, but the ids are read from the RouteEntry
     * provider and deleted from TBL_TODAYS_ROUTES.
     */
    public void deletePreviousRoute() {

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        String[] selectColumn = new String[]{"id"};
        String selectRow = "todaysDate= '" + SSCalendar.getPreviousDate() + "'";
        Cursor cursor = resolver.query(DataContract.RouteEntry.CONTENT_URI, selectColumn, selectRow, null, null);
        if (cursor.moveToFirst()) {
            do {
                db.delete("TBL_TODAYS_ROUTES", "id = ?", new String[]{cursor.getString(0)});
            } while (cursor.moveToNext());
        }

    }

    /**
     * Passed to putLoginInfo; both implementations above open MainActivity on success and only log
     * on failure.
     */
    interface MyCallback {

        public void onSuccess(PutLoginResponse response);

        public void onFailure(String error);


    }

}
