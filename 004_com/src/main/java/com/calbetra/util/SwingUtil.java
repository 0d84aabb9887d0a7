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
	/** The modes a path is chosen in: the scope's file modes. */
	public static final class PathMode {
		public static final ActionScope.FileMode OPEN = ActionScope.FileMode.OPEN;
		public static final ActionScope.FileMode SAVE = ActionScope.FileMode.SAVE;

		private PathMode() {
		}
	}

	/** Leaves the scope, as {@link ActionScope#exit} does. */
	public static void end(BusyScope scope) {
		if (scope instanceof ScopeHandle) {
			ActionScope.exit((ScopeHandle) scope);
		}
	}
}
