/*
 * Shows a paged two-column grid of the user's current mall's stores. The list can be filtered by a
 * category spinner or by a delayed text search, and the mall can be switched through a list
 * fragment shown over the screen. Categories are fetched in onCreate. Their arrival fills the
 * spinner, whose selection callback requests the first page of stores. Scrolling to the end
 * requests further pages, and every response goes through showStoresOnList. Paging state lives in
 * the pageNumber, totalPages and hasMoreCountObjects fields of one StoresRequests instance, which
 * StoresAdapter also receives. Each new query (category change, search, refresh, mall change)
 * calls resetStoresRequests before asking for stores.
 */
package com.quabebex.myofer.activities.stores;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.adapters.stores_adapters.StoresAdapter;
import com.quabebex.myofer.fragments.MallListFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.StoresRequests;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.store_models.Store;
import com.quabebex.myofer.models.store_models.StoreCategory;

import java.util.ArrayList;

/**
 * The activity is itself the callback for the categories request, spinner selection, clicks,
 * search text changes, pull-to-refresh, store item actions and the mall list, so all of these
 * paths share the fields below.
 */
public class StoresActivity extends AppCompatActivity implements StoresRequests.StoreCategoriesListener,
        AdapterView.OnItemSelectedListener, View.OnClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener, StoresAdapter.StoreExpandedItemListener, MallListFragment.Callbacks {

    private static final String TAG_CATEGORIES = "categories";
    private static final String TAD_STORE_ITEM = "store item click";
    //Views
    private Spinner spCategories;
    private Button buttonSelectCategory;
    private FrameLayout mFrameLayout;
    private ImageView mBtnBack, mBtnOpenMallsList;
    private TextView mTvMallName;
    private EditText etSearchStore;
    private RelativeLayout actionBar;

    //Arrays
    private ArrayList<String> categoriesArray = null;
    /**
     * Backing list of the spinner adapter. onItemSelected indexes it by spinner position, so its
     * order must match the adapter's items.
     */
    private ArrayList<StoreCategory> storeCategoriesArray = null;
    /**
     * Handed to StoresAdapter by reference. Pages are appended to it and it is cleared in place on
     * reset, so it must stay the same list the current adapter holds.
     */
    private ArrayList<Store> stores = null;

    //Adapters
    private CategoriesSpinnerAdapter categoriesSpinnerAdapter = null;

    //networkHelpers
    private StoresRequests storesRequests = null;

    //Others
    private MallListFragment mMallListFragment;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private RecyclerView rvStores = null;
    private LinearLayoutManager layoutManager = null;
    private StoresAdapter storesAdapter = null;

    /**
     * Cached from Settings and replaced in onMallClicked. It is read each time a store request is
     * built.
     */
    private int mallId;
    /**
     * Current category filter. The search path forces it to 0 while text is present.
     */
    private int categoryId = 0;
    /**
     * Created once and reused, so removeCallbacks can cancel the pending search posted earlier.
     */
    private Runnable runnable = null;
    private Handler handler = null;
    /**
     * Mirrors the search box. Paging, refresh and mall change reuse it, so they keep the active
     * search term.
     */
    private String searchedTerm = "";
    /**
     * While false, spinner selections update categoryId but send no request. Search text sets it
     * false so only the delayed search request is sent.
     */
    private boolean isToCallGetStores = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_native);

        // Read before anything can request stores, because every store request passes mallId.
        mallId = Settings.getInstance().getUserMall().getId();

        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        mFrameLayout = (FrameLayout) findViewById(R.id.chooseMallFragmentContainer);


        storeCategoriesArray = new ArrayList<>();
        categoriesArray = new ArrayList<>();
        stores = new ArrayList<>();
        storesRequests = new StoresRequests();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        BMHelper.ShowCustomPullToRefresh(this, swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        spCategories = (Spinner) findViewById(R.id.spCategories);
        // Starts over the empty category list. It is replaced once categories arrive.
        categoriesSpinnerAdapter = new CategoriesSpinnerAdapter(this, storeCategoriesArray);
        spCategories.setAdapter(categoriesSpinnerAdapter);
        spCategories.setOnItemSelectedListener(this);

        // Created on the main thread in onCreate, so the delayed search runnable runs on the UI
        // thread.
        handler = new Handler();
        etSearchStore = (EditText) findViewById(R.id.etSearchStore);
        etSearchStore.addTextChangedListener(this);

        // Stores are not requested here. The first store request comes from the spinner selection
        // that follows a successful categories response.
        storesRequests.getStoreCategories(this, this);

        SpacesItemDecoration decoration = new SpacesItemDecoration(15, 0);
        rvStores = (RecyclerView) findViewById(R.id.rvStores);
        rvStores.addItemDecoration(decoration);

        mBtnOpenMallsList = (ImageView) findViewById(R.id.btnOpenMallList);
        mBtnOpenMallsList.setOnClickListener(this);
        mBtnBack = (ImageView) findViewById(R.id.btnMore);
        mTvMallName = (TextView) findViewById(R.id.tvMallName);
        mTvMallName.setOnClickListener(this);
        // Must run after mTvMallName and mBtnBack are looked up above, since it writes to both.
        initActionBar();
        initialRecycleViewStores();
    }

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseEventHelper.trackScreenView(this, "stores_screen");

        // Logged on every resume, including returns from the store and sale screens opened from
        // this list.
        firebaseViewStoresPage();
    }

    private void firebaseViewStoresPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        bundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        FirebaseEventHelper.logEvent(this, "view_stores_page", bundle);
    }

    private void initActionBar() {
        // Title and color are only applied when a mall is set. The back button is wired either
        // way.
        if (Settings.getInstance().getUserMall() != null) {
            mTvMallName.setText(Settings.getInstance().getUserMall().getTitle());
            BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
        }
        mBtnBack.setImageResource(R.drawable.back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Results go through showStoresOnList. A failure stops the refresh indicator and reopens
     * paging so the request can be sent again.
     */
    private void initialStores(int categoryId, final String searchedTerm) {
        // mallId is read at call time, so a mall switch applies to the next request.
        storesRequests.getStores(this, categoryId, mallId, searchedTerm, new StoresRequests.StoresListener() {
            @Override
            public void onSuccessStores(ArrayList<Store> storesFromServer) {
                showStoresOnList(storesFromServer);
            }

            @Override
            public void onFailureStores(String exception) {
                Log.i("", "");
                swipeRefreshLayout.setRefreshing(false);
                storesRequests.hasMoreCountObjects = true;
            }
        });
    }


    private void initialRecycleViewStores() {
        stores = new ArrayList<>();
        // GridLayoutManager extends LinearLayoutManager, which is why the field's type still
        // offers findFirstVisibleItemPosition.
        layoutManager = new GridLayoutManager(this, 2);
        storesAdapter = new StoresAdapter(this, stores, this, null, storesRequests, false);
        rvStores.setLayoutManager(layoutManager);
        rvStores.setAdapter(storesAdapter);
        rvStores.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 6 children on screen, first visible position 14 and 20 items in total
                // gives 6 + 14 = 20 ≥ 20, so the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when nothing is visible, as with an
                    // empty list; no request is sent then.
                    if (pastVisibleItems >= 0) {
                        if (storesRequests.hasMoreCountObjects) {
                            initialStores(categoryId, searchedTerm);
                            // Cleared right after the call so further scroll events don't send
                            // duplicate page requests while this one is pending. The failure
                            // handler sets it back to true.
                            storesRequests.hasMoreCountObjects = false;
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClickCallPhone(Store store) {
        firebaseClickCallStore(store);

        // Only the first listed number is used. ACTION_DIAL opens the dialer with it filled in but
        // does not place the call.
        String stringPhone = store.getPhones().get(0);
        if (!BMHelper.isNullOrEmpty(stringPhone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + stringPhone));
            startActivity(intent);
        }
    }

    @Override
    public void onClickGoToSale(Store store) {
        firebaseClickExclusiveSale(store);

        Intent intent = new Intent(this, SaleActivity.class);
        // Sent as a string extra under "saleId". "isJustFinish" is passed as true alongside it.
        intent.putExtra("saleId", String.valueOf(store.getSaleid()));
        intent.putExtra("isJustFinish", true);
        startActivity(intent);
    }

    private void firebaseClickExclusiveSale(Store store) {
        if (store != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
            bundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
            bundle.putInt("store_id", store.getId());
            bundle.putString("store_name", store.getName());
            bundle.putString("sale_id", store.getSaleid());
            FirebaseEventHelper.logEvent(this, "click_exclusive_benefit_from_store_list ", bundle);
        }
    }

    private void firebaseClickCallStore(Store store) {
        if (store != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
            bundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
            bundle.putInt("store_id", store.getId());
            bundle.putString("store_name", store.getName());
            FirebaseEventHelper.logEvent(this, "click_to_call_store ", bundle);
        }
    }

    @Override
    public void onClickGoToSalesByBrand(Store store) {
        Intent intent = new Intent(this, SalesByBrandActivity.class);
        intent.putExtra("brandId", String.valueOf(store.getBrandid()));
        intent.putExtra("isFromStores", true);
        startActivity(intent);
    }

    @Override
    public void onClickGoToStore(Store store) {
        Intent intent = new Intent(this, StoreActivity.class);
        // The store is serialized to a string with Store.convertObjectToString and passed under
        // the "store" extra.
        intent.putExtra("store", Store.convertObjectToString(store));
        startActivity(intent);
    }

    //--------------- Start Spinner Categories -----------------------------------------------------------------

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.i("", "");
        // The position indexes storeCategoriesArray, the same list the spinner adapter shows.
        StoreCategory storeCategory = storeCategoriesArray.get(position);

        // Logged even when the selection is programmatic and no request follows.
        firebaseChangeStoresCategory(storeCategory);

        categoryId = storeCategory.getId();
        // Changing category starts a fresh query from page 1 with the current search term.
        if (isToCallGetStores) {
            resetStoresRequests();
            initialStores(categoryId, searchedTerm);
        }
    }

    private void firebaseChangeStoresCategory(StoreCategory storeCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        bundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        bundle.putInt("category_id", storeCategory.getId());
        bundle.putString("category_name", storeCategory.getName());
        FirebaseEventHelper.logEvent(this, "click_change_stores_category", bundle);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onSuccessCategories(ArrayList<StoreCategory> storeCategoriesFromServer) {
        storeCategoriesArray.clear();
        // Cleared and refilled in place, so references to this list stay valid.
        storeCategoriesArray.addAll(storeCategoriesFromServer);

        for (StoreCategory storeCategory : storeCategoriesFromServer) {
            categoriesArray.add(storeCategory.getName());
        }

        // A new adapter is attached over the same list. Selecting position 0 makes the spinner
        // report a selection, which loads the first category's stores through onItemSelected.
        categoriesSpinnerAdapter = new CategoriesSpinnerAdapter(StoresActivity.this, storeCategoriesArray);
        spCategories.setAdapter(categoriesSpinnerAdapter);
        spCategories.setSelection(0);
    }

    @Override
    public void onFailureCategories(String exception) {
        Log.d(TAG_CATEGORIES, exception);
    }

    @Override
    public void onClick(View v) {
        // Tapping the mall name and tapping the arrow icon both open the mall list.
        switch (v.getId()) {
            case R.id.btnOpenMallList:
            case R.id.tvMallName:
                openMallsFragment();
                break;
        }
    }

    //--------------- End Spinner Categories ---------------------------------------------------------

    //--------------- Start Search --------------------------------------------------------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        searchedTerm = s.toString();

        if (!s.toString().isEmpty()) {
            // Runs on the first change that makes the text non-empty while the spinner is still
            // enabled. Search always covers all categories, so the category is forced to 0 and the
            // spinner is locked.
            if (spCategories.isEnabled()) {
                // Set false before setSelection(0), so a selection callback that follows only
                // records category 0 and does not send a request alongside the delayed search.
                isToCallGetStores = false;
                categoryId = 0;
                spCategories.setBackground(getResources().getDrawable(R.drawable.rect_border_solid_gray));
                spCategories.setSelection(0);
                spCategories.setEnabled(false);
            }
        } else {
            // Clearing the text unlocks the spinner but leaves categoryId at 0 and the first item
            // selected. The delayed request below then asks for category 0 with an empty term.
            isToCallGetStores = true;
            spCategories.setEnabled(true);
            spCategories.setBackground(getResources().getDrawable(R.drawable.rect_border_grey));
        }

        // Every change, including clearing the box, schedules a request after one second.
        CreateThreadRequestOfGettingDataFromDatabase(1000);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // Debounces the search request so it is sent only after typing pauses
    private void CreateThreadRequestOfGettingDataFromDatabase(int intervalTimeMilliSeconds) {
        // The list is emptied at once on each keystroke, before the delayed request is sent.
        resetStoresRequests();
        if (runnable == null) {
            // Example: typing "a" at 0 ms schedules a run at 1000 ms. Typing "b" at 300 ms cancels
            // it and schedules one at 1300 ms, which sends a single request using searchedTerm
            // "ab", read when the runnable runs.
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Always sends category 0, whatever the spinner shows.
                    initialStores(0, searchedTerm);
                }
            };
        }

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, intervalTimeMilliSeconds);
        }
    }
    //--------------- End Search --------------------------------------------------------------------------

    private void reset() {
        resetStoresRequests();
        initialStores(categoryId, searchedTerm);
    }

    /**
     * Puts the shared paging state back to page 1. With hasMoreCountObjects false, the scroll
     * listener can't start its own request while the new first page loads.
     */
    private void resetStoresRequests() {
        if (stores != null) {
            stores.clear();
        }
        if (storesAdapter != null) {
            storesAdapter.notifyDataSetChanged();
        }
        storesRequests.pageNumber = 1;
        storesRequests.totalPages = 1;
        storesRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with the current category and search term. The refresh indicator is
        // stopped when the response arrives.
        reset();
    }

    /**
     * Moves the grid back to position 0 through RVScroller. It does nothing before the view is
     * created.
     */
    public void scrollToTop() {
        if (rvStores != null) {
            RVScroller RVScroller = new RVScroller();
            RVScroller.scrollTo(rvStores, 0);
        }
    }

    private void showStoresOnList(ArrayList<Store> storesFromServer) {

        // A first-page response replaces the list instead of appending to it.
        if (storesRequests.pageNumber == 1) {
            stores.clear();
        }

        swipeRefreshLayout.setRefreshing(false);

        stores.addAll(storesFromServer);

        Log.i("stores_length", "" + storesFromServer.size());
        setAdapter();
        // The page number moves on only while more objects are reported. Example: page 1 arrives
        // with the flag true, pageNumber becomes 2, and the next end-of-list scroll fetches page
        // 2.
        if (storesRequests.hasMoreCountObjects) {
            storesRequests.pageNumber++;
        }
    }

    private void setAdapter() {
        // The first page gets a fresh adapter and replays the layout animation. Later pages only
        // notify the existing adapter of the appended items.
        if (storesRequests.pageNumber == 1) {
            storesAdapter = new StoresAdapter(this, stores, this, null, storesRequests, false);
            rvStores.setAdapter(storesAdapter);
            storesAdapter.notifyDataSetChanged();
            rvStores.scheduleLayoutAnimation();
        } else {
            storesAdapter.notifyDataSetChanged();
        }

    }

    //------------------------------ Malls Fragment ------------------------------------------

    @Override
    public void onMallClicked(Mall mall) {
        // The new mall is stored in Settings first, and mallId is then reread from there.
        Settings.getInstance().setUserMall(mall);
        mallId = Settings.getInstance().getUserMall().getId();
        closeMallsFragment();
        // Clears the old mall's stores before the new mall's first page is requested with the
        // current category and term.
        resetStoresRequests();
        initialStores(categoryId, searchedTerm);
        // Refreshes the action bar title and color for the new mall.
        initActionBar();
    }

    private void closeMallsFragment() {
        // The container is hidden after the fragment is removed, so the grid shows again.
        BMHelper.closeMallFragment(mMallListFragment, getSupportFragmentManager());
        mFrameLayout.setVisibility(View.GONE);
    }

    private void openMallsFragment() {
        mFrameLayout.setVisibility(View.VISIBLE);
        mMallListFragment = new MallListFragment();
        BMHelper.openMallFragment(mMallListFragment, getSupportFragmentManager());
        // Rotates the arrow icon when the list opens.
        BMHelper.rotateCCV(this, mBtnOpenMallsList);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open mall list first. Only when it is hidden does back leave the screen.
        if (mFrameLayout.getVisibility() == View.VISIBLE) {
            closeMallsFragment();
        } else {
            super.onBackPressed();
        }
    }

    //------------------------ End Malls Fragment --------------------------------------------

}
