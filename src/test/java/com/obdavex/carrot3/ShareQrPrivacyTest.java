/*
 * Tests for the WeChat share, the QR-code login overlay and the privacy web dialog. Images are
 * blank PNGs of a chosen size, so decoded bitmaps can be checked by their dimensions.
 */
package com.obdavex.carrot3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.u8.sdk.U8SDK;
import com.u8.sdk.ysdk.privacy.PrivacyDetailWebDialog;
import com.u8.sdk.ysdk.privacy.web.WebViewHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareQrPrivacyTest extends GameTestBase {
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The pixels are left blank; only the width and height matter to the tests.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void weChatShareReachesTheSdk() throws Exception {
        // WeChat is not installed here, so both the logged send result and the listener's share
        // result are false.
        assertFalse(CarrotFantasy.isWXInstalled());
        File image = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(300, 200));
        }
        CarrotFantasy.doShareImageToWX(image.getPath(), 1);
        assertTrue(logged("WXSharePlugin", "share.png to scene 1: false"));
        assertEquals("[onShareResult false]", calls.toString());
    }

    @Test
    public void qrCodeIsShownUntilScanned() {
        CarrotFantasy.canLogin = false;
        // Result code 20 with Base64 PNG data makes the game show the code; the 64-pixel width
        // shows that the decoded image is the one sent.
        U8SDK.getInstance().onResult(20, Base64.encodeToString(png(64, 48), Base64.DEFAULT));
        idle(0);
        ImageView code = (ImageView) CarrotFantasy.qrcodeLayout.getChildAt(0);
        assertEquals(64, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        assertTrue(code.isShown());
        // This is index 1 because the recorder logged the onResult line first.
        assertEquals("gotQrcode", calls.get(1));
        // The same code with "scanned" removes the overlay, clears qrcodeLayout and restores
        // canLogin.
        U8SDK.getInstance().onResult(20, "scanned");
        idle(0);
        assertNull(CarrotFantasy.qrcodeLayout);
        assertFalse(code.isShown());
        assertTrue(CarrotFantasy.canLogin);
        assertEquals("[onResult 20 scanned, qrcodeScanned]", calls.subList(2, 4).toString());
    }

    @Test
    public void privacyDialogShowsThePageAndCloses() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        PrivacyDetailWebDialog.showDialog(activity, "https://example.com/privacy", "landscape");
        Dialog first = ShadowDialog.getLatestDialog();
        // A "landscape" orientation sizes the dialog at 60% of the screen width; for example, a
        // 1000-pixel screen gives 600.
        assertEquals((int) (screenWidth * 0.6f), first.getWindow().getAttributes().width);
        WebView webview = WebViewHelper.getInstance().getWebView(activity);
        // The shared WebView sits inside the dialog's wrapper view.
        assertEquals(R.id.xg_webview_wrapper, ((View) webview.getParent()).getId());
        assertEquals("https://example.com/privacy", shadowOf(webview).getLastLoadedUrl());
        first.findViewById(R.id.xg_protocol_detail_back).performClick();
        assertFalse(first.isShowing());

        PrivacyDetailWebDialog.showDialog(activity, "https://example.com/terms", null);
        Dialog second = ShadowDialog.getLatestDialog();
        // Without an orientation the width is 90%, and the same WebView moves into the new
        // dialog's wrapper.
        assertEquals((int) (screenWidth * 0.9f), second.getWindow().getAttributes().width);
        assertSame(second.findViewById(R.id.xg_webview_wrapper), webview.getParent());
        assertEquals("https://example.com/terms", shadowOf(webview).getLastLoadedUrl());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDetailWebDialog.showDialog(other, "https://example.com/terms", null);
        // For a different activity, the helper returns a WebView bound to that activity.
        assertSame(other, WebViewHelper.getInstance().getWebView(other).getContext());
    }
}
