package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Where a push, banner or link should take the user. type picks the screen ("sale", "brand",
 * "events", "url", ...) and the other fields carry its ids as strings, under the same keys as
 * DeepLinkViewModel. A field the link does not name stays null.
 */
public class DeepLink {
    private String type;
    private String mall;
    private String sale;
    private String store;
    private String event;
    private String brand;
    private String brandcategory;
    private String url;

    /**
     * Gson reads numeric ids into the string fields too, so {"mall": 3} gives getMall() "3".
     */
    public static DeepLink fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), DeepLink.class);
    }

    public String getType() {
        return type;
    }

    public String getMall() {
        return mall;
    }

    public String getSale() {
        return sale;
    }

    public String getStore() {
        return store;
    }

    public String getEvent() {
        return event;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandcategory() {
        return brandcategory;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "DeepLink{" +
                "type='" + type + '\'' +
                ", mall='" + mall + '\'' +
                ", sale='" + sale + '\'' +
                ", store='" + store + '\'' +
                ", event='" + event + '\'' +
                ", brand='" + brand + '\'' +
                ", brandcategory='" + brandcategory + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
