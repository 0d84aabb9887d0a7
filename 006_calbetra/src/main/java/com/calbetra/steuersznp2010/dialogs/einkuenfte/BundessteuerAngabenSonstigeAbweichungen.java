/*
 * Shows the breakdown behind the federal-tax other-deviations amount: an editable table of
 * labelled amounts, then a subtotal, four correction rows and a total. Every integer field here is
 * set non-editable, so the table is the only input. The fields bind to model keys through
 * setModelId and the table binds to DBS1_SonstigeAbweichungenTable through setTableName. The total
 * uses DBS1_BetragSonstigeAbweichungen, the same key that the parent BundessteuerAngaben shows
 * beside its button. initialize builds only the layout, and the table's columns and importer are
 * added in refreshContent.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Opened by BundessteuerAngaben.handleCommand, which passes in its model through setModel2 before
 * showing this dialog.
 */
public class BundessteuerAngabenSonstigeAbweichungen extends FormDialog {
	private JLabel totalLabel = null;
	private ColumnTable otherDeviationsTable = null;
	private IFIntegerField totalOtherDeviationsField = null;

	/**
	 * Every label except totalLabel is created inline in initialize rather than by a getter.
	 */
	private JLabel buildingRightLabel = null;
	private IFIntegerField buildingRightField = null;
	private IFIntegerField subtotalField = null;
	private IFIntegerField ownershipValueField = null;
	private JLabel subtotalLabel = null;
	private JLabel ownershipValueLabel = null;
	private JLabel interestLabel = null;
	private IFIntegerField interestField = null;
	private JLabel businessLossLabel = null;
	private IFIntegerField businessLossField = null;

