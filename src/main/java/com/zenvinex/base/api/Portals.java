package com.zenvinex.base.api;

import java.util.HashMap;

public class Portals {

    /**
     * Keyed by portalId. Adding a portal with an existing id replaces the earlier one.
     */
    protected HashMap<String, Portal> portals = new HashMap<String, Portal>();
    protected String groupId;
    protected String structureId;

    /**
     * Latest registration timestamp of the added portals
     */
    protected long timestamp;

    /**
     * Constructs an object to hold a list of Portal objects
     * @param groupId group ID of the portals
     * @param structureId structure ID of the portals
     */
    public Portals(String groupId, String structureId) {
        this.groupId = groupId;
        this.structureId = structureId;
    }

    /** Add */
    public void add(Portal portal) {
        // Null portals are ignored and leave timestamp unchanged.
        if(portal == null) {
            return;
        }
        // timestamp only ever grows, and removing a portal does not lower it.
        this.timestamp = Math.max(this.timestamp, portal.getTimestamp());
        this.portals.put(portal.portalId, portal);
    }

    public void remove(Portal portal) {
        if(portal != null && this.portals.containsKey(portal.portalId)) {
            this.portals.remove(portal.portalId);
        }
    }

    /**
     * Return the group ID of this group of portals
     */
    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Return the structure ID of this group of portals
     */
    public String getStructureId() {
        return this.structureId;
    }

    /**
     * Return list of portals
     */
    public HashMap<String, Portal> getItems() {
        // Returns the live map, so changes made through it bypass add and the timestamp update.
        return this.portals;
    }
}
