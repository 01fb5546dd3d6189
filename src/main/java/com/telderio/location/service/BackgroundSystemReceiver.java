/*
 * Restarts background location updates when the system reports one of a fixed set of events, such
 * as boot completion or power changes, by calling BackgroundTrigger.startUpdates without a request
 * so the stored rate and target service are reused.
 */
package com.telderio.location.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;

public class BackgroundSystemReceiver extends BroadcastReceiver {
	
	private static final String TAG = BackgroundSystemReceiver.class.getSimpleName();
	private static final HashSet<String> ACTIONS = new HashSet<String>() {{
		add(Intent.ACTION_BATTERY_OKAY);
		add(Intent.ACTION_BOOT_COMPLETED);
		add(Intent.ACTION_PACKAGE_CHANGED);
		add(Intent.ACTION_POWER_CONNECTED);
		add(Intent.ACTION_POWER_DISCONNECTED);
	}}; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Log.e(TAG, "On " + action);
		// Any other broadcast that reaches this receiver is only logged and then ignored.
		if (!ACTIONS.contains(action)) {
			return;
		}
		
		BackgroundTrigger.startUpdates(context, null);
	}
}
