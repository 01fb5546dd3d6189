/*
 * Describes one structure: its position, name, icon, group ids, metadata and its LayoutLevel
 * entries, which put, get and remove keep in a map keyed by each level's level string;
 * defaultLevel starts as "0".
 */
package com.zenvinex.base.layout;

import java.util.HashMap;
import java.util.HashSet;

public class LayoutStructure {
    
    public long                                    timestamp;
    public String                                  defaultLevel  = "0";
    public HashSet<String>                         groups        = new HashSet<>();
    public HashMap<String, LayoutLevel>            levels        = new HashMap<>();    // keyed by level
           public HashMap<String, String>          metadata      = new HashMap<>();
    
           public String name;
           public String info;
           public String structureId;                         
           public String icon;                        
           public double latitude;
           public double longitude;
    
    public LayoutLevel put(LayoutLevel level) {
        // Returns the level stored before under the same level string, or null if there was none;
        // a level whose level field is null goes under the null key.
        return this.levels.put(level.level, level);
    }
    
    public LayoutLevel get(String level) {
        return this.levels.get(level);
    }
    
    public LayoutLevel remove(String level) {
        return this.levels.remove(level);
    }
}
