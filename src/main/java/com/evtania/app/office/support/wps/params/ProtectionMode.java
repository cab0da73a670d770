/*
 * Maps integer protection codes to named modes. fromCode turns 0 to 3 and 7 into their constants
 * and any other value, such as 5, into UNKNOWN; UNKNOWN carries -1, so the 5 is not kept.
 */
package com.evtania.app.office.support.wps.params;

public enum ProtectionMode {
    TRACK_CHANGES(0),
    COMMENTS(1),
    FORMS(2),
    READONLY(3),
    NONE(7),
    UNKNOWN(-1);

    /**
     * The initial 7 is replaced by the argument of every constant's constructor.
     */
    public int code = 7;

    ProtectionMode(int code){
        this.code = code;
    }

    public static ProtectionMode fromCode(int code){
        switch (code){
            case 0:
                return TRACK_CHANGES;
            case 1:
                return COMMENTS;
            case 2:
                return FORMS;
            case 3:
                return READONLY;
            case 7:
                return NONE;
            default:
                return UNKNOWN;
        }
    }
}
