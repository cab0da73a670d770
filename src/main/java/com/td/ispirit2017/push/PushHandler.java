/*
 * Base type for push packet handlers: handleMessage takes one packet and reports whether it was
 * handled.
 */
package com.td.ispirit2017.push;

import com.tencent.mars.wrapper.remote.PushMessage;

public abstract class PushHandler {

	public abstract boolean handleMessage(PushMessage pushMessage);

}
