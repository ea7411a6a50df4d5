/*
 * Stand-in for the analytics SDK: keeps its settings and logs sessions and events instead of
 * sending them. There is no config server, so getOnlineConfig answers the default it is given.
 */
package com.tianti;

import android.content.Context;
import android.util.Log;

/**
 * Settings live only in static fields and are echoed in logs: init prints the online flag, onStart
 * the interval and crash flag, onEvent the channel, each as last set.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";
    private static boolean online;
    private static boolean onlineConfig;
    private static boolean crashReport;
    private static int sessionInterval;
    private static String appKey;
    private static String channel;

    public static void setOnline(boolean on) {
        online = on;
    }

    public static void setDebugLog(int level, int target) {
        Log.d(TAG, "debug log level " + level + " to " + target);
    }

    public static void init(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channel + " online=" + online);
    }

    public static void enableOnlineConfig() {
        onlineConfig = true;
    }

    public static void setSessionInterval(int millis) {
        sessionInterval = millis;
    }

    public static void enableCrashReport() {
        crashReport = true;
    }

    public static String getOnlineConfig(String key, String defaultValue) {
        Log.d(TAG, "online config " + key + " (enabled " + onlineConfig + "): default");
        return defaultValue;
    }

    public static void onStart() {
        Log.d(TAG, "session start, interval " + sessionInterval + ", crash report " + crashReport);
    }

    public static void onEnd() {
        Log.d(TAG, "session end");
    }

    public static void onEvent(String event, String label) {
        Log.d(TAG, "event " + event + " " + label + " channel=" + channel);
    }
}
