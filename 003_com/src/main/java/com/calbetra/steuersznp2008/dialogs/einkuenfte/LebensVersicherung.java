/*
 * Shows a form dialog with a table editor for life and pension insurance policies and an info
 * button explaining how their wealth-tax value is assessed. The constructor lays out the button
 * above the table and registers the dialog as the button's action listener. The columns are only
 * added in populate, which onModelChanged runs again after the base class has handled the change.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class LebensVersicherung extends FormDialog {
	private JPanel contentPane = null;
	private TableEditorPanel versTable = null;
	private IFInfoButton infoButton = null;

	public LebensVersicherung() {
		super();
		initialize();
	}
	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// Empty text and zero margins keep the button small; its action command INFO is delivered
		// to the dialog, which initialize registers as its listener.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setText("");
			infoButton.setActionCommand("INFO");
			infoButton.setMargin(new Insets(0, 0, 0, 0));
			infoButton.setInfoText("Der Vermögenssteuerwert von Lebensversicherungen richtet sich"
							+ " nach dem Rückkaufswert inkl. Überschussbeteiligung."
							+ " Dabei ist auf den von der Versicherungsgesellschaft"
							+ " bescheinigten Wert abzustellen. Diese Bescheinigung"
							+ " ist mit der Steuererklärung einzureichen.");
		}
		return infoButton;
	}
	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
		    // The table on row 1 fills both directions with weight 1 and so takes all spare space,
		    // while the info button on row 0 keeps its own size at the top left.
		    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		    gridBagConstraints11.gridx = 0;
		    gridBagConstraints11.gridy = 1;
		    gridBagConstraints11.fill = GridBagConstraints.BOTH;
		    gridBagConstraints11.weightx = 1.0D;
		    gridBagConstraints11.weighty = 1.0D;
		    gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
		    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		    gridBagConstraints1.gridx = 0;
		    gridBagConstraints1.gridy = 0;
		    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		    gridBagConstraints1.weightx = 1.0D;
		    gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		    contentPane = new JPanel();
		    contentPane.setName("JWizardDialogContentPane");
		    contentPane.setLayout(new GridBagLayout());
		    contentPane.add(this.getVersTable(),
		    		gridBagConstraints11);
		    contentPane.add(this.getInfoButton(),
		    		gridBagConstraints1);
		}
		return contentPane;
	}
	/**
	 * This method initializes versTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getVersTable() {
		if (versTable == null) {
			versTable = new TableEditorPanel();
			versTable.setName("VersTable");
			// The table rows are bound to the model table ZK41T with update mode 3, the value the
			// other bound inputs use.
			versTable.setTableUpdateMode(3);
			versTable.setTableModelId("ZK41T");
			versTable.setColumnIndex(15);
			versTable.setTitle("");
		}
		return versTable;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("LebensVersicherung");
		this.setSize(544, 303);
		this.setTitle("Lebens- und Rentenversicherungen");
		this.add(this.getContentPane(), java.awt.BorderLayout.CENTER);
		// The dialog itself receives the info button's actions.
		this.getInfoButton().addActionListener(this);
	}
	public void populate() {
		/*
		 * Load the spouse information
		 */
		DialogUtilities.loadSpouseInfo(this.getModel());
		/*
		 * Add the columns to the table.
		 */
		this.getVersTable().addColumn(
				new TextColumn("Versicherer", "K4_LRGES", 17));
		// Both year columns accept whole numbers from 1890 to 2100 and turn grouping off, so a
		// year is shown as plain digits without a separator.
		IntegerColumn beginCol = new IntegerColumn("Abschluss-\njahr",
				"K4_LRAJ", 8);
		beginCol.setGrouping(false);
		beginCol.setMinValue(1890.0D);
		beginCol.setMaxValue(2100.0D);
		this.getVersTable().addColumn(beginCol);
		IntegerColumn endCol = new IntegerColumn("Ablaufs-\njahr", "K4_LRBJ",
				8);
		endCol.setGrouping(false);
		endCol.setMinValue(1890.0D);
		endCol.setMaxValue(2100.0D);
		this.getVersTable().addColumn(endCol);
		this.getVersTable().addColumn(
				new CheckBoxColumn("Leib- oder\nRentenversicherung", "K4_LR",
						15));
		this.getVersTable().addColumn(
				new IntegerColumn("Versicherungs-\nsumme", "K4_LRBET", 15));
		// The 2008 tax-value column comes last and is added only when year detail is enabled, so
		// the positions of the columns before it are the same either way.
		if (DialogUtilities.isYearDetailEnabled()) {
			this.getVersTable().addColumn(new IntegerColumn("Steuerwert\n2008",
					"K4_LR_Steuerwert02", 8));
		}
	}

	/**
	 * After the base class has handled the change, populate runs again, loading the spouse
	 * information and adding the columns.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populate();
	}
}
