/*
 * Shows a form dialog that cannot be cancelled, with an information icon and the message that the
 * problem list has no further entries. Everything is built directly in initialize, which the
 * constructor runs once. Icon and text share grid row 1: the icon sits in column 0 with a 12-pixel
 * gap on its right, and the text sits in column 1.
 */
package com.calbetra.steuersznp2011.dialogs.assistent;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class LastError extends FormDialog
{
	private JLabel textLabel = null;
	private IFLabel iconLabel = null;

	public LastError()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
		gridBagConstraints.gridy = 1;
		gridBagConstraints1.gridheight = 1;
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 1;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(526, 227));
		
		setCancelable(false);
		setTitle("Korrektur beendet");
		
		textLabel = new JLabel();
		textLabel.setText("Es wurden keine weiteren Einträge in der Problemliste gefunden.");
		iconLabel = new IFLabel();
		iconLabel.setIconName("information2");
		iconLabel.setIconSize(2);
		this.add(textLabel, gridBagConstraints1);
		this.add(iconLabel, gridBagConstraints);
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 12);
	}
}
