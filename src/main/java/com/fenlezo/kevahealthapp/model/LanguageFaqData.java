package com.fenlezo.kevahealthapp.model;

/**
 * One advice sheet, FAQ, document or video of a subcategory; fileurl is a path under PATH_URL, or
 * a video link.
 */
public class LanguageFaqData {
    private String language;
    private String fileurl;
    private String type;

    public String getLanguage() {
        return language;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getType() {
        return type;
    }
}
