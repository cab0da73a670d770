/*
 * Shared base holding a document path, which subclasses assign directly, and a read-only local
 * flag.
 */
package com.evtania.app.office.support.wps.params;

public abstract class BaseParameters {
    private boolean local;
    /**
     * Protected so subclasses can fill it directly, as the WPSWordParameters Parcel constructor
     * does.
     */
    protected String path;

    public String getPath() {
        return path;
    }

    public boolean isLocal() {
        return local;
    }
}
