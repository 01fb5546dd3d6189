/*
 * Groups the location and notification permission settings. Gson builds it from JSON, filling the
 * two nested objects from the location and notification keys; a missing key leaves that part null.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class UserPermissions {
    private LocationPermissions location;
    private NotificationPermissions notification;

    public static UserPermissions fromJson(JSONObject jMEntry) {
        return new Gson().fromJson(jMEntry.toString(), UserPermissions.class);
    }

    public LocationPermissions getLocation() {
        return location;
    }

    public void setLocation(LocationPermissions location) {
        this.location = location;
    }

    public NotificationPermissions getNotification() {
        return notification;
    }

    public void setNotification(NotificationPermissions notification) {
        this.notification = notification;
    }
}
