// Stand-in for Google Play services (stubs/): a host program these machines lack. The fused
// location calls the app makes, answered by the device's android.location.LocationManager: the
// last fix is the newest one any provider knows, and updates come from every provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final FusedLocation FusedLocationApi = new FusedLocation();

    public static class FusedLocation {

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The newest fix of any provider, or null when the device has none. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = manager(client);
            Location best = null;
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           LocationListener listener) {
            LocationManager lm = manager(client);
            android.location.LocationListener forward = listener::onLocationChanged;
            for (String provider : lm.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                lm.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            }
            client.listeners.add(forward);
        }
    }
}
