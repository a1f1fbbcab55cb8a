/*
 * The contract shared by the banner, interstitial and video managers, each working over its own
 * queue of ads.
 */
package com.selrevan.manager;

import com.selrevan.ads.AdsListen;
import com.selrevan.ads.AdsShowListen;

public interface BaseManager {

    void load(AdsListen listen);

    void showAd(AdsShowListen listen);

    boolean hasAd();

    void removeFailAd();

}
