/*
 * Declares an empty dialog type that adds nothing to JDialog.
 */
package gui;

import gui.utils.AliSPICostants;

import javax.swing.JDialog;

public class AdvancedSettingsDialog extends JDialog implements AliSPICostants {
}
