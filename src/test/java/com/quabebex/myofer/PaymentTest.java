/*
 * Drives the paid-sale flow end to end against the stub server: a sale page is opened, redeem
 * starts the payment screen, the test fills quantity, card and address, and then it reads what the
 * server recorded. Every test signs in the seeded member with mall 3, takes a copy of the member's
 * saved card and then sets it for the case. A finally block hands that copy to restore, which puts
 * the card back and clears the recorded payments and addresses, so later tests start from seeded
 * data.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.CitySearchActivity;
import com.quabebex.myofer.activities.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.GiftCardRoutes;
import stubserver.PaymentRoutes;

/** Paying for a paid sale from its page: quantity, card, shipping address, and the result on the sale's page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends PaymentTestBase {

    @Test
    public void memberPaysForSaleWithNewCardAndTheSalePageShowsTheMessage() throws Exception {
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        // With no saved card, the screen must offer the card form. The value read just above is
        // what the finally block puts back.
        server.area(GiftCardRoutes.class).setSavedCard(owner, null);
        try {
            Activity sale = openSale("951");
            Intent request = redeem(sale, PaymentActivity.class);
            assertEquals(-1, request.getIntExtra("mallId", 0));
            Activity pay = follow(request).get();
            assertTrue(waitUntil(() -> text(pay, R.id.tvSaleName).equals("Pizza evening for two"), 8000));
            assertTrue("a member without a saved card gets the card form", shows(pay, R.id.layoutCreditCardDetails));
            assertFalse(shows(pay, R.id.layoutSavedCC));
            assertFalse("the sale doesn't ship", shows(pay, R.id.layoutShippingCard));

            // Four taps go past the cap, which shows that the plus button stops at the per-user
            // limit.
            for (int i = 0; i < 4; i++) pay.findViewById(R.id.btnPlus).performClick();
            assertEquals("the quantity stops at the sale's limit per user", "3", text(pay, R.id.tvAmount));
            // A total of 59.70 for 3 units means 19.90 each. The expected text is built with
            // String.format, so it matches the app's two-decimal text in the same default locale.
            assertEquals(String.format("%.2f", 59.7), text(pay, R.id.tvTotalPriceToPay));
            typeCard(pay, "4580000000001234");
            pay.findViewById(R.id.btnPay).performClick();

            Intent result = handBack(pay, sale, request);
            assertTrue(result.getBooleanExtra("isFromNewPayment", false));
            List<JsonObject> payments = server.area(PaymentRoutes.class).payments();
            assertEquals(1, payments.size());
            assertEquals(3, payments.get(0).get("amount").getAsInt());
            assertEquals(3, payments.get(0).get("mallid").getAsInt());
            // The server kept only the last four digits of the typed number.
            assertEquals("the card was kept, as the form asked", "1234", server.area(GiftCardRoutes.class).savedCard(owner));
            assertEquals(payments.get(0).get("message").getAsString(), alertText());
        } finally {
            restore(owner, card);
        }
    }

    @Test
    public void savedCardPaysByTokenAndTheServerHoldsTheLimitAcrossPayments() throws Exception {
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        // A saved card makes the screen show its last digits instead of the form, and paying sends
        // bytoken true.
        server.area(GiftCardRoutes.class).setSavedCard(owner, "4321");
        try {
            Activity pay = openPayment("951");
            assertTrue(waitUntil(() -> shows(pay, R.id.layoutSavedCC), 8000));
            assertEquals("4321", text(pay, R.id.tvLastDigits));
            assertFalse(shows(pay, R.id.layoutCreditCardDetails));
            pay.findViewById(R.id.btnPay).performClick();
            assertTrue(waitUntil(pay::isFinishing, 8000));
            assertTrue(server.area(PaymentRoutes.class).payments().get(0).get("bytoken").getAsBoolean());

            Activity again = openPayment("951");
            assertTrue(waitUntil(() -> shows(again, R.id.layoutSavedCC), 8000));
            // Two taps ask for more than the first payment left within the limit. The server
            // refuses, and the screen stays open with no second payment recorded.
            for (int i = 0; i < 2; i++) again.findViewById(R.id.btnPlus).performClick();
            again.findViewById(R.id.btnPay).performClick();
            assertEquals("You can buy at most 2 of this benefit.", alertText());
            assertFalse(again.isFinishing());
            assertEquals(1, server.area(PaymentRoutes.class).payments().size());
        } finally {
            restore(owner, card);
        }
    }

    @Test
    public void saleThatShipsNeedsAnAddressWithItsCityAndKeepsIt() throws Exception {
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        server.area(GiftCardRoutes.class).setSavedCard(owner, null);
        try {
            // Sale 952 ships, so the shipping card and the address form both show for a member
            // without a saved address.
            Activity pay = openPayment("952");
            assertTrue(waitUntil(() -> shows(pay, R.id.layoutShippingCard), 8000));
            assertTrue(shows(pay, R.id.layoutShippingDetails));
            typeCard(pay, "4580000000005678");
            pay.findViewById(R.id.btnPay).performClick();
            // The empty street is caught before anything is sent, which is why no payment is
            // recorded next.
            assertEquals("אנא הכנס שם רחוב תקין", alertText());
            assertTrue(server.area(PaymentRoutes.class).payments().isEmpty());

            type(pay, R.id.etStreet, "Herzl");
            type(pay, R.id.etHouseNumber, "12");
            // Tapping the city field opens a search screen instead of typing. Its choice comes
            // back through handBack.
            pay.findViewById(R.id.etCity).performClick();
            Intent pick = awaitNextActivity(2000);
            assertNotNull(pick);
            assertEquals(CitySearchActivity.class.getName(), pick.getComponent().getClassName());
            Activity cities = follow(pick).get();
            type(cities, R.id.etSearch, "Hai");
            ListView list = cities.findViewById(R.id.listView);
            // The prefix narrows the list to a single city, so item 0 is the one picked.
            assertTrue(waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
            list.performItemClick(null, 0, 0);
            handBack(cities, pay, pick);
            assertEquals("Haifa", text(pay, R.id.etCity));
            pay.findViewById(R.id.btnPay).performClick();
            assertTrue(waitUntil(pay::isFinishing, 8000));
            // A successful shipped payment also stores the address under the member's owner key.
            JsonObject address = server.area(PaymentRoutes.class).savedAddress(owner);
            assertEquals("Haifa", address.get("city").getAsString());

            Activity again = openPayment("952");
            // Next time, the stored address is shown as one line of street, number and city, and
            // the form is hidden.
            assertTrue("the saved address is offered next time",
                    waitUntil(() -> shows(again, R.id.tvSavedAddress) && "Herzl 12, Haifa".equals(text(again, R.id.tvSavedAddress)), 8000));
            assertFalse(shows(again, R.id.layoutShippingDetails));
        } finally {
            restore(owner, card);
        }
    }

    @Test
    public void savedCardWithoutASavedAddressStillNeedsTheAddressOfASaleThatShips() throws Exception {
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        server.area(GiftCardRoutes.class).setSavedCard(owner, "4321");
        try {
            Activity pay = openPayment("952");
            // A saved card alone does not skip the address form for a sale that ships.
            assertTrue(waitUntil(() -> shows(pay, R.id.layoutSavedCC) && shows(pay, R.id.layoutShippingDetails), 8000));
            pay.findViewById(R.id.btnPay).performClick();
            assertEquals("אנא מלא את כתובת המשלוח", alertText());
            assertTrue(server.area(PaymentRoutes.class).payments().isEmpty());

            type(pay, R.id.etStreet, "Herzl");
            type(pay, R.id.etHouseNumber, "12");
            // Typing straight into the city field is enough here; the picker is not required.
            type(pay, R.id.etCity, "Haifa");
            pay.findViewById(R.id.btnPay).performClick();
            assertTrue(waitUntil(pay::isFinishing, 8000));
            assertTrue(server.area(PaymentRoutes.class).payments().get(0).get("bytoken").getAsBoolean());
        } finally {
            restore(owner, card);
        }
    }

    /** Starts the payment screen of a sale as its page does, with the sale its page holds. */
    private Activity openPayment(String saleId) throws Exception {
        Activity sale = openSale(saleId);
        // redeem asserts that the new screen is PaymentActivity before follow starts it.
        return follow(redeem(sale, PaymentActivity.class)).get();
    }
}
