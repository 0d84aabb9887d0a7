/*
 * A marker interface with no members; components are recognized by implementing it.
 */
package com.calbetra.swing;

public interface PermanentlyDisableable {
}
