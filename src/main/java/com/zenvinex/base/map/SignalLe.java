/*
 * Keeps a smoothed BLE signal strength per beacon key, ordered strongest first. Each sample is
 * blended with the stored value for the same key through a low-pass filter and the map is
 * re-sorted after every insert; insert never removes a key once seen.
 */
package com.zenvinex.base.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SignalLe implements Signal {

    private static final transient float ALPHA = 0.3f;

    private LinkedHashMap<String, Double> beacons = new LinkedHashMap<>();

    private long timestamp;

    public SignalLe() {
        this.insert(new LinkedHashMap<String, Double>());
    }

    public SignalLe(Signal sig) {
        // Values pass through insert against an empty map, so they keep their readings rounded to
        // two decimals, while the timestamp becomes now; a null signal gives an empty holder.
        this.insert(sig == null ? new LinkedHashMap<String, Double>() : sig.getScan());
    }

    public void insert(Beacon ble) {
        LinkedHashMap<String, Double> bleMap = new LinkedHashMap<String, Double>();
        bleMap.put(ble.getKey(), ble.rssi);
        this.insert(bleMap);
    }

    @Override
    public void insert(LinkedHashMap<String, Double> aSample) {
        if (Utils.isEmpty(aSample)) {
            return;
        }

        // The timestamp moves only when a non-empty sample arrives.
        this.timestamp = System.currentTimeMillis();

        for (Map.Entry<String, Double> r : aSample.entrySet()) {
            String bleId = r.getKey();
            double rssi = r.getValue();
            Double old = this.beacons.get(bleId);
            // A new key uses its own reading as the previous value, so the filter returns that
            // reading unchanged apart from rounding.
            Double value = old == null ? rssi : old;
            double filtered = lowPassFilter(value, rssi);

            this.beacons.put(bleId, filtered);
        }

        this.beacons = SignalUtils.sortValueDescending(this.beacons);
    }

    private double lowPassFilter(double lastValue, double rssi) {// calculate alpha filter
        // Gives 0.7 of the new reading plus 0.3 of the old, rounded to two decimals: old -60 and
        // new -70 give -70 + 0.3*10 = -67.0.
        BigDecimal value = new BigDecimal(rssi + ALPHA * (lastValue - rssi));
        return value.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    @Override
    public boolean isEmpty() {
        return beacons.isEmpty();
    }

    @Override
    public LinkedHashMap<String, Double> getScan() {
        return beacons;
    }

    @Override
    public Set<String> getNetworks() {
        return beacons.keySet();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
