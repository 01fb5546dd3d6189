/*
 * Runs the app's startup sequence and then opens the next screen. On every start it deletes the
 * cache directory, shows either a static frame or a frame animation, stores the advertising ID
 * from a background thread, and copies push-notification extras into the DeepLinkHelper singleton.
 * The rest of startup waits for the Firebase Messaging token request, whose listener calls
 * doAllTheSplashStuff; that gets an anonymous token, or loads the member, or marks a guest, and
 * every path then runs getSettings, getMenu and the version check in that order. Results are kept
 * in the Settings, Menu, User and DeepLinkHelper singletons and in SharedPreferencesHelper keys
 * such as "token", "userType" and "mallId". Startup ends by opening the main tab screen or
 * LocationActivity, passing isShowBanner and fromPush as extras.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quabebex.myofer.R;
import com.quabebex.myofer.dialogs.OferDialog;
import com.quabebex.myofer.dialogs.VersionDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.DeviceRequests;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.helpers.NetworkHelper.MenuRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the location alert callbacks: confirming asks for fine location permission, and "not
 * now" goes straight to the main screen.
 */
public class SplashActivity extends BaseActivity implements BMHelper.AlertLocationCallbacks{

    private static final String TAG = "SplashActivity";

    private MallRequests mallRequests = new MallRequests();
    private UserRequests userRequests = new UserRequests();
    private MenuRequests menuRequests = new MenuRequests();
    private DeviceRequests deviceRequests = new DeviceRequests();
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Set by getSettings and read by getMenu; if it is null, no version check is made and the next
     * screen opens directly.
     */
    private Version mVersion;
    /**
     * Sent as an extra to the next screen. The "from" push path forces this false; otherwise it is
     * read from the intent extras, with a default of true.
     */
    private boolean isShowBanner = true;
    /**
     * Sent as an extra to the next screen. The "from" push path sets it true; otherwise it is read
     * from the extras, with a default of false.
     */
    private boolean fromPush = false;

    private ImageView ivOferFrameAnim;


