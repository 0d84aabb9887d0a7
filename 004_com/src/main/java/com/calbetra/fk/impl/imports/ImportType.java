/*
 * Import types; LOCAL_PREVIOUS_YEAR is the single constant.
 */
package com.calbetra.fk.impl.imports;

public enum ImportType {
	LOCAL_PREVIOUS_YEAR;
}
