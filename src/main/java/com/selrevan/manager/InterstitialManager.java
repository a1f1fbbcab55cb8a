/*
 * Manages a queue of interstitial ads for one Activity. load() builds an InterstitialAds, starts
 * its load and queues the returned object. showAd() takes the first ready ad out of the queue and
 * shows it, while hasAd() and removeFailAd() check or prune the queue.
 */
package com.selrevan.manager;

import android.app.Activity;

import com.selrevan.ads.AdsListen;
import com.selrevan.ads.AdsShowListen;
import com.selrevan.ads.BaseAds;
import com.selrevan.ads.InterstitialAds;
import com.selrevan.utils.AdsLoadListUtil;

import java.util.ArrayList;
import java.util.List;

public class InterstitialManager implements BaseManager {

    private List<BaseAds> adsList = new ArrayList<>();
    private Activity context;

    private static InterstitialManager interstitialManager;

    private InterstitialManager(Activity context) {
        this.context = context;
    }

    @Override
    public void load(AdsListen listen) {
        BaseAds baseAds = new InterstitialAds(context).load(listen);
        adsList.add(baseAds);
    }

    @Override
    public void showAd(AdsShowListen listen) {
        BaseAds ads = AdsLoadListUtil.popAds(adsList);
        ads.show(listen);
    }

    @Override
    public boolean hasAd() {
        return AdsLoadListUtil.containsReady(adsList);
    }

    @Override
    public void removeFailAd() {
        AdsLoadListUtil.removeFailAds(adsList);
    }

    /**
     * Only the first caller's Activity is stored; later calls return the same instance no matter
     * which Activity they pass.
     */
    public static InterstitialManager getInstance(Activity activity) {
        if (interstitialManager == null) {
            interstitialManager = new InterstitialManager(activity);
        }
        return interstitialManager;
    }

}
