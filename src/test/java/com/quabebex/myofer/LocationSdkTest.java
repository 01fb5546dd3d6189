/*
 * Runs the location library's public calls on Robolectric against the server's location routes.
 * Each test fakes a device input through Robolectric shadows: Wi-Fi scan results, a connected
 * access point, Bluetooth LE scan callbacks or a rotation sensor. It then starts
 * LocationClient.requestLocationUpdates with a Heard listener and polls with waitUntil until the
 * expected callbacks or server records appear. Analytics tests instead write entry history
 * straight into default preferences, log entries and events, and pick out their own posted events
 * by a random user value. Most tests end with stopUpdates so the scanners stop.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telderio.location.api.Analytics;
import com.telderio.location.api.LocationClient;
import com.telderio.location.api.LocationListener;
import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.OrientationListener;
import com.telderio.location.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LocationRoutes;

/** The location library's public calls (LocationClient, Analytics) against the stand-in location service. */
@RunWith(RobolectricTestRunner.class)
public class LocationSdkTest extends LocationTestBase {

    /** Collects what a LocationListener is told, on the main looper. */
    private static class Heard implements LocationListener {
        /**
         * Copy-on-write lists let the test thread read while callbacks append.
         */
        final List<LocationResult> locations = new CopyOnWriteArrayList<>();
        final List<Status> statuses = new CopyOnWriteArrayList<>();
        /**
         * A plain counter of onPresence calls, read after the main looper is idled.
         */
        int presences;

        @Override
        public void onPresence() {
            presences++;
        }

        @Override
        public void onLocationChanged(LocationResult location) {
            locations.add(location);
        }

        @Override
        public void onStatusChanged(Status status) {
            statuses.add(status);
        }
    }

    /**
     * A new request for each test, updating every 30000 ms with heading turned off.
     */
    private static LocationRequest foreground() {
        return new LocationRequest().setRate(30000).enableHeading(false);
    }

    @Test
    public void wifiScanPlacesClientAtStrongestKnownAccessPointAndStaleLocationIsNotKept() throws Exception {
        allowLocation();
        // An unknown access point is the strongest; of the known ones the first floor's is stronger.
        wifiScanFinds("0a:00:00:00:99:99", -35, "0a:00:00:00:01:01", -72, "0a:00:00:00:01:11", -51);
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();
        // The registration count is taken first, so the later check looks for growth whatever
        // earlier tests registered.
        int registered = server.area(LocationRoutes.class).registrations().size();

        client.requestLocationUpdates(foreground(), heard);
        assertTrue("a location arrived", waitUntil(() -> !heard.locations.isEmpty(), 15000));
        LocationResult here = heard.locations.get(0);
        // The scan's strongest entry, at -35, is unknown. Of the known ones, …01:11 at -51 beats
        // …01:01 at -72, so the result comes from the first floor of north-park.
        assertEquals("north-park", here.structureId);
        assertEquals("1", here.level);
        assertEquals(250, here.x);
        assertEquals(140, here.y);
        // The device's registration is recorded by the server's LocationRoutes.
        assertTrue("the device registered", waitUntil(() ->
                server.area(LocationRoutes.class).registrations().size() > registered, 5000));
        // Besides locations, a status that is available and reads "Service connected" must arrive.
        assertTrue(waitUntil(() -> heard.statuses.stream().anyMatch(s -> s.isAvailable()
                && "Service connected".equals(s.getMessage())), 5000));

        // Read without a listener, from what the client stored.
        LocationResult last = client.getLastLocation();
        assertNotNull("a fresh location is kept", last);
        assertEquals("north-park", last.structureId);
        client.stopUpdates();
        // Gives stopUpdates time to settle before the stored record is edited.
        Thread.sleep(300);

        // Sixteen seconds later the kept record is stale.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app());
        // The client stores its last location as JSON under record_ plus the key in default
        // preferences.
        JsonObject record = JsonParser.parseString(preferences.getString("record_" + KEY, "")).getAsJsonObject();
        // Moving the timestamp back 16000 ms ages the record by sixteen seconds; after that
        // getLastLocation returns null.
        record.addProperty("timestamp", record.get("timestamp").getAsLong() - 16000);
        preferences.edit().putString("record_" + KEY, record.toString()).commit();
        assertNull(client.getLastLocation());
    }

