/*
 * Shows the form for other private debts: an editable table of creditors with a year-end debt
 * amount and an interest amount per row, read-only total fields bound to model ids, and a button
 * that opens the mortgage-debt dialog on the same data model. The constructor builds the layout
 * and registers the button, but the table gets its columns, importer and model listener only in
 * afterModelSet, so that method must run once a data model is set. Any insert, delete, update or
 * change reported by the table model marks the dialog modified. The dialog never writes the total
 * fields itself; they are bound through their model ids.
 */
package com.calbetra.steuersznp2012.dialogs.schulden;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Other private debts.
 */
public class AnderePrivSchulden extends FormDialog implements IFTableModelListener {

	/**
	 * Creditor table, created lazily by getSchuldTable; getMainPanel is its first caller, so it
	 * exists before afterModelSet adds its columns.
	 */
	private ColumnTable schuldTable = null;
	private JPanel mainPanel = null;
	private JLabel carryOverLabel = null;
	/**
	 * Read-only integer fields for the totals; each getter binds its field to one model id and
	 * uses update mode 3, as the table does.
	 */
	private IFIntegerField zwischenTotalField = null;
	private IFDialogButton grundpfandButton = null;
	private IFIntegerField totalInterestField = null;
	private JLabel totalInclCreditLabel = null;
	private IFIntegerField zwTotPrivSchuldField = null;
	private IFIntegerField totPrivSchuldField = null;
	private JLabel totalPrivLabel = null;
	private IFIntegerField andereSchuldTotField = null;
	private IFIntegerField andereZinsTotField = null;
	/**
	 * Horizontal lines placed under the total cells: separator3 and separator4 in row 3 above the
	 * totals without mortgage debts, separator1 and separator2 in row 6 above the totals including
	 * them.
	 */
	private IFLine separator1 = null;
	private IFLine separator2 = null;
	private IFLine separator3 = null;
	private IFLine separator4 = null;
	private JLabel privSchuldenLabel = null;
	private JLabel ohneGrundpfandLabel = null;

	/**
	 * Constuctor: initiate the dialog.
	 */
	public AnderePrivSchulden() {
		super();
		initialize();
	}

	/**
	 * @return schuldTable 
	 */
	private ColumnTable getSchuldTable() {
		// Created once; later calls return the same instance, so the settings below apply only on
		// the first call.
		if (schuldTable == null) {
			schuldTable = new ColumnTable();
			schuldTable.setName("SchuldTable");
			schuldTable.setTableTitle("");
			// This model id binds the table to its data in the model. The text and amount columns
			// added in afterModelSet() must use ids from the same data set.
			schuldTable.setTableModelId("F31_ANDEREPRIV");
			// Row bounds as set here: at least 3 rows and at most 15.
			schuldTable.setUpdateMode(3);
			schuldTable.setMaxRowCount(15);
			schuldTable.setMinRowCount(3);
		}
		return schuldTable;
	}

	/**
	 * Initialize GUI components.
	 */
	private void initialize() {
		// Must be created before getMainPanel runs, because getMainPanel adds carryOverLabel to
		// the grid but does not create it.
		carryOverLabel = new JLabel();
		carryOverLabel.setText("Übertrag Grundpfandschulden"); //$NON-NLS-1$
		setFormTitle("Formular 7 Privatschulden"); //$NON-NLS-1$
		// Registers this dialog with the shared help setup under the main help item.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("ArbeitsUnterbruch"); //$NON-NLS-1$
		this.setSize(532, 480);
		this.setHeaderText("Private Schulden"); //$NON-NLS-1$
		// getMainPanel also creates the heading and total labels, so they exist as soon as the
		// constructor returns.
		this.add(getMainPanel(), BorderLayout.CENTER);
		// process button's action
		getGrundpfandButton().addActionListener(this);
	}

