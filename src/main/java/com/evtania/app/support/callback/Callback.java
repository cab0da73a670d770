/*
 * Empty marker interface extended by all the callback interfaces here.
 */
package com.evtania.app.support.callback;

public interface Callback {
}
