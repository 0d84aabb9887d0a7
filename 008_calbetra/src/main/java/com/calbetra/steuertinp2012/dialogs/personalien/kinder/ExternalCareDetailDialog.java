/*
 * Edits the list of care providers and amounts behind one row of the main external-care table,
 * then writes a summary of that list back to the row on save. setDipData must receive the three
 * DialogParams keys before the model is set, because afterModelSet calls loadTable, which reads
 * them to build a FilteredTableModel over the detail table. When the main row's provider cell is
 * enabled, loadTable copies that row's provider and amount into detail row 0. onModelChanged
 * attaches a listener to the amount list that recomputes the column total into the read-only total
 * field. afterSave folds the detail rows back into the main row.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.FilteredTableModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * <table>
 * <tr>
 * <td>Notes</td>
 * </tr>
 * <tr>
 * <td>This panel expects the parameters passed to the dialog to contain the keys of <code>DialogParams</code> <br/>
 * <code>PARAM_SELECTED_ROW_INDEX</code>, <br/>
 * <code>PARAM_FILTER_COLUMN_MODEL_ID</code> <br/>
 * and <br/>
 * <code>PARAM_FILTER_VALUE</code>.</td>
 * </tr>
 * </table>
 *
 */
public class ExternalCareDetailDialog extends FormsMainPanel {

	private static final long serialVersionUID = -2477409363316088451L;
	private IFTable detailTable = null;
	private EditorButtons buttonBar = null;
	private JScrollPane scrollPane = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	/**
	 * Filtered view of the detail table, built by loadTable from the filter column and value. The
	 * row overrides, the total listener and afterSave all read this field rather than the table's
	 * own model.
	 */
	private FilteredTableModel detailModel = null;
	// The total listener on the amount list; replaced when the model is set again.
	private IFList amountList = null;
	/**
	 * Kept so that onModelChanged can unregister it from the old list before attaching a new one.
	 * Without this, each model change would leave one more listener writing the total.
	 */
	private ListChangedListener amountListener = null;

	
	public ExternalCareDetailDialog() {
		super();
		this.setTitle("Cura prestata da terzi");
		buildLayout();
	}

	private void buildLayout() {
		this.setLayout(new GridBagLayout());
		
		// Layout: row 0 holds the button bar, right-aligned across both columns. Row 1 holds the
		// scrolling table, which takes all spare space. Row 2 holds the stretching label on the
		// left and the total field on the right.
		GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
		gridBagConstraints0.gridx = 0;
		gridBagConstraints0.gridy = 0;
		gridBagConstraints0.anchor = GridBagConstraints.EAST;
		gridBagConstraints0.weightx = 1;
		gridBagConstraints0.gridwidth = 2;
		this.add(getButtonBar(), gridBagConstraints0);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.weightx = 1;
		gridBagConstraints1.weighty = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		this.add(getScrollPane(), gridBagConstraints1);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1;
		gridBagConstraints2.insets = new Insets(8, 0, 0, 0);
		this.add(getTotalLabel(), gridBagConstraints2);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.insets = new Insets(8, 0, 0, 16);
		this.add(getTotalField(), gridBagConstraints3);
		
		// Runs last, because it installs a header on the scroll pane and adds columns to the
		// table, and both must already exist.
		configureColumns();
	}
	
	private void configureColumns() {
		final IFTableHeader header = new IFTableHeader(getDetailTable().getColumnModel(), getDetailTable());
		getScrollPane().setColumnHeaderView(header);
		
		// we "cheat" here: to enable the 'add row' we set the button bar to focusable, 
		// otherwise the button will just stay disabled
		getButtonBar().setFocusable(true);

		final TextColumn tableColumn0 = new TextColumn("Generalità e indirizzo del prestatore di cura", ExternalCareDetailColCode.CARE_PROVIDER.getModelId(), 30);
		getDetailTable().addColumn(tableColumn0);
		
		final NumberColumn tableColumn1 = new NumberColumn("Importo pagato\nfr.", ExternalCareDetailColCode.CARE_AMOUNT.getModelId(), 8);
		getDetailTable().addColumn(tableColumn1);

		// Adding a row is always allowed, and moving a row up or down is always refused. Every
		// other command goes to the default filter.
		getDetailTable().setCommandFilter(new IFCommandFilter() {
			@Override
			public boolean accept(String command, boolean enable) {
				if("TAB_ADD_ROW".equals(command)) {
					return true;
				}
				if("TAB_MOVE_UP".equals(command) || "TAB_MOVE_DOWN".equals(command)) {
					return false;
				}
				return(super.accept(command, enable));
			}
			
		});
		
	}

