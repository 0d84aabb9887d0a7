/*
 * Declares an interface without members, apart from the chooser package's interface of the same
 * name.
 */
package com.calbetra.forms;

public interface FileChooserProvider {
}
