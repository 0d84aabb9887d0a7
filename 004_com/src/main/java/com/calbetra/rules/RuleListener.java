/*
 * Marker type for listeners to rules; it declares no methods.
 */
package com.calbetra.rules;

public interface RuleListener {
}
