/*
 * Edits a table of private mortgage debts that is bound to the model element F31_PRIVGRUND, and
 * shows details for the selected row. The table holds a property number chosen from a combo, the
 * creditor, the debt and the interest, and ColumnTotalizer instances keep three read-only total
 * fields current. afterModelSet builds the table model and its columns, then registers the dialog
 * as selection listener, selection controller and model listener. Selecting a row loads that row
 * and the property data it points to into the detail panel through updateFromRow. Edits in the
 * detail panel are written back to the row held in selectedRow, and isSelectionAllowed flushes the
 * typed construction interest before the selection moves. The counter suppressEvents stops the
 * model callbacks from reacting to rows the dialog inserts itself.
 */
package com.calbetra.steuersznp2011.dialogs.schulden;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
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
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The dialog is its own selection listener, selection controller, input listener and table-model
 * listener, so all detail-panel synchronisation runs through the callback methods further down
 * rather than through separate listener objects.
 */
public class PrivGrundpfandSchulden extends FormDialog implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener {
	/**
	 * Value passed to HypoTableModel.setHighlightValue. It stays -1 until onInstanceIndexChanged
	 * sets it, and it is read only in afterModelSet, so a change takes effect only on a model
	 * built after that change.
	 */
	private int highlightRow = -1;
	/**
	 * Nesting counter rather than a flag. While it is above zero, rowsInserted and rowsDeleted
	 * ignore their events. inputValueChanged raises it around its own row insert and lowers it in
	 * a finally block, so it returns to zero even if the insert throws.
	 */
	private int suppressEvents = 0;

	/**
	 * Static factory that wraps F31_PRIVGRUND in a BaseTableModel. The two boolean constructor
	 * flags are swapped depending on enabled: (true, false) when enabled, (false, true) otherwise.
	 * In both cases the column F31_GBKatNr is hidden before the model is returned.
	 */
	static public BaseTableModel createSchuldModel(boolean enabled, ModelContext model, boolean fWideNames, boolean fShiftedords) {
		BaseTableModel result;
		if (enabled) {
			result = new BaseTableModel((IFTableModel) model.findElement("F31_PRIVGRUND"), true, false);
		} else {
			result = new BaseTableModel((IFTableModel) model.findElement("F31_PRIVGRUND"), false, true);
		}
		// getColumnIndex is resolved on the freshly built model, so the hidden column is found by
		// its key and not by a fixed position.
		result.hideColumn(result.getColumnIndex("F31_GBKatNr"));
		return result;
	}

	private JPanel contentPane = null;

	private IFInfoButton infoButton = null;

	private JScrollPane tableScroller = null;

	private EditorButtons tableButtons = null;

	private TableView schuldTable = null;

	private IFPanel propertyPanel = null;

	private IFIntegerField interestTotalField = null;

	private JTextArea interestNoteArea = null;

	private IFInfoButton buildInfoButton = null;

	private JPanel totalsPanel = null;

	private JLabel totalDebtLabel = null;

	private JLabel totalInterestLabel = null;

	private JLabel buildCreditLabel = null;

	private IFIntegerField debtField = null;

	private IFIntegerField interestField = null;

	private IFIntegerField buildInterestField = null;

	private JLabel propertyLabel = null;

	private IFTextField propertyNameField = null;

	/**
	 * This is the default constructor
	 */
	public PrivGrundpfandSchulden() {
		super();
		// Only the Swing components are built here. No data model is attached yet, so the table
		// columns, totals and model listeners are all set up later in afterModelSet.
		initialize();
	}

