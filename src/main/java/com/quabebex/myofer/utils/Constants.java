/*
 * Collects app-wide intent and preference keys, an API key and two rate values as static constants
 * in a final class that holds no state.
 */
package com.quabebex.myofer.utils;

public final class Constants {
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String MALL_NAME = "mall_name";
    public static final String MALL_ID = "mall_id";
    public static final String SALE_ID = "sale_id";
    public static final String BUTTON_NAME = "button_name";
    public static final String SUCCESSFUL_REDEEM = "successful_redeem";
    public static final String INFUSE_API_KEY = "YOUR_INFUSE_API_KEY";
    /**
     * The background rate, 300000, is ten times this foreground rate of 30000.
     */
    public static final long INFUSE_FOREGROUND_RATE = 30000L;
    public static final long INFUSE_BACKGROUND_RATE = 300000L;
    /**
     * The name and the string value differ, so any stored or passed data carries the value, not
     * the name.
     */
    public static final String VIEW_NEED_CLOSURE_REDEEM_POPUP = "view_popup_view_code_at_store";
}
