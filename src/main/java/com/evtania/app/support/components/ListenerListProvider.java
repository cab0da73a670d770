/*
 * One accessor exposes a LinkedList of StatusListener objects.
 */
package com.evtania.app.support.components;

import com.evtania.app.support.StatusListener;

import java.util.LinkedList;

/**
 * Listener的List组合的提供接口, 用于lifecycleComponent
 */

public interface ListenerListProvider {
    /**
     * The LinkedList return type gives callers its queue and deque methods directly.
     */
    LinkedList<StatusListener> getListeners();
}
