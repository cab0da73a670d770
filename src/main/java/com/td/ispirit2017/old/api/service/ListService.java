package com.td.ispirit2017.old.api.service;

/**
 * Two list calls: a full load and a keyword search.
 */
public interface ListService {
    void loadItems();

    void searchItems(String keywords);
}
