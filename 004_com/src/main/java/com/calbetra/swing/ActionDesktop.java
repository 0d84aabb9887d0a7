/*
 * Marker type for an action desktop; it declares no members.
 */
package com.calbetra.swing;

public interface ActionDesktop {
}
