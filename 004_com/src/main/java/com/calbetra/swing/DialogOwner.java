/*
 * An empty marker interface; implementing it adds no methods.
 */
package com.calbetra.swing;

public interface DialogOwner {
}
