/*
 * Writes debug-level log lines under the fixed tag satellite.
 */
package com.telbelia.satellite.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "satellite";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
