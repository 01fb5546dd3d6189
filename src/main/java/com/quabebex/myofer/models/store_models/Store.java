/*
 * Models one store as a mutable bean that Gson maps to and from JSON. Gson reads and writes fields
 * directly by their names, so the field names here decide the JSON keys, not the getter names.
 * fromJson turns an org.json object into text and then parses it, while convertObjectToString and
 * convertStringToObject make a round trip through a JSON string. Each of the three helpers builds
 * a new Gson instance on every call.
 */
package com.quabebex.myofer.models.store_models;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class Store {

    private int id;
    private String name;
    private String description;
    private String logo;
    private String seoname;
    private boolean isactive;
    private int brandid;
    private String brandseoname;
    private String keywords;
    private String floor;
    private boolean hasmorethenonesale;
    /**
     * Starts as an empty list, and because the class has a no-argument constructor, JSON with no
     * phones key leaves it empty. The full constructor and setPhones replace it with the caller's
     * list reference, which may be null, and getPhones hands back that same list, so changes made
     * through it change the store.
     */
    ArrayList<String> phones= new ArrayList<String>();

    /**
     * Only setWebsite or JSON can fill this, because the full constructor takes no website
     * argument.
     */
    private String website;
    /**
     * Gson leaves null fields out of its output by default, so a store with no sale id is
     * serialized without a saleid key.
     */
    private String saleid=null;


    public boolean isHasmorethenonesale() {
        return hasmorethenonesale;
    }

    public void setHasmorethenonesale(boolean hasmorethenonesale) {
        this.hasmorethenonesale = hasmorethenonesale;
    }


    /**
     * Sets every field except website, which stays null until setWebsite is called or JSON
     * supplies it.
     */
    public Store(int id, String name, String description, String logo, String seoname, boolean isactive, int brandid, String brandseoname, String keywords, String floor, ArrayList<String> phones, String saleid,boolean hasmorethenonesale) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.logo = logo;
        this.seoname = seoname;
        this.isactive = isactive;
        this.brandid = brandid;
        this.brandseoname = brandseoname;
        this.keywords = keywords;
        this.floor = floor;
        this.phones = phones;
        this.saleid = saleid;
        this.hasmorethenonesale=hasmorethenonesale;
    }
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Store(){

    }
    /**
     * Returns the same field as getIsactive.
     */
    public boolean isIsactive() {
        return isactive;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getSeoname() {
        return seoname;
    }

    public boolean getIsactive() {
        return isactive;
    }

    public int getBrandid() {
        return brandid;
    }

    public String getBrandseoname() {
        return brandseoname;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getFloor() {
        return floor;
    }

    public String getSaleid() {
        return saleid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSeoname(String seoname) {
        this.seoname = seoname;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public void setBrandseoname(String brandseoname) {
        this.brandseoname = brandseoname;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setSaleid(String saleid) {
        this.saleid = saleid;
    }

    /**
     * Renders the org.json object to text and parses that, so a null argument throws
     * NullPointerException. JSON keys with no matching field are ignored, and missing keys leave
     * field defaults in place.
     */
    public static Store fromJson(JSONObject jsonObjectStore){

        return (new Gson()).fromJson(jsonObjectStore.toString(), Store.class);

    }


    public static String convertObjectToString(Store store){
        return (new Gson()).toJson(store);
    }

    /**
     * A string not in JSON form makes Gson throw instead of returning a partly filled store.
     */
    public static Store convertStringToObject(String storeStr){
        return (new Gson()).fromJson(storeStr,Store.class);
    }
}
