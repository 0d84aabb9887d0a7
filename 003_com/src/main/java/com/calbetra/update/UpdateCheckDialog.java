/*
 * Builds a fixed-size dialog telling the user that a newer program version exists, showing the
 * installed and current versions above an OK/Cancel panel. Both constructors run initialize, which
 * creates every component through getContentPanel and then replaces the built-in German label
 * texts with CoreBundle texts. Callers then pass the two version strings to setVersions, which
 * fills the value labels and resizes the dialog to fit its content.
 */
package com.calbetra.update;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that reports a newer program version and asks whether to load it.
 */
public class UpdateCheckDialog extends IFDialog {
	private javax.swing.JPanel contentPanel = null;
	private JLabel messageLabel = null;
	private JLabel installedLabel = null;
	private JLabel currentLabel = null;
	/**
	 * Holds the placeholder text "JLabel" until setVersions supplies the installed version.
	 */
	private JLabel installedValueLabel = null;
	private IFOKCancelPanel okCancelPanel = null;
	/**
	 * Holds the placeholder text "JLabel" until setVersions supplies the current version.
	 */
	private JLabel currentValueLabel = null;
	private JLabel questionLabel = null;

public UpdateCheckDialog()
{
	super ();
	initialize();
}

public UpdateCheckDialog(Frame owner) 
{
	super(owner);
	initialize();
}

/**
 * Sets up the dialog and its localized texts.
 */
private void initialize() 
{
	setResizable(false);
	setTitle("Aktualisierung gefunden");
	setSize(522, 268);
	// The content panel must be installed before the setText calls below, because the labels are
	// only created inside getContentPanel and would still be null otherwise.
	setContentPane(getContentPanel());
	// These bundle texts overwrite the defaults assigned in getContentPanel.
	messageLabel.setText(CoreBundle.getText("updatecheck.resulttext"));
	installedLabel.setText(CoreBundle.getText("updatecheck.installed"));
	currentLabel.setText(CoreBundle.getText("updatecheck.currently"));
	questionLabel.setText(CoreBundle.getText("updatecheck.question"));
}
/**
 * This method initializes contentPanel	
 * 	
 * @return javax.swing.JPanel	
 */

private javax.swing.JPanel getContentPanel() {
	// Built only once; later calls return the same panel, so the labels are created on the first
	// call alone.
	if (contentPanel == null) {
		// The grid has two columns and five rows: row 0 holds the message across both columns,
		// rows 1 and 2 hold the installed and current captions on the left with their values on
		// the right, row 3 holds the question across both columns, and row 4 holds the OK/Cancel
		// panel stretched to the full width.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.insets = new Insets(12, 12, 0, 12);
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 12);
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 4;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		// The 2-pixel bottom inset on row 1 spaces the installed version from the current one; the
		// left column carries the 12-pixel outer left margin and the right column the 12-pixel
		// right margin.
		gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(0, 12, 0, 12);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 12, 2, 12);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(12, 12, 12, 12);
		messageLabel = new JLabel();
		installedLabel = new JLabel();
		currentLabel = new JLabel();
		installedValueLabel = new JLabel();
		currentValueLabel = new JLabel();
		questionLabel = new JLabel();
		contentPanel = new javax.swing.JPanel();
		contentPanel.setLayout(new GridBagLayout());
		messageLabel.setText("Es wurde eine aktuellere Version des Programms gefunden.");
		installedLabel.setText("Installierte Version:");
		currentLabel.setText("Aktuelle Version:");
		installedValueLabel.setText("JLabel");
		currentValueLabel.setText("JLabel");
		questionLabel.setText("Möchten Sie die Aktualisierung laden?");
		contentPanel.add(messageLabel, gridBagConstraints);
		contentPanel.add(installedLabel, gridBagConstraints1);
		contentPanel.add(currentLabel, gridBagConstraints2);
		contentPanel.add(installedValueLabel, gridBagConstraints3);
		contentPanel.add(getOkCancelPanel(), gridBagConstraints4);
		contentPanel.add(currentValueLabel, gridBagConstraints5);
		contentPanel.add(questionLabel, gridBagConstraints6);
	}
	return contentPanel;
}
/**
 * This method initializes okCancelPanel	
 * 	
 * @return com.calbetra.swing.IFOKCancelPanel	
 */

private IFOKCancelPanel getOkCancelPanel() {
	// Created lazily and then kept, so the panel placed in the grid is the same one held in
	// okCancelPanel.
	if (okCancelPanel == null) {
		okCancelPanel = new IFOKCancelPanel();
	}
	return okCancelPanel;
}
/**
 * Shows the installed and the current version and centers the dialog on its owner.
 */
public void setVersions(String installedVersion, String currentVersion) 
{
	installedValueLabel.setText(installedVersion);
	currentValueLabel.setText(currentVersion);
	// pack sizes the dialog to the preferred size of its content, replacing the 522 by 268 size
	// set in initialize, so longer version strings widen it.
	pack();
	// Positioning runs after pack so that it works with the final dialog size.
	positionNear(getOwnerFrame());
}

}
