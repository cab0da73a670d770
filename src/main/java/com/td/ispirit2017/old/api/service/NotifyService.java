/*
 * Notifications of one STYPE: first load, more after an index, and items newer than a latest id
 * and send time.
 */
package com.td.ispirit2017.old.api.service;

public interface NotifyService {
    void loadList(String STYPE);

    void loadMore(int currIndex, String STYPE);

    void loadNew(int latestId, String send_time, String STYPE);
}
