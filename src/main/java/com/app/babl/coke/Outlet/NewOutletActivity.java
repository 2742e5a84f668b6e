/*
 * Registers a new outlet from one screen. The user fills text fields, picks category, grade,
 * channel, type and visi cooler from spinners loaded from content provider tables, takes photos
 * with the camera, and records coordinates from the fused location API. onCreate runs
 * initVariable, initView, initListener and initFunctionality in that order, and each spinner
 * listener writes its chosen code or id into a string field that submitForm reads later. The
 * GoogleApiClient is built during onCreate, connected in onStart and disconnected in onStop. On
 * save, the values go to OutletCreateDetails, NewOutletModel inserts a row with a fresh id and the
 * shown coordinates, the screen closes and an upload sync is triggered.
 */
package com.app.babl.coke.Outlet;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.app.babl.coke.DB_Models.NewOutletModel;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForChannel;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForGrade;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForOutlet;
import com.app.babl.coke.Outlet.Adapter.Outlet;
import com.app.babl.coke.Outlet.Adapter.OutletChannel;
import com.app.babl.coke.Outlet.Adapter.OutletGrade;
import com.app.babl.coke.Outlet.SharedPreference.OutletCreateDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.camera.CameraActivity;
import com.app.babl.coke.utils.AppUtility;
import com.app.babl.coke.utils.FormValidate;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the location listener and client callbacks itself, so the activity receives both
 * location updates and connection events. saveImage, getImageName and the camera permission
 * helpers are inherited from CameraActivity, since this class calls them without defining them.
 */
