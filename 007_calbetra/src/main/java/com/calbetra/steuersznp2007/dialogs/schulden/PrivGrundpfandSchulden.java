/*
 * Shows a dialog for private mortgage debts, built on the model list F31_PRIVGRUND: a table with
 * property number, creditor, debt and interest columns, three read-only totals below it, and a
 * detail panel for the selected row. Components are created lazily by their getters; initialize
 * lays them out and registers listeners, and onModelChanged builds the table columns and
 * totalizers once a model is present. A table selection stores the row in selectedRow, and
 * refreshDetails then fills the detail panel from that row and from the linked property's temp
 * values. Edits to the building-interest field and the claim-now choice are written back to that
 * row through inputValueChanged and isSelectionAllowed. Model events give new rows a default claim
 * flag of true and reload the detail panel.
 */
package com.calbetra.steuersznp2007.dialogs.schulden;

import com.calbetra.steuersznp2008.dialogs.schulden.HypoTableModel;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Acts as its own selection listener, selection controller, input listener and table model
 * listener. All of this wiring happens in initialize and onModelChanged.
 */
public class PrivGrundpfandSchulden extends FormDialog implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener {
	/**
	 * Written only by traverseToRow, as one past the target row. It is read only by
	 * onModelChanged, which hands it to the new table model as the highlighted row. It stays -1
	 * until a traverse happens.
	 */
	private int selectedRowIndex = -1; 			// for handling traverse request correctly
	/**
	 * Raised and lowered around the single addRowBefore call in inputValueChanged, with the
	 * decrement in a finally block so it always returns to zero. While it is above zero,
	 * rowsInserted and rowsDeleted skip their work.
	 */
	private int suppressUpdates	= 0 ;	// non-zero during addRowBefore

	private JPanel ifJDialogContentPane = null;
	private IFInfoButton infoButton = null;
	private JScrollPane tableScroller = null;
	private TableRowEditorPanel tableEditorButtons = null;
	private IFTable schuldTable = null;
	private IFPanel buildingPanel = null;
	private IFIntegerField totalInterestField = null;
	private JTextArea interestHelpText = null;
	private IFInfoButton loanInfoButton = null;
	private JPanel totalsPanel = null;
	private JLabel totalDebtLabel = null;
	private JLabel totalInterestLabel = null;
	private JLabel buildingInterestLabel = null;
	private IFIntegerField totalDebtField = null;
	private IFIntegerField totalInterestInputField = null;
	private IFIntegerField buildingInterestField = null;
	private JLabel propertyLabel = null;
	private IFTextField propertyField = null;
	private JLabel totalMortgageInterestLabel = null;
	private JPanel propertyInfoPanel = null;
	private JPanel datesPanel = null;
	private JLabel buildingInterestLabel2 = null;
	private IFIntegerField buildingInterestInputField = null;
	private JLabel occupancyDateLabel = null;
	private JLabel completionDateLabel = null;
	private IFDateField occupancyDateField = null;
	private IFDateField completionDateField = null;
	private JPanel buildingQuestionPanel = null;
	private JTextArea buildingQuestionText = null;
	private IFRadioPanel buildingChoicePanel = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;

	/**
	 * Row whose details are shown and whose cells receive detail-panel edits. It is set by
	 * selectionChanged, and by rowsDeleted for some events. A value of -1 means no row is
	 * selected; refreshDetails and the writes in isSelectionAllowed depend on it being a valid
	 * index.
	 */
	private int selectedRow = -1;

	/**
	 * This is the default constructor
	 */
	public PrivGrundpfandSchulden() {
		super();
		// All components are built and wired here. Table columns are added later in
		// onModelChanged, because they need the model.
		initialize();
	}
	
	/**
	 * Wraps the F31_PRIVGRUND list in a CopyTable. An editable copy gets the flags (true, false)
	 * and a read-only copy gets (false, true). In both cases the F31_GBKatNr column is hidden
	 * before the copy is returned.
	 */
	public static CopyTable createTableModel(boolean editable, ModelContext model, boolean selectable, boolean isSpeesen) {
		CopyTable tm;
		if (editable)
			tm = new CopyTable((com.calbetra.swing.table.IFTableModel)model.findElement("F31_PRIVGRUND"), true, false);
		else 
			tm = new CopyTable((com.calbetra.swing.table.IFTableModel)model.findElement("F31_PRIVGRUND"), false, true);
		tm.hideColumn(tm.getColumnIndex("F31_GBKatNr"));
		return tm;
	}

