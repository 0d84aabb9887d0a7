/*
 * Form panel holding two amount fields for family, birth and child allowances of self-employed
 * persons, one for the husband or single person and one for the wife, each bound to its own model
 * id. The constructor builds the layout once. onModelChanged then loads spouse info, passes the
 * wife's label and field to DialogUtilities.hideIfNotMarried, sets both labels bold and replaces
 * their default texts with the names stored in the model.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KindFamGebZulagen extends FormMainPanel {
	private IFIntegerField ehefrauField = null;
	private IFIntegerField ehemannField = null;
	private JLabel titleLabel = null;
	private JLabel frauLabel = null;
	private JLabel mannLabel = null;
	private JPanel inputPanel = null;
	private IFPanel spacerPanel = null;

	public KindFamGebZulagen() {
		super();
		initialize();
	}

	/**
	 * This method initializes ehefrauField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEhefrauField() {
		if (ehefrauField == null) {
			ehefrauField = new IFIntegerField();
			ehefrauField.setName("Ehefrau");
			ehefrauField.setUpdateMode(3);
			ehefrauField.setModelId("E1_KindFamGebZulagenFrau");
			ehefrauField.setColumns(10);
		}
		return ehefrauField;
	}

	/**
	 * This method initializes ehemannField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEhemannField() {
		if (ehemannField == null) {
			ehemannField = new IFIntegerField();
			ehemannField.setName("Ehemann");
			ehemannField.setUpdateMode(3);
			ehemannField.setModelId("E1_KindFamGebZulagenMann");
			ehemannField.setColumns(10);
		}
		return ehemannField;
	}

	/**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel1");
			titleLabel.setText("Familien-, Geburts- und Kinderzulagen für Selbstständigerwerbende");
		}
		return titleLabel;
	}

	/**
	 * This method initializes inputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInputPanel() {

		if (inputPanel == null) {
			// The spacer goes in column 2 of row 0, above the fields; with a preferred width of
			// 120 it keeps the field column at least that wide.
			GridBagConstraints rp = new GridBagConstraints();
			rp.gridx = 2;
			rp.gridy = 0;

			inputPanel = new JPanel();
			inputPanel.setName("JPanel1");
			inputPanel.setLayout(new java.awt.GridBagLayout());

			// Labels fill column 0 with weightx 1, so extra width goes to the label side while the
			// fields stay anchored east at the right edge; column 1 and row 1 hold nothing and
			// collapse.
			java.awt.GridBagConstraints gbc_mann_label = new java.awt.GridBagConstraints();
			gbc_mann_label.gridx = 0;
			gbc_mann_label.gridy = 2;
			gbc_mann_label.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_mann_label.anchor = java.awt.GridBagConstraints.WEST;
			gbc_mann_label.weightx = 1.0;
			// getInputPanel() returns the panel just assigned, so calling it here does not rebuild
			// it.
			getInputPanel().add(getMannLabel(), gbc_mann_label);

			GridBagConstraints gbc_frau_label = new java.awt.GridBagConstraints();
			gbc_frau_label.gridx = 0;
			gbc_frau_label.gridy = 3;
			gbc_frau_label.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_frau_label.anchor = java.awt.GridBagConstraints.WEST;
			gbc_frau_label.weightx = 1.0;
			getInputPanel().add(getFrauLabel(), gbc_frau_label);

			GridBagConstraints gbc_mann = new java.awt.GridBagConstraints();
			gbc_mann.gridx = 2;
			gbc_mann.gridy = 2;
			gbc_mann.anchor = java.awt.GridBagConstraints.EAST;
			gbc_mann.insets = new java.awt.Insets(0, 4, 0, 0);
			GridBagConstraints frauP = new java.awt.GridBagConstraints();
			frauP.gridx = 2;
			frauP.gridy = 3;
			frauP.anchor = java.awt.GridBagConstraints.EAST;
			// The wife's row gets a 2-pixel top gap; both fields keep a 4-pixel gap to their
			// labels.
			frauP.insets = new java.awt.Insets(2, 4, 0, 0);
			inputPanel.add(getEhemannField(), gbc_mann);
			java.awt.GridBagConstraints gbc_title = new java.awt.GridBagConstraints();
			gbc_title.gridx = 0;
			gbc_title.gridy = 0;
			gbc_title.gridwidth = 1;
			gbc_title.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gbc_title.weightx = 1.0;
			// A 6-pixel bottom inset separates the title from the first amount row.
			gbc_title.insets = new java.awt.Insets(0, 0, 6, 0);
			inputPanel.add(getEhefrauField(), frauP);
			inputPanel.add(getTitleLabel(), gbc_title);
			
			inputPanel.add(getSpacerPanel(), rp);
		}
		return inputPanel;
	}

	/**
	 * This method initializes frauLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getFrauLabel() {
		if (frauLabel == null) {
			frauLabel = new JLabel();
			frauLabel.setName("LabelFrau");
			frauLabel.setText("Ehefrau");
		}
		return frauLabel;
	}

	/**
	 * This method initializes mannLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMannLabel() {
		if (mannLabel == null) {
			mannLabel = new JLabel();
			mannLabel.setName("LabelMann");
			mannLabel.setText("Ehemann/Alleinstehende(r)");
		}
		return mannLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setHelpTopic("berufsauslagen_kommandit");
		this.setName("FamZulagen");
		// The header is switched off, yet the same text as the title label in row 0 is still
		// passed to setTitleText.
		this.setHeaderVisible(false);
		this.setSize(572, 142);
		add(getInputPanel(), "Center");
		this.setTitleText("Familien-, Geburts- und Kinderzulagen für Selbstständigerwerbende");
	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		// Called after loadSpouseInfo on each model change, so the hide decision is taken again
		// every time.
		DialogUtilities.hideIfNotMarried(getFrauLabel());
		DialogUtilities.hideIfNotMarried(getEhefrauField());
		// Fonts are set again on every call; repeating it gives the same result.
		getMannLabel().setFont(BoldFonts.getBoldFont());
		getFrauLabel().setFont(BoldFonts.getBoldFont());
		// The cast expects a String, so any other value type throws ClassCastException; when the
		// model holds null the label keeps its current text, either the default or a name set by
		// an earlier call.
		String mann = (String)getModel().getValue("K1_EhemannName");
		if(mann != null)
			getMannLabel().setText(mann);

		// The same variable is reused for the wife's name, with the same null rule.
		mann = (String)getModel().getValue("K1_EhefrauName");
		if(mann != null)
			getFrauLabel().setText(mann);
	}
	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new IFPanel();
			// The height of 1 makes it nearly invisible; only its 120-pixel width shapes the
			// layout.
			spacerPanel.setPreferredSize(new Dimension(120, 1));
		}
		return spacerPanel;
	}
}
