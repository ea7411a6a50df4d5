/*
 * Callbacks a channel plugin fires when SDK work ends. PluginManager holds the single instance in
 * use, and U8ChannelPlugin and WXSharePlugin fetch it each time they report, so replacing it
 * redirects every later result.
 */
package com.obdavex.luobo.plugin;

/** What the channel plugins report to the game. */
public abstract class ChanneListener {
    public abstract void onInitResult(int code, String msg);

    /** state 2: logged in; 3 or 4: failed. */
    public abstract void onLoginResult(int state, ChannelUserInfo result);

    public abstract void onSwitchAccount();

    /**
     * U8ChannelPlugin always reports state 10 here on logout.
     */
    public abstract void onLogout(int state);

    public abstract void onExit();

    /**
     * U8ChannelPlugin passes 14 for paid and 15 for failed here, and then sends the same code to
     * onSinglePayResult.
     */
    public abstract void onPayResult(int code, String orderID);

    /** result 14: paid, 15: failed, 16: cancelled. */
    public abstract void onSinglePayResult(int result, String productId);

    public abstract void onResult(int code, String msg);

    public abstract void onRealnameResult(int bindAge);

    public abstract void onShareResult(boolean suc);

    public abstract void onAdFailed(int adType, int code, String msg, String pos);

    public abstract void onAdShow(int adType, String pos);

    public abstract void onAdClicked(int adType, String adPos);

    public abstract void onAdReward(int adType, String adPos, int adCount, String adCompany);

    public abstract void onAdClosed(int adType, boolean rewarded, String pos);
}
