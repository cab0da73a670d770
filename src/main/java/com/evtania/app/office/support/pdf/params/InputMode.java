/*
 * Input modes for annotating a PDF, each carrying a Chinese description string.
 */
package com.evtania.app.office.support.pdf.params;

public enum InputMode {
    USE_FINGER("使用手指批注，触控笔翻页"),
    USE_PEN("使用触控笔批注，手指翻页"),
    DEFAULT("默认模式");

    private String description;

    InputMode(String description) {
        this.description = description;
    }
}
