// Stand-in for AppsFlyer's licence-verification library (com.appsflyer:lvl), which the registry
// doesn't serve: af-android-sdk calls checkLicense when it logs an event. Play's licensing service
// is a device service that isn't here, so the check always reports a failure, as on a device
// without the Play Store.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licensing service unavailable"));
    }
}
