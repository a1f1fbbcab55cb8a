package com.solritor.ads.ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solritor.ads.AdsError;
import com.solritor.ads.AdsPlayListen;
import com.solritor.ads.util.Constants;
import com.solritor.ads.view.SplashActivity;
import com.vivo.ad.VivoAd;

/**
 * vivo's splash ad over a SplashActivity. Its end, or the return from the ad's page, removes the
 * splash and calls finishSplashAds; no ad calls finishSplashWithNoAds.
 */
public class SplashAds {
    private final SplashActivity mActivity;
    private VivoAd mSplashAd;
    private AdsPlayListen mListener;
    /**
     * True once the player clicked the ad and left for its page.
     */
    public boolean isJumped = false;

    public SplashAds(SplashActivity activity) {
        mActivity = activity;
    }

    /**
     * The listener, which may be null, hears of the ad's end or of no ad.
     */
    public void show(AdsPlayListen listener) {
        mListener = listener;
        mSplashAd = new VivoAd(VivoAd.SPLASH, Constants.SPLASH_POSITION_ID);
        mSplashAd.load(new VivoAd.LoadListener() {
            @Override
            public void onAdReady() {
                mSplashAd.show((ViewGroup) mActivity.getWindow().getDecorView(),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                        new VivoAd.ShowListener() {
                            @Override
                            public void onAdClick() {
                                isJumped = true;
                            }

                            @Override
                            public void onAdClose() {
                                finish();
                            }
                        });
            }

            @Override
            public void onAdFailed(int code, String msg) {
                mActivity.removeSplashView();
                mActivity.finishSplashWithNoAds();
                if (mListener != null) {
                    mListener.fail(new AdsError(code, msg));
                }
            }
        });
    }

    private void finish() {
        mSplashAd.destroy();
        mActivity.removeSplashView();
        mActivity.finishSplashAds();
        if (mListener != null) {
            mListener.success();
        }
    }

    public void onPause() {
    }

    /**
     * Coming back from the ad's page ends the splash as the ad's end would.
     */
    public void onResume() {
        if (isJumped) {
            finish();
        }
    }
}
