/*
 * Keeps the latest Wi-Fi reading per BSSID, smoothed against the previous reading for the same
 * BSSID and ordered strongest first. Each insert builds the map from the new sample only, so a
 * BSSID absent from that sample is dropped; match compares two holders by their maps.
 */
package com.zenvinex.base.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SignalWifi implements Signal {
    private static final transient float ALPHA = 0.3f;
    private LinkedHashMap<String, Double> mWifiSignal = new LinkedHashMap<String, Double>();
    private long timestamp;

    @Override
    public void insert(LinkedHashMap<String, Double> map) {
        // A null or empty sample leaves both the map and the timestamp untouched.
        if (map == null || map.isEmpty()) {
            return;
        }

        this.timestamp = System.currentTimeMillis();


        LinkedHashMap<String, Double> lowPassMap = new LinkedHashMap<>();
        for (Map.Entry<String, Double> r : map.entrySet()) {
            String bssid = r.getKey();
            double signal = r.getValue();
            Double old = this.mWifiSignal.get(bssid);
            // Only BSSIDs already held are filtered; a new one keeps its raw reading, rounded to
            // two decimals below.
            if (old != null) {
                signal = lowPassFilter(old, signal);
            }
            lowPassMap.put(bssid, new BigDecimal(signal).setScale(2, RoundingMode.HALF_EVEN).doubleValue());
        }

        // Replaces the whole map, unlike SignalLe, which merges into its existing one.
        this.mWifiSignal = SignalUtils.sortValueDescending(lowPassMap);
    }

    private double lowPassFilter(double lastValue, double rssi) {// calculate alpha filter
        BigDecimal value = new BigDecimal(rssi + ALPHA * (lastValue - rssi));
        return value.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    @Override
    public boolean isEmpty() {
        return this.mWifiSignal.isEmpty();
    }

    @Override
    public LinkedHashMap<String, Double> getScan() {
        return mWifiSignal;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public Set<String> getNetworks() {
        return this.mWifiSignal.keySet();
    }

    public boolean match(SignalWifi sample) {
        if (this == sample) {
            return true;
        }

        if (sample == null) {
            return false;
        }

        // Map equality ignores order, so two holders match when they hold the same BSSIDs with
        // exactly equal rounded values.
        return this.getScan().equals(sample.getScan());
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
