/*
 * Pairs a Handler bound to the main thread with the static entry points the game's native library
 * implements. Java code uses these calls to report pay, ad, login and logout outcomes back into
 * the game.
 */
package com.obdavex.carrot3util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for the game's messages (CarrotFantasy.shareHelper handles them).
 * The static methods are the game's side: its native library implements them.
 */
public class ShareHelper extends Handler {
    public ShareHelper() {
        // Binding to the main looper makes every message sent here run on the UI thread, whichever
        // thread sends it.
        super(Looper.getMainLooper());
    }

    public static native void onChannelPaySuccessCallback(int index);

    public static native void onChannelPayFailedCallback(int index);

    public static native void onChannelAdVideoPlaySuccessCallback(int type);

    public static native void onChannelAdVideoPlayFailedCallback(int type);

    public static native void onRespAuthOfChannel(int code, String token, String openid, String nickname, String headimgurl);

    public static native void onChannelLogoutCallback();

    public static native int isInsidePkg();

    public static native int useTestKey();
}