	/**
	 * This method initializes tableButtons	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableButtons() {
		// Every getX method in this class follows the same lazy pattern: it creates the component
		// on first call and returns the cached field afterwards, so the layout methods can ask for
		// a component in any order without creating it twice.
		if (tableButtons == null) {
			tableButtons = new EditorButtons();
			tableButtons.setName("IFTableEditorButtons1");
		}
		return tableButtons;
	}

	/**
	 * This method initializes InfoButton	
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
			infoButton.setInfoText("Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu k\u00f6nnen. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte sp\u00e4ter nach.\n Die Hypotheken auf eine Liegenschaft k\u00f6nnen auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gem\u00e4ss dem Liegenschaftenverzeichnis an.\n");
		}
		return infoButton;
	}

	private JPanel getContentPanel() {
		// Lays the dialog out on a grid. Row 0 holds the info button on the left and the editor
		// buttons on the right. Row 1 holds the table scroller, which takes all spare width and
		// height. Row 2 holds the totals panel, right-aligned, and row 3 holds the detail panel,
		// spanning the full width.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 8, 12);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints9.insets = new java.awt.Insets(0, 4, 8, 0);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 12, 18);
			gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			contentPane.add(getInfoButton(), gridBagConstraints4);
			contentPane.add(getTableScroller(), gridBagConstraints2);
			contentPane.add(getTableButtons(), gridBagConstraints9);
			contentPane.add(getPropertyPanel(), gridBagConstraints8);
			contentPane.add(getTotalsPanel(), gridBagConstraints6);
		}
		return contentPane;
	}

	/**
	 * This method initializes schuldTable	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getSchuldTable() {
		if (schuldTable == null) {
			schuldTable = new TableView();
			schuldTable.setName("SchuldTable");
			schuldTable.setBounds(0, 0, 670, 295);
			// The table is tied to the same key, F31_PRIVGRUND, that afterModelSet later looks up
			// to build its HypoTableModel.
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
		// The scroller always shows a vertical scroll bar, so the column widths do not shift when
		// rows are added and the bar appears.
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The nested getTableScroller call does not recurse endlessly, because tableScroller
			// is assigned just above, so the inner call returns the same instance.
			getTableScroller().setViewportView(getSchuldTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Builds the static parts of the dialog. The content panel must be added before the header
		// is created and attached, because the header is taken from getSchuldTable(), which the
		// content panel creates.
		this.setName("ArbeitsUnterbruch");
		this.setSize(658, 594);
		this.setDialogTitle("Private Grundpfandschulden");
		this.add(getContentPanel(), BorderLayout.CENTER);
		// The header is built here from the table's column-layout object, before afterModelSet
		// adds any columns to the table.
		TableHeader tableHeader1 = new TableHeader(getSchuldTable().getColumnLayout(), getSchuldTable());

		setFormTitle("Formular 7 Privatschulden");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setCompactMode(true);

		getTableScroller().setColumnHeaderView(tableHeader1);
		
		getSchuldTable().setImporter(SheetImporter.getInstance());
		
		// Links the editor buttons to this table so they act on its rows.
		getTableButtons().setTab(getSchuldTable());
		// All four detail inputs report to inputValueChanged, which tells them apart by event
		// source. The two date fields have no branch there, so their events only mark the dialog
		// modified.
		getOccupancyDateField().addInputValueListener(this);
		getCompletionDateField().addInputValueListener(this);
		getBuildCreditRadioPanel().addInputValueListener(this);
		getBuildInterestEditField().addInputValueListener(this);
	}
	
	@Override
	public void afterModelSet() {
		// Runs once the data model is attached. It replaces the table model, adds the columns,
		// attaches the totalizers and then registers the listeners. The listeners come last so
		// that the setup itself fires no dialog callbacks.
		HypoTableModel hypoModel = new HypoTableModel((IFTableModel) getDataModel().findElement(
				"F31_PRIVGRUND"));
		hypoModel.setHighlightValue(highlightRow);
		getSchuldTable().setTableModel(hypoModel);

		DialogUtilities.loadMaritalData(getDataModel());

		ComboColumn combo1 = new ComboColumn("Lieg.-\nNr.", "F31_PRIVGRUNDLIEGNR", 45);
		// The combo offers one entry per element of F52_Index plus a blank entry first. For
		// example, 3 entries give numEntries = 4 and the items "", "1", "2" and "3", so the
		// numbers shown are one-based.
		int numEntries = ((IFList) getDataModel().findElement("F52_Index")).size() + 1;
		combo1.addItem("");
		for (int i = 1; i < numEntries; i++) {
			combo1.addItem(String.valueOf(i));
		}
		getSchuldTable().addColumn(combo1);

		getSchuldTable().addColumn(
				new TextAreaColumn("Name, Vorname und Adresse des Gl\u00e4ubigers",
						"F31_PRIVGRUNDNAME", 40));
		getSchuldTable().addNumberColumn(
				new NumberColumn("Schulden\nam\n31.12.2011", "F31_PRIVGRUNDSCHULD02",
						8));
		getSchuldTable().addNumberColumn(
				new NumberColumn("Schuld-\nzinsen\n2011", "F31_PRIVGRUNDZINS02", 8));
		
		// Each totalizer watches the table model and writes the sum of its column into the given
		// read-only field in the totals panel.
		new ColumnTotalizer("F31_PRIVGRUNDSCHULD02", getDebtField()).attach(getSchuldTable().getTableModel());
		new ColumnTotalizer("F31_PRIVGRUNDZINS02", getInterestField()).attach(getSchuldTable().getTableModel());
		// Only construction interest that is claimed now counts towards the total
		new ColumnTotalizer("F31_BaukreditZinsen02", getBuildInterestField()) {
			@Override
			public void updateTotal2(IFTableModel _model) {
				int builtColumn = _model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
				IFList isBuilt = _model.getColumn(builtColumn);
				
				// columnIndex and totalField are inherited from ColumnTotalizer and refer to
				// F31_BaukreditZinsen02 and getBuildInterestField().
				IFList values = _model.getColumn(columnIndex);
				Number total = null;
				// Rows whose flag is null or false are skipped. For example, amounts 500, 300 and
				// 200 with flags true, null and true give 700. The loop runs over the amount
				// column's size and assumes the flag column is at least as long.
				for (int i = 0; i < values.size(); i++) {
					Boolean is = (Boolean) isBuilt.getValue(i);
					if (is != null && is.booleanValue()) {
						total = BooleanUtil.add(total, values.getValue(i));
					}
				}
				// total stays null when no row is flagged, so the field is set to null in that
				// case rather than to zero.
				totalField.setValue(total);
			}
			
			@Override
			public void rowsDeleted(IFTableModelEvent e) {
				// When the event's column is the flag column, only this filtered total is
				// recomputed and the method returns without marking the dialog modified. Any other
				// column goes through the base handling and then sets the modified state.
				if (e.getColumn() == ((IFTableModel) e.getSource()).getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")) {
					updateTotal2((IFTableModel) e.getSource());
					return;
				}
				super.rowsDeleted(e);
				PrivGrundpfandSchulden.this.setModified(true);
			}
		}.attach(getSchuldTable().getTableModel());
		
		// Registering as controller makes the table call isSelectionAllowed before the selection
		// moves. That call flushes the edit field into the row being left.
		getSchuldTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
		getSchuldTable().getSelectionHandler().addSelectionController((IFTableSelectionController) this);
		// From here on, model events reach rowsInserted, rowsDeleted, rowsUpdated and
		// tableChanged.
		getSchuldTable().getTableModel().addModelListener(this);
		
		// No row is selected right after loading, so the detail inputs start disabled. The
		// modified state is cleared so that building the model and columns does not count as a
		// user change.
		setInputsEnabled(false);
		setModified(false);
	}
	
	/**
	 * initColumns is called on the table model before the superclass save handling runs.
	 */
	@Override
	public void afterSave() {
		// the table's rows go into the return
		((BaseTableModel) getSchuldTable().getTableModel()).initColumns();
		super.afterSave();
	}

