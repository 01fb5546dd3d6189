/*
 * Holds one position fix: a structure id, level, integer map point, latitude and longitude with a
 * radius, timestamp, orientation, string attributes and the microfence events seen with it. The
 * copy constructor copies the scalars and the attribute map but shares the events list, so an
 * event added through either copy shows in both. hashCode returns whatever setHashCode stored, 0
 * by default, rather than a value derived from the fields.
 */
package com.telderio.location.api;

import com.zenvinex.base.api.MicrofenceEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationResult {
    public String structureId;
    public long timestamp;
    public double orientation;

    public int x;
    public int y;
    public String level = "";

    // absolute position
    public double latitude;
    public double longitude;
    public double radius;

    public HashMap<String, String> attributes = new HashMap<>();
    public ArrayList<MicrofenceEvent> events = new ArrayList<>();
    /**
     * Returned unchanged by hashCode() and carried over by the copy constructor.
     */
    private int hashCode;

    public String tag;

    public LocationResult() { }

    public LocationResult(int x, int y, double latitude, double longitude) {
        this.x = x;
        this.y = y;
        this.latitude = latitude;
        this.longitude = longitude;
        // Only this constructor sets the timestamp; the no-argument one leaves it 0, which
        // toString prints as "?!?".
        timestamp = System.currentTimeMillis();
    }

    public LocationResult(LocationResult result) {
        tag = result.tag;
        structureId = result.structureId;
        timestamp = result.timestamp;
        orientation = result.orientation;
        hashCode = result.hashCode;

        x = result.x;
        y = result.y;
        level = result.level;

        latitude = result.latitude;
        longitude = result.longitude;
        radius = result.radius;

        events = result.events; // events list is shared
        attributes = new HashMap<>(result.attributes); // attributes are copied
    }

    public void setAttributes(HashMap<String, String> attributes) {
        // Merges into the existing map: keys in the argument overwrite matching entries and all
        // other entries stay.
        this.attributes.putAll(attributes);
    }

    private String getAttribute(String key) {
        return attributes.get(key);
    }

    @Override
    public String toString() {
        // A zero timestamp, a zero radius and a null or empty events list each print as "?!?".
        StringBuilder stringBuilder = new StringBuilder().append("Location[")
                .append(" structureId=").append(structureId)
                .append(" level=").append(level)
                .append(" tag=").append(tag)
                .append(" point=").append(x).append(",").append(y)
                .append(String.format(" orientation=%.2f", orientation))
                .append(String.format(" %.6f, %.6f", latitude, longitude))
                .append(" t=").append(timestamp==0 ? "?!?" : timestamp)
                .append(" radius=").append(radius==0 ? "?!?" : radius)
                .append(" events=").append(events!=null && !events.isEmpty() ? events.toString() : "?!?")
                .append(']');
        return stringBuilder.toString();
    }

    public String getLevel() {
        return level;
    }

    public void setFloorIndex(String floorIndex) {
        // Writes the same field that getLevel reads.
        this.level = floorIndex;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
