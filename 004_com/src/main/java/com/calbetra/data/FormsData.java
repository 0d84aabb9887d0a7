/*
 * A marker type for forms data; it declares no methods.
 */
package com.calbetra.data;

public interface FormsData {
}
