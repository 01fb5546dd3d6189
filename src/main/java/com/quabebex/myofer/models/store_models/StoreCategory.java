/*
 * Models a store category as an id and name pair, with the same Gson helpers as Store for building
 * it from an org.json object and round-tripping it through a JSON string.
 */
package com.quabebex.myofer.models.store_models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class StoreCategory {

    private int id;
    private String name;

    public StoreCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public StoreCategory(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Calls toString on the argument before parsing, so null throws NullPointerException; only the
     * id and name keys are read, and any other keys are ignored.
     */
    public static StoreCategory fromJson(JSONObject jsonObjectStoreCategory){
        return (new Gson()).fromJson(jsonObjectStoreCategory.toString(), StoreCategory.class);
    }

    public static String convertObjectToString(StoreCategory storeCategory){
        return (new Gson()).toJson(storeCategory);
    }

    public static StoreCategory convertStringToObject(String storeCategoryStr){
        return (new Gson()).fromJson(storeCategoryStr, StoreCategory.class);
    }
}
