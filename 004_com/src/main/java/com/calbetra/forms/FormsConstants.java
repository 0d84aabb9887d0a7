/*
 * Declares an interface with no constants or methods.
 */
package com.calbetra.forms;

public interface FormsConstants {
}
