package com.zenvinex.base.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * <p>
 * Microfences represent geofences inside the structure, with the minimum requirement being a
 * dimension in both width (radius) and geographic location (lat/lng). This defines the techinque
 * that users or app developers can attach further attributes to the fence to have a better
 * representation of the world.
 * </p>
 */
public final class Microfence {

    /*-------------------------------------------------------------
     * Public Constants
     ---------------------------------------------------------------- */
    /**
     * Used to construct microfences with no expiry
     */
    public static final long PERSISTENT_FENCE = -1L;

    /*-------------------------------------------------------------
     * Public Constants
     ---------------------------------------------------------------- */
    public static final String FLAG_ENTER = "enter";
    /**
     * Only FLAG_EXIT with a zero delay survives setDelay. FLAG_ENTER is always turned into
     * FLAG_DWELL, even when the delay is 0.
     */
    public static final String FLAG_EXIT = "exit";
    public static final String FLAG_DWELL = "dwell";

    /*-------------------------------------------------------------
     * Shape definitions
     ---------------------------------------------------------------- */
    public static final int SHAPE_CIRCLE = 1;
    /**
     * A type of 0 means no shape: the builder default and the shapeless fence. checkType and
     * typeToString reject every value other than these two.
     */
    public static final int SHAPE_POLYGON = 2;


    /*-------------------------------------------------------------
     * Member Variables
     ---------------------------------------------------------------- */
    public String microfenceId;    // manual inputted id, can be null
    public String structureId;

    /**
     * For polygon fences these hold the first vertex, taken from polygon values 0 and 1.
     */
    public double latitude;
    public double longitude;

    public int type;

    // transition fields
    public String flag;        // on enter, exit, or dwell in the geofence
    /**
     * Milliseconds, never negative, because checkDelay rejects values below 0.
     */
    public long delay;         // delay in determining that the user has been in the geofence

    // for geofences that expire
    public long expiration = -1L;
    /**
     * expiration defaults to -1, the same value as PERSISTENT_FENCE. A builder expiration is
     * stored as milliseconds remaining, not as an epoch time. response is in milliseconds and the
     * builder clamps it to 0 or more.
     */
    public long response = 0L;

    // in the case of circular fences
    public double radius;

    // in the case of polygon fences
    public ArrayList<Double> polygon = new ArrayList<Double>();

    // level the fence is defined on -- the level Id
    public String level;

    // meta data
    public ArrayList<String> tags;
    public ArrayList<Integer> anchors;
    public ArrayList<Long> areas;
    public String groupId;
    /**
     * Set by build() to the builder's own map, not a copy. getMetadata hands out a copy instead.
     */
    public HashMap<String, String> metadata;

    /*-------------------------------------------------------------
     * Public Interface
     ---------------------------------------------------------------- */

    /**
     * OPTIONAL API CALL
     * <p>
     * Defines the time in milliseconds the user must dwell in the microfence in order to trigger
     * a notification.
     * </p>
     * <p>
     * NOTE: Unless the flag is FLAG_EXIT and the delay is 0, the flag is set to FLAG_DWELL
     * </p>
     *
     * @param delay The amount of time in milliseconds the user must dwell in this microfence in
     *              order to trigger a microfence notification.
     */
    public void setDelay(long delay) {

        // verify
        checkDelay(delay);

        // set delay time
        this.delay = delay;

        // Examples: delay 5000 with EXIT gives DWELL, delay 0 with ENTER gives DWELL, and delay 0
        // with EXIT stays EXIT. A null flag also becomes DWELL.
        if (this.delay > 0 || !FLAG_EXIT.equals(this.flag)) {
            this.flag = FLAG_DWELL;
        }
    }

    /**
     * Returns the level of this microfence, which defines the level where the fence will live.
     *
     * @return microfence level
     */
    public String getLevel() {
		return level;
	}

    /**
     * Return the latitude
     *
     * @return The latitude.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Return the longitude
     *
     * @return The longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Return the radius (in the case of circle Micofences)
     *
     * @return The radius
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Returns the type of geofence
     *
     * @return The geofence type
     */
    public int getType() {
        return type;
    }

    /**
     * OPTIONAL API CALL
     * <p>
     * Returns the geofence trigger flag. Geofence notifications can be generated on enter, exit,
     * or when dwelling (inside) the geofence for a period of time.
     * </p>
     *
     * @return the geofence trigger flag value
     */
    public String getTransitionFlag() {
        return flag;
    }

