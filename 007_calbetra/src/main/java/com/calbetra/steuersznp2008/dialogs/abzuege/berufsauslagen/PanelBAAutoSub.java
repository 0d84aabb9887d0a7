/*
 * Edits the car and motorcycle trips of one row of a BAAutoTableModel and fills in each trip's
 * amount from a per-vehicle rate. The constructor stores the row, prefix and outer model, then
 * builds the layout, which creates the shared TableEditorPanel. setParameters picks husband or
 * wife, which sets the table's title and model identifier. initModel copies list columns 4 to 8 of
 * that row into a CopyTable, adds matching table columns and registers the recalculating listener.
 * refresh needs that CopyTable, so initModel or setModelAndRow must run before it.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.font.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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

    public static final int PERSON_HUSBAND = 0;
	public static final int PERSON_WIFE = 1;
    public static final int COL_DAYS = 0; 
	public static final int COL_KM = 1;
	public static final int COL_TRIPS = 2;
	public static final int COL_VEHICLE = 3;
	public static final int COL_AMOUNT = 4;

	/**
	 * The listener reads cells by the COL_* indexes, so the column order built in initModel must
	 * stay aligned with them.
	 */
	IFTableModelAdapter tableListener = new IFTableModelAdapter() {

		/**
		 * Recalculates the amount of the changed row from days, distance,
		 * trips per day and the rate of the chosen vehicle.
		 */
		public void tableChanged(IFTableModelEvent event) {
			int row = event.getRow();
			IFTableModel source = (IFTableModel)event.getSource();
			Number days = (Number)source.getValue(row, COL_DAYS);
			Number km = (Number)source.getValue(row, COL_KM);
			Number trips = (Number)source.getValue(row, COL_TRIPS);
			Object vehicle = source.getValue(row, COL_VEHICLE);
			Number amount = (Number)source.getValue(row, COL_AMOUNT);

			// -1 marks "no rate": Auto gives .65, Motorrad .40, and any other value, including an
			// empty cell or null, returns below without touching the amount.
			double vat = -1;
			if ("Motorrad".equals(vehicle)) {
				vat = .40;
			}
			else if ("Auto".equals(vehicle)) {
				vat = .65;
			}
			if (vat == -1) { return; }

			// Days, km and trips are combined through BooleanUtil.multiply, the result is scaled
			// by the rate through multiplyBy, and it is written back into the amount cell of the
			// same row.
			source.setValue(row, COL_AMOUNT, BooleanUtil.multiplyBy(BooleanUtil.multiply(BooleanUtil.multiply(days, km), trips), vat));
		}

		// The model reports an edited cell as rowsDeleted.
		public void rowsDeleted(IFTableModelEvent event) {
			tableChanged(event);
		}
	};
	
	private int panelType;
	private int rowIndex;
	private BAAutoTableModel tableModel;
	private CopyTable model = null;
	private String gender = null;
	
	private JPanel oevPanel = null;
	private TableEditorPanel autoTable = null;
		
	public PanelBAAutoSub(int row, String prefix, BAAutoTableModel tableModel) {
		super();
		this.rowIndex = row;
		this.gender = prefix;
		this.tableModel = tableModel;

		initLayout();
	}

	/**
	 * Sets up the layout of this panel.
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
		// Fixed start size of 714 by 206 pixels; the single child fills it because of fill BOTH
		// and both weights being 1.
		this.setBounds(new Rectangle(0, 0, 714, 206));

		
		JPanel oevPanel = getOeVPanel();
		this.add(oevPanel, gridBagConstraints);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#updateTitle()
	 */
	public void updateTitle() {
		String mess = "";
		// panelType stays 0, which is PERSON_HUSBAND, when setParameters never matched a type. If
		// the name is null the title is left as it was.
		switch (panelType) {
			case PERSON_HUSBAND:
				String name = (String)getDataModel().getValue("K1_EhemannName");
				if (name != null) {
					mess = "Auto/Motorrad \u00fcber 50ccm - "+name;
					setDialogTitle(mess);
				}
				break;
			case PERSON_WIFE:
				String nameFrau = (String)getDataModel().getValue("K1_EhefrauName");
				if (nameFrau != null) {
					mess = "Auto/Motorrad \u00fcber 50ccm - "+nameFrau;
					setDialogTitle(mess);
				}
				break;
			default:
				throw new UnsupportedOperationException("Type "+panelType+" is not supported!");
		}
		
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#initModel()
	 */
	public void initModel() {

	    DialogUtilities.setupDialog(getDataModel());
	    // Only logged; execution carries on with the null prefix.
	    if (gender == null) {
	    	ErrorLog.error("Gender not set!");
	    }

		model = new CopyTable();
		// Each entry must be an IFList, or the cast throws. Columns 4 to 8 of the outer model
		// become CopyTable lists 0 to 4, in the same order as COL_DAYS to COL_AMOUNT.
		model.addList((IFList)tableModel.getColumn(4).getEntry(rowIndex));
		model.addList((IFList)tableModel.getColumn(5).getEntry(rowIndex));
		model.addList((IFList)tableModel.getColumn(6).getEntry(rowIndex));
		model.addList((IFList)tableModel.getColumn(7).getEntry(rowIndex));
		model.addList((IFList)tableModel.getColumn(8).getEntry(rowIndex));
		
		// Table columns are added in the same order as the lists above, so column index and list
		// index match.
		getAutoTable().addColumn(new NumberColumn3("Arbeitstage", -1, 10));
		getAutoTable().addColumn(new NumberColumn3("Km/Weg", -1, 10));
		getAutoTable().addColumn(new NumberColumn3("Fahrten/Tag", -1, 10));
		LookupColumn lookupColumn = new LookupColumn("Fahrzeug", -1, 100);
		lookupColumn.addItem("Auto");
		lookupColumn.addItem("Motorrad");
		getAutoTable().addColumn(lookupColumn);
		getAutoTable().addColumn(new NumberColumn3("Betrag", -1, 10));
		getAutoTable().setTableModel(model);
		// Registered after setTableModel, so the listener reacts only to changes made once the
		// table is bound.
		model.addModelListener(tableListener);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#setParameters(java.util.Hashtable)
	 */
	public void setParameters(Hashtable params) {
		super.setParameters(params);

		// A missing or unknown "type" leaves panelType and the constructor's prefix unchanged.
		if (params != null) {
		    Object param = params.get("type");
		    if ("autoMann".equals(param)) {
		        setPanelType(PERSON_HUSBAND);
		    }
		    else if ("autoFrau".equals(param)) {
		        setPanelType(PERSON_WIFE);
		    }
		}
	}
	
	/**
	 * Only replaces the stored values; the table and listener bound in initModel keep using the
	 * earlier CopyTable.
	 */
	public void setModelAndRow(CopyTable model, int row) {
		this.model = model;
		this.rowIndex = row;
	}
	
	private void setPanelType(int _type) {	    
		this.panelType = _type;
		
		switch (_type) {
		case PERSON_HUSBAND:
			// Overwrites the prefix passed to the constructor.
			gender = "F41_M";
			getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
			// Gives, for example, "F41_MAutoTab" for the husband.
			getAutoTable().setModelIdentifier(gender+"AutoTab");
			break;
		case PERSON_WIFE:
			gender = "F41_F";
			getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
			getAutoTable().setModelIdentifier(gender+"AutoTab");
			break;
		default:
			throw new UnsupportedOperationException("Type "+_type+" is not supported!");
		}
	}

	
	/**
	 * Lazily creates the panel holding the auto table.
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOeVPanel() {
		// Built once, during the constructor through initLayout, so later calls return the same
		// panel.
		if (oevPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints4.gridwidth = 6;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;

			oevPanel = new JPanel();
			oevPanel.setLayout(new GridBagLayout());
			oevPanel.setName("OeVPanel");
			
			oevPanel.add(getAutoTable(), gridBagConstraints4);
		}
		return oevPanel;
	}

	private TableEditorPanel getAutoTable() {
		// Shared by setPanelType, initModel and getOeVPanel, so all of them configure one
		// instance; the title set here is replaced once setPanelType runs.
		if (autoTable == null) {
			autoTable = new TableEditorPanel();
			autoTable.setName("AutoTable");
			autoTable.setMinimumRows(5);
			autoTable.setUpdateMode2(0);
			autoTable.setTitle("Auto/Motorrad");
		}
		return autoTable;
	}
	
	public void refresh() {
		super.refresh();
		// Throws if neither initModel nor setModelAndRow has set the CopyTable yet.
		model.initializeRows();
	}
}
