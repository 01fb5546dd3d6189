/*
 * Downloads each level image of a layout structure into the app's layout directory and reports
 * progress, errors and finished levels to a listener. loadLayouts builds one request per level,
 * records it in mProgress keyed by file name and posts it to a single background HandlerThread.
 * There, fetchLayout either finds the file already stored or streams it to a temporary file,
 * renames it and starts a media scan. A level is reported ready when it leaves mProgress, either
 * at once for a stored file or in onScanCompleted. Listener callbacks go through LayoutHandler, so
 * they run on the looper of the thread that constructed the loader.
 */
package com.telderio.location.layout;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.telderio.location.api.LayoutListener;
import com.telderio.location.api.Status;
import com.zenvinex.base.layout.LayoutLevel;
import com.zenvinex.base.layout.LayoutStructure;
import com.zenvinex.base.map.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible for fetching and storing layout images from the layout server. Once
 * a layout image has been stored, it reports it as available for rendering.
 */
public class LayoutLoader implements MediaScannerConnection.OnScanCompletedListener {

    private static final String TAG = LayoutLoader.class.getSimpleName();

    private static final int MSG_READY = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_ERROR = 3;

    /**
     * File names embed the structure timestamp, so a structure with a new timestamp gets new names
     * and is downloaded again instead of reusing older files.
     */
    private static final String FILE_FORMAT = "%s_%s_%d.%s"; // structureId_levelId_timestamp.png
    private static final String PNG = "png";

    private static final int BUFFER_SIZE = 1024;

    private static final String[] MIME_TYPES = { "image/png" };

    private final Context mContext;

    private final File mPath;

    private HandlerThread mTaskThread;
    private Handler mTaskHandler;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the constructing thread's
     * looper and that thread must have one.
     */
    private LayoutHandler mLayoutHandler;

    private LayoutStructure mLayout;
    /**
     * Requests keyed by file name that have not yet been reported ready or failed; accessed under
     * this object's lock.
     */
    private HashMap<String, Layout.Request> mProgress;

    public LayoutLoader(Context context) {
        mContext = context;
        mPath = LayoutUtils.getLayoutPath(context);
        mLayoutHandler = new LayoutHandler();
    }

    /**
     * A repeated call for the same structureId is ignored while any of its levels is still in
     * progress; any other call replaces the tracked structure, the progress map and the listener.
     */
    public synchronized void loadLayouts(LayoutStructure layout, LayoutListener listener) {
        if (listener == null || layout == null) {
            return;
        }
        String structureId = layout.structureId;
        if (mLayout != null && mLayout.structureId.equals(structureId) && !Utils.isEmpty(mProgress)) {
            return; // Already in progress
        }
        mLayout = layout;
        mProgress = new HashMap<>();
        // The handler keeps only a weak reference, so the caller must hold the listener strongly
        // or later messages are dropped.
        mLayoutHandler.setListener(listener);
        for (LayoutLevel level : layout.levels.values()) {
            Layout.Request request = createRequest(layout, level);
            // Recorded before posting so the entry already exists when the background thread
            // removes it.
            mProgress.put(request.file, request);
            loadAsync(request);
        }
    }

