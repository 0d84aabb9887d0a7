/*
 * Dialog form for private debts other than mortgage debts. It combines a table of creditor,
 * year-end debt and interest rows, read-only integer fields bound to subtotal and total model ids,
 * and a button that opens the mortgage-debt dialog on the same model. The constructor builds the
 * whole layout through lazy getters. afterModelSet adds the table's columns, importer and
 * listener, so the table has no columns until a model is set. Every table-model event this dialog
 * receives marks it modified.
 */
package com.calbetra.steuersznp2011.dialogs.schulden;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listens to the debt table's model so that row edits, inserts and deletes set the dialog's
 * modified flag; the registration happens only in afterModelSet.
 */
public class AnderePrivSchulden extends FormDialog implements IFTableModelListener {

	/**
	 * Debt table, created on the first call of getSchuldTable and then shared by the layout code
	 * and afterModelSet.
	 */
	private ColumnTable schuldTable = null;

	private JPanel contentPanel = null;

	private JLabel carryOverLabel = null;

	/**
	 * Read-only value of the carry-over row, placed in the rightmost column on the same row as the
	 * mortgage button.
	 */
	private IFIntegerField interimTotalField = null;

	/**
	 * Button whose action command is the string handleAction tests before opening the
	 * mortgage-debt dialog.
	 */
	private IFDialogButton mortgageButton = null;

	private IFIntegerField totalInterestInclField = null;

	private JLabel totalInclMortgageLabel = null;

	/**
	 * Carry-over row value in the debt column, beside the mortgage button.
	 */
	private IFIntegerField interimPrivDebtField = null;

	private IFIntegerField totalPrivDebtField = null;

	private JLabel totalExclMortgageLabel = null;

	/**
	 * Sum fields for the table's debt and interest columns, shown in the row below the table.
	 */
	private IFIntegerField otherPrivDebtTotalField = null;

	private IFIntegerField otherPrivInterestTotalField = null;

	private IFLine separatorLine1 = null;

	private IFLine separatorLine2 = null;

	private IFLine separatorLine3 = null;

	private IFLine separatorLine4 = null;

	private JLabel privateDebtsLabel = null;

	private JLabel excludingMortgageLabel = null;

	/**
	 * This is the default constructor
	 */
	public AnderePrivSchulden() {
		super();
		// initialize must run here because privateDebtsLabel and excludingMortgageLabel are
		// created only inside getContentPanel, and afterModelSet styles both labels later.
		initialize();
	}

	/**
	 * Creates the table once; later calls return the same instance. Columns are not added here but
	 * in afterModelSet, once a model exists.
	 */
	private ColumnTable getSchuldTable() {
		if (this.schuldTable == null) {
			this.schuldTable = new ColumnTable();
			this.schuldTable.setName("SchuldTable");
			this.schuldTable.setCaption("");
			this.schuldTable.setModelId("F31_ANDEREPRIV");
			this.schuldTable.setVisibleRowCount(15);
			this.schuldTable.setMinRowCount(3);
			// the table edits the return's rows
			this.schuldTable.setUpdateMode(3);
		}
		return this.schuldTable;
	}

	/**
	 * carryOverLabel is created before getContentPanel runs, because the panel adds it to the
	 * grid; created later, the panel would be handed a null component.
	 */
	private void initialize() {
		carryOverLabel = new JLabel();
		carryOverLabel.setText("Übertrag Grundpfandschulden");
		this.setFormTitle("Formular 7 Privatschulden");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("ArbeitsUnterbruch");
		this.setSize(532, 480);
		this.setDialogTitle("Private Schulden");
		this.add(this.getContentPanel(), BorderLayout.CENTER);
		// Registers this dialog on the mortgage button; the button carries the command
		// "GRUNDPFANDSCHULDEN" that handleAction matches.
		getMortgageButton().addActionListener(this);
	}

