/*
 * Wraps a LocationManager, a LayoutProvider and a CloudTask.Registrar behind one object that an
 * app calls for location updates, layouts and compass heading. Each public request first reads the
 * stored key with ServerUtils.getGroupId and reports STATUS_NO_KEY to the caller when it is empty.
 * Callbacks from the manager and provider land on this object, which forwards them to the single
 * location, layout or orientation listener stored most recently. Device registration runs on a
 * HandlerThread created on first use and torn down by stopUpdates. An error with status code 5
 * records a licence failure and stops all work before it is forwarded.
 */
package com.telderio.location.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.telderio.location.api.LayoutListener;
import com.telderio.location.api.LayoutProviderListener;
import com.telderio.location.api.LocationListener;
import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.OrientationListener;
import com.telderio.location.api.Status;
import com.telderio.location.layout.Layout;
import com.zenvinex.base.api.MicrofenceEvent;
import com.zenvinex.base.layout.LayoutResult;
import com.zenvinex.base.layout.LayoutStructure;
import com.zenvinex.base.map.Record;
import com.zenvinex.base.map.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Service class which returns updates for changes in location.
 */
@SuppressWarnings("WeakerAccess")
public final class LocationService implements
        LocationManager.Listener,
        LayoutProviderListener,
        LayoutListener {
    private final static String TAG = "LocationService";
    /**
     * Status code 3, sent to the caller's listener whenever the stored key is empty.
     */
    private final static Status STATUS_NO_KEY = new Status(3, "Missing API key");

    private Context mContext;
    /**
     * Created together with mThread by getHandler and cleared together by clearHandler; null means
     * no thread is running.
     */
    private Handler mHandler;
    private HandlerThread mThread;
    private LayoutProvider mLayoutProvider;
    /**
     * Holds only the listener from the latest successful getLayout call, so callbacks from an
     * earlier pending request reach the newer listener.
     */
    private LayoutListener mLayoutListener;
    private LocationManager mLocationManager;
    private OrientationListener mOrientationListener;
    /**
     * Set by requestLocationUpdates; the callbacks below use it without a null check, so they rely
     * on updates having been requested first.
     */
    private LocationListener mLocationListener;
    private CloudTask.Registrar mRegistrar;

    public LocationService(final Context context) {
        mContext = context;
        mLocationManager = new LocationManager(mContext, this);
        mLayoutProvider = new LayoutProvider(mContext);
        mRegistrar = new CloudTask.Registrar();
    }


    /**
     * Requests a fingerprint layout for a structure.
     *
     * @param id The structureId to get
     */
    public void getLayout(String id, LayoutListener listener) {
        String apiKey = ServerUtils.getGroupId(mContext);
        if (Utils.isEmpty(apiKey)) {
            // With no key the error goes straight to the caller and mLayoutListener is left
            // unchanged.
            listener.onLayoutError(STATUS_NO_KEY);
        } else {
            mLayoutListener = listener;
            // Passing this instead of the caller's listener routes progress, results and errors
            // through the overrides below, where licence failures can stop updates.
            mLayoutProvider.getLayout(LayoutProvider.createRequest(id, apiKey), this);
        }
    }

    /**
     * Requests a list of all layouts available for a key.
     */
    public void listLayouts(LayoutProviderListener listener) {
        if (listener == null) return;
        String apiKey = ServerUtils.getGroupId(mContext);
        if (Utils.isEmpty(apiKey)) {
            listener.onLayoutError(STATUS_NO_KEY);
        } else {
            // The caller's listener is passed straight through, so errors from listing skip
            // stopOnLicenceFailure.
            mLayoutProvider.listLayouts(LayoutProvider.createRequest(null, apiKey), listener);
        }
    }

    /**
     * Gets last available location. If a location is not available, null will be returned.
     */
    public LocationResult getLastLocation() {
        return mLocationManager.getLastLocation();
    }

    /**
     * Removes location updates.
     */
    public void stopUpdates() {
        // Pending registration and layout work are cancelled first, then scanning stops, and
        // finally the handler thread is torn down so no queued message runs afterwards.
        mRegistrar.cancel();
        mLayoutProvider.cancel();
        mLocationManager.removeUpdates();
        clearHandler();
    }

    /**
     * Requests location updates using a LocationRequest object.
     *
     * @param request a LocationRequest used to set the scan rate
     * @param listener  a LocationListener instance
     */
    public void requestLocationUpdates(final LocationRequest request, LocationListener listener) {
        if (listener == null) {
            Log.e(TAG, "listener and/or request may not be null");
            return;
        }
        // Stored before the key check so the no-key status can be delivered through the same
        // listener.
        mLocationListener = listener;
        //check for stored key
        String apiKey = ServerUtils.getGroupId(mContext);
        if (!Utils.isEmpty(apiKey)) {
            // Does nothing if the device is already registered or a registration is in flight.
            registerDevice();
            ServerUtils.setRequest(mContext, request);
            mLocationManager.setScanRate(request);
            //attempt to get location and return
            LocationResult result = getLastLocation();
            // A cached fix, when present, is delivered at once through the same path as live
            // updates.
            if (result != null) onLocationAvailable(result);
        } else { //return error
            mLocationListener.onStatusChanged(STATUS_NO_KEY);
        }
    }

    /**
     * Sets a listener for compass orientation. This is the current heading angle.
     */
    public void setOrientationListener(OrientationListener listener) {
        if (listener == null) {
            Log.e(TAG, "listener and/or request may not be null");
        } else {
            mOrientationListener = listener;
        }
    }

    /**
     * Registers this device with the server.
     */
    private void registerDevice() {
        if (!ServerUtils.isRegistered(mContext) &&
                !mRegistrar.isActive()) {
            String apiKey = ServerUtils.getGroupId(mContext);
            HashMap<String, String> params = new HashMap<>();
            params.put("groupId", apiKey);
            params.put("deviceId", ServerUtils.getDeviceId(mContext, apiKey));
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("version", Build.VERSION.RELEASE);
            params.put("request_type", "register");
            // The first registration starts the background thread through getHandler.
            mRegistrar.post(getHandler(), params, mRegisterListener);
        }
    }

    private final Task.Listener<Status> mRegisterListener = new Task.Listener<Status>() {
        @Override
        public void onSuccess(final Status result) {
            // Storing the registration time makes later registerDevice calls skip posting.
            ServerUtils.setRegistered(mContext, System.currentTimeMillis());
            mLocationListener.onStatusChanged(result);
        }

        @Override
        public void onError(final Status error) {
            mLocationListener.onStatusChanged(error);
        }
    };

    /**
     * Gets a Handler.
     */
    private Handler getHandler() {
        if (mHandler != null) return mHandler;
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        return mHandler;
    }

    /**
     * Safely quits the Handler.
     */
    private void clearHandler() {
        // Any exception or error while stopping is swallowed, so stopUpdates never fails at this
        // step; both fields end up null either way.
        try {
            if (mHandler != null) {
                // A null token removes every pending callback and message on this handler.
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            if (mThread != null) {
                mThread.quit();
            }
            mThread = null;
        } catch (Exception | Error e) {
        }
    }

    /**
     * Sets the API key for authenticating Infuse API requests
     */
    public void setKey(String key) {
        ServerUtils.setGroupId(mContext, key);
    }

    @Override
    public void onPresence() {
        mLocationListener.onPresence();
    }

    @Override
    public void onLocationAvailable(LocationResult locationResult) {
        // The "hubs" and "beacon" attribute keys are removed from the result object itself before
        // it reaches the listener.
        locationResult.attributes.remove("hubs");
        locationResult.attributes.remove("beacon");
        mLocationListener.onLocationChanged(locationResult);
    }

    @Override
    public void onHeadingError(Status error) {
    }

    @Override
    public void onHeadingChanged(double v) {
        // Heading changes are dropped when no orientation listener has been set.
        if (mOrientationListener != null) mOrientationListener.onHeadingChanged(v);
    }

    @Override
    public void onStructureAvailable(Record record) {
        // For example, a record with structureId "A1" produces the message "Structure A1
        // available."
        mLocationListener.onStatusChanged(new Status(Status.AVAILABLE, "Structure " + record.structureId + " available."));
    }

    @Override
    public void onLayoutAvailable(LayoutStructure structure) {
        mLayoutListener.onLayoutAvailable(structure);
    }

    @Override
    public void onLayoutLoaded(Layout.Request request) {

    }

    @Override
    public void onLayoutResult(LayoutResult result) {
        // Only the first entry of the result is forwarded.
        mLayoutListener.onLayoutAvailable(result.getFirst());
    }

    @Override
    public void onLocationNotFound(Status error) {
        // The licence check runs before forwarding, so on code 5 updates are already stopped when
        // the listener hears of the error.
        stopOnLicenceFailure(error);
        mLocationListener.onStatusChanged(error);
    }

    @Override
    public void onStructureNotFound(Status error) {
        stopOnLicenceFailure(error);
        mLocationListener.onStatusChanged(error);
    }

    @Override
    public void onLayoutError(Status error) {
        stopOnLicenceFailure(error);
        mLayoutListener.onLayoutError(error);
    }

    @Override
    public void onLayoutProgress(double update) {
        mLayoutListener.onLayoutProgress(update);
    }

    private void stopOnLicenceFailure(final Status status) {
        // Code 5 is treated as a licence failure: its time is stored and all updates, layout work
        // and registration are stopped.
        if (status.getStatusCode() == 5) {
            ServerUtils.setLicenceFailure(mContext, System.currentTimeMillis());
            stopUpdates();
        }
    }

    @Override
    public void onEventAvailable(ArrayList<MicrofenceEvent> location) {
    }
}
