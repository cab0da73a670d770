/*
 * Supplies the Android Context that lifecycle components read in attach and detach.
 */
package com.evtania.app.support.components;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
