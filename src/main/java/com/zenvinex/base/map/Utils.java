/*
 * Shared constants and null-or-empty checks for the map package: JSON field names, RSSI
 * thresholds, BLE UUIDs and an origin LatLng used as an invalid marker.
 */
package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;

public class Utils {
    ///////////////////////////////
    public static final String DELIMITER = "\\A";
    public static final String CHARSET = "UTF-8";
    public static final String CONTENT_TYPE = "application/json";
    public static final String INDENT = "  ";

    public static final String REGISTER = "register";

    public static final String PROPERTY_REQUEST_TYPE = "request_type";

    private static final String VERSION = "version";

    /**
     * RSSI cut-offs compared with a strict greater-than; Structure passes THRESHOLD_STRUCTURE to
     * Tile.getSalientNetworks when gathering salient networks.
     */
    public static final double THRESHOLD_STRUCTURE = -75.0;
    public static final double THRESHOLD_PRESENCE = -78.0;


    // table/field
    public static final String USER = "userId";
    public static final String STRUCTURE = "structureId";
    public static final String DEVICE_ID = "deviceId";

    public static final String HUBS = "hubs";
    public static final String NAME = "name";
    public static final String SHORT_NAME = "shortName";
    public static final String URL = "url";
    public static final String NETWORKS = "networks";
    public static final String LEVELS = "levels";
    public static final String GROUP = "groupId";
    public static final String LEVEL = "level";

    public static final String METADATA = "metadata";
    private static final String BRAND = "brand";
    private static final String MODEL = "model";

    public static final String GRAPH = "graph";
    public static final String TIMESTAMP = "timestamp";
    public static final String TRANSFORM = "transform";
    public static final String BEACON = "beacon";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * The origin (0,0) doubles as the invalid position, so a real location at exactly latitude 0,
     * longitude 0 counts as empty in isEmpty(LatLng).
     */
    public static final LatLng INVALID = new LatLng(0, 0);

    public static final String DEFAULT_LEVEL = "defaultLevel";

    ///////////////////////////////

    // bluetooth low energy
    public static final String UUID_PROXIMITY = "00009DF4-0000-1000-8000-00805F9B34FB";
    public static final String UUID_SERVICE = "0000FEAA-0000-1000-8000-00805F9B34FB";

    /**
     * Used by Structure.getSalientBle; with the strict comparison in Tile.getSalientBle, any
     * reading above -100 passes, for example -99.5, while exactly -100 is dropped.
     */
    public static final double THRESHOLD_BLE = -100;

    /**
     * Each overload treats null the same as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /**
     * For a HashMap argument Java picks this overload over the Map one, because AbstractMap is the
     * more specific type; both give the same result.
     */
    public static boolean isEmpty(AbstractMap m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Map c) { return c == null || c.isEmpty(); }

    /**
     * Relies on LatLng.equals to match INVALID, so null and the origin both count as empty.
     */
    public static boolean isEmpty(LatLng latLng) { return latLng == null || INVALID.equals(latLng); }
}