	private IFTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new IFTable() {
				private static final long serialVersionUID = -6117311098101201922L;

				@Override
				protected void addRowComponent(Component row, int dspRowIndex) {
					// Clamps the display index to the last row of the filtered model. For example,
					// with 3 filtered rows a requested index of 5 becomes 2.
					super.addRowComponent(row, Math.min(detailModel.getRowCount()-1, dspRowIndex));
				}
							
				@Override
				protected void removeRow(int dspRowIndex) {
					// When no row is selected, the row at index getRowCount2() -
					// getWorkingRowCount2() is removed instead. For example, with 5 rows and 1
					// working row, index 4 is removed.
					int selectedRowIndex = getSelectedRowIndex();
					if (selectedRowIndex < 0) {
						selectedRowIndex = getRowCount2() - getWorkingRowCount2();
					}
					super.removeRow(selectedRowIndex);
				}
			};
			detailTable.setModelId(TableCode.EXTERNAL_CARE_DETAIL.getModelId());
			detailTable.setUpdateMode(3);
		}
		return detailTable;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setViewportView(getDetailTable());
		}
		return scrollPane;
	}
	
	private EditorButtons getButtonBar() {
		if (buttonBar == null) {
			buttonBar = new EditorButtons();
			buttonBar.setTable(getDetailTable());
		}
		return buttonBar;
	}

	private JLabel getTotalLabel() {
		if(totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setText("Totale");
		}
		return totalLabel;
	}

	private IFIntegerField getTotalField() {
		if(totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			// Placeholder id, used until setDipData sets the real per-row id. The field is not
			// editable and is filled only by the amount listener.
			totalField.setModelId("dummy");
			totalField.setEditable(false);
			totalField.setUpdateMode(6);
		}
		return totalField;
	}
	
	@Override
	public void setDipData(Hashtable dipData) {
		if (checkParameters(dipData)) {
			this.dipData = dipData;
			// Binds the total to the amount entry of the selected main row. For example, a row
			// index of 2 gives the amount model id followed by ".2". Invalid parameters are
			// ignored, so dipData keeps its earlier value, and loadTable later logs an error if
			// that value is null.
			getTotalField().setModelId(String.format("%s.%d", ExternalCareColCode.CARE_AMOUNT.getModelId(), this.dipData.get(DialogParams.PARAM_SELECTED_ROW_INDEX)));
		}
	}

	/**
	 * Returns false if params is null or lacks any of the three keys, and logs each problem. Only
	 * the presence of the keys is checked, not the types of their values.
	 */
	protected boolean checkParameters(Hashtable params) {
		boolean checkOk = true;
		
		String[] paramKeys = new String[] {
				DialogParams.PARAM_SELECTED_ROW_INDEX,
				DialogParams.PARAM_FILTER_COLUMN_MODEL_ID,
				DialogParams.PARAM_FILTER_VALUE
		};
		
		if(params == null) {
			Log.error(String.format("%s.checkParameters: the parameters cannot be null. The required parameters are %s. See %s for details on each parameter", getClass().getName(), Arrays.toString(paramKeys), DialogParams.class.getName()));
			checkOk = false;
		} else {
			// Checks every key instead of stopping at the first missing one, so a single call logs
			// all the missing keys.
			for(String key : paramKeys) {				
				if(!params.containsKey(key)) {
					Log.error(String.format("%s.checkParameters: parameter %s must be defined. See %s for details on each parameter", getClass().getName(), key, DialogParams.class.getName()));
					checkOk = false;
				}
			}
		}
		return checkOk;
	}

	private void loadTable() {
		if (dipData!=null) {
			detailModel = new FilteredTableModel((IFTableModel) model.getModelById(getDetailTable().getModelId()));
			detailModel.setColumnName(String.valueOf(dipData.get(DialogParams.PARAM_FILTER_COLUMN_MODEL_ID)));
			detailModel.setFilterValue(dipData.get(DialogParams.PARAM_FILTER_VALUE));
			IFTableModel mainTable = (IFTableModel)getModel().getModelById(TableCode.EXTERNAL_CARE.getModelId());
			// Precondition: the stored index must be a Number, and it indexes the main
			// external-care table, not the filtered detail rows.
			int externalCareRowIdx = ((Number) dipData.get(DialogParams.PARAM_SELECTED_ROW_INDEX)).intValue();
			// Seeds detail row 0 from the main row only when the provider cell there is enabled. A
			// main row with a single provider therefore shows up here as the first detail entry.
			if(mainTable.isEnabled(externalCareRowIdx, mainTable.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()))) {
				Object careProviderVal = mainTable.getValue(externalCareRowIdx, mainTable.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()));
				Object careAmountVal = mainTable.getValue(externalCareRowIdx, mainTable.getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()));
				detailModel.setValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId()), careProviderVal);
				detailModel.setValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()), careAmountVal);
			}
			// The table is given the filtered model, not the full detail table, so editing and
			// totals apply only to the filtered rows.
			getDetailTable().setModel(detailModel);
			
		} else {
			Log.error(getClass().getName()+".loadTable: the parameters must be set!");
		}
	}

	@Override
	public void onModelChanged() {
		super.onModelChanged();
		// Unregisters from the previous list first, so a replaced model no longer drives this
		// field.
		if (amountList != null)
			amountList.removeListChangedListener(amountListener);
		amountList = (IFList) getModel().getModelById(ExternalCareDetailColCode.CARE_AMOUNT.getModelId());
		amountListener = new ListChangedListener() {
			
			@Override
			public void listChanged(ListChangedEvent ev) {
				// Reads detailModel at the moment the event fires, so the total always reflects
				// the filtered model that loadTable built last.
				Object totalExternalCareSum = detailModel.getColumnTotal(detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()));
				getTotalField().setValue(totalExternalCareSum);
				// Pushes the shown total into the row-specific model entry chosen in setDipData.
				getTotalField().writeModelValue();
			}
		};
		amountList.addListChangedListener(amountListener);
	}
	
	
	@Override
	protected void afterModelSet() {
		// loadTable needs the model, so the table can be filled only once the model has been set.
		loadTable();
	}
	
	@Override
	public void afterSave() {
		try {
			if(dipData != null) {
				IFTableModel mainTable = (IFTableModel) getModel().getModelById(TableCode.EXTERNAL_CARE.getModelId());
				int externalCareRowIdx = ((Number) dipData.get(DialogParams.PARAM_SELECTED_ROW_INDEX)).intValue();
				// The number of filled rows, that is all rows minus working rows.
				int filledRowCount = detailModel.getRowCount() - detailModel.getWorkingRowCount();
				Object careProviderVal = null;
				Object careAmountVal = null;
				// If exactly one detail row is filled, its provider and amount move to the main
				// row and the detail row is removed. If there are 2 or more, the provider becomes
				// the constant CONST_SIEHE. If there are none, both values stay null, which clears
				// the main row.
				if(filledRowCount == 1) {
					careProviderVal = detailModel.getValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId()));
					careAmountVal = detailModel.getValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()));
					detailModel.removeRow(0);
					filledRowCount--;
				} else if (filledRowCount > 1){
					careProviderVal = getModel().getConstantValue("CONST_SIEHE");
				}
				mainTable.setValue(externalCareRowIdx, mainTable.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()), careProviderVal);
				// After the single-row case the count is 0, so the amount is written. With no
				// rows, a null amount is written. With 2 or more rows, the main row's amount is
				// left untouched.
				if(filledRowCount < 2) { 
					mainTable.setValue(externalCareRowIdx, mainTable.getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()), careAmountVal);						
				}
			}
		} catch (ClassCastException ex) {
			// Only a ClassCastException from the casts above is caught and logged. super.afterSave
			// still runs after the log.
			Log.errorWithCause(getClass().getName()+".save", ex);
		}
		super.afterSave();
	}
}
