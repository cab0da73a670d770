/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.td.ispirit2017.base;

public interface Marker {

}
