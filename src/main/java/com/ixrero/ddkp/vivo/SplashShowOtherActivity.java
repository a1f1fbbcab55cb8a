/*
 * Splash-ad screen built on the second SDK's SplashActivity, mirroring SplashShowActivity. After
 * an ad it goes to HealthActivity. Without an ad it falls back to SplashShowActivity only when
 * this splash was the first choice.
 */
package com.ixrero.ddkp.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.solritor.plugin.AndroidPlugin;
import com.selrevan.activity.SplashActivity;

public class SplashShowOtherActivity extends SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finishSplashAds() {
        super.finishSplashAds();
        startActivity(new Intent(this, HealthActivity.class));
        this.finish();
    }

    @Override
    public void finishSplashWithNoAds() {
        super.finishSplashWithNoAds();
        // Priority 1 means this splash ran first, so the other one still gets a turn. Priority 0
        // means the other already ran, and a value such as 2 means no fallback at all; both go to
        // HealthActivity.
        if (AndroidPlugin.mPriority == 1) {
            startActivity(new Intent(this, SplashShowActivity.class));
        } else {
            startActivity(new Intent(this, HealthActivity.class));
        }
        this.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
