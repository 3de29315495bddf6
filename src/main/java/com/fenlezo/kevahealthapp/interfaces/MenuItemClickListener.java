/*
 * Menu click callback with three overloads: title only, plus an int, or plus any object.
 */
package com.fenlezo.kevahealthapp.interfaces;

public interface MenuItemClickListener {
    void onMenuItemClick(int id, String title);
    void onMenuItemClick(int id, String title, int integer);
    void onMenuItemClick(int id, String title, Object object);
}
