/*
 * Describes a geographic trigger area, either a circle with center and radius or a polygon kept as
 * a flat latitude/longitude list, plus the transition that fires it, a delay, a response rate, an
 * expiration and ids for the fence, structure and level. Instances come only from the nested
 * Builder: its setters check each input, and build() re-checks the three ids and calls the private
 * constructor for the chosen shape. Expiration is stored as milliseconds remaining when the
 * builder setter ran, and getExpirationDate adds the construction time back to produce a calendar
 * date.
 */
package com.telderio.location.api;

import com.zenvinex.base.api.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @hide
 */
public final class Microfence {

    /** Indicates that the geofence never expires. */
    public static final long PERSISTENT_FENCE = -1;

    /** Geofence shape is Circle */
    public static final int SHAPE_CIRCLE = 1;

    /** Geofence shape is Polygon */
    public static final int SHAPE_POLYGON = 2;

    /** Trigger when entering the geofence */
    public static final String FLAG_ENTER = "enter";

    /** Trigger when leaving the geofence */
    public static final String FLAG_EXIT = "exit";

    /** Trigger only when user stayed in the geofence for a specific delay. */
    public static final String FLAG_DWELL = "dwell";

    // The circle center latitude/longitude.
    public double latitude;
    public double longitude;
    /**
     * Zero for polygon fences, whose latitude and longitude hold the first vertex instead of a
     * center.
     */
    public double radius;
    public int type;
    public String flag;
    public long delay;
    public long response; // in ms
    public long expiration; // in ms, PERSISTENT_FENCE if the fence never expires
    /**
     * Captured when the constructor runs inside build(); since it is at or after the moment the
     * expiration setter ran, the date rebuilt by getExpirationDate can be slightly later than the
     * one requested.
     */
    private final long builtAt = Calendar.getInstance().getTimeInMillis();

    public ArrayList<Integer> anchors;
    /**
     * Flattened vertices as latitude, longitude pairs; a circle gets an empty list.
     */
    public ArrayList<Double> polygon = new ArrayList<>();

    // The microfence IDs
    private final String microfenceId;
    private final String structureId;
    private final String level;

    private String groupId;
    private HashMap<String, String> metadata;

    static public final class Builder {
        private double mRadius;
        private long mDelayTimer;
        /**
         * Stays PERSISTENT_FENCE only if no expiration setter is called; the setters floor at 0,
         * so passing PERSISTENT_FENCE to them stores 0.
         */
        private long mExpirationTimeMs = PERSISTENT_FENCE;
        private long mResponseRate = 0;
        private LatLng mCenter; // for circle fences
        private ArrayList<Double> mPolygon;
        /**
         * Zero until setCircular or setPolygon runs; build() sends every value other than
         * SHAPE_CIRCLE down the polygon branch.
         */
        private int mType = 0;
        private String mFlag = FLAG_ENTER;
        private String mMicrofenceId;
        private String mStructureId;
        private String mLevel;

        private HashMap<String, String> metadata;

        // sets a circular shape
        public Builder setCircular(LatLng center, double radius) {
            // Both checks run before any field is written, so rejected input leaves the builder as
            // it was.
            checkRadius(radius);
            checkLatLong(center.latitude, center.longitude);
            mCenter = center;
            mRadius = radius;
            mType = SHAPE_CIRCLE;
            return this;
        }

        // sets a polygon shape
        public Builder setPolygon(ArrayList<LatLng> polygon) {
            // convert to internal format
            mPolygon = new ArrayList<>();
            // Each vertex becomes two consecutive entries, latitude then longitude. checkPolygon
            // needs at least three entries, so one point (two entries) is rejected while two
            // points (four entries) pass.
            for (LatLng point : polygon) {
                mPolygon.add(point.latitude);
                mPolygon.add(point.longitude);
            }
            checkPolygon(mPolygon);
            mType = SHAPE_POLYGON;
            return this;
        }

        public Builder setTransitionFlag(String flag) {
            checkTransitionFlag(flag);
            mFlag = flag;
            return this;
        }

        public Builder setMicrofenceId(String id) {
            checkMicrofenceId(id);
            mMicrofenceId = id;
            return this;
        }

        public Builder setStructureId(String id) {
            checkStructure(id);
            mStructureId = id;
            return this;
        }

        public Builder setLevel(String level) {
            checkLevel(level);
            mLevel = level;
            return this;
        }


        public Builder setNotificationDelay(long delayMs) {
            checkDelay(delayMs);
            mDelayTimer = delayMs;
            return this;
        }


        public Builder setReponseRate(long refreshRateMs) {
            mResponseRate = checkResponseRateMs(refreshRateMs);
            return this;
        }

