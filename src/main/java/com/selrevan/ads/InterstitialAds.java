/*
 * Shows an interstitial centred over the activity's decor view, with its size taken in dp from
 * Constants. Success is reported when the SDK says the ad is on screen.
 */
package com.selrevan.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAd;
import com.selrevan.utils.Constants;

public class InterstitialAds extends BaseAds {

    public InterstitialAds(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAdNameType() {
        return "interstitial";
    }

    @Override
    protected String getCodeId() {
        return Constants.INTERID;
    }

    @Override
    protected int getType() {
        return TTAd.INTERSTITIAL;
    }

    @Override
    public void show(final AdsShowListen listen) {
        // Marks this instance as used; mAd is used directly below, so show must follow a
        // successful load.
        isReady = false;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(Constants.interWidth), dp(Constants.interHeight),
                Gravity.CENTER);
        mAd.show(getDecorView(), params, new TTAd.InteractionListener() {
            @Override
            public void onAdShow() {
                listen.success();
            }
        });
    }
}
