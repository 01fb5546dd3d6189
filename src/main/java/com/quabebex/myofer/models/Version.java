/*
 * Carries an app version record that Gson parses from JSON by field name: a version string, an
 * application type, optional and required messages, and a type. It only stores and returns these
 * values. The fields are package-private, so code in the same package can read them directly, and
 * any key absent from the JSON leaves its field null.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Version {
    String version;
    String applicationtype;
    String optionalmessage;
    String requiredmessage;
    String type;

    public static Version fromJson(JSONObject jMEntry) {
        return new Gson().fromJson(jMEntry.toString(), Version.class);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getOptionalmessage() {
        return optionalmessage;
    }

    public void setOptionalmessage(String optionalmessage) {
        this.optionalmessage = optionalmessage;
    }

    public String getRequiredmessage() {
        return requiredmessage;
    }

    public void setRequiredmessage(String requiredmessage) {
        this.requiredmessage = requiredmessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
