/*
 * Robolectric tests that drive the app's sales screens against a shared stub server whose JSON
 * data, read through server.data(), supplies the expected rows. Each test opens the main screen or
 * launches a screen directly, then moves through the UI by selecting tabs, clicking rows and
 * following the intents the clicks start. The helpers compute expected rows from the same server
 * data, drive paging by scrolling to the last row, and pump the main looper in polling loops until
 * a condition holds. Tests that edit the shared server data put it back in a finally block so
 * later tests see it unchanged.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.BannerActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.activities.SalesForYouActivity;
import com.quabebex.myofer.activities.SecretCategoryActivity;
import com.quabebex.myofer.fragments.sales_fragments.BrandsFragment;
import com.quabebex.myofer.fragments.sales_fragments.InactiveFragment;
import com.quabebex.myofer.fragments.sales_fragments.RefundsFragment;
import com.quabebex.myofer.models.Settings;
import com.tsuryo.androidcountdown.Counter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.SalesRoutes;

// Native graphics: the sale page cuts its description by the lines the text really takes.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalesTest extends AppTestBase {

    @Test
    public void categoryPageShowsItsSalesUnderThePromotedOnePagedToTheLastAndRefreshes() throws Exception {
        // The argument 1 is the mall that the later expectations use, such as the Fashion sales of
        // mall 1.
        Activity main = openMainScreen(1).get();
        View screen = salesScreen(main);
        TabLayout tabs = screen.findViewById(R.id.tabLayoutCategories);
        // The tab order is part of the expectation, so a reordered menu fails here.
        assertEquals(List.of("Food", "Fashion", "Brands", "All deals"), tabTitles(tabs));

        tabs.getTabAt(1).select();
        RecyclerView list = pageList(screen, R.id.rvSalesByCategory);
        // 501 is promoted: it heads the page, over every Fashion sale of mall 1, in two pages.
        int fashion = sales("categoryid", "10", 1).size();
        assertTrue("two pages of Fashion", fashion > 20);
        // The extra 1 is the promoted sale 501, which sits at position 0 ahead of the category's
        // own sales.
        loadAllPages(list, fashion + 1);
        // View type 0 marks the promoted row at the head of the list.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("20% off", text(row(list, 0)));
        // Rows are compared as sets of titles from position 1 on, so their order is not checked
        // and duplicate titles collapse.
        assertEquals(salesOf("categoryid", "10", 1), rowTexts(list, 1));
        // Past the last page a scroll asks for nothing more.
        scrollToEnd(list);
        // A fixed wait, not waitFor, because the test proves that nothing arrives; the count must
        // stay at the same fashion + 1.
        idleFor(500);
        assertEquals(fashion + 1, list.getAdapter().getItemCount());

        // The copy keeps every field of the first sale, including its category, and only the
        // fields set below are overridden.
        JsonObject fresh = server.data().getAsJsonArray("sales").get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "699");
        fresh.addProperty("shorttitle", "Fresh arrival");
        fresh.addProperty("promoted", false);
        fresh.addProperty("special", false);
        // A fresh mallids array of [1] places the sale in mall 1 for both the server and inMall.
        fresh.add("mallids", new JsonArray());
        fresh.getAsJsonArray("mallids").add(1);
        server.data().getAsJsonArray("sales").add(fresh);
        // The server data is shared with every test, so the added sale is removed even when an
        // assertion fails.
        try {
            // Calls the refresh listener directly, as a finger pull would.
            pullToRefresh(list);
            // fashion + 2 counts the promoted row, the earlier Fashion sales and the new sale 699.
            loadAllPages(list, fashion + 2);
            assertTrue(rowTexts(list, 1).contains("Fresh arrival"));
        } finally {
            server.data().getAsJsonArray("sales").remove(fresh);
        }
    }

    @Test
    public void aCategoryWithoutAnActionGetsAnInactivePageAndTheOthersStay() throws Exception {
        // The categories of the first menu entry under content/menu.json are the source of the
        // sales screen's tabs.
        JsonArray categories = server.data().getAsJsonObject("content").getAsJsonArray("menu.json")
                .get(0).getAsJsonObject().getAsJsonArray("categories");
        // The category carries only title, text, id, order and inactive fields, with no action,
        // which the test expects to get an inactive page.
        JsonObject bare = new JsonObject();
        bare.addProperty("title", "Gifts");
        bare.addProperty("text", "Gifts for all");
        bare.addProperty("categoryid", 12);
        bare.addProperty("order", 5);
        bare.addProperty("inactive", false);
        categories.add(bare);
        try {
            View screen = salesScreen(openMainScreen(1).get());
            assertEquals(List.of("Gifts", "Food", "Fashion", "Brands", "All deals"), tabTitles(screen.findViewById(R.id.tabLayoutCategories)));
            // Gifts is the first tab, so page 0 is the page built for it.
            assertTrue(page(screen.findViewById(R.id.pager), 0) instanceof InactiveFragment);
        } finally {
            // Removed again so the added tab does not leak into other tests.
            categories.remove(bare);
        }
    }

    @Test
    public void aSaleWhoseBrandHasNoColourStillShowsInTheList() throws Exception {
        // The loop does not break, so the last brand with id 104 wins; if none matches, brand
        // stays null and the next line throws.
        JsonObject brand = null;
        for (JsonElement e : server.data().getAsJsonArray("brands")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("104")) brand = e.getAsJsonObject();
        }
        // remove returns the removed element, which is kept so the finally block can put back the
        // same value.
        JsonElement colour = brand.remove("logocolor");
        try {
            View screen = salesScreen(openMainScreen(1).get());
            ((TabLayout) screen.findViewById(R.id.tabLayoutCategories)).getTabAt(1).select();
            RecyclerView list = pageList(screen, R.id.rvSalesByCategory);
            // Same count rule as the first test: the category's sales plus the promoted row.
            loadAllPages(list, sales("categoryid", "10", 1).size() + 1);
            assertEquals(salesOf("categoryid", "10", 1), rowTexts(list, 1));
        } finally {
            brand.add("logocolor", colour);
        }
    }

    @Test
    public void mallSwitchReloadsEveryPageWithRefundsInactiveAndEmptyPages() throws Exception {
        Activity main = openMainScreen(1).get();
        // Tapping the mall name opens the mall list; item 1 is the second mall, which the
        // expectations below treat as mall 2.
        main.findViewById(R.id.tvMallName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.lvMalls)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = salesScreen(main);
        TabLayout tabs = screen.findViewById(R.id.tabLayoutCategories);
        // Mall 2 has its own menu, with Refunds and an inactive Outlet page among its tabs.
        assertEquals(List.of("Home", "Outlet", "Refunds", "Fashion", "Brands", "All deals"), tabTitles(tabs));
        ViewPager pager = screen.findViewById(R.id.pager);
        assertTrue(page(pager, 1) instanceof InactiveFragment);
        assertTrue(page(pager, 2) instanceof RefundsFragment);

        RecyclerView all = pageList(screen, R.id.rvSalesByCategory);
        // The current page here is the all-deals list, so the expectation uses a null category and
        // starts at row 0 with no promoted row.
        waitFor("mall 2's deals", () -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        assertEquals(salesOf("categoryid", null, 2), rowTexts(all, 0));
        tabs.getTabAt(4).select();
        RecyclerView brands = pageList(screen, R.id.rvSalesByCategory);
        // The brands page is ready only when it shows exactly as many brands as mall 2 has in the
        // data.
        waitFor("mall 2's brands", () -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == brandIds(2).size());

        // A category without sales shows the no-data view; the refunds and inactive pages show theirs.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        View home = page(pager, 0).getView();
        // The no-data view may become visible only after the page loads, hence the wait before the
        // count check.
        waitFor("the no-data view", () -> home.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvSalesByCategory)).getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        // Selecting the refunds page lets the pager create it and its neighbour, the inactive
        // page, so both views exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page(pager, 1).getView());
        assertNotNull(page(pager, 2).getView());
    }

    @Test
    public void brandOnTheBrandsPageOpensOnlyItsSalesPagedToTheLast() throws Exception {
        Activity main = openMainScreen(1).get();
        View screen = salesScreen(main);
        TabLayout tabs = screen.findViewById(R.id.tabLayoutCategories);
        // In mall 1, tab 2 is Brands, after Food and Fashion.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(screen.findViewById(R.id.pager), 2) instanceof BrandsFragment);
        RecyclerView brands = pageList(screen, R.id.rvSalesByCategory);
        waitFor("mall 1's brands", () -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == brandIds(1).size());

        // brandIds keeps the server's order, and the click takes the row at brand 104's index in
        // that order.
        row(brands, brandIds(1).indexOf("104")).performClick();
        Intent intent = next(SalesByBrandActivity.class);
        assertEquals("104", intent.getStringExtra("brandId"));
        Activity brand = follow(intent).get();
        RecyclerView list = brand.findViewById(R.id.rvSalesByBrand);
        int own = sales("brandid", "104", 1).size();
        assertTrue("two pages of the brand's sales", own > 20);
        // The brand's list has no promoted row, so the expected count is exactly its sales.
        loadAllPages(list, own);
        assertEquals(salesOf("brandid", "104", 1), rowTexts(list, 0));
        scrollToEnd(list);
        idleFor(500);
        assertEquals(own, list.getAdapter().getItemCount());
    }

    @Test
    public void saleFromAListShowsGalleryCountdownReadMoreMallsAndShare() throws Exception {
        signInMember();
        Activity main = openMainScreen(1).get();
        View screen = salesScreen(main);
        ((TabLayout) screen.findViewById(R.id.tabLayoutCategories)).getTabAt(1).select();
        RecyclerView list = pageList(screen, R.id.rvSalesByCategory);
        // More than 3 rows ensures row 2 exists before it is read.
        waitFor("Fashion's sales", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // Row 2 is sale 601, which the view count and the shared link below also name.
        assertEquals("Linen from 99", text(row(list, 2)));
        row(list, 2).performClick();
        Activity sale = follow(next(SaleActivity.class)).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the sale records a view for 601 on the server.
        assertTrue(server.area(SalesRoutes.class).views().contains("601"));

        // The video, then the two extra images (the main image is the video's preview).
        ViewPager gallery = sale.findViewById(R.id.vp);
        // Three pages: the video, then the two extra images.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.circleIndicator).getVisibility());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.tvTimeLeft).getVisibility());
        // The counter text has four colon-separated fields: the first has two or more digits and
        // each of the rest has exactly two, for example 03:12:05:09.
        assertTrue(((Counter) sale.findViewById(R.id.counter)).getText().toString().matches("\\d{2,}:\\d\\d:\\d\\d:\\d\\d"));

        TextView description = sale.findViewById(R.id.tvDescription);
        String readMore = sale.getString(R.string.lbl_read_more);
        // The cut depends on measured lines, which is why the class uses native graphics; the text
        // ends with the read-more label once it has been shortened.
        waitFor("the description cut short", () -> description.getText().toString().endsWith(readMore));
        Spanned cut = (Spanned) description.getText();
        // The first clickable span in the cut text is the read-more link; clicking it asks for the
        // full text.
        cut.getSpans(0, cut.length(), ClickableSpan.class)[0].onClick(description);
        // Trimmed because the full text may end with whitespace after its last sentence.
        waitFor("the whole description", () -> description.getText().toString().trim().endsWith("While stocks last."));

        // Each tab of the row shows its word under its icon, the word's line whole.
        View tabs = sale.findViewById(R.id.tabLayout);
        for (String word : List.of("Comments", "Malls", "Share and earn")) assertTrue(word + " shows", showsText(tabs, word));
        for (int id : new int[] {R.id.tvComments, R.id.tvMalls, R.id.tvShareAndEarn}) {
            TextView word = sale.findViewById(id);
            // A label shorter than one line height would clip its word.
            assertTrue(word.getText() + " has room", word.getHeight() >= word.getLineHeight());
        }

        sale.findViewById(R.id.btnMalls).performClick();
        ListView malls = sale.findViewById(R.id.lvMalls);
        // The sale belongs to exactly two malls, and the list is ready only when both are shown.
        waitFor("the sale's malls", () -> malls.getAdapter() != null && malls.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, malls.getVisibility());
        // Choosing the second mall starts a navigation intent; the test checks that its uri
        // matches the fixed one expected below.
        malls.performItemClick(null, 1, 0);
        Intent navigate = awaitNextActivity(2000);
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertEquals(Uri.parse("waze://?ll=31.25,34.79&navigate=yes"), navigate.getData());

        sale.findViewById(R.id.btnShareAndEarn).performClick();
        Intent chooser = awaitNextActivity(2000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the message travels in
        // that inner intent's EXTRA_TEXT.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the failure message, so a mismatch shows what was really sent.
        assertTrue(shared, shared.contains("Linen shirts from 99") && shared.endsWith("/north-park/brands/long-line/601"));
    }

    @Test
    public void speciallyForYouListsTheMallsSpecialSalesOpensASingleOneDirectlyAndItsMallSwitchReachesTheMainScreen() throws Exception {
        signInMember();
        // The controller is kept so the main screen can be paused and resumed later.
        ActivityController<? extends Activity> mainScreen = openMainScreen(1);
        Activity main = mainScreen.get();
        main.findViewById(R.id.tvMallName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.lvMalls)).performItemClick(null, 1, 0);
        View button = main.findViewById(R.id.layoutSalesForYou);
        // The special-sales button appears only after the switch to mall 2 takes effect.
        waitFor("the special sales button", () -> button.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.btnSalesForYou).performClick();
        Activity forYou = follow(next(SalesForYouActivity.class)).get();
        RecyclerView list = forYou.findViewById(R.id.recyclerView);
        // Mall 2 has several special sales, so the screen shows a list whose length matches them.
        waitFor("mall 2's special sales", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == sales("special", "true", 2).size());
        assertEquals(salesOf("special", "true", 2), rowTexts(list, 0));

        // Mall 1 has one special sale: switching to it opens that sale instead of the list.
        forYou.findViewById(R.id.tvMallName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) forYou.findViewById(R.id.lvMalls)).performItemClick(null, 0, 0);
        Intent sale = next(SaleActivity.class);
        assertTrue(sale.getStringExtra("sale").contains("\"id\":\"501\""));
        assertTrue(forYou.isFinishing());

        // Back on the main screen every sales page reloads for the mall chosen there.
        View screen = salesScreen(main);
        ViewPager pager = screen.findViewById(R.id.pager);
        // The current page is the last one, all deals, and brands is the page just before it; the
        // same brands view is checked twice below.
        RecyclerView brands = page(pager, pager.getCurrentItem() - 1).getView().findViewById(R.id.rvSalesByCategory);
        waitFor("mall 2's brands", () -> brands.getAdapter().getItemCount() == brandIds(2).size());
        // Pausing and resuming the main screen makes it show the mall chosen on the special-sales
        // screen, North Park Mall.
        mainScreen.pause().resume();
        assertEquals("North Park Mall", ((TextView) main.findViewById(R.id.tvMallName)).getText().toString());
        RecyclerView all = pageList(screen, R.id.rvSalesByCategory);
        // Row 2 reading Free coffee tells mall 1's deals apart from mall 2's.
        waitFor("mall 1's deals", () -> all.getAdapter().getItemCount() > 3 && text(row(all, 2)).equals("Free coffee"));
        waitFor("mall 1's brands", () -> brands.getAdapter().getItemCount() == brandIds(1).size());
    }

    @Test
    public void hiddenCategoryListsItsSalesAtTheMallItIsGiven() throws Exception {
        openMainScreen(1);
        // The extras name mall 3 and category 50, which the expectations below take from the data.
        Intent intent = new Intent(app(), SecretCategoryActivity.class)
                .putExtra("mallId", 3).putExtra("brandCategory", 50).putExtra("brandCategoryName", "Members' corner");
        Activity secret = launch(SecretCategoryActivity.class, intent).get();
        assertEquals("Members' corner", ((TextView) secret.findViewById(R.id.tvCategoryText)).getText().toString());
        assertEquals("Valley Plaza", ((TextView) secret.findViewById(R.id.tvMallName)).getText().toString());
        // Opening the screen also sets mall 3 as the user's mall in the Settings singleton, which
        // is state the other screens read.
        assertEquals(3, Settings.getInstance().getUserMall().getId());

        RecyclerView list = secret.findViewById(R.id.recyclerView);
        // As on a category page, the list holds the category's sales plus one promoted row at
        // position 0.
        waitFor("the hidden category's sales", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == sales("categoryid", "50", 3).size() + 1);
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("Evening 30% off", text(row(list, 0)));
        assertEquals(salesOf("categoryid", "50", 3), rowTexts(list, 1));
    }

    @Test
    public void saleThatCannotBeFetchedSaysSoAndBackLeavesIt() throws Exception {
        openMainScreen(1);
        // Sale 999 is not in the data, so fetching it fails.
        Intent intent = new Intent(app(), SaleActivity.class).putExtra("saleId", "999").putExtra("isJustFinish", true);
        Activity sale = launch(SaleActivity.class, intent).get();
        waitFor("the failure's message", () -> texts(ShadowDialog.getLatestDialog()).contains("Sale not found"));
        sale.onBackPressed();
        // Back from the failed sale closes the screen.
        assertTrue(sale.isFinishing());
    }

    // ---- helpers ----

    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The 10-second deadline turns a condition that never comes true into an AssertionError
        // that names it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The condition is tested first, so a condition that already holds returns without
            // pumping; otherwise the loop runs posted main-thread work, then sleeps briefly so
            // background work can finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Unlike waitFor, this always runs for the full time, for tests that prove that nothing more
     * happens.
     */
    private void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    protected Intent next(Class<?> type) throws InterruptedException {
        Intent next = awaitNextActivity(5000);
        // The main screen shows its mall's banner a moment after it opens; that is not the screen asked for.
        while (next != null && next.getComponent().getClassName().equals(BannerActivity.class.getName())) {
            next = awaitNextActivity(5000);
        }
        assertNotNull("no screen opened, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of the main screen's first tab, SalesMainFragment. */
    private static View salesScreen(Activity main) {
        // The sales screen is the view of the first fragment in the tab bar.
        return ((UITabBarSDK) main.findViewById(R.id.tabBar)).getFragments().get(0).getView();
    }

    private static Fragment page(ViewPager pager, int position) {
        // The cast requires a FragmentStatePagerAdapter, so a pager using another adapter type
        // fails with ClassCastException.
        return (Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The list of the pager's current page. */
    private RecyclerView pageList(View screen, int listId) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.pager);
        // A page's view can still be missing right after a tab is selected, so this waits until it
        // exists.
        waitFor("the current page", () -> page(pager, pager.getCurrentItem()).getView() != null);
        return page(pager, pager.getCurrentItem()).getView().findViewById(listId);
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" rather than throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    private static void layout(RecyclerView list) {
        // A fixed 480 by 800 exact measure and layout make the list bind the row it was scrolled
        // to; without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        // Throws NullPointerException if the position was not bound, for example when it is out of
        // range.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Binding the last row is what drives the list to load its next page, which loadAllPages
        // relies on.
        row(list, list.getAdapter().getItemCount() - 1);
    }

    /** Scrolls to the end until the list holds count rows and no loading footer. */
    private void loadAllPages(RecyclerView list, int count) throws InterruptedException {
        waitFor(count + " rows", () -> {
            // An adapter that is missing or empty is not ready; this check also keeps the scroll
            // from targeting position -1.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            scrollToEnd(list);
            int n = list.getAdapter().getItemCount();
            // View type 2 is the loading footer. For example, with count 22 the wait ends only
            // when the list holds 22 rows and the last one is a real row, not a footer.
            return n == count && list.getAdapter().getItemViewType(n - 1) != 2;
        });
    }

    private static String text(View row) {
        // Every row kind the tests read shows its title in tvDescription.
        return ((TextView) row.findViewById(R.id.tvDescription)).getText().toString();
    }

    /** The texts of the rows from position first on. */
    private static Set<String> rowTexts(RecyclerView list, int first) {
        // A set, so the comparison ignores order and repeated titles count once.
        Set<String> texts = new HashSet<>();
        for (int i = first; i < list.getAdapter().getItemCount(); i++) texts.add(text(row(list, i)));
        return texts;
    }

    /** The server's sales in a mall whose key has this value (any value for null). */
    private static List<JsonObject> sales(String key, String value, int mallId) {
        List<JsonObject> sales = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("sales")) {
            JsonObject sale = e.getAsJsonObject();
            // Values are compared as strings, so numeric 10 matches "10" and boolean true matches
            // "true"; a sale missing the key throws when a value is given.
            if (inMall(sale, mallId) && (value == null || value.equals(sale.get(key).getAsString()))) sales.add(sale);
        }
        return sales;
    }

    /** Their short titles, as the rows show them. */
    private static Set<String> salesOf(String key, String value, int mallId) {
        Set<String> titles = new HashSet<>();
        // Short titles are what the rows display, so they form the expected set.
        for (JsonObject sale : sales(key, value, mallId)) titles.add(sale.get("shorttitle").getAsString());
        return titles;
    }

    /** Ids of the server's brands in a mall, in its order. */
    private static List<String> brandIds(int mallId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("brands")) {
            // The ids keep the data's order, which row indices on the brands page depend on.
            if (inMall(e.getAsJsonObject(), mallId)) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** As the server reads it: "mallid" is the mall, or "mallids" holds it. */
    private static boolean inMall(JsonObject item, int mallId) {
        // Either field can place an item in a mall; for example, mallids [1, 3] matches mall 3.
        if (item.has("mallid") && item.get("mallid").getAsInt() == mallId) return true;
        if (item.has("mallids")) for (JsonElement m : item.getAsJsonArray("mallids")) if (m.getAsInt() == mallId) return true;
        return false;
    }

    /** What a pull on the page does: its SwipeRefreshLayout calls the listener it was given. */
    private static void pullToRefresh(RecyclerView list) throws ReflectiveOperationException {
        // Assumes the list's direct parent is the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // Reads the private mListener field of the androidx class by reflection and calls
        // onRefresh directly, without the pull gesture or its animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
