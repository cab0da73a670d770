/*
 * Type for the connectors a ServiceGroup holds; it adds nothing to ServiceLifecycle.
 */
package com.evtania.app.service;

public interface ManagedService extends ServiceLifecycle {

}
