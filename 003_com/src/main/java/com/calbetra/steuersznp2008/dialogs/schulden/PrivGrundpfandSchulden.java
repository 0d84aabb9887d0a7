/*
 * Shows and edits a table of private mortgage debts bound to the model element "F31_PRIVGRUND",
 * with a detail area for the selected row below it. onModelChanged builds the table model, adds
 * the columns and attaches totalizers that keep three read-only total fields in step with the
 * table, then registers the panel for selection and model events. Selecting a row fills the detail
 * fields from that row and, through the row's property number, from property values looked up in
 * getModel3(). Edits to the construction-credit interest field and the yes/no panel are written
 * back into the selected row. The counter suppressEvents marks row insertions started here so the
 * model listeners skip them, and the constructor's initialize must run before onModelChanged
 * because the latter uses the table and total fields built there.
 */
package com.calbetra.steuersznp2008.dialogs.schulden;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own selection listener, as the selection controller that is asked before a selection
 * moves (isSelectionAllowed), as the input listener for the detail fields and as the listener on
 * the table model.
 */
public class PrivGrundpfandSchulden extends FormMainPanel implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener
{
  /**
   * Row passed to setHighlightedRow when onModelChanged builds the table model; setSchuldIndex
   * stores its argument plus one here.
   */
  private int schuldIndex = -1;
  /**
   * Nesting counter, nonzero only while onInputValueChanged inserts a row; rowsInserted and
   * onCellChanged do nothing while it is above zero.
   */
  private int suppressEvents = 0;
  
  private JPanel mainPanel = null;
  private IFInfoButton infoButton = null;
  private JScrollPane tableScroller = null;
  private TableEditorPanel2 tableEditorButtons = null;
  private IFTable schuldTable = null;
  private IFPanel interestPanel = null;
  private IFIntegerField interestField = null;
  private JTextArea interestHint = null;
  private IFInfoButton baukreditInfoButton = null;
  private JPanel totalsPanel = null;
  private JLabel totalDebtLabel = null;
  private JLabel totalInterestLabel = null;
  private JLabel baukreditTotalLabel = null;
  private IFIntegerField debtTotalField = null;
  private IFIntegerField interestTotalField = null;
  private IFIntegerField baukreditInterestField = null;
  private JLabel propertyLabel = null;
  private IFTextField propertyField = null;
  private JLabel hypoInterestLabel = null;
  private JPanel propertyPanel = null;
  private JPanel baukreditPanel = null;
  private JLabel baukreditDetailLabel = null;
  private IFIntegerField baukreditField = null;
  private JLabel occupancyDateLabel = null;
  private JLabel completionDateLabel = null;
  private IFDateField occupancyDateField = null;
  private IFDateField completionDateField = null;
  private JPanel radioContainer = null;
  private JTextArea baukreditQuestion = null;
  private IFRadioPanel yesNoPanel = null;
  private IFRadioButton neinButton = null;
  private IFRadioButton jaButton = null;
  /**
   * Index of the row shown in the detail area, or -1 when none; set by selectionChanged and
   * onCellChanged and used as the target row by every write-back from the detail fields.
   */
  private int selectedRow = -1;

/**
 * Creates the panel and initializes its components.
 */
public PrivGrundpfandSchulden() {
	super();
	// Builds the whole component tree and registers the input listeners; the model-dependent parts
	// (columns, totals, table listeners) are added later in onModelChanged.
	initialize();
}

/**
 * Builds a copy of the debt table without the land-register column. The copy flag chooses between
 * the two BaseTableModel modes, and the desc and key arguments are not used.
 */
public static BaseTableModel createTableModel(final boolean copy, final ModelContext model, final boolean desc, final boolean key) {
	BaseTableModel tm = null;
	if (copy) {
		tm = new BaseTableModel((IFTableModel) model.findElement("F31_PRIVGRUND"), true, false);
	} else {
		final IFTableModel src = (IFTableModel) model.findElement("F31_PRIVGRUND");
		tm = new BaseTableModel(src, false, true);
	}
	// Both branches go through this exclusion, so neither mode of the returned model shows the
	// F31_GBKatNr column.
	final int idx = tm.getColumnIndex("F31_GBKatNr");
	tm.excludeColumn(idx);
	return tm;
}

private TableEditorPanel2 getTableEditorButtons() {
	if (tableEditorButtons == null) {
		// bindTab in initialize ties these editor buttons to the debt table.
		tableEditorButtons = new TableEditorPanel2();
		tableEditorButtons.setName("IFTableEditorButtons1");
	}
	return tableEditorButtons;
}

private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setName("Info");
		infoButton.setText("");
		infoButton.setActionCommand("INFO");
		infoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		// The text asks the user to enter the properties first, because each debt row starts with
		// the number of a property from that list.
		infoButton.setInfoText("Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu k\u00f6nnen. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte sp\u00e4ter nach.\n Die Hypotheken auf eine Liegenschaft k\u00f6nnen auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gem\u00e4ss dem Liegenschaftenverzeichnis an.\n");
	}
	return infoButton;
}

