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
import android.widget.EditText;
import android.widget.TextView;

import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.dialogs.OferDialog;

import com.google.gson.JsonElement;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;


import stubserver.GiftCardRoutes;
import stubserver.PaymentRoutes;

/** What the payment and fun-day tests share: the signed-in member, a sale's page, dialogs, waiting. */
public abstract class PaymentTestBase extends AppTestBase {

    private JsonElement memberMall;

    /** Signs the seeded member in, with mall 3 (where this area's sales are) as the member's mall until the test ends. */
    protected String signInMemberAtMallThree() {
        memberMall = server.data().getAsJsonObject("member").get("mallid");
        server.data().getAsJsonObject("member").addProperty("mallid", 3);
        signInMember();
        return "user:" + server.data().getAsJsonObject("member").get("guid").getAsString();
    }

    @After
    public void restoreMemberMall() {
        if (memberMall != null) server.data().getAsJsonObject("member").add("mallid", memberMall);
    }

    /** Opens the main screen of mall 3, then a sale by its id as a shared link to it does. */
    protected Activity openSale(String saleId) throws Exception {
        openMainScreen(3);
        shadowOf(app()).clearNextStartedActivities();
        Intent intent = new Intent(app(), SaleActivity.class);
        intent.putExtra("saleId", saleId);
        intent.putExtra("isJustFinish", true);
        Activity sale = launch(SaleActivity.class, intent).get();
        assertTrue("the sale page shows", waitUntil(() -> sale.findViewById(R.id.btnRedeem).hasOnClickListeners(), 8000));
        return sale;
    }

    /** Taps redeem on a sale's page and returns the screen it opens, which must be of this class. */
    protected Intent redeem(Activity sale, Class<? extends Activity> next) throws InterruptedException {
        sale.findViewById(R.id.btnRedeem).performClick();
        Intent intent = awaitNextActivity(8000);
        assertNotNull("redeem opened a screen", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a screen to finish with RESULT_OK, and hands its result to the screen that started it. */
    protected Intent handBack(Activity done, Activity host, Intent request) throws InterruptedException {
        assertTrue("the screen finished", waitUntil(done::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        Intent result = shadowOf(done).getResultIntent();
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The text of the last OferDialog shown, waiting for one. */
    protected String alertText() throws InterruptedException {
        Dialog[] found = new Dialog[1];
        assertTrue("a message shows", waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof OferDialog && d.isShowing()) found[0] = d;
            return found[0] != null;
        }, 8000));
        String text = ((TextView) found[0].findViewById(R.id.lblMessage)).getText().toString();
        found[0].dismiss();
        return text;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Fills the card form of a payment screen with a good card (the contact fields come from the profile). */
    protected static void typeCard(Activity pay, String number) {
        type(pay, R.id.etNumber, number);
        type(pay, R.id.etValidYear, "30");
        type(pay, R.id.etValidMonth, "12");
        type(pay, R.id.etCVV, "123");
        type(pay, R.id.etOwnerId, "123456782");
    }

    /** Puts back the member's saved card and forgets this area's payments, orders and addresses. */
    protected void restore(String owner, String savedCard) {
        server.area(GiftCardRoutes.class).setSavedCard(owner, savedCard);
        server.area(PaymentRoutes.class).reset();
    }
}
