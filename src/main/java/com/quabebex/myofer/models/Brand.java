/*
 * Plain data holder for a brand, built by Gson from JSON whose keys match the private field names
 * exactly, with a getter and setter for each field.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Brand {
    private String id;
    private String title;
    /**
     * Mapped from the JSON key logoaurl, spelled as it stands.
     */
    private String logoaurl;
    private boolean isactive;
    private String logocolor;
    private String seoname;

    /**
     * Turns the org.json object back into text for Gson to map by reflection; absent keys leave
     * nulls or false, and a null argument throws NullPointerException.
     */
    public static Brand fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Brand.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoaurl() {
        return logoaurl;
    }

    public void setLogoaurl(String logoaurl) {
        this.logoaurl = logoaurl;
    }

    public boolean isactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public String getLogocolor() {
        return logocolor;
    }

    public void setLogocolor(String logocolor) {
        this.logocolor = logocolor;
    }

    public String getSeoname() {
        return seoname;
    }

    public void setSeoname(String seoname) {
        this.seoname = seoname;
    }
}
