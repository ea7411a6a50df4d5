/*
 * Stand-in for Tencent YSDK's sign-in and billing service, which cannot be had here. A platform
 * counts as installed when its app is on the device; a sign-in through an installed platform
 * answers with a user made from that platform; a payment answers unpaid unless a test's own call
 * sets it paid; the activity's lifecycle calls are logged.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static Activity activity;
    private static boolean paid = false;
    private static int orders = 0;

    public interface LoginListener {
        void onLoginResult(boolean success, String openid, String accessToken, String nickName, String pictureUrl);
    }

    public interface PayListener {
        void onPayResult(boolean paid, String orderId);
    }

    public static void onCreate(Activity act) {
        activity = act;
        Log.d(TAG, "onCreate");
    }

    public static void onLifecycle(String event) {
        Log.d(TAG, event);
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        if (platform.packageName == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void login(ePlatform platform, LoginListener listener) {
        if (!isPlatformInstalled(platform)) {
            Log.d(TAG, "login failed: " + platform + " is not installed");
            listener.onLoginResult(false, "", "", "", "");
            return;
        }
        String openid = UUID.nameUUIDFromBytes((platform + activity.getPackageName()).getBytes()).toString().replace("-", "");
        listener.onLoginResult(true, openid, UUID.randomUUID().toString(), platform + " player", "");
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    public static void reportRole(String role) {
        Log.d(TAG, "role: " + role);
    }

    public static void pay(String productId, int price, String payType, PayListener listener) {
        String orderId = "order" + (++orders);
        Log.d(TAG, "pay " + productId + " price " + price + " payType '" + payType + "' " + orderId + " paid " + paid);
        listener.onPayResult(paid, orderId);
    }

    /** For tests only: whether the next payments come back paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
