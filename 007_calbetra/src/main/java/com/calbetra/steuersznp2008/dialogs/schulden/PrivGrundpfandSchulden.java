/*
 * Edits the private mortgage debts of a tax return as a table over the "F31_PRIVGRUND" container,
 * with a detail panel for the building-credit interest of one row and read-only totals below the
 * table. The constructor only builds the Swing layout through lazy getters and registers this
 * dialog on the detail inputs. populateTable must run afterwards, once the data model is
 * available, to install the table model, columns, totalizers and table listeners. Selection
 * changes, and edits to the property number or interest column, pull the row's values and the
 * linked property's data into the detail fields through refreshDetails. inputValueChanged writes
 * the yes/no choice and the building-credit amount back into the row, with the shared selectedRow
 * field linking both directions and the suppressEvents counter muting model callbacks while the
 * dialog inserts a row itself.
 */
package com.calbetra.steuersznp2008.dialogs.schulden;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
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
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * Acts as its own table selection listener, selection controller, table model listener and input
 * value listener, so all synchronization between the table and the detail panel happens in this
 * one object.
 */
public class PrivGrundpfandSchulden extends FormDialog
					  implements IFTableSelectionListener, IFTableSelectionController, InputValueListener, IFTableModelListener {
	/**
	 * Passed to the HypoTableModel in populateTable. It is stored one higher than the value given
	 * to setFilterRow, and stays -1 if that setter is not called before populateTable.
	 */
	private int filterRow = -1;
	/**
	 * A nesting counter rather than a flag: rowsInserted and rowsUpdated act only while it is
	 * zero, and inputValueChanged raises and lowers it around the row it inserts itself.
	 */
	private int suppressEvents = 0;

	private javax.swing.JPanel ifjFormDialogContentPane = null;
	private IFInfoButton infoButton = null;
	private javax.swing.JScrollPane tableScroller = null;
	private TableRowEditorPanel editorButtons = null;
	/**
	 * The single table used by the editor buttons, populateTable, refreshDetails and every
	 * write-back method; its model is only installed in populateTable.
	 */
	private IFTable schuldTable = null;
	private IFPanel buildingPanel = null;
	/**
	 * Read-only copy of the selected row's interest column; refreshDetails fills it and no code
	 * writes it back to the model.
	 */
	private IFIntegerField interestField = null;
	private javax.swing.JTextArea descriptionArea = null;
	private IFInfoButton estimateInfoButton = null;
	private javax.swing.JPanel totalsPanel = null;
	private javax.swing.JLabel totalDebtLabel = null;
	private javax.swing.JLabel totalInterestLabel = null;
	private javax.swing.JLabel baukreditInterestLabel = null;
	/**
	 * The three total fields are not editable; the ColumnTotalizers attached in populateTable set
	 * their values.
	 */
	private IFIntegerField totalDebtField = null;
	private IFIntegerField totalInterestField = null;
	private IFIntegerField baukreditInterestField = null;
	private javax.swing.JLabel propertyLabel = null;
	private IFTextField propertyField = null;
	private javax.swing.JLabel hypothekInterestLabel = null;
	private javax.swing.JPanel propertyPanel = null;
	private javax.swing.JPanel baukreditPanel = null;
	private javax.swing.JLabel baukreditLabel = null;
	/**
	 * The only editable number in the detail panel; its value goes into the F31_BaukreditZinsen02
	 * column of selectedRow.
	 */
	private IFIntegerField baukreditField = null;
	private javax.swing.JLabel occupancyDateLabel = null;
	private javax.swing.JLabel completionDateLabel = null;
	/**
	 * Both date fields are created disabled and only display the property dates that
	 * refreshDetails reads from the data model.
	 */
	private IFDateField occupancyDateField = null;
	private IFDateField completionDateField = null;
	private javax.swing.JPanel questionPanel = null;
	private javax.swing.JTextArea questionText = null;
	/**
	 * Its value is stored in the F31_BaukreditZinsJetztGeltendMachen column, and only rows whose
	 * value there is true count toward the building-credit interest total.
	 */
	private IFRadioPanel yesNoPanel = null;
	private IFRadioButton neinButton = null;
	private IFRadioButton jaButton = null;
	
	// row selected in the table:
	private int selectedRow = -1;

/**
 * Creates the dialog and builds its layout.
 */
public PrivGrundpfandSchulden() {
	// The superclass is set up first, so that initialize can add content to it and set its title,
	// size and help topic.
	super();
	initialize();
}
/**
 * Creates the table model for the private mortgage table; the cadastral number column is hidden.
 */
public static CopyTable createModel( boolean readOnly, IFModel model, boolean mandatory, boolean filtering ) {
	// Static, so it needs no dialog instance. Only readOnly affects the result: true passes (true,
	// false) to CopyTable, and false passes (false, true).
	CopyTable returnValue;

	if ( readOnly ) {
		returnValue = new CopyTable((IFTableModel)  model.getValueContainer( "F31_PRIVGRUND" ), true, false );
	} else {
		returnValue = new CopyTable((IFTableModel)  model.getValueContainer( "F31_PRIVGRUND" ), false, true );
	} // if

	// The column to hide is found by name, so this keeps working wherever that column sits in the
	// container.
	returnValue.hideColumn( returnValue.getColumnIndex( "F31_GBKatNr" ) );

	return returnValue;
}
/**
 * Gets the editorButtons property (com.calbetra.swing.table.TableRowEditorPanel) value.
 * @return the editorButtons property value.
 */
private TableRowEditorPanel getEditorButtons() {
	// Lazy getter pattern used throughout the class: each component is created on the first call
	// and the same instance is returned afterwards, so layout code and listener code refer to one
	// object.
	if (editorButtons == null) {
		editorButtons = new com.calbetra.swing.table.TableRowEditorPanel();
		editorButtons.setName("IFTableEditorButtons1");
	}
	return editorButtons;
}
/**
 * Lazily builds the info button placed above the table. Its German text asks the user to record
 * the properties first and to enter the property number at the start of each row.
 */
private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setName("Info");
		infoButton.setText("");
		infoButton.setActionCommand("INFO");
		infoButton.setMargin(new Insets(0, 0, 0, 0));
		infoButton.setInfoText("Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu können. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte später nach.\n Die Hypotheken auf eine Liegenschaft können auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gemäss dem Liegenschaftenverzeichnis an.\n");
	}
	return infoButton;
}
/**
 * Gets the ifjFormDialogContentPane property (javax.swing.JPanel) value.
 * @return the ifjFormDialogContentPane property value.
 */
