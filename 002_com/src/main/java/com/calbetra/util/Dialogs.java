package com.calbetra.util;

import java.awt.Component;

/**
 * Short messages to the user, shown through {@link Alert}.
 */
public class Dialogs {

    private Dialogs() {
    }

    /**
     * Shows an information message with an OK button.
     */
    public static void showMessage(Component parent, String message) {
        Alert.showInfo(parent, message);
    }

    /**
     * Shows an error message with an OK button.
     */
    public static void showError(Component parent, String message) {
        Alert.showErrorDialog(parent, message);
    }
}
