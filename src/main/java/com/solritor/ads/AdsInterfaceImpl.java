/*
 * Serves ads through vivo's SDK with static methods. Each public call hops to the activity's UI
 * thread, builds or reuses a VivoAd, and loads it through load(). Once the ad fills, it is shown
 * on the decor view and the result goes out through the null-tolerant success and fail helpers.
 * hasVideo preloads a video into mVideoAd; playVideo consumes that video or loads one first.
 * Banners replace the one held in mBannerAd, and interstitials are loaded anew on each call.
 */
package com.solritor.ads;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solritor.ads.util.Constants;
import com.vivo.ad.VivoAd;

/**
 * Ad source on vivo's ad SDK. Every call moves to the activity's UI thread first, since Unity and
 * the timers call from other threads; every listener may be null.
 */
public class AdsInterfaceImpl {
    /**
     * A video loaded by hasVideo and not yet shown; playVideo takes it.
     */
    private static VivoAd mVideoAd;
    /**
     * Kept only so the next playBanner can destroy it once its replacement has filled.
     */
    private static VivoAd mBannerAd;

    public static void init(Application application) {
        VivoAd.init(application, Constants.MEDIA_ID);
    }

    public static void hasVideo(final Activity activity, final AdsPlayListen listen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cached video counts as available without another load, so repeated hasVideo
                // calls do not stack loads.
                if (mVideoAd != null) {
                    success(listen);
                    return;
                }
                final VivoAd videoAd = new VivoAd(VivoAd.VIDEO, Constants.VIDEO_POSITION_ID);
                load(videoAd, listen, new Runnable() {
                    @Override
                    public void run() {
                        // Cached only after the fill; a failed load leaves mVideoAd null and fails
                        // the listener through load().
                        mVideoAd = videoAd;
                        success(listen);
                    }
                });
            }
        });
    }

    /**
     * Succeeds once the reward is earned; a video closed before that fails with CloseError.
     */
    public static void playVideo(final Activity activity, final AdsPlayListen listen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the preloaded video when there is one; otherwise it builds a fresh ad,
                // which the branch below loads before showing.
                final VivoAd videoAd = mVideoAd != null ? mVideoAd : new VivoAd(VivoAd.VIDEO, Constants.VIDEO_POSITION_ID);
                Runnable show = new Runnable() {
                    @Override
                    public void run() {
                        videoAd.show(decorView(activity), fullScreen(), new VivoAd.ShowListener() {
                            // A field of this listener instance, so each playVideo call tracks its
                            // own reward.
                            private boolean mRewarded;

                            @Override
                            public void onReward() {
                                mRewarded = true;
                                success(listen);
                            }

                            @Override
                            public void onAdClose() {
                                // After onReward, success has already been sent; only an
                                // unrewarded close fails, and with CloseError isNeedPlayNext is
                                // false, so no other source plays.
                                if (!mRewarded) {
                                    fail(listen, new AdsError(AdsError.CloseError, "视频未播放完成"));
                                }
                            }
                        });
                    }
                };
                if (mVideoAd != null) {
                    // Cleared before showing, so the same video is never shown twice and the next
                    // hasVideo loads a new one.
                    mVideoAd = null;
                    show.run();
                } else {
                    load(videoAd, listen, show);
                }
            }
        });
    }

    public static void playInterstial(final Activity activity, final AdsPlayListen listen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Interstitials are not cached: each call loads and shows a new ad.
                final VivoAd interAd = new VivoAd(VivoAd.INTERSTITIAL, Constants.INTERSTITIAL_POSITION_ID);
                load(interAd, listen, new Runnable() {
                    @Override
                    public void run() {
                        interAd.show(decorView(activity), fullScreen(), successOnShow(listen));
                    }
                });
            }
        });
    }

    /**
     * Shows a banner at the bottom of the activity, in place of the one shown before.
     */
    public static void playBanner(final Activity activity, final AdsPlayListen listen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final VivoAd bannerAd = new VivoAd(VivoAd.BANNER, Constants.BANNER_POSITION_ID);
                load(bannerAd, listen, new Runnable() {
                    @Override
                    public void run() {
                        // The old banner goes only once the new one has filled, so a failed load
                        // leaves the current banner up.
                        if (mBannerAd != null) {
                            mBannerAd.destroy();
                        }
                        mBannerAd = bannerAd;
                        // Full width and 50 dp tall; at density 3.0 that is 150 pixels.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (50 * activity.getResources().getDisplayMetrics().density), Gravity.BOTTOM);
                        bannerAd.show(decorView(activity), params, successOnShow(listen));
                    }
                });
            }
        });
    }

    /**
     * onReady runs once the ad is filled; a failed load fails the listener.
     */
    private static void load(VivoAd ad, final AdsPlayListen listen, final Runnable onReady) {
        ad.load(new VivoAd.LoadListener() {
            @Override
            public void onAdReady() {
                onReady.run();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // The SDK's own code and message go into AdsError unchanged.
                fail(listen, new AdsError(code, msg));
            }
        });
    }

    /**
     * Used by interstitials and banners, which succeed as soon as they appear, unlike videos,
     * which wait for onReward.
     */
    private static VivoAd.ShowListener successOnShow(final AdsPlayListen listen) {
        return new VivoAd.ShowListener() {
            @Override
            public void onAdShow() {
                success(listen);
            }
        };
    }

    private static ViewGroup decorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Every path calls the listener only through these two helpers, which is what lets any
     * listener be null.
     */
    private static void success(AdsPlayListen listen) {
        if (listen != null) {
            listen.success();
        }
    }

    private static void fail(AdsPlayListen listen, AdsError error) {
        if (listen != null) {
            listen.fail(error);
        }
    }
}
