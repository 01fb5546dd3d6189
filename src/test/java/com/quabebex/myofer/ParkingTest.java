package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.MoreActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.room.database.MyOferDatabase;
import com.quabebex.myofer.helpers.room.models.whereIPark.WhereIParkEntity;
import com.quabebex.myofer.my_parking.activities.MyParkingApproveUserDetailsActivity;
import com.quabebex.myofer.my_parking.activities.MyParkingEditUserDetailsActivity;
import com.quabebex.myofer.my_parking.activities.MyParkingEditUserDetailsActivityKtKt;
import com.quabebex.myofer.my_parking.activities.MyParkingMainActivity;
import com.quabebex.myofer.my_parking.activities.MyParkingMainActivityKt;
import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity;
import com.quabebex.myofer.my_parking.activities.MyParkingRegInfoActivity;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.my_parking.activities.ParkingDetailsEditType;
import com.quabebex.myofer.my_parking.activities.ParkingPayment;
import com.quabebex.myofer.my_parking.activities.ScanActivity;
import com.quabebex.myofer.my_parking.custom_views.ParkingButton;
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText;
import com.quabebex.myofer.my_parking.dialogs.MyParkingInfoDialog;
import com.quabebex.myofer.my_parking.dialogs.MyParkingRegisterToServiceDialod;
import com.quabebex.myofer.my_parking.dialogs.MyParkingRegistrationDialog;
import com.quabebex.myofer.my_parking.dialogs.MyParkingSaveTheTicketDialog;
import com.quabebex.myofer.my_parking.dialogs.MyParkingUnsubscribeDialog;
import com.quabebex.myofer.my_parking.fragments.ActionType;
import com.quabebex.myofer.my_parking.fragments.MyParkingCarLocationFragment;
import com.quabebex.myofer.my_parking.fragments.MyParkingDetailsFragment;
import com.quabebex.myofer.my_parking.fragments.MyParkingPaymentHistoryFragment;
import com.quabebex.myofer.my_parking.fragments.MyParkingScanDiscountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Year;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Unit;
import stubserver.GiftCardRoutes;
import stubserver.ParkingRoutes;

