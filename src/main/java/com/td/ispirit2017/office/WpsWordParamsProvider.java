package com.td.ispirit2017.office;

import com.evtania.app.office.support.wps.params.WPSWordParameters;
import com.evtania.app.support.DocumentsCompatAgent;

/**
 * Des: Wps文档配置提供器<br>
 */
public class WpsWordParamsProvider implements DocumentsCompatAgent.f {
    private String mode;

    public WpsWordParamsProvider(String mode) {
        this.mode = mode;
    }

    @Override
    public WPSWordParameters a() {
        WPSWordParameters par = new WPSWordParameters();
        switch (mode) {
            case "1":
                par.a(true);
                par.a("ReadMode");
                break;
            case "2":
                par.a("ReadOnly");
                break;
            case "3":
                par.a("Signature");
                break;
            default:
                break;
        }
        return par;
    }
}
