/*
 * Manages a queue of VideoAds for one Activity, handing the queue itself to each VideoAds it
 * creates. Unlike the other managers, showAd() does nothing when no ready ad can be popped. The
 * popped ad is kept in videoAds, where it stays after it is shown.
 */
package com.selrevan.manager;

import android.app.Activity;
import android.view.WindowManager;

import com.selrevan.ads.AdsListen;
import com.selrevan.ads.AdsShowListen;
import com.selrevan.ads.BaseAds;
import com.selrevan.ads.VideoAds;
import com.selrevan.utils.AdsLoadListUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoManager implements BaseManager {

    private List<BaseAds> adsList = new ArrayList<>();
    private Activity context;
    private VideoAds videoAds;

    private static VideoManager videoManager;

    private VideoManager(Activity context) {
        this.context = context;
        // Runs once with the singleton, so hardware acceleration is turned on only for the first
        // Activity's window.
        this.context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void load(AdsListen listen) {
        // The ad is added to the queue before load() starts, so it is already in the list when any
        // load callback runs.
        VideoAds videoAd = new VideoAds(context, adsList);
        adsList.add(videoAd);
        videoAd.load(listen);
    }

    @Override
    public void showAd(AdsShowListen listen) {
        videoAds = (VideoAds) AdsLoadListUtil.popAds(adsList);
        if (videoAds != null) {
            videoAds.show(listen);
        }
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
     * Later calls ignore their Activity argument and return the instance built for the first one.
     */
    public static VideoManager getInstance(Activity activity) {
        if (videoManager == null) {
            videoManager = new VideoManager(activity);
        }
        return videoManager;
    }

}
