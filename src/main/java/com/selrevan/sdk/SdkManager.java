/*
 * Entry point the app calls to initialize the com.bytedance.sdk.openadsdk SDK and to play or
 * pre-check banner, video and interstitial ads. Each play or query method posts its work to the
 * Activity's UI thread and asks the matching manager singleton whether a ready ad is queued. It
 * then either acts at once or loads an ad and acts when the load reports ready. Results go back
 * through an optional AdsPlayListen as success, or as fail with an AdsError; a null listener is
 * allowed. Once a manager exists, the Activity passed in later calls only chooses the thread.
 */
package com.selrevan.sdk;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selrevan.ads.AdsError;
import com.selrevan.ads.AdsListen;
import com.selrevan.ads.AdsPlayListen;
import com.selrevan.ads.AdsShowListen;
import com.selrevan.manager.BannerManager;
import com.selrevan.manager.InterstitialManager;
import com.selrevan.manager.VideoManager;
import com.selrevan.utils.Constants;
import com.example.sdk_csj.R;

public class SdkManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static SdkManager mInstance = new SdkManager();

    public static SdkManager getInstance() {
        return mInstance;
    }

    /**
     * Can be called from a background thread, since the long toast is posted to the Activity's UI
     * thread.
     */
    public void showToast(Activity mActivity, String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 抽取的穿山甲初始化代码
     */
    public void initSdk(Application application) {
        // Takes the Application rather than an Activity, reads the app ID from Constants.APPID and
        // the app name from the game_name string resource.
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId(Constants.APPID)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(application.getResources().getString(R.string.game_name))
                        .titleBarTheme(1) //标题栏主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合（WiFi、3G）
                        .supportMultiProcess(false)  //是否支持多进程，true支持
                        .build());
    }

    /**
     * 播放banner
     */
    public void playBanner(Activity mActivity, AdsPlayListen listen) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each getInstance call in this method and its callbacks returns the same
                // BannerManager singleton.
                if (BannerManager.getInstance(mActivity).hasAd()) {
                    BannerManager.getInstance(mActivity).showAd(new AdsShowListen() {
                        @Override
                        public void success() {
                            if (listen != null) {
                                listen.success();
                            }
                        }

                        @Override
                        public void fail(AdsError error) {
                            if (listen != null) {
                                listen.fail(error);
                            }
                        }
                    });
                } else {
                    // No banner is ready, so one is loaded and shown as soon as it reports ready.
                    BannerManager.getInstance(mActivity).load(new AdsListen() {
                        @Override
                        public void onAdFail(String adNameType, int error, String errorMessage) {
                            if (listen != null) {
                                // A load failure is passed on as AdsError(error code, adNameType),
                                // and the SDK's errorMessage is dropped.
                                listen.fail(new AdsError(error, adNameType));
                            }
                        }

                        @Override
                        public void onAdReady() {
                            // showAd pops the first ready ad in the queue, which need not be the
                            // banner this load just produced.
                            BannerManager.getInstance(mActivity).showAd(new AdsShowListen() {
                                @Override
                                public void success() {
                                    if (listen != null) {
                                        listen.success();
                                    }
                                }

                                @Override
                                public void fail(AdsError error) {
                                    if (listen != null) {
                                        listen.fail(error);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 播放视频
     */
    public void playVideo(Activity mActivity, AdsPlayListen listen) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same two paths as playBanner: show a ready video now, or load one and show it on
                // onAdReady.
                if (VideoManager.getInstance(mActivity).hasAd()) {
                    VideoManager.getInstance(mActivity).showAd(new AdsShowListen() {
                        @Override
                        public void success() {
                            if (listen != null) {
                                listen.success();
                            }
                        }

                        @Override
                        public void fail(AdsError error) {
                            if (listen != null) {
                                listen.fail(error);
                            }
                        }
                    });
                } else {
                    VideoManager.getInstance(mActivity).load(new AdsListen() {
                        @Override
                        public void onAdFail(String adNameType, int error, String errorMessage) {
                            if (listen != null) {
                                // Unlike the banner and interstitial paths, a video load failure
                                // becomes the fixed AdsError.PlayError with " show fail", so the
                                // SDK's error code and ad type never reach the listener.
                                listen.fail(new AdsError(AdsError.PlayError, " show fail"));
                            }
                        }

                        @Override
                        public void onAdReady() {
                            VideoManager.getInstance(mActivity).showAd(new AdsShowListen() {
                                @Override
                                public void success() {
                                    if (listen != null) {
                                        listen.success();
                                    }
                                }

                                @Override
                                public void fail(AdsError error) {
                                    if (listen != null) {
                                        listen.fail(error);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 播放插屏
     */
    public void playInterstial(Activity mActivity, AdsPlayListen listen) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always starts a fresh load without checking hasAd(). When that load reports
                // ready, popAds takes the first ready ad, so an interstitial queued earlier, for
                // example by hasInterstial, may be shown instead of the new one.
                InterstitialManager.getInstance(mActivity).load(new AdsListen() {
                    @Override
                    public void onAdFail(String adNameType, int error, String errorMessage) {
                        if (listen != null) {
                            listen.fail(new AdsError(error, adNameType));
                        }
                    }

                    @Override
                    public void onAdReady() {
                        InterstitialManager.getInstance(mActivity).showAd(new AdsShowListen() {
                            @Override
                            public void success() {
                                if (listen != null) {
                                    listen.success();
                                }
                            }

                            @Override
                            public void fail(AdsError error) {
                                if (listen != null) {
                                    listen.fail(error);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 查询视频
     */
    public void hasVideo(Activity mActivity, AdsPlayListen listen) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pre-check that shows nothing: it reports success if a video is ready. Otherwise
                // it loads one and reports success on onAdReady, leaving the ad in the manager's
                // queue for a later playVideo.
                if (VideoManager.getInstance(mActivity).hasAd()) {
                    if (listen != null) {
                        listen.success();
                    }
                } else {
                    VideoManager.getInstance(mActivity).load(new AdsListen() {
                        @Override
                        public void onAdFail(String adNameType, int error, String errorMessage) {
                            if (listen != null) {
                                // Here the load error code and ad type are passed through, unlike
                                // playVideo's fixed PlayError.
                                listen.fail(new AdsError(error, adNameType));
                            }
                        }

                        @Override
                        public void onAdReady() {
                            if (listen != null) {
                                listen.success();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询插屏
     */
    public void hasInterstial(Activity mActivity, AdsPlayListen listen) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pre-check for interstitials, following the same pattern as hasVideo. Because
                // playInterstial never checks hasAd(), an ad queued here is shown only when a
                // later playInterstial load reports ready and popAds picks it first.
                if (InterstitialManager.getInstance(mActivity).hasAd()) {
                    if (listen != null) {
                        listen.success();
                    }
                } else {
                    InterstitialManager.getInstance(mActivity).load(new AdsListen() {
                        @Override
                        public void onAdFail(String adNameType, int error, String errorMessage) {
                            if (listen != null) {
                                listen.fail(new AdsError(error, adNameType));
                            }
                        }

                        @Override
                        public void onAdReady() {
                            if (listen != null) {
                                listen.success();
                            }
                        }
                    });
                }
            }
        });
    }

}
