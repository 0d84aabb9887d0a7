/*
 * Empty interface; WizardFlow extends it.
 */
package com.calbetra.fk.api.wizard;

public interface WizardBase {
}
