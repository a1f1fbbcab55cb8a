/*
 * Result of BaseAds.show: success once the ad is shown or, for video, once the reward is earned.
 */
package com.selrevan.ads;

public interface AdsShowListen {
    void success();

    void fail(AdsError error);
}
