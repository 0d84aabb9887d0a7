/*
 * Edits the rows of a table of participating persons: a form in the top half of a vertical split
 * pane fills or changes one row of the table shown in the bottom half. Each row holds a register
 * number, a name, a domicile, a percentage share and four amounts keyed by the codes 16, 24, 37
 * and 45. Entering the percentage fills every amount not marked overridden as that percent of the
 * matching model total; typing an amount by hand marks it overridden and shows it in red. The
 * override marks travel in extra table columns: afterModelSet copies them from the stored element,
 * saveRow records them, and afterSave writes overridden amounts back to the stored element and
 * nulls the others. validateMandatory checks the column totals against 100 % and the model totals
 * before the panel may close.
 */
package com.calbetra.steuertice2011.dialogs.steuer;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

/**
 * Form panel for the participation table; it handles its own button commands, split-pane divider
 * changes, table selection and input-field edits through the listener interfaces it implements.
 */
public class Modulo20Partecipazioni2 extends FormsMainPanel implements InstrumentConstants,
		IFTableModelListener, IFTableSelectionListener,
		PropertyChangeListener, InputValueListener {

	private static final long serialVersionUID = 1898117105389121778L;

	/**
	 * True after toggleSplit has moved the divider to 0 to enlarge the table; the next toggle
	 * restores the last divider location.
	 */
	private boolean splitCollapsed = false;

	/**
	 * Set by any input-field edit and by the table-model callbacks, cleared by saveRow and
	 * selectionChanged; when true, closing or cancelling asks the user first.
	 */
	private boolean dirty = false;

	/**
	 * Share codes in a fixed order; each code also names the amount column "F204_QuotaParte" +
	 * code, its override column with the suffix "OR", its input field and its model total.
	 */
	private static String[] quotaCodes = new String[] { "16", "24", "37", "45" };
	
	/**
	 * Override flag per share code for the row being edited, indexed like quotaCodes, so
	 * quotaFlags[2] belongs to code "37".
	 */
	private boolean[] quotaFlags = new boolean[4];	

	private JPanel contentPane = null;

	private JPanel switchedPanel = null;

	private JPanel topPanel = null;

	private JPanel bottomPanel = null;

	private JPanel tablePanel = null;

	private EditorButtons tableButtons = null;

	private JScrollPane tableScrollPane = null;

	private JLabel tableTitle = null;

	private IFTable table = null;

	private IFNonFocussingButton maximizeButton = null;

	private JSplitPane splitPane = null;

	private JLabel registroLabel = null;

	private IFTextField registroField = null;

	private JLabel nomeLabel = null;

	private IFTextField nomeField = null;

	private JLabel domicilioLabel = null;

	private IFTextField domicilioField = null;

	private JLabel quotaLabel = null;

	private IFFloatField quotaParteField = null;

	private JPanel activePanel = null;

	private JLabel attivoLabel = null;

	private JPanel balancePanel = null;

	private JPanel share16Panel = null;

	private JPanel liabilityPanel = null;

	private JLabel passivoLabel = null;

	private JLabel shareLabel16 = null;

	private JLabel share16Label = null;

	private IFFloatField quota16Field = null;

	private JLabel shareLabel24 = null;

	private JLabel share24Label = null;

	private IFFloatField quota24Field = null;

	private JPanel deductionsPanel = null;

	private JLabel grossIncomeLabel = null;

	private JLabel incomeNoteLabel = null;

	private IFFloatField income37Field = null;

	private IFFloatField deduction45Field = null;

	private JLabel note45Label = null;

	private JLabel deductionsLabel = null;

	private JLabel balanceLabel = null;

	private JLabel balanceNoteLabel = null;

	private JPanel buttonPanel = null;

	private JButton addButton = null;

	private JButton changeButton = null;

	public Modulo20Partecipazioni2() {
		super();
		initialize();
	}


	/**
	 * Empties the form for a new row and drops every override flag, turning each amount field
	 * black again.
	 */
	private void clearValues() {

		getRegistroField().setValue(null);
		getNomeField().setValue(null);
		getDomicilioField().setValue(null);
		getQuotaParteField().setValue(null);
		for (int i = 0; i < quotaCodes.length; i++) {
			getQuotaField(quotaCodes[i]).setValue(null);
			setQuotaFlag(quotaCodes[i], false);
			getQuotaField(quotaCodes[i]).setForeground(Color.black);
		}
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopPanel() {
		// Holds only the switched form panel, which fills it in both directions.
		if (topPanel == null) {
			topPanel = new JPanel();
			topPanel.setName("JPanel1");
			topPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints24 = new GridBagConstraints();
			constraints24.gridx = 0;
			constraints24.gridy = 0;
			constraints24.fill = GridBagConstraints.BOTH;
			constraints24.weightx = 1.0;
			constraints24.weighty = 1.0;
			constraints24.insets = new Insets(0, 4, 4, 4);
			topPanel.add(getSwitchedPanel(), constraints24);
		}
		return topPanel;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			bottomPanel.setName("JPanel2");
			bottomPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 0;
			constraints31.gridy = 0;
			constraints31.fill = GridBagConstraints.BOTH;
			constraints31.weightx = 1.0;
			constraints31.weighty = 1.0;
			constraints31.insets = new Insets(4, 4, 4, 4);
			// The nested getBottomPanel() call returns the already assigned field, so it does not
			// recurse.
			getBottomPanel().add(getTablePanel(), constraints31);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes jPanel4
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTablePanel() {
		// Row 0 holds the title, the maximize button and the table's editor buttons; row 1 spans
		// all three columns with the scrolling table.
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setName("JPanel4");
			tablePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.SOUTHEAST;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 4, 4, 0);
			// As in the other lazy getters, the field is already assigned, so getTablePanel() here
			// returns this panel.
			getTablePanel().add(getTableButtons(), constraints);
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 0;
			constraints31.gridy = 1;
			constraints31.gridwidth = 3;
			constraints31.fill = GridBagConstraints.BOTH;
			constraints31.weightx = 1.0;
			constraints31.weighty = 1.0;
			getTablePanel().add(getTableScrollPane(), constraints31);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 0;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.weightx = 1.0;
			constraints6.insets = new Insets(0, 0, 4, 4);
			getTablePanel().add(getTableTitle(), constraints6);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 1;
			constraints5.gridy = 0;
			constraints5.anchor = GridBagConstraints.NORTH;
			constraints5.weightx = 1.0;
			constraints5.insets = new Insets(0, 4, 4, 4);
			getTablePanel().add(getMaximizeButton(), constraints5);
		}
		return tablePanel;
	}

	/**
	 * This method initializes jWizardDialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.weightx = 1.0;
			constraints1.weighty = 1.0;
			constraints1.insets = new Insets(12, 12, 0, 12);
			// Building the split pane here builds the whole component tree; initialize depends on
			// this to create the labels it sets fonts on.
			getContentPane().add(getSplitPane(), constraints1);
		}
		return contentPane;
	}

	/**
	 * This method initializes maximizeButton
	 *
	 * @return com.calbetra.swing.IFNonFocussingButton
	 */
	private IFNonFocussingButton getMaximizeButton() {
		if (maximizeButton == null) {
			maximizeButton = new IFNonFocussingButton();			
			maximizeButton.setName("MaximizeButton");
			maximizeButton.setIconName("navigate_up");
			maximizeButton.setText("Ingrandire");
			maximizeButton.setMargin(new Insets(1, 2, 1, 4));
			maximizeButton.setIconAlignment(0);
			maximizeButton.setActionCommand("TABLE");
		}
		return maximizeButton;
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			// The form goes on top and the table below; toggleSplit and propertyChange work with
			// the divider between them.
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setName("SplitPane");
			getSplitPane().add(getTopPanel(), "top");
			getSplitPane().add(getBottomPanel(), "bottom");
		}
		return splitPane;
	}

	/**
	 * This method initializes switchedPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSwitchedPanel() {
		// Grid rows 0 to 3 pair a label with its field, row 4 spans both columns with the asset
		// and liability shares, row 5 with the income and deduction amounts, and row 6 puts the
		// add and change buttons at the right.
		if (switchedPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			GridBagConstraints constraints2 = new GridBagConstraints();
			quotaLabel = new JLabel();
			domicilioLabel = new JLabel();
			nomeLabel = new JLabel();
			registroLabel = new JLabel();
			GridBagConstraints constraints3 = new GridBagConstraints();
			GridBagConstraints constraints4 = new GridBagConstraints();
			GridBagConstraints constraints5 = new GridBagConstraints();
			GridBagConstraints constraints6 = new GridBagConstraints();
			GridBagConstraints constraints7 = new GridBagConstraints();
			GridBagConstraints constraints8 = new GridBagConstraints();
			GridBagConstraints constraints9 = new GridBagConstraints();
			GridBagConstraints constraints10 = new GridBagConstraints();
			switchedPanel = new JPanel();
			switchedPanel.setName("Switched");
			switchedPanel.setLayout(new GridBagLayout());
			registroLabel.setName("jLabel");
			registroLabel.setText("Numero registro");
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.insets = new Insets(8, 0, 4, 0);
			constraints4.gridx = 0;
			constraints4.gridy = 1;
			constraints4.insets = new Insets(0, 0, 4, 0);
			constraints4.anchor = GridBagConstraints.WEST;
			nomeLabel.setText("Cognome, nome, anno di nascita");
			constraints5.weightx = 1.0D;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.gridx = 1;
			constraints5.gridy = 1;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(0, 10, 4, 0);
			constraints6.gridx = 1;
			constraints6.gridy = 0;
			constraints6.weightx = 1.0D;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.fill = GridBagConstraints.NONE;
			constraints6.insets = new Insets(8, 10, 4, 0);
			constraints7.gridx = 0;
			constraints7.gridy = 2;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.insets = new Insets(0, 0, 4, 0);
			domicilioLabel.setText("Domicilio (localit\u00e0, via., n.)");
			constraints8.gridx = 1;
			constraints8.gridy = 2;
			constraints8.weightx = 1.0D;
			constraints8.fill = GridBagConstraints.HORIZONTAL;
			constraints8.insets = new Insets(0, 10, 4, 0);
			constraints9.gridx = 0;
			constraints9.gridy = 3;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0, 0, 4, 0);
			quotaLabel.setText("Quota di partecipazione in %");
			constraints10.gridx = 1;
			constraints10.gridy = 3;
			constraints10.weightx = 1.0D;
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.insets = new Insets(0, 10, 4, 0);
			constraints10.anchor = GridBagConstraints.WEST;
			constraints2.gridx = 0;
			constraints2.gridy = 4;
			constraints2.gridwidth = 2;
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.insets = new Insets(8, 0, 4, 0);
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.weightx = 1.0D;
			constraints1.gridx = 0;
			constraints1.gridy = 5;
			constraints1.gridwidth = 2;
			constraints1.insets = new Insets(8, 0, 8, 0);
			constraints1.fill = GridBagConstraints.BOTH;
			constraints.gridx = 1;
			constraints.gridy = 6;
			constraints.anchor = GridBagConstraints.EAST;
			switchedPanel.add(registroLabel, constraints3);
			switchedPanel.add(nomeLabel, constraints4);
			switchedPanel.add(getRegistroField(), constraints6);
			switchedPanel.add(getNomeField(), constraints5);
			switchedPanel.add(domicilioLabel, constraints7);
			switchedPanel.add(getDomicilioField(), constraints8);
			switchedPanel.add(quotaLabel, constraints9);
			switchedPanel.add(getQuotaParteField(), constraints10);
			switchedPanel.add(getDeductionsPanel(), constraints1);
			switchedPanel.add(getActivePanel(), constraints2);
			switchedPanel.add(getButtonPanel(), constraints);
		}
		return switchedPanel;
	}

	/**
	 * This method initializes jEditorButtons
	 *
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableButtons() {
		if (tableButtons == null) {
			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");
			// The editor buttons are bound to the same table that the scroll pane shows.
			tableButtons.setTable(getTable());
			tableButtons.setVisible(true);
		}
		return tableButtons;
	}

	/**
	 * This method initializes jTableScrollpane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollpane");
			tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setRequestFocusEnabled(false);
			getTableScrollPane().setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes jTableTitle
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTableTitle() {
		if (tableTitle == null) {
			tableTitle = new JLabel();
			tableTitle.setName("TableTitel");
			tableTitle.setText("Persone interessate");
		}
		return tableTitle;
	}

	/**
	 * This method initializes jTable
	 *
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			// The model id is the same one afterSave and afterModelSet use to look up the stored
			// element in the form model.
			table.setModelId("F204_TableParte");
			table.setUpdateMode(2);
			table.setName("Table");
			table.setResizeMode(4);
			table.setBounds(0, 0, 160, 120);
		}
		return table;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// All calls below must follow getContentPane, because the labels that get fonts and the
		// add and change buttons only exist once that call has built the component tree.
		this.setName("WerteOhneVerrechnungssteuerabzug");
		this.setResizable(true);
		this.setSize(845, 645);
		this.setTitle("Persone interessate");
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		grossIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		deductionsLabel.setFont(PlatformUtils.getDefaultFont());
		balanceLabel.setFont(PlatformUtils.getDefaultFont());
		balanceNoteLabel.setFont(PlatformUtils.getDefaultFont());
		nomeLabel.setFont(PlatformUtils.getDefaultFont());
		registroLabel.setFont(PlatformUtils.getDefaultFont());
		domicilioLabel.setFont(PlatformUtils.getDefaultFont());
		quotaLabel.setFont(PlatformUtils.getDefaultFont());

		// Every form field reports edits to inputValueChanged, which recomputes or flags amounts
		// and marks the form dirty.
		getQuota16Field().addInputValueListener(this);
		getQuota24Field().addInputValueListener(this);
		getIncome37Field().addInputValueListener(this);
		getDeduction45Field().addInputValueListener(this);
		getQuotaParteField().addInputValueListener(this);
		getRegistroField().addInputValueListener(this);
		getNomeField().addInputValueListener(this);
		getDomicilioField().addInputValueListener(this);

		// The header is built from this table's own column model, so it lines up with the columns
		// added below.
		getTableScrollPane().setColumnHeaderView(
				new IFTableHeader(getTable().getTableColumnModel(), getTable()));
		getTable().setBackground(null);

		// add columns
		IFTableColumn col1 = new TextColumn("No. registro",
				"F204_Registro", 10);
		// Each table column is read-only; rows change only through the form and saveRow.
		col1.setReadonly(true);
		getTable().addTableColumn(col1);
		IFTableColumn col14 = new TextColumn("Nome, anno di nascita",
				"F204_Nome", 25);
		col14.setReadonly(true);
		getTable().addTableColumn(col14);
		IFTableColumn col141 = new TextColumn(
				"Domicilio", "F204_Domicilio", 25);
		col141.setReadonly(true);
		getTable().addTableColumn(col141);
		IFTableColumn col2 = new FloatColumn(
				"Quota di part.", "F204_QuotaParte", 5);
		col2.setReadonly(true);
		((FloatColumn) col2).setMaxValue(100.0);
		((FloatColumn) col2).setMinValue(0.0);
		getTable().addTableColumn(col2);
		// A note button column tied to the same table id as the table model.
		getTable().addTableColumn(new NoteButtonColumn("", "F204_TableParte"));
		
		// attach listeners
		getMaximizeButton().addActionListener(this);
		// The action commands set on these buttons ("TABLE", "ADD", "CHANGE") are the ones
		// executeCommand dispatches on.
		addButton.addActionListener(this);
		changeButton.addActionListener(this);
		// Only changes of the last divider location reach propertyChange, which keeps the maximize
		// button label in step with the split.
		getSplitPane().addPropertyChangeListener(
				JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY, this);
	}

	@Override
	public boolean validateMandatory() {
		// Form input not yet saved: OK_OPTION saves it into the selected row, CANCEL_OPTION keeps
		// the panel open, and any other answer drops it and goes on to the total check.
		if (dirty) {
			int option = Alert.showYesNoCancelDialog(this, "Dati mancanti",
					"Il dialogo contiene ancora dati non immessi. Desidera completare l'immissione prima di chiudere?");
			if (option == JOptionPane.OK_OPTION) {
				saveRow(false);
			}
			else if (option == JOptionPane.CANCEL_OPTION) {
				return false;
			}
		}
		IFTableModel tableModel = getTable().getTableModel();
		if (toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte"))) !=
			100 && toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte"))) !=
				0
			|| toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte16")))
			!=
			toDouble(getModel().getValue("F202_TotaleAttivo"))
			|| toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte24")))
			!=
			toDouble(getModel().getValue("F202_TotalePassivo"))
			|| toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte37")))
			!=
			toDouble(getModel().getValue("F203_TotaleReddito"))
			|| toDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte45")))
			!=
			toDouble(getModel().getValue("F203_TotalePassivo"))) {
			// Yes returns true and lets the panel close despite the mismatch; any other answer
			// returns false.
			int option = Alert.showYesNoDialog(this, "Totale non corrisponde",
					"Il totale delle quote di partecipizazione non corrisponde\n" +
					"al 100 % o al totale alle cifre 1.6, 2.4, 3.7 o 4.5.\n" +
					"Vuole continuare ugualmente?"); 
			if (option == JOptionPane.YES_OPTION) {
				return true;
			}
			else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Rounds the number read from the object to two decimals through NumberMath; a NaN result
	 * becomes 0, so an unreadable or missing value compares as zero.
	 */
	private double toDouble(Object num) {
		
		double result = NumberMath.roundToDecimals(NumberMath.toDoubleOrNaN(num), 2);
		if (Double.isNaN(result)) result = 0d;
		return result;
	}
	
	// Write the overridden share values back to the model table
	@Override
	public void afterSave() {
		
		// Rows from index rowCount minus workingRowCount onward are working rows and are skipped.
		// With 4 rows and 1 working row, rows 0 to 2 are written.
		IFTableModel table = this.getTable().getTableModel();
		int selectedRow = table.getRowCount() - table.getWorkingRowCount();
		// The stored element is looked up separately from the displayed table model; values move
		// from the table into it by row index and column name.
		IFTableModel singleTable = (IFTableModel)this.getModel().findElement("F204_TableParte");

		// Write back to each row
		for (int i = 0; i < selectedRow; i++) {

			for (int code = 0; code < quotaCodes.length; code++) {
				// The override column decides the outcome: an overridden amount is copied, any
				// other is stored as null.
				if (isQuotaOverridden(i, quotaCodes[code])) {
					singleTable.setValue(i, singleTable.getColumnIndex(
							"F204_QuotaParte" + quotaCodes[code]), table.getValue(i, getQuotaColumnIndex(quotaCodes[code])));
				}
				else {
					singleTable.setValue(i, singleTable.getColumnIndex(
							"F204_QuotaParte" + quotaCodes[code]), null);					
				}
			}

		}

	}

	@Override
	public void onFormDataChanged(ExtendedFormData data) {
		
		super.onFormDataChanged(data);
		// Marks the taxable-value and gross-income totals as shadowed ids of the new form data,
		// after the superclass has handled the change.
		data.addShadowedId("F22_TotValoreImponibileA");
		data.addShadowedId("F23_TotValoreImponibileB");
		data.addShadowedId("F22_TotRedditoLordoRoh");
		data.addShadowedId("F23_TotRedditoLordoB");
	}
	
	@Override
	public void afterModelSet() {
		IFTableModel table = getTable().getTableModel();
		// Same count as in afterSave: only rows before the working rows get their flags.
		int selectedRow = table.getRowCount() - table.getWorkingRowCount();

		IFTableModel singleTable = (IFTableModel)getModel().findElement("F204_TableParte");

		// Copy the override flags into each row
		for (int i = 0; i < selectedRow; i++) {
			for (int code = 0; code < quotaCodes.length; code++) {
				// The override state lives in the stored element; it is written into the table's
				// "OR" column so that loadRow, saveRow and afterSave can read it per row.
				table.setValue(i, getOverrideColumnIndex(quotaCodes[code]), new Boolean(singleTable.isOverridden(i, 
						singleTable.getColumnIndex("F204_QuotaParte" + quotaCodes[code]))));
			}
		}

		// Select the empty line
		getTable().getSelectionModel().addSelectionListener(this);
		// The listener is attached first so that this selection of the first working row, the
		// empty line, can reach selectionChanged.
		getTable().selectRow(selectedRow);
		updateButtons();
	}

	/**
	 * Column of the boolean override flag for a share code, for example "F204_QuotaParte16OR".
	 */
	private int getOverrideColumnIndex(String code) {
		return getTable().getTableModel().getColumnIndex("F204_QuotaParte" + code + "OR");
	}

	private int getQuotaColumnIndex(String code) {
		// Column of the amount for a share code, for example "F204_QuotaParte45".
		return getTable().getTableModel().getColumnIndex("F204_QuotaParte" + code);
	}
	
	private boolean isQuotaOverridden(int row, String code) {
		// Reads the row's override column through NumberMath.isTrue, so a missing value yields
		// whatever that returns for null.
		Object override = getTable().getTableModel().getValue(row, getOverrideColumnIndex(code));
		return NumberMath.isTrue(override);
	}
	
	/**
	 * Looks up the flag of the row being edited; a code not in quotaCodes yields false.
	 */
	private boolean isQuotaFlagged(String key)
	{
		for (int i = 0; i < quotaCodes.length; i++)
			if (quotaCodes[i].equals(key)) return quotaFlags[i];
		return false;
	}
	
	private void setQuotaFlag(String key, boolean value)
	{
		// A code not in quotaCodes leaves every flag unchanged.
		for (int i = 0; i < quotaCodes.length; i++)
			if (quotaCodes[i].equals(key))
			{
				quotaFlags[i] = value;
				return;
			}
	}
	
	/**
	 * Fills the form from a table row, restoring each amount's override flag and colour; -1 means
	 * no selection and leaves the form as it is.
	 */
	public void loadRow(int row) {

		if (row == -1)
			return;
		
		IFTableModel table = getTable().getTableModel();

		// Only rows before the last are loaded; the last row is the empty entry line, so selecting
		// it clears the form. With 3 rows, rows 0 and 1 load and row 2 clears.
		if (row < table.getRowCount() - 1) {
			getRegistroField().setValue(
					table.getValue(row, table
							.getColumnIndex("F204_Registro")));
			getNomeField().setValue(
					table
							.getValue(row, table
									.getColumnIndex("F204_Nome")));
			getDomicilioField().setValue(
					table.getValue(row, table
							.getColumnIndex("F204_Domicilio")));
			getQuotaParteField().setValue(
					table.getValue(row, table
							.getColumnIndex("F204_QuotaParte")));
			for (int i = 0; i < quotaCodes.length; i++) {
				getQuotaField(quotaCodes[i]).setValue(
						table.getValue(row, getQuotaColumnIndex(quotaCodes[i])));
				setQuotaFlag(quotaCodes[i], isQuotaOverridden(row, quotaCodes[i]));
				getQuotaField(quotaCodes[i]).setForeground(
						isQuotaFlagged(quotaCodes[i]) ? Color.red : Color.black);
			}

		} else {

			clearValues();
		}
	}

	/**
	 * Maps a share code to its input field; null for any other code, though every caller passes an
	 * entry of quotaCodes.
	 */
	private IFFloatField getQuotaField(String code) {
		if ("16".equals(code)) {
			return getQuota16Field();
		} else if ("24".equals(code)) {
			return getQuota24Field();
		} else if ("37".equals(code)) {
			return getIncome37Field();
		} else if ("45".equals(code)) {
			return getDeduction45Field();
		}
		return null;
	}

	/**
	 * Flips the divider between 0, which gives the table the full height, and the location it had
	 * before.
	 */
	protected void toggleSplit() {

		if (isSplitCollapsed()) {
			getSplitPane().setDividerLocation(
					getSplitPane().getLastDividerLocation());
			splitCollapsed = false;
		} else {
			getSplitPane().setDividerLocation(0);
			splitCollapsed = true;
		}
	}

	@Override
	public void executeCommand(Component source, String actionCmd, Object target) {

		// ADD writes the form into the last row, CHANGE into the selected row.
		if (actionCmd.equals("ADD")) {
			saveRow(true);
		}
		else if (actionCmd.equals("CHANGE")) {
			saveRow(false);
		}
		else if (actionCmd.equals("CANCEL")) {
			// With unsaved input the cancel goes through only when the confirmation returns 0;
			// otherwise the panel stays open.
			if (dirty) {
				if (Alert
						.showOkCancelText(
								this,
								"Attenzione",
								"È sicuro di voler chiudere l'elenco titoli senza salvare le modifiche?") == 0)
					super.executeCommand(source, actionCmd, target);
			} else
				super.executeCommand(source, actionCmd, target);
		} else if (actionCmd.equals("TABLE")) {
			// The button is disabled while the split toggles and enabled again afterwards.
			getMaximizeButton().setEnabled(false);
			toggleSplit();
			getMaximizeButton().setEnabled(true);
		} else {
			super.executeCommand(source, actionCmd, target);
		}
	}

	
	public void propertyChange(PropertyChangeEvent evt) {
		
		if (evt.getSource() == getSplitPane()) {
			
			// A divider below its minimum location means the table is enlarged, so the button
			// offers "Ridurre"; otherwise it offers "Ingrandire".
			if (getSplitPane().getDividerLocation() < getSplitPane()
					.getMinimumDividerLocation()) {
				updateMaximizeButton(false);
			} else {
				updateMaximizeButton(true);
			}
		}
	}

	public void rowsInserted(IFTableModelEvent evt) {

		// Only events whose source is this table's model mark the form dirty.
		if (evt.getSource() == getTable().getTableModel())
			dirty = true;
	}

	public void rowsDeleted(IFTableModelEvent evt) {

		// do nothing here
	}

	public void tableChanged(IFTableModelEvent evt) {
		
		// Unlike the other callbacks, any table change marks the form dirty whatever its source.
		dirty = true;
	}

	public void rowsUpdated(IFTableModelEvent evt) {

		if (evt.getSource() == getTable().getTableModel())
			dirty = true;
	}

	/**
	 * Copies every form value and override flag into one table row; always returns true.
	 */
	public boolean saveRow(boolean newRow) {

		int r = getTable().getSelectedIndex();
		// A new row goes into the last row, the empty entry line; otherwise the selected row is
		// changed, and with no selection (-1) nothing is written.
		if (newRow)
			r = getTable().getTableModel().getRowCount() - 1;

		if (r != -1) {

			IFTableModel table = getTable().getTableModel();

			table
					.setValue(
							r,
							table
									.getColumnIndex("F204_Registro"),
							getRegistroField()
									.getValue());
			table.setValue(r, table
					.getColumnIndex("F204_Nome"), getNomeField()
					.getValue());
			table.setValue(r, table
					.getColumnIndex("F204_Domicilio"),
					getDomicilioField().getValue());
			table
					.setValue(
							r,
							table
									.getColumnIndex("F204_QuotaParte"),
							getQuotaParteField().getValue());
			for (int i = 0; i < quotaCodes.length; i++) {
				table.setValue(r,
						getQuotaColumnIndex(quotaCodes[i]),
						getQuotaField(quotaCodes[i]).getValue());
				// The override state is stored next to each amount so that loading the row later
				// restores the red marks.
				table.setValue(r,
						getOverrideColumnIndex(quotaCodes[i]),
						new Boolean(isQuotaFlagged(quotaCodes[i])));
			}
			// dirty is cleared only when a row was actually written.
			dirty = false;
		}
			
		// After an add, the last row by the row count read now is selected and the form is emptied
		// for the next entry.
		if (newRow) {

			// Select the new values
			getTable().selectRow(getTable().getTableModel().getRowCount() - 1);
			clearValues();
			updateButtons();
		}
		return true;
	}

	public void selectionChanged(IFTableSelectionEvent e) {

		// A valid selection is loaded into the form; the last row clears it.
		int row = getTable().getSelectedIndex();
		if (row != -1) {
			// update the input fields
			loadRow(row);
		}

		// update the change button
		updateButtons();

		// ensure splitpane is uncollapsed
		if (isSplitCollapsed())
			toggleSplit();
		// Reset last, so that a row just loaded counts as unchanged whatever the loading
		// triggered.
		dirty = false;
	}

	private void updateButtons() {

		// Change is enabled for any selection other than the last row, including -1 when nothing
		// is selected.
		getChangeButton().setEnabled(
				getTable().getSelectedIndex() != getTable().getTableModel()
						.getRowCount() - 1);
	}

	protected void updateMaximizeButton(boolean maximized) {

		// false shows the down icon with "Ridurre", true the up icon with "Ingrandire".
		String icon = maximized ? "navigate_up" : "navigate_down";
		String text = maximized ? "Ingrandire" : "Ridurre";
		getMaximizeButton().setIconName(icon);
		getMaximizeButton().setText(text);
		getMaximizeButton().repaint();
	}

	protected boolean isSplitCollapsed() {
		return splitCollapsed;
	}

	/**
	 * This method initializes registroField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRegistroField() {
		if (registroField == null) {
			registroField = new IFTextField();
			registroField.setColumns(15);
		}
		return registroField;
	}

	/**
	 * This method initializes nomeField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNomeField() {
		if (nomeField == null) {
			nomeField = new IFTextField();
		}
		return nomeField;
	}

	/**
	 * This method initializes domicilioField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getDomicilioField() {
		if (domicilioField == null) {
			domicilioField = new IFTextField();
		}
		return domicilioField;
	}

	/**
	 * This method initializes quotaParteField
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getQuotaParteField() {
		if (quotaParteField == null) {
			quotaParteField = new IFFloatField();
			quotaParteField.setColumns(10);
			// The percentage is limited to 0 to 100 and always shown with six fraction digits.
			quotaParteField.setMaxValue(100D);
			quotaParteField.setMinFractionDigits(6);
			quotaParteField.setFractionDigits(6);
			quotaParteField.setMinValue(0D);
		}
		return quotaParteField;
	}

	/**
	 * This method initializes activePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getActivePanel() {
		if (activePanel == null) {
			// Places the sostanza caption, the asset-share column and the liability-share column
			// side by side in one row.
			GridBagConstraints constraints51 = new GridBagConstraints();
			attivoLabel = new JLabel();
			GridBagConstraints constraints31 = new GridBagConstraints();
			GridBagConstraints constraints41 = new GridBagConstraints();
			activePanel = new JPanel();
			activePanel.setLayout(new GridBagLayout());
			attivoLabel.setText("Attivo");
			constraints31.gridx = 0;
			constraints31.gridy = 0;
			constraints31.insets = new Insets(0, 0, 4, 10);
			constraints31.anchor = GridBagConstraints.NORTHWEST;
			constraints31.weightx = 0.0D;
			constraints41.gridx = 1;
			constraints41.gridy = 0;
			constraints41.insets = new Insets(0, 10, 0, 10);
			constraints41.anchor = GridBagConstraints.WEST;
			constraints41.fill = GridBagConstraints.NONE;
			constraints41.weightx = 0.0D;
			constraints51.anchor = GridBagConstraints.WEST;
			constraints51.gridx = 2;
			constraints51.gridy = 0;
			constraints51.weightx = 1.0D;
			activePanel.add(getBalancePanel(), constraints31);
			activePanel.add(getShare16Panel(), constraints41);
			activePanel.add(getLiabilityPanel(), constraints51);

		}
		return activePanel;
	}

	/**
	 * This method initializes balancePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBalancePanel() {
		if (balancePanel == null) {
			balanceNoteLabel = new JLabel();
			balanceLabel = new JLabel();
			GridBagConstraints constraints7 = new GridBagConstraints();
			GridBagConstraints constraints61 = new GridBagConstraints();
			balancePanel = new JPanel();
			balancePanel.setLayout(new GridBagLayout());
			balanceLabel.setText("Sostanza al 31.12.2011");
			balanceNoteLabel.setText("(risp. alla fine dell'assoggettamento)");
			constraints7.gridx = 0;
			constraints7.gridy = 0;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints61.gridx = 0;
			constraints61.gridy = 1;
			constraints61.anchor = GridBagConstraints.WEST;
			balancePanel.add(balanceLabel, constraints7);
			balancePanel.add(balanceNoteLabel, constraints61);
		}
		return balancePanel;
	}

	/**
	 * This method initializes share16Panel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getShare16Panel() {
		if (share16Panel == null) {
			share16Label = new JLabel();
			shareLabel16 = new JLabel();
			GridBagConstraints constraints10 = new GridBagConstraints();
			GridBagConstraints constraints9 = new GridBagConstraints();
			GridBagConstraints constraints8 = new GridBagConstraints();
			GridBagConstraints constraints = new GridBagConstraints();
			share16Panel = new JPanel();
			share16Panel.setLayout(new GridBagLayout());
			shareLabel16.setText("Quota di partecipazione");
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints9.gridx = 0;
			constraints9.gridy = 1;
			constraints9.insets = new Insets(0, 0, 0, 0);
			share16Label.setText("in % della cifra 1.6");
			constraints8.gridx = 0;
			constraints8.gridy = 2;
			constraints8.insets = new Insets(0, 0, 0, 0);
			constraints10.gridx = 0;
			constraints10.gridy = 3;
			constraints10.weightx = 1.0D;
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.insets = new Insets(4, 0, 4, 0);
			// attivoLabel is created in getActivePanel before this panel is built, so it is not
			// null here.
			share16Panel.add(attivoLabel, constraints);
			share16Panel.add(shareLabel16, constraints9);
			share16Panel.add(share16Label, constraints8);
			share16Panel.add(getQuota16Field(), constraints10);
		}
		return share16Panel;
	}

	/**
	 * This method initializes liabilityPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getLiabilityPanel() {
		if (liabilityPanel == null) {
			share24Label = new JLabel();
			shareLabel24 = new JLabel();
			passivoLabel = new JLabel();
			GridBagConstraints constraints13 = new GridBagConstraints();
			GridBagConstraints constraints12 = new GridBagConstraints();
			GridBagConstraints constraints11 = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			liabilityPanel = new JPanel();
			liabilityPanel.setLayout(new GridBagLayout());
			passivoLabel.setText("Passivo");
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.insets = new Insets(0, 0, 0, 0);
			constraints11.gridx = 0;
			constraints11.gridy = 1;
			shareLabel24.setText("Quota di partecipazione");
			constraints12.gridx = 0;
			constraints12.gridy = 2;
			share24Label.setText("in % della cifra 2.4");
			constraints13.gridx = 0;
			constraints13.gridy = 3;
			constraints13.weightx = 1.0D;
			constraints13.fill = GridBagConstraints.NONE;
			constraints13.insets = new Insets(4, 0, 4, 0);
			liabilityPanel.add(passivoLabel, constraints1);
			liabilityPanel.add(shareLabel24, constraints11);
			liabilityPanel.add(share24Label, constraints12);
			liabilityPanel.add(getQuota24Field(), constraints13);
		}
		return liabilityPanel;
	}

	/**
	 * This method initializes quota16Field
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getQuota16Field() {
		if (quota16Field == null) {
			quota16Field = new IFFloatField();
			quota16Field.setColumns(10);
		}
		return quota16Field;
	}

	/**
	 * This method initializes quota24Field
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getQuota24Field() {
		if (quota24Field == null) {
			quota24Field = new IFFloatField();
			quota24Field.setColumns(10);
		}
		return quota24Field;
	}

	/**
	 * This method initializes deductionsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDeductionsPanel() {
		// Two rows, each with a caption, a note naming its figure and the amount field: gross
		// income (code 37) on top, deductions (code 45) below.
		if (deductionsPanel == null) {
			deductionsLabel = new JLabel();
			note45Label = new JLabel();
			GridBagConstraints constraints4 = new GridBagConstraints();
			grossIncomeLabel = new JLabel();
			incomeNoteLabel = new JLabel();
			GridBagConstraints constraints21 = new GridBagConstraints();
			GridBagConstraints constraints3 = new GridBagConstraints();
			GridBagConstraints constraints2 = new GridBagConstraints();
			GridBagConstraints constraints1 = new GridBagConstraints();
			GridBagConstraints constraints41 = new GridBagConstraints();
			GridBagConstraints constraints31 = new GridBagConstraints();
			GridBagConstraints constraints22 = new GridBagConstraints();
			GridBagConstraints constraints = new GridBagConstraints();
			deductionsPanel = new JPanel();
			deductionsPanel.setLayout(new GridBagLayout());
			grossIncomeLabel.setText("Reddito lordo");
			constraints22.gridx = 0;
			constraints22.gridy = 0;
			constraints22.insets = new Insets(0, 0, 0, 4);
			constraints22.anchor = GridBagConstraints.WEST;
			constraints41.gridx = 1;
			constraints41.gridy = 0;
			constraints41.anchor = GridBagConstraints.WEST;
			constraints41.insets = new Insets(0, 0, 0, 8);
			incomeNoteLabel.setText("(2011, Quota di partecipazione in % delle cifra 3.7)");
			constraints31.gridx = 2;
			constraints31.gridy = 0;
			constraints31.weightx = 1.0D;
			constraints31.fill = GridBagConstraints.NONE;
			constraints31.insets = new Insets(0, 0, 0, 4);
			constraints31.anchor = GridBagConstraints.WEST;
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new Insets(0, 0, 0, 4);
			constraints4.gridx = 2;
			constraints4.gridy = 1;
			constraints4.weightx = 1.0D;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.fill = GridBagConstraints.NONE;
			constraints4.insets = new Insets(0, 0, 0, 4);
			constraints2.gridx = 1;
			constraints2.gridy = 1;
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints3.gridx = 1;
			constraints3.gridy = 1;
			constraints3.insets = new Insets(0, 0, 0, 8);
			constraints3.anchor = GridBagConstraints.WEST;
			note45Label.setText("(2011, Quota di partecipazione in % delle cifra 4.5)");
			constraints21.gridx = 0;
			constraints21.gridy = 1;
			constraints21.anchor = GridBagConstraints.WEST;
			deductionsLabel.setText("Deduzioni");
			deductionsPanel.add(grossIncomeLabel, constraints22);
			deductionsPanel.add(incomeNoteLabel, constraints41);
			deductionsPanel.add(getIncome37Field(), constraints31);
			deductionsPanel.add(getDeduction45Field(), constraints4);
			deductionsPanel.add(note45Label, constraints3);
			deductionsPanel.add(deductionsLabel, constraints21);
		}
		return deductionsPanel;
	}

	/**
	 * This method initializes income37Field
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getIncome37Field() {
		if (income37Field == null) {
			income37Field = new IFFloatField();
			income37Field.setColumns(10);
		}
		return income37Field;
	}

	/**
	 * This method initializes deduction45Field
	 *
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getDeduction45Field() {
		if (deduction45Field == null) {
			deduction45Field = new IFFloatField();
			deduction45Field.setColumns(10);
		}
		return deduction45Field;
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		// Add and change buttons side by side; their action commands lead to saveRow in
		// executeCommand.
		if (buttonPanel == null) {
			GridBagConstraints constraints33 = new GridBagConstraints();
			GridBagConstraints constraints32 = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			constraints32.gridx = 0;
			constraints32.gridy = 0;
			constraints32.insets = new Insets(5, 5, 5, 5);
			constraints33.gridx = 1;
			constraints33.gridy = 0;
			buttonPanel.add(getAddButton(), constraints32);
			buttonPanel.add(getChangeButton(), constraints33);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes addButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("Aggiungi");
			addButton.setActionCommand("ADD");
		}
		return addButton;
	}

	/**
	 * This method initializes changeButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getChangeButton() {
		if (changeButton == null) {
			changeButton = new JButton();
			changeButton.setText("Modifica");
			changeButton.setActionCommand("CHANGE");
		}
		return changeButton;
	}

	public void inputValueChanged(InputValueEvent e) {
		// The current percentage is read before the branch because both the percentage branch and
		// the clearing branch need it.
		Object amount = getQuotaParteField().getValue();
		// QuotaParte here is 1..100 so we need a scalar to multiply with
		if (e.getSource() == getQuotaParteField()) {
			// Set each quota value to mapped source amount
			for (int i = 0; i < quotaCodes.length; i++) {
				// Flagged amounts keep their typed value; the others become total divided by 100
				// times the percentage. With F202_TotaleAttivo 50000 and 25 %, the code-16 field
				// gets 50000 / 100 * 25 = 12500.
				if (!isQuotaFlagged(quotaCodes[i])) {
					getQuotaField(quotaCodes[i]).setValue(
							NumberMath.multiplyObjects(NumberMath
									.divideObjects(getTotalForCode(quotaCodes[i]), new Double(100d)),
									amount));
				}
			}
		} else {
			// Any other source is either one of the four amount fields, handled below, or one of
			// the text fields, which only marks the form dirty.
			Object differenceToPercent = null;
			// Mark the edited quota field as overridden
			for (int i = 0; i < quotaCodes.length; i++) {
				if (e.getSource() == getQuotaField(quotaCodes[i])) {
					// value in single quote field changed
					IFFloatField quotaField = getQuotaField(quotaCodes[i]);
					// if value cleared, recover default			
					if (quotaField.getValue() == null) {
						// Clearing an amount puts back the value computed from the percentage and
						// drops the override, so the amount follows the percentage again.
						getQuotaField(quotaCodes[i]).setValue(
								NumberMath.multiplyObjects(NumberMath
										.divideObjects(getTotalForCode(quotaCodes[i]), new Double(100d)),
										amount));
						setQuotaFlag(quotaCodes[i], false);
						quotaField.setForeground(Color.black);
						break;
					}
					// Any other edit of an amount keeps that value and marks it overridden in red,
					// so later percentage changes leave it alone.
					setQuotaFlag(quotaCodes[i], true);
					quotaField.setForeground(Color.red);
					break;
				}
			}
		}
		dirty = true;
	}

	/**
	 * Model total that a share code refers to; the same totals are checked against the column
	 * totals in validateMandatory. Any other code yields null.
	 */
	private Object getTotalForCode(String code) {
		if ("16".equals(code)) {
			return getModel().getValue("F202_TotaleAttivo");
		} else if ("24".equals(code)) {
			return getModel().getValue("F202_TotalePassivo");
		} else if ("37".equals(code)) {
			return getModel().getValue("F203_TotaleReddito");
		} else if ("45".equals(code)) {
			return getModel().getValue("F203_TotalePassivo");
		}
		return null;
	}

}
