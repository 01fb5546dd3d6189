/*
 * Common contract for the Wi-Fi and BLE scan holders: each folds in samples mapping an id to a
 * signal value and exposes the current map, its ids and the time of the last change.
 */
package com.zenvinex.base.map;

import java.util.LinkedHashMap;
import java.util.Set;

public interface Signal {

    public void insert(LinkedHashMap<String, Double> aSample);

    public boolean isEmpty();

    public LinkedHashMap<String, Double> getScan();

    public long getTimestamp();

    public Set<String> getNetworks();

    public void setTimestamp(long timestamp);

}
