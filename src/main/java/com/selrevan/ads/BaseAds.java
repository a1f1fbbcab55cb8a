/*
 * Holds what every Pangle ad type has in common: subclasses supply the code id, type and name, and
 * show() places the loaded mAd on the activity's decor view. load() moves loadState from LOAD_NONE
 * through LOADING to LOADED or LOAD_FAIL. On success it sets mAd and isReady before telling the
 * listener.
 */
package com.selrevan.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * One ad of Pangle's SDK, loaded into a manager's pool and shown at most once.
 */
public abstract class BaseAds {
    /**
     * The loadState values, in the order a load moves through them; LOAD_FAIL and LOADED are both
     * final states of one load.
     */
    public static final int LOAD_NONE = 0;
    public static final int LOADING = 1;
    public static final int LOAD_FAIL = 2;
    public static final int LOADED = 3;

    /**
     * Loaded and not yet shown.
     */
    public boolean isReady = false;
    public int loadState = LOAD_NONE;

    protected Activity mActivity;
    protected TTAd mAd;

    protected BaseAds(Activity activity) {
        mActivity = activity;
    }

    protected abstract String getAdNameType();

    protected abstract String getCodeId();

    protected abstract int getType();

    /**
     * Starts an asynchronous load; the listener hears of it in a later post.
     */
    public BaseAds load(final AdsListen listen) {
        // Set before the SDK call, so a caller checking loadState sees LOADING until a callback
        // fires.
        loadState = LOADING;
        TTAdNative.loadAd(getCodeId(), getType(), new TTAdNative.AdListener() {
            @Override
            public void onError(int code, String message) {
                loadState = LOAD_FAIL;
                // The subclass hook runs before the listener; for example, VideoAds has already
                // left the pool when onAdFail is heard.
                onLoadFail();
                listen.onAdFail(getAdNameType(), code, message);
            }

            @Override
            public void onAdLoad(TTAd ad) {
                // mAd is set before isReady and the listener, so a show() called from onAdReady
                // finds it.
                mAd = ad;
                loadState = LOADED;
                isReady = true;
                listen.onAdReady();
            }
        });
        return this;
    }

    protected void onLoadFail() {
    }

    public abstract void show(AdsShowListen listen);

    protected ViewGroup getDecorView() {
        return (ViewGroup) mActivity.getWindow().getDecorView();
    }

    protected int dp(int value) {
        // The cast rounds down; for example, 50 at density 2.75 gives 137 rather than 137.5.
        return (int) (value * mActivity.getResources().getDisplayMetrics().density);
    }
}