        public Builder setFenceExpiration(long fenceExpirationMs) {
            // Goes through checkExpirationMs like the Calendar variant, so the argument is read as
            // an absolute epoch time in milliseconds and stored as the time left from now.
            mExpirationTimeMs = checkExpirationMs(fenceExpirationMs);
            return this;
        }

        public Builder setFenceExpirationDate(Calendar timestamp) {
            mExpirationTimeMs = checkExpirationMs(timestamp.getTimeInMillis());
            return this;
        }

        public Builder setMetadata(HashMap<String, String> metadata) {
            // Stored by reference and handed to the fence in build(); the fence copies it only
            // when getMetadata is called.
            this.metadata = metadata;
            return this;
        }

        public Microfence build() {
            // These ids have no defaults, so they are checked again here in case their setters
            // were never called.
            checkMicrofenceId(mMicrofenceId);
            checkLevel(mLevel);
            checkStructure(mStructureId);
            Microfence fence;
            if (mType == SHAPE_CIRCLE) {
                fence = new Microfence(
                    mCenter.latitude,
                    mCenter.longitude,
                    mRadius,
                    mExpirationTimeMs,
                    mResponseRate,
                    mFlag,
                    mDelayTimer,
                    mLevel,
                    mMicrofenceId,
                    mStructureId);
            } else { // SHAPE_POLYGON
                fence = new Microfence(
                    mPolygon,
                    mExpirationTimeMs,
                    mResponseRate,
                    mFlag,
                    mDelayTimer,
                    mLevel,
                    mMicrofenceId,
                    mStructureId);
            }
            fence.metadata = this.metadata;
            return fence;
        }
    }

    private Microfence(
            double latitude,
            double longitude,
            double radius,
            long expirationDate,
            long responseRate,
            String transitionFlag,
            long delay,
            String level,
            String microfenceId,
            String structureId) {
        this.microfenceId = microfenceId;
        this.structureId = structureId;
        this.type = SHAPE_CIRCLE;
        this.flag = transitionFlag;
        // Runs after flag is assigned because setDelay may turn that flag into FLAG_DWELL when the
        // delay is positive.
        this.setDelay(delay);
        this.expiration = expirationDate;
        this.response = responseRate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.polygon = new ArrayList<>();
        this.level = level;
    }

    private Microfence(
            ArrayList<Double> polygon,
            long expirationDate,
            long responseRate,
            String transitionFlag,
            long delay,
            String level,
            String microfenceId,
            String structureId) {
        this.microfenceId = microfenceId;
        this.structureId = structureId;
        this.type = SHAPE_POLYGON;
        this.flag = transitionFlag;
        this.setDelay(delay);
        this.expiration = expirationDate;
        this.response = responseRate;
        this.polygon = new ArrayList<>();
        this.level = level;
        // Keeps the builder's list object; the lines below take the first vertex, so points (51.5,
        // -0.1) and (51.6, -0.2) give latitude 51.5 and longitude -0.1.
        this.polygon = polygon;
        latitude = polygon.get(0);
        longitude = polygon.get(1);
        radius = 0;
    }

    // method used to specify a microfence delay
    public void setDelay(long delay) {
        // A negative delay throws before anything changes. A later call with 0 keeps a FLAG_DWELL
        // that an earlier positive delay set.
        checkDelay(delay);
        this.delay = delay;
        // A positive delay turns any flag but FLAG_EXIT into FLAG_DWELL. For example, enter with 0
        // stays enter, enter with 5000 becomes dwell, and exit stays exit.
        if (this.delay > 0 && !FLAG_EXIT.equals(this.flag))
            this.flag = FLAG_DWELL;
    }

