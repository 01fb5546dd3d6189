/*
 * Registers the device with the server. It collects the carrier name, app version, last known
 * location, mall id, stored device token and advertiser id, then posts them to the device
 * endpoint. Each value is gathered on its own, and a failure in one leaves its default in place
 * rather than stopping the request. On success, the isPostDevice preference records whether a
 * device token was stored when the answer arrived. A failed request is only logged.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRequests {

    public void postDevice(final Context context) {
        final SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);

        String carrier = "";

        try {
            // Any exception while reading the network operator name is swallowed, and carrier
            // stays empty.
            TelephonyManager tM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tM != null) {
                carrier = tM.getNetworkOperatorName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String platform = "android";
        String appVersion = "";

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo rInfo = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = rInfo.versionName;
            // The version name is also cached under "versionName" in shared preferences.
            prefs.setString("versionName", appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Zero coordinates are sent whenever no location is available.
        double longitude = 0;
        double latitude = 0;

        if (manager != null) {
            boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (statusOfGPS) {
                // A location is read only when the GPS provider is enabled and fine or coarse
                // location permission is granted. getLastKnownLocation returns a cached fix
                // without asking for a new one and may give null.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
        }

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        // -1 marks that no mall id is stored; then the mall selected in Settings is used, and if
        // neither exists the mallId field is sent as an empty string.
        int sharedMallId = sharedPreferencesHelper.getInt("mallId", -1);

        if (sharedMallId == -1 && Settings.getInstance().getUserMall() != null) {
            sharedMallId = Settings.getInstance().getUserMall().getId();
        }

        JSONObject params = new JSONObject();

        try {
            params.put("device", prefs.getString("deviceToken", ""));
            params.put("carrier", carrier);
            params.put("platform", platform);
            params.put("appVersion", appVersion);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            // The id is sent as text, e.g. 12 becomes "12".
            params.put("mallId", sharedMallId != -1 ? sharedMallId + "" : "");
            params.put("Idfa", new SharedPreferencesHelper(context).getString("advertiserId", ""));

            Log.i("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The request goes out even if filling params threw, carrying whatever fields were put
        // before the error.
        NetworkManager.getInstance().post("device", params, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                // The token is read again from preferences when the response arrives, so the flag
                // is false when no token was stored by then.
                boolean isPostDevice = !BMHelper.isNullOrEmpty(prefs.getString("deviceToken", ""));
                prefs.setBoolean("isPostDevice", isPostDevice);
                Log.i("OnSuccess" , "isPostDevice " + isPostDevice);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure" , errorMessage);
            }
        });
    }


}
