/*
 * Shows a form with two tabs of SelbstaendigerErwerbPanel, one for the contributor and one for the
 * spouse or registered partner, above a row with one integer field for losses carried over from
 * earlier years. The constructor builds the layout, then tells each tab panel which role it
 * serves, so each binds to the matching model ids. Once a model is attached, afterModelSet reads
 * its "Married" value and disables the spouse tab when that value is false.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SelbstaendigerErwerb extends FormsMainPanel {

	private JTabbedPane tabbedpane = null;
	private SelbstaendigerErwerbPanel contributorPanel = null;
	private SelbstaendigerErwerbPanel spousePanel = null;
	private boolean married;
	private JPanel lossPanel = null;
	private JLabel lossLabel = null;
	private IFIntegerField lossField = null;
	
	public SelbstaendigerErwerb() {
		buildLayout();
		
	}

	/**
	 * The contributor tab is added before the spouse tab, so the spouse tab sits at index 1, the
	 * index that afterModelSet disables.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedpane == null) {
			try {
				tabbedpane = new JTabbedPane();
				tabbedpane.setName("JTabbedPane");
				tabbedpane.setRequestFocusEnabled(true);
				tabbedpane.addTab("Contribuente", null, getContributorPanel(), null);
				tabbedpane.addTab("Moglie/ Partner registrato", null, getSpousePanel(), null);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return tabbedpane;
	}

	@Override
	protected void logError(Throwable e) {
		// errors during layout setup go to the inherited logging
		super.logError(e);
	}

	private void buildLayout() {
		try {
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 8, 0, 8);
			gridBagConstraints.gridy = 1;
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			setLayout(new GridBagLayout());
			this.setName("SelbstaendigerErwerb");
			this.setOptionEnabled(false);
			this.setSize(516, 280);
			this.setFooterText("NotaIndipendente");
			this.setHelpText("Note");
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			setFormTitle("reddito_indipendente");
			this
							.setDialogTitle("Reddito da attivit\u00e0 indipendente");
			// The tabbed pane takes row 0 with both weights at 1, so it absorbs all extra space.
			// The loss row below has no vertical weight, keeps its preferred height and stretches
			// horizontally between 8-pixel side insets.
			add(getTabbedPane(), gridBagConstraints1);

			add(getLossPanel(), gridBagConstraints);
		} catch (Throwable e) {
			logError(e);
		}

		// This runs after the tabs are built because setFemale reaches the fields through the
		// panels' getters. true selects the spouse model ids and the SEEF dialogs; false selects
		// the contributor ids and the SEEM dialogs.
		getSpousePanel().setFemale(true); // sets the model ids for the Spouse
		getContributorPanel().setFemale(false); // sets the model ids for the
		// Contributor

	}

	@Override
	public void afterModelSet() {
		// the spouse tab is only available for married contributors
		married = IFDialog.asBoolean(getModel().getValue("Married"));
		// This only disables the tab. When the value reads true, the tab keeps whatever enabled
		// state it already had.
		if (!married) {
			getTabbedPane().setEnabledAt(1, false);
		}
	}

	/**
	 * @return the contributorPanel
	 */
	private SelbstaendigerErwerbPanel getContributorPanel() {
		if (contributorPanel == null) {
			contributorPanel = new SelbstaendigerErwerbPanel();
		}
		return contributorPanel;
	}

	/**
	 * @return the spousePanel
	 */
	private SelbstaendigerErwerbPanel getSpousePanel() {
		if (spousePanel == null) {
			spousePanel = new SelbstaendigerErwerbPanel();
		}
		return spousePanel;
	}


	/**
	 * The label column has weightx 1 and the field column has 0, so any extra width goes to the
	 * label's cell and the field stays at its preferred width on the right.
	 */
	private JPanel getLossPanel() {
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
			gridBagConstraints1.weightx = 1.0;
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

	private IFIntegerField getLossField() {
		if (lossField == null) {
			lossField = new IFIntegerField();
			lossField.setColumns(12);
			lossField.setUpdateMode(3);
			lossField.setModelId("F12_2Verluste");
		}
		return lossField;
	}

}
