/*
 * Checks how pushes and links turn into screens. A push is handed to the messaging service; the
 * newest posted notification's content PendingIntent is unwrapped and launched. Links are either
 * launched at the splash as VIEW intents or placed in the DeepLinkHelper singleton before the main
 * screen starts. Each flow is followed screen by screen with awaitNextActivity and follow, and
 * ends with checks on the final intent's component and extras. Before each test the helper's
 * static instance is cleared by reflection and the server's banners are swapped for an empty
 * array; after it the banners are put back.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.quabebex.myofer.activities.ChooseMallActivity;
import com.quabebex.myofer.activities.EventDetailsActivity;
import com.quabebex.myofer.activities.EventsActivity;
import com.quabebex.myofer.activities.LocationActivity;
import com.quabebex.myofer.activities.NewTabBarMainActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.activities.SalesForYouActivity;
import com.quabebex.myofer.activities.ShareActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.activities.stores.StoreActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.fragments.main_fragments.MyPurchasesFragment;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.push.MyFirebaseMessagingService;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.receivers.ReferrerReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndLinksTest extends AppTestBase {

    /**
     * JSON deeplink payload naming sale 502. Every sale-link test expects SaleActivity with saleId
     * "502".
     */
    private static final String SALE_LINK = "{\"type\":\"sale\",\"sale\":\"502\"}";

    /**
     * The seeded banners, held so restoreBanners can put them back.
     */
    private JsonArray banners;

    /**
     * The pending link is a static of the process; a new process starts without one. The mall's
     * banner, which the main screen shows a moment after it opens, is beside the point here.
     */
    @Before
    public void noPendingLinkNorBanner() throws ReflectiveOperationException {
        // Reflection on the private static field. Setting it to null drops any link an earlier
        // test in the same process left pending.
        Field instance = DeepLinkHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        banners = server.data().getAsJsonArray("banners");
        // Gson's add replaces the key's value, so the main screen loads an empty banner list.
        server.data().add("banners", new JsonArray());
    }

    @After
    public void restoreBanners() {
        server.data().add("banners", banners);
    }

    @Test
    public void pushWithSaleLinkTappedWhileAppRunsOpensThatSale() throws Exception {
        // The app is already running on mall 1's main screen when the push arrives.
        openMainScreen(1);
        Intent tap = receivePush(SALE_LINK);
        // Tapping the notification always goes through the splash.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        launch(SplashActivity.class, tap);
        // The splash gets up to 20 s to finish its startup before it opens the main screen.
        Intent main = awaitNextActivity(20000);
        assertEquals(NewTabBarMainActivity.class.getName(), main.getComponent().getClassName());
        follow(main);
        assertOpensSale(awaitNextActivity(5000), "502");
    }

    @Test
    public void pushTappedOnFirstRunOpensThatSaleAfterLocationAndMallChoice() throws Exception {
        // With no mall stored, the splash first opens the location screen. The test skips it and
        // picks the second mall in the list, and only then does the main screen open the linked
        // sale.
        Intent tap = receivePush(SALE_LINK);
        launch(SplashActivity.class, tap);
        Intent next = awaitNextActivity(20000);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        follow(next).get().findViewById(R.id.btnSkip).performClick();
        next = awaitNextActivity(5000);
        assertEquals(ChooseMallActivity.class.getName(), next.getComponent().getClassName());
        ListView malls = follow(next).get().findViewById(R.id.lvMalls);
        malls.performItemClick(null, 1, 0);
        next = awaitNextActivity(5000);
        assertEquals(NewTabBarMainActivity.class.getName(), next.getComponent().getClassName());
        follow(next);
        assertOpensSale(awaitNextActivity(5000), "502");
    }

    @Test
    public void pushWithoutImageTappedOpensTheSaleItLinks() throws Exception {
        openMainScreen(1);
        // A push without "aps" is read only when it comes from the app's own sender.
        Intent tap = receivePush(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("from", "YOUR_FCM_SENDER_ID")
                .addData("body", "Free coffee with cake")
                .addData("deeplink", SALE_LINK)
                .build());
        launch(SplashActivity.class, tap);
        Intent main = awaitNextActivity(20000);
        assertEquals(NewTabBarMainActivity.class.getName(), main.getComponent().getClassName());
        follow(main);
        assertOpensSale(awaitNextActivity(5000), "502");
    }

    @Test
    public void newPushTokenIsStoredAndPostedForMember() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        String token = server.issueMemberToken();
        preferences.setString("token", token);
        preferences.setInt("userType", 1);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-token-7");
        // The new push token is stored in preferences under "deviceToken".
        assertEquals("push-token-7", preferences.getString("deviceToken", ""));
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s, idling the main looper each time so posted callbacks
        // can send the device to the server.
        while (System.currentTimeMillis() < end && !postedDevice(token, "push-token-7")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the device was posted with the new push token", postedDevice(token, "push-token-7"));
    }

    @Test
    public void linkOpensTheSplashAndThenTheSaleItNames() throws Exception {
        new SharedPreferencesHelper(app()).setInt("mallId", 1);
        // The https link's path is mall, "brands", brand and sale id. queryIntentActivities checks
        // that the manifest routes such a link first to SplashActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mall-benefits.example/north-park/brands/cafe/502"));
        List<ResolveInfo> handlers = app().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(SplashActivity.class.getName(), handlers.get(0).activityInfo.name);

        // setClass keeps the action and the data but targets the splash directly.
        launch(SplashActivity.class, view.setClass(app(), SplashActivity.class));
        Intent main = awaitNextActivity(20000);
        assertEquals(NewTabBarMainActivity.class.getName(), main.getComponent().getClassName());
        follow(main);
        assertOpensSale(awaitNextActivity(5000), "502");
    }

    @Test
    public void eachLinkTypeOpensItsScreenWithItsItem() throws Exception {
        // Signs in first, because a personal-sales link followed by a guest leads to sign-in
        // instead (see guestFollowingPersonalSalesLinkIsAskedToSignIn).
        signInMember();
        // The first link goes through the splash. The rest are placed in the helper before the
        // main screen opens.
        Intent next = startWithLink("?type=redeemed-sale&sale=503");
        assertEquals(SaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("saleId"));
        assertTrue(next.getBooleanExtra("isRedeemedSale", false));

        next = openLink("?type=brand&brand=102");
        assertEquals(SalesByBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("brandId"));

        next = openLink("?type=events&mall=1");
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("mallId", -1));

        next = openLink("?type=events-details&mall=1&event=301");
        assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("eventId", -1));

        // A justforu link with mall=2 also switches the user's mall to 2.
        next = openLink("?type=justforu&mall=2");
        assertEquals(SalesForYouActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, Settings.getInstance().getUserMall().getId());

        next = openLink("?type=stores&store=701");
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("storeId"));
        assertEquals(StoresActivity.class.getName(), openLink("?type=stores").getComponent().getClassName());
        assertEquals(ShareActivity.class.getName(), openLink("?type=shareAndEarn").getComponent().getClassName());

        // The url parameter is percent-encoded. The decoded address becomes a VIEW intent's data.
        next = openLink("?type=url&url=https%3A%2F%2Fexample.com%2Fpage");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/page", next.getDataString());

        // redeemed and myFavorites select a tab of the main screen instead of starting an
        // activity.
        NewTabBarMainActivity main = mainWithLink("?type=redeemed");
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        assertTrue(tabBar.getFragments().get(tabBar.getSelectedIndex()) instanceof MyPurchasesFragment);
        main = mainWithLink("?type=myFavorites");
        tabBar = main.findViewById(R.id.tabBar);
        assertTrue(tabBar.getFragments().get(tabBar.getSelectedIndex()) instanceof FavFragment);
    }

    @Test
    public void guestFollowingPersonalSalesLinkIsAskedToSignIn() throws Exception {
        // A guest following a justforu link is sent to phone sign-in.
        Intent next = startWithLink("?type=justforu&mall=1");
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void installReferrerBroadcastReachesTheReceiver() {
        // setPackage limits the broadcast query to this app's receivers.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app().getPackageName());
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(referrer, 0);
        assertEquals(ReferrerReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    // ---- helpers ----

    /** Hands the service a push as the host would, and returns the intent its notification's tap sends. */
    private Intent receivePush(String deepLink) {
        // Builds a push with an "aps" alert holding a title and a body, the link under "deeplink",
        // and type "mixpanel".
        return receivePush(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("aps", "{\"alert\":{\"title\":\"Today\",\"body\":\"Free coffee with cake\"}}")
                .addData("deeplink", deepLink)
                .addData("type", "mixpanel")
                .build());
    }

    private Intent receivePush(RemoteMessage message) {
        // setupService creates the service attached to the app. The notifications are read right
        // after the call, so the code relies on onMessageReceived posting its notification before
        // it returns.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The last posted notification is the one this push produced, and it must use the "myofer"
        // channel.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("myofer", notification.getChannelId());
        // Under the manifest's target SDK the system refuses a PendingIntent that names no mutability.
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // The saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Starts the app from a link (typed as a query) with a stored mall; returns what the main screen opens. */
    private Intent startWithLink(String query) throws Exception {
        // With mall 1 stored, the splash goes straight to the main screen, as in
        // linkOpensTheSplashAndThenTheSaleItNames.
        new SharedPreferencesHelper(app()).setInt("mallId", 1);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mall-benefits.example/" + query));
        launch(SplashActivity.class, view.setClass(app(), SplashActivity.class));
        // Starts the main screen the splash opened. The next started activity is the one the link
        // leads to.
        follow(awaitNextActivity(20000));
        Intent next = awaitNextActivity(5000);
        assertNotNull("the link " + query + " opened nothing", next);
        return next;
    }

    /** The main screen as the splash opens it after a link (typed as a query) started the app. */
    private NewTabBarMainActivity mainWithLink(String query) {
        DeepLinkHelper.getInstance().setUrl("https://mall-benefits.example/" + query);
        // isShowBanner is passed as the splash passes it. Idling the looper lets the main screen
        // handle the pending link before returning.
        Intent intent = new Intent(app(), NewTabBarMainActivity.class).putExtra("isShowBanner", true);
        NewTabBarMainActivity main = launch(NewTabBarMainActivity.class, intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Intent openLink(String query) throws InterruptedException {
        // The main activity is not needed; only the next activity it starts is checked.
        mainWithLink(query);
        Intent next = awaitNextActivity(5000);
        assertNotNull("the link " + query + " opened nothing", next);
        return next;
    }

    private static void assertOpensSale(Intent next, String saleId) {
        assertNotNull("the link opened nothing", next);
        assertEquals(SaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saleId, next.getStringExtra("saleId"));
    }

    private boolean postedDevice(String authToken, String pushToken) {
        // Matches a device record on the server by both the auth token and the push token.
        // has("device") skips records that carry no push token.
        return server.devices().stream().anyMatch(d -> d.get("token").getAsString().equals(authToken)
                && d.has("device") && d.get("device").getAsString().equals(pushToken));
    }
}
