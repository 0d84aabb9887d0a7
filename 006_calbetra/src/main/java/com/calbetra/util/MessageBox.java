/*
 * Renames the message routines inherited from Alert under the names the dialogs call. Plain
 * messages return nothing. The yes/no variants turn the button index into a boolean by comparing
 * it with RESULT_FIRST. The choice variants either return the raw index or pass their options and
 * default button through ask. ask sends exactly three options to Alert's indexed three-button
 * routine and builds a dialog for every other count.
 */
package com.calbetra.util;

import java.awt.Component;
import java.io.IOException;
import java.util.ResourceBundle;

/**
 * The message boxes of the Schwyz dialogs: an {@link Alert} under the names these dialogs use.
 * Choices return the index of the button pressed (0 = first; closed reads as 2);
 * the yes/no questions return true for "yes".
 */
public class MessageBox extends Alert {

    // messages

    public static void showMessage(Component parent, String message) {
        // The variants with a parent go to showInfo(parent, message). The parentless showInfo goes
        // to showInfoMessage instead.
        showInfo(parent, message);
    }

    public static void show(Component parent, String message) {
        showInfo(parent, message);
    }

    public static void showInformation(Component parent, String message) {
        showInfo(parent, message);
    }

    public static void showInfo(String message) {
        showInfoMessage(message);
    }

    public static void showWarning(Component parent, String message) {
        // Unlike the other messages, the warning is assembled here from the warning icon, a fixed
        // German title and a single "OK" button. The index of the button pressed is discarded.
        showIconDialog(parent, PlatformUtils.getWarningIcon(), "Warnung", message, new String[] { "OK" });
    }

    public static void showError(Component parent, String message) {
        showErrorDialog(parent, message);
    }

    public static void showErrorMessage(Component parent, String message) {
        showErrorDialog(parent, message);
    }

    /**
     * In this overload the bundle comes before the parent. The key and params are passed on
     * unchanged for the message to be looked up.
     */
    public static void showError(ResourceBundle bundle, Component parent, String key, String[] params) {
        showErrorFromBundle(bundle, parent, key, params);
    }

    /**
     * Chosen over showError(Component, String) when the argument is an IOException.
     */
    public static void showError(Component parent, IOException e) {
        showIoError(parent, e);
    }

    public static void showException(Component parent, IOException e) {
        showIoError(parent, e);
    }

    public static void showItemError(Component parent, String name, IOException e) {
        showFileError(parent, name, e);
    }

    // yes/no questions

    public static boolean showYesNo(Component parent, String title, String message) {
        // Returns true only when the first button is pressed. Any other result, including the
        // value for a closed dialog, gives false.
        return showYesNoDialog(parent, title, message) == RESULT_FIRST;
    }

    public static boolean showConfirm(Component parent, String title, String message) {
        return showYesNoDialog(parent, title, message) == RESULT_FIRST;
    }

    public static boolean showQuestion(Component parent, String title, String message) {
        return showYesNoDialog(parent, title, message) == RESULT_FIRST;
    }

    // choices

    public static int confirm(Component parent, String title, String message) {
        // Returns the raw index, so a closed dialog can be told apart from the second button.
        return showYesNoDialog(parent, title, message);
    }

    public static int showConfirmDialog(Component parent, String title, String message) {
        return showYesNoDialog(parent, title, message);
    }

    public static int showYesNoCancel(Component parent, String title, String message) {
        return showYesNoCancelDialog(parent, title, message);
    }

    public static int showChoice(Component parent, String title, String message, String[] options) {
        // The overloads without a default button use 0, so the first option is the default.
        return ask(parent, title, message, 0, options);
    }

    public static int showChoiceDialog(Component parent, String title, String message, String[] options) {
        return ask(parent, title, message, 0, options);
    }

    public static int showOptionDialog(Component parent, String title, String message, String[] options) {
        return ask(parent, title, message, 0, options);
    }

    public static int askOption(Component parent, String title, String message, String[] options) {
        return ask(parent, title, message, 0, options);
    }

    public static int showOptions(Component parent, String title, String message, String[] options) {
        return ask(parent, title, message, 0, options);
    }

    /**
     * Here defaultButton comes before options; in showChoiceAt and the methods after it, it comes
     * last. All of them reorder into ask's parameter order.
     */
    public static int showOptions(Component parent, String title, String message, int defaultButton, String[] options) {
        return ask(parent, title, message, defaultButton, options);
    }

    public static int showChoiceAt(Component parent, String title, String message, String[] options, int defaultButton) {
        return ask(parent, title, message, defaultButton, options);
    }

    public static int showChoiceDefault(Component parent, String title, String message, String[] options, int defaultButton) {
        return ask(parent, title, message, defaultButton, options);
    }

    public static int askChoice(Component parent, String title, String message, String[] options, int defaultButton) {
        return ask(parent, title, message, defaultButton, options);
    }

    public static int askOptionWithDefault(Component parent, String title, String message, String[] options, int defaultButton) {
        return ask(parent, title, message, defaultButton, options);
    }

    /** One button an option, the index of the one clicked (Alert's showDialog reports the second as the third). */
    private static int ask(Component parent, String title, String message, int defaultButton, String[] options) {
        // options must not be null because its length is read first. Only a count of exactly three
        // takes this route; zero, one, two or more than three options go through createDialog.
        if (options.length == 3)
            return showThreeButtonsIndexed(parent, title, message, options, defaultButton);
        MessageDialog2 dialog = createDialog(parent, title, message, defaultButton, options);
        dialog.setVisible(true);
        // The result is read as soon as setVisible(true) returns, so it is whatever the dialog
        // holds at that moment.
        return dialog.getResult();
    }
}
