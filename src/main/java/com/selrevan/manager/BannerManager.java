/*
 * Keeps a queue of banner ads for one Activity. load() creates a BannerAds, starts loading it and
 * queues the object that load returns. showAd() removes the first ready ad through
 * AdsLoadListUtil.popAds and shows it. hasAd() and removeFailAd() inspect or prune the same queue.
 */
package com.selrevan.manager;

import android.app.Activity;

import com.selrevan.ads.AdsListen;
import com.selrevan.ads.AdsShowListen;
import com.selrevan.ads.BannerAds;
import com.selrevan.ads.BaseAds;
import com.selrevan.utils.AdsLoadListUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerManager implements BaseManager {

    private List<BaseAds> adsList = new ArrayList<>();
    private Activity context;
    private BannerAds bannerAd;

    private static BannerManager bannerManager;

    private BannerManager(Activity context) {
        this.context = context;
    }

    @Override
    public void load(AdsListen listen) {
        BaseAds baseAds = new BannerAds(context).load(listen);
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
     * Lazy singleton: only the Activity passed on the first call is kept, and later arguments are
     * ignored.
     */
    public static BannerManager getInstance(Activity activity) {
        if (bannerManager == null) {
            bannerManager = new BannerManager(activity);
        }
        return bannerManager;
    }

}