	/**
	 * Sets up the table columns, the table's data source and the labels.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Loads spouse data into the model after the fields are connected and before the table
		// columns are added.
		DialogUtilities.loadSpouseData(getDataModel());
		// The column ids share the F31_ANDEREPRIV prefix with the table model id set in
		// getSchuldTable; 30 is the width for the text column and 10 for each amount column.
		getSchuldTable().addTextColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F31_ANDEREPRIVNAME", 30)); //$NON-NLS-1$ //$NON-NLS-2$
		// The read-only fields F31_ANDEREPRIVSCHULD02Tot and F31_ANDEREPRIVZINS02Tot use these two
		// column ids with the suffix Tot. The header strings contain line breaks.
		getSchuldTable().addAmountColumn(new NumberColumn("Schulden\nam\n31.12.2012", "F31_ANDEREPRIVSCHULD02", 10)); //$NON-NLS-1$ //$NON-NLS-2$
		getSchuldTable().addAmountColumn(new NumberColumn("Schuld-\nzinsen\n2012", "F31_ANDEREPRIVZINS02", 10)); //$NON-NLS-1$ //$NON-NLS-2$
		// Attaches the shared ExcelImporter instance so the table can take rows from a workbook
		// sheet.
		getSchuldTable().setImporter(ExcelImporter.getInstance());
		// Subscribing here instead of in the constructor means only table changes made after the
		// model is set mark the dialog modified.
		getSchuldTable().getTableModel().addModelListener(this);
		
		// These labels are created in getMainPanel(), which runs from the constructor, so they are
		// non-null by the time afterModelSet() runs.
		DialogUtilities.boldLabel(privSchuldenLabel);
		DialogUtilities.styleLabel(ohneGrundpfandLabel, false, true);
	}

	/**
	 * @return the main panel.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			// Grid plan: rows 0 and 1 hold the headings, row 2 the table across four columns, row
			// 4 the totals without mortgage debts, row 5 the carry-over label with the button in
			// column 1 and two fields, and row 7 the totals including mortgage debts. Column 2
			// holds the debt-side fields and column 3 the others.
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 0;
			constraints20.anchor = GridBagConstraints.WEST;
			constraints20.gridy = 1;
			ohneGrundpfandLabel = new JLabel();
			ohneGrundpfandLabel.setText("(ohne Grundpfandschulden)");
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 0;
			constraints19.anchor = GridBagConstraints.WEST;
			constraints19.gridy = 0;
			privSchuldenLabel = new JLabel();
			privSchuldenLabel.setText("Private Schulden");
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridwidth = 4;
			constraints6.fill = GridBagConstraints.BOTH;
			// Only the table has weighty 1.0, so it takes all the extra vertical space when the
			// dialog grows.
			constraints6.gridy = 2;
			constraints6.weightx = 1.0D;
			constraints6.weighty = 1.0;

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 3;
			// The right inset of 16 on column 3 keeps the rightmost fields and lines clear of the
			// dialog edge; column 2 uses 4 on both sides.
			constraints2.insets = new Insets(4, 4, 4, 16);
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.gridy = 3;
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 2;
			constraints18.insets = new Insets(4, 4, 4, 4);
			constraints18.fill = GridBagConstraints.HORIZONTAL;
			constraints18.gridy = 3;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 3;
			constraints1.insets = new Insets(4, 4, 4, 16);
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.gridy = 6;
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 2;
			constraints17.fill = GridBagConstraints.HORIZONTAL;
			constraints17.insets = new Insets(4, 4, 4, 4);
			constraints17.gridy = 6;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 16);
			gridBagConstraints3.gridx = 3;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.fill = GridBagConstraints.NONE;
			constraints5.gridy = 4;
			constraints5.weightx = 1.0D;
			constraints5.insets = new Insets(0, 4, 0, 4);
			constraints5.gridx = 2;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new Insets(0, 4, 4, 0);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 4;
			totalPrivLabel = new JLabel();
			// The HTML text makes only the first phrase bold, and the part in brackets stays
			// plain.
			totalPrivLabel.setText("<html><b>Total private Schulden</b> (ohne Grundpfandschulden)</html>"); //$NON-NLS-1$
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.fill = GridBagConstraints.NONE;
			constraints15.gridy = 7;
			constraints15.insets = new Insets(0, 4, 4, 4);
			constraints15.gridx = 2;
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.fill = GridBagConstraints.NONE;
			constraints11.gridy = 5;
			constraints11.insets = new Insets(8, 4, 0, 4);
			constraints11.gridx = 2;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.insets = new Insets(0, 4, 4, 0);
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.gridy = 7;
			totalInclCreditLabel = new JLabel();
			totalInclCreditLabel.setText("<html><b>Total private Schulden</b> (inkl. Grundpfandschulden)</html>"); //$NON-NLS-1$
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.fill = GridBagConstraints.NONE;
			constraints16.gridy = 7;
			constraints16.weightx = 0.0D;
			constraints16.insets = new Insets(0, 4, 4, 16);
			constraints16.gridx = 3;
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 1;
			constraints12.insets = new Insets(8, 0, 0, 0);
			constraints12.gridy = 5;
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.fill = GridBagConstraints.NONE;
			constraints9.gridx = 3;
			constraints9.gridy = 5;
			constraints9.insets = new Insets(8, 4, 0, 16);
			constraints9.weightx = 0.0D;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.insets = new Insets(8, 4, 0, 0);
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.weightx = 1.0D;
			constraints7.gridy = 5;
			// Each position comes from the constraints object passed to add, not from the order of
			// the add calls, so the calls below can be reordered without moving anything.
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(carryOverLabel, constraints7);
			mainPanel.add(getZwischenTotalField(), constraints9);
			mainPanel.add(getGrundpfandButton(), constraints12);
			mainPanel.add(getTotalInterestField(), constraints16);
			mainPanel.add(totalInclCreditLabel, constraints3);
			mainPanel.add(getZwTotPrivSchuldField(), constraints11);
			mainPanel.add(getTotPrivSchuldField(), constraints15);
			mainPanel.add(totalPrivLabel, constraints);
			mainPanel.add(getAndereSchuldTotField(), constraints5);
			mainPanel.add(getAndereZinsTotField(), gridBagConstraints3);
			mainPanel.add(getSeparator1(), constraints17);
			mainPanel.add(getSeparator2(), constraints1);
			mainPanel.add(getSeparator3(), constraints18);
			mainPanel.add(getSeparator4(), constraints2);
			mainPanel.add(getSchuldTable(), constraints6);
			mainPanel.add(privSchuldenLabel, constraints19);
			mainPanel.add(ohneGrundpfandLabel, constraints20);
		}
		return mainPanel;
	}

	/**
	 * @return the intermediate total field including building credits.
	 */
	private IFIntegerField getZwischenTotalField() {
		if (zwischenTotalField == null) {
			zwischenTotalField = new IFIntegerField();
			zwischenTotalField.setColumns(8);
			// Bound to the intermediate total that includes building credits and shown in row 5,
			// column 3, next to the mortgage button.
			zwischenTotalField.setModelId("F31_ZwischenTotInklBaukredit02"); //$NON-NLS-1$
			zwischenTotalField.setEditable(false);
			zwischenTotalField.setUpdateMode(3);
		}
		return zwischenTotalField;
	}

