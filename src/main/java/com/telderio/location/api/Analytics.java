package com.telderio.location.api;

import android.content.Context;

import java.util.HashMap;

/**
 * Thin facade over EventMonitor. The group and device ids are read once, when this object is
 * built.
 */
public final class Analytics {
    private final EventMonitor mEvent;

    public static final class Event {
        /**
         * Notification content was opened by user.
         */
        public static final String NOTIFICATION_OPEN = "notification_open";

        /**
         * Notification content was dismissed by user.
         */
        public static final String NOTIFICATION_DISMISS = "notification_dismiss";

        /**
         * Notification content was received by user.
         */
        public static final String NOTIFICATION_RECEIVE = "notification_receive";

        /**
         * Microfence entry event.
         */
        public static final String MICROFENCE_ENTRY = "microfence_entry";

        /**
         * Venue entry event.
         */
        public static final String VENUE_ENTRY = "venue_entry";

    }

    public static final class Param {
        /**
         * Each event parameter has a key and a value.
         */
        public static final String EVENT = "event";
        public static final String GROUP_ID = "groupId";
        /**
         * The device id is sent under the key userId. USER is a separate key.
         */
        public static final String DEVICE_ID = "userId";
        public static final String STRUCTURE_ID = "structureId";
        public static final String TIMESTAMP = "timestamp";
        public static final String LEVEL = "level";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String USER = "user";
    }

    /**
     * Analytics
     * @param context cannot be null
     */
    public Analytics(Context context) {
        mEvent = new EventMonitor(context);
    }

    /**
     * Log a user defined event.
     * For recording purposes only.
     * @param event cannot be blank
     */
    public void logEvent(String event, HashMap<String, String> params) {
        // params must not be null because it is modified in place. The timestamp, user, group,
        // device and event keys replace any values the caller set for them.
        mEvent.logEvent(event, params);
    }

    /**
     * Log location at entry only once per logical day.
     *
     * @param result cannot be null
     */
    public void logEntry(LocationResult result) {
        // Even with an empty map, the structure, timestamp, group, device and event keys are still
        // added.
        logEntry(result, new HashMap<String, String>());
    }

    /**
     * Log location at entry only once per logical day.
     *
     * @param result cannot be null
     * @param params additional event parameters
     */
    public void logEntry(LocationResult result, HashMap<String,String> params) {
        mEvent.logEntry(result, params);
    }
}