/**
 * This method initializes mainPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getMainPanel() {
	// Row 0 holds the info button on the left and the editor buttons on the right, row 1 the
	// table, row 2 the right-aligned totals and row 3 the detail panel; only the table has
	// weights, so extra space goes to it.
	if (mainPanel == null) {
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		mainPanel = new JPanel();
		mainPanel.setName("JWizardDialogContentPane");
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 0);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 8, 12);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 3;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = GridBagConstraints.EAST;
		gridBagConstraints5.insets = new java.awt.Insets(0, 4, 8, 0);
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.gridwidth = 3;
		gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 0);
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 12, 18);
		gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		mainPanel.add(getInfoButton(), gridBagConstraints2);
		mainPanel.add(getTableScroller(), gridBagConstraints1);
		mainPanel.add(getTableEditorButtons(), gridBagConstraints5);
		mainPanel.add(getInterestPanel(), gridBagConstraints6);
		mainPanel.add(getTotalsPanel(), gridBagConstraints3);
	}
	return mainPanel;
}

/**
 * This method initializes schuldTable	
 * 	
 * @return com.calbetra.swing.table.IFTable	
 */
private IFTable getSchuldTable() {
	if (schuldTable == null) {
		schuldTable = new IFTable();
		schuldTable.setName("SchuldTable");
		schuldTable.setBounds(0, 0, 670, 295);
		// Uses the same element id that onModelChanged later loads into this table.
		schuldTable.setModelId("F31_PRIVGRUND");
	}
	return schuldTable;
}

/**
 * This method initializes tableScroller	
 * 	
 * @return javax.swing.JScrollPane	
 */
private JScrollPane getTableScroller() {
	if (tableScroller == null) {
		tableScroller = new JScrollPane();
		tableScroller.setName("TableScroller");
		tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// tableScroller is already assigned at this point, so this nested getter call returns the
		// pane just created instead of building a second one.
		getTableScroller().setViewportView(getSchuldTable());
	}
	return tableScroller;
}

/**
 * This method initializes this
 * 
 * @return void
 */
private void initialize() {
	setName("ArbeitsUnterbruch");
	setSize(658,594);
	setHeaderText("Private Grundpfandschulden");
	this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
	// The header panel is built over the table's column model and is installed as the scroller's
	// column header view on the following lines, replacing the default header.
	TableHeaderPanel thp = new TableHeaderPanel(getSchuldTable().getColumnModel(), getSchuldTable());
	setHelpTopic("schuldverzeichnis");
	setOptional(false);
	getTableScroller().setColumnHeaderView(thp);
	getTableEditorButtons().bindTab(getSchuldTable());
	// onInputValueChanged acts only on events from the yes/no panel and the construction-credit
	// field; events from the two date fields match neither branch there.
	getOccupancyDateField().addInputValueListener(this);
	getCompletionDateField().addInputValueListener(this);
	getYesNoPanel().addInputValueListener(this);
	getBaukreditField().addInputValueListener(this);
}


