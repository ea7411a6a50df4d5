/*
 * Registers the app with the WeChat OpenSDK once, when the plugin is built. For each share it
 * decodes the image file, attaches a thumbnail 120 pixels wide, and sends the request. The result
 * reported to the game's listener at once is whether the request was handed to WeChat, not whether
 * the user actually shared.
 */
package com.obdavex.luobo.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/** Common plugin 1001: shares the game's images to WeChat through the WeChat OpenSDK. */
public class WXSharePlugin implements CommonPlugin {
    private static final int THUMB_SIZE = 120;
    private final IWXAPI api;

    public WXSharePlugin(Activity activity, String appId) {
        // The third argument asks the OpenSDK to check the app signature.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    @Override
    public boolean isWXInstalled() {
        return api.isWXAppInstalled();
    }

    /** imageName is the path of the image the game wrote; scene is WeChat's (0 chat, 1 moments). */
    @Override
    public void shareImgToWX(String imageName, int scene) {
        // decodeFile returns null when the file is missing or is not an image, and the width and
        // height calls below then throw.
        Bitmap bitmap = BitmapFactory.decodeFile(imageName);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The height keeps the aspect ratio using integer division: a 300×200 image gives a
        // thumbnail 120 wide and 120*200/300 = 80 high.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
        ByteArrayOutputStream thumbData = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, thumbData);
        msg.thumbData = thumbData.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each share its own transaction tag.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        boolean sent = api.sendReq(req);
        Log.d("WXSharePlugin", "share " + imageName + " to scene " + scene + ": " + sent);
        PluginManager.getInstance().getChannelListener().onShareResult(sent);
    }
}
