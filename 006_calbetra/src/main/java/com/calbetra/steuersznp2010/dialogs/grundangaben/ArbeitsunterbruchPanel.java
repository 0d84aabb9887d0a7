/*
 * Builds the panel where the user lists periods without work. An info icon and a read-only hint
 * sit in the top row, above a table whose rows hold a person, a from-date, a to-date and a reason.
 * The constructor only creates and places the widgets through the lazy getters, so the table has
 * no columns yet. configure later reads marital data from the model, translates the hint, adds the
 * four columns and attaches the shared sheet importer.
 */
package com.calbetra.steuersznp2010.dialogs.grundangaben;

import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.text.JTextComponent;

public class ArbeitsunterbruchPanel extends IFPanel {

	private ColumnTable arbeitsTable = null;
	private IFTextArea infoTextArea = null;
	private IFLabel infoLabel = null;

	/**
	 * This is the default constructor
	 */
	public ArbeitsunterbruchPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes arbeitsTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getArbeitsTable() {
		// Created on first call only, so initLayout and configure both work on the same table
		// instance; the table is bound to the model id F41_ArbeitsunterbrTable and shows five rows
		// before it needs to scroll.
		if (arbeitsTable == null) {
			arbeitsTable = new ColumnTable();
			arbeitsTable.setName("ArbeitsUTable");
			arbeitsTable.setVisibleRowCount(5);
			arbeitsTable.setTableModelId("F41_ArbeitsunterbrTable");
			arbeitsTable.setTableUpdateMode(3);
		}
		return arbeitsTable;
	}

	/**
	 * This method initializes infoTextArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new IFTextArea();
			infoTextArea.setName("IFTextArea1");
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			// The {Jahr01} and {Jahr02} tokens stay in the text as written here; configure later
			// passes this component to DialogUtilities.translateTexts.
			infoTextArea
					.setText("Falls Sie nicht l\u00fcckenlos t\u00e4tig waren, geben Sie bitte kurz die Gr\u00fcnde an.\n"
							+ "Bei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.{Jahr01}-31.07.{Jahr02} Besuch Tageshandelsschule in Z\u00fcrich).");
			// The area is disabled so it cannot be edited, and the black disabled-text colour
			// keeps the hint from being drawn greyed out; non-opaque lets the panel background
			// show through.
			infoTextArea.setDisabledTextColor(Color.black);
			infoTextArea.setOpaque(false);
			infoTextArea.setEditable(false);
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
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
			infoLabel.setIconName("about");
			infoLabel.setIconSize(1);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		setName("BAArbeitsunterbruchPanel");
		setLayout(new GridBagLayout());
		// Grid: row 0 holds the icon in column 0 and the hint in column 1, row 1 holds the table
		// across columns 1 and 2, so the table lines up under the hint rather than under the icon.
		this.setSize(380, 202);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		// With weightx and weighty of 1 and fill BOTH, the table takes all extra space when the
		// panel grows.
		gridBagConstraints1.insets = new Insets(0, 8, 8, 8);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new Insets(8, 8, 4, 4);
		this.add(getArbeitsTable(), gridBagConstraints1);
		this.add(getInfoLabel(), gridBagConstraints3);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(8, 0, 4, 8);
		this.add(getInfoTextArea(), gridBagConstraints);
	}

	public void configure() {
		// Marital data is loaded before the name and marriage queries below read it through
		// DialogUtilities.
		DialogUtilities.loadMaritalData(getModel());
		JTextComponent[] textComponents = { getInfoTextArea() };
		DialogUtilities.translateTexts(textComponents);
		// The person column always offers the husband's name and adds the wife's name only when
		// isMarried is true, so a single filer gets a one-entry combo box.
		ComboColumn column = new ComboColumn("Wer", "F41_ArbeitsunterbrPerson", 200);
		column.addItem(DialogUtilities.getHusbandName());
		if (DialogUtilities.isMarried()) {
			column.addItem(DialogUtilities.getWifeName());
		}
		getArbeitsTable().addColumn(column);
		getArbeitsTable().addColumn(new DateColumn("Von", "F41_ArbeitsunterbrVon", 10));
		getArbeitsTable().addColumn(new DateColumn("Bis", "F41_ArbeitsunterbrBis", 10));
		getArbeitsTable().addColumn(new TextColumn("Grund", "F41_ArbeitsunterbrGrund", 25));
		// The table receives the shared SheetImporter instance after its columns exist.
		getArbeitsTable().setImporter(SheetImporter.getInstance());
	}

}
