/*
 * Asks the user for location access and then always moves on to mall selection. The approve button
 * records that the user was asked, then either reads the last known location or shows the system
 * permission request. The result callback continues from there. The skip button stores a flag and
 * goes straight on. Each step sends the same event and "allow_location" value to both analytics
 * helpers. Reaching ChooseMallActivity always goes through startChooseMall, which passes on the
 * banner and push flags and finishes this activity.
 */
package com.quabebex.myofer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity implements View.OnClickListener, BMHelper.AlertLocationCallbacks{
    private static final String TAG = "LocationActivity";
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    private RelativeLayout btnApproveLocation;
    private TextView btnSkip;
    private FusedLocationProviderClient mFusedLocationClient;
    protected Location mLastLocation;
    /**
     * Both flags come from the starting intent in onCreate, defaulting to true and false. They are
     * only forwarded unchanged to ChooseMallActivity by startChooseMall.
     */
    private boolean isShowBanner = true;
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ask_location);
        MixpanelHelper.getInstance(this).track("view_first_location_screen");
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the defaults from the field
        // initializers are kept.
        if (bundle != null){
            isShowBanner = bundle.getBoolean("isShowBanner", true);
            fromPush = bundle.getBoolean("fromPush", false);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "first_location_screen");
    }

    private void initView() {
        btnApproveLocation = findViewById(R.id.btnApproveLocation);
        btnApproveLocation.setOnClickListener(this);
        btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnApproveLocation:
                mixPanelLocationScreen("click_first_location_screen","allow");
                firebaseLocationScreen("click_first_location_screen","allow");
                SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
                // The flag is written before the permission outcome is known, so it stays true
                // even if the user later denies or cancels the system dialog.
                preferencesHelper.setBoolean("isAskedLocation",true);
                // If coarse location is already granted, no system dialog is shown and the
                // location is read directly, which then leads to mall selection.
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    getLastLocation();
                }
                return;


            case R.id.btnSkip:
                // Skipping turns off the location popup for this session, persists isSkipLocation
                // as true and opens mall selection without any location read.
                Utils.getInstance().setShowLocationPopupInThisSession(false);
                mixPanelLocationScreen("click_first_location_screen","later");
                firebaseLocationScreen("click_first_location_screen","later");
                preferencesHelper = new SharedPreferencesHelper(this);
                preferencesHelper.setBoolean("isSkipLocation",true);
                startChooseMall();
        }
    }

    private void showAlertLocation() {
        BMHelper.showAlertLocation(this, Constants.SOURCE_LOCATION_ACTIVITY, this);
    }

    private void startChooseMall() {
        Intent intent = new Intent(this, ChooseMallActivity.class);
        intent.putExtra("isShowBanner", isShowBanner);
        intent.putExtra("fromPush", fromPush);
        startActivity(intent);
        // Finishing here means pressing back in mall selection does not return to this screen.
        finish();
    }

    /**
     * Reads the last known location, saves and tracks it, then continues to mall selection.
     */
    private void getLastLocation() {
        mFusedLocationClient
                .getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // The task result is null when the device has no cached location. Both
                        // branches call startChooseMall, so mall selection opens whether or not a
                        // location was found.
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLastLocation = task.getResult();
                            saveLocationInSharedPreferences(mLastLocation);
                            mixPanelLocationScreenLatLng(mLastLocation);
                            startChooseMall();
                        } else {
                            Log.w(TAG, "getLastLocation:exception", task.getException());
                            startChooseMall();
                        }
                    }
                });
    }

    private void saveLocationInSharedPreferences(Location mLastLocation) {
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(LocationActivity.this);
        // Coordinates are stored as decimal strings, for example 32.0853 becomes "32.0853", so
        // readers must parse them back into doubles.
        String latString = String.valueOf(mLastLocation.getLatitude());
        String lngString = String.valueOf(mLastLocation.getLongitude());
        preferencesHelper.setString("userLat", latString);
        preferencesHelper.setString("userLng", lngString);
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationPermissionRequest() {
        // Request code 34 lets onRequestPermissionsResult ignore results that belong to other
        // permission requests.
        ActivityCompat.requestPermissions(LocationActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermissions() {
        startLocationPermissionRequest();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the dialog was interrupted. The rejection is tracked,
            // but nothing navigates, so the user stays on this screen and can tap again.
            if (grantResults.length <= 0) {
                mixPanelLocationScreen("allow_location_popup_system","reject");
                firebaseLocationScreen("allow_location_popup_system","reject");
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                continueToChooseMall();
            } else {
                SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
                // A denial resets isSkipLocation to false, unlike the skip button, which sets it
                // to true.
                preferencesHelper.setBoolean("isSkipLocation",false);
                mixPanelLocationScreen("allow_location_popup_system","reject");
                firebaseLocationScreen("allow_location_popup_system","reject");
                // Calling finish inside startChooseMall does not end this method, so the two
                // user-location updates below still run.
                startChooseMall();
                MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
                FirebaseEventHelper.updateFirebaseUserLocation(this);
            }
        }
    }

    public void continueToChooseMall() {
        // The location read returns at once and completes later, so the events and user-location
        // updates below run before the completion listener saves the coordinates and opens mall
        // selection.
        getLastLocation();
        mixPanelLocationScreen("allow_location_popup_system","allow");
        firebaseLocationScreen("allow_location_popup_system","allow");
        MixpanelHelper.getInstance(this).updateMixpanelUserLocation(this);
        FirebaseEventHelper.updateFirebaseUserLocation(this);
    }

    private void firebaseLocationScreen(String locationScreen, String allowLocation){
        Bundle params = new Bundle();
        params.putString("allow_location",allowLocation);
        // The event name is passed in by the caller, so the screen-click and system-popup events
        // share this helper.
        FirebaseEventHelper.logEvent(this,locationScreen,params);

    }

    private void mixPanelLocationScreen(String locationScreen, String allowLocation) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("allow_location", allowLocation);
            // A JSONException from put is only printed, so an analytics failure never stops the
            // flow.
            MixpanelHelper.getInstance(this).trackWithProperties(locationScreen, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mixPanelLocationScreenLatLng(Location mLastLocation) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("lat", mLastLocation.getLatitude());
            properties.put("lng", mLastLocation.getLongitude());
            // This is called only after a non-null location was read, so latitude and longitude
            // are always real readings.
            MixpanelHelper.getInstance(this).trackWithProperties("allow location (popup)", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationConfirmClicked() {
        // Confirming the location alert goes straight to the system permission request.
        requestPermissions();
    }

    @Override
    public void onLocationNotNowClicked() {
        // Choosing "not now" still tries the last known location, which without permission fails
        // the task and so simply opens mall selection.
        getLastLocation();
    }
}
