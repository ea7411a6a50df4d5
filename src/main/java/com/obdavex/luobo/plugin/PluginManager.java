/*
 * A process-wide registry that init builds once. It reads the app's manifest meta-data, builds one
 * U8ChannelPlugin that serves as both the user channel and the pay channel, and registers the
 * WeChat share plugin under id 1001. The game sets its ChanneListener separately, and plugins
 * fetch it through getInstance every time they report. setChannelListener must therefore run
 * before any result arrives, including the init result posted to the main thread.
 */
package com.obdavex.luobo.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Creates the channel's plugins from the manifest's settings and holds the game's listener. */
public class PluginManager {
    private static PluginManager instance;
    private final Map<Integer, CommonPlugin> commonPlugins = new HashMap<Integer, CommonPlugin>();
    private UserChannel userChannel;
    private PayChannel payChannel;
    private ChanneListener listener;
    private int channelID;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        Bundle settings;
        try {
            // Reads the meta-data of this package's own application entry. If the package lookup
            // fails, the exception is rethrown unchecked, so init fails at once instead of going
            // on without settings.
            settings = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Bundle.getInt yields 0 when CHANNEL_ID is absent.
        channelID = settings.getInt("CHANNEL_ID");
        U8ChannelPlugin channel = new U8ChannelPlugin(activity, settings);
        userChannel = channel;
        payChannel = channel;
        commonPlugins.put(1001, new WXSharePlugin(activity, settings.getString("WX_APPID")));
        // Reported once the caller has set its listener
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(0, "init success");
            }
        });
    }

    public UserChannel getUserChannel() {
        return userChannel;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public CommonPlugin getCommonPlugin(int id) {
        // Returns null for any id that was never registered; init registers only 1001.
        return commonPlugins.get(id);
    }

    public int getChannelID() {
        return channelID;
    }

    public ChanneListener getChannelListener() {
        return listener;
    }

    public void setChannelListener(ChanneListener listener) {
        this.listener = listener;
    }
}
