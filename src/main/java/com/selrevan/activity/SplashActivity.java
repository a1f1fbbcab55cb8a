/*
 * Covers the screen with an empty container, arms a 3000 ms timer and asks Pangle for a splash ad
 * at the same time. Whichever answers first wins: mTimedOut and removeCallbacks keep the other
 * side quiet. A loaded ad fills the container and calls finishSplashAds when it closes. A load
 * error or the timer calls finishSplashWithNoAds. onDestroy drops the timer and releases the ad.
 */
package com.selrevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selrevan.utils.Constants;

/**
 * Shows Pangle's splash ad over the screen; its end calls finishSplashAds, a failed load or a
 * load that takes longer than LOAD_TIMEOUT_MILLIS calls finishSplashWithNoAds.
 */
public class SplashActivity extends Activity {
    private static final long LOAD_TIMEOUT_MILLIS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timer; once it is true, a late load or error is ignored, so the no-ad path
     * is never followed by an ad.
     */
    private boolean mTimedOut = false;
    private TTAd mSplashAd;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            mTimedOut = true;
            finishSplashWithNoAds();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // Armed before loadAd, so a load that never answers still ends the splash after
        // LOAD_TIMEOUT_MILLIS.
        mHandler.postDelayed(mTimeout, LOAD_TIMEOUT_MILLIS);
        TTAdNative.loadAd(Constants.SPLASHID, TTAd.SPLASH, new TTAdNative.AdListener() {
            @Override
            public void onError(int code, String message) {
                // If the timer already fired, finishSplashWithNoAds has run, and calling it again
                // would end the splash twice.
                if (!mTimedOut) {
                    mHandler.removeCallbacks(mTimeout);
                    finishSplashWithNoAds();
                }
            }

            @Override
            public void onAdLoad(TTAd ad) {
                if (mTimedOut) {
                    return;
                }
                // Cancelled here so the timer cannot fire while the ad is on screen.
                mHandler.removeCallbacks(mTimeout);
                mSplashAd = ad;
                ad.show(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT), new TTAd.InteractionListener() {
                    @Override
                    public void onAdClose() {
                        finishSplashAds();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending timer could run finishSplashWithNoAds on a destroyed activity.
        mHandler.removeCallbacks(mTimeout);
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        super.onDestroy();
    }

    public void finishSplashAds() {

    }

    public void finishSplashWithNoAds() {

    }
}
