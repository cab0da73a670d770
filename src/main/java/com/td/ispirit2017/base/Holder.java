/*
 * Mutable box holding one TextReceiver value that callers may replace.
 */
package com.td.ispirit2017.base;

public class Holder<T extends TextReceiver> {
    public T value;

    public Holder(final T value) {
        this.value = value;
    }
}
