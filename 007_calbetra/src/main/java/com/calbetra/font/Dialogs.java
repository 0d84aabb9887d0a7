package com.calbetra.font;

import java.awt.Component;
import java.io.IOException;
import java.util.ResourceBundle;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

/**
 * The message boxes as the 2007 framework calls them. Every box is shown by {@link Alert}; the
 * names here are the older ones. Keyed variants take a bundle and a key prefix: the text is read
 * from key + ".message", the title from key + ".title".
 *
 * Results: OK/confirm boxes give 0 for the first button; yes/no boxes give 0 for yes and 1 for
 * no; yes/no/cancel and three-button boxes give the index of the button pressed.
 */
public class Dialogs {

	private Dialogs() {
	}

	// plain messages

	public static void showMessage(Component parent, String message) {
		Alert.showInfo(parent, message);
	}

	public static void showMessage(ResourceBundle bundle, Component parent, String key, String[] params) {
		Alert.showMessageDialog(bundle, parent, key, params);
	}

	/**
	 * A keyed message from the core bundle (iffc_core).
	 */
	public static void showLocalizedMessage(Component parent, String key, String[] params) {
		Alert.showMessageDialog(ResourceBundle.getBundle("iffc_core"), parent, key, params);
	}

	public static void showInfo(Component parent, String message) {
		Alert.showInfo(parent, message);
	}

	public static void showInfo(ResourceBundle bundle, Component parent, String key, String[] params) {
		Alert.showMessageDialog(bundle, parent, key, params);
	}

	public static void showWarning(Component parent, String message) {
		Alert.showIconDialog(parent, PlatformUtils.getWarningIcon(), "Warnung", message, new String[] {"OK"});
	}

	public static void showWarning(ResourceBundle bundle, Component parent, String key, String[] params) {
		Alert.showMessageDialog(bundle, parent, key, params);
	}

	// errors

	public static void showError(Component parent, String message) {
		Alert.showErrorDialog(parent, message);
	}

	public static void showError(Component parent, IOException e) {
		Alert.showIoError(parent, e);
	}

	public static void showError(ResourceBundle bundle, Component parent, String key, String[] params) {
		Alert.showErrorFromBundle(bundle, parent, key, params);
	}

	public static void showFileError(Component parent, String filename, IOException e) {
		Alert.showFileError(parent, filename, e);
	}

	// confirmations (0 = OK)

	public static int showConfirm(Component parent, String title, String message) {
		return Alert.showOkCancelText(parent, title, message);
	}

	public static int showConfirmDialog(Component parent, String title, String message) {
		return Alert.showOkCancelText(parent, title, message);
	}

	public static int askConfirmation(Component parent, String title, String message) {
		return Alert.showOkCancelText(parent, title, message);
	}

	/**
	 * A keyed OK/Cancel question from the core bundle (iffc_core).
	 */
	public static int showQuestion(Component parent, String key, String[] params) {
		return Alert.showOkCancel(parent, key, params);
	}

	/**
	 * okKey names the label of the OK button in the bundle (null: the standard OK).
	 */
	public static int confirm(ResourceBundle bundle, Component parent, String key, String okKey, String[] params) {
		return Alert.showKeyedDialogWithButton(bundle, parent, key, okKey, params);
	}

	public static int showConfirmDialog(ResourceBundle bundle, Component parent, String key, String okKey,
			String[] params, int defaultButton) {
		return Alert.showKeyedDialogWithButtonIndex(bundle, parent, key, okKey, params, defaultButton);
	}

	// yes / no (0 = yes, 1 = no)

	public static int askYesNo(Component parent, String title, String message) {
		return Alert.showYesNoDialog(parent, title, message);
	}

	/**
	 * Two buttons with the given labels: 0 for the first, 1 for the second.
	 */
	public static int askChoice(Component parent, String title, String message, String[] options) {
		return Alert.showYesNoChoices(parent, title, message, options);
	}

	public static int showOptions(Component parent, String title, String message, String[] options) {
		return Alert.showYesNoChoices(parent, title, message, options);
	}

	// three buttons (0, 1, 2)

	public static int askYesNoCancel(Component parent, String title, String message) {
		return Alert.showYesNoCancelDialog(parent, title, message);
	}

	public static int askOption(Component parent, String title, String message, String[] options) {
		return Alert.showThreeButtons(parent, title, message, options);
	}

	public static int showOptionsWithDefault(Component parent, String title, String message, String[] options,
			int defaultButton) {
		return Alert.showThreeButtonsIndexed(parent, title, message, options, defaultButton);
	}

	/**
	 * A keyed yes/no/cancel question.
	 */
	public static int showChoiceDialog(ResourceBundle bundle, Component parent, String key, String[] params) {
		return Alert.showYesNoCancelFromBundle(bundle, parent, key, params);
	}
}
