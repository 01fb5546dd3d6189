package com.telderio.location.api;

/**
 * Status of a request, holding a status code and an optional message.
 */
public class Status {

    /**
     * Value of the statusCode if no error occurred.
     */
    public static final int AVAILABLE = 0;

    /** Value of the statusCode in case of network connectivity issue. */
    public static final int NETWORK_ERROR = 1;

    /** Value of the statusCode in case of Internal Error. */
    public static final int INTERNAL_ERROR = 2;

    /** Value of the statusCode in case of Developer Error. */
    public static final int DEVELOPER_ERROR = 3;

    /** Value of the statusCode in case of Location Permission Error. */
    public static final int LOCATION_PERMISSION_ERROR = 4;

    /** Value of the statusCode in case of invalid licence. */
    public static final int LICENCE_CHECK_FAILED = 5;

    /** Value of the statusCode in case of network connectivity timeout. */
    public static final int NETWORK_TIMEOUT = 6;

    /** Value of the statusCode in case of scan throttling. */
    public static final int SCAN_THROTTLING = 7;

    /** Value of the statusCode in case of update throttling. */
    public static final int UPDATE_THROTTLING = 8;

    /** Value of the statusCode in case of compass failure. */
    public static final int COMPASS_FAILURE = 9;

    /**
     * A status made with the no-arg constructor reports AVAILABLE. message stays null unless
     * given, and toString then prints "null".
     */
    private int statusCode = Status.AVAILABLE;
    private String message;

    public Status() {
    }

    /**
     * Any int is accepted. Codes are not checked against the constants above.
     */
    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    /**
     * Copies both code and message. A null status throws NullPointerException.
     */
    public Status(Status status) {
        this.statusCode = status.statusCode;
        this.message = status.message;
    }

    /**
     * Return the status/error code.
     * @return the error code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the error message.
     * @return the error message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Return a simple, easy to read return status.
     * @return true for {@link #AVAILABLE}, otherwise false
     */
    public boolean isAvailable() {
        // Only code 0 counts as available. The message is ignored.
        return statusCode==AVAILABLE;
    }

    @Override
    public String toString() {
        return "Status " + statusCode + ": " + message;
    }
}
