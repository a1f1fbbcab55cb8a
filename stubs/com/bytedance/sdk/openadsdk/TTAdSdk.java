package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Pangle's ad SDK (not available here): holds the config; TTAdNative serves
 * placeholder ads only after init.
 */
public class TTAdSdk {
    private static TTAdConfig sConfig;
    static boolean sFill = true;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.i("TTAdSdk", "init " + config.getAppId() + " (" + config.getAppName() + ")");
    }

    public static TTAdConfig getConfig() {
        return sConfig;
    }

    /**
     * Tests switch filling off to reach the failure paths.
     */
    public static void setFill(boolean fill) {
        sFill = fill;
    }
}
