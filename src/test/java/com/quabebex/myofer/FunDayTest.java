/*
 * Orders a fun-day slot from a sale page at mall three against the stub server. The flow covers
 * picking a slot, writing a greeting on its own screen, placing the order and paying with a saved
 * card. It also checks that ordered slots drop out of the list and that later slots arrive page by
 * page. Each flow runs from the sale page through redeem to FunDayOrderDetailsActivity and then
 * FunDayPaymentActivity, with handBack returning each child screen's result to its caller. Tests
 * that touch the saved card read the owner's card first and hand it to restore in finally. slots
 * and pickSlot share the slot list opened in place from the date field.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quabebex.myofer.fun_day.activities.FunDayGreetingActivity;
import com.quabebex.myofer.fun_day.activities.FunDayOrderDetailsActivity;
import com.quabebex.myofer.fun_day.activities.FunDayPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.GiftCardRoutes;
import stubserver.PaymentRoutes;

/** Ordering a fun-day slot with a greeting, paying for it, and the slots the order takes. */
@RunWith(RobolectricTestRunner.class)
public class FunDayTest extends PaymentTestBase {

    @Test
    public void memberOrdersSlotWithGreetingPaysAndTheSalePageShowsTheMessage() throws Exception {
        // Returns the owner key under which the stub server files this member's saved card.
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        // Setting these last four digits makes the payment screen open on its saved-card layout.
        server.area(GiftCardRoutes.class).setSavedCard(owner, "4321");
        try {
            Activity sale = openSale("953");
            // redeem taps the sale's redeem action and returns the intent for the given screen.
            // This same intent later carries the order screen's result back to the sale.
            Intent orderRequest = redeem(sale, FunDayOrderDetailsActivity.class);
            Activity order = follow(orderRequest).get();
            assertEquals("Fun day at the play park", text(order, R.id.tvHeaderSubTitle));
            pickSlot(order, "13:00 01/06/2030");
            type(order, R.id.etCelebratorName, "Noa Levi");
            type(order, R.id.etCelebratorPhone, "0521234567");
            // Chooses to send the reminder to the receiver, which the placed order reports as
            // sendreminderto Receiver.
            order.findViewById(R.id.tvToCelebrator).performClick();

            order.findViewById(R.id.etGreeting).performClick();
            Intent greetingRequest = awaitNextActivity(2000);
            assertNotNull(greetingRequest);
            assertEquals(FunDayGreetingActivity.class.getName(), greetingRequest.getComponent().getClassName());
            assertEquals("Fun day at the play park", greetingRequest.getStringExtra("saleName"));
            Activity greeting = follow(greetingRequest).get();
            type(greeting, R.id.etWishes, "Happy birthday, Noa!");
            greeting.findViewById(R.id.btnContinue).performClick();
            // Delivers the greeting screen's result to the order screen as the answer to
            // greetingRequest, and that result fills etGreeting.
            handBack(greeting, order, greetingRequest);
            assertEquals("Happy birthday, Noa!", text(order, R.id.etGreeting));

            order.findViewById(R.id.btnContinue).performClick();
            // Placing the order needs a server round trip, hence the longer 8000 ms wait.
            Intent payRequest = awaitNextActivity(8000);
            assertNotNull("the order leads to its payment", payRequest);
            assertEquals(FunDayPaymentActivity.class.getName(), payRequest.getComponent().getClassName());
            // The first recorded order carries the picked slot's time value, the reminder target,
            // the typed greeting and an empty media URL, since no media was attached.
            JsonObject placed = server.area(PaymentRoutes.class).orders().get(0);
            assertEquals("1906635600", placed.get("vacantunix").getAsString());
            assertEquals("Receiver", placed.get("sendreminderto").getAsString());
            assertEquals("Happy birthday, Noa!", placed.get("greetingcardtext").getAsString());
            assertEquals("", placed.get("greetingcardmediaurl").getAsString());

            Activity pay = follow(payRequest).get();
            assertTrue(waitUntil(() -> shows(pay, R.id.layoutSavedCC), 8000));
            assertEquals("4321", text(pay, R.id.tvLastDigits));
            pay.findViewById(R.id.btnPay).performClick();
            // The payment result goes back to the order screen, whose own result then goes back to
            // the sale with isFromNewPayment set.
            handBack(pay, order, payRequest);
            Intent result = handBack(order, sale, orderRequest);
            assertTrue(result.getBooleanExtra("isFromNewPayment", false));
            assertTrue(server.area(PaymentRoutes.class).orders().get(0).get("paid").getAsBoolean());
            // The booking alert names the picked slot's date and time and the celebrator typed
            // earlier.
            assertEquals("Your fun day on 01/06/2030 at 13:00 is booked. We sent the details to Noa Levi.", alertText());
        } finally {
            // Puts back the saved card read at the start, even when an assertion above failed.
            restore(owner, card);
        }
    }

