/*
 * Read-only Gson-mapped group of categories for one mall, with its two name fields read from
 * snake_case JSON keys.
 */
package com.quabebex.myofer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MallCategoryWrapper {
    private int id;
    @SerializedName("mall_name")
    private String mallName;
    @SerializedName("mall_url_name")
    private String mallUrlName;
    /**
     * Null when the JSON has no categories key; Gson maps each array element into a Category.
     */
    private ArrayList<Category> categories;

    public int getId() {
        return id;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallUrlName() {
        return mallUrlName;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
