package com.quabebex.myofer.helpers;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telderio.location.api.Analytics;
import com.telderio.location.api.LocationClient;
import com.telderio.location.api.LocationListener;
import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.Status;

import java.util.HashMap;

/**
 * The component that the location SDK starts for background updates, named in each
 * LocationRequest through getComponentName. While it runs it receives locations and logs the
 * venue entries under the same "user" and "os" metadata as the main screen. The SDK stops it
 * again.
 */
public class BackgroundLocationService extends Service {

    private static final String TAG = "BackgroundLocation";

    private LocationClient client;

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context, BackgroundLocationService.class);
    }

    /**
     * Updates start once per service instance, and only with fine location granted.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest request = LocationRequest.createBackground();
            request.setMetadata(getMetadata());
            client = new LocationClient(this, "YOUR_INFUSE_API_KEY");
            client.requestLocationUpdates(request, new LocationListener() {
                @Override
                public void onPresence() {
                }

                @Override
                public void onLocationChanged(LocationResult location) {
                    logEntry(location);
                }

                @Override
                public void onStatusChanged(Status status) {
                    Log.d(TAG, "onStatusChanged: " + status);
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (client != null)
            client.stopUpdates();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Like the main screen, entries are sent only after the device was posted ("isPostDevice").
     */
    private void logEntry(LocationResult location) {
        if (!new SharedPreferencesHelper(this).getBoolean("isPostDevice", false))
            return;
        new Analytics(getApplicationContext()).logEntry(location, getMetadata());
    }

    /**
     * "user" is the stored guid when there is one, and otherwise the anonymous id ("0" if none).
     */
    private HashMap<String, String> getMetadata() {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(this);
        HashMap<String, String> metadata = new HashMap<>();
        String guid = preferences.getString("guid", "");
        if (!BMHelper.isNullOrEmpty(guid)) {
            metadata.put("user", guid);
        } else {
            metadata.put("user", String.valueOf(preferences.getInt("anonymousId", 0)));
        }
        metadata.put("os", "android");
        return metadata;
    }
}
