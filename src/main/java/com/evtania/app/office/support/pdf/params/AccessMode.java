/*
 * Maps the two access levels to int codes so they can travel as plain ints, as PDFSettings does
 * when it writes and reads a parcel.
 */
package com.evtania.app.office.support.pdf.params;

public enum AccessMode {
    READ(0),
    WRITE(1);

    private int value;

    AccessMode(int value) {
        this.value = value;
    }


    /**
     * Any code other than 1 falls to READ. For example, fromValue(5) and fromValue(-1) both give
     * READ, and fromValue(1) gives WRITE.
     */
    public static AccessMode fromValue(int value) {
        switch (value) {
            default: return READ;
            case 1: return WRITE;
        }
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name());
        sb.append("(");
        sb.append(Integer.toString(value));
        sb.append(")");
        return sb.toString();
    }
}
