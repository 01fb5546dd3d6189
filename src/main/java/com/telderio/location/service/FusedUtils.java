/*
 * Static math helpers for sensor fusion and positioning: angle differences folded into about [-π,
 * π], exponential low-pass smoothing of scalars, vectors, vector lengths and angles, and distance,
 * bearing and destination formulas on a sphere of EARTH_RADIUS. The methods share no state.
 * projectHeading and checkSector build on wrapOrientation, and the angle and vector-length filters
 * build on the scalar LPF and getNorm.
 */
package com.telderio.location.service;

import com.zenvinex.base.api.LatLng;

public class FusedUtils {

    /**
     * Mean Earth radius in metres, so the geo helpers take and return distances in metres.
     */
    final static double EARTH_RADIUS = 6371009;

    /**
     * Returns north minus other, with one turn added or removed when it leaves [-π, π]. Example:
     * 3.0 and -3.0 give 6.0, minus 2π, about -0.283. Either input NaN yields 0 rather than NaN.
     */
    public static double wrapOrientation(double north, double other) {
        if (Double.isNaN(north) || Double.isNaN(other)) {
            return 0;
        }
        double value = north - other;
        if (value > Math.PI) {
            value += -(2 * Math.PI);
        } else if (value < -Math.PI) {
            value += (2 * Math.PI);
        }
        return value;
    }

    /**
     * Moves current a fraction alpha toward target: current 10, target 20, alpha 0.1 gives 11. A
     * NaN current seeds the filter with target.
     */
    public static float LPF(float current, float target, float alpha) {
        if (Float.isNaN(current)) {
            return target;
        }
        return current + alpha * (target - current);
    }

    public static double LPF(double current, double target, double alpha) {
        if (Double.isNaN(current)) {
            return target;
        }
        return current + alpha * (target - current);
    }

    /**
     * Smooths the Euclidean length of target rather than its components; a null target leaves
     * current unchanged.
     */
    public static float LPF(float current, float[] target, float alpha) {
        if (target == null) {
            return current;
        }
        float norm = getNorm(target);
        if (Float.isNaN(current)) {
            return norm;
        }
        return current + alpha * (norm - current);
    }

    /**
     * Filters sine and cosine separately and rebuilds the angle with atan2, so 3.1 and -3.1 smooth
     * to near π instead of averaging to 0.
     */
    public static double unitCircleLPF(double currentAngle, double angle, double alpha) {
        return Math.atan2
                (
                        FusedUtils.LPF(Math.sin(currentAngle), Math.sin(angle), alpha),
                        FusedUtils.LPF(Math.cos(currentAngle), Math.cos(angle), alpha)
                );
    }

    /**
     * Writes into current and returns that same array; null arrays or unequal lengths leave it
     * untouched.
     */
    public static float[] LPF(float[] current, float[] target, float alpha) {
        if (current == null || target == null) {
            return current;
        }
        if (current.length != target.length) {
            return current;
        }
        for (int i = 0; i < current.length; i++) {
            double diff = target[i] - current[i];
            current[i] = (float) (current[i] + alpha * diff);
        }
        return current;
    }

    public static float getNorm(float[] values) {
        if (values == null) {
            return 0;
        }
        float sqSum = 0;
        for (float f : values) {
            sqSum += f * f;
        }
        return (float) Math.sqrt(sqSum);
    }

    public static double getDistance(LatLng latLng1, LatLng latLng2) {
        return getDistance(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
    }

    /**
     * Flat approximation for short spans: the longitude difference is scaled by cos(latA) and
     * combined with the latitude difference by Pythagoras. One degree of latitude gives about
     * 111,195 m.
     */
    public static double getDistance(double latA, double lonA, double latB, double lonB) {
        if (latA == latB && lonA == lonB) {
            return 0;
        }
        double v = Math.toRadians((lonB - lonA) * Math.cos(Math.toRadians(latA)));
        double v2 = Math.toRadians(latB - latA);
        return Math.sqrt(v * v + v2 * v2) * EARTH_RADIUS;
    }

    /**
     * Initial great-circle bearing in radians, 0 toward north and positive toward east.
     */
    public static double getHeading(LatLng current, LatLng target) {
        double lat1 = Math.toRadians(current.latitude);
        double lon1 = Math.toRadians(current.longitude);

        double lat2 = Math.toRadians(target.latitude);
        double lon2 = Math.toRadians(target.longitude);

        double dLon = lon2 - lon1;

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double bearing = Math.atan2(y, x);
        bearing += (bearing > Math.PI) ? -(2 * Math.PI) : (bearing < -Math.PI) ? 2 * Math.PI : 0;

        return bearing;
    }

    /**
     * Point reached by going distance metres from origin along a bearing in radians; the result is
     * in degrees.
     */
    public static LatLng getOffset(LatLng origin, double distance, double bearing) {
        distance /= EARTH_RADIUS; // angular distance in radians

        double lat0 = Math.toRadians(origin.latitude);
        double lon0 = Math.toRadians(origin.longitude);

        double cd = Math.cos(distance);
        double sd = Math.sin(distance);

        double sn = Math.sin(lat0);
        double cn = Math.cos(lat0);

        double sinLat = cd * sn + sd * cn * Math.cos(bearing);
        double lat = Math.asin(sinLat);
        double lon = lon0 + Math.atan2(sd * cn * Math.sin(bearing), cd - sn * sinLat);

        lat = Math.toDegrees(lat);
        lon = Math.toDegrees(lon);

        return new LatLng(lat, lon);
    }

    public static double projectHeading(double direction, double speed, double bearing) {
        double heading = wrapOrientation(direction, bearing);
        return speed * Math.cos(heading);
    }

    /**
     * Passes only when the wrapped difference is strictly below tolerance, so a difference equal
     * to tolerance fails.
     */
    public static boolean checkSector(double direction, double bearing, double tolerance) {
        double diff = wrapOrientation(direction, bearing);
        return tolerance > Math.abs(diff);
    }
}
