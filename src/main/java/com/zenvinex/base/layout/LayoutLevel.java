/*
 * Plain data holder for one level of a laid-out structure: its names, a list of transform numbers,
 * string metadata, and optional info and url text.
 */
package com.zenvinex.base.layout;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutLevel {
    
           public ArrayList<Double>             transform;
           public String                        level;      // Level name
           public String                        name;
           public HashMap<String, String>       metadata  = new HashMap<>();
           public String                        shortName;  
           public String info;
           public String url;
}
