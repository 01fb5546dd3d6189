/*
 * Runs a Bluetooth LE scan through the platform scanner and keeps the last parsed Beacon for each
 * device address in mScanned. onScanResult parses each sufficiently strong advertisement, carries
 * battery readings across updates and records the latest detection time. getScan and getBeacons
 * then read only entries seen within INTERVAL, and getScan also drops older entries from the map.
 * startScan and stopScan share one toggle that ignores repeated requests and does nothing when LE
 * scanning is not available.
 */
package com.telderio.location.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zenvinex.base.map.Beacon;
import com.zenvinex.base.map.SignalLe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("NewApi")
public class ScannerLe extends ScanCallback {

    private static final String TAG = "ScannerLe";

    /**
     * Results weaker than -100 dBm are ignored; for example, -101 is dropped and -100 kept.
     */
    private static final int RSSI_LIMIT = -100;

    /**
     * Window in milliseconds (10 000) within which a beacon or a detection counts as current.
     */
    private static final long INTERVAL = 10 * 1000;

    /**
     * Whether a scan is believed to be running; start and stop reach the scanner only when this
     * changes.
     */
    private boolean mActive;

    private final boolean mLeSupported;

    private BluetoothAdapter mAdapter;

    private BluetoothLeScanner mScanner;

    private long mLastDetection;

    /**
     * Latest Beacon per device MAC address, written from the scan callback and read by the
     * getters.
     */
    private ConcurrentHashMap<String, Beacon> mScanned = new ConcurrentHashMap<>();

    public ScannerLe(Context context) {
        mLeSupported = isLeSupported(context);
        // mScanner stays null below Lollipop or without an adapter, which makes isUnavailable true
        // and turns start and stop into no-ops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null) {
                mScanner = mAdapter.getBluetoothLeScanner();
            }
        } else {
            Log.w(TAG, "Not supported API " + Build.VERSION.SDK_INT);
        }
    }

    private boolean isLeSupported(final Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @SuppressLint("MissingPermission")
    private void enableSafeScan(final boolean enabled) {
        if (!isUnavailable() && enabled != mActive) {
            try {
                if (enabled) {
                    // Starts with no filters in low-latency mode, with this object receiving the
                    // results.
                    mScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), this);
                } else {
                    mScanner.stopScan(this);
                }
            } catch (Exception e) {
                Log.w(TAG, "safe scan error " + e.getMessage());
            }
            mActive = enabled;
        }
    }

    private boolean isUnavailable() {
        return !mLeSupported || mAdapter == null || mScanner == null;
    }

    public void startScan() {
        enableSafeScan(true);
    }

    public void stopScan() {
        enableSafeScan(false);
    }

    public SignalLe getScan() {
        // Entries with a timestamp older than now minus 10 000 ms are left out; for example, one
        // seen 12 s ago is excluded.
        long threshold = System.currentTimeMillis() - INTERVAL;
        ConcurrentHashMap<String, Beacon> scanPurged = new ConcurrentHashMap<>();
        LinkedHashMap<String, Double> signals = new LinkedHashMap<>();
        for (Beacon beacon : mScanned.values()) {
            if (beacon.timestamp >= threshold) {
                signals.put(beacon.getKey(), beacon.rssi);
                scanPurged.put(beacon.address, beacon);
            }
        }
        // The map is replaced by one that holds only the current entries, so stale beacons are
        // purged on every call.
        mScanned = scanPurged;
        SignalLe scan = new SignalLe();
        scan.insert(signals);
        return scan;
    }

    public ArrayList<Beacon> getBeacons() {
        long threshold = System.currentTimeMillis() - INTERVAL;
        ArrayList<Beacon> beacons = new ArrayList<>();
        // Applies the same age filter as getScan but leaves mScanned untouched.
        for (Beacon beacon : mScanned.values()) {
            if (beacon.timestamp >= threshold) {
                beacons.add(new Beacon(beacon));
            }
        }
        return beacons;
    }

    @Override
    public void onScanFailed(int code) {
        // Any failure code other than 1 resets the toggle through stopScan, so a later startScan
        // can start the scan again.
        if (code != 1) {
            stopScan();
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            return;
        }
        int rssi = result.getRssi();
        if (rssi < RSSI_LIMIT) {
            return;
        }
        String mac = result.getDevice().getAddress();
        // fromBinary can yield null; in that case the cached beacon for this address, if any, is
        // reused so its battery can still be updated.
        Beacon beacon = Beacon.fromBinary(scanRecord.getBytes(), rssi);
        Beacon beaconCached = mScanned.get(mac);
        if (beacon == null) {
            beacon = beaconCached;
        } else if (beaconCached != null) {
            // A freshly parsed beacon inherits the cached battery value, which the record's own
            // battery reading below overrides when present.
            beacon.battery = beaconCached.battery;
        }
        if (beacon == null) {
            return;
        }
        beacon.address = mac;
        Integer battery = Beacon.readBattery(scanRecord.getBytes());
        if (battery != null) {
            beacon.battery = battery;
        }
        mScanned.put(mac, beacon);
        // Taking the max keeps the detection time from going backwards.
        mLastDetection = Math.max(beacon.timestamp, mLastDetection);
    }

    public boolean checkDetected() {
        // False until the first beacon is stored, since mLastDetection starts at 0.
        return System.currentTimeMillis() - mLastDetection < INTERVAL;
    }
}
