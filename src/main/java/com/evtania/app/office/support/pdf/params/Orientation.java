/*
 * Two page layout directions, which PDFSettings stores by constant name.
 */
package com.evtania.app.office.support.pdf.params;

public enum  Orientation {
    HORIZON, VERTICAL,
}
