package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A mapped building: floors keyed by level name, the salient signals and blacklist used to match
 * scans against it, and a per-level graph whose nodes are tile hash codes.
 */
public class Structure {
    private String id = "";

    private long index = 0;
    private String name = "";
    private String info;
    private String icon;

    // floors
    private String defaultLevel = "0";
    /**
     * Transient, so it is left out when the structure is serialized. It changes only through
     * setLevel, or through setDefaultLevel when it is null or empty.
     */
    private transient String activeLevel = "0";
    private HashMap<String, Floor> levels = new HashMap<>();

    // salient BSSIDs and BLEs in this structure
    private HashSet<String> salient = new HashSet<>();
    // signals not to be used
    private HashSet<String> blacklist = new HashSet<>();

    private long timestamp;

    // custom attributes of this structures
    private HashMap<String, String> attributes = new HashMap<>();

    public Structure() { }

    /**
     * The builder starts on the active level. Its location and fingerprints still have to be set.
     */
    public TileBuilder getTileBuilder() {
        TileBuilder tileBuilder = new TileBuilder();
        tileBuilder.setLevel(this.activeLevel);

        return tileBuilder;
    }

    /**
     * A tile with a null or empty level is dropped without notice. Its floor is created on first
     * use.
     */
    public void addTile(Tile tile) {
        String level = tile.level;
        if (Utils.isEmpty(level)) return;

        Floor floor = addFloor(level);
        floor.addTile(tile);
    }

    /**
     * Gets or creates the floor. An existing floor is returned unchanged.
     */
    public Floor addFloor(String level) {
        Floor floor = this.levels.get(level);
        if (floor == null) {
            floor = new Floor();
            floor.level = level;
            this.levels.put(level, floor);
        }

        return floor;
    }

    /**
     * Replaces any floor with the same level and returns the replaced floor, or null. It does not
     * return the argument.
     */
    public Floor addFloor(Floor floor) {
        return this.levels.put(floor.level, floor);
    }

    // remove a recording tile from this structure
    public void removeTile(Tile tile) {
        final Floor floor = this.levels.get(tile.level);
        if (floor == null) return;

        // remove the recording tile
        floor.removeTile(tile);

        // Graph nodes are keyed by Tile.hashCode(), so the tile must hash the same as when its
        // edges were added.
        final HashMap<Integer, HashSet<Integer>> nodes = graph.get(tile.level);
        if (Utils.isEmpty(nodes)) return;

        // remove all the outgoing edges
        int index = tile.hashCode();
        HashSet<Integer> edges = nodes.remove(index);
        if (Utils.isEmpty(edges)) return;

        // remove all incoming edges
        for (Integer i : edges) {
            HashSet<Integer> incomings = nodes.get(i);
            if (!Utils.isEmpty(incomings)) incomings.remove(index);

            if (Utils.isEmpty(incomings)) nodes.remove(i);
        }
    }

    public int getNumberOfFloors() {
        return levels.size();
    }


    /**
     * Union of each tile's BSSIDs strictly above THRESHOLD_STRUCTURE, minus the blacklist. For
     * example, -70 is kept, while -75 and -80 are not.
     */
    public HashSet<String> getSalientNetworks() {
        // get all the wifi beacons from the recording tiles
        HashSet<String> salientNetworks = new HashSet<>();
        for (Floor floor : levels.values()) {
            for (Tile tile : floor.getTiles()) {
                salientNetworks.addAll(tile.getSalientNetworks(Utils.THRESHOLD_STRUCTURE));
            }
        }

        // remove blacklisted BSSID
        salientNetworks.removeAll(blacklist);

        return salientNetworks;
    }

    /**
     * The same blacklist filters Wi-Fi, cell and BLE ids.
     */
    public HashSet<String> getSalientCellIds() {
        // get all the cell ids from the recording tiles
        HashSet<String> salientCells = new HashSet<>();
        for (Floor floor : levels.values()) {
            salientCells.addAll(floor.getSalientCellIds());
        }

        // remove blacklisted cell id if any
        salientCells.removeAll(blacklist);

        return salientCells;
    }

