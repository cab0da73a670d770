/*
 * Declares person-search requests: by keyword or unfiltered, one user's details, paging, and
 * fetching newer entries.
 */
package com.td.ispirit2017.old.model.network;

public interface SearchPersonManager {
    //全网人员查询
    void getAllPerson(String keyword);

    void getAllPerson();

    void getUserInfo(String s_id);

    void getMore(int pageNum);

    void getNew(String latestId);
}
