/*
 * Wraps the argument array by position; getInt accepts any boxed Number, and getString calls
 * toString, returning null for null.
 */
package com.evtania.app.support.commands;

/**
 * The arguments of one command call, by position.
 */
public class CommandParameters {
    private final Object[] values;

    CommandParameters(Object... values) {
        this.values = values;
    }

    public int getInt(int index) {
        return ((Number) values[index]).intValue();
    }

    public String getString(int index) {
        return values[index] != null ? values[index].toString() : null;
    }
}
