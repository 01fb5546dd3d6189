package com.telderio.location.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telderio.location.layout.Layout;
import com.telderio.location.layout.LayoutLoader;
import com.telderio.location.service.BackgroundTrigger;
import com.telderio.location.service.LocationService;
import com.zenvinex.base.layout.LayoutStructure;
import com.zenvinex.base.map.Utils;

/**
 * Client access to location updates and layouts.
 *
 * Location results are published to the registered listener,
 * layouts are requested from the service and then loaded via callback when ready.
 */
public final class LocationClient {
    /**
     * The location and layout message codes overlap in value. Each set is read only by its own
     * handler.
     */
    private final static String TAG = LocationClient.class.getSimpleName();
    private final static int TYPE_LOCATION_CHANGED = 1;
    private final static int TYPE_HEADING_CHANGED = 2;
    private final static int TYPE_COMPASS_ERROR = 3;
    private final static int TYPE_CONNECTION = 4;
    private final static int TYPE_PRESENCE = 5;
    private static final int MSG_LAYOUT_AVAILABLE = 1;
    private static final int MSG_LAYOUT_ERROR = 2;
    private static final int MSG_LAYOUT_LOADED = 3;
    private static final int MSG_LAYOUT_PROGRESS = 4;

    private final LayoutTransport mLayoutTransport;
    private final LocationTransport mLocationTransport;
    private final LayoutLoader mLayoutLoader;
    private LocationService mService;

    /**
     * LocationClient
     *
     * @param context
     * @param api_key
     */
    public LocationClient(Context context, String api_key) {
        mLayoutLoader = new LayoutLoader(context);
        mLocationTransport = new LocationTransport();
        mLayoutTransport = new LayoutTransport();
        mService = new LocationService(context);
        mService.setKey(api_key);
    }

    /**
     * Request layout from the service.
     * Return a layout structure to layout listener.
     *
     * @param structureId identifying venue layout
     * @param listener    receives the layout structure
     */
    public void getLayout(String structureId, LayoutListener listener) {
        if (listener == null) return;
        // Replaces the previous layout listener, including for messages still queued. Errors also
        // go through the handler, so even an empty id reports asynchronously.
        mLayoutTransport.setListener(listener);
        if (Utils.isEmpty(structureId)) {
            mLayoutTransport.onLayoutError(new Status(Status.DEVELOPER_ERROR, "requestLayout(structureId=null)"));
        } else {
            mService.getLayout(structureId, mLayoutTransport);
        }
    }

    /**
     * List layouts.
     *
     * @param listener cannot be null
     */
    public void listLayouts(LayoutProviderListener listener) {
        // Unlike getLayout, the listener is passed to the service directly, not wrapped in a
        // handler.
        mService.listLayouts(listener);
    }

    /**
     * Load layout structure layers.
     * Update listener on download progress and completion.
     *
     * @param structure resolved from venue layouts provided to listener
     * @param lis       valid layout listener for progress changes
     */
    public void loadLayout(LayoutStructure structure, LayoutListener lis) {
        if (lis == null) {
            Log.e(TAG, "loadLayouts listener = null");
        } else if (structure == null) {
            // This error is delivered directly on the calling thread, not through a handler.
            lis.onLayoutError(new Status(Status.DEVELOPER_ERROR, "loadLayouts(layout=null)"));
        } else {
            mLayoutLoader.loadLayouts(structure, lis);
        }
    }

