/*
 * Holds string constants whose values are the snake_case form of their names; the class has no
 * state or behavior of its own.
 */
package com.quabebex.myofer.helpers.mixpanel;

public class Constants {
	

	public static final String COPY_CODE = "copy_code";
	public static final String TAP_SALE_URL = "tap_sale_url";
	public static final String SHOW_BARCODE = "show_barcode";
	public static final String BRAND_NAME = "brand_name";
	public static final String BRAND_ID = "brand_id";
	public static final String BTN_YES = "btn_yes";
	public static final String BTN_NO = "btn_no";

	}
