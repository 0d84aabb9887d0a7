/*
 * Declares one method that hands back a core configuration object.
 */
package com.calbetra.fk.impl.model;

public interface ModelImpl {

	com.calbetra.core.Configuration getConfiguration();
}