    /**
     * Clears the app's cache directory tree. Any exception is printed and swallowed, so a failed
     * or partial delete never stops onStart.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries.
     * Returns false at the first child that cannot be deleted and leaves the remaining children in
     * place. A null path, or one that is neither a file nor a directory, returns false. Example:
     * for cache/a.txt and cache/sub/b.txt it deletes a.txt, then b.txt, then sub, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, including a return to this activity, not only on first creation.
        deleteCache(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar
        setContentView(R.layout.activity_splash);

        // API 24 (N) and lower get a single static frame; newer versions get the animated frame
        // list.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
            setRegularView();
        } else {
            setAnimation();
        }

        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not run on the main thread.
        // Nothing waits for this thread, so the token flow below runs alongside it.
        Thread idThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getIdThread();

            }
        });
        idThread.start();

        // Handles two push shapes. If "from" is set and matches the sender value, only the
        // deepLink JSON is used and the banner flags are forced. If "from" is absent, it reports
        // the logId, parses deepLink with a commentId, and reads the flags from the extras.
        if(getIntent().getExtras()!=null){
            if(!BMHelper.isNullOrEmpty(getIntent().getExtras().getString("from"))){
                if(getIntent().getExtras().getString("from").equals("YOUR_FCM_SENDER_ID")){
                    Log.i("","");
                    JSONObject  c = null;
                    try {
                        // The two flags change only if parsing succeeds, because they follow the
                        // parse inside the same try block.
                        c = new JSONObject(getIntent().getExtras().getString("deepLink"));
                        DeepLinkHelper.getInstance().fromPush(c);
                        isShowBanner = false;
                        fromPush = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else{
            // Reached only when the extras have no "from" value.
            String logId = getIntent().getExtras().getString("logId");
            if (!BMHelper.isNullOrEmpty(logId)) {
                // Fire-and-forget: the result is only logged and does not hold up startup.
                putLogId(logId);

            } else
                Log.i("SplashActivity", "logId is null or empty");



                String deepLink = getIntent().getExtras().getString("deepLink");
                if(!BMHelper.isNullOrEmpty(deepLink))
                {
                    try {
                        String comentId = getIntent().getExtras().getString("commentId");
                        // The commentId is stored even when it is null, so any earlier value is
                        // overwritten.
                        DeepLinkHelper.getInstance().setCommentId(comentId);
                        JSONObject c = new JSONObject(deepLink);
                        DeepLinkHelper.getInstance().fromPush(c);
                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }

                }
                String message = getIntent().getExtras().getString("messageBody");

                // Bundle.getBoolean returns false for a missing key, so a plain launch counts as
                // neither infuse nor ipi.
                DeepLinkHelper.getInstance().setFromInfuse(getIntent().getExtras().getBoolean("isFromInfuse"));
            DeepLinkHelper.getInstance().setFromIpi(getIntent().getExtras().getBoolean("isFromIpi"));
                // These defaults make a launch without these keys behave like a normal start:
                // banner shown, not from a push.
                isShowBanner=getIntent().getExtras().getBoolean("isShowBanner",true);
                fromPush=getIntent().getExtras().getBoolean("fromPush",false);



                // Infuse is checked first, so if both flags are true the event is reported as
                // "infuse".
                if ( DeepLinkHelper.getInstance().isFromInfuse())
                    mixPanelMessageOpened("infuse",message);
                else if ( DeepLinkHelper.getInstance().isFromIpi())
                mixPanelMessageOpened("parking",message);
                else
                    mixPanelMessageOpened("other",message);
            }

        }

        // Called on every path. The rest of startup runs only from this token request's completion
        // listener.
        getDeviceToken();

    }
    private void setRegularView() {
        ivOferFrameAnim = findViewById(R.id.ivOferFrameAnim);
        // A single fixed frame drawable, with no animation.
        ivOferFrameAnim.setBackgroundResource(R.drawable.ofer_frame_0070);

    }

    private void setAnimation() {
        ivOferFrameAnim = findViewById(R.id.ivOferFrameAnim);
        ivOferFrameAnim.setBackgroundResource(R.drawable.ofer_frame_list_anim);
        // The cast holds because the background resource is a frame-list drawable; start() then
        // plays its frames.
        AnimationDrawable frameAnimation = (AnimationDrawable) ivOferFrameAnim.getBackground();
        frameAnimation.start();
    }


    /**
     * Mirrors firebaseViewVersionPopup with the same event name and properties, so both analytics
     * tools record the popup view.
     */
    private void mixPanelViewVersionPopup(String type, String message) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("message", message);
            MixpanelHelper.getInstance(this).trackWithProperties("view_update_version_popup", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void firebaseViewVersionPopup(String type, String message) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("message", message);
        FirebaseEventHelper.logEvent(this, "view_update_version_popup", params);
    }

