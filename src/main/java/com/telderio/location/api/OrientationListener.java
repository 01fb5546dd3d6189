package com.telderio.location.api;

/**
 * Interface for listening to orientation updates.
 * Whenever the current heading has changed this interface provides a callback to the application
 * with the new bearing information.
 */
public interface OrientationListener {
    /**
     * Called when the heading has changed.
     *
     * @param heading
     *     New absolute magnetic orientation in degrees
     */
    public void onHeadingChanged(double heading);

    /**
     * Called when an orientation error has occurred.
     *
     * @param status
     *     Error status describing the failure
     */
    public void onHeadingError(Status status);
}
