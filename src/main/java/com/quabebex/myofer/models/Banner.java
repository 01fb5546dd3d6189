package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One entry of "banners/mall/{id}" (data[i].attributes). It travels to BannerActivity as the
 * "banner" extra, written by convertObjectToString and read back by convertStringToObject.
 */
public class Banner {
    private int id;
    private int mallid;
    private String title;
    private String imageurl;
    private String url;

    /**
     * Missing keys leave 0 for the ids and null for the strings.
     */
    public static Banner fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Banner.class);
    }

    public static String convertObjectToString(Banner object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * A null string gives null back.
     */
    public static Banner convertStringToObject(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, Banner.class);
    }

    public int getId() {
        return id;
    }

    public int getMallid() {
        return mallid;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }
}
