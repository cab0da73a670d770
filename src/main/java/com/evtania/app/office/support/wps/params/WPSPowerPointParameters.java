package com.evtania.app.office.support.wps.params;

/**
 * Options for editing a presentation; the extra info, when set, becomes the edit session id.
 */
public class WPSPowerPointParameters extends BaseParameters {
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
