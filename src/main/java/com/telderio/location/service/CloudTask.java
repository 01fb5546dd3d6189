/*
 * Runs one HTTP request for each posted item on a caller-supplied Handler and reports the parsed
 * result to a weakly held listener. post() cancels earlier work, stores the item and listener,
 * then queues a SafeRunnable that calls run(). run() asks the subclass for the URL and group, sets
 * timeouts and a Basic Authorization header, and lets onConnected() add a method and body. On HTTP
 * 200 it hands the response stream to fromJson(). Subclasses fix the endpoint path and the body
 * and result types, while the shared active flag and listener field decide whether a result is
 * still delivered.
 */
package com.telderio.location.service;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.telderio.location.api.Status;
import com.zenvinex.base.layout.LayoutRequest;
import com.zenvinex.base.layout.LayoutResult;
import com.zenvinex.base.map.Record;
import com.zenvinex.base.map.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

abstract class CloudTask<T, R> extends Task<T, R> {
    private static final String TAG = CloudTask.class.getSimpleName();
    public static final int TIMEOUT = 5000;
    public static final int TIMEOUT_READ = 7000;
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Reported to the listener when queueing on the handler throws, before any request is made.
     */
    private static final Status INTERNAL = new Status(Status.INTERNAL_ERROR, "Background update exception");

    protected abstract String getGroup(T object);

    protected abstract String getPath(T object);

    protected abstract String toJson(T object);

    /**
     * A null return makes run() report an error with code 0 and the message "result = null".
     */
    protected abstract R fromJson(BufferedReader reader, int status);

    /**
     * Called after the timeouts and headers are set and before getResponseCode(), so overrides can
     * still switch the method and write a body; the default leaves a plain GET with no body.
     */
    protected void onConnected(HttpURLConnection connection, T object) throws IOException {}

    /**
     * Holds the task weakly so a queued runnable does not keep the task reachable; if the task was
     * collected before the handler ran it, nothing happens.
     */
    private final static class SafeRunnable implements Runnable {

        private WeakReference<CloudTask> ref;

        public SafeRunnable(CloudTask task) {
            ref = new WeakReference<>(task);
        }

