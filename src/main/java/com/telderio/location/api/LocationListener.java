package com.telderio.location.api;

/**
 * Receives location updates from the client.
 */
public interface LocationListener {

    /**
     * Notify presence has been detected.
     */
    void onPresence();

    /**
     * Notify availability of a location.
     *
     * @param location latest location result
     */
    void onLocationChanged(LocationResult location);

    /**
     * Notify status changes in connection.
     *
     * @param status status information
     */
    void onStatusChanged(Status status);
}
