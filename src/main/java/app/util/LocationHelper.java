/*
 * Gets a single position. startLocation arms a timeout, registers with each enabled provider among
 * GPS and network, and reports a cached last fix at once if one exists. The first fix, live or
 * cached, stops updates and the timeout, is reverse-geocoded and goes to the caller's Handler. If
 * no fix arrives in time, the timeout stops updates and sends the other message instead. Results
 * reach the caller only through that Handler.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.utils.AppInitializer;

import java.util.List;

/** One location fix from LocationManager: message 456 (Bundle latitude, longitude, addrStr, city, district) or 123 on timeout. */
public class LocationHelper {
    /**
     * 10000 ms: the timeout message follows 10 seconds after startLocation when no fix has come.
     */
    private static final long TIMEOUT_MS = 10000;
    private final Handler handler;
    private final LocationManager manager;
    /**
     * Stopping first removes the listener, so a fix arriving after the timeout sends nothing.
     */
    private final Runnable timeout = () -> {
        stopLocation();
        sendMessage(123, null);
    };
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationHelper(Handler handler) {
        this.handler = handler;
        manager = (LocationManager) AppInitializer.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Posted before any provider is asked, so even a failed registration ends in the timeout
        // message.
        handler.postDelayed(timeout, TIMEOUT_MS);
        Location last = null;
        try {
            // GPS is tried first, so its cached fix wins when both providers have one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero time and zero distance ask for every change. Live fixes arrive on the
                    // main looper, so onFix runs on the main thread for them.
                    manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                    if (last == null) {
                        last = manager.getLastKnownLocation(provider);
                    }
                }
            }
        } catch (SecurityException e) {
            // Reached without location permission. The timeout posted earlier still sends its
            // message after 10 s.
            e.printStackTrace();
        }
        if (last != null) {
            // A cached fix is reported at once, on the thread that called startLocation. onFix's
            // stopLocation also cancels the live requests just made.
            onFix(last);
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(timeout);
        // stopLocation is called from onFix, the timeout and destroy, so it can run more than
        // once.
        manager.removeUpdates(listener);
    }

    public void destroy() {
        stopLocation();
    }

    /**
     * Straight-line distance in kilometres: distanceBetween gives metres, so results[0] = 1500
     * returns 1.5.
     */
    public double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0] / 1000.0;
    }

    private void onFix(Location location) {
        stopLocation();
        Bundle data = new Bundle();
        data.putDouble("latitude", location.getLatitude());
        data.putDouble("longitude", location.getLongitude());
        String addrStr = "", city = "", district = "";
        try {
            // getFromLocation is a synchronous lookup. It runs on whichever thread delivered the
            // fix, which is the main thread for live fixes.
            List<Address> list = new Geocoder(AppInitializer.getContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // No result, or a lookup that throws, leaves all three strings empty.
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                addrStr = address.getAddressLine(0);
                city = address.getLocality();
                district = address.getSubLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a null here reads back as "" through getString(key, "")
        data.putString("addrStr", addrStr);
        data.putString("city", city);
        data.putString("district", district);
        sendMessage(456, data);
    }

    private void sendMessage(int what, Bundle data) {
        // obtainMessage sets this Handler as the target, so the message comes back to its
        // handleMessage.
        Message message = handler.obtainMessage(what);
        // The timeout message carries no Bundle, so getData on it returns an empty Bundle.
        if (data != null) {
            message.setData(data);
        }
        handler.sendMessage(message);
    }
}
