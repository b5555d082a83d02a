/*
 * Turns NMEA sentences, one per call, into the shared GnssData and PointList state, and posts
 * EventBus events that tell the UI what to redraw. GSV and GSA sentences fill static per-system
 * satellite rows and counters across calls. An RMC sentence closes the cycle: it totals the
 * counters, sorts each row by PRN, publishes the table to GnssData and clears the cycle flags. GGA
 * sets position, altitude and fix status, and marks a new second. Because this state is static and
 * shared by every call, sentences are expected in receiver order from a single caller. While
 * recording, handled lines are also written through FileHandler.
 */
package com.telbelia.satellite;

import android.content.Context;

import com.telbelia.satellite.models.EventToActivity;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.GnssSatellite;
import com.telbelia.satellite.models.PointList;
import com.telbelia.satellite.models.SysParam;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class NmeaParser {

    //卫星系统的类型
    final private static int SYSTEM_GPS = 0;
    final private static int SYSTEM_GLONASS = 1;
    final private static int SYSTEM_GALILEO = 2;
    final private static int SYSTEM_BEIDOU = 3;
    /**
     * These values index the six-slot per-system arrays below, but the parser only ever maps
     * sentences to slots 0 to 4.
     */
    final private static int SYSTEM_QZSS = 4;


    /**
     * These counters are reset whenever a system's GSV group restarts, and they are only read and
     * summed in finishSatelliteData.
     */
    private static int[] satUsed = new int[6];          //定位中已使用的各系统卫星数量
    private static int[] satReceived = new int[6];      //可见的各系统卫星数量---即使没参与定位也计算在内
    private static int[] satMax= new int[6];            //各系统卫星的最大数量---即使未收到数据也计算在内
    /**
     * A row is reallocated when a GSV group starts or when its satellites-in-view count changes
     * size. At RMC time, rows for systems that sent no GSV in the cycle are set to null.
     */
    private static GnssSatellite satellite[][]=new GnssSatellite[6][];    //存储最近一星座卫星周期内的信息
    private static boolean isGetGSV[]=new boolean[6];//收到过GSV语句的系统标记
    /**
     * Any GSA sentence in the current cycle sets this. When none arrives, finishSatelliteData
     * treats every satellite with a nonzero SNR as used, provided a fix exists.
     */
    private static boolean isGetGSA=false;

    /**
     * Strips the checksum, dispatches on the sentence type, then always posts a UI update and
     * optionally saves the line. The updateGui slots map to the main, satellite, NMEA, PVT and
     * compass views. Slot 0 is always set, so the main view refreshes for every sentence,
     * including unrecognised ones.
     */
    public static void parseNmea(String nmeaString, Context context_) {
        String tmpString;
        boolean[] updateGui = new boolean[5];
	    boolean isStoreNeeded=false;
	    
        updateGui[0] = true;

        // Any exception, for example substring(3, 6) on a line shorter than six characters, is
        // caught here. This lets the UI event and storage below still run.
        try {
            //去除'*'及其后的内容
            if (nmeaString.indexOf("*") != -1)
                tmpString = nmeaString.substring(0, nmeaString.indexOf("*"));
            else
                tmpString = nmeaString;

            //NMEA日志保存模式开启时，需要保存本语句
            if (SysParam.nmeaSaveMode == SysParam.NMEA_SAVE_ALL) {
                isStoreNeeded = true;
            }

            if (SysParam.nmeaShowMode == SysParam.NMEA_SHOW_ALL) {
                updateGui[2] = true;
            }

            // Each GGA counts as one new second: position is parsed first, then the clock is
            // advanced and listeners are told.
            if (tmpString.startsWith("$GPGGA") || tmpString.startsWith("$GNGGA")) {
                parseGGA(tmpString);
                SysParam.addTime();

                msgNewSecond();
                isStoreNeeded = true;
	            updateGui[2] = true;
            } else if (tmpString.startsWith("$GPRMC") || tmpString.startsWith("$GNRMC")) {
                // RMC ends the satellite cycle, so the second's GSV and GSA sentences must arrive
                // before it. Every view slot is refreshed.
                parseRMC(tmpString);

                //将存储的多颗卫星数据拿出备用,并且清空静态存储
                finishSatelliteData();

                updateGui[1] = true;
                updateGui[2] = true;
				isStoreNeeded=true;
                updateGui[3] = true;
                updateGui[4] = true;
            } else if (tmpString.substring(3, 6).equals("GSV")) {
                // Checking characters 3 to 5 matches GSV from any talker, e.g. $GPGSV, $BDGSV or
                // $GLGSV.
                parseGSV(tmpString);

                updateGui[2] = true;
	            isStoreNeeded=true;
            } else if (tmpString.substring(3, 6).equals("GSA")) {
                parseGSA(tmpString);
	            isStoreNeeded=true;
            }
        } catch (Exception e) {
            System.out.println("Exception in parseNmea:" + e);
        }

        //通知界面重绘指定图元
        msgUpdateActivity(nmeaString, updateGui);

        // Only lines flagged above are saved, unless NMEA_SAVE_ALL flagged every line. The raw
        // line is saved, including its checksum, and GGA lines pass true to saveNmeaLine.
        if (SysParam.isRecording() && isStoreNeeded) {
            if (nmeaString.startsWith("$GPGGA") || nmeaString.startsWith("$GNGGA")) {
                FileHandler.getInstance(context_).saveNmeaLine(nmeaString, true);
            } else {
                FileHandler.getInstance(context_).saveNmeaLine(nmeaString, false);
            }
        }
    }

    /**
     * Serves the platform-location mode: lines are not parsed, but GGA lines still drive the
     * one-second clock. While recording, every line passed in is saved whatever its type.
     */
    public static void driveStore(String nmeaString, Context context_){
        String tmpString;
        try {
            //去除'*'及其后的内容
            if (nmeaString.indexOf("*") != -1)
                tmpString = nmeaString.substring(0, nmeaString.indexOf("*"));
            else
                tmpString = nmeaString;

            if (tmpString.startsWith("$GPGGA") || tmpString.startsWith("$GNGGA")) {
                SysParam.addTime();
                msgNewSecond();
            }
        } catch (Exception e) {
            System.out.println("Exception in driveStore:" + e);
        }

        if (SysParam.isRecording()) {
            if (nmeaString.startsWith("$GPGGA") || nmeaString.startsWith("$GNGGA")) {
                FileHandler.getInstance(context_).saveNmeaLine(nmeaString, true);
            } else {
                FileHandler.getInstance(context_).saveNmeaLine(nmeaString, false);
            }
        }
    }

    /**
     * Fields 2 and 3 give latitude and hemisphere, 4 and 5 longitude, 6 the fix status, 8 the
     * value stored through setPdop, and 9 altitude. Missing optional fields fall back to 0 or
     * Status_Not_Fixed. If an exception occurs part-way, the earlier setters stay applied and
     * AddPoint is skipped.
     */
    private static void parseGGA(String tmpString) {
        String[] split = tmpString.split(",");
        try {
            GnssData.getInstance().setLatitude(parseLatLon(split[2], split[3]));
            GnssData.getInstance().setLongitude(parseLatLon(split[4], split[5]));

            if (split.length > 9 && !split[9].equals(""))
                GnssData.getInstance().setAltitude(Double.parseDouble(split[9]));
            else
                GnssData.getInstance().setAltitude(0);

            if (split.length > 8 && !split[8].equals(""))
                GnssData.getInstance().setPdop(Double.parseDouble(split[8]));
            else
                GnssData.getInstance().setPdop(0);

            if (split.length > 6 && !split[6].equals(""))
                GnssData.getInstance().setFixStatus(Integer.parseInt(split[6]));
            else
                GnssData.getInstance().setFixStatus(GnssData.Status_Not_Fixed);

            // A track point is appended only after every GGA field has parsed.
            PointList.getInstance().AddPoint();
        } catch (Exception e) {
            System.out.println("Exception in parseGGA:" + e);
        }
    }

    /**
     * Field 7 is speed in knots, multiplied by 0.5144 to get metres per second: 10 knots gives
     * 5.144. Field 8 is the course. Fields 9 and 1 carry the date and time.
     */
    private static void parseRMC(String tmpString) {
        String[] split = tmpString.split(",");                    //分割接收到的字符串
        try {
            if (split[7].equals(""))
                GnssData.getInstance().setSpeed(0);
            else
                GnssData.getInstance().setSpeed(Double.parseDouble(split[7]) * 0.5144);

            if (split[8].equals(""))
                GnssData.getInstance().setDirection(0);
            else
                GnssData.getInstance().setDirection(Double.parseDouble(split[8]));

            parseDateTime(split[9], split[1]);

        } catch (Exception e) {
            System.out.println("Exception in parseRMC:" + e);
        }
    }

    /**
     * Each GSV sentence carries up to four satellites. split[1] is the number of sentences in the
     * group, split[2] this sentence's number, and split[3] the satellites in view. Groups of PRN,
     * elevation, azimuth and SNR follow from split[4].
     */
    private static void parseGSV(String tmpString) {
        String[] split = tmpString.split(",");
        try {
            int i;
            int index;
            int n = 0;
            int system=0;

            // Any talker not listed here falls back to the QZSS slot.
            if (split[0].substring(1,3).equals("GP")) system=SYSTEM_GPS;
            else if (split[0].substring(1,3).equals("BD")) system=SYSTEM_BEIDOU;
            else if (split[0].substring(1,3).equals("GL")) system=SYSTEM_GLONASS;
            else if (split[0].substring(1,3).equals("GA")) system=SYSTEM_GALILEO;
            else system=SYSTEM_QZSS;

			//当首次（上一个分组为其他卫星数据）接收到本系统的数据时，初始化静态存储；
            if (split[2].equals("1") || satellite[system] == null
            		|| satellite[system].length!=Integer.parseInt(split[3])) {
                //按各系统最新的卫星总数目作为各自的数组长度
                satellite[system] = new GnssSatellite[Integer.parseInt(split[3])];
                for (i = 0; i < satellite[system].length; i++) {
                    satellite[system][i] = new GnssSatellite();
                }
                // Counters restart with the group, so satReceived counts only satellites that
                // reported an SNR in this group.
                satUsed[system] = 0;
                satReceived[system] = 0;
                satMax[system] = 0;
                isGetGSV[system] = true;
            }

            //固定为本GSV语句中指示的本系统最大数目
            satMax[system] = Integer.parseInt(split[3]);

            // Only the last sentence of a group may hold fewer than four satellites, and (length -
            // 1) / 4 counts them. A final sentence with two satellites splits into 12 fields,
            // giving 11 / 4 = 2.
            if (split[1].equals(split[2]))
                n = (split.length - 1) / 4;
            else
                n = 4;

            for (i = 0; i < n; i++) {
                // 当前应填卫星在其系统卫星存储中的下标
                index = (Integer.parseInt(split[2]) - 1) * 4 + i;

                satellite[system][index] = new GnssSatellite();

                //存儲对应位置上的卫星数据；

                if (split[4 + 4 * i].equals("")) {
                    satellite[system][index].setPrn(-1);
                } else {
                    // QZSS PRNs get 192 added, the same offset parseGSA applies, so the two
                    // sentence types refer to the same PRN values.
                    if(system==SYSTEM_QZSS)
                        satellite[system][index].setPrn(Integer.parseInt(split[4 + 4 * i]) + 192);
                    else satellite[system][index].setPrn(Integer.parseInt(split[4 + 4 * i]));
                }

                // The length checks are needed because String.split drops trailing empty fields,
                // which a missing final SNR produces.
                if (split.length > 5 + 4 * i && !split[5 + 4 * i].equals(""))
                    satellite[system][index].setElevation(Integer.parseInt(split[5 + 4 * i]));
                else
                    satellite[system][index].setElevation(0);

                if (split.length > 6 + 4 * i && !split[6 + 4 * i].equals(""))
                    satellite[system][index].setAzimuth(Integer.parseInt(split[6 + 4 * i]));
                else
                    satellite[system][index].setAzimuth(0);

                if (split.length > 7 + 4 * i && !split[7 + 4 * i].equals("")) {
                    satellite[system][index].setSnr(Float.parseFloat(split[7 + 4 * i]));
                    // A satellite counts as received only when it reports an SNR.
                    satReceived[system]++;
                } else {
                    satellite[system][index].setSnr(0);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in parseGSV:" + e);
        }
    }


    /**
     * Fields from index 3 up to, but not including, the last three are the PRNs used in the fix.
     * With a GN talker, each PRN's system comes from GnssSatellite.getTypeFromPrn; otherwise it
     * comes from the talker. Matching satellites already stored from GSV are flagged as used.
     */
    private static void parseGSA(String tmpString) {
        String[] split = tmpString.split(",");
        int i, j;
        int system = 0;//default system is GPS
        boolean mode_GN=false;

        try {
            isGetGSA = true;
            if(split[0].substring(1,3).equals("GP")) system=SYSTEM_GPS;
            else if(split[0].substring(1,3).equals("BD")) system=SYSTEM_BEIDOU;
            else if(split[0].substring(1,3).equals("GL")) system=SYSTEM_GLONASS;
            else if(split[0].substring(1,3).equals("GA")) system=SYSTEM_GALILEO;
            else if(split[0].substring(1,3).equals("GN")) mode_GN=true;
            else system=SYSTEM_QZSS;


            for (i = 3; i < split.length - 3; i++) {
                if (split[i].equals(""))
                    continue;
                int prn = Integer.parseInt(split[i]);
                // This matches the +192 offset given to QZSS PRNs in parseGSV.
                if(!mode_GN && system==SYSTEM_QZSS) prn+=192;

                if(mode_GN) system=GnssSatellite.getTypeFromPrn(prn);

				//在保存的卫星信息中，查找本卫星PRN，将 UsedInFix 置true
                if(satellite[system]!=null) {
                    // A PRN with no matching satellite in the stored GSV row is ignored.
                    for (j = 0; j < satellite[system].length; j++) {
                        if (satellite[system][j].getPrn() == prn) {
                            // The used flag keeps a PRN from being counted twice if it is listed
                            // in more than one GSA sentence.
                            if (!satellite[system][j].isUsedInFix())
                                satUsed[system]++;
                            satellite[system][j].setUsedInFix(true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in parseGSA:" + e);
        }
    }

    /**
     * Runs on each RMC. It sums the counters of the systems that sent GSV this cycle into
     * GnssData, and marks satellites as used when a fix exists but no GSA came. It then sorts each
     * row, publishes the whole table and resets the cycle flags.
     */
    private static void finishSatelliteData() {
        int i;

		//统计本周期内，各种统计数据
        int sumSatMax=0;
        int sumSatReceived=0;
        int sumSatUsed=0;
        for(i=0;i<6;i++){
            // Systems silent this cycle are zeroed, so their stale counts never reach the totals.
            if(!isGetGSV[i]){
                satMax[i]=0;
                satReceived[i]=0;
                satUsed[i]=0;
                continue;
            }
            sumSatMax+=satMax[i];
            sumSatReceived+=satReceived[i];
            sumSatUsed+=satUsed[i];
        }
        GnssData.getInstance().setSatellitesMax(sumSatMax);
        GnssData.getInstance().setSatellitesRecv(sumSatReceived);
        GnssData.getInstance().setSatellitesUsed(sumSatUsed);

        for(i=0;i<6;i++){
            if(!isGetGSV[i]){
                // A null row makes the published table show no satellites for that system.
                satellite[i]=null;
                continue;
            }

            //仅在本周期未收到GSA语句且定位有效时，视收到信号的卫星为已使用，仅作显示用
            if (GnssData.getInstance().getFixStatus() != GnssData.Status_Not_Fixed && !isGetGSA) {
                // The fix status used here is the one set by the most recent GGA.
                for (int j = 0; j < satellite[i].length; j++) {
                    if (satellite[i][j] == null) continue;
                    if (satellite[i][j].getSnr() != 0) //只要该卫星收到，就先当作已使用
                        satellite[i][j].setUsedInFix(true);
                }
            }

            //将数组按PRN从小到大排序，空元素排在最后
            SatelliteComparator comparator = new SatelliteComparator();
            try {
                // Sorting puts null entries last: PRNs [12, null, 5] become [5, 12, null].
                Arrays.sort(satellite[i], comparator);
            } catch (Exception e) {
                System.out.println("Catch a exception when sort satellite array in NmeaParser:finishSatelliteData");
            }
        }

        //将星座数据输出到存储，供绘图等使用
        GnssData.getInstance().setGnssSatellite(satellite);

        //执行清空，准备下一周期的存储
		for(i=0;i<=SYSTEM_QZSS;i++)
			isGetGSV[i]=false;
        // The flags are cleared here, after publishing, so each pair of flags covers exactly the
        // sentences between two RMCs.
        isGetGSA = false;
    }

    /**
     * Parses the RMC date (ddMMyy) and time (HHmmss) together as GMT. If either field is empty,
     * the previously stored date and time are left as they are.
     */
    private static void parseDateTime(String strDate, String strTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyy HHmmss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (strDate.equals("") || strTime.equals(""))
            return;
        try {
            Date date = simpleDateFormat.parse(strDate + " " + strTime);
            GnssData.getInstance().setDateTime(date);
        } catch (ParseException e) {
            System.out.println("Exception in parseDateTime:" + e);
        }
    }

    /**
     * NMEA writes ddmm.mmmm or dddmm.mmmm, and the two digits before the dot start the minutes.
     * For "4807.038", the degrees are "48" and the minutes "07.038", so the result is 48 + 7.038 /
     * 60 = 48.1173. S or W makes it negative, and an empty coordinate returns 0.
     */
    private static double parseLatLon(String rawCoord, String indicator) {
        if (rawCoord.equals(""))
            return 0;

        String degrees = rawCoord.substring(0, rawCoord.substring(0, rawCoord.indexOf(".")).length() - 2);
        String minutes = rawCoord.substring(rawCoord.indexOf(".") - 2, rawCoord.length());
        double latlon =  Integer.parseInt(degrees) + Double.parseDouble(minutes) / 60;
        if(indicator.equals("S") || indicator.equals("W"))
            latlon = -latlon;
        return latlon;
    }

    /**
     * Requires at least six characters, because substring(3, 6) throws on anything shorter.
     */
    public static boolean isNmeaUsed(String NmeaString)
    {
        return  NmeaString.startsWith("$GPGGA") ||
                NmeaString.startsWith("$GNGGA") ||
                NmeaString.startsWith("$GPRMC") ||
                NmeaString.startsWith("$GNRMC") ||
                NmeaString.startsWith("$GPGGA") ||
                NmeaString.startsWith("$GNGGA") ||
                NmeaString.substring(3,6).equals("GSV") ||
                NmeaString.substring(3,6).equals("GSA");
    }

    /**
     * Folds the five flags into one mask and posts it with the raw sentence on the default
     * EventBus. A GSV sets slots 0 and 2, giving UPDATE_MAIN | UPDATE_NMEA.
     */
    private static void msgUpdateActivity(String nmeaString, boolean[] bTrigger) {

        int mask = 0;
        if (bTrigger[0]) mask |= EventToActivity.UPDATE_MAIN;
        if (bTrigger[1]) mask |= EventToActivity.UPDATE_SATELLITE;
        if (bTrigger[2]) mask |= EventToActivity.UPDATE_NMEA;
        if (bTrigger[3]) mask |= EventToActivity.UPDATE_PVT;
        if (bTrigger[4]) mask |= EventToActivity.UPDATE_COMPASS;

        // 0: 更新界面命令
        EventToActivity evToAct = new EventToActivity(EventToActivity.EVENT_UPDATE_ACTIVITY,
                mask, nmeaString);
        EventBus.getDefault().post(evToAct);
    }

    /**
     * 通知界面收到整秒时间
     */
    private static void msgNewSecond() {
        // 1: 新一秒命令
        EventToActivity evToAct = new EventToActivity(EventToActivity.EVENT_NEW_SECOND);
        EventBus.getDefault().post(evToAct);
    }

    /**
     * Sorts by ascending PRN and places null entries after every satellite.
     */
    static class SatelliteComparator implements Comparator<GnssSatellite> {
        @Override
        public int compare(GnssSatellite sat1, GnssSatellite sat2) {
            if (sat1 == null)
                return 1;
            if (sat2 == null)
                return -1;
            if (sat1.getPrn() < sat2.getPrn()) return -1;
            if (sat1.getPrn() > sat2.getPrn()) return 1;
            return 0;
        }
    }
}
