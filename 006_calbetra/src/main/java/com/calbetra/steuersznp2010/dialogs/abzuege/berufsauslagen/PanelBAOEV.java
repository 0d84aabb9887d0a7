/*
 * Dialog panel for public transport subscriptions: a table of subscription type, start month, end
 * month and amount, plus a read-only total field. setParameters maps the "type" parameter to a
 * person and sets the gender prefix and the table's source key. initTable must run after that,
 * because every column key and the totalizer key are built from that prefix. If gender is still
 * null, String.valueOf turns it into "null", giving keys such as "nullOeVBetrag". A
 * ColumnTotalizer attached to the table model keeps the total field in step with the amount
 * column.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAOEV extends FormDialog {
	private JPanel panel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private ColumnTable oevTable = null;
	private IFInfoButton infoButton = null;
	
	/**
	 * Values for personType, chosen in setParameters.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;

	public static final int COL_AMOUNT = 4;
	
	/**
	 * Defaults to 0, which is MALE, until setParameters selects a person.
	 */
	private int personType;
	private String gender = null;

	/**
	 * This is the default constructor
	 */
	public PanelBAOEV() {
		super();
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 0.0D;

      this.setLayout(new GridBagLayout());
      this.setBounds(new Rectangle(0, 0, 714, 162));
      this.add(getPanel(), gridBagConstraints);
	}

	/**
	 * Call after setParameters. A null gender is only logged, and the columns are then built with
	 * the "null" prefix.
	 */
	public void initTable() {
		DialogUtilities.loadMaritalData(getData());
		if (gender == null) {
			ErrorLog.log("Gender not set!");
		}

		// With gender "F41_M" this column's key is "F41_MArtAbo".
		getOevTable().addColumn(new TextColumn("Art des Abonnements", new StringBuffer(String.valueOf(gender)).append("ArtAbo").toString(), 20));
		
		ComboColumn columnVon = new ComboColumn("Von\nMonat", new StringBuffer(String.valueOf(gender)).append("OeVVon").toString(), 50);
		// Both month combos offer the values 1 to 12.
		ComboUtilities.addNumberRange(columnVon, 1, 12);
		getOevTable().addColumn(columnVon);
		
		ComboColumn columnBis = new ComboColumn("Bis\nMonat",new StringBuffer(String.valueOf(gender)).append("OeVBis").toString(), 50);
		ComboUtilities.addNumberRange(columnBis, 1, 12);
		getOevTable().addColumn(columnBis);
		
		getOevTable().addColumn(new NumberColumn("Betrag", new StringBuffer(String.valueOf(gender)).append("OeVBetrag").toString(), 10));
		
		getOevTable().setImporter(SheetImporter.getInstance());
		
		// The key must equal the Betrag column's key, e.g. "F41_FOeVBetrag"; otherwise the total
		// field would not follow that column.
		ColumnTotalizer totalizer = new ColumnTotalizer(new StringBuffer(String.valueOf(gender)).append("OeVBetrag").toString(), getTotalField());
		totalizer.attach(getOevTable().getModel());
		
	}
	
	/**
	 * The name key depends on personType. A null name leaves the title as it was, and an unknown
	 * type throws.
	 */
	public void updateTitle() {
		
		String name;
		
		switch (personType) {
		case MALE:
			name = (String)getData().getValue("K1_EhemannName");
			if (name != null) {
				setTitle(new StringBuffer("Öffentliche Verkehrsmittel ").append(name).toString());
			}
			break;
		case FEMALE:
			name = (String)getData().getValue("K1_EhefrauName");
			if (name != null) {
				setTitle(new StringBuffer("Öffentliche Verkehrsmittel ").append(name).toString());
			}
			break;
		default:
			throw new UnsupportedOperationException(new StringBuffer("Type ").append(personType).append(" is not supported!").toString());
		}

	}

	/**
	 * "oevMann" selects MALE and "oevFrau" selects FEMALE. Other or missing values leave the
	 * current person and gender unchanged.
	 */
	public void setParameters(Hashtable params) {
		super.setParameters(params);
		if (params != null) {
			Object gender = params.get("type");
			if ("oevMann".equals(gender)) {
				setPersonType(MALE);
			} else if ("oevFrau".equals(gender)) {
				setPersonType(FEMALE);
			}
		}
	}

	/**
	 * Sets the gender prefix that initTable uses for all column keys; for FEMALE the source key
	 * becomes "F41_FOeVTab".
	 */
	private void setPersonType(int type) {
		personType = type;
		switch(type) {
			case MALE:
				gender = "F41_M";
				getOevTable().setSourceKey(new StringBuffer(gender).append("OeVTab").toString());
				getOevTable().setToolTipText("Öffentlicher Verkehr");
				break;
			case FEMALE:
				gender = "F41_F";
				getOevTable().setSourceKey(new StringBuffer(gender).append("OeVTab").toString());
				getOevTable().setToolTipText("Öffentlicher Verkehr");
				break;
			default:
				throw new UnsupportedOperationException(new StringBuffer("Type ").append(type).append(" is not supported!").toString());
		}
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		// Grid: info button at (1,1), the table at (2,1) spanning six cells and taking all extra
		// space, and below it the label at (2,2) and the total field at (3,2), both anchored east.
		if (panel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(8, 8, 4, 8);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 6, 0, 26);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(2, 8, 8, 6);
			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total Abonnementskosten für öffentliche Verkehrsmittel");
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setName("OeVPanel");
			panel.add(totalLabel, gridBagConstraints12);
			panel.add(getTotalField(), gridBagConstraints13);
			panel.add(getOevTable(), gridBagConstraints1);
			panel.add(getInfoButton(), gridBagConstraints);
		}
		return panel;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		// Disabled and non-editable, so the user cannot type into it; its value comes from the
		// totalizer attached in initTable. Black disabled text keeps the value readable.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setEnabled(false);
			totalField.setOpaque(false);
			totalField.setDisabledTextColor(Color.black);
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setUpdateMode(0);
			totalField.setName("TotAboKostenOeV");
		}
		return totalField;
	}

	/**
	 * This method initializes oevTable
	 * 
	 * @return ColumnTable
	 */
	private ColumnTable getOevTable() {
		// Created on first use, so setPersonType, getPanel and initTable all configure the same
		// table.
		if (oevTable == null) {
			oevTable = new ColumnTable();
			oevTable.setName("OeVTable");
			oevTable.setVisibleRows(5);
			oevTable.setDefaultAlignment(JLabel.LEFT);
		}
		return oevTable;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return infoButton;
	}
}