public void onModelChanged() {
	// The table is given a new model on each call, wrapping the current "F31_PRIVGRUND" element
	// and highlighting the row in schuldIndex.
	HypoTableModel tm = new HypoTableModel((IFTableModel) getModel().findElement("F31_PRIVGRUND"));
	tm.setHighlightedRow(schuldIndex);
	getSchuldTable().setModel2(tm);
	DialogUtilities.loadSpouseInfo(getModel3());
	
	// The property-number combo offers one entry per element of the F52_Index list, numbered from
	// 1; with three elements the choices are "1", "2" and "3", and with an empty list none.
	ComboColumn liegCol = new ComboColumn("Lieg.-\nNr.", "F31_PRIVGRUNDLIEGNR", 45);
	IFList index = (IFList) getModel().findElement("F52_Index");
	int max = index.size();
	for (int i = 1; i <= max; ++i) {
		liegCol.addEntry(String.valueOf(i));
	}
	
	getSchuldTable().addColumn(liegCol);
	getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gl\u00e4ubigers", "F31_PRIVGRUNDNAME", 40));
	// Only the debt and interest columns are added as mandatory; the property number and creditor
	// name are not.
	getSchuldTable().addMandatoryColumn(new IntegerColumn("Schulden\nam\n31.12.2008", "F31_PRIVGRUNDSCHULD02", 8));
	getSchuldTable().addMandatoryColumn(new IntegerColumn("Schuld-\nzinsen\n2008", "F31_PRIVGRUNDZINS02", 8));
	// Each totalizer listens to the table model and writes the sum of its column into the given
	// read-only field, so the first two totals follow every edit without code here.
	new TableColumnTotalizer("F31_PRIVGRUNDSCHULD02", getDebtTotalField()).attach(getSchuldTable().getModel());
	new TableColumnTotalizer("F31_PRIVGRUNDZINS02", getInterestTotalField()).attach(getSchuldTable().getModel());
	// only rows whose interest is to be claimed now count towards the total
	new TableColumnTotalizer("F31_BaukreditZinsen02", getBaukreditInterestField()) {
		// Sums F31_BaukreditZinsen02 (the inherited columnIndex) only over rows whose flag column
		// holds Boolean TRUE; a null or FALSE flag leaves the row out, e.g. 1000 flagged TRUE, 500
		// flagged FALSE and 300 with no flag give 1000. total starts as null, so with no flagged
		// rows the field is set to null rather than zero.
		public void updateTotal(IFTableModel model) {
			IFList check = model.getColumn(model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"));
			IFList value = model.getColumn(columnIndex);
			Number total = null;
			for (int i = 0; i < value.size(); ++i) {
				Boolean checked = (Boolean) check.getValue(i);
				if (checked != null && checked.booleanValue()) {
					total = NumberMath.add(total, value.getValue(i));
				}
			}
			this.total.setValue(total);
		}
		// Toggling the flag does not touch the summed column, so a change in the flag column
		// triggers a recount here; updates to any other column go to the inherited handling.
		public void rowsUpdated(IFTableModelEvent evt) {
			if (evt.getColumn() == ((IFTableModel) evt.getSource()).getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")) {
				updateTotal((IFTableModel) evt.getSource());
			} else {
				super.rowsUpdated(evt);
			}
		}
	}.attach(getSchuldTable().getModel());
	// Listeners are added only after the columns and totalizers exist, so no event reaches this
	// panel for a half-built table.
	getSchuldTable().getSelectionModel().addSelectionListener((IFTableSelectionListener) this);
	getSchuldTable().getSelectionModel().addSelectionController((IFTableSelectionController) this);
	getSchuldTable().getModel().addModelListener(this);
	// The detail inputs stay disabled until selectionChanged reports a selected row.
	setInputsEnabled(false);
	}

public void refreshTable() {
	((BaseTableModel) getSchuldTable().getModel()).initColumns();
}

	public void afterSave() {
		// The superclass's save handling runs first; the table's columns are then initialized
		// again from the model.
		super.afterSave();
		refreshTable();
	}

/**
 * This method initializes interestPanel	
 * 	
 * @return com.calbetra.swing.IFPanel	
 */
private IFPanel getInterestPanel() {
	// hypoInterestLabel and propertyLabel are created here, not in getters of their own, and
	// getPropertyPanel and getBaukreditPanel add them to their panels; these assignments must
	// therefore come before those two calls, as they do in this method.
	if (interestPanel == null) {
		GridBagConstraints constraints1 = new GridBagConstraints();
		hypoInterestLabel = new JLabel();
		propertyLabel = new JLabel();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		interestPanel = new IFPanel();
		interestPanel.setLayout(new GridBagLayout());
		// Three rows: the property panel stretched across the width, the interest block aligned
		// right, and the yes/no question stretched horizontally.
		interestPanel.setBorder(BorderFactory.createTitledBorder(null, "Neu- Um- An- oder Aufbauten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		propertyLabel.setText("Liegenschaft:");
		hypoInterestLabel.setText("Total Schuldzinsen dieser Hypothek");
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 4);
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.anchor = GridBagConstraints.EAST;
		gridBagConstraints12.insets = new java.awt.Insets(0, 4, 12, 14);
		constraints1.gridx = 0;
		constraints1.insets = new java.awt.Insets(0, 4, 4, 4);
		constraints1.gridy = 2;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		interestPanel.add(getPropertyPanel(), gridBagConstraints11);
		interestPanel.add(getBaukreditPanel(), gridBagConstraints12);
		interestPanel.add(getRadioContainer(), constraints1);
	}
	return interestPanel;
}

/**
 * This method initializes interestField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getInterestField() {
	// Read-only mirror of the selected row's interest, filled by showSelectedRow.
	if (interestField == null) {
		interestField = new IFIntegerField();
		interestField.setUpdateMode(0);
		interestField.setColumns(8);
		interestField.setEditable(false);
	}
	return interestField;
}

/**
 * This method initializes interestHint	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getInterestHint() {
	if (interestHint == null) {
		interestHint = new JTextArea();
		interestHint.setEditable(false);
		interestHint.setOpaque(false);
		interestHint.setLineWrap(true);
		interestHint.setVisible(true);
		interestHint.setWrapStyleWord(true);
		// The area is disabled and not editable so it cannot take focus or input; the disabled
		// text colour is set to black so it still reads as normal text rather than greyed out.
		interestHint.setEnabled(false);
		interestHint.setDisabledTextColor(Color.black);
		interestHint.setText("Schuldzinsen f\u00fcr Baukredite, Darlehen und Hypothekarerh\u00f6hungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
	}
	return interestHint;
}

/**
 * This method initializes baukreditInfoButton	
 * 	
 * @return com.calbetra.swing.IFInfoButton	
 */
private IFInfoButton getBaukreditInfoButton() {
	if (baukreditInfoButton == null) {
		baukreditInfoButton = new IFInfoButton();
		baukreditInfoButton.setName("Info");
		baukreditInfoButton.setText("");
		baukreditInfoButton.setActionCommand("INFO");
		baukreditInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		baukreditInfoButton.setInfoText("K\u00f6nnen die Baukreditzinsen nicht genau ermittelt werden, sind diese zu sch\u00e4tzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150'000 erh\u00f6ht, um den Dachstock auszubauen. W\u00e4hrend der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
	}
	return baukreditInfoButton;
}

/**
 * This method initializes totalsPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getTotalsPanel() {
	// The labels sit in grid column 0 and the three read-only total fields to their right; the
	// fields are filled by the totalizers attached in onModelChanged.
	if (totalsPanel == null) {
		baukreditTotalLabel = new JLabel();
		totalInterestLabel = new JLabel();
		totalDebtLabel = new JLabel();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		totalsPanel = new JPanel();
		totalsPanel.setLayout(new GridBagLayout());
		totalDebtLabel.setText("Total Schulden");
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints41.gridx = 0;
		gridBagConstraints41.gridy = 1;
		gridBagConstraints41.anchor = GridBagConstraints.EAST;
		gridBagConstraints41.insets = new java.awt.Insets(0, 0, 2, 4);
		totalInterestLabel.setText("Total Schuldzinsen");
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
		baukreditTotalLabel.setText("... darin enthaltene Baukreditzinsen");
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 2);
		gridBagConstraints7.gridx = 4;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 0);
		gridBagConstraints6.gridx = 4;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		totalsPanel.add(totalDebtLabel, gridBagConstraints3);
		totalsPanel.add(totalInterestLabel, gridBagConstraints41);
		totalsPanel.add(baukreditTotalLabel, gridBagConstraints5);
		totalsPanel.add(getDebtTotalField(), gridBagConstraints8);
		totalsPanel.add(getInterestTotalField(), gridBagConstraints7);
		totalsPanel.add(getBaukreditInterestField(), gridBagConstraints6);
	}
	return totalsPanel;
}

/**
 * This method initializes debtTotalField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getDebtTotalField() {
	if (debtTotalField == null) {
		debtTotalField = new IFIntegerField();
		debtTotalField.setColumns(8);
		debtTotalField.setEditable(false);
	}
	return debtTotalField;
}

/**
 * This method initializes interestTotalField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getInterestTotalField() {
	if (interestTotalField == null) {
		interestTotalField = new IFIntegerField();
		interestTotalField.setColumns(8);
		interestTotalField.setEditable(false);
	}
	return interestTotalField;
}

/**
 * This method initializes baukreditInterestField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getBaukreditInterestField() {
	if (baukreditInterestField == null) {
		baukreditInterestField = new IFIntegerField();
		baukreditInterestField.setEditable(false);
	}
	return baukreditInterestField;
}

public void selectionChanged(IFTableSelectionEvent evt) {
	// A negative index (nothing selected) disables the inputs and leaves the detail fields showing
	// the values of the previous row.
	selectedRow = evt.getSelectedRow();
	setInputsEnabled(selectedRow >= 0);
	if (selectedRow >= 0) {
		showSelectedRow();
	}
}

/**
 * This method initializes propertyField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getPropertyField() {
	if (propertyField == null) {
		// Read-only; showSelectedRow fills it with the property number, municipality and
		// description.
		propertyField = new IFTextField();
		propertyField.setEditable(false);
	}
	return propertyField;
}

/**
 * This method initializes propertyPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getPropertyPanel() {
	// The label and property field share row 0, the hint spans both columns of row 1, and the
	// construction-credit info button sits to the right of the hint.
	if (propertyPanel == null) {
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints constraints = new GridBagConstraints();
		propertyPanel = new JPanel();
		propertyPanel.setLayout(new GridBagLayout());
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new java.awt.Insets(0, 0, 0, 4);
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
		gridBagConstraints8.gridx = 2;
		gridBagConstraints8.gridy = 1;
		propertyPanel.add(propertyLabel, constraints);
		propertyPanel.add(getPropertyField(), gridBagConstraints3);
		propertyPanel.add(getInterestHint(), gridBagConstraints5);
		propertyPanel.add(getBaukreditInfoButton(), gridBagConstraints8);
	}
	return propertyPanel;
}

/**
 * This method initializes baukreditPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getBaukreditPanel() {
	// Row 0 holds the row's total interest, row 1 the construction-credit share and rows 2 and 3
	// the occupancy and completion dates; hypoInterestLabel comes from getInterestPanel.
	if (baukreditPanel == null) {
		completionDateLabel = new JLabel();
		occupancyDateLabel = new JLabel();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		baukreditDetailLabel = new JLabel();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		baukreditPanel = new JPanel();
		baukreditPanel.setLayout(new GridBagLayout());
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 0);
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints7.gridwidth = 2;
		baukreditDetailLabel.setText("... davon Baukreditzinsen");
		gridBagConstraints6.gridx = 4;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 0);
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 4);
		occupancyDateLabel.setText("Datum Haus-/Wohnungsbezug");
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 3;
		gridBagConstraints10.anchor = GridBagConstraints.EAST;
		gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 4);
		completionDateLabel.setText("Datum Fertigstellung");
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 4);
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 3;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
		baukreditPanel.add(hypoInterestLabel, gridBagConstraints2);
		baukreditPanel.add(getInterestField(), gridBagConstraints1);
		baukreditPanel.add(getBaukreditField(), gridBagConstraints6);
		baukreditPanel.add(baukreditDetailLabel, gridBagConstraints7);
		baukreditPanel.add(occupancyDateLabel, gridBagConstraints4);
		baukreditPanel.add(completionDateLabel, gridBagConstraints10);
		baukreditPanel.add(getOccupancyDateField(), gridBagConstraints9);
		baukreditPanel.add(getCompletionDateField(), gridBagConstraints11);
	}
	return baukreditPanel;
}

/**
 * This method initializes baukreditField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getBaukreditField() {
	// The only editable value field in the detail area; setInputsEnabled toggles its editability,
	// and its value goes to the row through onInputValueChanged and isSelectionAllowed.
	if (baukreditField == null) {
		baukreditField = new IFIntegerField();
		baukreditField.setColumns(8);
	}
	return baukreditField;
}

/**
 * This method initializes occupancyDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getOccupancyDateField() {
	if (occupancyDateField == null) {
		// Created disabled and never enabled by setInputsEnabled, so it only shows the occupancy
		// date of the row's property.
		occupancyDateField = new IFDateField();
		occupancyDateField.setColumns(8);
		occupancyDateField.setEnabled(false);
	}
	return occupancyDateField;
}

/**
 * This method initializes completionDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getCompletionDateField() {
	if (completionDateField == null) {
		// Like the occupancy date field, disabled for its whole life and only filled from the
		// property data.
		completionDateField = new IFDateField();
		completionDateField.setColumns(8);
		completionDateField.setEnabled(false);
	}
	return completionDateField;
}

/**
 * This method initializes radioContainer	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getRadioContainer() {
	// The question text takes the spare width and the yes/no panel sits at its right.
	if (radioContainer == null) {
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		radioContainer = new JPanel();
		radioContainer.setLayout(new GridBagLayout());
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 4);
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 0;
		radioContainer.add(getBaukreditQuestion(), gridBagConstraints9);
		radioContainer.add(getYesNoPanel(), gridBagConstraints10);
	}
	return radioContainer;
}

/**
 * This method initializes baukreditQuestion	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getBaukreditQuestion() {
	if (baukreditQuestion == null) {
		baukreditQuestion = new JTextArea();
		baukreditQuestion.setWrapStyleWord(true);
		baukreditQuestion.setLineWrap(true);
		baukreditQuestion.setOpaque(false);
		baukreditQuestion.setEditable(false);
		baukreditQuestion.setEnabled(false);
		baukreditQuestion.setDisabledTextColor(Color.black);
		baukreditQuestion.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererkl\u00e4rung geltend machen (anstelle bei einem sp\u00e4teren Verkauf bei der Grundst\u00fcckgewinnsteuer)?");
	}
	return baukreditQuestion;
}

/**
 * This method initializes yesNoPanel	
 * 	
 * @return com.calbetra.swing.IFRadioPanel	
 */
private IFRadioPanel getYesNoPanel() {
	if (yesNoPanel == null) {
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		yesNoPanel = new IFRadioPanel();
		yesNoPanel.setLayout(new GridBagLayout());
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.insets = new java.awt.Insets(0, 0, 2, 0);
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		yesNoPanel.setValueType(0);
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 1;
		gridBagConstraints14.anchor = GridBagConstraints.SOUTHWEST;
		// "Nein" sits above "Ja"; the panel's value is what onInputValueChanged stores in the flag
		// column.
		yesNoPanel.add(getNeinButton(), gridBagConstraints13);
		yesNoPanel.add(getJaButton(), gridBagConstraints14);
	}
	return yesNoPanel;
}

/**
 * This method initializes neinButton	
 * 	
 * @return com.calbetra.swing.IFRadioButton	
 */
private IFRadioButton getNeinButton() {
	if (neinButton == null) {
		neinButton = new IFRadioButton();
		neinButton.setText("Nein");
	}
	return neinButton;
}

/**
 * This method initializes jaButton	
 * 	
 * @return com.calbetra.swing.IFRadioButton	
 */
private IFRadioButton getJaButton() {
	if (jaButton == null) {
		jaButton = new IFRadioButton();
		jaButton.setText("Ja");
	}
	return jaButton;
}

/**
 * Only the construction-credit field and the yes/no panel change state; the property and interest
 * fields stay read-only and the date fields stay disabled.
 */
private void setInputsEnabled(final boolean enabled) {
	getBaukreditField().setEditable(enabled);
	getYesNoPanel().setEnabled(enabled);
}

/**
 * Passes a Number through and parses anything else as a Long from its string form, e.g. "3" gives
 * 3; text that does not parse, such as "abc" or "2.5", and null both give null, because any
 * Throwable from parsing is caught.
 */
private Number toNumber(final Object data) {
	if (data instanceof Number) {
		return (Number) data;
	} else if (data != null) {
		try {
			return Long.valueOf(data.toString());
		} catch (Throwable t) {
			return null;
		}
	}
	return null;
}

/**
 * Reads from the row in selectedRow. Property number n maps to a zero-based two-digit key: 3 gives
 * "02" and so "F5E102_GEMEINDE", 12 gives "11".
 */
private void showSelectedRow() {
	IFTableModel model = getSchuldTable().getModel();
	Number liegNr = toNumber(model.getValue(selectedRow, model.getColumnIndex("F31_PRIVGRUNDLIEGNR")));
	if (liegNr != null) {
		String liegIdx = liegNr.intValue() - 1 < 10 ? "0" + (liegNr.intValue() - 1) : String.valueOf(liegNr.intValue() - 1);
		Object gemeinde = getModel3().getValue("F5E1" + liegIdx + "_GEMEINDE");
		if (gemeinde == null) {
			gemeinde = "";
		}
		Object bezeichnung = getModel3().getValue("F5E1" + liegIdx + "_Bezeichnung");
		if (bezeichnung == null) {
			bezeichnung = "";
		}
		// Builds text such as "3 - Gemeinde, Bezeichnung"; missing values become empty strings, so
		// both missing give "3 - , ".
		StringBuffer sb = new StringBuffer(liegNr.toString()).append(" - ").append(gemeinde).append(", ").append(bezeichnung);
		getPropertyField().setValue(sb.toString());
		getOccupancyDateField().setValue(getModel3().getValue("F5E1" + liegIdx + "_BezugsDatum"));
		getCompletionDateField().setValue(getModel3().getValue("F5E1" + liegIdx + "_FertigstellungsDatum"));
	} else {
		// Without a property number the property text and both dates are cleared.
		getPropertyField().setValue(null);
		getOccupancyDateField().setValue(null);
		getCompletionDateField().setValue(null);
	}
	
	// Interest, construction-credit interest and flag always come from the row, whether or not a
	// property number is set.
	getInterestField().setValue(model.getValue(selectedRow, model.getColumnIndex("F31_PRIVGRUNDZINS02")));
	getBaukreditField().setValue(model.getValue(selectedRow, model.getColumnIndex("F31_BaukreditZinsen02")));
	getYesNoPanel().setValue(model.getValue(selectedRow, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));
}

public void onInputValueChanged(InputValueEvent evt) {
	IFTableModel model = getSchuldTable().getModel();
	if (evt.getSource() == getYesNoPanel()) {
		// When the selected index equals the row count minus the working row count, a row is first
		// added with addRowBefore(getRowCount()); e.g. with 5 rows of which 1 is a working row,
		// selecting index 4 triggers the insert.
		if (getSchuldTable().getSelectedRowIndex() == (model.getRowCount() - model.getWorkingRowCount())) {
			try {
				// Raising the counter keeps rowsInserted from setting the flag to TRUE and
				// reloading the detail fields in the middle of this write; the finally block
				// lowers it again even if the insert throws.
				++suppressEvents;
				model.addRowBefore(model.getRowCount());
			} finally {
				--suppressEvents;
			}
		}
		// The chosen yes/no value goes into the flag column of selectedRow, which the
		// construction-credit totalizer then recounts.
		model.setValue(selectedRow, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), getYesNoPanel().getValue());
	} else if (evt.getSource() == getBaukreditField()) {
		model.setValue(selectedRow, model.getColumnIndex("F31_BaukreditZinsen02"), getBaukreditField().getValue());
	}
}

/**
 * For insertions not started by this panel, the new row's flag defaults to TRUE. If the start is
 * the last index, the row before it is used instead, e.g. with 4 rows and start 3 the flag is set
 * on row 2; the detail area is then reloaded for selectedRow.
 */
public void rowsInserted(IFTableModelEvent evt) {
	if (suppressEvents == 0) {
		IFTableModel model = getSchuldTable().getModel();
		int rowIndex = evt.getStart();
		if (evt.getStart() == model.getRowCount() - 1) {
			--rowIndex;
		}
		model.setValue(rowIndex, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), Boolean.TRUE);
		showSelectedRow();
	}
}

/**
 * Left empty; the totalizers attached in onModelChanged react to table changes on their own.
 */
public void tableChanged(IFTableModelEvent evt) {}

public void rowsUpdated(IFTableModelEvent evt) {}

/** The table's model reports an edited cell here, with its column. */
public void rowsDeleted(IFTableModelEvent evt) {
	// Passes the event to onCellChanged, which reacts only to the property-number and interest
	// columns.
	onCellChanged(evt);
}

/**
 * A change in the property-number or interest column makes the changed row the detail row and
 * reloads the detail area, so the property text and interest shown follow the edit; changes in
 * other columns and those during suppressed insertions are ignored.
 */
public void onCellChanged(final IFTableModelEvent evt) {
	if (suppressEvents == 0) {
		IFTableModel model = getSchuldTable().getModel();
		if (evt.getColumn() == model.getColumnIndex("F31_PRIVGRUNDLIEGNR") || evt.getColumn() == model.getColumnIndex("F31_PRIVGRUNDZINS02")) {
			selectedRow = evt.getStart();
			showSelectedRow();
		}
	}	
}

public void setSchuldIndex(int schuldIndex) {
	// The prefix increment adds one before storing, so 0 is stored as 1; the value takes effect at
	// the next onModelChanged, where it becomes the highlighted row.
	this.schuldIndex = ++schuldIndex;
}

/**
 * Before the selection moves, the construction-credit field's current value is written into the
 * row being left, so a value not yet passed on by an input event is kept; it returns true and so
 * never blocks a selection change.
 */
public boolean isSelectionAllowed() {
	IFTableModel model = getSchuldTable().getModel();
	if (selectedRow >= 0) {
		model.setValue(selectedRow, model.getColumnIndex("F31_BaukreditZinsen02"), getBaukreditField().getValue());
	}
	return true;
}

}
