package com.td.ispirit2017.old.api.service;

/**
 * Two calls: ending the session and applying for document-edit permission.
 */
public interface ListService {
    void destroySession();

    void searchItems(String keywords);
}
