/*
 * Carries one subcategory as Gson fills it from the server reply. Being Serializable lets the list
 * screen put the whole object in an Intent, and the next screen reads its id, subcategory name,
 * titles and descriptions from there.
 */
package com.fenlezo.kevahealthapp.model;

import java.io.Serializable;

/**
 * One subcategory from the "subcategory" reply, handed between screens as the "ItemDetail" extra.
 * isnotsubcategory picks its screen: 0 detail, 1 documents, 2 videos.
 */
public class SubCategoryData implements Serializable {
    private int id;
    private String subcategory;
    /**
     * title1, title2 and title3 pair with description, description2 and description3 as the three
     * heading and HTML sections that DetailActivity shows. The first description has no number.
     */
    private String title1;
    private String title2;
    private String title3;
    private String description;
    private String description2;
    private String description3;
    private int isnotsubcategory;

    public int getId() {
        return id;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription3() {
        return description3;
    }

    public int getIsnotsubcategory() {
        return isnotsubcategory;
    }
}
