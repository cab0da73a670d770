/*
 * Hands the agent a fresh default presentation parameters object for each ppt or pptx open;
 * nothing is customised.
 */
package com.td.ispirit2017.old.ntko;

import com.evtania.app.office.support.wps.params.WPSPresentationParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdPPTParametersCallback implements DocumentsCompatAgent.WPSPresentationParametersCallback {
    @Override
    public WPSPresentationParameters prepare() {

        WPSPresentationParameters parameters = new WPSPresentationParameters();

        return parameters;
    }
}
