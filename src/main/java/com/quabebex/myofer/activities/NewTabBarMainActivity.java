/*
 * Runs the app's main screen: a five-page tab bar, a header that shows the current mall and
 * toggles a mall-list fragment, and routing for deep links, banners and location. onCreate builds
 * the views and pages and then asks for banners. The banner outcome sets isAfterBanner and may
 * call handleDeepLink, and from then on onResume starts foreground location updates.
 * Settings.getInstance().getUserMall() is the shared current mall: onMallClicked and
 * changeCurrentMall write it and push it to the sales fragments. onPause stops foreground updates
 * and, when the "infuseAvailable" preference is true, starts background ones, which
 * setupLocationUpdates stops again.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bradalix.uitabbarsdk.UITabBar.UITabBarDelegate;
import com.bradalix.uitabbarsdk.UITabBar.UITabBarItem.UITabBarItem;
import com.bradalix.uitabbarsdk.UITabBar.UITabBarSDK;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.telderio.location.api.Analytics;
import com.telderio.location.api.LocationClient;
import com.telderio.location.api.LocationListener;
import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.Status;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.stores.StoreActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.fragments.MallListFragment;
import com.quabebex.myofer.fragments.main_fragments.CustomerSupportFragment;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.fragments.main_fragments.MyPurchasesFragment;
import com.quabebex.myofer.fragments.main_fragments.SalesMainFragment;
import com.quabebex.myofer.fragments.sales_fragments.SalesBaseFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.BackgroundLocationService;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.BannerRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Banner;
import com.quabebex.myofer.models.DeepLink;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.Utils;
import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity;
import com.quabebex.myofer.my_parking.activities.MyParkingRegInfoActivity;
import com.quabebex.myofer.my_parking.dialogs.MyParkingRegistrationDialog;
import com.quabebex.myofer.sms.AppSignatureHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTabBarMainActivity extends BaseActivity implements View.OnClickListener, CustomerSupportFragment.Callbacks, MallListFragment.Callbacks, BMHelper.AlertLocationCallbacks {
    private static final String TAG = "MainActivity";
    private UITabBarSDK tabBar;
    private BannerRequests bannerRequests = new BannerRequests();
    /**
     * Read from the "isShowBanner" intent extra in initView, defaulting to true. When false,
     * getBanners shows no banner and ends the banner flow at once.
     */
    private boolean isShowBanner = true;
    /**
     * Set once a deep link is dispatched, so later onResume calls stop looking for a pending link.
     */
    private boolean isDeepLinkOpened = false;
    /**
     * From the "fromPush" intent extra. A stored push deep link is replayed only when both this
     * and DeepLinkHelper.isFromPush() are true.
     */
    private boolean fromPush = false;
    private ImageView btnOpenMallList;
    private TextView tvMallName;
    private ImageView btnMore;
    private RelativeLayout actionBar;
    /**
     * Created on the first header tap and reused afterwards. showMalls and closeMallList hand this
     * same instance to BMHelper.
     */
    private Fragment mallListFragment;
    private LocationManager locationManager;

    /**
     * Last known network-provider fix, set in sortMalls. calcDistanceTo measures from it, so it
     * must be non-null when that method runs.
     */
    protected Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code for the regular fine-location request. The app-start request uses 3000 so that
     * onRequestPermissionsResult can tell the two apart.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * True while the app-start location alert is showing. It picks which permission request
     * onLocationConfirmClicked sends and is cleared by either answer.
     */
    private boolean isAskForAggressive = false;

    private LocationListener locationListener;
    /**
     * Created on the first setupLocationUpdates call and kept for later resumes. onPause stops its
     * updates only when it exists.
     */
    private LocationClient client;
    /**
     * Tracks whether the mall list is showing. Header taps toggle it, and back press closes the
     * list before doing anything else.
     */
    private boolean isMallListOpen = false;
    private UITabBarItem tabUserZone;
    /**
     * Stays false until the banner flow ends: no banner to show, a failed request, or
     * BannerActivity returning. Only then does onResume start location updates.
     */
    private boolean isAfterBanner = false;
    /**
     * Inner page for FavFragment that is waiting to be delivered. findUserZoneTab sets it before
     * selecting the tab, and showUserZoneTab forwards it and then clears it.
     */
    private int innerTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tab_bar_main);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        new AppSignatureHelper(this).getAppSignatures();
        // initView must run before initTabView. initTabView calls showNotificationIfNeeded, which
        // uses the tabUserZone that initView looks up.
        initView();
        initTabView();
        // Requested last, once the tab pages exist, because the banner callback can launch
        // BannerActivity through startBannerForResult.
        getBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume checks for a pending link until one has been dispatched, so a link set while
        // the activity was in the background is still picked up.
        if (!isDeepLinkOpened) {
            handleDeepLink(null);
        }
        if (isAfterBanner) {
            // Paired with onPause: foreground updates start on each resume after the banner flow
            // and stop on each pause.
            setupLocationUpdates();
        }
        changePersonalAreaText();
        // With no mall selected, the activity returns to SplashActivity and finishes. This keeps
        // initActionBar from dereferencing a null user mall.
        if (Settings.getInstance().getUserMall() == null) {
            Intent mIntent = new Intent(this, SplashActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            finish();
        } else {
            initActionBar();
            // Refreshes the badge half a second later, so a count updated after resuming is still
            // shown.
            new Handler().postDelayed(() -> showNotificationIfNeeded(), 500);
        }
    }

    /**
     * Runs on every resume. It looks the header views up again, re-attaches their listeners and
     * recolours the bar for the current mall.
     */
    private void initActionBar() {
        btnOpenMallList = (ImageView) findViewById(R.id.btnOpenMallList);
        btnOpenMallList.setOnClickListener(this);
        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        tvMallName.setOnClickListener(this);
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        btnMore = (ImageView) findViewById(R.id.btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the menu-open event to both Mixpanel and Firebase before MoreActivity
                // starts. The matching close event is logged in startMoreForResult.
                JSONObject properties = new JSONObject();
                try {
                    properties.put("hamburger_menu", "open");
                    MixpanelHelper.getInstance(NewTabBarMainActivity.this).trackWithProperties("click_hamburger_menu", properties);
                    fireBaseClickHamburgerMenu("open");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                startMoreForResult.launch(new Intent(NewTabBarMainActivity.this, MoreActivity.class));
            } });
        // Non-null here because onResume only calls this after checking the user mall.
        Mall mall = getMall();
        if (mall != null) {
            addOrRemoveMyParkingTab(mall);
            // "fromSaleActivity" is a one-shot flag: when set, it is cleared and the sales
            // fragments are not refreshed on this resume. Otherwise they receive the mall again.
            if (new SharedPreferencesHelper(this).getBoolean("fromSaleActivity", false)) {
                new SharedPreferencesHelper(this).setBoolean("fromSaleActivity", false);
            } else {
                updateMallOnFragment(mall);
            }
        }
    }

    /**
     * The parking tab shows only when the mall offers parking and the feature is enabled.
     * Otherwise the tab at index 3 is moved into the pool under "myParking", and the poolContains
     * check stops it being moved twice.
     */
    private void addOrRemoveMyParkingTab(Mall mall) {
        if(mall.isHasmyparking() && Settings.getInstance().isMyParkingAvailableAvailable()) {
            tabBar.returnFromPool("myParking");
        } else if (!tabBar.poolContains("myParking")){
            tabBar.removeToPool(3, "myParking");
        }
    }

    /**
     * Lookup order: the mall in Settings, then the user's mall id, then the "mallId" preference
     * that guests save on a mall change. An id of 0 means none, and the method then returns null.
     */
    private Mall getMall() {
       if (Settings.getInstance().getUserMall() != null) {
            return Settings.getInstance().getUserMall();
        }
        int mallId = 0;
        if (User.getInstance().getMallid() != 0) {
           mallId = User.getInstance().getMallid();
        } else {
            mallId = new SharedPreferencesHelper(this).getInt("mallId", 0);
        }
        return mallId != 0 ? Settings.getInstance().getMallByMallId(mallId) : null;
    }

    /**
     * Registered as a field so that registration happens before the activity starts, as the
     * Activity Result API requires. RESULT_OK from MoreActivity restarts the app at
     * SplashActivity. Any other result counts as closing the menu.
     */
    ActivityResultLauncher<Intent> startMoreForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    startActivity(new Intent(NewTabBarMainActivity.this, SplashActivity.class));
                    finish();
                } else {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("hamburger_menu", "close");
                        MixpanelHelper.getInstance(NewTabBarMainActivity.this).trackWithProperties(
                                "click_hamburger_menu", properties);
                        fireBaseClickHamburgerMenu("close");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Firebase copy of the Mixpanel hamburger event, sent with the same event name and key.
     */
    private void fireBaseClickHamburgerMenu(String s) {
        Bundle params = new Bundle();
        params.putString("hamburger_menu", s);
        FirebaseEventHelper.logEvent(this, "click_hamburger_menu", params);
    }

    /**
     * Every user type other than Member, Guest included, gets the log-in label on the personal
     * tab.
     */
    public void changePersonalAreaText() {
        if (User.getInstance().getUserType() != User.UserType.Member) {
            tabUserZone.getTextView().setText(getResources().getString(R.string.tab_user_profile_log_in));
        } else {
            tabUserZone.getTextView().setText(getResources().getString(R.string.tab_user_profile));
        }
    }

    /**
     * A banner shows only when the list is non-empty, banners are allowed by the intent, no
     * deep-link URL is pending and the launch was not from a push. A pending link therefore
     * suppresses the banner.
     */
    private void getBanners() {
        bannerRequests.getBanners(this, new BannerRequests.BannerListener() {
            @Override
            public void OnSuccess(ArrayList<Banner> banners) {
                if (banners.size() > 0 && isShowBanner && BMHelper.isNullOrEmpty(DeepLinkHelper.getInstance().getUrl()) && !DeepLinkHelper.getInstance().isFromPush()) {
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(NewTabBarMainActivity.this);
                    // "lastBannerObserved" holds the id of the last banner, and 99 is read as no
                    // banner yet. Example: for ids [5, 8, 11], a stored 8 is at position 1, so id
                    // 11 shows. A stored 11 is the last position, so the list wraps to id 5. An id
                    // not in the list, or a single banner, shows the first one.
                    final int bannerid = sharedPreferencesHelper.getInt("lastBannerObserved", 99);
                    Banner bannerToShow;
                    if (bannerid != 99 && banners.size() > 1) {
                        int position = findBannerInList(banners, bannerid);
                        if (position == -1 || position >= banners.size() - 1) {
                            bannerToShow = banners.get(0);
                        } else {
                            bannerToShow = banners.get(position + 1);
                        }
                    } else {
                        bannerToShow = banners.get(0);
                    }
                    // The banner opens after a 1.5 s delay, and its result goes to
                    // startBannerForResult.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(NewTabBarMainActivity.this, BannerActivity.class);
                            intent.putExtra("banner", Banner.convertObjectToString(bannerToShow));
                            startBannerForResult.launch(intent);
                        }
                    }, 1500);
                } else {
                    // When no banner is shown, only the flag is set, and the pending deep link is
                    // left to the next onResume.
                    isAfterBanner = true;
                }
            }

            @Override
            public void OnFailure(String error) {
                // A failed banner request also ends the banner flow, so onResume starts location
                // updates.
                isAfterBanner = true;
                handleDeepLink(null);
            }
        });
    }

    /**
     * Handles three sources. A non-null URL argument (from a banner) is stored and parsed.
     * Otherwise a push or event launch replays the already parsed DeepLink, and anything else
     * takes the pending URL from DeepLinkHelper. When no URL results, the app-start location alert
     * is considered.
     */
    private void handleDeepLink(String deepLinkLocal) {
        String deepLink = null;
        if (deepLinkLocal == null) {
            // In this branch deepLink stays null, so after dispatching, control still reaches the
            // location-alert check below.
            if ((DeepLinkHelper.getInstance().isFromPush() && fromPush) || new SharedPreferencesHelper(getApplicationContext()).getBoolean("fromEvent", false)) {
                isDeepLinkOpened = true;
                handleDeepLinkType(DeepLinkHelper.getInstance().getDeepLink());
            } else {
                if (DeepLinkHelper.getInstance() != null && DeepLinkHelper.getInstance().getUrl() != null) {
                    deepLink = DeepLinkHelper.getInstance().getUrl();
                }
            }
        } else {
            deepLink = deepLinkLocal;
            DeepLinkHelper.getInstance().setUrl(deepLink);
        }
        if (deepLink != null) {
            isDeepLinkOpened = true;
            // Parsing is asynchronous. On success the link goes to handleDeepLinkType. On failure
            // it is only logged, and isDeepLinkOpened stays true, so the link is not retried.
            DeepLinkHelper.getInstance().paresUrl(deepLink, this, new DeepLinkHelper.DeepLinkListener() {
                @Override
                public void OnSuccess(DeepLink deepLink) {
                    handleDeepLinkType(deepLink);
                }

                @Override
                public void OnFailure(String error) {
                    Log.e(TAG, error);
                }
            });
        } else {
            try {

                // The app-start alert needs four things: the session allows the popup, coarse
                // location is not granted, "isSkipLocation" is true, and the configured level is
                // POPUP_LEVEL_HIGH. Setting isAskForAggressive makes a confirm send the request
                // with code 3000.
                if (Utils.getInstance().isShowLocationPopupInThisSession()&& !checkPermissions() && new SharedPreferencesHelper(NewTabBarMainActivity.this).getBoolean("isSkipLocation", false)) {
                    String level = Settings.getInstance().getUserPermissions().getLocation().getLevel();
                    if (level.equals(Constants.POPUP_LEVEL_HIGH)) {
                        isAskForAggressive = true;
                        BMHelper.showAlertLocation(this, Constants.SOURCE_APP_START, this);
                    }
                }
                MixpanelHelper.getInstance(this).setNotWindow(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Checks only coarse location. sortMalls tests fine and coarse separately.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        return permissionState == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Linear search that returns the index of the first banner with the given id, or -1 if none
     * matches.
     */
    public int findBannerInList(ArrayList<Banner> banners, int bannerId) {
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getId() == bannerId) {
                return i;
            }
        }
        return -1;
    }


    private void initTabView() {
        tabBar = (UITabBarSDK) findViewById(R.id.tabBar);
        tabBar.setDelegate(tabBarDelegate());
        // The page order is fixed: 0 sales, 1 customer support, 2 favourites, 3 a plain Fragment,
        // 4 purchases. scrollToTop, changeMallName and updateMallOnFragment cast pages by these
        // indexes.
        tabBar.pages(new Fragment[]{new SalesMainFragment(), new CustomerSupportFragment(), new FavFragment(), new Fragment(), new MyPurchasesFragment()});
        showNotificationIfNeeded();

    }

    /**
     * The badge shows the count as text, and any count of zero or less clears it with an empty
     * string.
     */
    public void showNotificationIfNeeded() {
        if (User.getInstance().getNotificationscount() > 0) {
            tabUserZone.setNotification(String.valueOf(User.getInstance().getNotificationscount()));
        } else {
            tabUserZone.setNotification("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back press first closes an open mall list. It leaves the activity only from tab 0, and
        // from any other tab it returns to tab 0.
        if (isMallListOpen) {
            closeMallList();
        } else if (tabBar.getSelectedIndex() == 0) {
            super.onBackPressed();
        } else {
            tabBar.setSelectedIndex(0);
        }
    }

    /**
     * Returning false from shouldSelect keeps the current tab. Guest checks run before the per-tab
     * handlers, and ids not listed in the switch select normally.
     */
    private UITabBarDelegate tabBarDelegate() {

        return new UITabBarDelegate() {
            @Override
            public boolean shouldSelect(UITabBarItem item, Fragment fragment) {
                if (isToShowGuestAlert(item)) {
                    return false;
                }
                switch (item.getId()) {

                    case R.id.tabBenefits:
                        return showBenefitsTab(item);

                    case R.id.tabUserZone:
                        return showUserZoneTab(item, fragment);


                    case R.id.tabCustomerSupport:
                        return showCustomerSupportTab(item, fragment);

                    case R.id.tabMyRedeems:
                        return showMyRedeemsTab(item);

                    case R.id.tabParking:
                        return showParkingTab();
                }
                return true;
            }
        };
    }

    //show a certain mall {mallId} on current fragment view
    public void changeCurrentMall(String mallIdString) {
        // Integer.valueOf throws on a non-numeric id, which the caller in handleDeepLinkType
        // catches. An id with no matching mall leaves everything unchanged.
        Mall currentMall = BMHelper.parseIdToMall(Integer.valueOf(mallIdString));
        if (currentMall == null)
            return;
        // Guests have no stored mall on the server side here, so the id goes to the "mallId"
        // preference that getMall falls back on.
        if (User.getInstance().getUserType() == User.UserType.Guest) {
            new SharedPreferencesHelper(this).setInt("mallId", currentMall.getId());
        }
        tvMallName.setText(currentMall.getTitle());
        Settings.getInstance().setUserMall(currentMall);
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        updateMallOnFragment(currentMall);
    }

    /**
     * Acts only while the sales tab is selected. Every child fragment of page 0 is cast to
     * SalesBaseFragment, so that child manager must hold only that type.
     */
    public void updateMallOnFragment(Mall currentMall) {
        if (tabBar.getSelectedIndex() == 0) {
            List<Fragment> fragments = tabBar.getFragments().get(0).getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                SalesBaseFragment fragment = (SalesBaseFragment) fragments.get(i);
                fragment.updateMall(currentMall);
            }
        }
    }

    /**
     * Expects a non-null user mall and a SalesMainFragment at page 0. It casts without the
     * instanceof check that onMallClicked uses.
     */
    public void changeMallName() {

        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        SalesMainFragment salesScreen = (SalesMainFragment) tabBar.getFragments().get(0);
        salesScreen.refreshCategories();
        salesScreen.checkForJust4USales();
    }

    private void handleDeepLinkType(DeepLink deepLink) {
        try {
            // Links from the infuse or ipi sources, and "justforu" links, first switch the current
            // mall to the link's mall. Any exception, such as a null link or a bad id, is caught
            // so that routing below still runs.
            if (DeepLinkHelper.getInstance().isFromInfuse() || DeepLinkHelper.getInstance().isFromIpi() || deepLink.getType().equals("justforu")) {
                changeCurrentMall(deepLink.getMall());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The comment id is read before the resets below clear it. The resets make the link
        // one-shot, so later handleDeepLink calls find nothing pending.
        String commentId = DeepLinkHelper.getInstance().getCommentId();
        DeepLinkHelper.getInstance().setFromInfuse(false);
        DeepLinkHelper.getInstance().setFromIpi(false);
        DeepLinkHelper.getInstance().setDeepLink(null);
        DeepLinkHelper.getInstance().setCommentId("");
        DeepLinkHelper.getInstance().setUrl(null);
        Intent intent;
        try {
            // An unknown type matches no case and does nothing. Exceptions from the cases, such as
            // parseInt on a bad mall or event id, are caught and printed.
            switch (deepLink.getType()) {
                case "url":
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
                    startActivity(intent);
                    break;
                case "web":
                    // A "web" link is first tried through the googlechrome navigate scheme with
                    // the URL appended. If no app resolves that intent, the same intent falls back
                    // to the plain URL.
                    String url = deepLink.getUrl();
                    Uri webpage = Uri.parse("googlechrome://navigate?url=" + url);
                    intent = new Intent(Intent.ACTION_VIEW, webpage);
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        // Chrome is probably not installed
                        intent.setData(Uri.parse(url));
                    }
                    startActivity(intent);
                    break;
                // Only "sale" links forward the comment id read above. Both sale cases pass
                // isJustFinish.
                case "sale":
                    intent = new Intent(NewTabBarMainActivity.this, SaleActivity.class);
                    intent.putExtra("saleId", deepLink.getSale());
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("isJustFinish", true);
                    startActivity(intent);
                    break;
                case "redeemed-sale":
                    intent = new Intent(NewTabBarMainActivity.this, SaleActivity.class);
                    intent.putExtra("saleId", deepLink.getSale());
                    intent.putExtra("isRedeemedSale", true);
                    intent.putExtra("isJustFinish", true);
                    startActivity(intent);
                    break;
                case "brand":
                    intent = new Intent(NewTabBarMainActivity.this, SalesByBrandActivity.class);
                    intent.putExtra("brandId", deepLink.getBrand());
                    startActivity(intent);
                    break;
                // The category id is matched within the current mall's category list, and the
                // sales page then scrolls to that index after 2 s. Example: for category ids [12,
                // 40, 7] and brandcategory "40", finalIndex is 1. The inner break stops at the
                // first match, and the outer break stops once the mall is found, even with no
                // match.
                case "category":
                    if (tabBar.getFragments().get(0) instanceof SalesMainFragment) {
                        for (MallCategoryWrapper mallCategoryWrapper : Menu.getInstance().getMallCategories()) {
                            if (mallCategoryWrapper.getId() == Settings.getInstance().getUserMall().getId()) {
                                for (int i = 0; i < mallCategoryWrapper.getCategories().size(); i++) {
                                    if (mallCategoryWrapper.getCategories().get(i).getCategoryid() == Integer.valueOf(deepLink.getBrandcategory())) {
                                        final int finalIndex = i;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    SalesMainFragment salesMainFragment = (SalesMainFragment) tabBar.getFragments().get(0);
                                                    salesMainFragment.scrollToItem(finalIndex);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        }, 2000);
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                    }
                    break;
                // The mall id is required and parsed as an int, while the event id is added only
                // when present. "events-details" below requires both.
                case "events":
                    intent = new Intent(NewTabBarMainActivity.this, EventsActivity.class);
                    intent.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                    if (!BMHelper.isNullOrEmpty(deepLink.getEvent()))
                        intent.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                    startActivity(intent);
                    break;
                case "events-details":
                    intent = new Intent(NewTabBarMainActivity.this, EventDetailsActivity.class);
                    intent.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                    intent.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                    startActivity(intent);
                    break;
                // Non-members are sent to phone authorization instead. Members get the mall id as
                // the raw string, unlike the events cases, which parse it.
                case "justforu":
                    if (User.getInstance().getUserType() != User.UserType.Member) {
                        BMHelper.showPhoneAuthorizationActivity(this);
                    } else {
                        intent = new Intent(NewTabBarMainActivity.this, SalesForYouActivity.class);
                        intent.putExtra("changeMall", true);
                        intent.putExtra("mallId", deepLink.getMall());
                        startActivity(intent);
                    }
                    break;
                case "stores":
                    if (!BMHelper.isNullOrEmpty(deepLink.getStore())) {
                        intent = new Intent(NewTabBarMainActivity.this, StoreActivity.class);
                        intent.putExtra("storeId", deepLink.getStore());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(NewTabBarMainActivity.this, StoresActivity.class));
                    }
                    Log.i("deep_link", deepLink.toString());
                    break;
                // These three cases all select the FavFragment page and pass an inner target of 0,
                // 7001 or 7002. showUserZoneTab then forwards that target to the fragment.
                case "userZone":
                    findUserZoneTab();
                    break;
                case "edit-profile":
                    findUserZoneTab(7001);
                    break;
                case "myFavorites":
                    findUserZoneTab(7002);
                    break;
                case "redeemed":
                    findRedeemedTab();
                    break;
                case "shareAndEarn":
                    startActivity(new Intent(NewTabBarMainActivity.this, ShareActivity.class));
                    break;
                case "myparking_history":
                    handleMyParkingHistoryDeepLink();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests see the parking registration dialog. Other users open the payment-history page
     * directly.
     */
    private void handleMyParkingHistoryDeepLink() {
        if(User.getInstance().getUserType() == User.UserType.Guest) {
            new MyParkingRegistrationDialog(this).show();
        } else {
            MyParkingRegInfoActivity.show(this, MyParkingBaseActivity.Page.paymentHistory, false);
        }
    }

    private boolean showMyRedeemsTab(UITabBarItem item) {
        mixPanelSetTabClicked("my_benefits");
        firebaseFooterTabClicked("my_benefits");
        // Frame names pad the index to two digits: index 3 gives "star_000" + "03" = "star_00003",
        // across 24 frames.
        item.anim(24, index -> "star_000" + String.format("%02d", index));
        return true;
    }

    private void findUserZoneTab() {
        findUserZoneTab(0);
    }

    /**
     * The target is stored before the tab is selected so that showUserZoneTab can forward it when
     * it handles that tab.
     */
    private void findUserZoneTab(int innerTarget) {
        ArrayList<Fragment> fragments = tabBar.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof FavFragment) {
                this.innerTarget = innerTarget;
                tabBar.setSelectedIndex(i);
            }
        }
    }

    /**
     * Selects the page holding MyPurchasesFragment, wherever it sits in the page list.
     */
    private void findRedeemedTab() {
        ArrayList<Fragment> fragments = tabBar.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof MyPurchasesFragment) {
                tabBar.setSelectedIndex(i);
            }
        }
    }

    /**
     * Logs the "my_zone" tab click to both analytics services, then plays a 33-frame animation
     * named "tab_user_list_" plus the index.
     */
    private boolean showUserZoneTab(UITabBarItem item, Fragment fragment) {
        mixPanelSetTabClicked("my_zone");
        firebaseFooterTabClicked("my_zone");
        item.anim(33, index -> "tab_user_list_" + index);
        // Every value other than 7000 is forwarded, including the default 0 set by
        // findUserZoneTab(). It is forwarded once and then goes back to 0.
        if (innerTarget != 7000 && fragment instanceof FavFragment)
            ((FavFragment) fragment).setInnerTarget(innerTarget);
        innerTarget = 0;
        return true;
    }

    private boolean showUserZoneTab(UITabBarItem item) {
        mixPanelSetTabClicked("my_zone");
        firebaseFooterTabClicked("my_zone");
        item.anim(33, index -> "tab_user_list_" + index);
        return true;
    }

    /**
     * Always allows the selection, after playing the animation and logging "sales".
     */
    private boolean showBenefitsTab(UITabBarItem item) {
        item.anim(24, index -> "tab_goods_" + index);
        mixPanelSetTabClicked("sales");
        firebaseFooterTabClicked("sales");
        return true;
    }

    /**
     * Sends the same "click_footer" event and "button_name" key as mixPanelSetTabClicked, but to
     * Firebase.
     */
    private void firebaseFooterTabClicked(String tab) {
        Bundle params = new Bundle();
        params.putString("button_name", tab);
        FirebaseEventHelper.logEvent(this, "click_footer", params);
    }

    private void mixPanelSetTabClicked(String tab) {
        JSONObject props = new JSONObject();
        try {
            props.put("button_name", tab);
            MixpanelHelper.getInstance(this).trackWithProperties("click_footer", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, which blocks the selection, only for guests on a tab other than benefits and
     * customer support. The personal tab logs "connect" and opens phone authorization, parking
     * shows the registration dialog, and any other tab shows the generic guest message.
     */
    public boolean isToShowGuestAlert(UITabBarItem item) {
        if (User.getInstance().getUserType() == User.UserType.Guest &&
                item.getId() != R.id.tabBenefits &&
                item.getId() != R.id.tabCustomerSupport) {
            switch (item.getId()) {
                case R.id.tabUserZone:
                    mixPanelSetTabClicked("connect");
                    firebaseFooterTabClicked("connect");
                    BMHelper.showPhoneAuthorizationActivity(this);
                    break;

                case R.id.tabParking:
                    showRegistrationUserForParkingTab();
                    break;

                default:
                    showRegistrationUser();
                    break;
            }
            return true;
        }
        return false;
    }



    public void showRegistrationUserForParkingTab() {
        new MyParkingRegistrationDialog(this).show();
    }

    public void showRegistrationUser() {

        BMHelper.showUserMessage(this, R.drawable.hello,
                getResources().getString(R.string.lbl_guest_private_area),
                getResources().getString(R.string.lbl_guest_private_area_button),
                1);

    }

    /**
     * The index and a bitmap of the page being left are captured before the switch takes effect.
     * CustomerSupportFragment receives them, with this activity as its callbacks, so it can later
     * call returnToLastIndex.
     */
    private boolean showCustomerSupportTab(UITabBarItem item, Fragment fragment) {
        mixPanelSetTabClicked("contact_us");
        firebaseFooterTabClicked("contact_us");

        item.anim(26, index -> "tab_share_" + index);
        int lastIndex = tabBar.getSelectedIndex();
        Fragment lastFragment = tabBar.getFragments().get(lastIndex);
        Bitmap snapShot = BMHelper.getBitmapFromView(lastFragment.getView());
        CustomerSupportFragment customerSupportFragment = (CustomerSupportFragment) fragment;
        customerSupportFragment.setSnapShot(snapShot);
        customerSupportFragment.setLastIndex(lastIndex);
        customerSupportFragment.setCallbacks(this);
        return true;
    }

    /**
     * Always returns false, so the tab bar stays on the current page while parking opens as its
     * own activity.
     */
    private boolean showParkingTab() {
        mixPanelSetTabClicked("parking_payment");
        firebaseFooterTabClicked("parking_payment");
        MyParkingRegInfoActivity.show(this, MyParkingBaseActivity.Page.myDetails, false);
        return false;
    }

    /**
     * Must run before any method that touches tvMallName or tabUserZone. It also reads the banner
     * and push flags from the launching intent.
     */
    private void initView() {
        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        actionBar.setOnClickListener(this);
        tvMallName = (TextView) findViewById(R.id.tvMallName);
        BMHelper.getLastLocationForUser(this);
        Intent intent = getIntent();
        isShowBanner = intent.getBooleanExtra("isShowBanner", true);
        fromPush = intent.getBooleanExtra("fromPush", false);
        tabUserZone = findViewById(R.id.tabUserZone);
    }


    @Override
    public void onClick(View v) {
        // Tapping the header bar scrolls the current page to the top. Tapping the mall name or its
        // arrow toggles the list, creating the fragment on first use.
        switch (v.getId()) {
            case R.id.actionBar:
                scrollToTop();
                break;
            case R.id.tvMallName:
            case R.id.btnOpenMallList:
                if (mallListFragment == null)
                    mallListFragment = new MallListFragment();
                if (!isMallListOpen)
                    openMallList();
                else
                    closeMallList();
                break;
        }
    }

    private void scrollToTop() {
        int currentTabIndex = tabBar.getSelectedIndex();
        // Only pages 0, 2 and 4 can scroll to the top, and taps on tabs 1 and 3 are ignored.
        switch (currentTabIndex) {
            case 0:
                ((SalesMainFragment) tabBar.getFragments().get(0)).scrollToTop();
                break;
            case 2:
                ((FavFragment) tabBar.getFragments().get(2)).scrollToTop();
                break;
            case 4:
                ((MyPurchasesFragment) tabBar.getFragments().get(4)).scrollToTop();
                break;
        }
    }

    /**
     * Mirrors showMalls: it restores the regular typeface, rotates the arrow back and removes the
     * fragment.
     */
    private void closeMallList() {
        tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist));
        isMallListOpen = false;
        BMHelper.rotateCCV(this, btnOpenMallList);
        BMHelper.closeMallFragment(mallListFragment, getSupportFragmentManager());
    }

    private void openMallList() {
        // When "isSkipLocation" is false, the list opens unsorted. When it is true and permission
        // is granted, the list is sorted first. Without permission, level LOW or MEDIUM shows the
        // location alert, and any other level opens the list unsorted.
        if (new SharedPreferencesHelper(NewTabBarMainActivity.this).getBoolean("isSkipLocation", false)) {
            if (!checkPermissions()) {
                String level = Settings.getInstance().getUserPermissions().getLocation().getLevel();
                if (!level.equals(Constants.POPUP_LEVEL_LOW) && !level.equals(Constants.POPUP_LEVEL_MEDIUM)) {
                    showMalls();
                } else {
                    showAlertLocation();
                }
            } else {
                sortMalls();
            }
        } else{
            showMalls();
        }
    }


    /**
     * Sorting needs the GPS provider enabled, at least one location permission, and a last known
     * network fix. Every path, sorted or not, ends in showMalls.
     */
    private void sortMalls() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnbleb = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isLocationEnbleb) {
            boolean isPermission1 = ActivityCompat.checkSelfPermission(NewTabBarMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean isPermission2 = ActivityCompat.checkSelfPermission(NewTabBarMainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (isPermission1 && isPermission2) {
                showMalls();
            } else {

                mLastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLastLocation != null) {
                    for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                        Location mallLocation = new Location("");
                        mallLocation.setLatitude(Settings.getInstance().getMalls().get(i).getLat());
                        mallLocation.setLongitude(Settings.getInstance().getMalls().get(i).getLng());
                        float distance = calcDistanceTo(mallLocation);
                        Settings.getInstance().getMalls().get(i).setDistanceToUser(distance);
                    }

                    // Sorts the shared mall list in place, nearest first. Example: distances of
                    // 1200, 350 and 5000 m give the order 350, 1200, 5000. Collections.sort is
                    // stable, so equal distances keep their order.
                    Collections.sort(Settings.getInstance().getMalls(), new Comparator<Mall>() {
                        @Override
                        public int compare(Mall mall1, Mall mall2) {
                            return Float.compare(mall1.getDistanceToUser(), mall2.getDistanceToUser());
                        }
                    });
                }
                showMalls();
            }
        } else {
            showMalls();
        }
    }

    /**
     * Returns metres from mLastLocation, which only sortMalls sets and checks for null before
     * calling here.
     */
    public float calcDistanceTo(Location otherLoc) {
        float result = 0;
        result = mLastLocation.distanceTo(otherLoc);
        return result;

    }


    private void showAlertLocation() {
        BMHelper.showAlertLocation(this, Constants.SOURCE_HEADER, this);
    }

    @Override
    public void returnToLastIndex(int lastIndex) {
        tabBar.setSelectedIndex(lastIndex);
    }


    @Override
    public void onLocationConfirmClicked() {
        // An answer to the app-start alert sends the request with code 3000 and clears the flag.
        // An answer to the header alert sends the regular request.
        if (isAskForAggressive) {
            startLocationPermissionRequestForAggresive();
            isAskForAggressive = false;
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        startLocationPermissionRequest();
    }

    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The app-start request clears "isSkipLocation" whatever the answer and opens no list. For
        // the header request, a grant sorts and shows the list, while a denial or empty result
        // clears the flag and shows the list unsorted.
        if (requestCode == 3000) {
            new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);
        } else if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sortMalls();
            } else {
                // With "isSkipLocation" cleared, openMallList skips its permission branch and
                // handleDeepLink stops offering the app-start alert.
                new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);
                showMalls();
            }
        }
    }


    @Override
    public void onLocationNotNowClicked() {
        // Dismissing the app-start alert only clears the flag. Dismissing the header alert still
        // opens the mall list, unsorted.
        if (isAskForAggressive) {
            isAskForAggressive = false;
        } else {
            showMalls();
        }
    }


    /**
     * Fine location is what setupLocationUpdates requires before asking the client for foreground
     * updates.
     */
    private boolean checkFinePermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationPermissionRequestForAggresive() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                3000);
    }


    public void showMalls() {
        try {
            // Marks the list open and shows the bold title. Exceptions here are caught, leaving
            // the screen as it was.
            tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist), Typeface.BOLD);
            isMallListOpen = true;
            BMHelper.rotateCV(this, btnOpenMallList);
            BMHelper.openMallFragment(mallListFragment, getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Foreground updates stop on every pause before background updates may start.
        if(client != null)
            client.stopUpdates();

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // Background updates start only when "infuseAvailable" is true. If reading the
            // preference throws, the method continues and starts them anyway.
            if (!pref.getBoolean("infuseAvailable", false))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("infuse_activity", "startBackgroundUpdates");
        // The background rate is 300000 ms, or five minutes.
        LocationRequest locationRequestForBackground =  getInfuseLocationBackgroundRequest(300000L, 102);
        LocationClient.startBackgroundUpdates(this, locationRequestForBackground);

    }

    private void setupLocationUpdates() {
        Log.d("infuse_activity", "stopBackgroundUpdates");
        // Stops background updates first, the reverse of onPause, so only one kind of update runs
        // at a time.
        LocationClient.stopBackgroundUpdates(this);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (!pref.getBoolean("infuseAvailable", false))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Presence events are logged with structureId "general", while location changes log the
        // received result. Status changes are only written to logcat.
        locationListener = new LocationListener() {
            @Override
            public void onPresence() {
                Log.d("infuse_activity", "onPresence");
                LocationResult lr = new LocationResult();
                lr.structureId = "general";
                logEntry(lr);
            }

            @Override
            public void onLocationChanged(LocationResult locationResult) {
                Log.d("infuse_activity", "onLocationChanged");
                logEntry(locationResult);
            }

            @Override
            public void onStatusChanged(Status status) {
                Log.d("infuse_activity", "onStatusChanged: " + status.toString());
            }
        };
        // The foreground rate is 30000 ms, or 30 s. The client is created once and reused on later
        // resumes.
        LocationRequest locationRequest = getInfuseLocationBackgroundRequest(30000L, 103);
        if (client == null)
            client = new LocationClient(this, "YOUR_INFUSE_API_KEY");
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Updates are requested only with the GPS provider enabled and fine location granted.
        // Otherwise this resume starts nothing.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)  && checkFinePermissions())
            client.requestLocationUpdates(locationRequest, locationListener);
    }

    /**
     * Nothing is sent unless "isPostDevice" is true. The user id is the stored guid when
     * non-empty, or else anonymousId, which becomes "0" when missing. The id goes into both the
     * result attributes and the metadata.
     */
    private void logEntry(LocationResult lr) {

        Log.e("onLocationChanged", lr.toString());
        Log.e("onLocationChanged", "onLocation " + lr.attributes.toString());
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(NewTabBarMainActivity.this);
        if (!preferencesHelper.getBoolean("isPostDevice", false)) {

            Log.e("onLocationChanged", "skipped because no endpoint");
            return;
        }
        String guid = preferencesHelper.getString("guid", "");
        HashMap<String, String> metaData = new HashMap<String, String>();

        if (!BMHelper.isNullOrEmpty(guid)) {
            Log.e("onLocationChanged", "guid " + guid);
            lr.attributes.put("user", guid);
            metaData.put("user", guid);

        } else {
            String avid = String.valueOf(preferencesHelper.getInt("anonymousId", 0));
            Log.e("onLocationChanged", "anonymousId " + avid);
            lr.attributes.put("user", avid);

            metaData.put("user", avid);
        }
        metaData.put("os", "android");
        // If the package info cannot be read, the event is still sent, just without appVersion and
        // appBuild.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int buildCode = pInfo.versionCode;

            metaData.put("appVersion", version);
            metaData.put("appBuild", String.valueOf(buildCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics analytics = new Analytics(getApplicationContext());
        analytics.logEntry(lr, metaData);
    }


    /**
     * The user key is the guid only when the stored "userType" is 1 and the guid is non-empty.
     * Otherwise it is anonymousId. The final setMetadata passes the same map after "os" is added,
     * so the request carries both keys.
     */
    private LocationRequest getInfuseLocationBackgroundRequest(long interval, int power) {
        LocationRequest request = new LocationRequest()
                .enableHeading(false)
                .setRate(interval);
        HashMap<String, String> shortData = new HashMap<>();
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(NewTabBarMainActivity.this);

        if (preferences.getInt("userType", 0) == 1) {
            if (User.getInstance() != null && !BMHelper.isNullOrEmpty(User.getInstance().getGuid())) {
                shortData.put("user", User.getInstance().getGuid());
                request.setMetadata(shortData);
            } else {
                shortData.put("user", String.valueOf(preferences.getInt("anonymousId", 0)));
                request.setMetadata(shortData);
            }
        } else {
            shortData.put("user", String.valueOf(preferences.getInt("anonymousId", 0)));
            request.setMetadata(shortData);

        }
        shortData.put("os", "android");
        request.setComponent(BackgroundLocationService.getComponentName(this));
        request.setPower(power);
        request.setMetadata(shortData);
        return request;
    }

    /**
     * Called by MallListFragment with the chosen mall. It saves the id for guests, updates the
     * shared mall and header, and closes the list. It then refreshes the sales fragments and the
     * parking tab, recolours the bar and reloads page 0's categories.
     */
    @Override
    public void onMallClicked(Mall item) {
        if (User.getInstance().getUserType() == User.UserType.Guest) {
            new SharedPreferencesHelper(this).setInt("mallId", item.getId());
        }
        tvMallName.setText(item.getTitle());
        Settings.getInstance().setUserMall(item);
        closeMallList();
        updateMallOnFragment(item);
        addOrRemoveMyParkingTab(item);
        BMHelper.updateActionBarColor(this, actionBar, item);
        try {
            if (tabBar.getFragments().get(0) instanceof SalesMainFragment) {
                SalesMainFragment saleScreen = (SalesMainFragment) tabBar.getFragments().get(0);
                saleScreen.refreshCategories();
                saleScreen.checkForJust4USales();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wtf", "tabBar.getFragments().get(0)");
        }
   }
    /**
     * Any result ends the banner flow, so location updates start on the next resume. A cancel
     * checks for a pending link, and RESULT_FIRST_USER treats the returned "url" extra as the deep
     * link. Other codes do nothing further.
     */
    ActivityResultLauncher<Intent> startBannerForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Log.i("", "");
                isAfterBanner = true;
                int resultCode = result.getResultCode();
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        handleDeepLink(null);
                        break;
                    case Activity.RESULT_FIRST_USER:
                        Bundle extras = result.getData().getExtras();
                        handleDeepLink(extras.getString("url"));
                        break;
                }
            });
}
