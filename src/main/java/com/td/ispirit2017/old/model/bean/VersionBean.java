/*
 * Holds two version strings, oa and client, built either empty for later setters or filled in one
 * call by the two-argument constructor.
 */
package com.td.ispirit2017.old.model.bean;

public class VersionBean {
    private String oa;
    private String client;

    public String getOa() {
        return oa;
    }

    public void setOa(String oa) {
        this.oa = oa;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public VersionBean( String oa, String client) {
        this.oa = oa;
        this.client = client;
    }

    public VersionBean() {
    }
}
