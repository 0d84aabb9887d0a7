/*
 * An empty interface with no members; ActionHandler extends it.
 */
package com.calbetra.core;

public interface CoreContext {
}
