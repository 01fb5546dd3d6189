/*
 * Exercises the mall's store list, a store's page and the member's favourite stores through the
 * real screens, against data held by the server. The store list is reached by opening the main
 * screen for mall 1, then the More menu and its shops button. List contents are read by forcing
 * each RecyclerView row to be bound and laid out. Tests that change server data (a store's
 * keywords, an added sale, favourites) put it back in a finally block, so later tests see the
 * original data.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.MoreActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.activities.stores.StoreActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.fragments.private_area_fragmnets.MyFavoritesFragment;
import com.quabebex.myofer.models.store_models.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.StoreRoutes;

/** Stores, a store's page and favourite stores. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest extends AppTestBase {
    /**
     * The member key under which the server files favourites. The favourites test reads and clears
     * them by this key.
     */
    private static final String MEMBER = "user:member-guid-0001";

    @Test
    public void storesFromMenuListTheMallsStoresByCategory() throws Exception {
        StoresActivity stores = openStores();
        RecyclerView list = stores.findViewById(R.id.rvStores);
        // The full list of five is expected in this exact order, so any re-sorting of rows would
        // fail here.
        assertEquals(List.of("Blue Thread", "Corner Cafe", "Page Turner", "Green Bowl", "Little Steps"), names(list));

        Spinner categories = stores.findViewById(R.id.spCategories);
        // The spinner has four entries. Position 0 shows every store, and position 2 narrows the
        // list to the two food stores.
        assertEquals(4, categories.getAdapter().getCount());
        categories.setSelection(2);
        // The filtered list arrives later than setSelection returns, so the test waits for it
        // instead of reading at once.
        await("the food stores", () -> names(list).equals(List.of("Corner Cafe", "Green Bowl")));
    }

    @Test
    public void searchAsYouTypeNarrowsTheListOverAllCategories() throws Exception {
        StoresActivity stores = openStores();
        RecyclerView list = stores.findViewById(R.id.rvStores);
        Spinner categories = stores.findViewById(R.id.spCategories);
        categories.setSelection(2);
        await("the food stores", () -> names(list).size() == 2);

        EditText search = stores.findViewById(R.id.etSearchStore);
        // Text is typed one character at a time. The spinner is disabled and reset to position 0
        // as soon as text is entered, before any results come back.
        for (char c : "shoes".toCharArray()) search.append(String.valueOf(c));
        assertFalse("the category is locked while searching", categories.isEnabled());
        assertEquals(0, categories.getSelectedItemPosition());
        // Advances the main looper by a second so any delayed search step runs. The match is found
        // across all categories even though food was chosen before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("the stores that match", () -> names(list).equals(List.of("Little Steps")));

        // Clearing the text re-enables the spinner at once. The full list of five returns only
        // after the looper advances again.
        search.setText("");
        assertTrue(categories.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("every store again", () -> names(list).size() == 5);
    }

    @Test
    public void searchWithAPercentSignOrAnAmpersandAsksForThatText() throws Exception {
        StoresActivity stores = openStores();
        RecyclerView list = stores.findViewById(R.id.rvStores);
        ((EditText) stores.findViewById(R.id.etSearchStore)).setText("50%");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("no store matches", () -> names(list).isEmpty());

        // An ampersand is part of the text, not the end of it.
        JsonObject cafe = server.data().getAsJsonArray("stores").get(1).getAsJsonObject();
        String keywords = cafe.get("keywords").getAsString();
        cafe.addProperty("keywords", "coffee & cake");
        try {
            ((EditText) stores.findViewById(R.id.etSearchStore)).setText("& cake");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            // Only Corner Cafe matches when the whole text "& cake", ampersand included, arrives
            // as the search value.
            await("the store with those words", () -> names(list).equals(List.of("Corner Cafe")));
        } finally {
            cafe.addProperty("keywords", keywords);
        }
    }

    @Test
    public void eachStoreRowCallsOpensItsSaleItsBrandsSalesOrItsPage() throws Exception {
        // A second sale of Corner Cafe's brand in mall 1, so that its row leads to the brand's sales.
        JsonObject second = server.data().getAsJsonArray("sales").get(1).getAsJsonObject().deepCopy();
        // The copy gets its own id 599 so it counts as a separate sale. It is the last element of
        // the array, which is what the finally block removes.
        second.addProperty("id", "599");
        server.data().getAsJsonArray("sales").add(second);
        try {
            StoresActivity stores = openStores();
            RecyclerView list = stores.findViewById(R.id.rvStores);

            // Row 0's phone layout sends a dial intent carrying the store's number as a tel: URI.
            row(list, 0).findViewById(R.id.layoutPhone).performClick();
            Intent dial = awaitNextActivity(2000);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:03-1000201", dial.getDataString());

            row(list, 0).findViewById(R.id.btnGoToSale).performClick();
            // A store with a single sale opens that sale directly. Row 1, whose brand now has two
            // sales, opens the brand's sales list instead.
            assertEquals("501", next(SaleActivity.class).getStringExtra("saleId"));

            row(list, 1).findViewById(R.id.btnGoToSale).performClick();
            assertEquals("102", next(SalesByBrandActivity.class).getStringExtra("brandId"));

            // Page Turner has neither a phone nor a sale.
            assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.layoutPhone).getVisibility());
            assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.btnGoToSale).getVisibility());

            row(list, 3).performClick();
            Intent page = next(StoreActivity.class);
            // A tap on the row itself opens the store page with the whole store serialized in the
            // "store" extra. Row 3 must decode to id 205.
            assertEquals(205, Store.convertStringToObject(page.getStringExtra("store")).getId());
        } finally {
            server.data().getAsJsonArray("sales").remove(server.data().getAsJsonArray("sales").size() - 1);
        }
    }

    @Test
    public void storesLinkOpensTheStorePageWithItsSiteSalesAndRelatedStores() throws Exception {
        // A stores link carries only the store id, so the page loads the details itself and the
        // test waits for the title to appear.
        Intent link = followBannerLink("link?type=stores&store=201");
        assertEquals("201", link.getStringExtra("storeId"));
        Activity page = follow(link).get();
        TextView title = page.findViewById(R.id.tvTitle);
        await("the store's details", () -> "Blue Thread".contentEquals(title.getText()));
        assertEquals("Shirts, jeans and jackets for every day.", text(page, R.id.tvDescription).trim());
        // The exact string fixes the format: each category carries the same label prefix, entries
        // are joined by a comma and the list ends with a full stop.
        assertEquals("קטגוריה: Fashion, קטגוריה: Leisure.", text(page, R.id.tvCategories));

        page.findViewById(R.id.tvUrl).performClick();
        Intent site = awaitNextActivity(2000);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The store's site is a path under the server's base URL, opened with a view intent.
        assertEquals(server.baseUrl() + "sites/blue-thread", site.getDataString());

        ViewPager sales = page.findViewById(R.id.vpSales);
        assertEquals(View.VISIBLE, page.findViewById(R.id.salePagerMainView).getVisibility());
        // The pager holds one sale, 501, which a tap on its page opens.
        assertEquals(1, sales.getAdapter().getCount());
        // The sale's title shows whole above its image (a frame lays the page out).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView saleTitle = sales.getChildAt(0).findViewById(R.id.tvShortTitle);
        // The title must hold the sale's text and have at least one line's height inside its
        // padding, so it is not clipped away.
        assertTrue("20% off".contentEquals(saleTitle.getText())
                && saleTitle.getHeight() - saleTitle.getPaddingTop() - saleTitle.getPaddingBottom() >= saleTitle.getLineHeight());
        sales.getChildAt(0).performClick();
        assertEquals("501", next(SaleActivity.class).getStringExtra("saleId"));

        RecyclerView related = page.findViewById(R.id.rvMoreBrands);
        // There are two related stores. The second row opens the page of store 206.
        assertEquals(2, related.getAdapter().getItemCount());
        row(related, 1).performClick();
        Intent relatedPage = next(StoreActivity.class);
        assertEquals(206, Store.convertStringToObject(relatedPage.getStringExtra("store")).getId());

        // A long description is cut, and a tap shows all of it.
        TextView description = follow(relatedPage).get().findViewById(R.id.tvDescription);
        await("the related store's details", () -> description.getText().length() > 0);
        // A long description is cut and ends with the trailing label shown in the assertion. After
        // the tap it ends with the description's real last words.
        assertTrue(description.getText().toString().endsWith("... הצג עוד"));
        description.performClick();
        assertTrue(description.getText().toString().trim().endsWith("while their parents choose."));
    }

    @Test
    public void aTapOnTheSiteOfAStoreWhoseDetailsDidNotLoadOpensNothing() throws Exception {
        openMainScreen(1);
        // Opening the main screen first gives the app a chosen mall. Store id 999 then loads no
        // details, and a tap on the url field must leave the page open.
        Activity page = launch(StoreActivity.class, new Intent(app(), StoreActivity.class).putExtra("storeId", "999")).get();
        page.findViewById(R.id.tvUrl).performClick();
        assertFalse(page.isFinishing());
    }

    @Test
    public void favouriteStoresInThePersonalAreaFollowEachTap() throws Exception {
        signInMember();
        Activity main = openMainScreen(1).get();
        // The user-zone tab shows the personal area. Idling lets its fragments attach before they
        // are looked up.
        main.findViewById(R.id.tabUserZone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavFragment personal = (FavFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof FavFragment).findFirst().orElseThrow();
        ViewPager pager = personal.getView().findViewById(R.id.pager);
        Fragment favourites = personal.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFavoritesFragment).findFirst().orElseThrow();
        // The personal area's pager opens on its last page.
        assertEquals(pager.getCurrentItem(), pager.getAdapter().getCount() - 1);

        RecyclerView list = favourites.getView().findViewById(R.id.rvMyFavorites);
        // The adapter may be set after the view exists, so a null adapter is waited out until all
        // five stores are listed.
        await("the favourite stores", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        TextView title = outsideLists(favourites.getView(), R.id.tvTitle);
        await("the settings' title", () -> "Your favourite stores".contentEquals(title.getText()));
        // The favourites are shown in a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        StoreRoutes routes = server.area(StoreRoutes.class);
        try {
            View indicator = row(list, 1).findViewById(R.id.cvFavoriteIndicator);
            // The indicator is hidden for a store not yet chosen. It appears right after the tap,
            // before the server is updated; the member's set on the server then holds only 202.
            assertEquals(View.INVISIBLE, indicator.getVisibility());
            row(list, 1).findViewById(R.id.topLayout).performClick();
            assertEquals(View.VISIBLE, indicator.getVisibility());
            await("the store to be added", () -> routes.favorites(MEMBER).equals(Set.of(202)));

            // A second tap (once the bubble is done) takes it off again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            row(list, 1).findViewById(R.id.topLayout).performClick();
            assertEquals(View.INVISIBLE, indicator.getVisibility());
            await("the store to be removed", () -> routes.favorites(MEMBER).isEmpty());
        } finally {
            // Clears the member's favourites even after a failed assertion, so later tests start
            // with none.
            routes.clearFavorites(MEMBER);
        }
    }

    // ---- helpers ----

    private StoresActivity openStores() throws Exception {
        // Mall 1 is the mall whose five stores these tests expect.
        Activity main = openMainScreen(1).get();
        main.findViewById(R.id.btnMore).performClick();
        Activity menu = follow(next(MoreActivity.class)).get();
        menu.findViewById(R.id.btnShops).performClick();
        StoresActivity stores = (StoresActivity) follow(next(StoresActivity.class)).get();
        RecyclerView list = stores.findViewById(R.id.rvStores);
        // Returns only once all five rows are bound, so callers can read rows straight away.
        await("the mall's stores", () -> names(list).size() == 5);
        return stores;
    }

    /** The view with this id that no list holds (the rows have views with the same ids). */
    private static TextView outsideLists(View view, int id) {
        if (view.getId() == id) return (TextView) view;
        // RecyclerView subtrees are not searched, so a row's view with the same id is never
        // returned. The first match in tree order wins, and null means there is none outside
        // lists.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = outsideLists(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The store names the list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Before an adapter is set, the list counts as empty, so await keeps waiting instead of
        // failing.
        if (list.getAdapter() == null) return names;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvStoreName)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only the rows in view. Scrolling to the row, then measuring and
        // laying out at a fixed 480 by 2000 pixels, makes it bind that row so its view holder can
        // be found.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