private javax.swing.JPanel getDialogContentPane() {
	// Grid layout: info and editor buttons share row 0, the table fills row 1 across three columns
	// and takes all extra space, the totals are right-aligned on row 2, and the building panel
	// spans row 3.
	if (ifjFormDialogContentPane == null) {
		java.awt.GridBagConstraints constraintsJTabbedPane2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPanel2 = new java.awt.GridBagConstraints();
		ifjFormDialogContentPane = new javax.swing.JPanel();
		ifjFormDialogContentPane.setName("JWizardDialogContentPane");
		ifjFormDialogContentPane.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints constraintsTableScroller = new java.awt.GridBagConstraints();
		constraintsTableScroller.gridx = 1; constraintsTableScroller.gridy = 1;
		constraintsTableScroller.gridwidth = 3;
		constraintsTableScroller.fill = java.awt.GridBagConstraints.BOTH;
		constraintsTableScroller.weightx = 1.0;
		constraintsTableScroller.weighty = 1.0;
		constraintsTableScroller.insets = new java.awt.Insets(0, 0, 12, 0);
		java.awt.GridBagConstraints constraintsInfoButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsEditorButtons = new java.awt.GridBagConstraints();
		constraintsInfoButton.gridx = 1; constraintsInfoButton.gridy = 0;
		constraintsInfoButton.anchor = java.awt.GridBagConstraints.WEST;
		constraintsInfoButton.insets = new java.awt.Insets(0, 0, 8, 12);
		constraintsPanel2.gridx = 1; constraintsPanel2.gridy = 3;
		constraintsPanel2.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPanel2.gridwidth = 3;
		constraintsPanel2.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsJTabbedPane2.gridx = 1; constraintsJTabbedPane2.gridy = 2;
		constraintsJTabbedPane2.gridwidth = 3;
		constraintsJTabbedPane2.insets = new java.awt.Insets(0, 0, 12, 18);
		constraintsJTabbedPane2.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsJTabbedPane2.anchor = java.awt.GridBagConstraints.EAST;
		constraintsEditorButtons.gridx = 3; 
		constraintsEditorButtons.gridy = 0;
		constraintsEditorButtons.anchor = java.awt.GridBagConstraints.EAST;
		constraintsEditorButtons.insets = new java.awt.Insets(0, 4, 8, 0);
		ifjFormDialogContentPane.add(getInfoButton(), constraintsInfoButton);
		ifjFormDialogContentPane.add(getTableScroller(), constraintsTableScroller);
		ifjFormDialogContentPane.add(getEditorButtons(), constraintsEditorButtons);
		ifjFormDialogContentPane.add(getBuildingPanel(), constraintsPanel2);
		ifjFormDialogContentPane.add(getTotalsPanel(), constraintsJTabbedPane2);
	}
	return ifjFormDialogContentPane;
}
/**
 * Gets the schuldTable property (com.calbetra.swing.table.IFTable) value.
 * @return the schuldTable property value.
 */
private IFTable getSchuldTable() {
	if (schuldTable == null) {
		schuldTable = new com.calbetra.swing.table.IFTable();
		schuldTable.setName("SchuldTable");
		schuldTable.setBounds(0, 0, 670, 295);
		schuldTable.setModelId("F31_PRIVGRUND");
	}
	return schuldTable;
}
/**
 * Gets the tableScroller property (javax.swing.JScrollPane) value.
 * @return the tableScroller property value.
 */
private javax.swing.JScrollPane getTableScroller() {
	if (tableScroller == null) {
		tableScroller = new javax.swing.JScrollPane();
		tableScroller.setName("TableScroller");
		tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// tableScroller is already assigned at this point, so this nested getter call returns the
		// new scroll pane instead of creating another.
		getTableScroller().setViewportView(getSchuldTable());
	}
	return tableScroller;
}
/**
 * Initializes the dialog.
 */
private void initialize() {
	setName("ArbeitsUnterbruch");
	setSize(658, 594);
	setDialogTitle("Private Grundpfandschulden");
	add(getDialogContentPane(), "Center");

	// The custom ColumnHeader is built from the table's header column model and then replaces the
	// scroller's default header through setColumnHeaderView below.
	ColumnHeader columnHeader = new ColumnHeader(getSchuldTable().getHeaderColumnModel(), getSchuldTable());
	setHelpTopic("schuldverzeichnis");
	setFormFlag(false);
	getTableScroller().setColumnHeaderView(columnHeader);

	// Binds the row insert and delete buttons to this table.
	getEditorButtons().setTableModel( getSchuldTable() );
	// All four detail inputs report to inputValueChanged, but it writes back only the yes/no panel
	// and the building-credit field; events from the two date fields change nothing in the model.
	getOccupancyDateField().addInputValueListener(this);
	getCompletionDateField().addInputValueListener(this);
	getYesNoPanel().addInputValueListener(this);
	getBaukreditField().addInputValueListener(this);
}
/** 
 * Builds the table model and its columns and registers the listeners.
 */
