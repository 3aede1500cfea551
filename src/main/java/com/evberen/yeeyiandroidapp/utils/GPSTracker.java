/*
 * Takes a one-time snapshot of the last known location in the constructor and never updates it.
 * Either fine or coarse permission is enough. The enabled GPS and network providers are both
 * asked, and the fix with the later timestamp is kept. canGetLocation is fixed at construction by
 * whether any fix was found.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * 取手机最近一次的定位（GPS 或网络定位）。没有定位权限、定位都关着或从未定位过时 canGetLocation() 为 false。
 */
public class GPSTracker {
    private Location location;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        getLocation(context);
    }

    @SuppressLint("MissingPermission")
    private void getLocation(Context context) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            // Without either permission nothing is read; canGetLocation stays false and both
            // coordinates read as 0.
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // 取 GPS 和网络定位里较新的一个
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                // The later getTime wins, so a fresh network fix replaces an older GPS one.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and whatever fix was found before it is kept.
            e.printStackTrace();
        }
        canGetLocation = location != null;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0 is returned when there is no fix, and 0 is also a valid coordinate, so only
        // canGetLocation tells a real 0 from none.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
