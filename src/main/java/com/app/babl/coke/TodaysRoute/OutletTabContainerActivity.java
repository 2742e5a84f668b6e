/*
 * Hosts the tab pages for one outlet visit and measures how far the device is from that outlet.
 * onCreate records a start time in EmployeeDetails, stores the outlet code and id from the
 * launching intent in UserSessionManager, reads the outlet's saved coordinates into outletLocation
 * and builds six tabs. Location flows through GoogleApiClient: connect in onStart, request updates
 * in onConnected, disconnect in onStop. The first fix yields the distance to the outlet, which is
 * saved in EmployeeDetails and shown in a dialog.
 */
package com.app.babl.coke.TodaysRoute;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.RouteAdapter.ViewPagerAdapter;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.ExceptionFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.MarketReturnFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.OrderFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.OutletFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.SummeryFragment;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.VesicularFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own fused-location listener and GoogleApiClient callback target, so the client built
 * in onCreate delivers connection events and fixes straight to this instance.
 */
public class OutletTabContainerActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private UserSessionManager session;
    private TextView Name;
    private TextView Code;
    private TextView Address;
    private TextView OwnerName;
    private TextView OwnerPhone;
    private ImageView backBtn;
    private TextView routeID;
    private String outletCode;
    private String outletName;
    private List<PrefData> mPrefDataList;
    public ImageView exce ;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Text form of the outlet's latitude and longitude from the route table; each matching row
     * overwrites them.
     */
    private String lati,Loni;
    /**
     * Latest device coordinates, replaced on every location update.
     */
    private double lan,lng;
    /**
     * Update intervals in milliseconds: 10 000 requested, 5 000 the fastest accepted.
     */
    private static final long INTERVAL = 1000 *10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Count of location updates received; only the update seen while it is 0 shows the distance
     * dialog, and it is never reset, so reconnecting after onStop does not show it again.
     */
    private int counts = 0;
    /**
     * Keeps latitude and longitude 0.0 when Details finds no row for the outlet code, and the
     * distance is then measured to that point.
     */
    private Location outletLocation;
    private  EmployeeDetails ES;
    /**
     * In meters, as returned by Location.distanceTo.
     */
    private double distance =0.0;
    private SummeryFragment summery;

    private ArrayList<String> sku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_outlet);
        ES = new EmployeeDetails(getApplicationContext());
        // Records when this outlet screen was opened.
        ES.setSTART_TIME(String.valueOf(SSCalendar.getCurrentTimeStamp()));

        outletLocation = new Location("");

        // The dialog does not block, so the rest of setup continues whether or not GPS gets turned
        // on.
        if (!isLocationEnabled(getApplicationContext())) {
            showSettingsAlert();
        }

        // The request must exist before onConnected, which hands it to requestLocationUpdates.
        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();



        session = new UserSessionManager(getApplicationContext());
        routeID=(TextView)findViewById(R.id.logo);


        // The launching intent must carry outlet_name, outlet_code and OUTLET_ID extras; with no
        // extras at all, b is null and getString throws.
        Bundle b = getIntent().getExtras();
        outletName = b.getString("outlet_name");

        routeID.setText(outletName);

        viewPager = (ViewPager) findViewById(R.id.pager);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        outletCode = getIntent().getExtras().getString("outlet_code");
        // Outlet code and id go into the session before setupViewPager creates the tab fragments.
        session.set_outlet_code(outletCode);

        String OutletID = getIntent().getExtras().getString("OUTLET_ID");
        session.setOutletId(OutletID);
        // Fills outletLocation during onCreate, before onStart connects the client, so the first
        // fix is compared with the outlet's coordinates.
        Details(outletCode);
        setupViewPager(viewPager);
        getStatusException(outletCode);


        backBtn = (ImageView)findViewById(R.id.backBtn);

        backBtn.setOnClickListener(v -> {
            // Any entry still held by PrefUtil keeps the user here with a warning; an empty list
            // closes the screen.
            mPrefDataList = PrefUtil.getAllValues(getApplicationContext());
            if(mPrefDataList.size()>0){
                AlertDialog alertDialog = new AlertDialog.Builder(OutletTabContainerActivity.this).create();
                alertDialog.setTitle("Warning!!!");
                alertDialog.setMessage("Make sure your orders are submitted");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        (dialog, which) -> dialog.dismiss());
                alertDialog.show();
            }else{
                finish();
            }
        });
    }

    /**
     * Both coordinates are stored as text and parsed with Double.parseDouble, so a non-numeric
     * value throws NumberFormatException; with several matching rows the last one wins.
     */
    private void Details(String outletCode) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String str[] = {"lat", "lon", "number_of_ordered"};
        String whereint = "outlet_code= ?";

        Cursor cursor = resolver.query(DataContract.RouteEntry.CONTENT_URI, str,whereint, new String[]{String.valueOf(outletCode)}, null);

        if (cursor.moveToFirst()) {
            do {
                lati = cursor.getString(0);
                Loni = cursor.getString(1);
                outletLocation.setLatitude(Double.parseDouble(lati));
                outletLocation.setLongitude(Double.parseDouble(Loni));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * Copies number_of_ordered for this outlet from tbldTodaysRoute into statusException; the last
     * matching row wins and no row leaves it null.
     */
    private void getStatusException(String outletCode) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String str[] = {"number_of_ordered"};
        String whereint = "outlet_code= ?";

        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, str,whereint, new String[]{String.valueOf(outletCode)}, null);

        if (cursor.moveToFirst()) {
            do {
                statusException = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop, so the connection exists only between start and
        // stop.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after each successful connect, so updates are requested again after every onStart.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    private void startLocationUpdates() {
        // Without either location permission the method returns and no updates are requested; no
        // permission is asked for here.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Location myNewLocation = new Location(location);
        lan = myNewLocation.getLatitude();
        lng = myNewLocation.getLongitude();
        // Show the distance to the assigned outlet only for the first fix
        if(counts == 0) {
            // Example: a fix 152.7 m from the outlet stores "152.7" through ES and the dialog
            // shows 152, since the int cast drops the fraction.
            distance = outletLocation.distanceTo(location);
            ES.setDISTANCE(String.valueOf(distance));
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Location");
            alertDialog.setMessage("You are "+(int) distance +" meters away from your assigned Outlet");

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
        // Keeps counting after the first fix, so later updates only refresh lan and lng.
        counts++;

    }

    /**
     * Checks only the GPS provider; an exception while reading it counts as disabled, so
     * network-only location still leads to the settings prompt.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return gps_enabled;
    }

    private void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OutletTabContainerActivity.this);
        alertDialog.setTitle("GPS Settings");
        alertDialog.setMessage("This app wants to turn on your device’s GPS:");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds the same request, then opens the system location settings on top of
                // this screen.
                createLocationRequest();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }



    private  void setupViewPager(ViewPager viewPager){
        // Titles passed to addFragment become the TabLayout labels through setupWithViewPager,
        // which onCreate called before this adapter was set.
        ViewPagerAdapter adapter =  new ViewPagerAdapter(getSupportFragmentManager());


        adapter.addFragment(new OutletFragment(),"Outlet");
        adapter.addFragment(new OrderFragment(),"Order");
        adapter.addFragment(new MarketReturnFragment(),"Market Return");
        adapter.addFragment(new VesicularFragment(),"Cooler");
        adapter.addFragment(new ExceptionFragment(),"No Order");
        adapter.addFragment(new SummeryFragment(),"Summary");

        viewPager.setAdapter(adapter);
    }

    private String statusException;

    @Override
    public void onBackPressed() {
        // System Back does not finish this screen or run the pending-order check of the back
        // arrow; moveTaskToBack(false) sends the task behind others only when this activity is the
        // task's root, and otherwise has no effect.
        super.moveTaskToBack(false);
    }

}