	/**
	 * @return the button to open grundpfandschulden dialog;
	 */
	private IFDialogButton getGrundpfandButton() {
		if (grundpfandButton == null) {
			grundpfandButton = new IFDialogButton();
			grundpfandButton.setButtonType(0);
			// This command string must equal the one tested in handleAction; clicking the button
			// sends "GRUNDPFANDSCHULDEN", which opens the mortgage-debt dialog.
			grundpfandButton.setActionCommand("GRUNDPFANDSCHULDEN"); //$NON-NLS-1$
		}
		return grundpfandButton;
	}

	/**
	 * @return total interest of debts including grundpfand debts;
	 */
	private IFIntegerField getTotalInterestField() {
		if (totalInterestField == null) {
			totalInterestField = new IFIntegerField();
			totalInterestField.setColumns(8);
			// Bound to the total interest including building credits and shown in row 7, column 3.
			totalInterestField.setModelId("F31_TotalPrivSchuldZinsInklBaukredit02"); //$NON-NLS-1$
			totalInterestField.setEnabled(true);
			totalInterestField.setEditable(false);
			totalInterestField.setUpdateMode(3);
		}
		return totalInterestField;
	}

	/**
	 * Opens the Grundpfandschulden dialog for its button's command;
	 * other commands go to the superclass.
	 */
	@Override
	public void handleAction(Component source, String command, Object parameter) {
		// The constant is written first, so a null command takes the else branch instead of
		// throwing.
		if ("GRUNDPFANDSCHULDEN".equals(command)) {
			// The nested dialog gets this dialog's data model, so values entered there go into the
			// same model that the total fields here are bound to. cleanUp runs once setVisible
			// returns.
			IFDialog dialog = DialogFactory.create(new PrivGrundpfandSchulden(), this.getOwnerFrame());
			dialog.setDataModel(this.getDataModel());
			dialog.setVisible(true);
			dialog.cleanUp();
		} else {
			// Any command other than the mortgage button's goes to FormDialog's own handling
			// unchanged.
			super.handleAction(source, command, parameter);
		}
	}

