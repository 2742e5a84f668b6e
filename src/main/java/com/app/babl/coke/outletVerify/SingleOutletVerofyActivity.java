/*
 * Shows an existing outlet's stored record so the user can re-verify it, then saves a verification
 * row and marks the outlet as location-verified. The outlet code comes from the launching intent's
 * "out" extra. Details fills the form from the route table, and the three spinner loaders fill
 * category, grade and channel lists from their own tables. Spinner listeners, the camera result
 * callback and the location sampling thread write into the activity's public fields and text
 * views, and the save button reads them all back. Google Play location is driven by the activity
 * lifecycle: the client is built in onCreate, connected in onStart and disconnected in onStop.
 */
package com.app.babl.coke.outletVerify;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.app.babl.coke.DB_Models.NewOutletModel;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForChannel;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForGrade;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForOutlet;
import com.app.babl.coke.Outlet.Adapter.Outlet;
import com.app.babl.coke.Outlet.Adapter.OutletChannel;
import com.app.babl.coke.Outlet.Adapter.OutletGrade;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.camera.CameraActivity;
import com.app.babl.coke.outletVerify.Shared.VerifyCreateDetails;
import com.app.babl.coke.utils.AppUtility;
import com.app.babl.coke.utils.FormValidate;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is its own location listener and connection callback target, so the client built in
 * intit reports back to onConnected and onLocationChanged here. Saving an image and naming it are
 * inherited from CameraActivity.
 */
