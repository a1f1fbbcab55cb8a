package com.bytedance.sdk.openadsdk;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Pangle's ad SDK (not available here): a loaded placeholder ad, shown as a plain
 * solid view. It reports itself shown and, after DURATION_MILLIS, finished (a video verified for
 * its reward first); a banner stays. A click on a splash or banner is an ad click; on an
 * interstitial or video it is the close button, which ends it at once and without reward.
 */
public class TTAd {
    public static final int SPLASH = 0;
    public static final int BANNER = 1;
    public static final int INTERSTITIAL = 2;
    public static final int REWARD_VIDEO = 3;
    public static final long DURATION_MILLIS = 5000;

    // red splash, teal banner, yellow interstitial, indigo video
    private static final int[] COLORS = {0xFFF44336, 0xFF009688, 0xFFFFC107, 0xFF3F51B5};

    public static abstract class InteractionListener {
        public void onAdShow() {
        }

        public void onAdClicked() {
        }

        public void onRewardVerify() {
        }

        public void onAdClose() {
        }
    }

    private final int mType;
    private final String mCodeId;
    private View mView;
    private InteractionListener mListener;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mType == REWARD_VIDEO) {
                mListener.onRewardVerify();
            }
            end();
        }
    };

    TTAd(int type, String codeId) {
        mType = type;
        mCodeId = codeId;
    }

    public void show(ViewGroup container, ViewGroup.LayoutParams params, InteractionListener listener) {
        mListener = listener;
        mView = new View(container.getContext());
        mView.setBackgroundColor(COLORS[mType]);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == SPLASH || mType == BANNER) {
                    mListener.onAdClicked();
                } else {
                    end();
                }
            }
        });
        container.addView(mView, params);
        Log.i("TTAd", "show " + mCodeId);
        TTAdNative.sHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
            }
        });
        if (mType != BANNER) {
            TTAdNative.sHandler.postDelayed(mEnd, DURATION_MILLIS);
        }
    }

    private void end() {
        destroy();
        mListener.onAdClose();
    }

    /**
     * Takes the view away and cancels what was still to come, without reporting it.
     */
    public void destroy() {
        TTAdNative.sHandler.removeCallbacks(mEnd);
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
