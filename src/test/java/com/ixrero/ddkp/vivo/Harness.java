package com.ixrero.ddkp.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixvarex.ppc.MainActivityAn;
import com.solritor.plugin.AndroidPlugin;
import com.vivo.ad.VivoAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the bridge back at its defaults with the game running, Unity's replies,
 * and time passing.
 */
public final class Harness {
    private Harness() {
    }

    /**
     * Resets the bridge's static state and both ad stand-ins' filling, then creates the Unity
     * activity as the app does, which hands itself to the bridge.
     */
    public static MainActivityAn startGame() {
        AndroidPlugin.mCanPlayBanner = false;
        AndroidPlugin.mIsShowVideo = false;
        AndroidPlugin.mCanShowTTSdk = false;
        AndroidPlugin.mAdStrategy = "A";
        AndroidPlugin.mIsHasStrategy = false;
        AndroidPlugin.mPriority = 0;
        VivoAd.setFill(true);
        TTAdSdk.setFill(true);
        return Robolectric.buildActivity(MainActivityAn.class).setup().get();
    }

    /**
     * The replies that reached Unity, in order: each reply's data with its "id" added.
     */
    public static List<JSONObject> replies() {
        List<JSONObject> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            JSONObject message = JSON.parseObject(item.msg.substring(item.msg.indexOf('{')));
            JSONObject data = JSON.parseObject(message.getString("data"));
            data.put("id", message.getString("id"));
            replies.add(data);
        }
        return replies;
    }

    public static JSONObject lastReply() {
        List<JSONObject> replies = replies();
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    public static int logCount(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Waits until a fetched strategy has been parsed.
     */
    public static boolean waitForStrategy() throws InterruptedException {
        return waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return AndroidPlugin.mIsHasStrategy;
            }
        });
    }

    /**
     * Real time passing, with the main looper run meanwhile.
     */
    public static void settle(long millis) throws InterruptedException {
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return false;
            }
        }, (int) (millis / 50));
    }

    /**
     * Game time passing on the main looper, in steps of 100 ms so that what a task posts runs at
     * its own time.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - passed)));
        }
    }

    /**
     * For what java.util.Timer or OkHttp do on their own threads: waits in real time, running the
     * main looper meanwhile, until the condition holds or five seconds have passed.
     */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        return waitUntil(condition, 100);
    }

    private static boolean waitUntil(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
