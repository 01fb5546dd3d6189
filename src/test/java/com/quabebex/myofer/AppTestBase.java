package com.quabebex.myofer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;

import stubserver.StubServer;

/** Runs the app against one stand-in server on this machine, and waits for the screens it opens. */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("mall.server", "http://127.0.0.1:" + server.port());
        }
    }

    /**
     * Each test starts the app anew, as a new process would: the singleton that keeps the first
     * Application's preferences is dropped.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Field manager = NetworkManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run the app's callbacks until the activity starts another one. */
    protected Intent awaitNextActivity(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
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
        Intent next = awaitNextActivity(20000);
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
}
