/*
 * Hands out short sequence numbers from one shared, synchronized counter, cycling through 1 to
 * 32766.
 */
package com.td.ispirit2017.util.chat;

public class SequenceGenerator {
    private static final SequenceGenerator instance = new SequenceGenerator();
    private volatile short sequence = 0;

    private SequenceGenerator() {
        super();
    }

    public static SequenceGenerator getInstance(){
        return instance;
    }

    public short next() {
        synchronized(this) {
            sequence++;
            // When the counter reaches 32767 after 32766, it restarts at 1, so 0 and
            // Short.MAX_VALUE are never returned.
            if (sequence >= Short.MAX_VALUE) {
                sequence = 1;
            }
            return sequence;
        }
    }
}
