/*
 * Builds a panel for listing company movable assets. A two-column table of company name and amount
 * fills the top, and below it sit a field for a carried-over total and a field for the overall
 * total. The constructor runs initLayout once; it pulls each widget through its lazy getter,
 * places them on a GridBagLayout and then adds the table columns. The total field uses the same
 * model key as the 1.2 field in Modulo20Sostanza, so both panels are bound to one key when they
 * share a model.
 */
package com.calbetra.steuertice2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AttivoMobiliareAziendale extends FormsMainPanel {
	
 
	private static final long serialVersionUID = -3009794368469104046L;

	private IFIntegerField totalField = null;

	private JLabel totalLabel = null;

	/**
	 * Created directly in initLayout rather than by a getter, so it is null until the constructor
	 * has run.
	 */
	private JLabel carryoverNoteLabel = null;

	private IFIntegerField carryoverField = null;

	private IFTableEditorPanel table = null;

	
	/**
	 * The layout is built eagerly here, so every widget exists once the constructor returns.
	 */
	public AttivoMobiliareAziendale() {
		super();
		initLayout();
	}
	
	/**
	 * Creates the field on the first call and returns the same instance afterwards. Its model key
	 * F202_AttivoMobiliareAziendaleTotal is also used by Modulo20Sostanza's 1.2 total field.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("FieldTotal");
			totalField.setOpaque(false);
			totalField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalField.setColumns(10);
			totalField.setModelId("F202_AttivoMobiliareAziendaleTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("LabelTotal");
			totalLabel.setText("Totale");
		}
		return totalLabel;
	}

	/**
	 * Grid rows, top to bottom: row 0 holds the table spanning columns 0–1, row 1 the carry-over
	 * note and field, and row 2 the total label and field. Only the table has weighty, so extra
	 * height goes to the table while the two rows below keep their preferred height.
	 */
	private void initLayout() {
		GridBagConstraints beschreibungConstraint = null;
		GridBagConstraints gridBagConstraints = null;
		GridBagConstraints gridBagConstraints3 = null;
		GridBagConstraints gridBagConstraints4 = null;
		GridBagConstraints gridBagConstraints1 = null;
		GridBagConstraints gridBagConstraints2 = null;
		
		this.setName("AufstellungSelbstaendigerErwerbPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(418, 302));
		beschreibungConstraint = new GridBagConstraints();
		beschreibungConstraint.gridx = 0;
		beschreibungConstraint.gridy = 2;
		beschreibungConstraint.anchor = GridBagConstraints.WEST;
		beschreibungConstraint.weightx = 1.0D;
		beschreibungConstraint.insets = new Insets(4, 0, 0, 4);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Field cells get an 18-pixel right inset, and labels keep only a 4-pixel gap to their
		// right.
		gridBagConstraints.insets = new Insets(4, 4, 0, 18);
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(4, 0, 0, 4);
		carryoverNoteLabel = new JLabel();
		carryoverNoteLabel.setText("Totale da eventuali moduli 10 per indipendenti senza contabilità");
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.insets = new Insets(4, 4, 0, 18);
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.insets = new Insets(4, 4, 0, 18);
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.gridwidth = 2;
		this.add(getTotalLabel(), beschreibungConstraint);
		this.add(getTotalField(), gridBagConstraints);
		this.add(carryoverNoteLabel, gridBagConstraints4);
		this.add(getCarryoverField(), gridBagConstraints2);
		// Positions come from gridx and gridy, so the order of these add calls does not change
		// where components appear.
		this.add(getTable(), gridBagConstraints1);
		
		
		IFTableColumn col1 = null;
		NumberColumn col2 = null;
		
		// Column cells get their own model keys under the table key set in getTable. The amount
		// header contains a newline between the word and the year.
		col1 = new TextColumn("Nome ditta", "F202_AttivoMobiliareAziendaleWhat", 40);
		col2 = new NumberColumn("Sostanza \n2012", "F202_AttivoMobiliareAziendaleAmount", 10);
		
		col1.setMandatory(true);
		getTable().addColumn(col1);
		
		col2.setMandatory(true);
		// The same NaN minimum that Modulo20Sostanza gives its 3.4 and 3.5 income fields.
		col2.setMinValue(Double.NaN);
		getTable().addColumn(col2);
	}

	private IFIntegerField getCarryoverField() {
		if (carryoverField == null) {
			carryoverField = new IFIntegerField();
			carryoverField.setModelId("F101_AttivoMobiliareAziendaleTotalUebertrag");
			carryoverField.setUpdateMode(3);
			carryoverField.setColumns(10);
		}
		return carryoverField;
	}

	/**
	 * Built once. The table key and update mode go through the setters ending in 4, and the info
	 * text explains which balance items make up the asset total.
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setUpdateMode4(3);
			table.setModelId4("F202_TabAttivoMobiliareAziendale");
			table.setInfoText("Totale dell'attivo dedotto il valore contabile della sostanza immobiliare "+
					"(già dichiarato alla cifra 1.1) e il valore contabile dei titoli (già dichiarato " +
					"alla cifra 1.3). La sostanza aziendale riportata dal modulo 10 è composta dai " +
					"seguenti valori a fine esercizio: Installazioni professionali e automobile " +
					"(tabella 9.) più crediti verso clienti (punto 1 c.) più lavori in corso (punto 1 d.) "+
					"più scorte di merci e di materiali (punto 2 d.) meno debiti verso fornitori (punto 2 c.)");
		}
		return table;
	}

}