    /**
     * OPTIONAL API CALL
     * <p>
     * Returns the delay in the triggering of a geofence event.
     * </p>
     *
     * @return The delay time in milliseconds
     */
    public long getDelay() {
        return delay;
    }

    /**
     * Returns the time of expiration of this microfence
     *
     * @return expiration time in milliseconds
     */
    public long getExpirationTimeMs() {
        return this.expiration;
    }

    /**
     * Returns the date of expiration of this microfence
     *
     * @return expiration date
     */
    public Calendar getExpirationDate() {

        // Each call returns a new Calendar, so callers may change it without affecting this fence.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.expiration);

        return cal;
    }

    /**
     * Returns the set response rate of this microfence -- see the response rate builder function
     * for more information.
     *
     * @return response rate in milliseconds
     */
    public long getResponseRate() {
        return this.response;
    }

    /**
     * Returns the ID of the microfence (if it was set)
     *
     * @return microfence ID
     */
    public String getMicrofenceId() {
        return microfenceId;
    }

    /**
     * Returns the polygon vertices as coordinates, built from the latitude / longitude pairs
     *
     * @return list of polygon coordinates
     */
    public ArrayList<LatLng> getPolygon() {
        ArrayList<LatLng> polygonObj = new ArrayList<LatLng>();

        // The body and the update both advance i and j, so i steps by 2 and j stays at i + 1. For
        // example, [a, b, c, d] gives (a, b) and (c, d). The list is expected to hold an even
        // number of values.
        for(int i=0, j=1, size=polygon.size(); i<size; i++, j++) {
            final double lat = polygon.get(i);
            final double lng = polygon.get(j);

            polygonObj.add(new LatLng(lat, lng));
            i++;
            j++;
        }
        return polygonObj;
    }

    /**
     * Returns a copy of the metadata stored on this object
     */
    public HashMap<String, String> getMetadata() {
        // A null map stays null. The copy is shallow, which is enough because keys and values are
        // Strings.
        return this.metadata != null? new HashMap<String, String>(this.metadata) : null;
    }

    /**
     * Returns the microfence structure ID
     */
    public String getStructureId() {
        return structureId;
    }

    /*-------------------------------------------------------------
     * Builder Class
     ---------------------------------------------------------------- */
    public static final class Builder {

        /*-------------------------------------------------------------
         * Member Variables
         ---------------------------------------------------------------- */
        private long mResponseRate = 0;
        /**
         * -1 equals PERSISTENT_FENCE and is kept only when no expiration setter is called.
         */
        private long mExpirationTimeMs = -1;
        private long mDelayTimer;

        // center is used for circular fences, where polygon is used for polygon fences
        private LatLng mCenter;
        /**
         * Only meaningful when mType is SHAPE_CIRCLE. mCenter stays null until setCircular
         * succeeds.
         */
        private double mRadius;
        private ArrayList<Double> mPolygon;

        // level of microfence
        private String mLevel;

        // microfence unique id
        private String mMicrofenceId;
        private String mStructureId;

        // no shape until one of circle or polygon is set
        private int mType = 0;

        // flags marking the type trigger the fence is attached to
        private String mFlag = FLAG_ENTER;

        // meta data
        private HashMap<String, String> metadata;

        /*-------------------------------------------------------------
         * Builder Methods
         ---------------------------------------------------------------- */

        /**
         * Defines a circular geofence with center and radius.
         *
         * @param center The latitude and longitude of the fence
         * @param radius Radius of the geofence in meter
         * @return Pointer to this object
         */
        public Builder setCircular(LatLng center, double radius) {

            // check radius
            checkRadius(radius);

            // check latitude and longitude
            checkLatLong(center.latitude, center.longitude);

            // store circle details
            mCenter = center;
            // Fields are written only after the checks pass: radius must be above 0, latitude
            // within -90..90 and longitude within -180..180, bounds inclusive. A rejected call
            // stores neither field, and a null center throws NullPointerException.
            mRadius = radius;

            // set type
            mType = SHAPE_CIRCLE;

            return this;
        }

