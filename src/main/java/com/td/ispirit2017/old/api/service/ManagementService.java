/*
 * A list loaded once, then extended page by page from the last id.
 */
package com.td.ispirit2017.old.api.service;

public interface ManagementService {
    void loadList();

    void loadNext(int LAST_ID);
}
