/*
 * Shows a form section for income and wealth figures that are filled in only for a tax
 * apportionment or a part-year tax liability. A detail panel lays out a grid of row labels against
 * two value columns headed Kanton and Bund. Taxable income and rate-determining income each have a
 * field in both columns, while taxable wealth has only a Kanton field. Each integer field is
 * created once by its getter and carries the model id it is tied to. initialize puts the detail
 * panel in the centre and sets the caption and help topic, and onModelChanged only loads spouse
 * data.
 */
package com.calbetra.steuersznp2009.dialogs.grundangaben;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SteuerausscheidungOderUnterjaehrig extends FormMainPanel {

	private IFIntegerField satzbestimmendUnterjaehrigField = null;

	private IFIntegerField einkommenField = null;

	private JLabel infoLabel = null;

	private JLabel satzbestimmendLabel = null;

	private JLabel einkommenLabel = null;

	private JPanel detailPanel = null;

	private JLabel vermoegenLabel = null;

	private IFIntegerField vermoegenField = null;

	private JLabel kantonLabel = null;

	private JLabel bundLabel = null;

	private IFIntegerField einkommenBundField = null;

	private IFIntegerField satzbestimmendBundField = null;

	/**
	 * This is the default constructor
	 */
	public SteuerausscheidungOderUnterjaehrig() {
		super();
		initialize();
	}

	/**
	 * Kanton column, row 5: the rate-determining income field. Its Bund counterpart beside it
	 * comes from getSatzbestimmendBund.
	 */
	private IFIntegerField getSatzbestimmendUnterjaehrig() {
		if (satzbestimmendUnterjaehrigField == null) {
			satzbestimmendUnterjaehrigField = new IFIntegerField();
			satzbestimmendUnterjaehrigField.setName("SatzbestimmendUnterjaehrig");
			satzbestimmendUnterjaehrigField.setUpdateMode(3);
			satzbestimmendUnterjaehrigField.setModelId("K2_SatzbestimmendWohnsitz");
			satzbestimmendUnterjaehrigField.setColumns(8);
		}
		return satzbestimmendUnterjaehrigField;
	}

	/**
	 * Kanton column, row 4: taxable income at residence. Its Bund counterpart beside it comes from
	 * getEinkommenBund.
	 */
	private IFIntegerField getEinkommen() {
		if (einkommenField == null) {
			einkommenField = new IFIntegerField();
			einkommenField.setName("Einkommen");
			einkommenField.setUpdateMode(3);
			einkommenField.setModelId("K2_EinkommenWohnsitzSteuerausscheidung");
			einkommenField.setColumns(8);
		}
		return einkommenField;
	}

	/**
	 * Spans grid columns 0 and 1 in row 2, left of the Kanton and Bund headers, with 6 pixels of
	 * space below it.
	 */
	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setText("Nur bei Steuerausscheidung oder unterjähriger Steuerpflicht auszufüllen.");
		}
		return infoLabel;
	}

	/**
	 * This method initializes detailPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDetailPanel() {
		// Builds the grid once, on the first call from initialize. Rows in use are 2 (info text
		// and headers), 4 (income), 5 (rate-determining income) and 6 (wealth). GridBagLayout
		// gives the empty rows 0, 1 and 3 no space, so they add no gap. The constraint objects are
		// created in a different order from the adds below, so match each add to its constraints
		// variable, not to its position.
		if (detailPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints11.gridx = 3;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints9.gridx = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 2;
			// The header labels and the wealth label are built inline here rather than by getters,
			// so they exist only once this method has run.
			bundLabel = new JLabel();
			bundLabel.setName("LabelVermoegen");
			bundLabel.setText("Bund");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 2;
			kantonLabel = new JLabel();
			kantonLabel.setName("LabelVermoegen");
			kantonLabel.setText("Kanton");
			// In row 6 the wealth field sits only under Kanton; column 3 of that row stays empty.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 6;
			vermoegenLabel = new JLabel();
			vermoegenLabel.setName("LabelVermoegen");
			vermoegenLabel.setText("Steuerbares Vermögen am Wohnsitz");
			detailPanel = new JPanel();
			detailPanel.setName("JPanel1");
			detailPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			// The row labels in column 0 take all extra width (weightx 1), which pushes the value
			// columns to their preferred widths on the right.
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 4;
			// A left inset of 4 separates the value fields from the label column; the fields in
			// rows 5 and 6 also get 2 pixels on top to space the rows apart.
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			detailPanel.add(getEinkommenLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 0);
			detailPanel.add(getSatzbestimmendLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
			detailPanel.add(getEinkommen(), gridBagConstraints);
			detailPanel.add(getSatzbestimmendUnterjaehrig(), gridBagConstraints3);
			detailPanel.add(getInfoLabel(), gridBagConstraints1);
			detailPanel.add(vermoegenLabel, gridBagConstraints5);
			detailPanel.add(getVermoegen(), gridBagConstraints6);
			detailPanel.add(kantonLabel, gridBagConstraints7);
			detailPanel.add(bundLabel, gridBagConstraints8);
			detailPanel.add(getEinkommenBund(), gridBagConstraints9);
			detailPanel.add(getSatzbestimmendBund(), gridBagConstraints11);
		}
		return detailPanel;
	}

	private JLabel getSatzbestimmendLabel() {
		if (satzbestimmendLabel == null) {
			satzbestimmendLabel = new JLabel();
			satzbestimmendLabel.setName("LabelSatzbestimmend");
			satzbestimmendLabel
					.setText("Satzbestimmendes Einkommen bei unterjähriger Steuerpflicht");
		}
		return satzbestimmendLabel;
	}

	private JLabel getEinkommenLabel() {
		if (einkommenLabel == null) {
			einkommenLabel = new JLabel();
			einkommenLabel.setName("LabelEinkommen");
			einkommenLabel
					.setText("Steuerbares Einkommen am Wohnsitz (Schwyz) / Schweiz (Bund)");
		}
		return einkommenLabel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setHelpTopic("berechnung_des_vermoegens_satzbestimmend");
		this.setName("SteuerausscheidungOderUnterjaehrig");
		this.setCollapsible(false);
		this.setSize(572, 142);
		this.add(getDetailPanel(), BorderLayout.CENTER);
		setCaption("Einkommen und Vermögen bei Steuerausscheidung oder unterj. Steuerpflicht");
	}

	/**
	 * Only spouse data is loaded, here from getModel3. No widgets are rebuilt, since each field
	 * received its model id when it was created.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseData(getModel3());
	}

	/**
	 * This method initializes vermoegenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVermoegen() {
		// Kanton column, row 6: taxable wealth at residence. There is no Bund wealth field.
		if (vermoegenField == null) {
			vermoegenField = new IFIntegerField();
			vermoegenField.setName("Vermoegen");
			vermoegenField.setModelId("K3_VermoegenWohnsitzSteuerausscheidung");
			vermoegenField.setUpdateMode(3);
			vermoegenField.setColumns(8);
		}
		return vermoegenField;
	}

	/**
	 * This method initializes einkommenBundField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEinkommenBund() {
		// Bund column, row 4, next to the Kanton income field from getEinkommen.
		if (einkommenBundField == null) {
			einkommenBundField = new IFIntegerField();
			einkommenBundField.setName("EinkommenBund");
			einkommenBundField.setColumns(8);
			einkommenBundField.setModelId("DBS1_EinkommenWohnsitzSteuerausscheidungBund");
			einkommenBundField.setUpdateMode(3);
		}
		return einkommenBundField;
	}

	/**
	 * This method initializes satzbestimmendBundField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSatzbestimmendBund() {
		// Bund column, row 5, next to the Kanton field from getSatzbestimmendUnterjaehrig.
		if (satzbestimmendBundField == null) {
			satzbestimmendBundField = new IFIntegerField();
			satzbestimmendBundField.setName("SatzbestimmendUnterjaehrigBund");
			satzbestimmendBundField.setModelId("DBS1_SatzbestimmendWohnsitzBund");
			satzbestimmendBundField.setUpdateMode(3);
			satzbestimmendBundField.setColumns(8);
		}
		return satzbestimmendBundField;
	}
}
