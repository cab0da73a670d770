package com.td.ispirit2017;

/**
 * Implementers report how many items they hold and whether they hold none.
 */
public interface Selectable {
    int getCount();

    boolean isEmpty();
}
