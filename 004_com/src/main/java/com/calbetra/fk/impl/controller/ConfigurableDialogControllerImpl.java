/*
 * Empty type with no declared members or supertypes.
 */
package com.calbetra.fk.impl.controller;

public interface ConfigurableDialogControllerImpl {
}
