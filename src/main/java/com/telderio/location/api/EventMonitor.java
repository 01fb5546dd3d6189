/*
 * Builds parameter maps for custom events and venue entries, stamps each with the group id, device
 * id and event name, and posts them as JSON from a pooled AsyncTask. logEntry first checks and
 * updates a per-structure Entry record in the default preferences under a lock, so within one
 * monitor only one venue entry per structure is posted a day. That record is saved before the post
 * starts, so a failed post is not retried that day. The monitor passes itself to each task as the
 * listener, and its callbacks do nothing.
 */
package com.telderio.location.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telderio.location.BuildConfig;
import com.telderio.location.service.ServerUtils;
import com.zenvinex.base.map.Utils;

import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Posts events to the server in the background. A venue entry is sent at most once per structure
 * per calendar day, and this is tracked in the default shared preferences.
 */
class EventMonitor implements EventListener {
    private static final String TAG = EventMonitor.class.getSimpleName();
    private static final String URL_EVENT = BuildConfig.SERVER_URL+"/event";
    /**
     * Prefix of the preference key for a structure's Entry: structure "abc" is stored under
     * "id_abc".
     */
    private static final String KEY ="id_";
    private final Object mLock = new Object();
    private final Type TOKEN = new TypeToken<HashMap<String, String>>() {
    }.getType();
    private final Context mContext;
    private String mGroupId;
    private String mDeviceId;
    /**
     * Reused and changed by every checkDay call, which is only reached inside the lock in
     * logEntry.
     */
    private Calendar mCalendar = Calendar.getInstance();

    public EventMonitor(Context context) {
        mContext = context;
        mGroupId = ServerUtils.getGroupId(context);
        // The device id is looked up with the group id, so the group id must be read first.
        mDeviceId = ServerUtils.getDeviceId(context, mGroupId);

    }

