/*
 * Supplies the agent with default spreadsheet parameters when openSeverAttachment opens an xls,
 * xlsx or et file.
 */
package com.td.ispirit2017.old.ntko;

import com.evtania.app.office.support.wps.params.WPSExcelParameters;
import com.evtania.app.support.DocumentsCompatAgent;

public class TdExcelParametersCallback implements DocumentsCompatAgent.WPSExcelParametersCallback {
    @Override
    public WPSExcelParameters prepare() {

        WPSExcelParameters parameters = new WPSExcelParameters();
        return parameters;
    }
}
