package com.quabebex.myofer.models;

/**
 * The "notification" part of the settings' userpermissions, built by Gson inside
 * UserPermissions. It has the same shape as LocationPermissions.
 */
public class NotificationPermissions {
    private String level;

    public String getLevel() {
        return level;
    }
}
