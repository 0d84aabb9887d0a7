/*
 * A marker interface that declares no methods of its own.
 */
package com.calbetra.fk.api.action;

public interface ActionDefinition {
}