        /**
         * Defines a polygon geofence.
         *
         * @param polygon A polygon representing the geofence
         * @return Pointer to this object
         */
        public Builder setPolygon(ArrayList<LatLng> polygon) {

            // construct a new polygon object
            mPolygon = new ArrayList<Double>();

            // break down the latlng objects into a list of latitude and longitude
            for(LatLng coord : polygon) {
                // Flattened as latitude then longitude for each vertex. For example, 4 vertices
                // give 8 values, which getPolygon reads back in pairs.
                mPolygon.add(coord.latitude);
                mPolygon.add(coord.longitude);
            }

            // check polygon
            checkPolygon(mPolygon);

            // set type
            mType = SHAPE_POLYGON;

            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Specifies what triggers this microfence: one of ENTER, EXIT or DWELL.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setTransitionFlag(String flag) {

            // check
            checkTransitionFlag(flag);

            // set flag
            mFlag = flag;

            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Specifies an identifier for this microfence.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setMicrofenceId(String id) {

            // check
            checkMicrofenceId(id);

            // set microfence id
            mMicrofenceId = id;

            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Specifies the structure identifier of this microfence.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setStructureId(String id) {

            // check
            checkStructure(id);

            // set structure id
            mStructureId = id;

            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Specifies the level of this microfence, which defines the level where the microfence
         * will exist (the coordinate system of which the microfence is relevant).
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setLevel(String level) {

            // throw exception if empty string is passed
            checkLevel(level);

            // store level
            mLevel = level;

            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Specifies the time delay to wait in case of entering or exiting a microfence. Setting a
         * delay ensures that the notification is only displayed if the user dwells in the
         * microfence for that time.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setNotificationDelay(long delay) {

            // verify
            checkDelay(delay);

            // set delay time
            this.mDelayTimer = delay;

            // The flag is left unchanged here. build() applies the delay through setDelay, which
            // may switch the flag to FLAG_DWELL.
            return this;
        }


        /**
         * OPTIONAL
         * <p>
         * Specifies the time until you receive <b>another</b> microfence entry event. Negative
         * values are replaced by 0.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setReponseRate(long responseRateTimeStampMs) {

            // negative values are clamped to 0
            this.mResponseRate = checkResponseRateMs(responseRateTimeStampMs);

            // Example: -500 is stored as 0, and 2000 is stored as 2000.
            return this;
        }


        /**
         * OPTIONAL
         * <p>
         * This function is used to define microfences that expire at the given timestamp. The
         * stored value is the remaining time in milliseconds from now, or 0 if the timestamp
         * has already passed.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setFenceExpiration(long expirationTimestampMs) {

            // store the milliseconds remaining until the expiration timestamp
            this.mExpirationTimeMs = checkExpirationMs(expirationTimestampMs);

            // Example: a timestamp 60,000 ms after now is stored as 60000, and any past timestamp
            // is stored as 0.
            return this;
        }

        /**
         * OPTIONAL
         * <p>
         * Same functionality as the setFenceExpiration(), but type Calendar is used instead.
         * </p>
         *
         * @return Pointer to this object
         */
        public Builder setFenceExpirationDate(Calendar expirationDate) {

            // store the milliseconds remaining until the expiration date
            this.mExpirationTimeMs = checkExpirationMs(expirationDate.getTimeInMillis());

            // A null Calendar throws NullPointerException before anything is stored.
            return this;
        }

        /**
         * OPTIONAL USE CASE
         * <p>
         * The function is used to allow data-enrichment at the microfence level by attaching
         * key / value metadata to the microfence.
         * </p>
         *
         * @param metadata metadata to attach
         * @return Builder pointer
         */
        public Builder setMetadata(HashMap<String, String> metadata) {

            // store metadata
            this.metadata = metadata;

            // The map is kept by reference, so the built fence shares it with the caller and later
            // changes to it show up in the fence's metadata field.
            return this;
        }

        /**
         * This public function constructs the microfence object using the public functions.
         *
         * @return Microfence object
         */
        public Microfence build() {

            // the microfence
            Microfence microfence;

            // check if this is a circle geofence
            if (mType == SHAPE_CIRCLE) {
                // mCenter is non-null here, because mType only becomes SHAPE_CIRCLE after
                // setCircular has stored a center.
                microfence = new Microfence(
                        mCenter.latitude,
                        mCenter.longitude,
                        mRadius,
                        mExpirationTimeMs,
                        mResponseRate,
                        mFlag,
                        mDelayTimer,
                        mLevel,
                        mMicrofenceId,
                        mStructureId
                );
            } else if (mType == SHAPE_POLYGON) {
                // The fence receives the builder's own list, so fences from repeated build() calls
                // share one polygon list.
                microfence = new Microfence(
                        mPolygon,
                        mExpirationTimeMs,
                        mResponseRate,
                        mFlag,
                        mDelayTimer,
                        mLevel,
                        mMicrofenceId,
                        mStructureId
                );
            } else {
                // Every setting except metadata is dropped: type 0, null flag and level,
                // expiration -1. toString on such a fence throws IllegalArgumentException.
                microfence = new Microfence();
            }

            // store metadata
            microfence.metadata = this.metadata;

            // return built microfence
            return microfence;
        }
    }

    /*-------------------------------------------------------------
     * Internal Constructor
     ---------------------------------------------------------------- */

    /**
     * Default constructor -- not public
     */
    private Microfence() {}

    /**
     * Construction for circular microfence
     */
    private Microfence(
            double latitude,
            double longitude,
            double radius,
            long expiration,
            long response,
            String flag,
            long delay,
            String level,
            String microfenceId,
            String structureId
    ) {

        // reference id
        this.microfenceId   = microfenceId;
        // flag must be assigned before the setDelay call below, because setDelay reads it to
        // decide whether to switch to FLAG_DWELL.
        this.structureId    = structureId;

        // type of microfence
        this.type = SHAPE_CIRCLE;

        // microfence transition flag
        this.flag = flag;

        // set the delay (may update the flag)
        setDelay(delay);

        // store the expiration and response rate
        this.expiration = expiration;
        // Safe to assign after setDelay, which only touches delay and flag.
        this.response   = response;

        // store circle coordinates
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        // Circles get an empty list rather than null, so getPolygon returns an empty list for
        // them.
        this.polygon = new ArrayList<Double>();

        // store level
        this.level = level;
    }

    /**
     * Construction for polygon microfence
     */
    private Microfence(
            ArrayList<Double> coords,
            long expiration,
            long response,
            String flag,
            long delay,
            String level,
            String microfenceId,
            String structureId
    ) {

        // reference id
        this.microfenceId = microfenceId;
        // As with circles, flag is assigned before setDelay reads it.
        this.structureId  = structureId;

        // type of microfence
        this.type = SHAPE_POLYGON;

        // microfence transition flag
        this.flag = flag;

        // set the delay (may update the flag)
        setDelay(delay);

        // store the expiration and response rate
        this.expiration = expiration;
        this.response   = response;

        // store polygon coordinates, using the first vertex as the position
        this.polygon   = new ArrayList<Double>();
        this.level     = level;
        // coords is kept by reference, not copied.
        this.polygon   = coords;
        // The position is the first vertex. This needs at least two values, which checkPolygon
        // ensures through the builder.
        this.latitude  = coords.get(0);
        this.longitude = coords.get(1);
        // Polygons have no radius, so toString prints 0m for them.
        this.radius    = 0d;
    }

    /*-------------------------------------------------------------
     * Verification Methods
     ---------------------------------------------------------------- */
    private static void checkLevel(String level) {
        if (isEmpty(level)) {
            throw new IllegalArgumentException("invalid level = " + level);
        }
    }

    private static void checkStructure(String id) {
        if (isEmpty(id)) {
            throw new IllegalArgumentException("invalid structureId = " + id);
        }
    }

    /**
     * Only null and "" count as empty. A whitespace-only string passes.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void checkDelay(long delay) {
        // Zero is allowed and means no dwell time.
        if (delay < 0) {
            throw new IllegalArgumentException("invalid delay value: " + delay);
        }
    }

    private static void checkRadius(double radius) {
        // Zero and negative radii are rejected.
        if (radius <= 0d) {
            throw new IllegalArgumentException("invalid radius: " + radius);
        }
    }

    private static void checkLatLong(double lat, double lng) {
        // Bounds are inclusive, so exactly ±90 and ±180 are accepted.
        if (lat > 90.0 || lat < -90.0) {
            throw new IllegalArgumentException("invalid latitude: " + lat);
        } else if (lng > 180.0 || lng < -180.0) {
            throw new IllegalArgumentException("invalid longitude: " + lng);
        }
    }

    private static void checkType(int type) {
        if (type != SHAPE_POLYGON && type != SHAPE_CIRCLE) {
            throw new IllegalArgumentException("invalid type: " + type);
        }
    }

    private static void checkPolygon(ArrayList<Double> polygon) {
        // The argument is the flattened latitude/longitude list, so its size counts coordinate
        // values.
        if (polygon == null || polygon.size() < 6) {
            throw new IllegalArgumentException("invalid polygon");
        }
    }

    private static void checkTransitionFlag(String flag) {
        // Matching is exact and case-sensitive, and null is rejected.
        if (!FLAG_ENTER.equals(flag) && !FLAG_EXIT.equals(flag) && !FLAG_DWELL.equals(flag)) {
            throw new IllegalArgumentException("invalid transition flag " + flag);
        }
    }

    private static void checkMicrofenceId(String id) {
        if (isEmpty(id)) {
            throw new IllegalArgumentException("invalid microfenceId " + id);
        }
    }

    private static long checkExpirationMs(long expiration) {
        // Converts an absolute epoch time into milliseconds remaining. For example, with now at
        // 1,000,000 and expiration at 1,060,000, the result is 60,000. A time at or before now
        // gives 0.
        final long timestamp  = Calendar.getInstance().getTimeInMillis();
        final long ms = Math.max(0, expiration - timestamp);

        return ms;
    }

    private static long checkResponseRateMs(long ms) {
        return Math.max(0, ms);
    }


    /**
     * A simple string representation of the microfence return latitude / longitude / radius
     */
    @Override
    public String toString() {
        // %.0f rounds the radius to whole meters, so a radius of 12.5 prints as 13m.
        return String.format("Microfence[%s %.6f, %.6f %.0fm]", typeToString(type), latitude,
                longitude, radius);
    }

    /**
     * Microfence type represetation
     *
     * @param type shape type
     * @return shape name
     */
    private static String typeToString(int type) {
        switch (type) {
            case SHAPE_CIRCLE:
                return "CIRCLE";
            case SHAPE_POLYGON:
                return "POLYGON";
            default:
                // checkType throws for every type reaching this branch, so the return below is
                // never reached.
                checkType(type);
                return null;
        }
    }


    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;

        // Circles hash center and radius. Polygons hash every coordinate value in list order, so
        // reordered vertices give a different hash.
        if(type == SHAPE_CIRCLE) {
            long temp;
            temp = Double.doubleToLongBits(latitude);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(longitude);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = prime * result + Double.doubleToLongBits(radius);
            result = prime * result + (int) (temp ^ (temp >>> 32));
        } else {
            for(Double num : polygon) {
                long numBits = Double.doubleToLongBits(num);
                result = prime * result + (int) (numBits ^ (numBits >>> 32));
            }
        }

        result = prime * result + (int) (expiration ^ (expiration >>> 32));
        result = prime * result + (int) (response ^ (response >>> 32));

        result = prime * result + type;
        // Requires a non-null flag.
        result = prime * result + flag.hashCode();
        result = prime * result + (int) (delay ^ (delay >>> 32));
        result = prime * result + (level == null ? 0 : level.hashCode());

        // The ids and level may be null here, unlike flag.
        result = prime * result + (microfenceId == null ? 0 : microfenceId.hashCode());
        result = prime * result + (structureId == null ? 0 : structureId.hashCode());

        return result;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        } if (obj == null ) {
            return false;
        } if (obj instanceof Microfence == false) {
            return false;
        }

        final Microfence fence = (Microfence)obj;
        // Polygon lists are compared in full, value by value, as well as the first vertex held
        // in latitude and longitude.
        if(fence.radius != radius) {
            return false;
        } if (!this.polygon.equals(fence.polygon)) {
            return false;
        } if(fence.latitude != latitude) {
            return false;
        } if (fence.longitude != longitude) {
            return false;
        } if (this.type != fence.type) {
            return false;
        } if (!this.flag.equals(fence.flag)) {
            return false;
        } if (this.delay != fence.delay) {
            return false;
        } if (!eq(this.level, fence.level)) {
            return false;
        } if (!eq(this.microfenceId, fence.microfenceId)) {
            return false;
        } if (!eq(this.structureId, fence.structureId)) {
            return false;
        } if (this.expiration != fence.expiration) {
            return false;
        } if (this.response != fence.response) {
            return false;
        }

        return true;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

}
