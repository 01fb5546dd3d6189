/*
 * Turns wifi scans, cell and beacon data, step and heading sensor events and a remote location
 * service into location, structure, heading and event callbacks on a Listener. setScanRate stores
 * the request and starts scanning, and scan callbacks build a Record (createRecord) that is posted
 * on a lazily created task thread to a cloud task. The success and error listeners then update the
 * shared state, notify the Listener and call setScanRate again, so every answer re-arms scanning.
 * The shared state is the structure id, the last result, the heading, the path/log echoed into the
 * next request, and a record persisted through ServerUtils that expires after 10 minutes.
 * removeUpdates tears everything down, and a later setScanRate lazily rebuilds the threads.
 */
package com.telderio.location.service;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.telderio.location.api.LocationRequest;
import com.telderio.location.api.LocationResult;
import com.telderio.location.api.Status;
import com.telderio.location.service.companion.CompanionManager;
import com.zenvinex.base.api.LatLng;
import com.zenvinex.base.api.MicrofenceEvent;
import com.zenvinex.base.map.Record;
import com.zenvinex.base.map.SignalWifi;
import com.zenvinex.base.map.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class LocationManager
        implements CompanionManager.Listener, RemoteConfig.Listener, StepDetector.Listener, FusedSensor.Listener, ScannerWifi.Listener
{
    private static final String TAG = "LocationManager";

    private static final long SECOND = 1000L;
    /**
     * Spacing of the periodic trigger loop; INTERVAL_STALE below is three of these, 15 s.
     */
    public static final long INTERVAL_TRIGGER = 5 * SECOND;
    public static final long INTERVAL_LIMITED = 30 * SECOND;
    private static final long SENSOR_FAILURE_DELAY = 30 * SECOND;
    public static final long INTERVAL_INDOOR_LOW = 10 * SECOND;
    public static final long INTERVAL_INDOOR_HIGH = 2 * SECOND;
    /**
     * Age limit for the persisted record: getEntry and removeEntry delete older ones, and setEntry
     * merges entry times only within it.
     */
    public static final long INTERVAL_EXIT = 600 * SECOND; // 10 min entry period
    /**
     * getLastLocation returns null for any record older than this, even one still kept by the 10
     * minute rule.
     */
    public static final long INTERVAL_STALE = 3 * INTERVAL_TRIGGER;

    // Minimum heading change (radians) reported to the listener
    private static final double THRESHOLD_ANGLE = 0.020533285317580346;

    /**
     * Error statuses handed to listeners; the first two are passed through new Status(...) at each
     * use rather than sent as these instances.
     */
    private static final Status UPDATE_THROTTLE = new Status(Status.UPDATE_THROTTLING, "Location update blocked by limiter");
    private static final Status COMPASS_FAILURE = new Status(Status.COMPASS_FAILURE, "Compass requires calibration");
    private static final Status STATUS_NO_PERMISSION = new Status(Status.LOCATION_PERMISSION_ERROR, "Missing permission.ACCESS_FINE_LOCATION / GPS off");

    private static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    private Context mContext;

    private final Listener mListener;
    /**
     * Remote task that resolves scan records into locations; replaceable through setCloudLocation.
     */
    private Task<Record, Record> mLocation;
    private CloudTask.Cell mCell;
    private FusedSensor mSensor;
    private ProviderWifi mWifiScanner;
    private ProviderBeacon mBeaconManager;
    private CompanionManager mCompanion;

    /**
     * Last step seen; its timestamp is written into every record built afterwards.
     */
    private StepDetector.Step mStep;

    private RemoteConfig mConfig;
    private Engine mEngine;
    private ScannerCell mScannerCell;

    /**
     * Null or empty means no structure is known. It decides whether a success announces a new
     * structure, whether an error is reported as structure or location not found, and what
     * getInterval returns.
     */
    private String mStructureId = null;
    private int mPressure = -1;

    // Cached loc state
    private Status mLocationError;

    /**
     * Last heading that passed the threshold in onFusedEvent; stamped on every result sent out.
     */
    private double mHeading = 0.0d;

    /**
     * Two lazily started threads: the task thread carries remote posts and the periodic thread
     * runs RunnablePeriodic; clearHandlers quits both and nulls them.
     */
    private HandlerThread mTaskThread;
    private Handler mTaskHandler;
    private HandlerThread mPeriodicThread;
    private Handler mPeriodicHandler;
    private RunnablePeriodic mPeriodic;

    /**
     * Path and log from the latest result, sent back in the next record; cell results null them
     * first, which clears them here.
     */
    private int[] mPath;
    private long[] mLog;

    /**
     * Builds every collaborator but starts no thread and no scan; work begins with setScanRate.
     */
    public LocationManager(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
        mLocation = new CloudTask.Location();
        mCell = new CloudTask.Cell();
        mSensor = StepDetector.getFusedStepDetector(mContext, this);
        mSensor.setListener(this);
        mBeaconManager = new BeaconManager(mContext);
        mScannerCell =  new ScannerCell(mContext);
        mWifiScanner = new ScannerWifi(mContext, this);
        mEngine = new NavigationEngine();
        mConfig = new RemoteConfig(mContext, this);
        mCompanion = new CompanionManager(context, this);
        mPeriodic = new RunnablePeriodic(this);
    }

    /**
     * Created on first use, so after clearHandlers the next post gets a new thread.
     */
    private Handler getTaskHandler() {
        if (null != mTaskHandler)
        {
            return mTaskHandler;
        }

        mTaskThread = new HandlerThread(TAG);
        mTaskThread.start();
        mTaskHandler = new Handler(mTaskThread.getLooper());

        return mTaskHandler;
    }

    /**
     * Setters replace collaborators for later calls; setFusedSensor registers no listener, which
     * enableInertial does only when inertial tracking starts.
     */
    public void setCloudLocation(Task<Record, Record> remoteEngine) { mLocation = remoteEngine; }
    public void setWifiProvider(ProviderWifi wifiScanners) { mWifiScanner = wifiScanners; }
    public void setBeaconProvider(ProviderBeacon beacons) { mBeaconManager = beacons; }
    public void setFusedSensor(FusedSensor sensor) { mSensor = sensor; }
    public void setEngine(Engine engine) { mEngine = engine; }

    /**
     * getEntry already drops records over 10 minutes old; this adds the 15 s limit. Example: a
     * record saved 20 s ago gives null. fromRecord also overwrites mPath and mLog.
     */
    public LocationResult getLastLocation()
    {
        final Record last = getEntry();
        final long currentTime = System.currentTimeMillis();

        if (null == last || currentTime - last.timestamp > INTERVAL_STALE) {
            return null;
        }

        return fromRecord(last);
    }

    /**
     * Only when this matches does shouldUpdate apply the Limiter.
     */
    private boolean isLowPower() {
        return ServerUtils.getPower(mContext) == 102;
    }

    /**
     * Starts inertial tracking only for a non-null request with heading enabled and power code
     * 103; it does not stop tracking for other requests.
     */
    private void enableInertial(LocationRequest request) {
        if (null == request) return;

        // Inertial tracking only when heading is requested
        if (!request.isHeadingEnabled()) {
            return;
        }

        if (request.getPower() == 103){
            mSensor.setListener(this);
            mSensor.startInertial();
        }
    }

    /**
     * The rate is at least 2 s, and at least 30 s when the scanner is limited; the limited value
     * is also written back into the request and restarts the periodic loop. Example: a 1 s request
     * gives 2 s unlimited and 30 s limited.
     */
    public void setScanRate(LocationRequest request) {
        if (null == request) return;
        long mInterval = Math.max(LocationManager.INTERVAL_INDOOR_HIGH, request.getRate());

        if (!mWifiScanner.isUnlimited()) {
            mInterval = Math.max(mInterval, INTERVAL_LIMITED);
            request.setRate(mInterval);
            startPeriodicTimer();
        }

        if (hasLocationAndPermission()) {
            // The request is remembered only when permission and location services are on, so
            // success callbacks re-arm scanning only for a request made under permission.
            mRequest = request;
            enableInertial(mRequest);
            mWifiScanner.requestScan(mInterval);
        } else {
            mWifiScanner.getConnection();
            mListener.onLocationNotFound(STATUS_NO_PERMISSION);
        }

        // Config is fetched whatever the permission result; power code 103 selects the cloud
        // variant.
        final boolean useCloud = request.getPower() == 103;
        mConfig.getConfig(useCloud);
    }

    private LocationRequest mRequest;

    @Override
    public void onScanStart() { mBeaconManager.startScan(); }

    /**
     * Without permission the error goes through mLocationListener, which also clears the structure
     * id. With permission it falls back to beacons (periodic post), then to cells (empty wifi
     * signal); with neither, nothing is sent.
     */
    @Override
    public void onScanEmpty(Status status) {
        if (!hasLocationAndPermission()) {
            mLocationListener.onError(status);
            return;
        }

        // No wifi results: fall back to beacons, then cells
        if (mBeaconManager.hasBeacons()) {
            onPeriodicTrigger();
        } else if (mScannerCell.hasCells()) {
            onConnectionOnly(new SignalWifi());
        }
    }

    /**
     * Posts a record built from the current connection, without the Limiter check, then re-posts
     * itself after 5 s as long as the periodic handler exists. A call from onScanEmpty therefore
     * also re-arms the loop.
     */
    private void onPeriodicTrigger() {
        if (!hasLocationAndPermission()) {
            // Returning here skips the re-post, so the loop stays stopped until startPeriodicTimer
            // runs.
            return;
        }

        final SignalWifi wifiSignal = mWifiScanner.getConnection();
        final Record entry = createRecord(wifiSignal);
        final Record last = getEntry();

        // Takes the structure from the persisted record when none is held, so a fresh instance
        // continues in the last structure.
        if (Utils.isEmpty(mStructureId) && null != last && !Utils.isEmpty(last.structureId)) {
            mStructureId = last.structureId;
        }

        mLocation.post(getTaskHandler(), entry, mLocationListener);

        if (null != mPeriodicHandler) {
            mPeriodicHandler.postDelayed(mPeriodic, INTERVAL_TRIGGER);
        }
    }

    @SuppressWarnings("rawtypes")
    private final Task.Listener<Record> mLocationListener = new Task.Listener<Record>()
    {
        // Clearing the error switches getInterval back to the high rate.
        @Override
        public void onSuccess(Record result) {
            mLocationError = null;

            // (0) Update structure id
            final boolean entryStored = Utils.isEmpty(mStructureId);
            if (entryStored) {
                mStructureId = result.structureId;
                setEntry(result);
                mListener.onStructureAvailable(result);
            }

            // (1) Update possible WiFi location
            mResult = fromRecord(result);

            // (2) (optional) augment it with step location
            final LatLng projection = mEngine.updateVisible(result);
            // A projection from the navigation engine replaces the coordinates from wifi.
            if (null != projection) {
                mResult.latitude = projection.latitude;
                mResult.longitude = projection.longitude;
            }

            // (3) composite new orientation
            mResult.orientation = mHeading;

            LocationResult copy = new LocationResult(mResult);
            // The tag marks wifi-derived fixes; onStep removes this key from its copies.
            copy.attributes.put("update", "wifi");
            mListener.onLocationAvailable(copy);

            mListener.onEventAvailable(new ArrayList(result.events));

            if(mRequest == null) return;
            enableInertial(mRequest);
            updateBeacon(result);
            setScanRate(mRequest);
            // Saving now, after setScanRate, keeps the entry time merged with the stored record.
            if (!entryStored) {
                setEntry(result);
            }
        }

        @Override
        public void onError(Status error) {
            mLocationError = error;

            // Checked before the id is cleared, so only errors with no known structure stop
            // inertial tracking and beacons.
            if (Utils.isEmpty(mStructureId)) {
                mListener.onStructureNotFound(error);
                mSensor.stopInertial();
                stopBeacon();
            } else {
                mListener.onLocationNotFound(error);
            }

            // In the background, an AVAILABLE status removes a stored record only if it is over 10
            // minutes old, and marks the Limiter not found.
            if (isBackground() && error.getStatusCode() == Status.AVAILABLE) {
                removeEntry();
                Limiter.markNotFound(mContext);
            }

            mStructureId = null;
            // A null mRequest makes this return at once.
            setScanRate(mRequest);
        }
    };

    /**
     * signalWifi is null when called from onConnectionOnly. In low power mode an unchanged set of
     * signals and cells is rejected through the location error path, which clears the structure
     * id. An accepted set is saved with a timestamp as the baseline for the next check.
     */
    private boolean shouldUpdate(SignalWifi signalWifi, SignalWifi connection)
    {
        // No throttling outside low power mode
        if(!isLowPower()) {
            return true;
        }

        HashMap<String, Double> cells = mScannerCell.getCells();

        Limiter limiter = Limiter.load(mContext);

        if (!limiter.checkChange(signalWifi, connection, cells)) {
            mLocationListener.onError(new Status(UPDATE_THROTTLE));
            return false;
        }

        limiter.setTimestamp(System.currentTimeMillis());
        limiter.setSignals(signalWifi, connection, cells);
        Limiter.store(mContext, limiter);

        return true;
    }

    @Override
    public void onConnectionOnly(SignalWifi connection) {
        // Only the active connection is known; query the cell endpoint
        if (shouldUpdate(null, connection)) {
            mCell.post(getTaskHandler(), createRecord(connection), mCellListener);
        }
    }

    @Override
    public void onScanError(String message) {
        // Scan errors always go out as structure not found, with code 4 and the scanner's message.
        mListener.onStructureNotFound(new Status(4, message));
    }

    @Override
    public void onScanAvailable(SignalWifi measurement) {
        if (!shouldUpdate(measurement, mWifiScanner.getConnection())) {
            return;
        }

        final Record entry = createRecord(measurement);
        final Record last = getEntry();

        if (Utils.isEmpty(mStructureId) && null != last && !Utils.isEmpty(last.structureId)) {
            mStructureId = last.structureId;
        }

        mLocation.post(getTaskHandler(), entry, mLocationListener);
    }

    /**
     * Any importance other than foreground counts as background, so a visible or service process
     * also takes the background paths.
     */
    private static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    // Call to get interval for tasks
    public long getInterval() {
        // With no error, or with a known structure, this gives 2 s; only an error with no
        // structure gives 10 s.
        if (null == mLocationError || !Utils.isEmpty(mStructureId)) {
            return INTERVAL_INDOOR_HIGH;
        }

        return INTERVAL_INDOOR_LOW;
    }

    /**
     * Last result sent out; null until the first success, so onStep does nothing before then.
     */
    private LocationResult mResult;

    /**
     * Takes the hash code from the first path element, if any. It stamps each event in place with
     * this record's time, point, level and ids and passes on that same list. It also stores path
     * and log in mPath and mLog.
     */
    private LocationResult fromRecord(Record result) {
        final LocationResult loc = new LocationResult();

        loc.level = result.level;
        if (null != result.path && 0 < result.path.length)
              loc.setHashCode(result.path[0]);

        if (null != result.point) {
            loc.x = result.point.x;
            loc.y = result.point.y;
        }

        if (null != result.latLng) {
            loc.latitude = result.latLng.latitude;
            loc.longitude = result.latLng.longitude;
        }

        loc.timestamp = result.timestamp;
        loc.tag = result.tag;
        loc.structureId = result.structureId;
        for ( MicrofenceEvent event : result.events) {
            event.date = new Date(result.timestamp);
            event.timestamp = result.timestamp;
            event.point = result.point;
            event.level = result.level;
            event.latLng = result.latLng;
            event.structureId = result.structureId;
            event.groupId = result.groupId;
            event.tag = result.tag;
        }
        loc.events = result.events;
        mPath = result.path;
        mLog = result.log;

        loc.attributes = result.attributes;

        return loc;
    }

    /**
     * A recent record survives the error; only one older than 10 minutes is deleted.
     */
    private void removeEntry() {
        final Record loc = ServerUtils.getRecord(mContext);

        if (null == loc) {
            return;
        }

        if (System.currentTimeMillis() - loc.timestamp > INTERVAL_EXIT) {
            ServerUtils.removeRecord(mContext);
        }
    }

    /**
     * A missing entry time defaults to the timestamp. If the stored record is at most 10 minutes
     * old, the earlier entry time wins and previous points at it. Example: stored entry 1000,
     * stored timestamp 5000, now 65000 gives dt 60000, so entry becomes min(1000, new) and
     * previous 5000.
     */
    private void setEntry(Record result) {
        if (0L == result.entry) {
            result.entry = result.timestamp;
        }

        final Record last = ServerUtils.getRecord(mContext);

        if (null == last) {
            ServerUtils.setRecord(mContext, result);
            return;
        }

        if (0L == last.entry) {
            last.entry = last.timestamp;
        }

        final long dt = System.currentTimeMillis() - last.timestamp;

        // Keep the earliest entry time while the stored record is recent
        if (dt <= INTERVAL_EXIT) {
            result.entry = Math.min(last.entry, result.entry);
            result.previous = last.timestamp;
        }

        ServerUtils.setRecord(mContext, result);
    }

    /**
     * Every caller deletes an expired record as a side effect, so the stored record is never read
     * once it is over 10 minutes old.
     */
    private Record getEntry() {
        final Record loc = ServerUtils.getRecord(mContext);

        if (null == loc) {
            return null;
        }

        // 10 minute rule
        if (System.currentTimeMillis() - loc.timestamp > INTERVAL_EXIT) {
            ServerUtils.removeRecord(mContext);
            return null;
        }

        return loc;
    }

    /**
     * A missing or non-numeric beacon attribute makes parseInt throw NumberFormatException, which
     * is caught, leaving advertising as it was; a number restarts advertising with that version.
     */
    private void updateBeacon(Record result) {
        try {
            long version = Integer.parseInt(result.attributes.get("beacon"));
            mBeaconManager.stopAdvertising();
            mBeaconManager.startAdvertising(version);
        } catch (NumberFormatException e) {

        }
    }

    @Override
    public void onStep(StepDetector.Step step) {
        mStep = step;

        LatLng projection = mEngine.updateStep(mStep);
        if (null == projection || null == mResult) {
            return;
        }

        // Moves the last wifi-based result along the step projection, dated now.
        mResult.latitude = projection.latitude;
        mResult.longitude = projection.longitude;
        mResult.orientation = mHeading;

        LocationResult copy = new LocationResult(mResult);
        copy.timestamp = System.currentTimeMillis();
        copy.attributes.remove("update"); // wifi tag

        mListener.onLocationAvailable(copy);
    }

    /**
     * Starts at 0, so the first failure is reported once an event timestamp is past the 30 s
     * window.
     */
    private long mLastReportedFailure = 0L;

    @Override
    public void onFusedEvent(FusedSensor.Event event) {
        if (FusedSensor.checkFailure(event)) {
            // Report compass failures at most once per delay window
            if ((event.timestamp - mLastReportedFailure) > SENSOR_FAILURE_DELAY) {
                mListener.onHeadingError(new Status(COMPASS_FAILURE));
                mLastReportedFailure = event.timestamp;
            }

            return;
        }

        // Takes the shorter way around the circle. Example: heading 6.2 and orientation 0.05 give
        // delta 6.15 and wrap 0.133, which passes the threshold. The stored heading moves only on
        // a report, so small steps add up against the last reported value.
        final double delta = Math.abs(mHeading - event.orientation);
        final double orientationMinDelta = Math.min(2 * Math.PI - delta, delta); // wrap angle

        if (orientationMinDelta > THRESHOLD_ANGLE)
        {
            mHeading = event.orientation;
            mListener.onHeadingChanged(event.orientation);
        }
    }

    public void stopBeacon() {
        mBeaconManager.close();
    }

    /**
     * Builds a request from the measurement, current cells and beacon scan, group, device and
     * metadata ids, and the path/log of the last result. Pressure is truncated to int and sent
     * only when positive. The beacon id is sent unless it is -1, and "inertial" is "init" while
     * the engine is empty and the sensor is inertial.
     */
    private Record createRecord(SignalWifi measurement) {
        final Record record = new Record();
        record.timestamp = measurement.getTimestamp();
        record.measurement = measurement;
        record.version = "1.1.6";
        record.date = ServerUtils.DATE_FORMAT.format(new Date(record.timestamp));

        // Pressure sensor reading, if any
        int pressure = (int) mSensor.getPressure();
        if (pressure > 0) record.attributes.put("pressure", Integer.toString(pressure));

        record.cells = mScannerCell.getCells();
        record.beacons = mBeaconManager.getScan();

        String groupId = ServerUtils.getGroupId(mContext);
        String structureId = "";
        record.groupId = groupId;

        final Record last = getEntry();

        // The persisted record supplies entry time, events and previous timestamp; the held
        // structure id, if any, overrides its structure.
        if (null != last) {
            record.entry = last.entry;
            record.events = last.events;
            record.previous = last.timestamp;
            structureId = last.structureId;
        }

        if (!Utils.isEmpty(mStructureId)) {
            structureId = mStructureId;
        }

        record.structureId = structureId;

        String deviceId = ServerUtils.getDeviceId(mContext, groupId);
        String appId = ServerUtils.getMetadata(mContext, groupId);
        record.id = deviceId;

        if (!appId.isEmpty()) {
            record.attributes.put(groupId, appId);
        }

        long beaconVersion = mBeaconManager.getBeaconId();
        if (beaconVersion != -1L) {
            record.attributes.put("beacon", String.valueOf(beaconVersion));
        }

        if (mEngine.isEmpty() && mSensor.checkInertial()) {
            record.attributes.put("inertial", "init");
        }

        record.step = mStep != null ? mStep.timestamp : 0L;
        record.path = mPath;
        record.log = mLog;

        return record;
    }

    private final Task.Listener<Record> mCellListener = new Task.Listener<Record>() {
        @Override
        public void onSuccess(Record result) {
            mLocationError = null;

            // Drop navigation path data from cell results
            result.path = null; result.log = null;
            mResult = fromRecord(result);
            mResult.orientation = mHeading;

            // mResult itself goes out, with no copy and no "update" tag.
            mListener.onLocationAvailable(mResult);
            setScanRate(mRequest);
            updateBeacon(result);

            // A changed structure replaces the held id and re-applies inertial settings for the
            // current request.
            if (!result.structureId.equals(mStructureId)) {
                // keep structure id refreshed
                mStructureId = result.structureId;
                enableInertial(mRequest);
            }

            setEntry(result);
        }

        @Override
        public void onError(Status error) {
            mLocationError = error;
            mListener.onLocationNotFound(error);
            stopBeacon();
            removeEntry();

            setScanRate(mRequest);

            if (isBackground() && error.getStatusCode() == Status.AVAILABLE) {
                Limiter.markNotFound(mContext);
            }
        }
    };

    /**
     * Periodic callbacks are removed before clearHandlers quits the threads, and tasks are
     * cancelled. With mRequest null, a late success returns before setScanRate. The structure id
     * and mResult stay as they are.
     */
    public void removeUpdates() {
        stopBeacon();
        stopPeriodicTimer();
        mSensor.close();
        mWifiScanner.close();
        mBeaconManager.stopScan();

        // Tasks
        mCell.cancel();
        mLocation.cancel();

        mEngine.reset();
        clearHandlers();

        mRequest = null;
    }

    /**
     * Each block has its own catch for Exception and Error, so a failure in the task thread
     * teardown still lets the periodic one run.
     */
    private void clearHandlers() {
        try {
            if (null != mTaskHandler)
                mTaskHandler.removeCallbacksAndMessages(null);
            mTaskHandler = null;
            if (null != mTaskThread)
                mTaskThread.quit();
            mTaskThread = null;
        } catch (Exception ignore) {
        } catch (Error ignore) {
        }

        try {
            if (null != mPeriodicHandler) {
                mPeriodicHandler.removeCallbacksAndMessages(null);
            }
            mPeriodicHandler = null;
            if (null != mPeriodicThread) {
                mPeriodicThread.quit();
            }
            mPeriodicThread = null;
        } catch (Exception ignore) {
        } catch (Error ignore) {
        }
    }

    /**
     * onStructureAvailable fires only when a success sets the structure; onPresence is relayed
     * from the companion device callback.
     */
    public interface Listener
    {
        void onStructureAvailable(Record record);
        void onStructureNotFound(Status status);
        void onLocationAvailable(LocationResult result);
        void onLocationNotFound(Status status);
        void onHeadingChanged(double orientation);
        void onHeadingError(Status status);
        void onEventAvailable(ArrayList<MicrofenceEvent> events);
        void onPresence();
    }

    private Handler getPeriodicHandler() {
        if (null != mPeriodicHandler) {
            return mPeriodicHandler;
        }

        mPeriodicThread = new HandlerThread(TAG + "_periodic");
        mPeriodicThread.start();
        mPeriodicHandler = new Handler(mPeriodicThread.getLooper());

        return mPeriodicHandler;
    }

    /**
     * Clearing first keeps one loop at a time; since each success calls setScanRate, every answer
     * pushes the next trigger 5 s out.
     */
    private void startPeriodicTimer() {
        stopPeriodicTimer(); // Clear
        getPeriodicHandler().postDelayed(mPeriodic, INTERVAL_TRIGGER);
    }

    /**
     * Only removes queued work; the thread and handler stay until clearHandlers.
     */
    private void stopPeriodicTimer() {
        if (null != mPeriodicHandler) {
            mPeriodicHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigResult(RemoteConfig.Result result) {
        this.mBeaconManager.setUuid(result.uuid);
        this.mCompanion.findDevices(result.networks);
    }

    @Override
    public void onDevice() {
        mListener.onPresence();
    }

    /**
     * Holds the manager weakly so the periodic queue keeps no strong reference to it; once
     * collected, a pending run does nothing.
     */
    private static final class RunnablePeriodic implements Runnable {

        private WeakReference<LocationManager> ref;

        public RunnablePeriodic(LocationManager locationManager) {
            ref = new WeakReference<LocationManager>(locationManager);
        }

        @Override
        public void run()
        {
            if (null == ref.get()) {
                return;
            }

            ref.get().onPeriodicTrigger();
        }
    }

    private boolean hasLocationAndPermission() {
        return checkPermission() && checkLocationServices();
    }

    /**
     * Below API M the check always passes. From API 29 a background process also needs background
     * location. Either coarse or fine permission is enough.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Only for API >= 29 and if we are in background
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && isBackground()) {
            int bgLocationRequest = mContext.checkSelfPermission(ACCESS_BACKGROUND_LOCATION);
            if (bgLocationRequest != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        int granularity = mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int geolocation = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

        if (granularity != PackageManager.PERMISSION_GRANTED && geolocation != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    private boolean checkLocationServices() {
        ContentResolver cr = mContext.getContentResolver();

        // Short circuit for pre-KitKat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        int mode = 0;

        try {
            mode = Settings.Secure.getInt(cr, Settings.Secure.LOCATION_MODE);
        }catch (Settings.SettingNotFoundException e)
        {
            // Not found; treated as off
        }

        // Any mode except off passes.
        return (mode != Settings.Secure.LOCATION_MODE_OFF);
    }
}
