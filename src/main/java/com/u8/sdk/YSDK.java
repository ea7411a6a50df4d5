/*
 * Singleton for the YSDK channel. It reads its login flags from U8SDK's settings, starts YSDKApi
 * logins and logouts, and passes each outcome to U8SDK, which forwards it to the channel plugin.
 * U8SDK.init must have run first, since the flag lookups and the toast use the stored bundle and
 * activity.
 */
package com.u8.sdk;

import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.u8.sdk.ysdk.ILoginResultListener;

/** The U8 SDK's YSDK channel: signs in through Tencent's YSDK and reports to U8SDK. */
public class YSDK {
    private static YSDK instance;
    private ILoginResultListener loginResultListener;

    public static YSDK getInstance() {
        if (instance == null) {
            instance = new YSDK();
        }
        return instance;
    }

    public boolean isSupportGuestLogin() {
        // getBoolean gives false when the key is missing, so guest login stays off unless the
        // settings turn it on.
        return U8SDK.getInstance().getSDKParams().getBoolean("YSDK_GUEST_LOGIN");
    }

    public boolean isCustomLogin() {
        return U8SDK.getInstance().getSDKParams().getBoolean("YSDK_CUSTOM_LOGIN");
    }

    public void setLoginResultListener(ILoginResultListener listener) {
        this.loginResultListener = listener;
    }

    /** type 1: QQ, 2: WeChat, 3: guest. */
    public void login(int type) {
        // For example, type 2 picks ePlatform.WX, while 3, 0 or any other value falls through to
        // Guest.
        ePlatform platform = type == 1 ? ePlatform.QQ : type == 2 ? ePlatform.WX : ePlatform.Guest;
        YSDKApi.login(platform, new YSDKApi.LoginListener() {
            @Override
            public void onLoginResult(boolean success, String openid, String accessToken, String nickName, String pictureUrl) {
                // The optional hook fires first, for success and failure alike, and only then does
                // U8SDK relay the outcome.
                if (loginResultListener != null) {
                    loginResultListener.onLoginResult();
                }
                U8SDK.getInstance().onLoginResult(success, openid, accessToken, nickName, pictureUrl);
            }
        });
    }

    public void logout() {
        // U8SDK hears of the logout right after YSDKApi.logout is called, on the same thread.
        YSDKApi.logout();
        U8SDK.getInstance().onLogout();
    }

    public static void showTip(String tip) {
        Toast.makeText(U8SDK.getInstance().getContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
