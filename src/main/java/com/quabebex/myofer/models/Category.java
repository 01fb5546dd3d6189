/*
 * Data holder for a category, made either through its full constructor or by Gson from JSON, and
 * sortable by its order value.
 */
package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Category implements Comparable<Category> {
    String title;
    String action;
    String text;
    int categoryid;
    int order;
    boolean inactive;

    public Category(String title, String action, String text, int categoryid, int order, boolean inactive) {
        this.title = title;
        this.action = action;
        this.text = text;
        this.categoryid = categoryid;
        this.order = order;
        this.inactive = inactive;
    }

    public Category() {
    }

    /**
     * Gson builds it with the no-argument constructor and fills the package-private fields by
     * name; missing keys leave ints at 0, booleans false and strings null.
     */
    public static Category fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Category.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getText() {
        return text;
    }

    /**
     * Sorts in descending order: if this has order 2 and the other has 5, it returns 5 - 2 = 3, so
     * this sorts after the other.
     */
    @Override
    public int compareTo(Category category) {
        return category.getOrder() - this.getOrder();
    }
}
