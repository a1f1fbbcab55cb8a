/*
 * App and ad-unit identifiers for each ad format, plus fixed banner and interstitial sizes; APPID
 * is used to initialize the SDK.
 */
package com.selrevan.utils;

public interface Constants {

    String APPID = "YOUR_APP_ID";

    //Banner
    String BANNERID = "YOUR_BANNER_ID";
    int bannerWidth = 600;
    int bannerHeight = 45;

    //插屏
    String INTERID = "YOUR_INTERSTITIAL_ID";
    int interWidth = 300;
    int interHeight = 450;

    //开屏
    String SPLASHID = "YOUR_SPLASH_ID";

    //激励视频
    String VIDEOID = "YOUR_VIDEO_ID";

}
