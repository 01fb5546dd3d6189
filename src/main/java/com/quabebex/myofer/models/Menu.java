/*
 * Lazily created process-wide holder for the list of mall category groups, shared by every caller
 * of getInstance.
 */
package com.quabebex.myofer.models;

import java.util.ArrayList;

public class Menu {
    private ArrayList<MallCategoryWrapper> mallCategories;
    private static Menu instance = null;

    public static Menu getInstance() {
        if (instance == null) {
            instance = new Menu();
        }

        return instance;
    }

    /**
     * Null until setMallCategories runs; returns the stored list itself, not a copy.
     */
    public ArrayList<MallCategoryWrapper> getMallCategories() {
        return mallCategories;
    }

    public void setMallCategories(ArrayList<MallCategoryWrapper> mallCategories) {
        this.mallCategories = mallCategories;
    }
}
