package com.calbetra.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LauncherTest {

	@Test
	public void formatMessageFillsPlaceholdersAndNewlines() {
		String[] args = { "de", "CH" };
		assertEquals("Locale de_CH\nis missing", Launcher.formatMessage("Locale {0}_{1}\\nis missing", args));
		// a placeholder past the arguments is emptied, {9} and up stay as they are
		assertEquals("a  {9}", Launcher.formatMessage("a {2} {9}", args));
		assertEquals("keep {0}", Launcher.formatMessage("keep {0}", null));
		assertNull(Launcher.formatMessage(null, args));
	}
}
