/*
 * Supplies default presentation settings to the document agent; each prepare call returns a new
 * WPSPresentationParameters left unchanged.
 */
package com.td.ispirit2017.ntko;

import com.evtania.app.office.support.wps.params.WPSPresentationParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdPPTParametersCallback implements DocumentsCompatAgent.WPSPresentationParametersCallback {
    @Override
    public WPSPresentationParameters prepare() {
        WPSPresentationParameters parameters = new WPSPresentationParameters();
        return parameters;
    }
}
