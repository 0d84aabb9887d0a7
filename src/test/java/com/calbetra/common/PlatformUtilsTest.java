package com.calbetra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Toolkit;

import javax.swing.UIManager;

import org.junit.Test;

/**
 * The Motif look and feel away from Mac OS keeps the toolkit's menu shortcut modifier.
 */
public class PlatformUtilsTest {

	@Test
	public void motifOffMacKeepsTheToolkitShortcutMask() throws Exception {
		assumeFalse(System.getProperty("os.name", "").toLowerCase().startsWith("mac"));
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		assertEquals(PlatformUtils.LAF_MOTIF, PlatformUtils.getLookAndFeelType());
		PlatformUtils.initialize();
		assertEquals(Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), PlatformUtils.getMenuShortcutKeyMask2());
	}
}
