/*
 * Registers Android motion, magnetic and pressure sensors on one background HandlerThread and
 * fuses their readings into a smoothed heading and pressure. A rotation-vector sensor, when
 * present, drives the heading; otherwise the gravity estimate from the accelerometer and the
 * magnetometer do. Each heading update is pushed to the Listener as an Event carrying the latest
 * magnetic norm, azimuth, pressure and accuracy, while every accelerometer sample goes to the
 * Processor with the current azimuth. All callbacks run on the sensor thread, which getHandler()
 * creates on the first registration and close() shuts down.
 */
package com.telderio.location.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashSet;

public class FusedSensor implements SensorEventListener {

    private static final String TAG = "FusedSensor";

    protected static final float ALPHA = 0.35F;
    protected static final float LAMBDA = 0.02F;

    public final static int PRESSURE_INVALID = -1;
    public static final int PRESSURE_THRESHOLD = 4;

    public static final int THRESHOLD_MAGNETIC = 62;

    /**
     * Rejects events that carry no heading yet (NaN orientation) or whose accuracy is marked
     * unreliable.
     */
    public static boolean checkFailure(Event event) {
        return Double.isNaN(event.orientation)
                || event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE;
    }

    public static class Event {

        public long timestamp;
        public double magnetic; // norm or NaN
        public double orientation;
        public double pressure;
        public int accuracy;

        public Event(long timestamp, double magnetic,
                     double orientation, double pressure, int accuracy) {
            this.timestamp = timestamp;
            this.magnetic = magnetic;
            this.orientation = orientation;
            this.pressure = pressure;
            this.accuracy = accuracy;
        }
    }

    public interface Listener {
        void onFusedEvent(Event event);
    }

    public interface Processor {
        void process(float[] mLinearAcceleration, double orientation, long timestamp);
    }

    private final SensorManager mSensors;
    private final WindowManager mWindow;
    /**
     * Fixed at construction; decides whether the rotation vector or the accelerometer/magnetometer
     * pair drives the heading.
     */
    private final boolean mFusionSupport;

    private float[] mRotation = new float[9];
    private float[] mAccelerometer = new float[3];
    private float[] mMagnetometer = new float[3];
    private float[] mOrientation = new float[3];
    private float[] mRotationVector = new float[4];
    private float[] mGravity = new float[3];
    /**
     * Stays NaN until the first magnetometer reading, so events sent before then carry a NaN
     * magnetic value.
     */
    private double mMagneticNorm = Double.NaN;

    private Listener mListener = null;
    private Processor mProcessor = null;
    private double mPressure;
    /**
     * NaN until the first heading is computed, so getOrientation() returns NaN before that.
     */
    public double mAzimuth = Double.NaN;
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Sensor types registered without an exception; used to skip duplicate registration.
     */
    private HashSet<Integer> mActive = new HashSet<>();
    private float[] mTempRotation = new float[9];
    private int mAccuracy;