public class NewOutletActivity extends CameraActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Written by the background sampling thread on each loop pass, so it holds whatever fix that
     * thread read last.
     */
    private Location loc;
    private Spinner spOutletCategory, spOutletGrade, spOutletChannel, spOutletType, spVisicular;
    private EditText etOutletname, etOutletaddress, etOutletHomeAddress, etOwnername, etOwnercontact;
    private ImageView ivBack;
    private Button btnSave, btnLocation;
    private TextView tvLat, tvLong;
    private Outlet selectedOutlet;
    private OutletGrade selectedOutletGrade;
    private OutletChannel selectedOutletChannel;
    private List<Outlet> categoryList;
    private List<OutletGrade> gradeList;
    private List<OutletChannel> channelList;
    /**
     * Both start as "0" and are overwritten from the latitude and longitude views only when a
     * submit passes validation.
     */
    private String lat = "0";
    private String lons = "0";
    /**
     * Sample buffers for the location button. latArrayList is also the lock that the sampling
     * thread takes, so lonArrayList is only touched while that lock is held.
     */
    private ArrayList<Double> latArrayList = new ArrayList<Double>();
    private ArrayList<Double> lonArrayList = new ArrayList<Double>();
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Update intervals in milliseconds: 10,000 ms requested and 5,000 ms fastest, both used by
     * createLocationRequest.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Latest coordinates delivered by onLocationChanged, which is kept apart from the sampled
     * values that the location button shows.
     */
    private double lan, lon;
    private ImageView ivCamerabtnOutlet, ivCamerabtnVisicular, ivCamerashowsOutlet, ivCamerashowsVisicular;
    private TextInputLayout tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone, tilOutletCategory, tilLatLong, tilImage;
    private OutletCreateDetails outletCreateDetails;
    private NewOutletModel newoutlet;
    private Activity mActivity;
    private Context mContext;
    /**
     * Form values filled by the spinner listeners and by submitForm. outlet_visi_cooler holds the
     * visi spinner position as a string, so "0" means the first entry.
     */
    private String outlet_name = "", outlet_code = "", outlet_address = "", outlet_home_address = "", outlet_owner = "", owner_contact = "", outlet_category = "", outlet_grade = "", outlet_channel = "", outlet_type = "", outlet_visi_cooler = "";
    private LinearLayout imageContainer;
    /**
     * noOfImage routes the next camera result: "1" fills the visi cooler image and "2" fills the
     * outlet image. The image strings hold names returned by getImageName, not image data.
     */
    private String outletImage = "", noOfImage = "0", visicularImage = "";
    /**
     * Registered from initListener, which runs inside onCreate, because the Activity Result API
     * requires registration before the activity is started.
     */
    private ActivityResultLauncher<Intent> cameraLauncher;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariable must run first, since initView builds text watchers that take mContext and
        // mActivity, and the spinner setup in initFunctionality needs the views found by initView.
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    private void initVariable() {
        mActivity = this;
        mContext = getApplicationContext();
        categoryList = new ArrayList<>();
        gradeList = new ArrayList<>();
        channelList = new ArrayList<>();
        // Receives every form value on save and is handed the application context, so it does not
        // hold this activity.
        outletCreateDetails = new OutletCreateDetails(getApplicationContext());
        newoutlet = new NewOutletModel(getContentResolver(),getApplicationContext());

    }

    private void initView() {
        // Must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.activity_new_outlet);
        etOutletname = findViewById(R.id.outlet1);
        etOutletaddress = findViewById(R.id.addres1);
        etOutletHomeAddress = findViewById(R.id.et_outlet_home_address);
        etOwnername = findViewById(R.id.ownerName1);
        etOwnercontact = findViewById(R.id.ownerPhone1);
        imageContainer = findViewById(R.id.visico);
        // Starts hidden and is shown by the visi spinner listener once a position other than 0 is
        // chosen.
        imageContainer.setVisibility(View.GONE);
        tvLat = findViewById(R.id.latID);
        tvLong = findViewById(R.id.lonID);
        ivBack = findViewById(R.id.backBtn);
        spOutletCategory = findViewById(R.id.sp_outlet_category);
        spOutletGrade = findViewById(R.id.outletGrade);
        spOutletChannel = findViewById(R.id.outletChannel);
        spOutletType = findViewById(R.id.outletType);
        spVisicular = findViewById(R.id.visicular);
        ivCamerabtnOutlet = findViewById(R.id.cmeraBtn);
        ivCamerashowsOutlet = findViewById(R.id.camerashow);
        ivCamerabtnVisicular = findViewById(R.id.cmeraBtnVisi);
        ivCamerashowsVisicular = findViewById(R.id.camerashowVisi);
        btnSave = findViewById(R.id.saveBtn);
        btnLocation = findViewById(R.id.locationID);
        tilOutletName = findViewById(R.id.til_outlet_name);
        tilOutletAddress = findViewById(R.id.til_outlet_address);
        tilHomeAddress = findViewById(R.id.til_home_address);
        tilOwnerName = findViewById(R.id.til_owner_name);
        tilOwnerPhone = findViewById(R.id.til_owner_phone);
        tilOutletCategory = findViewById(R.id.til_outlet_category);
        tilLatLong = findViewById(R.id.til_let_long);
        tilImage = findViewById(R.id.til_outlet_image);

        // Every watcher gets the same five TextInputLayouts plus the single field it watches, so
        // each typed change is validated against that field.
        etOutletname.addTextChangedListener(new FormValidate.MyTextWatcher(etOutletname, mContext, mActivity, tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone));
        etOutletaddress.addTextChangedListener(new FormValidate.MyTextWatcher(etOutletaddress, mContext, mActivity, tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone));
        etOutletHomeAddress.addTextChangedListener(new FormValidate.MyTextWatcher(etOutletHomeAddress, mContext, mActivity, tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone));
        etOwnername.addTextChangedListener(new FormValidate.MyTextWatcher(etOwnername, mContext, mActivity, tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone));
        etOwnercontact.addTextChangedListener(new FormValidate.MyTextWatcher(etOwnercontact, mContext, mActivity, tilOutletName, tilOutletAddress, tilHomeAddress, tilOwnerName, tilOwnerPhone));
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionForBackPress();
            }
        });
        spVisicular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position, not the item text. With position 0 the image section hides,
                // and with any other position it shows.
                outlet_visi_cooler = String.valueOf(i);
                if (outlet_visi_cooler.equals("0")) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    imageContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Must run before the camera buttons can launch anything, because openNewCamera uses
        // cameraLauncher.
        registerCameraLaunchers();

        ivCamerabtnVisicular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before getImage so the result callback knows which image view and field the
                // photo belongs to.
                noOfImage = "1";
                getImage();
            }
        });
        ivCamerabtnOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noOfImage = "2";
                getImage();
            }
        });
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the GPS provider is checked, so network-only location still counts as off
                // here.
                if (!isLocationEnabled(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Please Turn on your Location/GPS", Toast.LENGTH_SHORT).show();
                } else {
                    // Collect location samples for a few seconds and show their median. The
                    // samples are taken off the main thread, so the screen stays live and new
                    // fixes keep arriving; taps run one after another, each with its own samples.
                    new Thread(() -> { synchronized (latArrayList) {
                        latArrayList.clear();
                        lonArrayList.clear();
                        // At 100 ms per pass, a 5,000 ms window gives at most about 50 samples.
                        final long duration = 5000;
                        long endTime = System.currentTimeMillis() + duration;
                        while (System.currentTimeMillis() < endTime) {
                            try {
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    // Without fine or coarse location permission the sampling stops
                                    // here, and the latitude and longitude views are left unchanged.
                                    return;
                                }
                                // getLastLocation returns the cached fix, so several passes can
                                // record the same value until the updates started in onConnected
                                // bring a newer one.
                                loc = mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(
                                        mGoogleApiClient) : null;
                                // Before the device has any fix, or while the client is not
                                // connected, there is nothing to sample.
                                if (loc != null) {
                                    latArrayList.add(loc.getLatitude());
                                    lonArrayList.add(loc.getLongitude());
                                }
                                // Wait 100 ms between samples.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                        // With no fix at all the views are left unchanged.
                        if (latArrayList.isEmpty()) return;
                        // The two medians are taken on their own. For latitudes 23.1, 23.3, 23.2
                        // the sort gives 23.1, 23.2, 23.3 and the shown value is 23.2, whatever
                        // longitude that sample had.
                        String latText = "" + getMedian(latArrayList), lonText = "" + getMedian(lonArrayList);
                        // The views are changed only on the UI thread, because this code runs on
                        // the worker thread.
                        runOnUiThread(() -> {
                            tvLat.setText(latText);
                            tvLong.setText(lonText);
                        });
                    } }).start();

                }

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An IOException is only printed, and the screen stays open with its input
                    // intact.
                    submitForm();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the camera only on API level M and above. On older versions the call does nothing.
     */
    public void getImage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCameraAndStoragePermission()) {
                    openNewCamera();
                } else {
                    takeCameraAndStoragePermission();
                }
            }
        } catch (Exception e) {
            Log.e("VesicularFragment", "Exception: " + e.getLocalizedMessage());
        }
    }

    public void registerCameraLaunchers() {
        // The callback decodes the bitmap from the "data" extra, saves it through saveImage, and
        // shows the returned Uri in the slot chosen by noOfImage.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        // A result without data, such as a cancelled capture, leaves both images
                        // and their names unchanged.
                        if (result.getData() != null) {
                            Uri uri = saveImage((Bitmap) result.getData().getExtras().get("data"));
                            if (noOfImage.equals("1")) {
                                visicularImage = getImageName();
                                ivCamerashowsVisicular.setImageURI(uri);
                            } else if (noOfImage.equals("2")) {
                                outletImage = getImageName();
                                ivCamerashowsOutlet.setImageURI(uri);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("VesicularFragment", "Exception: " + e.getLocalizedMessage());
                    }

                });
    }

    public void openNewCamera() {
        // With no EXTRA_OUTPUT, the standard capture intent returns only a small thumbnail bitmap
        // in the "data" extra, which is what the result callback reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraLauncher.launch(intent);
    }

    private void submitForm() throws IOException {
        // The outer condition holds as soon as one validator passes. The inner checks then re-run
        // each validator in order and return at the first failure, so saving needs all seven to
        // pass. The visi cooler image is not among them.
        if (FormValidate.validateOutletName(mActivity, mContext, etOutletname, tilOutletName) || FormValidate.validateAddress(mActivity, mContext, etOutletaddress, tilOutletAddress) || FormValidate.validateHomeAddress(mActivity, mContext, etOutletHomeAddress, tilHomeAddress) || FormValidate.validateOwnerName(mActivity, mContext, etOwnername, tilOwnerName) || FormValidate.validateOwnerPhone(mActivity, mContext, etOwnercontact, tilOwnerPhone) || FormValidate.validateLocation(mActivity, mContext, tvLat, tilLatLong) || FormValidate.validateImage(mActivity, mContext, outletImage, tilImage)) {
            if (!FormValidate.validateOutletName(mActivity, mContext, etOutletname, tilOutletName))
                return;
            if (!FormValidate.validateAddress(mActivity, mContext, etOutletaddress, tilOutletAddress))
                return;
            if (!FormValidate.validateHomeAddress(mActivity, mContext, etOutletHomeAddress, tilHomeAddress))
                return;
            if (!FormValidate.validateOwnerName(mActivity, mContext, etOwnername, tilOwnerName))
                return;
            if (!FormValidate.validateOwnerPhone(mActivity, mContext, etOwnercontact, tilOwnerPhone))
                return;
            if (!FormValidate.validateLocation(mActivity, mContext, tvLat, tilLatLong))
                return;
            if (!FormValidate.validateImage(mActivity, mContext, outletImage, tilImage))
                return;

            // Read only after validation, so the stored values are the ones that passed.
            outlet_name = etOutletname.getText().toString();
            outlet_address = etOutletaddress.getText().toString();
            outlet_home_address = etOutletHomeAddress.getText().toString();
            outlet_owner = etOwnername.getText().toString();
            owner_contact = etOwnercontact.getText().toString();
            lat = tvLat.getText().toString();
            lons = tvLong.getText().toString();


            // The outlet code is passed as the literal "0", and the category, grade, channel, type
            // and cooler values come from the spinner fields.
            outletCreateDetails.outletCreate(outlet_name, "0", outlet_address,
                    outlet_home_address, outlet_owner, owner_contact, outlet_category,
                    outlet_grade, outlet_channel, outlet_type, outlet_visi_cooler, outletImage, visicularImage);
            // The new record gets its id from Maths.getUniqueNumber, and its coordinates are the
            // strings shown in the views, not the values delivered by onLocationChanged.
            String coo_id = Maths.getUniqueNumber();
            newoutlet.insertNewOutlet(coo_id, lat, lons);
            // The screen finishes before the "up" sync refresh is requested.
            actionForBackPress();
            SyncUtils.TriggerRefresh("up");
        }

    }

    private void initFunctionality() {
        // Each spinner queries its own table and sets its own listener.
        spinnerOutletCategory();
        spinnerOutletGrade();
        spinnerOutletChannel();
        // Order matters here. spinnerOutletType reuses channelList, which spinnerOutletChannel
        // has just filled, so it must run after the channel spinner.
        spinnerOutletType();
        // Builds mGoogleApiClient here. onStart calls connect on it right after onCreate, so it
        // must exist by then.
        getLocation();
    }

    /*
     * -------------------------------------------------------------------------------------------------
     *Outlet Categories
     * -------------------------------------------------------------------------------------------------
     * */
    private void spinnerOutletCategory() {
        ContentResolver cr = getContentResolver();
        TextView cat = findViewById(R.id.categoryText);

        String[] PROJECTION = new String[]{
                "outlet_category_id",
                "outlet_category_name",
                "outlet_category_code",
        };

        // The query has no selection or sort, so all rows load in provider order.
        Cursor c = cr.query(DataContract.TblOutletCategory.CONTENT_URI, PROJECTION, null, null, null);

        // With an empty table no items are added and the spinner shows nothing, so outlet_category
        // stays "".
        if (c.moveToFirst()) {

            do {
                String getId = c.getString(0);
                String getName = c.getString(1);
                String getCode = c.getString(2);

                // Outlet takes id, name and code in that order, unlike OutletGrade and
                // OutletChannel below.
                categoryList.add(new Outlet(getId, getName, getCode));
            } while (c.moveToNext());
        }

        CustomSpinnerForOutlet customSpinnerAdapter = new CustomSpinnerForOutlet(getApplicationContext(), android.R.layout.simple_spinner_item, categoryList);

        spOutletCategory.setAdapter(customSpinnerAdapter);
        try {
            spOutletCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        // The selected Outlet is read from the adapter at pos, since the row view
                        // may be null on the first callback. For category, the stored value is
                        // the code, not the id.
                        selectedOutlet = (Outlet) parent.getItemAtPosition(pos);
                        cat.setText(selectedOutlet.getCat_name());
                        Log.e("DamaageNames", "onItemSelected:-" + selectedOutlet.getCat_name() + "-");
                        outlet_category = selectedOutlet.getCat_code();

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

    /*
     * -------------------------------------------------------------------------------------------------
     *Outlet Grade
     * -------------------------------------------------------------------------------------------------
     * */
    private void spinnerOutletGrade() {
        ContentResolver cr = getContentResolver();
        TextView gradeText = findViewById(R.id.gradeText);

        String[] PROJECTION = new String[]{
                "outlet_grade_id",
                "name",
                "code",
        };

        // Column order in PROJECTION decides the getString indexes: 0 is the id, 1 the name and 2
        // the code.
        Cursor c = cr.query(DataContract.TblOutletGrade.CONTENT_URI, PROJECTION, null, null, null);

        if (c.moveToFirst()) {

            do {

                String getId = c.getString(0);
                String getName = c.getString(1);
                String getCode = c.getString(2);

                // OutletGrade takes id, code and name in that order, so the name and code cursor
                // columns are swapped when passed in.
                gradeList.add(new OutletGrade(getId, getCode, getName));

            } while (c.moveToNext());
        }

        CustomSpinnerForGrade customSpinnerAdapter = new CustomSpinnerForGrade(getApplicationContext(), android.R.layout.simple_spinner_item, gradeList);

        spOutletGrade.setAdapter(customSpinnerAdapter);
        try {
            spOutletGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {

                        selectedOutletGrade = (OutletGrade) parent.getItemAtPosition(pos);
                        gradeText.setText(selectedOutletGrade.getGrade_name());
                        // For grade, the stored value is the id, whereas category stores the code.
                        outlet_grade = selectedOutletGrade.getGrade_id();

                        Log.e("DamaageNames", "onItemSelected:-" + selectedOutletGrade.getGrade_name() + "-");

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

    /*
     * -------------------------------------------------------------------------------------------------
     *Outlet Channel
     * -------------------------------------------------------------------------------------------------
     * */
    private void spinnerOutletChannel() {
        ContentResolver cr = getContentResolver();
        TextView channelText = findViewById(R.id.channelText);

        String[] PROJECTION = new String[]{
                "channel_id",
                "name",
                "code"};
        // Clearing first keeps a repeat call from adding each channel twice.
        if (!channelList.isEmpty()) {
            channelList.clear();
        }
        Cursor c = cr.query(DataContract.TblOutletChannel.CONTENT_URI, PROJECTION, null, null, null);

        if (c.moveToFirst()) {

            do {

                String getId = c.getString(0);
                String getName = c.getString(1);
                String getCode = c.getString(2);

                // The argument order matches OutletGrade: id, code, name.
                channelList.add(new OutletChannel(getId, getCode, getName));

            } while (c.moveToNext());
        }
        CustomSpinnerForChannel customSpinnerAdapter = new CustomSpinnerForChannel(getApplicationContext(), android.R.layout.simple_spinner_item, channelList);
        spOutletChannel.setAdapter(customSpinnerAdapter);
        try {
            spOutletChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {

                        selectedOutletChannel = (OutletChannel) parent.getItemAtPosition(pos);
                        channelText.setText(selectedOutletChannel.getChannel_name());

                        // For channel, the stored value is the id.
                        outlet_channel = selectedOutletChannel.getChannel_id();
                        Log.e("DamaageNames", "onItemSelected:-" + selectedOutletChannel.getChannel_code() + "-");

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

    /*
     * -------------------------------------------------------------------------------------------------
     *Outlet Type
     * -------------------------------------------------------------------------------------------------
     * */
    private void spinnerOutletType() {
        TextView typeText = findViewById(R.id.typeText);

        // Reuses channelList and also the selectedOutletChannel field, so the last pick in either
        // spinner overwrites that field. outlet_channel and outlet_type are still kept apart.
        CustomSpinnerForChannel customSpinnerAdapter = new CustomSpinnerForChannel(getApplicationContext(), android.R.layout.simple_spinner_item, channelList);
        spOutletType.setAdapter(customSpinnerAdapter);
        try {
            spOutletType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {

                        selectedOutletChannel = (OutletChannel) parent.getItemAtPosition(pos);
                        typeText.setText(selectedOutletChannel.getChannel_name());

                        outlet_type = selectedOutletChannel.getChannel_id();
                        Log.e("DamaageNames", "onItemSelected:-" + selectedOutletChannel.getChannel_code() + "-");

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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 500 is handled. The camera opens when the third grant result is
        // granted, and otherwise a toast and the camera alert dialog are shown.
        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                openNewCamera();
            } else {
                Toast.makeText(mActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
                AppUtility.cameraAlertDialog(mActivity);
            }
        }
    }


    private void getLocation() {
        // The settings dialog is only offered. The client is still built when GPS is off.
        if (!isLocationEnabled(getApplicationContext())) {
            showSettingsAlert();
        }

        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Requests high-accuracy updates every 10 s and accepts them as often as every 5 s.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each connect leads to onConnected, which requests location updates again, so updates
        // resume whenever the screen returns to the foreground.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested only after the client connects, because requestLocationUpdates
        // needs a connected client.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void startLocationUpdates() {
        // Without either location permission this returns quietly. No permission is requested
        // here.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copies the delivered Location before reading its coordinates.
        Location mCurrentLocation = new Location(location);
        lan = mCurrentLocation.getLatitude();
        lon = mCurrentLocation.getLongitude();
        Log.e("GPSSSS", "onLocationChanged: " + lan + lon);
    }

    /**
     * Static and context-only, so the button check and getLocation share it. Any exception from
     * the provider lookup counts as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return gps_enabled;
    }

    private void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("GPS Settings");

        builder.setMessage("This app wants to turn on your device’s GPS:");

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds mLocationRequest with the same settings before opening the system
                // location settings screen.
                createLocationRequest();
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }


    /**
     * Sorts the given list in place, so the sample lists are reordered. For an even count it
     * returns the lower of the two middle values: for 1, 2, 3, 4, middle is 2 and index 1 gives 2.
     * For 5, 1, 3 the sort gives 1, 3, 5 and index 1 gives 3. The list must not be empty, since
     * get(-1) would throw, and its elements must be Double for the cast.
     */
    public double getMedian(ArrayList sets) {

        double median = 0;
        int length = sets.size();
        Collections.sort(sets);
        int middle = sets.size() / 2;
        if (length % 2 == 0) {
            median = (double) sets.get(middle - 1);
        } else {
            median = (double) sets.get(middle);
        }
        return median;
    }

    /**
     * Compresses at JPEG quality 100, and Base64.DEFAULT wraps the output into lines of 76
     * characters.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] b = bos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {
        // The system back key sends the task to the background instead of finishing. With false as
        // the argument, this works only when this activity is the root of its task.
        super.moveTaskToBack(false);
    }

    public void actionForBackPress() {
        // Finishes the screen through the normal back handling, bypassing the override above. The
        // back icon and a successful save use it.
        super.onBackPressed();
    }
}
