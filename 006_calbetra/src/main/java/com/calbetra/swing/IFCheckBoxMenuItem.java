package com.calbetra.swing;

import com.calbetra.util.AppSettings;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu item whose accelerator is set as a character, with the shift modifier inferred from case.
 */
public class IFCheckBoxMenuItem extends JCheckBoxMenuItem {

	/**
	 * Constructs new instance
	 */
	public IFCheckBoxMenuItem() {
		super();
	}

	/**
	 * Constructs new instance
	 */

	public IFCheckBoxMenuItem(String s) {
		super(s);
	}

	/**
	 * @return the accelerator key char or '\0' if none
	 */

	public char getAcceleratorChar() {
		KeyStroke keyStroke = getAccelerator();
		if (keyStroke == null) {
			return '\0';
		}
		// Reverses setAcceleratorChar. An uppercase key without SHIFT was stored for a lowercase
		// char, so it returns lowercase. For example, 'S' without shift returns 's'.
		char c = keyStroke.getKeyChar();
		if (c == KeyEvent.CHAR_UNDEFINED) {
			c = (char) keyStroke.getKeyCode();
		}
		if ((keyStroke.getModifiers() & KeyEvent.SHIFT_MASK) == 0
			&& c >= 'A'
			&& c <= 'Z') {
			return (char) (c + 'a' - 'A');
		}
		return c;
	}

	/**
	 * Overriden to support mnemonic ignore mode
	 */

	public void setMnemonic(int mnemonic) {
		if (AppSettings.getMnemonicMode() != 1) {
			super.setMnemonic(mnemonic);
		}
	}

	/**
	 * Sets accelerator char
	 */

	public void setAcceleratorChar(char c) {
		// Accelerator mode 0 leaves the current accelerator unchanged, even for '\0'.
		int modifier = AppSettings.getAcceleratorMode();
		// Don't have accelerators at all in this mode
		if (modifier != 0) {
			// Uppercase adds SHIFT. Lowercase is converted to its uppercase key code without
			// shift.
			if (c >= 'A' && c <= 'Z') {
				modifier |= KeyEvent.SHIFT_MASK;
			}
			else if (c >= 'a' && c <= 'z') {
				c = (char) (c + 'A' - 'a');
			}
			// '\0' clears the accelerator, which matches the getter's "none" value.
			if (c == '\0') {
				setAccelerator(null);
			}
			else {
				KeyStroke keyStroke = KeyStroke.getKeyStroke(c, modifier);
				setAccelerator(keyStroke);
			}
		}
	}

	/**
	 * Overriden to support mnemonic extraction
	 */

	public void setText(String text) {
		if (text != null) {
			int index = text.indexOf("_");
			// A trailing "_" is kept. Only the first "_" marks the mnemonic, which is then
			// stripped from the text.
			if (index != -1 && index < text.length() - 1) {
				setMnemonic(text.charAt(index + 1));
				text = text.substring(0, index) + text.substring(index + 1, text.length());
			}
		}
		super.setText(text);
	}
}