    /** A Wi-Fi that throttles scans: each scan ends with results that were not updated. */
    @Implements(WifiManager.class)
    public static class ThrottledWifi extends ShadowWifiManager {
        @Implementation
        @Override
        protected boolean startScan() {
            // EXTRA_RESULTS_UPDATED false marks the scan as returning no new results.
            Intent results = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            // Posted rather than sent at once, so the broadcast arrives after startScan has
            // returned true, when the main looper next runs.
            new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(results));
            return true;
        }
    }

    @Test
    @Config(shadows = ThrottledWifi.class)
    public void throttledScanDoesNotPlaceClientAtEarlierResults() throws Exception {
        allowLocation();
        // The results an earlier scan left behind.
        wifiScanFinds("0a:00:00:00:01:11", -51);
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();

        client.requestLocationUpdates(foreground(), heard);
        // Expects the four-second wait to time out with no location.
        assertFalse("no location from results the scan did not update",
                waitUntil(() -> !heard.locations.isEmpty(), 4000));
        client.stopUpdates();
    }

    @Test
    public void connectedAccessPointAloneIsLocatedThroughCellService() throws Exception {
        allowLocation();
        // No scan results are set, only the connection info of the access point the phone is
        // joined to.
        WifiManager wifi = app().getSystemService(WifiManager.class);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setBSSID("0a:00:00:00:02:01");
        shadowOf(connection).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(connection);
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();

        client.requestLocationUpdates(foreground(), heard);
        // The scan ends with nothing found but the access point the phone is connected to.
        assertTrue("a location arrived", waitUntil(() -> {
            // Sent on every poll, without the EXTRA_RESULTS_UPDATED extra, until a location
            // arrives or ten seconds pass.
            app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            return !heard.locations.isEmpty();
        }, 10000));
        // That access point alone places the client on the ground floor of harbor-center.
        assertEquals("harbor-center", heard.locations.get(0).structureId);
        assertEquals("G", heard.locations.get(0).level);
        client.stopUpdates();
    }

    @Test
    public void keyTheServiceRefusesStopsUpdatesWithLicenceStatus() throws Exception {
        allowLocation();
        wifiScanFinds("0a:00:00:00:01:01", -50);
        LocationClient client = new LocationClient(app(), "KEY-NOBODY-ISSUED");
        Heard heard = new Heard();

        client.requestLocationUpdates(foreground(), heard);
        // Registration and the scan's location are both refused.
        assertTrue("the refusals were reported", waitUntil(() ->
                heard.statuses.stream().filter(s -> s.getStatusCode() == Status.LICENCE_CHECK_FAILED).count() == 2, 15000));
        assertTrue(heard.locations.isEmpty());
        // Polled for up to two seconds, because the receiver is unregistered after the refusals
        // are reported.
        assertTrue("updates stopped: the Wi-Fi scanner no longer listens", waitUntil(this::noWifiScanner, 2000));
    }

    /**
     * True when no registered receiver's class has the simple name ScannerWifi.
     */
    private boolean noWifiScanner() {
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass().getSimpleName().equals("ScannerWifi")) return false;
        }
        return true;
    }

    @Test
    public void companionDeviceNamedInRemoteConfigBecomesPresence() throws Exception {
        // The BLE feature and an enabled adapter are both set before updates are requested.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationClient client = new LocationClient(app(), KEY);
        Heard heard = new Heard();

        client.requestLocationUpdates(foreground(), heard);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Waiting for at least one scan callback shows that the client started a BLE scan.
        assertTrue("the config's networks are looked for", waitUntil(() ->
                !shadowOf(scanner).getScanCallbacks().isEmpty(), 10000));

        // The Bluetooth stack reports the devices it sees to the running scans.
        for (String address : new String[]{"0C:00:00:00:00:02", "0C:00:00:00:00:01", "0C:00:00:00:00:01"}) {
            // Results carry no scan record, an RSSI of -60 and the current elapsed-realtime
            // timestamp.
            ScanResult seen = new ScanResult(adapter.getRemoteDevice(address), null, -60, SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
            }
        }
        assertTrue("the companion device was found", waitUntil(() -> heard.presences > 0, 5000));
        // Idling once more runs any presence work still queued, so the count below is final.
        shadowOf(Looper.getMainLooper()).idle();
        // Even though …01 was seen twice, onPresence fires once.
        assertEquals("the scan stops at the first match", 1, heard.presences);
        client.stopUpdates();
    }

    @Test
    public void rotationSensorsHeadingReachesOrientationListener() throws Exception {
        allowLocation();
        SensorManager sensors = app().getSystemService(SensorManager.class);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Registered with the shadow sensor manager, so the client can find a rotation-vector
        // sensor when it starts.
        shadowOf(sensors).addSensor(rotation);
        LocationClient client = new LocationClient(app(), KEY);
        List<Double> headings = new CopyOnWriteArrayList<>();

        // A listener is needed to start updates; its callbacks are not checked here.
        client.requestLocationUpdates(new LocationRequest().setRate(30000), new Heard());
        client.setOrientationListener(new OrientationListener() {
            @Override
            public void onHeadingChanged(double heading) {
                headings.add(heading);
            }

            @Override
            public void onHeadingError(Status status) {
            }
        });
        // The sensor reports its accuracy, then the phone turned to face east (a quarter turn about the vertical).
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            // Every registered listener is told the accuracy is high before any reading arrives.
            listener.onAccuracyChanged(rotation, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        }
        // The rotation vector holds sin(θ/2) times the axis, then cos(θ/2). Here z = -sin 45° and
        // w = cos 45°, both about 0.7071, a 90° turn about the vertical.
        float half = (float) Math.sqrt(0.5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0f, 0f, -half, half}).setTimestamp(1000L).build());
        assertTrue("a heading arrived", waitUntil(() -> !headings.isEmpty(), 5000));
        // The heading is in radians: π/2 ≈ 1.5708, within 0.01.
        assertEquals(Math.PI / 2, headings.get(0), 0.01);
        client.stopUpdates();
    }

    @Test
    public void venueEntryIsPostedOncePerStructureADayAndEventsEachTime() throws Exception {
        // A random user value picks this test's events out of everything the server has received.
        String visit = UUID.randomUUID().toString();
        // A client's request keeps its metadata: the user events are logged for.
        LocationClient client = new LocationClient(app(), KEY);
        // Starting updates with the user metadata and stopping them at once leaves that metadata
        // to Analytics. Even the notification events, logged with empty maps, carry it.
        client.requestLocationUpdates(foreground().setMetadata(marked(visit)), new Heard());
        client.stopUpdates();
        // North Park was entered yesterday.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("id_north-park", "{\"id\":\"id_north-park\",\"log\":" + (System.currentTimeMillis() - 86400000L) + "}")
                .commit();
        Analytics analytics = new Analytics(app());

        // The repeated north-park entry tests the once-a-day rule; harbor-center has no history.
        analytics.logEntry(at("north-park"), marked(visit));
        analytics.logEntry(at("north-park"), marked(visit));
        analytics.logEntry(at("harbor-center"), marked(visit));
        analytics.logEvent(Analytics.Event.NOTIFICATION_OPEN, new HashMap<>());
        analytics.logEvent(Analytics.Event.NOTIFICATION_OPEN, new HashMap<>());

        // At least four must arrive. The 300 ms pause lets any extra post land before the list is
        // checked.
        assertTrue(waitUntil(() -> posted(visit).size() >= 4, 5000));
        Thread.sleep(300);
        List<String> posted = new ArrayList<>();
        for (JsonObject e : posted(visit)) {
            // Each event becomes its name, followed by the structure id when present.
            posted.add(e.get("event").getAsString() + (e.has("structureId") ? " " + e.get("structureId").getAsString() : ""));
            assertEquals(KEY, e.get("groupId").getAsString());
        }
        // Sorted in natural order, so the order of posting does not matter.
        posted.sort(null);
        // The yesterday entry does not block north-park, its second entry today is posted once,
        // and both notification events are kept.
        assertEquals(List.of("notification_open", "notification_open", "venue_entry harbor-center", "venue_entry north-park"), posted);
    }

    @Test
    public void venueEntryOnTheSameDateAYearLaterIsPosted() throws Exception {
        String visit = UUID.randomUUID().toString();
        Calendar lastYear = Calendar.getInstance();
        int today = lastYear.get(Calendar.DAY_OF_YEAR);
        lastYear.add(Calendar.YEAR, -1);
        // Same day-of-year number one year back; the time of day stays that of now.
        lastYear.set(Calendar.DAY_OF_YEAR, today);
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("id_north-park", "{\"id\":\"id_north-park\",\"log\":" + lastYear.getTimeInMillis() + "}")
                .commit();

        new Analytics(app()).logEntry(at("north-park"), marked(visit));

        // Exactly one entry is posted, so last year's log on the same day does not count as today.
        assertTrue("the venue entry was posted", waitUntil(() -> posted(visit).size() == 1, 5000));
    }

    private static LocationResult at(String structureId) {
        // Only structureId matters to these tests; the four constructor values are fixed for all
        // of them.
        LocationResult result = new LocationResult(100, 100, 32.1, 34.8);
        result.structureId = structureId;
        return result;
    }

    private static HashMap<String, String> marked(String visit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user", visit);
        return params;
    }

    /**
     * Keeps only the server's events whose user field equals this test's visit value; events
     * without a user field are skipped.
     */
    private static List<JsonObject> posted(String visit) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : server.area(LocationRoutes.class).events()) {
            if (e.has("user") && visit.equals(e.get("user").getAsString())) mine.add(e);
        }
        return mine;
    }
}
