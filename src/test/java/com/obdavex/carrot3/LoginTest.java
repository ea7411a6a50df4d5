/*
 * Drives login through message 56 or the static login calls, then checks the chooser dialog, the
 * toast, and the auth, logout and exit lines recorded in calls.
 */
package com.obdavex.carrot3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obdavex.luobo.plugin.PluginManager;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {
    /**
     * Once this package is added, the shadow package manager treats WeChat as installed; tests
     * that skip this see WeChat as missing.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void chooserSignsInAndClosesOnWeChatClick() {
        installWeChat();
        // Type -1 makes the game open the chooser instead of logging in directly.
        send(56, bundle("type", -1));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.btn_guest));
        chooser.findViewById(R.id.btn_wx).performClick();
        assertFalse(chooser.isShowing());
        // Code 0 marks a successful auth reported to the native side.
        assertTrue(calls.get(0).startsWith("auth 0 "));
        // canLogin is true again once the login has finished.
        assertTrue(CarrotFantasy.canLogin);
    }

    @Test
    public void secondLoginWhilePendingIsIgnoredAndGuestSignsIn() {
        // The second call arrives while the chooser is still open, and only one dialog exists
        // afterwards.
        CarrotFantasy.doChannelLogin();
        CarrotFantasy.doChannelLogin();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_guest).performClick();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("auth 0 "));
    }

    @Test
    public void chooserWithoutGuestLoginHasNoGuestButton() {
        U8SDK.getInstance().getSDKParams().putBoolean("YSDK_GUEST_LOGIN", false);
        CarrotFantasy.doChannelLogin();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.btn_qq));
        assertNull(chooser.findViewById(R.id.btn_guest));
    }

    @Test
    public void qqNotInstalledShowsTipAndFails() {
        CarrotFantasy.doChannelLogin();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_qq).performClick();
        assertEquals("您还没有安装QQ，请先安装QQ", ShadowToast.getTextOfLatestToast());
        // A QQ failure reaches the listener as onResult with code 5 and produces no auth line, and
        // the chooser stays open for another choice.
        assertEquals("[onResult 5 login failed]", calls.toString());
        assertTrue(chooser.isShowing());
    }

    @Test
    public void loginWithIndexSignsInWithoutChooser() {
        send(56, bundle("type", 2));
        // Without WeChat installed, index 2 fails with code 1 and an empty openid and token, so
        // "auth 1 " + "" + " " + "" ends in two spaces.
        assertEquals("[auth 1  ]", calls.toString());
        assertTrue(CarrotFantasy.canLogin);
        installWeChat();
        send(56, bundle("type", 2));
        assertTrue(calls.get(1).startsWith("auth 0 "));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void emptyLoginBundleIsRefused() {
        send(56, new Bundle());
        // A bundle with no type key is refused with a log line before any channel call.
        assertTrue(logged("CarrotFantasy", "Login type未指定，无法登录"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void bilibiliPrefixesTheOpenid() {
        U8SDK.getInstance().getSDKParams().putString("CHANNEL_NAME", "Bilibili");
        CarrotFantasy.doChannelLoginWithIndex(3);
        // With CHANNEL_NAME set to "Bilibili", the openid sent to the game starts with 5915-.
        assertTrue(calls.get(0).startsWith("auth 0 5915-"));
    }

    @Test
    public void logoutTellsTheGame() {
        CarrotFantasy.doChannelLogout();
        // The logout callback is posted rather than called inline, so nothing is recorded until
        // the looper idles.
        assertTrue(calls.isEmpty());
        idle(0);
        assertEquals("[logout]", calls.toString());
        assertTrue(CarrotFantasy.canLogin);
    }

    @Test
    public void exitAndRoleReachTheChannel() {
        // isSupportMethod does not list exit, yet doChannelExit still reaches the listener's
        // onExit.
        assertFalse(PluginManager.getInstance().getUserChannel().isSupportMethod("exit"));
        CarrotFantasy.doChannelExit();
        assertEquals("[onExit]", calls.toString());
        CarrotFantasy.createChannelRole("hero");
        assertTrue(logged("YSDKApi", "role: hero"));
    }
}