	private JLabel totalBuildInterestLabel = null;

	private JPanel propertyRowPanel = null;

	private JPanel datesPanel = null;

	private JLabel buildCreditDayLabel = null;

	/**
	 * This method initializes propertyPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getPropertyPanel() {
		// The detail panel has three rows on its grid: the property line with its note, the
		// per-row amounts and dates right-aligned, and the question about claiming construction
		// interest together with its radio buttons.
		if (propertyPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// propertyLabel and totalBuildInterestLabel are created here, before
			// getPropertyRowPanel and getDatesPanel add them. Calling those two methods before
			// this one would add null labels.
			totalBuildInterestLabel = new JLabel();
			propertyLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			propertyPanel = new IFPanel();
			propertyPanel.setLayout(new GridBagLayout());
			propertyPanel.setBorder(BorderFactory.createTitledBorder(null, "Neu- Um- An- oder Aufbauten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			propertyLabel.setText("Liegenschaft:");
			totalBuildInterestLabel.setText("Total Schuldzinsen dieser Hypothek");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 12, 14);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			propertyPanel.add(getPropertyRowPanel(), gridBagConstraints4);
			propertyPanel.add(getDatesPanel(), gridBagConstraints5);
			propertyPanel.add(getBuildCreditPanelRow(), gridBagConstraints);
		}
		return propertyPanel;
	}

	/**
	 * This method initializes interestTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestTotalField() {
		// Read-only field in the detail panel. updateFromRow fills it with the selected row's
		// F31_PRIVGRUNDZINS02 value.
		if (interestTotalField == null) {
			interestTotalField = new IFIntegerField();
			interestTotalField.setUpdateMode(0);
			interestTotalField.setColumns(8);
			interestTotalField.setEditable(false);
		}
		return interestTotalField;
	}

	/**
	 * This method initializes interestNoteArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInterestNoteArea() {
		if (interestNoteArea == null) {
			// Disabled and non-opaque, with black disabled text, so the note reads like a wrapping
			// label that cannot be focused or edited.
			interestNoteArea = new JTextArea();
			interestNoteArea.setEditable(false);
			interestNoteArea.setOpaque(false);
			interestNoteArea.setLineWrap(true);
			interestNoteArea.setVisible(true);
			interestNoteArea.setWrapStyleWord(true);
			interestNoteArea.setEnabled(false);
			interestNoteArea.setDisabledTextColor(java.awt.Color.black);
			interestNoteArea.setText("Schuldzinsen f\u00fcr Baukredite, Darlehen und Hypothekarerh\u00f6hungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
		}
		return interestNoteArea;
	}

	/**
	 * This method initializes buildInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getBuildInfoButton() {
		if (buildInfoButton == null) {
			buildInfoButton = new IFInfoButton();
			buildInfoButton.setName("Info");
			buildInfoButton.setText("");
			buildInfoButton.setActionCommand("INFO");
			buildInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			buildInfoButton.setInfoText("K\u00f6nnen die Baukreditzinsen nicht genau ermittelt werden, sind diese zu sch\u00e4tzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150'000 erh\u00f6ht, um den Dachstock auszubauen. W\u00e4hrend der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
		}
		return buildInfoButton;
	}

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel() {
		// The three labels sit in column 0, rows 0 to 2. The debt total is at gridx 3, while both
		// interest totals are at gridx 4, so the debt field sits one grid column to the left of
		// the other two.
		if (totalsPanel == null) {
			totalInterestLabel = new JLabel();
			buildCreditLabel = new JLabel();
			totalDebtLabel = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			totalDebtLabel.setText("Total Schulden");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
			totalInterestLabel.setText("Total Schuldzinsen");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
			buildCreditLabel.setText("... darin enthaltene Baukreditzinsen");
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalsPanel.add(totalDebtLabel, gridBagConstraints1);
			totalsPanel.add(totalInterestLabel, gridBagConstraints3);
			totalsPanel.add(buildCreditLabel, gridBagConstraints5);
			totalsPanel.add(getDebtField(), gridBagConstraints6);
			totalsPanel.add(getInterestField(), gridBagConstraints7);
			totalsPanel.add(getBuildInterestField(), gridBagConstraints2);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes debtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDebtField() {
		// Filled only by the totalizer for F31_PRIVGRUNDSCHULD02, never by the user.
		if (debtField == null) {
			debtField = new IFIntegerField();
			debtField.setColumns(8);
			debtField.setEditable(false);
		}
		return debtField;
	}

	/**
	 * This method initializes interestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestField() {
		// Filled only by the totalizer for F31_PRIVGRUNDZINS02.
		if (interestField == null) {
			interestField = new IFIntegerField();
			interestField.setColumns(8);
			interestField.setEditable(false);
		}
		return interestField;
	}

	/**
	 * This method initializes buildInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBuildInterestField() {
		// Filled by the filtered totalizer in afterModelSet. Unlike the other two total fields, it
		// sets no column count.
		if (buildInterestField == null) {
			buildInterestField = new IFIntegerField();
			buildInterestField.setEditable(false);
		}
		return buildInterestField;
	}

	/**
	 * Row the detail panel currently reflects and writes to, or -1 for none. It is set by
	 * selectionChanged and rowsDeleted, and read by updateFromRow, inputValueChanged and
	 * isSelectionAllowed.
	 */
	private int selectedRow = -1;

