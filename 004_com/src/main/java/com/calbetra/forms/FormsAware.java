/*
 * Declares an interface with no methods, so any class may implement it freely.
 */
package com.calbetra.forms;

public interface FormsAware {
}
