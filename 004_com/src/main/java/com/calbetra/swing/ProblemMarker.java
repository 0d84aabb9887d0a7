/*
 * A contract with no members, apart from a nested, equally empty MarkerPosition type.
 */
package com.calbetra.swing;

public interface ProblemMarker {

	interface MarkerPosition {
	}
}
