/*
 * A latitude and longitude pair. Two pairs are equal only when both coordinates are exactly equal.
 */
package com.zenvinex.base.api;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LatLng)) return false;

        LatLng other = (LatLng) obj;
        // Uses double ==, so 0.0 equals -0.0 and NaN equals nothing.
        return other.latitude == latitude && other.longitude == longitude;
    }

    @Override
    public int hashCode() {
        long temp;
        int result = 1;
        temp = Double.doubleToLongBits(latitude);
        // Folds each coordinate's 64 bits to 32 by XOR of the high and low halves, then combines
        // them with 31.
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // For example, (32.5, 34.75) prints as "[32.5,34.75]".
        return "[" + latitude + "," + longitude + "]";
    }
}
