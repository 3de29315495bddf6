package com.fenlezo.kevahealthapp.model;

/**
 * The signed-in user as the server sends it (verifyotp, updateprofile); Gson fills the fields.
 */
public class Registration {
    private String id;
    private String name;
    private String mobileno;
    private String dob1;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getDob1() {
        return dob1;
    }
}
