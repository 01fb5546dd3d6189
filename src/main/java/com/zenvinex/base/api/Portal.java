package com.zenvinex.base.api;

import com.zenvinex.base.map.Utils;

import java.util.HashMap;
import java.util.HashSet;

public class Portal {
    public String name;
    public String portalId;
    public String type;
    public LatLng latLng;
    public Point local;
    public HashMap<String, HashSet<Integer>> targets = new HashMap<String, HashSet<Integer>>();

    /** Hash code of this object's ID */
    public int hashCode;

    /** Timestamp in milliseconds representing when this object was locally registered */
    private long timestamp;

    public Portal(String portalId, String name) {
        this.name = name;
        this.portalId = portalId;
        // A null portalId throws NullPointerException here.
        this.hashCode = portalId.hashCode();
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int hashCode() {
        // 0 is treated as "not cached", so an id whose hash is 0 is recomputed on every call.
        if(this.hashCode == 0) {
            this.hashCode = this.portalId.hashCode();
        }

        return this.hashCode;
    }

    /**
     * Default copy constructor
     * @param item portal to copy
     */
    public Portal(Portal item) {

        // The copy keeps the original registration timestamp and cached hash.
        this.hashCode = item.hashCode;

        this.name = item.name;
        this.portalId = item.portalId;
        this.type = item.type;
        this.latLng = new LatLng(item.latLng);
        this.local = new Point(item.local);

        // This is a shallow copy: the inner HashSet values are shared with item.
        if(item.targets != null) {
            // copy target hash map
            this.targets = new HashMap<String, HashSet<Integer>>(item.targets);
        }

        // store the time stamp
        this.timestamp = item.timestamp;
    }

    /**
     * Return local registration timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the first level Id among the portal targets, or null if there are none.
     */
    public String getLevel() {

        String level = null;

        if(!Utils.isEmpty(this.targets)) {
            // HashMap iteration order is unspecified, so with several targets the level returned
            // is arbitrary.
            level = this.targets.keySet().iterator().next();
        }

        return level;
    }

}
