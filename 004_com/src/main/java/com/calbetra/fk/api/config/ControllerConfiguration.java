/*
 * A marker interface with no methods; DialogConfiguration extends it.
 */
package com.calbetra.fk.api.config;

public interface ControllerConfiguration {
}
