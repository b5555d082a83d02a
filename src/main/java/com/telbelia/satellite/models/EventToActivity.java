/*
 * Carries one event to the UI: a type code plus an optional int and NMEA text, or two compass
 * angles, depending on which constructor built it.
 */
package com.telbelia.satellite.models;

public class EventToActivity {
	public int eventType;
	public static final int EVENT_UPDATE_ACTIVITY = 0;
	public static final int EVENT_NEW_SECOND = 1;
	public static final int EVENT_REPLAY_END = 2;
	public static final int EVENT_COMPASS_UPDATE_TEXT = 3;

	/**
	 * Distinct powers of two, so several can be OR-ed into one int: UPDATE_MAIN|UPDATE_NMEA gives
	 * 5.
	 */
	public static final int UPDATE_MAIN = 1;
	public static final int UPDATE_SATELLITE = 2;
	public static final int UPDATE_NMEA = 4;
	public static final int UPDATE_PVT = 8;
	public static final int UPDATE_COMPASS = 16;

	public int iData = 0;
	public String nmea;
	public float angle1, angle2;

	public EventToActivity(int iEventType) {
		eventType = iEventType;
	}

	public EventToActivity(int iEventType, int iData, String nmea) {
		eventType = iEventType;
		this.iData = iData;
		this.nmea = nmea;
	}

	/**
	 * Sets the type to EVENT_COMPASS_UPDATE_TEXT itself; iData stays 0 and nmea stays null.
	 */
	public EventToActivity(float a, float b) {
		eventType = EVENT_COMPASS_UPDATE_TEXT;
		angle1 = a;
		angle2 = b;
	}

}
