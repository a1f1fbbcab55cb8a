package com.base.analytics;

import android.app.Application;

import com.base.analytics.activity.ActivityLifecycleTracker;

/**
 * Starts the analytics library; App calls it before anything else. No events are sent yet, so the
 * company, game and channel names are not kept.
 */
public class AnalyticsSDK {

    public static void appInit(Application application, String company, String game, String channel) {
        ActivityLifecycleTracker.getInstance().register(application);
    }
}
