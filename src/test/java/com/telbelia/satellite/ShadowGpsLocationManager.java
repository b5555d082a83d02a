package com.telbelia.satellite;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * LocationManager as a device gives it to an app that targets API 30: GpsStatus listeners are kept
 * and getGpsStatus answers from the GnssStatus last simulated (Robolectric refuses both above API 30).
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
    /**
     * A set, so adding the same listener twice keeps one, and listeners are told in the order they
     * were added.
     */
    private final Set<GpsStatus.Listener> gpsListeners = new LinkedHashSet<>();
    /**
     * Before any simulation, getGpsStatus reports no satellites.
     */
    private GnssStatus gnssStatus = new GnssStatus.Builder().build();
    private int ttff;

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        // The passed status is ignored; each call builds a fresh one from the last simulated
        // values.
        return GpsStatus.create(gnssStatus, ttff);
    }

    @Override
    public List<GpsStatus.Listener> getGpsStatusListeners() {
        return new ArrayList<>(gpsListeners);
    }

    /** Sets the satellites in view and tells each GpsStatus listener, as the platform does. */
    public void simulateGpsStatus(GnssStatus status, int timeToFirstFix) {
        gnssStatus = status;
        ttff = timeToFirstFix;
        // Iterates over a copy, so a listener may remove itself while it is being told.
        for (GpsStatus.Listener listener : getGpsStatusListeners()) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
