/*
 * Shows a bottom-centred banner sized in dp from Constants. The static mShownBanner makes a new
 * show destroy the banner shown before it, so only one stays on screen.
 */
package com.selrevan.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAd;
import com.selrevan.utils.Constants;

public class BannerAds extends BaseAds {
    /**
     * The banner on screen, replaced by the next one shown.
     */
    private static TTAd mShownBanner;

    public BannerAds(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAdNameType() {
        return "banner";
    }

    @Override
    protected String getCodeId() {
        return Constants.BANNERID;
    }

    @Override
    protected int getType() {
        return TTAd.BANNER;
    }

    @Override
    public void show(final AdsShowListen listen) {
        // Cleared first so that, by isReady's rule, this ad counts as used and is not handed out
        // again.
        isReady = false;
        // Static across all BannerAds instances, so the old banner goes even when a different
        // instance shows the new one.
        if (mShownBanner != null) {
            mShownBanner.destroy();
        }
        mShownBanner = mAd;
        // dp() scales by screen density; for example, a width of 320 on a density 2.0 screen gives
        // 640 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(Constants.bannerWidth), dp(Constants.bannerHeight),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mAd.show(getDecorView(), params, new TTAd.InteractionListener() {
            @Override
            public void onAdShow() {
                listen.success();
            }
        });
    }
}
