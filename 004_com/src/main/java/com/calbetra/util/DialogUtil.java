package com.calbetra.util;

import com.calbetra.message.alerts.AlertType;
import com.calbetra.messages.Messages2;

import java.awt.Component;
import java.awt.Frame;
import java.io.IOException;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The message, question and error dialogs of the forms. Texts named by a resource key are the forms'
 * texts "&lt;key&gt;.message" (and "&lt;key&gt;.title"), their placeholders filled from the
 * arguments.
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	private static Component parentOf(Object o) {
		return o instanceof Component ? (Component) o : null;
	}

	private static String text(String key, String suffix, String[] args) {
		return Messages2.lookup(Locale.getDefault(), key + suffix, false, args);
	}

	private static String title(String key) {
		String t = Messages2.lookup(Locale.getDefault(), key + ".title", true, null);
		return t != null ? t : "";
	}

	/** Shows the alert's message between the two components; gives the option chosen. */
	public static Integer showDialog(Component top, Component bottom, AlertDialog dialog) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		if (top != null) {
			panel.add(top);
			panel.add(Box.createVerticalStrut(8));
		}
		panel.add(new javax.swing.JLabel(String.valueOf(dialog.getMessage())));
		if (bottom != null) {
			panel.add(Box.createVerticalStrut(8));
			panel.add(bottom);
		}
		return JOptionPane.showConfirmDialog(null, panel, "", JOptionPane.DEFAULT_OPTION, dialog.getMessageType());
	}

	public static void showResourceMessage(Component parent, String key, String[] args) {
		JOptionPane.showMessageDialog(parent, text(key, ".message", args), title(key), JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks the question of the key; 0 for yes, 1 for no. */
	public static int askResourceQuestion(Component parent, String key, String[] args) {
		return JOptionPane.showConfirmDialog(parent, text(key, ".message", args), title(key), JOptionPane.YES_NO_OPTION);
	}

	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static void showInfo(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showError(Object parent, String message) {
		JOptionPane.showMessageDialog(parentOf(parent), message, "", JOptionPane.ERROR_MESSAGE);
	}

	public static void showException(Frame parent, IOException e) {
		showError(parent, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
	}

	/** Offers the two options; gives the index of the one chosen, or -1. */
	public static int showOptionDialog(Object parent, String message, String title, String option1, Object option2,
			int messageType) {
		Object[] options = { option1, option2 };
		return JOptionPane.showOptionDialog(parentOf(parent), message, title, JOptionPane.DEFAULT_OPTION, messageType, null,
				options, options[0]);
	}

	/** Asks for a confirmation; 0 for yes. */
	public static int confirm(Object parent, String message, String title) {
		return JOptionPane.showConfirmDialog(parentOf(parent), message, title, JOptionPane.YES_NO_OPTION);
	}

	public static int showConfirmDialog(Object parent, String message, String title) {
		return confirm(parent, message, title);
	}

	/** Shows an alert of the type: its message of the key with the arguments. */
	public static void showAlert(Object parent, AlertType type, String key, String title, String[] args, int optionType,
			int messageType) {
		JOptionPane.showMessageDialog(parentOf(parent), text(key, "", args), title, messageType);
	}

	/** Shows an information with a title. */
	public static void showInfo(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parentOf(parent), message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows the message between the two components, as a message of the type (a message type's code
	 * or label), its text wrapped at maxWidth pixels; gives the option chosen.
	 */
	public static Integer showDialog(Component top, Component bottom, Object type, String title, String message,
			Component parent, int optionType, int maxWidth) {
		int messageType = JOptionPane.PLAIN_MESSAGE;
		for (com.calbetra.fk.api.message.MessageType t : com.calbetra.fk.api.message.MessageType.values()) {
			if (t.getCode().equals(type) || t.getLabel().equals(type)) {
				messageType = t.intValue();
				if (title == null) {
					title = t.getLabel();
				}
			}
		}
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		if (top != null) {
			panel.add(top);
		}
		panel.add(new javax.swing.JLabel("<html><div style='width:" + (maxWidth > 0 ? maxWidth : 500) + "px'>"
				+ (message != null ? message : "") + "</div></html>"));
		if (bottom != null) {
			panel.add(bottom);
		}
		return JOptionPane.showConfirmDialog(parent, panel, title != null ? title : "",
				optionType < 0 ? JOptionPane.DEFAULT_OPTION : optionType, messageType);
	}

	/** Shows the message as a message of the type; see showDialog. */
	public static void showMessage(Component top, Component bottom, Object type, String title, String message,
			Component parent, int optionType, int maxWidth) {
		showDialog(top, bottom, type, title, message, parent, optionType, maxWidth);
	}
}
