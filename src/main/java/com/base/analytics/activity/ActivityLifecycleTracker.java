/*
 * Keeps one process-wide tracker that picks out Android lifecycle events for a single activity
 * class and passes them on to a list of listeners. setActivityName stores the class to watch,
 * addCallbacks and removeCallbacks edit the listener list, and register installs one
 * application-level callback that checks each event against the stored name. All state lives in
 * the singleton, including the most recently resumed activity. Nothing is relayed until register
 * runs, and each call to it installs another relay.
 */
package com.base.analytics.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ActivityLifecycleTracker {
    /**
     * Holds the fully qualified class name. While it is null, no event matches, because equals on
     * a real name returns false for null.
     */
    private String activityName;
    /**
     * Created on the first addCallbacks call. Each relay method returns early while it is still
     * null. Listeners are notified in the order they were added.
     */
    private List<Application.ActivityLifecycleCallbacks> callbacks;
    /**
     * Written on every resume of any activity, whatever its class.
     */
    private Activity resumedActivity;

    private ActivityLifecycleTracker() {}

    /**
     * SingletonHolder is loaded on the first call, and class initialization builds the instance
     * exactly once.
     */
    public static ActivityLifecycleTracker getInstance() {
        return SingletonHolder.instance;
    }

    public void setActivityName(Activity activity) {
        // Matching uses the exact runtime class, so a subclass of the watched activity has a
        // different name and is not relayed.
        activityName = activity.getClass().getName();
    }

    /**
     * Duplicates are not rejected, so a listener added twice receives every event twice.
     */
    public void addCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (this.callbacks == null) {
            this.callbacks = new LinkedList<>();
        }
        this.callbacks.add(callbacks);
    }

    // Forwards lifecycle events of the tracked activity class to the registered callbacks.
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Only events whose activity class name equals activityName reach the listeners.
                // All other activities are ignored here.
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityCreated(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityDestroyed(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityPaused(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Recorded before the class check, so it tracks every resumed activity, not only
                // the watched one.
                resumedActivity = activity;
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityResumed(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivitySaveInstanceState(activity, bundle);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.getClass().getName().equals(activityName)) {
                    if (callbacks == null) {
                        return;
                    }

                    for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                        callback.onActivityStopped(activity);
                    }
                }
            }
        });

    }

    /**
     * List.remove(Object) drops only the first equal entry. A listener added twice stays
     * registered once.
     */
    public void removeCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (this.callbacks != null) {
            this.callbacks.remove(callbacks);
        }
    }

    static class SingletonHolder {
        static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }
}
