/*
 * Drives the game's activity under Robolectric against the stubbed SDKs and reads back what it
 * did: window flags, orientation, the log lines the stubs write, toasts, started intents and the
 * calls list from GameTestBase. Messages go in through send as a what code plus an optional
 * bundle. Each expected call is then taken off the front of calls.
 */
package com.obdavex.carrot3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.obdavex.carrot3util.DeviceOrChannelHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTestBase {
    @Test
    public void startSetsUpTheGame() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        assertEquals(6, activity.getRequestedOrientation());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(logged("StartupTask", "startup task ran"));
        assertTrue(logged("U8SDK", "plugin channel init result:0"));
        assertTrue(logged("ttSNS", "init"));
        assertTrue(logged("AppLogger", "init appKey=YOUR_APP_KEY channel=YSDK"));
        // No log message may contain 异常捕获 (exception caught) once startup is done.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("异常捕获")));
        assertEquals(1, CarrotFantasy.getChannelID());
        assertEquals("YSDK", CarrotFantasy.getChannelName());
    }

    @Test
    public void eachProductsSuccessMessagePaysThatProduct() {
        // Products 0 to 22 each have their own success code, and the call it records must name the
        // same index. Removing that entry leaves the next round its own entry at the front.
        for (int index = 0; index <= 22; index++) {
            send(DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId("" + index), null);
            assertEquals("paySuccess " + index, calls.remove(0));
        }
        assertEquals(-1, DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId("23"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFailedMessagesTellTheirIndex() {
        // Each pair is a failure code and the product index it must report. The index doesn't
        // follow code order: 88 gives 7, 90 gives 6 and 108 gives 16.
        int[][] failed = {{55, 0}, {76, 1}, {78, 2}, {80, 3}, {82, 4}, {84, 5}, {88, 7}, {90, 6}, {92, 8}, {108, 16}};
        for (int[] pair : failed) {
            send(pair[0], bundle("tip", "no money"));
            assertEquals("payFailed " + pair[1], calls.remove(0));
        }
        // The toast joins 支付失败 (payment failed) with the bundle's tip.
        assertEquals("支付失败:no money", ShadowToast.getTextOfLatestToast());
        send(120, null);
        // Code 120, sent with no bundle, must record payFailed 17 then paySuccess 16 and leave
        // nothing else in calls.
        assertEquals("[payFailed 17, paySuccess 16]", calls.toString());
    }

    @Test
    public void shareIsUnsupportedAndSettingsOpen() {
        send(58, bundle("type", 1));
        assertEquals("抱歉!当前版本不支持分享", ShadowToast.getTextOfLatestToast());
        // Code 62 opens the system's app-details settings page for this package.
        send(62, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.obdavex.carrot3", intent.getDataString());
    }

    @Test
    public void lifecycleReachesLoggerChannelAndSns() {
        // Clearing drops the startup lines, so each check below passes only on lines this test
        // caused. The log isn't cleared again, so later checks search everything logged since
        // here.
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("AppLogger", "session end"));
        assertTrue(logged("YSDKApi", "onPause") && logged("ttSNS", "onPause"));
        controller.resume();
        assertTrue(logged("AppLogger", "session start"));
        assertTrue(logged("YSDKApi", "onResume") && logged("ttSNS", "onResume"));
        controller.newIntent(new Intent("next"));
        assertTrue(logged("YSDKApi", "handleIntent") && logged("ttSNS", "onNewIntent"));
        controller.get().onActivityResult(7, 0, null);
        assertTrue(logged("YSDKApi", "onActivityResult") && logged("ttSNS", "onActivityResult"));
        // A stop must follow a pause, and restart starts from the stopped state.
        controller.pause().stop().restart();
        assertTrue(logged("YSDKApi", "onStop") && logged("ttSNS", "onStop"));
        assertTrue(logged("YSDKApi", "onRestart") && logged("ttSNS", "onRestart"));
    }
}
