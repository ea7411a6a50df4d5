/*
 * A process-wide singleton that stores the activity and manifest settings given to init and relays
 * login, logout and generic results to a single listener. YSDK reports here, and U8ChannelPlugin
 * registers as the listener, so results reach the game's ChanneListener. Both init and
 * setSDKListener must run before any result is relayed, because the relay methods call the
 * listener directly.
 */
package com.u8.sdk;

import android.app.Activity;
import android.os.Bundle;

/** The U8 SDK core: holds the channel's settings and relays the SDK's results to the channel plugin. */
public class U8SDK {
    private static U8SDK instance;
    private Activity context;
    private Bundle sdkParams;
    private IU8SDKListener listener;

    public interface IU8SDKListener {
        void onResult(int code, String msg);

        void onLoginResult(boolean success, String openid, String token, String nickname, String headimgurl);

        void onLogout();
    }

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void init(Activity context, Bundle sdkParams) {
        this.context = context;
        this.sdkParams = sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public Bundle getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(boolean success, String openid, String token, String nickname, String headimgurl) {
        listener.onLoginResult(success, openid, token, nickname, headimgurl);
    }

    public void onLogout() {
        listener.onLogout();
    }
}
