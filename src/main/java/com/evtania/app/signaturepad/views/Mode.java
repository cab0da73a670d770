package com.evtania.app.signaturepad.views;

/**
 * {@link #DRAW}-绘制状态 {@link #ERASE}-擦除状态 {@link #STOP}-停止擦除状态
 */
public enum Mode {
    DRAW, ERASE, STOP
}
