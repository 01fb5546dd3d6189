package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One entry of the settings "links" array, such as {"type": "terms", "link": "https://..."}.
 * Settings.getLinkByType finds an entry by its type.
 */
public class OferLink {
    private String type;
    private String link;

    /**
     * Missing keys leave the field null.
     */
    public static OferLink fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), OferLink.class);
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
