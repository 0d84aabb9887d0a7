/*
 * Marker type for listeners to state; it declares no methods.
 */
package com.calbetra.state;

public interface StateListener {
}
