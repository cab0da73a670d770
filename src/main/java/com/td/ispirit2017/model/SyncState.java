/*
 * Holds a sync reply's short status, version, count and a list of long ids.
 */
package com.td.ispirit2017.model;

import java.util.ArrayList;

public class SyncState {
    private short status;
    private int version;
    private int count;
    private ArrayList<Long> idList;

    public SyncState() {

    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Creates the list on first call and returns the same live list afterwards, so callers add ids
     * through it and never get null. The count is a separate field and is not derived from the
     * list size.
     */
    public ArrayList<Long> getIdList() {
        if(idList==null)
            idList = new ArrayList<>();
        return idList;
    }
}
