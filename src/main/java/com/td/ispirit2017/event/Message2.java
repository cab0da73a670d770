/*
 * Holds one public text string, set at construction.
 */
package com.td.ispirit2017.event;

public class Message2 {
    public String text;

    public Message2(String text) {
        this.text = text;
    }
}
