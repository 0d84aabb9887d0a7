/*
 * Contract for a component that receives an imported value and tracks an imported flag.
 */
package com.calbetra.swing;

public interface Importable {

	void setImported(boolean flag);

	void setImportedValue(java.lang.Object value);

	boolean isImported();
}
