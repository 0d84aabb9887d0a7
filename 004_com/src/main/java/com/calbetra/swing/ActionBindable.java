/*
 * Marker type for things that bind actions; it declares no members.
 */
package com.calbetra.swing;

public interface ActionBindable {
}
