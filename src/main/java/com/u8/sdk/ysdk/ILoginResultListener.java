/*
 * Carries no outcome; YSDK calls it just before relaying the login result.
 */
package com.u8.sdk.ysdk;

/** Told when a YSDK login ends, whether it succeeded or failed. */
public interface ILoginResultListener {
    void onLoginResult();
}