        @Override
        public void run() {
            CloudTask task = ref.get();
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * True only while run() executes, and cleared by cancel(); onSuccess and onError deliver
     * nothing while it is false.
     */
    private volatile boolean active;
    protected final String mPath;
    /**
     * Weak, so the caller must keep its own strong reference to the listener or results are
     * silently dropped.
     */
    private volatile WeakReference<Listener<R>> mListener;
    private Handler mHandler;
    private T mItem;

    protected CloudTask(String path) {
        mPath = path;
    }

    @Override
    public void post(Handler handler, T item, Listener<R> listener) {
        // Replaces any pending work; removeCallbacksAndMessages(null) clears every callback and
        // message on the previous handler, not only this task's.
        cancel();
        mHandler = handler;
        mItem = item;
        mListener = new WeakReference<>(listener);
        // A null handler or a failing post lands in the catch, and the listener gets INTERNAL
        // synchronously on the caller's thread.
        try {
            mHandler.post(new SafeRunnable(this));
        } catch (Exception e) {
            Log.w(TAG, INTERNAL.getMessage(), e);
            listener.onError(INTERNAL);
        }
    }

    @Override
    public void cancel() {
        active = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }
    private String getAuth(T item) {
        // Credential text is the literal "groupId:" plus the group, e.g. group "g7" gives
        // "groupId:g7" before Base64; a null group becomes "groupId:null".
        return "groupId"  + ":" + getGroup(item) ;
    }

    public boolean isActive() {
        return active;
    }

    private void run() {
        // Set first so the callbacks below pass their check; a cancel() from another thread during
        // the request clears it and suppresses the result.
        active = true;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(getPath(mItem));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT_READ);
            urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
            // Encoded with the platform default charset; NO_WRAP keeps the Base64 value on one
            // line, as a header value needs.
            byte[] auth = getAuth(mItem).getBytes();
            urlConnection.setRequestProperty("Authorization", "Basic "
                    + new String(Base64.encode(auth, Base64.NO_WRAP)));
            onConnected(urlConnection, mItem);
            // This call sends the request, including any body written in onConnected, and blocks
            // up to the connect and read timeouts.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                R result = fromJson(new BufferedReader(new InputStreamReader(in)), responseCode);
                // Code mapping: parse failure or other non-403 statuses give 0, HTTP 403 gives 5,
                // a socket timeout gives 6, and any other exception gives 2.
                if (result == null) {
                    onError(0, "result = null");
                } else {
                    onSuccess(result);
                }
            } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                onError(5, urlConnection.getResponseMessage());
            } else {
                onError(0, urlConnection.getResponseMessage());
            }
        } catch (SocketTimeoutException e) {
            onError(6, e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            onError(2, e.toString());
        } finally {
            // Runs after the listener callback, so the callback still sees active as true; the
            // connection is released on every path.
            active = false;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /** The listener, read once: null after cancel() or once it was collected. */
    private Listener<R> listener() {
        // The field is read once into a local because cancel() may null it from another thread
        // between the check and the use.
        WeakReference<Listener<R>> ref = mListener;
        return ref != null ? ref.get() : null;
    }

    private void onSuccess(R result) {
        Listener<R> listener = listener();
        if (active && listener != null) {
            listener.onSuccess(result);
        }
    }

    private void onError(int code, String message) {
        Listener<R> listener = listener();
        if (active && listener != null) {
            listener.onError(new Status(code, message));
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&" in HashMap iteration order, so parameter order is
     * not fixed; e.g. {groupId="a b"} gives "groupId=a+b", and an empty map gives "".
     */
    private static String encodeUri(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (HashMap.Entry<String, String> entry : params.entrySet()) {
                if (result.length() != 0)
                    result.append("&");
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * POSTs a Gson-serialized Record and parses the response body back into a Record.
     */
    public static class PostRecord extends CloudTask<Record, Record> {

        private final Gson gson = ServerUtils.createGson();

        protected PostRecord(String path) {
            super(path);
        }

        @Override
        protected String getGroup(Record object) {
            return object.groupId;
        }

        @Override
        protected String getPath(Record object) {
            // The server base can be overridden through the "mall.server" system property; the
            // endpoint path is appended as given.
            return System.getProperty("mall.server", "https://cloud-service.example") + mPath;
        }

        @Override
        protected void onConnected(HttpURLConnection connection, Record object) throws IOException {
            // Fixed-length mode must be set before getOutputStream(); the length is the UTF-8 byte
            // count, not the char count, so "é" counts as 2.
            connection.setDoOutput(true);
            String json = toJson(object);
            byte[] body = json.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }

        @Override
        protected String toJson(Record object) {
            return gson.toJson(object);
        }

        @Override
        protected Record fromJson(BufferedReader reader, int status) {
            return gson.fromJson(reader, Record.class);
        }
    }

    public static class Location extends PostRecord {

        protected Location() {
            super("/location");
        }
    }

    public static class Cell extends PostRecord {

        protected Cell() {
            super("/cell");
        }
    }

    /**
     * POSTs the map as JSON; success depends only on the HTTP status, not the response body.
     */
    public static class Registrar extends CloudTask<HashMap<String, String>, Status> {

        private final Gson gson = ServerUtils.createGson();

        protected Registrar() {
            super("/registration");
        }

        @Override
        protected String getGroup(HashMap<String, String> object) {
            return object.get("groupId");
        }

        @Override
        protected String getPath(HashMap<String, String> object) {
            return System.getProperty("mall.server", "https://cloud-service.example") + mPath;
        }

        @Override
        protected void onConnected(HttpURLConnection connection, HashMap<String, String> object)
                throws IOException {
            connection.setDoOutput(true);
            String json = toJson(object);
            byte[] body = json.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        @Override
        protected String toJson(HashMap<String, String> object) {
            return gson.toJson(object);
        }

        @Override
        protected Status fromJson(BufferedReader reader, int status) {
            // run() calls fromJson only on HTTP 200, so from there this always returns the
            // AVAILABLE status and never null.
            return status == HttpURLConnection.HTTP_OK
                    ? new Status(Status.AVAILABLE, "Service connected")
                    : null;
        }
    }

    /**
     * Sends a GET with no body, carrying the request fields in the query string.
     */
    public static class Layout extends CloudTask<LayoutRequest, LayoutResult> {

        private final Gson gson = ServerUtils.createGson();

        protected Layout() {
            super("/layout");
        }

        @Override
        protected String getGroup(LayoutRequest object) {
            return object.groupId;
        }

        @Override
        protected String getPath(LayoutRequest object) {
            // userId, groupId and structureId are added only when non-empty, timestamp always;
            // e.g. groupId "g1", timestamp 42 and nothing else gives
            // "/layout?groupId=g1&timestamp=42", in either order.
            HashMap<String, String> params = new HashMap<>();
            if (!Utils.isEmpty(object.userId)) { params.put("userId", object.userId); }
            if (!Utils.isEmpty(object.groupId)) { params.put("groupId", object.groupId); }
            params.put("timestamp", String.valueOf(object.timestamp));
            String structureId = object.getFirst();
            if (!Utils.isEmpty(structureId)) { params.put("structureId", structureId); }
            return System.getProperty("mall.server", "https://cloud-service.example") + mPath + "?" + encodeUri(params);
        }

        @Override
        protected String toJson(LayoutRequest object) {
            return gson.toJson(object);
        }

        @Override
        protected LayoutResult fromJson(BufferedReader reader, int status) {
            return gson.fromJson(reader, LayoutResult.class);
        }
    }

    public static class Config extends CloudTask<JSONObject, JSONObject> {

        protected Config() {
            super("/config");
        }

        @Override
        protected String getGroup(JSONObject object) {
            // A missing groupId yields null here, which the Authorization header turns into
            // "groupId:null".
            try {
                return object.getString("groupId");
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected String getPath(JSONObject object) {
            HashMap<String, String> params = new HashMap<>();
            try {
                // If either key is missing, getString throws, this returns null, and run() fails
                // on new URL and reports code 2.
                params.put("groupId", object.getString("groupId"));
                params.put("timestamp", String.valueOf(object.getString("timestamp")));
                return System.getProperty("mall.server", "https://cloud-service.example") + mPath + "?" + encodeUri(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected String toJson(JSONObject object) {
            return object.toString();
        }

        @Override
        protected JSONObject fromJson(BufferedReader reader, int status) {
            // Lines are joined without separators before parsing; a read or parse failure returns
            // null, which run() reports as code 0.
            StringBuilder string = new StringBuilder();
            try {
                for (String s; (s = reader.readLine()) != null; ) {
                    string.append(s);
                }
                return new JSONObject(string.toString());
            } catch (JSONException | IOException e) {
                return null;
            }
        }
    }
}
