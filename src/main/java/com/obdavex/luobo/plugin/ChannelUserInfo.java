/*
 * Plain holder that U8ChannelPlugin fills only when a login succeeds.
 */
package com.obdavex.luobo.plugin;

/** The user a channel login gives. */
public class ChannelUserInfo {
    public String openid;
    public String token;
    public String nickname;
    public String headimgurl;
}
