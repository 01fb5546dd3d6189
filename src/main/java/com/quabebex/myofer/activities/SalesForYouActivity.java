/*
 * Shows the sales personalised for the user in the selected mall and lets the user switch malls
 * from a list that can be ordered by distance. Each resume checks for a mall, then resets paging
 * and loads sales through SaleRequests; a response replaces the whole list and either opens the
 * sale directly when exactly one is expected or switches between the grid and the no-data view.
 * Tapping the mall name or arrow toggles the mall list fragment; before opening it, a stored
 * skip-location flag and the location permission decide whether to prompt, fetch the last location
 * and sort the mall list by distance, or open it unsorted. Picking a mall stores it in Settings
 * and reloads sales.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class SalesForYouActivity extends BaseActivity implements View.OnClickListener, MallListFragment.Callbacks, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SalesForYouActivity";
    private SaleAdapter adapter;
    private ArrayList<Sale> sales = new ArrayList<>();
    private TextView tvTitle, tvMallName;
    private RecyclerView recyclerView;
    private RelativeLayout actionBar;
    private ImageView btnOpenMallList;

    /**
     * Tracks whether the mall list fragment is shown; showMalls sets it and closeMallList clears
     * it, so onClick can toggle between them.
     */
    private boolean isMallListOpen = false;
    /**
     * When set, confirming the location alert asks for permission under request code 3000 instead
     * of the regular code, and either button clears it.
     */
    private boolean isAskForAggressive = false;
    private Fragment mallListFragment;
    private RelativeLayout view_no_data;
    private WrapContentGridLayoutManager recyclerViewManager;
    private SalesSpacesItemDecoration salesSpacesItemDecoration;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * User position used for mall distances; filled by the fused client or replaced by a network
     * provider fix in sortMalls.
     */
    protected Location mLastLocation;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the paging counters; pageNumber is reset to 1 before each full load and advanced by
     * setAdapter.
     */
    private SaleRequests saleRequests = new SaleRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_for_you);

        MixpanelHelper.getInstance(SalesForYouActivity.this).track("view_specialy_foryou_screen");

        initView();
        // The location client is used only by getLastLocation, on the mall list path, so it is
        // created after the views.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    private void initView() {
        actionBar = findViewById(R.id.actionBar);
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        //-------Recycler view
        recyclerViewManager = new WrapContentGridLayoutManager(this, 2);
        recyclerViewManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // view types 2 and 0 take the full row
                if (adapter.getItemViewType(position) == 2) {
                    return 2;
                } else if (adapter.getItemViewType(position) == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(recyclerViewManager);
        // setAdapter installs the adapter that actually holds sales each time a response arrives.
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ofer_pink));
        BMHelper.ShowCustomPullToRefresh(this, swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        tvTitle = findViewById(R.id.tvTitle);
        // Bolds the second phrase inside the title text.
        setTextWithSpan(tvTitle, "ניתן לממש מתנת יום הולדת אחת בלבד", "יום הולדת", new StyleSpan(Typeface.BOLD));
        view_no_data = findViewById(R.id.view_no_data);
    }

    /**
     * Applies style to the first occurrence of text inside allText. text must occur in allText:
     * indexOf returns -1 otherwise and the span would start at a negative index.
     * SPAN_INCLUSIVE_INCLUSIVE extends the style to text inserted at either edge.
     */
    void setTextWithSpan(TextView tv, String allText, String text, StyleSpan style) {
        SpannableStringBuilder substr = new SpannableStringBuilder(allText);
        int i = allText.indexOf(text);
        substr.setSpan(style, i, i + text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(substr);
    }

    /**
     * Builds a new adapter for every response, since each response replaces the whole list rather
     * than appending a page.
     */
    private void setAdapter() {
        salesSpacesItemDecoration = new SalesSpacesItemDecoration(8, false);
        adapter = new SaleAdapter.Builder(this, sales, saleRequests, "related").setIsSpecialForYou(true).build();
        // Adds the spacing decoration only once, so repeated loads don't stack extra spacing.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(salesSpacesItemDecoration);

        recyclerView.setLayoutManager(recyclerViewManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Advances the page counter, which resetSaleRequests puts back to 1 before the next full
        // load.
        saleRequests.pageNumber++;
    }

    private void getSales() {
        saleRequests.getSalesForYou(this, new SaleRequests.SalesForYouListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> _sales, int totalItemsExpected) {
                swipeRefreshLayout.setRefreshing(false);
                // Each response replaces the list entirely, so a reload after a mall change or
                // refresh shows only the new results.
                sales.clear();
                sales.addAll(_sales);

                // The title is shown only while the list holds a birthday sale.
                if (hasBirthdaySale())
                    tvTitle.setVisibility(View.VISIBLE);
                else
                    tvTitle.setVisibility(View.GONE);

                // The expected total decides the screen: 1 opens that sale directly and finishes
                // this screen, above 1 shows the grid, and 0 or less shows the no-data view.
                // sales.get(0) relies on the returned list holding at least one sale when the
                // total is 1.
                if (totalItemsExpected == 1) {
                    openSale(sales.get(0));
                    view_no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else if (totalItemsExpected > 0) {
                    setAdapter();
                    view_no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    setAdapter();
                    view_no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailure(String error) {
                // Any load failure closes the screen instead of showing an empty one.
                finish();
            }
        });
    }

    /**
     * True when any sale has personalization type 0 and a type other than 13; an empty list gives
     * false, which hides the title.
     */
    private boolean hasBirthdaySale() {
        for (Sale sale : sales) {
            if (sale.getPersonalizationType() == 0 && sale.getType() != 13)
                return true;
        }
        return false;
    }

    /**
     * Passes the whole sale as a serialized string, hides sharing and finishes this screen so back
     * skips it. If serializing or starting fails, the error is only printed and this screen stays
     * open.
     */
    private void openSale(Sale sale) {
        try {
            Intent intent = new Intent(this, SaleActivity.class);
            String sale_data = Sale.convertObjectToString(sale);
            intent.putExtra("sale", sale_data);
            intent.putExtra("isFromOutOfMall", false);
            intent.putExtra("hideShare", true);
            intent.putExtra("isJustFinish", true);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Without a selected mall the app restarts from the splash screen, clearing activities
        // above it; otherwise the action bar is rebuilt and sales may reload on every resume.
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "specialy_foryou_screen");
        if (Settings.getInstance().getUserMall() == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            initActionBar();
        }
    }

    /**
     * Reloads sales only when getMall resolves a mall; otherwise the current list stays as it was.
     */
    private void initActionBar() {

        //open/close mall list
        btnOpenMallList = findViewById(R.id.btnOpenMallList);
        btnOpenMallList.setOnClickListener(this);
        //Mall name
        tvMallName = findViewById(R.id.tvMallName);
        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        tvMallName.setOnClickListener(this);

        //Show Sales
        if (getMall() != null) {
            resetSaleRequests();
            getSales();
        }
    }

    private Mall getMall() {
        // Prefers the user's own mall id and falls back to the id saved in preferences for guests;
        // 0 means no choice, so a user id of 0 and a stored id of 0 yield null.
        int mallId = 0;
        if (User.getInstance().getMallid() != 0)
            mallId = User.getInstance().getMallid();
        else
            mallId = new SharedPreferencesHelper(this).getInt("mallId", 0);

        Mall mall = null;
        if (mallId != 0)
            mall = Settings.getInstance().getMallByMallId(mallId);

        return mall;
    }

    /**
     * Lets other code refresh the title after the user's mall changes in Settings.
     */
    public void changeMallName() {
        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
    }


    public void resetSaleRequests() {
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onDestroy() {
        // Puts paging back to its start as the screen goes away.
        resetSaleRequests();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMallName || v.getId() == R.id.btnOpenMallList) {
            // The fragment is created on first use and reused for every later toggle.
            if (mallListFragment == null)
                mallListFragment = new MallListFragment();

            if (!isMallListOpen) {
                openMallList();
            } else {
                closeMallList();
            }
        }
    }

    private void closeMallList() {
        // Normal weight marks the closed state; showMalls uses bold for the open state.
        tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist), Typeface.NORMAL);
        isMallListOpen = false;
        BMHelper.rotateCCV(this, btnOpenMallList);
        BMHelper.closeMallFragment(mallListFragment, getSupportFragmentManager());
    }

    /**
     * Checks only coarse location, while the requests below ask for fine location.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Location is considered only when the stored skip-location flag is true: without permission,
     * the low and medium popup levels show the location alert first and other levels open the list
     * unsorted; with permission the list is sorted. With the flag false the list opens unsorted.
     */
    private void openMallList() {
        boolean isSkipLocation = new SharedPreferencesHelper(this).getBoolean("isSkipLocation", false);
        if (isSkipLocation) {
            if (!checkPermissions()) {
                String level = Settings.getInstance().getUserPermissions().getLocation().getLevel();
                if (level.equals(Constants.POPUP_LEVEL_LOW) || level.equals(Constants.POPUP_LEVEL_MEDIUM)) {
                    showAlertLocation();
                } else {
                    showMalls();
                }
            } else {
                sortMalls();
            }
        } else {
            showMalls();
        }
    }

    private void showAlertLocation() {
        BMHelper.showAlertLocation(this, Constants.SOURCE_HEADER, new BMHelper.AlertLocationCallbacks() {
            @Override
            public void onLocationConfirmClicked() {
                // Confirm starts the permission request for the current mode; not-now in the
                // regular mode still opens the list unsorted, while in the other mode it only
                // clears the flag.
                if (isAskForAggressive) {
                    startLocationPermissionRequestForAggresive();
                    isAskForAggressive = false;
                } else {
                    requestPermissions();
                }
            }

            @Override
            public void onLocationNotNowClicked() {
                if (isAskForAggressive) {
                    isAskForAggressive = false;
                } else {
                    showMalls();
                }
            }
        });
    }

    private void requestPermissions() {
        startLocationPermissionRequest();
    }

    /**
     * Asks the fused client for its cached position; success with a non-null result sorts the
     * malls, while failure or no cached position opens the list unsorted and logs the cause.
     */
    private void getLastLocation() {

        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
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

    /**
     * Receiving the result of permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i(TAG, "onRequestPermissionResult");
        // Code 3000 only clears the stored skip-location flag, whatever the answer. The regular
        // code sorts by location when granted, otherwise clears the flag and opens the list
        // unsorted; an empty result, as when the dialog is interrupted, counts as denied. After
        // the regular code the analytics location is updated in both cases.
        if (requestCode == 3000) {
            Log.i("", "");
            new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);

        } else if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            } else {
                new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);
                showMalls();
            }

            MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
            FirebaseEventHelper.updateFirebaseUserLocation(this);
        }
    }

    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void startLocationPermissionRequestForAggresive() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                3000);
    }

    public void showMalls() {
        tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist), Typeface.BOLD);
        isMallListOpen = true;
        BMHelper.rotateCV(this, btnOpenMallList);
        BMHelper.openMallFragment(mallListFragment, getSupportFragmentManager());
        Log.i("", "");
    }

    LocationManager locationManager;

    /**
     * Computes each mall's distance to the user, sorts the list returned by Settings.getMalls() in
     * place, nearest first, and on every path ends by opening the list.
     */
    private void sortMalls() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Without GPS, sorting goes on only with a location the fused client already stored.
        // A network provider position read below replaces it when one exists.
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled && mLastLocation == null) {
            showMalls();
            return;
        }

        // Lacking both fine and coarse permission opens the list unsorted; with either one, the
        // network provider's last fix replaces the stored location when it exists.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            showMalls();
            return;
        } else {
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null)
                mLastLocation = networkLocation;
        }

        if (mLastLocation != null) {
            // Distances are in metres, as Location.distanceTo returns them; e.g. malls at 3500 m
            // and 1200 m end up with the 1200 m mall first. With no location at all the list keeps
            // its order.
            for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                Location locationA = new Location("");
                locationA.setLatitude(Settings.getInstance().getMalls().get(i).getLat());
                locationA.setLongitude(Settings.getInstance().getMalls().get(i).getLng());
                float distanceToUser = calcDistanceTo(locationA);
                Settings.getInstance().getMalls().get(i).setDistanceToUser(distanceToUser);
            }

            Collections.sort(Settings.getInstance().getMalls(), new Comparator<Mall>() {
                @Override
                public int compare(Mall o1, Mall o2) {
                    return Double.compare(o1.getDistanceToUser(), o2.getDistanceToUser());
                }
            });
        }

        showMalls();

    }


    /**
     * Requires mLastLocation to be set; sortMalls calls it only inside its non-null check.
     */
    public float calcDistanceTo(Location locationA) {
        return mLastLocation.distanceTo(locationA);
    }


    @Override
    public void onMallClicked(Mall mall) {

        // Only guests have the choice saved to preferences, which getMall reads when the user
        // carries no mall id.
        if (User.getInstance().getUserType() == User.UserType.Guest)
            new SharedPreferencesHelper(this).setInt("mallId", mall.getId());

        tvMallName.setText(mall.getTitle());
        Settings.getInstance().setUserMall(mall);
        BMHelper.updateActionBarColor(this, actionBar, mall);
        closeMallList();
        // Paging is reset before loading so the new mall's sales replace the old list.
        resetSaleRequests();
        getSales();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page, replacing the current list.
        resetSaleRequests();
        getSales();
    }
}
