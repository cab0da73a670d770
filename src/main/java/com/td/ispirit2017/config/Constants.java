/*
 * Shared constants for message push delivery and a storage request code.
 */
package com.td.ispirit2017.config;

public class Constants {

    public static final int PUSHCMD = 10001;
    public static final String PUSHACTION = "com.td.ispirit2017.RecvMessagePush";

    public static final int STORAGE_REQUESTCODE = 123;
}
