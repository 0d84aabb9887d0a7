/*
 * Builds the self-employed income form: a tab pane with two SelbstaendigerErwerbPanel instances,
 * one for the taxpayer and one for the spouse, above a row holding a label and an integer field
 * bound to model id F12_2Verluste. After layout, initialize marks the spouse panel female and the
 * contributor panel not; that choice decides which model ids and detail dialogs each panel uses.
 * Once a model is set, afterModelSet reads the Married value and disables the spouse tab when
 * IFDialog.asBoolean yields false.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SelbstaendigerErwerb
	extends FormsMainPanel {

	private boolean  married;
	private JTabbedPane  tabbedPane  = null;
	private SelbstaendigerErwerbPanel  contributorPanel  = null;
	private SelbstaendigerErwerbPanel  spousePanel  = null;
	private JPanel  lossPanel  = null;
	private JLabel  lossLabel  = null;
	private IFIntegerField  lossField  = null;

	public SelbstaendigerErwerb() {
		initialize();
	}

	/**
	 * Tab order matters: the spouse panel is added second, so afterModelSet reaches it as index 1.
	 */
	private JTabbedPane getTabbedPane() {
		if ( tabbedPane  == null ) {
			try {
				tabbedPane  = new JTabbedPane();
				tabbedPane.setName("JTabbedPane");
				tabbedPane.setRequestFocusEnabled(true);
				tabbedPane.addTab("Contribuente", null, getContributorPanel(), null);
				tabbedPane.addTab("Moglie/ Partner registrato", null, getSpousePanel(), null);
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  tabbedPane;
	}

	/**
	 * Passes every Throwable caught in this class on to the inherited logging.
	 */
	@Override
	protected void logError(Throwable e) {
		super.logError(e);
	}

	private void initialize() {
		try {
			GridBagConstraints gbc3 = new GridBagConstraints();
			// Row 1 below the tabs: the loss row stretches horizontally with 8-pixel side margins
			// but gets no extra height.
			gbc3.gridx = 0;
			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.insets = new Insets(0, 8, 0, 8);
			gbc3.gridy = 1;
			GridBagConstraints gbc2 = new GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.setName("SelbstaendigerErwerb");
			setResizable(false);
			this.setSize(516, 280);
			this.setFooterText("NotaIndipendente");
			this.setHelpText("Note");
			// Row 0 gets all spare width and height, and an 8-pixel gap separates the tabs from
			// the loss row.
			gbc2.gridx = 0;
			gbc2.insets = new Insets(0, 0, 8, 0);
			gbc2.gridy = 0;
			gbc2.weightx = 1d;
			gbc2.weighty = 1d;
			gbc2.fill = GridBagConstraints.BOTH;
			setFormTitle("reddito_indipendente");
			setTitle("Reddito da attività indipendente");
			this.add(getTabbedPane(), gbc2);
			this.add(getLossPanel(), gbc3);
		}
		catch(Throwable e) {
			logError(e);
		}
		// Runs after the try block, so both panels still get their model ids if the layout setup
		// threw; the getters create the panels on demand.
		getSpousePanel().setFemale(true);
		getContributorPanel().setFemale(false);
	}

	@Override
	public void afterModelSet() {
		// Read on every model set; when the value is false, the spouse tab at index 1 is disabled.
		married  = IFDialog.asBoolean(getModel().getValue("Married"));
		if ( ! married )
			getTabbedPane().setEnabledAt(1, false);
	}

	private SelbstaendigerErwerbPanel getContributorPanel() {
		// Unlike the other lazy getters, this one has no try block, so construction errors reach
		// the caller.
		if ( contributorPanel  == null ) {
			contributorPanel  = new SelbstaendigerErwerbPanel();
		}
		return contributorPanel;
	}

	private SelbstaendigerErwerbPanel getSpousePanel() {
		if ( spousePanel  == null ) {
			spousePanel  = new SelbstaendigerErwerbPanel();
		}
		return  spousePanel;
	}



	/**
	 * This method initializes lossPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLossPanel() {
		// The label in column 0 takes all extra width and sits at the left, which pushes the field
		// in column 1 to the right edge at its preferred 12-column width.
		if (lossPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 4, 12);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridx = 0;
			lossLabel = new JLabel();
			lossLabel.setText("Perdite non compensate degli esercizi precedenti");
			lossPanel = new JPanel();
			lossPanel.setLayout(new GridBagLayout());
			lossPanel.add(lossLabel, gridBagConstraints1);
			lossPanel.add(getLossField(), gridBagConstraints2);
		}
		return lossPanel;
	}

	/**
	 * This method initializes lossField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLossField() {
		if (lossField == null) {
			lossField = new IFIntegerField();
			lossField.setColumns(12);
			lossField.setUpdateMode(3);
			// One loss value for the whole form: the field sits outside the tabs and has a single
			// model id, unlike the per-person EF and EM ids that SelbstaendigerErwerbPanel sets.
			lossField.setModelId("F12_2Verluste");
		}
		return lossField;
	}

}
