package com.fenlezo.kevahealthapp.model;

/**
 * One home-screen category from the "category" reply; Gson fills the fields.
 */
public class CategoryData {
    private int id;
    private String category;
    private int isnotcategory;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public int getIsnotcategory() {
        return isnotcategory;
    }
}
