package com.quabebex.myofer;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.quabebex.myofer.activities.BannerActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.sms.SmsObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app against one stand-in server on this machine, and waits for the screens it opens. */
public abstract class AppTestBase {
    protected static StubServer server;

    /**
     * One server per sandbox (test classes with another Robolectric set-up run in another class
     * loader, with a server of their own); the setting, which all class loaders share, points at
     * the server of the class about to run.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("mall.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * Each test starts the app anew, as a new process would: the singleton that keeps the first
     * Application's preferences is dropped, and so is the one that hands SMS codes to the code
     * screens of earlier tests.
     * <p>
     * Each of the new process's two HTTP clients runs its requests one at a time. loopj's client
     * keeps one HttpContext for all its requests, and httpclient puts each request's connection
     * there and reads it back before sending: a request that started while another ended could
     * read the other's released connection ("Connection has been shut down"). On a loaded machine
     * that failed a start-up request now and then, and the app stayed on its splash.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Field manager = NetworkManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        NetworkManager.getInstance();
        for (AsyncHttpClient client : clients()) client.setThreadPool(Executors.newFixedThreadPool(1));
        Field codes = SmsObservable.class.getDeclaredField("instance");
        codes.setAccessible(true);
        codes.set(null, null);
    }

    /**
     * Lets the requests a test started end before the next test begins: an answer that arrived
     * after it would be handed to the screens of a test that is over. Then the clients' threads end.
     */
    @After
    public void letRequestsEnd() throws ReflectiveOperationException, InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (AsyncHttpClient client : clients()) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) client.getThreadPool();
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) Thread.sleep(20);
            pool.shutdown();
        }
    }

    /** The app's two HTTP clients (NetworkManager's client and simpleClient). */
    private static List<AsyncHttpClient> clients() throws ReflectiveOperationException {
        List<AsyncHttpClient> clients = new ArrayList<>();
        for (String name : new String[] {"client", "simpleClient"}) {
            Field field = NetworkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            clients.add((AsyncHttpClient) field.get(null));
        }
        return clients;
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main looper run the app's callbacks until the activity starts another one, leaving
     * aside the mall's banner (see startedScreen).
     */
    protected Intent awaitNextActivity(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = startedScreen();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The next screen the app started, leaving aside the mall's banner, or null when there is none.
     * MainActivity opens the banner 1.5 s after the banners arrive, over whatever screen is on top,
     * and a request's retry moves Robolectric's clock on (loopj's retry waits with SystemClock.sleep),
     * so on a loaded machine it can open while a test waits for the screen its tap opens. Tests of
     * the banner take it with awaitNextActivityAdvancingClock.
     */
    protected Intent startedScreen() {
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !next.getComponent().getClassName().equals(BannerActivity.class.getName())) return next;
        }
        return null;
    }

    /** Starts the screen that an intent the app made names, as the system would. */
    @SuppressWarnings("unchecked")
    protected ActivityController<? extends Activity> follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Runs the splash chain with a stored mall, and opens the main screen it leads to. */
    protected ActivityController<? extends Activity> openMainScreen(int mallId) throws Exception {
        new SharedPreferencesHelper(app()).setInt("mallId", mallId);
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // A loaded machine has been seen to need more than 20 s for the whole start-up chain.
        Intent next = awaitNextActivity(40000);
        if (next == null) {
            throw new AssertionError("splash opened no screen");
        }
        ActivityController<? extends Activity> main = follow(next);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Stores a token of the seeded member, as a signed-in member's app keeps it. */
    protected void signInMember() {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
    }

    /** The next screen the app opens, which must be of this type. */
    protected Intent next(Class<?> type) throws InterruptedException {
        Intent next = awaitNextActivity(5000);
        assertNotNull("no screen opened, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper (answers from the server arrive on it) until the condition holds. */
    protected boolean waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Like waitUntil, but fails the test, naming what it waited for, when the time runs out. */
    protected void await(String what, BooleanSupplier condition) throws InterruptedException {
        if (!waitUntil(condition, 10000)) throw new AssertionError("timed out waiting for " + what);
    }

    /** True when a shown TextView in this view's tree reads exactly this text. */
    protected static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Every text of a dialog's views (none for no dialog). */
    protected static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Like awaitNextActivity, but lets the app's delayed steps run too. */
    protected Intent awaitNextActivityAdvancingClock(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the main screen show banner 8 with the given link, and taps it. */
    protected Intent followBannerLink(String path) throws Exception {
        JsonObject banner = server.data().getAsJsonArray("banners").get(1).getAsJsonObject();
        String url = banner.get("url").getAsString();
        banner.addProperty("url", server.baseUrl() + path);
        try {
            new SharedPreferencesHelper(app()).setInt("lastBannerObserved", 5);
            Activity main = openMainScreen(1).get();
            Intent shown = awaitNextActivityAdvancingClock(8000);
            assertNotNull("the main screen showed a banner", shown);
            Activity bannerScreen = follow(shown).get();
            bannerScreen.findViewById(R.id.imgBanner).performClick();
            shadowOf(main).receiveResult(shown, shadowOf(bannerScreen).getResultCode(), shadowOf(bannerScreen).getResultIntent());
            Intent opened = awaitNextActivity(3000);
            assertNotNull("the banner's link opened nothing", opened);
            return opened;
        } finally {
            banner.addProperty("url", url);
        }
    }
}
