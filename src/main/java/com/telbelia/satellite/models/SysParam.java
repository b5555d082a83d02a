/*
 * Holds process-wide settings and state in static fields: data source, NMEA display and save
 * modes, work status, and an hours-minutes-seconds counter. addTime advances the counter one
 * second per call and clearTime resets it. setShowLastReplay copies the counter into the
 * last-replay fields that getLastReplayTime formats.
 */
package com.telbelia.satellite.models;

public class SysParam {
	public static final String foldername = "/iBeidou/iBeidou nmeadata/";
	public static final String foldershuju = "/iBeidou/iBeidou mapdata/";
	
	public static final int FROM_NMEA   = 0;
	public static final int FROM_DRIVER = 1;	
	public static int dataSource = FROM_DRIVER;
	
	public static final int NMEA_SHOW_USED = 0;
	public static final int NMEA_SHOW_ALL  = 1;
	public static int nmeaShowMode = NMEA_SHOW_USED;

	public static final int NMEA_SAVE_USED = 0;
	public static final int NMEA_SAVE_ALL  = 1;
	public static int nmeaSaveMode = NMEA_SAVE_USED;
	
	public static String filename = "";
	
	public static final int MODE_RECEIVING = 0; 
	public static final int MODE_RECORDING = 1;
	public static final int MODE_REPLAYING = 2;
	
	public static final int MODE_STYLE         =  0;
	public static final int MODE_STYLE_BLUE    =  1;
	public static final int MODE_STYLE_ORANGE  =  2;
	
	private static int workStatus = MODE_RECEIVING;
	public static int mode = MODE_RECORDING;
    public static int replayingSpeed = 1;
    
    public static int  time_hour = 0;
    public static int  time_minute = 0;
    public static int  time_second = 0;    
    
    public static boolean isShowFinishReplaying = false;
    public static int  lastHour = 0;
    public static int  lastMinute = 0;
    public static int  lastSecond = 0;
    
	public static int getDataSource() { //获取数据来源
		return dataSource;
	}
	
	public static boolean isRecording() {
		return (workStatus == MODE_RECORDING)?true:false;
	}
	
	public static boolean isReceiving() {
		return (workStatus == MODE_RECEIVING)?true:false;
	}
	public static boolean isReplaying() {
		return (workStatus == MODE_REPLAYING)?true:false;
	}	

	/**
	 * Ignores values outside MODE_RECEIVING to MODE_REPLAYING, so the status stays one of the
	 * three that isRecording, isReceiving and isReplaying check.
	 */
	public static void setWorkStatus(int m) {
		if (m >= MODE_RECEIVING && m <= MODE_REPLAYING)
			workStatus = m;
	}
	
	public static void clearTime() {
		time_hour = 0;
		time_minute = 0;
		time_second = 0;
	}
	
	public static String getTime() {
		return String.format("%02d:%02d:%02d", time_hour, time_minute, time_second);
	}
	
	/**
	 * Carries seconds into minutes and minutes into hours, so 00:59:59 becomes 01:00:00. Hours
	 * never wrap, so getTime prints 100 hours as 100:00:00.
	 */
	public static void addTime() {
		if (++time_second >= 60) {
			time_second -= 60;
			if (++time_minute >= 60) {
				time_minute -= 60;
				time_hour++;
			}
		}
	}
	
	/**
	 * Takes a snapshot of the counter; a later clearTime does not change it.
	 */
	public static void setShowLastReplay() {
		isShowFinishReplaying = true;
		lastHour   = time_hour;
		lastMinute = time_minute;
		lastSecond = time_second;
	}
	
	public static String getLastReplayTime() {
		return String.format("%02d:%02d:%02d", lastHour, lastMinute, lastSecond);
	}
}