	/**
	 * Loads marital data from the newly set model, then adds three columns in display order:
	 * creditor text (width 30), year-end debt and interest (width 10 each). Without the listener
	 * registration the four callbacks below would not hear from this table model, and edits would
	 * not mark the dialog modified. The two labels already exist because the constructor ran
	 * getContentPanel.
	 */
	@Override
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(this.getModel());

		this.getSchuldTable().addTextColumn(
				new TextAreaColumn("Name, Vorname und Adresse des Gläubigers",
						"F31_ANDEREPRIVNAME", 30));
		this.getSchuldTable().addNumberColumn(
				new NumberColumn("Schulden\nam\n" + "31.12.2011",
						"F31_ANDEREPRIVSCHULD02", 10));
		this.getSchuldTable().addNumberColumn(
				new NumberColumn("Schuld-\nzinsen\n" + "2011",
						"F31_ANDEREPRIVZINS02", 10));
		this.getSchuldTable().setImporter(SheetImporter.getInstance());
		this.getSchuldTable().getTableModel().addModelListener(this);

		DialogUtilities.applyHeadingStyle(privateDebtsLabel);
		DialogUtilities.applyLabelStyle(excludingMortgageLabel, false, true);
	}

	/**
	 * Builds the panel once as a four-column GridBag grid. Row 0 holds the heading, row 1 the
	 * subheading, and row 2 the table. Row 3 holds separators over columns 2 and 3, and row 4 the
	 * totals without mortgage debts. Row 5 is the carry-over row, with the mortgage button in
	 * column 1. Row 6 holds separators, and row 7 the totals including mortgage debts. Column 2
	 * holds debt values; column 3 holds interest values in rows 4 and 7 and interimTotalField in
	 * row 5. A right inset of 16 on column 3 keeps a margin at the panel's right edge.
	 */
	@SuppressWarnings("deprecation")
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 0;
			constraints16.insets = new Insets(8, 4, 0, 0);
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.weightx = 1.0D;
			constraints16.gridy = 5;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.fill = GridBagConstraints.NONE;
			constraints15.gridx = 3;
			constraints15.gridy = 5;
			constraints15.insets = new Insets(8, 4, 0, 16);
			constraints15.weightx = 0.0D;
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 1;
			constraints14.insets = new Insets(8, 0, 0, 0);
			constraints14.gridy = 5;
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.fill = GridBagConstraints.NONE;
			constraints13.gridy = 7;
			constraints13.weightx = 0.0D;
			constraints13.insets = new Insets(0, 4, 4, 16);
			constraints13.gridx = 3;
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.insets = new Insets(0, 4, 4, 0);
			constraints12.anchor = GridBagConstraints.WEST;
			constraints12.gridy = 7;
			totalInclMortgageLabel = new JLabel();
			// HTML text lets only the first part of the label be bold.
			totalInclMortgageLabel
					.setText("<html><b>Total private Schulden</b>"
							+ " (inkl. Grundpfandschulden)</html>");
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.fill = GridBagConstraints.NONE;
			constraints11.gridy = 5;
			constraints11.insets = new Insets(8, 4, 0, 4);
			constraints11.gridx = 2;
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.gridy = 7;
			constraints10.insets = new Insets(0, 4, 4, 4);
			constraints10.gridx = 2;
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.insets = new Insets(0, 4, 4, 0);
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.gridy = 4;
			totalExclMortgageLabel = new JLabel();
			totalExclMortgageLabel
					.setText("<html><b>Total private Schulden</b>"
							+ " (ohne Grundpfandschulden)</html>");
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.fill = GridBagConstraints.NONE;
			constraints8.gridy = 4;
			constraints8.weightx = 1.0D;
			constraints8.insets = new Insets(0, 4, 0, 4);
			constraints8.gridx = 2;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.NONE;
			constraints7.gridy = 4;
			constraints7.weightx = 1.0D;
			constraints7.insets = new Insets(0, 4, 0, 16);
			constraints7.gridx = 3;
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			constraints6.gridx = 2;
			constraints6.insets = new Insets(4, 4, 4, 4);
			constraints6.gridy = 6;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 3;
			constraints5.insets = new Insets(4, 4, 4, 16);
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.gridy = 6;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 2;
			constraints4.insets = new Insets(4, 4, 4, 4);
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.gridy = 3;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 3;
			constraints3.insets = new Insets(4, 4, 4, 16);
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.gridy = 3;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			// The table spans all four columns, and its weighty of 1 is the only vertical weight
			// in the grid, so the table row alone grows when the dialog is made taller.
			constraints2.gridwidth = 4;
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.gridy = 2;
			constraints2.weightx = 1.0D;
			constraints2.weighty = 1.0D;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.gridy = 0;
			privateDebtsLabel = new JLabel();
			privateDebtsLabel.setText("Private Schulden");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 1;
			excludingMortgageLabel = new JLabel();
			excludingMortgageLabel.setText("(ohne Grundpfandschulden)");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			// Adding order does not affect placement; each component's cell comes only from the
			// constraints passed with it.
			contentPanel.add(carryOverLabel, constraints16);
			contentPanel.add(this.getInterimTotalField(), constraints15);
			contentPanel.add(this.getMortgageButton(), constraints14);
			contentPanel.add(this.getTotalInterestInclField(), constraints13);
			contentPanel.add(totalInclMortgageLabel, constraints12);
			contentPanel.add(this.getInterimPrivDebtField(), constraints11);
			contentPanel.add(this.getTotalPrivDebtField(), constraints10);
			contentPanel.add(totalExclMortgageLabel, constraints9);
			contentPanel.add(this.getOtherPrivDebtTotalField(), constraints8);
			contentPanel.add(this.getOtherPrivInterestTotalField(), constraints7);
			contentPanel.add(this.getSeparatorLine1(), constraints6);
			contentPanel.add(this.getSeparatorLine2(), constraints5);
			contentPanel.add(this.getSeparatorLine3(), constraints4);
			contentPanel.add(this.getSeparatorLine4(), constraints3);
			contentPanel.add(this.getSchuldTable(), constraints2);
			contentPanel.add(privateDebtsLabel, constraints1);
			contentPanel.add(excludingMortgageLabel, constraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes interimTotalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInterimTotalField() {
		// Created once, and set non-editable so the user cannot type into it; it shows the value
		// held under its model id.
		if (interimTotalField == null) {
			interimTotalField = new IFIntegerField();
			interimTotalField.setColumns(8);
			interimTotalField.setModelId("F31_ZwischenTotInklBaukredit02");
			interimTotalField.setEditable(false);
			interimTotalField.setUpdateMode(3);
		}
		return interimTotalField;
	}

	/**
	 * Button size 0 is passed as is; the command string set here must stay equal to the one
	 * handleAction compares.
	 */
	private IFDialogButton getMortgageButton() {
		if (mortgageButton == null) {
			mortgageButton = new IFDialogButton();
			mortgageButton.setButtonSize(0);
			mortgageButton.setActionCommand("GRUNDPFANDSCHULDEN");
		}
		return mortgageButton;
	}

	/**
	 * This method initializes totalInterestInclField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalInterestInclField() {
		// Stays enabled but non-editable, so it reads as a normal field the user cannot change.
		if (totalInterestInclField == null) {
			totalInterestInclField = new IFIntegerField();
			totalInterestInclField.setColumns(8);
			totalInterestInclField
					.setModelId("F31_TotalPrivSchuldZinsInklBaukredit02");
			totalInterestInclField.setEnabled(true);
			totalInterestInclField.setEditable(false);
			totalInterestInclField.setUpdateMode(3);
		}
		return totalInterestInclField;
	}

	/**
	 * For the mortgage command, creates PrivGrundpfandSchulden through DialogFactory with this
	 * dialog's owner frame, hands it this dialog's model, and shows it. Any other action goes to
	 * the superclass, so commands handled there keep working.
	 */
	@Override
	public void handleAction(Component source, String action, Object node) {
		if ("GRUNDPFANDSCHULDEN".equals(action)) {
			IFDialog dialog = DialogFactory.createDialog(
					new PrivGrundpfandSchulden(), this.getOwnerFrame());
			dialog.setModel2(this.getModel());
			dialog.setVisible(true);
			dialog.getAccepted();
		} else {
			super.handleAction(source, action, node);
		}
	}

	/**
	 * None of the four callbacks reads its event: whatever kind of change or rows it reports, the
	 * only effect is the modified flag.
	 */
	public void tableChanged(IFTableModelEvent e) {
		this.setModified(true);
	}

	public void rowsDeleted(IFTableModelEvent e) {
		this.setModified(true);
	}

	public void rowsInserted(IFTableModelEvent e) {
		this.setModified(true);
	}

	public void rowsUpdated(IFTableModelEvent e) {
		this.setModified(true);
	}

	/**
	 * This method initializes interimPrivDebtField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInterimPrivDebtField() {
		// Read-only carry-over debt value, created once like the other total fields.
		if (interimPrivDebtField == null) {
			interimPrivDebtField = new IFIntegerField();
			interimPrivDebtField.setEditable(false);
			interimPrivDebtField.setModelId("F31_ZWTOTPVTSCHULD02");
			interimPrivDebtField.setUpdateMode(3);
			interimPrivDebtField.setColumns(8);
		}
		return interimPrivDebtField;
	}

	/**
	 * This method initializes totalPrivDebtField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalPrivDebtField() {
		// Read-only total of private debts including mortgage debts, shown in row 7.
		if (totalPrivDebtField == null) {
			totalPrivDebtField = new IFIntegerField();
			totalPrivDebtField.setEnabled(true);
			totalPrivDebtField.setColumns(8);
			totalPrivDebtField.setModelId("F31_TOTPVTSCHULD02");
			totalPrivDebtField.setUpdateMode(3);
			totalPrivDebtField.setEditable(false);
		}
		return totalPrivDebtField;
	}

	/**
	 * This method initializes otherPrivDebtTotalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherPrivDebtTotalField() {
		if (otherPrivDebtTotalField == null) {
			otherPrivDebtTotalField = new IFIntegerField();
			otherPrivDebtTotalField.setEditable(false);
			otherPrivDebtTotalField.setModelId("F31_ANDEREPRIVSCHULD02Tot");
			otherPrivDebtTotalField.setUpdateMode(3);
			otherPrivDebtTotalField.setColumns(8);
		}
		return otherPrivDebtTotalField;
	}

	/**
	 * This method initializes otherPrivInterestTotalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherPrivInterestTotalField() {
		if (otherPrivInterestTotalField == null) {
			otherPrivInterestTotalField = new IFIntegerField();
			otherPrivInterestTotalField.setEditable(false);
			otherPrivInterestTotalField.setModelId("F31_ANDEREPRIVZINS02Tot");
			otherPrivInterestTotalField.setUpdateMode(3);
			otherPrivInterestTotalField.setColumns(8);
		}
		return otherPrivInterestTotalField;
	}

	/**
	 * This method initializes separatorLine1
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine1() {
		// Separator lines take no settings; these getters only make sure each line exists once.
		if (separatorLine1 == null) {
			separatorLine1 = new IFLine();
		}
		return separatorLine1;
	}

	/**
	 * This method initializes separatorLine2
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine2() {
		if (separatorLine2 == null) {
			separatorLine2 = new IFLine();
		}
		return separatorLine2;
	}

	/**
	 * This method initializes separatorLine3
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine3() {
		if (separatorLine3 == null) {
			separatorLine3 = new IFLine();
		}
		return separatorLine3;
	}

	/**
	 * This method initializes separatorLine4
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine4() {
		if (separatorLine4 == null) {
			separatorLine4 = new IFLine();
		}
		return separatorLine4;
	}
}
