/*
 * Parses strings into numbers and returns -1 instead of throwing when parsing fails.
 */
package com.fenlezo.kevahealthapp.model;

public class InputCheck {

    /**
     * Both "12.5" and "abc" give -1, and so does a literal "-1", so -1 cannot signal failure by
     * itself.
     */
    public static int number(String string) {
        int m = -1;
        try {
            m = Integer.parseInt(string);
        } catch (NumberFormatException e) {
        }
        return m;
    }

    static double doubleNumber(String string) {
        double m = -1;
        try {
            m = Double.parseDouble(string);
        } catch (NumberFormatException e) {
        }
        return m;
    }

    static float floatNumber(String string) {
        float m = -1;
        try {
            m = Float.parseFloat(string);
        } catch (NumberFormatException e) {
        }
        return m;
    }
}
