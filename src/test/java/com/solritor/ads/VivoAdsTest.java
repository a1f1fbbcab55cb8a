/*
 * Covers the vivo-backed ad source: SplashShowActivity with its ad views, back key and
 * click-through, then the bridge's video, interstitial and timed banner plays, run with the
 * priority 0 that Harness.startGame sets. The splash tests wait with settle, which passes real
 * time while running the main looper; the bridge tests move game time with idleFor. Both stub SDKs
 * start filled for each test, and turning filling off for vivo, with AndroidPlugin.mCanShowTTSdk
 * on or off, picks whether Pangle is tried next. Views added by the ads are found as the last
 * child of the activity's decor view.
 */
package com.solritor.ads;

import static com.ixrero.ddkp.vivo.Harness.idleFor;
import static com.ixrero.ddkp.vivo.Harness.lastReply;
import static com.ixrero.ddkp.vivo.Harness.logCount;
import static com.ixrero.ddkp.vivo.Harness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixrero.ddkp.vivo.HealthActivity;
import com.ixrero.ddkp.vivo.Harness;
import com.ixrero.ddkp.vivo.SplashShowActivity;
import com.ixrero.ddkp.vivo.SplashShowOtherActivity;
import com.ixvarex.ppc.MainActivityAn;
import com.solritor.plugin.AndroidPlugin;
import com.vivo.ad.VivoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Ad source 1, on vivo's ad SDK: the splash and, with priority 0, the bridge's plays.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    private MainActivityAn game;

    @Before
    public void setUp() {
        game = Harness.startGame();
    }

    /**
     * The window's decor view, into which the splash and banner views are added.
     */
    private static ViewGroup decor(android.app.Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The child added last, which the tests take to be the ad or banner just added. Needs at least
     * one child.
     */
    private static View topView(android.app.Activity activity) {
        return decor(activity).getChildAt(decor(activity).getChildCount() - 1);
    }

    private String startedActivity() {
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheAdThenTheHealthScreen() throws InterruptedException {
        SplashShowActivity splash = Robolectric.buildActivity(SplashShowActivity.class).setup().get();
        // The child count before the ad, the baseline for the counts checked later.
        int children = decor(splash).getChildCount();
        settle(700);
        assertEquals(1, logCount("VivoAd", "show YOUR_VIVO_SPLASH_ID"));
        // Back is consumed while the splash ad shows, and it starts no screen.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(startedActivity());

        // After the ad's length the health screen is started and the splash finishes.
        idleFor(VivoAd.LENGTH_MILLIS);
        assertEquals(HealthActivity.class.getName(), startedActivity());
        assertTrue(splash.isFinishing());
        // The white cover and the ad are gone again.
        assertEquals(children - 1, decor(splash).getChildCount());
    }

    @Test
    public void removingTheSplashTakesAwayEverythingAdded() throws InterruptedException {
        SplashShowActivity splash = Robolectric.buildActivity(SplashShowActivity.class).setup().get();
        int children = decor(splash).getChildCount();
        // Once the ad is up, the decor has exactly one more child than at setup.
        settle(700);
        assertEquals(children + 1, decor(splash).getChildCount());
        splash.removeSplashView();
        // Removing the splash leaves one child fewer than at setup: with 3 at setup, 4 while the
        // ad shows, then 2.
        assertEquals(children - 1, decor(splash).getChildCount());
    }

    @Test
    public void clickedSplashEndsOnTheReturnFromTheAdPage() throws InterruptedException {
        // The controller is kept so the test can pause and resume the same splash.
        ActivityController<SplashShowActivity> controller = Robolectric.buildActivity(SplashShowActivity.class).setup();
        settle(700);
        // Clicking the ad marks the splash as jumped to the ad page.
        topView(controller.get()).performClick();
        assertTrue(controller.get().splashAds.isJumped);
        controller.pause();
        // Pausing for the ad page must not move on yet.
        assertNull(startedActivity());
        controller.resume();
        // Coming back from the ad page is what starts the health screen.
        assertEquals(HealthActivity.class.getName(), startedActivity());
    }

    @Test
    public void splashWithoutAdGoesToTheOtherSplashOrTheHealthScreen() throws InterruptedException {
        VivoAd.setFill(false);
        // With no vivo fill, the next screen depends only on whether Pangle may be used: first the
        // other splash, then, without it, the health screen.
        AndroidPlugin.mCanShowTTSdk = true;
        Robolectric.buildActivity(SplashShowActivity.class).setup();
        settle(700);
        assertEquals(SplashShowOtherActivity.class.getName(), startedActivity());

        AndroidPlugin.mCanShowTTSdk = false;
        Robolectric.buildActivity(SplashShowActivity.class).setup();
        settle(700);
        assertEquals(HealthActivity.class.getName(), startedActivity());
    }

    @Test
    public void videoCheckKeepsItsVideoForThePlay() {
        AndroidPlugin.sendMessage("1", "trigger", "{\"event\":\"TimeReward\"}");
        idleFor(0);
        JSONObject reply = lastReply();
        assertEquals(0, reply.getIntValue("code"));
        assertEquals("TimeReward", reply.getJSONObject("data").getString("eventName"));
        // The check's reply data names the event both as eventName and as id.
        assertEquals("TimeReward", reply.getJSONObject("data").getString("id"));

        // The video found by the check plays without another load.
        VivoAd.setFill(false);
        AndroidPlugin.sendMessage("2", "showAds", "{\"id\":\"AdsReward\"}");
        // The flag is set as soon as sendMessage returns, before any time passes.
        assertTrue(AndroidPlugin.mIsShowVideo);
        idleFor(VivoAd.LENGTH_MILLIS);
        reply = lastReply();
        assertEquals("2", reply.getString("id"));
        assertEquals(0, reply.getIntValue("code"));
        assertEquals("AdsReward", reply.getJSONObject("data").getString("eventName"));
        // The flag is cleared once the video is done and the reply is sent.
        assertFalse(AndroidPlugin.mIsShowVideo);
    }

    @Test
    public void noVideoFromEitherSourceIsRefusedWithAToast() {
        VivoAd.setFill(false);
        AndroidPlugin.sendMessage("1", "trigger", "{\"event\":\"AdsBigger\"}");
        idleFor(0);
        // With no fill and no second source, the reply has code -1000 and the stub's no-fill
        // message, and a toast is shown.
        assertEquals(-1000, lastReply().getIntValue("code"));
        assertEquals("no ad for YOUR_VIVO_VIDEO_ID", lastReply().getString("msg"));
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());

        AndroidPlugin.mCanShowTTSdk = true;
        TTAdSdk.setFill(false);
        AndroidPlugin.sendMessage("2", "trigger", "{\"event\":\"AdsBigger\"}");
        idleFor(0);
        assertEquals("2", lastReply().getString("id"));
        // With Pangle allowed but empty too, the reply carries Pangle's "video" message instead.
        assertEquals("video", lastReply().getString("msg"));
    }

    @Test
    public void videoFallsBackOnlyWhenNoneCouldBePlayed() {
        // No fill: the other source plays it.
        VivoAd.setFill(false);
        AndroidPlugin.mCanShowTTSdk = true;
        AndroidPlugin.sendMessage("1", "showAds", "{\"id\":\"AdsTrible\"}");
        // vivo has no fill, so Pangle's video plays in its place and the reply has code 0.
        idleFor(VivoAd.LENGTH_MILLIS);
        assertEquals(0, lastReply().getIntValue("code"));
        assertEquals(1, logCount("TTAd", "show YOUR_VIDEO_ID"));

        // Closed before its reward: no fallback, a failure reply.
        VivoAd.setFill(true);
        AndroidPlugin.sendMessage("2", "showAds", "{\"id\":\"AdsTrible\"}");
        idleFor(0);
        // Clicking the ad view on the game's window closes the video before its reward.
        topView(game).performClick();
        idleFor(VivoAd.LENGTH_MILLIS);
        assertEquals("2", lastReply().getString("id"));
        assertEquals("视频未播放完成", lastReply().getString("msg"));
        // Pangle's show count is still 1, so a close is not followed by the other source.
        assertEquals(1, logCount("TTAd", "show YOUR_VIDEO_ID"));
        assertFalse(AndroidPlugin.mIsShowVideo);
        // A close never allows the next source, while vivo's no-fill code does.
        assertFalse(new AdsError(AdsError.CloseError, "").isNeedPlayNext());
        assertTrue(new AdsError(VivoAd.NO_FILL, "").isNeedPlayNext());

        // Without the second source a missing video fails at once.
        VivoAd.setFill(false);
        AndroidPlugin.mCanShowTTSdk = false;
        AndroidPlugin.sendMessage("3", "showAds", "{\"id\":\"AdsTrible\"}");
        idleFor(0);
        assertEquals("3", lastReply().getString("id"));
        // Without Pangle allowed, the missing video is answered at once with code -1000.
        assertEquals(-1000, lastReply().getIntValue("code"));
    }

    @Test
    public void interstitialPlaysWithFallback() {
        AndroidPlugin.sendMessage("1", "showAds", "{\"id\":\"GameOverPage\"}");
        idleFor(0);
        // A GameOverPage play is shown as a vivo interstitial and replies with its event name.
        assertEquals("GameOverPage", lastReply().getJSONObject("data").getString("eventName"));
        assertEquals(1, logCount("VivoAd", "show YOUR_VIVO_INTERSTITIAL_ID"));

        VivoAd.setFill(false);
        // The Setup interstitial falls back to Pangle when vivo has no fill.
        AndroidPlugin.mCanShowTTSdk = true;
        AndroidPlugin.sendMessage("2", "showAds", "{\"id\":\"Setup\"}");
        idleFor(0);
        assertEquals("2", lastReply().getString("id"));
        assertEquals(0, lastReply().getIntValue("code"));
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));
    }

    @Test
    public void timedBannerShowsAtTheBottomInPlaceOfTheLast() {
        // Marks a strategy as already parsed; with the firstLogin trigger, the banner is then
        // shown on a 30 s timer.
        AndroidPlugin.mIsHasStrategy = true;
        AndroidPlugin.sendMessage("1", "trigger", "{\"event\":\"firstLogin\"}");
        // At 29 s no banner has shown; at 30 s the first one has.
        idleFor(29000);
        assertEquals(0, logCount("VivoAd", "show YOUR_VIVO_BANNER_ID"));
        idleFor(1000);
        assertEquals(1, logCount("VivoAd", "show YOUR_VIVO_BANNER_ID"));
        int children = decor(game).getChildCount();
        // The banner is laid out at the bottom of the window.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) topView(game).getLayoutParams()).gravity);

        // After another 30 s a second banner shows, and the child count is unchanged, so it
        // replaced the first.
        idleFor(30000);
        assertEquals(2, logCount("VivoAd", "show YOUR_VIVO_BANNER_ID"));
        assertEquals(children, decor(game).getChildCount());
    }
}
