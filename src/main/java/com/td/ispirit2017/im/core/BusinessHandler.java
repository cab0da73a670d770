/*
 * Base type for handlers that receive a push packet and report whether they handled it.
 */
package com.td.ispirit2017.im.core;

import com.td.ispirit2017.im.remote.PushMessage;

public abstract class BusinessHandler {
  public abstract boolean handleRecvMessage(PushMessage message);
}
