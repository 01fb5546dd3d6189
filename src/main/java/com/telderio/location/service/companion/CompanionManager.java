/*
 * Watches for any of a set of nearby Bluetooth LE devices. findDevices stops the current scan,
 * swaps in the new set and starts a low-power scan with this object as its own callback.
 * onScanResult matches each device against the set, and on a match stops the scan before calling
 * the listener. mActive is the state these methods share: it is set only after startScan succeeds
 * and cleared by stopScan or onScanFailed. While it is false, stopScan does nothing and late scan
 * results are ignored.
 */
package com.telderio.location.service.companion;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Scans for Bluetooth LE devices whose address or name is in the list given to findDevices, and
 * tells the listener when one is seen. The scan stops at the first match.
 */
@SuppressLint("MissingPermission")
public class CompanionManager extends ScanCallback {

    private static final String TAG = "CompanionManager";

    public interface Listener {
        void onDevice();
    }

    private final Listener mListener;

    /**
     * Read once in the constructor; when false, findDevices never starts a scan.
     */
    private final boolean mLeSupported;

    /**
     * Stays null when there is no default adapter, so findDevices returns without scanning.
     */
    private BluetoothLeScanner mScanner;

    private boolean mActive;

    /**
     * Holds addresses and names together; a device matches if either its address or its name is in
     * the set.
     */
    private HashSet<String> mDevices = new HashSet<>();

    public CompanionManager(Context context, Listener listener) {
        mListener = listener;
        mLeSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            mScanner = adapter.getBluetoothLeScanner();
        }
    }

    public void findDevices(ArrayList<String> devices) {
        // Stopping first means a later call replaces the running scan instead of starting a second
        // one with the same callback.
        stopScan();
        mDevices = new HashSet<>(devices);
        if (mDevices.isEmpty() || !mLeSupported || mScanner == null) {
            return;
        }
        try {
            mScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(), this);
            // Set only after startScan returns without throwing, so a failed start leaves the
            // manager inactive.
            mActive = true;
        } catch (Exception e) {
            Log.w(TAG, "scan error " + e.getMessage());
        }
    }

    private void stopScan() {
        if (!mActive) {
            return;
        }
        try {
            mScanner.stopScan(this);
        } catch (Exception e) {
            Log.w(TAG, "scan error " + e.getMessage());
        }
        // Cleared even when stopScan threw, so the next findDevices can start over.
        mActive = false;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // The mActive check drops results that arrive after a match or a stop.
        if (device == null || !mActive) {
            return;
        }
        if (mDevices.contains(device.getAddress()) || (device.getName() != null && mDevices.contains(device.getName()))) {
            // The scan is stopped before the listener runs, so later results for the same device
            // fail the mActive check.
            stopScan();
            mListener.onDevice();
        }
    }

    @Override
    public void onScanFailed(int code) {
        // The scan is not running, so stopScan will not try to stop it.
        mActive = false;
    }
}
