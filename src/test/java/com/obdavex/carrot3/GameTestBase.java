/*
 * Base class for the game's Robolectric tests. Shadows replace ShareHelper's native callbacks and
 * CarrotFantasy's QR callbacks with methods that append a line to calls, so each test can read, in
 * order, what the game would have been told. Before every test it resets CarrotFantasy's static
 * flags, launches the activity and installs a listener that records some results. The helpers send
 * messages to the game's handler and drive the main looper, because posted and delayed work runs
 * only when a test idles it.
 */
package com.obdavex.carrot3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.obdavex.carrot3util.ShareHelper;
import com.obdavex.luobo.plugin.PluginManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launches the game; the game's native callbacks and the listener's results are recorded in calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTestBase.ShadowShareHelper.class, GameTestBase.ShadowCarrotFantasy.class})
public abstract class GameTestBase {
    // Static because the shadow methods are static and can reach only shared state; it is cleared
    // before each test so tests never see each other's lines.
    static final List<String> calls = new ArrayList<>();
    ActivityController<CarrotFantasy> controller;
    CarrotFantasy activity;

    @Before
    public void launch() {
        calls.clear();
        // CarrotFantasy keeps these flags as statics, which outlive a single test in the same
        // process, so they are reset before each launch.
        CarrotFantasy.canLogin = true;
        CarrotFantasy.payInProgress = false;
        CarrotFantasy.qrcodeLayout = null;
        controller = Robolectric.buildActivity(CarrotFantasy.class).setup();
        activity = controller.get();
        // Replaces the listener PluginManager holds, so every later plugin result passes through
        // this recorder. onShareResult records without calling super, so the game's own share
        // handling does not run in these tests.
        PluginManager.getInstance().setChannelListener(new CarrotFantasy.GameChannelListener(activity) {
            @Override
            public void onResult(int code, String msg) {
                calls.add("onResult " + code + " " + msg);
                super.onResult(code, msg);
            }

            @Override
            public void onExit() {
                calls.add("onExit");
                super.onExit();
            }

            @Override
            public void onShareResult(boolean suc) {
                calls.add("onShareResult " + suc);
            }
        });
    }

    static void send(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        CarrotFantasy.shareHelper.sendMessage(msg);
        // Idling for zero time runs everything already due on the main looper, so the handler case
        // has finished when send returns, while delayed posts stay queued.
        idle(0);
    }

    static Bundle bundle(String key, Object value) {
        Bundle b = new Bundle();
        // Only Integer and String values are supported; any other type fails the String cast.
        if (value instanceof Integer) {
            b.putInt(key, (Integer) value);
        } else {
            b.putString(key, (String) value);
        }
        return b;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Implements(ShareHelper.class)
    public static class ShadowShareHelper {
        @Implementation
        protected static void onChannelPaySuccessCallback(int index) {
            calls.add("paySuccess " + index);
        }

        @Implementation
        protected static void onChannelPayFailedCallback(int index) {
            calls.add("payFailed " + index);
        }

        @Implementation
        protected static void onChannelAdVideoPlaySuccessCallback(int type) {
            calls.add("adSuccess " + type);
        }

        @Implementation
        protected static void onChannelAdVideoPlayFailedCallback(int type) {
            calls.add("adFailed " + type);
        }

        @Implementation
        protected static void onRespAuthOfChannel(int code, String token, String openid, String nickname, String headimgurl) {
            calls.add("auth " + code + " " + openid + " " + token);
        }

        @Implementation
        protected static void onChannelLogoutCallback() {
            calls.add("logout");
        }
    }

    @Implements(CarrotFantasy.class)
    public static class ShadowCarrotFantasy extends ShadowActivity {
        @Implementation
        protected static void onGotQrcodeCallback() {
            calls.add("gotQrcode");
        }

        @Implementation
        protected static void onQrcodeScannedCallback() {
            calls.add("qrcodeScanned");
        }
    }
}
