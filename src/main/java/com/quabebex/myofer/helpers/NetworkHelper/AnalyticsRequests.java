/*
 * Sends a fire-and-forget analytics POST recording that the closure popup of a sale was viewed.
 * The server answer is only logged, and nothing is reported back to the caller.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;

public class AnalyticsRequests {

    /**
     * Read once at class load from the "mall.server" system property, or the default host if it is
     * unset; the trailing slash lets sub-paths be appended.
     */
    private static final String BASE_URL = System.getProperty("mall.server", "https://api.shopping-center.example") + "/";

    public void postClosurePopupView(Context context, String id) {
        String subUrl = "analitics/sales/" + id + "/closure/view";

        NetworkManager.getInstance().post(BASE_URL, subUrl, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                Log.i("" , "");
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("" , "");
            }
        });
    }
}
