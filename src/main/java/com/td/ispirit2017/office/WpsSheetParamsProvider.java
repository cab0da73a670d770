/*
 * Supplies the presentation settings bound before a PowerPoint-type document is opened, returning
 * a new WPSPowerPointParameters with its defaults on each call.
 */
package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.WPSPowerPointParameters;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Des: Wps文档配置提供器<br>
 */
public class WpsSheetParamsProvider implements DocumentsCompatAgent.DisplayModeProvider {

    @Override
    public WPSPowerPointParameters provide() {

        return new WPSPowerPointParameters();
    }

}
