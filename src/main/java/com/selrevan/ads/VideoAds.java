/*
 * Shows a rewarded video over the whole decor view. It keeps the manager's pool list and removes
 * itself from it when a load fails. show() reports success on reward verification and CloseError
 * when the video closes unrewarded. An ad that never loaded fails at once with PlayError, whose
 * isNeedPlayNext is true.
 */
package com.selrevan.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAd;
import com.selrevan.utils.Constants;

import java.util.List;

/**
 * A rewarded video; its show succeeds once the reward is earned.
 */
public class VideoAds extends BaseAds {
    private final List<BaseAds> mPool;
    /**
     * Set by onRewardVerify, so the later onAdClose knows the reward was already reported.
     */
    private boolean mRewarded = false;

    public VideoAds(Activity activity, List<BaseAds> pool) {
        super(activity);
        mPool = pool;
    }

    @Override
    protected String getAdNameType() {
        return "video";
    }

    @Override
    protected String getCodeId() {
        return Constants.VIDEOID;
    }

    @Override
    protected int getType() {
        return TTAd.REWARD_VIDEO;
    }

    /**
     * A failed load leaves the pool at once.
     */
    @Override
    protected void onLoadFail() {
        mPool.remove(this);
    }

    @Override
    public void show(final AdsShowListen listen) {
        // PlayError rather than CloseError, since nothing reached the screen and another source
        // may still try.
        if (mAd == null) {
            listen.fail(new AdsError(AdsError.PlayError, "video not loaded"));
            return;
        }
        isReady = false;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mAd.show(getDecorView(), params, new TTAd.InteractionListener() {
            @Override
            public void onRewardVerify() {
                mRewarded = true;
                listen.success();
            }

            @Override
            public void onAdClose() {
                // A close after the reward stays silent because success was already sent, so the
                // listener hears a single outcome.
                if (!mRewarded) {
                    listen.fail(new AdsError(AdsError.CloseError, "视频未播放完成"));
                }
            }
        });
    }
}
