/*
 * Drives the app's launch path under Robolectric and checks it only through what the shadows
 * record: started intents, requested permissions, logs, toasts and the vibrator. Each test builds
 * its activities directly, and reads what they started through startedActivity, which pops intents
 * off the one Application's queue in order. A test must therefore pop every intent it causes
 * before it checks the next one. Delays the app runs on its own timers are waited out with
 * Harness.settle, which passes real time while running the main looper; the lifecycle test instead
 * registers its own callbacks with the tracker singleton and removes them at the end.
 */
package com.ixrero.ddkp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;

import com.base.analytics.activity.ActivityLifecycleTracker;
import com.ixvarex.ppc.MainActivityAn;
import com.solritor.plugin.AndroidPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App start, the launch screens and the lifecycle tracking, as the app runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The order matters: GRANTED and the denied array below answer these three by index, and the
     * partial case expects the first two to be asked for when only READ_PHONE_STATE is held.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Three grants, one for each entry of PERMISSIONS, in the same order.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED};

    /**
     * Robolectric has already created and started the manifest's application by the time this is
     * read, so App's start-up logs are in ShadowLog before any test runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The next activity the app started, passing over the system's permission dialog.
     */
    private Intent startedActivity() {
        // Null once the queue is empty; each call removes the intent it returns.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // requestPermissions shows up as a component-less intent whose action names the permission
        // request, so it is skipped. Any other intent, with or without a component, stops the
        // loop.
        while (intent != null && intent.getComponent() == null && intent.getAction().contains("REQUEST_PERMISSIONS")) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void appStartsAnalyticsAndThenBothAdSdks() {
        // The application object must be App itself, or the start-up order checked below comes
        // from some other class.
        assertTrue(app instanceof App);
        // Each index ends as the position of the last matching "init" log for its tag, or -1 if
        // there is none. With VivoAd's at 3 and TTAdSdk's at 5 the check passes; a missing TTAdSdk
        // log leaves -1 and fails it.
        int vivo = -1;
        int pangle = -1;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).tag.equals("VivoAd") && logs.get(i).msg.startsWith("init")) {
                vivo = i;
            } else if (logs.get(i).tag.equals("TTAdSdk") && logs.get(i).msg.startsWith("init")) {
                pangle = i;
            }
        }
        assertTrue(vivo >= 0 && vivo < pangle);
    }

    @Test
    public void requestActivitySettlesPermissionsFirst() throws InterruptedException {
        // mPriority is static and other tests change it; with 0 the test expects the launch screen
        // to lead to SplashShowActivity.
        AndroidPlugin.mPriority = 0;

        // All held: the splash after 1 s.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity held = Robolectric.buildActivity(RequestActivity.class).setup().get();
        // With every permission held, no request is made at all.
        assertNull(shadowOf(held).getLastRequestedPermission());
        // The 1 s delay plus slack: settle runs 24 rounds of 50 ms here.
        Harness.settle(1200);
        assertEquals(SplashShowActivity.class.getName(), startedActivity().getComponent().getClassName());

        // Missing ones are asked for under code 1; all granted: the splash after 0.5 s.
        shadowOf(app).denyPermissions(PERMISSIONS);
        Activity asked = Robolectric.buildActivity(RequestActivity.class).setup().get();
        // The request is read straight after setup, so it is the one made from onCreate or
        // onStart.
        ShadowActivity.PermissionsRequest request = shadowOf(asked).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        // The answer is passed in by hand, because the shadow does not reply to requests.
        asked.onRequestPermissionsResult(1, PERMISSIONS, GRANTED);
        // 700 ms covers the 0.5 s delay after a grant without reaching the 1 s one.
        Harness.settle(700);
        assertEquals(SplashShowActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(asked.isFinishing());

        // Some held: only the missing ones are asked for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity some = Robolectric.buildActivity(RequestActivity.class).setup().get();
        // Only the two storage permissions remain, in their PERMISSIONS order.
        assertEquals(Arrays.asList(PERMISSIONS[0], PERMISSIONS[1]),
                Arrays.asList(shadowOf(some).getLastRequestedPermission().requestedPermissions));

        // Any denied, or another code: the toast, this app's settings page, and the screen closes.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED};
        // Each pair is a request code and its results: one storage permission denied under code 1,
        // then all granted but under code 2. Both must be refused the same way.
        Object[][] answers = {{1, denied}, {2, GRANTED}};
        for (Object[] answer : answers) {
            Activity refused = Robolectric.buildActivity(RequestActivity.class).setup().get();
            refused.onRequestPermissionsResult((Integer) answer[0], PERMISSIONS, (int[]) answer[1]);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
            Intent settings = startedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The settings page is opened for this app's own package through a package: URI.
            assertEquals("package:com.ixrero.ddkp.vivo", settings.getDataString());
            assertTrue(refused.isFinishing());
        }
        // After refusals no delayed splash may follow, so the queue must stay empty once the
        // delays have passed.
        Harness.settle(700);
        assertNull(startedActivity());
    }

    @Test
    public void healthScreenStartsTheGameAfterThreeSeconds() throws InterruptedException {
        Activity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // At 2 s nothing has started yet; with 1.5 s more, 3.5 s in all, the 3 s delay has passed.
        Harness.settle(2000);
        assertNull(startedActivity());
        Harness.settle(1500);
        assertEquals(MainActivityAn.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(health.isFinishing());
    }

    @Test
    public void gameHandsItselfToTheBridgeAndShakes() {
        MainActivityAn game = Robolectric.buildActivity(MainActivityAn.class).setup().get();
        // setup runs onCreate, and the bridge must hold this very instance as its activity.
        assertSame(game, AndroidPlugin.mActivity);
        // shake takes milliseconds, and the vibrator is expected to run for exactly the 300 given.
        game.shake(300);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void trackerRelaysOnlyTheNamedActivityUntilRemoved() {
        // Records the callback names in the order they arrive, so one list check covers both which
        // events were relayed and their order.
        final List<String> events = new ArrayList<>();
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                events.add("created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                events.add("started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                events.add("paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                events.add("stopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                events.add("saved");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                events.add("destroyed");
            }
        };
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // Given a MainActivityAn that is built but never created. The events below show that
        // another MainActivityAn is still relayed, while SplashShowOtherActivity is not.
        tracker.setActivityName(Robolectric.buildActivity(MainActivityAn.class).get());
        tracker.addCallbacks(callbacks);

        // One full lifecycle, including saveInstanceState, must give exactly seven events in this
        // order.
        Robolectric.buildActivity(MainActivityAn.class).setup().pause().stop().saveInstanceState(new Bundle()).destroy();
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "saved", "destroyed"), events);

        // An activity of another class gets through its lifecycle without adding any event.
        Robolectric.buildActivity(SplashShowOtherActivity.class).setup().destroy();
        assertEquals(7, events.size());

        // Once the callbacks are removed, a new MainActivityAn must add nothing more.
        tracker.removeCallbacks(callbacks);
        Robolectric.buildActivity(MainActivityAn.class).setup();
        assertEquals(7, events.size());
    }
}
