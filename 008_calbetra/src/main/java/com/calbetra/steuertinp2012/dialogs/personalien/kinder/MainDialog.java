/*
 * Builds the children entry panel: a header row with an explanatory label, an info button and row
 * editing buttons, above a scrollable table whose columns initTable defines. The table, row
 * buttons, scroll pane and external-care opener are created lazily, so each getter returns the
 * same instance every time. setDipData stores a requested row and whether the external-care button
 * may open a nested dialog. onModelChanged builds the MainTableModel that setModel attaches to the
 * table. afterModelSet later selects a row and focuses the table, and afterSave prunes the model.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.models.MainTableModel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * <p>
 * The main dialog which collects data about the taxpayer's children.
 */
public class MainDialog extends FormsMainPanel {
	
	private static final long serialVersionUID = -4966496404070749258L;	
	private IFTable table;
	private JLabel infoLabel;
	private IFInfoButton infoButton;
	private EditorButtons rowButtons;
	private JScrollPane scrollPane;
	private int selectedRowIndex;
	private ExternalCareDialogOpener externalCareOpener;	
	private MainTableModel tableModel;
	
	{
		table = null;
		// -1 means no row was requested through setDipData, so afterModelSet falls back to the
		// last row.
		selectedRowIndex = -1;
	}
	
	public MainDialog() {
		super();
		initLayout();
	}

	/**
	 * Sets the layout and the main elements (including the table)
	 */
	private void initLayout() {
		
		// --- tableGridBagConstraints	
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.gridwidth = 3;
		gridBagConstraints8.insets = new Insets(4, 0, 0, 0);
		// The table sits in row 1 across all three header columns and is the only component with
		// vertical weight, so vertical resizing goes to the table.
		gridBagConstraints8.gridx = 0;
		
		// rowButtonsGridBagConstraints
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		
		// infoButtonGridBagConstraints
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints10.gridy = 0;
		
		// infoLabelGridBagConstraints
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.gridy = 0;
		
		// infoLabel
		infoLabel = new JLabel();
		infoLabel.setText("Figli minorenni, a tirocinio o agli studi al cui sostentamento il contibuente provvede");
		
		// tableButtonGridBagConstraints
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

		setLayout(new GridBagLayout());
		setName("ErfassungKinder");
		setTitle("Figli a carico"); 
		setFormTitle("figli_minorenni");	
		setSize(515, 156);	
		add(infoLabel, gridBagConstraints11);
		add(getInfoButton(), gridBagConstraints10);
		add(getRowButtons(), gridBagConstraints9);
		add(getScrollPane(), gridBagConstraints8);
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(20, 0, 0, 0);
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		
		// initTable runs after the scroll pane is added, and the lazy getters hand it the same
		// table and scroll pane already placed in the layout.
		initTable();
	}
	
