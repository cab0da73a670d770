package com.td.ispirit2017;

/**
 * Implementers report their IM command id and whether the server answers the request.
 */
public interface Selectable {
    int getCmdId();

    boolean isNeedAck();
}
