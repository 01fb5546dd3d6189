/*
 * Drives the main screen through Robolectric against the server data held by AppTestBase's server.
 * Each test edits that shared JSON, opens the screen for mall 1, acts as a user would, and checks
 * views, stored preferences and started intents. Taps go through tapWord, which finds the shown
 * text and clicks the topmost clickable view under its middle, so a covered or hidden label fails
 * the test instead of being clicked directly. Tests that change server data put it back in an
 * @After or finally block, because the data outlives a single test. MenuTest also uses the static
 * helpers here.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem;
import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.BannerActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.fragments.main_fragments.CustomerSupportFragment;
import com.quabebex.myofer.fragments.main_fragments.MyPurchasesFragment;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Runs after every test, passed or failed, so a test that turned parking on cannot leave it on
     * in the shared server data for the next one.
     */
    @After
    public void noParking() {
        setParking(false);
    }

    /** Whether mall 1 has parking and the settings allow it; each test ends without. */
    private void setParking(boolean on) {
        // Mall 1 is the first entry of the malls array. The mall's flag and the application
        // setting below are always set together; no test sets one without the other.
        server.data().getAsJsonArray("malls").get(0).getAsJsonObject().addProperty("hasmyparking", on);
        server.data().getAsJsonObject("settings").getAsJsonObject("applicationsettings").addProperty("myparkingavailable", on);
    }

    @Test
    public void tabsSwitchPagesAndGuestGetsSignUpPromptForMembersTab() throws Exception {
        // With parking on, the parking tab sits fourth, between the personal area and the
        // purchases tab.
        setParking(true);
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        assertEquals(List.of(R.id.tabBenefits, R.id.tabCustomerSupport, R.id.tabUserZone, R.id.tabParking, R.id.tabMyRedeems),
                tabIds(tabBar));

        tapWord(main, "Support");
        // Lets the tab switch posted to the main looper run before the selected index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabBar.getSelectedIndex());
        assertTrue(tabBar.getFragments().get(1) instanceof CustomerSupportFragment);
        assertTrue(tabBar.getFragments().get(1).isAdded());

        // Tapping the personal-area label as a guest starts the phone sign-in screen. The tab bar
        // stays on Support, index 1, instead of moving to the tab the guest could not open.
        tapWord(main, "Sign in");
        Intent next = awaitNextActivity(2000);
        assertNotNull("a guest's tap on the personal area asks to sign up", next);
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, tabBar.getSelectedIndex());
    }

    @Test
    public void curveStaysUnderTheSelectedTabWhenAMallWithoutParkingIsPicked() throws Exception {
        setParking(true);
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        tapWord(main, "Support");
        // Two seconds of looper time let the curve's move to the Support tab finish, so the later
        // check sees where it settles after the tab list changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Tapping the mall name in the header opens the mall list. Harbor Center is a mall without
        // parking, so picking it removes the parking tab.
        tapWord(main, "North Park Mall");
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(main.findViewById(R.id.lvMalls), "Harbor Center");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(R.id.tabBenefits, R.id.tabCustomerSupport, R.id.tabUserZone, R.id.tabMyRedeems), tabIds(tabBar));
        assertEquals(1, tabBar.getSelectedIndex());
        // The curve must sit under item 1, within one pixel. With the parking tab gone the item
        // positions change, so a curve left at its old x fails here.
        assertEquals(tabBar.getGetTabItems().get(1).getX(), tabBar.cruveView.getX(), 1f);
    }

    @Test
    public void parkingTabIsLeftOutWhenParkingIsUnavailable() throws Exception {
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        // Without setParking(true) there are four tabs, and the fragments list matches them one to
        // one, so index 3 is the purchases page rather than parking.
        assertEquals(List.of(R.id.tabBenefits, R.id.tabCustomerSupport, R.id.tabUserZone, R.id.tabMyRedeems), tabIds(tabBar));
        assertEquals(4, tabBar.getFragments().size());
        assertTrue(tabBar.getFragments().get(3) instanceof MyPurchasesFragment);
    }

    @Test
    public void memberSeesNotificationCountOnPersonalAreaTab() throws Exception {
        signInMember();
        Activity main = openMainScreen(1).get();
        // 600 ms of looper time gives the member data time to arrive and the badge time to be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        UITabBarItem userZone = main.findViewById(R.id.tabUserZone);
        assertEquals(View.VISIBLE, userZone.notificationView.getVisibility());
        // The badge text must equal the server's notificationscount read as a string, so a count
        // of 3 shows "3".
        assertEquals(server.data().getAsJsonObject("member").get("notificationscount").getAsString(),
                userZone.notificationTextView.getText().toString());
    }

    @Test
    public void headerIsShownAboveTheTabBarsPages() throws Exception {
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        View header = main.findViewById(R.id.actionBar);
        View page = tabBar.getFragments().get(0).getView();
        assertTrue(header.getHeight() > 0);
        assertTrue("the header shows the mall's name", showsText(header, "North Park Mall"));
        // Screen coordinates from topOf and bottomOf are compared, so the check holds whatever
        // parent each view has.
        assertTrue("the header ends where the pages begin", bottomOf(header) <= topOf(page));
        assertTrue(bottomOf(header) <= topOf(tabBar));
        // The tab bar's bottom must equal the decor view's bottom, meaning it ends at the window's
        // edge.
        assertEquals("the page reaches the bottom of the screen", bottomOf(main.getWindow().getDecorView()), bottomOf(tabBar));
    }

    @Test
    public void guestSwitchingMallFromHeaderKeepsItAndReloadsSales() throws Exception {
        Activity main = openMainScreen(1).get();
        // Sales load asynchronously, so the check polls for up to 8000 ms. Half price belongs to
        // mall 2 and must not show yet.
        assertTrue("mall 1's sales show", waitUntil(() -> showsText(main, "Free coffee"), 8000));
        assertFalse(showsText(main, "Half price"));

        tapWord(main, "North Park Mall");
        shadowOf(Looper.getMainLooper()).idle();
        ListView malls = main.findViewById(R.id.lvMalls);
        assertNotNull("the mall list opened", malls);
        tapRow(malls, "Harbor Center");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Harbor Center", ((TextView) main.findViewById(R.id.tvMallName)).getText().toString());
        // The choice is checked in three places: the header text, the in-memory Settings singleton
        // and the mallId preference, where the default -1 would mean nothing was stored.
        assertEquals(2, Settings.getInstance().getUserMall().getId());
        assertEquals(2, new SharedPreferencesHelper(app()).getInt("mallId", -1));
        assertTrue("mall 2's sales show", waitUntil(() -> showsText(main, "Half price") && !showsText(main, "Free coffee"), 8000));
    }

    @Test
    public void allowingLocationFromMallListSortsMallsByDistance() throws Exception {
        // With the location step marked as skipped, the mall list offers the Allow location button
        // in the dialog tapped below.
        new SharedPreferencesHelper(app()).setBoolean("isSkipLocation", true);
        Activity main = openMainScreen(1).get();
        LocationManager locationManager = app().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With latitude 31.3 and longitude 34.8, Valley Plaza, mall 3, must come out as the
        // closest mall.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.3);
        here.setLongitude(34.8);
        here.setTime(System.currentTimeMillis());

        tapWord(main, "North Park Mall");
        shadowOf(Looper.getMainLooper()).idle();
        tapWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Allow location");
        shadowOf(Looper.getMainLooper()).idle();
        // The button asks for the permission with request code 34, and the same code is passed
        // back below.
        assertEquals(34, shadowOf(main).getLastRequestedPermission().requestCode);

        // The grant and the simulated location are in place before the result is delivered, so the
        // activity finds both when it reacts to code 34.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).simulateLocation(here);
        // The permission result is delivered by calling the callback directly, with a single
        // granted fine-location entry.
        main.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        ListView malls = main.findViewById(R.id.lvMalls);
        assertNotNull("the mall list opened", malls);
        // Position 0, counted from the list's first visible position, must be Valley Plaza.
        assertEquals("the nearest mall comes first", 0, rowOf(malls, "Valley Plaza"));
        tapRow(malls, "Valley Plaza");
        assertEquals(3, Settings.getInstance().getUserMall().getId());
    }

    @Test
    public void tappedBannerUrlIsOpenedByMainScreen() throws Exception {
        // Banner 5 was seen last time, so banner 8, whose url is a shared sale link, comes next.
        new SharedPreferencesHelper(app()).setInt("lastBannerObserved", 5);
        // The controller is kept, not just the activity, because the banner's result is later fed
        // back to this same main activity.
        ActivityController<? extends Activity> main = openMainScreen(1);
        // The banner screen appears after a delay, so this wait advances the clock while it polls,
        // for up to 8000 ms.
        Intent next = awaitNextActivityAdvancingClock(8000);
        assertNotNull("the main screen showed a banner", next);
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());

        Activity banner = follow(next).get();
        banner.findViewById(R.id.imgBanner).performClick();
        // Clicking the image finishes the banner with RESULT_FIRST_USER. That code and the result
        // intent are handed to the main screen as the reply to the banner intent it started.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(banner).getResultCode());
        shadowOf(main.get()).receiveResult(next, shadowOf(banner).getResultCode(), shadowOf(banner).getResultIntent());

        Intent opened = awaitNextActivity(2000);
        assertNotNull("the banner's url was opened", opened);
        assertEquals(SaleActivity.class.getName(), opened.getComponent().getClassName());
        // The shared sale link carries sale 501, which reaches SaleActivity as the saleId string
        // extra.
        assertEquals("501", opened.getStringExtra("saleId"));
    }

    @Test
    public void specialForYouButtonFollowsServersAnswer() throws Exception {
        signInMember();
        JsonObject sale = server.data().getAsJsonArray("sales").get(0).getAsJsonObject();
        // Sale 0 is marked not special first. The finally block sets it back to true whatever
        // happens, since the server data is shared.
        sale.addProperty("special", false);
        try {
            ActivityController<? extends Activity> main = openMainScreen(1);
            View button = main.get().findViewById(R.id.layoutSalesForYou);
            assertTrue("no special sale in mall 1", waitUntil(() -> button.getVisibility() == View.GONE, 8000));

            sale.addProperty("special", true);
            // Pausing and resuming the same activity must make it ask again, so the button shows
            // once sale 0 is special.
            main.pause().resume();
            assertTrue("mall 1 has a special sale", waitUntil(() -> button.getVisibility() == View.VISIBLE, 8000));
        } finally {
            sale.addProperty("special", true);
        }
    }

    @Test
    public void mallWithoutCategoriesOpensOnAnEmptySalesPage() throws Exception {
        JsonObject menu = server.data().getAsJsonObject("content").getAsJsonArray("menu.json").get(0).getAsJsonObject();
        JsonArray categories = menu.getAsJsonArray("categories");
        // The first menu entry's categories are swapped for an empty array, and the original array
        // object is put back in finally.
        menu.add("categories", new JsonArray());
        try {
            Activity main = openMainScreen(1).get();
            // No categories means zero category tabs and a hidden for-you button.
            assertEquals(0, ((TabLayout) main.findViewById(R.id.tabLayoutCategories)).getTabCount());
            assertEquals(View.GONE, main.findViewById(R.id.layoutSalesForYou).getVisibility());
        } finally {
            menu.add("categories", categories);
        }
    }

    // ---- helpers ----

    private static List<Integer> tabIds(UITabBarSDK tabBar) {
        // Collects each tab item's view id in bar order, so a test can compare the whole order in
        // one assertEquals.
        List<Integer> ids = new ArrayList<>();
        for (UITabBarItem item : tabBar.getGetTabItems()) ids.add(item.getId());
        return ids;
    }

    private static int topOf(View view) {
        int[] at = new int[2];
        // getLocationOnScreen writes x and then y; only y is returned.
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottomOf(View view) {
        return topOf(view) + view.getHeight();
    }

    /** Taps what a user reads the word on, in the activity's window. */
    static void tapWord(Activity activity, String word) {
        tapWord(activity.getWindow().getDecorView(), word);
    }

    /**
     * Taps what a user reads the word on: finds the shown text (scrolled into view, as a user
     * scrolls to it), then clicks the topmost clickable view under its middle, as a touch there would.
     */
    static void tapWord(View root, String word) {
        // Every shown TextView whose whole text equals the word is collected; partial matches
        // never count.
        List<TextView> found = new ArrayList<>();
        collectText(root, word, found);
        assertFalse("no \"" + word + "\" is shown", found.isEmpty());
        TextView label = found.get(0);
        // The last match whose middle lies inside root wins. When none does, the first match is
        // scrolled toward, and the on-screen assertion below decides.
        for (TextView each : found) {
            if (contains(root, middleOf(each))) label = each;
        }
        // Passing true scrolls without animation, so the new position is already in place when the
        // middle is measured again.
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
        int[] middle = middleOf(label);
        assertTrue("\"" + word + "\" is off the screen", contains(root, middle));
        // The label itself need not be clickable: the hit search returns the deepest clickable
        // view under the point, such as the label's row or button.
        View target = clickableAt(root, middle[0], middle[1]);
        assertNotNull("nothing to tap under \"" + word + "\"", target);
        target.performClick();
    }

    /** Taps the row of a list that shows the word. */
    static void tapRow(ListView list, String word) {
        int position = rowOf(list, word);
        assertTrue("no row shows \"" + word + "\"", position >= 0);
        // The child index is the list position minus the first visible position, which undoes
        // rowOf's conversion. The item id comes from the adapter for that position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** The list position of the shown row with the word, less the list's headers; -1 if none. */
    static int rowOf(ListView list, String word) {
        // Only attached rows are searched, so a row scrolled out of view counts as absent and
        // gives -1.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), word)) return list.getFirstVisiblePosition() + i;
        }
        return -1;
    }

    private static void collectText(View view, String word, List<TextView> found) {
        // Returning at a view that is not VISIBLE prunes its whole subtree, so text inside an
        // invisible or gone parent is never found.
        if (view.getVisibility() != View.VISIBLE) return;
        // contentEquals compares the word with the CharSequence as it is and needs the same
        // length, so "Menu" does not match "Menus".
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), word, found);
            }
        }
    }

    private static int[] middleOf(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The halves are integer divisions: a view at x 100 with width 51 has its middle at x 125.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static boolean contains(View view, int[] point) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The right and bottom edges are excluded: a view at x 100 with width 50 contains x 100
        // through 149.
        return point[0] >= at[0] && point[1] >= at[1] && point[0] < at[0] + view.getWidth() && point[1] < at[1] + view.getHeight();
    }

    /** The topmost shown clickable view that covers the point. */
    private static View clickableAt(View view, int x, int y) {
        // A view that is not VISIBLE, or does not cover the point, is skipped together with its
        // children.
        if (view.getVisibility() != View.VISIBLE || !contains(view, new int[]{x, y})) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn over earlier
            // ones, so the first hit is the topmost.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(group.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // A group is returned only when no child under the point is clickable and the group itself
        // is.
        return view.isClickable() ? view : null;
    }

    static boolean showsText(Activity activity, String text) {
        // Searches the activity's own window; a dialog has its own window and is not included.
        return showsText(activity.getWindow().getDecorView(), text);
    }
}
