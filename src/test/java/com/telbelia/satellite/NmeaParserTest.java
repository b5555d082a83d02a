/*
 * Feeds hand-written NMEA sentences through NmeaParser.parseNmea and checks what lands in the
 * shared GnssData singleton. Each test resets GnssData and selects the NMEA data source before
 * parsing. An RMC sentence ends each batch so the parsed epoch is complete before the assertions
 * read it.
 */
package com.telbelia.satellite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.GnssSatellite;
import com.telbelia.satellite.models.SysParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NmeaParserTest {

    @Test
    public void nmeaLinesFillGnssData() {
        Application app = RuntimeEnvironment.getApplication();
        GnssData.init();
        SysParam.dataSource = SysParam.FROM_NMEA;

        NmeaParser.parseNmea("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47", app);
        NmeaParser.parseNmea("$GPGSV,1,1,02,01,40,083,46,02,17,308,*75", app);
        NmeaParser.parseNmea("$BDGSV,1,1,01,07,60,120,38*61", app);
        NmeaParser.parseNmea("$GPGSA,A,3,01,,,,,,,,,,,,2.5,1.3,2.1*39", app);
        NmeaParser.parseNmea("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", app);

        GnssData data = GnssData.getInstance();
        // 4807.038 is degrees and minutes, so 48 + 7.038 / 60 = 48.1173; likewise 01131.000 gives
        // 11 + 31 / 60 = 11.51667.
        assertEquals(48.1173, data.getLatitude(), 1e-4);
        assertEquals(11.51667, data.getLongitude(), 1e-4);
        assertEquals(545.4, data.getAltitude(), 1e-9);
        assertEquals(1, data.getFixStatus());
        assertEquals("1994-03-23", data.getGMTDate());
        assertEquals("12:35:19", data.getGMTTime());
        // The GSV sentences list three satellites, two with a signal value (02 has an empty one),
        // and the GSA sentence names one used satellite, 01.
        assertEquals(3, data.getSatellitesMax());
        assertEquals(2, data.getSatellitesRecv());
        assertEquals(1, data.getSatellitesUsed());
        // RMC speed is in knots, and 22.4 knots times 0.5144 gives the expected metres per second.
        assertEquals(22.4 * 0.5144, data.getSpeed(), 1e-9);
    }

    @Test
    public void gsvOfUnknownTalkerIsStoredAsQzss() {
        Application app = RuntimeEnvironment.getApplication();
        NmeaParser.parseNmea("$GPRMC,,V,,,,,,,,,,N", app); // closes any earlier epoch
        GnssData.init();
        SysParam.dataSource = SysParam.FROM_NMEA;

        NmeaParser.parseNmea("$GQGSV,1,1,01,02,45,090,41*5A", app);
        NmeaParser.parseNmea("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", app);

        GnssSatellite sat = GnssData.getInstance().getSatellitesNmea()[GnssSatellite.SATE_QZSS][0];
        // PRN 02 from the unrecognized GQ talker is expected back as 194, which is 192 above the
        // number sent, and it sits in the QZSS slot. It also counts once in the received column of
        // the total row.
        assertEquals(194, sat.getPrn());
        assertEquals(GnssSatellite.SATE_QZSS, sat.getType());
        assertEquals(1, GnssData.getInstance().getSatellitesRecv());
        assertEquals(1, GnssData.getInstance().getSatelliteNumber()[GnssSatellite.SATE_TOTAL][1]);
    }
}
