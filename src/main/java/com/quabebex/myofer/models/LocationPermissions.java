package com.quabebex.myofer.models;

/**
 * The "location" part of the settings' userpermissions, built by Gson inside UserPermissions.
 * level is compared with Constants.POPUP_LEVEL_LOW, _MEDIUM and _HIGH to decide where the
 * location popup may be shown.
 */
public class LocationPermissions {
    private String level;

    public String getLevel() {
        return level;
    }
}
