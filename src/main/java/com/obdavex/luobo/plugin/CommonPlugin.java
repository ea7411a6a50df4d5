/*
 * Optional features looked up by a numeric id, kept apart from the login and pay channels.
 */
package com.obdavex.luobo.plugin;

/** A plugin that PluginManager hands out by id; 1001 is the WeChat share. */
public interface CommonPlugin {
    boolean isWXInstalled();

    void shareImgToWX(String imageName, int scene);
}
