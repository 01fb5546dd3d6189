/*
 * Checks which screen the splash screen opens at start-up: for a new install, for a stored mall
 * and for a signed-in member. It also checks what the splash records in shared preferences and on
 * the server, and how the server's Android version setting can hold it back. Each test launches
 * SplashActivity and waits for the next activity intent it sends, and follows that intent when
 * later screens matter.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.quabebex.myofer.activities.ChooseMallActivity;
import com.quabebex.myofer.activities.LocationActivity;
import com.quabebex.myofer.activities.NewTabBarMainActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.dialogs.VersionDialog;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTestBase {

    /**
     * Waits up to twenty seconds for the splash's chain of calls. The result is null when no
     * activity was started in that time.
     */
    private Intent runSplash() throws InterruptedException {
        return runSplash(20000);
    }

    private Intent runSplash(long timeoutMs) throws InterruptedException {
        // The controller returned by launch is dropped, since these tests need only the intent the
        // splash sends next.
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        return awaitNextActivity(timeoutMs);
    }

    @Test
    public void newInstallAsksLocationThenMallThenOpensMainScreen() throws Exception {
        Intent next = runSplash();
        assertNotNull("splash opened no screen", next);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        // An anonymous sign-in is shown by the token saved under "token" being one of those the
        // server handed out.
        assertTrue("an anonymous token was issued and kept", server.tokens().contains(
                new SharedPreferencesHelper(app()).getString("token", "")));

        Activity location = follow(next).get();
        location.findViewById(R.id.btnSkip).performClick();
        next = awaitNextActivity(5000);
        assertEquals(ChooseMallActivity.class.getName(), next.getComponent().getClassName());

        ListView malls = follow(next).get().findViewById(R.id.lvMalls);
        // Row 0 is the list's header; row 2 is the second mall of the settings.
        malls.performItemClick(null, 2, 0);
        next = awaitNextActivity(5000);
        assertEquals(NewTabBarMainActivity.class.getName(), next.getComponent().getClassName());
        // The choice is saved as mallId. The -1 default makes a missing save fail instead of
        // matching a real id.
        assertEquals(Settings.getInstance().getMalls().get(1).getId(),
                new SharedPreferencesHelper(app()).getInt("mallId", -1));
    }

    @Test
    public void storedMallGoesStraightToMainScreen() throws Exception {
        // With a mallId already saved, the splash skips both the location screen and the
        // mall-choice screen.
        new SharedPreferencesHelper(app()).setInt("mallId", 1);
        Intent next = runSplash();
        assertEquals(NewTabBarMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void memberLoadsUserAndSessionThenOpensTheirMall() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        String token = server.issueMemberToken();
        preferences.setString("token", token);
        // userType 1 is set together with a member token. The test then expects the member's own
        // mall id to be saved and exactly one new session to be posted.
        preferences.setInt("userType", 1);
        int sessionsBefore = server.sessions().size();
        Intent next = runSplash();
        assertEquals(NewTabBarMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.data().getAsJsonObject("member").get("mallid").getAsInt(), preferences.getInt("mallId", -1));
        assertEquals(sessionsBefore + 1, server.sessions().size());
        // The new session is the one at index sessionsBefore, the first after those already
        // recorded, and it must carry this member's token.
        assertEquals(token, server.sessions().get(sessionsBefore).get("token").getAsString());
    }

    @Test
    public void openedFromMarketingPushReportsItOpened() throws Exception {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
        // The logId extra is what the server's marketing status is looked up by afterwards. The
        // value 77 only needs to match on both sides.
        Intent push = new Intent(app(), SplashActivity.class).putExtra("logId", "77");
        launch(SplashActivity.class, push);
        assertNotNull(awaitNextActivity(20000));
        assertEquals("opened", server.marketingStatus("77"));
    }

    @Test
    public void requiredVersionShowsVersionDialogAndStays() throws Exception {
        server.setAndroidVersion("99.0", "required");
        try {
            new SharedPreferencesHelper(app()).setInt("mallId", 1);
            // With 99.0 marked required, the splash must start nothing. The shorter eight-second
            // wait keeps this expected-null path quick.
            assertNull("a required update must not move on", runSplash(8000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof VersionDialog);
            assertTrue(dialog.isShowing());
        } finally {
            // Sets the version back to none whatever the outcome, so a failure here does not leave
            // later tests facing a required update.
            server.setAndroidVersion("0.0", "none");
        }
    }

    @Test
    public void olderThreePartVersionOnServerLetsTheAppStart() throws Exception {
        // A three-part version marked required must still compare as older and let the app
        // through, so the version check has to handle a third component.
        server.setAndroidVersion("0.9.5", "required");
        try {
            new SharedPreferencesHelper(app()).setInt("mallId", 1);
            Intent next = runSplash();
            assertNotNull("splash opened no screen", next);
            assertEquals(NewTabBarMainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.setAndroidVersion("0.0", "none");
        }
    }
}
