/*
 * Fetches structure layouts for a group, answering first from a SharedPreferences cache and then
 * through CloudTask.Layout. listLayouts and getLayout read the cache, check a per-key throttle in
 * mPending, and post the request on a lazily started background HandlerThread. The listener from
 * createListener caches single-structure results and sends results or errors through a
 * ProviderHandler to the caller's thread. cancel drops the throttle times and stops the thread,
 * which getHandler starts again on the next request.
 */
package com.telderio.location.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.telderio.location.api.LayoutProviderListener;
import com.telderio.location.api.Status;
import com.zenvinex.base.layout.LayoutRequest;
import com.zenvinex.base.layout.LayoutResult;
import com.zenvinex.base.map.Utils;

import java.util.HashMap;

public class LayoutProvider {

    private final static String TAG = "LayoutProvider";

    /**
     * Minimum gap in milliseconds between requests for one key, measured from the timestamp the
     * earlier request carried.
     */
    private final static long LIMIT_REQUEST_RATE = 4 * 1000;

    private final static int MSG_RESULT = 1;
    private final static int MSG_ERROR = 2;

    /**
     * Request timestamps keyed by group id in listLayouts and by structure id in getLayout.
     * Entries are replaced by newer requests and cleared only by cancel.
     */
    private HashMap<String, Long> mPending = new HashMap<>();
    private SharedPreferences mCache;

    private HandlerThread mThread;
    private Handler mHandler;

    private CloudTask.Layout mLayout;
    /**
     * The latest request's listener, held here because CloudTask holds its listener only weakly.
     */
    private Task.Listener<LayoutResult> mLayoutListener;

    public LayoutProvider(Context context) {
        mCache = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mLayout = new CloudTask.Layout();
    }

    /**
     * A cached result with any structures is delivered at once, before the network request, so one
     * call can reach onLayoutResult twice.
     */
    public void listLayouts(LayoutRequest request, LayoutProviderListener listener) {
        LayoutResult localResult = load(request.groupId);
        if (!Utils.isEmpty(localResult.structures)) {
            listener.onLayoutResult(localResult);
        }
        // A repeat for the same group within LIMIT_REQUEST_RATE is refused with status code 2, and
        // nothing is posted.
        if (throttle(request.groupId)) {
            listener.onLayoutError(new Status(2, "Throttling requests, please retry later."));
            return;
        }
        mPending.put(request.groupId, request.timestamp);
        // Each request gets its own ProviderHandler, so its replies reach its own listener.
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs one.
        mLayoutListener = createListener(new ProviderHandler(listener));
        mLayout.post(getHandler(), request, mLayoutListener);
    }

    /**
     * Looks up the request's first structure id in the group's cached result. A hit delivers the
     * whole cached group result, not just that structure.
     */
    public void getLayout(LayoutRequest request, LayoutProviderListener listener) {
        LayoutResult localResult = load(request.groupId);
        String structureId = request.getFirst();
        if (localResult.structures.containsKey(structureId)) {
            listener.onLayoutResult(localResult);
        }
        // Unlike listLayouts, a throttled call here returns without any callback.
        if (throttle(structureId)) {
            return;
        }
        mPending.put(structureId, request.timestamp);
        mLayoutListener = createListener(new ProviderHandler(listener));
        mLayout.post(getHandler(), request, mLayoutListener);
    }

    /**
     * Example: a pending time 3000 ms ago falls inside the 4000 ms window and is throttled; 5000
     * ms ago does not. A key never requested is never throttled.
     */
    private boolean throttle(String key) {
        Long pendingTime = mPending.get(key);
        long now = System.currentTimeMillis();
        return pendingTime != null && (now - pendingTime) < LIMIT_REQUEST_RATE;
    }

    /**
     * Runs on the background thread. Results are forwarded through the request's ProviderHandler
     * to the requesting thread. An empty result is dropped with no callback at all.
     */
    private Task.Listener<LayoutResult> createListener(final ProviderHandler handler) {
        return new Task.Listener<LayoutResult>() {

            @Override
            public void onSuccess(LayoutResult result) {
                if (Utils.isEmpty(result.structures)) {
                    return;
                }
                handler.obtainMessage(MSG_RESULT, result).sendToTarget();
                // Only single-structure results are stored, so a group's cache entry holds one
                // structure at a time. store runs on the background thread after the message is
                // queued.
                if (result.structures.size() == 1) {
                    store(result);
                }
            }

            @Override
            public void onError(Status status) {
                handler.obtainMessage(MSG_ERROR, status).sendToTarget();
            }
        };
    }

    public static LayoutRequest createRequest(String structureId, String groupId) {
        LayoutRequest request = new LayoutRequest();
        if (!Utils.isEmpty(structureId)) {
            request.structureIds.add(structureId);
        }
        request.groupId = groupId;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    /**
     * Starts the background thread on first use, and again after clearHandler has dropped it.
     */
    private Handler getHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        return mHandler;
    }

    private void clearHandler() {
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
            // too bad, nullable and will re-created later
        }
    }

    /**
     * Cancels the cloud task, forgets throttle times so the next calls go out at once, and stops
     * the background thread along with its queued work.
     */
    public void cancel() {
        mLayout.cancel();
        mPending.clear();
        clearHandler();
    }

    /**
     * Built on the requesting thread, so handleMessage runs there. Unknown message codes are
     * ignored.
     */
    private static class ProviderHandler extends Handler {

        private final LayoutProviderListener mListener;

        public ProviderHandler(LayoutProviderListener listener) {
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESULT:
                    mListener.onLayoutResult((LayoutResult) msg.obj);
                    break;
                case MSG_ERROR:
                    mListener.onLayoutError((Status) msg.obj);
                    break;
            }
        }
    }

    /**
     * The cache key is the last four characters of the id. For example, "group-1234" becomes
     * "1234", so ids ending alike share one entry; load ignores an entry stored for another id.
     */
    private String getSalt(String key) {
        if (Utils.isEmpty(key)) {
            return "";
        }
        int keyLength = key.length();
        return key.substring(Math.max(keyLength - 4, 0));
    }

    /**
     * Overwrites the entry under the salt of the group id; a group id with no salt is not cached.
     */
    private void store(LayoutResult result) {
        String key = getSalt(result.groupId);
        if (Utils.isEmpty(key)) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(result, LayoutResult.class);
        mCache.edit().putString(key, json).apply();
    }

    /**
     * A stored entry whose group id differs from key yields an empty result. A parse failure is
     * logged and leaves the fresh empty result.
     */
    private LayoutResult load(String key) {
        LayoutResult result = new LayoutResult();
        String salt = getSalt(key);
        if (Utils.isEmpty(salt)) {
            return result;
        }
        String json = mCache.getString(salt, "");
        if (Utils.isEmpty(json)) {
            return result;
        }
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, LayoutResult.class);
            if (!key.equals(result.groupId)) {
                return new LayoutResult();
            }
            if (result.structures == null) {
                result.structures = new HashMap<>();
            }
        } catch (Exception e) {
            Log.e(TAG, "Provider error " + e);
        }
        return result;
    }
}
