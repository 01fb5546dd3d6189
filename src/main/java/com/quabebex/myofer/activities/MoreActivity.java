/*
 * Shows the "more" menu screen: each button tap is logged to Mixpanel and Firebase under a button
 * name, then either opens a native screen, opens a web page through WebViewActivity, or finishes
 * this activity. The isFromParking extra, read once in onCreate, picks parking colors or the
 * user's mall colors each time the screen resumes. The Login and Logout buttons are swapped by the
 * current user type in both initView and onResume. Back finishes with RESULT_CANCELED and logout
 * with RESULT_OK, so the caller can tell the two exits apart.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvVersion;
    private RelativeLayout btnShops;
    private RelativeLayout btnAbout;
    private RelativeLayout btnQNA;
    private RelativeLayout btnOpenHours;
    private RelativeLayout btnRegulations;
    private RelativeLayout btnPrivacy;
    private RelativeLayout btnContactUs;
    private RelativeLayout btnShare;
    private ImageView btnBack;
    private RelativeLayout actionBar;
    private LinearLayout btnLogin;
    private RelativeLayout btnCancelTransaction;
    private RelativeLayout btnEvents;
    private RelativeLayout btnLogout;
    private TextView moreSeparator;
    private static final String PRODUCTION = "production";
    /**
     * Read once from the launching intent; true selects the parking colors in onResume instead of
     * the selected mall's colors.
     */
    private boolean isFromParking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Defaults to false when the extra is absent, so mall coloring applies.
        isFromParking = getIntent().getBooleanExtra("isFromParking", false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coloring is reapplied on every resume, not only at creation, so it follows the current
        // mall setting whenever the user returns to this screen.
        if(isFromParking){
            BMHelper.updateParkingActionBarColor(this,actionBar);
            BMHelper.updateViewColorForParking(this,moreSeparator);
        }
        else {
            BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
            BMHelper.updateViewColorFromMall(this, moreSeparator, Settings.getInstance().getUserMall());
        }
        // Repeats the check from initView because the user type can change while another screen is
        // on top, such as phone authorization started from the Login button. Any non-Member sees
        // Login; a Member sees Logout.
        if(User.getInstance().getUserType() != User.UserType.Member) {
            btnLogout.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view and registers this activity as the click listener of each button, so all
     * taps arrive in onClick and are told apart by view id.
     */
    private void initView() {
        mTvVersion = (TextView) findViewById(R.id.tvVersion);

        // Holds the current application version
        String versionName = "Version:" + " 5.4";

        mTvVersion.setText(versionName);
        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        moreSeparator = (TextView) findViewById(R.id.moreSeparator);
        btnLogin = (LinearLayout) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        btnShops = (RelativeLayout) findViewById(R.id.btnShops);
        btnShops.setOnClickListener(this);
        btnAbout = (RelativeLayout) findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);
        btnQNA = (RelativeLayout) findViewById(R.id.btnQNA);
        btnQNA.setOnClickListener(this);
        btnOpenHours = (RelativeLayout) findViewById(R.id.btnOpenHours);
        btnOpenHours.setOnClickListener(this);
        btnRegulations = (RelativeLayout) findViewById(R.id.btnRegulations);
        btnRegulations.setOnClickListener(this);
        btnPrivacy = (RelativeLayout) findViewById(R.id.btnPrivacy);
        btnPrivacy.setOnClickListener(this);
        btnContactUs = (RelativeLayout) findViewById(R.id.btnContactUs);
        btnContactUs.setOnClickListener(this);
        btnShare = (RelativeLayout) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnCancelTransaction = (RelativeLayout) findViewById(R.id.btnCancelTransaction);
        btnCancelTransaction.setOnClickListener(this);
        btnEvents = (RelativeLayout) findViewById(R.id.btnEvents);
        btnEvents.setOnClickListener(this);
        btnLogout = (RelativeLayout) findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(this);
        if(User.getInstance().getUserType() != User.UserType.Member) {
            btnLogout.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The web view is the default target; the stores and share branches replace it with their
        // own screens, and the intent is only started when url ends up non-null.
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        // Staying null means nothing is launched below. Login, about, Q&A, back, events and logout
        // leave it null because they navigate or finish on their own.
        String url = null;

        switch (v.getId()) {
            case R.id.btnLogin:
                AddMoreEventToMixPanel("connect");
                addMoreEventToFirebase("connect");
                BMHelper.showPhoneAuthorizationActivity(this);
                break;
            case R.id.btnShops:
                AddMoreEventToMixPanel("stores");
                addMoreEventToFirebase("stores");
                webViewIntent = new Intent(this, StoresActivity.class);
                // The empty string is not a page address; it only makes the shared launch step
                // below start StoresActivity, which then receives "" as its url extra.
                url = "";
                break;
            case R.id.btnAbout:
                AddMoreEventToMixPanel("about");
                addMoreEventToFirebase("about");
                gotoAboutActivity();
                break;
            case R.id.btnQNA:
                AddMoreEventToMixPanel("questions");
                addMoreEventToFirebase("questions");
                gotoQNAActivity();
                break;
            case R.id.btnOpenHours:
                AddMoreEventToMixPanel("info");
                addMoreEventToFirebase("info");
                // Built as server base + "/" + mall seoname + "/info". The base comes from the
                // mall.server system property, with a built-in default when that property is
                // unset, so a seoname of "north" gives base/north/info.
                url = System.getProperty("mall.server", "https://mall-portal.example") + "/" + Settings.getInstance().getUserMall().getSeoname() + "/info";
                    break;
            case R.id.btnRegulations:
                AddMoreEventToMixPanel("legalinfo");
                addMoreEventToFirebase("legalinfo");
                // Takes the "terms" entry from the settings links and uses its link as the page to
                // open.
                url = Settings.getInstance().getLinkByType("terms").getLink();
                break;
            case R.id.btnPrivacy:
                AddMoreEventToMixPanel("privacy");
                addMoreEventToFirebase("privacy");
                url = Settings.getInstance().getLinkByType("privacy").getLink();
                break;
            case R.id.btnContactUs:
                AddMoreEventToMixPanel("contact");
                addMoreEventToFirebase("contact");
                // Same base and seoname pattern as the opening-hours page, ending in
                // "/contact-us".
                url = System.getProperty("mall.server", "https://mall-portal.example") + "/" + Settings.getInstance().getUserMall().getSeoname() + "/contact-us";
                break;
            case R.id.btnShare:
                AddMoreEventToMixPanel("shareandearn");
                addMoreEventToFirebase("shareandearn");
                webViewIntent = new Intent(this, ShareActivity.class);
                url = "";
                break;
            case R.id.btnBack:
                // RESULT_CANCELED tells the caller the user only left the menu, unlike logout,
                // which returns RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnCancelTransaction:
                AddMoreEventToMixPanel("cancel-transaction");
                addMoreEventToFirebase("cancel-transaction");
                url = Settings.getInstance().getLinkByType("cancel-transaction").getLink();
                break;
            case R.id.btnEvents:
                AddMoreEventToMixPanel("events");
                addMoreEventToFirebase("events");
                goToEventsActivity();
                break;
            case R.id.btnLogout:
                AddMoreEventToMixPanel("disconnect");
                addMoreEventToFirebase("disconnect");
                logout();
                break;
            default:
                // Any clicked view whose id is not listed above opens the web view with an empty
                // url.
                url = "";
                break;
        }

        // The url is logged to Firebase before the launch, so the stores and share taps are logged
        // with an empty url.
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            FirebaseEventHelper.logEvent(this,"click_hamburger_menu_urls",bundle);
            webViewIntent.putExtra("url", url);
            startActivity(webViewIntent);
        }


    }

    private void goToEventsActivity() {
        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);

    }

    /**
     * Parses the mall's links string as a JSON array and opens every entry whose "Key" equals the
     * fixed Hebrew label, passing its "Value" as a URI to an ACTION_VIEW intent. A bad array, a
     * non-object entry or a missing key jumps to the outer catch and ends the loop. A failure to
     * start an activity for one entry is only printed, and the loop moves on to the next entry.
     */
    private void goToEvents() {

        try {
            JSONArray linksArray = new JSONArray(Settings.getInstance().getUserMall().getLinks());

            for(int i = 0; i< linksArray.length(); i++){
                JSONObject object = linksArray.getJSONObject(i);

                if(object.getString("Key").equals("עכשיו בקניון")) {
                    String url = object.getString("Value");
                    try {
                        Intent intent = null;
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all stored preferences and the in-memory user, ends the Facebook login session if
     * there is one, then finishes with RESULT_OK so the caller can react to the logout.
     */
    private void logout() {
        SharedPreferencesHelper sph = new SharedPreferencesHelper(this);
        sph.clearAll();
        User.setUser(null);
        // The Facebook logout runs only when a current Facebook access token exists.
        if(AccessToken.getCurrentAccessToken() != null){
            LoginManager.getInstance().logOut();
        }
        setResult(RESULT_OK);
        finish();
    }

    private void gotoAboutActivity() {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
    }

    private void gotoQNAActivity() {
        Intent qnaIntent = new Intent(this, QNAActivity.class);
        startActivity(qnaIntent);
    }

    /**
     * Sends a "click_hamburger_menu_buttons" Mixpanel event carrying button_name. Any exception
     * from building or sending it is printed and swallowed, so a tracking failure does not stop
     * the navigation that follows in onClick.
     */
    private void AddMoreEventToMixPanel(String button_name){
     JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("button_name" , button_name);
            MixpanelHelper.getInstance(this).trackWithProperties("click_hamburger_menu_buttons" ,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the same event name and key to Firebase, so both analytics tools record every menu tap
     * with matching names.
     */
    private void addMoreEventToFirebase(String button_name){
        Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        FirebaseEventHelper.logEvent(this,"click_hamburger_menu_buttons", bundle);
    }
}