	/**
	 * This method initializes tableEditorButtons
	 *
	 * @return com.calbetra.swing.table.TableRowEditorPanel
	 */
	private TableRowEditorPanel getTableEditorButtons() {
		// Lazy creation, used by every getter in this class: the first call builds and configures
		// the component, and later calls return the same instance. Layout code can therefore call
		// the getters in any order.
		if (tableEditorButtons == null) {
			tableEditorButtons = new TableRowEditorPanel();
			tableEditorButtons.setName("IFTableEditorButtons1");
		}
		return tableEditorButtons;
	}

	/**
	 * This method initializes infoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("Info");
			infoButton.setText("");
			infoButton.setActionCommand("INFO");
			infoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			// The text is in German and is shown as help when the button is used; it is not
			// parsed.
			infoButton.setInfoText(
					"Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu k\u00f6nnen. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte sp\u00e4ter nach.\n Die Hypotheken auf eine Liegenschaft k\u00f6nnen auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gem\u00e4ss dem Liegenschaftenverzeichnis an.\n");
		}
		return infoButton;
	}

	/**
	 * Grid rows from top to bottom: info button on the left and row-editor buttons on the right
	 * (row 0), then the table scroller, which takes all extra space (row 1), the totals panel
	 * right-aligned (row 2), and the building panel (row 3).
	 */
	private JPanel getDialogContentPane() {
		if (ifJDialogContentPane == null) {
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			ifJDialogContentPane = new JPanel();
			ifJDialogContentPane.setName("JWizardDialogContentPane");
			ifJDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 12, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints31.insets = new java.awt.Insets(0, 0, 8, 12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 8, 0);
			gridBagConstraints211.gridx = 1;
			gridBagConstraints211.gridy = 3;
			gridBagConstraints211.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints211.gridwidth = 3;
			gridBagConstraints211.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 12, 18);
			gridBagConstraints11.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
			ifJDialogContentPane.add(getInfoButton(), gridBagConstraints31);
			ifJDialogContentPane.add(getTableScroller(), gridBagConstraints21);
			ifJDialogContentPane.add(getTableEditorButtons(), gridBagConstraints4);
			ifJDialogContentPane.add(getBuildingPanel(), gridBagConstraints211);
			ifJDialogContentPane.add(getTotalsPanel(), gridBagConstraints11);
		}
		return ifJDialogContentPane;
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
			// The fixed bounds only give an initial size; the viewport of the enclosing
			// JScrollPane decides the visible area.
			schuldTable.setBounds(0, 0, 670, 295);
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
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// Calling the getter recursively here is harmless: tableScroller has already been
			// assigned on the line above, so the inner call returns it directly instead of
			// building a second scroller.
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
		// Sets the component name, size and title. The form id and the standalone flag below are
		// passed on to FormDialog.
		this.setName("ArbeitsUnterbruch");
		this.setSize(658, 594);
		setDialogTitle("Private Grundpfandschulden");
		this.add(getDialogContentPane(), java.awt.BorderLayout.CENTER);
		// The header is built on the table's column model and placed in the scroller's column
		// header view, so it stays visible while the rows scroll vertically.
		final ColumnHeader columnHeader = new ColumnHeader(getSchuldTable().getColumnModel(), getSchuldTable());
		setFormId("schuldverzeichnis");
		setStandalone(false);
		getTableScroller().setColumnHeaderView(columnHeader);
		// The row-editor buttons act on the schuld table.
		getTableEditorButtons().setTableModel(getSchuldTable());
		
