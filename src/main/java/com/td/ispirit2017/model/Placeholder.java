/*
 * Empty class with only a no-argument constructor; it carries no data or behaviour.
 */
package com.td.ispirit2017.model;

public class Placeholder {
    public Placeholder(){

    }
}
