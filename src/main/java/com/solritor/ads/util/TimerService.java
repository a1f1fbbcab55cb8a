package com.solritor.ads.util;

import android.os.Handler;
import android.os.Looper;

public class TimerService {
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs task on the main thread every seconds seconds, the first time after one period.
     */
    public static void startTimer(final Runnable task, final long seconds) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                mHandler.postDelayed(this, seconds * 1000);
            }
        }, seconds * 1000);
    }
}
