package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Pangle's ad SDK (not available here): answers each load in a later post to the
 * main thread, with a placeholder TTAd, or with ERROR_NO_AD while filling is switched off (or
 * before init).
 */
public class TTAdNative {
    public static final int ERROR_NO_AD = 20001;

    static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface AdListener {
        void onError(int code, String message);

        void onAdLoad(TTAd ad);
    }

    public static void loadAd(final String codeId, final int type, final AdListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.getConfig() != null && TTAdSdk.sFill) {
                    listener.onAdLoad(new TTAd(type, codeId));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for " + codeId);
                }
            }
        });
    }
}
