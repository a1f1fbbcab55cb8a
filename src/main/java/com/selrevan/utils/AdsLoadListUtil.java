/*
 * Queue helpers the ad managers share, reading each BaseAds' isReady and loadState fields
 * directly.
 */
package com.selrevan.utils;

import com.selrevan.ads.BaseAds;

import java.util.Iterator;
import java.util.List;

public class AdsLoadListUtil {

    public static boolean containsReady(List<BaseAds> list) {
        boolean containsReady = false;
        for (BaseAds baseAds : list) {
            if (baseAds.isReady) {
                containsReady = true;
                break;
            }
        }
        return containsReady;
    }

    /**
     * Returns and removes the first ready ad, or null when none is ready; for [A not ready, B
     * ready, C ready] it returns B and leaves [A, C].
     */
    public static BaseAds popAds(List<BaseAds> list) {
        if (!containsReady(list)) {
            return null;
        }
        BaseAds baseAds = null;
        for (BaseAds ads : list) {
            if (ads.isReady) {
                baseAds = ads;
                break;
            }
        }
        list.remove(baseAds);
        return baseAds;
    }

    public static void removeFailAds(List<BaseAds> list) {
        // Removing through the iterator lets entries be deleted mid-loop without a
        // ConcurrentModificationException.
        for (Iterator<BaseAds> iterator = list.iterator(); iterator.hasNext(); ) {
            BaseAds baseAds = iterator.next();
            if (baseAds.loadState == BaseAds.LOAD_FAIL) {
                iterator.remove();
            }
        }
    }

}
