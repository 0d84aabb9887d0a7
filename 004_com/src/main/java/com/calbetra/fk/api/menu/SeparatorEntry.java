/*
 * Empty type with no declared members or supertypes.
 */
package com.calbetra.fk.api.menu;

public interface SeparatorEntry {
}
