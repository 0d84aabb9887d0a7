/*
 * Marker type for rule events; it declares no members of its own.
 */
package com.calbetra.rules;

public interface RuleEvent {
}
