/*
 * Tests the member's personal area against the in-process server. Each test signs in as the second
 * seeded member by storing a token and user type 1 in preferences, then opens the main screen's
 * personal-area tab or the private-area activity. It moves the pager by tapping titles in its tab
 * strip, drives the page's views, and checks both the app's User singleton and the server's stored
 * JSON. Before each test the member record and every notification are deep-copied; afterwards the
 * record's keys and the notification statuses are written back, so later tests start from the same
 * seed. The pager must be set, by openPersonalArea or by hand, before openPage is called.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabebex.myofer.activities.PrivateAreaActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.NotificationFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.QuestionsFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.UserProfileFragment;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.AuthRoutes;

/** The personal area of the seeded second member ("users" in seed-auth.json), whom only these tests use. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAreaTest extends AppTestBase {

    /**
     * The guid under which the server's auth area keeps this member's record; it is also the
     * subject of the token issued in signedIn.
     */
    private static final String GUID = "member-guid-0002";

    /**
     * Bearer token issued for GUID. serverGet sends it so that reads made by the test come from
     * the same identity the app signs in with.
     */
    private String token;
    /**
     * Deep copy of the member record taken before the test. Its keys are written back in restore,
     * so a key the test removes returns. A key the test adds that the copy lacks stays in place.
     */
    private JsonObject savedUser;
    /**
     * Copies of the notifications in seed order. Only their "status" is restored, matched by
     * index.
     */
    private List<JsonObject> savedNotifications;
    /**
     * Set by openPersonalArea. The class-based openPage reads the tab strip from this activity's
     * window.
     */
    private Activity main;
    /**
     * The personal area's ViewPager. Both openPage overloads read it, so it must be assigned
     * first.
     */
    private ViewPager pager;

    @Before
    public void signedIn() {
        // A deep copy is needed because the tests change the live record that user() returns; a
        // plain reference would change along with it.
        savedUser = user().deepCopy();
        savedNotifications = new ArrayList<>();
        for (JsonElement n : server.data().getAsJsonArray("notifications")) savedNotifications.add(n.getAsJsonObject().deepCopy());
        // The token subject is "user:" + GUID, e.g. "user:member-guid-0002".
        token = server.issueToken("user:" + GUID);
        new SharedPreferencesHelper(app()).setString("token", token);
        // User type 1 is read back as Member, which openPersonalArea asserts.
        new SharedPreferencesHelper(app()).setInt("userType", 1);
    }

    @After
    public void restore() {
        // Gson's add replaces the value under an existing key, so each saved value overwrites
        // whatever the test left there.
        for (Map.Entry<String, JsonElement> e : savedUser.entrySet()) user().add(e.getKey(), e.getValue());
        for (int i = 0; i < savedNotifications.size(); i++) {
            // Restoring by index only works if the test kept the notifications array's order and
            // length.
            JsonObject n = server.data().getAsJsonArray("notifications").get(i).getAsJsonObject();
            n.add("status", savedNotifications.get(i).get("status"));
        }
    }

    private JsonObject user() {
        // Looks the record up on each call, so every read sees the server's current state rather
        // than a snapshot.
        return server.area(AuthRoutes.class).user(server, GUID);
    }

    /** The member opens the main screen and taps the personal-area tab. */
    private FavFragment openPersonalArea() throws Exception {
        // Opens the main screen with mall 1.
        main = openMainScreen(1).get();
        assertEquals(User.UserType.Member, User.getInstance().getUserType());
        main.findViewById(R.id.tabUserZone).performClick();
        // Runs the tasks posted to the main looper, so the tab switch and its fragment transaction
        // finish before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        // Index 2 is the personal-area tab. The fragment at the same index holds the pager.
        assertEquals(2, tabBar.getSelectedIndex());
        FavFragment area = (FavFragment) tabBar.getFragments().get(2);
        pager = area.getView().findViewById(R.id.pager);
        return area;
    }

    /** Taps the page's title in the tab strip and returns the page. */
    private Fragment openPage(View root, int position) {
        // The strip's first child is the group that holds one title view per page, so a child's
        // index equals the page's position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.privateAreaTabs)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if the tap did not move the pager to the requested page.
        assertEquals(position, pager.getCurrentItem());
        return ((UserPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Finds the page by its fragment class, so the tests do not depend on page order. It needs
     * main to be set, and it throws AssertionError if no page has that type.
     */
    private Fragment openPage(Class<?> type) {
        UserPagerAdapter adapter = (UserPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Uses the root of the tab bar's window as the view that holds the tab strip.
            if (type.isInstance(adapter.getItem(i))) return openPage(main.findViewById(R.id.tabBar).getRootView(), i);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** GET on the stand-in server with this test's token, as the app would send it. */
    private JsonObject serverGet(String path) throws Exception {
        // The path is relative to the server's base URL, e.g. "v1/questions" or "v1/users".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // An error status makes getInputStream throw, which fails the test. try-with-resources
        // closes the stream in either case.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void personalAreaShowsItsPagesAndTheSurveyStoresAnAnswer() throws Exception {
        openPersonalArea();
        // The area has five pages and opens on the last one, index 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("the area opens on its last page", 4, pager.getCurrentItem());

        QuestionsFragment survey = (QuestionsFragment) openPage(QuestionsFragment.class);
        RecyclerView answers = survey.getView().findViewById(R.id.rvAnswers);
        TextView question = survey.getView().findViewById(R.id.tvQuestion);
        // Waits until the adapter holds the first question's three answers.
        await("the first question", () -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 3);
        assertEquals("How often do you visit the mall?", question.getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out. The width is
        // exactly 1080 and the height at most 1920, so getChildAt(1) exists.
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        answers.layout(0, 0, 1080, 1920);
        // Tapping the second answer submits it, and the next question replaces the first.
        answers.getChildAt(1).performClick();
        assertEquals("What do you shop for most?", question.getText().toString());
        // Polls the server every 20 ms for up to 10 s, because the answer is posted after the
        // click returns. The loop ends once exactly one open question is left, or when time runs
        // out.
        long end = System.currentTimeMillis() + 10000;
        JsonObject open;
        while ((open = serverGet("v1/questions")).getAsJsonArray("data").size() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // On timeout, open holds the last response, so the failure shows the count the server
        // actually returned.
        assertEquals("the answered question is no longer asked", 1, open.getAsJsonArray("data").size());
    }

    @Test
    public void surveyWithoutQuestionsSaysThereAreNone() throws Exception {
        // Keeps the seeded questions so that finally can put them back. Gson's add replaces the
        // array under "questions" with an empty one.
        JsonArray questions = server.data().getAsJsonArray("questions");
        server.data().add("questions", new JsonArray());
        try {
            openPersonalArea();
            View survey = openPage(QuestionsFragment.class).getView();
            await("the empty survey", () -> survey.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
            assertTrue(showsText(survey, "There are no questions right now"));
        } finally {
            server.data().add("questions", questions);
        }
    }

    @Test
    public void memberWithoutGenderPicksOne() throws Exception {
        // Removes gender from the server's record. restore adds it back from savedUser.
        user().remove("gender");
        openPersonalArea();
        View profile = openPage(UserProfileFragment.class).getView();
        profile.findViewById(R.id.btnMale).performClick();
        // The male button stores "M" on the app's User.
        assertEquals("M", User.getInstance().getGender());
    }

    @Test
    public void editedProfileIsWhatTheServerThenReturns() throws Exception {
        openPersonalArea();
        View profile = openPage(UserProfileFragment.class).getView();
        assertEquals("Yael", ((EditText) profile.findViewById(R.id.etFirstName)).getText().toString());

        ((EditText) profile.findViewById(R.id.etFirstName)).setText("Maya");
        profile.findViewById(R.id.tbSaveUserDetails).performClick();
        // Waits until saving has made the app fetch the profile again and it now carries the new
        // name.
        await("the profile fetched again", () -> "Maya".equals(User.getInstance().getFirstname()));
        assertEquals("Maya", user().get("firstname").getAsString());
        // Reads the profile as the server now serves it: the first item of "data", then its
        // "attributes".
        JsonObject served = serverGet("v1/users").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("attributes");
        assertEquals("Maya", served.get("firstname").getAsString());

        // A plate the server refuses: its message is shown and nothing is stored.
        ((EditText) profile.findViewById(R.id.etLicensePlate)).setText("12A45");
        profile.findViewById(R.id.tbSaveUserDetails).performClick();
        // Waits until the latest dialog's texts contain the server's refusal message.
        await("the refusal", () -> texts(ShadowDialog.getLatestDialog()).contains("מספר הרכב אינו תקין"));
        // The plate field is still the empty string, so the refused plate was not stored.
        assertEquals("", user().get("licenseplate").getAsString());
    }

    @Test
    public void birthdayPickedBeforeTodayIsStored() throws Exception {
        openPersonalArea();
        View profile = openPage(UserProfileFragment.class).getView();
        profile.findViewById(R.id.btnBD).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The date is entered as day 5 and month 3, and the year is varied below.
        NumberPicker year = dialog.findViewById(R.id.npYear);
        ((NumberPicker) dialog.findViewById(R.id.npDay)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.npMonth)).setValue(3);

        // Next year makes the date later than today. OK then keeps the dialog open and shows the
        // validation error.
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        dialog.findViewById(R.id.btnOK).performClick();
        assertTrue("a date not yet passed is refused", dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvValidationError).getVisibility());

        // With 1990 the date is in the past. OK closes the dialog, the button shows "05/03/1990"
        // (day/month/year), and the server stores "1990-03-05T00:00:00".
        year.setValue(1990);
        dialog.findViewById(R.id.btnOK).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("05/03/1990", ((TextView) profile.findViewById(R.id.btnBD)).getText().toString());
        await("the stored birthday", () -> "1990-03-05T00:00:00".equals(user().get("birthdate").getAsString()));
    }

    @Test
    public void notificationsOpenTheirSaleOrCommentOrAskForThePlate() throws Exception {
        openPersonalArea();
        NotificationFragment whatsNew = (NotificationFragment) openPage(NotificationFragment.class);
        ListView list = whatsNew.getView().findViewById(R.id.listView);
        // Three notifications are listed, and the app's unread count is 2.
        await("the notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(2, User.getInstance().getNotificationscount());

        // An unread one is marked read here and on the server, and opens its sale.
        list.performItemClick(null, 0, 0);
        // Waits up to 5 s for the next activity the app starts.
        Intent sale = awaitNextActivity(5000);
        assertNotNull(sale);
        assertEquals(SaleActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("501", sale.getStringExtra("saleId"));
        // The test expects the first row to be notification 11. Once its status reaches 1 on the
        // server, the unread count drops from 2 to 1 both there and in the app.
        await("the status on the server", () -> notification(11).get("status").getAsInt() == 1);
        assertEquals(1, user().get("notificationscount").getAsInt());
        assertEquals(1, User.getInstance().getNotificationscount());

        // A reply to a comment opens the sale at that comment.
        list.performItemClick(null, 1, 0);
        Intent comment = awaitNextActivity(5000);
        assertNotNull(comment);
        assertEquals("9001", comment.getStringExtra("commentId"));

        // Parking asks for the plate, which is saved to the profile.
        list.performItemClick(null, 2, 0);
        // The plate dialog is the newest dialog shown.
        Dialog plate = ShadowDialog.getLatestDialog();
        ((EditText) plate.findViewById(R.id.etLicensePlate)).setText("1234567");
        plate.findViewById(R.id.btnOK).performClick();
        await("the stored plate", () -> "1234567".equals(user().get("licenseplate").getAsString()));
        await("the profile fetched again", () -> "1234567".equals(User.getInstance().getLicenseplate()));
    }

    /**
     * Linear search of the server's notifications by id. It throws AssertionError when no
     * notification has the id.
     */
    private JsonObject notification(int id) {
        for (JsonElement n : server.data().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("id").getAsInt() == id) return n.getAsJsonObject();
        }
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void logOutFromTheProfileRestartsAsGuest() throws Exception {
        openPersonalArea();
        View profile = openPage(UserProfileFragment.class).getView();
        profile.findViewById(R.id.tvLogOut).performClick();
        // Logging out finishes the main screen and clears the stored token.
        assertTrue(main.isFinishing());
        assertEquals("", new SharedPreferencesHelper(app()).getString("token", ""));
        Intent splash = awaitNextActivity(5000);
        assertNotNull(splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // Starts the splash and waits up to 20 s for what it opens next. By then the app's user is
        // a Guest, and userType 0 is stored.
        follow(splash);
        Intent next = awaitNextActivity(20000);
        assertNotNull(next);
        assertEquals(User.UserType.Guest, User.getInstance().getUserType());
        assertEquals(0, new SharedPreferencesHelper(app()).getInt("userType", -1));
    }

    @Test
    public void privateAreaActivityShowsTheMembersPages() throws Exception {
        // Launches the activity directly, with the token stored in signedIn. pager is reassigned
        // here because openPersonalArea is not used.
        PrivateAreaActivity area = launch(PrivateAreaActivity.class, new Intent(app(), PrivateAreaActivity.class)).get();
        pager = area.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        // Page 3 is the notifications page. The tab strip is looked up from this activity's decor
        // view.
        NotificationFragment whatsNew = (NotificationFragment) openPage(area.getWindow().getDecorView(), 3);
        ListView list = whatsNew.getView().findViewById(R.id.listView);
        await("the notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }
}
