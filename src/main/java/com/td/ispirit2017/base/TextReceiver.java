/*
 * Callback that takes one string reply through receive; implementations decide how to handle it.
 */
package com.td.ispirit2017.base;

public interface TextReceiver {
    void receive(String reply);
}
