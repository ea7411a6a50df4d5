/*
 * Callbacks for the start and the finish of a web page load.
 */
package com.u8.sdk.ysdk.privacy.web;

public interface IWebPageListener {
    void onPageStarted();

    void onPageFinished();
}
