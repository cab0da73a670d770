/*
 * Turns an open-mode code into Word settings for the document agent; openSeverAttachment passes
 * its readModel here.
 */
package com.td.ispirit2017.ntko;

import com.evtania.app.office.support.wps.params.WPSWordParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdWordParametersCallback implements DocumentsCompatAgent.WPSWordParametersCallback {
    /**
     * The "0" default is always replaced by the constructor, so a null argument reaches the switch
     * and throws NullPointerException.
     */
    private String open_model = "0";

    public TdWordParametersCallback(String open_model) {
        this.open_model = open_model;
    }

    @Override
    public WPSWordParameters prepare() {
        WPSWordParameters parameters = new WPSWordParameters();
        // Codes other than "1", "2" and "3" leave the parameters at their defaults, the same as
        // "0".
        switch (open_model) {
            case "0":// 正常
                break;
            case "1":// 修订模式
                parameters.setRevisionMode(true);
                parameters.setOpenInView("ReadMode");
                break;
            case "2":// 只读模式
                parameters.setOpenInView("ReadOnly");
                break;
            case "3":// 签阅模式
                parameters.setOpenInView("Signature");
                break;
        }
        return parameters;
    }
}
