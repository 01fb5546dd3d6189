/*
 * Tests how indoor location follows the main screen. While the screen shows, it posts a venue
 * entry for the mall the Wi-Fi scan points to. Once the app leaves, it starts a background
 * service, an alarm and a job, and it cancels them on return. The infuseavailable flag in the
 * server's application settings is switched on before each test and back off after it. Each test
 * feeds a fixed Wi-Fi scan and reads only the server's events or records that arrive after a count
 * taken earlier.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.BannerActivity;
import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.helpers.BackgroundLocationService;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.push.MyFirebaseMessagingService;
import com.telderio.location.service.BackgroundTrigger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocationRoutes;

/** Indoor location on the main screen: venue entries while it shows, background updates once it leaves. */
@RunWith(RobolectricTestRunner.class)
public class VenueEntryTest extends LocationTestBase {

    private JsonObject appSettings;

    @Before
    public void locationIsAvailable() {
        appSettings = server.data().getAsJsonObject("settings").getAsJsonObject("applicationsettings");
        appSettings.addProperty("infuseavailable", true);
    }

    @After
    public void restoreSettings() {
        // Returns the flag to false after every test, whatever its result.
        appSettings.addProperty("infuseavailable", false);
    }

    @Test
    public void mainScreenPostsOneVenueEntryForTheMallTheVisitorIsIn() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
        allowLocation();
        // Two access points are found. The other tests map 01:01 to north-park and 02:01 to
        // harbor-center, so the expected north-park shows that the stronger signal, -48, decides.
        wifiScanFinds("0a:00:00:00:01:01", -48, "0a:00:00:00:02:01", -80);
        // Only events after this count are examined, so events from earlier tests on the same
        // server are ignored.
        int before = server.area(LocationRoutes.class).events().size();

        ActivityController<? extends Activity> main = openMainScreen(1);
        // Firebase hands the app its push token, and the device is posted with it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-venue");
        // Waits until the app has saved isPostDevice as true, the sign that the device was posted
        // with the new push token.
        assertTrue("the device was posted", waitUntil(() -> preferences.getBoolean("isPostDevice", false), 8000));

        // The visitor closes the mall's banner; the main screen comes back and starts locating.
        Intent banner = awaitBanner(8000);
        assertNotNull("the main screen showed a banner", banner);
        // The banner's result is delivered between pause and resume, as when the visitor returns
        // from it, so resume runs with the banner closed.
        main.pause();
        shadowOf(main.get()).receiveResult(banner, Activity.RESULT_CANCELED, null);
        main.resume();

        assertTrue("a venue entry was posted", waitUntil(() -> !venueEntries(before).isEmpty(), 15000));
        // A short pause lets any duplicate entry arrive before counting, so the check for exactly
        // one entry is meaningful.
        Thread.sleep(300);
        List<JsonObject> entries = venueEntries(before);
        assertEquals(1, entries.size());
        assertEquals("north-park", entries.get(0).get("structureId").getAsString());
        // The group id must equal KEY, which is inherited from the base class.
        assertEquals(KEY, entries.get(0).get("groupId").getAsString());
        assertEquals("android", entries.get(0).get("os").getAsString());
        main.pause();
    }

    @Test
    public void olderMainActivityPostsVenueEntryToo() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
        allowLocation();
        wifiScanFinds("0a:00:00:00:02:01", -60);
        openMainScreen(1);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-older");
        assertTrue("the device was posted", waitUntil(() -> preferences.getBoolean("isPostDevice", false), 8000));
        // The count is taken after the main screen has opened, so only entries posted from
        // MainActivity are checked.
        int before = server.area(LocationRoutes.class).events().size();

        // Nothing in the app opens MainActivity; started as a host would, it locates on resume.
        ActivityController<MainActivity> older = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        assertTrue("a venue entry was posted", waitUntil(() -> !venueEntries(before).isEmpty(), 15000));
        // This scan finds only the 02:01 point, which maps to harbor-center.
        assertEquals("harbor-center", venueEntries(before).get(0).get("structureId").getAsString());
        older.pause();
    }

    @Test
    public void leavingMainScreenHandsLocationToBackgroundService() throws Exception {
        allowLocation();
        wifiScanFinds("0a:00:00:00:01:01", -50);
        ActivityController<? extends Activity> main = openMainScreen(1);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        JobScheduler jobs = app().getSystemService(JobScheduler.class);
        Intent banner = awaitBanner(8000);
        assertNotNull("the main screen showed a banner", banner);
        main.pause();
        shadowOf(main.get()).receiveResult(banner, Activity.RESULT_CANCELED, null);
        main.resume();
        while (shadowOf(app()).getNextStartedService() != null) ;

        // The visitor leaves the app.
        main.pause();
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("background updates started", started);
        assertEquals(BackgroundLocationService.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("the next update is set", alarm);
        ShadowPendingIntent trigger = shadowOf(alarm.operation);
        assertTrue(trigger.isBroadcast());
        assertTrue("targeting API 34 a pending intent says whether it is mutable", trigger.isImmutable());
        // Exactly one declared receiver must answer the alarm's broadcast intent.
        assertEquals(1, app().getPackageManager().queryBroadcastReceivers(trigger.getSavedIntent(), 0).size());
        // Job id 100 must be scheduled for BackgroundTrigger alongside the alarm.
        assertEquals(BackgroundTrigger.class.getName(), jobs.getPendingJob(100).getService().getClassName());

        // After a reboot the system receiver starts the same updates again.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the main looper so the boot receiver handles the broadcast before the started
        // services are read.
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(app()).getNextStartedService();
        assertNotNull("background updates restarted", started);
        assertEquals(BackgroundLocationService.class.getName(), started.getComponent().getClassName());

        // The system runs the service, whose client sends what the Wi-Fi scan finds to the location service.
        int posted = server.area(LocationRoutes.class).records().size();
        ServiceController<BackgroundLocationService> service =
                Robolectric.buildService(BackgroundLocationService.class, started).create().startCommand(0, 1);
        assertTrue("the service's client sent a scan", waitUntil(() ->
                server.area(LocationRoutes.class).records().size() > posted, 8000));

        // Back in the app, background updates stop.
        while (shadowOf(app()).getNextStoppedService() != null) ;
        main.resume();
        // On resume, both the alarm and job 100 are gone and the service is stopped.
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(jobs.getPendingJob(100));
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(BackgroundLocationService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
    }

    private List<JsonObject> venueEntries(int from) {
        List<JsonObject> events = server.area(LocationRoutes.class).events();
        List<JsonObject> entries = new ArrayList<>();
        // Scans only the events from index from onward and keeps those whose event is venue_entry,
        // in the order they were posted.
        for (JsonObject e : events.subList(from, events.size())) {
            if ("venue_entry".equals(e.get("event").getAsString())) entries.add(e);
        }
        return entries;
    }

    /** Lets the main screen's delayed steps run until it opens the banner. */
    private Intent awaitBanner(long timeoutMs) throws InterruptedException {
        // Polls by wall clock and advances the main looper 100 ms per round so delayed posts run.
        // Any other started activity is read and discarded.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(BannerActivity.class.getName())) return next;
            // The short sleep gives background threads time between rounds.
            Thread.sleep(20);
        }
        return null;
    }
}
