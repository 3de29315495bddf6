package com.fenlezo.kevahealthapp.model;

/**
 * One icon and title cell of HomeGridRecyclerAdapter.
 */
public class GridData {
    private String name;
    private int iconid;

    public String getName() {
        return name;
    }

    public int getIconid() {
        return iconid;
    }
}
