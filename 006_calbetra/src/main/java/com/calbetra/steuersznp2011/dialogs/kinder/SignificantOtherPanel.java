/*
 * Builds the form for the cohabiting partner's name: an image below a label and a text field bound
 * to model id K1_KonkubinatName02. The constructor sets the title and then lays out the
 * components. Each getter creates its component on the first call and returns the same instance
 * afterwards, so building the field panel also creates the label and field.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SignificantOtherPanel extends FormDialog {

	private static final long serialVersionUID = 458497516333598913L;
	private JLabel nameLabel = null;
	private IFTextField nameField = null;
	private JLabel imageLabel = null;
	private JPanel fieldPanel = null;

	public SignificantOtherPanel() {
		setDialogTitle("Konkubinatspartner");
		layoutComponents();

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void layoutComponents() {

		// The field panel goes in row 2 and the image in row 3, so the image appears below the
		// fields. Empty rows 0 and 1 take up no space in GridBagLayout.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints3.gridy = 2;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.insets = new Insets(15, 5, 5, 5);
		gridBagConstraints2.gridy = 3;
		imageLabel = new JLabel();
		// The image path passes through DialogUtilities.resolvePath before the classpath lookup.
		imageLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										DialogUtilities
												.resolvePath("/imagesSZnP{Jahr02}/Postit_Konkubinatspaaren.png"))));
		// The layout must be set before the add calls, because GridBagLayout records constraints
		// only for components added while it is installed.
		this.setLayout(new GridBagLayout());
		this.add(imageLabel, gridBagConstraints2);
		this.add(getFieldPanel(), gridBagConstraints3);
	}

	/**
	 * This method initializes nameLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setText("Name und Vorname des Konkubinatspartners:");
		}
		return nameLabel;
	}

	/**
	 * This method initializes nameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			// 40 columns sets the field's preferred width.
			nameField.setColumns(40);
			nameField.setModelId("K1_KonkubinatName02");
			nameField.setUpdateMode(3);
		}
		return nameField;
	}

	/**
	 * This method initializes fieldPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFieldPanel() {
		if (fieldPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Label in row 0 with a 4-pixel bottom gap, field in row 1; both are anchored west, so
			// they line up at the left.
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			fieldPanel = new JPanel();
			fieldPanel.setLayout(new GridBagLayout());
			fieldPanel.add(getNameLabel(), gridBagConstraints);
			fieldPanel.add(getNameField(), gridBagConstraints1);
		}
		return fieldPanel;
	}

}
