package com.zenvinex.base.api;

import com.zenvinex.base.map.Record;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * An object that packages a microfence event when received by the client
 *
 * @see Microfence
 */
public class MicrofenceEvent {

    /*--------------------------------------------------------------
     * Microfence Construction Details
     * ------------------------------------------------------------*/
    /**
     * Identifier of the microfence
     */
    public String microfenceId = "";

    /**
     * A field of that user can fill with a short name. This will be used in the log to help with
     * debugging. Layers of information can be pinged through this point and then customized
     */
    public String tag = "";

    /**
     * Group identifier of the event.
     */
    public String groupId = "";

    /** The venue structure in which this group was discovered in. */
    public String structureId = "";

    /**
     * Returns what triggered the microfence event, whether its a console input, or a system call,
     * or want have you.
     */
    public String trigger = "";

    /**
     * The uniform time stamp when this microfence was called
     */
    public long timestamp;

    /**
     * Coordinate representation
     */
    public Point point = new Point();

    /**
     * Position coordinates of the trigger
     */
    public LatLng latLng = new LatLng();

    /**
     * The level of the coordinates
     */
    public String level = "";

    /*--------------------------------------------------------------
     * Data Enrichments And Experience Design Values
     * ------------------------------------------------------------*/
    /**
     * An array of meta data that can get passed to the microfence using the builder functions
     */
    public HashMap<String, String> metadata = new HashMap<String, String>();


    /**
     * An array of tags attached to the microfence
     */
    public ArrayList<String> tags;


    /**
     * Polygon map data, populated in the case of polygon microfences
     */
    public ArrayList<Double> polygon = new ArrayList<Double>();


    /*--------------------------------------------------------------
     * Event Details
     * ------------------------------------------------------------*/
    /**
     * Transitions flags for the microfence, returned in the case of transition only microfence
     */
    public static final String FLAG_ENTER   = "enter";
    /**
     * These have the same values as Microfence.FLAG_*, so flags compare equal across both classes.
     */
    public static final String FLAG_EXIT    = "exit";
    public static final String FLAG_DWELL   = "dwell";

    /**
     * Sets the timestamp of the event
     */
    public Date date;


    /**
     * Time until the fence received an exit call in milliseconds -- not set in the case of event
     * triggers
     */
    public long elapsedTime;


    /**
     * Time in milliseconds at which the microfence was entered
     */
    public long entryTime;


    /**
     * Time in milliseconds at which the microfence was exited -- not set in the case of event
     * triggers
     */
    public long exitTime;


    /**
     * Identifier of the record that triggered this event
     */
    public String id;




    /**
     * String fields keep their "" defaults, tags stays null and the collections start empty.
     */
    public MicrofenceEvent() {
    }

    /*-------------------------------------------------------------
     * Microfence Event Constructor
     ---------------------------------------------------------------- */
    public MicrofenceEvent(Record record) {
        // id and timestamp
        this.id          = record.id;
        // entryTime, timestamp and date all come from record.timestamp, so they always agree.
        this.entryTime   = record.timestamp;
        this.timestamp   = this.entryTime;
        this.date        = new Date(record.timestamp);

        // metadata
        this.groupId     = record.groupId;
        this.level       = record.level;
        this.structureId = record.structureId;
        this.tag         = record.tag;

        // move record attributes into the metadata element in the microfence
        this.metadata.putAll(record.attributes);
        // "graph" and "hubs" are removed after the copy, so they never reach the event metadata.
        this.metadata.remove("graph");
        this.metadata.remove("hubs");
        // This put runs after putAll, so any record attribute named boothId is replaced by
        // record.tag.
        this.metadata.put("boothId", record.tag);

        // set point
        this.point = record.point;
        // Both objects are the record's own instances, shared with it and not copied.
        this.latLng = record.latLng;
    }

    /**
     * Only trigger is set. Every other field keeps its default.
     */
    public MicrofenceEvent(String trigger) {
        this.trigger = trigger;
    }

}
