package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPanel;

public class PanelBAAutoSub extends FormMainPanel {
	public static final int MANN_TYPE = 0;

	public static final int FRAU_TYPE = 1;

	public static final int COL_DAYS = 0;

	public static final int COL_KM = 1;

	public static final int COL_TRIPS = 2;

	public static final int COL_VEHICLE = 3;

	public static final int COL_AMOUNT = 4;

	/**
	 * The type of the panel - for the man or the woman.
	 */
	private int type;

	/**
	 * The index of the entry in the parent car transport table.
	 */
	private int entryIndex;

	/**
	 * The model of the car transport table.
	 */
	private BAAutoTableModel autoModel;

	/**
	 * The table model for the subtable.
	 */
	private BaseTableModel subTable = null;

	/**
	 * The gender of the transport car person.
	 */
	private String gender = null;

	private JPanel oevPanel = null;
	private TableEditorPanel autoTable = null;

	/**
	 * Creates the panel for one entry of the car transport table.
	 * 
	 * @param index
	 *            int
	 * @param gender
	 *            String
	 * @param autoTableModel
	 *            BAAutoTableModel
	 */
	public PanelBAAutoSub(int index, String gender,
			BAAutoTableModel autoTableModel) {
		super();
		entryIndex = index;
		this.gender = gender;
		autoModel = autoTableModel;
		initLayout();
	}

	/**
	 * Recalculates the amount of a row from days, km, trips and the vehicle
	 * rate.
	 */
	IFTableModelAdapter autoChangeListener = new IFTableModelAdapter() {
		// Whenever a cell of the sub table changes, the amount is recomputed as days times km
		// times trips, scaled by the vehicle rate. For example, 220 days, 15 km and 2 trips with
		// "Auto" give 6600 times 0.70, which is 4620.
		public void valueChanged(IFTableModelEvent e) {
			int row = e.getStart();
			IFTableModel model = (IFTableModel) e.getSource();
			Number days = (Number) model.getValue(row, COL_DAYS);
			Number km = (Number) model.getValue(row, COL_KM);
			Number trips = (Number) model.getValue(row, COL_TRIPS);
			Object vehicle = model.getValue(row, COL_VEHICLE);
			Number amount = (Number) model.getValue(row, COL_AMOUNT);
			// -1 marks a vehicle value that is neither "Motorrad" nor "Auto", including null. In
			// that case the amount cell is left as it is.
			double multi = -1.0d;
			if ("Motorrad".equals(vehicle)) {
				multi = 0.40d;
			} else if ("Auto".equals(vehicle)) {
				multi = 0.70;
			}

			if (multi != -1.0d) {
				// The result is written back into the same row. Any listener on the model, this
				// one included, is therefore called again for the amount column, and the result
				// comes out the same.
				amount = NumberMath.scale(NumberMath.multiply(
						NumberMath.multiply(days, km), trips), multi);
				model.setValue(row, COL_AMOUNT, amount);
			}
		}

		// The model reports an edited cell as rowsDeleted.
		public void rowsDeleted(IFTableModelEvent e) {
			valueChanged(e);
		}
	};

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 1.0;

