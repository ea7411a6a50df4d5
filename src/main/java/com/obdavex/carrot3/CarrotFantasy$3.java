package com.obdavex.carrot3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.obdavex.carrot3util.ShareHelper;
import com.obdavex.luobo.plugin.ChanneListener;
import com.obdavex.luobo.plugin.ChannelUserInfo;
import com.obdavex.luobo.plugin.PluginManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class CarrotFantasy$3 extends ChanneListener {
    String logTag = "U8SDK";
    final CarrotFantasy carrot;

    CarrotFantasy$3(CarrotFantasy activity) {
        this.carrot = activity;
    }

    @Override
    public void onInitResult(int code, String msg) {
        Log.d(this.logTag, "plugin channel init result:" + code + " msg:" + msg);
        if (code == 1) {
            Log.d("CarrotFantasy", "init failed");
        }

    }

    @Override
    public void onLoginResult(int state, ChannelUserInfo result) {
        String token;
        String openId;
        String nick;
        String imgurl;
        if (state == 2) {
            Log.d(this.logTag, "plugin channel login success, openid:" + result.openid);
            CarrotFantasy.canLogin = true;
            token = result.token;
            openId = result.openid;
            nick = result.nickname;
            imgurl = result.headimgurl;
            String channelName = PluginManager.getInstance().getUserChannel().getChannelName();
            if (channelName.equals("Bilibili")) {
                openId = "5915-" + openId;
            }

            Log.d("CarrotFantasy", "授权登录成功回调 : openid=" + openId + ", token=" + token + ", nick=" + nick);
            if (openId.length() > 0) {
                ShareHelper.onRespAuthOfChannel(0, token, openId, nick, imgurl);
            } else {
                ShareHelper.onRespAuthOfChannel(1, token, openId, nick, imgurl);
            }
        } else {
            if (state != 3 && state != 4) {
                ShareHelper.onRespAuthOfChannel(1, "", "", "", "");
            } else {
                Log.d(this.logTag, "plugin channel login fail!");
                CarrotFantasy.canLogin = true;
                ShareHelper.onRespAuthOfChannel(1, "", "", "", "");
            }

        }
    }

    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onLogout(int state) {
        Log.d(this.logTag, "plugin channel logout");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CarrotFantasy$3$1(this));
        if (state == 10) {
            Log.d(this.logTag, "plugin channel logout Success");
        }

        CarrotFantasy.canLogin = true;
    }

    @Override
    public void onExit() {
        CarrotFantasy.canLogin = true;
    }

    @Override
    public void onPayResult(int code, String orderID) {
        Log.d(this.logTag, "plugin pay result, code:" + code + " orderID:" + orderID);
    }

    @Override
    public void onSinglePayResult(int result, String productId) {
        Log.d(this.logTag, "Single Pay plugin pay result, code:" + result + " productID:" + productId);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CarrotFantasy$3$2(this, productId, result));
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 20) {
            if ("scanned".equals(msg)) {
                CarrotFantasy.removeQRCodeLayout();
                CarrotFantasy.onQrcodeScannedCallback();
            } else {
                // Anything else is a Base64-encoded QR code image
                byte[] bs = Base64.decode(msg, 0);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                CarrotFantasy.mContent.runOnUiThread(new CarrotFantasy$3$3(this, bitmap));
            }
        }

    }

    @Override
    public void onRealnameResult(int bindAge) {
        Log.d(this.logTag, "plugin realname result, age:" + bindAge);
    }

    @Override
    public void onShareResult(boolean suc) {
    }

    @Override
    public void onAdFailed(int adType, final int code, String msg, final String pos) {
        Log.d(this.logTag, pos + "广告播放失败= " + adType + " code: " + code);
        this.carrot.runOnGlThreadDelayed(new CarrotFantasy$3$4(this, adType, pos), 500L);
    }

    @Override
    public void onAdShow(int adType, String pos) {
        Log.d("Carrot3Ad", "AdSHow");
    }

    public void onAdSkip(int adType) {
        Log.d("Carrot3Ad", "onAdSkip");
    }

    @Override
    public void onAdClicked(int adType, String adPos) {
        Log.d("Carrot3Ad", "adClicked");
    }

    @Override
    public void onAdReward(int adType, String adPos, int adCount, String adCompany) {
        Log.d("Carrot3Ad", "adFinish,adPos" + String.valueOf(adType) + " name:" + adPos + " count:" + String.valueOf(adCount) + " brand:" + adCompany);
    }

    @Override
    public void onAdClosed(final int adType, final boolean rewarded, final String pos) {
        Log.d("Carrot3Ad", pos + "广告关闭，激励=" + rewarded);
        String channel = PluginManager.getInstance().getUserChannel().getChannelName();
        if (channel.equals("Vivo")) {
            // Vivo: the reward is delivered from CarrotFantasy.onResume
            if (rewarded) {
                Log.d("Carrot3Ad", "vivo send Ad");
                this.carrot.pendingVivoReward = true;
                this.carrot.pendingVivoAdType = adType;
                this.carrot.pendingVivoAdPos = pos;
            }
        } else {
            this.carrot.runOnGlThreadDelayed(new CarrotFantasy$3$5(this, rewarded, adType, pos), 500L);
        }

    }
}
