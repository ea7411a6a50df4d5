/*
 * Stand-in for the channel's rewarded-video ad SDK, an ad service that cannot be had here. It
 * plays the video for a slot at once and reports it shown and closed with the reward; with no
 * slot it reports a failure. A test's own call can make the player close the video early.
 */
package com.channel.ad;

import android.util.Log;

public class RewardVideoAd {
    private static boolean closeEarly = false;

    public interface Listener {
        void onShow();

        void onReward(int count);

        void onClose(boolean rewarded);

        void onError(int code, String msg);
    }

    public static void show(String slot, Listener listener) {
        if (slot == null || slot.isEmpty()) {
            listener.onError(-1, "no ad slot");
            return;
        }
        Log.d("RewardVideoAd", "playing the video of slot " + slot);
        listener.onShow();
        if (!closeEarly) {
            listener.onReward(1);
        }
        listener.onClose(!closeEarly);
    }

    /** For tests only: whether the player closes the next videos before the reward. */
    public static void setCloseEarly(boolean early) {
        closeEarly = early;
    }
}
