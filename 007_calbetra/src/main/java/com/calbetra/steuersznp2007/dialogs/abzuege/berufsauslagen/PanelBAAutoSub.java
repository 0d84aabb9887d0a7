/*
 * Edits the car or motorcycle commuting trips behind one row of a BAAutoTableModel in a dialog.
 * setDipData chooses husband or wife from the "type" parameter. onModelChanged then copies columns
 * 4 to 8 of the stored row into a CopyTable, lays five editable columns over it and attaches
 * calculationListener, which fills each row's amount from days, kilometres, trips and a
 * per-vehicle rate. disconnect resets that CopyTable, so onModelChanged or setSubModelAndRow must
 * have run before it.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen.BAAutoTableModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPanel;

public class PanelBAAutoSub extends FormDialog {

	/**
	 * These are the values of personType; since an int field starts at 0, personType is MALE until
	 * setDipData selects another.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	
	/**
	 * These are column indices within subModel. They follow the order in which onModelChanged adds
	 * tableModel columns 4 to 8, so index 0 maps to tableModel column 4.
	 */
	public static final int COLUMN_WORK_DAYS = 0;
	public static final int COLUMN_KM = 1;
	public static final int COLUMN_TRIPS = 2;
	public static final int COLUMN_VEHICLE = 3;
	public static final int COLUMN_AMOUNT = 4;
	
	private int personType;

	private CopyTable subModel = null;
	private int row;
	private String gender = null;
	private JPanel panel = null;
	private TableEditorPanel table = null;
	private BAAutoTableModel tableModel;

	/**
	 * Creates the panel for the given row of the table model.
	 */
	public PanelBAAutoSub(
		int row,
		String prefix,
		BAAutoTableModel tableModel) {
		super();
		this.row = row;
		// The prefix is stored as gender; setDipData may later replace it with the person's own
		// prefix.
		this.gender = prefix;
		this.tableModel = tableModel;
		initLayout();
	}
	/**
	 * Initialize the lyaout.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 1;		
		setLayout(new GridBagLayout());
		setBounds(new Rectangle(0, 0, 714, 206));
		add(getPanel(), gridBagConstraints);
	}
	/**
	 * Update the title.
	 */
	public void updateTitle() {
		String name = "";
		// The title changes only when the spouse name is present; a null name keeps the current
		// title.
		switch (personType) {
			case MALE :
				name = (String) getModel().getTempValue("K1_EhemannName");
				if (name != null) {
					setTitle("Auto/Motorrad über 50ccm - " + name);
				}
				break;
			case FEMALE :
				name = (String) getModel().getTempValue("K1_EhefrauName");
				if (name != null) {
					setTitle("Auto/Motorrad über 50ccm - " + name);
				}
				break;
			default :
				throw new UnsupportedOperationException("Type " + personType + " is not supported!");
		}
	}
	/**
	 * Initialzie the dialog
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		// This is only logged; building the table below does not read gender.
		if (gender == null) {
			ErrorLog.log("Gender not set!");
		}
		// A new CopyTable replaces any sub-model given through setSubModelAndRow, and its columns
		// are the entries of the stored row.
		subModel = new CopyTable();

		subModel.addColumn((IFList) tableModel.getColumn(4).getEntry(row));
		subModel.addColumn((IFList) tableModel.getColumn(5).getEntry(row));
		subModel.addColumn((IFList) tableModel.getColumn(6).getEntry(row));
		subModel.addColumn((IFList) tableModel.getColumn(7).getEntry(row));
		subModel.addColumn((IFList) tableModel.getColumn(8).getEntry(row));

		// The five display columns are added in the same order as the sub-model columns, which
		// calculationListener reads through the COLUMN_ constants.
		NumberColumn3 nc = new NumberColumn3(
				"Arbeitstage",
				-1,
				10);
		
		getTable().addColumn(nc);		
		
		NumberColumn3 ncKm = new NumberColumn3(
			"Km/Weg",
			-1,
			10);
			
		getTable().addColumn(ncKm);	

		NumberColumn3 ncTrips = new NumberColumn3(
			"Fahrten/Tag",
			-1,
			10);
			
		getTable().addColumn(ncTrips);	

		LookupColumn lc = new LookupColumn(
			"Fahrzeug",
			-1,		
			100);
		// calculationListener matches these exact strings to pick the rate, so renaming a choice
		// stops the amount from being computed.
		lc.addLookupValue("Auto");
		lc.addLookupValue("Motorrad");

		getTable().addColumn(lc);
	
		NumberColumn3 ncAmount = new NumberColumn3(
			"Betrag",
			-1,
			10);
		getTable().addColumn(ncAmount);			

		getTable().setModel(subModel);
		// Attaching the listener to subModel makes row changes trigger the amount computation.
		subModel.addModelListener(calculationListener);
	}
	/**
	 * Set the person type
	 *
	 * @param type MALE or FEMALE
	 */
	private void setPersonType(int type) {
		this.personType = type;
		// Both cases set the same title and differ only in the prefix, which also forms the table
		// identifier, for example "F41_MAutoTab".
		switch (type) {
			case MALE :
				gender = "F41_M";
				getTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
				getTable().setModelIdentifier(gender + "AutoTab");
				break;
			case FEMALE :
				gender = "F41_F";
				getTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
				getTable().setModelIdentifier(gender + "AutoTab");
				break;
			default :
				throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}
	/**
	 * Get the main panel
	 *
	 * @return JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setName("OeVPanel");
			panel.add(getTable(), gridBagConstraints1);
		}
		return panel;
	}
	/**
	 * Get the table
	 *
	 * @return TableEditorPanel
	 */
	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("AutoTable");
			table.setMinimumRows(5);
			table.setUpdateMode2(0);
			table.setTitle("Auto/Motorrad");
		}
		return table;
	}

	/**
	 * Computes the amount of a row from days, km, trips and the vehicle rate.
	 */
	IFTableModelAdapter calculationListener = new IFTableModelAdapter() {
				
		public void rowChanged(IFTableModelEvent event) {
			// Only the first row of the event's range is recalculated.
			int row = event.getStart();
			IFTableModel model = (IFTableModel) event.getSource();		
			Number p1 = (Number) model.getValue(row, COLUMN_WORK_DAYS);
			Number p2 = (Number) model.getValue(row, COLUMN_KM);
			Number p3 = (Number) model.getValue(row, COLUMN_TRIPS);
			Object vehicle = model.getValue(row, COLUMN_VEHICLE);
			Number result = (Number) model.getValue(row, COLUMN_AMOUNT);
			
			double factor = -1;
			if ("Motorrad".equals(vehicle)){
				factor = 0.4;
			} else if ("Auto".equals(vehicle)){
				factor = 0.65;
			}
			
			if (factor != -1){
				// For example, 220 days, 10 km and 2 trips by Auto give 220 × 10 × 2 = 4400, times
				// 0.65 = 2860; by Motorrad the result is 4400 × 0.4 = 1760.
				result = BooleanUtil.multiply(BooleanUtil.multiply(BooleanUtil.multiply(p1, p2), p3), factor);
				model.setValue(row, COLUMN_AMOUNT, result);
			}
		}
	};
	
	public void disconnect(){
		super.disconnect();
		// subModel is dereferenced here, so onModelChanged or setSubModelAndRow must have set it.
		subModel.initColumns();
	}

	/**
	 * Set the parameters
	 */
	public void setDipData(Hashtable parameters) {
		super.setDipData(parameters);
		// A null table or a "type" other than the two known values leaves personType and gender as
		// they were.
		if (parameters != null) {
			Object t = parameters.get("type");
			if ("autoMann".equals(t)) {
				setPersonType(MALE);
			} else if ("autoFrau".equals(t)) {
				setPersonType(FEMALE);
			}
		}
	}
	/**
	 * Set the model and line
	 *
	 * @param model CopyTable
	 */
	public void setSubModelAndRow(CopyTable model, int row) {
		// onModelChanged creates a new CopyTable, so this model stays in place only until the next
		// model change; the row is what that call reads from tableModel.
		this.subModel = model;
		this.row = row;
	}
}
