/*
 * The account-side contract the game calls. The activity forwards its lifecycle methods through it
 * so the channel SDK sees the same events, and results come back through ChanneListener instead of
 * return values.
 */
package com.obdavex.luobo.plugin;

import android.content.Intent;

/** A channel's account side: login, logout, exit, role, ads and the activity's lifecycle. */
public interface UserChannel {
    String getChannelName();

    boolean isSupportMethod(String methodName);

    void auth();

    void authWithIndex(int index);

    void logout();

    void exitSDK();

    void createRole(String role);

    void showAd(int adType, String adSlot);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
