/*
 * Holds the parts of one API request: version, base URL, path, Context and JSON parameters. Field
 * initializers give defaults that each constructor overrides only in part, and only the base can
 * change after construction. By default the base is the "mall.server" system property, or a fixed
 * host when it is unset, followed by "/v1/".
 */
package com.quabebex.myofer.helpers;

import android.content.Context;

import org.json.JSONObject;

public class NetworkData{
    /**
     * Stored apart from the base, so NetworkData(2, "x") reports version 2 while its base still
     * ends in "/v1/".
     */
    private int version = 1;
    private String path = "";
    /**
     * Read once per instance; constructors that take a base replace the whole string, "/v1/"
     * included.
     */
    private String base = System.getProperty("mall.server", "https://api-mobile.mall-app.example") + "/v1/";
    /**
     * Takes App.shared as it is when the object is built, and keeps it in constructors that take
     * no Context.
     */
    private Context context = App.shared;
    /**
     * Starts as an empty object, so getParams returns null only when a constructor was given null.
     */
    private JSONObject params = new JSONObject();

    // Constructors
    public NetworkData(String path) {
        this.path = path;
    }

    public NetworkData(String path, JSONObject params) {
        this.path = path;
        this.params = params;
    }

    public NetworkData(String path, Context context, JSONObject params) {
        this.path = path;
        this.context = context;
        this.params = params;
    }

    public NetworkData(String base, String path) {
        this.base = base;
        this.path = path;
    }

    public NetworkData(String base, String path, Context context, JSONObject params) {
        this.base = base;
        this.path = path;
        this.context = context;
        this.params = params;
    }

    public NetworkData(String base, String path, JSONObject params) {
        this.base = base;
        this.path = path;
        this.params = params;
    }

    public NetworkData(int version, String path) {
        this.version = version;
        this.path = path;
    }

    public NetworkData(int version, String base, String path, Context context, JSONObject params) {
        this.version = version;
        this.base = base;
        this.path = path;
        this.context = context;
        this.params = params;
    }

    // Getters
    public int getVersion() {
        return version;
    }

    public String getBase() {
        return base;
    }

    public String getPath() {
        return path;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getParams() {
        return params;
    }

    // Setters
    public void setBase(String base) {
        this.base = base;
    }
}