    /**
     * System will post location updates periodically.
     * Updates are posted on the calling thread looper.
     *
     * @param listener may not be null for location updates to occur.
     */
    public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
        requestLocationUpdates(request, listener, null);
    }

    /**
     * System will post location updates periodically.
     * Updates are posted on the provided looper, or the calling thread looper if none.
     *
     * @param listener may not be null for location updates to occur.
     * @param looper   provided looper for calling thread
     */
    public void requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        if (listener == null) {
            Log.e(TAG, "requestLocationUpdates() listener cannot be null");
            return;
        }
        // The looper only matters on the first call. The handler and its thread are kept for all
        // later calls.
        mLocationTransport.setListener(listener, looper);
        if (request == null) {
            mLocationTransport.onStatusChanged(new Status(Status.DEVELOPER_ERROR, "requestLocationUpdates() request cannot be null"));
        } else {
            // The service gets a new request built from the caller's, not the caller's object.
            LocationRequest locationRequest = new LocationRequest(request);
            mService.requestLocationUpdates(locationRequest, mLocationTransport);
        }
    }

    /**
     * Stop location updates.
     * Cancel any pending loads
     */
    public void stopUpdates() {
        // Stops service updates and cancels pending layout loads. Registered listeners stay in
        // place.
        mService.stopUpdates();
        mLayoutLoader.cancel();
    }

    /**
     * Get last location from service.
     *
     * @return LocationResult with latest service location.
     */
    public LocationResult getLastLocation() {
        return mService.getLastLocation();
    }

    /**
     * Register orientation listener.
     *
     * @param listener must be valid.
     */
    public void setOrientationListener(OrientationListener listener) {
        // The orientation listener is kept and applied to the handler once requestLocationUpdates
        // has created it.
        mLocationTransport.setOrientationListener(listener);
        mService.setOrientationListener(mLocationTransport);
    }

    /**
     * Stop background location updates.
     *
     * @param context
     */
    public static void stopBackgroundUpdates(Context context) {
        BackgroundTrigger.stopUpdates(context);
    }

    /**
     * System will post background location updates periodically.
     *
     * @param request cannot be null and must contain a component.
     */
    public static void startBackgroundUpdates(Context context, LocationRequest request) {
        if (request != null && request.hasComponent()) {
            LocationRequest background = new LocationRequest(request);
            // Background requests always get power 102 and no heading, whatever the caller asked
            // for.
            background.setPower(102); // override power
            background.enableHeading(false); // override heading
            // The rate is raised to a floor of 30000. For example, a rate of 10000 becomes 30000,
            // while 60000 is kept.
            if (request.getRate() < 30000L) {
                background.setRate(30000L); // override rate
            }
            BackgroundTrigger.startUpdates(context, background);
        } else {
            // A null request, or one without a component, is only logged and nothing is started.
            Log.e(TAG, "LocationRequest.getComponent() cannot be null");
        }
    }

    /**
     * Forward layout updates to the handler's message queue.
     */
    private static class LayoutTransport implements LayoutListener {
        /**
         * Created on the first setListener. The callbacks assume it exists, and getLayout ensures
         * this by calling setListener first.
         */
        private LayoutHandler mHandler;

        public LayoutTransport() {
        }

        /**
         * Add listener into publish queue.
         * Replace existing listener on any pending progress.
         *
         * @param listener may be null
         */
        public void setListener(LayoutListener listener) {
            if (mHandler == null) {
                // The default Handler binds to this thread's looper. The first getLayout must
                // therefore run on a thread that has a looper, and later calls reuse it.
                mHandler = new LayoutHandler();
            }
            mHandler.setListener(listener);
        }

        /**
         * Notify structure has been loaded.
         *
         * @param layoutStructure must be valid.
         */
        @Override
        public void onLayoutAvailable(LayoutStructure layoutStructure) {
            mHandler.obtainMessage(MSG_LAYOUT_AVAILABLE, layoutStructure).sendToTarget();
        }

        /**
         * Notify listener of layout error.
         *
         * @param status must be valid with error.
         */
        @Override
        public void onLayoutError(Status status) {
            mHandler.obtainMessage(MSG_LAYOUT_ERROR, status).sendToTarget();
        }

        /**
         * Notify listener of loaded layout.
         *
         * @param request must be valid.
         */
        @Override
        public void onLayoutLoaded(Layout.Request request) {
            mHandler.obtainMessage(MSG_LAYOUT_LOADED, request).sendToTarget();
        }

        /**
         * Notify listener of any load progress changes.
         *
         * @param progress shall be between 0.0 and 1.0
         */
        @Override
        public void onLayoutProgress(double progress) {
            // The progress is boxed as a Double and unboxed again in LayoutHandler.
            mHandler.obtainMessage(MSG_LAYOUT_PROGRESS, progress).sendToTarget();
        }
    }

    /**
     * Reconstruct on the handler thread.
     */
    private static class LayoutHandler extends Handler {
        private LayoutListener mListener;

        public LayoutHandler() {
        }

        /**
         * Add layout listener to receive layout updates.
         * Hold references longer than lifecycle may cause memory leaks.
         *
         * @param listener nullable reference
         */
        public void setListener(LayoutListener listener) {
            mListener = listener;
        }

        /**
         * Publish data to listeners.
         *
         * @param msg message to process
         */
        @Override
        public void handleMessage(Message msg) {
            // With no listener, queued messages are dropped, not kept.
            if (mListener == null) return;
            switch (msg.what) {
                case MSG_LAYOUT_AVAILABLE:
                    LayoutStructure structure = (LayoutStructure) msg.obj;
                    if (structure != null) {
                        mListener.onLayoutAvailable(structure);
                    } else {
                        // A null structure is turned into an error with status code 2.
                        mListener.onLayoutError(new Status(Status.INTERNAL_ERROR, "LayoutResult=null"));
                    }
                    break;
                case MSG_LAYOUT_LOADED:
                    mListener.onLayoutLoaded((Layout.Request) msg.obj);
                    break;
                case MSG_LAYOUT_PROGRESS:
                    mListener.onLayoutProgress((Double) msg.obj);
                    break;
                case MSG_LAYOUT_ERROR:
                    mListener.onLayoutError((Status) msg.obj);
                    break;
            }
        }
    }

    /**
     * Handle internal posts on calling thread.
     * Wrap up the listeners in a single handler.
     * Compass heading is applied to each published location result.
     */
    private static class LocationTransport implements LocationListener, OrientationListener {
        /**
         * setListener must run before any location or status callback here, since that is where
         * the handler is created.
         */
        private LocationHandler mHandler;
        private OrientationListener mOrientationListener;

        public LocationTransport() {
        }

        /**
         * Overwrite existing listener.
         * The looper is only used when the handler is first created.
         * Keep current orientation listener.
         *
         * @param listener must be valid.
         * @param looper   may be null.
         */
        public void setListener(LocationListener listener, Looper looper) {
            if (mHandler == null) {
                if (looper != null) {
                    mHandler = new LocationHandler(looper);
                } else {
                    // With no looper given, the handler uses the calling thread's looper, which
                    // must exist.
                    mHandler = new LocationHandler();
                }
                mHandler.setOrientationListener(mOrientationListener);
            }
            mHandler.setListener(listener);
        }

        /**
         * Keep orientation listener and register it on the current handler, if any.
         *
         * @param listener must be valid
         */
        public void setOrientationListener(OrientationListener listener) {
            mOrientationListener = listener;
            if (mHandler != null) {
                mHandler.setOrientationListener(listener);
            }
        }

        /**
         * Publish presence event to handler queue.
         */
        @Override
        public void onPresence() {
            mHandler.obtainMessage(TYPE_PRESENCE).sendToTarget();
        }

        /**
         * Publish change to handler queue.
         *
         * @param location must be valid
         */
        @Override
        public void onLocationChanged(LocationResult location) {
            mHandler.obtainMessage(TYPE_LOCATION_CHANGED, location).sendToTarget();
        }

        /**
         * Publish change to handler queue.
         *
         * @param heading in degrees
         */
        @Override
        public void onHeadingChanged(double heading) {
            if (mHandler == null) return;
            mHandler.obtainMessage(TYPE_HEADING_CHANGED, heading).sendToTarget();
        }

        /**
         * Publish error to handler queue.
         *
         * @param compassStatus must be valid
         */
        @Override
        public void onHeadingError(Status compassStatus) {
            if (mHandler == null) return;
            mHandler.obtainMessage(TYPE_COMPASS_ERROR, compassStatus).sendToTarget();
        }

        /**
         * Publish change to handler queue.
         *
         * @param connectStatus must be valid
         */
        @Override
        public void onStatusChanged(Status connectStatus) {
            mHandler.obtainMessage(TYPE_CONNECTION, connectStatus).sendToTarget();
        }

    }

    /**
     * Reconstruct on the handler thread.
     */
    private static class LocationHandler extends Handler {
        private LocationListener mListener;
        private OrientationListener mOrientationListener;
        /**
         * The last heading received, 0 until the first heading message arrives.
         */
        private double mHeading = 0;

        public LocationHandler() {
            super();
        }

        /**
         * Access message queue provided.
         *
         * @param looper cannot be null.
         */
        public LocationHandler(Looper looper) {
            // No Handler.Callback is set, so every message goes to handleMessage.
            super(looper, null);
        }

        /**
         * Overwrite existing listener if available.
         *
         * @param listener must be valid.
         */
        public void setListener(LocationListener listener) {
            mListener = listener;
        }

        /**
         * Overwrite existing listener if available.
         *
         * @param listener must be valid
         */
        public void setOrientationListener(OrientationListener listener) {
            mOrientationListener = listener;
        }

        /**
         * Handle internal messages.
         * Apply orientation before publishing results.
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            // With no location listener, every message is dropped, headings included, so mHeading
            // is not updated.
            if (mListener == null) return;
            LocationResult result;
            switch (msg.what) {
                case TYPE_LOCATION_CHANGED:
                    result = (LocationResult) msg.obj;
                    // Messages run in queue order, so each location carries the heading from the
                    // latest heading message before it. The result object itself is changed.
                    result.orientation = mHeading;
                    mListener.onLocationChanged(result);
                    break;
                case TYPE_HEADING_CHANGED:
                    mHeading = (Double) msg.obj;
                    // The heading is kept even when there is no orientation listener.
                    if (mOrientationListener != null) {
                        mOrientationListener.onHeadingChanged(mHeading);
                    }
                    break;
                case TYPE_COMPASS_ERROR:
                    if (mOrientationListener != null) {
                        mOrientationListener.onHeadingError((Status) msg.obj);
                    }
                    break;
                case TYPE_CONNECTION:
                    // Connection and presence messages go to the location listener, not the
                    // orientation listener.
                    mListener.onStatusChanged((Status) msg.obj);
                    break;
                case TYPE_PRESENCE:
                    mListener.onPresence();
                    break;
            }
        }
    }
}
