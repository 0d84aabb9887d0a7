package com.calbetra.util;

import com.calbetra.busy.BusyScope;
import com.calbetra.scope.ScopeHandle;

/**
 * Ends the scopes the debug actions run in.
 */
public final class SwingUtil {

	private SwingUtil() {
	}

	/** Whether a path is asked for to read a file or to write one. */
	public enum PathMode {
		OPEN, SAVE
	}

	/** Leaves the scope, as {@link ActionScope#exit} does. */
	public static void end(BusyScope scope) {
		if (scope instanceof ScopeHandle) {
			ActionScope.exit((ScopeHandle) scope);
		}
	}
}
