/*
 * Keeps the location service's persisted state in the app's default SharedPreferences:
 * registration and licence-failure timestamps, the device and custom ids, the current group id,
 * and per-group metadata and record JSON. Most per-group entries are keyed by the group id stored
 * through setGroupId, so setGroupId should run before setMetadata, setRequest, getRecord or
 * removeRecord; without it they do nothing or return empty results. Location request settings
 * (rate and power) are stored globally rather than per group. Gson converts metadata maps and
 * Record objects to and from JSON strings.
 */
package com.telderio.location.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telderio.location.api.LocationRequest;
import com.zenvinex.base.map.Record;
import com.zenvinex.base.map.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.UUID;

public final class ServerUtils {

    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    public static final String VERSION = "version";


    private static final String TAG = "ServerUtils";

    /**
     * GSON.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat(DATE_PATTERN);

    private static final String PROPERTY_TIMESTAMP_REGISTER = "timestamp_register";
    private static final String PROPERTY_METADATA = "metadata";
    private static final String PROPERTY_TIMESTAMP_GROUP = "timestamp_group";

    /* Locate Request */
    private static final String INTERVAL = "interval";
    private static final String POWER = "power";

    private static final String PROPERTY_RECORD = "record";

    private static final long INTERVAL_REFRESH_TOKEN = 7200000L; // 2 hour


    /* REGISTER VALIDATION */
    public static void setRegistered(Context context,
                                     long timestamp) {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit()
                .putLong(PROPERTY_TIMESTAMP_REGISTER, timestamp)
                .apply();
    }

    public static boolean isRegistered(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        // Any positive timestamp counts as registered; the default 0 means setRegistered was never
        // called with a positive value.
        return prefs.getLong(PROPERTY_TIMESTAMP_REGISTER, 0) > 0;
    }
    /* LICENCES FAILURE */
    public static void setLicenceFailure(Context context,
                                         long timestamp) {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit()
                .putLong(PROPERTY_TIMESTAMP_GROUP, timestamp)
                .apply();
    }

    public static boolean retryLicenceCheck(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        final long timeStamp = prefs.getLong(PROPERTY_TIMESTAMP_GROUP, 0);

        // True only within two hours after the last setLicenceFailure; with no stored failure the
        // default 0 makes the difference far larger than the window, so it returns false.
        return System.currentTimeMillis() - timeStamp <= INTERVAL_REFRESH_TOKEN;
    }

    private static SharedPreferences getPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /* USER ID */
    public final static String KEY_ID_CUSTOM = "custom_id";

    public static String getCustomId(Context context) {
        // The fallback getDeviceId is evaluated before the lookup, so a device id is created and
        // stored even when a custom id already exists.
        return getPreferences(context).getString(KEY_ID_CUSTOM, getDeviceId(context));
    }

    public static boolean hasCustomId(Context context) {
        return getPreferences(context).contains(KEY_ID_CUSTOM);
    }

    public static void setCustomId(Context context, String id) {
        getPreferences(context).edit().putString(KEY_ID_CUSTOM, id).apply();
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, null);
    }

    /**
     * The device id is cached under the group id itself as the preference key, so each group gets
     * its own stored id; an empty argument falls back to the stored group id.
     */
    public static String getDeviceId(Context context, String groupId) {
        if (Utils.isEmpty(groupId)) {
            groupId = getGroupId(context);
        }

        SharedPreferences preferences = getPreferences(context);
        String value = preferences.getString(groupId, "");
        // The id is generated once per key and then reused on later calls.
        if (Utils.isEmpty(value)) {
            value = createDeviceId(context);
            preferences.edit().putString(groupId, value).apply();
        }
        return value;
    }

    private static String createDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to a random UUID when ANDROID_ID is unavailable; such an id stays stable only
        // because getDeviceId stores it.
        if (Utils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    /* GROUP INFO */

    public static void setGroupId(Context context, String value) {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit().putString("groupId", value).apply();
    }

    public static String getGroupId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        return prefs.getString("groupId", "");
    }

    /* METADATA */

    public static void setMetadata(Context context, HashMap<String, String> metadata){
        final String groupId = getGroupId(context);
        // Nothing is saved when the map is empty or no group id is stored yet.
        if(Utils.isEmpty(metadata) || Utils.isEmpty(groupId)){
            return ;
        }

        final String key = getMetadataKey(groupId);
        final SharedPreferences prefs = getPreferences(context);
        // Stored as a JSON object string, e.g. {"k":"v"}; getMetadata returns that raw string, not
        // a map.
        final String json = new Gson().toJson(metadata);
        prefs.edit().putString(key, json).apply();
    }

    public static String getMetadata(Context context, String groupId){
        if(Utils.isEmpty(groupId)){
            return "";
        }
        final String key = getMetadataKey(groupId);
        final SharedPreferences prefs = getPreferences(context);
        return prefs.getString(key, "");
    }

    public static void setRate(Context context, long value) {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit()
                .putLong(INTERVAL, value)
                .apply();
    }

    public static long getRate(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        // The rate is stored under the "interval" key, and the default applies until setRate is
        // called.
        return prefs.getLong(INTERVAL, 5000);
    }

    public static void setPower(Context context, int value) {
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit().putInt(POWER, value).apply();
    }

    public static int getPower(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        return prefs.getInt(POWER, 102);
    }

    public static void setRequest(Context context, LocationRequest locationRequest) {
        // Metadata is kept only if a group id is already stored, while rate and power are saved
        // regardless.
        ServerUtils.setMetadata(context, locationRequest.getMetadata());
        ServerUtils.setRate(context, locationRequest.getRate());
        ServerUtils.setPower(context, locationRequest.getPower());
    }

    public static String getMetadataKey(String groupId){
        return "metadata_"+groupId;
    }


    /* RECORD */
    public static void setRecord(Context context, Record value){
        // Records lacking a group id or structure id are dropped without any error.
        if(value == null || Utils.isEmpty(value.groupId) ||
                Utils.isEmpty(value.structureId)){
            return ;
        }

        // Keyed by the record's own group id, e.g. groupId "g1" gives "record_g1", whereas
        // getRecord and removeRecord use the stored group id; a record for another group is saved
        // but not read back by them.
        final String key = getRecordKey(value.groupId);
        final SharedPreferences prefs = getPreferences(context);
        final String json = new Gson().toJson(value);
        prefs.edit().putString(key, json).apply();
    }

    public static String getRecordKey(String groupId){
        return "record_"+groupId;
    }

    public static Record getRecord(Context context){

        final String groupId = getGroupId(context);
        if(Utils.isEmpty(groupId)){
            return null;
        }

        final String key = getRecordKey(groupId);
        final SharedPreferences prefs = getPreferences(context);
        String value = prefs.getString(key, "");
        if(Utils.isEmpty(value)){
            return null;
        }
        // Uses a plain Gson instance, without the date pattern that createGson applies.
        return new Gson().fromJson(value, Record.class);
    }

    public static void removeRecord(Context context){
        String groupId = getGroupId(context);
        if(Utils.isEmpty(groupId)){
            return ;
        }
        final String key = getRecordKey(groupId);
        final SharedPreferences prefs = getPreferences(context);
        prefs.edit().remove(key).apply();
    }


    public static Gson createGson(){
        // Dates are written and parsed with DATE_PATTERN, a local date-time followed by a numeric
        // zone offset such as +0000.
        return new GsonBuilder().setDateFormat(DATE_PATTERN).create();
    }
}