    /**
     * Mirrors mixPanelClickVersionPopup; button_name is "update" or "close", as passed by
     * showVersionDialog.
     */
    private void firebaseClickVersionPopup(String type, String message, String buttonName) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("message", message);
        params.putString("button_name", buttonName);
        FirebaseEventHelper.logEvent(this, "click_update_version_popup", params);
    }

    private void mixPanelClickVersionPopup(String type, String message, String buttonName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("message", message);
            properties.put("button_name", buttonName);
            MixpanelHelper.getInstance(this).trackWithProperties("click_update_version_popup", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the deep link fields after onCreate has called fromPush, so they reflect the current
     * push. Any exception, including one from a null deep link, is caught, and the event is then
     * skipped without stopping onCreate.
     */
    private void mixPanelMessageOpened(String messageType, String message) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("message_type", messageType);
            properties.put("message", message);
            String brand = DeepLinkHelper.getInstance().getDeepLink().getBrand();
            String brandCategory = DeepLinkHelper.getInstance().getDeepLink().getBrandcategory();
            String mallId = DeepLinkHelper.getInstance().getDeepLink().getMall();
            String sale = DeepLinkHelper.getInstance().getDeepLink().getSale();
            String type =  DeepLinkHelper.getInstance().getDeepLink().getType();

            properties.put("brand", brand);
            properties.put("brandcategory", brandCategory);
            properties.put("mall_id", mallId);
            properties.put("sale", sale);
            properties.put("type", type);

            MixpanelHelper.getInstance(this).trackWithProperties("message_open",properties);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Creates the helper lazily. Success and failure both store a "deviceToken" value, an empty
     * string on failure, and both continue to doAllTheSplashStuff, so a missing FCM token never
     * stops startup.
     */
    private void getDeviceToken() {
        if (sharedPreferencesHelper == null) sharedPreferencesHelper = new SharedPreferencesHelper(this);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful() || task.getResult() == null) {
                            sharedPreferencesHelper.setString("deviceToken", "");
                            Log.e(TAG, "getDeviceToken failed. " + task.getException());
                        } else {
                            String token = task.getResult();
                            Log.i(TAG, "getDeviceToken success.");
                            sharedPreferencesHelper.setString("deviceToken", token);
                        }

                        doAllTheSplashStuff();
                    }
                });
    }

    private void putLogId(String logId) {
        Log.i(TAG, "putLogId with ID " + logId);
        // PUT to marketings/{logId}/status with no body; the response is only logged.
        String url = "marketings/" + logId + "/status";
        NetworkManager.getInstance().put(url, null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String string) {
                Log.i("OnSuccess", "logId\n" + string);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", "logId\n" + errorMessage);

            }
        });

    }

    /**
     * Continues startup once the FCM token step is done: logs app start, records a VIEW intent URI
     * as a deep link, then chooses the auth path.
     */
    private void doAllTheSplashStuff() {
        MixpanelHelper.getInstance(SplashActivity.this).track("app start");
        FirebaseEventHelper.logEvent(SplashActivity.this, "app_start", null);

        // The deferred app link result is fetched but ignored, because the handler is empty.
        AppLinkData.fetchDeferredAppLinkData(SplashActivity.this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });

        try {
            String action = getIntent().getAction();

            if (action != null) {
                // Matches any action containing "VIEW", such as android.intent.action.VIEW; only
                // then is the intent data URI stored in DeepLinkHelper.
                if (action.contains("VIEW")){
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        DeepLinkHelper.getInstance().setUrl(uri.toString());
                        Log.i("Deep Link", uri.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the helper created in getDeviceToken. getToken's listener later writes through
        // this field.
        sharedPreferencesHelper = new SharedPreferencesHelper(SplashActivity.this);


        // An empty stored token means no session exists yet, so an anonymous token is requested.
        // Otherwise userType 1 loads the member, and any other value continues as a guest.
        if (sharedPreferencesHelper.getString("token", "").equals(""))
            getToken();
        else {

            if (sharedPreferencesHelper.getInt("userType", 0) == 1)
                getUser_2();
            else {
                User.getInstance().setUserType(User.UserType.Guest);
                getSettings();

            }
        }
    }

    /**
     * Runs on the worker thread and stores the advertising ID under "advertiserId", using an empty
     * string when the ID is null. The outer catch takes any exception left after the Play services
     * catches; in that case nothing is stored.
     */
    private void getIdThread() {
        try {

            AdvertisingIdClient.Info adInfo = null;

            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
            } catch (IOException e) {
                // Unrecoverable error connecting to Google Play services
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }


            String advertiserId = (adInfo.getId() == null) ? "" : adInfo.getId();
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            sharedPreferencesHelper.setString("advertiserId", advertiserId);
            Log.i("","");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * POSTs for an anonymous token. On success it stores token and anonymousId, clears guid, sets
     * userType 0 and the guest type, registers the device, then moves on to getSettings. On
     * failure it shows the error dialog.
     */
    private void getToken()
    {
        NetworkManager.getInstance().post("authorization/token", null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String string) {
                Log.i("OnSuccess", "authorization/token");
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String token = jsonObject.getString("token");
                    int anonymousId = jsonObject.getInt("id");
                    sharedPreferencesHelper.setInt("anonymousId", anonymousId);
                    sharedPreferencesHelper.setString("guid", "");
                    sharedPreferencesHelper.setString("token", token);
                    sharedPreferencesHelper.setInt("userType", 0);
                    User.getInstance().setUserType(User.UserType.Guest);
                    deviceRequests.postDevice(SplashActivity.this);
                    getSettings();
                } catch (JSONException e) {
                    Log.i("Splash token e", e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("Splash OnFailure Token", errorMessage);
                showErrorDialog(errorMessage);
            }
        });


    }

    /**
     * Skips showing the dialog while the activity is finishing, because a dialog on a dying window
     * can throw. The close callback is empty, so closing does not navigate.
     */
    private void showErrorDialog(String errorMessage) {
        if (!isFinishing()) {
            OferDialog oferDialog = new OferDialog(this, new OferDialog.Callbacks() {
                @Override
                public void onCloseInactiveBenefitDialogClicked() {

                }
            }, errorMessage);
            oferDialog.show();
        }
    }


    /**
     * Startup settings come from the getAllMalls response and are stored in the Settings
     * singleton. The version is kept in mVersion for getMenu, which runs next.
     */
    private void getSettings()
    {

        mallRequests.getAllMalls(this, new MallRequests.MallsListener() {
            @Override
            public void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> links, ArrayList<GreetingCardType> greetingCardTypes, ArrayList<GreetingCardImage> greetingCardImages, boolean isGiftCardAvailable, boolean isInfuseAvailable, boolean isMyParkingAvailable) {
                Settings.getInstance().setMalls(malls);
                Settings.getInstance().setUserPermissions(userPermissions);
                Settings.getInstance().setLinks(links);
                Settings.getInstance().setGreetingTypes(greetingCardTypes);
                Settings.getInstance().setGreetingCardImages(greetingCardImages);
                Settings.getInstance().setGiftcardAvailable(isGiftCardAvailable);
                Settings.getInstance().setInfuseAvailable(isInfuseAvailable);
                Settings.getInstance().setMyParkingAvailableAvailable(isMyParkingAvailable);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                // commit writes synchronously, so the flag is on disk before getMenu runs.
                prefs.edit().putBoolean("infuseAvailable",isInfuseAvailable).commit();
                Log.i("InfuseAvailable",String.valueOf(isInfuseAvailable));
                Log.i("GiftcardAvailable",String.valueOf(isGiftCardAvailable));
                Log.i("MyParkingAvailable",String.valueOf(isMyParkingAvailable));
                mVersion = version;

                getMenu();
            }

            @Override
            public void OnFailure(String errorMessage) {

                Log.i("Splash F Settings", "");

                showErrorDialog(errorMessage);
            }
        });


    }



    /**
     * Member path: fetches the user, opens a session with a response that is ignored, stores the
     * user's mallId, installs the user, updates analytics profiles, then goes on to getSettings.
     * On failure it shows the error dialog.
     */
    private void getUser_2()
    {
        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user)
            {
                Log.i("userSession", "users/sessions");

                NetworkManager.getInstance().post("users/sessions", null, SplashActivity.this, new NetworkManager.NetworkListener() {
                    @Override
                    public void OnSuccess(String string) {
                    }
                    @Override
                    public void OnFailure(String errorMessage) {

                    }
                });

                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(SplashActivity.this);
                sharedPreferencesHelper.setInt("mallId", user.getMallid());
                User.setUser(user);
                // Called after User.setUser, so the Member type applies to the user just set.
                User.getInstance().setUserType(User.UserType.Member);
                MixpanelHelper.getInstance(SplashActivity.this).updateMixpanelUser(SplashActivity.this);
                FirebaseEventHelper.updateFirebaseUser(SplashActivity.this);
                getSettings();
            }

            @Override
            public void OnFailure(String errorMessage) {

                showErrorDialog(errorMessage);
            }
        });

    }


    /**
     * Stores the menu categories, then checks the app version. If the installed version is lower,
     * a dialog is shown according to the version type; if it is equal or higher, or no version was
     * received, the next screen opens.
     */
    private void getMenu()
    {

        menuRequests.getMenu(this, new MenuRequests.MenuListener() {
            @Override
            public void OnSuccess(ArrayList<MallCategoryWrapper> mallCategories) {
                Menu.getInstance().setMallCategories(mallCategories);
                if(mVersion!=null)
                {
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // versionName comes from the installed package; a NameNotFoundException is
                        // only logged.
                        String version_name = pInfo.versionName;
                        // Versions are compared part by part as numbers. For example, installed
                        // "3.9" against server "3.10" shows the update dialog.

                        if (compareVersions(version_name, mVersion.getVersion()) < 0) {
                            if(mVersion.getType().equals("required")) {
                                showVersionDialog(mVersion.getRequiredmessage(),mVersion.getType());
                            }
                            else if(mVersion.getType().equals("optional")) {
                                showVersionDialog(mVersion.getOptionalmessage(),mVersion.getType());
                            }
                        }
                        else
                        {
                            continueToNextScreen();
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        Log.i("Splash menu e", e.getMessage());
                        e.printStackTrace();
                    }

                }
                else
                {
                    continueToNextScreen();
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("Splash onFailure Menu" , errorMessage);
            }
        });


    }

    /**
     * Compares dotted versions part by part as numbers and returns -1, 0 or 1. A missing part
     * counts as 0, so "3.1" equals "3.1.0". Example: "3.10.2" against "3.10" ties on 3 and 10,
     * then 2 > 0 gives 1.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? versionPart(pa[i]) : 0;
            long vb = i < pb.length ? versionPart(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    /**
     * Strips every non-digit before parsing. For example, "2-beta" gives 2, and "rc" gives 0.
     */
    private static long versionPart(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * A "mallId" of -1 (the default) means no mall is stored, so LocationActivity opens. Otherwise
     * it parses the mall, registers the device for non-members (userType not 1), and opens the
     * main screen.
     */
    private void continueToNextScreen() {

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(SplashActivity.this);
        if (sharedPreferencesHelper.getInt("mallId", -1) != -1)
        {
            BMHelper.parseMall(this);
            if(sharedPreferencesHelper.getInt("userType", 0)!=1)
            {
                deviceRequests.postDevice(this);
            }

            goToMainActivity();


        }
        else
        {

                        Intent intent = new Intent(this, LocationActivity.class);
                        intent.putExtra("isShowBanner",isShowBanner);
                        intent.putExtra("fromPush",fromPush);
                        startActivity(intent);
                        finish();


        }
    }

    /**
     * finish() removes the splash screen from the back stack, so Back does not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, NewTabBarMainActivity.class);
        intent.putExtra("isShowBanner",isShowBanner);
        intent.putExtra("fromPush",fromPush);
        startActivity(intent);
        finish();
    }

    /**
     * Logs the popup view to both analytics tools, then builds the dialog; the third argument is
     * true only for the "optional" type. Update opens the store and does not continue startup;
     * close logs the click and continues to the next screen.
     */
    public void showVersionDialog(String message, final String type) {
        final String text = message;
        mixPanelViewVersionPopup(type, message);
        firebaseViewVersionPopup(type, message);
        VersionDialog dialog = new VersionDialog(this, message, type.equals("optional"), new VersionDialog.VersionDialogListener() {
            @Override
            public void onUpdateClicked() {
                mixPanelClickVersionPopup(type, text, "update");
                firebaseClickVersionPopup(type, text, "update");
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            @Override
            public void onClose() {
                mixPanelClickVersionPopup(type, text, "close");
                firebaseClickVersionPopup(type, text, "close");
                continueToNextScreen();
            }
        });
        // The view is tracked even when the activity is finishing; only showing the dialog is
        // skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onLocationConfirmClicked() {

        requestPermissions();
    }

    @Override
    public void onLocationNotNowClicked() {
        goToMainActivity();
    }

    //region Location
    private void requestPermissions() {

        // Asks for the permission directly, with no rationale step.
        startLocationPermissionRequest();

    }
    private void startLocationPermissionRequest() {
        // 3000 is the request code returned to onRequestPermissionsResult, which does not check
        // it.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                3000);

    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        FirebaseEventHelper.trackScreenView(this, "splash_screen");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("SplashActivity","onRequestPermissionResult");
        // An interrupted request delivers empty results
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Only a denial or an empty result writes "isSkipLocation" as false; a grant leaves it
            // unchanged.
            new SharedPreferencesHelper(this).setBoolean("isSkipLocation", false);
        }

        // Opens the main screen whether or not the permission was granted. The analytics location
        // updates below still run after finish() has been called.
        goToMainActivity();
        MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
        FirebaseEventHelper.updateFirebaseUserLocation(this);
    }

}
