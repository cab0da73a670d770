/*
 * Declares announcement requests by type: a first load, paging by item count, and fetching newer
 * items.
 */
package com.td.ispirit2017.old.model.network;

public interface AnnouncementManager {
    //公告
    void getAnnouncement(String stype);

    void getMoreAnnouncement(int currItem, String stype);

    void getNewAnnouncement(int lattestItem, String updateTime, String stype);
}