		this.setLayout(new GridBagLayout());
		this.setBounds(new Rectangle(0, 0, 714, 206));
		this.add(getOevPanel(), gridBagConstraints);
	}

	/**
	 * Update the window title.
	 * 
	 * @see com.calbetra.forms.swing.FormMainPanel#updateTitle()
	 */
	public void updateTitle() {
		String title = "";

		// The type is set only through applyOptions. If no matching "type" option arrived, the
		// field keeps its default 0 and the husband's name is used.
		switch (this.type) {
		case MANN_TYPE:
			String nameAttribute = "K1_EhemannName";
			String name = (String) getDataModel().getValue(nameAttribute);
			if (name != null) {
				title = "Auto/Motorrad über 50ccm - " + name;
				setPanelTitle(title);
			}
			break;
		case FRAU_TYPE:
			nameAttribute = "K1_EhefrauName";
			name = (String) getDataModel().getValue(nameAttribute);
			if (name != null) {
				title = "Auto/Motorrad über 50ccm - " + name;
				setPanelTitle(title);
			}
			break;
		default:
			throw new UnsupportedOperationException("Type " + this.type
					+ " is not supported!");
		}
	}

	/**
	 * This method initializes the field members.
	 */
	public void initFields() {
		DialogUtilities.loadSpouseData(getDataModel());

		// A missing gender is only logged and setup carries on. It is set by applyType, so
		// applyOptions has to run before this method.
		if (gender == null) {
			Log.error("Gender not set!");
		}

		// The sub table is built from the columns 4 to 8 of the entry in the
		// car transport table.
		subTable = new BaseTableModel();

		// Sub table columns 0 to 4 come from parent columns 4 to 8 of this entry, so COL_DAYS to
		// COL_AMOUNT line up with the parent's columns 4 to 8. Changing a COL_ constant shifts
		// which parent column is read.
		subTable
				.addColumn((IFList) autoModel.getColumn(COL_DAYS + 4).getEntry(
						entryIndex));
		subTable.addColumn((IFList) autoModel.getColumn(COL_DAYS + 5).getEntry(
				entryIndex));
		subTable.addColumn((IFList) autoModel.getColumn(COL_DAYS + 6).getEntry(
				entryIndex));
		subTable.addColumn((IFList) autoModel.getColumn(COL_DAYS + 7).getEntry(
				entryIndex));
		subTable.addColumn((IFList) autoModel.getColumn(COL_DAYS + 8).getEntry(
				entryIndex));

		// These columns are added in the same order as the sub table columns. The combo entries
		// must match the strings tested in autoChangeListener, or no amount is computed.
		getAutoTable().addColumn(
				new IntegerColumn("Arbeitstage", -1, 10));
		getAutoTable().addColumn(
				new IntegerColumn("Km/Weg", -1, 10));
		getAutoTable().addColumn(
				new IntegerColumn("Fahrten/Tag", -1, 10));
		final ComboColumn vehicle = new ComboColumn("Fahrzeug", -1, 100);
		vehicle.addEntry("Auto");
		vehicle.addEntry("Motorrad");
		getAutoTable().addColumn(vehicle);
		getAutoTable().addColumn(
				new IntegerColumn("Betrag", -1, 10));

		getAutoTable().setModel(subTable);

		// The listener is attached only after the model is set on the table editor, so nothing is
		// recalculated during setup.
		subTable.addModelListener(this.autoChangeListener);
	}

	/**
	 * Apply the type of the forms.
	 * 
	 * @see com.calbetra.forms.swing.FormMainPanel#setDipData(java.util.Hashtable)
	 */
	public void setDipData(Hashtable newOpts) {
		super.setDipData(newOpts);
		if (newOpts != null) {
			Object t = newOpts.get("type");
			// Any other or missing "type" value leaves the type and gender unchanged.
			if ("autoMann".equals(t)) {
				this.applyType(MANN_TYPE);
			} else if ("autoFrau".equals(t)) {
				this.applyType(FRAU_TYPE);
			}
		}
	}

	/**
	 * Set the new sub table.
	 * 
	 * @param newSubTable
	 *            The new sub table.
	 * @param newEntryIndex
	 *            The index of the entry.
	 */
	public void setSubTable(final BaseTableModel newSubTable,
			final int newEntryIndex) {
		// Only the fields are replaced. The table editor keeps the model and listener from
		// initFields until that method runs again.
		this.subTable = newSubTable;
		this.entryIndex = newEntryIndex;
	}

	/**
	 * Apply the type from the argument list to this instance.
	 * 
	 * @param type
	 *            The type.
	 */
	private void applyType(final int type) {
		this.type = type;

		switch (type) {
		case MANN_TYPE:
			this.gender = "F41_M";

			this.getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
			this.getAutoTable().setModelId2(this.gender + "AutoTab");
			break;
		case FRAU_TYPE:
			this.gender = "F41_F";

			this.getAutoTable().setTitle("Fahrkosten pro Arbeitgeberl_Name");
			this.getAutoTable().setModelId2(this.gender + "AutoTab");
			break;
		default:
			throw new UnsupportedOperationException("Type " + type
					+ " is not supported!");
		}
	}

	/**
	 * This method initializes the panel.
	 * 
	 * @return The panel.
	 */
	private JPanel getOevPanel() {
		if (oevPanel == null) {
			GridBagConstraints tableCons = new GridBagConstraints();
			tableCons.anchor = GridBagConstraints.WEST;
			tableCons.insets = new Insets(0, 0, 0, 0);
			tableCons.gridwidth = 6;
			tableCons.gridx = 1;
			tableCons.gridy = 1;
			tableCons.weighty = 1;
			tableCons.weightx = 1.0;
			tableCons.fill = GridBagConstraints.BOTH;

			oevPanel = new JPanel();
			oevPanel.setLayout(new GridBagLayout());
			oevPanel.setName("OeVPanel");
			oevPanel.add(getAutoTable(), tableCons);
		}
		return oevPanel;
	}

	/**
	 * This method initializes the autoTable.
	 * 
	 * @return The autoTable.
	 */
	private TableEditorPanel getAutoTable() {
		if (autoTable == null) {
			autoTable = new TableEditorPanel();
			autoTable.setName("AutoTable");
			// The meaning of the 5 for setColumnIndex is not defined here. PanelBAOEV passes the
			// same value.
			autoTable.setColumnIndex(5);
			autoTable.setUpdateMode2(0);
			autoTable.setTitle("Auto/Motorrad");
		}
		return autoTable;
	}

	/**
	 * @see com.calbetra.forms.swing.FormMainPanel#activate()
	 */
	public void afterSave() {
		super.afterSave();

		// subTable is created in initFields, so calling activate before initFields, or before
		// setSubTable, throws a NullPointerException.
		subTable.initialize();
	}

	public void onModelChanged() {
		super.onModelChanged();
		initFields();
	}
}
