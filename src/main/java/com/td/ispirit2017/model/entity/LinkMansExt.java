package com.td.ispirit2017.model.entity;

/**
 * One labelled line of a contact's details: the label (key) and the value shown next to it.
 */
public class LinkMansExt {
    private String key;
    private String value;

    public LinkMansExt(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
