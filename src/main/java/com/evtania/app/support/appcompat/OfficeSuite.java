/*
 * Names office suite editions; the constructor copies each constant's string tags, in order, into
 * its own list, and OFFICE_PRO and OFFICE_WPS carry identical tags.
 */
package com.evtania.app.support.appcompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum OfficeSuite {

    @Deprecated
    OFFICE_YOZO("PDF", "YOZO"),

    @Deprecated
    OFFICE_PRO("WPS"),

    @Deprecated
    OFFICE_WPS("WPS"),

    OFFICE_ENT("PDF", "WPS", "YOZO"),

    OFFICE_STARTUP("STARTUP"),
    OFFICE_STARTUP_PDF("STARTUP", "PDF"),

    PDF_STANDALONE("PDF");


    private List<String> tags = new ArrayList<>();

    OfficeSuite(String... tags) {
        Collections.addAll(this.tags, tags);
    }
}
