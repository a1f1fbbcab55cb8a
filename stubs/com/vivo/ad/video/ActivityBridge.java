package com.vivo.ad.video;

/**
 * Stand-in for vivo's ad SDK (not available here): what a video ad playing inside an activity
 * wants to hear of that activity's pause, resume and back press.
 */
public interface ActivityBridge {
    void onPause();

    void onResume();

    /**
     * True when the ad consumed the back press.
     */
    boolean onBackPressed();
}
