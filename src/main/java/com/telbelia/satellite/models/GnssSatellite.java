/*
 * Describes one satellite (ID, SNR, elevation, azimuth, used-in-fix) and sorts it into a
 * constellation by ID range. setPrn derives both the type and a 1-based number within that range.
 * copyValue builds an instance from a platform GpsSatellite through the setters, so its type is
 * always set.
 */
package com.telbelia.satellite.models;

import android.location.GpsSatellite;
import android.util.Log;

public class GnssSatellite {
	/**
	 * Marks an ID that was never set; mPrn keeps this value until setPrn is called.
	 */
	public static final int nullPrn=65535;
	public int mPrn=nullPrn;
	float mSnr;
	float mElevation;
	float mAzimuth;
	boolean mUsedInFix=false;	
	/**
	 * Position within the constellation's ID range, counted from 1; only setPrn sets it.
	 */
	public int mPrn1Based;

	public static final int SATE_GPS     = 0;
	public static final int SATE_GLONASS = 1;
	public static final int SATE_GALILEO = 2;
	public static final int SATE_BEIDOU  = 3;
	public static final int SATE_QZSS    = 4;
	public static final int SATE_OTHER   = 5;
	/**
	 * Not a constellation but the row index for summed counts in GnssData.getSatelliteNumber.
	 */
	public static final int SATE_TOTAL   = 6;
	
	public static final int SATE_ID_GPS_START = 1;
	public static final int SATE_ID_GPS_LAST  = 54;
	
	public static final int SATE_ID_GLONASS_START = 65;
	public static final int SATE_ID_GLONASS_LAST  = 96;
	
	public static final int SATE_ID_GALILEO_START = 101;
	public static final int SATE_ID_GALILEO_LAST  = 136;
	
	public static final int SATE_ID_BEIDOU_START = 201;
	public static final int SATE_ID_BEIDOU_LAST  = 267;
	
	public static final int SATE_ID_QZSS_START = 193;
	public static final int SATE_ID_QZSS_LAST  = 200;
	
	/**
	 * Second Galileo range; both Galileo ranges number their satellites from 1.
	 */
	public static final int SATE_ID_GALILEO_START2 = 301;
	public static final int SATE_ID_GALILEO_LAST2  = 336;
	
	public int getPrn(){
		return mPrn;
	}
	
	public int getPrn1Based(){
		return mPrn1Based;
	}
	
	/**
	 * Defaults to 0, which equals SATE_GPS, until setPrn runs.
	 */
	int sateType;
	/**
	 * ID 205 becomes BeiDou number 5 and 305 becomes Galileo number 5. ID 300 matches no range, so
	 * it becomes SATE_OTHER and keeps the raw ID as its number. The ranges do not overlap, so the
	 * order of the tests does not change the result.
	 */
	public void setPrn(int i){
		mPrn=i;
		if (mPrn>=SATE_ID_GPS_START && mPrn <= SATE_ID_GPS_LAST) {
			sateType = SATE_GPS;
			mPrn1Based = mPrn - SATE_ID_GPS_START + 1;
		} else if (mPrn>=SATE_ID_GLONASS_START && mPrn <= SATE_ID_GLONASS_LAST) {
			sateType = SATE_GLONASS;
			mPrn1Based = mPrn - SATE_ID_GLONASS_START + 1;
		} else if ((mPrn>=SATE_ID_GALILEO_START && mPrn <= SATE_ID_GALILEO_LAST)) {
			sateType = SATE_GALILEO;
			mPrn1Based = mPrn - SATE_ID_GALILEO_START + 1;
			Log.i("SATE_GALILEO", "========" + mPrn);
		} else if ((mPrn>=SATE_ID_GALILEO_START2 && mPrn<=SATE_ID_GALILEO_LAST2)) {
			sateType = SATE_GALILEO;
			mPrn1Based = mPrn - SATE_ID_GALILEO_START2 + 1;
		} else if ((mPrn>=SATE_ID_QZSS_START && mPrn<=SATE_ID_QZSS_LAST)) {
			sateType = SATE_QZSS;
			mPrn1Based = mPrn - SATE_ID_QZSS_START + 1;
		} else if (mPrn>=SATE_ID_BEIDOU_START && mPrn<=SATE_ID_BEIDOU_LAST) {
			sateType = SATE_BEIDOU;
			mPrn1Based = mPrn - SATE_ID_BEIDOU_START + 1;
		} else {
			sateType = SATE_OTHER;
			mPrn1Based = mPrn;
		}
	}
	
	public int getType() {
		return sateType;
	}
	
	public float getSnr(){
		return mSnr;
	}
	
	public void setSnr(float i){
		mSnr=i;
	}
	
	public float getElevation(){
		return mElevation;
	}
	
	public void setElevation(float i){
		mElevation=i;
	}
	
	public float getAzimuth(){
		return mAzimuth;
	}
	
	public void setAzimuth(float i){
		mAzimuth=i;
	}
	
	public boolean isUsedInFix(){
		return mUsedInFix;
	}
	
	public void setUsedInFix(boolean i){
		mUsedInFix=i;
	}
	
	static public GnssSatellite copyValue(GpsSatellite gsv){
		GnssSatellite g1=new GnssSatellite();
		g1.setUsedInFix(gsv.usedInFix());
		g1.setPrn(gsv.getPrn());
		g1.setSnr(gsv.getSnr());
		g1.setElevation(gsv.getElevation());
		g1.setAzimuth(gsv.getAzimuth());
		return g1;
	}
	
	/**
	 * Applies the same range tests as setPrn, for callers that have only an ID.
	 */
	static public int getTypeFromPrn(int i) {
		int r;
		if (i>=SATE_ID_GPS_START && i<=SATE_ID_GPS_LAST)
			r=SATE_GPS;
		else if (i>=SATE_ID_GLONASS_START && i<=SATE_ID_GLONASS_LAST)
			r=SATE_GLONASS;
		else if (i>=SATE_ID_GALILEO_START && i<=SATE_ID_GALILEO_LAST)
			r=SATE_GALILEO;
		else if (i>=SATE_ID_GALILEO_START2 && i<=SATE_ID_GALILEO_LAST2)
			r=SATE_GALILEO;
		else if (i>=SATE_ID_QZSS_START && i<=SATE_ID_QZSS_LAST)
			r=SATE_QZSS;
		else if (i>=SATE_ID_BEIDOU_START && i<=SATE_ID_BEIDOU_LAST)
			r=SATE_BEIDOU;
		else
			r=SATE_OTHER;
		return r;
	}
}
