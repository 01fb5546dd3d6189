/*
 * Gathers the structure ids a layout request asks for in a hash set, together with the requesting
 * user, group, timestamp and string metadata; add, contains and remove pass straight through to
 * that set and return its result.
 */
package com.zenvinex.base.layout;

import com.zenvinex.base.map.Utils;

import java.util.HashMap;
import java.util.HashSet;

public class LayoutRequest {
    
    public long                     timestamp;
    public HashSet<String>          structureIds  = new HashSet<>();
    public String                   userId        = "";
    public String                   groupId       = "";
    public HashMap<String, String>  metadata      = new HashMap<>();
    
    /*
     * FUNCTIONS
     */
    
    public boolean add(String id) {
        return this.structureIds.add(id);
    }
    
    public boolean contains(String id) {
        return this.structureIds.contains(id);
    }
    
    public boolean remove(String id) {
        return this.structureIds.remove(id);
    }
    
    public String getFirst() {
        // HashSet has no order, so with several ids any one of them may come back; when
        // Utils.isEmpty reports the set empty, the empty string is returned rather than null.
        if (!Utils.isEmpty(this.structureIds)) {
            return this.structureIds.iterator().next();
        }
        return "";
    }
}
