/*
 * Drives the app as a user would, for the gift-card tests built on it. runSplash stores a mall id
 * and runs SplashActivity until it asks for its next screen. startMainActivity then launches
 * MainActivity on what the splash left stored, and openGiftCardTab clicks the tab and waits for
 * the mall's card list. The remaining helpers lay out RecyclerView rows, read texts, search the
 * latest dialog's views and fill the payment form. Server answers are delivered on the main
 * looper, so waiting means idling that looper repeatedly.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.fragments.gift_card_fragments.BuyGiftCardFragment;
import com.quabebex.myofer.fragments.main_fragments.GiftCardFragment;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** What the gift-card tests share: MainActivity started as the host starts it, its gift-card tab, waiting for answers. */
public abstract class GiftCardTestBase extends AppTestBase {

    /** A new process starts with no signed-in user in memory either. */
    @Before
    public void freshUser() {
        // setUser is a static call, so it is cleared before each test rather than carried over
        // from an earlier test in the same run.
        User.setUser(null);
    }

    /** Runs the splash chain with a stored mall, leaving what it stores; the screen it opens is dropped. */
    protected void runSplash(int mallId) throws Exception {
        // Written before SplashActivity is launched, so the value is already in preferences when
        // the splash starts.
        new SharedPreferencesHelper(app()).setInt("mallId", mallId);
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // Waits up to 40 seconds for the Intent of the next screen; a null result fails the test,
        // and that screen is never launched here.
        assertNotNull("splash opened no screen", awaitNextActivity(40000));
    }

    /** MainActivity as the host starts it, after the splash chain. */
    protected ActivityController<MainActivity> startMainActivity(int mallId) throws Exception {
        runSplash(mallId);
        // Launched with a plain Intent, so it depends only on what the splash stored, not on the
        // Intent the splash produced.
        ActivityController<MainActivity> main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        // Runs what the launch posted to the main looper before the controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The caller must pass a MainActivity, since the fragment manager is read through a cast. The
     * tab must be a GiftCardFragment whose pager opens on item 2 and holds a BuyGiftCardFragment
     * child, and its list must fill within eight seconds.
     */
    protected RecyclerView openGiftCardTab(Activity main) throws InterruptedException {
        main.findViewById(R.id.btnGiftCard).performClick();
        // Idling commits the fragment change started by the click before the container is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        assertTrue(tab instanceof GiftCardFragment);
        ViewPager pager = tab.getView().findViewById(R.id.pager);
        assertEquals("the tab opens on the buy page", 2, pager.getCurrentItem());
        assertTrue(((GiftCardFragment) tab).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BuyGiftCardFragment));
        RecyclerView cards = tab.getView().findViewById(R.id.rvGiftCards);
        // The adapter can still be null or empty until the server's answer is handled, so both are
        // checked on each poll.
        assertTrue("the mall's cards arrived", waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0));
        return cards;
    }

    /**
     * A RecyclerView creates view holders only when laid out, so the list is measured and laid out
     * at 1080×1920 on every call. findViewHolderForAdapterPosition returns null for a position
     * that did not fit, so the position must lie within that height.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns an empty list while there is no adapter; otherwise it returns each row's
     * tvDescription text in adapter order, laying the list out again for every row.
     */
    protected static List<String> cardNames(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        if (list.getAdapter() == null) return names;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvDescription)).getText().toString());
        }
        return names;
    }

    /**
     * The view with that id must exist and be a TextView, or the cast or call fails.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent dialog is searched. A dismissed dialog, or no dialog at all, gives
     * false.
     */
    protected static boolean showsDialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first walk over the view tree. The match must be the whole text (contentEquals), and
     * since EditText is a TextView, typed input matches too.
     */
    protected static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper (answers from the server arrive on it) until the condition holds. */
    protected static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is eight seconds of wall-clock time. Each round idles the looper, then
        // checks the condition, then sleeps 20 ms so other threads can post. A timeout returns
        // false instead of failing.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the app opens (the mall's banner, which MainActivity shows over any tab, aside). */
    protected Intent awaitScreen() throws InterruptedException {
        // A shorter wait than the splash's, six seconds.
        return awaitNextActivity(6000);
    }

    /** Types a card on the payment screen, with a CVV and the owner's ID. */
    protected static void fillCard(Activity pay, String number, String month, String year) {
        ((EditText) pay.findViewById(R.id.etNumber)).setText(number);
        ((EditText) pay.findViewById(R.id.etValidMonth)).setText(month);
        ((EditText) pay.findViewById(R.id.etValidYear)).setText(year);
        ((EditText) pay.findViewById(R.id.etCVV)).setText("123");
        ((EditText) pay.findViewById(R.id.etOwnerId)).setText("123456789");
    }
}
