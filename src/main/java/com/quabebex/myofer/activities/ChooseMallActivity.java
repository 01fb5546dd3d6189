/*
 * Lets the user pick their mall from a list, sorted by distance when a location is available.
 * onCreate reads the banner and push flags and logs analytics for the current mall. If GPS is
 * enabled and a location permission is granted, it stores each mall's distance on the shared
 * Settings list and sorts that list in place; initView then builds the ListView either way. One
 * second after setup the list grows to screen height while a red overlay fades in. Tapping a row
 * saves the chosen mall to preferences and Settings, passes the flags on and opens the main tab
 * screen.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.MallsAdapter;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseMallActivity extends BaseActivity {

    private ListView lvMalls;
    ImageView imgRedAlpha;
    private MallsAdapter adapter;

    /**
     * Passed on unchanged to NewTabBarMainActivity; defaults to true when the extra is absent.
     */
    private boolean isShowBanner = true;
    private boolean fromPush = false;

    LocationManager locationManager;
    /**
     * Set only when a cached network location exists; calcDistanceTo dereferences it, so it must
     * be non-null there.
     */
    Location userLocation;

    /**
     * Animates v's layout height from its current height to targetHeight, calling requestLayout on
     * each frame so the parent measures again. The view is made VISIBLE first so that the growth
     * can be seen. Example: a list at 0 px with targetHeight 1920 and duration 2000 reaches 1920
     * px after two seconds, moving fast at first and slowing toward the end.
     */
    public static void expand(final View v, int duration, int targetHeight) {

        int prevHeight = v.getHeight();

        v.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_mall);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isShowBanner = bundle.getBoolean("isShowBanner", true);
            fromPush = bundle.getBoolean("fromPush", false);
        }

            // Any exception here, including a null user mall, is caught and printed so the screen
            // still opens.
            try {
                JSONObject mallJsonObject = new JSONObject();
                mallJsonObject.put("mall_id", Settings.getInstance().getUserMall().getId());
                mallJsonObject.put("mall_name", Settings.getInstance().getUserMall().getTitle());
                MixpanelHelper.getInstance(this).trackWithProperties("click_choose_mall_header", mallJsonObject);

                firebaseSetMall("click_choose_mall_header", Settings.getInstance().getUserMall().getId(), Settings.getInstance().getUserMall().getTitle());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            MixpanelHelper.getInstance(this).track("view_choose_mall_screen");

            // get the current device location
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Without either location permission, the list is shown in its stored order and
                // onCreate returns early.
                if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) && (
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED)) {
                    initView();
                    return;
                }
                // Reads the network provider's cached location, which is null when none is cached;
                // in that case the malls keep their order.
                userLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (userLocation != null) {
                    try {
                        // Each mall gets its distance in meters, so the comparator can sort
                        // nearest first. The sort reorders the same Settings list that
                        // onMallClicked indexes into.
                        for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                            Location tempLocation = new Location("");
                            tempLocation.setLatitude((Settings.getInstance().getMalls().get(i).getLat()));
                            tempLocation.setLongitude((Settings.getInstance().getMalls().get(i).getLng()));
                            float distanceToUser = calcDistanceTo(tempLocation);
                            Settings.getInstance().getMalls().get(i).setDistanceToUser(distanceToUser);
                        }
                        Collections.sort(Settings.getInstance().getMalls(), new Comparator<Mall>() {
                            @Override
                            public int compare(Mall o1, Mall o2) {
                                return Float.compare(o1.getDistanceToUser(), o2.getDistanceToUser());
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failure while measuring or sorting relaunches from the splash screen;
                        // initView below still runs afterward.
                        restartTheApp();
                    }
                }
            }
            initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "choose_mall_screen");
    }

    private void restartTheApp() {
        Intent startActivityIntent = new Intent(this, SplashActivity.class);
        startActivity(startActivityIntent);
        finish();
    }

    private void initView() {
        lvMalls = findViewById(R.id.lvMalls);
        imgRedAlpha = findViewById(R.id.imgRedAlpha);

        final DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // The full screen height in pixels is the height the list expands to.
        final int height = display.heightPixels;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.choose_mall_list_header, null);
        // The header takes position 0, so mall rows sit at their list index plus one.
        lvMalls.addHeaderView(header);

        adapter = new MallsAdapter(this);
        lvMalls.setAdapter(adapter);

        // Starts one second after setup; the fade and the expansion each run for two seconds in
        // parallel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageFadeAnimation(imgRedAlpha, 0, 1, 2000);
                expand(lvMalls, 2000, height);
            }
        }, 1000);

        lvMalls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and is ignored.
                if (position > 0) {
                    onMallClicked(position);
                }
            }
        });
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. The image's alpha is
     * set to the end value first because an AlphaAnimation only affects drawing while it runs. For
     * example, fading from 0 to 1 over 2000 ms leaves the image fully opaque afterward.
     */
    public void imageFadeAnimation(ImageView Image, float startValue, float endValue, int Duration) {
        final ImageView image = Image;
        final float StartValue = startValue;
        final float EndValue = endValue;
        final int duration = Duration;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation fadeOutImage = new AlphaAnimation(StartValue, EndValue);
                fadeOutImage.setDuration(duration);

                image.setAlpha(EndValue);
                image.startAnimation(fadeOutImage);
            }

        });
    }

    /**
     * Straight-line distance in meters from userLocation; valid only once userLocation has been
     * set.
     */
    public float calcDistanceTo(Location dest) {
        float distanceTo = userLocation.distanceTo(dest);
        return distanceTo;
    }

    /**
     * position counts the header row, so position 3 picks the mall at index 2. The mall id is
     * stored under "mallId" and set as the Settings user mall before the main screen starts. This
     * screen then finishes, so Back does not return to it.
     */
    public void onMallClicked(int position) {
        mixPanelSetMall(position);
        firebaseSetMall("click_choose_mall_header", Settings.getInstance().getMalls().get(position - 1).getId(),
                Settings.getInstance().getMalls().get(position - 1).getTitle());
        new SharedPreferencesHelper(this).setInt("mallId", Settings.getInstance().getMalls().get(position - 1).getId());
        Settings.getInstance().setUserMall(Settings.getInstance().getMalls().get(position - 1));

        Intent startActivityIntent = new Intent(this, NewTabBarMainActivity.class);
        startActivityIntent.putExtra("isShowBanner", isShowBanner);
        startActivityIntent.putExtra("fromPush", fromPush);
        startActivity(startActivityIntent);
        finish();
    }

    /**
     * Sends the mall id and name as parameters of a Firebase event.
     */
    private void firebaseSetMall(String eventName, int mallId, String mallName) {
        Bundle params = new Bundle();
        params.putInt("mall_id", mallId);
        params.putString("mall_name", mallName);
        FirebaseEventHelper.logEvent(this, eventName, params);
    }

    /**
     * Logs the picked mall under click_choose_mall_screen, using the same position-minus-one
     * mapping as onMallClicked.
     */
    private void mixPanelSetMall(int position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("mall_id", Settings.getInstance().getMalls().get(position - 1).getId());
            properties.put("mall_name", Settings.getInstance().getMalls().get(position - 1).getTitle());

            MixpanelHelper.getInstance(this).trackWithProperties("click_choose_mall_screen", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
