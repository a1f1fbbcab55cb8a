/*
 * Covers the Pangle-backed ad source at three levels: SdkManager's checks and plays, the
 * AdsLoadListUtil pool helpers, SplashShowOtherActivity, and the bridge's plays through
 * AndroidPlugin.sendMessage with a nonzero priority. Every test starts from Harness.startGame,
 * which resets the bridge's static flags and makes both stub SDKs fill. Tests then switch filling
 * off with TTAdSdk.setFill or VivoAd.setFill, and move game time with idleFor. Results are read
 * from three places: the shared listener's outcome field, show logs counted by logCount, and
 * Unity's replies through lastReply. Because the listener is shared, outcome is set back to null
 * before each play it checks.
 */
package com.selrevan;

import static com.ixrero.ddkp.vivo.Harness.idleFor;
import static com.ixrero.ddkp.vivo.Harness.lastReply;
import static com.ixrero.ddkp.vivo.Harness.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixrero.ddkp.vivo.HealthActivity;
import com.ixrero.ddkp.vivo.Harness;
import com.ixrero.ddkp.vivo.SplashShowActivity;
import com.ixrero.ddkp.vivo.SplashShowOtherActivity;
import com.ixvarex.ppc.MainActivityAn;
import com.selrevan.ads.AdsError;
import com.selrevan.ads.AdsPlayListen;
import com.selrevan.ads.BannerAds;
import com.selrevan.ads.BaseAds;
import com.selrevan.sdk.SdkManager;
import com.selrevan.utils.AdsLoadListUtil;
import com.selrevan.utils.Constants;
import com.solritor.plugin.AndroidPlugin;
import com.vivo.ad.VivoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ad source 2, on Pangle's SDK: SdkManager and its pools, the splash and, with a nonzero priority,
 * the bridge's plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {
    /**
     * A fresh game activity from setUp, and the bridge's activity for the bridge tests.
     */
    private MainActivityAn game;

    /**
     * What a play reported: "success", an AdsError, or null for nothing yet.
     */
    private Object outcome;

    /**
     * One listener for every SdkManager play in the tests; it only records the last report, so a
     * play that reports nothing leaves the earlier value unless it was cleared.
     */
    private final AdsPlayListen listen = new AdsPlayListen() {
        @Override
        public void success() {
            outcome = "success";
        }

        @Override
        public void fail(AdsError error) {
            outcome = error;
        }
    };

    @Before
    public void setUp() {
        // Runs before each test, so no bridge flag, priority or fill setting carries over from the
        // test before.
        game = Harness.startGame();
    }

    private String startedActivity() {
        // Pops the next started intent and gives its class name, or null when nothing was started.
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartsTheSdkWithTheGamesIdAndName() {
        // The SDK is expected to be configured with the shared APPID and the game_name string from
        // the Pangle module's resources.
        assertEquals(Constants.APPID, TTAdSdk.getConfig().getAppId());
        assertEquals(game.getString(com.example.sdk_csj.R.string.game_name), TTAdSdk.getConfig().getAppName());
    }

    @Test
    public void videoFoundByTheCheckIsTheOnePlayed() {
        SdkManager.getInstance().hasVideo(game, listen);
        // idleFor(0) only runs what is already due on the main looper, enough for the stub's load
        // and callback.
        idleFor(0);
        assertEquals("success", outcome);

        outcome = null;
        // Filling is off before the play, so the success below can only come from the video the
        // check already loaded.
        TTAdSdk.setFill(false);
        SdkManager.getInstance().playVideo(game, listen);
        // The stub video needs DURATION_MILLIS of game time to finish and report success.
        idleFor(TTAd.DURATION_MILLIS);
        assertEquals("success", outcome);

        // With nothing pooled, a failed load is a PlayError that lets the other source try.
        SdkManager.getInstance().playVideo(game, listen);
        idleFor(0);
        assertEquals(AdsError.PlayError, ((AdsError) outcome).code);
        // isNeedPlayNext marks a failure after which the bridge may try the other source.
        assertTrue(((AdsError) outcome).isNeedPlayNext());
    }

    @Test
    public void interstitialAndBannerLoadAndShow() {
        SdkManager.getInstance().hasInterstial(game, listen);
        idleFor(0);
        assertEquals("success", outcome);

        outcome = null;
        SdkManager.getInstance().playInterstial(game, listen);
        idleFor(0);
        assertEquals("success", outcome);
        // The interstitial must have been shown once, under its placement id.
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));

        outcome = null;
        SdkManager.getInstance().playBanner(game, listen);
        idleFor(0);
        assertEquals("success", outcome);
        // A null listener is accepted; the banner still shows, making two shows in all.
        SdkManager.getInstance().playBanner(game, null);
        idleFor(0);
        assertEquals(2, logCount("TTAd", "show YOUR_BANNER_ID"));

        TTAdSdk.setFill(false);
        SdkManager.getInstance().playBanner(game, listen);
        idleFor(0);
        // Without fill, the banner's failure carries "banner" as its message.
        assertEquals("banner", ((AdsError) outcome).errMsg);
    }

    @Test
    public void poolTakesTheFirstReadyAdAndPrunesFailedLoads() {
        // Four pool entries: one still loading, one with loadState 2 (a failed load), and two
        // ready ones, in that order.
        BannerAds loading = new BannerAds(game);
        BannerAds failed = new BannerAds(game);
        failed.loadState = 2;
        BannerAds first = new BannerAds(game);
        first.isReady = true;
        BannerAds second = new BannerAds(game);
        second.isReady = true;
        List<BaseAds> pool = new ArrayList<>(Arrays.asList(loading, failed, first, second));

        assertTrue(AdsLoadListUtil.containsReady(pool));
        // popAds returns the first ready entry and takes it out, as the later list check shows.
        assertSame(first, AdsLoadListUtil.popAds(pool));
        // Only the entry with loadState 2 is dropped, leaving [loading, second]. Pending entries
        // stay.
        AdsLoadListUtil.removeFailAds(pool);
        assertEquals(Arrays.asList(loading, second), pool);
        assertSame(second, AdsLoadListUtil.popAds(pool));
        // What is left is only still loading, so there is nothing to pop and the result is null.
        assertNull(AdsLoadListUtil.popAds(pool));
        // An empty pool holds nothing ready.
        assertFalse(AdsLoadListUtil.containsReady(new ArrayList<BaseAds>()));
    }

    @Test
    public void splashShowsTheAdThenTheHealthScreen() {
        // A nonzero priority is what this splash is tested under; 1 also picks the fallback below.
        AndroidPlugin.mPriority = 1;
        SplashShowOtherActivity splash = Robolectric.buildActivity(SplashShowOtherActivity.class).setup().get();
        idleFor(0);
        assertEquals(1, logCount("TTAd", "show YOUR_SPLASH_ID"));
        // While the ad is on screen no next screen is started.
        assertNull(startedActivity());
        idleFor(TTAd.DURATION_MILLIS);
        // Once the ad runs its length, the health screen follows and the splash closes.
        assertEquals(HealthActivity.class.getName(), startedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAdGoesToTheOtherSplashForPriorityOneOnly() {
        // With no Pangle fill, the next screen depends on the priority: 1 goes on to vivo's
        // splash, 2 skips it for the health screen.
        TTAdSdk.setFill(false);
        AndroidPlugin.mPriority = 1;
        Robolectric.buildActivity(SplashShowOtherActivity.class).setup();
        idleFor(0);
        assertEquals(SplashShowActivity.class.getName(), startedActivity());

        AndroidPlugin.mPriority = 2;
        Robolectric.buildActivity(SplashShowOtherActivity.class).setup();
        idleFor(0);
        assertEquals(HealthActivity.class.getName(), startedActivity());
    }

    @Test
    public void bridgeTriesPangleFirstForANonzeroPriority() {
        // Both are needed for Pangle first: the nonzero priority and the permission to use its SDK
        // at all.
        AndroidPlugin.mPriority = 1;
        AndroidPlugin.mCanShowTTSdk = true;
        AndroidPlugin.sendMessage("1", "trigger", "{\"event\":\"AdsFreeSkin\"}");
        idleFor(0);
        // The check for a reward video answers Unity with code 0 when a video is ready.
        assertEquals(0, lastReply().getIntValue("code"));
        AndroidPlugin.sendMessage("2", "showAds", "{\"id\":\"AdsFreeSkin\"}");
        idleFor(TTAd.DURATION_MILLIS);
        // The play's reply carries the play's own message id and the event it was for.
        assertEquals("2", lastReply().getString("id"));
        assertEquals("AdsFreeSkin", lastReply().getJSONObject("data").getString("eventName"));
        assertEquals(1, logCount("TTAd", "show YOUR_VIDEO_ID"));
        // ExtWorld is played as an interstitial, not a video, and Pangle shows it once.
        AndroidPlugin.sendMessage("3", "showAds", "{\"id\":\"ExtWorld\"}");
        idleFor(0);
        assertEquals("3", lastReply().getString("id"));
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));

        // Pangle without ads: vivo's ad SDK takes over.
        TTAdSdk.setFill(false);
        // With Pangle unfilled, the check and the play still succeed through vivo's SDK, whose
        // stub needs LENGTH_MILLIS to finish.
        AndroidPlugin.sendMessage("4", "trigger", "{\"event\":\"AdsFreeSkin\"}");
        idleFor(0);
        AndroidPlugin.sendMessage("5", "showAds", "{\"id\":\"AdsFreeSkin\"}");
        idleFor(VivoAd.LENGTH_MILLIS);
        assertEquals("5", lastReply().getString("id"));
        assertEquals(0, lastReply().getIntValue("code"));
        assertEquals(1, logCount("VivoAd", "show YOUR_VIVO_VIDEO_ID"));
        AndroidPlugin.sendMessage("6", "showAds", "{\"id\":\"ExtWorld\"}");
        idleFor(0);
        assertEquals("6", lastReply().getString("id"));
        assertEquals(1, logCount("VivoAd", "show YOUR_VIVO_INTERSTITIAL_ID"));

        // Not allowed: Pangle is never asked.
        TTAdSdk.setFill(true);
        // Even with Pangle filled again, turning this flag off keeps Pangle's show count at 1
        // while vivo's counts rise to 2.
        AndroidPlugin.mCanShowTTSdk = false;
        AndroidPlugin.sendMessage("7", "showAds", "{\"id\":\"ExtWorld\"}");
        idleFor(0);
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));
        assertEquals(2, logCount("VivoAd", "show YOUR_VIVO_INTERSTITIAL_ID"));
        AndroidPlugin.sendMessage("8", "showAds", "{\"id\":\"AdsFreeSkin\"}");
        idleFor(VivoAd.LENGTH_MILLIS);
        assertEquals("8", lastReply().getString("id"));
        assertEquals(2, logCount("VivoAd", "show YOUR_VIVO_VIDEO_ID"));
        // The video flag is cleared again once the play has ended.
        assertFalse(AndroidPlugin.mIsShowVideo);
    }
}
