/*
 * Indexes the structures inside one geographic tile: for each structure id it stores a location
 * and copies of that structure's salient Wi-Fi, cell and BLE id sets, all written together by
 * addStructure and dropped together by removeStructure. The rate methods score each stored
 * structure by how many observed ids it shares and return the best one in a Result, while
 * getNetworks, getCellIds and getBle merge the per-structure sets across the whole tile.
 */
package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A geographic tile holding the structures in it and the signals known for
 * each structure.
 */
public class Geotile {
    /**
     * rating is the match count of the chosen structure; a fresh Result has rating 0 and null
     * structureId and latLng, and is returned that way when no structure scores above 0.
     */
    public static class Result {
        public String structureId;
        public int rating;
        public LatLng latLng;
    }

    /**
     * Structures within this geotile. The key is structure id, the value
     * is latlng.
     */
    private HashMap<String, LatLng> structures = new HashMap<>();

    /**
     * Signal scan collection collected from each structure in a geotile, keyed
     * by structure id as in the {@link #structures} field.
     */
    private HashMap<String, HashSet<String>> cells = new HashMap<>();
    /**
     * Wi-Fi and BLE id sets per structure, keyed by the same structure ids as cells and
     * structures.
     */
    private HashMap<String, HashSet<String>> bssid = new HashMap<>();
    private HashMap<String, HashSet<String>> beacons = new HashMap<>();

    /**
     * Location of this geotile
     */
    private LatLng latLng;

    private int id;
    public Set<String> getStructures() {
        // An empty map gives a new set, otherwise the live key view, so removing from the returned
        // set drops the location entry but leaves the signal sets in place.
        return Utils.isEmpty(this.structures) ? new HashSet<>() : this.structures.keySet();
    }

    public int getGeoCode() {
        return this.id;
    }

    public void setId(int geoCode) {
        this.id = geoCode;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public Geotile() {
    }

    public void addStructure(Structure structure) {
        // Each set is copied, so later changes to the structure's own sets do not reach this tile;
        // adding the same id again replaces all four entries.
        String id = structure.getId();
        final HashSet<String> networks = structure.getSalientNetworks();
        this.bssid.put(id, new HashSet<>(networks));
        
        final HashSet<String> cellIds = structure.getSalientCellIds();
        this.cells.put(id, new HashSet<>(cellIds));

        final HashSet<String> ble = structure.getSalientBle();
        this.beacons.put(id, new HashSet<>(ble));

        LatLng latlng = structure.getLocation();
        this.structures.put(id, latlng);
    }

    public Geotile(double lat, double lng, int geoCode) {
        this.latLng = new LatLng(lat, lng);
        this.id = geoCode;
    }

    public Geotile(LatLng latlng, int geoCode) {
        this.latLng = new LatLng(latlng);
        this.id = geoCode;
    }

    public Set<String> getNetworks() {
        Set<String> networks = new HashSet<>();
        // Merged over all structures, so an id shared by two structures appears once; each call
        // builds a new set.
        Iterator<HashSet<String>> iterator = this.bssid.values().iterator();
        while (iterator.hasNext()) {
            networks.addAll(iterator.next());
        }

        return networks;
    }

    public Set<String> getCellIds() {
        Set<String> networks = new HashSet<>();
        Iterator<HashSet<String>> iterator = this.cells.values().iterator();
        while (iterator.hasNext()) {
            networks.addAll(iterator.next());
        }
        return networks;
    }

    public Set<String> getBle() {
        Set<String> networks = new HashSet<>();
        Iterator<HashSet<String>> ito = this.beacons.values().iterator();
        while (ito.hasNext()) {
            networks.addAll(ito.next());
        }
        return networks;
    }

    /**
     * Searches the Wi-Fi sets only; cell and BLE ids are never matched here.
     */
    public boolean contains(String bssid) {
        for (String structureId : this.bssid.keySet()) {
            HashSet<String> structureBssid = this.bssid.get(structureId);
            if (structureBssid.contains(bssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param signals numbers of ble signals
     * @return the structure in this tile that has most signals fired, an empty result if nothing is found.
     */
    public Result rateBle(Set<String> signals) {
        Result result = new Result();
        if (Utils.isEmpty(this.beacons) || Utils.isEmpty(signals)) {
            return result;
        }

        // Only a strictly higher score replaces the leader, so on a tie the structure met first in
        // HashMap order wins; signals {a,b,c} against X{a,b} and Y{c} give X with rating 2.
        for (String structureId : this.beacons.keySet()) {
            HashSet<String> ibeacons = this.beacons.get(structureId);
            int score = calculateScore(ibeacons, signals);
            if (score > result.rating) {
                result.rating = score;
                result.structureId = structureId;
                result.latLng = structures.get(structureId);
            }
        }

        return result;
    }

    /**
     * @param signals a string set that contains bssids.
     * @return the structure that has most signals fired.
     */
    public Result rateWifi(Set<String> signals) {
        Result result = new Result();
        // There is no empty check here, but with no stored structures or no matching signals every
        // score is 0 and the empty Result comes back.
        for (String structureId: this.bssid.keySet()) {
            HashSet<String> structureBssid = this.bssid.get(structureId);
            int score = calculateScore(structureBssid, signals);
            if (score > result.rating) {
                result.rating = score;
                result.structureId = structureId;
                result.latLng = structures.get(structureId);
            }
        }

        return result;
    }

    private int calculateScore(HashSet<String> signalSets, Set<String> rateSignals) {
        // Counts the members of rateSignals found in signalSets, so the work grows with the
        // observed set; both being sets, no id is counted twice.
        int score = 0;

        for (String beacon : rateSignals) {
            if (signalSets.contains(beacon)) {
                score++;
            }
        }

        return score;
    }

    /**
     * @param cellIds a map whose keys are cell ids.
     * @return the structure that has most signals fired.
     */
    public Result rateCells(HashMap<String, Double> cellIds) {
        Result result = new Result();
        // Only the map's keys are compared; the Double values play no part in the score.
        Set<String> rateCells = cellIds.keySet();
        if (Utils.isEmpty(cells) || Utils.isEmpty(rateCells)) {
            return result;
        }

        Iterator<String> ito = this.cells.keySet().iterator();
        while (ito.hasNext()) {
            String structureId = ito.next();
            HashSet<String> structureBssid = this.cells.get(structureId);
            int score = calculateScore(structureBssid, rateCells);
            if (score > result.rating) {
                result.rating = score;
                result.structureId = structureId;
                result.latLng = structures.get(structureId);
            }
        }

        return result;
    }

    /**
     * @return a set of <structureId, latlng> pairs
     */
    public Set<Map.Entry<String, LatLng>> entrySet() {
        // Live view of the locations only; the signal sets are not included.
        return this.structures.entrySet();
    }

    /**
     * Clears the id from all four maps so rating and merging stop seeing it; an unknown id changes
     * nothing.
     */
    public void removeStructure(String structureId) {
        this.bssid.remove(structureId);
        this.cells.remove(structureId);
        this.beacons.remove(structureId);
        this.structures.remove(structureId);
    }

}
