/*
 * An empty marker interface that declares no methods of its own.
 */
package com.calbetra.busy;

public interface BusyScope {
}