		// Four inputs report changes to this dialog. inputValueChanged, however, acts only on the
		// choice panel and the building-interest field. The two date fields are disabled and are
		// filled only by refreshDetails.
		getOccupancyDateField().addInputValueListener(this);
		getCompletionDateField().addInputValueListener(this);
		getBuildingChoicePanel().addInputValueListener(this);
		getBuildingInterestInputField().addInputValueListener(this);
	}

	/**
	 * A new HypoTableModel is built around the current F31_PRIVGRUND list on each call. It carries
	 * the row stored by the last traverseToRow as its highlighted row.
	 */
	public void onModelChanged() {
		HypoTableModel tm = new HypoTableModel(
				(com.calbetra.swing.table.IFTableModel) getModel().findElement("F31_PRIVGRUND"));
		tm.setHighlightedRow(selectedRowIndex);
		getSchuldTable().setTableModel(tm);
		
		DialogUtilities.loadSpouseInfo(getModel());
		
		// The lookup offers "1" up to the size of the F52_Index list. For example, three entries
		// give "1", "2" and "3", and an empty list gives no values. These numbers are what
		// refreshDetails later turns into property keys.
		LookupColumn gcol = new LookupColumn("Lieg.-\nNr.", "F31_PRIVGRUNDLIEGNR", 45);
		int count = ((IFList) getModel().findElement("F52_Index")).size();
		for (int i = 1; i <= count; i++)
			gcol.addLookupValue(String.valueOf(i));
		getSchuldTable().addColumn(gcol);
		getSchuldTable().addColumn(
				new TextAreaTableColumn(
						"Name, Vorname und Adresse des Gl\u00e4ubigers", "F31_PRIVGRUNDNAME", 40));
		// The debt and interest columns are added as mandatory columns. The name and property
		// columns are added as ordinary ones.
		getSchuldTable().addMandatoryColumn(
				new NumberColumn3("Schulden\nam\n31.12.2007", "F31_PRIVGRUNDSCHULD02", 8));
		getSchuldTable().addMandatoryColumn(
				new NumberColumn3("Schuld-\nzinsen\n2007", "F31_PRIVGRUNDZINS02", 8));
		// totalizers
		(
				new ColumnTotalizer("F31_PRIVGRUNDSCHULD02", getTotalDebtField())
		).attach(getSchuldTable().getTableModel());
		(
				new ColumnTotalizer("F31_PRIVGRUNDZINS02", getTotalInterestInputField())
		).attach(getSchuldTable().getTableModel());
		(
				new ColumnTotalizer("F31_BaukreditZinsen02", getBuildingInterestField()) {
					// only rows whose building interest is claimed now are summed
					public void updateTotal(IFTableModel tm) {
						// Reads the claim-now flag column and the inherited summed column side by
						// side, row by row. Rows whose flag is null or false are skipped. total
						// starts as null, so if no row is flagged the field is set to null rather
						// than to zero. Example: flags true, false, null over three rows put only
						// the first row's interest into the total.
						IFList odeny = tm.getColumn(
								tm.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"));
						IFList rodeny = tm.getColumn(columnIndex);
						Number total = null;
						for (int r = 0; r < rodeny.size(); r++) {
							Boolean oden = (Boolean) odeny.getValue(r);
							if (oden != null && oden)
								total = BooleanUtil.add(total, rodeny.getValue(
										r));
						}
						totalField.setValue(total);
					}
					
					// A deletion event that names the flag column makes this totalizer recompute
					// its filtered sum. Every other event goes to the default handling in
					// ColumnTotalizer.
					public void rowsDeleted(IFTableModelEvent e) {
						if (e.getColumn() == ((IFTableModel)e.getSource()).getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")) {
							updateTotal((IFTableModel)e.getSource());
						}
						else {
							super.rowsDeleted(e);
						}
					}
				}
				).attach(getSchuldTable().getTableModel());
		
		// Registered both as listener and as controller. The controller side lets
		// isSelectionAllowed store the pending building interest before the selection moves.
		getSchuldTable().getSelectionModel().addSelectionListener(
				(IFTableSelectionListener) this);
		getSchuldTable().getSelectionModel()
				.addSelectionController((IFTableSelectionController) this);
		getSchuldTable().getTableModel().addModelListener(this);
		// No row is selected yet, so the detail inputs start disabled until selectionChanged
		// reports a row.
		setInputsEnabled(false);
	}

	/**
	 * Casts the table's model to AbstractCopyTable and calls initColumns once a save has finished.
	 * This only works while the installed model is such a table.
	 */
	public void afterSave() {
		((com.calbetra.swing.table.AbstractCopyTable) getSchuldTable().getModel()).initColumns();
	}

	/**
	 * This method initializes buildingPanel
	 *
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getBuildingPanel() {
		// Must run before getPropertyInfoPanel and getDatesPanel. It creates propertyLabel and
		// totalMortgageInterestLabel, which those two methods add to their panels, and
		// Container.add throws a NullPointerException for a null component.
		if (buildingPanel == null) {
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			totalMortgageInterestLabel = new JLabel();
			propertyLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			buildingPanel = new IFPanel();
			buildingPanel.setLayout(new GridBagLayout());
			buildingPanel.setBorder(BorderFactory.createTitledBorder(null, "Neu- Um- An- oder Aufbauten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			propertyLabel.setText("Liegenschaft:");
			totalMortgageInterestLabel.setText("Total Schuldzinsen dieser Hypothek");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 4, 12, 14);
			gridBagConstraints211.gridx = 0;
			gridBagConstraints211.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints211.gridy = 2;
			gridBagConstraints211.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Rows: property info stretched across the width, the dates panel right-aligned, then
			// the claim question stretched horizontally.
			buildingPanel.add(getPropertyInfoPanel(), gridBagConstraints5);
			buildingPanel.add(getDatesPanel(), gridBagConstraints6);
			buildingPanel.add(getBuildingQuestionPanel(), gridBagConstraints211);
		}
		return buildingPanel;
	}

	/**
	 * This method initializes totalInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalInterestField() {
		// Read-only display of the selected row's interest, loaded by refreshDetails. Unlike the
		// table's totals, it is never summed.
		if (totalInterestField == null) {
			totalInterestField = new IFIntegerField();
			totalInterestField.setUpdateMode(0);
			totalInterestField.setColumns(8);
			totalInterestField.setEditable(false);
		}
		return totalInterestField;
	}

	/**
	 * This method initializes interestHelpText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInterestHelpText() {
		// The text area is disabled, non-editable and transparent with black disabled text. It
		// therefore reads as a wrapping label that cannot take focus or input.
		if (interestHelpText == null) {
			interestHelpText = new JTextArea();
			interestHelpText.setEditable(false);
			interestHelpText.setOpaque(false);
			interestHelpText.setLineWrap(true);
			interestHelpText.setVisible(true);
			interestHelpText.setWrapStyleWord(true);
			interestHelpText.setEnabled(false);
			interestHelpText.setDisabledTextColor(java.awt.Color.black);
			interestHelpText.setText("Schuldzinsen f\u00fcr Baukredite, Darlehen und Hypothekarerh\u00f6hungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
		}
		return interestHelpText;
	}

	/**
	 * This method initializes loanInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getLoanInfoButton() {
		if (loanInfoButton == null) {
			loanInfoButton = new IFInfoButton();
			loanInfoButton.setName("Info");
			loanInfoButton.setText("");
			loanInfoButton.setActionCommand("INFO");
			loanInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			loanInfoButton.setInfoText("K\u00f6nnen die Baukreditzinsen nicht genau ermittelt werden, sind diese zu sch\u00e4tzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150'000 erh\u00f6ht, um den Dachstock auszubauen. W\u00e4hrend der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
		}
		return loanInfoButton;
	}

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel() {
		// Labels sit in column 0 and right-align against the three read-only total fields placed
		// to their right.
		if (totalsPanel == null) {
			buildingInterestLabel = new JLabel();
			totalInterestLabel = new JLabel();
			totalDebtLabel = new JLabel();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			totalDebtLabel.setText("Total Schulden");
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints51.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 1;
			gridBagConstraints61.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints61.insets = new java.awt.Insets(0, 0, 2, 4);
			totalInterestLabel.setText("Total Schuldzinsen");
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 4);
			buildingInterestLabel.setText("... darin enthaltene Baukreditzinsen");
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints9.gridx = 4;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalsPanel.add(totalDebtLabel, gridBagConstraints51);
			totalsPanel.add(totalInterestLabel, gridBagConstraints61);
			totalsPanel.add(buildingInterestLabel, gridBagConstraints7);
			totalsPanel.add(getTotalDebtField(), gridBagConstraints8);
			totalsPanel.add(getTotalInterestInputField(), gridBagConstraints9);
			totalsPanel.add(getBuildingInterestField(), gridBagConstraints10);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes totalDebtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDebtField() {
		// This field and the next two are only ever set by the ColumnTotalizers attached in
		// onModelChanged; the user cannot edit them.
		if (totalDebtField == null) {
			totalDebtField = new IFIntegerField();
			totalDebtField.setColumns(8);
			totalDebtField.setEditable(false);
		}
		return totalDebtField;
	}

	/**
	 * This method initializes totalInterestInputField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalInterestInputField() {
		if (totalInterestInputField == null) {
			totalInterestInputField = new IFIntegerField();
			totalInterestInputField.setColumns(8);
			totalInterestInputField.setEditable(false);
		}
		return totalInterestInputField;
	}

	/**
	 * This method initializes buildingInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBuildingInterestField() {
		if (buildingInterestField == null) {
			buildingInterestField = new IFIntegerField();
			buildingInterestField.setEditable(false);
		}
		return buildingInterestField;
	}

	/**
	 * Any negative index disables the detail inputs and leaves the panel showing the last loaded
	 * values. A valid index enables the inputs and reloads the panel from that row.
	 */
	public void selectionChanged(IFTableSelectionEvent e) {
		selectedRow = e.getSelectedRow();
		setInputsEnabled(selectedRow >= 0);
		if (selectedRow >= 0)
			refreshDetails();
	}

	/**
	 * This method initializes propertyField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPropertyField() {
		// Shows "number - municipality, description" for the linked property, built in
		// refreshDetails.
		if (propertyField == null) {
			propertyField = new IFTextField();
			propertyField.setEditable(false);
		}
		return propertyField;
	}

	/**
	 * This method initializes propertyInfoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPropertyInfoPanel() {
		// The property label and field share the first row. The help text spans two columns below
		// them, with the loan info button beside it.
		if (propertyInfoPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			propertyInfoPanel = new JPanel();
			propertyInfoPanel.setLayout(new GridBagLayout());
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			propertyInfoPanel.add(propertyLabel, gridBagConstraints1);
			propertyInfoPanel.add(getPropertyField(), gridBagConstraints3);
			propertyInfoPanel.add(getInterestHelpText(), gridBagConstraints4);
			propertyInfoPanel.add(getLoanInfoButton(), gridBagConstraints2);
		}
		return propertyInfoPanel;
	}

	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesPanel() {
		// Reuses totalMortgageInterestLabel, which getBuildingPanel created. The label sits at the
		// top with the read-only row interest beside it, followed by building interest, move-in
		// date and completion date.
		if (datesPanel == null) {
			completionDateLabel = new JLabel();
			occupancyDateLabel = new JLabel();
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			buildingInterestLabel2 = new JLabel();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			datesPanel = new JPanel();
			datesPanel.setLayout(new GridBagLayout());
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints51.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints51.gridwidth = 2;
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints8.gridwidth = 2;
			buildingInterestLabel2.setText("... davon Baukreditzinsen");
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 4);
			occupancyDateLabel.setText("Datum Haus-/Wohnungsbezug");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
			completionDateLabel.setText("Datum Fertigstellung");
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.gridy = 2;
			gridBagConstraints61.weightx = 1.0D;
			gridBagConstraints61.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints62.gridx = 1;
			gridBagConstraints62.gridy = 3;
			gridBagConstraints62.weightx = 1.0D;
			gridBagConstraints62.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints62.insets = new java.awt.Insets(0, 0, 0, 4);
			datesPanel.add(totalMortgageInterestLabel, gridBagConstraints51);
			datesPanel.add(getTotalInterestField(), gridBagConstraints7);
			datesPanel.add(getBuildingInterestInputField(), gridBagConstraints3);
			datesPanel.add(buildingInterestLabel2, gridBagConstraints8);
			datesPanel.add(occupancyDateLabel, gridBagConstraints4);
			datesPanel.add(completionDateLabel, gridBagConstraints5);
			datesPanel.add(getOccupancyDateField(), gridBagConstraints61);
			datesPanel.add(getCompletionDateField(), gridBagConstraints62);
		}
		return datesPanel;
	}

	/**
	 * This method initializes buildingInterestInputField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBuildingInterestInputField() {
		// The only editable number in the detail panel. Its value reaches the table through
		// inputValueChanged and again through isSelectionAllowed when the selection changes.
		if (buildingInterestInputField == null) {
			buildingInterestInputField = new IFIntegerField();
			buildingInterestInputField.setColumns(8);
		}
		return buildingInterestInputField;
	}

	/**
	 * This method initializes occupancyDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getOccupancyDateField() {
		if (occupancyDateField == null) {
			occupancyDateField = new IFDateField();
			occupancyDateField.setColumns(8);
			// Disabled because the date comes from the property's temp values in refreshDetails,
			// not from user input here. The same holds for the completion date field.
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
			completionDateField = new IFDateField();
			completionDateField.setColumns(8);
			completionDateField.setEnabled(false);
		}
		return completionDateField;
	}

	/**
	 * This method initializes buildingQuestionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBuildingQuestionPanel() {
		if (buildingQuestionPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			buildingQuestionPanel = new JPanel();
			buildingQuestionPanel.setLayout(new GridBagLayout());
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			buildingQuestionPanel.add(getBuildingQuestionText(), gridBagConstraints6);
			buildingQuestionPanel.add(getBuildingChoicePanel(), gridBagConstraints7);
		}
		return buildingQuestionPanel;
	}

	/**
	 * This method initializes buildingQuestionText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getBuildingQuestionText() {
		if (buildingQuestionText == null) {
			buildingQuestionText = new JTextArea();
			buildingQuestionText.setWrapStyleWord(true);
			buildingQuestionText.setLineWrap(true);
			buildingQuestionText.setOpaque(false);
			buildingQuestionText.setEditable(false);
			buildingQuestionText.setEnabled(false);
			buildingQuestionText.setDisabledTextColor(java.awt.Color.black);
			buildingQuestionText.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererkl\u00e4rung geltend machen (anstelle bei einem sp\u00e4teren Verkauf bei der Grundst\u00fcckgewinnsteuer)?");
		}
		return buildingQuestionText;
	}

	/**
	 * This method initializes buildingChoicePanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getBuildingChoicePanel() {
		// Holds the Nein and Ja buttons stacked in one column. The selected button's value is what
		// inputValueChanged writes to the claim-now flag column.
		if (buildingChoicePanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			buildingChoicePanel = new IFRadioPanel();
			buildingChoicePanel.setLayout(new GridBagLayout());
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			buildingChoicePanel.setOrientation(0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			buildingChoicePanel.add(getNoButton(), gridBagConstraints1);
			buildingChoicePanel.add(getYesButton(), gridBagConstraints2);
		}
		return buildingChoicePanel;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setText("Nein");
		}
		return noButton;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setText("Ja");
		}
		return yesButton;
	}

	/**
	 * Toggles only the building-interest field and the choice panel. The date and property fields
	 * stay disabled or read-only in every state.
	 */
	private void setInputsEnabled(boolean enabled) {
		getBuildingInterestInputField().setEditable(enabled);
		getBuildingChoicePanel().setEnabled(enabled);
	}

    /**
     * Converts a cell value to a number. A Number is returned as it is. Any other non-null value
     * is parsed as a Long from its toString, and any parse failure yields null. Examples: "3"
     * gives 3, "abc" gives null, null gives null.
     */
    private Number toNumber(Object o) {
        if (o instanceof Number)
            return (Number) o;
        if (o != null) {
            try {
                return Long.valueOf(o.toString());
            }
            catch (Throwable t) {}
        }
        return null;
    }

    /**
     * Assumes selectedRow is a valid row index in the current table model. Every caller checks or
     * sets it first.
     */
    private void refreshDetails() {
    	IFTableModel tm = getSchuldTable().getTableModel();
    	Number liegnum = toNumber(tm.getValue(selectedRow, tm.getColumnIndex("F31_PRIVGRUNDLIEGNR")));
    	// With no usable property number, the property text and both dates are cleared. The row's
    	// own interest and choice values are still loaded below.
    	if (liegnum != null) {
    		// property entries are keyed by a two-digit, zero-based index
    		String liegsuffix = (liegnum.intValue() - 1 < 10) ? "0" + (liegnum.intValue() - 1) : 
    			String.valueOf((liegnum.intValue() - 1));
        	// Example: property number 3 gives suffix "02" and the key "F5E102_GEMEINDE". Property
        	// 11 gives "10", with no padding needed.
        	Object amstbez = getModel().getTempValue("F5E1" + liegsuffix + "_GEMEINDE");
        	if (amstbez == null) amstbez = "";
        	Object txt = getModel().getTempValue("F5E1" + liegsuffix + "_Bezeichnung");
        	if (txt == null) txt = "";
        	// Missing municipality or description become empty strings. Property 3 with neither
        	// set therefore displays "3 - , ".
        	StringBuffer buf = new StringBuffer(liegnum.toString()).append(" - ").append(amstbez);
        	buf.append(", ").append(txt);
        	getPropertyField().setValue(buf.toString());
        	getOccupancyDateField().setValue(getModel().getTempValue("F5E1" + liegsuffix + "_BezugsDatum"));
        	getCompletionDateField().setValue(getModel().getTempValue("F5E1" + liegsuffix + "_FertigstellungsDatum"));
    	}
    	else {
    		getPropertyField().setValue(null);
    		getOccupancyDateField().setValue(null);
    		getCompletionDateField().setValue(null);
    	}
    	// These three values always come from the selected row itself, whether or not a property
    	// is linked.
    	getTotalInterestField().setValue(tm.getValue(selectedRow, tm.getColumnIndex("F31_PRIVGRUNDZINS02")));
    	getBuildingInterestInputField().setValue(tm.getValue(selectedRow, tm.getColumnIndex("F31_BaukreditZinsen02")));
    	getBuildingChoicePanel().setValue(tm.getValue(selectedRow, tm.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));
     }

	/**
	 * Writes detail-panel edits into the table at selectedRow. Events from any other source, such
	 * as the date fields, are ignored.
	 */
	public void inputValueChanged(InputValueEvent e) {
		IFTableModel tm = getSchuldTable().getTableModel();
		if (e.getSource() == getBuildingChoicePanel()) {
			// When the selected index equals the row count minus the working row count, a real row
			// is appended before the value is written. For example, with 5 rows of which 1 is a
			// working row, selecting index 4 triggers the append.
			if (this
					.getSchuldTable().getSelectedRowIndex() == tm.getRowCount() - tm.getWorkingRowCount()) {
				try {
					// While the counter is raised, rowsInserted does not stamp true into the flag
					// column or call refreshDetails. Otherwise the panels would be reloaded from
					// the model before the user's choice is stored.
					suppressUpdates++;
					tm.addRowBefore(tm.getRowCount());
				} finally {
					suppressUpdates--;
				}
			}
			// The write uses selectedRow from the last selection event, while the check above uses
			// the table's own selected index.
			tm.setValue(
					selectedRow, tm.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), getBuildingChoicePanel().getValue());
		}
		else if (e.getSource() == getBuildingInterestInputField()) {
			tm.setValue(
					selectedRow, tm.getColumnIndex("F31_BaukreditZinsen02"), getBuildingInterestInputField().getValue());
		}
	}

	/**
	 * Each inserted row defaults to claiming building interest now. If the insert starts at the
	 * last row, the flag goes on the row before it. For example, with 6 rows and start 5, row 4 is
	 * flagged.
	 */
	public void rowsInserted(IFTableModelEvent e) {
		if (suppressUpdates == 0) {
			IFTableModel tm = getSchuldTable().getTableModel();
			int rowId = e.getStart();
			if (e.getStart() == tm.getRowCount() - 1)
				rowId--;
			tm.setValue(
					rowId, tm.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), new Boolean(true));
			// Reloads the detail panel so it shows the flag just written, but only when a row is
			// selected.
			if (selectedRow >= 0)
				refreshDetails();
		}
	}

	/**
	 * Updates need no action in this dialog; the totalizers follow the model themselves.
	 */
	public void rowsUpdated(IFTableModelEvent e) {
	}

	public void tableChanged(IFTableModelEvent e) {
	}

	/**
	 * Events naming the property-number or interest column move selectedRow to the event's start
	 * row and reload the panel. Other columns, and any event arriving during the guarded append,
	 * are ignored.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		if (suppressUpdates == 0) {
			IFTableModel tm = getSchuldTable().getTableModel();
			if (e.getColumn() == tm.getColumnIndex("F31_PRIVGRUNDLIEGNR") ||
					e.getColumn() == tm.getColumnIndex("F31_PRIVGRUNDZINS02"))
			{
				selectedRow = e.getStart();
				refreshDetails();
			}
		}
	}

	/**
	 * Before the selection moves away, the building interest still in the field is stored in the
	 * old row. Without this, a value typed without firing an input event would be lost. The method
	 * always returns true, so it never blocks a selection change.
	 */
	public boolean isSelectionAllowed() {
		IFTableModel tm = getSchuldTable().getTableModel();
		if (selectedRow >= 0)
			tm.setValue(
				selectedRow, tm.getColumnIndex("F31_BaukreditZinsen02"), getBuildingInterestInputField().getValue());
		return true;
	}

	/**
	 * Only stores one past the target row. For example, a target of 2 stores 3. The value takes
	 * effect the next time onModelChanged builds the table model.
	 */
	public void traverseToRow(int targRow) {
		selectedRowIndex = targRow + 1;
	}
	
}
