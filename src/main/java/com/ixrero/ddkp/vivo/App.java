/*
 * Sets up analytics, the ad interface and the SdkManager singleton once per process, in that
 * order, before any activity of the app is created.
 */
package com.ixrero.ddkp.vivo;

import android.app.Application;

import com.base.analytics.AnalyticsSDK;
import com.solritor.ads.AdsInterfaceImpl;
import com.selrevan.sdk.SdkManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsSDK.appInit(this, "gztianxie", "ddkp", "vivo");
        AdsInterfaceImpl.init(this);
        SdkManager.getInstance().initSdk(this);
    }
}