/**
 * Native graphics mode makes drawing produce real pixels, so the screenshots savePng writes show
 * the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkingTest extends AppTestBase {
    /**
     * The current year plus one, minus 2000, as a string. This matches the two-digit form of the
     * "20" used for an expired card, and a year still to come keeps the card from being refused as
     * expired.
     */
    private static final String NEXT_YEAR = String.valueOf(Year.now().getValue() + 1 - 2000);

    /**
     * Live objects inside the server data: changes made through these fields are what the app
     * reads on its next request.
     */
    private JsonObject member;
    /**
     * A deep copy taken before any test edits, which restore uses to put each field back.
     */
    private JsonObject savedMember;
    private String savedCard;
    private JsonArray banners;
    private JsonObject mall;
    private JsonObject appSettings;

    /** The mall has parking and the settings allow it; the member starts unregistered, without a card. */
    @Before
    public void parkingAvailable() {
        // Parking is turned on both for mall 1 and in the application settings; restore turns both
        // off.
        mall = server.data().getAsJsonArray("malls").get(0).getAsJsonObject();
        appSettings = server.data().getAsJsonObject("settings").getAsJsonObject("applicationsettings");
        mall.addProperty("hasmyparking", true);
        appSettings.addProperty("myparkingavailable", true);
        member = server.data().getAsJsonObject("member");
        // deepCopy keeps the copy apart from later edits to member, such as the server-side
        // changes that registration makes.
        savedMember = member.deepCopy();
        // The mall's banner, which the main screen shows a moment after it opens, is beside the point here.
        banners = server.data().getAsJsonArray("banners");
        // The original array object is kept so restore can set it back.
        server.data().add("banners", new JsonArray());
        savedCard = cards().savedCard(owner());
        // Every test starts with no saved card for this member; registered() sets one when a test
        // needs it.
        cards().setSavedCard(owner(), null);
        // A new process starts with no parking state of its own.
        ParkingPayment.Companion.setGet(new ParkingPayment());
    }

    @After
    public void restore() {
        // Both flags go back to false, the state MainScreenTest expects unless a test turns
        // parking on.
        mall.addProperty("hasmyparking", false);
        appSettings.addProperty("myparkingavailable", false);
        // Each key of the saved copy is set back on the same member object, so anything holding a
        // reference to it sees the old values.
        savedMember.entrySet().forEach(e -> member.add(e.getKey(), e.getValue()));
        server.data().add("banners", banners);
        cards().setSavedCard(owner(), savedCard);
        // Ticket state in the parking routes is reset, since ticketNumberGivesItsDiscountOnce uses
        // up ticket 4321's discount.
        server.area(ParkingRoutes.class).resetTickets();
    }

    // ---- entry ----

    @Test
    public void guestTappingParkingTabIsAskedToSignInByPhone() throws Exception {
        Activity main = openMainScreen(1).get();
        main.findViewById(R.id.tabParking).performClick();
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyParkingRegistrationDialog);
        dialog.findViewById(R.id.btnOk).performClick();
        Intent next = awaitNextActivity(2000);
        assertOpens(PhoneAuthorizationActivity.class, next);
        // OK both starts phone sign-in and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memberRegistersCarAndCardAndReachesParking() throws Exception {
        Activity info = openParkingTab();
        assertTrue(info instanceof MyParkingRegInfoActivity);
        // peekNextStartedActivity leaves the intent queued; null means the entry screen did not go
        // on to the main parking screen.
        assertNull("an unregistered member stays on the info screen", shadowOf(app()).peekNextStartedActivity());
        savePng(info, "parking-info.png");
        info.findViewById(R.id.tvShowInfo).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof MyParkingInfoDialog && about.isShowing());
        // Tapping the dialog's background closes the info dialog.
        about.findViewById(R.id.dialogBG).performClick();
        assertFalse(about.isShowing());

        info.findViewById(R.id.btnRegister).performClick();
        Intent next = awaitNextActivity(2000);
        assertOpens(MyParkingApproveUserDetailsActivity.class, next);
        FragmentActivity approve = (FragmentActivity) follow(next).get();
        MyParkingDetailsFragment details = fragment(approve, MyParkingDetailsFragment.class);
        RecyclerView rows = details.requireView().findViewById(R.id.recyclerView);
        idle();
        // Three rows: index 0 is the header, 1 the plate and 2 the card. enterPlate and enterCard
        // rely on these positions.
        assertEquals("header, plate and card rows", 3, rows.getAdapter().getItemCount());

        // Without a plate and a card nothing is sent.
        details.requireView().findViewById(R.id.actionBtn).performClick();
        idle();
        // parkingsubscription stays false on the server, because the action button sends nothing
        // while a field is missing.
        assertFalse(member.get("parkingsubscription").getAsBoolean());

        enterPlate(rows, "12-345-67");
        // A card number, month 12, next year, a CVV and an identity number that the registration
        // accepts.
        enterCard(rows, "4580123412341234", "12", NEXT_YEAR, "123", "123456782");
        savePng(approve, "parking-register.png");
        details.requireView().findViewById(R.id.actionBtn).performClick();

        // Registering is a server round trip, so the test waits up to 8000 ms for the
        // save-the-ticket dialog, the sign that the answer arrived.
        assertTrue("the save-the-ticket dialog", waitUntil(() ->
                ShadowDialog.getLatestDialog() instanceof MyParkingSaveTheTicketDialog, 8000));
        assertTrue(member.get("parkingsubscription").getAsBoolean());
        assertEquals("12-345-67", member.get("licenseplate").getAsString());
        // The saved card is kept by its last four digits, so 4580123412341234 is stored as 1234.
        assertEquals("1234", cards().savedCard(owner()));
        assertTrue(info.isFinishing());
        Dialog ticket = ShadowDialog.getLatestDialog();
        // The dialog title comes from the server's parkingmessages.subscribed.title.
        assertEquals(server.data().getAsJsonObject("parkingmessages").getAsJsonObject("subscribed").get("title").getAsString(),
                ((TextView) ticket.findViewById(R.id.titleTextView)).getText().toString());
        ticket.findViewById(R.id.closeImageView).performClick();
        idle();

        // Closing the ticket dialog leads to the register-to-service dialog, whose button opens
        // the main parking screen and finishes the approve screen.
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof MyParkingRegisterToServiceDialod);
        service.findViewById(R.id.toParkingBtn).performClick();
        next = awaitNextActivity(2000);
        assertOpens(MyParkingMainActivity.class, next);
        assertTrue(approve.isFinishing());
    }

    @Test
    public void registrationNeedsAValidPlateAndCard() throws Exception {
        Activity info = openParkingTab();
        info.findViewById(R.id.btnRegister).performClick();
        FragmentActivity approve = (FragmentActivity) follow(awaitNextActivity(2000)).get();
        MyParkingDetailsFragment details = fragment(approve, MyParkingDetailsFragment.class);
        RecyclerView rows = details.requireView().findViewById(R.id.recyclerView);
        idle();

        // A plate of four characters is not kept.
        enterPlate(rows, "1234");
        // ParkingPayment's shared instance holds what the rows keep, so a rejected plate leaves
        // its licenseplate empty.
        assertEquals("", ParkingPayment.Companion.getGet().getLicenseplate());
        // A card whose expiry has passed is not kept either.
        enterCard(rows, "4580123412341234", "01", "20", "123", "123456782");
        // Month 01 of year 20 has passed, so the card number stays empty.
        assertEquals("", ParkingPayment.Companion.getGet().getPayment().getCreditCard().getCardNumber());
        details.requireView().findViewById(R.id.actionBtn).performClick();
        idle();
        // A real 300 ms pause between the idles gives a request, if one were sent, time to reach
        // the server before the server state is checked.
        Thread.sleep(300);
        idle();
        assertFalse(member.get("parkingsubscription").getAsBoolean());
        // No save-the-ticket dialog means the registration did not go through.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyParkingSaveTheTicketDialog);
    }

    @Test
    public void registeredMemberGoesStraightToParkingAndMoreOpensTheMenu() throws Exception {
        registered();
        Activity main = openParkingMain();
        savePng(main, "parking-main.png");
        ViewPager pager = main.findViewById(R.id.vpParking);
        // A registered member lands on page 3, my details.
        assertEquals("my details are shown first", 3, pager.getCurrentItem());

        main.findViewById(R.id.btnMore).performClick();
        Intent more = awaitNextActivity(2000);
        assertOpens(MoreActivity.class, more);
        // The isFromParking extra tells the menu it was opened from parking.
        assertTrue(more.getBooleanExtra("isFromParking", false));
        follow(more);
    }

    // ---- my details ----

    @Test
    public void memberChangesPlateAndCardInPlace() throws Exception {
        registered();
        FragmentActivity main = openParkingMain();
        MyParkingDetailsFragment details = fragment(main, MyParkingDetailsFragment.class);
        RecyclerView rows = details.requireView().findViewById(R.id.recyclerView);
        idle();
        // Row 1 shows the plate, and row 2 the card masked down to its last four digits, 1111 from
        // registered().
        assertEquals("1234567", ((TextView) row(rows, 1).findViewById(R.id.viewStateCardNumberTextView)).getText().toString());
        assertEquals("xxxx-xxxx-xxxx-1111", ((TextView) row(rows, 2).findViewById(R.id.viewStateCardNumberTextView)).getText().toString());

        enterPlate(rows, "7654321");
        // Changing the plate in place sends it to the server; the wait ends when the member object
        // holds the new plate.
        assertTrue("PUT v2 users/licenceplate", waitUntil(() -> member.get("licenseplate").getAsString().equals("7654321"), 8000));
        // The row must then read back the new plate, so the screen has to refresh after the
        // answer.
        assertTrue(waitUntil(() -> ((TextView) row(rows, 1).findViewById(R.id.viewStateCardNumberTextView)).getText().toString().equals("7654321"), 3000));

        enterCard(rows, "5326100000009876", "06", NEXT_YEAR, "456", "987654321");
        // The new card 5326100000009876 is stored by its last four digits, 9876.
        assertTrue("PUT users/creditcard", waitUntil(() -> "9876".equals(cards().savedCard(owner())), 8000));
    }

    @Test
    public void editScreenChangesThePlateOnlyWhenValid() throws Exception {
        registered();
        AtomicBoolean done = new AtomicBoolean();
        Activity edit = openPlateEditor(openParkingMain(), done);
        // Opened for the plate, the editor hides the card field.
        assertEquals(View.GONE, edit.findViewById(R.id.etCreditCard).getVisibility());

        ((ParkingEditText) edit.findViewById(R.id.etCarNumber)).setText("123");
        edit.findViewById(R.id.btnMainAction).performClick();
        idle();
        // "123" is not accepted, so the editor stays open.
        assertFalse(edit.isFinishing());

        ((ParkingEditText) edit.findViewById(R.id.etCarNumber)).setText("55-555-55");
        edit.findViewById(R.id.btnMainAction).performClick();
        // A valid plate is saved, the editor finishes, and the callback passed to show sets done.
        assertTrue(waitUntil(edit::isFinishing, 8000));
        assertTrue(done.get());
        assertEquals("55-555-55", member.get("licenseplate").getAsString());
    }

    @Test
    public void aPlateChangeThatCannotReachTheServerIsNotTakenAsSaved() throws Exception {
        registered();
        AtomicBoolean done = new AtomicBoolean();
        Activity edit = openPlateEditor(openParkingMain(), done);
        ((ParkingEditText) edit.findViewById(R.id.etCarNumber)).setText("55-555-55");
        // The old value of the mall.server property is kept so it can be put back.
        String address = System.getProperty("mall.server");
        // Nothing listens on this port, so the request fails as without a network.
        System.setProperty("mall.server", "http://127.0.0.1:1");
        try {
            // The property is put back right after the click, so the test relies on the address
            // being read while the click runs.
            edit.findViewById(R.id.btnMainAction).performClick();
        } finally {
            System.setProperty("mall.server", address);
        }
        String noInternet = edit.getString(R.string.no_internet);
        // The failure must show as a dialog whose text includes the app's no_internet string.
        assertTrue("the failure is shown", waitUntil(() -> texts(ShadowDialog.getLatestDialog()).contains(noInternet), 8000));
        assertFalse(done.get());
        assertFalse(edit.isFinishing());
        // User.getInstance keeps 1234567 from registered(), the value it had before the failed
        // change.
        assertEquals("1234567", User.getInstance().getLicenseplate());
    }

    @Test
    public void cancellingAutomaticPaymentReturnsToTheEntry() throws Exception {
        registered();
        FragmentActivity main = openParkingMain();
        MyParkingDetailsFragment details = fragment(main, MyParkingDetailsFragment.class);
        // For a registered member, the action button on my details offers cancelling, shown as the
        // unsubscribe dialog.
        details.requireView().findViewById(R.id.actionBtn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyParkingUnsubscribeDialog);
        dialog.findViewById(R.id.unsubscribeTextView).performClick();

        // Unsubscribing waits for the server, then starts the entry screen and finishes the main
        // parking screen.
        Intent next = awaitNextActivity(8000);
        assertOpens(MyParkingRegInfoActivity.class, next);
        assertFalse(member.get("parkingsubscription").getAsBoolean());
        assertTrue(main.isFinishing());
        follow(next);
        // Now unsubscribed, the entry screen starts nothing within 500 ms.
        assertNull("back at the info screen", awaitNextActivity(500));
    }

    @Test
    public void myDetailsStillOfferCancellingAfterTheScreenTurns() throws Exception {
        registered();
        openParkingTab();
        Intent next = awaitNextActivity(2000);
        assertOpens(MyParkingMainActivity.class, next);
        ActivityController<? extends Activity> main = follow(next);
        idle();
        // recreate destroys and rebuilds the activity as a configuration change would, so the
        // details fragment is looked up again afterwards.
        main.recreate();
        idle();
        MyParkingDetailsFragment details = fragment((FragmentActivity) main.get(), MyParkingDetailsFragment.class);
        // After the rebuild, the button text must still be the unsubscribe action's title.
        assertEquals(ActionType.unsubscribe.getTitle(), ((ParkingButton) details.requireView().findViewById(R.id.actionBtn)).getButtonText());
    }

    // ---- payment history ----

    @Test
    public void paymentHistoryPagesThroughTheRangeAndOpensAnInvoice() throws Exception {
        registered();
        JsonArray sessions = server.data().getAsJsonArray("parkingsessions");
        // An immutable copy of the seeded sessions; finally trims the array back to this size.
        List<JsonElement> seeded = List.copyOf(sessions.asList());
        LocalDate today = LocalDate.now();
        // Twelve sessions, one a day from today back 11 days, with ids 100 to 111 and invoice URLs
        // named by id. Each copies the other fields of the first seeded session.
        for (int i = 0; i < 12; i++) {
            JsonObject s = sessions.get(0).getAsJsonObject().deepCopy();
            s.addProperty("id", 100 + i);
            // LocalDate's toString gives yyyy-MM-dd, so each datecreated is that day at noon.
            s.addProperty("datecreated", today.minusDays(i) + "T12:00:00.0");
            s.addProperty("invoicedocurl", server.baseUrl() + "invoices/" + (100 + i) + ".pdf");
            sessions.add(s);
        }
        // The myparking_history link (here from a banner) opens the history page.
        DeepLinkHelper.getInstance().setUrl(server.baseUrl() + "link?type=myparking_history");
        try {
            openMainScreenAsMember();
            FragmentActivity main = followToMain(followEntry());
            // The history link opens the parking screen on page 0 rather than on my details.
            assertEquals(0, ((ViewPager) main.findViewById(R.id.vpParking)).getCurrentItem());
            MyParkingPaymentHistoryFragment history = fragment(main, MyParkingPaymentHistoryFragment.class);
            RecyclerView rows = history.requireView().findViewById(R.id.rv);
            // Sessions from the last year: 12 of the test's and the seed's within it, 10 a page.
            int inRange = 12 + (int) seeded.stream().filter(e -> !LocalDate.parse(e.getAsJsonObject()
                    .get("datecreated").getAsString().substring(0, 10)).isBefore(today.minusYears(1))).count();
            // The first page holds 10 items, so a count of at least 10 means it arrived.
            assertTrue("the first page", waitUntil(() -> rows.getAdapter().getItemCount() >= 10, 8000));
            savePng(main, "parking-history.png");
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // Scrolling to the last item on each poll asks for the next page until every session
            // in range is listed.
            assertTrue("the next page", waitUntil(() -> {
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                return rows.getAdapter().getItemCount() >= inRange;
            }, 8000));

            rows.scrollToPosition(0);
            idle();
            // Newest first: row 0 is today, formatted as dd.MM.yyyy.
            assertEquals(today.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                    ((TextView) row(rows, 0).findViewById(R.id.dateTextView)).getText().toString());
            // Row 0 is session 100, so its download opens 100.pdf with a view intent.
            row(rows, 0).findViewById(R.id.downloadLayout).performClick();
            Intent invoice = awaitNextActivity(8000);
            assertNotNull(invoice);
            assertEquals(Intent.ACTION_VIEW, invoice.getAction());
            assertEquals(server.baseUrl() + "invoices/100.pdf", invoice.getData().toString());

            // A range that starts after it ends is refused; a narrower one lists only its days.
            View page = history.requireView();
            // The end date is set to five days ago before the start is set to two days ago, so the
            // range runs backwards.
            pickDate(page.findViewById(R.id.toDateCard), today.minusDays(5));
            pickDate(page.findViewById(R.id.fromDateCard), today.minusDays(2));
            page.findViewById(R.id.searchLinearLayout).performClick();
            Dialog alert = ShadowDialog.getLatestDialog();
            // The search is refused with an alert showing the expected Hebrew text.
            assertTrue(alert.isShowing() && showsText(alert.getWindow().getDecorView(), "שנה תאריך"));
            alert.dismiss();
            pickDate(page.findViewById(R.id.toDateCard), today);
            page.findViewById(R.id.searchLinearLayout).performClick();
            // From two days ago to today covers three sessions, today and the two days before,
            // plus one loading row: 4 items.
            assertTrue("three days and the loading row", waitUntil(() -> rows.getAdapter().getItemCount() == 4, 8000));
            // Row 2 is the oldest day in range, two days ago.
            assertEquals(today.minusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                    ((TextView) row(rows, 2).findViewById(R.id.dateTextView)).getText().toString());
        } finally {
            // The link is cleared and the added sessions are removed from the end, so later tests
            // see only the seeded data.
            DeepLinkHelper.getInstance().setUrl(null);
            while (sessions.size() > seeded.size()) sessions.remove(sessions.size() - 1);
        }
    }

    // ---- parking benefit ----

    @Test
    public void ticketNumberGivesItsDiscountOnceAndScannedTicketIsSent() throws Exception {
        registered();
        FragmentActivity main = openParkingMain();
        ((ViewPager) main.findViewById(R.id.vpParking)).setCurrentItem(2);
        // Page 2 is the parking benefit; idling builds its fragment view.
        idle();
        MyParkingScanDiscountFragment benefit = fragment(main, MyParkingScanDiscountFragment.class);
        View page = benefit.requireView();
        // The expected texts come from the server's tickets: entry 0 answers code 4321, and entry
        // 1 answers the scanned code 8765.
        String message = server.data().getAsJsonArray("parkingtickets").get(0).getAsJsonObject().get("message").getAsString();

        ((EditText) page.findViewById(R.id.etDiscountCode)).setText("4321");
        page.findViewById(R.id.sendBtn).performClick();
        assertTrue("the discount's message", waitUntil(() -> showsText(main.getWindow().getDecorView(), message), 8000));

        // Sending the same code again is refused in a dialog, since the discount is given only
        // once.
        page.findViewById(R.id.sendBtn).performClick();
        assertTrue("a second use is refused", waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && showsText(d.getWindow().getDecorView(), "This ticket's discount was already given");
        }, 8000));
        ShadowDialog.getLatestDialog().dismiss();

        // The QR code of the other ticket, read by the scan screen.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted beforehand, the camera button starts the scan screen
        // directly.
        page.findViewById(R.id.btnOpenCamera).performClick();
        Intent scan = awaitNextActivity(2000);
        assertOpens(ScanActivity.class, scan);
        follow(scan);
        String other = server.data().getAsJsonArray("parkingtickets").get(1).getAsJsonObject().get("message").getAsString();
        // The scan result is delivered to the main parking activity by hand, with the code in the
        // barcode_value extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode_value", "8765"));
        assertTrue("the scanned ticket's message", waitUntil(() -> showsText(main.getWindow().getDecorView(), other), 8000));
    }

    @Test
    public void discountAnswerAfterLeavingThePageIsDropped() throws Exception {
        registered();
        FragmentActivity main = openParkingMain();
        ViewPager pager = main.findViewById(R.id.vpParking);
        pager.setCurrentItem(2);
        idle();
        View page = fragment(main, MyParkingScanDiscountFragment.class).requireView();
        ((EditText) page.findViewById(R.id.etDiscountCode)).setText("4321");
        // The code is sent, and the pager leaves the benefit page before the answer arrives.
        page.findViewById(R.id.sendBtn).performClick();
        // The answer comes after the benefit page was left for the payment history.
        pager.setCurrentItem(0, false);
        // The history page asks after the discount, through the same client, which here runs one
        // request at a time: once its answer is shown, the discount's has come too.
        View history = fragment(main, MyParkingPaymentHistoryFragment.class).requireView();
        RecyclerView rows = history.findViewById(R.id.rv);
        assertTrue("the history's answer", waitUntil(() -> rows.getAdapter().getItemCount() > 1
                || history.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE, 8000));
        // The pager must stay on page 0: the late discount answer must not move it back.
        assertEquals(0, pager.getCurrentItem());
    }

    // ---- where I parked ----

    @Test
    public void wherIParkedIsKeptForTheDayOnly() throws Exception {
        registered();
        // Rows left by earlier tests are deleted, so getAll below sees only this save.
        clearWhereIPark();
        FragmentActivity main = openParkingMain();
        ((ViewPager) main.findViewById(R.id.vpParking)).setCurrentItem(1);
        idle();
        View page = fragment(main, MyParkingCarLocationFragment.class).requireView();
        ((ParkingEditText) page.findViewById(R.id.etFloor)).setText("-2");
        ((ParkingEditText) page.findViewById(R.id.etColor)).setText("Blue");
        ((ParkingEditText) page.findViewById(R.id.etNumber)).setText("214");
        ((ParkingEditText) page.findViewById(R.id.etDescription)).setText("Near the lift");
        // Saving stores the place locally and then locks the fields, as the floor field's
        // isEditEnabled being false shows.
        page.findViewById(R.id.btnSend).performClick();
        savePng(main, "parking-where.png");

        List<WhereIParkEntity> rows = whereIPark().getAll();
        assertEquals(1, rows.size());
        assertEquals("Blue", rows.get(0).getColor());
        assertFalse(((ParkingEditText) page.findViewById(R.id.etFloor)).isEditEnabled());

        // Opened again the same day, the place is shown; the next day it is gone.
        page = reopenCarLocation(main);
        assertEquals("214", ((ParkingEditText) page.findViewById(R.id.etNumber)).getText());
        WhereIParkEntity saved = whereIPark().getAll().get(0);
        // 24 × 60 × 60 × 1000 = 86,400,000 ms moves the save one day back, so the reopened page
        // counts it as yesterday's.
        saved.setDateCreated(saved.getDateCreated() - 24L * 60 * 60 * 1000);
        whereIPark().update(saved);
        page = reopenCarLocation(main);
        assertEquals("", ((ParkingEditText) page.findViewById(R.id.etNumber)).getText());
        assertTrue(((ParkingEditText) page.findViewById(R.id.etFloor)).isEditEnabled());
        // The row stays in the table with its number cleared, rather than being removed.
        assertEquals("", whereIPark().getAll().get(0).getNumber());
    }

    // ---- helpers ----

    private void registered() {
        // A registered member: subscription on, plate 1234567 and a saved card ending in 1111.
        member.addProperty("parkingsubscription", true);
        member.addProperty("licenseplate", "1234567");
        cards().setSavedCard(owner(), "1111");
    }

    /** Saved cards live with the other payments' in the stand-in server. */
    private static GiftCardRoutes cards() {
        // The card store is looked up on the server by its route class.
        return server.area(GiftCardRoutes.class);
    }

    private String owner() {
        // Cards are keyed by "user:" followed by the member's guid.
        return "user:" + member.get("guid").getAsString();
    }

    /** Signs the member in, opens the main screen and taps the parking tab: the screen it opens. */
    private FragmentActivity openParkingTab() throws Exception {
        Activity main = openMainScreenAsMember();
        main.findViewById(R.id.tabParking).performClick();
        return followEntry();
    }

    private Activity openMainScreenAsMember() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        // A member token and userType 1 make the app start as a signed-in member.
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
        return openMainScreen(1).get();
    }

    /** The entry screen the main screen opened. */
    private FragmentActivity followEntry() throws Exception {
        Intent next = awaitNextActivity(8000);
        // The tab opens the entry screen first, whether the member is registered or not.
        assertOpens(MyParkingRegInfoActivity.class, next);
        return (FragmentActivity) follow(next).get();
    }

    /** A registered member's tap on the parking tab: the entry goes on to the main parking screen. */
    private FragmentActivity openParkingMain() throws Exception {
        return followToMain(openParkingTab());
    }

    private FragmentActivity followToMain(Activity info) throws Exception {
        Intent next = awaitNextActivity(2000);
        assertOpens(MyParkingMainActivity.class, next);
        // The entry screen finishes when it forwards to the main parking screen.
        assertTrue(info.isFinishing());
        FragmentActivity main = (FragmentActivity) follow(next).get();
        // Idling lets the pager build its pages so fragment() can find them.
        idle();
        return main;
    }

    /** Opens the parking screen again on its where-I-parked page, as the app's show does. */
    private View reopenCarLocation(Activity from) throws Exception {
        // show is a Kotlin extension on the companion, called from Java with the companion as its
        // first argument; it asks for the where-I-parked page, and the pager index 1 is checked
        // below.
        MyParkingMainActivityKt.show(MyParkingMainActivity.Companion, from, MyParkingBaseActivity.Page.whereIParked, false);
        Intent next = awaitNextActivity(2000);
        assertOpens(MyParkingMainActivity.class, next);
        FragmentActivity main = (FragmentActivity) follow(next).get();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpParking)).getCurrentItem());
        return fragment(main, MyParkingCarLocationFragment.class).requireView();
    }

    /** Opens the screen that edits the plate, as my details do; done is set when it saves. */
    private Activity openPlateEditor(FragmentActivity main, AtomicBoolean done) throws Exception {
        MyParkingEditUserDetailsActivityKtKt.show(MyParkingEditUserDetailsActivity.Companion, main,
                ParkingDetailsEditType.lincensplante, ActionType.unsubscribe, () -> {
                    done.set(true);
                    return Unit.INSTANCE;
                });
        Intent next = awaitNextActivity(2000);
        assertOpens(MyParkingEditUserDetailsActivity.class, next);
        return follow(next).get();
    }

    /** Edits the plate row: edit, type, save. */
    private void enterPlate(RecyclerView rows, String plate) {
        // Row 1 is the plate row; its edit icon switches it to the edit state.
        row(rows, 1).findViewById(R.id.editImageView).performClick();
        idle();
        // The row is looked up again after the switch, since the adapter may bind it to a
        // different view.
        View row = row(rows, 1);
        ((ParkingEditText) row.findViewById(R.id.editStateCarNumberParkingEditText)).setText(plate);
        row.findViewById(R.id.saveImageView).performClick();
        idle();
    }

    /** Edits the card row: edit, type, save. */
    private void enterCard(RecyclerView rows, String number, String month, String year, String cvv, String identity) {
        // Row 2 is the card row; all five fields are filled before saving.
        row(rows, 2).findViewById(R.id.editImageView).performClick();
        idle();
        View row = row(rows, 2);
        ((ParkingEditText) row.findViewById(R.id.editStateCardNumberParkingEditText)).setText(number);
        ((ParkingEditText) row.findViewById(R.id.editStateMonthParkingEditText)).setText(month);
        ((ParkingEditText) row.findViewById(R.id.editStateYearParkingEditText)).setText(year);
        ((ParkingEditText) row.findViewById(R.id.editStateCvvParkingEditText)).setText(cvv);
        ((ParkingEditText) row.findViewById(R.id.editStateIdentityNumberParkingEditText)).setText(identity);
        row.findViewById(R.id.saveImageView).performClick();
        idle();
    }

    /** Taps a date card and picks the day in the date picker it opens. */
    private static void pickDate(View card, LocalDate day) {
        card.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11, so March, month 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(RecyclerView rows, int position) {
        // Scrolling and idling lay the row out so its holder exists; a row off screen has none.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The pager may keep several pages at once; the first fragment of the type that has a
        // created view is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static com.quabebex.myofer.helpers.room.models.whereIPark.WhereIParktDeo whereIPark() throws Exception {
        // Reads MyOferDatabase's static Lazy field by reflection and takes its value, so the test
        // reads and edits the same rows the app uses.
        Field lazy = MyOferDatabase.class.getDeclaredField("database$delegate");
        lazy.setAccessible(true);
        return ((MyOferDatabase) ((Lazy<?>) lazy.get(null)).getValue()).whereIParktDeo();
    }

    private void clearWhereIPark() throws Exception {
        whereIPark().deleteAll();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        // Unlike MenuTest's helper, this one fails with a message when no intent was started.
        assertNotNull("opened nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a picture of the screen under target/, as StartApp does. */
    private static void savePng(Activity activity, String name) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sides at least 1, since Bitmap.createBitmap refuses a zero width or
        // height, which a screen not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes under the buildDir system property, or under target when that is unset.
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("buildDir", "target"), name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
