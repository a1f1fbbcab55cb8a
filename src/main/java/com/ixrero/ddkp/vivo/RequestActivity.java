/*
 * Entry screen that checks permissions and then, after a short delay on a Timer thread, replaces
 * itself with one of two splash-ad activities. It moves on by one of two paths. If the check
 * reports nothing pending, it moves on after one second. Otherwise the only way forward is a
 * permission result with request code 1 where every permission was granted. Any other result sends
 * the user to the app's system settings page and closes this screen.
 */
package com.ixrero.ddkp.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.solritor.ads.util.PermissionUtil;
import com.solritor.plugin.AndroidPlugin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Entry screen that settles permissions, then starts the splash chosen by
 * AndroidPlugin.mPriority.
 */
public class RequestActivity extends Activity {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        AndroidPlugin.canShowTTSdk(this, false);
        // A positive result leaves this screen waiting for onRequestPermissionsResult. Zero or
        // below moves on after 1000 ms.
        if (PermissionUtil.checkPermission(this) <= 0) {
            nextActivity(1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant takes a shorter 500 ms delay. A different request code or any denial takes the
        // settings route, even if all permissions were granted.
        if (requestCode == 1 && hasAllPermissionsGranted(grantResults)) {
            nextActivity(500);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false at the first denied entry, for example {GRANTED, DENIED}. An empty array
     * returns true, so an interrupted request counts as granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void nextActivity(int delayMillis) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Only a priority of exactly 0 picks SplashShowActivity. Any other value, such as
                // 1 or 2, picks SplashShowOtherActivity.
                if (AndroidPlugin.mPriority == 0) {
                    Intent intent = new Intent(mActivity, SplashShowActivity.class);
                    startActivity(intent);
                    RequestActivity.this.finish();
                } else {
                    Intent intent = new Intent(mActivity, SplashShowOtherActivity.class);
                    startActivity(intent);
                    RequestActivity.this.finish();
                }
            }
        }, delayMillis);
    }

    /**
     * Swallows every key-up, including back, while the delayed hand-over is pending.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

}
