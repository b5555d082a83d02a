/*
 * Exercises the position service, the NMEA and status paths, the point list, coordinate
 * formatting, and file recording and replay. All of these share static singletons: GnssData,
 * PointList, SysParam and FileHandler. setUp therefore closes any open NMEA epoch, clears the
 * data, selects the driver source and receiving mode, and mounts external storage. It also
 * registers the test with EventBus so EventToActivity posts land in events.
 * ShadowGpsLocationManager lets tests count the registered listeners and push NMEA sentences, GNSS
 * status and a last known location into the service.
 */
package com.telbelia.satellite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.telbelia.satellite.models.EventToActivity;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.GnssSatellite;
import com.telbelia.satellite.models.PointList;
import com.telbelia.satellite.models.SysParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class SatelliteJobsTest {
    /**
     * 3015.500,N is 30 + 15.5 / 60 = 30.258333 degrees and 11418.000,E is 114 + 18 / 60 = 114.3,
     * the values s1 asserts.
     */
    private static final String GGA = "$GPGGA,123519,3015.500,N,11418.000,E,1,08,0.9,30.0,M,,M,,*47";
    private static final String RMC = "$GPRMC,123520,A,3015.600,N,11418.600,E,010.0,090.0,010324,,*6A";

    /**
     * Synchronized because the replay test polls this list while events may arrive on a thread
     * other than the test's.
     */
    private final List<EventToActivity> events = Collections.synchronizedList(new ArrayList<EventToActivity>());
    private Application app;
    private ShadowGpsLocationManager shadowLm;

    /**
     * EventBus finds this method by its name once the test registers, so it must stay public and
     * named onEvent; it records every event posted while registered.
     */
    public void onEvent(EventToActivity ev) {
        events.add(ev);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadow of the application's location manager, used to enable the provider, inspect
        // registered listeners and inject data.
        shadowLm = Shadow.extract(app.getSystemService(Application.LOCATION_SERVICE));
        NmeaParser.parseNmea("$GPRMC,,V,,,,,,,,,,N", app); // closes any earlier epoch in the parser's arrays
        GnssData.init();
        PointList.getInstance().ClearData();
        // Tests that need the NMEA path switch to FROM_NMEA themselves; the rest run with the
        // driver source.
        SysParam.dataSource = SysParam.FROM_DRIVER;
        SysParam.setWorkStatus(SysParam.MODE_RECEIVING);
        SysParam.clearTime();
        // File tests run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private ServiceController<PosService> startPosService() {
        // Permission and an enabled GPS provider are set before the start, so the service finds
        // both when it registers its listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.startService(new Intent(app, PosService.class));
        // Under Robolectric, startService only records the intent. That intent is then given to a
        // real service lifecycle: create, then a first start command with startId 1.
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(PosService.class, started).create().startCommand(0, 1);
    }

    private int count(int type) {
        int n = 0;
        for (EventToActivity ev : events) if (ev.eventType == type) n++;
        return n;
    }

    @Test
    public void s1_serviceListensAndTakesNmea() {
        startPosService();
        // A single start must leave exactly one location listener and one status listener.
        assertEquals(1, shadowLm.getLocationUpdateListeners().size());
        assertEquals(1, shadowLm.getGpsStatusListeners().size());
        SysParam.dataSource = SysParam.FROM_NMEA;
        shadowLm.simulateNmeaMessage(GGA, 0);
        // Idling the main looper lets the simulated message be processed before the position and
        // event checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.25833, GnssData.getInstance().getLatitude(), 1e-5);
        assertEquals(114.3, GnssData.getInstance().getLongitude(), 1e-9);
        assertEquals(1, count(EventToActivity.EVENT_NEW_SECOND));
    }

    @Test
    public void secondStartDoesNotDoubleALine() throws Exception {
        ServiceController<PosService> service = startPosService();
        // A repeat start command, then a destroy and a fresh start, must still leave one listener
        // of each kind, so nothing from the first instance stays registered or is doubled.
        service.startCommand(0, 2);
        service.destroy(); // ended by the system, then started again
        startPosService();
        assertEquals(1, shadowLm.getLocationUpdateListeners().size());
        assertEquals(1, shadowLm.getGpsStatusListeners().size());
        // One simulated GGA during recording must advance the timer by one second and appear
        // exactly once in the file, ending in CRLF.
        assertTrue(FileHandler.getInstance(app).startRecording(null, "twice.txt"));
        shadowLm.simulateNmeaMessage(GGA, 0); // data source 1: shown, timed and saved only
        shadowOf(Looper.getMainLooper()).idle();
        FileHandler.getInstance(app).stopRecording();
        assertEquals("00:00:01", SysParam.getTime());
        assertEquals(GGA + "\r\n", read(FileHandler.getInstance(app).getItemFile(0)));
    }

    @Test
    public void s2_gpsStatusRefreshesGnssData() {
        startPosService();
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.5);
        loc.setLongitude(114.25);
        loc.setAltitude(42);
        loc.setSpeed(3.5f);
        loc.setBearing(80);
        loc.setTime(1709296200000L);
        // The last known location supplies position, altitude, speed and bearing, and the status
        // callback supplies the satellites.
        shadowLm.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        // The eighth argument is usedInFix: true for GPS 5 and BeiDou 7 and false for GLONASS 3,
        // which gives 3 received and 2 used.
        shadowLm.simulateGpsStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40, 50, 100, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 3, 20, 10, 200, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 7, 35, 60, 300, true, true, true, false, 0, false, 0)
                .build(), 1000);

        GnssData data = GnssData.getInstance();
        assertEquals(GnssData.Status_Fixed, data.getFixStatus());
        assertArrayEquals(new double[]{30.5, 114.25, 42, 3.5, 80},
                new double[]{data.getLatitude(), data.getLongitude(), data.getAltitude(), data.getSpeed(), data.getDirection()}, 1e-9);
        // BeiDou svid 7 is expected first in the list and reported with PRN 207.
        assertEquals(207, data.getSatellites()[0].getPrn());
        assertEquals(GnssSatellite.SATE_BEIDOU, data.getSatellites()[0].getType());
        assertEquals(3, data.getSatellitesRecv());
        assertEquals(2, data.getSatellitesUsed());
        // Each row is indexed by constellation and holds {used, received}; the total row sums them
        // to {2, 3}.
        int[][] table = data.getSatelliteNumber();
        assertArrayEquals(new int[]{1, 1}, table[GnssSatellite.SATE_BEIDOU]);
        assertArrayEquals(new int[]{0, 1}, table[GnssSatellite.SATE_GLONASS]);
        assertArrayEquals(new int[]{2, 3}, table[GnssSatellite.SATE_TOTAL]);
        // The fixed status lets PointList take one point from this update.
        assertEquals(1, PointList.getInstance().getPointNum());
        assertEquals(11, events.get(events.size() - 1).iData);
    }

    @Test
    public void s4_formatsSouthWestAndTimes() {
        GnssData data = GnssData.getInstance();
        data.setLatitude(-33.8675);
        data.setLongitude(-70.6506);
        data.setDateTime(new Date(1709325000000L)); // 2024-03-01 20:30:00 GMT
        // Mode 0 gives decimal degrees, 1 gives degrees and decimal minutes (0.8675 × 60 = 52.05),
        // and 2 gives degrees, minutes and seconds (0.05 × 60 = 3.0). A false flag appends the
        // hemisphere letter, while a true flag returns a signed value without it.
        assertEquals("33.86750000°S", data.transLat(0, "latitude", false));
        assertEquals("33°52.050000'S", data.transLat(1, "latitude", false));
        assertEquals("33°52'3.0000\"S", data.transLat(2, "latitude", false));
        assertEquals("-70.65060000°", data.transLat(0, "longitude", true));
        // For longitude, 0.6506 × 60 = 39.036 minutes and 0.036 × 60 = 2.16 seconds.
        assertEquals("70°39.036000'W", data.transLat(1, "longitude", false));
        assertEquals("-70°39'2.1600\"", data.transLat(2, "longitude", true));
        assertEquals("2024-03-01 20:30:00", data.getGMTDate() + " " + data.getGMTTime());
        // The GMT+8 form adds eight hours, which carries 20:30 into the next day.
        assertEquals("2024-03-02 04:30:00", data.getGMT8Date() + " " + data.getGMT8Time());
    }

    @Test
    public void s5_pointListAverageAndMetres() {
        GnssData data = GnssData.getInstance();
        PointList points = PointList.getInstance();
        // Called while not fixed, so no point is stored; the two later calls add one point each.
        points.AddPoint(); // not fixed: no point
        data.setFixStatus(GnssData.Status_Fixed);
        data.setLatitude(30.0);
        data.setLongitude(114.0);
        points.AddPoint();
        data.setLatitude(30.002);
        data.setLongitude(114.002);
        points.AddPoint();
        assertEquals(2, points.getPointNum());
        assertEquals(1, points.getCurrentPos());
        // The average is 30.001, 114.001, so the first point is 0.001 degree off on both axes.
        // That is about 111.3 m of latitude and 111.3 × cos 30° ≈ 96.4 m of longitude.
        double[] d = points.getDiffXY(0);
        assertEquals(-96.4, d[0], 0.1); // west of the average
        assertEquals(111.3, d[1], 0.1); // south of it
        while (points.getPointNum() < PointList.pointNumMax) points.AddPoint();
        assertEquals(999, points.getCurrentPos()); // the ring is full and pointCur is back at 0
        // After the fill nearly every stored point sits at 30.002, 114.002, so the newest point is
        // within a metre of the average.
        assertEquals(0, points.getDiffXY(points.getCurrentPos())[1], 1); // the newest point, at about the average
    }

    @Test
    public void emptyListFolders() {
        // With nothing written yet, both folder listings must return empty lists rather than null.
        assertEquals(Collections.emptyList(), FileHandler.getInstance(app).getFileList());
        assertEquals(Collections.emptyList(), FileHandler.getInstance(app).getFileshuju());
    }

    @Test
    public void s6_recordReplayMapLinesListDelete() throws Exception {
        FileHandler files = FileHandler.getInstance(app);
        SysParam.dataSource = SysParam.FROM_NMEA;
        // Recording in the NMEA source saves the parsed GGA and RMC lines to rec.txt.
        assertTrue(files.startRecording(null, "rec.txt"));
        NmeaParser.parseNmea(GGA, app);
        NmeaParser.parseNmea(RMC, app);
        files.stopRecording();
        GnssData recorded = GnssData.getInstance();

        GnssData.init();
        SysParam.replayingSpeed = 10;
        // A name that does not exist is refused with false before the real replay starts.
        assertFalse(files.startReplaying(null, "no-such-file.txt"));
        assertTrue(files.startReplaying(null, "rec.txt"));
        // Waits up to five seconds in 100 ms steps for the replay-end event, then requires exactly
        // one.
        for (int i = 0; i < 50 && count(EventToActivity.EVENT_REPLAY_END) == 0; i++) Thread.sleep(100);
        assertEquals(1, count(EventToActivity.EVENT_REPLAY_END));
        GnssData replayed = GnssData.getInstance();
        assertEquals(recorded.getLatitude(), replayed.getLatitude(), 0);
        assertEquals(recorded.getLongitude(), replayed.getLongitude(), 0);
        assertEquals(recorded.getGMTTime(), replayed.getGMTTime());
        assertEquals(recorded.getSpeed(), replayed.getSpeed(), 0);
        // Once the replay ends, the work status is back to receiving.
        assertTrue(SysParam.isReceiving());

        assertTrue(files.startWrite(null, "map.txt"));
        files.saveLatLngLine("30.1,114.2");
        files.saveLatLngLine("30.2,114.3");
        files.stopWrite();
        // Map lines are written one per call, each ending in a bare newline, unlike the CRLF used
        // for recorded NMEA.
        assertEquals("30.1,114.2\n30.2,114.3\n", read(files.getItemshuju(0)));

        // Recordings and map files are listed separately, each list holding only its own file, and
        // both are empty after the deletions.
        assertEquals(Arrays.asList("rec.txt"), files.getFileList());
        assertEquals(Arrays.asList("map.txt"), files.getFileshuju());
        files.deleteFile("rec.txt");
        files.deleteshuju("map.txt");
        assertEquals(0, files.getFileList().size() + files.getFileshuju().size());
    }

    private static String read(File f) throws Exception {
        // Decodes with the platform default charset, which is enough for the ASCII content these
        // tests write.
        return new String(Files.readAllBytes(f.toPath()));
    }
}