    @Test
    public void orderedSlotIsNotOfferedAgainAndAnOrderNeedsASlot() throws Exception {
        String owner = signInMemberAtMallThree();
        String card = server.area(GiftCardRoutes.class).savedCard(owner);
        try {
            Activity order = openOrderScreen();
            type(order, R.id.etCelebratorName, "Noa Levi");
            type(order, R.id.etCelebratorPhone, "0521234567");
            order.findViewById(R.id.btnContinue).performClick();
            // Continue with no slot picked is stopped by this alert.
            assertEquals("יש לבחור תאריך ושעה", alertText());

            pickSlot(order, "10:00 01/06/2030");
            order.findViewById(R.id.btnContinue).performClick();
            assertNotNull("the order leads to its payment", awaitNextActivity(8000));
            // With no greeting written, the order still sends greetingcardtext, as an empty
            // string.
            assertEquals("no greeting was written", "", server.area(PaymentRoutes.class).orders().get(0).get("greetingcardtext").getAsString());

            Activity next = openOrderScreen();
            // A fresh order screen offers exactly the two other slots; the slot just ordered is
            // gone.
            assertEquals(List.of("13:00 01/06/2030", "10:00 02/06/2030"), slots(next));
        } finally {
            restore(owner, card);
        }
    }

    @Test
    public void openSlotsComePageByPageAsTheListScrolls() throws Exception {
        signInMemberAtMallThree();
        Activity order = follow(redeem(openSale("954"), FunDayOrderDetailsActivity.class)).get();
        RecyclerView list = order.findViewById(R.id.rvSlots);
        // Sale 954 has more open slots than one page, and the first page holds 20.
        assertEquals("the first page", 20, slots(order).size());
        // Scrolling far past the end reaches the list's end, which loads the next page and raises
        // the count to 21.
        list.scrollBy(0, 100000);
        assertTrue("the list's end brings the next page",
                waitUntil(() -> list.getAdapter().getItemCount() == 21, 8000));
    }

    /** Starts the order screen as the sale's page does. */
    private Activity openOrderScreen() throws Exception {
        Activity sale = openSale("953");
        return follow(redeem(sale, FunDayOrderDetailsActivity.class)).get();
    }

    /** Opens the slot list from the date field and taps the slot with this text. */
    private void pickSlot(Activity order, String slot) throws InterruptedException {
        // slots also opens the list and lays it out, so the rows exist before they are scanned.
        assertTrue(slot + " is offered", slots(order).contains(slot));
        RecyclerView list = order.findViewById(R.id.rvSlots);
        // Only laid-out children are scanned, so the slot must be among the rows visible in the
        // 1080 by 1920 layout that slots performs.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvDate);
            if (row.getText().toString().equals(slot)) row.performClick();
        }
        // Picking a slot closes the slot view and copies the slot's text into etDate.
        assertFalse("the list closes", shows(order, R.id.slotsView));
        assertEquals(slot, text(order, R.id.etDate));
    }

    /** Waits for the open slots, taps the date field, and reads the slots the list shows on a phone-sized screen. */
    private List<String> slots(Activity order) throws InterruptedException {
        RecyclerView list = order.findViewById(R.id.rvSlots);
        // Waits up to 8000 ms for the adapter to hold at least one slot before opening the list.
        assertTrue("the open slots load", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000));
        order.findViewById(R.id.etDate).performClick();
        assertTrue(shows(order, R.id.slotsView));
        // Measures and lays out the whole decor view at 1080 by 1920 px so the RecyclerView
        // creates its child views. Only those children are read, so the result is the visible
        // rows, not the adapter's full count.
        View root = order.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> res = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            res.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDate)).getText().toString());
        }
        return res;
    }
}
