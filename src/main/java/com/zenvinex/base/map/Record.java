/*
 * Carries one positioning sample: who and when, altimeter readings, the Wi-Fi and BLE signal
 * objects, microfence events, the computed location and point, and graph details such as path,
 * log, structure and level. The copy constructor builds new latLng, point and attributes objects
 * but shares the signal objects, event list and arrays with the source, so changes to those show
 * in both records. cells, step and version are not copied and keep their defaults.
 */
package com.zenvinex.base.map;

import com.zenvinex.base.api.LatLng;
import com.zenvinex.base.api.MicrofenceEvent;
import com.zenvinex.base.api.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Record {
    
    /*
     * ANCHOR
     */
    
    public String                                        id;
    public String                                        groupId;
    public long                                          timestamp;          // eg: "1436998791441"
    
    /*
     * ALTIMETER
     */
    
    public long                                          entry;
    public long                                          previous;
    
    /*
     * SENSORS
     */
    
    public SignalWifi                                    measurement;
    public SignalLe                                      beacons;
    public ArrayList<MicrofenceEvent>                    events              = new ArrayList<>();

    /*
     * USED FOR PATH ANALYSIS
     */
    
    public String                                        date;               // eg: "2012-01-01"
    public LatLng                                        latLng;             // eg: [37.12345,-121.12345]
    public Point                                         point;              // eg: [-654.12, -1234.45]
    
    /*
     * GRAPH DETAIL
     */
    
    public int[]                                         path;               // eg: []
    public long[]                                        log;                // eg: []
    public String                                        structureId;
    public String                                        structureName;
    public String                                        level;
    public String                                        tag;
    public HashMap<String, String>                       attributes          = new HashMap<>();
    public HashMap<String, Double>                       cells               = new HashMap<>();
    public long                                          step;
    public String                                        version;

    public Record() {
        
    }
    
    public Record(Record r) {
        
        this.id             = r.id;
        this.groupId        = r.groupId;
        this.timestamp      = r.timestamp;
        this.measurement    = r.measurement;
        this.beacons        = r.beacons;
        this.date           = r.date;
        this.events         = r.events;
        
        // latLng and point are rebuilt from their coordinates only when present; otherwise they
        // stay null.
        if (r.latLng != null) {
            this.latLng         = new LatLng(r.latLng.latitude,r.latLng.longitude);
        }
        
        if (r.point != null) {
            this.point          = new Point(r.point.x,r.point.y);
        }
        
        this.path               = r.path;
        this.log                = r.log;
        this.level              = r.level;
        this.tag                = r.tag;
        this.entry              = r.entry;
        this.previous           = r.previous;
        this.structureId        = r.structureId;
        this.structureName      = r.structureName;
        
        // When the source attributes are null, the copy keeps its own new empty map rather than
        // null.
        if (r.attributes != null) {
            this.attributes = new HashMap<>();
            for (Map.Entry<String, String> entry : r.attributes.entrySet()) {
                this.attributes.put(entry.getKey(), entry.getValue());
            }
        }
    }
    
    public String put(String key, String value) {
        // attributes is public and can be set to null, so the map is recreated before storing;
        // returns the previous value for the key, or null.
        if (this.attributes == null) {
            this.attributes = new HashMap<>();
        }
        return this.attributes.put(key, value);
    }
}
