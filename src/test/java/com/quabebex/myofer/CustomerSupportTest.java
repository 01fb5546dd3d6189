package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomerSupportTest extends AppTestBase {

    private Intent tap(Activity screen, int id) throws InterruptedException {
        View button = screen.findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = awaitNextActivity(5000);
        assertNotNull("button opened nothing", next);
        return next;
    }

    @Test
    public void supportTabOffersCallWhatsappAndMail() throws Exception {
        Activity main = openMainScreen(1).get();
        UITabBarSDK tabs = main.findViewById(R.id.tabBar);
        main.findViewById(R.id.tabCustomerSupport).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, tabs.getSelectedIndex());

        Intent call = tap(main, R.id.btnPhone);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:035550100", call.getDataString());

        Intent whatsapp = tap(main, R.id.btnWhatsapp);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=972555010100", whatsapp.getDataString());

        Intent mail = tap(main, R.id.btnMail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());

        // Close goes back to the tab the user came from.
        main.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedIndex());
    }
}
