/*
 * Data holder for a favorites entry that Gson builds from JSON and can turn into a JSON string and
 * back.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Favorite {
    int favoritesid;
    String name;
    String imageurl;
    boolean isinfavorites;
    /**
     * Gson also reads and writes it, under the key isChecked, so it survives a round trip through
     * convertObjectToString and convertStringToObject.
     */
    boolean isChecked;

    public Favorite() {
    }

    /**
     * Starts unchecked; the no-argument constructor, which Gson uses, also leaves it false unless
     * the JSON sets it.
     */
    public Favorite(int favoritesid, String name, String imageurl, boolean isinfavorites) {
        this.favoritesid = favoritesid;
        this.name = name;
        this.imageurl = imageurl;
        this.isinfavorites = isinfavorites;
        this.isChecked = false;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public static Favorite fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Favorite.class);
    }

    /**
     * Leaves out null fields by default, so a null name or imageurl is absent from the text; a
     * null object gives the text null.
     */
    public static String convertObjectToString(Favorite object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Null or empty input returns null; malformed text throws JsonSyntaxException.
     */
    public static Favorite convertStringToObject(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, Favorite.class);
    }

    public int getFavoritesid() {
        return favoritesid;
    }

    public void setFavoritesid(int favoritesid) {
        this.favoritesid = favoritesid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isIsinfavorites() {
        return isinfavorites;
    }

    public void setIsinfavorites(boolean isinfavorites) {
        this.isinfavorites = isinfavorites;
    }
}
