package com.calbetra.dialogsview.jaxb;

import com.calbetra.fk.api.dialog.buttons.StandardButtonId;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kinds of the buttons of a dialog's button bar, as a dialog view names them, with their
 * default keys, mnemonics and texts.
 */
@XmlType(name = "button-type")
@XmlEnum
public enum ButtonType {
	OK, CANCEL, FORWARD, BACK, RESET;

	/** Enter for OK and Escape for Cancel; none for the others. */
	public KeyStroke[] getDefaultAccelerators() {
		switch (this) {
		case OK:
			return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0) };
		case CANCEL:
			return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0) };
		default:
			return null;
		}
	}

	/** The mnemonic of the forward and back buttons; none for the others. */
	public Character getDefaultMnemonic() {
		switch (this) {
		case FORWARD:
			return 'W';
		case BACK:
			return 'Z';
		default:
			return null;
		}
	}

	/** The text key of the button, "button.ok" and so on; "button.forward.wizard" inside a wizard. */
	public String getDefaultTextKey(boolean inWizard) {
		String key = "button." + name().toLowerCase(java.util.Locale.ROOT);
		return inWizard && (this == FORWARD || this == BACK) ? key + ".wizard" : key;
	}

	/** The standard button of this kind. */
	public StandardButtonId getDefaultCommand() {
		for (StandardButtonId id : StandardButtonId.values()) {
			if (id.getButtonType() == this) {
				return id;
			}
		}
		return null;
	}
}
