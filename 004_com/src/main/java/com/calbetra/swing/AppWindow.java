/*
 * Marker type for application windows; it declares no members.
 */
package com.calbetra.swing;

public interface AppWindow {
}
