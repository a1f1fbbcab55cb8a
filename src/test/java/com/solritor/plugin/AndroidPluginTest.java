/*
 * Drives the plugin's static entry points, AndroidPlugin.sendMessage and canShowTTSdk, under
 * Robolectric and reads their replies and ad shows back through Harness. Before each test a new
 * game is started, and a MockWebServer is opened on a free loopback port. The strategy.url system
 * property points the plugin's strategy fetch at that server. Queued canned bodies decide what
 * each fetch gets, and the tests then check the static flags the plugin sets and count the
 * placeholder ad shows in the log. The plugin keeps its state in static fields, so a case that
 * needs a new fetch first clears mIsHasStrategy.
 */
package com.solritor.plugin;

import static com.ixrero.ddkp.vivo.Harness.idleFor;
import static com.ixrero.ddkp.vivo.Harness.lastReply;
import static com.ixrero.ddkp.vivo.Harness.logCount;
import static com.ixrero.ddkp.vivo.Harness.replies;
import static com.ixrero.ddkp.vivo.Harness.settle;
import static com.ixrero.ddkp.vivo.Harness.waitForStrategy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ixrero.ddkp.vivo.Harness;
import com.ixvarex.ppc.MainActivityAn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AndroidPluginTest {
    private MainActivityAn game;
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        game = Harness.startGame();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // This must be set before any fetch, because the plugin takes its strategy address from
        // this property.
        System.setProperty("strategy.url", server.url("/switch/10009").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
        // Restores the unreachable address that the network-failure case in strategyRules also
        // uses, so no later fetch goes to the port of this shut-down server.
        System.setProperty("strategy.url", "http://127.0.0.1:9/switch/10009");
    }

    private void serveStrategy(String json) {
        // MockWebServer answers requests in the order the responses were queued, one response per
        // request, with status 200 unless set otherwise.
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void commandsAreAnsweredThroughUnity() {
        AndroidPlugin.sendMessage("1", "init", "{}");
        JSONObject reply = lastReply();
        assertEquals("1", reply.getString("id"));
        assertEquals(0, reply.getIntValue("code"));
        // A known command gets a reply with the caller's id, code 0 and its result in data.
        assertEquals("initSuccess", reply.getString("data"));

        AndroidPlugin.sendMessage("2", "fly", "{}");
        reply = lastReply();
        // An unknown command is answered with code -1000 and its name in msg, not ignored.
        assertEquals(-1000, reply.getIntValue("code"));
        assertEquals("no cmd: fly", reply.getString("msg"));

        AndroidPlugin.sendMessage("", "init", "{}");
        AndroidPlugin.sendMessage("", "fly", "{}");
        // With an empty id neither call is answered, so only the two replies for ids "1" and "2"
        // are counted.
        assertEquals(2, replies().size());
    }

    @Test
    public void firstLoginFetchesTheStrategyAndStartsTheTimers() throws InterruptedException {
        serveStrategy("{\"result\":1,\"strategy\":\"B\",\"priority\":1}");
        AndroidPlugin.sendMessage("1", "trigger", "{\"event\":\"firstLogin\"}");
        assertTrue(waitForStrategy());
        assertTrue(AndroidPlugin.mCanShowTTSdk);
        assertTrue(AndroidPlugin.mCanPlayBanner);
        assertEquals(1, AndroidPlugin.mPriority);
        assertEquals("B", AndroidPlugin.mAdStrategy);

        // Strategy "B": a banner every 8 s and an interstitial every 25 s, from Pangle first.
        idleFor(8000);
        assertEquals(1, logCount("TTAd", "show YOUR_BANNER_ID"));
        idleFor(17000);
        // At 8 + 17 = 25 s, banners have come at 8, 16 and 24 s, which makes 3, and the first
        // interstitial at 25 s.
        assertEquals(3, logCount("TTAd", "show YOUR_BANNER_ID"));
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));

        // Nothing timed plays while a video does.
        AndroidPlugin.mIsShowVideo = true;
        idleFor(25000);
        // Another 25 s pass with the flag set, and both counts stay where they were.
        assertEquals(3, logCount("TTAd", "show YOUR_BANNER_ID"));
        assertEquals(1, logCount("TTAd", "show YOUR_INTERSTITIAL_ID"));

        // Once parsed the strategy is reused, and no reply is sent for the event.
        AndroidPlugin.sendMessage("2", "trigger", "{\"event\":\"firstLogin\"}");
        // The second firstLogin makes no new request, because the strategy from the first one is
        // kept.
        assertEquals(1, server.getRequestCount());
        assertTrue(replies().isEmpty());
    }

    @Test
    public void showAdsFirstLoginOnlyEnablesBanners() {
        AndroidPlugin.sendMessage("1", "showAds", "{\"id\":\"firstLogin\"}");
        assertTrue(AndroidPlugin.mCanPlayBanner);
        idleFor(60000);
        // Sixty seconds without a strategy request and without a vivo banner show that showAds
        // only sets the flag; it neither fetches nor starts the timers.
        assertEquals(0, server.getRequestCount());
        assertEquals(0, logCount("VivoAd", "show YOUR_VIVO_BANNER_ID"));
    }

    @Test
    public void strategyRules() throws InterruptedException {
        // result 0 forbids the second source.
        AndroidPlugin.mCanShowTTSdk = true;
        serveStrategy("{\"result\":0,\"strategy\":\"A\",\"priority\":2}");
        AndroidPlugin.canShowTTSdk(game, false);
        assertTrue(waitForStrategy());
        assertFalse(AndroidPlugin.mCanShowTTSdk);
        assertEquals(2, AndroidPlugin.mPriority);

        // Another result leaves it as it was.
        AndroidPlugin.mIsHasStrategy = false;
        AndroidPlugin.mCanShowTTSdk = true;
        serveStrategy("{\"result\":5,\"strategy\":\"B\",\"priority\":0}");
        AndroidPlugin.canShowTTSdk(game, false);
        assertTrue(waitForStrategy());
        assertTrue(AndroidPlugin.mCanShowTTSdk);
        assertEquals("B", AndroidPlugin.mAdStrategy);

        // A non-success status changes nothing.
        AndroidPlugin.mIsHasStrategy = false;
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"result\":0,\"priority\":3}"));
        AndroidPlugin.canShowTTSdk(game, false);
        // takeRequest hands back recorded requests in arrival order, and none has been taken yet,
        // so these three calls take the two earlier fetches and then wait for the one answered
        // with 500.
        server.takeRequest();
        server.takeRequest();
        server.takeRequest();
        // No strategy gets set here, so the test waits a fixed time instead of using
        // waitForStrategy.
        settle(500);
        assertTrue(AndroidPlugin.mCanShowTTSdk);
        // The priority stays at 0 from the "B" case even though this body carries 3, so a
        // non-success body is never applied.
        assertEquals(0, AndroidPlugin.mPriority);
        assertFalse(AndroidPlugin.mIsHasStrategy);

        // So does a body that is no strategy.
        for (String body : new String[] {"null", "{\"result\":"}) {
            serveStrategy(body);
            AndroidPlugin.canShowTTSdk(game, false);
            server.takeRequest();
            settle(500);
            assertEquals(0, AndroidPlugin.mPriority);
            assertFalse(AndroidPlugin.mIsHasStrategy);
        }

        // A network failure sets the defaults, and the next call fetches again.
        System.setProperty("strategy.url", "http://127.0.0.1:9/switch/10009");
        AndroidPlugin.mPriority = 1;
        AndroidPlugin.canShowTTSdk(game, false);
        settle(1000);
        assertFalse(AndroidPlugin.mCanShowTTSdk);
        // The failure resets the priority from the 1 set above to 0, clears the second source and
        // sets strategy "A".
        assertEquals(0, AndroidPlugin.mPriority);
        assertEquals("A", AndroidPlugin.mAdStrategy);
        System.setProperty("strategy.url", server.url("/switch/10009").toString());
        serveStrategy("{\"result\":1,\"strategy\":\"A\",\"priority\":0}");
        AndroidPlugin.canShowTTSdk(game, false);
        assertTrue(waitForStrategy());
        // Six requests: the two successful fetches, the one answered with 500, the two bad bodies
        // and this one; the failed fetch to port 9 never reached the server.
        assertEquals(6, server.getRequestCount());
    }
}
