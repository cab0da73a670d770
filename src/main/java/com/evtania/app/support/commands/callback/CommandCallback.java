package com.evtania.app.support.commands.callback;

/**
 * Marker of the listeners a command reports to.
 */
public interface CommandCallback {
}
