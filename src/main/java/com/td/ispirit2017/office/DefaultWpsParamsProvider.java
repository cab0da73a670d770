/*
 * Supplies the spreadsheet settings bound before an Excel-type document is opened, returning a new
 * WPSExcelParameters with its defaults on each call.
 */
package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.WPSExcelParameters;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Desc: 文档配置提供器<br>
 */
public class DefaultWpsParamsProvider implements DocumentsCompatAgent.CompatModeProvider {

    @Override
    public WPSExcelParameters provide() {
        return new WPSExcelParameters();
    }
}
