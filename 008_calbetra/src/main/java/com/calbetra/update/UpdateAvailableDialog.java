/*
 * Builds a non-resizable dialog that tells the user a newer program version exists. It shows the
 * installed and the current version side by side, asks whether to load the update, and puts an
 * OK/Cancel button panel underneath. Both constructors run initializeDialog, which builds the
 * content panel through getContentPanel and then sets the localized label texts. Callers then pass
 * the two version strings to showUpdateInfo, which fills them in, sizes the dialog to fit and
 * places it near its owner frame.
 */
package com.calbetra.update;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class UpdateAvailableDialog extends IFDialog {
	private javax.swing.JPanel panel = null;
	private javax.swing.JLabel resultLabel = null;
	private javax.swing.JLabel installedLabel = null;
	private javax.swing.JLabel currentLabel = null;
	private javax.swing.JLabel installedVersionLabel = null;
	private IFOKCancelPanel buttonPanel = null;
	private javax.swing.JLabel currentVersionLabel = null;
	private javax.swing.JLabel questionLabel = null;
	/**
	 * This is the default constructor
	 */
	public UpdateAvailableDialog() {
		super();
		initializeDialog();
	}

	/**
	 * Creates the dialog for the given owner frame.
	 */
	public UpdateAvailableDialog(java.awt.Frame owner) {
		super(owner);
		initializeDialog();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initializeDialog() {
		this.setResizable(false);
		this.setTitle(CoreMessages.getString("updatecheck.title"));
		// This size only holds until showUpdateInfo calls pack, which resizes the dialog to the
		// preferred sizes of its components.
		this.setSize(522, 268);
		// The content panel must be built before the setText calls below, because getContentPanel
		// is what creates these labels; calling setText first would throw a NullPointerException.
		this.setContentPane(getContentPanel());
		resultLabel.setText(CoreMessages.getString("updatecheck.resulttext"));
		installedLabel.setText(CoreMessages.getString("updatecheck.installed"));
		currentLabel.setText(CoreMessages.getString("updatecheck.currently"));
		questionLabel.setText(CoreMessages.getString("updatecheck.question"));
	}
	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getContentPanel() {
		// The panel is built only once; later calls return the same panel, so its components are
		// never added twice.
		if (panel == null) {
			questionLabel = new JLabel();
			currentVersionLabel = new JLabel();
			installedVersionLabel = new JLabel();
			currentLabel = new JLabel();
			installedLabel = new JLabel();
			resultLabel = new JLabel();
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			GridBagConstraints constraints2 = new GridBagConstraints();
			GridBagConstraints constraints3 = new GridBagConstraints();
			GridBagConstraints constraints4 = new GridBagConstraints();
			GridBagConstraints constraints5 = new GridBagConstraints();
			GridBagConstraints constraints6 = new GridBagConstraints();
			panel = new javax.swing.JPanel();
			panel.setLayout(new GridBagLayout());
			// The grid has two columns. Rows 0, 3 and 4 span both columns and hold the result
			// text, the question and the buttons, while rows 1 and 2 put a caption in column 0 and
			// its version value in column 1.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 2;
			constraints.anchor = java.awt.GridBagConstraints.WEST;
			constraints.insets = new java.awt.Insets(12, 12, 12, 12);
			// This is placeholder text only; initializeDialog overwrites it from CoreMessages
			// right after this panel is built.
			resultLabel.setText("Es wurde eine aktuellere Version des Programms gefunden.");
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = java.awt.GridBagConstraints.WEST;
			// The 2-pixel bottom inset keeps the two version rows close together, while the
			// 12-pixel insets elsewhere frame the dialog's contents.
			constraints1.insets = new java.awt.Insets(0, 12, 2, 12);
			installedLabel.setText("Installierte Version:");
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.anchor = java.awt.GridBagConstraints.WEST;
			constraints2.insets = new java.awt.Insets(0, 12, 0, 12);
			currentLabel.setText("Aktuelle Version:");
			constraints3.gridx = 1;
			constraints3.gridy = 1;
			constraints3.anchor = java.awt.GridBagConstraints.WEST;
			constraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints3.insets = new java.awt.Insets(0, 0, 2, 12);
			// This is a placeholder; showUpdateInfo replaces it with the installed version string.
			installedVersionLabel.setText("JLabel");
			constraints4.gridx = 0;
			constraints4.gridy = 4;
			constraints4.gridwidth = 2;
			// HORIZONTAL fill stretches the button panel across both columns.
			constraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints4.insets = new java.awt.Insets(12, 12, 12, 12);
			constraints5.gridx = 1;
			constraints5.gridy = 2;
			constraints5.anchor = java.awt.GridBagConstraints.WEST;
			constraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints5.insets = new java.awt.Insets(0, 0, 0, 12);
			currentVersionLabel.setText("JLabel");
			constraints6.gridx = 0;
			constraints6.gridy = 3;
			constraints6.gridwidth = 2;
			constraints6.insets = new java.awt.Insets(12, 12, 0, 12);
			constraints6.anchor = java.awt.GridBagConstraints.WEST;
			questionLabel.setText("Möchten Sie die Aktualisierung laden?");
			panel.add(resultLabel, constraints);
			panel.add(installedLabel, constraints1);
			panel.add(currentLabel, constraints2);
			panel.add(installedVersionLabel, constraints3);
			panel.add(getButtonPanel(), constraints4);
			panel.add(currentVersionLabel, constraints5);
			panel.add(questionLabel, constraints6);
		}
		return panel;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFOKCancelPanel();
		}
		return buttonPanel;
	}
	
	/**
	 * The constructor must have run first so that the version labels exist. This method sets their
	 * texts, then pack recomputes the size from the new texts before positionNear places the
	 * dialog relative to the frame returned by getOwnerFrame.
	 */
	public void showUpdateInfo(String installedVersion, String currentVersion) {
		installedVersionLabel.setText(installedVersion);
		currentVersionLabel.setText(currentVersion);
		this.pack();
		this.positionNear(getOwnerFrame());
	}
}