	public BundessteuerAngabenSonstigeAbweichungen() {
		initialize();
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der sonstigen Abweichungen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes otherDeviationsTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getOtherDeviationsTable() {
		if (otherDeviationsTable == null) {
			otherDeviationsTable = new ColumnTable();
			otherDeviationsTable.setName("SonstigeAbweichungenTable");
			// Ties the table to the model table DBS1_SonstigeAbweichungenTable; refreshContent
			// adds the columns, each with its own key.
			otherDeviationsTable.setTableName("DBS1_SonstigeAbweichungenTable");
			// Three rows are visible at once, and the table grows with the dialog because of its
			// weights in initialize.
			otherDeviationsTable.setVisibleRows(3);
			// the table edits the return's rows
			otherDeviationsTable.setUpdateMode(3);
		}
		return otherDeviationsTable;
	}

	/**
	 * Places the components directly on the dialog in a three-column GridBag: row 1 holds the
	 * table across all columns, rows 2 to 6 the subtotal and four correction lines, and row 7 the
	 * total. Captions sit in column 0, fields sit in column 2 anchored east with an 18-pixel right
	 * inset, and column 1 stays empty.
	 */
	private void initialize() {
		java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
		gridBagConstraints13.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints13.gridy = 6;
		gridBagConstraints13.weightx = 1.0D;
		gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 18);
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints13.gridx = 2;
		java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 8);
		gridBagConstraints12.gridy = 6;
		businessLossLabel = new JLabel();
		businessLossLabel.setText("Korrektur verrechenbare Geschäftsverluste");
		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints10.gridy = 5;
		gridBagConstraints10.weightx = 1.0D;
		gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 18);
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints10.gridx = 2;
		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 8);
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints9.gridy = 5;
		interestLabel = new JLabel();
		interestLabel.setText("Korrektur Begrenzung Schuldenzinsenabzug");
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 8);
		gridBagConstraints8.gridy = 4;
		ownershipValueLabel = new JLabel();
		ownershipValueLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 8);
		gridBagConstraints7.gridy = 2;
		subtotalLabel = new JLabel();
		subtotalLabel.setText("Zwischentotal");
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints6.gridy = 4;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 18);
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints6.gridx = 2;
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 18);
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints5.gridx = 2;
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 18);
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints4.gridx = 2;
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 8);
		gridBagConstraints3.gridy = 3;
		buildingRightLabel = new JLabel();
		buildingRightLabel.setName("JLabel1");
		buildingRightLabel.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 7;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 8);
		// Only the table has weighty, so it takes all the extra height when the dialog is resized.
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.insets = new java.awt.Insets(8, 0, 2, 0);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 18);
		gridBagConstraints.gridx = 2;
		this.setLayout(new java.awt.GridBagLayout());
		this.setName("UebrigeEinkuenfteZoom");
		this.setSize(521, 300);
		this.setTitle("Sonstige Abweichungen Bundessteuer");
		this.add(getOtherDeviationsTable(), gridBagConstraints1);
		this.add(getTotalLabel(), gridBagConstraints2);
		this.add(getTotalOtherDeviationsField(), gridBagConstraints);
		this.add(buildingRightLabel, gridBagConstraints3);
		this.add(getBuildingRightField(), gridBagConstraints4);
		this.add(getSubtotalField(), gridBagConstraints5);
		this.add(getOwnershipValueField(), gridBagConstraints6);
		this.add(subtotalLabel, gridBagConstraints7);
		this.add(ownershipValueLabel, gridBagConstraints8);
		this.add(interestLabel, gridBagConstraints9);
		this.add(getInterestField(), gridBagConstraints10);
		this.add(businessLossLabel, gridBagConstraints12);
		this.add(getBusinessLossField(), gridBagConstraints13);
	}

	/**
	 * Loads marital data first, as the parent dialog does. Columns are added in display order:
	 * first the 50-wide Bezeichnung text column, then the 15-wide Betrag amount column. The amount
	 * column is built earlier than that only so its minimum can be set.
	 */
	public void refreshContent() {
		DialogUtilities.loadMaritalData(this.getModel());
		// Setup table
		final NumberColumn deviationsColumn = new NumberColumn(
				"Betrag", "DBS1_SonstigeBetrag", 15);
		// Setting the minimum to Integer.MIN_VALUE lets the column's lower bound admit negative
		// deviations as well as positive ones.
		deviationsColumn.setMinValue(Integer.MIN_VALUE);
		getOtherDeviationsTable().addColumn(
				new TextColumn("Bezeichnung", "DBS1_SonstigeBezeichnung", 50));
		getOtherDeviationsTable().addColumn(deviationsColumn);
		getOtherDeviationsTable().setImporter(SheetImporter.getInstance());
	}

	/**
	 * Handles only INFO here, building a new InfoUebrigeEinkZoom owned by the parent frame each
	 * time; every other command goes to FormDialog.
	 */
	public void handleCommand(Component source, String command, Object arg) {
		if (command.equals("INFO")) {
			new InfoUebrigeEinkZoom(this.getParentFrame()).setVisible(true);
		} else {
			super.handleCommand(source, command, arg);
		}
	}

	/**
	 * This method initializes totalOtherDeviationsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalOtherDeviationsField() {
		if (totalOtherDeviationsField == null) {
			totalOtherDeviationsField = new IFIntegerField();
			totalOtherDeviationsField.setColumns(15);
			totalOtherDeviationsField.setName("TotalSonstigeAbweichungen");
			totalOtherDeviationsField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalOtherDeviationsField.setUpdateMode(3);
			// Starts at Integer.MIN_VALUE, like buildingRightField; the other four fields get no
			// start value. It is read-only here, while the parent dialog's otherDeviationsField
			// binds the same key.
			totalOtherDeviationsField.setValue(Integer.MIN_VALUE);
			totalOtherDeviationsField.setEditable(false);
		}
		return totalOtherDeviationsField;
	}

	/**
	 * This method initializes buildingRightField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBuildingRightField() {
		if (buildingRightField == null) {
			buildingRightField = new IFIntegerField();
			buildingRightField.setName("TotalSonstigeAbweichungen");
			buildingRightField.setColumns(15);
			// DBS1_BaurechtDifferenz is one of the four ids registered in registerFieldKeys.
			buildingRightField.setModelId("DBS1_BaurechtDifferenz");
			buildingRightField.setValue(Integer.MIN_VALUE);
			buildingRightField.setUpdateMode(3);
			buildingRightField.setEditable(false);
		}
		return buildingRightField;
	}

	/**
	 * This method initializes subtotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSubtotalField() {
		if (subtotalField == null) {
			subtotalField = new IFIntegerField();
			subtotalField.setColumns(15);
			// Unlike the four correction fields that follow, DBS1_SonstigeBetragTotal is not among
			// the ids registered in registerFieldKeys.
			subtotalField.setModelId("DBS1_SonstigeBetragTotal");
			subtotalField.setUpdateMode(3);
			subtotalField.setEditable(false);
		}
		return subtotalField;
	}

	/**
	 * This method initializes ownershipValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOwnershipValueField() {
		if (ownershipValueField == null) {
			ownershipValueField = new IFIntegerField();
			ownershipValueField.setColumns(15);
			
			ownershipValueField.setUpdateMode(3);
			ownershipValueField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
			ownershipValueField.setEditable(false);
		}
		return ownershipValueField;
	}

	/**
	 * This method initializes interestField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInterestField() {
		if (interestField == null) {
			interestField = new IFIntegerField();
			interestField.setColumns(15);
			interestField.setModelId("DBS1_KorrekturSchuldenzinsenAbzug");
			interestField.setUpdateMode(3);
			interestField.setEditable(false);
		}
		return interestField;
	}

	/**
	 * This method initializes businessLossField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBusinessLossField() {
		if (businessLossField == null) {
			businessLossField = new IFIntegerField();
			businessLossField.setEditable(false);
			businessLossField.setModelId("DBS1_KorrekturGeschaeftsverluste");
			businessLossField.setUpdateMode(3);
			businessLossField.setColumns(15);
		}
		return businessLossField;
	}

	/**
	 * Registers the model ids of the four correction fields in rows 3 to 6; the parent
	 * BundessteuerAngaben registers the same list.
	 */
	public void registerFieldKeys(ExtendedFormData model) {
		model.addShadowedId("DBS1_BaurechtDifferenz");
		model.addShadowedId("DBS1_EigenmietZuschlagWohnrecht");
		model.addShadowedId("DBS1_KorrekturSchuldenzinsenAbzug");
		model.addShadowedId("DBS1_KorrekturGeschaeftsverluste");
	}
	
}