	/**
	 * Invoked when rows inserted to the table: mark the dialog as modified;
	 */
	public void rowsInserted(IFTableModelEvent event) {
		// Each table-model callback ignores the event's content and only sets the modified flag;
		// this one covers inserted rows.
		setModified(true);
	}

	/**
	 * Invoked when rows of the table updated: mark the dialog as modified;
	 */	
	public void rowsDeleted(IFTableModelEvent event) {
		// Deleted rows set the same flag; removing a row changes the data even when no cell value
		// changed first.
		setModified(true);
	}

	/**
	 * Invoked when table updated: mark the dialog as modified;
	 */
	public void tableChanged(IFTableModelEvent nonParameterizedInterface) {
		// The parameter is used as it stands and never read; a general change sets the flag like
		// the other three callbacks.
		setModified(true);
	}

	/**
	 * Invoked when rows deleted from the table: mark the dialog as modified;
	 */
	public void rowsUpdated(IFTableModelEvent event) {
		// Edited cell values also set the flag, so typing an amount into a row marks the dialog
		// modified.
		setModified(true);
	}

	/**
	 * @return the intermediate total private debts field;
	 */
	private IFIntegerField getZwTotPrivSchuldField() {
		if (zwTotPrivSchuldField == null) {
			zwTotPrivSchuldField = new IFIntegerField();
			zwTotPrivSchuldField.setEditable(false);
			// Bound to the intermediate total of private debts and shown in row 5, column 2, under
			// the carry-over label.
			zwTotPrivSchuldField.setModelId("F31_ZWTOTPVTSCHULD02"); //$NON-NLS-1$
			zwTotPrivSchuldField.setUpdateMode(3);
			zwTotPrivSchuldField.setColumns(8);
		}
		return zwTotPrivSchuldField;
	}

	/**
	 * @return the total private debts field;
	 */
	private IFIntegerField getTotPrivSchuldField() {
		if (totPrivSchuldField == null) {
			totPrivSchuldField = new IFIntegerField();
			totPrivSchuldField.setEnabled(true);
			totPrivSchuldField.setColumns(8);
			// Bound to the total of private debts and shown in row 7, column 2, beside the label
			// for the total including mortgage debts.
			totPrivSchuldField.setModelId("F31_TOTPVTSCHULD02"); //$NON-NLS-1$
			totPrivSchuldField.setUpdateMode(3);
			totPrivSchuldField.setEditable(false);
		}
		return totPrivSchuldField;
	}

	/**
	 * @return all other private debts field;
	 */
	private IFIntegerField getAndereSchuldTotField() {
		if (andereSchuldTotField == null) {
			andereSchuldTotField = new IFIntegerField();
			andereSchuldTotField.setEditable(false);
			// Bound to the debt total of the table rows and shown in row 4, column 2.
			andereSchuldTotField.setModelId("F31_ANDEREPRIVSCHULD02Tot"); //$NON-NLS-1$
			andereSchuldTotField.setUpdateMode(3);
			andereSchuldTotField.setColumns(8);
		}
		return andereSchuldTotField;
	}

	/**
	 * @return all the other private interests field.
	 */
	private IFIntegerField getAndereZinsTotField() {
		if (andereZinsTotField == null) {
			andereZinsTotField = new IFIntegerField();
			andereZinsTotField.setEditable(false);
			// Bound to the interest total of the table rows and shown in row 4, column 3.
			andereZinsTotField.setModelId("F31_ANDEREPRIVZINS02Tot"); //$NON-NLS-1$
			andereZinsTotField.setUpdateMode(3);
			andereZinsTotField.setColumns(8);
		}
		return andereZinsTotField;
	}

	/**
	 * @return the separator above the total private debts field;
	 */
	private IFLine getSeparator1() {
		if (separator1 == null) {
			separator1 = new IFLine();
		}
		return separator1;
	}

	/**
	 * @return the separator above the total interest field;
	 */
	private IFLine getSeparator2() {
		if (separator2 == null) {
			separator2 = new IFLine();
		}
		return separator2;
	}

	/**
	 * @return the separator above the all other private debts field;
	 */
	private IFLine getSeparator3() {
		if (separator3 == null) {
			separator3 = new IFLine();
		}
		return separator3;
	}

	/**
	 * @return the separator above the all other private interests field;
	 */
	private IFLine getSeparator4() {
		if (separator4 == null) {
			separator4 = new IFLine();
		}
		return separator4;
	}

}
