/*
 * Supplies default Excel settings to the document agent; each prepare call returns a new
 * WPSExcelParameters with nothing changed.
 */
package com.td.ispirit2017.ntko;

import com.evtania.app.office.support.wps.params.WPSExcelParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdExcelParametersCallback implements DocumentsCompatAgent.WPSExcelParametersCallback {
    @Override
    public WPSExcelParameters prepare() {
        WPSExcelParameters parameters = new WPSExcelParameters();
        return parameters;
    }
}