    /**
     * Requests run one at a time on the single task thread, in the order they were posted.
     */
    private void loadAsync(final Layout.Request request) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                fetchLayout(request);
            }
        });
    }

    private void fetchLayout(Layout.Request request) {
        File file = new File(mPath, request.file);
        // A file with this name is only created by the rename below, so its presence means an
        // earlier download completed.
        if (file.exists()) {
            removeProgress(request.file);
            send(MSG_READY, request);
            return;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        boolean scanning = false;
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
                int totalSize = connection.getContentLength();
                int bufferRead;
                double totalRead = 0;
                byte[] buffer = new byte[BUFFER_SIZE];
                Log.e(TAG, "Fetch layout " + request.level);
                // Bytes go to a .part file first; if the download stops midway only the .part file
                // remains, which the exists check above ignores.
                File part = new File(mPath, request.file + ".part");
                output = new FileOutputStream(part);
                while ((bufferRead = input.read(buffer)) > 0) {
                    output.write(buffer, 0, bufferRead);
                    totalRead += bufferRead;
                    // Content length is -1 when unknown, so progress is only sent when it is
                    // known; e.g. 4096 of 8192 bytes sends 0.5, and totalRead being a double keeps
                    // the division from truncating.
                    if (totalSize > 0) {
                        onLayoutProgress(totalRead/totalSize);
                    }
                }
                Log.e(TAG, "Save layout " + request.level);
                output.flush();
                // Forces the data to storage before the rename makes the file visible under its
                // final name.
                output.getFD().sync();
                output.close();
                if (!part.renameTo(file)) {
                    throw new IOException("Unable to rename " + part.getName());
                }
                String[] path = new String[] { file.getAbsolutePath() };
                MediaScannerConnection.scanFile(mContext, path, MIME_TYPES, this);
                // The entry stays in mProgress; onScanCompleted removes it and sends the ready
                // message.
                scanning = true;
            } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                // 403 is reported as an invalid API key, 404 as a network error, and other non-200
                // codes carry the server's response message.
                onLayoutError(new Status(5, "Invalid API key"));
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                onLayoutError(new Status(Status.NETWORK_ERROR, "URL not found"));
            } else {
                onLayoutError(new Status(2, connection.getResponseMessage()));
            }
        } catch (SocketTimeoutException ste) {
            onLayoutError(new Status(Status.NETWORK_TIMEOUT, ste.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            onLayoutError(new Status(Status.NETWORK_ERROR, e.getMessage()));
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            // Every path except a started scan, including errors and exceptions, drops the entry
            // here so a later loadLayouts call for the same structure is not blocked.
            if (!scanning) {
                removeProgress(request.file);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Synchronized because it runs on the task thread and the scan callback thread while
     * loadLayouts may replace mProgress.
     */
    private synchronized Layout.Request removeProgress(String file) {
        return mProgress.remove(file);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Progress is the fraction of the current download between 0 and 1; it does not say which
     * level it belongs to.
     */
    public void onLayoutProgress(double progress) {
        send(MSG_PROGRESS, progress);
    }

    public void onLayoutError(Status status) {
        send(MSG_ERROR, status);
    }

    private void send(int message, Object obj) {
        mLayoutHandler.obtainMessage(message, obj).sendToTarget();
    }

    /**
     * Lazily starts the background thread on first use, and again after cancel has discarded it.
     */
    private Handler getHandler() {
        if (mTaskHandler != null) {
            return mTaskHandler;
        }
        mTaskThread = new HandlerThread(TAG);
        mTaskThread.start();
        mTaskHandler = new Handler(mTaskThread.getLooper());
        return mTaskHandler;
    }

    /**
     * Drops posted requests that have not started and quits the looper; a fetch already running is
     * not interrupted.
     */
    private void clearHandler() {
        try {
            if (mTaskHandler != null) {
                mTaskHandler.removeCallbacksAndMessages(null);
            }
            mTaskHandler = null;
            if (mTaskThread != null) {
                mTaskThread.quit();
            }
            mTaskThread = null;
        } catch (Exception | Error ignored) {
        }
    }

    public void cancel() {
        clearHandler();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan failed; the level is removed from progress and reported as an
        // error instead of ready.
        if (uri == null) {
            removeProgress(new File(mPath, path).getName());
            onLayoutError(new Status(Status.INTERNAL_ERROR, "File scan failed path " + path));
            return;
        }
        // getName keeps only the last path component, which is the key used in mProgress.
        String file = new File(mPath, path).getName();
        Layout.Request request = removeProgress(file);
        // A request no longer in the map, for example after loadLayouts replaced it, produces no
        // ready message.
        if (request == null) {
            return;
        }
        Log.e(TAG, "File " + path + " available");
        send(MSG_READY, request);
    }

    private static String getFileName(LayoutStructure layout, LayoutLevel level) {
        // Example: structureId "s1", level "L2" and timestamp 100 give "s1_L2_100.png".
        return String.format(FILE_FORMAT, layout.structureId, level.shortName, layout.timestamp, PNG);
    }

    private Layout.Request createRequest(LayoutStructure layout, LayoutLevel level) {
        String fileName = getFileName(layout, level);
        float[] transform = toWorldTransform(level.transform);
        Layout.Request request = new Layout.Request(level.shortName, fileName, transform);
        request.shortName = level.shortName;
        request.name = level.name;
        request.url = level.url;
        return request;
    }

    /**
     * Converts alternating latitude, longitude values into Mercator world pixels of the 256-pixel
     * zoom-0 tile, so the list must have even length; a null list yields six zeros, three points
     * at the origin. Example: (0, 0) gives siny 0 and y 0.5, so (128, 128); longitude 180 gives x
     * 256.
     */
    private static float[] toWorldTransform(ArrayList<Double> transform) {
        if (transform == null) {
            return new float[6];
        }
        int size = transform.size();
        float[] matrix = new float[size];
        double siny, y;
        double lat, lng;
        for (int i = 0; i < size; i += 2) {
            lat = transform.get(i);
            lng = transform.get(i + 1);
            // Truncating to 0.9999 efectively limits latitude to 89.189. This is
            // about a third of a tile past the edge of the world tile.
            siny = Math.min(Math.max(Math.sin(lat * Math.PI / 180), -0.9999), 0.9999);
            y = 0.5 - Math.log((1 + siny) / (1 - siny)) / (4 * Math.PI);
            matrix[i] = (float) ((lng / 360 + 0.5) * LayoutUtils.TILE_SIZE);
            matrix[i + 1] = (float) (y * LayoutUtils.TILE_SIZE);
        }
        return matrix;
    }

    /**
     * Delivers loader messages to the listener on the handler's looper; if the listener has been
     * collected, messages are silently dropped.
     */
    private static class LayoutHandler extends Handler {

        private WeakReference<LayoutListener> mListener;

        public LayoutHandler() {
            super();
        }

        public void setListener(LayoutListener listener) {
            mListener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message message) {
            LayoutListener listener = mListener.get();
            if (listener == null) {
                return;
            }
            switch (message.what) {
                case MSG_READY:
                    // Hands the listener a copy so changes it makes to the request's fields do not
                    // touch the loader's own object.
                    listener.onLayoutLoaded(new Layout.Request((Layout.Request) message.obj));
                    break;
                case MSG_PROGRESS:
                    // Unboxes the Double posted by onLayoutProgress.
                    listener.onLayoutProgress((double) message.obj);
                    break;
                case MSG_ERROR:
                    listener.onLayoutError((Status) message.obj);
                    break;
            }
        }
    }
}