	/**
	 * Initialises the table columns according to the values in the {@link MainColCode}
	 */
	protected void initTable() {
		
		// Add the table header and the row buttons to the table
		IFTableHeader iFTableHeader = new IFTableHeader(getTable().getTableColumnModel(), getTable());		
		// The header goes into the scroll pane's column header view so it stays visible while rows
		// scroll.
		getScrollPane().setColumnHeaderView(iFTableHeader);	
		getRowButtons().setFocusable(true);
			
		// Set the columns of the table (the note button column is set separately)
		
		// Name (of the child)
		IFTableColumn tableColumn = new TextColumn("Nome", MainColCode.NAME.getModelId(), 15);
		tableColumn.setMandatory(true);
		getTable().addColumn(tableColumn);		
		
		// Year of Birth 
		NumberColumn numberColumn = new NumberColumn("Anno di nascita", MainColCode.YEAR_OF_BIRTH.getModelId(), 8);
		// Accepts birth years only from 1890 to 2100, and grouping is turned off because the value
		// is a year, not an amount.
		numberColumn.setMinValue(1890.0);
		numberColumn.setMaxValue(2100.0);
		numberColumn.setMandatory(true);
		numberColumn.setGrouping(false);
		getTable().addColumn(numberColumn);
		
		// School/Activity
		getTable().addColumn(new TextColumn("Scuola/Attività", "F11_KiAkt", 14));
			
		// Checkbox (does the child have external care)
		CheckboxColumn checkboxColumn = new CheckboxColumn("Figli in\ncura da\nterzi",MainColCode.HAS_EXTERNAL_CARE.getModelId(), 8);
		
		// ExternalCare Button
		ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));		
		// The button column shares the HAS_EXTERNAL_CARE model id with the checkbox column passed
		// in. Presses go to the opener from getExternalCareOpener, so the flag set in setDipData
		// decides whether they open a dialog or confirm this panel.
		ButtonColumn buttonColumn = new ButtonColumn("Figli in\ncura da\nterzi", MainColCode.HAS_EXTERNAL_CARE.getModelId(), icon, getExternalCareOpener(), checkboxColumn);
		buttonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
		buttonColumn.setCellLayoutFlag(false);
		buttonColumn.setWidth(50); 
		getTable().addColumn(buttonColumn);		
			
		// School seat
		ComboColumn comboColumn = new ComboColumn("Sede scuola", "F11_KiSchulSitz", 150);
		comboColumn.putEmptyValue("");
		comboColumn.putEmptyValue("Nel comune di domicilio");
		comboColumn.putEmptyValue("Nel cantone di domicilio");
		comboColumn.putEmptyValue("Fuori cantone");
		
		getTable().addColumn(comboColumn);
		
		// Extra-family Housing Checkbox
		getTable().addColumn(new CheckboxColumn("Alloggio\nfuori\nfamiglia", "F11_KiAusserFam", 8));
		
		// Studies
		ComboColumn comboColumn2 = new ComboColumn("Studi", "F11_KiStud", 130);
		
		comboColumn2.putEmptyValue("");
		comboColumn2.putEmptyValue("Assegno/borsa studio");
		comboColumn2.putEmptyValue("Elementari - medie");
		comboColumn2.putEmptyValue("Apprendistato");
		comboColumn2.putEmptyValue("Studi non accademici");
		comboColumn2.putEmptyValue("Studi accademici");
		comboColumn2.putEmptyValue("Corsi perfezionamento");
		comboColumn2.putEmptyValue("Fine formazione nell'anno");
		getTable().addColumn(comboColumn2);
		
		// Note
		getTable().addColumn(new NoteButtonColumn("",TableCode.MAIN.getModelId()));		
	}

	/**
	 * This method initializes table
	 * 
	 * @return {@link IFTable}
	 */
	private IFTable getTable() {
		// Created once, because the scroll pane, row buttons and header all reach the table
		// through this getter and must share one instance.
		if (table == null) {
			table = new IFTable();			
			table.setModelId(TableCode.MAIN.getModelId());
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return {@link IFInfoButton}
	 */
	private IFInfoButton getInfoButton() {
		
		if (infoButton == null) {
		
			infoButton = new IFInfoButton();
			infoButton.setButtonType(1);
			infoButton.setTitle("Info");
			infoButton.setInfo("Per i figli che beneficiano di assegni o borse di studio che superano i 1'000.- fr. annui non è ammessa la deduzione per figli agli studi.");		
		}
		return infoButton;
	}
	
	/**
	 * This method initializes rowButtons
	 * 
	 * @return {@link EditorButtons}
	 */
	private EditorButtons getRowButtons() {
		
		if (rowButtons == null) {
			
			rowButtons = new EditorButtons();
			// The row buttons act on this table.
			rowButtons.setTable(getTable());
		}
		return rowButtons;
	}	
	
	/**
	 * This method initializes scrollPane
	 * 
	 * @return {@link JScrollPane}
	 */
	private JScrollPane getScrollPane() {
		
		if (scrollPane == null) {
			
			scrollPane = new JScrollPane();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);		
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}
	
	public ExternalCareDialogOpener getExternalCareOpener() {
		
		// One opener per panel, so the flag set in setDipData applies to the same instance the
		// button column received.
		if(externalCareOpener == null) {			
			externalCareOpener = new ExternalCareDialogOpener();
		}		
		return externalCareOpener;
	}
	
	/**
	 * Takes the data supplied through the hashtable
	 */
	@Override
	public void setDipData(Hashtable data) {
		if (data != null) {
			if (data.containsKey("PARAM_SELECTED_ROW_INDEX")) {
				
				// Holds a row index of the EXTERNAL_CARE table that afterModelSet uses later; the
				// value must be a Number or this cast fails.
				selectedRowIndex = ((Number)data.get("PARAM_SELECTED_ROW_INDEX")).intValue();
			}
			
			// Only an explicit Boolean.FALSE disables the nested dialog, and a missing or null
			// entry leaves it allowed. ExternalCareDialogOpener passes FALSE, so in a panel it
			// opens, the external-care button confirms with OK.
			getExternalCareOpener().setDependentDialogAllowed(!Boolean.FALSE.equals((data
					.get("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED"))));
		}			
	}
	
	@Override
	public void onModelChanged() {
		super.onModelChanged();
		// Rebuilds the table model from the current model each time it changes, and setModel
		// attaches whichever instance was last built here.
		tableModel = new MainTableModel(model);
	}
	
	@Override
	public void setModel(ModelContext model) {
		super.setModel(model);
		// tableModel stays null until onModelChanged has run, and in that case the table receives
		// null.
		getTable().setTableModel(tableModel);
	}
	
	/**
	 * Selects the row matching the selected external care row, otherwise the last row
	 */
	@Override
	protected void afterModelSet() {
		// Deferred with invokeLater so that selection and focus happen after the current event has
		// been processed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				boolean rowSelected = false;
				if (selectedRowIndex != -1) {
					// Set selection:
					// 1. get extHelper selected row
					IFTableModel extHelperModel = (IFTableModel) getModel().findElement(
							TableCode.EXTERNAL_CARE.getModelId());
					// If selectedRowIndex is 2, this reads the ID in row 2 of the external-care
					// table, say K7; when the main table's rows carry K3 and K7, row 1 is
					// selected.
					Object helperId = extHelperModel.getValue(selectedRowIndex, extHelperModel
							.getColumnIndex(ExternalCareColCode.ID.getModelId()));
					// 2. search row with this id in table model
					IFTableModel tableModel = getTable().getTableModel();
					int idColumnIndex = tableModel.getColumnIndex(MainColCode.ID.getModelId());
					for (int row = 0; row < tableModel.getRowCount(); row++) {
						// A null helperId never matches, which leads to the fallback below.
						if (helperId != null && helperId.equals(tableModel.getValue(row, idColumnIndex))) {
							// 3. select row in main table model
							getTable().selectRow(row);
							rowSelected = true;
							break;
						}
					}
				}
				if (!rowSelected) {
					if (getTable().getTableRowCount() > 0) {
						// In the fallback, a table with three rows and no match selects row 2, the
						// last one, while an empty table selects nothing.
						getTable().selectRow(getTable().getTableRowCount() - 1);
					}
				}
				// Focus goes to the table even when no row was selected.
				getTable().requestFocusInWindow();
					
			}
		});
	}
	
	/**
	 * Prunes unflagged children
	 */
	@Override
	public void afterSave() {
		// Runs before the base afterSave and needs the tableModel built by onModelChanged; without
		// it this throws a NullPointerException.
		tableModel.pruneUnflaggedChildren();
		super.afterSave();
	}	
	
}
