/*
 * Drives Wi-Fi scans on a private HandlerThread and reports each outcome to a Listener.
 * requestScan sets the rate and posts a ScanTask. The task registers this receiver, starts a
 * platform scan and waits on mLock until onReceive reports the results broadcast, close wakes it,
 * or TIMEOUT passes. It then builds a SignalWifi keyed by BSSID, falling back to the current
 * connection when the results are empty; while repeating, each run schedules the next so that
 * starts are spaced by the rate. Distinct scans are timestamped in a ScanLog stored as JSON in the
 * default shared preferences, and getRemaining and getCooldown derive a limit of LIMIT_SCANS per
 * LIMIT_SCAN_INTERVAL from it unless unlimited scans are enabled.
 */
package com.telderio.location.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.telderio.location.R;
import com.telderio.location.api.Status;
import com.zenvinex.base.map.SignalWifi;
import com.zenvinex.base.map.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScannerWifi extends BroadcastReceiver implements ProviderWifi {

    private static final String TAG = "ScannerWifi";

    private static final String BSSID_INVALID = "00:00:00:00:00:00";

    /**
     * Longest wait in milliseconds (9 000) for the results broadcast before the results are read
     * anyway.
     */
    private static final long TIMEOUT = 9 * 1000;

    private static final int ID_RUNNABLE = 0;

    private static final Status STATUS_ERROR = new Status(1, "WiFi scan is empty");
    private static final Status STATUS_THROTTLED = new Status(Status.SCAN_THROTTLING, "Wifi scan throttled or disabled.");

    public static int KEY_UNLIMITED = R.string.key_unlimited_scans;

    /**
     * ScanLog counts at most 4 distinct scans within each 2-minute window.
     */
    private static final int LIMIT_SCANS = 4;
    private static final int LIMIT_SCAN_INTERVAL = 2 * 60 * 1000;

    public interface Listener {
        void onScanStart();
        void onScanEmpty(Status code);
        void onScanError(String message);
        void onScanAvailable(SignalWifi results);
        void onConnectionOnly(SignalWifi signal);
    }

    private final WifiManager mWifiManager;

    private final Context mContext;

    private Listener mListener;

    private Handler mHandler;

    private HandlerThread mThread;

    private long mScanStart;

    private final ScanTask mTask;

    /**
     * Spacing in milliseconds between scan starts while repeating; a rate of 0 or less means a
     * single scan.
     */
    private long mRate = 2 * 1000;

    private boolean isRepeating;

    /**
     * Monitor shared by ScanTask, which waits on it, and by onReceive and close, which notify it.
     */
    private final Object mLock = new Object();

    private SignalWifi mScan = new SignalWifi();

    private boolean isClosed;

    private ScanLog mLog;

    /**
     * Outcome of the last broadcast. It is set true before each scan, so a wait that times out
     * without a broadcast still reads the results.
     */
    private boolean isUpdated = true;

    public ScannerWifi(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mTask = new ScanTask(this);
    }

    @Override
    public void requestScan(long rate) {
        isClosed = false;
        // A repeat request with the same rate while already repeating is ignored, so the pending
        // scan keeps its timing.
        if (isRepeating && mRate == rate) {
            return;
        }
        mRate = rate;
        isRepeating = rate > 0;
        scheduleScans();
    }

    private void scheduleScans() {
        long time = System.currentTimeMillis();
        long delay = 0;
        if (mScanStart == 0) {
            mScanStart = System.currentTimeMillis();
        } else {
            // The delay is what remains of the rate since the last scan started. With a 2000 ms
            // rate, a start 500 ms ago gives 1500 ms and one 3000 ms ago gives 0; the very first
            // call posts at once.
            delay = Math.max(0, mRate - (time - mScanStart));
        }
        // A one-off request made while a task is still pending leaves that task and its timing in
        // place.
        if (isScanning() && !isRepeating) {
            return;
        }
        postDelayed(delay);
    }

    private void postDelayed(long delay) {
        if (mHandler != null) {
            // Clearing all messages first keeps at most one ScanTask pending.
            mHandler.removeCallbacksAndMessages(null);
        }
        Handler handler = getHandler();
        Message message = Message.obtain(handler, mTask);
        message.what = ID_RUNNABLE;
        handler.sendMessageDelayed(message, delay);
    }

    private boolean isScanning() {
        return mHandler != null && mHandler.hasMessages(ID_RUNNABLE);
    }

    private void register() {
        // Unregistering first avoids registering the same receiver twice; unregister swallows the
        // exception raised when it was not registered.
        unregister();
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.getApplicationContext().registerReceiver(this, intentFilter);
    }

    private void unregister() {
        try {
            mContext.getApplicationContext().unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void close() {
        // isClosed is set before notifying, so a ScanTask woken here returns without reporting.
        isClosed = true;
        unregister();
        isRepeating = false;
        synchronized (mLock) {
            mLock.notify();
        }
        clearHandler();
    }

    private Handler getHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        // Created lazily; each call after clearHandler starts a new thread.
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        return mHandler;
    }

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
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            return;
        }

        synchronized (mLock) {
            // On Android P and later the broadcast says whether results were actually refreshed;
            // false makes the waiting task report throttling.
            isUpdated = checkScanSuccess(intent);
            mLock.notify();
        }
    }

    private static final class ScanTask implements Runnable {

        /**
         * Weak reference, so a pending message does not keep the scanner reachable; once the
         * scanner is collected the task does nothing.
         */
        private WeakReference<ScannerWifi> ref;

        public ScanTask(ScannerWifi provider) {
            ref = new WeakReference<>(provider);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void run() {
            if (ref == null) {
                return;
            }
            ScannerWifi provider = ref.get();
            if (provider == null) {
                return;
            }
            // Recorded at the start of each run, so scheduleScans measures the next delay from
            // here.
            provider.mScanStart = System.currentTimeMillis();
            final Listener listener = provider.mListener;
            // Returns before the try block, so with no listener the finally block never runs and
            // the repeating chain stops.
            if (listener == null) {
                return;
            }
            try {
                synchronized (provider.mLock) {
                    provider.isUpdated = true;
                }
                provider.register();
                // If the platform refuses to start a scan, nothing is reported, but the finally
                // block still reschedules while repeating.
                if (!provider.mWifiManager.startScan()) {
                    return;
                }
                listener.onScanStart();
                try {
                    synchronized (provider.mLock) {
                        // Woken by onReceive or close, or after TIMEOUT.
                        provider.mLock.wait(TIMEOUT);
                    }
                } catch (InterruptedException e) {
                }
                if (provider.isClosed) {
                    return;
                }
                boolean updated;
                synchronized (provider.mLock) {
                    updated = provider.isUpdated;
                }
                if (!updated) {
                    // A broadcast that reported no update yields the throttled status instead of
                    // stale results.
                    listener.onScanEmpty(STATUS_THROTTLED);
                    return;
                }
                List<ScanResult> scanResults = new ArrayList<>();
                try {
                    // A failure here is reported as an error and processing continues with the
                    // empty list, which then takes the connection fallback.
                    scanResults = provider.mWifiManager.getScanResults();
                } catch (Exception e) {
                    listener.onScanError(e.getMessage());
                }
                if (Utils.isEmpty(scanResults)) {
                    // With no results, the connected access point alone is used; if there is none
                    // either, the empty status is reported.
                    provider.mScan = provider.getConnection();
                    if (!provider.mScan.isEmpty()) {
                        listener.onConnectionOnly(provider.mScan);
                    } else {
                        listener.onScanEmpty(STATUS_ERROR);
                    }
                } else {
                    provider.mScan = provider.getSignal(scanResults);
                    // Only full scans count towards the scan limit.
                    provider.logScan(provider.mScan);
                    listener.onScanAvailable(provider.mScan);
                }
            } catch (Exception e) {
                listener.onScanError(e.getMessage());
            } finally {
                // Runs after every outcome, including returns inside the try block, which keeps
                // the repeating cycle alive.
                if (provider.isRepeating) {
                    provider.scheduleScans();
                }
            }
        }
    }

    private SignalWifi getSignal(final List<ScanResult> scanResults) {
        // Insertion order follows the scan list, and a repeated BSSID keeps only its last level.
        LinkedHashMap<String, Double> signal = new LinkedHashMap<>();
        for (ScanResult ap : scanResults) {
            if (invalid(ap.BSSID)) {
                continue;
            }
            signal.put(ap.BSSID, (double) ap.level);
        }
        SignalWifi scan = new SignalWifi();
        scan.insert(signal);
        return scan;
    }

    @Override
    public SignalWifi getConnection() {
        SignalWifi signal = new SignalWifi();
        WifiInfo info = mWifiManager.getConnectionInfo();
        // Returns an empty signal when there is no connection info or its BSSID is null or equals
        // BSSID_INVALID.
        if (info == null || invalid(info.getBSSID())) {
            return signal;
        }
        LinkedHashMap<String, Double> scan = new LinkedHashMap<>();
        scan.put(info.getBSSID(), (double)info.getRssi());
        signal.insert(scan);
        return signal;
    }

    private boolean invalid(final String bssid) {
        return bssid == null || BSSID_INVALID.equals(bssid);
    }

    private boolean checkScanSuccess(final Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        // A missing extra is treated as success.
        return intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
    }

    @Override
    public boolean isUnlimited() {
        return isUnlimited(mContext);
    }

    /**
     * Before Android P scans are always treated as unlimited; from P on, the preference under
     * KEY_UNLIMITED decides, defaulting to false.
     */
    public static boolean isUnlimited(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        String key = context.getString(KEY_UNLIMITED);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    private static class ScanLog {

        /**
         * Timestamps of distinct logged scans, appended in call order.
         */
        public ArrayList<Long> log = new ArrayList<>();

        public SignalWifi wifi;

        public void log(SignalWifi scan) {
            // A scan for which match against the last logged scan returns true is not counted
            // again.
            if (wifi != null && wifi.match(scan)) {
                return;
            }
            wifi = scan;
            log.add(wifi.getTimestamp());
        }

        /**
         * Zero while scans remain; otherwise the time until the first retained entry leaves the
         * window. With that entry 90 000 ms old, the cooldown is 120 000 - 90 000 = 30 000 ms.
         */
        public long getCooldown() {
            if (getRemaining() > 0) {
                return 0;
            }
            // getRemaining has just trimmed the log and returned 0 or less, so the log holds at
            // least LIMIT_SCANS entries and index 0 exists.
            long stale = log.get(0);
            return Math.max(0, LIMIT_SCAN_INTERVAL - (System.currentTimeMillis() - stale));
        }

        public int getRemaining() {
            trimStale();
            // For example, three entries within the last two minutes leave 4 - 3 = 1 scan.
            return LIMIT_SCANS - log.size();
        }

        private void trimStale() {
            long time = System.currentTimeMillis();
            ArrayList<Long> trimmed = new ArrayList<>();
            for (long item : log) {
                // Entries at least 120 000 ms old are dropped.
                if (time - item >= LIMIT_SCAN_INTERVAL) {
                    continue;
                }
                trimmed.add(item);
            }
            log = trimmed;
        }
    }

    private void storeLog(final ScanLog log) {
        log.trimStale();
        try {
            Gson gson = new Gson();
            String value = gson.toJson(log);
            // Stored under the key TAG; commit writes synchronously, and any failure is ignored.
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(TAG, value).commit();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void logScan(final SignalWifi scan) {
        ScanLog tracker = getScanLog();
        tracker.log(scan);
        storeLog(tracker);
    }

    /**
     * Loaded from preferences once and cached in mLog; unreadable or absent data gives a new empty
     * log.
     */
    private ScanLog getScanLog() {
        if (mLog != null) {
            return mLog;
        }
        try {
            Gson gson = new Gson();
            String fromStorage = PreferenceManager.getDefaultSharedPreferences(mContext).getString(TAG, "");
            mLog = gson.fromJson(fromStorage, ScanLog.class);
        } catch (Exception e) {
        }
        if (mLog == null) {
            mLog = new ScanLog();
        }
        return mLog;
    }

    @Override
    public long getCooldown() {
        if (isUnlimited()) {
            return 0;
        }
        return getScanLog().getCooldown();
    }

    @Override
    public int getRemaining() {
        if (isUnlimited()) {
            // -1 tells callers that no limit applies.
            return -1;
        }
        return getScanLog().getRemaining();
    }
}
