/*
 * Runs the app's main screen: a footer of tabs that swap fragments into mainFragmentContainer, an
 * action bar that shows the chosen mall and opens a mall list, and a "for you" sales button for
 * members. onCreate builds the views and fetches banners. onResume handles any pending deep link,
 * restarts foreground location updates and returns to SplashActivity when no mall is chosen. Deep
 * links arrive from the DeepLinkHelper singleton, the banner screen's result or onNewIntent, and
 * are routed by type to other activities or tabs. Location is used both to sort the mall list by
 * distance and to send location updates through LocationClient, which moves to background updates
 * in onPause. State is shared through the Settings, User and DeepLinkHelper singletons and
 * SharedPreferencesHelper keys, and views must be bound by initView and initTabView before
 * changeTab or onResume touch them.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telderio.location.api.Analytics;
import com.telderio.location.api.LocationClient;
import com.telderio.location.api.LocationListener;
import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.Status;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.stores.StoreActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.custom_views.CustomTabsIndicator;
import com.quabebex.myofer.fragments.MallListFragment;
import com.quabebex.myofer.fragments.gift_card_fragments.BuyGiftCardFragment;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.fragments.main_fragments.GiftCardFragment;
import com.quabebex.myofer.fragments.main_fragments.MyPurchasesFragment;
import com.quabebex.myofer.fragments.main_fragments.SalesMainFragment;
import com.quabebex.myofer.fragments.sales_fragments.SalesBaseFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.BackgroundLocationService;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.BannerRequests;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.TabAnimationHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Banner;
import com.quabebex.myofer.models.DeepLink;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.Utils;
import com.quabebex.myofer.sms.AppSignatureHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives footer and action bar clicks through onClick, mall choices from the list through
 * MallListFragment.Callbacks (onMallClicked), and the location prompt's answers through
 * BMHelper.AlertLocationCallbacks (onLocationConfirmClicked and onLocationNotNowClicked).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MallListFragment.Callbacks, BMHelper.AlertLocationCallbacks{

    private static final String TAG = "MainActivity";
    private RelativeLayout actionBar;
    private ImageView btnOpenMallList;
    private Fragment mallListFragment;
    private TextView tvMallName;
    /**
     * True while the mall list fragment is shown; showMalls sets it, closeMallList clears it, and
     * onClick and onBackPressed read it to decide whether to open or close the list.
     */
    private boolean isMallListOpen = false;
    private RelativeLayout btnBenefits;
    private RelativeLayout btnMyPurchases;
    private RelativeLayout btnFav;
    private RelativeLayout btnShare;
    private RelativeLayout btnGiftCard;
    private TextView tvBenefits;
    private TextView tvMyPurchases;
    private TextView tvFav;
    private TextView tvShare;
    private TextView tvGiftCard;
    private ImageView imgBenefits;
    private ImageView imgMyPurchases;
    private ImageView imgFav;
    private ImageView imgShare;
    private ImageView imgGiftCard;
    /**
     * Last fragment placed in the container by this class; it can be stale, so onClick,
     * onBackPressed and the support-screen result reload it from the container before testing its
     * type.
     */
    private Fragment mainFragment;
    private BannerRequests bannerRequests = new BannerRequests();
    private CustomTabsIndicator customTabsIndicator;
    /**
     * Width in pixels of one footer tab, screen width divided by numOfTabs; changeTab multiplies
     * it to place the indicator under the selected tab.
     */
    private int tabViewWidth;
    /**
     * Set only when the location prompt is shown at app start with the high popup level, so the
     * prompt's confirm and not-now callbacks know to use request code 3000 and not to open the
     * mall list.
     */
    private boolean isAskForAggressive = false;
    /**
     * Read from the launching intent; false stops getBanners from opening the banner screen.
     */
    private boolean isShowBanner = true;
    /**
     * Read from the launching intent; handleDeepLink dispatches the stored push link only when
     * this and DeepLinkHelper's own push flag are both true.
     */
    private boolean fromPush = false;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Device location used by calcDistanceTo when sortMalls ranks malls; getLastLocation fills it
     * from the fused client and sortMalls then replaces it with the network provider's last known
     * fix.
     */
    protected Location mLastLocation;
    /**
     * Request code for the ordinary fine-location request made from the mall list;
     * onRequestPermissionsResult tells it apart from 3000, the code used by the app-start prompt.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Set by handleDeepLinkType; once true, onResume stops calling handleDeepLink, so a link is
     * not dispatched again on each return to this screen.
     */
    private boolean isDeepLinkOpened = false;
    private RelativeLayout notificationIcon;
    private TextView tvNotificationCounter;
    private ImageView btnMore;

    Animation animationScaleUp;
    Animation animationJumpUp;
    Animation animationShake;

    /**
     * Footer tab count, 5 when the gift card tab is visible in the layout and 4 otherwise; it
     * decides both tabViewWidth and where the indicator lands for each tab.
     */
    private int numOfTabs = 4;
    private ImageView btnSalesForYou;
    private View btnCloseSalesForYou;
    private RelativeLayout layoutSalesForYou;
    LocationManager locationManager;
    /**
     * Foreground location client created by setupLocationUpdates and stopped in onPause; it stays
     * null when the infuseAvailable preference is off.
     */
    LocationClient client;

    /**
     * Listener for foreground updates; it is rebuilt on every setupLocationUpdates call, so each
     * onResume gets a fresh one.
     */
    LocationListener locationListener ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fused provider client is used only by getLastLocation, after the ordinary location
        // permission has been granted.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        appSignature.getAppSignatures();

        // initView has to run before initTabView: initTabView sizes customTabsIndicator and calls
        // changeTab, which use the indicator and the three animations that initView loads.
        initView();
        initTabView();

        // The banner request is made once per creation; its result, or its failure, leads into
        // deep link handling.
        getBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Until a deep link has been dispatched, each resume checks DeepLinkHelper for a pending
        // one; with none pending, handleDeepLink may show the location prompt instead.
        if(!isDeepLinkOpened){
            handleDeepLink(null);
        }
        // Foreground updates restart on every resume because onPause stops them and starts
        // background updates in their place.
        setupLocationUpdates();
        changePersonalAreaText();

        // A chosen mall is needed by initActionBar and the mall-dependent fragments, so without
        // one the screen hands over to SplashActivity, clearing activities above it, and finishes.
        if(Settings.getInstance().getUserMall() == null){
            Intent i = new Intent(this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }else{
            initActionBar();
            // The notification badge refresh is delayed by 500 ms, presumably so User's
            // notification count can be updated after the screen comes back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotificationIfNeeded();
                }
            }, 500);
        }

        // The "for you" button belongs to the sales tab only, so its visibility is refreshed only
        // while SalesMainFragment is in the container.
        if(getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer) instanceof SalesMainFragment){
            // The view references are looked up lazily in case initView has not bound them.
            if(btnSalesForYou == null){
                btnSalesForYou = findViewById(R.id.btnSalesForYou);
                btnCloseSalesForYou = findViewById(R.id.btnCloseSalesForYou);
                btnCloseSalesForYou.setOnClickListener(CloseSalesForYouListener);
                layoutSalesForYou = findViewById(R.id.layoutSalesForYou);
            }

            // The click listener is re-attached because SalesForYouClickListener removes itself on
            // each click.
            btnSalesForYou.setOnClickListener(SalesForYouClickListener);

            // The button is shown only to members who have not dismissed it and only when the
            // server reports at least one sale for them; a request failure hides it.
            if (User.getInstance().getUserType() != null && User.getInstance().getUserType() == User.UserType.Member && !Settings.getInstance().isClosedForYouButton()) {
                SaleRequests saleRequests = new SaleRequests();
                saleRequests.getSalesForYou(this, new SaleRequests.SalesForYouListener() {
                            @Override
                            public void OnSuccess(ArrayList<Sale> sales, int totalSales) {
                                if(totalSales > 0){
                                    showSalesForYouButton();
                                }else{
                                    hideSalesForYouButton();
                                }
                            }

                            @Override
                            public void OnFailure(String errorMessage) {
                                hideSalesForYouButton();
                            }
                        }
                );
            }else{
                hideSalesForYouButton();
            }
        }
    }

    /**
     * Shows the "for you" button; the first time ever it slides in and then plays its stamp
     * animation, and after that it appears directly on its final frame.
     */
    private void showSalesForYouButton() {
        if (!Settings.getInstance().didAnimateSalesForYou()) {
            btnSalesForYou.setBackgroundResource(R.drawable.stampa_00003);
            btnSalesForYou.setImageResource(R.drawable.stampa_00003);
            layoutSalesForYou.setVisibility(View.VISIBLE);
            Animation slideAnimationIn = AnimationUtils.loadAnimation(this, R.anim.enter_from_right);

            slideAnimationIn.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TabAnimationHelper.startForYouAnim(btnSalesForYou);
                        }
                    }, 250);
                    // The flag is saved only when the slide-in finishes, so if the animation is
                    // cut short the full entrance plays again next time.
                    Settings.getInstance().setDidAnimateSalesForYou(true);
                }
            });
            btnSalesForYou.startAnimation(slideAnimationIn);
        }else{
            // Later showings skip the animation and use the final stamp frame for both background
            // and image so the button looks the same as after the first animation.
            btnSalesForYou.setBackgroundResource(R.drawable.stampa_00040);
            btnSalesForYou.setImageResource(R.drawable.stampa_00040);
            layoutSalesForYou.setVisibility(View.VISIBLE);
            btnSalesForYou.setVisibility(View.VISIBLE);
        }
    }

    private void hideSalesForYouButton(){
        // Hiding the whole layout removes both the button and its close control.
        layoutSalesForYou.setVisibility(View.GONE);
    }

    private void setupLocationUpdates(){
        // Background updates are stopped first so they never run at the same time as the
        // foreground updates requested below.
        LocationClient.stopBackgroundUpdates(this);
        try {
            // Location updates run only when the infuseAvailable default preference is true; if
            // reading it throws, the error is logged and setup continues as if it were true.
            boolean infuseAvailable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("infuseAvailable", false);

            if(!infuseAvailable)
                return;
        }catch(Exception e){
            e.printStackTrace();
        }

        // Each foreground location result is tagged with a user id and device details and passed
        // to Analytics.logEntry, but only after the isPostDevice preference has been set.
        locationListener =
                new LocationListener() {
                    @Override
                    public void onStatusChanged(Status status) {

                    }

                    @Override
                    public void onLocationChanged(LocationResult result) {
                        Log.e("onLocationChanged",result.toString());
                        Log.e("onLocationChanged","onLocation "+result.attributes.toString());
                        SharedPreferencesHelper prefs = new SharedPreferencesHelper(MainActivity.this);
                        boolean isPost = prefs.getBoolean("isPostDevice", false);

                        if (!isPost) {
                            Log.e("onLocationChanged","skipped because no endpoint");
                            return;
                        }
                        // The stored guid is preferred as the user id; when it is empty the
                        // anonymousId integer is sent as text, for example 0 becomes "0" when none
                        // was ever stored.
                        String guid = prefs.getString("guid", "");

                        HashMap<String,String> metadata = new HashMap<>();

                        if (!BMHelper.isNullOrEmpty(guid)) {
                            Log.e("onLocationChanged","guid "+guid);
                            // The id goes both into the result's own attributes and into the
                            // separate metadata map that is logged with it.
                            result.attributes.put("user", guid);
                            metadata.put("user", guid);
                        }else{
                            String anonymousId = String.valueOf(prefs.getInt("anonymousId", 0));
                            Log.e("onLocationChanged","anonymousId "+anonymousId);
                            result.attributes.put("user", anonymousId);
                            metadata.put("user", anonymousId);
                        }

                        metadata.put("os", "android");
                        // A failure to read the package info is only logged, and the entry is
                        // still sent without appVersion and appBuild.
                        try {
                            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String appVersion = info.versionName;
                            int appBuild = info.versionCode;
                            metadata.put("appVersion", appVersion);
                            metadata.put("appBuild", String.valueOf(appBuild));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        new Analytics(getApplicationContext()).logEntry(result, metadata);
                    }

                    @Override
                    public void onPresence() {
                    }
                };

        // Foreground updates ask for a 30 * 1000 = 30000 ms rate and power value 103; onPause asks
        // for 300000 ms and 102 through the same builder.
        LocationRequest request = getInfuseLocationRequest(30 * 1000, 103);

        client = new LocationClient(this, "YOUR_INFUSE_API_KEY");

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested only with GPS enabled and fine location granted; otherwise the
        // client is still created, so onPause still has an object to stop.
        boolean isGpsEnabled = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

        if (isGpsEnabled && checkFinePermissions()) client.requestLocationUpdates(request, locationListener);
    }

    /**
     * Builds the LocationRequest shared by foreground and background updates, with heading off,
     * the given rate and power, BackgroundLocationService as the component, and user plus os
     * metadata.
     */
    private LocationRequest getInfuseLocationRequest(long rateMillis, int power) {
        LocationRequest request = new LocationRequest();
        request.enableHeading(false);
        request.setRate(rateMillis); // millis
        HashMap<String,String> metadata = new HashMap<>();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(this);
        // The stored guid is used only when the userType preference is 1 and User has a non-empty
        // guid; in every other case the anonymousId preference, 0 if missing, becomes the user
        // value.
        int userType = prefs.getInt("userType", 0);
        if (userType == 1) { // is member
            if((User.getInstance() != null) && !BMHelper.isNullOrEmpty(User.getInstance().getGuid())){
                metadata.put("user", User.getInstance().getGuid());
                request.setMetadata(metadata);
            }else {
                metadata.put("user", String.valueOf(prefs.getInt("anonymousId", 0)));
                request.setMetadata(metadata);
            }
        } else {
            metadata.put("user", String.valueOf(prefs.getInt("anonymousId", 0)));
            request.setMetadata(metadata);
        }

        metadata.put("os", "android");

        request.setComponent(BackgroundLocationService.getComponentName(this));
        request.setPower(power);
        // The same map is set again here so the request carries the "os" entry added after the
        // earlier setMetadata calls.
        request.setMetadata(metadata);
        return request;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored; otherwise the new intent replaces the old one so
        // initView reads its isShowBanner and fromPush values.
        if(intent.getExtras() != null) {
            setIntent(intent);
            initView();
            // initTabView ends by calling changeTab on the sales tab, so re-initialising always
            // selects that tab.
            initTabView();
            // A category extra of -1, the default, means the intent asks for no category scroll.
            if(intent.getExtras().getInt("category", -1) != -1) {
                if (getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer) instanceof SalesMainFragment == false) {
                    mainFragment = new SalesMainFragment();

                    BMHelper.switchMainFragment(mainFragment, getSupportFragmentManager(), false);
                    scrollToCategory(intent);
                    changeTab(R.id.btnBenefits);
                }else {
                    scrollToCategory(intent);
                }
            }
        }
    }

    /**
     * Finds the current mall's category list in Menu and scrolls the sales fragment to the
     * position of the category id carried in the intent, for example ids [12, 7, 30] with extra 7
     * scroll to index 1.
     */
    private void scrollToCategory(Intent intent) {
        for (MallCategoryWrapper catWrapper : Menu.getInstance().getMallCategories()) {
            if (catWrapper.getId() == Settings.getInstance().getUserMall().getId()) {
                int savedItemIndex = intent.getExtras().getInt("category", -1);

                for (int i = 0; i < catWrapper.getCategories().size(); i++) {
                    if (catWrapper.getCategories().get(i).getCategoryid() == intent.getExtras().getInt("category", -1)) {
                        final int finalIndex = i;

                        // The scroll is delayed 500 ms so a newly switched sales fragment has time
                        // to build its list; a failed cast or scroll is only logged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((SalesMainFragment) mainFragment).scrollToItem(finalIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);

                        break;
                    }
                }

                // Only the wrapper for the current mall is searched; once it is found the outer
                // loop stops whether or not a category matched.
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private boolean isMallSupportCar() {
        return User.getInstance().getMallid() == 3 ||
                User.getInstance().getMallid() == 4 ||
                User.getInstance().getMallid() == 8 ||
                User.getInstance().getMallid() == 10;
    }

    /**
     * Returns the position of the banner whose id equals lastBannerObserved, or -1 when no banner
     * has that id.
     */
    public int findBannerInList(ArrayList<Banner> banners, int lastBannerObserved) {
        for (int i = 0 ; i < banners.size() ; i++) {
            if (banners.get(i).getId() == lastBannerObserved)
                return i;
        }

        return -1;
    }

    private void initView() {
        actionBar = findViewById(R.id.actionBar);
        actionBar.setOnClickListener(this);
        layoutSalesForYou = findViewById(R.id.layoutSalesForYou);
        // The "for you" layout starts hidden and is shown only after a successful request from
        // onResume, changeTab or onMallClicked.
        hideSalesForYouButton();

        btnSalesForYou = findViewById(R.id.btnSalesForYou);
        btnSalesForYou.setOnClickListener(SalesForYouClickListener);
        btnCloseSalesForYou = findViewById(R.id.btnCloseSalesForYou);
        btnCloseSalesForYou.setOnClickListener(CloseSalesForYouListener);

        tvMallName = findViewById(R.id.tvMallName);

        customTabsIndicator = findViewById(R.id.customTabsIndicator);

        BMHelper.getLastLocationForUser(this);

        Intent intent = getIntent();
        // Missing extras default to showing banners and to not coming from a push.
        isShowBanner = intent.getBooleanExtra("isShowBanner", true);
        fromPush = intent.getBooleanExtra("fromPush", false);

        // These three animations are shared by every tab change and by goToUpdateUserProfile and
        // goToMyFavoritesScreen, so they must be loaded before any of them run.
        animationScaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        animationJumpUp = AnimationUtils.loadAnimation(this, R.anim.jump_up);
        animationShake = AnimationUtils.loadAnimation(this, R.anim.shake_sides);
    }

    private void getBanners() {
        this.bannerRequests.getBanners(this, new BannerRequests.BannerListener() {
            @Override
            public void OnSuccess(final ArrayList<Banner> banners) {
                // A banner is shown only when the list is not empty, the intent allows it, no deep
                // link URL is pending and the launch did not come from a push, so banners never
                // cover a link the user is opening.
                if(banners.size() > 0 && isShowBanner && BMHelper.isNullOrEmpty(DeepLinkHelper.getInstance().getUrl())
                        && !DeepLinkHelper.getInstance().isFromPush()){
                    SharedPreferencesHelper prefs = new SharedPreferencesHelper(MainActivity.this);
                    // 99 is the fallback when no banner id has been stored, and the check below
                    // treats it as "nothing seen yet".
                    int lastBannerObserved = prefs.getInt("lastBannerObserved", 99);

                    final Banner bannerToShow;

                    // Banners rotate: the one after the last seen id is shown, wrapping to the
                    // first. For ids [5, 8, 11], last 8 gives index 1 so 11 is shown; last 11 is
                    // the final index so 5 is shown; an unknown id or a single banner also gives
                    // 5.
                    if (lastBannerObserved != 99 && banners.size() > 1) {
                        int bannerIndex = findBannerInList(banners, lastBannerObserved);
                        if (bannerIndex != -1 && bannerIndex < banners.size() - 1) {
                            bannerToShow = banners.get(bannerIndex + 1);
                        } else {
                            bannerToShow = banners.get(0);
                        }
                    } else {
                        bannerToShow = banners.get(0);
                    }

                    // The banner screen opens after 1500 ms with request code 888, and
                    // onActivityResult turns its result into deep link handling.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(MainActivity.this, BannerActivity.class);
                            i.putExtra("banner", Banner.convertObjectToString(bannerToShow));
                            startActivityForResult(i, 888);
                        }
                    }, 1500);
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                // When banners cannot be loaded the banner screen never returns a result, so
                // pending deep links are handled here.
                handleDeepLink(null);
            }
        });
    }

    private View.OnClickListener SalesForYouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MixpanelHelper.getInstance(MainActivity.this).track("click_specialy_foryou_button");
            FirebaseEventHelper.logEvent(MainActivity.this, "click_specialy_foryou_button", null);
            // The listener removes itself so repeated taps cannot open several screens; onResume,
            // changeTab and onMallClicked attach it again.
            btnSalesForYou.setOnClickListener(null);
            startActivity(new Intent(MainActivity.this, SalesForYouActivity.class));
        }
    };

    private View.OnClickListener CloseSalesForYouListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSalesForYouButton();
            // The dismissal is saved in Settings, and each later check for the button skips the
            // request while it is set.
            Settings.getInstance().setClosedForYouButton(true);
        }
    };

    private void initTabView() {
        btnGiftCard = findViewById(R.id.btnGiftCard);
        btnGiftCard.setOnClickListener(this);

        // The tab count comes from the gift card button's visibility in the layout, which sets the
        // tab width and the indicator positions.
        if (btnGiftCard.getVisibility() == View.VISIBLE)
            numOfTabs = 5;
        else
            numOfTabs = 4;

        imgGiftCard = findViewById(R.id.imgGiftCard);
        tvGiftCard = findViewById(R.id.tvGiftCard);
        btnBenefits = findViewById(R.id.btnBenefits);
        btnBenefits.setOnClickListener(this);
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        btnFav = findViewById(R.id.btnFav);
        btnFav.setOnClickListener(this);
        btnMyPurchases = findViewById(R.id.btnMyPurchases);
        btnMyPurchases.setOnClickListener(this);
        imgMyPurchases = findViewById(R.id.imgMyPurchases);
        imgFav = findViewById(R.id.imgFav);
        imgShare = findViewById(R.id.imgShare);
        imgBenefits = findViewById(R.id.imgBenefits);
        tvMyPurchases = findViewById(R.id.tvMyPurchases);
        tvFav = findViewById(R.id.tvFav);
        tvShare = findViewById(R.id.tvShare);
        tvBenefits = findViewById(R.id.tvBenefits);

        notificationIcon = findViewById(R.id.notificationIcon);
        // The badge starts hidden; showNotificationIfNeeded right after shows it only for a
        // positive count.
        notificationIcon.setVisibility(View.GONE);
        tvNotificationCounter = findViewById(R.id.tvNotificationCounter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;

        // For example a 1080 px wide screen with 5 tabs gives 216 px per tab, and the indicator is
        // set to that width.
        tabViewWidth = width/numOfTabs;
        customTabsIndicator.setWidth(tabViewWidth);

        showNotificationIfNeeded();
        // The sales tab is always the starting tab, which also switches SalesMainFragment into the
        // container.
        changeTab(R.id.btnBenefits);
    }

    public void showNotificationIfNeeded(){
        // The badge shows User's notification count only when it is above zero.
        if (User.getInstance().getNotificationscount() > 0) {
            notificationIcon.setVisibility(View.VISIBLE);
            tvNotificationCounter.setText(String.valueOf(User.getInstance().getNotificationscount()));
        }else{
            notificationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the footer to a tab: refreshes the "for you" button, highlights the chosen label in
     * pink with others in black and their icons reset, moves the indicator, and either swaps the
     * main fragment or, for the share tab, opens the support screen.
     */
    private void changeTab(int tabId){
        if(btnSalesForYou == null){
            btnSalesForYou = findViewById(R.id.btnSalesForYou);
            btnCloseSalesForYou = findViewById(R.id.btnCloseSalesForYou);
            btnCloseSalesForYou.setOnClickListener(CloseSalesForYouListener);
            layoutSalesForYou = findViewById(R.id.layoutSalesForYou);
        }

        btnSalesForYou.setOnClickListener(SalesForYouClickListener);
        // Only the sales tab can show the "for you" button; every other tab hides it right away.
        if(tabId == R.id.btnBenefits) {

            // Same rule as in onResume: members who have not dismissed the button see it only when
            // the server reports at least one sale for them.
            if (User.getInstance().getUserType() != null && User.getInstance().getUserType() == User.UserType.Member && !Settings.getInstance().isClosedForYouButton()) {
                SaleRequests saleRequests = new SaleRequests();
                saleRequests.getSalesForYou(this, new SaleRequests.SalesForYouListener() {
                            @Override
                            public void OnSuccess(ArrayList<Sale> sales, int totalSales) {
                                if (totalSales > 0) {
                                    showSalesForYouButton();
                                } else {
                                    hideSalesForYouButton();
                                }
                            }

                            @Override
                            public void OnFailure(String errorMessage) {
                                hideSalesForYouButton();
                            }
                        }
                );
            }else{
                hideSalesForYouButton();
            }
        }else{
            hideSalesForYouButton();
        }



        // The indicator runs right to left: with 5 tabs of 216 px, sales sits at 864, share at
        // 648, gift card at 432, personal zone at 216 and purchases at 0; with 4 tabs, sales is 3
        // widths, share 2 and personal zone 1.
        switch (tabId) {
            case R.id.btnBenefits: {
                TabAnimationHelper.showTabAnim(0, imgBenefits);

                tvBenefits.setTextColor(getResources().getColor(R.color.ofer_pink));
                tvShare.setTextColor(getResources().getColor(R.color.black));
                imgShare.setBackgroundResource(R.drawable.tab_share_0);
                tvGiftCard.setTextColor(getResources().getColor(R.color.black));
                imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
                tvFav.setTextColor(getResources().getColor(R.color.black));
                imgFav.setBackgroundResource(R.drawable.tab_user_list_0);
                tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
                imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

                // A new SalesMainFragment is created on each call and kept in mainFragment so
                // scrollToCategory and updateMallOnFragment can reach it.
                mainFragment = new SalesMainFragment();

                customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 1)).start();
                customTabsIndicator.startAnimation(animationShake);
                imgBenefits.startAnimation(animationJumpUp);
                imgBenefits.startAnimation(animationScaleUp);

                BMHelper.switchMainFragment(mainFragment, getSupportFragmentManager(), false);
                break;
            }
            // The gift card indicator offset assumes the 5-tab layout where this tab is visible,
            // that is 2 widths from the left.
            case R.id.btnGiftCard: {
                TabAnimationHelper.showTabAnim(5, imgGiftCard);

                tvBenefits.setTextColor(getResources().getColor(R.color.black));
                imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
                tvShare.setTextColor(getResources().getColor(R.color.black));
                imgShare.setBackgroundResource(R.drawable.tab_share_0);
                tvFav.setTextColor(getResources().getColor(R.color.black));
                imgFav.setBackgroundResource(R.drawable.tab_user_list_0);
                tvGiftCard.setTextColor(getResources().getColor(R.color.ofer_pink));
                tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
                imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

                customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 3)).start();
                customTabsIndicator.startAnimation(animationShake);
                imgGiftCard.startAnimation(animationScaleUp);
                imgGiftCard.startAnimation(animationJumpUp);

                BMHelper.switchMainFragment(new GiftCardFragment(), getSupportFragmentManager(), false);

                break;
            }
            // The share tab swaps no fragment; it opens CustomerSupportActivity with code 6969,
            // and onActivityResult then re-highlights whichever fragment is still in the
            // container.
            case R.id.btnShare: {
                TabAnimationHelper.showTabAnim(1, imgShare);

                tvBenefits.setTextColor(getResources().getColor(R.color.black));
                imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
                tvShare.setTextColor(getResources().getColor(R.color.ofer_pink));
                tvGiftCard.setTextColor(getResources().getColor(R.color.black));
                imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
                tvFav.setTextColor(getResources().getColor(R.color.black));
                imgFav.setBackgroundResource(R.drawable.tab_user_list_0);
                tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
                imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

                customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs-2)).start();
                customTabsIndicator.startAnimation(animationShake);
                imgShare.startAnimation(animationScaleUp);
                imgShare.startAnimation(animationJumpUp);

                Intent i = new Intent(this, CustomerSupportActivity.class);
                startActivityForResult(i, 6969);
                break;
            }

            case R.id.btnFav: {
                TabAnimationHelper.showTabAnim(2, imgFav);

                tvBenefits.setTextColor(getResources().getColor(R.color.black));
                imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
                tvShare.setTextColor(getResources().getColor(R.color.black));
                imgShare.setBackgroundResource(R.drawable.tab_share_0);
                tvGiftCard.setTextColor(getResources().getColor(R.color.black));
                imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
                tvFav.setTextColor(getResources().getColor(R.color.ofer_pink));
                tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
                imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

                // The personal zone tab is second from the left in both layouts, so its offset is
                // numOfTabs - 4 with 5 tabs and numOfTabs - 3 with 4 tabs, both equal to 1 width.
                if (numOfTabs == 5) {
                    customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 4)).start();
                }else if (numOfTabs == 4) {
                    customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 3)).start();
                }
                customTabsIndicator.startAnimation(animationShake);
                imgFav.startAnimation(animationScaleUp);
                imgFav.startAnimation(animationJumpUp);

                BMHelper.switchMainFragment(new FavFragment(), getSupportFragmentManager(), false);
                break;
            }

            case R.id.btnMyPurchases: {
                TabAnimationHelper.showTabAnim(6, imgMyPurchases);

                tvBenefits.setTextColor(getResources().getColor(R.color.black));
                imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
                tvShare.setTextColor(getResources().getColor(R.color.black));
                imgShare.setBackgroundResource(R.drawable.tab_share_0);
                tvGiftCard.setTextColor(getResources().getColor(R.color.black));
                imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
                tvFav.setTextColor(getResources().getColor(R.color.black));
                imgFav.setBackgroundResource(R.drawable.tab_user_list_0);
                tvMyPurchases.setTextColor(getResources().getColor(R.color.ofer_pink));

                // The purchases tab is leftmost, so the indicator returns to offset 0.
                customTabsIndicator.animate().translationX(0).start();
                customTabsIndicator.startAnimation(animationShake);
                imgMyPurchases.startAnimation(animationScaleUp);
                imgMyPurchases.startAnimation(animationJumpUp);

                BMHelper.switchMainFragment(new MyPurchasesFragment(), getSupportFragmentManager(), false);
                break;
            }

        }
    }

    /**
     * Binds the action bar to the chosen mall; onResume calls it only after checking that Settings
     * holds a user mall, which the title and colour lines here need.
     */
    private void initActionBar() {
        btnOpenMallList = findViewById(R.id.btnOpenMallList);
        btnOpenMallList.setOnClickListener(this);

        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        tvMallName.setOnClickListener(this);

        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        btnMore = findViewById(R.id.btnMore);
        // The menu opens MoreActivity with code 9021; an OK result restarts from SplashActivity
        // and a cancel records the menu as closed.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject properties = new JSONObject();

                try {
                    properties.put("hamburger_menu", "open");

                    MixpanelHelper.getInstance(MainActivity.this).trackWithProperties("click_hamburger_menu", properties);
                    fireBaseClickHamburgerMenu("open");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(MainActivity.this, MoreActivity.class);
                startActivityForResult(i, 9021);
            }
        });
        Mall mall = getMall();
        if(mall != null) {

            // The fromSaleActivity flag skips the refresh of mall-dependent child fragments
            // exactly once and is cleared so later resumes refresh again.
            boolean isFromSaleActivity = new SharedPreferencesHelper(this).getBoolean("fromSaleActivity", false);
            if(isFromSaleActivity){
                new SharedPreferencesHelper(this).setBoolean("fromSaleActivity", false);
            }else{
                updateMallOnFragment(mall);
            }
        }
    }
    private void fireBaseClickHamburgerMenu(String value){
        Bundle params = new Bundle();
        params.putString("hamburger_menu", value);

        FirebaseEventHelper.logEvent(this,"click_hamburger_menu", params);
    }
    /**
     * Returns the mall by User's mall id, or else by the mallId preference that onMallClicked and
     * changeCurrentMall save for guests; 0 from both sources means no mall and gives null.
     */
    private Mall getMall() {
        int mallId = 0;
        if (User.getInstance().getMallid() != 0) {
            mallId = User.getInstance().getMallid();
        }else{
            SharedPreferencesHelper prefs = new SharedPreferencesHelper(this);
            mallId = prefs.getInt("mallId", 0);
        }

        if (mallId != 0) {
            return Settings.getInstance().getMallByMallId(mallId);
        }

        return null;
    }

    /**
     * Refreshes the mall title and action bar colour from Settings' current mall, which must not
     * be null.
     */
    public void changeMallName () {
        tvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
    }

    @Override
    public void onBackPressed() {
        // The fragment is reloaded from the container because mainFragment may point at one that
        // has been replaced.
        mainFragment = getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);

        // Back first closes an open mall list, then leaves the screen through the default handling
        // on the sales tab, and on any other tab returns to the sales tab.
        if(isMallListOpen) {
            closeMallList();
        }else if (mainFragment instanceof SalesMainFragment){
            try{
                super.onBackPressed();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            changeTab(R.id.btnBenefits);
        }
    }

    @Override
    public void onClick(View view) {
        // The container's fragment decides which tabs are re-selections and which fragment the
        // action bar should scroll.
        mainFragment = getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        switch (view.getId()){
            case R.id.actionBar: {
                // Tapping the action bar scrolls the current list back to the top, for whichever
                // of the three list fragments is shown.
                if (mainFragment instanceof SalesMainFragment) {
                    ((SalesMainFragment) mainFragment).scrollToTop();
                } if (mainFragment instanceof MyPurchasesFragment) {
                    ((MyPurchasesFragment) mainFragment).scrollToTop();
                } if (mainFragment instanceof FavFragment) {
                    ((FavFragment) mainFragment).scrollToTop();
                }
                break;
            }

            case R.id.tvMallName:{
                // The mall list fragment is created on first use and kept, so later openings reuse
                // the same instance.
                if(mallListFragment == null){
                    mallListFragment = new MallListFragment();
                }

                if(!isMallListOpen){
                    openMallList();
                }else{
                    closeMallList();
                }
                break;
            }case R.id.btnBenefits:{
                // Re-selecting the shown sales tab does nothing, so it neither rebuilds the
                // fragment nor sends analytics.
                if (!(mainFragment instanceof SalesMainFragment)) {
                    mixPanelSetTabClicked("sales");
                    firebaseFooterTabClicked("sales");
                    changeTab(R.id.btnBenefits);
                }
                break;
            }case R.id.btnMyPurchases:{
                mixPanelSetTabClicked("my_benefits");
                firebaseFooterTabClicked("my_benefits");

                // Guests get a message instead of the purchases tab; analytics are sent before the
                // guest check, so guest taps are counted too.
                if(User.getInstance().getUserType() == User.UserType.Guest)
                    BMHelper.showUserMessage(this, R.drawable.hello,
                            getResources().getString(R.string.lbl_guest_private_area),
                            getResources().getString(R.string.lbl_guest_private_area_button), 1);
                else if (!(mainFragment instanceof MyPurchasesFragment)) {
                    changeTab(R.id.btnMyPurchases);
                }
                break;
            }case R.id.btnFav:{
                // Anyone not a member is sent to phone authorization and counted as "connect";
                // members open the personal zone tab.
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                    mixPanelSetTabClicked("connect");
                    firebaseFooterTabClicked("connect");
                }else {
                    mixPanelSetTabClicked("my_zone");
                    firebaseFooterTabClicked("my_zone");
                    if (isShowCarNotification()) {
                        notificationIcon.setVisibility(View.VISIBLE);
                    }
                    if (!(mainFragment instanceof FavFragment)) {
                        changeTab(R.id.btnFav);
                    }
                }
                break;
            }
            case R.id.btnGiftCard:{
                //  Just click on the tab if its not opened already
                if (!(mainFragment instanceof GiftCardFragment)) {
                    changeTab(R.id.btnGiftCard);
                }
                break;
            }
            // Unlike the other tabs there is no re-selection check, so each tap opens the support
            // screen again.
            case R.id.btnShare:{
                mixPanelSetTabClicked("contact_us");
                firebaseFooterTabClicked("contact_us");
                changeTab(R.id.btnShare);
                break;
            }
        }
    }
    private void closeMallList() {
        // Closing restores the regular title font, turns the arrow back and removes the list
        // fragment.
        tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist));
        isMallListOpen = false;
        BMHelper.rotateCCV(this, btnOpenMallList);
        BMHelper.closeMallFragment(mallListFragment, getSupportFragmentManager());
    }
    private void openMallList() {
        // With isSkipLocation false the list opens unsorted. With it true and coarse location
        // missing, a low or medium popup level shows the location prompt and other levels open the
        // list; with the permission granted, malls are sorted by distance first.
        boolean isSkipLocation = new SharedPreferencesHelper(this).getBoolean("isSkipLocation", false);
        if(isSkipLocation){
            if(!checkPermissions()){
                String level = Settings.getInstance().getUserPermissions().getLocation().getLevel();
                if(level.equals(Constants.POPUP_LEVEL_LOW) || level.equals(Constants.POPUP_LEVEL_MEDIUM)){
                    showAlertLocation();
                }else{
                    showMalls();
                }
            }else{

                sortMalls();
            }
        }else{
            showMalls();
        }
    }

    private void showAlertLocation() {
        BMHelper.showAlertLocation(this, Constants.SOURCE_HEADER, this);
    }

    /**
     * Opens the mall list with a bold title and turned arrow; sortMalls, getLastLocation, the
     * permission result and the not-now answer all end here.
     */
    public void showMalls() {
        try{
            tvMallName.setTypeface(ResourcesCompat.getFont(this, R.font.alchemist), Typeface.BOLD);
            isMallListOpen = true;
            BMHelper.rotateCV(this, btnOpenMallList);
            BMHelper.openMallFragment(mallListFragment, getSupportFragmentManager());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 888 is the banner, 6969 is customer support and 9021 is the more menu.
        // Results 5000, 5001 and 1091 (a gift card's status) with RESULT_OK return to the gift card tab.
        if (requestCode == 888) {
                // The banner screen returns 0 when the user made no choice, which still checks for
                // a stored deep link, and 1 with a "url" extra to open that link.
                if (resultCode == 0) {
                    //Nothing Changed
                    handleDeepLink(null);
                } else if (resultCode == 1) {
                    handleDeepLink(data.getExtras().getString("url"));
                }
        }else if(resultCode == Activity.RESULT_OK && (requestCode == 5000 || requestCode == 5001 || requestCode == 1091)){
            changeTab(R.id.btnGiftCard);
        }else if(requestCode == 6969){
                // Coming back from support, the highlight is restored for whichever fragment is in
                // the container, since changeTab moved it to the share tab.
                mainFragment = getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
                if (mainFragment instanceof SalesMainFragment) {
                    changeTab(R.id.btnBenefits);
                } else if (mainFragment instanceof GiftCardFragment) {
                    changeTab(R.id.btnGiftCard);
                } else if (mainFragment instanceof FavFragment) {
                    changeTab(R.id.btnFav);
                } else if (mainFragment instanceof MyPurchasesFragment) {
                    changeTab(R.id.btnMyPurchases);
                }

        } else if (requestCode == 9021 && resultCode == Activity.RESULT_OK) {
            // An OK result from the menu restarts the app flow from SplashActivity and closes this
            // screen.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else if (requestCode == 9021 && resultCode == Activity.RESULT_CANCELED) {
            JSONObject properties = new JSONObject();

            try {
                properties.put("hamburger_menu", "close");

                MixpanelHelper.getInstance(this).trackWithProperties("click_hamburger_menu", properties);
                fireBaseClickHamburgerMenu("close");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a null url it dispatches a stored push or event link directly, or else takes the URL
     * stored in DeepLinkHelper; a given url is stored in DeepLinkHelper first, and
     * handleDeepLinkType clears it after dispatch.
     */
    private void handleDeepLink(String url) {
        if (url == null) {
            // After the stored DeepLink is dispatched here, url is still null, so the location
            // prompt branch below also runs.
            if ((DeepLinkHelper.getInstance().isFromPush() && fromPush)
                || (new SharedPreferencesHelper(getApplicationContext()).getBoolean("fromEvent", false))) {
                handleDeepLinkType(DeepLinkHelper.getInstance().getDeepLink());
            }else if (DeepLinkHelper.getInstance() == null || DeepLinkHelper.getInstance().getUrl() == null) {
            } else {
                url = DeepLinkHelper.getInstance().getUrl();
            }
        } else {
            DeepLinkHelper.getInstance().setUrl(url);
        }

        if (url != null) {
            // Parsing is asynchronous and a successful parse is routed through handleDeepLinkType;
            // a failure is only logged.
            DeepLinkHelper.getInstance().paresUrl(url, this, new DeepLinkHelper.DeepLinkListener() {
                @Override
                public void OnSuccess(DeepLink deepLink) {
                    handleDeepLinkType(deepLink);
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.e(TAG, errorMessage);
                }
            });

        } else {
            try {
                // With no link to open, the app-start location prompt shows only when it is
                // allowed this session, coarse location is missing, isSkipLocation is set and the
                // popup level is high.
                if (Utils.getInstance().isShowLocationPopupInThisSession() &&
                        !checkPermissions() &&
                        new SharedPreferencesHelper(this).getBoolean("isSkipLocation", false) &&
                        Settings.getInstance().getUserPermissions().getLocation().getLevel().equals(Constants.POPUP_LEVEL_HIGH)) {
                    // The flag makes a confirm on this prompt use request code 3000, and a not-now
                    // on it skip opening the mall list.
                    isAskForAggressive = true;
                    BMHelper.showAlertLocation(MainActivity.this, Constants.SOURCE_APP_START, MainActivity.this);
                }

                MixpanelHelper.getInstance(this).setNotWindow(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches one parsed deep link to its screen or tab by its type string, first switching
     * mall when needed and clearing DeepLinkHelper's stored state so the link is not handled
     * twice.
     */
    private void handleDeepLinkType(DeepLink deepLink) {
        // Set first so onResume stops re-checking for links even if the dispatch below fails.
        isDeepLinkOpened = true;

        try {
            // Links from the infuse or ipi sources and "justforu" links switch the current mall
            // first; a failure here is logged and the dispatch still goes ahead.
            if (DeepLinkHelper.getInstance().isFromInfuse() || DeepLinkHelper.getInstance().isFromIpi() || deepLink.getType().equals("justforu")) {
                changeCurrentMall(deepLink.getMall());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The comment id is read before the helper's fields are reset, because the "sale" branch
        // still passes it on.
        String commentId = DeepLinkHelper.getInstance().getCommentId();
        DeepLinkHelper.getInstance().setFromInfuse(false);
        DeepLinkHelper.getInstance().setFromIpi(false);
        DeepLinkHelper.getInstance().setDeepLink(null);
        DeepLinkHelper.getInstance().setCommentId("");
        DeepLinkHelper.getInstance().setUrl(null);

        try {
            // A null link or a type matching no branch opens nothing.
            if (deepLink == null) {
            }else if (deepLink.getType().equals("events")) {
                Intent i = new Intent(this, EventsActivity.class);
                // Mall and event ids are parsed as integers; a non-numeric value throws, is caught
                // at the end of the method, and nothing opens.
                i.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                if (!BMHelper.isNullOrEmpty(deepLink.getEvent())) {
                    i.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                }
                startActivity(i);
            } else if (deepLink.getType().equals("events-details")) {
                Intent i = new Intent(this, EventDetailsActivity.class);
                i.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                i.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                startActivity(i);
            } else if (deepLink.getType().equals("stores")) {
                if (!BMHelper.isNullOrEmpty(deepLink.getStore())) {
                    Intent storeInent = new Intent(this, StoreActivity.class);
                    storeInent.putExtra("storeId", deepLink.getStore());
                    startActivity(storeInent);
                } else {
                    startActivity(new Intent(this, StoresActivity.class));
                }

                Log.i("deep_link", deepLink.toString());
            } else if (deepLink.getType().equals("url")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
                startActivity(intent);
            } else if (deepLink.getType().equals("web")) {
                String url = deepLink.getUrl();

                Intent i = new Intent(Intent.ACTION_VIEW);
                // The link is first offered to the googlechrome scheme; if no installed activity
                // resolves that intent, the plain URL is used so any browser can open it.
                Uri chromeUri = Uri.parse("googlechrome://navigate?url=" + url);
                i.setData(chromeUri);
                if (i.resolveActivity(getPackageManager()) == null) {
                    i.setData(Uri.parse(url));  //Chrome is probably not installed
                }

                startActivity(i);
            } else if (deepLink.getType().equals("sale")) {
                Intent saleIntent = new Intent(this, SaleActivity.class);
                saleIntent.putExtra("saleId", deepLink.getSale());
                saleIntent.putExtra("commentId", commentId);
                saleIntent.putExtra("isJustFinish", true);
                startActivity(saleIntent);
            } else if(deepLink.getType().equals("redeemed-sale")){
                Intent saleIntent = new Intent(this, SaleActivity.class);
                saleIntent.putExtra("saleId", deepLink.getSale());
                saleIntent.putExtra("isRedeemedSale", true);
                saleIntent.putExtra("isJustFinish", true);
                startActivity(saleIntent);
            } else if (deepLink.getType().equals("brand")) {
                Intent saleIntent = new Intent(this, SalesByBrandActivity.class);
                saleIntent.putExtra("brandId", deepLink.getBrand());
                startActivity(saleIntent);
            } else if (deepLink.getType().equals("shareAndEarn")) {
                startActivity(new Intent(this, ShareActivity.class));
            } else if (deepLink.getType().equals("category")) {
                // A category link scrolls only when the sales fragment is the current one, using
                // the same lookup as scrollToCategory but with a 2000 ms delay.
                if (mainFragment instanceof SalesMainFragment) {
                    for (MallCategoryWrapper catWrapper : Menu.getInstance().getMallCategories()) {
                        if (catWrapper.getId() == Settings.getInstance().getUserMall().getId()) {
                            for (int i = 0; i < catWrapper.getCategories().size(); i++) {
                                if (catWrapper.getCategories().get(i).getCategoryid() == Integer.valueOf(deepLink.getBrandcategory())) {
                                    final int finalIndex = i;

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ((SalesMainFragment)mainFragment).scrollToItem(finalIndex);
                                            } catch (Exception e) {
                                                e.printStackTrace();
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
            } else if (deepLink.getType().equals("userZone")) {
                // The member-only link types send other users to phone authorization instead of
                // opening the target.
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                } else {
                    if (!(mainFragment instanceof FavFragment)) {
                        changeTab(R.id.btnFav);
                    }
                }
            } else if (deepLink.getType().equals("justforu")) {
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                } else {
                    Intent saleForYouIntent = new Intent(this, SalesForYouActivity.class);
                    // The mall id is passed on as the link's string value, together with a flag
                    // telling SalesForYouActivity to change mall.
                    saleForYouIntent.putExtra("changeMall", true);
                    saleForYouIntent.putExtra("mallId", deepLink.getMall());

                    startActivity(saleForYouIntent);
                }
            }else if (deepLink.getType().equals("edit-profile")) {
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                } else {
                    if (!(mainFragment instanceof FavFragment)) {
                        // The profile and favourites links open the personal zone with an argument
                        // telling FavFragment which section to show, and only when FavFragment is
                        // not already the current fragment.
                        goToUpdateUserProfile();
                    }
                }
            }else if (deepLink.getType().equals("myFavorites")) {
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                } else {
                    if (!(mainFragment instanceof FavFragment)) {
                        goToMyFavoritesScreen();
                    }
                }
            } else if (deepLink.getType().equals("redeemed")) {
                if (User.getInstance().getUserType() != User.UserType.Member) {
                    BMHelper.showPhoneAuthorizationActivity(this);
                } else {
                    //  Just click on the tab if its not opened already
                    if (!(mainFragment instanceof MyPurchasesFragment)) {
                        changeTab(R.id.btnMyPurchases);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMallClicked(Mall mall) {
        // Guests also keep the mall in the mallId preference, which getMall falls back to when
        // User has no mall id.
        if(User.getInstance().getUserType() == User.UserType.Guest){
            new SharedPreferencesHelper(this).setInt("mallId", mall.getId());
        }
        tvMallName.setText(mall.getTitle());
        // Settings must hold the new mall before the list closes and the fragments are refreshed,
        // since they read the current mall from there.
        Settings.getInstance().setUserMall(mall);
        closeMallList();

        updateMallOnFragment(mall);

        BMHelper.updateActionBarColor(this, actionBar, mall);

        // On the sales tab, categories are reloaded for the new mall and the "for you" button is
        // checked again for it.
        if(getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer) instanceof SalesMainFragment){
            try {
                ((SalesMainFragment)getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer)).refreshCategories();
            }catch (Exception e){
                e.printStackTrace();
            }

            if(btnSalesForYou == null){
                btnSalesForYou = findViewById(R.id.btnSalesForYou);
                btnCloseSalesForYou = findViewById(R.id.btnCloseSalesForYou);
                btnCloseSalesForYou.setOnClickListener(CloseSalesForYouListener);
                layoutSalesForYou = findViewById(R.id.layoutSalesForYou);
            }

            btnSalesForYou.setOnClickListener(SalesForYouClickListener);
            if (User.getInstance().getUserType() != null && User.getInstance().getUserType() == User.UserType.Member && !Settings.getInstance().isClosedForYouButton()) {
                SaleRequests saleRequests = new SaleRequests();
                saleRequests.getSalesForYou(this, new SaleRequests.SalesForYouListener() {
                            @Override
                            public void OnSuccess(ArrayList<Sale> sales, int totalSales) {
                                if(totalSales > 0){
                                    showSalesForYouButton();
                                }else{
                                    hideSalesForYouButton();
                                }
                            }

                            @Override
                            public void OnFailure(String errorMessage) {
                                hideSalesForYouButton();
                            }
                        }
                );
            }else{
                hideSalesForYouButton();
            }
        }
    }

    /**
     * Switches the current mall from a deep link's id string; an id that parses to no known mall
     * changes nothing, while a non-numeric id throws to the caller.
     */
    public void changeCurrentMall(String mallId) {
        Mall mall = BMHelper.parseIdToMall(Integer.valueOf(mallId));

        if (mall == null) {
            return;
        }

        // As in onMallClicked, guests keep the choice in the mallId preference.
        if(User.getInstance().getUserType() == User.UserType.Guest){
            new SharedPreferencesHelper(this).setInt("mallId", mall.getId());
        }

        tvMallName.setText(mall.getTitle());
        Settings.getInstance().setUserMall(mall);

        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
        updateMallOnFragment(mall);
    }

    public void changePersonalAreaText(){
        // Non-members see the log-in label on the personal zone tab, members see the profile
        // label.
        if(User.getInstance().getUserType() != User.UserType.Member)
            tvFav.setText(getResources().getString(R.string.tab_user_profile_log_in));
        else
            tvFav.setText(getResources().getString(R.string.tab_user_profile));
    }

    /**
     * Passes the new mall to the children of the current sales or gift card fragment; any
     * exception is logged and stops the loop, leaving the remaining children unchanged.
     */
    public void updateMallOnFragment(Mall mall){
        try {
            if(mainFragment instanceof SalesMainFragment ) {
                // Every child of the sales fragment is cast to SalesBaseFragment, so a child of
                // another type throws and stops the update there.
                List<Fragment> childFragments = mainFragment.getChildFragmentManager().getFragments();

                for (int i = 0; i < childFragments.size(); i++) {
                    ((SalesBaseFragment)childFragments.get(i)).updateMall(mall);
                }
            } else if (mainFragment instanceof GiftCardFragment) {
                List<Fragment> childFragments = mainFragment.getChildFragmentManager().getFragments();

                // In the gift card tab only BuyGiftCardFragment children receive the mall; other
                // children are skipped.
                for (int i = 0; i < childFragments.size(); i++) {
                    if (childFragments.get(i) instanceof BuyGiftCardFragment) {
                        ((BuyGiftCardFragment) childFragments.get(i)).updateMall(mall);
                    }
                }
                Log.i("", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the fused client for the last location; a non-null result leads to sorting, and a
     * failed or empty result opens the list unsorted.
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
     * Sorts the shared mall list in Settings by distance from the device and then opens the mall
     * list; without GPS, without permission or without a network fix the list opens in its current
     * order.
     */
    private void sortMalls() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );

        if(!isGpsEnabled){
            showMalls();
        }else if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ||  ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED ){
            // The network provider's last known fix replaces mLastLocation, even when
            // getLastLocation has just set it from the fused client.
            mLastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (mLastLocation != null) {
                // Each mall's distance in meters is stored on the mall itself, so the comparator
                // below only reads saved values.
                for(int i = 0;i<Settings.getInstance().getMalls().size();i++) {
                    Location loc = new Location("");
                    loc.setLatitude(Settings.getInstance().getMalls().get(i).getLat());
                    loc.setLongitude(Settings.getInstance().getMalls().get(i).getLng());
                    float distanceMeters = calcDistanceTo(loc);
                    Settings.getInstance().getMalls().get(i).setDistanceToUser(distanceMeters);
                }

                // The sort is ascending and in place on Settings' list, so the order persists for
                // later openings; for example distances 1200, 300 and 4500 give the order 300,
                // 1200, 4500.
                Collections.sort(Settings.getInstance().getMalls(), new Comparator<Mall>() {
                    public int compare(Mall mall1, Mall mall2) {
                        return Float.compare(mall1.getDistanceToUser(), mall2.getDistanceToUser());
                    }
                });
            }
            showMalls();
        }else{
            showMalls();
        }
    }

    /**
     * Fine location is required for the foreground updates in setupLocationUpdates.
     */
    private boolean checkFinePermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Coarse location is what decides whether the location prompt is needed and whether mall
     * sorting is possible.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Code 3000 marks the request made from the app-start prompt; its result clears isSkipLocation
     * whether or not it was granted.
     */
    private void startLocationPermissionRequestForAggresive() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
    }

    private void startLocationPermissionRequest() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermissions() {
        startLocationPermissionRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionResult");

        // The app-start request only clears isSkipLocation, so later mall list openings stop
        // showing the location prompt; the grant result is not read.
        if(requestCode == 3000){
            Log.i("", "");
            new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);

        }else if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // grantResults is empty when the request was interrupted
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When granted, the fused client's location is fetched and the malls are sorted
                // before the list opens; when denied, the list opens unsorted and isSkipLocation
                // is cleared.
                getLastLocation();
            }else {
                new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);
                showMalls();
            }

            // The analytics services get the user's location state after every answer to this
            // request, granted or not.
            MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
            FirebaseEventHelper.updateFirebaseUserLocation(this);
        }
    }

    /**
     * Returns the distance in meters from mLastLocation to dest; sortMalls calls it only after
     * checking that mLastLocation is not null.
     */
    public float calcDistanceTo(Location dest){
        return mLastLocation.distanceTo(dest);
    }

    /**
     * Sends a "click_footer" event with the tab name to Firebase, matched by mixPanelSetTabClicked
     * sending the same event to Mixpanel.
     */
    private void firebaseFooterTabClicked(String buttonName) {
        Bundle params = new Bundle();
        params.putString("button_name", buttonName);

        FirebaseEventHelper.logEvent(this,"click_footer", params);
    }

    private void mixPanelSetTabClicked(String buttonName) {
        JSONObject properties = new JSONObject();

        try {
            properties.put("button_name", buttonName);
            MixpanelHelper.getInstance(this).trackWithProperties("click_footer", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationConfirmClicked() {
        // The same prompt is shown both at app start and from the mall list, so the flag decides
        // which request code is used, and it is reset so the next prompt defaults to the mall list
        // path.
        if(isAskForAggressive){
            startLocationPermissionRequestForAggresive();
            isAskForAggressive = false;
        }else{
            requestPermissions();
        }

    }

    @Override
    public void onLocationNotNowClicked() {
        // Declining the app-start prompt only resets the flag, while declining from the mall list
        // still opens the list unsorted.
        if(isAskForAggressive){
            isAskForAggressive = false;
        }else{
            showMalls();
        }
    }

    /**
     * Hides the notification badge when other code asks for it.
     */
    public void removeNotificationIcon() {
        notificationIcon.setVisibility(View.GONE);
    }

    private boolean isShowCarNotification(){
        return false;
    }

    /**
     * Repeats the personal zone branch of changeTab without the "for you" check, and passes a flag
     * so FavFragment opens on the profile update screen.
     */
    public void goToUpdateUserProfile(){
        TabAnimationHelper.showTabAnim(2, imgFav);

        tvBenefits.setTextColor(getResources().getColor(R.color.black));
        imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
        tvShare.setTextColor(getResources().getColor(R.color.black));
        imgShare.setBackgroundResource(R.drawable.tab_share_0);
        tvGiftCard.setTextColor(getResources().getColor(R.color.black));
        imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
        tvFav.setTextColor(getResources().getColor(R.color.ofer_pink));
        tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
        imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

        if (numOfTabs == 5) {
            customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 4)).start();
        }else if (numOfTabs == 4){
            customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 3)).start();
        }
        customTabsIndicator.startAnimation(animationShake);
        imgFav.startAnimation(animationScaleUp);
        imgFav.startAnimation(animationJumpUp);

        FavFragment newFragment = new FavFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGoToUpdateUserProfile", true);
        newFragment.setArguments(bundle);

        BMHelper.switchMainFragment(newFragment, getSupportFragmentManager(), false);
    }
    /**
     * Same as goToUpdateUserProfile except the flag passed to FavFragment asks for the favourites
     * screen.
     */
    public void goToMyFavoritesScreen(){
        TabAnimationHelper.showTabAnim(2, imgFav);

        tvBenefits.setTextColor(getResources().getColor(R.color.black));
        imgBenefits.setBackgroundResource(R.drawable.tab_goods_0);
        tvShare.setTextColor(getResources().getColor(R.color.black));
        imgShare.setBackgroundResource(R.drawable.tab_share_0);
        tvGiftCard.setTextColor(getResources().getColor(R.color.black));
        imgGiftCard.setBackgroundResource(R.drawable.giftbox_40000);
        tvFav.setTextColor(getResources().getColor(R.color.ofer_pink));
        tvMyPurchases.setTextColor(getResources().getColor(R.color.black));
        imgMyPurchases.setBackgroundResource(R.drawable.star_00000);

        if (numOfTabs == 5) {
            customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 4)).start();
        }else if (numOfTabs == 4){
            customTabsIndicator.animate().translationX(tabViewWidth * (numOfTabs - 3)).start();
        }
        customTabsIndicator.startAnimation(animationShake);
        imgFav.startAnimation(animationScaleUp);
        imgFav.startAnimation(animationJumpUp);

        FavFragment newFragment = new FavFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGoToMyFavorites", true);
        newFragment.setArguments(bundle);

        BMHelper.switchMainFragment(newFragment, getSupportFragmentManager(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Foreground updates stop on every pause; background updates start only when the
        // infuseAvailable preference is true, and a preference read error is logged and treated as
        // true.
        if (client != null) client.stopUpdates(); // stop foreground updates
        try {
            boolean infuseAvailable = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("infuseAvailable", false);

            if (!infuseAvailable)
                return;
        }catch(Exception e){
            e.printStackTrace();
        }

        // Background updates use 5 * 60 * 1000 = 300000 ms and power value 102, and
        // setupLocationUpdates stops them again on the next resume.
        LocationClient.startBackgroundUpdates(this, getInfuseLocationRequest(5 * 60 * 1000, 102)); // start background updates
    }
}
