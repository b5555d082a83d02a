/*
 * Stand-in for the JPush client's JPushInterface (the push SDK is not served): stopPush and
 * resumePush set the push state, which is kept for the app's process.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean stopped = false;

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
