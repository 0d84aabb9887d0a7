/*
 * Marker type for state events; it declares no members.
 */
package com.calbetra.state;

public interface StateEvent {
}
