/*
 * Tests phone sign-in end to end under Robolectric against a stub auth server. A guest taps the
 * personal-area tab, enters a phone number and gets a code that the stub records, then enters the
 * code on a keypad or receives it in an SMS broadcast. Helpers keep the main screen controller,
 * the sign-in activity and the intent that opened the code screen in fields, so openSignIn must
 * run before askForCode, and askForCode before returnResult. The tests then check the stored
 * token, user type and mall, the User singleton, and what the stub server recorded.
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
import android.widget.EditText;
import android.widget.TextView;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem;
import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.registration.CodeValidationActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.activities.registration.RegistrationActivity;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.sms.SmsReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import stubserver.AuthRoutes;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    /**
     * Keypad buttons indexed by digit, so digit character c maps to KEYS[c - '0']; a non-digit
     * character would go out of range.
     */
    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private ActivityController<? extends Activity> main;
    private PhoneAuthorizationActivity signIn;
    /**
     * Kept so returnResult can hand the same request intent back to sign-in.
     */
    private Intent codeIntent;

    /** A guest on the main screen taps the personal-area tab, which opens phone sign-in. */
    private void openSignIn() throws Exception {
        main = openMainScreen(1);
        main.get().findViewById(R.id.tabUserZone).performClick();
        Intent next = awaitNextActivity(5000);
        assertNotNull("the personal-area tab opened nothing", next);
        assertEquals(PhoneAuthorizationActivity.class.getName(), next.getComponent().getClassName());
        signIn = (PhoneAuthorizationActivity) follow(next).get();
    }

    /** Types the phone and sends it: the server issues a code and the code screen opens. */
    private CodeValidationActivity askForCode(String phone) throws Exception {
        ((EditText) signIn.findViewById(R.id.etPhoneNumber)).setText(phone);
        signIn.findViewById(R.id.btnSend).performClick();
        // Waits for the send to reach the server and for the code screen to start.
        codeIntent = awaitNextActivity(10000);
        assertNotNull("no code screen", codeIntent);
        assertEquals(CodeValidationActivity.class.getName(), codeIntent.getComponent().getClassName());
        // The stub keeps the issued code per phone number, and the tests read it from there to
        // type it.
        assertNotNull("the server issued no code", codes().codeFor(phone));
        return (CodeValidationActivity) follow(codeIntent).get();
    }

    private void typeCode(CodeValidationActivity screen, String code) {
        for (char c : code.toCharArray()) screen.findViewById(KEYS[c - '0']).performClick();
        screen.findViewById(R.id.btnSend).performClick();
    }

    /** Hands the code screen's result back to phone sign-in, as the system does when it closes. */
    private void returnResult(CodeValidationActivity screen) {
        // Gives the code screen's result code and data, together with the intent that started it,
        // to sign-in's result handling.
        shadowOf(signIn).receiveResult(codeIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private AuthRoutes codes() {
        return server.area(AuthRoutes.class);
    }

    private SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(app());
    }

    /**
     * The tab's label shows whether the main screen treats the user as signed in.
     */
    private String tabText() {
        return ((UITabBarItem) main.get().findViewById(R.id.tabUserZone)).getTextView().getText().toString();
    }

    @Test
    public void knownMemberSignsInWithTheCodeAndTheMainScreenShowsThemAsMember() throws Exception {
        JsonObject member = server.data().getAsJsonObject("member");
        String phone = member.get("phone").getAsString();
        openSignIn();
        // Before sign-in, the tab shows the log-in label.
        assertEquals(app().getString(R.string.tab_user_profile_log_in), tabText());
        CodeValidationActivity code = askForCode(phone);

        typeCode(code, codes().codeFor(phone));
        await("the code screen to close", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals(User.UserType.Member, User.getInstance().getUserType());
        assertEquals(member.get("guid").getAsString(), User.getInstance().getGuid());
        // The session is stored: a non-empty token, userType 1 and the member's mall; the -1
        // default makes a missing mall fail.
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals(1, prefs().getInt("userType", 0));
        assertEquals(member.get("mallid").getAsInt(), prefs().getInt("mallId", -1));
        assertNull("a used code can't be used again", codes().codeFor(phone));
        // The first-app date reaches the server in a separate call after sign-in, so the test
        // waits for it.
        await("the first app date", () -> codes().firstAppDate(member.get("guid").getAsString()) != null);

        returnResult(code);
        assertTrue(signIn.isFinishing());
        // Pause and resume make the main screen read the user again, and the tab then shows the
        // profile label.
        main.pause().resume();
        assertEquals(app().getString(R.string.tab_user_profile), tabText());
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() throws Exception {
        String phone = server.data().getAsJsonObject("member").get("phone").getAsString();
        openSignIn();
        // The token a guest already holds; a refused code must leave it unchanged.
        String anonymousToken = prefs().getString("token", "");
        CodeValidationActivity code = askForCode(phone);
        String right = codes().codeFor(phone);
        // The next code modulo 10000, padded to four digits: 1234 gives 1235 and 9999 gives 0000,
        // so it differs from the right code and keeps its length.
        String wrong = String.format("%04d", (Integer.parseInt(right) + 1) % 10000);

        typeCode(code, wrong);
        // Waits for a showing dialog that contains the server's refusal text.
        await("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("הקוד שהוזן שגוי"));
        assertFalse(code.isFinishing());
        assertEquals(anonymousToken, prefs().getString("token", ""));
        assertEquals(0, prefs().getInt("userType", 0));
        assertEquals(User.UserType.Guest, User.getInstance().getUserType());
        assertEquals("the code stays valid", right, codes().codeFor(phone));
    }

    /**
     * For an unknown phone the code is accepted but the user stays a guest, and sign-in then opens
     * the registration form.
     */
    @Test
    public void newPhoneRegistersAndIsSignedInAsTheUserTheServerThenReturns() throws Exception {
        // A phone number the stub has no member for.
        String phone = "0521234567";
        openSignIn();
        CodeValidationActivity code = askForCode(phone);
        typeCode(code, codes().codeFor(phone));
        await("the code screen to close", code::isFinishing);
        assertEquals(User.UserType.Guest, User.getInstance().getUserType());
        returnResult(code);
        Intent next = awaitNextActivity(5000);
        assertNotNull(next);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        RegistrationActivity form = (RegistrationActivity) follow(next).get();

        // The Facebook button hands over to Facebook's login; cancelled there, the form stays as it was.
        form.findViewById(R.id.btnConnectFB).performClick();
        Intent facebook = awaitNextActivity(5000);
        assertNotNull("the Facebook button opened nothing", facebook);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Feeds back a cancelled result, as if the external login screen had closed without
        // signing in.
        shadowOf(form).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());

        // Without the terms accepted nothing is sent.
        ((EditText) form.findViewById(R.id.etFirstName)).setText("Noa");
        ((EditText) form.findViewById(R.id.etLastName)).setText("Cohen");
        ((EditText) form.findViewById(R.id.etMail)).setText("noa@example.com");
        // Selects the gender that the server later records as M.
        form.findViewById(R.id.btnMale).performClick();
        form.findViewById(R.id.btnSend).performClick();
        // Idles instead of waiting for a condition: with the terms not accepted nothing should be
        // sent, so there is nothing to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codes().registered().stream().noneMatch(u -> u.get("phone").getAsString().equals(phone)));

        form.findViewById(R.id.btnTerms).performClick();
        form.findViewById(R.id.btnSend).performClick();
        await("the new member", () -> User.getInstance().getUserType() == User.UserType.Member);
        // orElseThrow fails the test if no registration for this phone reached the server.
        JsonObject registered = codes().registered().stream()
                .filter(u -> u.get("phone").getAsString().equals(phone)).findFirst().orElseThrow();
        assertEquals("Noa", registered.get("firstname").getAsString());
        assertEquals("M", registered.get("gender").getAsString());
        assertEquals(1, registered.get("mallid").getAsInt());
        // What the app now holds is what GET users returned for its new token.
        assertEquals(registered.get("guid").getAsString(), User.getInstance().getGuid());
        assertEquals("Cohen", User.getInstance().getLastname());
        assertEquals(1, prefs().getInt("userType", 0));
        await("the first app date", () -> codes().firstAppDate(registered.get("guid").getAsString()) != null);

        // The welcome message closes the form.
        await("the welcome", () -> texts(ShadowDialog.getLatestDialog()).contains(app().getString(R.string.lbl_welcome)));
        // Confirming the welcome dialog finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void codeArrivingBySmsFillsTheFieldAndIsVerified() throws Exception {
        String phone = server.data().getAsJsonObject("member").get("phone").getAsString();
        openSignIn();
        CodeValidationActivity code = askForCode(phone);
        // The code follows the 13-character prefix "Your code is ", then comes a newline and a
        // second line of text.
        String sms = "Your code is " + codes().codeFor(phone) + "\nFA+9qCX9VSu";

        // Limited to the app's package and built with the action and extra that SmsReceiver
        // defines.
        app().sendBroadcast(new Intent(SmsReceiver.SMS_RETRIEVED_ACTION).setPackage(app().getPackageName())
                .putExtra(SmsReceiver.EXTRA_SMS_MESSAGE, sms));
        shadowOf(Looper.getMainLooper()).idle();
        // Characters 13 to 17 are the four digits after the prefix, and the field must show
        // exactly those.
        assertEquals(sms.substring(13, 17), ((TextView) code.findViewById(R.id.tvCode)).getText().toString());
        // There is no send press here: the code screen checks the code by itself once the SMS
        // fills it in.
        await("the code screen to close", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals(User.UserType.Member, User.getInstance().getUserType());
    }
}
