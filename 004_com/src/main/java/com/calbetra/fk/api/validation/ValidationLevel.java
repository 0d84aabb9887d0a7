/*
 * Declares ordinal() with the signature enums already have, so an enum can implement it without
 * adding a method.
 */
package com.calbetra.fk.api.validation;

public interface ValidationLevel {

	int ordinal();
}
