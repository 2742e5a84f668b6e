/*
 * The main menu screen. It builds a grid of tiles that depends on the session role code, sends
 * each tile tap to another screen, and shows a count of unsynced local data in the toolbar. A
 * SyncStatusObserver watches pending and active sync states and swaps the refresh menu item for a
 * progress view while a sync runs. When the sync stops, it recounts the unsynced data and checks
 * for an APK upgrade. The unsynced count comes from the tables listed in assets/sync_data_up.xml
 * plus pending images. onResume clears two preference stores, recounts routes and unread messages,
 * rebuilds the grid and checks whether the stored start date is today. The stock tiles first
 * download SKU stock in an AsyncTask, merge it into local tables, and then open their screen.
 */
package com.app.babl.coke;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.babl.coke.Activity.APKUpgradeActivity;
import com.app.babl.coke.Activity.ChangeRequestActivity.OrderChangeRequestActivity;
import com.app.babl.coke.Delivery.DeliveryActivity;
import com.app.babl.coke.FocusSku.FocusSkuActivity;
import com.app.babl.coke.Goods.GoodsActivity;
import com.app.babl.coke.Messages.MessageActivity;
import com.app.babl.coke.Models.MyAdapter;
import com.app.babl.coke.Models.item;
import com.app.babl.coke.Outlet.OutletActivity;
import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.God_Activity.GodMainMenuActivity;
import com.app.babl.coke.Print.preferencedata.AppPreference;
import com.app.babl.coke.Products.ProductsActivity;
import com.app.babl.coke.Profile.ProfileActivity;
import com.app.babl.coke.Promotions.PromotionsActivity;
import com.app.babl.coke.Report.GodReportsActivity;
import com.app.babl.coke.Report.ReportActivity;
import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SpotSales.SpotSalesActivity;
import com.app.babl.coke.Stock.StockActivityForMenu;
import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.DataSync;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.DataSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.ImageSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;
import com.app.babl.coke.SyncDone.SyncAdapter.net.JsonParser;
import com.app.babl.coke.SyncDone.SyncAdapter.net.NetworkStream;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.TodaysRoute;
import com.app.babl.coke.listener.PermissionListener;
import com.app.babl.coke.network.ApiClient;
import com.app.babl.coke.network.HttpParams;
import com.app.babl.coke.outletVerify.OutletVerifyActivity;
import com.app.babl.coke.utils.AppUtility;
import com.app.babl.coke.utils.DayEnd;
import com.app.babl.coke.utils.PermissionUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements PermissionListener {

    public static final String CALCULATOR_PACKAGE = "com.android.calculator2";
    public static final String CALCULATOR_CLASS = "com.android.calculator2.Calculator";

    private static final String TAG = "MainActivity";

    /**
     * Set in onCreateOptionsMenu and null until then, so observer calls that arrive earlier return
     * early in setRefreshActionButtonState.
     */
    private Menu mOptionsMenu;
    /**
     * Handle of the one registered status listener. Each re-registration removes the old handle
     * before adding a new one, so callbacks are not doubled, and onDestroy removes the last one.
     */
    private Object mSyncObserverHandle;
    private UserSessionManager sessionManager;
    private ArrayList<DataSync> updateList;

    private ContentResolver resolver;
    private Context mContext;
    private Activity mActivity;
    private TextView txtNotSyncCount;
    private MyAdapter myAdapter;

    private int roleCode;
    private ProgressDialog dialog;

    /**
     * Raw list of tiles under myAdapter. initGridLayout clears and refills this same list object,
     * then calls notifyDataSetChanged on the adapter built over it.
     */
    private ArrayList itemList = new ArrayList();
    private GridView simpleList;

    private boolean updateStatus = true;
    /**
     * Badge counts for the Today's Route and Messages tiles. They start at 0 in initVariable and
     * are recomputed in onResume before the grid is built.
     */
    private int routeNo;
    private int messageNo;
    private DBHandler mOpenHelper;
    private String startFlag;

    /**
     * Sync status callbacks can arrive off the main thread, so the body is posted to the UI thread
     * before it touches the menu. With no sync account, the refresh spinner is simply cleared.
     */
    private SyncStatusObserver mSyncStatusObserver = new SyncStatusObserver() {
        @Override
        public void onStatusChanged(int which) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Account account = GenericAccountService.GetAccount();
                    if (account == null) {
                        setRefreshActionButtonState(false);
                        return;
                    }

                    // Only syncs under this exact authority string count as active here, so the
                    // spinner follows just this sync adapter.
                    boolean syncActive = ContentResolver.isSyncActive(account, "com.app.babl.coke.SyncDone.SyncAdapter");
                    ContentResolver.isSyncPending(account, "com.app.babl.coke.SyncDone.SyncAdapter");
                    setRefreshActionButtonState(syncActive);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters: initVariable sets mContext, which dataUpServices in initView needs to
        // open assets. initView builds the adapter over the still-empty itemList, which onResume
        // fills.
        initVariable();
        initView();
        initFunctionality();

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbars);
        // The unsynced-count label sits inside the toolbar layout, so it is looked up from the
        // toolbar view.
        txtNotSyncCount = toolbar.findViewById(R.id.txtNotSyncCount);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);


        //          for gridView
        simpleList = findViewById(R.id.simpleGridView);
        myAdapter = new MyAdapter(this, R.layout.grid_view_items, itemList);
        simpleList.setAdapter(myAdapter);

        // Replaces the empty list made in initVariable with the services parsed from the asset
        // XML.
        updateList = dataUpServices();
    }

    private void initVariable() {
        mContext = getApplicationContext();
        mActivity = this;
        sessionManager = new UserSessionManager(mContext);
        updateList = new ArrayList<>();
        resolver = getContentResolver();
        roleCode = sessionManager.getRoleCode();

        // Calling the observer directly on the UI thread runs its body at once. The options menu
        // does not exist yet, so setRefreshActionButtonState makes no change at this point.
        mSyncStatusObserver.onStatusChanged(0);
        // The pending and active types together make the observer run when a sync is queued and
        // when it starts or stops.
        mSyncObserverHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, mSyncStatusObserver);
        // This count is only logged. It parses the asset XML and queries every listed table, as
        // each call to the method does.
        Log.e("TAbleCount", "onCreate: " + genareteNotSyncDataCount());


        routeNo = 0;

        messageNo = 0;

        // Helper whose writable database is queried directly by RouteNumber and countMessage.
        mOpenHelper = new DBHandler(mContext);

        startFlag= LpscPreference.getString(mContext,"startFlag","");


        // When a result for request code 112 comes back granted, onRequestPermissionsResult calls
        // this again.
        AppUtility.askPermission(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each time the menu is shown, the "Primary_Sales" preferences and the default shared
        // preferences are wiped. Values other screens left there do not survive a return to the
        // menu. apply() writes in the background.
        mContext.getSharedPreferences("Primary_Sales", Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().clear().apply();

        // Refreshes the spinner state, then swaps the listener registration. These are the same
        // three steps as refreshMenu.
        mSyncStatusObserver.onStatusChanged(0);
        ContentResolver.removeStatusChangeListener(mSyncObserverHandle);
        mSyncObserverHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, mSyncStatusObserver);
        txtNotSyncCount.setText("" + genareteNotSyncDataCount());

        HashMap<String, String> map = new HashMap<>();
        map.put("db_id", "62");
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("db_id", "62"));

        // Both counts must be ready before initGridLayout, because the Today's Route and Messages
        // tiles take them when they are constructed.
        routeNo = RouteNumber();

        messageNo = countMessage();

        initGridLayout();

        // Runs last, so a DayEnd launch opens over the menu that was just rebuilt.
        checkDayEnd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sync callbacks from reaching this activity's menu and views after it is destroyed.
        ContentResolver.removeStatusChangeListener(mSyncObserverHandle);
    }

    /**
     * Repeats the observer refresh and re-registration from onResume without touching the grid or
     * the counts.
     */
    public void refreshMenu(){
        mSyncStatusObserver.onStatusChanged(0);
        ContentResolver.removeStatusChangeListener(mSyncObserverHandle);
        mSyncObserverHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, mSyncStatusObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menuRefresh:
                Log.e(TAG, "onOptionsItemSelected: clicked");
                // Requests a download sync and then an upload sync. Both run asynchronously, so
                // the notifyDataSetChanged that follows only redraws the current tiles. The
                // observer updates the count when the syncs end.
                SyncUtils.TriggerRefresh("down");
                SyncUtils.TriggerRefresh("up");
                myAdapter.notifyDataSetChanged();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setRefreshActionButtonState(boolean refreshing) {
        // Returns early when the menu is not yet created or the SDK is below Honeycomb, the level
        // where MenuItem.setActionView exists.
        if (mOptionsMenu == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        final MenuItem refreshItem = mOptionsMenu.findItem(R.id.menuRefresh);

        if (refreshItem != null) {
            if (refreshing) {
                // While a sync is active, the refresh item shows an indeterminate progress layout
                // instead of its icon.
                refreshItem.setActionView(R.layout.sync_indeterminate_progress);
            } else {
                // Any callback that is not active restores the icon and runs isUpdateAvailable.
                // Once the menu exists, each onResume therefore reopens the upgrade screen while a
                // version file is set.
                refreshItem.setActionView(null);
                isUpdateAvailable();
                myAdapter.notifyDataSetChanged();
            }
            // The label is updated on every callback once the refresh item exists, whether or not
            // a sync is active.
            txtNotSyncCount.setText("" + genareteNotSyncDataCount());
        }


    }

    /**
     * Adds up, over every service in sync_data_up.xml, the rows whose update column is '0', then
     * adds the pending images. For example, 3 flagged rows in one table, 0 in another and 2 images
     * give 5. Both logout tiles refuse to log out while this is above 0.
     */
    private int genareteNotSyncDataCount() {
        ArrayList<DataSync> dataServices = dataUpServices();
        int totalUpdate = 0;
        DataSyncModel dataModel = new DataSyncModel(getContentResolver());

        for (DataSync dataSync : dataServices) {
            // The selection is built as "<update_column>='0'", so an update_column of x becomes
            // x='0' against the URI for that table.
            int len = dataModel.getUpData(DataContract.getURI(dataSync.getTableName()), dataSync.getUpdateColumn() + "='0'").size();
            totalUpdate += len;
            Log.e("table and data ", dataSync.getTableName() + "   data=" + len);
        }

        ImageSyncModel imagemodal = new ImageSyncModel(getContentResolver());
        HashMap images = imagemodal.getImages();
        totalUpdate+=images.size();
        Log.e("table and data ", "images   data=" + images.size());

        return totalUpdate;
    }

    /**
     * Turns each <services> element of assets/sync_data_up.xml into a DataSync built from five
     * attributes. Any exception, such as a missing asset or malformed XML, is printed, and
     * whatever was collected so far is returned, possibly an empty list.
     */
    public ArrayList<DataSync> dataUpServices() {
        //servicesDataUp: is required for invoking necessary methods.
        //DataUp: will pick data one bye one for checking.
        ArrayList<DataSync> servicesDataUp = new ArrayList<>();
        DataSync dataUp = new DataSync();

        //resources: stores sync_data_up.xml
        AssetManager resources = mContext.getAssets();

        //tableName: store table label in sync_data_up.xml
        //columnName: stores column label from sync_data_up.xml
        //url: stores url from sync_data_up.xml
        String tableName, columnName, url, checkColumn, methodName;
        try {
            //resource: stream of data from xml file
            //source: parsing data for iteration
            InputStream resource = resources.open("sync_data_up.xml");
            InputSource source = new InputSource(resource);

            //documentBuilderFactory : help to create instants for DocumentBuilderFactor parsing
            //documentBuilder: instants of DocumentBuilder
            //document: document of a valid XML.
            //nodeList: node under parent "services".
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(source);

            document.getDocumentElement().normalize();
            NodeList nodeList = document.getElementsByTagName("services");

            for (int count = 0; count < nodeList.getLength(); count++) {
                Node node = nodeList.item(count);

                // Only element nodes are cast to Element and read for attributes.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    //tableName  : table name label from xml file to store the name of a data table
                    //columnName : column name label from xml file to store the name of specified column from table to check for any mass of data
                    //methodName : stores method name

                    tableName = element.getAttribute("table_name").toString();
                    columnName = element.getAttribute("update_column").toString();
                    url = element.getAttribute("url").toString();
                    checkColumn = element.getAttribute("unique_column").toString();
                    methodName = element.getAttribute("http_method").toString();
                    // The constructor takes the attributes in the order url, http_method,
                    // table_name, unique_column, update_column.
                    dataUp = new DataSync(url, methodName, tableName, checkColumn, columnName);

                    servicesDataUp.add(dataUp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return servicesDataUp;
    }


    /**
     * A non-null, non-empty version file value in the session opens APKUpgradeActivity and sets
     * updateStatus to false.
     */
    private void isUpdateAvailable() {
        if (sessionManager.getVersionFile() != null && !sessionManager.getVersionFile().equalsIgnoreCase("")) {
            startActivity(new Intent(mContext, APKUpgradeActivity.class));
            updateStatus = false;
        }

    }


    /**
     * GROUP BY route returns one row per distinct route, so the loop counts routes, not outlets.
     * Outlets on routes R1, R1 and R2 give 2. The outletno column is not read, and "where 1"
     * matches every row.
     */
    public int RouteNumber() {

        SQLiteDatabase db1 = mOpenHelper.getWritableDatabase();

        Cursor cur1 = db1.rawQuery(" SELECT route,count(route) as outletno  from route_outlet  where 1  group by route ", null);
        int i = 0;
        if (cur1.moveToFirst()) {
            do {

                i++;
                Log.e("TodaysRouteList", "onCreate: "+i);

            } while (cur1.moveToNext());
        }

        return i;


    }

    /**
     * Counts tbld_msg rows with read_flag=0, one row per unread message. The result becomes the
     * badge on the Messages tile.
     */
    public int countMessage() {

        SQLiteDatabase db1 = mOpenHelper.getWritableDatabase();

        Cursor cur1 = db1.rawQuery(" SELECT column_id as message_no from tbld_msg where read_flag=0 ", null);
        int i = 0;
        if (cur1.moveToFirst()) {
            do {

                i++;
                Log.e("TodaysRouteList", "onCreate: "+i);

            } while (cur1.moveToNext());
        }

        return i;


    }


    @Override
    public void onBackPressed() {
        // Back from the menu exits through AppUtility instead of returning to a previous screen.
        AppUtility.exitApp(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when PermissionUtils reports the results as granted and the request code is
        // 112.
        if (PermissionUtils.isPermissionResultGranted(grantResults)) {
            switch (requestCode) {
                case 112:
                    AppUtility.askPermission(this);
                    break;
            }
        }
    }

    @Override
    public void onPermissionGranted() {

    }

    private void initFunctionality() {

    }

    /**
     * Rebuilds the tiles for the role. A tile's position in itemList is the case number in its
     * click listener, so adding or reordering tiles needs matching changes to the cases. Each call
     * installs a new listener.
     */
    private void initGridLayout() {
        if (itemList.size() > 0) {
            itemList.clear();
        }

        // Role code 1 gets the nine-tile menu below; any other role code gets the fifteen-tile SR
        // menu.
        if (roleCode == 1) {
            if (!itemList.isEmpty()) {
                itemList.clear();
            }
            //          For GOD Menu

            itemList.add(new item("Profile", R.drawable.user));
            itemList.add(new item("Primary", R.drawable.competitor));
            itemList.add(new item("Goods\nReceive", R.drawable.goods));
            itemList.add(new item("Updates", R.drawable.update));
            itemList.add(new item("GOD Return", R.drawable.bottle));


            itemList.add(new item("Order \nRequest", R.drawable.order_req));
            itemList.add(new item("Report", R.drawable.report));
            itemList.add(new item("Day End", R.drawable.day_end));
            itemList.add(new item("Logout", R.drawable.logout));

            myAdapter.notifyDataSetChanged();

            // Positions 0 to 8 follow the order in which the tiles were added above.
            simpleList.setOnItemClickListener((parent, view, position, rowId) -> {
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, ProfileActivity.class));
                        break;

                    case 1:
                        startActivity(new Intent(mContext, DepotStockActivity.class));
                        break;

                    case 2:
                        startActivity(new Intent(mContext, GoodsActivity.class));
                        break;

                    case 3:
                        startActivity(new Intent(mContext, APKUpgradeActivity.class));

                        break;

                    case 4:
                        startActivity(new Intent(mContext, GodMainMenuActivity.class));
                        break;


                    case 5:
                        // Inside the lambda, this is the MainActivity, so these Intents use the
                        // activity rather than the application context.
                        startActivity(new Intent(this, OrderChangeRequestActivity.class));
                        break;

                    case 6:
                        startActivity(new Intent(this, GodReportsActivity.class));
                        break;

                    case 7:
                        startActivity(new Intent(this, DayEnd.class));
                        break;


                    case 8:
                        // The employee id is remembered and the printer name blanked before the
                        // sync check, so both happen even when logout is then refused.
                        LogoutSharedPref jcPref = new LogoutSharedPref(getApplicationContext());
                        jcPref.setValuewithKey("remember_emp_id", String.valueOf(sessionManager.getEmpId()));
                        AppPreference jcPreference = AppPreference.getInstance(getApplicationContext());
                        jcPreference.setString("printer_name", "");
                        // Logout proceeds only when no unsynced rows or images remain. The session
                        // is cleared and the login screen opened without finishing this activity.
                        if (genareteNotSyncDataCount() > 0) {
                            AppUtility.alartDialog(this, "Please complete sync before logout.");
                        } else {
                            sessionManager.logoutUser();
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                        break;

                }
            });

        }


//        for SR
        else {

            // The route count computed in onResume is shown as this tile's badge.
            itemList.add(new item("Today's\nRoute", R.drawable.order, routeNo));
            itemList.add(new item("Counter\nSales", R.drawable.spotsales));
            itemList.add(new item("Deliver", R.drawable.delivery));
            itemList.add(new item("Focus Sku", R.drawable.focussku));
            itemList.add(new item("Outlet", R.drawable.outlet));
            itemList.add(new item("Outlet Verify", R.drawable.verification));
            itemList.add(new item("Promotion", R.drawable.promotion));
            itemList.add(new item("Products", R.drawable.product));
            itemList.add(new item("Reports", R.drawable.report));
            itemList.add(new item("Updates", R.drawable.update));
            itemList.add(new item("Profile", R.drawable.user));
            itemList.add(new item("Stock", R.drawable.stocks));
            itemList.add(new item("Messages", R.drawable.message, messageNo));
            itemList.add(new item("Day End", R.drawable.day_end));
            itemList.add(new item("Logout", R.drawable.logout));

            myAdapter.notifyDataSetChanged();

            simpleList.setOnItemClickListener((parent, view, position, rowId) -> {
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, TodaysRoute.class));
                        break;

                    case 1:
                        startActivity(new Intent(mContext, SpotSalesActivity.class));
                        break;

                    // Creates a new progress dialog before running the task, because the task
                    // shows and dismisses the dialog field. Argument "2" sends the task to
                    // DeliveryActivity after the stock download.
                    case 2:

                        try {
                            dialog = new ProgressDialog(mActivity);
                            asyncSkuStockLoad("2");
                        } catch (MalformedURLException e) {
                            // asyncSkuStockLoad declares MalformedURLException, so it is rethrown
                            // unchecked from inside the lambda.
                            throw new RuntimeException(e);
                        }

                        break;

                    case 3:
                        startActivity(new Intent(mContext, FocusSkuActivity.class));
                        break;

                    case 4:
                        startActivity(new Intent(mContext, OutletActivity.class));
                        break;

                    case 5:


                        startActivity(new Intent(mContext, OutletVerifyActivity.class));

                        break;

                    case 6:
                        startActivity(new Intent(mContext, PromotionsActivity.class));
                        break;

                    case 7:
                        startActivity(new Intent(mContext, ProductsActivity.class));
                        break;

                    case 8:
                        startActivity(new Intent(mContext, ReportActivity.class));
                        break;

                    case 9:
                        startActivity(new Intent(mContext, APKUpgradeActivity.class));
                        break;

                    case 10:
                        startActivity(new Intent(mContext, ProfileActivity.class));
                        break;

                    case 11:
                        try {
                            dialog = new ProgressDialog(mActivity);
                            // Argument "11" makes the task open StockActivityForMenu after the
                            // stock download.
                            asyncSkuStockLoad("11");
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }
                        break;

                    case 12:
                        startActivity(new Intent(this, MessageActivity.class));
                        break;

                    case 13:

                        //Day End
                        startActivity(new Intent(this, DayEnd.class));

                        break;

                    case 14:
                        // Unlike the role 1 logout, this one only continues through
                        // sendLogoutTime, which clears the session once the server replies.
                        if (genareteNotSyncDataCount() > 0) {
                            AppUtility.alartDialog(this, "You need to sync all data before logout!");
                        } else {
                            sendLogoutTime();

                        }
                        break;


                }
            });
        }

    }


    /**
     * Posts the employee id, current timestamp and date. Retrofit calls onResponse for any HTTP
     * reply, including error codes, and then the session is cleared, login opened and this
     * activity finished. On a network failure the error is only logged and the user stays logged
     * in.
     */
    public void sendLogoutTime() {

        System.out.println("Logout_time =>" + SSCalendar.getCurrentTimeStamp() + "," + SSCalendar.getCurrentDate());
        ApiClient.getApiClient().postLogoutTime(String.valueOf(sessionManager.getEmpId()), SSCalendar.getCurrentTimeStamp(), SSCalendar.getCurrentDate()).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                sessionManager.logoutUser();
                Log.e("test", "response");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("errorResponse", t.getLocalizedMessage());
            }
        });


        // Runs right after enqueue, before the reply arrives, so the employee id is remembered
        // even when the logout call fails.
        LogoutSharedPref jcPref = new LogoutSharedPref(getApplicationContext());
        jcPref.setValuewithKey("remember_emp_id", String.valueOf(sessionManager.getEmpId()));


    }


    /**
     * The first time, stores today's date under "startFlag". Later, a stored date from a different
     * day opens DayEnd. This method never rewrites a set flag, so DayEnd keeps opening on each
     * resume until the stored value changes.
     */
    private void checkDayEnd() {

        String startFlag = LpscPreference.getString(mContext,"startFlag","");
        String currentDate = SSCalendar.getCurrentDate();

        if (startFlag.equals("")){
            LpscPreference.saveString(mContext,"startFlag",currentDate);

        }else {

            if (!startFlag.equals(currentDate)){
                startActivity(new Intent(this, DayEnd.class));

            }
        }

    }


    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground downloads and merges stock
     * and then starts the target screen, and onPostExecute dismisses the dialog. The dialog field
     * must be assigned before execute, as the tile cases do.
     */
    public class AsyncTaskForSkuStock extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... arg) {


            getProductStock(sessionManager.getEmpId() + "", sessionManager.get_DB_ID(), mContext);

            Intent intent = null;

            // "11" picks the stock screen; any other argument picks the delivery screen.
            if (arg[0].equals("11")) {
                intent = new Intent(mContext, StockActivityForMenu.class);
            } else {
                intent = new Intent(mContext, DeliveryActivity.class);
            }
            startActivity(intent);
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Loading..");
            dialog.setMessage("Wait a while");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
        }
    }


    private void asyncSkuStockLoad(String arg) throws MalformedURLException {
        new AsyncTaskForSkuStock().execute(arg);
    }


    /**
     * Static, so it needs only a Context. Fetches SKU stock for the employee and database ids,
     * empties the current stock table, and inserts each returned row whose column_id is not stored
     * locally.
     */
    public static void getProductStock(String emp_id, String db_id, Context mcontext) {
        String URLs = HttpParams.BASE_URL + HttpParams.SKU_STOCK;

        ContentResolver contentResolver = mcontext.getContentResolver();
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("emp_id", emp_id));
        paramList.add(new BasicNameValuePair("db_id", db_id));

        NetworkStream networkStream = new NetworkStream();

        String getData = networkStream.getStream(URLs, 2, paramList);

        // Strips characters from U+FEFF to U+FFFF, which includes the byte-order mark, so the JSON
        // parser does not see them before the payload.
        getData = getData.replaceAll("[\uFEFF-\uFFFF]", "");
        Log.e("RequestedData", "-" + getData);

        //TableParsedData  : store tables from Json format
        ArrayList<String> tableParsedData = JsonParser.ifValidJSONGetTable(getData.replaceAll("[\uFEFF-\uFFFF]", ""));

        // The current stock table is emptied only when tables parse, so a failed reply keeps the
        // old rows.
        if (tableParsedData != null) {
            contentResolver.delete(DataContract.TblCurrentStock.CONTENT_URI, null, null);
            for (String tableName : tableParsedData) {
                Log.e("DataDown", tableName);
                //partialKeys: store comparative keys from database for comparison
                //mergeKeys   : store local key to compare with
                //uri         :store url from table label
                //dataModel   :store object of DataSyncModel
                DataSyncModel dataModel = new DataSyncModel(contentResolver);
                Uri uri = DataContract.getURI(tableName);
                Log.e("RequestedURI", uri.toString());
                // Existing column_id values of this table, held as map keys for lookup against
                // incoming rows.
                HashMap<String, String> partialKeys = dataModel.getUniqueColumn(uri, "column_id", "");

                // Each incoming row for this table, keyed the same way and parsed from the full
                // response into ContentValues ready to insert.
                HashMap<String, ContentValues> mergeKeys = JsonParser.getColIdAndValues(getData, tableName);
                // If the local keys are 1 and 2 and the reply has 1 and 3, only 3 is inserted and
                // 1 is logged as existing. Because the current stock table was emptied first, all
                // of its rows are inserted. Other tables only gain new rows; existing rows are not
                // updated.
                for (String key : mergeKeys.keySet())
                    if (!partialKeys.containsKey(key)) {
                        //insert only rows not already stored locally
                        Uri newMessageUri = contentResolver.insert(uri, mergeKeys.get(key));
                        Log.e(TAG, "onPerformSync: " + newMessageUri.getPath() + "-");
                        Log.d(tableName, newMessageUri.getPath());
                    } else {
                        Log.e(tableName + key, ":Already Exist");
                    }

            }
        }
    }
}
