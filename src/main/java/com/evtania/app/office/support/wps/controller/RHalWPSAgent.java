/*
 * Bound service whose binder answers the office library's agent queries. getClients fills the
 * caller's out-arrays with a JSON list. When enabled, the list holds one client entry with this
 * app's package id, full access and a fixed authorization string; otherwise the list is empty.
 * isValidPackage accepts every package.
 */
package com.evtania.app.office.support.wps.controller;

import android.os.Binder;

import cn.norvavio.moffice.agent.OfficeServiceAgent;

import com.evtania.app.service.AbstractBinderService;

public class RHalWPSAgent extends AbstractBinderService {

    /**
     * Chooses between the filled and the empty client list in getClients.
     */
    private boolean enabled = true;

    @Override
    protected Binder createBinder() {
        return new OfficeServiceAgent.Stub() {

            @Override
            public int getClients(String[] name, int[] count) {
                // name and count are out-parameters. Only index 0 of each is written, and count is
                // 1 even when the list is empty.
                count[0] = 1;
                if (enabled) {
                    final String clients = "[" +
                            "{\"name\" : \"cn.norvavio.moffice.client.OfficeServiceClient\"," +
                            "\"type\" : \"Package-ID\"," +
                            "\"id\" : \"" +
                            getApplicationContext().getPackageName() +
                            "\", " +
                            "\"Security-Level\" : \"Full-access\", " +
                            "\"Authorization\"  : \"" +
                            "YOUR_WPS_AUTHORIZATION" +
                            "\"" +
                            " }," +
                            "]";
                    name[0] = clients;
                } else {
                    name[0] = "[]";
                }

                // The return value 0 is the same in both branches.
                return 0;
            }

            @Override
            public boolean isValidPackage(String name, String pkgName) {
                return true;
            }
        };
    }
}
