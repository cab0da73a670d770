/*
 * Holds only string key constants for task options; the private constructor keeps the class from
 * being instantiated.
 */
package com.td.ispirit2017.im.remote;

public final class MarsTaskProperty {

    public static final String OPTIONS_CGI_PATH = "cgi_path";

    public static final String OPTIONS_HOST = "host";

    public static final String OPTIONS_CMD_ID = "cmd_id";

    public static final String OPTIONS_NEED_ACK = "need_ack";

    public static final String OPTIONS_NEED_ENCRY = "need_encry";

    public static final String OPTIONS_CHANNEL_LONG_SUPPORT = "long_support";

    public static final String OPTIONS_CHANNEL_SHORT_SUPPORT = "short_support";

    private MarsTaskProperty() {
    }
}
