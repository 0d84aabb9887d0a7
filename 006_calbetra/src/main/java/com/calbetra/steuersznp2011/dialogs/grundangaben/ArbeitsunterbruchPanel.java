/*
 * Panel where the user lists gaps in employment. An icon label and a read-only help text sit in
 * the top row, and a five-row table below them takes one entry per interruption, with person,
 * start date, end date and reason. The widgets are created lazily by their getters and placed by
 * initLayout from the constructor. The table columns are only added in afterModelSet, once per
 * panel, and the person choices are read from DialogUtilities at that point. Once the columns
 * exist, the shared SheetImporter instance is attached to the table.
 */
package com.calbetra.steuersznp2011.dialogs.grundangaben;

import com.calbetra.swing.IFPanel;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.text.JTextComponent;

public class ArbeitsunterbruchPanel extends IFPanel {
	private ColumnTable table = null;
	private IFTextArea helpText = null;
	private IFLabel infoLabel = null;
	/**
	 * Set by the first afterModelSet call, so later calls do not add the four columns a second
	 * time.
	 */
	private boolean columnsAdded = false;

	public ArbeitsunterbruchPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("ArbeitsUTable");
			table.setVisibleRowCount(5);
			table.setModelId("F41_ArbeitsunterbrTable");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes helpText	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getHelpText() {
		if (helpText == null) {
			helpText = new IFTextArea();
			helpText.setName("IFTextArea1");
			helpText.setLineWrap(true);
			helpText.setWrapStyleWord(true);
			// The {Jahr01} and {Jahr02} placeholders stay in the text here; afterModelSet passes
			// this component to DialogUtilities.replaceYearsInComponents.
			helpText.setText("Falls Sie nicht lückenlos tätig waren, geben Sie bitte kurz die Gründe an.\nBei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.{Jahr01}-31.07.{Jahr02} Besuch Tageshandelsschule in Zürich)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The area is disabled and not editable, so it reads as plain text; the black disabled
			// text color keeps it from showing in the look and feel's disabled color.
			helpText.setDisabledTextColor(Color.black);
			helpText.setOpaque(false);
			helpText.setEditable(false);
			helpText.setEnabled(false);
		}
		return helpText;
	}

	/**
	 * This method initializes infoLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconTextGap(0);
			infoLabel.setIconKey("about"); //$NON-NLS-1$
			infoLabel.setIconSize(1);
			infoLabel.setText(""); //$NON-NLS-1$
		}
		return infoLabel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.insets = new Insets(8, 0, 4, 8);
		// The icon sits in column 0 and is anchored to the top of its cell, so it stays beside the
		// first line of the help text when that text wraps over several lines.
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.anchor = GridBagConstraints.NORTH;
		gridBagConstraints21.insets = new Insets(8, 8, 4, 4);
		// The table starts in column 1, under the help text. It is the only component with
		// weighty, so it receives all extra height when the panel grows.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.weighty = 1.0D;
		gridBagConstraints11.insets = new Insets(0, 8, 8, 8);
		this.setName("BAArbeitsunterbruchPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(380, 202);
		this.add(getTable(), gridBagConstraints11);
		this.add(getInfoLabel(), gridBagConstraints21);
		this.add(getHelpText(), gridBagConstraints3);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.gui.panels.TablePanel#loadColumns()
	 */
	@Override
	public void afterModelSet() {
		// This runs on every call, before the guard below, so the help text is handed over each
		// time a model is set.
		DialogUtilities.replaceYearsInComponents(new JTextComponent[] { getHelpText() });
		if (columnsAdded) {
			return;
		}
		columnsAdded = true;

		ComboColumn comboColumn = new ComboColumn("Wer", //$NON-NLS-1$
													"F41_ArbeitsunterbrPerson", //$NON-NLS-1$
													200);
		// The Wer choices are fixed on the first call: the husband's name is always put, and the
		// wife's only when hasSecondPerson is true at that moment.
		comboColumn.putEmptyValue(DialogUtilities.getHusbandName());
		if (DialogUtilities.hasSecondPerson()) {
			comboColumn.putEmptyValue(DialogUtilities.getWifeName());
		}
		getTable().addColumn(comboColumn);
		getTable().addColumn(new DateColumn("Von", "F41_ArbeitsunterbrVon", 10)); //$NON-NLS-1$ //$NON-NLS-2$
		getTable().addColumn(new DateColumn("Bis", "F41_ArbeitsunterbrBis", 10)); //$NON-NLS-1$ //$NON-NLS-2$
		getTable().addColumn(new TextColumn("Grund", "F41_ArbeitsunterbrGrund", 25)); //$NON-NLS-1$ //$NON-NLS-2$
		// The importer is attached after all columns are added, so every column id is known.
		getTable().setImporter(SheetImporter.getInstance());
	}

}