    public String getLevel() {
        return level;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() {
        return longitude;
    }
    public double getRadius() {
        return radius;
    }

    public int getType() {
        return type;
    }
    public String getTransitionFlag() {
        return flag;
    }
    public long getDelay() {
        return delay;
    }
    public long getExpirationTimeMs() {
        return expiration;
    }

    public Calendar getExpirationDate() {
        Calendar cal = Calendar.getInstance();
        // expiration is the time that was left when the fence was built.
        cal.setTimeInMillis(expiration == PERSISTENT_FENCE ? expiration : builtAt + expiration);
        return cal;
    }

    public long getResponseRate() {
        return response;
    }
    public String getMicrofenceId() {
        return microfenceId;
    }
    public ArrayList<LatLng> getPolygon() {
        ArrayList<LatLng> locations = new ArrayList<>();
        // Advances i twice per pass, reading a latitude and then the following longitude; a
        // circle's empty list gives an empty result.
        for (int i=0, size=polygon.size(); i<size; i++) {
            double lat = polygon.get(i++);
            double lon = polygon.get(i);
            locations.add(new LatLng(lat, lon));
        }
        return locations;
    }
    public HashMap<String, String> getMetadata() {
        // Changes to the returned copy don't reach the stored map; null means the builder never
        // received metadata.
        return metadata != null ? new HashMap<>(metadata) : null;
    }

    public String getStructureId() {
        return structureId;
    }

    private static void checkLevel(String level) {
        if (isEmpty(level)) throw new IllegalArgumentException("invalid level = " + level);
    }

    private static void checkStructure(String structureId) {
        if (isEmpty(structureId)) throw new IllegalArgumentException("invalid structureId = " + structureId);
    }

    private static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    private static void checkDelay(long delay) {
        if (delay < 0) throw new IllegalArgumentException("invalid delay value: " + delay);
    }
    private static void checkRadius(double radius) {
        if (radius <= 0) throw new IllegalArgumentException("invalid radius: " + radius);
    }
    private static void checkLatLong(double latitude, double longitude) {
        // Bounds are inclusive, so exactly 90 or -180 pass.
        if (latitude > 90 || latitude < -90) throw new IllegalArgumentException("invalid latitude: " + latitude);
        if (longitude > 180 || longitude < -180) throw new IllegalArgumentException("invalid longitude: " + longitude);
    }
    private static void checkType(int type) {
        if ((type != SHAPE_POLYGON) && (type != SHAPE_CIRCLE))
            throw new IllegalArgumentException("invalid type: " + type);
    }
    private static void checkPolygon(ArrayList<Double> polygon) {
        if (polygon==null || polygon.size() < 3) throw new IllegalArgumentException("invalid polygon");
    }
    private static void checkTransitionFlag(String flag) {
        if (!FLAG_ENTER.equals(flag) && !FLAG_EXIT.equals(flag) && !FLAG_DWELL.equals(flag))
            throw new IllegalArgumentException("invalid transition flag " + flag);
    }
    private static void checkMicrofenceId(String microfenceId) {
        if (isEmpty(microfenceId)) throw new IllegalArgumentException("invalid microfenceId " + microfenceId);
    }
    private static long checkExpirationMs(long expirationMs) {
        // Turns an absolute epoch time into milliseconds left from now, floored at 0: with now at
        // 1,000,000, an argument of 1,060,000 gives 60,000 and any earlier time gives 0.
        return Math.max(0, (expirationMs - Calendar.getInstance().getTimeInMillis()));
    }
    private static long checkResponseRateMs(long responseRateMs) {
        // Negative rates are raised to 0; other values pass unchanged.
        return Math.max(0, responseRateMs);
    }

    @Override
    public String toString() {
        // A polygon prints its first vertex and 0m.
        return String.format("Microfence[%s %.6f, %.6f %.0fm]", typeToString(type), latitude, longitude, radius);
    }

    private static String typeToString(int type) {
        switch (type) {
            case SHAPE_CIRCLE: return "CIRCLE";
            case SHAPE_POLYGON: return "POLYGON";
            // Only unknown types reach this branch, and checkType throws for each of them, so the
            // trailing return is never reached.
            default: checkType(type);
        }
        return null;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Circles hash center and radius; polygons hash every flattened vertex, which also covers
        // latitude and longitude since those equal the first vertex.
        if (type == SHAPE_CIRCLE) {
            long temp;
            temp = Double.doubleToLongBits(latitude);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(longitude);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = prime * result + Double.doubleToLongBits(radius);
            result = prime * result + (int) (temp ^ (temp >>> 32));
        } else {
            for (Double aDouble : polygon) {
                long lng = Double.doubleToLongBits(aDouble);
                result = prime * result + (int) (lng ^ (lng >>> 32));
            }
        }
        result = prime * result + (int) (expiration ^ (expiration >>> 32));
        result = prime * result + (int) (response ^ (response >>> 32));
        result = prime * result + type;
        // For a built fence, flag and level are non-null. build() rejects an empty level, and
        // the builder's flag starts as FLAG_ENTER and only takes checked values.
        result = prime * result + (flag.hashCode());
        result = prime * result + (int) (delay ^ (delay >>> 32));
        result = prime * result + (level.hashCode());
        result = prime * result + ((microfenceId == null) ? 0 : microfenceId.hashCode());
        result = prime * result + ((structureId == null) ? 0 : structureId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof Microfence)) return false;
        Microfence other = (Microfence) obj;
        // builtAt is not compared, but expiration is relative to build time, so two fences given
        // the same expiration date at different moments can differ on that field.
        if (radius != other.radius) return false;
        if (latitude != other.latitude) return false;
        if (longitude != other.longitude) return false;
        if (type != other.type) return false;
        if (!polygon.equals(other.polygon)) return false;
        if (!flag.equals(other.flag)) return false;
        if (delay != other.delay) return false;
        if (!level.equals(other.level)) return false;
        if (!microfenceId.equals(other.microfenceId)) return false;
        if (!structureId.equals(other.structureId)) return false;
        if (expiration != other.expiration) return false;
        if (response != other.response) return false;
        return true;
    }
}
