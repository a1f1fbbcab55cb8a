/*
 * Shows a title-less holding screen, then starts the Unity player activity from a Timer thread and
 * finishes itself, so going back never returns here.
 */
package com.ixrero.ddkp.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ixvarex.ppc.MainActivityAn;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Last screen before the Unity activity MainActivityAn; it always hands over after three seconds.
 */
public class HealthActivity extends Activity {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_health);
        mActivity = this;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first ends the Timer's background thread after this single run;
                // without it that thread would stay alive after the activity finishes.
                timer.cancel();
                startActivity(new Intent(mActivity, MainActivityAn.class));
                HealthActivity.this.finish();
            }
        }, 3000);
    }

    /**
     * Reporting every key-up as handled skips the base Activity key-up handling, which is where
     * the back key normally closes the screen, so the wait cannot be cut short.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
