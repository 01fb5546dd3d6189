/*
 * Wraps two shared AsyncHttpClient instances behind a lazily created singleton and turns each HTTP
 * call into a pair of string callbacks on NetworkListener. Every request method but getFromS3
 * first calls addHeadersToClient, which puts the stored bearer token and version name on the
 * shared client. It then builds a URL from BASE_URL, a version number or a caller-given base, and
 * sends any JSON body as UTF-8. The failure handlers share one pattern: a missing body gives the
 * no_internet text for status 0 or "" otherwise. A 401 clears the session through
 * handleUnauthorized without calling the listener, 403 gives "forbidden" (except in getFromS3),
 * and other bodies are searched for a message key. getInstance must run before any request, since
 * both clients are created there.
 */
package com.quabebex.myofer.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.models.User;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NetworkManager {
    /**
     * The single instance, created by the first getInstance call; client and simpleClient are
     * static and set in the same step, so they stay null until then.
     */
    private static NetworkManager manager = null;
    /**
     * client carries the auth headers and a 30-second timeout and serves every backend call;
     * simpleClient gets no headers or timeout from this class and is used only by getFromS3.
     */
    private static AsyncHttpClient client, simpleClient;
    /**
     * BASE_URL is read once when the class loads: the mall.server system property, or the built-in
     * host when it is unset, followed by "/v1/". Versioned methods swap "v1" for another number,
     * so version 2 gives a prefix ending in "/v2/". BEARER keeps its trailing space so the token
     * follows it directly.
     */
    private static final String BEARER = "Bearer ", BASE_URL = System.getProperty("mall.server", "https://api-mobile.mallapp.example") + "/v1/";
    /**
     * Built from the first non-null Context passed to addHeadersToClient and reused by every later
     * call, whatever context those calls pass.
     */
    private SharedPreferencesHelper sharedPreferencesHelper=null;

    /**
     * Creates the manager and both clients on the first call and returns that same manager on
     * every later call.
     */
    public static NetworkManager getInstance() {
        if (manager == null) {
            manager = new NetworkManager();
            client = new AsyncHttpClient();
            simpleClient=new AsyncHttpClient();
            // Turns off all StrictMode checks for whichever thread makes the first call, so
            // blocking work on that thread is not reported; the policy is per thread, so other
            // threads keep theirs.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Thirty seconds, in milliseconds, set only on client.
            int timeout = 30000;
            client.setTimeout(timeout);
        }
        return manager;
    }

    /**
     * Result sink for every request: OnSuccess gets the response body decoded as UTF-8, or "" when
     * there is none. OnFailure gets the no_internet string, "forbidden", text from the server's
     * error body, a JSON parse error text, or "". A 401 with a body triggers neither callback.
     */
    public interface NetworkListener {
        void OnSuccess(String result);

        void OnFailure(String errorMessage);
    }


    public void put(final NetworkData data, final NetworkListener listener) {
        // Headers are set before the body is built, and they stay on the shared client for later
        // requests as well.
        addHeadersToClient(data.getContext());
        // the server rejects a PUT with an empty body
        if (data.getParams().length() == 0) {
            try {
                data.getParams().put("putWorkaround", "putWorkaround");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The stripped base is written back into data through setBase, so a NetworkData reused for
        // another call already lacks "/v1".
        if (data.getBase().contains("/v1"))
            data.setBase(data.getBase().replace("/v1", ""));
        // The body is the params serialized to JSON text and encoded as UTF-8, sent with the
        // application/json content type.
        client.put(data.getContext(), data.getBase()+"v"+data.getVersion()+"/"+data.getPath(), new StringEntity(data.getParams().toString(), "UTF-8"), "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                // A success with no body reaches the listener as "", not as null.
                if (res == null)
                    listener.OnSuccess("");
                else {
                    // The bytes are decoded as UTF-8 whatever charset the response headers
                    // declare.
                    String result = new String(res, StandardCharsets.UTF_8);

                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // As in the other methods, a missing error body is reported through OnFailure, with
                // the no_internet text when the status is 0, otherwise "". An empty body goes on to
                // the status checks below.
                if (errorResponse == null) {
                    listener.OnFailure(responseCode == 0 ? data.getContext().getResources().getString(R.string.no_internet) : "");
                } else {
                    // On 401 the stored session is wiped and the splash screen started; the
                    // listener gets no callback, so a caller waiting on it hears nothing more.
                    if (responseCode == 401) {
                        //no need for msg

                        handleUnauthorized(data.getContext());
                    } else if (responseCode == 403) {
                        // Any 403 with a body becomes the fixed text "forbidden", whatever the
                        // server sent.
                        listener.OnFailure("forbidden");
                    }
                    else {
                        // Both "Message" and "message" are tried in turn, and the first found is
                        // reported. A body that is not JSON, or that has neither key,
                        // reports "".
                        String content = new String(errorResponse, StandardCharsets.UTF_8);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            listener.OnFailure(jsonObject.getString("Message"));
                            // The return keeps the lowercase lookup below from sending a second
                            // OnFailure.
                            return;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            listener.OnFailure(jsonObject.getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            listener.OnFailure("");
                        }
                    }
                }
            }

        });
    }
//==================================================================================================
    public void put(final String path, JSONObject params, final Context context, final NetworkListener listener) {
        String url = BASE_URL + path;
        Log.i("NWManager", url);
        addHeadersToClient(context);
        // The placeholder replaces a null params, so the body is never empty text here.
        if (params == null) {
            params = new JSONObject();
            try {
                params.put("putWorkaround", "putWorkaround");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringEntity entity = new StringEntity(params.toString(), "UTF-8");
        client.put(context, url, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A missing error body with status 0 gives the no_internet text; any other status,
                // such as a 500 with no body, reports "".
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {
                    // The returns after the 401 and 403 branches keep the message parsing below
                    // from also calling the listener.
                    if (responseCode == 401) {
                        //no need for msg

                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    // If the error body is not JSON or has no "Message" key, the listener gets
                    // "".
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    // Only the capitalised "Message" key is read here, unlike the NetworkData PUT,
                    // which also tries "message".
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.OnFailure("");
                    }
                }
            }

        });
    }
//==================================================================================================
    public void delete(final String path, final Context context, final NetworkListener listener) {
        String url = BASE_URL + path;
        Log.i("NWManager", url);
        addHeadersToClient(context);

        // No entity or content type is passed, unlike the PUT calls.
        client.delete(context, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);

                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {
                    if (responseCode == 401) {
                        //no need for msg

                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    // A body holding only a lowercase "message" key reports "" here.
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.OnFailure("");
                    }
                }
            }

        });
    }
