/*
 * Shows a dialog that lists further incomes and gains in a table with one amount column per
 * spouse. Below the table it shows subtotals, a spouse carry-over, benefit fields and a grand
 * total. Every input field and the table are tied to form-model ids through setModelId or
 * setTableModelId. The constructor builds the whole GridBagLayout at once. The table only gets its
 * columns in afterModelSet, which has to run after a model is attached, because the column headers
 * use the spouse names loaded from that model. An INFO command opens a separate info dialog, and
 * every other command goes to FormDialog.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class UebrigeEinkuenfteZoomWeitere extends FormDialog {
	
	/**
	 * Each field starts as null. A getter builds it on its first call and caches it, so initLayout
	 * and afterModelSet work on the same instance. Labels with no getter, the arrow and the
	 * post-it, are created directly in initLayout, so they exist only after it has run.
	 */
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private ColumnTable weitereTable = null;
	private JLabel familyAllowanceLabel = null;
	private IFIntegerField familyAllowanceField = null;
	private JLabel corporationLabel = null;
	private IFIntegerField corporationField = null;
	private JLabel acquirerLabel = null;
	private IFIntegerField subtotalEfField = null;
	private IFIntegerField subtotalEmField = null;
	private JLabel subtotalLabel = null;
	private IFIntegerField carryoverSpouseField = null;
	private JLabel carryoverSpouseLabel = null;
	private ImageIcon arrowIcon = null;
	private JLabel arrowLabel = null;
	private IFLine line = null;
	private JLabel postitLabel = null;

	/**
	 * Builds the layout right away. The table has no columns until afterModelSet runs.
	 */
	public UebrigeEinkuenfteZoomWeitere() {
		super();
		initLayout();
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der weiteren Einkünfte "
					+ "und Gewinne");
		}
		return totalLabel;
	}

	/**
	 * Read-only grand total, shown in row 8, column 1, and filled from its model id instead of by
	 * the user.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			totalField.setEditable(false);
			totalField.setColumns(15);
			totalField.setModelId("K2_WeitereEinkuenftePlusKindFamGebZulagen");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * Binds the table to its model id. Its columns are not added here but later in afterModelSet.
	 */
	private ColumnTable getWeitereTable() {
		if (weitereTable == null) {
			weitereTable = new ColumnTable();
			weitereTable.setName("WeitereTable");
			weitereTable.setTableModelId("K2_AufstellungWeitere");
			weitereTable.setUpdateMode(3);
		}
		return weitereTable;
	}

	/**
	 * Lays out three columns: 0 for labels, 1 for the husband's amount, 2 for the wife's. Rows run
	 * from top to bottom: 1 table, 2 subtotals, 3 carry-over and arrow, 4 corporation, 5 and 6
	 * family allowances, 7 line, 8 total, 9 post-it. Row 0 receives no component.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridwidth = 3;
		gridBagConstraints11.insets = new Insets(15, 0, 15, 0);
		gridBagConstraints11.gridy = 9;
		// The post-it image sits in row 9, spans all three columns and has 15 pixels of space
		// above and below.
		postitLabel = new JLabel();
		postitLabel.setIcon(new ImageIcon(getClass().getResource("/imagesSZnP2010/Postit_weitereEinkuenfte.png")));
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
		gridBagConstraints10.gridy = 7;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.insets = new Insets(0, 2, 0, 25);
		gridBagConstraints9.anchor = GridBagConstraints.EAST;
		gridBagConstraints9.gridy = 3;
		// An icon-only label in column 2 of row 3, right next to the carry-over field in column 1.
		arrowLabel = new JLabel();
		arrowLabel.setText("");
		arrowLabel.setIcon(getArrowIcon());
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 8, 8, 4);
		gridBagConstraints8.gridy = 3;
		carryoverSpouseLabel = new JLabel();
		carryoverSpouseLabel.setText("Übertrag Ehefrau");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.NONE;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 8, 8, 4);
		gridBagConstraints6.gridy = 2;
		subtotalLabel = new JLabel();
		subtotalLabel.setText("Zwischentotal");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.NONE;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.anchor = GridBagConstraints.EAST;
		gridBagConstraints5.gridx = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(0, 2, 0, 25);
		gridBagConstraints2.gridx = 2;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.insets = new Insets(0, 8, 8, 0);
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridy = 6;
		acquirerLabel = new JLabel();
		acquirerLabel.setName("JLabel1");
		acquirerLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 8, 8, 4);
		gridBagConstraints1.gridy = 4;
		corporationLabel = new JLabel();
		corporationLabel.setName("JLabel1");
		corporationLabel.setText("Korporations- und Genossennutzen");
		// This local variable has the same name as the class. From here on, names such as
		// GridBagConstraints.NONE and GridBagConstraints.WEST are read through this variable, but
		// they are still the same static constants. Declarations and constructor calls keep using
		// the type.
		GridBagConstraints GridBagConstraints = new GridBagConstraints();
		GridBagConstraints.fill = GridBagConstraints.NONE;
		GridBagConstraints.gridy = 5;
		GridBagConstraints.gridwidth = 1;
		GridBagConstraints.anchor = GridBagConstraints.EAST;
		GridBagConstraints.insets = new Insets(0, 0, 0, 0);
		// A grid height of 2 lets the family-allowance field cover rows 5 and 6, next to the label
		// text that runs over two lines (familyAllowanceLabel in row 5, acquirerLabel in row 6).
		GridBagConstraints.gridheight = 2;
		GridBagConstraints.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(0, 8, 0, 0);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.gridy = 5;
		familyAllowanceLabel = new JLabel();
		familyAllowanceLabel.setName("JLabel1");
		familyAllowanceLabel.setText("Familien-, Geburts- und Kinderzulagen Unselbstständig-");
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.anchor = GridBagConstraints.EAST;
		gridBagConstraints41.gridy = 8;
		gridBagConstraints41.gridx = 1;
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.anchor = GridBagConstraints.WEST;
		gridBagConstraints31.gridx = 0;
		gridBagConstraints31.gridy = 8;
		gridBagConstraints31.weightx = 1.0D;
		gridBagConstraints31.insets = new Insets(0, 8, 8, 4);
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		// The table fills its cell in both directions. These constraints carry the only weighty of
		// 1.0 in the layout, so the table takes all extra height when the dialog grows.
		gridBagConstraints21.fill = GridBagConstraints.BOTH;
		gridBagConstraints21.gridwidth = 3;
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 1;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.weighty = 1.0;
		gridBagConstraints21.insets = new Insets(8, 8, 2, 8);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.anchor = GridBagConstraints.EAST;
		gridBagConstraints12.gridx = 2;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
		// The layout has to be set before the add calls, which pair each component with its
		// constraints.
		setLayout(new GridBagLayout());
		setName("UebrigeEinkuenfteZoom");
		setHelpId("berechnung_des_einkommens_zulagen");
		setSize(580, 322);
		setFormTitle("Weitere Einkünfte und Gewinne");
		// The order of the add calls does not decide positions, because each component's
		// constraints set its cell.
		add(getWeitereTable(), gridBagConstraints21);
		add(getTotalLabel(), gridBagConstraints31);
		add(getTotalField(), gridBagConstraints41);
		add(familyAllowanceLabel, gridBagConstraints);
		add(getFamilyAllowanceField(), GridBagConstraints);
		add(corporationLabel, gridBagConstraints1);
		add(getCorporationField(), gridBagConstraints3);
		add(acquirerLabel, gridBagConstraints4);
		add(getSubtotalEfField(), gridBagConstraints2);
		add(getSubtotalEmField(), gridBagConstraints5);
		add(subtotalLabel, gridBagConstraints6);
		add(getCarryoverSpouseField(), gridBagConstraints7);
		add(carryoverSpouseLabel, gridBagConstraints8);
		add(arrowLabel, gridBagConstraints9);
		add(getLine(), gridBagConstraints10);
		add(postitLabel, gridBagConstraints11);
		
	}
	
	/**
	 * loadMaritalData runs first so that the husband and wife names used as column headers are
	 * read after the model's marital data has loaded. The columns are a description (35), the
	 * husband's amount (15) and the wife's amount (15), and each one binds to its own model id.
	 */
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		getWeitereTable().addColumn(
				new TextColumn("Bezeichnung",
						"K2_WeitereBezeichnung", 35));
		getWeitereTable().addColumn(
				new NumberColumn(DialogUtilities.getHusbandName(),
						"K2_WeitereBetragEM", 15));
		getWeitereTable().addColumn(
				new NumberColumn(DialogUtilities.getWifeName(),
						"K2_WeitereBetragEF", 15));
		getWeitereTable().setImporter(SheetImporter
				.getInstance());
	}
	
	/**
	 * Only the exact string INFO opens InfoUebrigeEinkZoom on the parent frame. Any other command
	 * goes to FormDialog. A null command would throw a NullPointerException at equals.
	 */
	public void handleCommand(Component source, String command, Object param) {
		if (command.equals("INFO")) new InfoUebrigeEinkZoom(
				getParentFrame()).setVisible(true);
		else super.handleCommand(source, command, param);
	}

	/**
	 * This method initializes familyAllowanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFamilyAllowanceField() {
		// Unlike the totals, this field is left editable. It sits in column 1 and covers rows 5
		// and 6.
		if (familyAllowanceField == null) {
			familyAllowanceField = new IFIntegerField();
			familyAllowanceField.setName("GebFamKindZulagen");
			familyAllowanceField.setColumns(15);
			familyAllowanceField.setModelId("K2_KindFamGebZulagen");
			familyAllowanceField.setUpdateMode(3);
		}
		return familyAllowanceField;
	}

	/**
	 * This method initializes arrowIcon	
	 * 	
	 * @return javax.swing.ImageIcon	
	 */
	private ImageIcon getArrowIcon() {
		// The arrow image is loaded from the classpath once, on the first call, and the same icon
		// is reused after that.
		if (arrowIcon == null) {
			arrowIcon = new ImageIcon(getClass().getResource("/imagesSZnP2010/Arrow.gif"));
		}
		return arrowIcon;
	}

	/**
	 * This method initializes corporationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCorporationField() {
		// An editable field in row 4, column 1, beside the corporation label.
		if (corporationField == null) {
			corporationField = new IFIntegerField();
			corporationField.setName("Korporation02");
			corporationField.setModelId("K2_KorporationsNutzen");
			corporationField.setUpdateMode(3);
			corporationField.setColumns(15);
		}
		return corporationField;
	}

	/**
	 * This method initializes subtotalEfField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSubtotalEfField() {
		// A read-only subtotal for the wife in row 2, column 2. It lines up under the wife's
		// amount column of the table.
		if (subtotalEfField == null) {
			subtotalEfField = new IFIntegerField();
			subtotalEfField.setColumns(15);
			subtotalEfField.setUpdateMode(3);
			subtotalEfField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
			subtotalEfField.setEditable(false);
		}
		return subtotalEfField;
	}

	/**
	 * This method initializes subtotalEmField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSubtotalEmField() {
		// A read-only subtotal for the husband in row 2, column 1. It lines up under the husband's
		// amount column of the table.
		if (subtotalEmField == null) {
			subtotalEmField = new IFIntegerField();
			subtotalEmField.setColumns(15);
			subtotalEmField.setUpdateMode(3);
			subtotalEmField.setModelId("K2_WeitereEinkuenfteZwischenTotalEM");
			subtotalEmField.setEditable(false);
		}
		return subtotalEmField;
	}

	/**
	 * This method initializes carryoverSpouseField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarryoverSpouseField() {
		// A read-only field in row 3, column 1. It uses the same model id as subtotalEfField, so
		// it shows the same model value, moved into the husband's column.
		if (carryoverSpouseField == null) {
			carryoverSpouseField = new IFIntegerField();
			carryoverSpouseField.setColumns(15);
			carryoverSpouseField.setUpdateMode(3);
			carryoverSpouseField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
			carryoverSpouseField.setEditable(false);
		}
		return carryoverSpouseField;
	}

	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		// A separator in row 7, column 1, stretched across the column's width. It sits between the
		// family-allowance field and the grand total.
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

}
