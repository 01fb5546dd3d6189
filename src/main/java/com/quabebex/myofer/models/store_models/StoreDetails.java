/*
 * Groups one store with lists of stores, sales and categories so that a single JSON document can
 * be parsed into all of them at once. Gson fills the nested Store and StoreCategory objects by the
 * same field-name mapping those classes use on their own. The helpers mirror the ones in Store:
 * parse from an org.json object, or round-trip through a JSON string.
 */
package com.quabebex.myofer.models.store_models;

import com.google.gson.Gson;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

import org.json.JSONObject;

public class StoreDetails {

    private Store store;
    /**
     * Each list stays null under the no-argument constructor, or when the JSON lacks its key, so
     * iterating an unset list throws NullPointerException.
     */
    private ArrayList<Store> stores;
    private ArrayList<Sale> sales;
    private ArrayList<StoreCategory> categories;

    public StoreDetails(){

    }

    /**
     * Keeps the caller's references as given, so later changes to those lists show through the
     * getters.
     */
    public StoreDetails(Store store, ArrayList<Store> stores, ArrayList<Sale> sales, ArrayList<StoreCategory> categories) {
        this.store = store;
        this.stores = stores;
        this.sales = sales;
        this.categories = categories;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }

    public ArrayList<Sale> getSales() {
        return sales;
    }

    public void setSales(ArrayList<Sale> sales) {
        this.sales = sales;
    }

    public ArrayList<StoreCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<StoreCategory> categories) {
        this.categories = categories;
    }

    public static StoreDetails fromJson(JSONObject jsonObjectStoreDetails){
        return (new Gson()).fromJson(jsonObjectStoreDetails.toString(), StoreDetails.class);
    }

    public static String convertObjectToString(StoreDetails storeDetails){
        return (new Gson()).toJson(storeDetails);
    }

    /**
     * A null result or a Gson exception comes back to the caller unchanged; nothing here catches
     * or replaces it.
     */
    public static StoreDetails convertStringToObject(String storeDetailesStr){
        return (new Gson()).fromJson(storeDetailesStr, StoreDetails.class);
    }
}
