/*
 * Android service that listens for GPS location updates, GPS status changes and, from API 24, raw
 * NMEA messages, then routes them according to SysParam's data source. In FROM_NMEA mode, each
 * NMEA line goes to NmeaParser.parseNmea while the app is receiving or recording. In FROM_DRIVER
 * mode, the platform's location and satellite status fill GnssData directly, and NMEA lines only
 * refresh the NMEA view and go to NmeaParser.driveStore. Listeners are registered once in
 * onStartCommand and removed in onDestroy. Results reach the UI as EventToActivity posts.
 */
package com.telbelia.satellite;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.telbelia.satellite.models.EventToActivity;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.PointList;
import com.telbelia.satellite.models.SysParam;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Iterator;

public class PosService extends Service implements LocationListener, GpsStatus.Listener {

    private LocationManager locationManager;
    private LocationManager gpsManager;
    /**
     * Stops listeners being registered again on repeated start commands. onDestroy removes them
     * only when this is set.
     */
    private boolean listening;//监听器只注册一次
    private OnNmeaMessageListener nmeaListener;

    private String notificationName = "servicename";//前台服务通知栏显示的名字
    private String notificationId = "serviceid";//前台服务通知栏显示的id

    public PosService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Both managers come from the same LOCATION_SERVICE lookup, so removing through either one
        // reaches the registrations made in onStartCommand.
        if (listening) {
            gpsManager.removeUpdates(this);
            gpsManager.removeGpsStatusListener(this);
            if (nmeaListener != null) locationManager.removeNmeaListener(nmeaListener);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Fetched on every start so the provider check below always has a manager to query.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // GPS已打开且已获得精确定位权限时，才开始接收定位数据
        if (!listening && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // If GPS is off or fine location is not granted, nothing is registered and this stays
            // false, so a later start command tries again.
            listening = true;

            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // 通过GPS卫星定位
            gpsManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Requests updates at most every 1000 ms or 1 m. Positions are read later through
            // getLastKnownLocation in updateGnssData, not in onLocationChanged.
            gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1 * 1000, 1, this);
            gpsManager.addGpsStatusListener(this);


            // OnNmeaMessageListener needs API 24, so on older devices no NMEA reaches
            // receivedNmea.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                locationManager.addNmeaListener(nmeaListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        receivedNmea(message);
                    }
                });

            }

        }

        return super.onStartCommand(intent, flags, startId);
    }





    /**
     * In FROM_NMEA mode, a line is parsed only while the app is receiving or recording. In
     * FROM_DRIVER mode outside replay, a line is shown when every line is displayed or its type is
     * one the parser uses, and only then goes to driveStore for the clock and recording. All other
     * lines are dropped.
     */
    private void receivedNmea(String nmeaString) {
        Log.d("satellite", "nmea");

        //数据源为0 且（正在 接收 或 记录 ）时解析数据
        if (SysParam.getDataSource() == SysParam.FROM_NMEA
                && (SysParam.isReceiving() || SysParam.isRecording())) {
            NmeaParser.parseNmea(nmeaString, PosService.this);                    //解析数据，设置GPSData变量
        } else
            //根据显示设置，显示NMEA
            if (SysParam.getDataSource() == SysParam.FROM_DRIVER
                    && !SysParam.isReplaying()    //回放时不处理实时信息
                    && (SysParam.nmeaShowMode == SysParam.NMEA_SHOW_ALL || NmeaParser.isNmeaUsed(nmeaString)) //NMEA显示或NMEA语句为需解析用的信息
                    ) {
                //满足了以上条件才刷新NMEA显示
                EventToActivity evToAct = new EventToActivity(EventToActivity.EVENT_UPDATE_ACTIVITY,
                        EventToActivity.UPDATE_NMEA, nmeaString);
                EventBus.getDefault().post(evToAct);               //发消息通知UI，更新数据

                //更新时钟计数，正在记录时保存NMEA语句
                NmeaParser.driveStore(nmeaString, PosService.this);
            }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    //更新星历 或 定位 信息
    @Override
    public void onGpsStatusChanged(int event) {
        // In FROM_DRIVER mode and not replaying, every status event, whatever its code, refreshes
        // GnssData from the platform and requests main, satellite and PVT redraws.
        Log.i("Location5", "onGpsStatusChanged: " + event);

        //手机GPS模块做星历接收机模块 且 未在回放
        if (SysParam.getDataSource() == SysParam.FROM_DRIVER
                && !SysParam.isReplaying()) {
            updateGnssData();                     //将当前数据录入到 GnssData 类
            updateActivity(new boolean[]{true, true, true, false});
        }
    }

    /**
     * A last known GPS location counts as a fix and fills every field, with PDOP set to 0. Without
     * one, the time falls back to the system clock and the fix is cleared. Either way, satellites
     * come from GpsStatus and a track point is added.
     */
    private void updateGnssData() {

        Location location = gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null) {

            Date dt = new Date(location.getTime());

            GnssData.getInstance().setFixStatus(GnssData.Status_Fixed);

            GnssData.getInstance().setDateTime(dt);
            GnssData.getInstance().setLatitude(location.getLatitude());
            GnssData.getInstance().setLongitude(location.getLongitude());
            GnssData.getInstance().setAltitude(location.getAltitude());
            GnssData.getInstance().setSpeed(location.getSpeed());
            GnssData.getInstance().setDirection(location.getBearing());
            GnssData.getInstance().setPdop(0.0);
        } else {
            Date dt = new Date(System.currentTimeMillis());
            GnssData.getInstance().setDateTime(dt);
            GnssData.getInstance().setFixStatus(GnssData.Status_Not_Fixed);
        }

        int count = 0, maxSatellites;
        // Passing null makes getGpsStatus return a newly allocated GpsStatus.
        GpsStatus status = gpsManager.getGpsStatus(null);
        maxSatellites = status.getMaxSatellites();
        Iterator<GpsSatellite> iters = status.getSatellites().iterator();
        while (iters.hasNext() && count <= maxSatellites) {

            GpsSatellite item = iters.next();

            count++;
        }

        GnssData.getInstance().setGnssSatellite(status);

        PointList.getInstance().AddPoint();

    }

    //发消息通知UI，更新数据
    private void updateActivity(boolean[] bTrigger) {
        // Here the third flag means PVT rather than NMEA: {true, true, true} gives UPDATE_MAIN |
        // UPDATE_SATELLITE | UPDATE_PVT. An empty sentence is sent because no NMEA line applies.
        int mask = 0;
        if (bTrigger[0]) mask |= EventToActivity.UPDATE_MAIN;
        if (bTrigger[1]) mask |= EventToActivity.UPDATE_SATELLITE;
        if (bTrigger[2]) mask |= EventToActivity.UPDATE_PVT;

        EventToActivity evToAct = new EventToActivity(EventToActivity.EVENT_UPDATE_ACTIVITY,
                mask, "");
        EventBus.getDefault().post(evToAct);

    }
}
