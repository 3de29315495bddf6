/*
 * Callback that delivers either a single string or an array of strings.
 */
package com.fenlezo.kevahealthapp.interfaces;

public interface CallBackResponse {
    void getRespomse(String string);
    void getRespomse(String[] string);
}
