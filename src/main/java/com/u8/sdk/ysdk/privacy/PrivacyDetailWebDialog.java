/*
 * Shows a dialog that cannot be cancelled and that loads a privacy document URL into the WebView
 * shared through WebViewHelper. showDialog is the entry point: it builds the dialog with a style
 * looked up by name, fills in url and orientation, then calls doShow, which needs those fields set
 * first. doShow sizes the window to the screen, inflates a layout looked up by name, wires the
 * back view to dismiss, and moves the shared WebView into the layout's wrapper before loading the
 * URL.
 */
package com.u8.sdk.ysdk.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.u8.sdk.ysdk.privacy.web.WebViewHelper;

public class PrivacyDetailWebDialog {
    private Dialog dialog;
    private Activity context;
    private String url;
    private WebView webview;
    private String orientation;

    public PrivacyDetailWebDialog(Activity context, int theme) {
        this.context = context;
        dialog = new Dialog(context, theme);
        // The back key and outside taps cannot close it, so it closes through dismiss, which the
        // layout's back view calls.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void doShow() {
        dialog.show();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // dialog width as a fraction of the screen width
        float widthFactor = 0.9f;
        // Only the string landscape, in any letter case, narrows the dialog; null or any other
        // value keeps 0.9.
        if ("landscape".equalsIgnoreCase(orientation)) {
            widthFactor = 0.6f;
        }
        // For example, a 1080-pixel-wide screen in portrait gives 972 pixels, and a
        // 2400-pixel-wide screen in landscape gives 1440.
        layoutParams.width = (int) (dm.widthPixels * widthFactor);
        dialog.getWindow().setAttributes(layoutParams);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceUtils.getResourceID(context, "R.layout.u8_ysdk_protocol_detail_view"));

        View btnClose = ResourceUtils.getViewByWindow(window, "R.id.xg_protocol_detail_back");
        btnClose.setClickable(true);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webview = WebViewHelper.getInstance().getWebView(context);
        if (webview != null) {
            // The shared view may still sit in an earlier dialog's layout, and a view that already
            // has a parent cannot be added to another one.
            ResourceUtils.removeSelfFromParent(webview);
            LinearLayout parentView = (LinearLayout) ResourceUtils.getViewByWindow(window, "R.id.xg_webview_wrapper");
            parentView.addView(webview);
        }
        webview.loadUrl(url);
    }

    public static void showDialog(Activity context, String url, String orientation) {
        PrivacyDetailWebDialog dialog = new PrivacyDetailWebDialog(context, ResourceUtils.getResourceID(context, "R.style.xg_privacy_dialog"));
        // The constructor already set context, but url and orientation must be set here before
        // doShow reads them.
        dialog.context = context;
        dialog.url = url;
        dialog.orientation = orientation;
        dialog.doShow();
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
