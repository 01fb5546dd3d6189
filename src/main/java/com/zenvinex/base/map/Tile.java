/*
 * Holds one recorded sample point of a structure: its level, global position, optional local
 * point, magnetic reading, and Wi-Fi and BLE signal-strength maps. Structure groups tiles by level
 * into floors and uses hashCode() as the key of the tile's node in its per-level edge graph, so
 * the hash also serves as graph identity. The two salient getters filter the signal maps by an
 * RSSI threshold to feed Structure's salient network and BLE sets.
 */
package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;
import com.zenvinex.base.api.Point;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class Tile {
    public Tile() {
    }

    public Tile(String level, LatLng latLng) {
        this.latLng = latLng;
        this.level = level;
    }

    /**
     * The supplied hash is stored only when local is non-null; otherwise the hash stays 0 and
     * hashCode() later derives it from latLng and level.
     */
    public Tile(String level, Point local, LatLng latLng, int hashCode) {
        if (local != null) {
            this.local = local;
            this.hashCode = hashCode;
        }

        this.latLng = latLng;
        this.level = level;
    }

    public double pressure;
    public String tag;

    // global coordinates
    private LatLng latLng;

    // magnetic field
    public double magneticField = 0.0;
    // key: bssid, value: RSSI
    private LinkedHashMap<String, Double> wifiFingerprint = new LinkedHashMap<>();

    // key is unique name of the device, value is RSSI
    private LinkedHashMap<String, Double> leFingerprint = new LinkedHashMap<>();

    public String level;

    // current hashcode of this tile in the graph
    private int hashCode;
    private Point local;

    @Override
    public String toString() {
        String str = "hashCode " + hashCode + "\n";
        str += local + "\n";
        str += "magnetic  " + magneticField + "\n";
        str += latLng + "\n";
        return str;
    }

    /**
     * A stored non-zero hash is returned as is, and so is the stored value when the local point is
     * the origin (0,0), even if that value is 0. Otherwise the hash is built from the bit patterns
     * of latitude and longitude and the level's hash, then cached, so later setLatLng calls do not
     * change it. This path needs non-null latLng and level.
     */
    @Override
    public int hashCode() {
        // this tile has already computed hash (recorded tiles)
        // _or_ this tile location is origin (0,0)
        if ((hashCode != 0) || (local != null && local.x == 0 && local.y == 0)) return hashCode;

        long temp;
        int result = 1;
        temp = Double.doubleToLongBits(latLng.latitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latLng.longitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));

        temp = level.hashCode();
        result = 31 * result + (int)temp;
        hashCode = result;

        return hashCode;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setMagnetic(double magnetic) {
        this.magneticField = magnetic;
    }

    public double getMagnetic() {
        return magneticField;
    }

    public Point getLocal() {
        return local;
    }

    // set the local position and the graph hash of this tile
    public void setLocal(Point local, int hash) {
        // Replacing the hash changes the key Structure uses for this tile's graph node, so edges
        // stored under the old value no longer match it.
        this.local = local;
        this.hashCode = hash;
    }

    public void setWifi(LinkedHashMap<String, Double> wifi) {
        this.wifiFingerprint = wifi;
    }

    public LinkedHashMap<String, Double> getWifi() {
        return wifiFingerprint;
    }

    // return the networks that greater than RSSI threshold
    public HashSet<String> getSalientNetworks(double threshold) {
        HashSet<String> salients = new HashSet<>();

        // Keeps only strictly stronger signals: with threshold -75.0, an RSSI of -70 is kept and
        // -75 is dropped; an empty map yields an empty set.
        for (String bssid : wifiFingerprint.keySet()) {
            double rssi = wifiFingerprint.get(bssid);
            if (rssi > threshold) salients.add(bssid);
        }

        return salients;
    }

    public void setLe(LinkedHashMap<String, Double> le) {
        this.leFingerprint = le;
    }

    public LinkedHashMap<String, Double> getLe() {
        return leFingerprint;
    }

    // return the SALIENT BLE devices
    public HashSet<String> getSalientBle(double threshold) {
        HashSet<String> salients = new HashSet<>();

        // Same strict comparison as for Wi-Fi; each Double is unboxed before comparing, and
        // Structure passes THRESHOLD_BLE here.
        for (String device : leFingerprint.keySet()) {
            Double rssi = leFingerprint.get(device);
            if (rssi > threshold) salients.add(device);
        }

        return salients;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) return false;

        // Equality uses exact latitude, longitude and level only, ignoring the signal maps,
        // magnetic field, local point and stored hash.
        Tile tile = (Tile) obj;

        // check if tile equal
        return tile.latLng.latitude == this.latLng.latitude &&
                tile.latLng.longitude == this.latLng.longitude &&
                tile.level.equals(this.level);
    }
}