public void populateTable() {
	// The container is wrapped in a HypoTableModel that receives filterRow before it becomes the
	// table's model. A setFilterRow call made after this method therefore does not reach the
	// installed model.
	HypoTableModel hypoModel = new HypoTableModel( ( IFTableModel ) getDataModel().getValueContainer( "F31_PRIVGRUND" ) );
	hypoModel.setFilterRow( filterRow );
	getSchuldTable().setTableModel( hypoModel );
	
	DialogUtilities.prepareModel( getDataModel() );

	// create table columns:
	LookupColumn lieg = new LookupColumn( "Lieg.-\nNr.", "F31_PRIVGRUNDLIEGNR", 45 );
	// The property lookup offers one entry per element of the F52_Index list, numbered from 1:
	// three properties give the choices "1", "2" and "3", and an empty list gives none.
	int propCount = ((IFList)getDataModel().getValueContainer( "F52_Index" )).size();
	for ( int i = 1; i <= propCount; i++) {
		lieg.addLookupValue( String.valueOf( i ) );
	} // for
	getSchuldTable().addColumn( lieg );
	getSchuldTable().addColumn(new TextAreaTableColumn( "Name, Vorname und Adresse des Gl\u00e4ubigers", "F31_PRIVGRUNDNAME", 40));
	// Debt and interest are mandatory columns. The building-credit amount and the claim flag are
	// model columns that are not shown in the table, so they are reached only through the detail
	// panel.
	getSchuldTable().addMandatoryColumn(new NumberColumn3( "Schulden\nam\n31.12.2008", "F31_PRIVGRUNDSCHULD02", 8 ));
	getSchuldTable().addMandatoryColumn(new NumberColumn3( "Schuld-\nzinsen\n2008", "F31_PRIVGRUNDZINS02", 8 ));
	// Each totalizer sums one model column into its read-only field and is attached to the model
	// installed above.
	new ColumnTotalizer( "F31_PRIVGRUNDSCHULD02", getTotalDebtField() ).attach( getSchuldTable().getTableModel() );
	new ColumnTotalizer( "F31_PRIVGRUNDZINS02", getTotalInterestField() ).attach( getSchuldTable().getTableModel() );
	
	// total of the baukredit interest that is claimed now
	new ColumnTotalizer( "F31_BaukreditZinsen02", getBaukreditInterestField() ) {
		// Only rows whose claim flag is Boolean true are added; a null or false flag skips the
		// row. For amounts 1000, 500 and 200 with flags true, null and true, only 1000 and 200 go
		// to BooleanUtil.add. The running total starts as null, so when no row is flagged the
		// field is set to null rather than to a number.
		public void updateTotal( IFTableModel model ) {		
			// columnIndex and numberField come from ColumnTotalizer. Both lists are taken from the
			// model passed in and are read in step, bounded by the size of the amount list.
			IFList selectorList = model.getColumn( model.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" ) );
			IFList amountList = model.getColumn( columnIndex );
			Number total = null;
			for( int i = 0; i < amountList.size(); i++ ) {
				Boolean selectorValue = ( Boolean ) selectorList.getValue( i );
				if ( ( selectorValue != null ) && selectorValue.booleanValue() ) {			
					total = BooleanUtil.add( total, amountList.getValue( i ) );
				} // if
			} // for
			numberField.setValue( total );
		} // updateTotal
		
		// Changing a claim flag changes which rows count without touching the amount column, so
		// updates on the flag column recompute the total directly, and all other updates go to the
		// inherited handling.
		public void rowsUpdated( IFTableModelEvent event ) {
			if ( event.getColumnIndex() == ((IFTableModel)event.getSource()).getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" ) ) {
				updateTotal((IFTableModel)event.getSource());
			} else {
				super.rowsUpdated( event );
			}
		}
	}.attach( getSchuldTable().getTableModel() );
	// add listeners and controllers for view synchronization:
	getSchuldTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
	// The dialog is registered only after the columns and totalizers are in place. rowChanged,
	// rowsInserted and rowsUpdated are the callbacks that act on these registrations.
	getSchuldTable().getSelectionHandler().addSelectionController((IFTableSelectionController) this);
	getSchuldTable().getTableModel().addModelListener( this );
	
	// disable input fields:
	setInputsEnabled( false );
}
/**
 * Resets the rows of the table model.
 */
public void resetTable() {
	((CopyTable)getSchuldTable().getTableModel()).initializeRows();
}
/**
 * Gets the buildingPanel property (com.calbetra.swing.IFPanel) value.
 * @return the buildingPanel property value.
 */
private IFPanel getBuildingPanel() {
	// Stacks three sub-panels in one grid column under a titled border: property and explanation,
	// then interest and dates, then the claim question.
	if (buildingPanel == null) {
		java.awt.GridBagConstraints constraintsQuestionPanel = new java.awt.GridBagConstraints();
		// hypothekInterestLabel and propertyLabel are created here rather than in their own
		// getters. getPropertySelectionPanel and getBaukreditPanel add them, so those getters
		// depend on this method having run first.
		hypothekInterestLabel = new javax.swing.JLabel();
		propertyLabel = new javax.swing.JLabel();
		java.awt.GridBagConstraints constraintsPropertyPanel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsBaukreditPanel = new java.awt.GridBagConstraints();
		buildingPanel = new IFPanel();
		buildingPanel.setLayout(new java.awt.GridBagLayout());
		buildingPanel.setBorder(BorderFactory.createTitledBorder( null, "Neu- Um- An- oder Aufbauten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null ));
		propertyLabel.setText("Liegenschaft:");
		hypothekInterestLabel.setText("Total Schuldzinsen dieser Hypothek");
		constraintsPropertyPanel.gridx = 0; constraintsPropertyPanel.gridy = 0;
		constraintsPropertyPanel.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPropertyPanel.insets = new java.awt.Insets(0, 4, 4, 4);
		constraintsPropertyPanel.weightx = 1.0;
		constraintsBaukreditPanel.gridx = 0; constraintsBaukreditPanel.gridy = 1;
		constraintsBaukreditPanel.anchor = java.awt.GridBagConstraints.EAST;
		constraintsBaukreditPanel.insets = new java.awt.Insets(0, 4, 12, 14);
		constraintsQuestionPanel.gridx = 0;	
		constraintsQuestionPanel.insets = new java.awt.Insets(0, 4, 4, 4);
		constraintsQuestionPanel.gridy = 2;
		constraintsQuestionPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		buildingPanel.add(getPropertySelectionPanel(), constraintsPropertyPanel);
		buildingPanel.add(getBaukreditPanel(), constraintsBaukreditPanel);
		buildingPanel.add(getQuestionPanel(), constraintsQuestionPanel);
	}
	return buildingPanel;
}
/**
 * Gets the interestField property (com.calbetra.swing.IFIntegerField) value.
 * @return the interestField property value.
 */
private IFIntegerField getInterestField() {
	// Not editable: it only mirrors the row's interest value next to the building-credit amount.
	if (interestField == null) {
		interestField = new com.calbetra.swing.IFIntegerField();
		interestField.setUpdateMode(0);
		interestField.setColumns(8);
		interestField.setEditable(false);
	}
	return interestField;
}
/**
 * Gets the descriptionArea property (javax.swing.JTextArea) value.
 * @return the descriptionArea property value.
 */
private javax.swing.JTextArea getDescriptionArea() {
	// A disabled, non-opaque text area serves as a wrapping label, and setDisabledTextColor keeps
	// its disabled text black instead of greyed out.
	if (descriptionArea == null) {
		descriptionArea = new javax.swing.JTextArea();
		descriptionArea.setEditable(false);
		descriptionArea.setOpaque(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setVisible(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setEnabled(false);
		descriptionArea.setDisabledTextColor( Color.black );
		descriptionArea.setText("Schuldzinsen f\u00fcr Baukredite, Darlehen und Hypothekarerh\u00f6hungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar.");
	}
	return descriptionArea;
}
/**
 * Gets the estimateInfoButton property (com.calbetra.swing.IFInfoButton) value.
 * @return the estimateInfoButton property value.
 */
private IFInfoButton getEstimateInfoButton() {
	// Second info button, placed next to the explanation text; its German text says that
	// building-credit interest may be estimated and gives two examples.
	if (estimateInfoButton == null) {
		estimateInfoButton = new IFInfoButton();
		estimateInfoButton.setName("Info");
		estimateInfoButton.setText("");
		estimateInfoButton.setActionCommand("INFO");
		estimateInfoButton.setMargin(new Insets(0, 0, 0, 0));
		estimateInfoButton.setInfoText("Können die Baukreditzinsen nicht genau ermittelt werden, sind diese zu schätzen.\n\nBeispiel 1: \nDie bestehende Hypothek wird um Fr. 150\'000 erhöht, um den Dachstock auszubauen. Während der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3\'000 an Schuld-/Baukreditzinsen.\nDiese Fr. 3\'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\nBeispiel 2:\nEine Familie kauft mittels Bankkredit Bauland, um darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n");
	}
	return estimateInfoButton;
}
/**
 * Gets the totalsPanel property (javax.swing.JPanel) value.
 * @return the totalsPanel property value.
 */
private javax.swing.JPanel getTotalsPanel() {
	// Labels sit in grid column 0. The debt total is placed in column 3 while both interest totals
	// are in column 4, so the debt field is offset one column from the other two.
	if (totalsPanel == null) {
		baukreditInterestLabel = new javax.swing.JLabel();
		totalInterestLabel = new javax.swing.JLabel();
		totalDebtLabel = new javax.swing.JLabel();
		java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsJLabel3 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsIFIntegerField1 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsIFIntegerField2 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsIFIntegerField3 = new java.awt.GridBagConstraints();
		totalsPanel = new javax.swing.JPanel();
		totalsPanel.setLayout(new java.awt.GridBagLayout());
		totalDebtLabel.setText("Total Schulden");
		constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
		constraintsJLabel1.insets = new java.awt.Insets(0, 0, 2, 4);
		constraintsJLabel1.anchor = java.awt.GridBagConstraints.EAST;
		constraintsJLabel2.gridx = 0; constraintsJLabel2.gridy = 1;
		constraintsJLabel2.anchor = java.awt.GridBagConstraints.EAST;
		constraintsJLabel2.insets = new java.awt.Insets(0, 0, 2, 4);
		totalInterestLabel.setText("Total Schuldzinsen");
		constraintsJLabel3.gridx = 0; constraintsJLabel3.gridy = 2;
		constraintsJLabel3.insets = new java.awt.Insets(0, 0, 0, 4);
		baukreditInterestLabel.setText("... darin enthaltene Baukreditzinsen");
		constraintsIFIntegerField1.gridx = 3; constraintsIFIntegerField1.gridy = 0;
		constraintsIFIntegerField1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsIFIntegerField1.insets = new java.awt.Insets(0, 0, 2, 2);
		constraintsIFIntegerField2.gridx = 4; constraintsIFIntegerField2.gridy = 1;
		constraintsIFIntegerField2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsIFIntegerField2.insets = new java.awt.Insets(0, 0, 2, 0);
		constraintsIFIntegerField3.gridx = 4; constraintsIFIntegerField3.gridy = 2;
		constraintsIFIntegerField3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		totalsPanel.add(totalDebtLabel, constraintsJLabel1);
		totalsPanel.add(totalInterestLabel, constraintsJLabel2);
		totalsPanel.add(baukreditInterestLabel, constraintsJLabel3);
		totalsPanel.add(getTotalDebtField(), constraintsIFIntegerField1);
		totalsPanel.add(getTotalInterestField(), constraintsIFIntegerField2);
		totalsPanel.add(getBaukreditInterestField(), constraintsIFIntegerField3);
	}
	return totalsPanel;
}
/**
 * Gets the totalDebtField property (com.calbetra.swing.IFIntegerField) value.
 * @return the totalDebtField property value.
 */
private IFIntegerField getTotalDebtField() {
	if (totalDebtField == null) {
		totalDebtField = new com.calbetra.swing.IFIntegerField();
		totalDebtField.setColumns(8);
		totalDebtField.setEditable(false);
	}
	return totalDebtField;
}
/**
 * Gets the totalInterestField property (com.calbetra.swing.IFIntegerField) value.
 * @return the totalInterestField property value.
 */
private IFIntegerField getTotalInterestField() {
	if (totalInterestField == null) {
		totalInterestField = new com.calbetra.swing.IFIntegerField();
		totalInterestField.setColumns(8);
		totalInterestField.setEditable(false);
	}
	return totalInterestField;
}
/**
 * Gets the baukreditInterestField property (com.calbetra.swing.IFIntegerField) value.
 * @return the baukreditInterestField property value.
 */
private IFIntegerField getBaukreditInterestField() {
	if (baukreditInterestField == null) {
		baukreditInterestField = new com.calbetra.swing.IFIntegerField();
		baukreditInterestField.setEditable(false);
	}
	return baukreditInterestField;
}
/**
 * Called when the selected row of the table changes.
 */
public void rowChanged( IFTableSelectionEvent event ) {
	// A negative index means no row is selected: the inputs are disabled, and the detail fields
	// keep whatever refreshDetails last showed.
	selectedRow = event.getRowIndex();
	// enable / disable the details inputs:
	setInputsEnabled( selectedRow >= 0 );
	if ( selectedRow >= 0 ) {
		refreshDetails();
	} // if
}
/**
 * Gets the propertyField property (com.calbetra.swing.IFTextField) value.
 * @return the propertyField property value.
 */
private IFTextField getPropertyField() {
	// Display-only; refreshDetails writes the composed property text into it, or null when the row
	// has no property number.
	if (propertyField == null) {
		propertyField = new com.calbetra.swing.IFTextField();
		propertyField.setEditable(false);
	}
	return propertyField;
}
/**
 * Gets the propertySelectionPanel property (javax.swing.JPanel) value.
 * @return the propertySelectionPanel property value.
 */
private javax.swing.JPanel getPropertySelectionPanel() {
	// Label and property field share row 0, where the field takes the extra width. The explanation
	// spans two columns on row 1, with the estimate info button beside it in column 2.
	if (propertyPanel == null) {
		java.awt.GridBagConstraints constraintsInfoButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsDescriptionArea = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPropertyField = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsPropertyLabel = new java.awt.GridBagConstraints();
		propertyPanel = new javax.swing.JPanel();
		propertyPanel.setLayout(new java.awt.GridBagLayout());
		constraintsPropertyLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPropertyLabel.insets = new java.awt.Insets(0, 0, 0, 4);
		constraintsPropertyField.gridx = 1; constraintsPropertyField.gridwidth = 1;
		constraintsPropertyField.gridy = 0;
		constraintsPropertyField.anchor = java.awt.GridBagConstraints.WEST;
		constraintsPropertyField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsPropertyField.insets = new java.awt.Insets(0, 0, 2, 4);
		constraintsPropertyField.weightx = 1.0;
		constraintsDescriptionArea.gridx = 0; constraintsDescriptionArea.gridy = 1;
		constraintsDescriptionArea.gridwidth = 2;
		constraintsDescriptionArea.anchor = java.awt.GridBagConstraints.WEST;
		constraintsDescriptionArea.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsDescriptionArea.insets = new java.awt.Insets(0, 0, 0, 4);
		constraintsInfoButton.gridx = 2; constraintsInfoButton.gridy = 1;
		propertyPanel.add(propertyLabel, constraintsPropertyLabel);
		propertyPanel.add(getPropertyField(), constraintsPropertyField);
		propertyPanel.add(getDescriptionArea(), constraintsDescriptionArea);
		propertyPanel.add(getEstimateInfoButton(), constraintsInfoButton);
	}
	return propertyPanel;
}
/**
 * Gets the baukreditPanel property (javax.swing.JPanel) value.
 * @return the baukreditPanel property value.
 */
private javax.swing.JPanel getBaukreditPanel() {
	// Rows 0 and 1 pair a label spanning two columns with a number field in column 4, and rows 2
	// and 3 pair a date label with its date field in column 1.
	if (baukreditPanel == null) {
		completionDateLabel = new javax.swing.JLabel();
		occupancyDateLabel = new javax.swing.JLabel();
		java.awt.GridBagConstraints constraintsCompletionDateField = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsOccupancyDateField = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsCompletionDateLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsOccupancyDateLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsBaukreditField = new java.awt.GridBagConstraints();
		baukreditLabel = new javax.swing.JLabel();
		java.awt.GridBagConstraints constraintsBaukreditLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsHypotheken_JFormattedTextField7 = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints cons = new java.awt.GridBagConstraints();
		baukreditPanel = new javax.swing.JPanel();
		baukreditPanel.setLayout(new java.awt.GridBagLayout());

		cons.gridx = 0;	cons.gridy = 0;
		cons.insets = new java.awt.Insets(0, 0, 2, 4);
		cons.anchor = java.awt.GridBagConstraints.EAST;
		cons.gridwidth = 2;
		constraintsHypotheken_JFormattedTextField7.gridx = 4; constraintsHypotheken_JFormattedTextField7.gridy = 0;
		constraintsHypotheken_JFormattedTextField7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsHypotheken_JFormattedTextField7.insets = new java.awt.Insets(0, 0, 2, 0);
		constraintsBaukreditLabel.gridx = 0; constraintsBaukreditLabel.gridy = 1;
		constraintsBaukreditLabel.anchor = java.awt.GridBagConstraints.EAST;
		constraintsBaukreditLabel.insets = new java.awt.Insets(0, 0, 2, 4);
		constraintsBaukreditLabel.gridwidth = 2;
		baukreditLabel.setText("... davon Baukreditzinsen");
		constraintsBaukreditField.gridx = 4; constraintsBaukreditField.gridy = 1;
		constraintsBaukreditField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsBaukreditField.insets = new java.awt.Insets(0, 0, 2, 0);
		constraintsOccupancyDateLabel.gridx = 0; constraintsOccupancyDateLabel.gridy = 2;
		constraintsOccupancyDateLabel.anchor = java.awt.GridBagConstraints.EAST;
		constraintsOccupancyDateLabel.insets = new java.awt.Insets(0, 0, 2, 4);
		occupancyDateLabel.setText("Datum Haus-/Wohnungsbezug");
		constraintsCompletionDateLabel.gridx = 0; constraintsCompletionDateLabel.gridy = 3;
		constraintsCompletionDateLabel.anchor = java.awt.GridBagConstraints.EAST;
		constraintsCompletionDateLabel.insets = new java.awt.Insets(0, 0, 0, 4);
		completionDateLabel.setText("Datum Fertigstellung");
		constraintsOccupancyDateField.gridx = 1; constraintsOccupancyDateField.gridy = 2;
		constraintsOccupancyDateField.weightx = 1.0;
		constraintsOccupancyDateField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsOccupancyDateField.insets = new java.awt.Insets(0, 0, 2, 4);
		constraintsCompletionDateField.gridx = 1; constraintsCompletionDateField.gridy = 3;
		constraintsCompletionDateField.weightx = 1.0;
		constraintsCompletionDateField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsCompletionDateField.insets = new java.awt.Insets(0, 0, 0, 4);
		baukreditPanel.add( hypothekInterestLabel, cons);
		baukreditPanel.add(getInterestField(), constraintsHypotheken_JFormattedTextField7);
		baukreditPanel.add(getBaukreditField(), constraintsBaukreditField);
		baukreditPanel.add(baukreditLabel, constraintsBaukreditLabel);
		baukreditPanel.add(occupancyDateLabel, constraintsOccupancyDateLabel);
		baukreditPanel.add(completionDateLabel, constraintsCompletionDateLabel);
		baukreditPanel.add(getOccupancyDateField(), constraintsOccupancyDateField);
		baukreditPanel.add(getCompletionDateField(), constraintsCompletionDateField);
	}
	return baukreditPanel;
}
/**
 * Gets the baukreditField property (com.calbetra.swing.IFIntegerField) value.
 * @return the baukreditField property value.
 */
private IFIntegerField getBaukreditField() {
	// Unlike the other number fields, it is left editable here; setInputsEnabled switches that on
	// and off with the row selection.
	if (baukreditField == null) {
		baukreditField = new com.calbetra.swing.IFIntegerField();
		baukreditField.setColumns(8);
	}
	return baukreditField;
}
/**
 * Gets the occupancyDateField property (com.calbetra.swing.IFDateField) value.
 * @return the occupancyDateField property value.
 */
private IFDateField getOccupancyDateField() {
	// Created disabled and never enabled in this class, so the date is always shown read-only.
	if (occupancyDateField == null) {
		occupancyDateField = new com.calbetra.swing.IFDateField();
		occupancyDateField.setColumns(8);
		occupancyDateField.setEnabled( false );
	}
	return occupancyDateField;
}
/**
 * Gets the completionDateField property (com.calbetra.swing.IFDateField) value.
 * @return the completionDateField property value.
 */
private IFDateField getCompletionDateField() {
	if (completionDateField == null) {
		completionDateField = new com.calbetra.swing.IFDateField();
		completionDateField.setColumns(8);
		completionDateField.setEnabled( false );
	}
	return completionDateField;
}
/**
 * Gets the questionPanel property (javax.swing.JPanel) value.
 * @return the questionPanel property value.
 */
private javax.swing.JPanel getQuestionPanel() {
	// The question text takes all extra width, with the yes/no buttons to its right.
	if (questionPanel == null) {
		java.awt.GridBagConstraints constraintsYesNoPanel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsQuestionText = new java.awt.GridBagConstraints();
		questionPanel = new javax.swing.JPanel();
		questionPanel.setLayout(new java.awt.GridBagLayout());
		constraintsQuestionText.weightx = 1.0;
		constraintsQuestionText.fill = java.awt.GridBagConstraints.BOTH;
		constraintsQuestionText.gridy = 0;
		constraintsQuestionText.gridx = 0;
		constraintsQuestionText.insets = new java.awt.Insets(0, 0, 0, 4);
		constraintsYesNoPanel.gridx = 1; constraintsYesNoPanel.gridy = 0;
		questionPanel.add(getQuestionText(), constraintsQuestionText);
		questionPanel.add(getYesNoPanel(), constraintsYesNoPanel);
	}
	return questionPanel;
}
/**
 * Gets the questionText property (javax.swing.JTextArea) value.
 * @return the questionText property value.
 */
private javax.swing.JTextArea getQuestionText() {
	// Uses the same disabled text-area trick as the description area so that the long question
	// wraps and stays black.
	if (questionText == null) {
		questionText = new javax.swing.JTextArea();
		questionText.setWrapStyleWord(true);
		questionText.setLineWrap(true);
		questionText.setOpaque(false);
		questionText.setEditable(false);
		questionText.setEnabled(false);
		questionText.setDisabledTextColor( Color.black );
		questionText.setText("Wollen Sie die angefallenen Baukreditzinsen in der Steuererkl\u00e4rung geltend machen (anstelle bei einem sp\u00e4teren Verkauf bei der Grundst\u00fcckgewinnsteuer)?");
	}
	return questionText;
}
/**
 * Gets the yesNoPanel property (com.calbetra.swing.IFRadioPanel) value.
 * @return the yesNoPanel property value.
 */
private IFRadioPanel getYesNoPanel() {
	// Places Nein above Ja in one column; the panel's value is what inputValueChanged stores and
	// what refreshDetails loads.
	if (yesNoPanel == null) {
		java.awt.GridBagConstraints constraintsNeinButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsJaButton = new java.awt.GridBagConstraints();
		yesNoPanel = new com.calbetra.swing.IFRadioPanel();
		yesNoPanel.setLayout(new java.awt.GridBagLayout());
		constraintsNeinButton.gridx = 0; constraintsNeinButton.gridy = 0;
		constraintsNeinButton.insets = new java.awt.Insets(0, 0, 2, 0);
		constraintsNeinButton.anchor = java.awt.GridBagConstraints.WEST;
		yesNoPanel.setSelectionMode( 0 );
		constraintsJaButton.gridx = 0; constraintsJaButton.gridy = 1;
		constraintsJaButton.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		yesNoPanel.add(getNeinButton(), constraintsNeinButton);
		yesNoPanel.add(getJaButton(), constraintsJaButton);
	}
	return yesNoPanel;
}
/**
 * Gets the neinButton property (com.calbetra.swing.IFRadioButton) value.
 * @return the neinButton property value.
 */
private IFRadioButton getNeinButton() {
	if (neinButton == null) {
		neinButton = new com.calbetra.swing.IFRadioButton();
		neinButton.setText("Nein");
	}
	return neinButton;
}
/**
 * Gets the jaButton property (com.calbetra.swing.IFRadioButton) value.
 * @return the jaButton property value.
 */
private IFRadioButton getJaButton() {
	if (jaButton == null) {
		jaButton = new com.calbetra.swing.IFRadioButton();
		jaButton.setText("Ja");
	}
	return jaButton;
}
/**
 * Enables or disables the detail inputs.
 */
private void setInputsEnabled( boolean yesNo ) {
	// Only the two inputs that inputValueChanged writes back are toggled: the date fields stay
	// disabled and the interest field stays read-only.
	getBaukreditField().setEditable( yesNo );
	getYesNoPanel().setEnabled( yesNo );
}

/**
 * Numbers pass through unchanged, and any other non-null object is parsed from its text as a Long.
 * So "4" gives 4, while "abc" or "4.5" give null, and null stays null.
 */
private Number toNumber(Object object) {
	if (object instanceof Number) {
		return (Number)object;
	} else if (object != null) {
		try {
			return Long.valueOf( object.toString() );
		} catch (Throwable t) {
			return null;
		} // try
	} else {
		return null;
	} // if
} // toNumber


/**
 * Shows the details of the selected row.
 */
private void refreshDetails() {
	// Reads everything from selectedRow, so callers must set that field first. rowChanged and
	// rowsUpdated do so, while rowsInserted uses whatever value it already holds.
	IFTableModel model = getSchuldTable().getTableModel();
	
	// The lookup column may hold a Number or its text, and toNumber turns both into a Number or
	// null.
	Number liegNr = toNumber( model.getValue( selectedRow, model.getColumnIndex( "F31_PRIVGRUNDLIEGNR" ) ) );
	// Lookup values start at 1 while the property keys use a zero-based, two-digit index. Property
	// 3 gives "02" and keys such as F5E102_GEMEINDE, and property 12 gives "11".
	if ( liegNr != null ) {
		// - 1 bilden wegen LookupColumn!
		String liegIdx = (liegNr.intValue() - 1 < 10 ? "0" + ((liegNr.intValue() - 1)) : String.valueOf((liegNr.intValue() - 1) ) );

		// gemeinde:
		Object gemeinde = getDataModel().getValue( "F5E1" + liegIdx + "_GEMEINDE" );
		// Missing parts are replaced by empty strings, so a property with neither value shows as
		// "3 - , " instead of containing the word null.
		if ( gemeinde == null ) {
			gemeinde = "";
		} // if

		// bezeichnung:
		Object bezeichnung = getDataModel().getValue( "F5E1" + liegIdx + "_Bezeichnung" );
		if ( bezeichnung == null ) {
			bezeichnung = "";
		} // if
		
		// Composed as number, municipality and description, for example "2 - X, Y" for property 2.
		StringBuffer descr = new StringBuffer( liegNr.toString() )
		.append( " - " )
		.append( gemeinde )
		.append( ", " )
		.append( bezeichnung );
	
		getPropertyField().setValue( descr.toString() );
	
		// set occupancy and completion date:
		getOccupancyDateField().setValue( getDataModel().getValue( "F5E1" + liegIdx + "_BezugsDatum" ) );
		getCompletionDateField().setValue( getDataModel().getValue( "F5E1" + liegIdx + "_FertigstellungsDatum" ) );
	} else {
		// Without a property number, the property text and both dates are cleared, but the
		// interest, building-credit and yes/no values below are still loaded from the row.
		getPropertyField().setValue( null );
		getOccupancyDateField().setValue( null );
		getCompletionDateField().setValue( null );
	} // if

	// set interest:
	getInterestField().setValue( model.getValue( selectedRow, model.getColumnIndex( "F31_PRIVGRUNDZINS02" ) ) );

	// set baukreditfeld:
	getBaukreditField().setValue( model.getValue( selectedRow, model.getColumnIndex( "F31_BaukreditZinsen02" ) ) );
	// set y/n-button:
	getYesNoPanel().setValue( model.getValue( selectedRow, model.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" ) ) );
} // refreshDetails


/**
 * Writes the edited detail values back into the table.
 */
public void inputValueChanged(InputValueEvent event) {
	IFTableModel model = getSchuldTable().getTableModel();

	// The yes/no value and the building-credit amount are written to selectedRow, the row last
	// loaded by refreshDetails, not to the table's current selection index.
	if ( event.getSource() == getYesNoPanel() ) {
		// When the selected index equals the row count minus the working row count, a row is
		// appended before the value is stored. For example, 5 rows with 1 working row gives index
		// 4.
		if ( getSchuldTable().getSelectedRowIndex() == model.getRowCount() - model.getWorkingRowCount() ) {
			try {
				// Raising the counter makes rowsInserted skip this insertion, so the new row does
				// not get the default true flag or trigger a detail refresh.
				suppressEvents++;
				// Inserting before index rowCount places the new row after all existing rows.
				model.addRowBefore( model.getRowCount() );
			} finally {
				// The finally block restores the counter even if the insertion throws, so later
				// model events are not ignored for good.
				suppressEvents--;
			} // try
		} // if
		// set selection:
		model.setValue( selectedRow, model.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" ), getYesNoPanel().getValue() );
	} else if ( event.getSource() == getBaukreditField() ) {
		// set edited value:
		model.setValue( selectedRow, model.getColumnIndex( "F31_BaukreditZinsen02" ), getBaukreditField().getValue() );
	} //if
} //inputValueChanged


/**
 * Marks an inserted row as claiming the baukredit interest now.
 */
public void rowsInserted(IFTableModelEvent event) {
	// Each row inserted by the user, outside inputValueChanged's own insertion, starts with the
	// claim flag set to true, so its building-credit interest counts toward the total by default.
	if ( suppressEvents == 0 ) {
		IFTableModel model = getSchuldTable().getTableModel();
		int row = event.getRowIndex();
		// When the insertion is reported at the last index, the row before it is flagged instead.
		// With 4 rows and an event at index 3, row 2 gets true.
		if ( event.getRowIndex() == model.getRowCount() - 1 ) {
			row--;
		} // if
		// rowsUpdated here reacts only to the property number and interest columns, so updating
		// this flag column does not lead back into refreshDetails through it.
		model.setValue( row, model.getColumnIndex( "F31_BaukreditZinsJetztGeltendMachen" ), new Boolean(true) );
		// Refreshes the panel for the current selectedRow, not necessarily for the row that was
		// just inserted.
		refreshDetails();
	} // if
} // rowsInserted


/**
 * Refreshes the details when the property number or the interest of a row changes.
 */
public void rowsUpdated(IFTableModelEvent event) {
	// Ignored while the dialog is inserting its own row, and otherwise only edits to the property
	// number or the interest column refresh the detail panel.
	if ( suppressEvents == 0 ) {
		// get the table model:
		IFTableModel model = getSchuldTable().getTableModel();
		
		if ( ( event.getColumnIndex() == model.getColumnIndex( "F31_PRIVGRUNDLIEGNR" ) ) ||
			 ( event.getColumnIndex() == model.getColumnIndex( "F31_PRIVGRUNDZINS02" ) ) ) {
			 // Moves selectedRow to the edited row, so later detail edits are written to that row
			 // even if the table selection points elsewhere.
			 selectedRow = event.getRowIndex();
			 refreshDetails();
		} // if
	} // if
} // rowsUpdated


/**
 * Whole-model changes leave the detail panel as it is.
 */
public void modelChanged(IFTableModelEvent event) {
}


/**
 * Row deletions leave selectedRow and the detail panel as they are.
 */
public void rowsDeleted(IFTableModelEvent e) {
}


/**
 * Sets the filterRow property (int) value.
 * @param filterRow The new value for the property.
 */
public void setFilterRow(int filterRow) {
	// Adds one before storing: setFilterRow(2) stores 3, and setFilterRow(-1) stores 0. The value
	// is only read in populateTable.
	this.filterRow = filterRow+1;
} // setFilterRow

/**
 * Stores the baukredit interest of the selected row.
 */
public boolean saveBaukreditInterest() {
	// Performs the same write that inputValueChanged does for the building-credit field, without
	// waiting for an input event, and always returns true.
	IFTableModel model = getSchuldTable().getTableModel();
	model.setValue( selectedRow, model.getColumnIndex( "F31_BaukreditZinsen02" ), getBaukreditField().getValue() );
	return true;
} // saveBaukreditInterest

} // PrivGrundpfandschulden
