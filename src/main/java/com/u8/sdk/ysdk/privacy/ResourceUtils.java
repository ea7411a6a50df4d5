/*
 * Helpers that turn "R.type.name" strings into ids and views, and that detach a view from its
 * parent.
 */
package com.u8.sdk.ysdk.privacy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Looks up the app's resources by names of the form "R.type.name". */
public class ResourceUtils {
    public static int getResourceID(Context context, String name) {
        // The name needs at least three dot-separated parts, or parts[2] throws. For example,
        // "R.id.btn_qq" becomes getIdentifier("btn_qq", "id", package), which returns 0 when no
        // such resource exists.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getResourceID(window.getContext(), name));
    }

    public static void removeSelfFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
