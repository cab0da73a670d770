/*
 * Contact-book operations: keyword search and loading one contact's detail by id.
 */
package com.td.ispirit2017.old.api.service;

public interface AddressService {

    void searchContacts(String keyword);

    void loadContactDetail(String q_id);
}
