/*
 * Protocol packet header settings, plus two EventBus priority values where the message priority is
 * higher than the service one.
 */
package com.td.ispirit2017.config;

public final class SysConstant {
	/**协议标记头*/
	public static final int PROTOCOL_FLAG=0;
	/**协议包版本*/
	public static final int PROTOCOL_VERSION=6;
	/**协议包头预留*/
	public static final char PROTOCOL_RESERVED='0';
	/**协议包头长度*/
	public static final int PROTOCOL_HEADER_LENGTH=16;
	
	public static final int MESSAGE_EVENTBUS_PRIORITY = 100;
    public static final int SERVICE_EVENTBUS_PRIORITY = 10;
}