    /**
     * BLE ids count only when strictly above THRESHOLD_BLE (-100).
     */
    public HashSet<String> getSalientBle() {
        // get all the BLE from the recording tiles
        HashSet<String> salientBle = new HashSet<>();
        for (Floor floor : levels.values()) {
            for (Tile tile : floor.getTiles()) {
                salientBle.addAll(tile.getSalientBle(Utils.THRESHOLD_BLE));
            }
        }

        // remove blacklisted BLEs if any
        salientBle.removeAll(blacklist);

        return salientBle;
    }

    /**
     * check if this structure supports at least one input signal
     *
     * @param signals
     * @return true if network devices contain at least one device from this structure
     */
    public boolean contains(Set<String> signals) {
        // Matches against the salient set filled by addSalient, not the set derived from the
        // tiles. Null or empty input gives false.
        if (Utils.isEmpty(signals)) return false;

        for (String signal : signals) {
            if (salient.contains(signal)) return true;
        }

        return false;
    }


    /**
     * check if any cell tower from fingerprint is in this structure
     *
     * @param cellIds
     * @return true if cell towers fingerprint has at least one tower from thi structure
     */
    public boolean containsCells(HashMap<String, Double> cellIds) {
        // Rebuilds the salient cell set from every floor on each call.
        if (Utils.isEmpty(cellIds)) return false;

        // get available fingerprint from current structure.
        HashSet<String> fps = getSalientCellIds();

        for (String id : cellIds.keySet()) {

            // if an cell tower matches, then the structure supports the request.
            if (fps.contains(id)) return true;
        }

        return false;
    }

    /**
     * @param record
     * @return true if the structures supports the input record.
     */
    public boolean checkSignals(Record record) {
        // check the wifi fingerprint
        Set<String> beacons = new HashSet<>();
        // A record with no measurement is checked by its cells alone.
        if (record.measurement != null) beacons = record.measurement.getNetworks();

        if (contains(beacons)) return true;

        // check cell towers
        if (containsCells(record.cells)) {
            return true;
        }

        return false;
    }

    public HashMap<String, Floor> getLevels() {
        return levels;
    }

    public Floor getLevel(String level) {
        return levels.get(level);
    }

    public String getDefaultLevel() {
        return defaultLevel;
    }

    public void setDefaultLevel(String level) {
        this.defaultLevel = level;
        // update the current level if it hasn't configured.
        if (activeLevel == null || activeLevel.isEmpty()) activeLevel = defaultLevel;
    }

