package com.ixrero.ddkp.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixvarex.ppc.MainActivityAn;
import com.solritor.plugin.AndroidPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import server.StrategyServer;

/**
 * The start: runs the app on Robolectric as a phone would, from App and the launcher to the Unity
 * activity, then plays Unity's part with the commands of stubs/commands.txt (or -Dcommands=FILE)
 * and lets a minute of game time pass. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // App has run already: its log so far first, then the log as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        StrategyServer server = new StrategyServer(Paths.get("stubs/strategy.json"));
        System.setProperty("strategy.url", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();

        System.out.println("== start " + RequestActivity.class.getName());
        Activity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        while (!(activity instanceof MainActivityAn)) {
            Intent next = waitForStartedActivity(app);
            System.out.println("== start " + next.getComponent().getClassName());
            Class<? extends Activity> activityClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(activityClass, next).setup().get();
        }

        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("commands", "stubs/commands.txt")),
                StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] command = line.trim().split("\\s+", 3);
            if (command.length < 2) {
                continue;
            }
            System.out.println("== Unity sends " + line.trim());
            AndroidPlugin.sendMessage(command[0], command[1], command.length > 2 ? command[2] : "{}");
            passTime(Duration.ofSeconds(6));
        }
        System.out.println("== a minute of game time");
        passTime(Duration.ofMinutes(1));
        server.stop();
    }

    /**
     * Real time for the app's java.util.Timer delays and OkHttp, the same game time on the main
     * looper for its posts.
     */
    private static Intent waitForStartedActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // The permission dialog is the system's, answered above.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new IllegalStateException("no activity started within 20 s");
    }

    private static void passTime(Duration duration) {
        for (long passed = 0; passed < duration.toMillis(); passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
