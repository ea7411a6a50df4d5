/*
 * Hosts the Cocos2d-x game and connects it to a channel plugin layer for login, payment, rewarded
 * ads, QR-code login and sharing, and to an analytics logger. Game requests arrive as message
 * codes on the static shareHelper handler, which calls static helpers that reach PluginManager's
 * user or pay channel. Results return through GameChannelListener, whose Runnable tasks run on the
 * GL or UI thread and usually post another code back to shareHelper, which then calls
 * ShareHelper's static callbacks. State is shared through the static mContent, the canLogin and
 * payInProgress gates and the qrcodeLayout overlay, plus per-instance pending payment and reward
 * fields. onCreate must run before anything else because it sets mContent and initialises the
 * plugin manager that nearly every method dereferences.
 */
package com.obdavex.carrot3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdavex.carrot3util.DeviceOrChannelHelper;
import com.obdavex.carrot3util.ShareHelper;
import com.obdavex.carrot3util.ttSNS;
import com.obdavex.luobo.plugin.ChanneListener;
import com.obdavex.luobo.plugin.ChannelUserInfo;
import com.obdavex.luobo.plugin.PluginManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tianti.AppLogger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

import startup.StartupTask;

public class CarrotFantasy extends Cocos2dxActivity {
    public static final String CHANNEL_NAME = "";
    /**
     * Gate that stops a second login request while one is open: doChannelLogin and
     * doChannelLoginWithIndex clear it, and login success, login states 3 and 4, logout, exit and
     * QR-overlay removal set it again.
     */
    static boolean canLogin = true;
    /**
     * Gate that allows one order at a time: doPay and doAliPay set it, and only
     * SinglePayResultTask clears it, whatever result code arrives.
     */
    static boolean payInProgress = false;
    private static final String LOG_TAG = "CarrotFantasy";
    /**
     * Full-screen overlay that holds the QR-code image; null means no overlay is attached, and
     * removeQRCodeLayout detaches it and resets it to null.
     */
    static FrameLayout qrcodeLayout;
    /**
     * Current activity, assigned in onCreate before super.onCreate; static helpers, toasts and
     * tasks read it, so they need onCreate to have run.
     */
    public static CarrotFantasy mContent;
    /**
     * Central dispatcher: each msg.what code selects one action, either a request to the channel
     * SDK or a result forwarded to ShareHelper's static callbacks, and unknown codes are ignored.
     */
    public static ShareHelper shareHelper = new ShareHelper() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // The nested ifs pick out single codes before the switch chain: 30 starts StartupTask,
            // 58 shows the share-unsupported toast, and 95, 97, 99, 101, 103 and 105 report pay
            // success for indices 10 to 15 (95 gives 10, 105 gives 15).
            if (msg.what != 30) {
                if (msg.what != 58) {
                    if (msg.what != 95) {
                        if (msg.what != 97) {
                            if (msg.what != 99) {
                                if (msg.what != 101) {
                                    if (msg.what != 103) {
                                        if (msg.what != 105) {
                                            switch (msg.what) {
                                                case 51:
                                                    // Exit request: the channel SDK's own exit flow is
                                                    // used when the channel reports support for "exit";
                                                    // otherwise the activity finishes and the process
                                                    // ends with status 0.
                                                    if (PluginManager.getInstance().getUserChannel().isSupportMethod("exit")) {
                                                        PluginManager.getInstance().getUserChannel().exitSDK();
                                                    } else {
                                                        CarrotFantasy.mContent.finish();
                                                        System.exit(0);
                                                    }
                                                    return;
                                                case 52:
                                                    // Pay request; the bundle must carry "price",
                                                    // "productId", "playerId", "productName" and "ext".
                                                    // productName is passed as both name and
                                                    // description, extra and urlScheme are empty and
                                                    // count is 0.
                                                    Bundle bundle = msg.getData();
                                                    int price = bundle.getInt("price");
                                                    String productID = bundle.getString("productId");
                                                    bundle.getInt("count");
                                                    String userId = bundle.getString("playerId");
                                                    String productName = bundle.getString("productName");
                                                    String ext = bundle.getString("ext");
                                                    // An "ext" of exactly "ali" sends the order through
                                                    // doAliPay, which tags it "ali,"; any other value
                                                    // goes through the untagged doPay.
                                                    if (ext.equals("ali")) {
                                                        CarrotFantasy.doAliPay(productID, productName, productName, userId, "", 0, price, "");
                                                        return;
                                                    } else {
                                                        CarrotFantasy.doPay(productID, productName, productName, userId, "", 0, price, "");
                                                        return;
                                                    }
                                                case 54:
                                                    // Pay result for index 0; success and failure each
                                                    // show a toast and then notify ShareHelper with
                                                    // index 0, and the failure toast appends the
                                                    // bundle's "tip" text.
                                                    Toast.makeText(CarrotFantasy.mContent, "支付成功", Toast.LENGTH_SHORT).show();
                                                    ShareHelper.onChannelPaySuccessCallback(0);
                                                    return;
                                                case 55:
                                                    Toast.makeText(CarrotFantasy.mContent, "支付失败:" + msg.getData().getString("tip"), Toast.LENGTH_SHORT).show();
                                                    ShareHelper.onChannelPayFailedCallback(0);
                                                    return;
                                                case 56:
                                                    Bundle blogin = msg.getData();
                                                    // A missing or empty bundle means no login type was
                                                    // given, so the request is logged and dropped
                                                    // without touching canLogin.
                                                    if (blogin == null || blogin.size() <= 0) {
                                                        Log.e("CarrotFantasy", "Login type未指定，无法登录");
                                                        return;
                                                    }
                                                    // A negative type asks the channel for its default
                                                    // login; 0 or more picks a login method by index,
                                                    // for example type 2 calls authWithIndex(2).
                                                    int loginType = blogin.getInt("type");
                                                    if (loginType < 0) {
                                                        CarrotFantasy.doChannelLogin();
                                                        return;
                                                    } else {
                                                        CarrotFantasy.doChannelLoginWithIndex(loginType);
                                                        return;
                                                    }
                                                default:
                                                    switch (msg.what) {
                                                        case 61:
                                                            // Message 61 pays out a product whose result arrived
                                                            // while no order was open (see SinglePayResultTask);
                                                            // it posts the product's pay-success code after 500
                                                            // ms and clears pendingProductId so the product is
                                                            // paid out only once.
                                                            if (!CarrotFantasy.mContent.pendingProductId.isEmpty()) {
                                                                Log.d("U8SDK", "autopay start product: " + CarrotFantasy.mContent.pendingProductId);
                                                                CarrotFantasy.shareHelper.sendEmptyMessageDelayed(DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId(CarrotFantasy.mContent.pendingProductId), 500L);
                                                                CarrotFantasy.mContent.pendingProductId = "";
                                                                return;
                                                            }
                                                            return;
                                                        case 62:
                                                            Log.d(CarrotFantasy.LOG_TAG, "start go setting request permissions");
                                                            // Message 62 opens this app's system settings page.
                                                            CarrotFantasy.mContent.openAppSettings();
                                                            return;
                                                        case 63:
                                                            // Message 63 plays an ad: the ad slot comes from
                                                            // channelAdMap keyed by the lower-cased channel
                                                            // name, and the bundle's "type" picks the ad type.
                                                            int adType = msg.getData().getInt("type");
                                                            Log.d(CarrotFantasy.LOG_TAG, "video ad play");
                                                            String channelName = PluginManager.getInstance().getUserChannel().getChannelName().toLowerCase();
                                                            String adslotID = DeviceOrChannelHelper.channelAdMap.get(channelName);
                                                            PluginManager.getInstance().getUserChannel().showAd(adType, adslotID);
                                                            return;
                                                        case 64:
                                                            // Ad outcome codes 64 and 65 forward the bundle's
                                                            // "type" to the game's success or failure callback;
                                                            // AdClosedTask, AdFailedTask and onResume post them.
                                                            ShareHelper.onChannelAdVideoPlaySuccessCallback(msg.getData().getInt("type"));
                                                            return;
                                                        case 65:
                                                            ShareHelper.onChannelAdVideoPlayFailedCallback(msg.getData().getInt("type"));
                                                            return;
                                                        default:
                                                            switch (msg.what) {
                                                                case 68:
                                                                    // Codes 68 and 69 only log.
                                                                    Log.d(CarrotFantasy.LOG_TAG, "yuyoumob video play finish");
                                                                    return;
                                                                case 69:
                                                                    Log.d(CarrotFantasy.LOG_TAG, "yuyoumob video play finish");
                                                                    return;
                                                                case 70:
                                                                    Bundle aliPayBundle = msg.getData();
                                                                    // Message 70 pays through doAliPay with only product
                                                                    // id and price; the float price is cast to int,
                                                                    // which drops the fraction, so 6.99 becomes 6.
                                                                    float aliPayPrice = aliPayBundle.getFloat("price");
                                                                    Log.d("CHANNEL_DO_PAY", "price is " + aliPayPrice);
                                                                    String aliPayProductID = aliPayBundle.getString("productId");
                                                                    aliPayBundle.getInt("count");
                                                                    CarrotFantasy.doAliPay(aliPayProductID, "", "", "", "", 0, (int) aliPayPrice, "");
                                                                    return;
                                                                case 71:
                                                                    Bundle payBundle = msg.getData();
                                                                    payBundle.getInt("productId");
                                                                    payBundle.getFloat("price");
                                                                    return;
                                                                default:
                                                                    switch (msg.what) {
                                                                        case 75:
                                                                            // Codes 75 to 84 form success and failure pairs for
                                                                            // indices 1 to 5; only indices 1 and 2 show a toast
                                                                            // as well.
                                                                            Toast.makeText(CarrotFantasy.mContent, "支付成功", Toast.LENGTH_SHORT).show();
                                                                            ShareHelper.onChannelPaySuccessCallback(1);
                                                                            return;
                                                                        case 76:
                                                                            Toast.makeText(CarrotFantasy.mContent, "支付失败:" + msg.getData().getString("tip"), Toast.LENGTH_SHORT).show();
                                                                            ShareHelper.onChannelPayFailedCallback(1);
                                                                            return;
                                                                        case 77:
                                                                            Toast.makeText(CarrotFantasy.mContent, "支付成功", Toast.LENGTH_SHORT).show();
                                                                            ShareHelper.onChannelPaySuccessCallback(2);
                                                                            return;
                                                                        case 78:
                                                                            Toast.makeText(CarrotFantasy.mContent, "支付失败:" + msg.getData().getString("tip"), Toast.LENGTH_SHORT).show();
                                                                            ShareHelper.onChannelPayFailedCallback(2);
                                                                            return;
                                                                        case 79:
                                                                            ShareHelper.onChannelPaySuccessCallback(3);
                                                                            return;
                                                                        case 80:
                                                                            ShareHelper.onChannelPayFailedCallback(3);
                                                                            return;
                                                                        case 81:
                                                                            ShareHelper.onChannelPaySuccessCallback(4);
                                                                            return;
                                                                        case 82:
                                                                            ShareHelper.onChannelPayFailedCallback(4);
                                                                            return;
                                                                        case 83:
                                                                            ShareHelper.onChannelPaySuccessCallback(5);
                                                                            return;
                                                                        case 84:
                                                                            ShareHelper.onChannelPayFailedCallback(5);
                                                                            return;
                                                                        default:
                                                                            switch (msg.what) {
                                                                                // In this block the index pairs are 87/88 for 7,
                                                                                // 89/90 for 6, 91/92 for 8, and 93 for a success on
                                                                                // 9.
                                                                                case 87:
                                                                                    ShareHelper.onChannelPaySuccessCallback(7);
                                                                                    return;
                                                                                case 88:
                                                                                    ShareHelper.onChannelPayFailedCallback(7);
                                                                                    return;
                                                                                case 89:
                                                                                    ShareHelper.onChannelPaySuccessCallback(6);
                                                                                    return;
                                                                                case 90:
                                                                                    ShareHelper.onChannelPayFailedCallback(6);
                                                                                    return;
                                                                                case 91:
                                                                                    ShareHelper.onChannelPaySuccessCallback(8);
                                                                                    return;
                                                                                case 92:
                                                                                    ShareHelper.onChannelPayFailedCallback(8);
                                                                                    return;
                                                                                case 93:
                                                                                    ShareHelper.onChannelPaySuccessCallback(9);
                                                                                    return;
                                                                                default:
                                                                                    switch (msg.what) {
                                                                                        // Code 120 sends a failure callback for index 17 and
                                                                                        // then a success callback for index 16, in that
                                                                                        // order.
                                                                                        case 120:
                                                                                            ShareHelper.onChannelPayFailedCallback(17);
                                                                                            ShareHelper.onChannelPaySuccessCallback(16);
                                                                                            return;
                                                                                        case 121:
                                                                                            ShareHelper.onChannelPaySuccessCallback(18);
                                                                                            return;
                                                                                        default:
                                                                                            switch (msg.what) {
                                                                                                // Codes 107 and 108 report success and failure for
                                                                                                // index 16; 109 reports success for 17.
                                                                                                case 107:
                                                                                                    ShareHelper.onChannelPaySuccessCallback(16);
                                                                                                    return;
                                                                                                case 108:
                                                                                                    ShareHelper.onChannelPayFailedCallback(16);
                                                                                                    return;
                                                                                                case 109:
                                                                                                    ShareHelper.onChannelPaySuccessCallback(17);
                                                                                                    return;
                                                                                                default:
                                                                                                    switch (msg.what) {
                                                                                                        // Codes 123 to 126 report success for indices 19 to
                                                                                                        // 22 in order, for example 125 gives 21.
                                                                                                        case 123:
                                                                                                            ShareHelper.onChannelPaySuccessCallback(19);
                                                                                                            return;
                                                                                                        case 124:
                                                                                                            ShareHelper.onChannelPaySuccessCallback(20);
                                                                                                            return;
                                                                                                        case 125:
                                                                                                            ShareHelper.onChannelPaySuccessCallback(21);
                                                                                                            return;
                                                                                                        case 126:
                                                                                                            ShareHelper.onChannelPaySuccessCallback(22);
                                                                                                            return;
                                                                                                        default:
                                                                                                            // Any code not matched above is ignored.
                                                                                                            return;
                                                                                                    }
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                        } else {
                                            ShareHelper.onChannelPaySuccessCallback(15);
                                        }
                                    } else {
                                        ShareHelper.onChannelPaySuccessCallback(14);
                                    }
                                } else {
                                    ShareHelper.onChannelPaySuccessCallback(13);
                                }
                            } else {
                                ShareHelper.onChannelPaySuccessCallback(12);
                            }
                        } else {
                            ShareHelper.onChannelPaySuccessCallback(11);
                        }
                    } else {
                        ShareHelper.onChannelPaySuccessCallback(10);
                    }
                } else {
                    // The "type" value is read but the share-unsupported toast is shown whatever
                    // it is.
                    msg.getData().getInt("type");
                    Toast.makeText(CarrotFantasy.mContent, "抱歉!当前版本不支持分享", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Code 30 is posted once from onCreate and starts StartupTask.
                new StartupTask().start();
            }
        }
    };
    // Set while the activity is paused, so ad events restart the logger session first
    private boolean isPaused = false;
    // Product whose payment result arrived with no order in progress; paid out on message 61
    String pendingProductId = "";
    // Vivo reports rewarded-ad results only once the activity resumes
    boolean pendingVivoReward = false;
    /**
     * Ad type and position string saved with the deferred reward; onResume uses them and then
     * resets them to 0 and "".
     */
    int pendingVivoAdType = 0;
    String pendingVivoAdPos = "";

    /**
     * Maps the position id used by the ad callbacks to the name used in analytics events; ids 1 to
     * 17 have names, for example 4 gives "revive" and 16 gives "share_friend", and any other id
     * returns null, which reportAdEvent treats as "do not report".
     */
    private String getAdPosName(int adPosId) {
        if (adPosId != 15) {
            if (adPosId != 16) {
                if (adPosId != 17) {
                    switch (adPosId) {
                        case 1:
                            return "main";
                        case 2:
                            return "egg";
                        case 3:
                            return "physical";
                        case 4:
                            return "revive";
                        case 5:
                            return "candy";
                        case 6:
                            return "gold";
                        case 7:
                            return "stone";
                        case 8:
                            return "result_pass";
                        case 9:
                            return "result_friendly";
                        case 10:
                            return "levelselect";
                        case 11:
                            return "gameprop";
                        case 12:
                            return "share_role_top";
                        case 13:
                            return "share_new_image";
                        case 14:
                            return "share_image_top";
                        default:
                            return null;
                    }
                }
                return "share_theme";
            }
            return "share_friend";
        }
        return "share_pass";
    }

    /**
     * Sends two analytics events for one ad stage: a total for the ad name and one for its
     * position. Stage 1, 2 or 3 gives the suffix ".start", ".finish" or ".failed". For channel
     * "C", stage 2, position 4 and adName "video", the events are "C.AD.video.total.finish" and
     * "C.AD.video.revive.finish".
     */
    void reportAdEvent(int stage, int adPosId, String adName) {
        // Stages outside 1 to 3 have no suffix and are dropped here.
        if (stage < 1 || stage > 3) {
            return;
        }
        String stageString = null;
        if (stage == 1) {
            stageString = ".start";
        } else if (stage == 2) {
            stageString = ".finish";
        } else if (stage == 3) {
            stageString = ".failed";
        }
        String adPosName = getAdPosName(adPosId);
        String channelName = getChannelName();
        // An unmapped position sends neither event, so the total counter also skips it.
        if (adPosName != null) {
            String totalEventName = channelName + ".AD." + adName + ".total" + stageString;
            String eventName = channelName + ".AD." + adName + "." + adPosName + stageString;
            // While paused the logger session has been ended by onPause, so it is restarted before
            // the events are recorded.
            if (this.isPaused) {
                AppLogger.onStart();
            }
            AppLogger.onEvent(totalEventName, "@last");
            AppLogger.onEvent(eventName, "@last");
        }
    }

    /**
     * Waits on the main looper for the delay and then queues r on the GL renderer thread, so
     * game-side callbacks run on the thread that owns the game state.
     */
    void runOnGlThreadDelayed(final Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
            }
        }, delayMillis);
    }

    /**
     * Forwards the role string unchanged to the user channel's createRole.
     */
    public static void createChannelRole(String role) {
        Log.d(LOG_TAG, "createrole: " + role);
        PluginManager.getInstance().getUserChannel().createRole(role);
    }

    /**
     * Starts an order tagged "ali," unless one is already in progress, in which case it only shows
     * a please-retry toast; the gate stays closed until SinglePayResultTask runs.
     */
    public static void doAliPay(String productID, String productName, String productDesc, String userID, String extra, int count, int totalPrice, String urlScheme) {
        if (!payInProgress) {
            payInProgress = true;
            PluginManager.getInstance().getPayChannel().pay(productID, productName, productDesc, userID, extra, count, totalPrice, urlScheme, "ali,");
            return;
        }
        Toast.makeText(mContent, "有订单未完成, 请稍后再试!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reopens the login gate before asking the channel SDK to exit.
     */
    public static void doChannelExit() {
        canLogin = true;
        PluginManager.getInstance().getUserChannel().exitSDK();
    }

    /**
     * Only one login may be open: the gate closes here and reopens only on a later login result,
     * logout, exit or QR-overlay removal, so repeated taps make one auth call.
     */
    public static void doChannelLogin() {
        if (!canLogin) {
            return;
        }
        canLogin = false;
        PluginManager.getInstance().getUserChannel().auth();
    }

    /**
     * Same gate as doChannelLogin, but the channel is asked to log in with the method at the given
     * index.
     */
    public static void doChannelLoginWithIndex(int index) {
        if (!canLogin) {
            return;
        }
        canLogin = false;
        PluginManager.getInstance().getUserChannel().authWithIndex(index);
    }

    /**
     * Reopens the login gate before asking the channel to log out, so a new login can start at
     * once.
     */
    public static void doChannelLogout() {
        canLogin = true;
        PluginManager.getInstance().getUserChannel().logout();
    }

    /**
     * Same as doAliPay, but the order carries an empty tag; a second call while an order is open
     * only shows the retry toast.
     */
    public static void doPay(String productID, String productName, String productDesc, String userID, String extra, int count, int totalPrice, String urlScheme) {
        if (!payInProgress) {
            payInProgress = true;
            PluginManager.getInstance().getPayChannel().pay(productID, productName, productDesc, userID, extra, count, totalPrice, urlScheme, "");
            return;
        }
        Toast.makeText(mContent, "有订单未完成, 请稍后再试!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the image name and scene to common plugin 1001's shareImgToWX.
     */
    public static void doShareImageToWX(String imageName, int scene) {
        PluginManager.getInstance().getCommonPlugin(1001).shareImgToWX(imageName, scene);
    }

    /**
     * Builds an intent for this app's details screen in system settings; FLAG_ACTIVITY_NEW_TASK
     * lets it start as its own task. On API 9 and above the standard settings action with a
     * package URI is used.
     */
    private void openAppSettings() {
        Intent openPermissionsIntent = new Intent();
        openPermissionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            openPermissionsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            openPermissionsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            openPermissionsIntent.setAction(Intent.ACTION_VIEW);
            openPermissionsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            openPermissionsIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(openPermissionsIntent);
    }

    /**
     * Must run after mContent is set: it initialises PluginManager with this activity and
     * registers the listener that receives all channel results.
     */
    private void initChannelPlugin() {
        PluginManager.getInstance().init(this);
        Log.d(LOG_TAG, PluginManager.getInstance().getUserChannel().getChannelName());
        PluginManager.getInstance().setChannelListener(new GameChannelListener(this));
    }

    public static int getChannelID() {
        return PluginManager.getInstance().getChannelID();
    }

    /**
     * Returns "" instead of null so the string joins in reportAdEvent and the logger init never
     * see a null name.
     */
    public static String getChannelName() {
        String channelName = PluginManager.getInstance().getUserChannel().getChannelName();
        return channelName == null ? "" : channelName;
    }

    /**
     * Asks common plugin 1001 whether its WX app is installed.
     */
    public static boolean isWXInstalled() {
        return PluginManager.getInstance().getCommonPlugin(1001).isWXInstalled();
    }

    /**
     * Native callbacks into the game: the first fires once a QR image is on screen, the second
     * once the code has been scanned.
     */
    static native void onGotQrcodeCallback();

    static native void onQrcodeScannedCallback();

    /**
     * The first null check saves a UI-thread hop when there is no overlay; the second check on the
     * UI thread is needed because an earlier queued call may already have cleared the overlay.
     */
    public static void removeQRCodeLayout() {
        if (qrcodeLayout == null) {
            return;
        }
        mContent.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (CarrotFantasy.qrcodeLayout != null) {
                    CarrotFantasy.qrcodeLayout.removeAllViews();
                    CarrotFantasy.qrcodeLayout = null;
                }
                // The login gate reopens even if the overlay was already gone, and focus returns
                // to the GL view so game input works again.
                CarrotFantasy.canLogin = true;
                Cocos2dxGLSurfaceView.getInstance().requestFocus();
            }
        });
    }

    static {
        // The native libraries are loaded when the class loads, so the native callbacks above can
        // be resolved before any instance exists.
        System.loadLibrary("logger");
        System.loadLibrary("game");
    }

    public void noOp() {
    }

    /**
     * Activity results go to the base activity, ttSNS and the user channel in that order; every
     * result reaches all three, with no filtering by request code.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ttSNS.onActivityResult(requestCode, resultCode, data);
        PluginManager.getInstance().getUserChannel().onActivityResult(requestCode, resultCode, data);
    }

    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDebug = false;
        try {
            // The title request and window flags come before super.onCreate because Android
            // accepts requestWindowFeature only before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window mWind = getWindow();
            mWind.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mWind.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                WindowManager.LayoutParams attrs = mWind.getAttributes();
                attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                mWind.setAttributes(attrs);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            // On API 28 and above the game draws into the display cutout area and hides the status
            // and navigation bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = mWind.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                mWind.setAttributes(lp);
                int uiOptions = mWind.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                mWind.getDecorView().setSystemUiVisibility(uiOptions);
            }
            // mContent must be set before the plugin and logger calls below, since they and the
            // handler read it.
            mContent = this;
            CrashReport.initCrashReport(getApplicationContext());
            // All of onCreate sits in one try, so an exception from any step skips every later
            // init step and is only logged.
            super.onCreate(savedInstanceState);
            // Code 30 makes shareHelper start StartupTask.
            Message msg = new Message();
            msg.what = 30;
            shareHelper.sendMessage(msg);
            initChannelPlugin();
            ttSNS.setIntent(getIntent());
            ttSNS.init(this);
            // The test-key init is chosen when ShareHelper.useTestKey returns 1; otherwise the
            // production init passes the channel name as the logger channel.
            AppLogger.setOnline(false);
            // When isInsidePkg returns 1, debug logging is switched on before init; setDebugLog(3,
            // 0) is called again after init either way.
            if (ShareHelper.isInsidePkg() == 1) {
                isDebug = true;
            }
            if (isDebug) {
                AppLogger.setDebugLog(3, 0);
            }
            if (ShareHelper.useTestKey() == 1) {
                Log.d(LOG_TAG, "useTestKey  ");
                AppLogger.init(mContent, "YOUR_TEST_APP_KEY", "");
            } else {
                AppLogger.init(mContent, "YOUR_APP_KEY", getChannelName());
            }
            AppLogger.enableOnlineConfig();
            // The session interval of 2000 is passed unchanged to the logger.
            AppLogger.setSessionInterval(2000);
            AppLogger.setDebugLog(3, 0);
            AppLogger.enableCrashReport();
            // Reads the "AdOn&Off" online-config value; an empty value skips the JSON parsing, and
            // malformed JSON throws into the catch below.
            String strAdSdkCanUse = AppLogger.getOnlineConfig("AdOn&Off", "");
            Log.d(LOG_TAG, "strAdSdkCanUse ====== " + strAdSdkCanUse);
            if (strAdSdkCanUse.length() > 0) {
                JSONObject jAdSdkCanUse = new JSONObject(strAdSdkCanUse);
                String.valueOf(jAdSdkCanUse.get("yuyoumob"));
            }
        } catch (Exception e) {
            Log.d("ttSNS", "异常捕获" + e.toString());
        }
    }

    /**
     * The base activity is torn down first, then ttSNS.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        ttSNS.onDestroy();
    }

    /**
     * The new intent goes to the user channel first, then to ttSNS; setIntent stores it so a later
     * getIntent returns it, and both steps in the try are skipped if ttSNS throws.
     */
    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginManager.getInstance().getUserChannel().onNewIntent(intent);
        try {
            ttSNS.onNewIntent(intent);
            setIntent(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Ends the logger session and sets isPaused, so ad events that arrive while paused restart the
     * session first (see reportAdEvent).
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onPause() {
        super.onPause();
        ttSNS.onPause();
        AppLogger.onEnd();
        Log.d("onPause", "onPause");
        PluginManager.getInstance().getUserChannel().onPause();
        this.isPaused = true;
    }

    /**
     * Only forwards to the base activity; permission results are not handled here.
     */
    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Forwards the restart to the user channel and to ttSNS.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onRestart() {
        super.onRestart();
        PluginManager.getInstance().getUserChannel().onRestart();
        Log.d("onRestart", "onRestart");
        ttSNS.onRestart();
    }

    /**
     * Resumes the channel and then delivers any reward deferred by onAdClosed; the logger session
     * restarts afterwards, and isPaused is cleared only if that step does not throw.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        PluginManager.getInstance().getUserChannel().onResume();
        String channel = PluginManager.getInstance().getUserChannel().getChannelName();
        Log.d("onResume", "qudao" + channel + ":" + this.pendingVivoReward);
        // The pending reward is delivered once: code 64 is posted and the finish stage is
        // reported, then all three pending fields are reset. isPaused is still true here, so
        // reportAdEvent restarts the logger session itself.
        if (channel.equals("Vivo") && this.pendingVivoReward) {
            Message msg = new Message();
            msg.what = 64;
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.pendingVivoAdType);
            msg.setData(bundle);
            shareHelper.sendMessage(msg);
            reportAdEvent(2, this.pendingVivoAdType, this.pendingVivoAdPos);
            this.pendingVivoAdType = 0;
            this.pendingVivoAdPos = "";
            this.pendingVivoReward = false;
        }
        Log.d("onResume", "onResume");
        try {
            ttSNS.onResume();
            AppLogger.onStart();
            this.isPaused = false;
        } catch (Exception e) {
            Log.d("onResume", "异常捕获" + e.toString());
        }
    }

    /**
     * Forwards the start to the user channel.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onStart() {
        super.onStart();
        PluginManager.getInstance().getUserChannel().onStart();
    }

    /**
     * Forwards the stop to the user channel and to ttSNS.
     */
    @Override // org.cocos2dx.lib.Cocos2dxActivity, android.app.Activity
    protected void onStop() {
        super.onStop();
        PluginManager.getInstance().getUserChannel().onStop();
        ttSNS.onStop();
        Log.d("onStop", "onStop");
    }

    /**
     * Receives every result from the channel SDK and routes it to game state, the UI thread or the
     * GL thread; it keeps the activity so it can reach the instance fields and
     * runOnGlThreadDelayed.
     */
    static class GameChannelListener extends ChanneListener {
        String logTag = "U8SDK";
        final CarrotFantasy carrot;

        GameChannelListener(CarrotFantasy activity) {
            this.carrot = activity;
        }

        /**
         * Code 1 is logged as a failed init; no other action is taken for any code.
         */
        @Override
        public void onInitResult(int code, String msg) {
            Log.d(this.logTag, "plugin channel init result:" + code + " msg:" + msg);
            if (code == 1) {
                Log.d("CarrotFantasy", "init failed");
            }

        }

        /**
         * State 2 is a success and passes the user's token, openid, nickname and avatar URL to the
         * game; states 3 and 4 are failures that also reopen the login gate; any other state
         * reports failure with empty strings and leaves the gate as it is.
         */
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
                // For the channel named in this literal, openId gets a fixed prefix before it is
                // passed on.
                if (channelName.equals("Bilibili")) {
                    openId = "5915-" + openId;
                }

                Log.d("CarrotFantasy", "授权登录成功回调 : openid=" + openId + ", token=" + token + ", nick=" + nick);
                // A success with an empty openId is still reported to the game with code 1, the
                // failure code.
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
            // The game's logout callback runs on the GL thread; the login gate reopens whatever
            // the state, and state 10 only adds a log line.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new LogoutCallbackTask());
            if (state == 10) {
                Log.d(this.logTag, "plugin channel logout Success");
            }

            CarrotFantasy.canLogin = true;
        }

        /**
         * Exit only reopens the login gate.
         */
        @Override
        public void onExit() {
            CarrotFantasy.canLogin = true;
        }

        /**
         * Only logs; payment outcomes reach the game through onSinglePayResult.
         */
        @Override
        public void onPayResult(int code, String orderID) {
            Log.d(this.logTag, "plugin pay result, code:" + code + " orderID:" + orderID);
        }

        /**
         * The result is handled on the GL thread by SinglePayResultTask, which is where
         * payInProgress is read and cleared.
         */
        @Override
        public void onSinglePayResult(int result, String productId) {
            Log.d(this.logTag, "Single Pay plugin pay result, code:" + result + " productID:" + productId);
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new SinglePayResultTask(this, productId, result));
        }

        /**
         * Only code 20 is handled, and it is the QR login flow; every other code is ignored.
         */
        @Override
        public void onResult(int code, String msg) {
            if (code == 20) {
                // "scanned" removes the overlay and tells the game; any other text is treated as
                // image data.
                if ("scanned".equals(msg)) {
                    CarrotFantasy.removeQRCodeLayout();
                    CarrotFantasy.onQrcodeScannedCallback();
                } else {
                    // Anything else is a Base64-encoded QR code image
                    byte[] bs = Base64.decode(msg, Base64.DEFAULT);
                    // The bitmap is decoded off the UI thread, and the view work is handed to
                    // ShowQrcodeTask on the UI thread.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    CarrotFantasy.mContent.runOnUiThread(new ShowQrcodeTask(this, bitmap));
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

        /**
         * The failure is reported to the game after 500 ms on the GL thread; the pos string is
         * passed as AdFailedTask's adName.
         */
        @Override
        public void onAdFailed(int adType, int code, String msg, String pos) {
            Log.d(this.logTag, pos + "广告播放失败= " + adType + " code: " + code);
            this.carrot.runOnGlThreadDelayed(new AdFailedTask(this, adType, pos), 500L);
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

        /**
         * Only logs; the reward itself is decided by onAdClosed's rewarded flag.
         */
        @Override
        public void onAdReward(int adType, String adPos, int adCount, String adCompany) {
            Log.d("Carrot3Ad", "adFinish,adPos" + adType + " name:" + adPos + " count:" + adCount + " brand:" + adCompany);
        }

        /**
         * For the channel named in the literal, a rewarded close only records the reward for
         * onResume and an unrewarded close does nothing; every other channel hands both cases to
         * AdClosedTask after 500 ms on the GL thread.
         */
        @Override
        public void onAdClosed(int adType, boolean rewarded, String pos) {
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
                this.carrot.runOnGlThreadDelayed(new AdClosedTask(this, rewarded, adType, pos), 500L);
            }

        }
    }

    /**
     * Runs on the GL thread and tells the game the channel user has logged out.
     */
    static class LogoutCallbackTask implements Runnable {
        @Override
        public void run() {
            ShareHelper.onChannelLogoutCallback();
        }
    }

    /**
     * Handles one single-product pay result on the GL thread, keyed by the product id the channel
     * returned.
     */
    static class SinglePayResultTask implements Runnable {
        final GameChannelListener outer;
        final String productId;
        final int code;

        SinglePayResultTask(GameChannelListener listener, String productId, int code) {
            this.outer = listener;
            this.productId = productId;
            this.code = code;
        }

        @Override
        public void run() {
            // With no order open, the result is not processed now: the product id is kept in
            // pendingProductId and paid out when message 61 arrives. A later result overwrites an
            // earlier one that has not been paid out.
            if (!CarrotFantasy.payInProgress) {
                Log.d(this.outer.logTag, "run:  自动补单 productId" + this.productId);
                this.outer.carrot.pendingProductId = this.productId;
            } else {
                // Only code 14 posts the product's pay-success code, after 500 ms; codes 15 and 16
                // and any other code only log.
                switch(this.code) {
                    case 14:
                        CarrotFantasy.shareHelper.sendEmptyMessageDelayed(DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId(this.productId), 500L);
                        Log.d(this.outer.logTag, "pay Success");
                        break;
                    case 15:
                        Log.d(this.outer.logTag, "Pay Failed");
                        break;
                    case 16:
                        Log.d(this.outer.logTag, "Pay Cancel");
                }

                // Any result for an open order closes the gate, so doPay and doAliPay accept a new
                // order.
                CarrotFantasy.payInProgress = false;
            }

        }
    }

    /**
     * Runs on the UI thread and shows the decoded QR bitmap centred on a full-screen overlay, then
     * tells the game the code is visible.
     */
    static class ShowQrcodeTask implements Runnable {
        final GameChannelListener outer;
        final Bitmap bitmap;

        ShowQrcodeTask(GameChannelListener listener, Bitmap bitmap) {
            this.outer = listener;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // The QR code is shown over the game until it is scanned (CarrotFantasy.removeQRCodeLayout)
            if (CarrotFantasy.qrcodeLayout == null) {
                // The overlay is created and attached to the activity only once; later QR images
                // reuse it.
                CarrotFantasy.qrcodeLayout = new FrameLayout(this.outer.carrot);
                this.outer.carrot.addContentView(CarrotFantasy.qrcodeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The old image is removed first, so a refreshed code replaces it instead of stacking
            // on top.
            CarrotFantasy.qrcodeLayout.removeAllViews();
            ImageView image = new ImageView(this.outer.carrot);
            image.setImageBitmap(this.bitmap);
            CarrotFantasy.qrcodeLayout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            CarrotFantasy.onGotQrcodeCallback();
        }
    }

    /**
     * Posts ad-failure code 65 and reports stage 3. adPos holds the listener's adType, which is
     * used as both the game's "type" and the analytics position id, and adName holds its pos
     * string.
     */
    static class AdFailedTask implements Runnable {
        final GameChannelListener outer;
        final int adPos;
        final String adName;

        AdFailedTask(GameChannelListener listener, int adPos, String adName) {
            this.outer = listener;
            this.adPos = adPos;
            this.adName = adName;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 65;
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.adPos);
            msg.setData(bundle);
            CarrotFantasy.shareHelper.sendMessage(msg);
            this.outer.carrot.reportAdEvent(3, this.adPos, this.adName);
        }
    }

    /**
     * Posts the ad outcome for channels other than the deferred one; field use is the same as in
     * AdFailedTask.
     */
    static class AdClosedTask implements Runnable {
        final GameChannelListener outer;
        final int adPos;
        final boolean rewarded;
        final String adName;

        AdClosedTask(GameChannelListener listener, boolean rewarded, int adPos, String adName) {
            this.outer = listener;
            this.rewarded = rewarded;
            this.adPos = adPos;
            this.adName = adName;
        }

        @Override
        public void run() {
            // A rewarded close posts success code 64 and reports the finish stage.
            if (this.rewarded) {
                Message msg = new Message();
                msg.what = 64;
                Bundle bundle = new Bundle();
                bundle.putInt("type", this.adPos);
                msg.setData(bundle);
                CarrotFantasy.shareHelper.sendMessage(msg);
                this.outer.carrot.reportAdEvent(2, this.adPos, this.adName);
                Log.d("Carrot3Ad", "send Ad");
            } else {
                // An unrewarded close posts failure code 65 and records no analytics event.
                Message msg = new Message();
                msg.what = 65;
                Bundle bundle = new Bundle();
                bundle.putInt("type", this.adPos);
                msg.setData(bundle);
                CarrotFantasy.shareHelper.sendMessage(msg);
            }

        }
    }
}
