package com.zenvinex.base.map;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Use Builder to build, an example of creating a {@link MapRequest} using the
 * builder instance:
 * 
 * <pre>
 * MapRequest request = (new MapRequest.Builder()).setStructureId(structureId).setGroupId(mGroupId)
 *         .setUserId(userId).build();
 * </pre>
 */
public class MapRequest implements Request {

    public String groupId;
    public String userId;
    public String structureId;

    public
    long         timestamp;
    public long         snapshot;
    public HashMap<String, HashMap<Integer, Tile>>             update     = new HashMap<>();
    /**
     * Pending additions keyed by tile hashCode.
     */
    public HashMap<Integer, Tile> add = new HashMap<>();
    public
    HashMap<Integer, Tile>              remove     = new HashMap<>();
    public
    HashMap<String, HashMap<Integer, HashSet<Integer>>>         attach     = new HashMap<>();
    public
    HashMap<String, HashMap<Integer, HashSet<Integer>>>         detach     = new HashMap<>();
    public HashMap<String, String>                          metadata   = new HashMap<>();
    public HashMap<String, Double>                             cells      = new HashMap<>();
    public HashSet<String>                               blacklist  = new HashSet<>();

    public Tile add(Tile tile) {
        // A tile with the same hashCode replaces the pending one, which is returned.
        return add.put(tile.hashCode(), tile);
    }

    public Tile remove(Tile tile) {
        final int key = tile.hashCode();
        // Dropping a pending add first keeps the same tile from being sent as both added and
        // removed.
        add.remove(key);
        return remove.put(key, tile);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;

    }

    @Override
    public String getStructureId() {
        return structureId;
    }

    @Override
    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    public void setCells(HashMap<String, Double> cells) {
        this.cells = cells;
    }

    public HashMap<String, Double> getCells() {
        return cells;
    }

    @Override
    public boolean isEmpty() {
        // Empty means no structure id, or neither a group nor a user id; a structure id with only
        // a user id is not empty. build rejects empty requests.
        return Utils.isEmpty(structureId) || (Utils.isEmpty(this.groupId) && Utils.isEmpty(this.userId));
    }
    
    /**
     * Whether there's data to add, remove, attach, detach or blacklist.
     */
    public boolean hasData() {
        // update, metadata and cells are not considered.
        return !add.isEmpty() || !remove.isEmpty() || !attach.isEmpty() || !detach.isEmpty() || !blacklist.isEmpty();
    }

    public static class Builder {
        public String userId;
        public String structureId;

        public HashMap<String, Double> cells = new HashMap<>();
        public String groupId;
        public long timestamp;

        /**
         * Constructor of this class
         */
        public Builder() {
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Set structure id in this request
         * 
         * @param structureId unique id of a structure
         * @return returns a reference of this builder instance
         */
        public Builder setStructureId(String structureId) {
            this.structureId = structureId;
            return this;
        }

        /**
         * Set group id in this request
         * 
         * @param groupId unique id of a group
         * @return returns a reference of this builder instance
         */
        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Set user id in this request
         * 
         * @param userId unique id of a user
         * @return returns a reference of this builder instance
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCells(HashMap<String, Double> cells) {
            // The map is stored as given, not copied.
            this.cells = cells;
            return this;
        }

        /**
         * Build map request object with provided params
         * 
         * @throws IllegalArgumentException
         * @return returns map request object based provided input
         */
        public MapRequest build() {
            // All setters run before isEmpty so the check sees the final values; an empty request
            // throws IllegalArgumentException naming all three ids. The cells map stays shared
            // with the builder.
            final MapRequest output = new MapRequest();
            output.setStructureId(this.structureId);
            output.setGroupId(this.groupId);
            output.setUserId(this.userId);
            output.setCells(this.cells);
            output.timestamp = this.timestamp;
            if (output.isEmpty()) {
                throw new java.lang.IllegalArgumentException(
                        "Invalid parameters " + " structureId " + output.getStructureId() + " groupId " + output.getGroupId() + " userId " + output.getUserId());
            }

            return output;
        }
    }
}