    public FusedSensor(Context context) {
        mSensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a pressure sensor mPressure stays 0.0; -1 marks a sensor with no reading yet,
        // and both count as unseeded later.
        if (mSensors.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            mPressure = PRESSURE_INVALID;
        }
        mFusionSupport = mSensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    public void start() {
        HashSet<Integer> sensors = new HashSet<>();
        sensors.add(Sensor.TYPE_ACCELEROMETER);
        sensors.add(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.add(Sensor.TYPE_PRESSURE);
        if (mFusionSupport) {
            sensors.add(Sensor.TYPE_ROTATION_VECTOR);
        }
        start(sensors);
    }

    public void start(int type) {
        HashSet<Integer> sensors = new HashSet<>();
        sensors.add(type);
        start(sensors);
    }

    /**
     * Skips types already active or absent on the device, so repeated start() calls never register
     * a type twice.
     */
    private void start(HashSet<Integer> sensors) {
        for (int sensor : sensors) {
            Sensor sensorObject = null;
            if (mActive.contains(sensor)
                    || (sensorObject = mSensors.getDefaultSensor(sensor)) == null) {
                continue;
            }
            registerSafe(sensorObject);
        }
    }

    /**
     * Unregisters everything but keeps the handler thread alive; close() also quits it.
     */
    public void stop() {
        try {
            mSensors.unregisterListener(this);
        } catch (Exception e) {
            Log.w(TAG, "stop()", e);
        }
        mActive.clear();
    }

    public void stop(HashSet<Integer> sensors) {
        for (int sensor : sensors) {
            Sensor sensorObject;
            if ((sensorObject = mSensors.getDefaultSensor(sensor)) == null) {
                continue;
            }
            unregisterSafe(sensorObject);
            // Removed even when unregistering threw, so a later start() will try to register the
            // type again.
            mActive.remove(sensor);
        }
    }

    private void registerSafe(Sensor sensor) {
        try {
            mSensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, getHandler());
            // Recorded only when registerListener did not throw.
            mActive.add(sensor.getType());
        } catch (Exception e) {
            Log.w(TAG, "Register " + sensor.getType() + " exception " + e);
        }
    }

    private void unregisterSafe(Sensor sensor) {
        try {
            mSensors.unregisterListener(this, sensor);
        } catch (Exception e) {
            Log.w(TAG, "Unregister " + sensor.getType() + " exception " + e);
        }
    }

    public void startInertial() {
        HashSet<Integer> sensors = new HashSet<>();
        sensors.add(Sensor.TYPE_ACCELEROMETER);
        sensors.add(Sensor.TYPE_MAGNETIC_FIELD);
        if (mFusionSupport) {
            sensors.add(Sensor.TYPE_ROTATION_VECTOR);
        }
        start(sensors);
    }

    public void stopInertial() {
        HashSet<Integer> sensors = new HashSet<>();
        sensors.add(Sensor.TYPE_ACCELEROMETER);
        sensors.add(Sensor.TYPE_MAGNETIC_FIELD);
        if (mFusionSupport) {
            sensors.add(Sensor.TYPE_ROTATION_VECTOR);
        }
        stop(sensors);
    }

    public boolean checkInertial() {
        // Only the accelerometer and magnetometer count; an active rotation-vector sensor alone
        // gives false.
        return mActive.contains(Sensor.TYPE_ACCELEROMETER)
                || mActive.contains(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public double getOrientation() {
        return mAzimuth;
    }

    public double getPressure() {
        return mPressure;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setProcessor(Processor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                copyEvent(sensorEvent, mAccelerometer);
                // The gravity estimate is filtered with LAMBDA, but the Processor gets the raw
                // accelerometer array itself, which the next event overwrites, so a processor that
                // keeps values must copy them.
                mGravity = FusedUtils.LPF(mGravity, mAccelerometer, LAMBDA);
                process(mAccelerometer, mAzimuth, sensorEvent.timestamp);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                copyEvent(sensorEvent, mMagnetometer);
                // The norm is stored on every reading; this path updates the heading only without
                // a rotation vector and when the norm is below THRESHOLD_MAGNETIC, e.g. a norm of
                // 70 leaves the heading unchanged.
                if ((mMagneticNorm = FusedUtils.getNorm(mMagnetometer)) < THRESHOLD_MAGNETIC) {
                    if (!mFusionSupport) {
                        updateHeading(mGravity, mMagnetometer, sensorEvent.timestamp);
                    }
                }
                break;
            case Sensor.TYPE_PRESSURE:
                // The raw reading is scaled by 10 before filtering.
                double pressure = sensorEvent.values[0] * 10;
                // seed the filter with the first reading
                if (mPressure == PRESSURE_INVALID || mPressure == 0.0) {
                    mPressure = pressure;
                }
                mPressure = FusedUtils.LPF(mPressure, pressure, ALPHA);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                copyEvent(sensorEvent, mRotationVector);
                updateHeading(mRotationVector, sensorEvent.timestamp);
                break;
        }
    }

    private void updateHeading(float[] gravity, float[] geomagnetic, long timestamp) {
        // A false return sends no event; mGravity is all zeros until the first accelerometer
        // sample.
        if (!SensorManager.getRotationMatrix(mRotation, null, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(mRotation, mOrientation);
        // Index 0 of getOrientation() is the azimuth in radians, blended into mAzimuth with ALPHA.
        double angle = mOrientation[0];
        if (!Double.isNaN(angle)) {
            mAzimuth = FusedUtils.unitCircleLPF(mAzimuth, angle, ALPHA);
        }
        sendEvent(new Event(timestamp, mMagneticNorm, mAzimuth, mPressure, mAccuracy));
    }

    private void updateHeading(float[] rotationVector, long timestamp) {
        // mTempRotation is a reused buffer, so no matrix is allocated for each event.
        SensorManager.getRotationMatrixFromVector(mTempRotation, rotationVector);
        Display display = mWindow.getDefaultDisplay();
        int xAxis, yAxis;
        // remap device axes to the current screen rotation
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                mRotation = mTempRotation;
                break;
            case Surface.ROTATION_90:
                xAxis = 3;
                yAxis = 129;
                SensorManager.remapCoordinateSystem(mTempRotation, xAxis, yAxis, mRotation);
                break;
            case Surface.ROTATION_180:
                xAxis = 129;
                yAxis = 131;
                SensorManager.remapCoordinateSystem(mTempRotation, xAxis, yAxis, mRotation);
                break;
            case Surface.ROTATION_270:
                xAxis = 131;
                yAxis = 1;
                SensorManager.remapCoordinateSystem(mTempRotation, xAxis, yAxis, mRotation);
                break;
            default:
                xAxis = 1;
                yAxis = 3;
                SensorManager.remapCoordinateSystem(mTempRotation, xAxis, yAxis, mRotation);
                break;
        }
        SensorManager.getOrientation(mRotation, mOrientation);
        double angle = mOrientation[0];
        if (!Double.isNaN(angle)) {
            mAzimuth = FusedUtils.unitCircleLPF(mAzimuth, angle, ALPHA);
        }
        Event event = new Event(timestamp, mMagneticNorm, mAzimuth, mPressure, mAccuracy);
        sendEvent(event);
    }

    private void copyEvent(SensorEvent sensorEvent, float[] outputArray) {
        // Copies exactly as many values as the target holds (3 or 4), ignoring any extra values in
        // the event.
        System.arraycopy(sensorEvent.values, 0, outputArray, 0, outputArray.length);
    }

    protected void sendEvent(Event event) {
        if (mListener != null) {
            mListener.onFusedEvent(event);
        }
    }

    private void process(float[] linearAcceleration, double orientation, long timestamp) {
        if (mProcessor != null) {
            mProcessor.process(linearAcceleration, orientation, timestamp);
        }
    }

    /**
     * Sensor helper methods
     */
    private Handler getHandler() {
        // Creates the thread once; every registered sensor shares it, so all sensor callbacks are
        // serialized on it.
        if (mHandler != null) {
            return mHandler;
        }
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        return mHandler;
    }

    private void clearHandler() {
        // Errors are swallowed; after this, the next registration creates a fresh thread.
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            if (mThread != null) {
                mThread.quit();
            }
            mThread = null;
        } catch (Exception | Error e) {
            //nothing
        }
    }

    public void close() {
        stop();
        clearHandler();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the rotation-vector accuracy is tracked, so events from the magnetometer path carry
        // whatever mAccuracy last held.
        if (sensor.getType() != Sensor.TYPE_ROTATION_VECTOR
                || mAccuracy == accuracy) {
            return;
        }
        mAccuracy = accuracy;
    }
}
