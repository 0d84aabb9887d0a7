/*
 * A marker interface that declares no methods of its own.
 */
package com.calbetra.swing;

public interface DialogContext {
}