	/**
	 * A negative selected row disables the inputs and leaves the detail fields showing the
	 * previous row's values, because updateFromRow is skipped.
	 */
	public void selectionChanged(IFTableSelectionEvent event) {
		selectedRow = event.getSelectedRow();
		
		boolean enabled = (selectedRow >= 0);
		// setInputsEnabled runs before updateFromRow, which then sets the enabled state again from
		// the row's debt and interest, so the row data has the final say.
		setInputsEnabled(enabled);
		
		if (selectedRow >= 0) {
			updateFromRow();
		}
	}
	
	/**
	 * This method initializes propertyNameField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPropertyNameField() {
		// Read-only field that shows the property summary built in updateFromRow, such as "3 -
		// city, street".
		if (propertyNameField == null) {
			propertyNameField = new IFTextField();
			propertyNameField.setEditable(false);
		}
		return propertyNameField;
	}

	/**
	 * This method initializes propertyRowPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPropertyRowPanel() {
		// propertyLabel must already exist when this runs. getPropertyPanel creates it before
		// calling this method.
		if (propertyRowPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			propertyRowPanel = new JPanel();
			propertyRowPanel.setLayout(new GridBagLayout());
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 1;
			propertyRowPanel.add(propertyLabel, gridBagConstraints9);
			propertyRowPanel.add(getPropertyNameField(), gridBagConstraints10);
			propertyRowPanel.add(getInterestNoteArea(), gridBagConstraints8);
			propertyRowPanel.add(getBuildInfoButton(), gridBagConstraints7);
		}
		return propertyRowPanel;
	}

	private JLabel occupancyDateLabel = null;

	private JLabel completionDateLabel = null;

	private IFDateField occupancyDateField = null;

	private IFDateField completionDateField = null;

	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesPanel() {
		// totalBuildInterestLabel is created by getPropertyPanel, which calls this method
		// afterwards. The per-row interest total and the editable construction interest sit in
		// column 4, and the two dates sit in column 1 of the rows below.
		if (datesPanel == null) {
			occupancyDateLabel = new JLabel();
			completionDateLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			buildCreditDayLabel = new JLabel();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			datesPanel = new JPanel();
			datesPanel.setLayout(new GridBagLayout());
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints13.gridx = 4;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints8.gridwidth = 2;
			buildCreditDayLabel.setText("... davon Baukreditzinsen");
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 2, 4);
			occupancyDateLabel.setText("Datum Haus-/Wohnungsbezug");
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
			completionDateLabel.setText("Datum Fertigstellung");
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 4);
			datesPanel.add(totalBuildInterestLabel, gridBagConstraints7);
			datesPanel.add(getInterestTotalField(), gridBagConstraints13);
			datesPanel.add(getBuildInterestEditField(), gridBagConstraints3);
			datesPanel.add(buildCreditDayLabel, gridBagConstraints8);
			datesPanel.add(occupancyDateLabel, gridBagConstraints12);
			datesPanel.add(completionDateLabel, gridBagConstraints11);
			datesPanel.add(getOccupancyDateField(), gridBagConstraints10);
			datesPanel.add(getCompletionDateField(), gridBagConstraints6);
		}
		return datesPanel;
	}

	private IFIntegerField buildInterestEditField = null;

	/**
	 * This method initializes buildInterestEditField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBuildInterestEditField() {
		// The only editable amount in the detail panel. Its value is copied into
		// F31_BaukreditZinsen02 of selectedRow by both inputValueChanged and isSelectionAllowed.
		if (buildInterestEditField == null) {
			buildInterestEditField = new IFIntegerField();
			buildInterestEditField.setColumns(8);
		}
		return buildInterestEditField;
	}

	/**
	 * This method initializes occupancyDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getOccupancyDateField() {
		// Disabled from the start and never re-enabled in this class. It only displays the
		// _BezugsDatum value of the property linked to the selected row.
		if (occupancyDateField == null) {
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
		// Disabled and display-only like the occupancy date, showing the linked property's
		// _FertigstellungsDatum value.
		if (completionDateField == null) {
			completionDateField = new IFDateField();
			completionDateField.setColumns(8);
			completionDateField.setEnabled(false);
		}
		return completionDateField;
	}

	private JPanel buildCreditPanel = null;

	private JTextArea buildCreditTextArea = null;

	private IFRadioPanel buildCreditRadioPanel = null;

	/**
	 * This method initializes buildCreditPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBuildCreditPanelRow() {
		// The explanatory text takes all spare width, and the radio panel keeps its preferred size
		// to the right.
		if (buildCreditPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			buildCreditPanel = new JPanel();
			buildCreditPanel.setLayout(new GridBagLayout());
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 0;
			buildCreditPanel.add(getBuildCreditTextArea(), gridBagConstraints17);
			buildCreditPanel.add(getBuildCreditRadioPanel(), gridBagConstraints16);
		}
		return buildCreditPanel;
	}

	/**
	 * This method initializes buildCreditTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getBuildCreditTextArea() {
		if (buildCreditTextArea == null) {
			buildCreditTextArea = new JTextArea();
			buildCreditTextArea.setWrapStyleWord(true);
			buildCreditTextArea.setLineWrap(true);
			buildCreditTextArea.setOpaque(false);
			buildCreditTextArea.setEditable(false);
			buildCreditTextArea.setEnabled(false);
			buildCreditTextArea.setDisabledTextColor(java.awt.Color.black);
			buildCreditTextArea.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererkl\u00e4rung geltend machen (anstelle bei einem sp\u00e4teren Verkauf bei der Grundst\u00fcckgewinnsteuer)?");
		}
		return buildCreditTextArea;
	}

	/**
	 * This method initializes buildCreditRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getBuildCreditRadioPanel() {
		// "Nein" is placed in grid row 0 and "Ja" in grid row 1. The value of the whole panel is
		// what gets stored in F31_BaukreditZinsJetztGeltendMachen.
		if (buildCreditRadioPanel == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			buildCreditRadioPanel = new IFRadioPanel();
			buildCreditRadioPanel.setLayout(new GridBagLayout());
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			buildCreditRadioPanel.setValueType(0);
			buildCreditRadioPanel.setInitialIndex(0);
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			buildCreditRadioPanel.add(getNoRadio(), gridBagConstraints19);
			buildCreditRadioPanel.add(getYesRadio(), gridBagConstraints18);
		}
		return buildCreditRadioPanel;
	}

	private IFRadioButton noRadio = null;

	private IFRadioButton yesRadio = null;

	/**
	 * This method initializes noRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoRadio() {
		if (noRadio == null) {
			noRadio = new IFRadioButton();
			noRadio.setText("Nein");
		}
		return noRadio;
	}

	/**
	 * This method initializes yesRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesRadio() {
		if (yesRadio == null) {
			yesRadio = new IFRadioButton();
			yesRadio.setText("Ja");
		}
		return yesRadio;
	}

	/**
	 * The edit field is toggled with setEditable but the radio panel with setEnabled.
	 * updateFromRow also calls setEnabled on both, so a field can be editable yet disabled.
	 */
	private void setInputsEnabled(boolean set) {
		getBuildInterestEditField().setEditable(set);
		getBuildCreditRadioPanel().setEnabled(set);
	}

