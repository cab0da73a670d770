/*
 * Concrete BaseParameters that adds nothing, carrying only the inherited path and flag.
 */
package com.evtania.app.office.support.wps.params;

public class DefaultParameters extends BaseParameters {
}
