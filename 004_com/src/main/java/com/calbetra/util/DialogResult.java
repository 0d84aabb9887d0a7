/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.calbetra.util;

public interface DialogResult {
}
