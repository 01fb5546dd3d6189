/*
 * Declares a Wi-Fi provider: scans with a cooldown, remaining count, unlimited flag, current
 * connection and close.
 */
package com.telderio.location.service;

import com.zenvinex.base.map.SignalWifi;

public interface ProviderWifi {

    boolean isUnlimited();

    int getRemaining();

    void requestScan(long cooldown);

    long getCooldown();

    SignalWifi getConnection();

    void close();
}
