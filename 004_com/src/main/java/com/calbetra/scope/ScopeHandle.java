/*
 * A scope handle that adds nothing to the BusyScope it extends.
 */
package com.calbetra.scope;

public interface ScopeHandle extends com.calbetra.busy.BusyScope {
}
