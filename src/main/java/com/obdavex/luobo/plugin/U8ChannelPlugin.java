/*
 * Adapts the U8 SDK and its YSDK channel to the game's UserChannel and PayChannel interfaces, and
 * receives U8SDK's results as its listener. Calls go out from the game to YSDK, YSDKApi or
 * RewardVideoAd. Every result comes back by fetching the current ChanneListener from PluginManager
 * at the moment it arrives, so no listener is captured when the plugin is built. The constructor
 * hands the manifest settings to U8SDK, and YSDK later reads its login flags from them.
 */
package com.obdavex.luobo.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.channel.ad.RewardVideoAd;
import com.tencent.ysdk.api.YSDKApi;
import com.u8.sdk.ChooseLoginTypeDialog;
import com.u8.sdk.U8SDK;
import com.u8.sdk.YSDK;

import java.util.Arrays;
import java.util.List;

/** The channel plugin over the U8 SDK, whose channel in this build is Tencent's YSDK. */
public class U8ChannelPlugin implements UserChannel, PayChannel, U8SDK.IU8SDKListener {
    // The methods the YSDK offers: it has no exit screen
    private static final List<String> SUPPORTED_METHODS = Arrays.asList("login", "logout", "pay", "showAd", "createRole");
    private final Activity activity;

    public U8ChannelPlugin(Activity activity, Bundle settings) {
        this.activity = activity;
        // Order matters here. init stores the settings that getChannelName and YSDK's flag lookups
        // read, and setSDKListener makes this object the receiver of every result YSDK pushes
        // through U8SDK.
        U8SDK.getInstance().init(activity, settings);
        U8SDK.getInstance().setSDKListener(this);
        YSDKApi.onCreate(activity);
    }

    private ChanneListener listener() {
        return PluginManager.getInstance().getChannelListener();
    }

    @Override
    public String getChannelName() {
        // Read from the same manifest bundle that PluginManager loaded; getString gives null when
        // CHANNEL_NAME is absent.
        return U8SDK.getInstance().getSDKParams().getString("CHANNEL_NAME");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // An exact, case-sensitive match, so "exit" returns false, as LoginTest checks.
        return SUPPORTED_METHODS.contains(methodName);
    }

    @Override
    public void auth() {
        // Shows the login-type chooser instead of logging in directly; the outcome comes back
        // later through onLoginResult.
        ChooseLoginTypeDialog.showDialog(activity);
    }

    @Override
    public void authWithIndex(int index) {
        // The index follows YSDK.login: 1 means QQ, 2 means WeChat, and any other value means
        // guest.
        YSDK.getInstance().login(index);
    }

    @Override
    public void logout() {
        YSDK.getInstance().logout();
    }

    @Override
    public void exitSDK() {
        // No SDK exit screen is involved, so the exit is reported to the game at once, on the
        // calling thread.
        listener().onExit();
    }

    @Override
    public void createRole(String role) {
        YSDKApi.reportRole(role);
    }

    @Override
    public void showAd(final int adType, final String adSlot) {
        // adType and adSlot are echoed in every callback, so the game can tell which request each
        // show, reward, close or error belongs to.
        RewardVideoAd.show(adSlot, new RewardVideoAd.Listener() {
            @Override
            public void onShow() {
                listener().onAdShow(adType, adSlot);
            }

            @Override
            public void onReward(int count) {
                // The channel name is passed as the ad company.
                listener().onAdReward(adType, adSlot, count, getChannelName());
            }

            @Override
            public void onClose(boolean rewarded) {
                listener().onAdClosed(adType, rewarded, adSlot);
            }

            @Override
            public void onError(int code, String msg) {
                listener().onAdFailed(adType, code, msg, adSlot);
            }
        });
    }

    @Override
    public void pay(final String productID, String productName, String productDesc, String userID, String extra, int count, int totalPrice, String urlScheme, String payType) {
        YSDKApi.pay(productID, totalPrice, payType, new YSDKApi.PayListener() {
            @Override
            public void onPayResult(boolean paid, String orderId) {
                // YSDK yields only two outcomes here: 14 when paid and 15 otherwise, so this
                // method never reports 16. Both listener calls get the same code, the first with
                // the order id and the second with the product id the game asked for.
                int code = paid ? 14 : 15;
                listener().onPayResult(code, orderId);
                listener().onSinglePayResult(code, productID);
            }
        });
    }

    @Override
    public void onStart() {
        YSDKApi.onLifecycle("onStart");
    }

    @Override
    public void onRestart() {
        YSDKApi.onLifecycle("onRestart");
    }

    @Override
    public void onResume() {
        YSDKApi.onLifecycle("onResume");
    }

    @Override
    public void onPause() {
        YSDKApi.onLifecycle("onPause");
    }

    @Override
    public void onStop() {
        YSDKApi.onLifecycle("onStop");
    }

    @Override
    public void onNewIntent(Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int code, String msg) {
        listener().onResult(code, msg);
    }

    @Override
    public void onLoginResult(boolean success, String openid, String token, String nickname, String headimgurl) {
        // A failure is always reported as state 3 with a null user; state 4 is never sent from
        // this method.
        if (!success) {
            listener().onLoginResult(3, null);
            return;
        }
        ChannelUserInfo user = new ChannelUserInfo();
        user.openid = openid;
        user.token = token;
        user.nickname = nickname;
        user.headimgurl = headimgurl;
        listener().onLoginResult(2, user);
    }

    @Override
    public void onLogout() {
        listener().onLogout(10);
    }
}
