/*
 * Fetches a JSON configuration through CloudTask.Config, caches it in the default
 * SharedPreferences and passes its "metadata" networks and beacon uuid to a Listener. getConfig
 * first replays the cached copy, then sends a request only if none was made in the last 20
 * seconds. When no network is reported, it also waits for an hour since the last update. Each
 * request runs on a HandlerThread created on demand, and that thread is quit after onSuccess or
 * onError. Timestamps and the config are stored as strings.
 */
package com.telderio.location.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telderio.location.api.Status;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RemoteConfig implements Task.Listener<JSONObject> {

    private static final String TAG = "RemoteConfig";

    /**
     * Minimum milliseconds between two requests.
     */
    private static final long RATE_LIMIT = 20000;
    /**
     * One hour in milliseconds; the wait since the last update before requesting without a
     * network.
     */
    private static final long RATE_THROTTLE = 1000 * 60 * 60;

    private static final String KEY_REQUESTED = "time_requested";
    private static final String KEY_UPDATED = "time_updated";
    private static final String KEY_CONFIG = "config";

    /**
     * Makes the request-time check and its update atomic across concurrent callers.
     */
    private final Object mLock = new Object();
    private Context mContext;
    private Listener mListener;
    private CloudTask.Config mConfig;

    public RemoteConfig(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mConfig = new CloudTask.Config();
    }

    private Handler mHandler;
    private HandlerThread mThread;

    public void getConfig(boolean networkAvailable) {
        // The listener gets the cached values even when no request follows; with nothing cached
        // there is no callback.
        JSONObject config = getCached();
        notifyListener(config);

        synchronized (mLock) {
            long now = System.currentTimeMillis();

            if (now - getRequested() < RATE_LIMIT) {
                return;
            }

            if (!networkAvailable && (now - getUpdated() < RATE_THROTTLE)) {
                return;
            }

            // The time is stored before the request, so a failing request still counts toward
            // RATE_LIMIT.
            setRequested(now);
        }

        updateConfig();
    }

    private void updateConfig() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("groupId", ServerUtils.getGroupId(mContext));
            // Sends the last update time, 0 if there has never been one.
            payload.put("timestamp", String.valueOf(getUpdated()));

            mConfig.post(getHandler(), payload, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject getCached() {
        try {
            // A missing or unparsable stored value yields null.
            return new JSONObject(get(KEY_CONFIG));
        } catch (JSONException e) {}
        return null;
    }

    private void setCached(JSONObject config) {
        if (config != null) {
            set(KEY_CONFIG, config.toString());
        }
    }

    private long getRequested() {
        return getLong(KEY_REQUESTED);
    }

    private void setRequested(long timestamp) {
        set(KEY_REQUESTED, String.valueOf(timestamp));
    }

    private long getUpdated() {
        return getLong(KEY_UPDATED);
    }

    private void setUpdated(long timestamp) {
        set(KEY_UPDATED, String.valueOf(timestamp));
    }

    private long getLong(String key) {
        try {
            // A missing or non-numeric value reads as 0, so the first call is never held back.
            return Long.valueOf(get(key));
        } catch (NumberFormatException e) {}
        return 0;
    }

    private String get(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Without a listener the result is neither cached nor timestamped.
        if (mListener == null) {
            Log.e(TAG, "Listener is empty");
            return;
        }

        notifyListener(result);
        setCached(result);
        // Only this path and an error with an available status advance the update time.
        setUpdated(System.currentTimeMillis());
        clearHandler();
    }

    private void notifyListener(JSONObject config) {
        // Any missing or malformed field ends parsing without a callback.
        if (config == null) return;

        try {
            Result result = new Result();
            JSONObject meta = new JSONObject(config.getString("metadata"));

            JSONArray networks = meta.getJSONArray("networks");

            for (int i = 0; i < networks.length(); i++) {
                result.networks.add(networks.getString(i));
            }

            String uuid = meta.getString("beacon");

            result.uuid = uuid;
            mListener.onConfigResult(result);
        } catch (JSONException e) {}
    }

    @Override
    public void onError(Status status) {
        Log.i(TAG, "onError " + status.getMessage());

        // An error with an available status still counts as an update, holding off requests
        // without a network for RATE_THROTTLE.
        if (status.isAvailable()) {
            setUpdated(System.currentTimeMillis());
        }

        clearHandler();
    }

    public static class Result {

        ArrayList<String> networks = new ArrayList<>();
        String uuid = "";
    }

    public interface Listener {

        void onConfigResult(Result result);
    }

    /**
     * Reuses the running thread's handler; otherwise starts a thread named "config" and binds a
     * new handler to its looper.
     */
    private Handler getHandler() {
        if (mHandler != null) {
            return mHandler;
        }

        mThread = new HandlerThread("config");
        mThread.start();

        return mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Drops all queued callbacks and quits the thread; any exception or error is ignored.
     */
    private void clearHandler() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;

            if (mThread != null) {
                mThread.quit();
            }
            mThread = null;
        } catch (Exception | Error e) {}
    }
}
