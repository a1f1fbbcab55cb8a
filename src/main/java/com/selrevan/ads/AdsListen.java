/*
 * Load outcome of a BaseAds; onAdFail carries the ad type name, the SDK code and the SDK message.
 */
package com.selrevan.ads;

public interface AdsListen {
    void onAdFail(String adNameType, int error, String errorMessage);

    void onAdReady();
}