//==================================================================================================
    public void getFromS3( final String path, final Context context, final NetworkListener listener) {
        String url = S3Settings.getInstance().getAccelerateEndPoint() + S3Settings.getInstance().getAppContentFolder()+ path;
        simpleClient.get( context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {
                    // On 401 the session is cleared and there is no listener callback. A 403 is
                    // reported to the listener like any other error body.
                    if (responseCode == 401) {
                        //no need for msg
                        handleUnauthorized(context);
                        return;
                    }

                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.OnFailure("");
                    }
                }
            }

        });
    }
//==================================================================================================
    public void getNoBaseUrl(final String url, final Context context, final NetworkListener listener) {
        addHeadersToClient(context);
        // The URL is used as given, so it must be absolute.
        client.get(context, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {

                    if (responseCode == 401) {
                        //no need for msg

                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.OnFailure("");
                    }
                }
            }

        });
    }
//==================================================================================================
    public void put(int version, final String path, JSONObject params, final Context context, final NetworkListener listener) {
        String url = BASE_URL.replace("v1","v"+version) + path;
        Log.i("NWManager", url);
        addHeadersToClient(context);
        if (params == null) {
            params = new JSONObject();
            try {
                params.put("putWorkaround", "putWorkaround");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringEntity entity = new StringEntity(params.toString(), "UTF-8");
        client.put(context, url, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {

                    if (responseCode == 401) {
                        //no need for msg

                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        listener.OnFailure("");
                    }
                }
            }

        });
    }
