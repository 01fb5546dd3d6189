package com.quabebex.myofer.helpers;

/**
 * Shared values of the location popup and of request codes. The POPUP_LEVEL values are the
 * "level" strings the server sends in userpermissions.location; the SOURCE values tell which
 * screen raised the location popup and go to analytics as they are.
 */
public class Constants {

    public static final String POPUP_LEVEL_LOW = "low";
    public static final String POPUP_LEVEL_MEDIUM = "medium";
    public static final String POPUP_LEVEL_HIGH = "high";

    public static final String SOURCE_APP_START = "app_start";
    public static final String SOURCE_HEADER = "header";
    public static final String SOURCE_LOCATION_ACTIVITY = "location_activity";
    public static final String SOURCE_MALL_TAB = "mall_tab";
    public static final String SOURCE_PROFILE = "profile";

    public static final int REQUEST_PICK_CONTACT = 1001;
}
