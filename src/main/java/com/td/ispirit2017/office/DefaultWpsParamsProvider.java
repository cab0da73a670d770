package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.c_2;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Desc: 文档配置提供器<br>
 */
public class DefaultWpsParamsProvider implements DocumentsCompatAgent.d_2 {

    @Override
    public c_2 a() {
        return new c_2();
    }
}
