/*
 * Turns the open-mode string passed to OfficeDocumentOpener.openDocument into WPSWordParameters
 * for Word-type documents. A new parameter object is built on each provide call from the mode held
 * since construction.
 */
package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.WPSWordParameters;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Des: Wps文档配置提供器<br>
 */
public class WpsWordParamsProvider implements DocumentsCompatAgent.WordParamsProvider {
    private String mode;

    public WpsWordParamsProvider(String mode) {
        this.mode = mode;
    }

    @Override
    public WPSWordParameters provide() {
        WPSWordParameters par = new WPSWordParameters();
        // "1" opens in ReadMode with tracking turned on, "2" opens ReadOnly and "3" opens in
        // Signature mode. Any other value keeps the defaults. A null mode throws
        // NullPointerException at this switch.
        switch (mode) {
            case "1":
                par.setTrackingEnabled(true);
                par.setOpenMode("ReadMode");
                break;
            case "2":
                par.setOpenMode("ReadOnly");
                break;
            case "3":
                par.setOpenMode("Signature");
                break;
            default:
                break;
        }
        return par;
    }
}