public class SingleOutletVerofyActivity extends CameraActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    UserSessionManager session;
    ContentResolver contentResolver;
    EmployeeDetails ES;
    Activity mActivity;

    /**
     * Collects every form value at save time; insertNewOutlet reads the values back only through
     * its getters.
     */
    VerifyCreateDetails details;

    TextView outletname,grade,channel, tvLat, tvLong, visicular,id;
    /**
     * These fields all start as "", so a spinner with an empty table, or a photo never taken,
     * reaches the saved row as an empty string.
     */
    public String outlet_name = "";
    public String outlet_code = "";
    public String outlet_address = "";
    public String outlet_owner = "";
    public String owner_contact = "";
    public String outlet_category = "";
    public String outlet_grade = "";
    public String outlet_channel = "";
    public String outlet_visi_cooler = "";
    public String outletImage = "";
    public String visicularImage = "";
    /**
     * Filled only by Details from the route row's mkt_id and written unchanged into the
     * verification row.
     */
    public String market_id = "";
    EditText outletaddress, ownername, ownercontact;
    DBHandler mOpenHelper;
    SQLiteDatabase db;
    private ActivityResultLauncher<Intent> cameraLauncher;

    private TextInputLayout tilLocation , tilOutletImage;
    /**
     * Raw samples for one tap of the location button. latitudes is also the lock object that makes
     * taps run one after another.
     */
    ArrayList<Double> latitudes = new ArrayList<Double>();
    ArrayList<Double> longitudes = new ArrayList<Double>();
    ListView outlet;

    Outlet selectedCategory;
    OutletGrade selectedGrade;
    OutletChannel selectedChannel;
    TextView tvPrevCategory;
    List<Outlet> categoryList;
    List<OutletChannel> channelList;
    List<OutletGrade> gradeList;
    Spinner spOutletCategory, spOutletGrade, spOutletChannel, spOutletType, spVisicular;

    /**
     * 10 000 ms between requested updates, with updates allowed as often as every 5 000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;

    Location loc;
    /**
     * Updated by onLocationChanged on each delivered fix; the save path never reads them.
     */
    double lan;
    double lon;
    NewOutletModel newoutlet;
    /**
     * Overwritten on save with whatever text the latitude and longitude views hold at that moment.
     */
    String lat = "0", lons = "0";

    ImageView camerabtn, camerashows, camerabtnVisi, camerashowsVisi;
    /**
     * Marker for the camera result: "1" fills the visi-cooler photo and "2" fills the outlet
     * photo.
     */
    public String noOfImage;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_outlet_verofy);
        mActivity = this;
        session = new UserSessionManager(getApplicationContext());
        ES = new EmployeeDetails(getApplicationContext());

        details = new VerifyCreateDetails(getApplicationContext());

        contentResolver = getContentResolver();
        outletname =findViewById(R.id.outlet1);
        outletaddress =findViewById(R.id.addres1);
        ownername =findViewById(R.id.ownerName1);
        ownercontact =findViewById(R.id.ownerPhone1);
        tilLocation = findViewById(R.id.til_location);
        tilOutletImage = findViewById(R.id.til_outlet_image);

        mOpenHelper = new DBHandler(getApplicationContext());
        db = mOpenHelper.getWritableDatabase();
        tvPrevCategory =findViewById(R.id.prevCat);
        grade=findViewById(R.id.prevGad);
        channel=findViewById(R.id.prevCan);
        visicular=findViewById(R.id.prevVisi);
        categoryList = new ArrayList<>();
        gradeList = new ArrayList<>();
        channelList = new ArrayList<>();

        // The form views used by Details are bound just above, so this call must stay after them.
        // The intent must carry extras holding the outlet code under "out", and the same key is
        // read again on save.
        Details(getIntent().getExtras().getString("out"));

        spOutletCategory =findViewById(R.id.sp_outlet_category);
        spOutletGrade = findViewById(R.id.outletGrade);
        spOutletChannel =findViewById(R.id.outletChannel);
        spOutletType = findViewById(R.id.outletType);
        spVisicular =findViewById(R.id.visicular);

        // Each loader sets an adapter on its spinner, so the spinner lookups above must come
        // first.
        spinnerOutletCategory();
        spinnerOutletGrade();
        spinnerOutletChannel();
        Button b= findViewById(R.id.locationID);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLocationEnabled(SingleOutletVerofyActivity.this.getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Please Turn on your Location/GPS", Toast.LENGTH_SHORT).show();
                } else {
                    // Sample the last known location for five seconds and show the median. The
                    // samples are taken off the main thread, so the screen stays live and new
                    // fixes keep arriving; taps run one after another, each with its own samples.
                    new Thread(() -> { synchronized (latitudes) {
                        latitudes.clear();
                        longitudes.clear();
                        long now = System.currentTimeMillis();
                        // The window is 5 000 ms with a 100 ms pause per pass, so at most about 50
                        // fixes are sampled per tap.
                        long endTime = now + 5 * 1000;
                        while (System.currentTimeMillis() < endTime) {
                            try {
                                if (ActivityCompat.checkSelfPermission(SingleOutletVerofyActivity.this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                                        .checkSelfPermission(SingleOutletVerofyActivity.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    // With neither location permission granted, the sampling stops
                                    // without setting the text views.
                                    return;
                                }
                                // This reads the fused provider's last known fix, not the lan/lon
                                // values kept by onLocationChanged. It is null before any fix
                                // and is not read while the client is not connected.
                                loc = mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                                if (loc != null) {
                                    latitudes.add(loc.getLatitude());
                                    longitudes.add(loc.getLongitude());
                                }
                                // An interrupt is only printed, and sampling carries on until the
                                // five seconds are up.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();

                            }
                        }
                        // With no fix at all the text views are left unchanged.
                        if (latitudes.isEmpty()) return;
                        // Appending "" turns each double into its decimal text, as in 23.81 ->
                        // "23.81".
                        String latText = getMedian(latitudes) + "", lonText = getMedian(longitudes) + "";
                        // The views can only be changed on the main thread, so the values are
                        // posted there from the sampling thread.
                        runOnUiThread(() -> {
                            tvLat.setText(latText);
                            tvLong.setText(lonText);
                        });
                    } }).start();
                }
            }
        });
        spVisicular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position index as text, so the third item becomes "2".
                outlet_visi_cooler = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Builds mGoogleApiClient here, because onStart calls connect on it and would fail if it
        // were still null.
        intit();
        ImageView imageView = findViewById(R.id.backBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Binding tvLat after the location listener is set causes no problem, because the listener
        // reads it only when its background thread ends, well after onCreate.
        tvLat =findViewById(R.id.latID);
        tvLong =findViewById(R.id.lonID);
        camerabtnVisi = findViewById(R.id.cmeraBtnVisi);
        camerashowsVisi =findViewById(R.id.camerashowVisi);
        // registerForActivityResult must be called before the activity reaches the started state,
        // so this has to stay inside onCreate.
        registerCameraLaunchers();

        camerabtnVisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage();
                // Setting the marker after the launch still works, because the camera result comes
                // back later through the launcher callback and reads the updated value.
                noOfImage ="1";
            }
        });

        camerabtn =findViewById(R.id.cmeraBtn);
        camerashows =findViewById(R.id.camerashow);
        camerabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getImage();
                noOfImage ="2";
            }
        });

        Button saveBtn =findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location is checked first and the outlet photo second; either failure returns
                // before anything is stored. The visi-cooler photo is not checked.
                if (!FormValidate.validateLocation( mActivity , getApplicationContext() , tvLat , tilLocation)){
                    return;
                }
                if (!FormValidate.validateImage(mActivity ,getApplicationContext() , outletImage , tilOutletImage)){
                    return;
                }
                outlet_name=outletname.getText().toString();
                outlet_address=outletaddress.getText().toString();
                outlet_owner=ownername.getText().toString();
                owner_contact=ownercontact.getText().toString();
                lat=tvLat.getText().toString();
                lons=tvLong.getText().toString();
                // The code is read again from the intent, not taken from the form, so the saved
                // row and the route update refer to the outlet this screen was opened for.
                outlet_code=getIntent().getExtras().getString("out");
                // Category, grade, channel and visi-cooler keep what the spinner listeners stored:
                // the category code, the grade and channel ids, and the visi-cooler position.
                tilOutletImage.setErrorEnabled(false);
                tilOutletImage.setError(null);
                // Must run before insertNewOutlet, because the insert takes every outlet field
                // from details rather than from this activity's fields.
                details.VerifyCreateDetails(outlet_name , outlet_code , outlet_address , outlet_owner , owner_contact , outlet_category ,
                        outlet_grade, outlet_channel,outlet_visi_cooler , outletImage , visicularImage);
                // Used as the new row's column_id.
                String uniquild = Maths.getUniqueNumber();
                insertNewOutlet( uniquild ,lat, lons );
                markLocationVerified(outlet_code);
                // Runs after both local writes so that the sync sees the new verification row and
                // the updated route flag.
                SyncUtils.TriggerRefresh("up");
                // Leaves through the superclass back handling, because this class's own
                // onBackPressed only moves the task to the back.
                actionForBackPress();
            }
        });
    }

    /**
     * On API levels below M nothing happens, so no camera opens. Otherwise the camera opens at
     * once if permission is held; if not, permission is requested and onRequestPermissionsResult
     * opens the camera on a grant.
     */
    public void getImage(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCameraAndStoragePermission()) {
                    openNewCamera();
                } else {
                    takeCameraAndStoragePermission();
                }
            }

        } catch (Exception e) {
            Log.e("VesicularFragment", "Exception: "+e.getLocalizedMessage());
        }
    }

    /**
     * The callback runs only when a result comes back. A cancelled capture gives no data, so the
     * image fields and previews keep their old values.
     */
    public void registerCameraLaunchers(){
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getData() != null) {
                            // With no output file given to ACTION_IMAGE_CAPTURE, the camera
                            // returns a small bitmap under the "data" extra, and that bitmap is
                            // what gets saved.
                            Bitmap thumbnail = (Bitmap) result.getData().getExtras().get("data");
                            Uri uri = saveImage(thumbnail);
                            if (noOfImage.equals("1")) {
                                // Stores the name given by getImageName, not the uri, and that
                                // name is what ends up in the saved row.
                                visicularImage = getImageName();
                                camerashowsVisi.setImageURI(uri);
                            } else if (noOfImage.equals("2")) {
                                outletImage = getImageName();
                                camerashows.setImageURI(uri);
                            }
                        }
                    } catch (Exception e){
                        Log.e("VesicularFragment", "Exception: "+e.getLocalizedMessage());
                    }
                }
        );
    }

    public void openNewCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraLauncher.launch(intent);
    }

    /**
     * Matches route rows by outlet_code and fills the form from them. If several rows match, the
     * last one wins; if none match, the fields keep their layout defaults and market_id stays "".
     */
    private void Details(String id) {
        ContentResolver contentResolver = getContentResolver();
        String[] outltProjections = {"outlet_name",
                "outlet_code",
                "address",
                "owner_name",
                "owner_phone_no",
                "outlet_due",
                "outlet_grb",
                "outlet_crate",
                "lat",
                "lon",
                "route_id",
                "mkt_id",
                "outlet_vesicular",
                "outlet_category_name",
                "outlet_grade_name",
                "outlet_channel_name"
        };

        String selectionClause = "outlet_code = ?";
        Cursor outltCursor = contentResolver.query(DataContract.RouteEntry.CONTENT_URI, outltProjections, selectionClause, new String[]{id}, null);

        if (outltCursor.moveToFirst()) {
            do {
                String outlethouse_name = outltCursor.getString(0);
                String outlethouse_code = outltCursor.getString(1);
                String outlethouse_address = outltCursor.getString(2);
                String outlethouse_owner = outltCursor.getString(3);
                String outlethouse_owner_number = outltCursor.getString(4);
                String outlethouse_outlet_due = outltCursor.getString(5);
                String outlethouse_outlet_grb = outltCursor.getString(6);
                // The positions follow the projection order above: 11 is mkt_id, 12 the
                // visi-cooler flag, and 13 to 15 the category, grade and channel names.
                String pre_category = outltCursor.getString(13);
                String pre_grade = outltCursor.getString(14);
                String pre_channel = outltCursor.getString(15);
                String outlethouse_mkt_id = outltCursor.getString(11);
                String outlethouse_vesicular = outltCursor.getString(12);

                outletname.setText(outlethouse_name);
                outletaddress.setText(outlethouse_address);
                ownername.setText(outlethouse_owner);
                ownercontact.setText(outlethouse_owner_number);
                tvPrevCategory.setText(pre_category);
                grade.setText(pre_grade);
                channel.setText(pre_channel);
                // A missing value or the exact string "0" shows "No". Any other stored value
                // shows "Yes".
                if(outlethouse_vesicular == null || outlethouse_vesicular.equals("0")){
                    visicular.setText("No");
                }else {
                    visicular.setText("Yes");
                }
                market_id = outlethouse_mkt_id;


                Log.e("Details", "Detailsssss: "+visicular );


            } while (outltCursor.moveToNext());
        }
    }


    /**
     * Sorts the list it is given in place, so latitudes and longitudes are sorted separately, and
     * the two medians can come from different fixes. For [3,1,2]: sorted [1,2,3], middle 1, odd
     * count, result 2. For [1,2,3,4]: middle 2, index 1, result 2. An empty list would throw, so
     * the caller checks for that first.
     */
    public double getMedian(ArrayList<Double> values) {
        Collections.sort(values);
        int middle = values.size() / 2;
        // Lower middle element for an even count
        return values.get(values.size() % 2 == 0 ? middle - 1 : middle);
    }


    /**
     * Builds one verification row from details, the session and the given coordinate strings, and
     * inserts it through the content provider.
     */
    public void insertNewOutlet( String uniqId, String lat, String longitude) {
        ContentValues values = new ContentValues();

        values.put("column_id", uniqId);
        // The employee id is parsed as an integer, so a non-numeric session value throws here and
        // the row is not inserted.
        values.put("emp_id", Integer.valueOf(session.getEmpId()));
        values.put("dbhouse_id", session.get_DB_ID());
        values.put("outlet_name", details.getoutletName());
        values.put("outlet_code", details.getOutlet_code());
        values.put("outlet_address", details.getOutlet_address());
        values.put("outlet_owner", details.getOutlet_owner());
        values.put("owner_contact", details.getOwner_contact());
        values.put("outlet_category", details.getOutlet_category());
        values.put("outlet_grade", details.getOutlet_grade());
        values.put("outlet_channel", details.getOutlet_channel());
        values.put("outlet_visi_cooler", details.getOutlet_visi_cooler());
        values.put("outlet_image", details.getOutlet_image());
        values.put("visicooler_image", details.getVisicular_image());
        // The coordinates are stored exactly as the view text, so a value such as "23.81" is kept
        // as text.
        values.put("lat", lat);
        values.put("lon", longitude);
        values.put("mkt_id", market_id);
        values.put("route_id", "0");
        values.put("verify_status", "1" );
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.tbld_verify_outlet.CONTENT_URI, values);
    }

    /**
     * Sets is_location_verified to 1 on every route row with this outlet code.
     */
    public void markLocationVerified(String outletCode) {
        Log.e("server_columnId", outletCode);
        ContentValues values = new ContentValues();
        values.put("is_location_verified", 1);
        String whereClause = "outlet_code= ?";
        contentResolver.update(DataContract.RouteEntry.CONTENT_URI, values, whereClause, new String[]{outletCode});
    }

    /**
     * Loads all category rows into categoryList and shows them in the spinner. The listener stores
     * the category code, not its id, in outlet_category.
     */
    private void spinnerOutletCategory() {
        ContentResolver contentResolver = getContentResolver();
        TextView cat=findViewById(R.id.categoryText);
        String[] outltProjections = {"outlet_category_id", "outlet_category_name", "outlet_category_code"
        };
        Cursor outltCursor = contentResolver.query(DataContract.TblOutletCategory.CONTENT_URI, outltProjections, null, null, null);

        if (outltCursor.moveToFirst()) {
            do {
                String outlethouse_id = outltCursor.getString(0);
                String outlethouse_name = outltCursor.getString(1);
                String outlethouse_code = outltCursor.getString(2);
                categoryList.add(new Outlet(outlethouse_id, outlethouse_name, outlethouse_code));

            } while (outltCursor.moveToNext());
        }
        CustomSpinnerForOutlet adapter = new CustomSpinnerForOutlet(getApplicationContext(),
                android.R.layout.simple_spinner_item, categoryList);
        // A Spinner selects its first row when it is laid out and calls the listener, so the first
        // category is stored even if the user never touches it.
        spOutletCategory.setAdapter(adapter);
        try {
            spOutletCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    try {
                        // The selected model is read from the adapter by position, since the row
                        // view may be null on the first callback.
                        selectedCategory = (Outlet) parent.getItemAtPosition(i);
                        cat.setText(selectedCategory.getCat_name());
                        Log.e("DamaageNames", "onItemSelected:-" + selectedCategory.getCat_name() + "-");
                        outlet_category=selectedCategory.getCat_code();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 500 is handled. The grant at index 2 alone decides whether the camera
        // opens or a toast and the camera dialog are shown.
        if (requestCode == 500) {
            if ((grantResults.length > 0) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                openNewCamera();
            } else {
                Toast.makeText(mActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
                AppUtility.cameraAlertDialog(mActivity);
            }

        }
    }

    private void spinnerOutletGrade() {
        ContentResolver contentResolver = getContentResolver();
        TextView gradeText=findViewById(R.id.gradeText);
        String[] outltProjections = {"outlet_grade_id", "name", "code"
        };
        Cursor outltCursor = contentResolver.query(DataContract.TblOutletGrade.CONTENT_URI, outltProjections, null, null, null);

        if (outltCursor.moveToFirst()) {
            do {
                String outlethouse_id = outltCursor.getString(0);
                String outlethouse_name = outltCursor.getString(1);
                String outlethouse_code = outltCursor.getString(2);
                // OutletGrade takes id, code, name in that order, unlike Outlet which takes id,
                // name, code.
                gradeList.add(new OutletGrade(outlethouse_id, outlethouse_code, outlethouse_name));

            } while (outltCursor.moveToNext());
        }
        CustomSpinnerForGrade adapters = new CustomSpinnerForGrade(getApplicationContext(),
                android.R.layout.simple_spinner_item, gradeList);
        spOutletGrade.setAdapter(adapters);
        try {
            spOutletGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    try {
                        selectedGrade = (OutletGrade) parent.getItemAtPosition(i);
                        gradeText.setText(selectedGrade.getGrade_name());
                        // Stores the grade id, not its code or name, in outlet_grade.
                        outlet_grade=selectedGrade.getGrade_id();
                        Log.e("DamaageNames", "onItemSelected:-" + selectedGrade.getGrade_name() + "-");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void spinnerOutletChannel() {
        ContentResolver contentResolver = getContentResolver();
        TextView channelText=findViewById(R.id.channelText);
        String[] outltProjections = {"channel_id", "name", "code"
        };
        Cursor outltCursor = contentResolver.query(DataContract.TblOutletChannel.CONTENT_URI, outltProjections, null, null, null);

        if (outltCursor.moveToFirst()) {
            do {
                String outlethouse_id = outltCursor.getString(0);
                String outlethouse_name = outltCursor.getString(1);
                String outlethouse_code = outltCursor.getString(2);
                // Same id, code, name argument order as the grade list.
                channelList.add(new OutletChannel(outlethouse_id, outlethouse_code, outlethouse_name));

            } while (outltCursor.moveToNext());
        }
        CustomSpinnerForChannel adapter = new CustomSpinnerForChannel(getApplicationContext(),
                android.R.layout.simple_spinner_item, channelList);
        spOutletChannel.setAdapter(adapter);
        try {
            spOutletChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    try {
                        selectedChannel = (OutletChannel) parent.getItemAtPosition(i);
                        channelText.setText(selectedChannel.getChannel_name());
                        // Stores the channel id in outlet_channel, while only the code is logged.
                        outlet_channel=selectedChannel.getChannel_id();
                        Log.e("DamaageNames", "onItemSelected:-" + selectedChannel.getChannel_code() + "-");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If GPS is off, the settings dialog is shown, but the client is built either way.
     * createLocationRequest runs first so that mLocationRequest exists before onConnected can use
     * it.
     */
    private void intit() {
        if (!isLocationEnabled(getApplicationContext())) {
            showSettingsAlert();
        }
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(LocationServices.API).addConnectionCallbacks(
                this).addOnConnectionFailedListener(this).build();
    }

    /**
     * Asks for high-accuracy fixes every 10 seconds, accepting them as often as every 5 seconds.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Connect and disconnect are paired with start and stop, so updates are requested again on
     * each connect through onConnected.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle arg0) {
        // Updates start only after the client connects, because requestLocationUpdates needs a
        // connected client.
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    /**
     * Without fine or coarse permission it returns without requesting updates. Nothing shown here
     * retries once permission is granted later.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(Location mCurrentLocation) {
        // Copies the fix before reading it and keeps only the latitude and longitude in fields.
        Location location = new Location(mCurrentLocation);
        lan = location.getLatitude();
        lon = location.getLongitude();
        Log.e("GPSSSS", "onLocationChanged: " + lan + lon);
    }

    /**
     * Checks only the GPS provider, so a device with network location on but GPS off counts as
     * disabled. Any exception from the check also gives false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return gps_enabled;
    }

    private void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("GPS Settings");
        alertDialog.setMessage("This app wants to turn on your device’s GPS:");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds the request object before opening the system location settings. The
                // client built in intit is left as it is.
                createLocationRequest();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }


    /**
     * Gives other code a way to leave the screen through the superclass handling, since
     * onBackPressed is overridden.
     */
    public void actionForBackPress() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // With false, the task is moved back only when this activity is the root of its task;
        // otherwise pressing back has no effect.
        super.moveTaskToBack(false);

    }
}
