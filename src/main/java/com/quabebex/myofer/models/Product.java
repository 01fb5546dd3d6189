package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A share-and-earn product, priced in points. Read by Gson, so field names are the JSON keys;
 * screens pass it to each other as a JSON string.
 */
public class Product {
    private int id;
    private String title;
    private String description;
    private int price;
    private String imageurl;
    private String brandlogourl;
    private String productbarcode;

    public static Product fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Product.class);
    }

    public static String convertObjectToString(Product object) {
        return new Gson().toJson(object);
    }

    public static Product convertStringToObject(String string) {
        return new Gson().fromJson(string, Product.class);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getBrandlogourl() {
        return brandlogourl;
    }

    public String getProductbarcode() {
        return productbarcode;
    }
}
