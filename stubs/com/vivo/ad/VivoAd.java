package com.vivo.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for vivo's ad SDK, which can't be had here; it serves no real ads. Each load is
 * answered in a later post to the main thread: filled with a placeholder ad, or refused with
 * NO_FILL while filling is switched off (or before init). A shown placeholder is a plain solid
 * view; it reports itself shown and, after LENGTH_MILLIS, finished (a video rewarded first); a
 * banner stays. A click on a splash or banner is an ad click; on an interstitial or video it is the
 * close button, which ends it at once and without reward.
 */
public class VivoAd {
    private static final String TAG = "VivoAd";

    public static final int SPLASH = 0;
    public static final int BANNER = 1;
    public static final int INTERSTITIAL = 2;
    public static final int VIDEO = 3;
    public static final int NO_FILL = 402;
    public static final long LENGTH_MILLIS = 5000;

    // orange splash, blue banner, green interstitial, purple video
    private static final int[] COLORS = {0xFFFF9800, 0xFF2196F3, 0xFF4CAF50, 0xFF9C27B0};

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static String sMediaId;
    private static boolean sFill = true;

    public interface LoadListener {
        void onAdReady();

        void onAdFailed(int code, String msg);
    }

    public static abstract class ShowListener {
        public void onAdShow() {
        }

        public void onAdClick() {
        }

        public void onReward() {
        }

        public void onAdClose() {
        }
    }

    public static void init(Application application, String mediaId) {
        sMediaId = mediaId;
        Log.i(TAG, "init " + mediaId + " for " + application.getPackageName());
    }

    /**
     * Tests switch filling off to reach the failure paths.
     */
    public static void setFill(boolean fill) {
        sFill = fill;
    }

    private final int mType;
    private final String mPosId;
    private View mView;
    private ShowListener mShowListener;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            if (mType == VIDEO) {
                mShowListener.onReward();
            }
            close();
        }
    };

    public VivoAd(int type, String posId) {
        mType = type;
        mPosId = posId;
    }

    public void load(final LoadListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sMediaId != null && sFill) {
                    Log.i(TAG, "filled " + mPosId);
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(NO_FILL, "no ad for " + mPosId);
                }
            }
        });
    }

    public void show(ViewGroup container, ViewGroup.LayoutParams params, ShowListener listener) {
        mShowListener = listener;
        mView = new View(container.getContext());
        mView.setBackgroundColor(COLORS[mType]);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == INTERSTITIAL || mType == VIDEO) {
                    close();
                } else {
                    mShowListener.onAdClick();
                }
            }
        });
        container.addView(mView, params);
        Log.i(TAG, "show " + mPosId);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                mShowListener.onAdShow();
            }
        });
        if (mType != BANNER) {
            sHandler.postDelayed(mFinish, LENGTH_MILLIS);
        }
    }

    private void close() {
        destroy();
        mShowListener.onAdClose();
    }

    /**
     * Takes the view away and cancels what was still to come, without reporting it.
     */
    public void destroy() {
        sHandler.removeCallbacks(mFinish);
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
