/*
 * Data holder for a mall, built by Gson from JSON or restored from text made by
 * convertObjectToString, so a mall can be saved as a string and read back. Field names serve as
 * JSON keys, while some accessors are named differently: getMainColor and setMainColor use
 * maincolor, and isShowCategories and setShowCategories use showcategories.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Mall {
    /**
     * 0 when the JSON has no id key.
     */
    private int id;

    private int order;
    private String title;
    private String address;
    private String emailend;
    private String logoa;
    private String logob;
    private String phone;
    private String fax;
    /**
     * Mapped from the key openninghours, spelled as it stands.
     */
    private String openninghours;
    private String area;
    private String breadcrumbsname;
    private String seoname;
    /**
     * Both default to 0 when absent, so a missing coordinate reads the same as a real 0.
     */
    private double lat;
    private double lng;
    /**
     * Read from key isactive and exposed by isactive() and setIsactive.
     */
    private boolean isactive;
    /**
     * Gson reads and writes it like the other fields, so text from convertObjectToString keeps the
     * last value set.
     */
    private float distanceToUser;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String links;

    public String getPhonegiftcardpickuppoint() {
        return phonegiftcardpickuppoint;
    }

    public void setPhonegiftcardpickuppoint(String phonegiftcardpickuppoint) {
        this.phonegiftcardpickuppoint = phonegiftcardpickuppoint;
    }

    public String getPickuppointgiftcard() {
        return pickuppointgiftcard;
    }

    public void setPickuppointgiftcard(String pickuppointgiftcard) {
        this.pickuppointgiftcard = pickuppointgiftcard;
    }

    public String getOpenhourspickuppoint() {
        return openhourspickuppoint;
    }

    public void setOpenhourspickuppoint(String openhourspickuppoint) {
        this.openhourspickuppoint = openhourspickuppoint;
    }

    /**
     * Declared after their accessors; Java allows any member order, and Gson maps fields by name,
     * not position.
     */
    private String phonegiftcardpickuppoint;
    private String pickuppointgiftcard;
    private String openhourspickuppoint;
    /**
     * Read from key showcategories; false when the key is absent.
     */
    private boolean showcategories;
    public boolean isHasmyparking() {
        return hasmyparking;
    }

    public void setHasmyparking(boolean hasmyparking) {
        this.hasmyparking = hasmyparking;
    }

    private boolean hasmyparking;

    /**
     * Read from key maincolor; null when absent.
     */
    private String maincolor;

    /**
     * Writes every field, distanceToUser included, and leaves out null ones; a null mall gives the
     * text null.
     */
    public static String convertObjectToString(Mall object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Reverses convertObjectToString; null or empty input returns null, and malformed text throws
     * JsonSyntaxException.
     */
    public static Mall convertStringToObject(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, Mall.class);
    }

    /**
     * Passes the org.json text to Gson; keys with no matching field are ignored, and absent keys
     * leave zeros, false or null.
     */
    public static Mall fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Mall.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmailend() {
        return emailend;
    }

    public void setEmailend(String emailend) {
        this.emailend = emailend;
    }

    public String getLogoa() {
        return logoa;
    }

    public void setLogoa(String logoa) {
        this.logoa = logoa;
    }

    public String getLogob() {
        return logob;
    }

    public void setLogob(String logob) {
        this.logob = logob;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getOpenninghours() {
        return openninghours;
    }

    public void setOpenninghours(String openninghours) {
        this.openninghours = openninghours;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBreadcrumbsname() {
        return breadcrumbsname;
    }

    public void setBreadcrumbsname(String breadcrumbsname) {
        this.breadcrumbsname = breadcrumbsname;
    }

    public String getSeoname() {
        return seoname;
    }

    public void setSeoname(String seoname) {
        this.seoname = seoname;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public float getDistanceToUser() {
        return distanceToUser;
    }

    public void setDistanceToUser(float distanceToUser) {
        this.distanceToUser = distanceToUser;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getMainColor() {
        return maincolor;
    }

    public void setMainColor(String maincolor) {
        this.maincolor = maincolor;
    }

    public boolean isShowCategories() {
        return showcategories;
    }

    public void setShowCategories(boolean showcategories) {
        this.showcategories = showcategories;
    }
}
