/*
 * Drives MainActivity's gift-card tab through Robolectric against the test server. Orders are
 * first placed directly over HTTP with buy, so they already exist when the tab loads. The tab's
 * pager is then moved with page, and the rows, dialogs and screens that follow are clicked in
 * order. The first test covers the bought list, resending one order at a time, the pick-up status
 * screen and the result that returns to buying. The second takes a guest through phone
 * confirmation by code to a received card and the balance the server reports. Each started screen
 * is caught with awaitScreen, and results between activities are fed back by hand.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.activities.gift_cards_activities.MyGiftCardDetailsActivity;
import com.quabebex.myofer.activities.gift_cards_activities.StatusOfGiftCardActivity;
import com.quabebex.myofer.fragments.gift_card_fragments.PurchasedGiftCardsFragment;
import com.quabebex.myofer.fragments.gift_card_fragments.ReceivedGiftCardsFragment;
import com.quabebex.myofer.fragments.main_fragments.GiftCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import stubserver.GiftCardRoutes;

/** The gift cards bought and received, from MainActivity's gift-card tab: status, sending again, balance. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardOrdersTest extends GiftCardTestBase {

    /**
     * Signs in as a member after placing two orders: first a pick-up, with no receiver phone, then
     * an e-card. The e-card was bought second, so the test expects it at row 0 and the pick-up at
     * row 1, which relies on the list showing the newest order first.
     */
    @Test
    public void boughtCardsListTheOrdersAndEachIsSentAgainAloneAndAPickupShowsItsStatus() throws Exception {
        String memberToken = server.issueMemberToken();
        // buy returns the order's attributes, and their id is the key the server's sentAgain
        // counter is read by.
        int pickup = buy(memberToken, 41, 100, null).get("id").getAsInt();
        int ecard = buy(memberToken, 42, 200, "0521234567").get("id").getAsInt();
        signInMember();
        MainActivity main = startMainActivity(1).get();
        openGiftCardTab(main);
        // Pager position 0 of the gift-card tab holds the purchased list, found by its fragment
        // type.
        RecyclerView bought = page(main, 0, PurchasedGiftCardsFragment.class);
        assertTrue("the newest orders come first",
                waitUntil(() -> bought.getAdapter() != null && bought.getAdapter().getItemCount() >= 2));

        // Only the e-card row shows send-again. Pressing it must reach the server exactly once for
        // that order, show the sent message, and leave the pick-up's counter at 0, so the resend
        // targets a single order.
        View ecardRow = row(bought, 0);
        assertEquals(View.VISIBLE, ecardRow.findViewById(R.id.btnSendAgain).getVisibility());
        ecardRow.findViewById(R.id.btnSendAgain).performClick();
        assertTrue(waitUntil(() -> server.area(GiftCardRoutes.class).sentAgain(ecard) == 1));
        assertTrue(waitUntil(() -> showsDialogText(app().getString(R.string.gift_card_sent))));
        assertEquals(0, server.area(GiftCardRoutes.class).sentAgain(pickup));

        View pickupRow = row(bought, 1);
        // A pick-up row keeps its send-again button INVISIBLE, so it still takes up space but
        // can't be pressed. For such an order, the status screen opened from the row is where a
        // resend happens.
        assertEquals(View.INVISIBLE, pickupRow.findViewById(R.id.btnSendAgain).getVisibility());
        pickupRow.findViewById(R.id.rootLayout).performClick();
        Intent statusIntent = awaitScreen();
        assertEquals(StatusOfGiftCardActivity.class.getName(), statusIntent.getComponent().getClassName());
        Activity status = follow(statusIntent).get();
        assertEquals("קניון לאיסוף: North Park Mall", text(status, R.id.tvMallName));
        // The barcode shown is the card id 41 passed to buy.
        assertEquals("41", text(status, R.id.tvBarCode));
        assertEquals("waiting to be picked up", "נאסף", text(status, R.id.tvOpened));
        // Resending from the status screen raises the pick-up's counter to 1 and leaves the
        // e-card's at the 1 it reached earlier.
        status.findViewById(R.id.btnSendAgain).performClick();
        assertTrue(waitUntil(() -> server.area(GiftCardRoutes.class).sentAgain(pickup) == 1));
        assertEquals(1, server.area(GiftCardRoutes.class).sentAgain(ecard));

        // The buy button finishes the status screen with a result. Robolectric doesn't deliver
        // that result on its own, so the test passes it to MainActivity with receiveResult and
        // then idles the main looper so the resulting fragment change runs.
        status.findViewById(R.id.btnGoToBuyGiftCard).performClick();
        assertTrue(status.isFinishing());
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        shadowOf(main).receiveResult(statusIntent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment after = main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        // A new GiftCardFragment must replace the one shown before, and its pager must open on
        // page 2.
        assertTrue("the result brings the user back to buying", after instanceof GiftCardFragment && after != before);
        assertEquals(2, ((ViewPager) after.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aGuestConfirmsThePhoneAndSeesTheCardAMemberSentToItWithItsBalance() throws Exception {
        // There is no sign-in in this test, so the app runs as a guest. A member buys an e-card
        // for the phone number the guest confirms later.
        JsonObject sent = buy(server.issueMemberToken(), 42, 300, "0547778889");
        MainActivity main = startMainActivity(1).get();
        openGiftCardTab(main);
        RecyclerView received = page(main, 1, ReceivedGiftCardsFragment.class);
        // The empty view lives in the page layout two levels above the RecyclerView, not inside
        // the list.
        View empty = ((View) received.getParent().getParent()).findViewById(R.id.emptyView);
        assertTrue("a guest has none yet", waitUntil(() -> empty.getVisibility() == View.VISIBLE));

        // Tapping the subtitle opens the phone dialog. Idling lets the dialog show before
        // ShadowDialog.getLatestDialog reads it.
        empty.findViewById(R.id.tvEmptyMessageSubtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etFromPhoneNumber)).setText("0547778889");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        // The server keeps the confirmation code it issued for each phone. The wait also needs the
        // dialog to have switched to its code field, and typing the code there is all that
        // confirms it; no button is pressed.
        assertTrue(waitUntil(() -> server.area(GiftCardRoutes.class).codeFor("0547778889") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput) != null));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput))
                .setText(server.area(GiftCardRoutes.class).codeFor("0547778889"));
        // The list must hold exactly the one card sent to that phone and also become visible in
        // place of the empty view.
        assertTrue("the card sent to the phone shows", waitUntil(() -> received.getAdapter() != null
                && received.getAdapter().getItemCount() == 1 && received.getVisibility() == View.VISIBLE));

        row(received, 0).findViewById(R.id.rootLayout).performClick();
        Intent detailsIntent = awaitScreen();
        assertEquals(MyGiftCardDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        // The balance is changed on the server's stored order after the list has loaded but before
        // the details screen starts. The 80 shown can therefore only come from a request made by
        // the details screen itself.
        for (JsonObject order : server.area(GiftCardRoutes.class).orders()) {
            if (order.get("id").equals(sent.get("id"))) order.addProperty("balance", 80);
        }
        Activity details = follow(detailsIntent).get();
        assertTrue("the balance came from the server", waitUntil(() -> text(details, R.id.tvMoneyLeft).contains("80.0")));
        String number = sent.get("giftcardnumber").getAsString();
        // Only the first four characters of the card number are compared; the rest of what the
        // screen shows isn't pinned.
        assertEquals(number.substring(0, 4), text(details, R.id.tvGiftCardCode).substring(0, 4));
    }

    // ---- helpers ----

    /** The list of the gift-card tab's page, once the pager shows it. */
    private static RecyclerView page(MainActivity main, int position, Class<? extends Fragment> type) {
        // Expects GiftCardFragment in the main container, so openGiftCardTab must run first or the
        // cast fails. Setting the pager item and idling makes the pager create that page's
        // fragment. The child fragments are then scanned for the requested type, and its
        // rvGiftCards list is returned. If no fragment matches, an AssertionError names the
        // missing page.
        GiftCardFragment tab = (GiftCardFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        ((ViewPager) tab.getView().findViewById(R.id.pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rvGiftCards);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** Buys card cardId of mall 1 through the server as the token's owner: a pick-up, or an e-card to receiverPhone. */
    private JsonObject buy(String token, int cardId, int price, String receiverPhone) throws Exception {
        // The body has three parts: order, credit card and greeting. A null receiverPhone makes a
        // pick-up: ecard and sendByPhone are 0, the receiver is 0500000000, and both greeting
        // names are empty.
        JsonObject order = new JsonObject();
        order.addProperty("giftCardId", cardId);
        order.addProperty("mallId", 1);
        // The price is sent as a string, so 100 goes out as "100".
        order.addProperty("price", String.valueOf(price));
        order.addProperty("ecard", receiverPhone != null ? 1 : 0);
        order.addProperty("collectMallId", 1);
        order.addProperty("collectPhoneNumber", "0500000000");
        order.addProperty("sendByPhone", receiverPhone != null ? 1 : 0);
        order.addProperty("receiverPhone", receiverPhone != null ? receiverPhone : "0500000000");
        order.addProperty("sendType", "now");
        JsonObject card = new JsonObject();
        card.addProperty("creditCardNumber", "4580000000001234");
        card.addProperty("creditCardDateExpire", "1230");
        card.addProperty("creditCardCVV", "123");
        card.addProperty("identityNumber", "123456789");
        card.addProperty("creditCardFirstName", "Dana Tester");
        JsonObject greeting = new JsonObject();
        greeting.addProperty("greetingCardReceiver", receiverPhone != null ? "Noa" : "");
        greeting.addProperty("greetingCardSender", receiverPhone != null ? "Dana" : "");
        JsonObject body = new JsonObject();
        body.add("giftCardOrder", order);
        body.add("creditCard", card);
        body.add("greetingCard", greeting);
        // The order is posted straight to v1/giftcardorders with the token as a bearer, bypassing
        // the app's screens.
        HttpResponse<String> res = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "v1/giftcardorders"))
                .header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        // The response body is the assertion message, so a non-200 answer shows what the server
        // replied.
        assertEquals(res.body(), 200, res.statusCode());
        // The new order is read from data[0].attributes of the JSON reply.
        return JsonParser.parseString(res.body()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("attributes");
    }
}
