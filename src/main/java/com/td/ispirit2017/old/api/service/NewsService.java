/*
 * News of one STYPE: first load, more after a count already held, and items newer than a known
 * send time and id.
 */
package com.td.ispirit2017.old.api.service;

public interface NewsService {
    void loadNews(String STYPE);

    void loadMoreNews(String currItems, String STYPE);

    void loadLatestNews(String send_time, String latest_id, String STYPE);
}
