/*
 * Builds a form dialog that shows a table of other federal-tax deviations above four read-only
 * amounts, each bound to a form-model id. The constructor lays everything out through
 * initComponents, which gets each component from a lazy getter or creates it inline. loadValues
 * must run afterwards: it initializes the model and gives the table its two columns, which it has
 * none of until then. handleCommand handles the INFO command itself and passes every other command
 * to the base dialog.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class BundessteuerAngabenSonstigeAbweichungen extends FormDialog {
	/**
	 * Each getter below creates its component only while the field is still null and returns the
	 * same instance afterwards, so initComponents and loadValues share one table and one set of
	 * fields.
	 */
	private JLabel totalLabel = null;
	private TableEditorPanel sonstigeAbweichungenTable = null;
	private IFIntegerField totalSonstigeAbweichungenField = null;
	private JLabel baurechtszinsenLabel = null;
	private IFIntegerField baurechtDifferenzField = null;
	private IFIntegerField sonstigeBetragTotalField = null;
	private IFIntegerField eigenmietZuschlagField = null;
	private JLabel zwischentotalLabel = null;
	private JLabel korrekturLabel = null;

	public BundessteuerAngabenSonstigeAbweichungen() {
		super();
		initComponents();
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der sonstigen Abweichungen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes sonstigeAbweichungenTable
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getSonstigeAbweichungenTable() {
		// The model id binds the table rows to the form model; columns are not set here but added
		// in loadValues.
		if (sonstigeAbweichungenTable == null) {
			sonstigeAbweichungenTable = new TableEditorPanel();
			sonstigeAbweichungenTable.setName("SonstigeAbweichungenTable");
			sonstigeAbweichungenTable.setModelIdentifier("DBS1_SonstigeAbweichungenTable");
			sonstigeAbweichungenTable.setUpdateMode2(3);
		}
		return sonstigeAbweichungenTable;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		// The constraints put the table in row 1 across columns 0 to 2. Rows 2 to 5 each hold a
		// label in column 0 and a read-only amount in column 2, in this order: Zwischentotal,
		// Baurecht, Korrektur, total. Row 0 is left unused.
		GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
		gridBagConstraints73.gridx = 0;
		gridBagConstraints73.anchor = GridBagConstraints.WEST;
		gridBagConstraints73.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints73.gridy = 4;
		korrekturLabel = new JLabel();
		korrekturLabel.setText("Korrektur Eigenmietwertzuschlag vom gewährten Wohnrecht");
		GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
		gridBagConstraints63.gridx = 0;
		gridBagConstraints63.anchor = GridBagConstraints.WEST;
		gridBagConstraints63.insets = new Insets(0, 0, 2, 8);
		gridBagConstraints63.gridy = 2;
		zwischentotalLabel = new JLabel();
		zwischentotalLabel.setText("Zwischentotal");
		GridBagConstraints gridBagConstraints153 = new GridBagConstraints();
		gridBagConstraints153.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints153.gridy = 4;
		gridBagConstraints153.weightx = 1.0;
		gridBagConstraints153.insets = new Insets(0, 0, 4, 18);
		// Every amount field is anchored EAST with a right inset of 18, so the amounts line up on
		// the right edge whatever their row.
		gridBagConstraints153.anchor = GridBagConstraints.EAST;
		gridBagConstraints153.gridx = 2;
		GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
		gridBagConstraints53.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints53.gridy = 2;
		gridBagConstraints53.weightx = 1.0;
		gridBagConstraints53.insets = new Insets(0, 0, 4, 18);
		gridBagConstraints53.anchor = GridBagConstraints.EAST;
		gridBagConstraints53.gridx = 2;
		GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
		gridBagConstraints52.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints52.gridy = 3;
		gridBagConstraints52.insets = new Insets(0, 0, 4, 18);
		gridBagConstraints52.anchor = GridBagConstraints.EAST;
		gridBagConstraints52.gridx = 2;
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 0;
		gridBagConstraints43.anchor = GridBagConstraints.WEST;
		gridBagConstraints43.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints43.gridy = 3;
		baurechtszinsenLabel = new JLabel();
		baurechtszinsenLabel.setName("JLabel1");
		baurechtszinsenLabel
				.setText("Zusätzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 5;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
		// Only the table has weighty, so when the dialog grows all extra height goes to row 1. The
		// insets leave 8 pixels above the table and 2 below it.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(8, 0, 2, 0);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 18);
		gridBagConstraints1.gridx = 2;
		// The layout must be set before the add calls below, since their constraints are
		// GridBagConstraints objects.
		this.setLayout(new GridBagLayout());
		this.setName("UebrigeEinkuenfteZoom");
		this.setSize(521, 300);
		setFormTitle("Sonstige Abweichungen Bundessteuer");
		this.add(getSonstigeAbweichungenTable(), gridBagConstraints2);
		this.add(getTotalLabel(), gridBagConstraints3);
		this.add(getTotalSonstigeAbweichungenField(), gridBagConstraints1);
		this.add(baurechtszinsenLabel, gridBagConstraints43);
		this.add(getBaurechtDifferenzField(), gridBagConstraints52);
		this.add(getSonstigeBetragTotalField(), gridBagConstraints53);
		this.add(getEigenmietZuschlagField(), gridBagConstraints153);
		this.add(zwischentotalLabel, gridBagConstraints63);
		this.add(korrekturLabel, gridBagConstraints73);
	}

	/**
	 * Initializes the form model before the columns are attached, then adds a text column and a
	 * number column to the table.
	 */
	public void loadValues() {
		DialogUtilities.initializeModel(getFormModel());
		NumberColumn3 betragColumn = new NumberColumn3("Betrag", "DBS1_SonstigeBetrag", 15);
		// -2.147483648E09 is -2147483648, the smallest int value, so negative amounts are allowed
		// down to the int range.
		betragColumn.setMinValue(-2.147483648E09);
		// Columns appear in the order they are added, so Bezeichnung is the first column and
		// Betrag the second.
		getSonstigeAbweichungenTable().addColumn(
				new TextFieldColumn("Bezeichnung", "DBS1_SonstigeBezeichnung", 50));
		getSonstigeAbweichungenTable().addColumn(betragColumn);
	}

	public void handleCommand(Component source, String command, Object data) {
		// command must not be null, because equals is called on it.
		if (command.equals("INFO")) {
			// Each INFO command creates a new info window owned by this dialog's owner frame.
			InfoUebrigeEinkZoom infoScreen = new InfoUebrigeEinkZoom(getOwnerFrame());
			infoScreen.setVisible(true);
		}
		else {
			super.handleCommand(source, command, data);
		}
	}

	/**
	 * This method initializes totalSonstigeAbweichungenField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalSonstigeAbweichungenField() {
		// Read-only total bound to DBS1_BetragSonstigeAbweichungen. It has the same int-range
		// lower bound as the Betrag column, so a negative total can be shown.
		if (totalSonstigeAbweichungenField == null) {
			totalSonstigeAbweichungenField = new IFIntegerField();
			totalSonstigeAbweichungenField.setColumns(15);
			totalSonstigeAbweichungenField.setName("TotalSonstigeAbweichungen");
			totalSonstigeAbweichungenField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalSonstigeAbweichungenField
					.setUpdateMode(3);
			totalSonstigeAbweichungenField.setMinValue(-2.147483648E09);
			totalSonstigeAbweichungenField.setEditable(false);
		}
		return totalSonstigeAbweichungenField;
	}

	/**
	 * This method initializes baurechtDifferenzField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBaurechtDifferenzField() {
		if (baurechtDifferenzField == null) {
			baurechtDifferenzField = new IFIntegerField();
			baurechtDifferenzField.setName("TotalSonstigeAbweichungen");
			baurechtDifferenzField.setColumns(15);
			baurechtDifferenzField.setModelId("DBS1_BaurechtDifferenz");
			// The Baurecht amount gets the same int-range lower bound as the total.
			baurechtDifferenzField.setMinValue(-2.147483648E09);
			baurechtDifferenzField.setUpdateMode(3);
			baurechtDifferenzField.setEditable(false);
		}
		return baurechtDifferenzField;
	}

	/**
	 * This method initializes sonstigeBetragTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSonstigeBetragTotalField() {
		// Unlike the total and Baurecht fields, this field and eigenmietZuschlagField set no
		// minimum value.
		if (sonstigeBetragTotalField == null) {
			sonstigeBetragTotalField = new IFIntegerField();
			sonstigeBetragTotalField.setColumns(15);
			sonstigeBetragTotalField.setModelId("DBS1_SonstigeBetragTotal");
			sonstigeBetragTotalField.setUpdateMode(3);
			sonstigeBetragTotalField.setEditable(false);
		}
		return sonstigeBetragTotalField;
	}

	/**
	 * This method initializes eigenmietZuschlagField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEigenmietZuschlagField() {
		if (eigenmietZuschlagField == null) {
			eigenmietZuschlagField = new IFIntegerField();
			eigenmietZuschlagField.setColumns(15);
			eigenmietZuschlagField.setUpdateMode(3);
			eigenmietZuschlagField.setModelId("DBS1_EigenmietZuschlagWohnrecht");
			eigenmietZuschlagField.setEditable(false);
		}
		return eigenmietZuschlagField;
	}

}