    /**
     * Log a user defined event.
     * For recording purposes only.
     * @param event cannot be blank
     */
    public void logEvent(String event, HashMap<String, String> params) {
        // Blank event names are dropped without posting.
        if(Utils.isEmpty(event)) return;
        HashMap<String, String> metadata = new HashMap<String, String>();
        String data = ServerUtils.getMetadata(mContext, mGroupId);
        try{
            // On a parse failure the empty map above is kept, so USER gets no value from the
            // metadata.
            metadata = new Gson().fromJson(data, TOKEN);
        } catch (Exception ex) {
            Log.e(TAG, "Error parsing metadata "+ex);
        }
        // Changes the caller's map in place, unlike logEntry, which copies it. The timestamp here
        // is the posting time.
        params.put(Analytics.Param.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        params.put(Analytics.Param.USER, metadata.get(Analytics.Param.USER));
        // These fixed keys overwrite any entries of the same name that the caller passed.
        params.put(Analytics.Param.GROUP_ID, mGroupId);
        params.put(Analytics.Param.DEVICE_ID, mDeviceId);
        params.put(Analytics.Param.EVENT, event);
        updateSafe(new EventMonitor.EventUpdate(this).setParams(params));
    }

    /**
     * Log location at entry only once per logical day.
     *
     * @param result cannot be null
     * @param params additional event parameters
     */
    public void logEntry(LocationResult result, HashMap<String,String> params) {
        // A null map skips the event before the daily record is read or written.
        if(params == null) return;
        // The read, check and write of the record share one lock, so two calls for the same
        // structure cannot both see log == 0.
        synchronized (mLock) {
            Entry entry = getDailyEntry(result.structureId);
            // A nonzero log means this structure was already logged today. getDailyEntry returns a
            // fresh Entry with log 0 when the stored one is from an earlier day.
            if(entry.log > 0) return;
            entry.log = System.currentTimeMillis();
            // Stored before posting, so the day counts as logged even if the post fails.
            storeEntry(entry);
        }
        // Copied so that the caller's map is left unchanged.
        params = new HashMap<>(params);
        String user = "";
        if(!Utils.isEmpty(result.attributes)) {
            user = result.attributes.get(Analytics.Param.USER);
        }
        // An absent or empty attribute user leaves any user the caller supplied in place.
        if(!Utils.isEmpty(user)) {
            params.put(Analytics.Param.USER, user);
        }
        params.put(Analytics.Param.STRUCTURE_ID, result.structureId);
        // Uses the location result's time, not the posting time.
        params.put(Analytics.Param.TIMESTAMP, String.valueOf(result.timestamp));
        params.put(Analytics.Param.GROUP_ID, mGroupId);
        params.put(Analytics.Param.DEVICE_ID, mDeviceId);
        params.put(Analytics.Param.EVENT, Analytics.Event.VENUE_ENTRY);
        updateSafe(new EventMonitor.EventUpdate(this).setParams(params));
    }

    private void updateSafe(EventMonitor.EventUpdate eventUpdate) {
        try {
            // Each task runs on the shared pool, so posts can overlap. If a task fails to start,
            // this is logged and the event is dropped.
            eventUpdate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.w(TAG, "Background update exception", ex);
        }
    }

    /**
     * Both callbacks are empty, so post outcomes are not acted on.
     */
    @Override
    public void onEntrySuccess(HashMap<String, String> params) {

    }

    @Override
    public void onEntryError(String error) {

    }

    /**
     * Example: a log at 09:00 yesterday fails checkDay and is replaced by a new Entry with log 0
     * under the same key, while a log at 09:00 today is returned as is.
     */
    private Entry getDailyEntry(String structureId) {
        Entry entry = loadEntry(structureId);
        if(entry.log == 0L) return entry;
        if(!checkDay(entry.log)) {
            String id = getEntryKey(structureId);
            entry = new Entry(id);
        }
        return entry;
    }

    private Entry loadEntry(String structureId) {
        String id = getEntryKey(structureId);
        SharedPreferences prefs = getPreferences();
        String data = prefs.getString(id, "");
        // A missing key yields "", for which Gson returns null, so a new Entry with log 0 is
        // built.
        Entry entry = new Gson().fromJson(data, Entry.class);
        return entry == null ? new Entry(id) : entry;
    }

    private void storeEntry(Entry entry) {
        if(entry == null) return;
        String id = entry.id;
        String data = new Gson().toJson(entry);
        // apply() writes to disk later, but the in-memory preferences change at once, so the next
        // check under the lock sees the new value.
        getPreferences().edit().putString(id, data).apply();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Compares the year and the day of year of now and of the timestamp, in the device's default
     * time zone.
     */
    private boolean checkDay(long timestamp) {
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int day = mCalendar.get(Calendar.DAY_OF_YEAR);
        int year = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(timestamp);
        // Both fields are compared because the same day number recurs each year, for example day
        // 40 of two different years.
        return day == mCalendar.get(Calendar.DAY_OF_YEAR) && year == mCalendar.get(Calendar.YEAR);
    }

    private String getEntryKey(String structureId) {
        return KEY+structureId;
    }

    /**
     * Post user defined parameters to server.
     * @see HashMap
     */
    static class EventUpdate extends AsyncTask<Void, Void, Void> {
        protected static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";
        private static final int TIMEOUT = 15000;
        /**
         * Held softly so the pending task does not keep its listener reachable. If the reference
         * is cleared, the result is dropped.
         */
        private final SoftReference<EventListener> mListener;
        private HashMap<String, String> mParams = new HashMap<>();

        public EventUpdate(EventListener listener) {
            mListener = new SoftReference<>(listener);
        }

        /**
         * Override params with user defined values.
         * @param params must be valid
         * @return this - fluid implementation
         */
        public EventMonitor.EventUpdate setParams(HashMap<String, String> params) {
            // The map is kept by reference, not copied.
            mParams = params;
            return this;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Gson gson = ServerUtils.createGson();
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection)new URL(URL_EVENT).openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(TIMEOUT);
                urlConnection.setReadTimeout(TIMEOUT);
                // A chunk length of 0 selects the default chunk size, so the body length need not
                // be known in advance.
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
                OutputStream outputStream = urlConnection.getOutputStream();
                outputStream.write(gson.toJson(mParams).getBytes("UTF-8"));
                outputStream.close();
                // Sends the request and waits for the reply, bounded by the 15 s timeouts.
                int responseCode = urlConnection.getResponseCode();
                // Codes below 300, such as 200 or 204, count as success. Codes of 300 and above,
                // redirects included, are reported as errors.
                if(responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    onSuccess(mParams);
                } else {
                    onError("Log entry Post fail error "+responseCode+" "+urlConnection.getResponseMessage());
                }
            } catch (Exception e) {
                // Connection and I/O failures end here and reach the listener as a message string.
                onError("LogEntry exception "+e.getMessage());
            } finally {
                if(urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        private void onSuccess(HashMap<String,String> params) {
            EventListener listener = mListener.get();
            if(listener != null) {
                listener.onEntrySuccess(params);
            }
        }

        private void onError(String error) {
            EventListener listener = mListener.get();
            if(listener != null) {
                listener.onEntryError(error);
            }
        }

        /**
         * Ignore.
         * @param aVoid ignored
         */
        @Override
        protected void onPostExecute(Void aVoid) {

        }

        /**
         * Ignore.
         * @param aVoid ignored
         */
        @Override
        protected void onCancelled(Void aVoid) {

        }
    }

    /**
     * Daily log storage.
     */
    private static class Entry {
        public String id;
        /**
         * Time in milliseconds when the entry was logged, or 0 if it has not been logged.
         */
        public long log;
        public Entry(String id) {
            this.id = id;
        }
    }
}
