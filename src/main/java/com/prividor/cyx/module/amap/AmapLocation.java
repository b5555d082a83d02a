/*
 * Fills Constants.SHIP_LAT and SHIP_LON from the platform LocationManager. init first copies each
 * enabled provider's last known fix, then asks each provider for one fresh update, which
 * overwrites the same fields when it arrives on the main looper. The last fix to arrive wins,
 * whichever provider sent it.
 */
package com.prividor.cyx.module.amap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.prividor.cyx.module.base.Constants;

/**
 * 定位：取系统最近一次位置写入 Constants.SHIP_LAT/SHIP_LON，并请求一次新位置
 */
public class AmapLocation implements LocationListener {
    private Context context;
    private LocationManager locationManager;

    public AmapLocation(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void init() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without fine-location permission nothing is read or requested, and the fields keep
            // their earlier values, possibly null.
            return;
        }
        // getProviders(true) lists only enabled providers; with none, init does nothing.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
            }
            // Requested even when a cached fix exists, so the fields may change again later.
            locationManager.requestSingleUpdate(provider, this, context.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Constants.SHIP_LAT = location.getLatitude();
        Constants.SHIP_LON = location.getLongitude();
    }

    /**
     * Required by the listener interface; nothing is done with status changes.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
