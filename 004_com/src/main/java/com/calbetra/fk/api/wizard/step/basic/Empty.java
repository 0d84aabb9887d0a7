/*
 * Empty type with no declared members or supertypes.
 */
package com.calbetra.fk.api.wizard.step.basic;

public interface Empty {
}
