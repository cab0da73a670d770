/*
 * One operation, which loads app-center information.
 */
package com.td.ispirit2017.old.api.service;

public interface AppCenterService {
    void loadAppInfo();
}
