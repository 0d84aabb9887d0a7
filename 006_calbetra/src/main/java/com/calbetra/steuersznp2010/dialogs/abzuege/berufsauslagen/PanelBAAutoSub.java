/*
 * Dialog panel that edits the commuting trips for one row of a parent BAAutoTableModel: work days,
 * distance, trips per day, vehicle and amount. The constructor stores the row, gender key and
 * parent model and lays out a panel around a lazily built ColumnTable. setParameters picks the
 * person, which sets the gender prefix and the table's source key. initTable then builds a
 * BaseTableModel from the parent row's lists, adds the five columns and registers
 * autoCostListener, which writes the amount from a per-vehicle rate. updateTitle reads the
 * person's name from the dialog data.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAAutoSub extends FormDialog {
	private JPanel panel = null;
	private ColumnTable autoTable = null;
	private BaseTableModel costModel = null;
	/**
	 * Parent model; initTable reads columns 4 to 8 of it at rowIndex.
	 */
	private BAAutoTableModel tableModel;
	private int rowIndex;
	
	/**
	 * Values for personType, chosen in setParameters and used by updateTitle and setPersonType.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	
	/**
	 * Positions in costModel. They follow the order of the five addList calls and the five
	 * addColumn calls in initTable.
	 */
	public static final int COL_WORK_DAYS = 0;
	public static final int COL_DISTANCE = 1;
	public static final int COL_TRIPS_PER_DAY = 2;
	public static final int COL_VEHICLE = 3;
	public static final int COL_AMOUNT = 4;

	// Auto formulas
	IFTableModelAdapter autoCostListener = new IFTableModelAdapter() {

		// Recomputes the amount of the row at event.getStart() from the four input cells of that
		// row.
		public void rowsDeleted(IFTableModelEvent event) {
			int row = event.getStart();
			IFTableModel source = (IFTableModel) event.getSource();
			Number workDays = (Number)source.getValue(row, COL_WORK_DAYS);
			Number distance = (Number)source.getValue(row, COL_DISTANCE);
			Number tripsPerDay = (Number)source.getValue(row, COL_TRIPS_PER_DAY);
			Object vehicle = source.getValue(row, COL_VEHICLE);
			Number amount = (Number)source.getValue(row, COL_AMOUNT);


			// -1 is the no-rate marker: any vehicle other than "Motorrad" or "Auto", including
			// null, leaves the amount cell unwritten.
			double sum = -1;

			if ("Motorrad".equals(vehicle)) {
				sum = 0.4;
			} else if ("Auto".equals(vehicle)) {
				sum = 0.7;
			}
			if (sum != -1) {
			    // The three inputs are multiplied before the rate is applied: 200 days, 10 km
			    // and 2 trips with "Auto" give (200*10*2)*0.7 = 2800. This setValue
			    // targets COL_AMOUNT on the same model, so the listener may fire again for that
			    // cell; the inputs are unchanged, so it writes the same value.
			    source.setValue(row, COL_AMOUNT, BooleanUtil.multiply(BooleanUtil.multiply(BooleanUtil.multiply(workDays, distance), tripsPerDay), sum));
			}
		}

	};
	
	/**
	 * Defaults to 0, which is MALE, until setParameters selects a person.
	 */
	private int personType;
	private String gender = null;

	public PanelBAAutoSub(int rowIndex, String gender, BAAutoTableModel tableModel) {
		super();
		this.rowIndex = rowIndex;
		this.gender = gender;
		this.tableModel = tableModel;
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 1.0;

      this.setLayout(new GridBagLayout());
      this.setBounds(new Rectangle(0, 0, 714, 206));
      this.add(getPanel(), gridBagConstraints);
	}

	/**
	 * The title is set only when the name is not null, so a missing name keeps the previous title;
	 * any type other than MALE or FEMALE throws.
	 */
	public void updateTitle() {
		
		String name;
		
		switch (personType) {
			case MALE:
				name = (String)getData().getValue("K1_EhemannName");
				if (name != null) {
					setTitle(new StringBuffer("Auto/Motorrad über 50ccm - ").append(name).toString());
				}
				break;
			case FEMALE:
				name = (String)getData().getValue("K1_EhefrauName");
				if (name != null) {
					setTitle(new StringBuffer("Auto/Motorrad über 50ccm - ").append(name).toString());
				}
				break;
			default:
				throw new UnsupportedOperationException(new StringBuffer("Type ").append(personType).append(" is not supported!").toString());
		}

	}
	
	/**
	 * Uses tableModel and rowIndex from the constructor. A null gender is only logged and the
	 * table is still built.
	 */
	public void initTable() {
		
		DialogUtilities.loadMaritalData(getData());
		if (gender == null) {
			ErrorLog.log("Gender not set!");
		}

		// Set model
		costModel = new BaseTableModel();
		// Parent columns 4 to 8 become costModel's lists in this order, matching COL_WORK_DAYS (0)
		// through COL_AMOUNT (4).
		costModel.addList((IFList)tableModel.getColumn(4).getEntry(rowIndex));
		costModel.addList((IFList)tableModel.getColumn(5).getEntry(rowIndex));
		costModel.addList((IFList)tableModel.getColumn(6).getEntry(rowIndex));
		costModel.addList((IFList)tableModel.getColumn(7).getEntry(rowIndex));
		costModel.addList((IFList)tableModel.getColumn(8).getEntry(rowIndex));

		getAutoTable().addColumn(new NumberColumn("Arbeitstage", -1, 10));
		getAutoTable().addColumn(new NumberColumn("Km/Weg", -1, 10));
		getAutoTable().addColumn(new NumberColumn("Fahrten/Tag", -1, 10));

		ComboColumn comboColumn = new ComboColumn("Fahrzeug", -1, 100);
		// These two strings are the exact values autoCostListener compares against, so changing
		// them here means changing the rate branches too.
		comboColumn.addItem("Auto");
		comboColumn.addItem("Motorrad");
		getAutoTable().addColumn(comboColumn);

		getAutoTable().addColumn(new NumberColumn("Betrag", -1, 10));
		getAutoTable().setCostModel(costModel);
		getAutoTable().setImporter(SheetImporter.getInstance());
		// The listener is added after the table is bound to costModel.
		costModel.addModelListener(autoCostListener);
		
	}
	
	/**
	 * "autoMann" selects MALE and "autoFrau" selects FEMALE. Any other or missing "type" leaves
	 * personType and gender unchanged.
	 */
	public void setParameters(Hashtable params) {
		super.setParameters(params);
		if (params != null) {
			Object gender = params.get("type");
			if ("autoMann".equals(gender)) {
				setPersonType(MALE);
			} else if ("autoFrau".equals(gender)) {
				setPersonType(FEMALE);
			}
		}
	}

	/**
	 * Replaces the model and row without touching the table or the listener; a later initTable
	 * builds and assigns a new costModel.
	 */
	public void setCostModel(BaseTableModel costModel, int rowIndex) {
		this.costModel = costModel;
		this.rowIndex = rowIndex;
	}
	
	/**
	 * Overwrites the gender passed to the constructor; for MALE the source key becomes
	 * "F41_MAutoTab".
	 */
	private void setPersonType(int type) {
		personType = type;
		switch(type) {
			case MALE:
				gender = "F41_M";
				getAutoTable().setToolTipText("Fahrkosten pro Arbeitgeberl_Name");
				getAutoTable().setSourceKey(new StringBuffer(gender).append("AutoTab").toString());
				break;
			case FEMALE:
				gender = "F41_F";
				getAutoTable().setToolTipText("Fahrkosten pro Arbeitgeberl_Name");
				getAutoTable().setSourceKey(new StringBuffer(gender).append("AutoTab").toString());
				break;
			default:
				throw new UnsupportedOperationException(new StringBuffer("Type ").append(type).append(" is not supported!").toString());
		}
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;

			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setName("OeVPanel");
			panel.add(getAutoTable(), gridBagConstraints1);
		}
		return panel;
	}

	/**
	 * This method initializes autoTable
	 * 
	 * @return ColumnTable
	 */
	private ColumnTable getAutoTable() {
		// Created on first use, so setPersonType and initTable configure the same table whichever
		// runs first.
		if (autoTable == null) {
			autoTable = new ColumnTable();
			autoTable.setName("AutoTable");
			autoTable.setVisibleRows(5);
			autoTable.setDefaultAlignment(JLabel.CENTER);
			autoTable.setToolTipText("Auto/Motorrad");
		}
		return autoTable;
	}

	public void afterSave() {
		super.afterSave();
	}
}
