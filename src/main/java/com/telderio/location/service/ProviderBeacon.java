/*
 * Declares a beacon provider: scan and advertising control, latest scan, beacon id, UUID setter
 * and close.
 */
package com.telderio.location.service;

import com.zenvinex.base.map.SignalLe;

public interface ProviderBeacon {

    long getBeaconId();

    SignalLe getScan();

    void startScan();

    void stopScan();

    void startAdvertising(long period);

    void stopAdvertising();

    void close();

    boolean hasBeacons();

    void setUuid(String uuid);
}
