/*
 * Exercises redeeming sales against the in-process server. Tests sign in the seeded member with
 * mall 3, open a sale page from the main list or directly by id, tap redeem, and wait for the
 * dialog or activity the server's answer leads to. Outcomes are checked against the server's JSON,
 * mainly the "redemptions" array, whose last entry for a sale holds the barcode the UI must show.
 * Tests that redeem deep-copy that array first and restore it in place in finally, and an @After
 * hook resets the member's mall, plate, ID number and parking flag. Waiting is done by polling
 * with waitUntil and awaitDialog, because the app's server calls finish after the click returns.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.BarcodeImageActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SaleBarcodeActivity;
import com.quabebex.myofer.activities.SaleWithFragmentsActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.dialogs.CarNumberDialog;
import com.quabebex.myofer.dialogs.ChooseMallDialog;
import com.quabebex.myofer.dialogs.DialogUserMessage;
import com.quabebex.myofer.dialogs.LeadWithIdDialog;
import com.quabebex.myofer.dialogs.NeedClosureWarningDialog;
import com.quabebex.myofer.dialogs.OferDialog;
import com.quabebex.myofer.dialogs.SaleBarcodeDialog;
import com.quabebex.myofer.dialogs.SecretCodeDialog;
import com.quabebex.myofer.fragments.main_fragments.MyPurchasesFragment;
import com.quabebex.myofer.models.Sale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import stubserver.RedeemRoutes;

/** Redeeming a sale from its page, each answer of the server's can-redeem check, and the outcomes. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest extends AppTestBase {

    @Test
    public void memberRedeemsSaleFromMainScreenListAndGetsItsBarcode() throws Exception {
        signInMember();
        // Copy of the redemptions before the test. restoreRedemptions puts it back even when an
        // assertion fails.
        JsonArray saved = redemptions().deepCopy();
        try {
            // Opens mall 3's main screen, where this area's sales are listed.
            Activity main = openMainScreen(3).get();
            Activity sale = openSaleFromList(main, "Free dessert");
            sale.findViewById(R.id.btnRedeem).performClick();

            SaleBarcodeDialog dialog = awaitDialog(SaleBarcodeDialog.class);
            JsonObject redemption = lastRedemption("901");
            assertNotNull("the server kept the redemption", redemption);
            // The redemption is recorded at mall 3, because signInMember set it as the member's
            // mall.
            assertEquals(3, redemption.get("mallid").getAsInt());
            // The dialog shows the barcode the server just generated for this redemption.
            assertEquals(redemption.get("barcode").getAsString(), text(dialog, R.id.tvSaleCodeNumber));

            dialog.findViewById(R.id.tvWatchBarcode).performClick();
            Intent image = awaitNextActivity(2000);
            assertNotNull("the barcode opens as an image", image);
            assertEquals(BarcodeImageActivity.class.getName(), image.getComponent().getClassName());
            assertEquals(redemption.get("barcode").getAsString(), image.getStringExtra("barcode"));
            // The barcode opens as an image with type "CODE_128".
            assertEquals("CODE_128", image.getStringExtra("barcodeType"));

            main.findViewById(R.id.tabMyRedeems).performClick();
            // Waits up to 8 s for both the newly redeemed sale and the one already seeded as
            // redeemed ("Coffee for 1") to show in the redeemed tab.
            assertTrue("the sale is now among the member's redeemed sales", waitUntil(() -> rowWithText(main, "Free dessert") != null
                    && rowWithText(main, "Coffee for 1") != null, 8000));
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void guestTappingRedeemIsSentToPhoneSignIn() throws Exception {
        // No sign-in here, so the user is a guest.
        Activity sale = openSaleByLink(3, "901");
        sale.findViewById(R.id.btnRedeem).performClick();
        Intent next = awaitNextActivity(2000);
        assertNotNull(next);
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen is asked to keep the mall already chosen.
        assertTrue(next.getBooleanExtra("retainMall", false));
    }

    @Test
    public void secretCodeSaleRefusesWrongCodeAndRedeemsWithRightOne() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        try {
            Activity sale = openSaleByLink(3, "903");
            sale.findViewById(R.id.btnRedeem).performClick();
            // Sale 903 needs a secret code, so redeem first shows the code dialog.
            SecretCodeDialog dialog = awaitDialog(SecretCodeDialog.class);
            assertEquals("Enter the code the waiter gave you", text(dialog, R.id.tvMessage));

            ((EditText) dialog.findViewById(R.id.etCode)).setText("WRONG1");
            dialog.findViewById(R.id.btnOk).performClick();
            // Waits until the server's refusal text is visible inside the dialog. The dialog stays
            // open, and nothing is redeemed.
            assertTrue("the server's refusal shows in the dialog",
                    waitUntil(() -> "The code is wrong".equals(text(dialog, R.id.tvError))
                            && dialog.findViewById(R.id.tvError).getVisibility() == View.VISIBLE, 5000));
            assertTrue(dialog.isShowing());
            assertNull(lastRedemption("903"));

            ((EditText) dialog.findViewById(R.id.etCode)).setText(" open123 ");
            dialog.findViewById(R.id.btnOk).performClick();
            SaleBarcodeDialog barcode = awaitDialog(SaleBarcodeDialog.class);
            assertFalse(dialog.isShowing());
            assertEquals(lastRedemption("903").get("barcode").getAsString(), text(barcode, R.id.tvSaleCodeNumber));
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void closureSaleWarnsFirstThenRevealsItsCodeOnce() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        // Baseline count of views of sale 904's closure popup recorded by the server. The test
        // expects it to grow by exactly one.
        int views = server.area(RedeemRoutes.class).closureViews("904");
        try {
            Activity sale = openSaleByLink(3, "904");
            sale.findViewById(R.id.btnRedeem).performClick();
            NeedClosureWarningDialog warning = awaitDialog(NeedClosureWarningDialog.class);
            assertTrue("the popup's view reached the analytics host",
                    waitUntil(() -> server.area(RedeemRoutes.class).closureViews("904") == views + 1, 5000));
            assertNull("nothing is redeemed before the user agrees", lastRedemption("904"));

            warning.findViewById(R.id.btnRedeemNow).performClick();
            SaleBarcodeDialog dialog = awaitDialog(SaleBarcodeDialog.class);
            // Before the reveal, only the reveal button shows; the code and the scannable barcode
            // stay hidden.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnRevealBarcode).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.layoutSaleCode).getVisibility());
            assertEquals("no barcode to show before the reveal", View.GONE, dialog.findViewById(R.id.layoutScannableBarcode).getVisibility());

            dialog.findViewById(R.id.btnRevealBarcode).performClick();
            // This is the element of the server's array itself, not a copy, so the "seen" check
            // below sees what the reveal set on it.
            JsonObject redemption = lastRedemption("904");
            assertTrue(waitUntil(() -> dialog.findViewById(R.id.layoutSaleCode).getVisibility() == View.VISIBLE, 5000));
            assertEquals(redemption.get("barcode").getAsString(), text(dialog, R.id.tvSaleCodeNumber));
            assertTrue("the server marks the code seen", redemption.get("seen").getAsBoolean());
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void leadSaleAsksForIdThenSendsTheLead() throws Exception {
        signInMember();
        // The server's live member object; the ID number entered in the dialog must end up in it.
        JsonObject member = server.data().getAsJsonObject("member");
        JsonArray saved = redemptions().deepCopy();
        try {
            Activity sale = openSaleByLink(3, "905");
            sale.findViewById(R.id.btnRedeem).performClick();
            LeadWithIdDialog dialog = awaitDialog(LeadWithIdDialog.class);
            assertEquals("Leave your ID number and the shop will call you back.", text(dialog, R.id.lblMessage));

            ((EditText) dialog.findViewById(R.id.etIdentityNumber)).setText("123456782");
            dialog.findViewById(R.id.btnOk).performClick();
            DialogUserMessage lead = awaitDialog(DialogUserMessage.class);
            assertEquals("the profile got the ID number", "123456782", member.get("identitynumber").getAsString());
            // The lead is not sent until the message dialog is confirmed.
            assertNull(lastRedemption("905"));

            lead.findViewById(R.id.btnOk).performClick();
            OferDialog sent = awaitDialog(OferDialog.class);
            // The final message shows the code of the redemption just recorded.
            assertEquals(lastRedemption("905").get("barcode").getAsString(), text(sent, R.id.lblMessage));
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void plateGivenThroughCarDialogLetsTheRetryPass() throws Exception {
        signInMember();
        JsonObject member = server.data().getAsJsonObject("member");
        JsonArray saved = redemptions().deepCopy();
        try {
            Activity sale = openSaleByLink(3, "906");
            sale.findViewById(R.id.btnRedeem).performClick();
            // Sale 906 needs a licence plate, so redeem first asks for one.
            CarNumberDialog dialog = awaitDialog(CarNumberDialog.class);

            ((EditText) dialog.findViewById(R.id.etLicensePlate)).setText("12-345-67");
            dialog.findViewById(R.id.btnOK).performClick();
            SaleBarcodeDialog parking = awaitDialog(SaleBarcodeDialog.class);
            // A parking sale shows no scannable barcode. The entered plate is stored on the
            // member, and the retried redeem is recorded.
            assertEquals("a parking hour has no barcode to show", View.GONE, parking.findViewById(R.id.layoutScannableBarcode).getVisibility());
            assertEquals("12-345-67", member.get("licenseplate").getAsString());
            assertNotNull("the retry redeemed the sale", lastRedemption("906"));
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void saleOfAnotherMallOffersItsMallsAndRedeemsAtTheChosenOne() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        try {
            Activity sale = openSaleByLink(3, "907");
            sale.findViewById(R.id.btnRedeem).performClick();
            ChooseMallDialog dialog = awaitDialog(ChooseMallDialog.class);
            // Sale 907 is not given at the member's mall (Valley Plaza, mall 3), so the dialog
            // lists the malls where it is given.
            assertEquals("This benefit is not given in Valley Plaza. Choose a mall where it is given.", text(dialog, R.id.tvMessage));

            RecyclerView malls = dialog.findViewById(R.id.rvMalls);
            // The list has no child rows until it is measured and laid out.
            layOut(malls);
            assertEquals(1, malls.getAdapter().getItemCount());
            View harbor = malls.getChildAt(0);
            assertEquals("Harbor Center", ((TextView) harbor.findViewById(R.id.tvMallName)).getText().toString());
            harbor.performClick();

            awaitDialog(SaleBarcodeDialog.class);
            // The redemption is recorded at the chosen mall, 2, not at the member's mall 3.
            assertEquals(2, lastRedemption("907").get("mallid").getAsInt());
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        signInMember();
        JsonObject member = server.data().getAsJsonObject("member");
        // The server refuses sale 902 because the member already used it.
        Activity used = openSaleByLink(3, "902");
        used.findViewById(R.id.btnRedeem).performClick();
        assertEquals("You have already used this benefit", text(awaitDialog(OferDialog.class), R.id.lblMessage));

        // A plate is stored but the car is not in parking, so the server refuses parking sale 906
        // with a different message. restoreMember resets both fields afterwards.
        member.addProperty("licenseplate", "12-345-67");
        member.addProperty("inparking", false);
        Activity parking = openSaleByLink(3, "906");
        parking.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Your car is not in the mall's parking now", text(awaitDialog(DialogUserMessage.class), R.id.lblMessage));
    }

    @Test
    public void redeemOutcomeFollowsTheSaleKind() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        try {
            // Sale 908 is redeemed by dialing its phone number.
            Activity call = openSaleByLink(3, "908");
            call.findViewById(R.id.btnRedeem).performClick();
            Intent dial = awaitNextActivity(5000);
            assertNotNull("a phone sale dials its number", dial);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:08-5550908", dial.getData().toString());

            Activity online = openSaleByLink(3, "909");
            online.findViewById(R.id.btnRedeem).performClick();
            Intent browser = awaitNextActivity(5000);
            assertNotNull("a digital sale opens its site", browser);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The digital sale's site address carries the member's guid as its "u" parameter.
            assertEquals(server.baseUrl() + "shop/909?u=member-guid-0001", browser.getData().toString());

            // Sale 910 has both a code and a site: the dialog copies the code to the clipboard and
            // opens the site from a button.
            Activity both = openSaleByLink(3, "910");
            both.findViewById(R.id.btnRedeem).performClick();
            SaleBarcodeDialog dialog = awaitDialog(SaleBarcodeDialog.class);
            String code = lastRedemption("910").get("barcode").getAsString();
            dialog.findViewById(R.id.tvCopySaleCode).performClick();
            ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
            assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            dialog.findViewById(R.id.btnTapSaleUrl).performClick();
            Intent site = awaitNextActivity(2000);
            assertNotNull("the code's dialog opens the site", site);
            assertEquals(server.baseUrl() + "shop/910", site.getData().toString());
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void redeemedTabListsMembersSalesAndShowsTheirCodeAgain() throws Exception {
        signInMember();
        Activity main = openMainScreen(3).get();
        main.findViewById(R.id.tabMyRedeems).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        assertTrue(tabBar.getFragments().get(tabBar.getSelectedIndex()) instanceof MyPurchasesFragment);
        // A one-element array lets the lambda hand the found row back to the test.
        View[] row = new View[1];
        assertTrue("the redeemed sale shows", waitUntil(() -> (row[0] = rowWithText(main, "Coffee for 1")) != null, 8000));
        // The member never redeemed "Free dessert", so it is not listed in this tab.
        assertNull("a sale not redeemed is left out", rowWithText(main, "Free dessert"));

        row[0].performClick();
        Intent next = awaitNextActivity(2000);
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("isRedeemedSale", false));
        // Starts the sale page the row asked for and waits until it has loaded.
        Activity sale = awaitSalePage(follow(next).get());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.btnViewCode).getVisibility());

        sale.findViewById(R.id.btnViewCode).performClick();
        SaleBarcodeDialog dialog = awaitDialog(SaleBarcodeDialog.class);
        // "902000001" is the seeded code of the member's earlier redemption.
        assertEquals("902000001", text(dialog, R.id.tvSaleCodeNumber));
    }

    @Test
    public void guestTappingRedeemedTabGetsSignUpPrompt() throws Exception {
        // As a guest, tapping the redeemed tab shows a sign-up prompt and leaves the tab bar on
        // index 0.
        Activity main = openMainScreen(3).get();
        UITabBarSDK tabBar = main.findViewById(R.id.tabBar);
        main.findViewById(R.id.tabMyRedeems).performClick();
        DialogUserMessage prompt = awaitDialog(DialogUserMessage.class);
        assertEquals(main.getString(R.string.lbl_guest_private_area), text(prompt, R.id.lblMessage));
        assertEquals(0, tabBar.getSelectedIndex());

        prompt.findViewById(R.id.btnOk).performClick();
        Intent next = awaitNextActivity(2000);
        assertNotNull(next);
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closureCodeShownOnceIsNotShownAgain() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        try {
            // Seeds a redemption of sale 904 for the member that is already marked seen.
            JsonObject used = new JsonObject();
            used.addProperty("id", 90);
            used.addProperty("saleid", "904");
            used.addProperty("mallid", 3);
            used.addProperty("userguid", "member-guid-0001");
            used.addProperty("barcode", "904000090");
            used.addProperty("seen", true);
            used.addProperty("date", "2026-11-03T12:00:00");
            redemptions().add(used);
            openMainScreen(3);
            Intent intent = new Intent(app(), SaleActivity.class);
            intent.putExtra("saleId", "904");
            intent.putExtra("isRedeemedSale", true);
            intent.putExtra("isJustFinish", true);
            Activity sale = awaitSalePage(launch(SaleActivity.class, intent).get());
            sale.findViewById(R.id.btnViewCode).performClick();
            assertEquals("This code was already shown at the counter", text(awaitDialog(OferDialog.class), R.id.lblMessage));
            // No barcode dialog was ever shown, so the code was not revealed a second time.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SaleBarcodeDialog));
        } finally {
            restoreRedemptions(saved);
        }
    }

    @Test
    public void memberReadsCommentsPostsOneAndRepliesToTheAdmin() throws Exception {
        signInMember();
        // The server's live comments array. The finally block empties and refills this same object
        // instead of replacing it.
        JsonArray comments = server.data().getAsJsonArray("comments");
        JsonArray saved = comments.deepCopy();
        try {
            Activity sale = openSaleByLink(3, "901");
            RecyclerView list = sale.findViewById(R.id.rvComments);
            // Waits for a member's question, the admin's reply to it, and another comment.
            assertTrue("the comments and their replies show", waitUntil(() -> findText(list, "Is it valid on weekends?") != null
                    && findText(list, "Yes, every day of the week.") != null && findText(list, "Great dessert!") != null, 8000));

            ((EditText) list.findViewById(R.id.etComment)).setText("Loved it");
            list.findViewById(R.id.btnLeaveComment).performClick();
            assertEquals(sale.getString(R.string.comment_success), text(awaitDialog(OferDialog.class), R.id.lblMessage));
            // The newest comment is last, and parentid 0 marks it as top-level.
            JsonObject posted = comments.get(comments.size() - 1).getAsJsonObject();
            assertEquals("Loved it", posted.get("text").getAsString());
            assertEquals(0, posted.get("parentid").getAsInt());
            assertTrue("the new comment shows", waitUntil(() -> findText(list, "Loved it") != null, 5000));

            // The test expects the first reply button in the list to be the one on the admin's
            // reply, visible to the member.
            View reply = list.findViewById(R.id.btnReply);
            assertEquals("the member may answer the admin's reply", View.VISIBLE, reply.getVisibility());
            reply.performClick();
            assertEquals(View.VISIBLE, sale.findViewById(R.id.commentBar).getVisibility());
            ((EditText) sale.findViewById(R.id.etNewComment)).setText("Thanks!");
            sale.findViewById(R.id.btnReply).performClick();
            assertTrue("the reply reached the server", waitUntil(() ->
                    comments.get(comments.size() - 1).getAsJsonObject().get("text").getAsString().equals("Thanks!"), 5000));
            // The reply is stored with parentid 7001, the id of the comment it answers.
            assertEquals(7001, comments.get(comments.size() - 1).getAsJsonObject().get("parentid").getAsInt());
            assertTrue("the reply shows under its comment", waitUntil(() -> findText(list, "Thanks!") != null, 5000));
        } finally {
            while (comments.size() > 0) comments.remove(0);
            comments.addAll(saved);
        }
    }

    @Test
    public void barcodeImageScreenShowsTheServersImageAndClosesOnAnUnknownType() throws Exception {
        openMainScreen(3);
        Intent intent = new Intent(app(), BarcodeImageActivity.class);
        intent.putExtra("barcode", "901000001");
        intent.putExtra("barcodeType", "CODE_128");
        Activity screen = launch(BarcodeImageActivity.class, intent).get();
        ImageView image = screen.findViewById(R.id.imgBarcode);
        // The screen loads the barcode image and keeps showing it.
        assertTrue("the barcode image shows", waitUntil(() -> image.getDrawable() != null, 8000));
        assertFalse(screen.isFinishing());

        // With a barcode type the screen does not know, it finishes itself within 5 s.
        intent.putExtra("barcodeType", "NO_SUCH_TYPE");
        Activity wrong = launch(BarcodeImageActivity.class, intent).get();
        assertTrue(waitUntil(wrong::isFinishing, 5000));
    }

    @Test
    public void couponPageShowsCodeMallsAndRelatedSalesAndShares() throws Exception {
        signInMember();
        openMainScreen(3);
        Intent intent = new Intent(app(), SaleBarcodeActivity.class);
        // Passes the sale as a list would pass it, built by saleExtra.
        intent.putExtra("sale", saleExtra("901"));
        intent.putExtra("barcode", "901000001");
        intent.putExtra("barcodeType", "CODE_128");
        intent.putExtra("isScannable", true);
        Activity page = launch(SaleBarcodeActivity.class, intent).get();
        assertEquals("901000001", ((TextView) page.findViewById(R.id.tvBarcode)).getText().toString());
        assertTrue("the sale's malls show", waitUntil(() ->
                "Valley Plaza".equals(((TextView) page.findViewById(R.id.tvMallNames)).getText().toString()), 5000));
        RecyclerView related = page.findViewById(R.id.recyclerView);
        assertTrue("related sales show", waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0, 5000));

        // Answering yes hides the change-favourite-mall prompt and shows the explanation.
        page.findViewById(R.id.btnYes).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.changeFavMallLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.explanationLayout).getVisibility());

        page.findViewById(R.id.btnShowBarcode).performClick();
        Intent image = awaitNextActivity(2000);
        assertNotNull(image);
        assertEquals(BarcodeImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("901000001", image.getStringExtra("barcode"));

        page.findViewById(R.id.btnShareAndEarn).performClick();
        Intent chooser = awaitNextActivity(2000);
        assertNotNull(chooser);
        // The share intent is wrapped in the chooser's EXTRA_INTENT. Its text links to the sale by
        // mall, brand and id, with the member's guid as the invitation.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/valley-plaza/brands/corner-cafe/901?invitation=member-guid-0001"));
    }

    @Test
    public void saleWithFragmentsPageRedeemsAndOpensTheCouponPage() throws Exception {
        signInMember();
        JsonArray saved = redemptions().deepCopy();
        try {
            openMainScreen(3);
            Intent intent = new Intent(app(), SaleWithFragmentsActivity.class);
            intent.putExtra("sale", saleExtra("901"));
            Activity page = launch(SaleWithFragmentsActivity.class, intent).get();
            assertEquals("Free dessert with any meal", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

            page.findViewById(R.id.btnRedeem).performClick();
            Intent next = awaitNextActivity(5000);
            assertNotNull("the redeemed code opens the coupon page", next);
            assertEquals(SaleBarcodeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(lastRedemption("901").get("barcode").getAsString(), next.getStringExtra("barcode"));
            // Once it opens the coupon page, the sale page finishes itself.
            assertTrue(page.isFinishing());
        } finally {
            restoreRedemptions(saved);
        }
    }

    // ---- helpers ----

    @After
    public void restoreMember() {
        // Runs after every test and puts back the seeded member fields that these tests change:
        // mall 1, empty plate and ID number, and car in parking.
        JsonObject member = server.data().getAsJsonObject("member");
        member.addProperty("mallid", 1);
        member.addProperty("licenseplate", "");
        member.addProperty("identitynumber", "");
        member.addProperty("inparking", true);
    }

    /** The "sale" extra a list gives: the server's sale with its brand, as the app serializes it. */
    private String saleExtra(String saleId) throws Exception {
        // The last sale whose id matches wins. If none matches, sale stays null and the brand
        // lookup below throws.
        JsonObject sale = null;
        for (JsonElement e : server.data().getAsJsonArray("sales")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(saleId)) sale = e.getAsJsonObject().deepCopy();
        }
        for (JsonElement e : server.data().getAsJsonArray("brands")) {
            // Attaches the matching brand element to the copy under "brand".
            if (e.getAsJsonObject().get("id").getAsString().equals(sale.get("brandid").getAsString())) sale.add("brand", e);
        }
        // Round-tripping through the app's Sale model produces the same string the app puts in the
        // "sale" extra.
        return Sale.convertObjectToString(Sale.fromJson(new JSONObject(sale.toString())));
    }

    /**
     * Finds the text anywhere in the window, then climbs to the row that is a direct child of a
     * RecyclerView. It assumes the text sits inside such a row.
     */
    private static View rowWithText(Activity activity, String text) {
        View found = findText(activity.getWindow().getDecorView(), text);
        if (found == null) return null;
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** Signs the seeded member in, with mall 3 (where this area's sales are) as the member's mall. */
    @Override
    protected void signInMember() {
        // Sets mall 3 on the server's member before the base sign-in runs, so the member the app
        // sees has mall 3.
        server.data().getAsJsonObject("member").addProperty("mallid", 3);
        super.signInMember();
    }

    /** Taps the sale whose short title shows in the main screen's list. */
    private Activity openSaleFromList(Activity main, String shortTitle) throws Exception {
        View[] row = new View[1];
        // Each poll searches the visible views for the title. If the title is missing, every
        // visible list scrolls 400 px so that later polls reach rows further down.
        boolean shown = waitUntil(() -> {
            View found = findText(main.getWindow().getDecorView(), shortTitle);
            if (found == null) {
                scrollLists(main.getWindow().getDecorView());
                return false;
            }
            while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
            row[0] = found;
            return true;
        }, 8000);
        // On timeout, the failure message lists each TextView as its visibility value and text,
        // e.g. "0:Free dessert | ".
        if (!shown) {
            StringBuilder texts = new StringBuilder();
            collectTexts(main.getWindow().getDecorView(), texts);
            throw new AssertionError(shortTitle + " shows in the list; texts: " + texts);
        }
        row[0].performClick();
        Intent next = awaitNextActivity(2000);
        assertNotNull("the row opened the sale", next);
        assertEquals(SaleActivity.class.getName(), next.getComponent().getClassName());
        return awaitSalePage(follow(next).get());
    }

    /** Opens the main screen of a mall, then a sale by its id as a shared link to it does. */
    private Activity openSaleByLink(int mallId, String saleId) throws Exception {
        openMainScreen(mallId);
        // Clears the queue of started activities, so awaitNextActivity after redeem sees only what
        // the sale page starts.
        shadowOf(app()).clearNextStartedActivities();
        Intent intent = new Intent(app(), SaleActivity.class);
        intent.putExtra("saleId", saleId);
        // isJustFinish is set as it is when a shared link opens the sale.
        intent.putExtra("isJustFinish", true);
        return awaitSalePage(launch(SaleActivity.class, intent).get());
    }

    private Activity awaitSalePage(Activity sale) throws InterruptedException {
        // The page counts as loaded once the redeem button has a click listener. The wait lasts up
        // to 8 s.
        assertTrue("the sale page shows", waitUntil(() -> sale.findViewById(R.id.btnRedeem).hasOnClickListeners(), 8000));
        return sale;
    }

    private <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName() + " shows", waitUntil(() -> {
            // Scans every dialog shown so far and keeps the last one of the type that is still
            // showing, so a newer dialog wins over an older one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        }, 8000));
        return type.cast(found[0]);
    }

    private JsonArray redemptions() {
        return server.data().getAsJsonArray("redemptions");
    }

    private void restoreRedemptions(JsonArray saved) {
        JsonArray live = redemptions();
        while (live.size() > 0) live.remove(0);
        live.addAll(saved);
    }

    /**
     * Returns the last redemption recorded for the sale, or null if there is none.
     */
    private JsonObject lastRedemption(String saleId) {
        JsonObject last = null;
        for (JsonElement e : redemptions()) {
            if (e.getAsJsonObject().get("saleid").getAsString().equals(saleId)) last = e.getAsJsonObject();
        }
        return last;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Lays the view out 1080 px wide and at most 1920 px high, so a RecyclerView creates its child
     * rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its subtree. It
     * matches a TextView's whole text exactly.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Each entry is the visibility constant, a colon, the text and " | ". Unlike findText, it
        // includes hidden views.
        if (view instanceof TextView) texts.append(view.getVisibility()).append(':').append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void scrollLists(View view) {
        // Scrolls each visible RecyclerView down 400 px. A list inside a hidden parent is still
        // scrolled, since only its own visibility is checked.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) view.scrollBy(0, 400);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }
}
