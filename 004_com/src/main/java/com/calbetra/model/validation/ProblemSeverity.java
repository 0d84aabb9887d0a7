/*
 * Holds only the nested interface Level, which declares no methods.
 */
package com.calbetra.model.validation;

public interface ProblemSeverity {

	interface Level {
	}
}
