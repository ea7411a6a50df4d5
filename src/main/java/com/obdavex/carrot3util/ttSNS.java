/*
 * All state is static, so only one activity is tracked at a time. init must run before anything
 * reads activity, and onDestroy clears the reference when that activity ends.
 */
package com.obdavex.carrot3util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Lifecycle hooks of the social-share bridge. This version ships no social SDK, so it keeps the
 * activity and its latest intent and forwards nothing else.
 */
public class ttSNS {
    private static final String TAG = "ttSNS";
    /**
     * Null until init runs, and null again after onDestroy.
     */
    static Activity activity;
    static Intent intent;

    public static void init(Activity act) {
        activity = act;
        Log.d(TAG, "init");
    }

    public static void setIntent(Intent newIntent) {
        // Replaces the stored intent the same way onNewIntent does, but without logging.
        intent = newIntent;
    }

    public static void onNewIntent(Intent newIntent) {
        intent = newIntent;
        Log.d(TAG, "onNewIntent");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        activity = null;
        Log.d(TAG, "onDestroy");
    }
}
