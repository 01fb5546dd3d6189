package com.telderio.location.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Stores parameters for requesting location updates.
 */
public final class LocationRequest {

    /** default power mode */
    public static final int POWER_BALANCE = 103;
    /**
     * Power saving mode
     */
    public static final int POWER_CONSERVATION = 102;

    /** fastest rate of location updates, in milliseconds; also the lower bound for any rate */
    public static final int RATE_FAST = 2000;

    /** minimum interval allowed in background mode */
    public static final long MIN_INTERVAL_BACKGROUND = 30000;

    /**
     * Maximum size of the serialized metadata, in bytes.
     */
    public static final int METADATA_LIMIT = 500;

    /** set power optimization */
    private int mPower = POWER_BALANCE;
    /** location rate in milliseconds */
    private long mRate = RATE_FAST;
    /** set heading calculation on or off */
    private boolean mHeading = true;

    /** set to target a specific listener */
    private android.content.ComponentName mComponent;

    private HashMap<String, String> metadata = new HashMap<>();

    /**
     * create a default LocationRequest with RATE_FAST and POWER_BALANCE
     */
    public LocationRequest() {
    }

    /**
     * Copies every setting. getMetadata and getComponent return new objects, so the two requests
     * share no map or component. A null request throws NullPointerException.
     */
    public LocationRequest(LocationRequest request) {
        mPower = request.getPower();
        mRate = request.getRate();
        metadata = request.getMetadata();
        mHeading = request.isHeadingEnabled();
        mComponent = request.getComponent();
    }

    // creates a background request with default parameters
    public static LocationRequest createBackground() {
        // Background preset: rate 30000 ms, POWER_CONSERVATION and heading off. The rate is above
        // RATE_FAST, so setRate keeps it unchanged.
        LocationRequest request = new LocationRequest();
        request.setRate(MIN_INTERVAL_BACKGROUND);
        request.setPower(POWER_CONSERVATION);
        request.enableHeading(false);
        return request;
    }

    /**
     * Sets the desired power optimization. Any value other than {@link #POWER_CONSERVATION}
     * results in {@link #POWER_BALANCE}
     * @param power desired power mode
     */
    public LocationRequest setPower(int power) {
        // Resetting first means any unknown code, such as 0 or 103, falls back to POWER_BALANCE.
        mPower = POWER_BALANCE;
        if (power==POWER_CONSERVATION)
            mPower = power;
         return this;
    }

    public int getPower() {
        return mPower;
    }

    /**
     * set the desired location fix rate, default is RATE_FAST
     * @param rate location rate in milliseconds. Values below RATE_FAST are raised to RATE_FAST
     */
    public LocationRequest setRate(long rate) {
        // Clamped from below only. For example, 500 or -1 becomes 2000, and 60000 stays 60000.
        mRate = Math.max(RATE_FAST, rate);
        return this;
    }

    public long getRate() {
        return mRate;
    }

    /**
     * set heading enabled or disabled
     * @param enabled default is enabled
     */
    public LocationRequest enableHeading(boolean enabled) {
        mHeading = enabled;
        return this;
    }

    public boolean isHeadingEnabled() {
        return mHeading;
    }

    /**
     * Set up to 500 bytes of metadata to use in the location request.
     * Invalid metadata is reported via the stack trace and not thrown.
     *
     * @param metadata a hashmap with string keys and values
     */
    public LocationRequest setMetadata(HashMap<String, String> metadata) {
        try {
            // The copy is validated before it is stored, and failures are only printed. A map that
            // fails checkMetadata therefore leaves the previous metadata in place. A null map throws
            // inside the HashMap copy, before the assignment, so the previous metadata is kept.
            HashMap<String, String> copy = new HashMap<>(metadata);
            checkMetadata(copy);
            this.metadata = copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public HashMap<String, String> getMetadata() {
        // Returns a copy, so changes made by the caller never reach this request.
        return new HashMap<>(metadata);
    }

    /**
     * Set up a custom receiver for this request.
     *
     * @param replyReceiver component defining the receiver for service callbacks
     */
    public LocationRequest setComponent(android.content.ComponentName replyReceiver) {
        // A null replyReceiver throws NullPointerException. The stored component is a new instance
        // built from the package and class names.
        mComponent = new android.content.ComponentName(replyReceiver.getPackageName(), replyReceiver.getClassName());
        return this;
    }

    public android.content.ComponentName getComponent() {
        if (mComponent==null)
            return null;
        // Returns a new instance on each call, or null when no component was set.
        return new android.content.ComponentName(mComponent.getPackageName(), mComponent.getClassName());
    }

    public boolean hasComponent() {
        return (mComponent != null);
    }

    //-----------------------
    //  Metadata utilities
    //-----------------------

    // check for metadata is valid and is within size limits
    public static void checkMetadata(HashMap<String, String> metadata) {

        // HashMap accepts one null key and null values, so both are rejected here explicitly.
        if (metadata == null) throw new IllegalArgumentException("invalid metadata = null");
        for (String key: metadata.keySet()) {
            String value = metadata.get(key);
            if (key == null || value == null)
                throw new IllegalArgumentException("invalid metadata key=" + key + " value=" + value);
        }

        // check object is smaller than 500 bytes
        int size = 0;
        // The failure is held back so the size check runs first. If writeObject fails, size stays
        // 0 and the held exception is thrown instead.
        Exception exception = null;
        try {
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(ba);
            oo.writeObject(metadata);
            byte[] data = ba.toByteArray();
            size = data.length; // size in bytes

            // create object, just to test
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            // Reading the bytes back confirms that the map deserializes as well as serializes.
            ObjectInputStream oi = new ObjectInputStream(bi);
            //noinspection unchecked
            HashMap<String, String> test = (HashMap<String, String>) oi.readObject();

        } catch (Exception e) {
            exception = e;
        }

        // The size is the Java serialization stream length, including stream and class headers,
        // not just the characters in keys and values.
        if (size > METADATA_LIMIT)
            throw new IllegalArgumentException("invalid metadata size: " + size);

        if (exception != null)
            throw new IllegalArgumentException(exception);
    }
}
