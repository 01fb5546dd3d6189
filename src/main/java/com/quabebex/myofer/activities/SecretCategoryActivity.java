/*
 * Shows a two-column grid of sales for one category, page by page, and lets the user switch malls
 * from a slide-in list. onCreate reads the intent extras and builds the views. Each onResume sets
 * the user mall from mallId, restarts paging and fetches sales. Every response goes through
 * setAdapter, which builds a new SaleAdapter on page 1 and only refreshes it on later pages.
 * Opening the mall list may first ask for location permission and sort Settings' mall list by
 * distance. Picking a mall stores it, closes the list and reloads from page 1.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleAdapter;
import com.quabebex.myofer.fragments.MallListFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SalesSpacesItemDecoration;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SecretCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MallListFragment.Callbacks, View.OnClickListener {
    private static final String TAG = "SecretCategoryActivity";
    /**
     * Read once from the "mallId" extra, defaulting to 0. initActionBar sets the user mall back to
     * this id on every resume, because onMallClicked never changes this field.
     */
    private int mallId;
    private int categoryId;
    private String categoryTitle;
    private boolean isChangeMall;

    private WrapContentGridLayoutManager recyclerViewManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SaleAdapter adapter;

    private RelativeLayout actionBar;
    private ImageView btnOpenMallList;
    private TextView tvCategoryText;
    private TextView tvMallName;
    private TextView tvTitle;

    private LocationManager locationManager;
    protected Location mLastLocation;
    private Fragment mallListFragment;

    /**
     * pageNumber here decides three things: whether a response clears sales first, whether
     * setAdapter rebuilds the adapter, and which page comes next. The same object is handed to
     * every SaleAdapter built.
     */
    private SaleRequests saleRequests = new SaleRequests(); //todo: static is better?
    /**
     * This one list instance is given to every adapter built. Later pages only append to it, so a
     * notify is enough to show them.
     */
    private ArrayList<Sale> sales = new ArrayList<>();
    /**
     * Set by showMalls and cleared by closeMallList. onClick reads it to decide which of the two
     * to call.
     */
    private boolean isMallListOpen = false;
    private boolean isAskForAggressive = false;
    private SalesSpacesItemDecoration salesSpacesItemDecoration;
    private ArrayList<Sale> popularSales = new ArrayList<>();
    private Sale promotedSale = null;
    /**
     * Kept distinct from INITIAL_PERMISSIONS_REQUEST_CODE (3000) so onRequestPermissionsResult can
     * tell the two requests apart.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private FusedLocationProviderClient mFusedLocationClient;
    private RelativeLayout view_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_category);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Must run before initView, which puts categoryTitle into tvCategoryText.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        mallId = intent.getIntExtra("mallId",0); //todo: do i need this?
        categoryId = intent.getIntExtra("brandCategory",0);
        categoryTitle = intent.getStringExtra("brandCategoryName");
        isChangeMall = intent.getBooleanExtra("changeMall",false);
    }

    private void initView() {
        actionBar = findViewById(R.id.actionBar);
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerViewManager = new WrapContentGridLayoutManager(this,2);
        // The lookup gives view types 0 and 2 both spans, so those items fill a whole row. Any
        // other type gets one span, so two such items share a row.
        recyclerViewManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) return 2;
                if (adapter.getItemViewType(position) == 0) return 2;
                return 1;
            }
        });
        tvCategoryText = findViewById(R.id.tvCategoryText);
        tvCategoryText.setText(categoryTitle);
        recyclerView.setLayoutManager(recyclerViewManager);
        // adapter is still null here. The real adapter is attached by setAdapter once the first
        // page arrives.
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ofer_pink));
        BMHelper.ShowCustomPullToRefresh(this,swipeRefreshLayout,"file:///android_asset/heart_loader.gif");

        view_no_data = (RelativeLayout) findViewById(R.id.view_no_data);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging to page 1, so the response replaces the list instead of
        // appending to it.
        resetSaleRequests();
        getSales();
    }

    public void resetSaleRequests() {
        // Back at page 1, the next OnSuccess clears sales and setAdapter builds a fresh adapter.
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "category_" +categoryTitle+ "_screen");
        // This runs on every resume, so coming back to the screen always reloads sales from page
        // 1.
        initActionBar();
    }

    private void initActionBar() {
        Settings.getInstance().setUserMall(Settings.getInstance().getMallByMallId(mallId));
        Mall mall = Settings.getInstance().getMallByMallId(mallId);
        btnOpenMallList = findViewById(R.id.btnOpenMallList);
        btnOpenMallList.setOnClickListener(this);
        tvMallName = findViewById(R.id.tvMallName);
        tvMallName.setOnClickListener(this);
        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        BMHelper.updateActionBarColor(this, actionBar, mall);
        resetSaleRequests();
        getSales();
    }

    private void getSales() { //todo: why do i refresh the adapter if I have empty ArrayList & add all the elements into it?
        saleRequests.getAllSales(String.valueOf(categoryId), "", this, new SaleRequests.AllSalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> regularAndJoinSales, Sale _promotedSale) {
                // On page 1 the old items are dropped and the adapter is told before the new page
                // is appended.
                if (saleRequests.pageNumber == 1) {
                    if (sales != null) sales.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                // Every response overwrites the promoted sale, including with null, and setAdapter
                // reads it to choose between the header and plain layouts.
                promotedSale = _promotedSale;
                // On a null list setAdapter is skipped, so pageNumber does not advance and the
                // no-data view keeps its state.
                if (regularAndJoinSales != null) {
                    sales.addAll(regularAndJoinSales);
                    setAdapter();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("salesRequest", errorMessage);
                swipeRefreshLayout.setRefreshing(false);
                //todo : handle error.
            }
        });
    }

    private void setAdapter() {//todo: find a better way in not to check the page number
        // The no-data view shows only when there are no sales and no promoted sale. With only a
        // promoted sale, the view keeps whatever visibility it had.
        if (sales.isEmpty() && promotedSale == null) {
            view_no_data.setVisibility(View.VISIBLE);
        } else if (!sales.isEmpty()) {
            view_no_data.setVisibility(View.GONE);
            sales.get(0).setVideoUrl((sales.get(0).getVideoUrl()));
        }
        // Only page 1 builds a new adapter. For later pages the shared list already holds the
        // appended items, so a notify is enough.
        if (saleRequests.pageNumber == 1) {
            if (promotedSale != null) {//todo: this needs to be better?
                // With a promoted sale, the adapter gets it as a header plus the category name,
                // and the spacing decoration is built with true.
                adapter = new SaleAdapter.Builder(this, sales, saleRequests, "category")
                        .setHeader(setHeader())
                        .setPagerItem(popularSales.size() / 2)
                        .setIsFromOutOfMall(categoryId == 12)
                        .setCategoryId(categoryId)
                        .setCategoryName(categoryTitle).build();
                salesSpacesItemDecoration = new SalesSpacesItemDecoration(8, true);
            } else {
                salesSpacesItemDecoration = new SalesSpacesItemDecoration(8, false);
                adapter = new SaleAdapter.Builder(this, sales, saleRequests, "category")
                        .setIsFromOutOfMall(categoryId == 12)
                        .setCategoryId(categoryId).build();
            }
            // Only the first decoration ever built is added. Later rebuilds keep it even if the
            // promoted-sale case changes, which also prevents spacing from stacking up.
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(salesSpacesItemDecoration);
            recyclerView.setLayoutManager(recyclerViewManager);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
        // The counter advances after every handled response. After the first load it is 2, so the
        // next response appends.
        saleRequests.pageNumber++;
    }

    private Sale setHeader() {
        return promotedSale;
    }
    @Override
    public void onClick(View view) {
        // The mall name and the arrow button both toggle the same list.
        if (view.getId() == R.id.tvMallName || view.getId() == R.id.btnOpenMallList) {
            // The fragment is created once on first click and then reused for every open and
            // close.
            if (mallListFragment == null) mallListFragment = new MallListFragment();
            if (!isMallListOpen) openMallList();
            else closeMallList();
        }
    }

    private void openMallList() {
        SharedPreferencesHelper sPrefHelper = new SharedPreferencesHelper(this);
        // If the flag is false, the list opens at once, unsorted. If it is true, a user without
        // coarse permission sees the alert at low or medium popup level and the plain list
        // otherwise. A user with permission gets the list sorted first.
        boolean isSkipLocation = sPrefHelper.getBoolean("isSkipLocation",false);
        if (!isSkipLocation) {
            showMalls();
        } else {
            if (!checkPermissions()) {
                String locationPopupLevel = Settings.getInstance().getUserPermissions().getLocation().getLevel();
                if (locationPopupLevel.equals(Constants.POPUP_LEVEL_LOW) || locationPopupLevel.equals(Constants.POPUP_LEVEL_MEDIUM)) {
                    showAlertLocation();
                } else {
                    showMalls();
                }
            } else {
                sortMalls();
            }
        }
    }

    private void sortMalls() {
        locationManager = (LocationManager)getSystemService( Context.LOCATION_SERVICE );
        // With GPS off, the list is shown in its current order.
        boolean enabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        if(!enabled){
            showMalls();
        }else{
            // The method bails out only when both fine and coarse are denied. Either one granted
            // lets the lookup go on.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showMalls();
                return;
            }
            // The network location is used only when getLastLocation has stored none. If it is
            // null, the malls keep their order.
            if (mLastLocation == null) mLastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (mLastLocation != null) {
                float distanceFromUserToMall;
                // Each mall's distance is stored on the Mall itself. The shared Settings list is
                // then sorted in place, so the new order stays for anything else reading it. Malls
                // at 5000 m and 1200 m end up as 1200 m first.
                for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                    Location mallLocation = new Location("");
                    mallLocation.setLatitude(Settings.getInstance().getMalls().get(i).getLat());
                    mallLocation.setLongitude(Settings.getInstance().getMalls().get(i).getLng());
                    distanceFromUserToMall = calcDistanceTo(mallLocation);
                    Settings.getInstance().getMalls().get(i).setDistanceToUser(distanceFromUserToMall);
                }
                Collections.sort(Settings.getInstance().getMalls(), new Comparator<Mall>() {
                    @Override
                    public int compare(Mall mall1, Mall mall2) {
                        // Float.compare gives ascending order, nearest mall first.
                        return Float.compare(mall1.getDistanceToUser(), mall2.getDistanceToUser());
                    }
                });
            }
            showMalls();
        }
    }

    public void showMalls() {
        tvMallName.setTypeface(ResourcesCompat.getFont(SecretCategoryActivity.this, R.font.alchemist),Typeface.BOLD);
        // Opening sets the flag, rotates the arrow and bolds the mall name; closeMallList undoes
        // all three.
        isMallListOpen = true;
        BMHelper.rotateCV(this, btnOpenMallList);
        BMHelper.openMallFragment(mallListFragment, getSupportFragmentManager());
        Log.i("","");
    }

    private void requestPermissions() {
        startLocationPermissionRequest();
    }

    private void startLocationPermissionRequest() {
        // Only fine location is asked for, under code 34, so the result goes to the granted/denied
        // branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(SecretCategoryActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void showAlertLocation() {
        // Confirm starts a permission request. "Not now" opens the list unsorted, unless
        // isAskForAggressive is set, in which case it only clears the flag.
        BMHelper.showAlertLocation(this, Constants.SOURCE_HEADER, new BMHelper.AlertLocationCallbacks() {
            @Override
            public void onLocationConfirmClicked() {
                if (isAskForAggressive) {
                    startLocationPermissionRequestForAggresive();
                    isAskForAggressive = false;
                } else {
                    requestPermissions();
                }
            }

            @Override
            public void onLocationNotNowClicked() {
                if (isAskForAggressive) isAskForAggressive = false;
                else {
                    showMalls();
                }
            }
        });
    }

    /**
     * Only coarse location is checked. openMallList uses this to choose between the alert path and
     * sorting.
     */
    private boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void closeMallList() {
        tvMallName.setTypeface(ResourcesCompat.getFont(SecretCategoryActivity.this, R.font.alchemist),Typeface.NORMAL);
        isMallListOpen = false;
        BMHelper.rotateCCV(this, btnOpenMallList);
        BMHelper.closeMallFragment(mallListFragment, getSupportFragmentManager());
    }
    private static final int INITIAL_PERMISSIONS_REQUEST_CODE = 3000;
    /**
     * Its result only clears isSkipLocation in onRequestPermissionsResult, whether or not access
     * was granted.
     */
    private void startLocationPermissionRequestForAggresive() {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    INITIAL_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * mLastLocation must be non-null. sortMalls calls this only inside its null-checked branch.
     */
    public float calcDistanceTo(Location location) {
        return mLastLocation.distanceTo(location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionResult");

        if (requestCode == INITIAL_PERMISSIONS_REQUEST_CODE) {
            Log.i("","");
            SharedPreferencesHelper sPrefHelper = new SharedPreferencesHelper(this);
            sPrefHelper.setBoolean("isSkipLocation",false);
        } else if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // If granted, getLastLocation fetches a location, then sorts and shows the list. If
            // denied, isSkipLocation is cleared, so later opens skip the location path, and the
            // list is shown unsorted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            } else {
                SharedPreferencesHelper sPrefHelper = new SharedPreferencesHelper(this);
                sPrefHelper.setBoolean("isSkipLocation",false);
                showMalls();
            }
            //update user location in Mixpanel and Firebase.
            MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
            FirebaseEventHelper.updateFirebaseUserLocation(this);
        }
    }

    private void getLastLocation() {
        // The result arrives asynchronously. On success the location is stored before sortMalls
        // runs, so sortMalls skips its network lookup. A failure or null result shows the list
        // unsorted.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLastLocation = task.getResult();
                            sortMalls();
                        } else {
                            showMalls();
                            Log.w(TAG, "getLastLocation:exception", task.getException());
                        }
                    }
                });
    }

    @Override
    public void onMallClicked(Mall mall) {
        // Only guests also have the chosen id saved in preferences. For everyone, the choice lives
        // in Settings and the mallId field is left unchanged.
        if (User.getInstance().getUserType() == User.UserType.Guest) {  //todo change to show alert to set user on firebase as consultant
            SharedPreferencesHelper sPrefHelper = new SharedPreferencesHelper(this);
            sPrefHelper.setInt("mallId",mall.getId());
        }
        tvMallName.setText(mall.getTitle());
        Settings.getInstance().setUserMall(mall);
        BMHelper.updateActionBarColor(this, actionBar, mall);
        closeMallList();
        // Resetting to page 1 makes the reload replace the current sales instead of appending to
        // them.
        resetSaleRequests();
        getSales();//todo:: find a better way to refresh the sales
    }
}
