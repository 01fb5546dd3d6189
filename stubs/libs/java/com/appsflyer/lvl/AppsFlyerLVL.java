// Stand-in for AppsFlyer's optional licence-verification library (com.appsflyer:lvl), which the registry
// doesn't serve: the AppsFlyer SDK links against it when it logs an event. There is no Play licensing
// service here, so every check reports a failure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What the SDK is told once a check ends. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licensing service on this device"));
    }
}
