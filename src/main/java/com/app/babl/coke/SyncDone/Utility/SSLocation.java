package com.app.babl.coke.SyncDone.Utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.app.babl.coke.utils.MyApplication;

/**
 * The newest location the device already knows, read from the location providers when the object
 * is built. Both values stay 0 when no provider has a fix or location permission is missing.
 */
public class SSLocation {
    private double lat = 0;
    private double lon = 0;

    public SSLocation() {
        LocationManager locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (best != null) {
            lat = best.getLatitude();
            lon = best.getLongitude();
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
