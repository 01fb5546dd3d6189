/*
 * Holds the string constants used for analytics logging: Event names the kinds of logged events
 * (microfence entry, notification receive, open and dismiss, venue entry), and Param names the
 * fields such an event carries.
 */
package com.zenvinex.base.api;

public final class Analytics {

	/**
	 * Logging event enums
	 */
	public static final class Event {
		/**
		 * Event values are lowercase snake_case.
		 */
		public static final String MICROFENCE_ENTRY     = "microfence_entry";
		public static final String NOTIFICATION_RECEIVE = "notification_receive";
		public static final String NOTIFICATION_OPEN    = "notification_open";
		public static final String NOTIFICATION_DISMISS = "notification_dismiss";
		public static final String VENUE_ENTRY          = "venue_entry";
	}

	/**
	 * Parameters for logging
	 */
	public static final class Param {
		/**
		 * Param keys are camelCase, unlike the Event values.
		 */
		public static final String EVENT        = "event";
		public static final String GROUP_ID     = "groupId";
		public static final String STRUCTURE_ID = "structureId";
		public static final String LATITUDE     = "latitude";
		public static final String LONGITUDE    = "longitude";
		public static final String LEVEL        = "level";
		public static final String TIMESTAMP    = "timestamp";
		public static final String USER_ID      = "userId";
		public static final String DEVICE_ID    = "deviceId";
	}
}
