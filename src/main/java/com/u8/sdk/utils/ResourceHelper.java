/*
 * A thin entry point that resolves a resource id from its "R.type.name" form by delegating to
 * ResourceUtils.
 */
package com.u8.sdk.utils;

import android.content.Context;

import com.u8.sdk.ysdk.privacy.ResourceUtils;

public class ResourceHelper {
    /** The id of a resource named "R.type.name". */
    public static int getIdentifier(Context context, String name) {
        return ResourceUtils.getResourceID(context, name);
    }
}
