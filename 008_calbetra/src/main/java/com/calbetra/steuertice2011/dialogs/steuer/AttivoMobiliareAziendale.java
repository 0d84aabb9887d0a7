/*
 * Builds an editing panel for a table of business movable assets, where each row holds a company
 * name and an amount, with a carry-over field and a total field below the table. Each input is
 * tied to a model entry through its model id, so the panel holds no values itself and works on
 * whatever model its host supplies. The constructor runs initialize once. initialize lays out the
 * grid and then adds the two columns to the table. The lazy getters make sure each component is
 * created only once, however often it is requested.
 */
package com.calbetra.steuertice2011.dialogs.steuer;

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
	/**
	 * Total field, lazily built by getFieldTotal. Its model id is the same one used by
	 * fieldMobiliareTotal on the Modulo20Sostanza page, which opens this panel, so both refer to
	 * the same model entry.
	 */
	private IFIntegerField fieldTotal = null; 
    private JLabel labelTotal = null;
    private JLabel labelPriorTotal = null;
    /**
     * Carry-over field, lazily built by getCarryOverTotal. Its model id has the F101 prefix, while
     * every other input on this panel uses F202.
     */
    private IFIntegerField carryOverTotal = null;
    private IFTableEditorPanel assetTable = null;

    public AttivoMobiliareAziendale() {
        super();
        initialize();
    }

	/**
	 * Creates the total field on the first call and returns the same instance afterwards. Right
	 * alignment and ten columns size it for a right-aligned number.
	 */
	private IFIntegerField getFieldTotal() {
		if (fieldTotal == null) {
			fieldTotal = new IFIntegerField();
			fieldTotal.setName("FieldTotal");
			fieldTotal.setOpaque(false);
			fieldTotal.setHorizontalAlignment(SwingConstants.RIGHT);
			fieldTotal.setColumns(10);
			fieldTotal.setModelId("F202_AttivoMobiliareAziendaleTotal");
			fieldTotal.setUpdateMode(3);
		}
		return fieldTotal;
	}

	private JLabel getLabelTotal() {
		if (labelTotal == null) {
			labelTotal = new JLabel();
			labelTotal.setName("LabelTotal");
			labelTotal.setText("Totale");
		}
		return labelTotal;
	}

    /**
     * Lays out a three-row grid. Row 0 is the table spanning both columns, row 1 holds the
     * carry-over label and field, and row 2 holds the total label and field. Column 0 has weightx
     * 1, so labels absorb spare width and the fields keep to the right behind an 18-pixel right
     * inset.
     */
    private void initialize() {
        GridBagConstraints assetTableConstraints = new GridBagConstraints();
        GridBagConstraints carryOverConstraints = new GridBagConstraints();
        // Created directly here rather than through a getter, so it must exist before the add call
        // that places it in row 1.
        labelPriorTotal = new JLabel();
        GridBagConstraints labelPriorConstraints = new GridBagConstraints();
        GridBagConstraints spareConstraints = new GridBagConstraints();
        this.setName("AufstellungSelbstaendigerErwerbPanel");
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(418, 302));
        GridBagConstraints labelTotalConstraints = new GridBagConstraints();
        labelTotalConstraints.gridx = 0;
        labelTotalConstraints.gridy = 2;
        labelTotalConstraints.anchor = GridBagConstraints.WEST;
        labelTotalConstraints.weightx = 1.0D;
        labelTotalConstraints.insets = new Insets(4, 0, 0, 4);
        GridBagConstraints fieldTotalConstraints = new GridBagConstraints();
        fieldTotalConstraints.gridx = 1;
        fieldTotalConstraints.gridy = 2;
        fieldTotalConstraints.gridwidth = 2;
        fieldTotalConstraints.anchor = GridBagConstraints.EAST;
        fieldTotalConstraints.insets = new Insets(4, 4, 0, 18);
        labelPriorConstraints.gridx = 0;
        labelPriorConstraints.gridy = 1;
        labelPriorConstraints.anchor = java.awt.GridBagConstraints.WEST;
        labelPriorConstraints.insets = new Insets(4, 0, 0, 4);
        labelPriorTotal.setText("Totale da eventuali moduli 10 per indipendenti senza contabilità");
        spareConstraints.gridx = 1;
        spareConstraints.gridy = 3;
        spareConstraints.weightx = 1.0D;
        spareConstraints.fill = GridBagConstraints.NONE;
        spareConstraints.anchor = GridBagConstraints.EAST;
        spareConstraints.insets = new Insets(4, 4, 0, 18);
        spareConstraints.gridwidth = 2;
        carryOverConstraints.gridx = 1;
        carryOverConstraints.gridy = 1;
        carryOverConstraints.weightx = 1.0D;
        carryOverConstraints.fill = GridBagConstraints.NONE;
        carryOverConstraints.insets = new Insets(4, 4, 0, 18);
        carryOverConstraints.anchor = GridBagConstraints.EAST;
        assetTableConstraints.gridx = 0;
        // The table is the only added component with a vertical weight, so all extra height goes
        // to it. The carry-over and total rows stay at their preferred height.
        assetTableConstraints.weighty = 1.0D;
        assetTableConstraints.gridy = 0;
        assetTableConstraints.fill = GridBagConstraints.BOTH;
        assetTableConstraints.weightx = 1.0D;
        assetTableConstraints.gridwidth = 2;
        // The first getter call creates each component. The later getAssetTable calls return the
        // same table, so the columns below go into the table already on the panel.
        this.add(getLabelTotal(), labelTotalConstraints);
        this.add(getFieldTotal(), fieldTotalConstraints);
        this.add(labelPriorTotal, labelPriorConstraints);
        this.add(getCarryOverTotal(), carryOverConstraints);
        this.add(getAssetTable(), assetTableConstraints);
        IFTableColumn column = null;
        NumberColumn numberColumn = null;
        // The text column is added before the amount column, and both are marked mandatory.
        column = new TextColumn("Nome ditta", "F202_AttivoMobiliareAziendaleWhat", 40);
        numberColumn = new NumberColumn("Sostanza \n2011", "F202_AttivoMobiliareAziendaleAmount", 10);
        column.setMandatory(true);
        getAssetTable().addColumn(column);
        numberColumn.setMandatory(true);
        // The amount column gets Double.NaN as its minimum value, the same call Modulo20Sostanza
        // makes on two of its income fields.
        numberColumn.setMinValue(Double.NaN);
        getAssetTable().addColumn(numberColumn);
    }

	private IFIntegerField getCarryOverTotal() {
		if (carryOverTotal == null) {
			carryOverTotal = new IFIntegerField();
			carryOverTotal.setModelId("F101_AttivoMobiliareAziendaleTotalUebertrag");
			carryOverTotal.setUpdateMode(3);
			carryOverTotal.setColumns(10);
		}
		return carryOverTotal;
	}

	/**
	 * Builds the table editor on the first call. It is bound with setModelId4 and setUpdateMode4
	 * rather than the setters the fields use. Its info text lists the figures that make up the
	 * amount.
	 */
	private IFTableEditorPanel getAssetTable() {
		if (assetTable == null) {
			assetTable = new IFTableEditorPanel();
			assetTable.setUpdateMode4(3);
			assetTable.setModelId4("F202_TabAttivoMobiliareAziendale");
			assetTable.setInfoText("Totale dell'attivo dedotto il valore contabile della sostanza " +
					"immobiliare (già dichiarato alla cifra 1.1) e il valore contabile dei titoli (già " +
					"dichiarato alla cifra 1.3). La sostanza aziendale riportata dal modulo 10 è composta " + 
					"dai seguenti valori a fine esercizio: Installazioni professionali e automobile " +
					"(tabella 9.) più crediti verso clienti (punto 1 c.) più lavori in corso (punto 1 d.) " +
					"più scorte di merci e di materiali (punto 2 d.) meno debiti verso fornitori (punto 2 c.)");
		}
		return assetTable;
	}

}
