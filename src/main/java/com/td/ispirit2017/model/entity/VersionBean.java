/*
 * Holds two version strings, oa and client, in a plain mutable bean with no defaults, so both
 * getters return null until set.
 */
package com.td.ispirit2017.model.entity;

public class VersionBean {
    private String oa;

    private String client;

    public String getOa() {
        return this.oa;
    }

    public void setOa(String oa) {
        this.oa = oa;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
