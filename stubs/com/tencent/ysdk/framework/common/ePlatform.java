/*
 * Stand-in for Tencent YSDK's sign-in platforms, each with the package of the app it signs in
 * through (a guest needs none).
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ("com.tencent.mobileqq"),
    WX("com.tencent.mm"),
    Guest(null);

    public final String packageName;

    ePlatform(String packageName) {
        this.packageName = packageName;
    }
}
