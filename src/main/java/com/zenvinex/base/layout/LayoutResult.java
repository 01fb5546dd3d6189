/*
 * Holds a layout answer as LayoutStructure objects keyed by their structureId, plus the user,
 * group, timestamp and metadata it belongs to; get, keySet, values and isEmpty all read that one
 * map directly.
 */
package com.zenvinex.base.layout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class LayoutResult {

    public String userId;
    public String groupId;
    public long                               timestamp;
    public HashMap<String, LayoutStructure>   structures = new HashMap<>();
           public HashMap<String, String>     metadata;
    
    /*
     * ADD
     */
    
    public void put(LayoutStructure ants) {
        // Keyed by structureId, so a second structure with the same id replaces the first one.
        this.structures.put(ants.structureId, ants);
    }
    
    /*
     * GET
     */
    
    public LayoutStructure get(String id) {
        return this.structures.get(id);
    }
    
    public Set<String> keySet() {
        return this.structures.keySet();
    }
    
    public Collection<LayoutStructure> values() {
        return this.structures.values();
    }
    
    public boolean isEmpty() {
        return this.structures.isEmpty();
    }
    
    public LayoutStructure getFirst() {
        // HashMap values have no fixed order, so with several structures any one may be returned;
        // an empty result gives null.
        if (!this.isEmpty()) {
            return this.values().iterator().next();
        }
        return null;
    }
}
