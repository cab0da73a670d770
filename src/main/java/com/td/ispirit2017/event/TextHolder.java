/*
 * Mutable holder for one string, which is null until setText is called.
 */
package com.td.ispirit2017.event;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
