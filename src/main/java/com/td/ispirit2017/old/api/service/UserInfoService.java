/*
 * User profile operations: list, keyword search, newer entries after an id, more after an index,
 * and one profile by id.
 */
package com.td.ispirit2017.old.api.service;

public interface UserInfoService {
    void loadUsers();

    void searchUsers(String keyword);

    void loadNewUsers(String latest_id);

    void loadMoreUsers(int currIndex);

    void loadUserInfo(String q_id);
}
