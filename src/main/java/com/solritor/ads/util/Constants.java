/*
 * The media id passed to VivoAd.init, plus one position id for each ad type built in
 * AdsInterfaceImpl and SplashAds.
 */
package com.solritor.ads.util;

/**
 * Ids from vivo's ad platform.
 */
public interface Constants {

    String MEDIA_ID = "YOUR_VIVO_MEDIA_ID";

    String SPLASH_POSITION_ID = "YOUR_VIVO_SPLASH_ID";

    String BANNER_POSITION_ID = "YOUR_VIVO_BANNER_ID";

    String INTERSTITIAL_POSITION_ID = "YOUR_VIVO_INTERSTITIAL_ID";

    String VIDEO_POSITION_ID = "YOUR_VIVO_VIDEO_ID";

}
