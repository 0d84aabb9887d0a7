/*
 * Empty type with no declared members or supertypes.
 */
package com.calbetra.fk.api.importer;

public interface ImportDefinition {
}
