/*
 * Mutable holder for one emoji category entry: a label, an icon and a selection flag used as
 * public fields, plus index and span kept behind accessors.
 */
package com.td.ispirit2017.chat.emoticon;

import android.graphics.drawable.Drawable;

public class EmoticonItem {
    public String text = null;
    public Drawable icon = null;
    public boolean selected = false;
    private int index;

    private int span;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
