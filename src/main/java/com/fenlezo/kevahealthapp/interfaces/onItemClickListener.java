/*
 * List click callback; its type argument takes one of the three constants declared below.
 */
package com.fenlezo.kevahealthapp.interfaces;

public interface onItemClickListener {
    int ADD_NEW_SCHOOL = 0, CHANGE_IMAGE = 1, STUDENT_SELECT = 2;
    void onListItemClick(int postion, int type);
    void onListItemSelectionCounter(int count);
}
