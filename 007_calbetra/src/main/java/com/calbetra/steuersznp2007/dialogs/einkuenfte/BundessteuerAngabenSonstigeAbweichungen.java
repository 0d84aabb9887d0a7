/*
 * Shows a form where the user lists other deviations of the federal tax as rows of a description
 * and an amount, with two read-only amounts shown below the table. The constructor runs
 * initLayout, which builds the widgets through lazy getters and places them in a grid.
 * onModelChanged loads spouse info and adds the table's two columns. Each widget is bound to a
 * model value by its identifier. The INFO command opens a help dialog, and every other command is
 * passed on to FormDialog.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Dialog for the other deviations of the federal tax.
 */
public class BundessteuerAngabenSonstigeAbweichungen extends FormDialog {
	private JLabel totalLabel = null;
	private TableEditorPanel table = null;
	/**
	 * Read-only. It shows the model value DBS1_BetragSonstigeAbweichungen, which this class
	 * displays but never computes.
	 */
	private IFIntegerField totalField = null;
	private JLabel baurechtLabel = null;
	private IFIntegerField baurechtField = null;
	/**
	 * Constructor.
	 */
	public BundessteuerAngabenSonstigeAbweichungen() {
		initLayout();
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
	 * The table is created once and reused, so initLayout and onModelChanged work on the same
	 * instance. The model identifier binds its rows to DBS1_SonstigeAbweichungenTable.
	 */
	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("SonstigeAbweichungenTable");
			table.setModelIdentifier("DBS1_SonstigeAbweichungenTable");
			table.setUpdateMode2(3);
		}
		return table;
	}

	/**
	 * Puts the table in row 1 across all three columns, where it takes all spare width and height.
	 * The building-rights line goes in row 2 and the total in row 4, with labels in column 0 and
	 * the read-only fields right of them in column 2.
	 */
	private void initLayout()
	{
		GridBagConstraints totalFieldGridConstraints = new GridBagConstraints();
		totalFieldGridConstraints.fill = GridBagConstraints.VERTICAL;
		totalFieldGridConstraints.gridy = 2;
		totalFieldGridConstraints.insets = new Insets(0, 0, 2, 18);
		totalFieldGridConstraints.gridx = 2;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 0, 2, 8);
		gridBagConstraints6.gridy = 2;
		// Unlike the other widgets, this label is built inline rather than by a getter, so it has
		// to exist before the add call further down.
		baurechtLabel = new JLabel();
		baurechtLabel.setName("JLabel1");
		baurechtLabel.setText("Zus\u00e4tzliche Baurechtszinsen infolge Eigenmietwertzuschlag Bund");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 4;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 8);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(8, 0, 2, 0);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 18);
		gridBagConstraints1.gridx = 2;
		setLayout(new GridBagLayout());
		setName("UebrigeEinkuenfteZoom");
		setSize(521, 300);
		setDialogTitle("Sonstige Abweichungen Bundessteuer");
		add(getTable(), gridBagConstraints4);
		add(getTotalLabel(), gridBagConstraints5);
		add(getTotalField(), gridBagConstraints1);
		add(baurechtLabel, gridBagConstraints6);
		add(getBaurechtField(), totalFieldGridConstraints);
	}

	/**
	 * Adds the description column (width 50) before the amount column (width 15). The amount's
	 * lower bound of -2147483648 is the smallest 32-bit int value.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		NumberColumn3 betragColumn =
			new NumberColumn3("Betrag", "DBS1_SonstigeBetrag", 15);
		betragColumn.setMinValue(-2.147483648E09);
		getTable().addColumn(
			new TextFieldColumn("Bezeichnung","DBS1_SonstigeBezeichnung", 50));
		getTable().addColumn(betragColumn);
	}
	
	/* Handles the dialog commands
	 * @see com.calbetra.forms.swing.FormDialog#handleAction
	 */
	public void executeCommand(Component source, String command, Object info) {
		// Because the else has no braces, it covers only the super call, so every command other
		// than INFO goes to FormDialog.
		if (command.equals("INFO")) {
			InfoUebrigeEinkZoom infoDialog = new InfoUebrigeEinkZoom(getParentFrame());
			infoDialog.setVisible(true);
		} else
		/* Let the FormDialog superclass handle other commands */
		super.executeCommand(source, command, info);
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(15);
			totalField.setName("TotalSonstigeAbweichungen");
			totalField.setModelId("DBS1_BetragSonstigeAbweichungen");
			totalField.setUpdateMode(3);
			// Uses the same lower bound as the amount column, the smallest 32-bit int, so a
			// negative total stays inside the field's range.
			totalField.setMinValue(-2.147483648E09);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * Read-only display of DBS1_BaurechtDifferenz, placed in row 2 to the right of baurechtLabel.
	 */
	private IFIntegerField getBaurechtField() {
		if (baurechtField == null) {
			baurechtField = new IFIntegerField();
			baurechtField.setName("TotalSonstigeAbweichungen");
			baurechtField.setColumns(15);
			baurechtField.setModelId("DBS1_BaurechtDifferenz");
			baurechtField.setMinValue(-2.147483648E09);
			baurechtField.setUpdateMode(3);
			baurechtField.setEditable(false);
		}
		return baurechtField;
	}
}
