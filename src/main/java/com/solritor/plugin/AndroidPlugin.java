/*
 * Bridges Unity to two ad providers, AdsInterfaceImpl and SdkManager. sendMessage parses the JSON
 * params and dispatches the command to one of three handlers registered in messageDriver. The
 * buildResult reply goes back to Unity, tagged with the caller's message id. Static fields shared
 * by all paths decide which provider goes first (mPriority), whether SdkManager may be used at all
 * (mCanShowTTSdk), and whether timed banners may play (mCanPlayBanner); the remote strategy
 * fetched by canShowTTSdk sets the first two. mIsShowVideo keeps a second video, and any
 * interstitial or banner, from starting while a video play is in flight.
 */
package com.solritor.plugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solritor.ads.AdsError;
import com.solritor.ads.AdsInterfaceImpl;
import com.solritor.ads.AdsPlayListen;
import com.solritor.ads.util.TimerService;
import com.solritor.core.driver.MessageDriver;
import com.solritor.core.utils.JsonUtil;
import com.solritor.core.utils.StringUtil;
import com.selrevan.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;
import com.utils.HttpFunc;
import com.utils.Strategy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class AndroidPlugin {
    private static String TAG = "AndroidPlugin";

    /**
     * Passed to every provider call and used by the firstLogin strategy fetch, so it has to be set
     * before any command that shows or checks ads.
     */
    public static Activity mActivity;
    /**
     * Turned on by a firstLogin event or id; the timer tasks from runStrategy play nothing until
     * it is true.
     */
    public static Boolean mCanPlayBanner = false;
    /**
     * Set while a video play is pending and cleared once a video path reaches its final result.
     * While it is true, video, interstitial and banner calls return at once without invoking their
     * callback, so Unity gets no reply for them.
     */
    public static Boolean mIsShowVideo = false;
    /**
     * False until a fetched strategy reports result 1; while it is false, no ad is requested from
     * SdkManager on any path.
     */
    public static Boolean mCanShowTTSdk = false;
    /**
     * Strategy name from the server; only "B" changes behaviour, in runStrategy.
     */
    public static String mAdStrategy = "A";
    public static Boolean mIsHasStrategy = false;
    /**
     * 0 puts AdsInterfaceImpl first. Any other value puts SdkManager first, which still needs
     * mCanShowTTSdk; otherwise the call drops to the AdsInterfaceImpl-first path.
     */
    public static int mPriority = 0;

    /**
     * Status for buildResult. The handlers here use code 0 for success and -1000 for driver-level
     * failures, and a null msg is left out of the JSON.
     */
    public static class State {
        public int code;
        public String msg;

        public State(int code) {
            this.code = code;
        }

        public State(int code, String msg) {
            this(code);
            this.msg = msg;
        }
    }

    /**
     * Payload returned after a video or interstitial plays; the requested ad id travels in
     * eventName.
     */
    public static class VideoSucData {
        public String type = "normalAds";
        public String eventName;

        public VideoSucData(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * Payload for a successful availability check; id repeats eventName, so the reply carries it
     * under both keys.
     */
    public static class VideoTriggerData {
        public String type = "normalAds";
        public String eventName;
        public String id;

        public VideoTriggerData(String eventName) {
            this.eventName = eventName;
            this.id = eventName;
        }
    }

    /**
     * When the driver's sendMessage returns false, the caller gets code -1000 with a "no cmd"
     * message. Errors reported through the reply listener become code -1000 with their message.
     * Successful results, which the handlers build with buildResult, are forwarded unchanged.
     */
    public static void sendMessage(final String messageId, final String cmd, String params) {
        Log.e(TAG, "sendMessage messageId : " + messageId + " cmd : " + cmd + " paramsJson :" + params);

        if (!messageDriver.sendMessage(cmd, JsonUtil.jsonToMap(params), -1, new MessageDriver.ReplyListener() {
            @Override
            public void onReply(MessageDriver.MessageError error, Object result) {
                if (error != null) {
                    sendToUnity(messageId, cmd, buildResult(new State(-1000, error.getMessage()), null));
                } else {
                    sendToUnity(messageId, cmd, result);
                }
            }
        })) {
            sendToUnity(messageId, cmd, buildResult(new State(-1000, "no cmd: " + cmd), null));
        }
    }

    /**
     * An empty message id means no reply goes to Unity at all. Otherwise the reply is wrapped as
     * {"id": eventId, "data": data} and delivered to the onMessage method of the BFRManager game
     * object.
     */
    private static void sendToUnity(String eventId, String cmd, Object data) {
        if (StringUtil.isEmpty(eventId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", eventId);
        map.put("data", data);
        UnityPlayer.UnitySendMessage("BFRManager", "onMessage", JsonUtil.toJson(map));
    }

    /**
     * Three commands are registered in the instance initializer. Apart from init, a handler
     * answers only through the ad calls it starts. A missing id or event, a firstLogin, or a value
     * matching no case leaves the request without a reply.
     */
    private static MessageDriver messageDriver = new MessageDriver() {
        {
            this.putMethod("init", new MessageMethod() {
                @Override
                public void invoke(Map<String, Object> params, MessageCallback callback) {
                    callback.success(buildResult(new State(0), "initSuccess"));
                }
            });

            this.putMethod("trigger", new MessageMethod() {
                @Override
                public void invoke(Map<String, Object> params, MessageCallback callback) {
                    final String event = (String) params.get("event");
                    if (event != null) {
                        if (isVideo(event)) {
                            if (mPriority == 0) {
                                hasVideoFirstVivo(event, callback);
                            } else {
                                hasVideoFirstTT(event, callback);
                            }
                        } else if (event.equals("firstLogin")) {
                            // Fetches the strategy with timers enabled. mCanPlayBanner is set
                            // right after the asynchronous request starts, so it is already true
                            // when a timer task later checks it.
                            canShowTTSdk(mActivity, true);
                            mCanPlayBanner = true;
                        }
                    }
                }
            });

            this.putMethod("showAds", new MessageDriver.MessageMethod() {
                @Override
                public void invoke(Map<String, Object> params, MessageDriver.MessageCallback callback) {
                    String adId = (String) params.get("id");
                    if (adId != null) {
                        // isVideo and isInter accept disjoint id sets, so the order of these
                        // checks does not change which branch runs.
                        if (isVideo(adId)) {
                            if (mPriority == 0) {
                                playVideoFirstVivo(adId, callback);
                            } else {
                                playVideoFirstTT(adId, callback);
                            }
                        } else if (isInter(adId)) {
                            if (mPriority == 0) {
                                playInterFirstVivo(adId, callback);
                            } else {
                                playInterFirstTT(adId, callback);
                            }
                        } else if (adId.equals("firstLogin")) {
                            mCanPlayBanner = true;
                        }
                    }
                }
            });
        }
    };

    /**
     * Returns null for a null state. For example, State(0) with data "initSuccess" gives
     * {"code":0,"data":"initSuccess"}, and State(-1000, "no cmd: x") with null data gives
     * {"code":-1000,"msg":"no cmd: x"}. The map is serialized twice: once for the console line and
     * once for the return value.
     */
    private static String buildResult(State state, Object data) {
        if (state == null)
            return null;
        Map<String, Object> map = new HashMap<>();
        map.put("code", state.code);
        if (state.msg != null) {
            map.put("msg", state.msg);
        }
        if (data != null) {
            map.put("data", data);
        }
        System.out.println(" ========== build Result : " + JsonUtil.toJson(map) + " =============== ");
        return JsonUtil.toJson(map);
    }

    /**
     * Exact, case-sensitive match against seven video ids.
     */
    private static boolean isVideo(String id) {
        return id.equals("TimeReward") || id.equals("SceneLevelUp") || id.equals("AdsBigger") || id.equals("AdsReward") || id.equals("AdsReBorth") || id.equals("AdsTrible") || id.equals("AdsFreeSkin");
    }

    /**
     * Exact, case-sensitive match against six interstitial ids.
     */
    private static boolean isInter(String id) {
        return id.equals("DanceEnd") || id.equals("Setup") || id.equals("ExtLevelUp") || id.equals("GameOverPage") || id.equals("MatchPage") || id.equals("ExtWorld");
    }

    /**
     * On the first call the strategy is fetched asynchronously; once it has been parsed, later
     * calls skip the network and only start the timers when isRunStrategy is true.
     */
    public static void canShowTTSdk(final Activity activity, final boolean isRunStrategy) {
        if (mIsHasStrategy) {
            if (isRunStrategy) {
                runStrategy();
            }
            return;
        }

        // The endpoint comes from the strategy.url system property, falling back to a built-in
        // address.
        HttpFunc.getAsync(System.getProperty("strategy.url", "http://203.0.113.10:30001/switch/10009"),
                new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // A failed request reverts to the defaults (no SdkManager ads, strategy A,
                        // priority 0) but still starts the timers when asked. mIsHasStrategy stays
                        // false, so the next call fetches again. This runs outside runOnUiThread,
                        // so the statics are written on whichever thread delivers the callback.
                        mCanShowTTSdk = false;
                        mAdStrategy = "A";
                        mPriority = 0;
                        if (isRunStrategy) {
                            runStrategy();
                        }
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // A non-success status does nothing: neither defaults nor timers are
                        // applied, so this call starts no banner timers.
                        if (response.isSuccessful()) {
                            // The body is read here, before posting to the UI thread; string()
                            // consumes it, so it can be read only once.
                            final String result = response.body().string();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Strategy strategy;
                                    try {
                                        // A malformed body is dropped without touching any field
                                        // or starting timers.
                                        strategy = JSON.parseObject(result, Strategy.class);
                                    } catch (JSONException e) {
                                        return;
                                    }
                                    // A body of "null" parses to null and is dropped the same way.
                                    if (strategy == null) {
                                        return;
                                    }
                                    // Only 0 and 1 change the flag. For example, a result of 2
                                    // keeps the previous value of mCanShowTTSdk, while priority
                                    // and strategy are still taken from the response.
                                    if (strategy.getResult() == 0) {
                                        mCanShowTTSdk = false;
                                    } else if (strategy.getResult() == 1) {
                                        mCanShowTTSdk = true;
                                    }
                                    mPriority = strategy.getPriority();
                                    mAdStrategy = strategy.getStrategy();

                                    if (isRunStrategy) {
                                        runStrategy();
                                    }

                                    // Reached only if parsing succeeded; a body that is no strategy
                                    // leaves it false so the next call fetches again.
                                    mIsHasStrategy = true;
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Starts a banner play after a delay of 30, or 8 under strategy "B"; "B" also schedules an
     * interstitial at 25. Each task checks mCanPlayBanner and mPriority when it fires, not when
     * scheduled.
     */
    private static void runStrategy() {
        // Any strategy other than B gives a banner after 30; B gives one after 8, so under B the
        // banner task fires before the interstitial scheduled at 25. Each call schedules a fresh
        // set of tasks, so repeated firstLogin triggers add repeated plays.
        long bannerDelay = 30;
        if (mAdStrategy.equals("B")) {
            bannerDelay = 8;
        }
        TimerService.startTimer(new Runnable() {
            @Override
            public void run() {
                System.out.println(" ======== start Timer ========");
                if (mCanPlayBanner) {
                    if (mPriority == 0) {
                        playBannerFirstVivo();
                    } else {
                        playBannerFirstTT();
                    }
                }

            }
        }, bannerDelay);

        if (mAdStrategy.equals("B")) {
            TimerService.startTimer(new Runnable() {
                @Override
                public void run() {
                    if (mCanPlayBanner) {
                        if (mPriority == 0) {
                            // Null id and callback: the result of a timed interstitial is not
                            // reported anywhere, and the interstitial paths skip reporting when
                            // messageCallback is null.
                            playInterFirstVivo(null, null);
                        } else {
                            playInterFirstTT(null, null);
                        }
                    }

                }
            }, 25);
        }
    }

    /**
     * Checks AdsInterfaceImpl first; on failure it asks SdkManager only if mCanShowTTSdk is set.
     * Success from either replies with VideoTriggerData. When both fail, the reply carries the
     * SdkManager error, otherwise the first error, and either failure also shows a toast through
     * SdkManager.
     */
    public static void hasVideoFirstVivo(final String id, final MessageDriver.MessageCallback messageCallback) {
        AdsInterfaceImpl.hasVideo(mActivity, new AdsPlayListen() {
            @Override
            public void success() {
                Log.e(TAG, "video trigger success ... 1");
                messageCallback.success(buildResult(new State(0), new VideoTriggerData(id)));
            }

            @Override
            public void fail(AdsError e) {
                if (mCanShowTTSdk) {
                    SdkManager.getInstance().hasVideo(mActivity, new com.selrevan.ads.AdsPlayListen() {
                        @Override
                        public void success() {
                            Log.e(TAG, "video trigger success ... 2");
                            messageCallback.success(buildResult(new State(0), new VideoTriggerData(id)));
                        }

                        @Override
                        public void fail(com.selrevan.ads.AdsError e2) {
                            Log.e(TAG, "video trigger fail : " + e2.errMsg);
                            messageCallback.fail(new MessageDriver.MessageError(e2.code, "", e2.errMsg));
                            SdkManager.getInstance().showToast(mActivity, "暂无广告");
                        }
                    });
                } else {
                    Log.e(TAG, "video trigger fail : " + e.errMsg);
                    messageCallback.fail(new MessageDriver.MessageError(e.code, "", e.errMsg));
                    SdkManager.getInstance().showToast(mActivity, "暂无广告");
                }
            }
        });
    }

    /**
     * Mirror of hasVideoFirstVivo with SdkManager first. When mCanShowTTSdk is false it simply
     * delegates, and that path then does not try SdkManager either.
     */
    public static void hasVideoFirstTT(final String id, final MessageDriver.MessageCallback messageCallback) {
        if (mCanShowTTSdk) {
            SdkManager.getInstance().hasVideo(mActivity, new com.selrevan.ads.AdsPlayListen() {
                @Override
                public void success() {
                    Log.e(TAG, "video trigger success ... 2");
                    messageCallback.success(buildResult(new State(0), new VideoTriggerData(id)));
                }

                @Override
                public void fail(com.selrevan.ads.AdsError e) {
                    AdsInterfaceImpl.hasVideo(mActivity, new AdsPlayListen() {
                        @Override
                        public void success() {
                            Log.e(TAG, "video trigger success ... 1");
                            messageCallback.success(buildResult(new State(0), new VideoTriggerData(id)));
                        }

                        @Override
                        public void fail(AdsError e1) {
                            messageCallback.fail(new MessageDriver.MessageError(e1.code, "", e1.errMsg));
                            SdkManager.getInstance().showToast(mActivity, "暂无广告");
                        }
                    });
                }
            });
        } else {
            hasVideoFirstVivo(id, messageCallback);
        }
    }

    /**
     * mIsShowVideo is set only in the SdkManager branch. The else branch delegates to
     * playVideoFirstVivo, which sets the flag itself and would return at once if it were already
     * true.
     */
    public static void playVideoFirstTT(final String id, final MessageDriver.MessageCallback messageCallback) {
        if (mIsShowVideo) {
            return;
        }
        if (mCanShowTTSdk) {
            mIsShowVideo = true;
            SdkManager.getInstance().playVideo(mActivity, new com.selrevan.ads.AdsPlayListen() {
                @Override
                public void success() {
                    mIsShowVideo = false;
                    Log.e(TAG, "video play success ... 2");
                    if (messageCallback != null) {
                        messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                    }
                }

                @Override
                public void fail(com.selrevan.ads.AdsError e) {
                    // The second provider is tried only when the error asks for it via
                    // isNeedPlayNext; mIsShowVideo stays true until that play reports back.
                    if (e.isNeedPlayNext()) {
                        AdsInterfaceImpl.playVideo(mActivity, new AdsPlayListen() {
                            @Override
                            public void success() {
                                Log.e(TAG, "video play success ... 1");
                                mIsShowVideo = false;
                                if (messageCallback != null) {
                                    messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                                }
                            }

                            @Override
                            public void fail(AdsError e1) {
                                Log.e(TAG, "video play fail : " + e1.errMsg);
                                mIsShowVideo = false;
                                if (messageCallback != null) {
                                    messageCallback.fail(new MessageDriver.MessageError(e1.code, "", e1.errMsg));
                                }
                            }
                        });
                    } else {
                        mIsShowVideo = false;
                        if (messageCallback != null) {
                            messageCallback.fail(new MessageDriver.MessageError(e.code, "", e.errMsg));
                        }
                    }
                }
            });
        } else {
            playVideoFirstVivo(id, messageCallback);
        }
    }

    /**
     * Sets mIsShowVideo before the asynchronous play, so a second request arriving meanwhile is
     * dropped. Falling back to SdkManager needs both mCanShowTTSdk and isNeedPlayNext; otherwise
     * the first error is reported.
     */
    public static void playVideoFirstVivo(final String id, final MessageDriver.MessageCallback messageCallback) {
        if (mIsShowVideo) {
            return;
        }
        mIsShowVideo = true;

        AdsInterfaceImpl.playVideo(mActivity, new AdsPlayListen() {
            @Override
            public void success() {
                mIsShowVideo = false;
                Log.e(TAG, "video play success ... 1");
                if (messageCallback != null) {
                    messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                }
            }

            @Override
            public void fail(AdsError e) {
                if (mCanShowTTSdk) {
                    if (e.isNeedPlayNext()) {
                        SdkManager.getInstance().playVideo(mActivity, new com.selrevan.ads.AdsPlayListen() {
                            @Override
                            public void success() {
                                mIsShowVideo = false;
                                Log.e(TAG, "video play success ... 2");
                                if (messageCallback != null) {
                                    messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                                }
                            }

                            @Override
                            public void fail(com.selrevan.ads.AdsError e2) {
                                mIsShowVideo = false;
                                Log.e(TAG, "video play fail : " + e2.errMsg);
                                if (messageCallback != null) {
                                    messageCallback.fail(new MessageDriver.MessageError(e2.code, "", e2.errMsg));
                                }
                            }
                        });
                    } else {
                        mIsShowVideo = false;
                        Log.e(TAG, "video play fail : " + e.errMsg);
                        if (messageCallback != null) {
                            messageCallback.fail(new MessageDriver.MessageError(e.code, "", e.errMsg));
                        }
                    }
                } else {
                    mIsShowVideo = false;
                    Log.e(TAG, "video play fail : " + e.errMsg);
                    if (messageCallback != null) {
                        messageCallback.fail(new MessageDriver.MessageError(e.code, "", e.errMsg));
                    }
                }
            }
        });
    }

    /**
     * Does not set mIsShowVideo, so interstitials block neither each other nor videos, but they
     * are refused while a video is pending. Unlike the video paths, the fallback to SdkManager
     * happens on any error, gated only by mCanShowTTSdk. With a null callback, as from
     * runStrategy, results are neither reported nor logged.
     */
    public static void playInterFirstVivo(final String id, final MessageDriver.MessageCallback messageCallback) {
        if (mIsShowVideo) {
            return;
        }
        AdsInterfaceImpl.playInterstial(mActivity, new AdsPlayListen() {
            @Override
            public void success() {
                if (messageCallback != null) {
                    Log.e(TAG, "inter play success ... 1");
                    messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                }
            }

            @Override
            public void fail(AdsError e) {
                if (mCanShowTTSdk) {
                    SdkManager.getInstance().playInterstial(mActivity, new com.selrevan.ads.AdsPlayListen() {
                        @Override
                        public void success() {
                            if (messageCallback != null) {
                                Log.e(TAG, "inter play success ... 2");
                                messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                            }
                        }

                        @Override
                        public void fail(com.selrevan.ads.AdsError e2) {
                            if (messageCallback != null) {
                                Log.e(TAG, "inter play fail : " + e2.errMsg);
                                messageCallback.fail(new MessageDriver.MessageError(e2.code, "", e2.errMsg));
                            }
                        }
                    });
                } else {
                    if (messageCallback != null) {
                        Log.e(TAG, "inter play fail : " + e.errMsg);
                        messageCallback.fail(new MessageDriver.MessageError(e.code, "", e.errMsg));
                    }
                }
            }
        });
    }

    /**
     * SdkManager first, then AdsInterfaceImpl on any error. When mCanShowTTSdk is false, the call
     * goes to playInterFirstVivo, which then stays on AdsInterfaceImpl.
     */
    public static void playInterFirstTT(final String id, final MessageDriver.MessageCallback messageCallback) {
        if (mIsShowVideo) {
            return;
        }
        if (mCanShowTTSdk) {
            SdkManager.getInstance().playInterstial(mActivity, new com.selrevan.ads.AdsPlayListen() {
                @Override
                public void success() {
                    if (messageCallback != null) {
                        Log.e(TAG, "inter play success ... 1");
                        messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                    }
                }

                @Override
                public void fail(com.selrevan.ads.AdsError e) {
                    AdsInterfaceImpl.playInterstial(mActivity, new AdsPlayListen() {
                        @Override
                        public void success() {
                            if (messageCallback != null) {
                                Log.e(TAG, "inter play success ... 2");
                                messageCallback.success(buildResult(new State(0), new VideoSucData(id)));
                            }
                        }

                        @Override
                        public void fail(AdsError e1) {
                            if (messageCallback != null) {
                                Log.e(TAG, "inter play fail : " + e1.errMsg);
                                messageCallback.fail(new MessageDriver.MessageError(e1.code, "", e1.errMsg));
                            }
                        }
                    });
                }
            });
        } else {
            playInterFirstVivo(id, messageCallback);
        }
    }

    /**
     * Banner results are never reported. A failure is retried on SdkManager, with no listener,
     * only when mCanShowTTSdk is set.
     */
    public static void playBannerFirstVivo() {
        if (mIsShowVideo) {
            return;
        }
        AdsInterfaceImpl.playBanner(mActivity, new AdsPlayListen() {
            @Override
            public void success() {

            }

            @Override
            public void fail(AdsError e) {
                if (mCanShowTTSdk) {
                    SdkManager.getInstance().playBanner(mActivity, null);
                }
            }
        });
    }

    /**
     * Reverse order of playBannerFirstVivo; the AdsInterfaceImpl fallback also gets a null
     * listener.
     */
    public static void playBannerFirstTT() {
        if (mIsShowVideo) {
            return;
        }
        if (mCanShowTTSdk) {
            SdkManager.getInstance().playBanner(mActivity, new com.selrevan.ads.AdsPlayListen() {
                @Override
                public void success() {

                }

                @Override
                public void fail(com.selrevan.ads.AdsError e) {
                    AdsInterfaceImpl.playBanner(mActivity, null);
                }
            });
        } else {
            playBannerFirstVivo();
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread; mActivity must be
     * set.
     */
    private static void showTips() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
