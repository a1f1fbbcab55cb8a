/*
 * Splash-ad screen built on one ad library's SplashActivity. After an ad it goes to
 * HealthActivity. Without an ad it may fall back to SplashShowOtherActivity, and the two priority
 * checks make sure each splash is tried at most once. Either way it finishes itself after starting
 * the next screen.
 */
package com.ixrero.ddkp.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.solritor.ads.view.SplashActivity;
import com.solritor.plugin.AndroidPlugin;

public class SplashShowActivity extends SplashActivity {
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
        // It falls back only when this splash ran first (priority 0) and the other SDK is allowed.
        // With priority 0 the chain is this one, then the other, then HealthActivity. With
        // priority 1 the other splash already ran, so it goes straight to HealthActivity.
        if (AndroidPlugin.mCanShowTTSdk && AndroidPlugin.mPriority == 0) {
            startActivity(new Intent(this, SplashShowOtherActivity.class));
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
