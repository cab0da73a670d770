/*
 * Event carrying only a public action string.
 */
package com.td.ispirit2017.event;

public class SquareEvent {
    public String action;
    public SquareEvent(String action){
        this.action = action;
    }
}
