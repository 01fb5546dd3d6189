/*
 * Drives the share-and-earn screen under Robolectric against a stub server. The tests open it as a
 * signed-in member through the main screen and the more menu, share the invite code, buy a product
 * with points and find it among the bought ones. They also cover a refusal for too few points and
 * a guest being sent to phone sign-in. The tests read and change the stub server's member JSON and
 * its list of purchases, so the first test puts both back in a finally block. Helpers find pages
 * by fragment class, read TextViews and force a RecyclerView layout so a row view can be clicked.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.MoreActivity;
import com.quabebex.myofer.activities.ProductActivity;
import com.quabebex.myofer.activities.ProductBarcodeActivity;
import com.quabebex.myofer.activities.ShareActivity;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.fragments.share_fragments.ProductsFragment;
import com.quabebex.myofer.fragments.share_fragments.RedeemedProductsFragment;
import com.quabebex.myofer.fragments.share_fragments.ShareAndErnTutorial;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StoreRoutes;

/** Share and earn: the tutorial, products bought with points, and the bought ones. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndEarnTest extends AppTestBase {
    /**
     * The key under which the stub store records this member's purchases; redeemed and
     * clearRedeemed both take it.
     */
    private static final String MEMBER = "user:member-guid-0001";

    /**
     * Runs the whole member path in one screen session, because later steps depend on the points
     * and the purchase left by earlier ones.
     */
    @Test
    public void memberSeesCodeAndPointsBuysAProductAndFindsItAmongTheBoughtOnes() throws Exception {
        // This is the stub server's live member object: the app's purchase lowers its points here,
        // and the test writes to it directly to simulate a change on the server.
        JsonObject member = server.data().getAsJsonObject("member");
        StoreRoutes routes = server.area(StoreRoutes.class);
        try {
            ActivityController<? extends Activity> share = openShare();
            ShareActivity screen = (ShareActivity) share.get();
            // The bought ones load, none yet, once their page is next to the one shown.
            ViewPager pager = screen.findViewById(R.id.pager);
            pager.setCurrentItem(1);
            // Idling the main looper runs the pager's pending fragment transactions, so page() can
            // then find the fragment for the newly adjacent page.
            shadowOf(Looper.getMainLooper()).idle();
            RedeemedProductsFragment bought = (RedeemedProductsFragment) page(screen, RedeemedProductsFragment.class);
            await("no bought products yet", () -> bought.getView().findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
            Fragment tutorial = page(screen, ShareAndErnTutorial.class);
            // Exact match, so the trailing space in the code field is part of what is asserted.
            assertEquals("INV1001 ", text(tutorial, R.id.tvReg));
            // Sharing sends the code with the settings' share-and-earn link.
            tutorial.getView().findViewById(R.id.tvButtonText).performClick();
            // The share button starts a chooser, not a direct send; the message sits in the intent
            // wrapped inside EXTRA_INTENT.
            Intent chooser = awaitNextActivity(2000);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // The message goes in as the assertion text, so a failure prints it; the link end is
            // built from the stub server's base URL.
            assertTrue(message, message.contains("INV1001.") && message.endsWith(server.baseUrl() + "pages/shareandearn.html"));

            Fragment products = page(screen, ProductsFragment.class);
            // 20 is the stub member's starting balance, which the finally block restores.
            assertEquals("Dana, you have 20 points", text(products, R.id.tvShopPoints));
            RecyclerView list = products.getView().findViewById(R.id.rvStore);
            // The adapter is set only after the store call returns, so the test waits for it; 3 is
            // the size of the stub catalogue.
            await("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

            // Buying the coffee voucher (5 points) shows its barcode.
            row(list, 1).performClick();
            Intent productIntent = next(ProductActivity.class);
            // The product reaches the next screen as a serialized string extra, and the row at
            // position 1 must carry id 302.
            assertEquals(302, Product.convertStringToObject(productIntent.getStringExtra("product")).getId());
            Activity product = follow(productIntent).get();
            product.findViewById(R.id.btnRedeem).performClick();
            Intent barcodeIntent = next(ProductBarcodeActivity.class);
            // The expected barcode is whatever the stub issued for this member's first recorded
            // purchase, not a fixed value.
            String barcode = routes.redeemed(MEMBER).get(0).get("productbarcode").getAsString();
            assertEquals(barcode, barcodeIntent.getStringExtra("barcode"));
            Activity code = follow(barcodeIntent).get();
            assertEquals(barcode, text(code, R.id.tvBarcode));
            View more = code.findViewById(R.id.btnMoreBenefits);
            // A height above zero shows the button was laid out as visible, not only present in
            // the hierarchy.
            assertTrue("the more-sales button shows", more.getHeight() > 0 && showsText(more, code.getString(R.string.more_sales)));
            // Buying finishes the product screen, so it lies behind the barcode screen.
            assertTrue(product.isFinishing());
            // 20 minus the 5-point price, checked on the server's member object rather than in the
            // UI.
            assertEquals(15, member.get("shareandearnpoints").getAsInt());

            // Back on the store page, the points shown went down by the price.
            share.pause().resume();
            assertEquals("Dana, you have 15 points", text(products, R.id.tvShopPoints));

            // After a pull, the bought product is among the bought ones, and opens its barcode again.
            ((SwipeRefreshLayout.OnRefreshListener) bought).onRefresh();
            RecyclerView boughtList = bought.getView().findViewById(R.id.rvStore);
            await("the bought product", () -> boughtList.getAdapter() != null && boughtList.getAdapter().getItemCount() == 1);
            // Once a row exists, the empty-list view must be hidden.
            assertEquals("no empty message over it", View.GONE, bought.getView().findViewById(R.id.view_no_data).getVisibility());
            row(boughtList, 0).performClick();
            Activity boughtProduct = follow(next(ProductActivity.class)).get();
            // Pressing the button on a product that was already bought shows its existing barcode:
            // the barcode matches and the server still holds one purchase, not two.
            boughtProduct.findViewById(R.id.btnRedeem).performClick();
            assertEquals(barcode, next(ProductBarcodeActivity.class).getStringExtra("barcode"));
            assertEquals(1, routes.redeemed(MEMBER).size());

            // Pulling down asks the server for the points (users/shareandearn).
            member.addProperty("shareandearnpoints", 40);
            ((SwipeRefreshLayout.OnRefreshListener) products).onRefresh();
            // Awaited, because the label changes only after the points response arrives.
            await("the server's points", () -> "Dana, you have 40 points".equals(text(products, R.id.tvShopPoints)));
        } finally {
            // Restores the shared stub state even if an assertion failed, since the other tests
            // expect 20 points and no purchases.
            member.addProperty("shareandearnpoints", 20);
            routes.clearRedeemed(MEMBER);
        }
    }

    /**
     * Row 2 is the 50-point item; with 20 points the server refuses, and its message must appear
     * word for word in a dialog.
     */
    @Test
    public void tooFewPointsIsRefusedWithTheServersMessage() throws Exception {
        JsonObject member = server.data().getAsJsonObject("member");
        ShareActivity screen = (ShareActivity) openShare().get();
        RecyclerView list = page(screen, ProductsFragment.class).getView().findViewById(R.id.rvStore);
        await("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // The gift bag costs 50 points; the member has 20.
        row(list, 2).performClick();
        Activity product = follow(next(ProductActivity.class)).get();
        product.findViewById(R.id.btnRedeem).performClick();
        await("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Not enough points: this product costs 50 points and you have 20."));
        // No screen was started, so no barcode screen opened after the refusal.
        assertNull(startedScreen());
        // Neither the balance nor the purchase list changed.
        assertEquals(20, member.get("shareandearnpoints").getAsInt());
        assertTrue(server.area(StoreRoutes.class).redeemed(MEMBER).isEmpty());
    }

    /**
     * No token is stored here, so the app runs as a guest; both the share button and the buy
     * button lead to phone sign-in instead of acting.
     */
    @Test
    public void guestFollowingTheLinkIsAskedToSignUpToShareAndToBuy() throws Exception {
        // The banner link's type parameter selects the share screen.
        Intent link = followBannerLink("link?type=shareAndEarn");
        assertEquals(ShareActivity.class.getName(), link.getComponent().getClassName());
        ShareActivity screen = (ShareActivity) follow(link).get();
        // Idles so the pager's fragments are attached before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tutorial = page(screen, ShareAndErnTutorial.class);
        tutorial.getView().findViewById(R.id.tvButtonText).performClick();
        next(PhoneAuthorizationActivity.class);

        RecyclerView list = page(screen, ProductsFragment.class).getView().findViewById(R.id.rvStore);
        await("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        follow(next(ProductActivity.class)).get().findViewById(R.id.btnRedeem).performClick();
        next(PhoneAuthorizationActivity.class);
    }

    // ---- helpers ----

    private ActivityController<? extends Activity> openShare() throws Exception {
        // A member token and userType 1 must be stored before the main screen opens, so that the
        // app starts as a member.
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app());
        preferences.setString("token", server.issueMemberToken());
        preferences.setInt("userType", 1);
        Activity main = openMainScreen(1).get();
        main.findViewById(R.id.btnMore).performClick();
        Activity menu = follow(next(MoreActivity.class)).get();
        menu.findViewById(R.id.btnShare).performClick();
        ActivityController<? extends Activity> share = follow(next(ShareActivity.class));
        // Idles so the pager's fragments are attached before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    /**
     * Returns the first attached fragment of the given class and fails the test if there is none,
     * for example the bought page before the pager has reached it.
     */
    private static Fragment page(ShareActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Views are not laid out on their own here, so after scrolling the list is measured and laid
     * out at a fixed 480 by 2000 size; without this, findViewHolderForAdapterPosition returns null
     * and the itemView access throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
