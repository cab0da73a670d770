/*
 * Builds the Word view parameters from the read mode given to openSeverAttachment. "1" turns on
 * revision mode in ReadMode, "2" opens ReadOnly, and "3" opens Signature.
 */
package com.td.ispirit2017.old.ntko;

import com.evtania.app.office.support.wps.params.WPSWordParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdWordParametersCallback implements DocumentsCompatAgent.WPSWordParametersCallback {

    private String open_model;
    public TdWordParametersCallback(String open_model){
        this.open_model = open_model;
    }

    @Override
    public WPSWordParameters prepare() {
        WPSWordParameters parameters = new WPSWordParameters();

        // Any other value leaves the defaults. A null open_model makes the string switch throw
        // NullPointerException.
        switch (open_model){
            case "1":
                parameters.setRevisionMode(true);
                parameters.setOpenInView("ReadMode");
                break;
            case "2":
                parameters.setOpenInView("ReadOnly");
                break;
            case "3":
                parameters.setOpenInView("Signature");
                break;
        }
        return parameters;
    }
}
