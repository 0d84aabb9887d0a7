/*
 * Lays out one reusable row of label, person count field, Personen label and an info button. The
 * caller sets what varies: setNaturalBezuegeMode sets the label's wording, setPersonsModelId binds
 * the count field to a model key, and setInfoText and setInfoHeading change the info popup. Until
 * those setters run, the label has no text and the field has no model key.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

class NaturalbezuegePanel extends JPanel {

	private static final long serialVersionUID = 4488587129491352339L;

	private JLabel typeLabel = null;

	private JLabel personsLabel = null;

	private IFInfoButton infoButton = null;

	private IFIntegerField personsField = null;

	/**
	 * Chooses the leading word of the type label; it is false by default, but the label stays
	 * blank until the setter is called.
	 */
	private boolean naturalBezuegeMode;

	public boolean isNaturalBezuegeMode() {
		return naturalBezuegeMode;
	}

	/**
	 * For example, true yields "• Naturalbezüge für" and false yields "• Naturallöhne für"; the
	 * text is rebuilt on every call.
	 */
	public void setNaturalBezuegeMode(boolean naturalBezuegeMode) {
		this.naturalBezuegeMode = naturalBezuegeMode;
		getTypeLabel().setText("• " + (this.naturalBezuegeMode ? "Naturalbezüge" : "Naturallöhne") + " für");
	}

	public NaturalbezuegePanel() {
		super();
		buildLayout();
	}

	private JLabel getPersonsLabel() {
		if (personsLabel == null) {
			personsLabel = new JLabel();
			personsLabel.setName("JLabel5");
			personsLabel.setText("Personen");
		}
		return personsLabel;
	}

	private JLabel getTypeLabel() {
		if (typeLabel == null) {
			typeLabel = new JLabel();
			typeLabel.setName("JLabel4");
		}
		return typeLabel;
	}

	/**
	 * Columns 0 to 3 hold the type label, count field, Personen label and info button, left to
	 * right in a single grid row.
	 */
	private void buildLayout() {
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.gridx = 3;
		gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 0;
		add(getTypeLabel(), gridBagConstraints9);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		add(getPersonsField(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
		add(getPersonsLabel(), gridBagConstraints1);
		add(getInfoButton(), gridBagConstraints14);
	}

	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setIconSize(0);
			// Default popup text, used unless setInfoText replaces it; the title stays unset until
			// setInfoHeading is called.
			infoButton.setInfoText("Für Naturalbezüge und private Unkostenbeiträge sind die Merkblätter zu beachten. Diese finden Sie im Internet unter www.sz.ch/steuern/se.");
		}
		return infoButton;
	}

	private IFIntegerField getPersonsField() {
		if (personsField == null) {
			personsField = new IFIntegerField();
			personsField.setName("BezugAnzPersonen");
			personsField.setColumns(3);
			personsField.setUpdateMode(3);
		}
		return personsField;
	}

	public void setInfoText(String s) {
		getInfoButton().setInfoText(s);
	}

	public void setInfoHeading(String s) {
		getInfoButton().setInfoTitle(s);
	}

	/**
	 * The count field is not bound to a model key until this method is called.
	 */
	public void setPersonsModelId(String s) {
		getPersonsField().setModelId(s);
	}

}
