/*
 * The enabling modes; one constant, ACTION_AND_MODEL, is declared.
 */
package com.calbetra.swing;

public enum EnablingMode {
	ACTION_AND_MODEL;
}
