package com.calbetra.forms.swing.debug;

import com.calbetra.core.IFDefaultApplication;

import java.util.Locale;

/**
 * The running application as the debug actions reach it: its instance (and with it its settings)
 * and the locale it shows its texts in.
 */
final class Application {

	private Application() {
	}

	static IFDefaultApplication getInstance() {
		return IFDefaultApplication.getInstance();
	}

	static Locale getLocale() {
		return Locale.getDefault();
	}
}
