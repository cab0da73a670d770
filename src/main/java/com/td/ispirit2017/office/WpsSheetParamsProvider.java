package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.d_2;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Des: Wps文档配置提供器<br>
 */
public class WpsSheetParamsProvider implements DocumentsCompatAgent.e_2 {

    @Override
    public d_2 a() {

        return new d_2();
    }

}
