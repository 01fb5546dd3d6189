/*
 * Reports whether Wi-Fi scan, connected-network and cell signals have changed from a stored
 * snapshot, or the snapshot is over 15 minutes old. The snapshot is JSON in the default
 * SharedPreferences. load reads the active slot, store writes a staging slot, and markNotFound
 * copies staging into active, so a stored snapshot only takes effect on load after markNotFound.
 */
package com.telderio.location.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvinex.base.map.SignalWifi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

final class Limiter {

    /**
     * Gson skips static fields, so only timestamp and the three id sets reach the JSON.
     */
    private static final transient String LIMITER_ACTIVE = "limiter_active";
    private static final transient String LIMITER_STAGING = "limiter_staging";
    private static final transient String EMPTY = "";
    private static final transient long THRESHOLD = 15 * 60 * 1000;
    private static final transient double RSSI_LIMIT = -75.0;

    private long timestamp;
    private HashSet<String> scan;
    private HashSet<String> wifi;
    private HashSet<String> cells;

    private Limiter() {
    }

    /**
     * A missing or unreadable active entry gives a fresh Limiter with timestamp 0 and null sets.
     * checkChange then reports a change through the age test.
     */
    public static Limiter load(Context context) {
        SharedPreferences sp = getPreferences(context);
        String json = sp.getString(LIMITER_ACTIVE, EMPTY);
        Limiter limiter = null;
        try {
            Gson gson = new Gson();
            limiter = gson.fromJson(json, Limiter.class);
        } catch (Exception e) {
            Log.e("Limiter", "load failed", e);
        }
        return limiter == null ? new Limiter() : limiter;
    }

    public static void store(Context context, Limiter limiter) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(limiter);
            getPreferences(context).edit().putString(LIMITER_STAGING, json).apply();
        } catch (Exception e) {
            Log.e("Limiter", "store failed", e);
        }
    }

    /**
     * Promotes the staged snapshot to active. With nothing staged, the active slot becomes empty
     * and the next load returns a fresh Limiter.
     */
    public static void markNotFound(Context context) {
        try {
            SharedPreferences sp = getPreferences(context);
            String staging = sp.getString(LIMITER_STAGING, EMPTY);
            sp.edit()
                    .putString(LIMITER_ACTIVE, staging)
                    .apply();
            if (EMPTY.equals(staging)) {
                Log.e("Limiter", "rename failed");
            }
        } catch (Exception e) {
            Log.e("Limiter", "markNotFound failed", e);
        }
    }

    /**
     * True if the snapshot is older than THRESHOLD or any signal check finds a change. Each check
     * returns false when its current input is empty.
     */
    public boolean checkChange(SignalWifi scan, SignalWifi net, HashMap<String, Double> cell) {
        long now = System.currentTimeMillis();
        return now - timestamp > THRESHOLD
                || checkScanChange(scan)
                || checkWifiChange(net)
                || checkCellChange(cell);
    }

    public void setSignals(SignalWifi scan, SignalWifi net, HashMap<String, Double> cell) {
        // Takes scan entries in the map's iteration order and stops at the first one weaker than
        // RSSI_LIMIT, so later entries are skipped even if stronger. An empty input keeps the
        // previous set.
        if (!isSignalEmpty(scan)) {
            HashSet<String> strong = new HashSet<>();
            LinkedHashMap<String, Double> scanMap = scan.getScan();
            for (String key : scanMap.keySet()) {
                double rssi = scanMap.get(key);
                if (rssi < RSSI_LIMIT) {
                    break;
                }
                strong.add(key);
            }
            this.scan = strong;
        }
        if (!isSignalEmpty(net)) {
            wifi = new HashSet<>(net.getNetworks());
        }
        if (!isEmpty(cell)) {
            cells = new HashSet<>(cell.keySet());
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private boolean checkScanChange(SignalWifi current) {
        if (isSignalEmpty(current)) {
            return false;
        }
        if (isEmpty(scan)) {
            return true;
        }
        double found = 0;
        double scanSize = scan.size();
        LinkedHashMap<String, Double> map = current.getScan();
        for (String key : scan) {
            Double rssi = map.get(key);
            if (rssi != null && rssi >= RSSI_LIMIT) {
                ++found;
            }
        }
        // Counts a change when fewer than half of the stored strong access points are still seen
        // at RSSI_LIMIT or stronger, with at least one required. Example: 5 stored need 3 found; 1
        // stored needs 1.
        return found < Math.max(1, scanSize / 2);
    }

    /**
     * One stored network id among the current scan keys means no change, and an empty stored set
     * counts as changed.
     */
    private boolean checkWifiChange(SignalWifi current) {
        if (isSignalEmpty(current)) {
            return false;
        }
        if (isEmpty(wifi)) {
            return true;
        }
        LinkedHashMap<String, Double> map = current.getScan();
        for (String key : wifi) {
            if (map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for cells: one shared cell id is enough to count as unchanged.
     */
    private boolean checkCellChange(HashMap<String, Double> current) {
        if (isEmpty(current)) {
            return false;
        }
        if (isEmpty(cells)) {
            return true;
        }
        for (String key : cells) {
            if (current.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSignalEmpty(SignalWifi signal) {
        return signal == null || signal.isEmpty();
    }

    private static boolean isEmpty(HashSet<String> set) {
        return set == null || set.isEmpty();
    }

    private static boolean isEmpty(HashMap<String, Double> map) {
        return map == null || map.isEmpty();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
