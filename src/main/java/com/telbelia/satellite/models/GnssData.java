/*
 * Holds the latest receiver state as a process-wide singleton: fix status, time, position, speed,
 * heading, PDOP, satellite counts and two satellite tables. setGnssSatellite(GpsStatus) fills the
 * driver table from a platform status snapshot, and setGnssSatellite(GnssSatellite[][]) stores a
 * table grouped by constellation. getSatelliteNumber reads whichever table SysParam.getDataSource
 * selects, while transLat and the time getters format the stored values as text.
 */
package com.telbelia.satellite.models;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class GnssData {
	private int fixStatus;
	private Date date;
	private double latitude;
	private double longitude;
	private double altitude;
	private double speed;
	private double direction;
	private double pdop;
	private int nSatellitesRecv;
	private int nSatellitesUsed;
	private int nSatellitesMax;
	private GnssSatellite satellites[];
	/**
	 * Indexed by constellation first (0 to 5, as in GnssSatellite.SATE_*), then by satellite;
	 * getSatelliteNumber reads it that way.
	 */
	private GnssSatellite satellitesNmea[][];
	
	public static final int Status_Not_Fixed=0;
	public static final int Status_Fixed=1;
	
	private static GnssData sInstance = null;
	
	/**
	 * Maps a position-type code to a display label; init adds codes 0, 1, 2, 4, 5 and 6, but not
	 * 3.
	 */
	private static HashMap<String, String> locateTypeMap=new HashMap<String, String>();

	/**
	 * Creates an instance lazily on first use; unlike init, this path leaves locateTypeMap empty.
	 */
	public static GnssData getInstance(){
		if(sInstance==null)
			sInstance=new GnssData();
		return sInstance;
	}
	
	/**
	 * Replaces any existing singleton, so state set on an earlier instance is dropped; a repeat
	 * call re-puts the same keys and simply overwrites them.
	 */
	public static void init(){
		sInstance=new GnssData();
		locateTypeMap.put("0", "0 \u672a\u5b9a\u4f4d");
		locateTypeMap.put("1", "1 \u5355\u70b9\u5b9a\u4f4d");
		locateTypeMap.put("2", "2 \u4f2a\u8ddd\u5dee\u5206");
		locateTypeMap.put("4", "4 RTK\u56fa\u5b9a\u89e3");
		locateTypeMap.put("5", "5 RTK\u6d6e\u70b9\u89e3");
		locateTypeMap.put("6", "6 \u6b63\u5728\u4f30\u7b97");
	}
	
	public GnssData(){
		fixStatus=Status_Not_Fixed;
		date=new Date();
		latitude=0.0;
		longitude=0.0;
		altitude=0.0;
		speed=0.0;
		direction=0.0;
		pdop=0.0;
		nSatellitesRecv=0;
		nSatellitesUsed=0;
		nSatellitesMax=0;
	}
	
	public void setFixStatus(int s){
		fixStatus=s;
	}
	
	public void setDateTime(Date d){
		date=d;
	}
	
	public void setLatitude(double lat){
		latitude=lat;
	}
	
	public void setLongitude(double lon){
		longitude=lon;
	}
	
	public void setAltitude(double alt){
		altitude=alt;
	}
	
	public void setSpeed(double s){
		speed=s;
	}
	
	public void setDirection(double d){
		direction=d;
	}
	
	public void setPdop(double p){
		pdop=p;
	}
		
	public void setSatellitesRecv(int n){
		nSatellitesRecv=n;
	}
	
	public void setSatellitesUsed(int n){
		nSatellitesUsed=n;
	}
	
	public void setSatellitesMax(int n){
		nSatellitesMax=n;
	}
	
	/**
	 * Rebuilds the driver table from a status snapshot in an array sized by getMaxSatellites:
	 * BeiDou entries are copied in a first pass and all others in a second, so slots after the
	 * last copied satellite stay null. fixStatus becomes Status_Fixed if any copied satellite is
	 * used in a fix, and nSatellitesUsed counts those. An exception is only printed, which leaves
	 * the fields as they stood when it was thrown.
	 */
	public void setGnssSatellite(GpsStatus ss){
		int i=0,j=0;
		try {
			nSatellitesMax=ss.getMaxSatellites();

			Iterator<GpsSatellite> iterSatellites=ss.getSatellites().iterator();
			while(iterSatellites.hasNext()&&(i<=nSatellitesMax)){			
				iterSatellites.next();
				i++;
			}
			nSatellitesRecv=i;

			iterSatellites=ss.getSatellites().iterator();
			satellites=new GnssSatellite[nSatellitesMax];
			i=0;
			fixStatus=Status_Not_Fixed;

			// BeiDou satellites first, then all the others
			while(iterSatellites.hasNext()&&(i<=nSatellitesMax)&&(i<satellites.length)){
				GnssSatellite g=GnssSatellite.copyValue(iterSatellites.next());
				int prn = g.mPrn;
				if (g.getType() == GnssSatellite.SATE_BEIDOU) {
					satellites[i] = g;
					if (satellites[i].isUsedInFix()) {
						fixStatus=Status_Fixed;
						j++;
					}
					i++;
				}
			}

			iterSatellites=ss.getSatellites().iterator();
			while(iterSatellites.hasNext()&&(i<=nSatellitesMax)&&(i<satellites.length)){
				GnssSatellite g=GnssSatellite.copyValue(iterSatellites.next());				
				if (g.getType() == GnssSatellite.SATE_BEIDOU)
					continue;
				
				satellites[i] = g;
				if (satellites[i].isUsedInFix()) {
					fixStatus=Status_Fixed;
					j++;
				}
				i++;
			}
			for (int n = i; n < satellites.length; n++)
				satellites[n] = null;
			
			// Replaces the first-pass count with the number actually stored, which the array
			// length caps.
			nSatellitesRecv = i;
			nSatellitesUsed = j;			
		} catch (Exception e) {
			System.out.println("Catch a exception in GnssData:setGnssSatellite");
		}
	}
	
	public void setGnssSatellite(GnssSatellite ss[][]){
		this.satellitesNmea=ss;
	}
	
	public int getFixStatus(){
		return fixStatus;
	}
	
	public double getLatitude(){
		return latitude;
	}
	public double getLongitude(){
		return longitude;
	}
	
	public double getAltitude(){
		return altitude;
	}
	
	public double getSpeed(){
		return speed;
	}
	
	public double getDirection(){
		return direction;
	}
	
	public double getPdop(){
		return pdop;
	}
	
	public int getSatellitesRecv(){
		return nSatellitesRecv;
	}
	
	public int getSatellitesUsed(){
		return nSatellitesUsed;
	}
	
	public int getSatellitesMax(){
		return nSatellitesMax;
	}
	
	public GnssSatellite[] getSatellites(){
		return satellites;
	}
	
	public GnssSatellite[][] getSatellitesNmea(){
		return satellitesNmea;
	}
	
	/**
	 * Builds a new formatter on each call and renders the stored Date at a fixed GMT+8 offset, so
	 * 04:00:00 GMT shows as 12:00:00.
	 */
	public String getGMT8Time(){
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.format(date.getTime());
	}
	
	public String getGMT8Date(){
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return formatter.format(date.getTime());
	}
	
	public String getGMTTime(){
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		return formatter.format(date.getTime());
	}
	
	public String getGMTDate(){
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		return formatter.format(date.getTime());
	}
	
	// mode: 0 decimal degrees, 1 degrees and minutes, otherwise degrees, minutes and seconds.
	// safemode: sign prefix instead of a hemisphere letter suffix
	public String transLat(int mode, String which, boolean safemode){
		// Any which other than "latitude" selects longitude. For 31.5125, mode 1 gives
		// 31°30.750000' and mode 2 gives 31°30'45.0000", each followed by N when safemode is
		// false; with safemode, a negative value gets a leading minus and no letter, and a
		// positive one gets neither.
		String dir = "N";
		String s = "";
		int nonNegative = 0;
		double value = 0.0;
		
		try {		
			if (which.equals("latitude")) {
				value = latitude;
				dir = "N";
			} else {
				value = longitude;
				dir = "E";
			}
			if (value < 0) {
				value = -value;
				dir = which.equals("latitude") ? "S" : "W";
				nonNegative = 0;
			} else {
				nonNegative = 1;
			}

			if (mode == 0) {
				s = String.format("%.8f\u00b0", value);
			} else if (mode == 1) {
				int intdeg = (int) value;
				s = String.format("%d\u00b0%.6f'", intdeg, (value - intdeg) * 60.0);
			} else {
				int intdeg = (int) value;
				double min = (value - intdeg) * 60.0;
				int intmin = (int) min;
				s = String.format("%d\u00b0%d'%.4f\"", intdeg, intmin, (min - intmin) * 60.0);
			}
			if (safemode && (nonNegative == 0) ) {
				s = "-" + s;
			} else if (!safemode){
				s += dir;
			}
		} catch (Exception e) {
			// On failure, the raw stored number is returned without degree formatting.
			System.out.println("exception=" + latitude + " " + longitude);
			if (which.equals("latitude"))
				return String.valueOf(latitude);
			else
				return String.valueOf(longitude);
		}
		
		return s;
	}
	
	/**
	 * Returns a 7×2 table with one row per constellation (GnssSatellite.SATE_*); column 0 counts
	 * satellites used in a fix and column 1 those with nonzero SNR, and row SATE_TOTAL sums rows 0
	 * to 5.
	 */
	public int[][] getSatelliteNumber(){
		int counts[][]=new int[7][2];
		int i=0,j=0;
		
		GnssSatellite gs;
		
		// NMEA mode takes the constellation from the outer table index and returns an all-zero
		// table when nothing is stored; driver mode takes it from each satellite's getType and
		// returns null when there is no table.
		if (SysParam.getDataSource() == SysParam.FROM_NMEA){
			for(i=0;i<6;i++){
				if(satellitesNmea==null || satellitesNmea[i]==null)
					continue;
				for(j=0;j<satellitesNmea[i].length;j++){
					if(satellitesNmea[i][j].getSnr()!=0.0)
						counts[i][1]++;
					if(satellitesNmea[i][j].isUsedInFix())
						counts[i][0]++;
				}
				counts[GnssSatellite.SATE_TOTAL][0] += counts[i][0];
				counts[GnssSatellite.SATE_TOTAL][1] += counts[i][1];
			}
		}
		else {
			if(satellites==null)
				return null;
			for(i=0;i<satellites.length;i++){
				if(satellites[i]!=null) {
					gs = satellites[i];
					int type = gs.getType();
					if(gs.getSnr()!=0.0)
						counts[type][1]++;
					Log.i("driver", "============="+counts[type][1]);
					if(gs.isUsedInFix()) {
						counts[type][0]++;
					}
				}
			}
			for(i=0;i<=5;i++){
				counts[GnssSatellite.SATE_TOTAL][0] += counts[i][0];
				Log.i(".SATE_TOTA", "============="+counts[GnssSatellite.SATE_TOTAL][0]);
				counts[GnssSatellite.SATE_TOTAL][1] += counts[i][1];
			}
		}
		return counts;
	}
	
	/**
	 * Wraps the array as a fixed-size list backed by it, trailing null slots included; returns
	 * null when no satellites were stored.
	 */
	public List<GnssSatellite> getSatellitesList(){
		if(nSatellitesRecv>0)
			return Arrays.asList(satellites);
		else
			return null;
	}
}
