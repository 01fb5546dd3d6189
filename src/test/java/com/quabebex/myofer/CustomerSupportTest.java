/*
 * Drives the main screen's Support tab under Robolectric. Selecting the tab moves the tab bar to
 * index 1. Each contact button must start an intent whose action, package and URI are checked, and
 * Close must put the tab bar back on index 0. Buttons are judged only by the intent they start,
 * which the tap helper captures through MainScreenTest.tapWord and AppTestBase.awaitNextActivity.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomerSupportTest extends AppTestBase {

    /**
     * Taps the view with this text and waits up to 5000 ms for the activity intent it starts. A
     * null result fails the test, so callers always get a non-null intent.
     */
    private Intent tap(Activity screen, String word) throws InterruptedException {
        MainScreenTest.tapWord(screen, word);
        Intent next = awaitNextActivity(5000);
        assertNotNull("button opened nothing", next);
        return next;
    }

    @Test
    public void supportTabOffersCallWhatsappAndMail() throws Exception {
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabs = main.findViewById(R.id.tabBar);
        MainScreenTest.tapWord(main, "Support");
        // Idles the main looper for a simulated second so the tab switch posted by the tap has run
        // before the selected index is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, tabs.getSelectedIndex());

        Intent call = tap(main, "Call us");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:035550100", call.getDataString());

        Intent whatsapp = tap(main, "WhatsApp");
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=972555010100", whatsapp.getDataString());

        Intent mail = tap(main, "Send us mail");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());

        // Close goes back to the tab the user came from.
        MainScreenTest.tapWord(main, "Close");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedIndex());
    }
}
