/*
 * Edits, for one spouse, the list of car and motorcycle commuting trips belonging to one entry,
 * and computes each trip's amount from its inputs. setParameters chooses the spouse, which fixes
 * the key prefix and the table key. initPanel or findComponent then builds a BaseTableModel over
 * five lists taken from one entry of the parent BAAutoTableModel and binds it to the visible
 * table. The model listener writes the Betrag column, and afterSave re-initialises columns and, in
 * init mode, saves the parent model. findComponent moves between entries for tooltip lookups,
 * saving the current entry before switching.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPanel;

public class PanelBAAutoSub extends FormDialog {
	public static final int TYPE_HUSBAND = 0;
	public static final int TYPE_WIFE = 1;
	/**
	 * Parent model: columns 4 to 8 of each entry hold the lists this panel edits, and rowIndex
	 * selects which entry.
	 */
	private BAAutoTableModel tableModel;
	/**
	 * Local model over those five lists, rebuilt by each initTableModel call.
	 */
	private BaseTableModel table = null;
	private String gender = null;
	private int type;
	private int rowIndex;

	/**
	 * These indexes must match the order in which initComponents adds the columns.
	 */
	public static final int COLUMN_WORKDAYS = 0;
	public static final int COLUMN_KM = 1;
	public static final int COLUMN_TRIPS_PER_DAY = 2;
	public static final int COLUMN_VEHICLE = 3;
	public static final int COLUMN_AMOUNT = 4;

	/**
	 * Fills Betrag on the local model. It reads the row at the event's start index from the event
	 * source. The three count columns are cast to Number, so they must hold numbers or be empty.
	 */
	IFTableModelAdapter modelListener = new IFTableModelAdapter()
	{
		@Override
		public void rowsDeleted(IFTableModelEvent e)
		{
			int row = e.getStart();

			IFTableModel m = (IFTableModel)e.getSource();

			Number number1 = (Number)m.getValue(row, COLUMN_WORKDAYS);
			Number number2 = (Number)m.getValue(row, COLUMN_KM);
			Number number3 = (Number)m.getValue(row, COLUMN_TRIPS_PER_DAY);

			Object vehicle = m.getValue(row, COLUMN_VEHICLE);

			Number number4 = (Number)m.getValue(row, COLUMN_AMOUNT);

			// rate per km depending on the vehicle type
			double dist = -1.0;

			// Auto selects 0.7 and Motorrad 0.4. Any other value, including an empty cell, keeps
			// -1.0, and no amount is written.
			if ("Motorrad".equals(vehicle))
				dist = 0.4;
			else if("Auto".equals(vehicle))
				dist = 0.7;

			// A row that lacks, for example, the workdays keeps its previous Betrag, because the
			// amount is only written when the rate and all three counts are present.
			if (dist != -1.0 && number1 != null && number2 != null && number3 != null)
			{
				// amount = workdays * km * trips per day * rate
				Number result = BooleanUtil.multiplyBy(BooleanUtil.multiply(BooleanUtil.multiply(number1, number2), number3), dist);
				m.setValue(row, COLUMN_AMOUNT, result);
			}
		}
	};

	public PanelBAAutoSub() {
		super();
		initComponents();
	}

	/**
	 * Opens directly on one entry. row picks the entry in model, and the second argument becomes
	 * the key prefix until setType replaces it.
	 */
	public PanelBAAutoSub(int row, String before, BAAutoTableModel model) {
		super();
		this.rowIndex = row;
		this.gender = before;
		this.tableModel = model;

		initComponents();
	}

	private void initComponents()
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.weighty = 1.0;
		setLayout(new GridBagLayout());
		setBounds(new Rectangle(0, 0, 714, 206));
		add(getTablePanel(), gridBagConstraints);

		// Betrag is disabled because the listener computes it; the four input columns stay
		// editable.
		getAutoTable().addColumn(new NumberColumn("Arbeitstage", -1, 10));
		getAutoTable().addColumn(new NumberColumn("Km/Weg", -1, 10));
		getAutoTable().addColumn(new NumberColumn("Fahrten/Tag", -1, 10));
		ComboColumn cc1 = new ComboColumn("Fahrzeug", -1, 100);
		cc1.addItem("Auto");
		cc1.addItem("Motorrad");
		getAutoTable().addColumn(cc1);
		NumberColumn nc4 = new NumberColumn("Betrag", -1, 10);
		nc4.setEnabled(false);
		getAutoTable().addColumn(nc4);

		getAutoTable().setImporter(SheetImporter.getInstance());
	}

	@Override
	public void applyDefaultTexts()
	{
		// The type decides which name key is read. A null name leaves the current title unchanged,
		// and an unknown type throws.
		String string = "";

		switch (this.type) {
		case TYPE_HUSBAND:
			string = (String)this.getDataModel().getValue("K1_EhemannName");
			break;
		case TYPE_WIFE:
			string = (String)this.getDataModel().getValue("K1_EhefrauName");
			break;
		default:
			throw new UnsupportedOperationException("Type "+this.type+" is not supported!");
		}

		if (string != null)
			setPanelTitle("Auto/Motorrad über 50ccm - "+string);
	}

	@Override
	public void initPanel()
	{
		DialogUtilities.prepareModel(getDataModel());

		if (gender == null)
			ErrorLog.error("Gender not set!");

		// In init mode a fresh parent model is created, K2_HE for the husband and K2_EFHE
		// otherwise, but binding waits for findComponent. Outside init mode the model given to the
		// constructor must already be set, because initTableModel reads its columns.
		boolean initialized = isInitialized();
		if (initialized)
			this.tableModel = new BAAutoTableModel(getDataModel(), this.type == TYPE_HUSBAND ? "K2_HE" : "K2_EFHE");
		if (!initialized)
			initTableModel();
	}

	protected void initTableModel()
	{
		this.table = new BaseTableModel()
		{
			@Override
			public boolean isMandatory(int row, int col)
			{
				if (col != COLUMN_AMOUNT)
				{
					if (getValue(row, COLUMN_WORKDAYS) == null &&
							getValue(row, COLUMN_KM) == null &&
							getValue(row, COLUMN_TRIPS_PER_DAY) == null &&
							getValue(row, COLUMN_VEHICLE) == null)
						return false;
					else
						return true;
				}

				return super.isMandatory(row, col);
			}
			
			// Both overrides pass -1 as the column to the base class, whichever cell changed.
			@Override
			protected void fireRowsChanged(int row, int col)
			{
				super.fireRowsChanged(row, -1);
			}
			
			@Override
			public void fireCellsChanged(int row, int col, int visibleCol)
			{
				super.fireCellsChanged(row, col, -1);
			}
			
			// Betrag is never enabled. Any other column needs both the base check and its own
			// editable flag.
			@Override
			public boolean isEnabled(int rowIndex, int columnIndex)
			{
				if (columnIndex != COLUMN_AMOUNT && super.isEnabled(rowIndex, columnIndex)) {
					return getColumn(columnIndex).isEditable();
				}
				return false;
			}
		};

		// Each list is the entry at rowIndex in parent columns 4 to 8. The cast requires each of
		// those entries to be an IFList.
		this.table.addList((IFList)tableModel.getColumn(4).getEntry(this.rowIndex));
		this.table.addList((IFList)tableModel.getColumn(5).getEntry(this.rowIndex));
		this.table.addList((IFList)tableModel.getColumn(6).getEntry(this.rowIndex));
		this.table.addList((IFList)tableModel.getColumn(7).getEntry(this.rowIndex));
		this.table.addList((IFList)tableModel.getColumn(8).getEntry(this.rowIndex));

		getAutoTable().setTableModel(this.table);

		// The listener is attached after binding, so each rebuilt model gets its own listener.
		this.table.addModelListener(this.modelListener);
	}

	@Override
	public void setParameters(Hashtable params)
	{
		super.setParameters(params);

		// Type values other than autoMann and autoFrau leave the type unchanged; its default is
		// husband. Any init key, whatever its value, resets the entry to 0.
		if (params != null)
		{
			Object object = params.get("type");
			if ("autoMann".equals(object))
				setType(TYPE_HUSBAND);
			else if ("autoFrau".equals(object))
				setType(TYPE_WIFE);

			if (params.containsKey("init"))
				this.rowIndex = 0;
		}
	}

	/**
	 * Replaces the local model and entry without binding them to the visible table.
	 */
	public void setTableAndRow(BaseTableModel table, int row)
	{
		this.table = table;
		this.rowIndex = row;
	}
	/**
	 * For the husband the table key becomes F41_MAutoTab. The caption is replaced only outside
	 * init mode.
	 */
	private void setType(int index)
	{
		type = index;
		switch (type) {
		case TYPE_HUSBAND:

			this.gender = "F41_M";

			break;
		case TYPE_WIFE:

			this.gender = "F41_F";

			break;
		default:

			throw new UnsupportedOperationException("Type "+index+" is not supported!");

		}

		if (!isInitialized())
			getAutoTable().setCaption("Fahrkosten pro Arbeitgeberl_Name");
		
		getAutoTable().setTableKey(this.gender+"AutoTab");
	}

	private JPanel tablePanel = null;
	private ColumnTable autoTable = null;
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			tablePanel = new JPanel();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.setName("OeVPanel");
			tablePanel.add(getAutoTable(), gridBagConstraints1);
		}
		return tablePanel;
	}

	/**
	 * This method initializes autoTable
	 *
	 * @return the auto table
	 */
	private ColumnTable getAutoTable() {
		if (autoTable == null) {
			autoTable = new ColumnTable();
			autoTable.setName("AutoTable");
			autoTable.setVisibleRows(5);
			autoTable.setResizeMode(0);
			autoTable.setCaption("Auto/Motorrad");
		}
		return autoTable;
	}

	/**
	 * The base save runs first and then the local columns are re-initialised. Only in init mode is
	 * the parent model saved.
	 */
	@Override
	public void afterSave()
	{
		super.afterSave();
		if (this.table != null)
			this.table.initColumns();
		if (isInitialized())
			this.tableModel.save();
	}

	/**
	 * True only when dipData exists and its init value is exactly "yes".
	 */
	protected boolean isInitialized()
	{
		if ((dipData != null && "yes".equals(dipData.get("init"))))
			return true;
		return false;
	}

	/**
	 * firstLoad marks the first handled lookup. previousRow is the row last marked, or -1 before
	 * any row has been marked.
	 */
	private boolean firstLoad = true;
	private int previousRow = -1;
	@Override
	public IFComponent findComponent(TooltipSpec componentRequest) {

		// Only keys containing HEAuto are handled here, and the suffix picks the column: a key
		// ending in AutoKM maps to column 1. Keys without a known suffix fall through to the base
		// lookup.
		String widgetName = componentRequest.getKey();

		if (widgetName != null && widgetName.contains("HEAuto"))
		{
			int tableCol = -1;

			if (widgetName.endsWith("AutoArbeitstage"))
			{
				tableCol = 0;
			}
			else if (widgetName.endsWith("AutoKM"))
			{
				tableCol = 1;
			}
			else if(widgetName.endsWith("AutoAnzTage"))
			{
				tableCol = 2;
			}
			else if(widgetName.endsWith("AutoTyp"))
			{
				tableCol = 3;
			}

			if(tableCol >= 0)
			{

				// This comparison uses the old rowIndex. A lookup for another entry after the
				// first one saves the current entry and drops the parent model, so the new entry
				// is loaded fresh.
				if (!firstLoad && rowIndex != componentRequest.getOrder()) {
					afterSave();
					tableModel = null;
				}

				TableView tableWrapper = getAutoTable();

				rowIndex = componentRequest.getOrder();

				// A missing parent model is rebuilt and bound. On the first lookup an existing
				// model is only bound.
				if (tableModel == null) {
					tableModel = new BAAutoTableModel(getDataModel(), this.type == TYPE_HUSBAND ? "K2_HE" : "K2_EFHE");
					initTableModel();
				} else if (firstLoad) {
					initTableModel();
				}

				// The old mark is cleared only if that row still exists in the table.
				if (previousRow >= 0 && previousRow < tableWrapper.getTotalRowCount()) tableWrapper.getRow(previousRow).showCellAsUnmarked();

				previousRow = componentRequest.getOrder();

				tableWrapper.getRowView(previousRow).showCellAsMarked(tableCol,componentRequest);


				firstLoad = false;

				return tableWrapper;
			}
		}

		return super.findComponent(componentRequest);
	}
}
