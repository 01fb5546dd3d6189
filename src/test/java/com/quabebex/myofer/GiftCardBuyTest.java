/*
 * Exercises buying a gift card against the stub server, either as a chain of screens or one screen
 * at a time. It covers MainActivity's gift-card tab, the sign-in prompt for guests, the amount
 * screen's limits, and pick-up with phone confirmation by code. It also covers payment with a new
 * or a saved card and the screens shown after the purchase. Chained screens are reached by
 * capturing the started intent with awaitScreen or awaitNextActivity and starting it with follow.
 * Later screens are also launched directly with the card JSON that orderedCard builds. Tests that
 * set a saved card on GiftCardRoutes clear it again before they end.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.BannerActivity;
import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.activities.gift_cards_activities.ChooseGiftCardAmountActivity;
import com.quabebex.myofer.activities.gift_cards_activities.ChooseGiftCardPickupLocationActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardPaymentActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardPurchaseFinalActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardPurchaseSuccessActivity;
import com.quabebex.myofer.activities.gift_cards_activities.MyGiftCardDetailsActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.fragments.main_fragments.SalesMainFragment;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.GiftCardRoutes;

/** Buying a gift card from MainActivity's gift-card tab: browse, amount, pick-up, pay, after the purchase. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardBuyTest extends GiftCardTestBase {

    @Test
    public void mainActivityShowsItsTabsHeaderAndBannerAndItsGiftCardTabListsTheMallsCards() throws Exception {
        // Opening mall 1 shows the sales fragment as the first tab, with the mall's name in the
        // header.
        MainActivity main = startMainActivity(1).get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer) instanceof SalesMainFragment);
        assertEquals("North Park Mall", ((TextView) main.findViewById(R.id.tvMallName)).getText().toString());
        // The banner screen starts only after time passes, so this wait advances the simulated
        // clock for up to 4000 ms.
        Intent banner = awaitNextActivityAdvancingClock(4000);
        assertNotNull("the mall's banner opened", banner);
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());

        RecyclerView cards = openGiftCardTab(main);
        assertEquals(List.of("North Park gift card", "Fashion gift card"), cardNames(cards));

        main.findViewById(R.id.tvMallName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.ListView) main.findViewById(R.id.lvMalls)).performItemClick(null, 1, 0);
        assertTrue("mall 2's cards show", waitUntil(() -> cardNames(cards).equals(List.of("Fashion gift card", "Harbor gift card"))));
        assertEquals("Harbor Center", ((TextView) main.findViewById(R.id.tvMallName)).getText().toString());
    }

    @Test
    public void guestTappingACardGetsTheSignInPrompt() throws Exception {
        Activity main = startMainActivity(1).get();
        RecyclerView cards = openGiftCardTab(main);
        // A guest tapping a card gets a dialog, and its OK button leads to phone sign-in.
        row(cards, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent next = awaitScreen();
        assertNotNull(next);
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void memberBuysACardToPickUpWithANewCardAndSeesItsDetails() throws Exception {
        signInMember();
        Activity main = startMainActivity(1).get();
        RecyclerView cards = openGiftCardTab(main);
        row(cards, 0).performClick();
        // The amount screen opens only once the server lets the member buy, and its intent carries
        // card id 41.
        Intent amountIntent = awaitScreen();
        assertNotNull("the server let the member buy", amountIntent);
        assertEquals(41, amountIntent.getIntExtra("giftCardId", -1));

        Activity amount = follow(amountIntent).get();
        // The brand grid fills after a load, so the wait checks both the view and its adapter.
        assertTrue(waitUntil(() -> amount.findViewById(R.id.gridView) != null
                && ((GridView) amount.findViewById(R.id.gridView)).getAdapter() != null));
        assertEquals("the card's brands", 2, ((GridView) amount.findViewById(R.id.gridView)).getAdapter().getCount());
        // The amount starts at 200, which is the price the recorded order shows later.
        assertEquals("200", ((EditText) amount.findViewById(R.id.etCurrentValue)).getText().toString());
        amount.findViewById(R.id.btnContinue).performClick();
        // Continue asks in a dialog how the card is delivered, and btnPickup chooses collection at
        // a mall.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPickup).performClick();
        Intent pickupIntent = awaitScreen();
        assertEquals(ChooseGiftCardPickupLocationActivity.class.getName(), pickupIntent.getComponent().getClassName());

        Activity pickup = follow(pickupIntent).get();
        // The pick-up screen fills in the member's phone and the current mall.
        assertEquals("0500000000", ((EditText) pickup.findViewById(R.id.etPhoneNumber)).getText().toString());
        assertEquals("North Park Mall", ((TextView) pickup.findViewById(R.id.tvMallName)).getText().toString());
        pickup.findViewById(R.id.btnContinue).performClick();
        Intent payIntent = awaitScreen();
        assertEquals("a member keeping the number goes straight to payment",
                GiftCardPaymentActivity.class.getName(), payIntent.getComponent().getClassName());

        Activity pay = follow(payIntent).get();
        assertTrue(waitUntil(() -> pay.findViewById(R.id.layoutCreditCardDetails).getVisibility() == View.VISIBLE
                && "Dana Tester".equals(text(pay, R.id.etFullName))));
        // fillCard types the number, expiry month and expiry year. Month 00 makes the screen show
        // its expiry dialog instead of paying.
        fillCard(pay, "4580000000001234", "00", "30");
        pay.findViewById(R.id.btnPay).performClick();
        assertTrue("month 00 is refused", texts(ShadowDialog.getLatestDialog()).contains("אנא מלא את תוקף הכרטיס"));
        ShadowDialog.getLatestDialog().dismiss();
        fillCard(pay, "4580000000001234", "12", "30");
        // The order count taken before paying lets the test find the one new order at the end of
        // the list.
        int before = server.area(GiftCardRoutes.class).orders().size();
        pay.findViewById(R.id.btnPay).performClick();
        Intent successIntent = awaitScreen();
        assertNotNull("the order was paid", successIntent);
        assertEquals(GiftCardPurchaseSuccessActivity.class.getName(), successIntent.getComponent().getClassName());

        List<JsonObject> orders = server.area(GiftCardRoutes.class).orders();
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1);
        // The recorded order holds card 41, the 200 amount, pick-up at mall 1 with the member's
        // phone, and ecard false as chosen through btnPickup.
        assertEquals(41, order.get("giftcardid").getAsInt());
        assertEquals(200, order.get("price").getAsInt());
        assertEquals(1, order.get("collectmallid").getAsInt());
        assertEquals("0500000000", order.get("collectphonenumber").getAsString());
        assertFalse(order.get("ecard").getAsBoolean());
        // The stub server keys the member's saved card by this owner string. It is cleared here so
        // the card saved by this purchase does not reach later tests.
        String owner = "user:member-guid-0001";
        assertEquals("the card is kept, as asked", "1234", server.area(GiftCardRoutes.class).savedCard(owner));
        server.area(GiftCardRoutes.class).setSavedCard(owner, null);

        Activity success = follow(successIntent).get();
        assertEquals(View.VISIBLE, success.findViewById(R.id.layoutPickupInfo).getVisibility());
        // The success screen shows the order id the server assigned.
        assertEquals(order.get("id").getAsString(), text(success, R.id.tvGiftCardOrderId));
        assertEquals("a member isn't asked to sign up", View.GONE, success.findViewById(R.id.layoutSendGift).getVisibility());
        success.findViewById(R.id.btnGiftCardDetails).performClick();
        Intent detailsIntent = awaitScreen();
        assertEquals(MyGiftCardDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        // Adding a balance to the recorded order before the details screen loads makes the stub
        // server report it, and the screen then shows it as 120.0.
        order.addProperty("balance", 120);
        Activity details = follow(detailsIntent).get();
        String number = order.get("giftcardnumber").getAsString();
        // The card number is shown in groups of four joined by dashes. A 16-character number
        // abcdefghijklmnop is expected as abcd-efgh-ijkl-mnop.
        assertEquals(number.substring(0, 4) + "-" + number.substring(4, 8) + "-" + number.substring(8, 12) + "-" + number.substring(12),
                text(details, R.id.tvGiftCardCode));
        assertTrue("the balance came from the server", waitUntil(() -> text(details, R.id.tvMoneyLeft).contains("120.0")));
    }

    @Test
    public void amountStaysWithinTenAndTheMaximumInStepsOfTen() throws Exception {
        signInMember();
        runSplash(1);
        Activity amount = launch(ChooseGiftCardAmountActivity.class,
                new Intent(app(), ChooseGiftCardAmountActivity.class).putExtra("giftCardId", 41)).get();
        // A maximum of 490 with a floor of 10 means progress p stands for amount 10 + p, which
        // makes the top 500. For example, progress 137 gives 147, snapped down to the step of 10
        // as 140.
        assertTrue(waitUntil(() -> amount.findViewById(R.id.seekBar) != null && ((SeekBar) amount.findViewById(R.id.seekBar)).getMax() == 490));
        SeekBar bar = amount.findViewById(R.id.seekBar);
        EditText value = amount.findViewById(R.id.etCurrentValue);

        // Calls the listener directly, as if the user had dragged the bar to 137.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 137, true);
        assertEquals("the bar snaps down to a step of 10", "140", value.getText().toString());
        // A typed amount above the maximum is clamped to 500 when done is pressed, and the bar
        // moves to its end. An amount below 10 is clamped to 10, and the bar moves to 0.
        value.setText("900");
        value.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("500", value.getText().toString());
        assertEquals(490, bar.getProgress());
        value.setText("3");
        value.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("10", value.getText().toString());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void guestConfirmsThePickupPhoneByCodeAndAWrongCodeIsRefused() throws Exception {
        runSplash(1);
        // orderedCard(false) gives a pick-up order, and with no member signed in the typed phone
        // must be confirmed by code.
        Activity pickup = launch(ChooseGiftCardPickupLocationActivity.class,
                new Intent(app(), ChooseGiftCardPickupLocationActivity.class).putExtra("giftCardString", orderedCard(false))).get();
        ((EditText) pickup.findViewById(R.id.etPhoneNumber)).setText("0541112223");
        pickup.findViewById(R.id.btnContinue).performClick();
        // codeFor reads the code the stub server sent to that number.
        assertTrue("a code was sent", waitUntil(() -> server.area(GiftCardRoutes.class).codeFor("0541112223") != null));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput) != null));
        String code = server.area(GiftCardRoutes.class).codeFor("0541112223");

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput)).setText(code.equals("0000") ? "1111" : "0000");
        assertTrue("the server's refusal is shown", waitUntil(() -> showsDialogText("The code is wrong.")));
        // A null startedScreen shows that the wrong code started no screen.
        assertNull(startedScreen());

        // Continue is tapped again to get a new code dialog, and the wait then reads the code now
        // held by the server.
        pickup.findViewById(R.id.btnContinue).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput) != null
                && server.area(GiftCardRoutes.class).codeFor("0541112223") != null));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput))
                .setText(server.area(GiftCardRoutes.class).codeFor("0541112223"));
        Intent pay = awaitNextActivity(4000);
        assertNotNull("the right code leads to payment", pay);
        // The payment intent carries the card JSON with the confirmed phone and mall 1 filled in,
        // and a token has been stored.
        GiftCard card = GiftCard.fromJson(new org.json.JSONObject(pay.getStringExtra("giftCardString")));
        assertEquals("0541112223", card.getGiftCardOrder().getCollectphonenumber());
        assertEquals(1, card.getGiftCardOrder().getCollectmallid());
        assertTrue(new SharedPreferencesHelper(app()).getString("token", "").length() > 0);
    }

    @Test
    public void paymentUsesTheSavedCardAndARefusedCardShowsTheServersMessageAndStoresNoOrder() throws Exception {
        signInMember();
        runSplash(1);
        String owner = "user:member-guid-0001";
        // With this saved card the payment screen opens on its saved-card layout.
        server.area(GiftCardRoutes.class).setSavedCard(owner, "4242");
        try {
            Activity pay = launch(GiftCardPaymentActivity.class, new Intent(app(), GiftCardPaymentActivity.class)
                    .putExtra("giftCardString", orderedCard(true))).get();
            assertTrue(waitUntil(() -> pay.findViewById(R.id.layoutSavedCC).getVisibility() == View.VISIBLE));
            assertEquals("4242", text(pay, R.id.tvLastDigits));

            // lblChangeCC switches to entering a new card. The stub server refuses the expiry
            // given here, shows its message and records no order.
            pay.findViewById(R.id.lblChangeCC).performClick();
            assertEquals(View.VISIBLE, pay.findViewById(R.id.layoutCreditCardDetails).getVisibility());
            fillCard(pay, "4580000000001234", "01", "20");
            int before = server.area(GiftCardRoutes.class).orders().size();
            pay.findViewById(R.id.btnPay).performClick();
            assertTrue(waitUntil(() -> showsDialogText("The card has expired.")));
            assertEquals(before, server.area(GiftCardRoutes.class).orders().size());
            assertNull(startedScreen());

            // btnChangeCC returns to the saved card. Paying with it records one order with its
            // four digits and the e-card receiver's phone.
            pay.findViewById(R.id.btnChangeCC).performClick();
            assertEquals(View.VISIBLE, pay.findViewById(R.id.layoutSavedCC).getVisibility());
            pay.findViewById(R.id.btnPay).performClick();
            Intent success = awaitNextActivity(4000);
            assertNotNull("paid with the saved card", success);
            assertEquals(before + 1, server.area(GiftCardRoutes.class).orders().size());
            JsonObject order = server.area(GiftCardRoutes.class).orders().get(before);
            assertEquals("4242", order.get("creditcardfourdigits").getAsString());
            assertEquals("0521234567", order.get("receiverphone").getAsString());
        } finally {
            server.area(GiftCardRoutes.class).setSavedCard(owner, null);
        }
    }

    @Test
    public void afterThePurchaseAGuestSignsUpWithGenderAndTermsOrSaysNotNow() throws Exception {
        runSplash(1);
        // Issues and stores a guest token for this phone, so the success screen treats the user as
        // a guest.
        String guestToken = server.issueToken("guest:0547654321");
        new SharedPreferencesHelper(app()).setString("token", guestToken);
        Activity success = launch(GiftCardPurchaseSuccessActivity.class, new Intent(app(), GiftCardPurchaseSuccessActivity.class)
                .putExtra("giftCardString", orderedCard(true))).get();
        assertEquals(View.VISIBLE, success.findViewById(R.id.layoutWhatsapp).getVisibility());
        success.findViewById(R.id.btnGoToWhatsapp).performClick();
        Intent whatsapp = startedScreen();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // For an e-card the WhatsApp link uses the receiver's phone in international form.
        // 0521234567 becomes 972521234567, with the leading 0 replaced by 972.
        assertTrue(whatsapp.getDataString().startsWith("https://api.whatsapp.com/send?phone=972521234567&text="));

        success.findViewById(R.id.btnSend).performClick();
        // Sending without a gender only shows a prompt. After female and the terms are chosen,
        // sending records gender F on the server and makes the stored and in-memory user type
        // member.
        assertTrue("a gender is needed first", showsDialogText("אנא בחרו מין"));
        success.findViewById(R.id.btnFemale).performClick();
        success.findViewById(R.id.btnTerms).performClick();
        success.findViewById(R.id.btnSend).performClick();
        assertTrue(waitUntil(() -> success.findViewById(R.id.layoutGiftSent).getVisibility() == View.VISIBLE));
        assertEquals("F", server.area(GiftCardRoutes.class).gender("user:guest-0547654321"));
        assertEquals(1, new SharedPreferencesHelper(app()).getInt("userType", 0));
        assertEquals(User.UserType.Member, User.getInstance().getUserType());

        // Turns the user back into a guest in both the preferences and the User singleton before
        // opening a pick-up order's success screen.
        new SharedPreferencesHelper(app()).setInt("userType", 0);
        User.getInstance().setUserType(User.UserType.Guest);
        Activity other = launch(GiftCardPurchaseSuccessActivity.class, new Intent(app(), GiftCardPurchaseSuccessActivity.class)
                .putExtra("giftCardString", orderedCard(false))).get();
        String before = new SharedPreferencesHelper(app()).getString("token", "");
        // Not now replaces the stored token with a new one the stub server issued, and it hides
        // the sign-up block. Continue then finishes the screen.
        other.findViewById(R.id.btnNotNow).performClick();
        assertTrue("a new guest token", waitUntil(() -> !before.equals(new SharedPreferencesHelper(app()).getString("token", ""))));
        assertTrue(server.tokens().contains(new SharedPreferencesHelper(app()).getString("token", "")));
        assertEquals(View.GONE, other.findViewById(R.id.layoutSendGift).getVisibility());
        other.findViewById(R.id.btnContinue).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void purchaseFinalScreenOffersWhatsAppForACardSentByPhone() throws Exception {
        runSplash(1);
        Activity done = launch(GiftCardPurchaseFinalActivity.class, new Intent(app(), GiftCardPurchaseFinalActivity.class)
                .putExtra("giftCardString", orderedCard(true))).get();
        // For an e-card, the final screen shows WhatsApp and the greeting receiver's name, and Buy
        // more finishes it. For a pick-up, WhatsApp stays hidden.
        assertEquals(View.VISIBLE, done.findViewById(R.id.layoutWhatsapp).getVisibility());
        assertTrue(text(done, R.id.tvName).contains("Noa"));
        done.findViewById(R.id.btnBuyMore).performClick();
        assertTrue(done.isFinishing());

        Activity pickup = launch(GiftCardPurchaseFinalActivity.class, new Intent(app(), GiftCardPurchaseFinalActivity.class)
                .putExtra("giftCardString", orderedCard(false))).get();
        assertEquals(View.GONE, pickup.findViewById(R.id.layoutWhatsapp).getVisibility());
    }

    // ---- helpers ----

    /** The card 41 of mall 1 with an order as the screens before payment build it: an e-card to Noa by SMS, or a pick-up. */
    private static String orderedCard(boolean ecard) {
        // The JSON is shaped as the giftCardString extra these screens read. An e-card goes to the
        // receiver by phone and has an empty collect phone. A pick-up uses the sender's phone both
        // to collect and to receive. price 150 lies within maxbalanceamount 500.
        JsonObject order = new JsonObject();
        order.addProperty("giftcardid", 41);
        order.addProperty("mallid", 1);
        order.addProperty("price", 150);
        order.addProperty("ecard", ecard);
        order.addProperty("sendtype", "now");
        order.addProperty("collectmallid", 1);
        order.addProperty("senderphone", "0500000000");
        order.addProperty("collectphonenumber", ecard ? "" : "0500000000");
        order.addProperty("receiverphone", ecard ? "0521234567" : "0500000000");
        order.addProperty("sendbyphone", ecard);
        order.addProperty("smsmessage", "A gift for you");
        order.addProperty("id", 1);
        JsonObject greeting = new JsonObject();
        greeting.addProperty("greetingCardReceiver", ecard ? "Noa" : "");
        JsonObject card = new JsonObject();
        card.addProperty("id", 41);
        card.addProperty("name", "North Park gift card");
        card.addProperty("maxbalanceamount", 500);
        card.add("giftCardOrder", order);
        card.add("greetingCard", greeting);
        return card.toString();
    }
}
