package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.activities.AboutActivity;
import com.quabebex.myofer.activities.EventsActivity;
import com.quabebex.myofer.activities.LocationActivity;
import com.quabebex.myofer.activities.MoreActivity;
import com.quabebex.myofer.activities.QNAActivity;
import com.quabebex.myofer.activities.ShareActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestBase {

    private Activity main;
    private Intent menuIntent;

    /** Opens the main screen for mall 1 and taps its more button, as the user does. */
    private MoreActivity openMenu() throws Exception {
        main = openMainScreen(1).get();
        main.findViewById(R.id.btnMore).performClick();
        menuIntent = awaitNextActivity(5000);
        assertNotNull("more button opened nothing", menuIntent);
        return (MoreActivity) follow(menuIntent).get();
    }

    private Intent tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Intent next = awaitNextActivity(5000);
        assertNotNull("row opened nothing", next);
        return next;
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The page a web row hands on is the page WebViewActivity loads. */
    private String pageShown(Intent intent) throws Exception {
        assertOpens(WebViewActivity.class, intent);
        Activity web = follow(intent).get();
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String link(String page) {
        return server.baseUrl() + "pages/" + page;
    }

    @Test
    public void everyMenuRowOpensItsScreen() throws Exception {
        MoreActivity more = openMenu();
        assertEquals(View.VISIBLE, more.findViewById(R.id.btnLogin).getVisibility());
        assertOpens(PhoneAuthorizationActivity.class, tap(more, R.id.btnLogin));
        assertOpens(StoresActivity.class, tap(more, R.id.btnShops));
        Intent about = tap(more, R.id.btnAbout);
        assertOpens(AboutActivity.class, about);
        follow(about);

        Intent qna = tap(more, R.id.btnQNA);
        assertOpens(QNAActivity.class, qna);
        RecyclerView questions = follow(qna).get().findViewById(R.id.rvQNA);
        long end = System.currentTimeMillis() + 10000;
        while ((questions.getAdapter() == null || questions.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(server.data().getAsJsonObject("content").getAsJsonArray("qna.json").size(),
                questions.getAdapter().getItemCount());

        assertEquals(server.baseUrl() + "north-park/info", pageShown(tap(more, R.id.btnOpenHours)));
        assertEquals(server.baseUrl() + "north-park/contact-us", pageShown(tap(more, R.id.btnContactUs)));
        assertEquals(link("terms.html"), pageShown(tap(more, R.id.btnRegulations)));
        assertEquals(link("privacy.html"), pageShown(tap(more, R.id.btnPrivacy)));
        assertEquals(link("cancel.html"), pageShown(tap(more, R.id.btnCancelTransaction)));

        Intent share = tap(more, R.id.btnShare);
        assertOpens(ShareActivity.class, share);
        follow(share);
        assertOpens(EventsActivity.class, tap(more, R.id.btnEvents));
    }

    @Test
    public void logOutClearsTheSessionAndRestartsSplash() throws Exception {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app());
        prefs.setString("token", server.issueMemberToken());
        prefs.setInt("userType", 1);
        MoreActivity more = openMenu();
        assertEquals(View.VISIBLE, more.findViewById(R.id.btnLogout).getVisibility());

        more.findViewById(R.id.btnLogout).performClick();
        assertTrue(more.isFinishing());
        assertEquals("", prefs.getString("token", ""));
        assertTrue(User.getInstance().getUserType() != User.UserType.Member);
        // The menu's result goes back to the main screen that asked for it.
        shadowOf(main).receiveResult(menuIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        Intent splash = awaitNextActivity(5000);
        assertNotNull(splash);
        assertOpens(SplashActivity.class, splash);
        assertTrue(main.isFinishing());

        // With nothing stored, the restarted splash starts over as a new install would.
        follow(splash);
        Intent next = awaitNextActivity(20000);
        assertNotNull(next);
        assertOpens(LocationActivity.class, next);
    }
}