	/**
	 * Returns a Number unchanged, and parses any other non-null value through its toString as a
	 * Long. For example, the string "3" gives 3L. Text that is not a whole number throws inside
	 * the try and yields null, as does null input.
	 */
	private Number toNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value != null) {
			try {
				return new Long(value.toString());
			} catch (Throwable e) {
			}
		}
		return null;
	}
	
	/**
	 * Copies the row at selectedRow into the detail panel. The caller must ensure selectedRow is a
	 * valid row index.
	 */
	private void updateFromRow() {
		IFTableModel hypoModel = getSchuldTable().getTableModel();
		Number value = toNumber(hypoModel.getValue(selectedRow,
				hypoModel.getColumnIndex("F31_PRIVGRUNDLIEGNR")));
		if (value != null) {
			// Property entries are stored zero-based with a two-digit index
			String prefix = (value.intValue() - 1 < 10) ? "0"
					+ (value.intValue() - 1) : String.valueOf(value
					.intValue() - 1);

			Object city = getDataModel().getValue("F5E1" + prefix
					+ "_GEMEINDE");
			// A missing city or designation is shown as blank rather than as the text "null".
			if (city == null) {
				city = "";
			}
			Object street = getDataModel().getValue("F5E1" + prefix
					+ "_Bezeichnung");
			if (street == null) {
				street = "";
			}

			// For example, number 3 with city A and designation B gives "3 - A, B".
			StringBuffer display = new StringBuffer(value.toString());
			display.append(" - ").append(city).append(", ").append(street);
			this.getPropertyNameField().setValue(display.toString());
			
			Object built = getDataModel().getValue("F5E1" + prefix
					+ "_BezugsDatum");
			this.getOccupancyDateField().setValue(built);
			Object completed = getDataModel().getValue("F5E1" + prefix
					+ "_FertigstellungsDatum");
			this.getCompletionDateField().setValue(completed);
		} else {
			this.getPropertyNameField().setValue(null);
			this.getOccupancyDateField().setValue(null);
			this.getCompletionDateField().setValue(null);
		}
			
		Object debt = hypoModel
				.getValue(selectedRow, hypoModel
						.getColumnIndex("F31_PRIVGRUNDSCHULD02"));
		Object interest = hypoModel.getValue(selectedRow, hypoModel
				.getColumnIndex("F31_PRIVGRUNDZINS02"));
		// The row's interest is shown again next to the construction interest, so the user can
		// compare the two amounts.
		getInterestTotalField().setValue(
				hypoModel.getValue(selectedRow, hypoModel
						.getColumnIndex("F31_PRIVGRUNDZINS02")));
		getBuildInterestEditField().setValue(
				hypoModel.getValue(selectedRow, hypoModel
						.getColumnIndex("F31_BaukreditZinsen02")));
		getBuildCreditRadioPanel().setValue(
				hypoModel.getValue(selectedRow, hypoModel
						.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen")));
		
		// The inputs are enabled only when the row has a debt or an interest value. A row with
		// neither keeps both inputs disabled even after selectionChanged called
		// setInputsEnabled(true).
		boolean isBuildingLoan = (debt != null || interest != null);
		if (isBuildingLoan) {
			getBuildInterestEditField().setEnabled(true);
			getBuildCreditRadioPanel().setEnabled(true);
		} else {
			getBuildInterestEditField().setEnabled(false);
			getBuildCreditRadioPanel().setEnabled(false);
		}
		
	}
	
	/**
	 * Writes a detail-panel change into the table row at selectedRow. Events from the date fields
	 * match neither branch and only set the modified state.
	 */
	public void inputValueChanged(InputValueEvent event) {
		IFTableModel tmodel = getSchuldTable().getTableModel();
		
		if (event.getSource() == getBuildCreditRadioPanel()) {
			// Editing the working row first turns it into a real row
			if (getSchuldTable().getSelectedIndex() == tmodel.getRowCount() - tmodel.getWorkingRowCount()) {
				try {
					suppressEvents++;
					// Raising suppressEvents keeps rowsInserted from writing its default flag and
					// reloading the panel in the middle of this insert. The radio value is written
					// right after instead.
					tmodel.addRowBefore(tmodel.getRowCount());
				} finally {
					suppressEvents--;
				}
			}
			
			// The target is selectedRow, the row the panel was loaded from, and not a fresh read
			// of the table's selection.
			tmodel.setValue(selectedRow,
				tmodel.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), getBuildCreditRadioPanel().getValue());
		} else if (event.getSource() == getBuildInterestEditField()) {
			// The typed amount is also written back by isSelectionAllowed when the selection
			// moves, so it reaches the model on both paths.
			tmodel.setValue(selectedRow,
				tmodel.getColumnIndex("F31_BaukreditZinsen02"), getBuildInterestEditField().getValue());
		}
		// Any input event marks the dialog modified, including those from the date fields, which
		// change no table value.
		setModified(true);
	}

	/**
	 * Ignored while suppressEvents is above zero. Otherwise the new row gets a true flag so its
	 * construction interest is claimed now.
	 */
	public void rowsInserted(IFTableModelEvent event) {
		if (suppressEvents == 0) {
			IFTableModel model = getSchuldTable().getTableModel();
			
			int selected = event.getStart();
			// An insert starting at the last index moves the default one row up. For example, with
			// 6 rows and a start of 5, row 4 receives the flag.
			if (event.getStart() == model.getRowCount() - 1) {
				selected--;
			}
			// New rows claim the construction interest now by default
			model.setValue(selected, model.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen"), new Boolean(true));
			// The panel is reloaded only when a row is selected, because updateFromRow needs a
			// valid selectedRow.
			if (selectedRow >= 0) {
				updateFromRow();
			}
		}
	}

	/**
	 * Any cell edit reloads the detail panel from the row the table shows selected, or from the
	 * edited row while none is (an import edits rows the user has not selected).
	 */
	public void rowsDeleted(IFTableModelEvent event) {
		// The table's own selection wins. The event's start row is used only when the table
		// reports no selection, and that row then becomes selectedRow for later writes from the
		// detail panel.
		if (suppressEvents == 0) {
			selectedRow = getSchuldTable().getSelectedIndex() >= 0 ? getSchuldTable().getSelectedIndex() : event.getStart();
			updateFromRow();
		}
	}
	
	/**
	 * Any row update or general table change marks the dialog modified, with no reload of the
	 * detail panel.
	 */
	public void rowsUpdated(IFTableModelEvent event) {
		setModified(true);
	}

	public void tableChanged(IFTableModelEvent e) {
		setModified(true);
	}

	/**
	 * Stores the instance index plus one for use as the highlight value. For example, index 0
	 * becomes 1. It only reaches a model created by a later afterModelSet.
	 */
	@Override
	public void onInstanceIndexChanged(int row) {
		highlightRow = row + 1;
	}

	/**
	 * Called before the selection moves. It flushes the construction-interest edit field into the
	 * row being left, so a typed amount is stored even when no input event is delivered for it.
	 */
	public boolean isSelectionAllowed() {
		IFTableModel hypoModel = getSchuldTable().getTableModel();
		// With no row selected (-1), nothing is written, because there is no row to receive the
		// value.
		if (selectedRow >= 0)
			hypoModel
				.setValue(selectedRow, hypoModel
						.getColumnIndex("F31_BaukreditZinsen02"),
						getBuildInterestEditField().getValue());
		// Always returns true, so this controller never blocks a selection change.
		return true;
	}
	
	/**
	 * For the construction-interest key, it selects the row given by the request order first, so
	 * the edit field refers to that row, then marks the field and returns it. Every other key
	 * falls back to the superclass lookup.
	 */
	@Override
	public IFComponent findComponent(TooltipSpec request) {
		if ("F31_BaukreditZinsen02".equals(request.getKey())) {
			// selectRow runs before showAsMarked, so the marking is applied after the table has
			// moved to the requested row.
			getSchuldTable().selectRow(request.getOrder());
			getBuildInterestEditField().showAsMarked(request);
			return getBuildInterestEditField();
		}
		// Keys other than F31_BaukreditZinsen02, including the table's own columns, are resolved
		// by the superclass.
		return super.findComponent(request);
	}

}
