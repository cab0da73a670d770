/*
 * Holds one menu entry's display text; the no-argument constructor leaves it null.
 */
package com.td.ispirit2017.module.rightmenu;

public class MenuItem {

    private String content;

    public MenuItem(String s) {
        this.content = s;
    }

    public MenuItem() {
    }

    public String getContent() {
        return content;
    }
}
