package com.quabebex.myofer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/** The devices the location SDK reads, as Robolectric's shadows give them, and waiting for its answers. */
public abstract class LocationTestBase extends AppTestBase {

    /** The app's key for the location service: the group the stand-in server knows. */
    protected static final String KEY = "YOUR_INFUSE_API_KEY";

    /** Location allowed (in the foreground and background) and switched on. */
    protected void allowLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = app().getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The access points a Wi-Fi scan finds: pairs of BSSID and signal level (dBm). */
    protected void wifiScanFinds(Object... bssidAndLevel) {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < bssidAndLevel.length; i += 2) {
            ScanResult result = new ScanResult();
            result.BSSID = (String) bssidAndLevel[i];
            result.SSID = "mall-wifi";
            result.level = (Integer) bssidAndLevel[i + 1];
            results.add(result);
        }
        WifiManager wifi = app().getSystemService(WifiManager.class);
        shadowOf(wifi).setStartScanSucceeds(true);
        shadowOf(wifi).setScanResults(results);
    }
}
