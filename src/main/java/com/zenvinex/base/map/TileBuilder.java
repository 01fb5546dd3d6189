/*
 * Collects a position, a level and Wi-Fi and BLE maps, then turns them into a Tile;
 * Structure.getTileBuilder presets the level to the structure's active level.
 */
package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class TileBuilder {
    private LatLng latLng;
    private LinkedHashMap<String, Double> wifiFingerprint = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> leFingerprint = new LinkedHashMap<>();

    public String level;

    public TileBuilder setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    /**
     * The tile receives this builder's own map objects, so later edits through getWifi or getLe
     * also show in tiles built from those same maps.
     */
    public Tile build() {
        Tile tile = new Tile(level, latLng);
        tile.setWifi(wifiFingerprint);
        tile.setLe(leFingerprint);

        return tile;
    }

    public TileBuilder setWifi(Map<String, Double> map) {
        // Copies the input, so the caller's map stays separate; setLe instead keeps the passed map
        // itself.
        this.wifiFingerprint = new LinkedHashMap<>(map);
        return this;
    }

    public LinkedHashMap<String, Double> getWifi() {
        return this.wifiFingerprint;
    }

    public TileBuilder setLe(LinkedHashMap<String, Double> map) {
        this.leFingerprint = map;
        return this;
    }

    public LinkedHashMap<String, Double> getLe() {
        return this.leFingerprint;
    }

    public TileBuilder setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getLevel() {
        return this.level;
    }
}