//==================================================================================================
    public void get(int version, final String path, final Context context, final NetworkListener listener) {
        String url = BASE_URL.replace("v1","v"+version) + path;
        Log.i("NWManager", url);
        addHeadersToClient(context);
        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {
                    if (responseCode == 401) {
                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        // Unlike the PUT and DELETE handlers, an error body that is not JSON or
                        // lacks "Message" reports the JSONException's own message instead of "".
                        listener.OnFailure(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
//==================================================================================================
    public void get(final String path, final Context context, final NetworkListener listener) {
        get(path, null, context, listener);
    }

    // params join the query after the client has re-encoded the url, so '&', '=' and '#' in a value stay text.
    public void get(final String path, RequestParams params, final Context context, final NetworkListener listener) {
        Log.d("url", path);

        // Version 1 only; get(int, ...) covers other versions but takes no query params.
        String url = BASE_URL + path;
        Log.i("NWManager", url);
        addHeadersToClient(context);
        // get(path, context, listener) passes null params here, for a GET with no extra query.
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                if (res == null)
                    listener.OnSuccess("");
                else {
                    String result = new String(res, StandardCharsets.UTF_8);
                    listener.OnSuccess(result);
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (errorResponse == null) {
                    if (responseCode == 0) {
                        listener.OnFailure(context.getResources().getString(R.string.no_internet));
                    } else
                        listener.OnFailure("");
                } else {
                    if (responseCode == 401) {
                        handleUnauthorized(context);
                        return;
                    }
                    else if (responseCode == 403) {
                        listener.OnFailure("forbidden");
                        return;
                    }
                    String content = new String(errorResponse, StandardCharsets.UTF_8);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        listener.OnFailure(jsonObject.getString("Message"));
                    } catch (JSONException e1) {
                        // Same JSONException-message fallback as get(int, ...), rather than "".
                        listener.OnFailure(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
//==================================================================================================

    private void handleUnauthorized(Context context)
    {
        // Calls clearAll on a fresh helper built from the passed context rather than on the cached
        // field, so the stored token is removed along with all other preferences.
        try {
            SharedPreferencesHelper sharedPreferencesHelper=new SharedPreferencesHelper(context);
            sharedPreferencesHelper.clearAll();
            // Clears the in-memory user too, so the session ends in memory as well as in storage.
            User.setUser(null);
            if (AccessToken.getCurrentAccessToken() != null)
                LoginManager.getInstance().logOut();
            // Opening the splash screen is the last step, so the session is already cleared when
            // it starts.
            context.startActivity(new Intent(context, SplashActivity.class));
        }
        catch (Exception e)
        {
            // Any exception in these steps is only printed; steps already done stay done, and the
            // listener is still not called.
            e.printStackTrace();
        }
    }

//=====================================================================================================
    private void addHeadersToClient(Context context) {
        // A context is needed only until the helper exists; after that the passed context is
        // ignored.
        if(sharedPreferencesHelper==null && context!=null)
            sharedPreferencesHelper=new SharedPreferencesHelper(context);
        // The token is read afresh on each call, so a new login applies to the next request; token
        // "abc" gives "Bearer abc", and with none stored the header is "Bearer " alone.
        client.addHeader("Authorization", BEARER + sharedPreferencesHelper.getString("token", ""));
        // Content-type application/json goes on every request through client, GET and DELETE
        // included.
        client.addHeader("Content-type", "application/json");
        // The agent string is "Android VersionName " followed by the stored versionName, or
        // nothing after the space when it is unset.
        client.addHeader("User-Agent", "Android VersionName " + sharedPreferencesHelper.getString("versionName", ""));

    }

////////////////POST////////////////////////////////////////////////////////////////////

    public void post(int version, String url, final String path, JSONObject params, final Context context, final NetworkListener listener) {

        String fullUrl = url + "v" + version + "/" + path;

        Log.i("NWManager", fullUrl);

        addHeadersToClient(context);
        // With null params the entity stays null and the POST goes out with no body, unlike the
        // PUT methods, which substitute a placeholder.
        StringEntity entity = null;
        if (params != null)
            entity = new StringEntity(params.toString(), "UTF-8");


        // Only a RuntimeException raised while the request is being set up and queued is caught
        // and logged; failures after that arrive through onFailure.
        try {

           client.post(context, fullUrl, entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                    if (res == null)
                        listener.OnSuccess("");
                    else {
                        String result = new String(res, StandardCharsets.UTF_8);
                        listener.OnSuccess(result);
                    }
                }

                @Override
                public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    if (errorResponse == null) {
                        if (responseCode == 0) {
                            listener.OnFailure(context.getResources().getString(R.string.no_internet));
                        } else
                            listener.OnFailure("");
                    } else {

                        if (responseCode == 401) {
                            //no need for msg

                            handleUnauthorized(context);
                            return;
                        }
                        else if (responseCode == 403) {
                            listener.OnFailure("forbidden");
                            return;
                        }
                        String content = new String(errorResponse, StandardCharsets.UTF_8);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            listener.OnFailure(jsonObject.getString("Message"));
                            return;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // As in the NetworkData PUT, both key spellings are tried, and OnFailure
                        // is called once, with "" when neither can be read.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            listener.OnFailure(jsonObject.getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            listener.OnFailure("");
                        }
                    }
                }

                // onStart and onRetry are overridden with empty bodies, so start and retry events
                // do nothing here.
                @Override
                public void onStart() {

                }

                @Override
                public void onRetry(int i)
                {

                }

            });
        } catch (RuntimeException x) {
            Log.e("TAG", "failureloginUser", x);
        }
    }

    public void post (String baseUrl, String url, JSONObject params, final Context context, final NetworkListener listener)
    {
        // Version-1 shortcut: baseUrl and url pass through as base and path, so baseUrl also needs
        // a trailing slash.
        post(1,baseUrl,url,params,context,listener);
    }

    public void post(final String url, JSONObject params, final Context context, final NetworkListener listener) {

        // Posts to BASE_URL plus url, always version 1; as in the versioned post, null params send
        // no body.
        String fullUrl = BASE_URL + url;

        Log.i("NWManager", fullUrl);

        addHeadersToClient(context);
        StringEntity entity = null;
        if (params != null)
            entity = new StringEntity(params.toString(), "UTF-8");

        try {
            client.post(context, fullUrl, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int responseCode, Header[] headers, byte[] res) {
                    if (res == null)
                        listener.OnSuccess("");
                    else {
                        String result = new String(res, StandardCharsets.UTF_8);
                        listener.OnSuccess(result);
                    }
                }

                @Override
                public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    if (errorResponse == null) {
                        if (responseCode == 0) {
                            listener.OnFailure(context.getResources().getString(R.string.no_internet));
                        } else
                            listener.OnFailure("");
                    } else {
                        if (responseCode == 401) {
                            //no need for msg

                            handleUnauthorized(context);
                            return;
                        }
                        else if (responseCode == 403) {
                            // Only "Message" is read below, not the lowercase key that post(int,
                            // ...) also tries.
                            listener.OnFailure("forbidden");
                            return;
                        }
                        String content = new String(errorResponse, StandardCharsets.UTF_8);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            listener.OnFailure(jsonObject.getString("Message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // An unreadable error body here still reaches the listener, as "".
                            listener.OnFailure("");
                        }
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onRetry(int i)
                {

                }

            });
        } catch (RuntimeException x) {
            Log.e("TAG", "failureloginUser", x);
        }
    }
}
