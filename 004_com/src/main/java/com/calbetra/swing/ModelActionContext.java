/*
 * A marker type with no members, passed to model action handlers as their context.
 */
package com.calbetra.swing;

public interface ModelActionContext {
}
