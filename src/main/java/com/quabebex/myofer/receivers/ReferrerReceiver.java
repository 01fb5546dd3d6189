/*
 * Receives a broadcast and writes every extra in its intent to the debug log, key by key, without
 * storing or passing on any value.
 */
package com.quabebex.myofer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ReferrerReceiver extends BroadcastReceiver {
    private static final String TAG = "ReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // An intent with no extras is skipped and nothing is logged.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    Log.d(TAG, "Attribute - " + key);
                    String message = bundle.getString(key);
                    Log.d(TAG, message);
                    // For a key mapped to null, bundle.get returns null and toString throws, so
                    // that key ends in the catch below.
                    Log.d(TAG, bundle.get(key).toString());
                } catch(Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        }
    }
}
