/*
 * Represents one bookable time slot decoded from server JSON, with a display date, a display time
 * and a unix timestamp.
 */
package com.quabebex.myofer.fun_day.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FunDayOpenSlot {
    @SerializedName("datestring")
    private String dateToShow;
    @SerializedName("unixtime")
    private long unixTime;
    @SerializedName("timestring")
    private String time;

    /**
     * Turns the org.json object into text and lets Gson fill fields by their SerializedName keys;
     * a missing key leaves null or 0.
     */
    public static FunDayOpenSlot fromJson(JSONObject object) {
        Gson gson = new Gson();
        return gson.fromJson(object.toString(), FunDayOpenSlot.class);
    }

    public String getTime() {
        return time;
    }

    public String getDateToShow() {
        return dateToShow;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public String getDateAndTime() {
        return time+" "+dateToShow;
    }
}
