/*
 * Shows a splash ad over the window content. It snapshots the decor view's children, lays a white
 * frame on top, and half a second later asks SplashAds to show on the UI thread. While the ad is
 * live, pause and resume go to it and to an optional ActivityBridge, and back and home keys are
 * swallowed. removeSplashView strips every view added since the snapshot.
 */
package com.solritor.ads.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solritor.ads.ads.SplashAds;
import com.vivo.ad.video.ActivityBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private FrameLayout frameLayout;
    /**
     * Decor-view children that were present before the splash was added; removeSplashView keeps
     * exactly these.
     */
    private List<View> mChildList = new ArrayList<View>();
    private ViewGroup relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frameLayout = (FrameLayout) getWindow().getDecorView();
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            mChildList.add(frameLayout.getChildAt(i));
        }

        relative = new FrameLayout(this);
        relative.setBackgroundColor(Color.WHITE);
        frameLayout.addView(relative);
        splashAds = new SplashAds(this);
        mActivity = this;

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the one-shot task lets the Timer's background thread end.
                // runOnUiThread is needed because the task runs on that thread, not on the UI
                // thread.
                timer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashAds.show(null);
                    }
                });
            }
        }, 500);
    }

    public void removeSplashView() {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
            if (!mChildList.contains(frameLayout.getChildAt(i))) {
                frameLayout.removeView(frameLayout.getChildAt(i));
            }
        }
        // With splashAds null, lifecycle forwarding and the key blocking in onKeyDown both stop.
        splashAds = null;
    }

    private ActivityBridge mActivityBridge;

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }

        if (splashAds != null) {
            splashAds.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }

        if (splashAds != null) {
            splashAds.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        if (mActivityBridge != null && mActivityBridge.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed only while a splash ad exists and its isJumped flag is false.
        if (splashAds != null && !splashAds.isJumped && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setOnActivityBridge(ActivityBridge activityBridge) {
        this.mActivityBridge = activityBridge;
    }

    public SplashAds splashAds;


    public void finishSplashAds() {

    }

    private Activity mActivity;


    public void finishSplashWithNoAds() {

    }
}
