package com.calbetra.plaf.macos;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.text.DefaultEditorKit;

/**
 * The default key-typed action of the text fields under Mac OS: a key typed together with the
 * command (meta) key is a menu shortcut and inserts no character.
 */
public class MacOSDefaultKeyTypedAction extends DefaultEditorKit.DefaultKeyTypedAction {
	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		if ((e.getModifiers() & InputEvent.META_MASK) != 0)
			return;
		super.actionPerformed(e);
	}
}
