/*
 * Marker type for action items; it declares no members.
 */
package com.calbetra.swing;

public interface ActionItem {
}
