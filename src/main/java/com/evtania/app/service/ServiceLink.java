/*
 * Subtype of ManagedService with no members of its own; BaseService implements it.
 */
package com.evtania.app.service;

public interface ServiceLink extends ManagedService {

}
