/*
 * Opens the more menu from mall 1's main screen and checks where each row leads, both as a guest
 * and as a signed-in member. openMenu keeps the main activity and the intent that started the menu
 * in fields, because logging out must hand the menu's result back to that same activity. Each tap
 * is followed by awaitNextActivity, so rows are tapped one after another on the same menu screen,
 * each with its own started intent checked.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
        MainScreenTest.tapWord(main, "Menu");
        // The intent is kept so the menu's result can later be delivered as the reply to this
        // request.
        menuIntent = awaitNextActivity(5000);
        assertNotNull("more button opened nothing", menuIntent);
        return (MoreActivity) follow(menuIntent).get();
    }

    private Intent tap(Activity screen, String word) throws Exception {
        MainScreenTest.tapWord(screen, word);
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
        // The URL is read from the WebView's shadow, so it is the page actually loaded, not only
        // an extra that was passed in.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String link(String page) {
        // For example, terms.html becomes the server's base URL followed by pages/terms.html.
        return server.baseUrl() + "pages/" + page;
    }

    @Test
    public void everyMenuRowOpensItsScreen() throws Exception {
        MoreActivity more = openMenu();
        // As a guest the menu offers Log in and not Log out.
        assertTrue(MainScreenTest.showsText(more, "Log in"));
        assertFalse(MainScreenTest.showsText(more, "Log out"));
        assertOpens(PhoneAuthorizationActivity.class, tap(more, "Log in"));
        assertOpens(StoresActivity.class, tap(more, "Stores"));
        Intent about = tap(more, "About");
        assertOpens(AboutActivity.class, about);
        // Creating the screen is the check here: an exception while it starts fails the test.
        follow(about);

        Intent qna = tap(more, "Questions and answers");
        assertOpens(QNAActivity.class, qna);
        Activity qnaScreen = follow(qna).get();
        assertTrue("the header reads the screen's name", showsText(qnaScreen.findViewById(R.id.action_bar), "Questions and answers"));
        RecyclerView questions = qnaScreen.findViewById(R.id.rvQNA);
        // Polls in real time for up to 10 seconds, idling the main looper and sleeping 20 ms each
        // round, so the questions can load and be posted back to the main thread.
        long end = System.currentTimeMillis() + 10000;
        while ((questions.getAdapter() == null || questions.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Every entry of the server's qna.json must become one list item.
        assertEquals(server.data().getAsJsonObject("content").getAsJsonArray("qna.json").size(),
                questions.getAdapter().getItemCount());

        // The opening hours and contact pages sit under the mall's own path, north-park, while the
        // legal pages share the pages/ path.
        assertEquals(server.baseUrl() + "north-park/info", pageShown(tap(more, "Opening hours")));
        assertEquals(server.baseUrl() + "north-park/contact-us", pageShown(tap(more, "Contact us")));
        assertEquals(link("terms.html"), pageShown(tap(more, "Terms of use")));
        assertEquals(link("privacy.html"), pageShown(tap(more, "Privacy")));
        assertEquals(link("cancel.html"), pageShown(tap(more, "Cancel a transaction")));

        Intent share = tap(more, "Share and earn");
        assertOpens(ShareActivity.class, share);
        follow(share);
        assertOpens(EventsActivity.class, tap(more, "Events"));
    }

    @Test
    public void logOutClearsTheSessionAndRestartsSplash() throws Exception {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app());
        // A member token together with userType 1 makes the menu treat the user as a member.
        prefs.setString("token", server.issueMemberToken());
        prefs.setInt("userType", 1);
        MoreActivity more = openMenu();
        assertTrue(MainScreenTest.showsText(more, "Log out"));
        assertFalse(MainScreenTest.showsText(more, "Log in"));

        MainScreenTest.tapWord(more, "Log out");
        // Log out finishes the menu at once and clears the token, so the default "" comes back.
        assertTrue(more.isFinishing());
        assertEquals("", prefs.getString("token", ""));
        assertTrue(User.getInstance().getUserType() != User.UserType.Member);
        // The menu's result goes back to the main screen that asked for it.
        shadowOf(main).receiveResult(menuIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // The main screen reacts to the menu's result by starting the splash and finishing itself.
        Intent splash = awaitNextActivity(5000);
        assertNotNull(splash);
        assertOpens(SplashActivity.class, splash);
        assertTrue(main.isFinishing());

        // With nothing stored, the restarted splash starts over as a new install would.
        follow(splash);
        // The wait allows up to 20 s. With no token or mall stored, the splash goes on to the
        // location screen.
        Intent next = awaitNextActivity(20000);
        assertNotNull(next);
        assertOpens(LocationActivity.class, next);
    }
}
