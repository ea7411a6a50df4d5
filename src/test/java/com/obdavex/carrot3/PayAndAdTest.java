/*
 * Pay and rewarded-video tests. Static flags switch the behaviour of YSDKApi and RewardVideoAd;
 * each test sets them and they are restored afterwards. Results reach the native side after
 * delays, which the tests pass by idling the looper.
 */
package com.obdavex.carrot3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.channel.ad.RewardVideoAd;
import com.obdavex.luobo.plugin.PluginManager;
import com.tencent.ysdk.api.YSDKApi;
import com.u8.sdk.U8SDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayAndAdTest extends GameTestBase {
    @After
    public void reset() {
        // These switches are static and would carry into later tests if left set.
        YSDKApi.setPaid(false);
        RewardVideoAd.setCloseEarly(false);
    }

    private static Bundle order(String productId, String ext) {
        Bundle b = bundle("productId", productId);
        b.putString("ext", ext);
        // The price of 6 shows up in YSDKApi's log as the total price.
        b.putInt("price", 6);
        return b;
    }

    @Test
    public void unpaidOrderEndsWithoutSuccess() {
        // Message 52 starts an order. With setPaid false, the order fails: after 600 ms there is
        // no pay line and payInProgress is false again.
        send(52, order("3", ""));
        assertTrue(logged("YSDKApi", "pay 3 price 6 payType '' order"));
        idle(600);
        assertFalse(CarrotFantasy.payInProgress);
        assertTrue(calls.isEmpty());
        Bundle alipay = bundle("productId", "2");
        // Message 70 takes a float price; here 12f is logged as 12, with payType 'ali,'.
        alipay.putFloat("price", 12f);
        send(70, alipay);
        assertTrue(logged("YSDKApi", "pay 2 price 12 payType 'ali,'"));
    }

    @Test
    public void paidAlipayOrderPaysTheProduct() {
        YSDKApi.setPaid(true);
        send(52, order("3", "ali"));
        // An ext of "ali" becomes the payType "ali,".
        assertTrue(logged("YSDKApi", "payType 'ali,'"));
        assertFalse(CarrotFantasy.payInProgress);
        idle(500);
        assertEquals("[paySuccess 3]", calls.toString());
    }

    @Test
    public void secondOrderWhileOneIsOpenIsRefused() {
        CarrotFantasy.payInProgress = true;
        send(52, order("1", ""));
        assertEquals("有订单未完成, 请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("YSDKApi", "pay 1"));
    }

    @Test
    public void paidResultWithNoOrderWaitsForMessage61() {
        // A paid result that arrives with no order open is held until message 61. Product 5 is
        // then paid, and pendingProductId is cleared to an empty string.
        PluginManager.getInstance().getChannelListener().onSinglePayResult(14, "5");
        idle(600);
        assertTrue(calls.isEmpty());
        send(61, null);
        idle(500);
        assertEquals("[paySuccess 5]", calls.toString());
        assertEquals("", activity.pendingProductId);
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        send(63, bundle("type", 4));
        assertTrue(calls.isEmpty());
        idle(500);
        assertEquals("[adSuccess 4]", calls.toString());
        // The logged event carries the slot stored under "ysdk" in channelAdMap.
        assertTrue(logged("AppLogger", "event YSDK.AD.YOUR_YSDK_REWARD_VIDEO_SLOT.total.finish"));
    }

    @Test
    public void videoWithoutSlotOrClosedEarlyFails() {
        U8SDK.getInstance().getSDKParams().putString("CHANNEL_NAME", "Other");
        // "Other" has no entry in channelAdMap, so the type 4 video fails.
        send(63, bundle("type", 4));
        idle(500);
        assertEquals("[adFailed 4]", calls.toString());
        U8SDK.getInstance().getSDKParams().putString("CHANNEL_NAME", "YSDK");
        RewardVideoAd.setCloseEarly(true);
        send(63, bundle("type", 4));
        idle(500);
        assertEquals("[adFailed 4, adFailed 4]", calls.toString());
    }

    @Test
    public void vivoRewardWaitsForResume() {
        U8SDK.getInstance().getSDKParams().putString("CHANNEL_NAME", "Vivo");
        send(63, bundle("type", 4));
        idle(600);
        assertTrue(calls.isEmpty());
        // With "Vivo", the reward is held back until the activity pauses and resumes.
        controller.pause().resume();
        idle(0);
        assertEquals("[adSuccess 4]", calls.toString());
    }
}