    /**
     * Returns the id it was given.
     */
    public String setId(String id) {
        this.id = id;
        return id;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfoUrl() {
        return this.info;
    }

    public void setInfoUrl(String infoUrl) {
        this.info = infoUrl;
    }

    public String getIconUrl() {
        return this.icon;
    }

    public void setIconUrl(String iconUrl) {
        this.icon = iconUrl;
    }

    public void setTimestamp(long t) {
        this.timestamp = t;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    private LatLng location;
    public LatLng getLocation() {
        return this.location;
    }
    public void setLocation(double latitude, double longitude) {
        this.location = new LatLng(latitude, longitude);
    }

    public String getActiveLevel() {
        return activeLevel;
    }

    /**
     * Switches only to a level that has a floor. For an unknown level it returns null and the
     * active level stays as it was.
     */
    public Floor setLevel(String level) {
        Floor flo = this.levels.get(level);
        if (flo != null) {
            this.activeLevel = level;
        }
        return flo;
    }


    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String removeAttribute(String name) {
        return attributes.remove(name);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // structure graph: level -> node hash -> connected node hashes
    public HashMap<String, Integer> indices = new HashMap<>();
    public HashMap<String, HashMap<Integer, HashSet<Integer>>> graph = new HashMap<>();

    /**
     * Side effect: a missing or empty level gets an empty node map stored in graph. For a known
     * node the live edge set is returned. For an unknown node a new set is returned that is not
     * stored, so adding to it does not change the graph.
     */
    public HashSet<Integer> getEdges(int index, String level) {
        HashMap<Integer, HashSet<Integer>> nodes = graph.get(level);
        if (Utils.isEmpty(nodes)) {
            nodes = new HashMap<>();
            graph.put(level, nodes);
        }

        HashSet<Integer> edges = nodes.get(index);
        if (edges == null) edges = new HashSet<>();

        return edges;
    }

    /**
     * Undirected. For example, on an empty level addEdge(1, 2, l) gives {2:[1], 1:[2]} and returns
     * null. Once node first exists, it returns that node's own live edge set.
     */
    public HashSet<Integer> addEdge(int first, int second, String level) {
        HashMap<Integer, HashSet<Integer>> nodes = graph.get(level);
        if (Utils.isEmpty(nodes)) {
            nodes = new HashMap<>();
            graph.put(level, nodes);
        }

        // add backward edge
        HashSet<Integer> edges = nodes.get(second);
        if (edges == null) edges = new HashSet<>();
        edges.add(first);

        nodes.put(second, edges);

        // add forward edge
        edges = nodes.get(first);
        if (edges == null) edges = new HashSet<>();
        edges.add(second);

        return nodes.put(first, edges);
    }

    /**
     * Removes both directions. A node whose set becomes empty is removed from the level.
     */
    public void removeEdge(int first, int second, String level) {
        HashMap<Integer, HashSet<Integer>> nodes = graph.get(level);
        if (Utils.isEmpty(nodes)) return;

        // remove backward
        HashSet<Integer> connections = nodes.get(second);
        if (connections != null) {
            connections.remove(first);

            if (!connections.isEmpty()) nodes.put(second, connections);
            else nodes.remove(second);
        }

        // remove forward
        connections = nodes.get(first);
        if (connections != null) {
            connections.remove(second);

            if (!connections.isEmpty()) nodes.put(first, connections);
            else nodes.remove(first);
        }
    }

    /**
     * True as soon as any level key exists, even one with an empty node map, such as one created
     * by getEdges.
     */
    public boolean hasGraph() {
        return !Utils.isEmpty(graph);
    }

    /**
     * For a known level this is the live map. For a null, empty or unknown level it is a new empty
     * map that is not stored.
     */
    public HashMap<Integer, HashSet<Integer>> getNodes(String level) {
        HashMap<Integer, HashSet<Integer>> nodes = new HashMap<>();
        if (!Utils.isEmpty(level) && graph.containsKey(level)) {
            nodes = graph.get(level);
        }

        return nodes;
    }

    /**
     * Stores the given map by reference and replaces the level's whole graph.
     */
    public void putNodes(String level, HashMap<Integer, HashSet<Integer>> nodes) {
        // actually, having empty graph is ok.
        if (Utils.isEmpty(level)) return;

        graph.put(level, nodes);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public void addSalient(HashSet<String> beacons) {
        // Null or empty input is ignored.
        if (beacons == null || beacons.isEmpty()) return;

        salient.addAll(beacons);
    }

    public boolean removeSalient(HashSet<String> beacons) {
        return salient.removeAll(beacons);
    }

    /**
     * Null or empty input is ignored, so the blacklist cannot be cleared here. Otherwise it holds
     * a copy of the given collection.
     */
    public void setBlacklist(Collection<String> bssids) {
        if (Utils.isEmpty(bssids)) return;

        this.blacklist = new HashSet<>(bssids);
    }

    public HashSet<String> getBlacklist() {
        // Recreated if it was left null, for example after deserialization.
        if (blacklist == null) this.blacklist = new HashSet<>();

        return this.blacklist;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }
}
