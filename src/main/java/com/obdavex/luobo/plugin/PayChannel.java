/*
 * A call only starts an order; the outcome arrives later through the game's ChanneListener rather
 * than as a return value.
 */
package com.obdavex.luobo.plugin;

/** A channel's billing; payType is "ali," for Alipay and "" for the channel's own pay. */
public interface PayChannel {
    void pay(String productID, String productName, String productDesc, String userID, String extra, int count, int totalPrice, String urlScheme, String payType);
}
