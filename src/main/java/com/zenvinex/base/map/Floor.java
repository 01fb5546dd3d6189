package com.zenvinex.base.map;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class Floor {

    private HashMap<String, String> attributes = new HashMap<>();
    
    public String name;
    public String shortName;
    public String level;
    public String floorInfoUrl;
    public String floorLayout;
    public int pressure;

    /**
     * Tiles in the floor, the key is the hash code of a tile, naturally
     * */
    public HashMap<Integer, Tile> floorTiles = new HashMap<>();
    
    private ConcurrentHashMap<String, Integer> cellIds = new ConcurrentHashMap<>();

    /**
     * A tile whose hashCode matches a stored one replaces it.
     */
    public void addTile(Tile tile) {
        floorTiles.put(tile.hashCode(), tile);
    }

    /**
     * @param tile to remove
     * @return the removed tile.
     */
    public Tile removeTile(Tile tile) {
        // Removes whatever tile shares this hash code, even a different instance; null if none.
        return floorTiles.remove(tile.hashCode());
    }

    /**
     * Live view of floorTiles.
     */
    public Collection<Tile> getTiles() {
        return floorTiles.values();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLevel() {
        return level;
    }

    public String getInfoUrl() {
        return floorInfoUrl;
    }
    
    public String getFloorLayout() {
        return floorLayout;
    }
    
    public void addAttribute(String key, String value) {
        this.attributes.put(key, value);
    }
    
    public String getAttribute(String key) {
        return this.attributes.get(key);
    }
    
    public String removeAttribute(String key) {
        return this.attributes.remove(key);
    }
    
    /**
     * Counts each seen cell id in {@link #cellIds}, up to 3 sightings.
     * 
     * @param newCellIds cell ids seen in the current scan
     * @return cell ids that reached 3 sightings with this call.
     */
    public HashSet<String> setCells(HashMap<String, Double> newCellIds) {
        // Only keys of newCellIds count. Counts stop at 3, so an id is returned only on the call
        // that takes it from 2 to 3: seen in three calls, it comes back on the third and never
        // again.
        HashSet<String> salientCellIds = new HashSet<>();

        for (String cellId : newCellIds.keySet()) {
            Integer cnt = this.cellIds.get(cellId);
            if (cnt == null) {
                cnt = 0;
            }

            if (cnt < 3) {
                this.cellIds.put(cellId, ++cnt);
                if (cnt >= 3) {
                    salientCellIds.add(cellId);
                }
            }
        }

        return salientCellIds;
    }
    
    public HashSet<String> getSalientCellIds() {
        // Every id ever counted, whatever its count, in a new set.
        return new HashSet<>(Collections.list(this.cellIds.keys()));
    }
}
