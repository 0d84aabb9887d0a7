/*
 * Swing form for one spouse's commuting costs by car or motorcycle, offering either a lump-sum
 * table of trips or a single total of actual costs. setParameters picks the person, which fixes
 * two id prefixes and binds each data field to its model id. initTable builds a BAAutoTableModel
 * under the table prefix, sets up the columns and attaches a totalizer that writes the car,
 * federal and capped cantonal totals back to the data model. The radio panel's value decides which
 * of the two cards is shown and whether the table is enabled, and afterSave hands saving to the
 * table model and stores that choice. setParameters must come before initTable, and initTable
 * before afterSave or any detail dialog, since it creates the shared table model.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

/**
 * Listens for input changes so the radio panel can switch the visible card; the registration
 * itself happens in updateTitle, so no card switching happens before that call.
 */
public class PanelBAAuto extends FormDialog implements InputValueListener {

	/**
	 * Value kept in personType; only this and TYPE_FEMALE pass setPersonType and updateTitle, any
	 * other value throws there.
	 */
	public static final int TYPE_MALE = 0;

	public static final int TYPE_FEMALE = 1;

	/**
	 * Defaults to 0, which equals TYPE_MALE, so updateTitle uses the TYPE_MALE name id even when
	 * setParameters found no known type and the prefixes stayed null.
	 */
	private int personType;

	/**
	 * Created in initTable and shared with every detail dialog and the totalizer; null before
	 * initTable, so afterSave and createDetailDialog need initTable to have run.
	 */
	private BAAutoTableModel tableModel = null;

	/**
	 * Prefix for the table's model ids and the table model; set only by setPersonType and still
	 * null if no known type was passed, which initTable logs.
	 */
	private String modelPrefix = null;

	/**
	 * Prefix for the form field ids (totals, plate number, cost-mode flag, business-vehicle box);
	 * set together with modelPrefix in setPersonType.
	 */
	private String formPrefix = null;

	private javax.swing.JPanel vehiclePanel = null;

	private javax.swing.JLabel costLabel = null;

	private IFIntegerField totalAutoField = null;

	private TableView autoTable = null;

	private IFInfoButton infoButton = null;

	private IFIntegerField totalBundField = null;

	private IFIntegerField totalCantonField = null;

	private javax.swing.JLabel bundLabel = null;

	private javax.swing.JLabel cantonLabel = null;

	private IFRadioPanel costModePanel = null;

	private IFRadioButton lumpSumRadio = null;

	private IFRadioButton actualRadio = null;

	private IFTextField autoNumberField = null;

	private javax.swing.JLabel vehiclePlateLabel = null;

	/**
	 * Initial enabled state given to the table in getAutoTable; nothing sets it to true, so the
	 * table starts disabled and only handleAction enables it.
	 */
	private boolean tableEnabled = false;

	private TextColumn employerColumn = null;

	private TextColumn workplaceColumn = null;

	private DateColumn dateFromColumn = null;

	private DateColumn dateToColumn = null;

	private NumberColumn workDaysColumn = null;

	private NumberColumn distanceColumn = null;

	private NumberColumn tripsColumn = null;

	private ComboColumn vehicleColumn = null;

	private NumberColumn amountColumn = null;

	private IFPanel cardPanel = null;

	private javax.swing.JPanel effectivePanel = null;

	private javax.swing.JLabel effectiveLabel = null;

	private IFIntegerField effectiveTotalField = null;

	private javax.swing.JTextArea effectiveNoteArea = null;

	private javax.swing.JPanel spacerPanel = null;

	private javax.swing.JTextArea formNoteArea = null;

	private javax.swing.JLabel plateNumberLabel = null;

	private IFCheckBox businessVehicleBox = null;

	private javax.swing.JPanel headerPanel = null;

	private javax.swing.JLabel headerLabel = null;

	private JScrollPane tableScrollPane = null;

	/**
	 * This is the default constructor
	 */
	public PanelBAAuto() {
		super();
		initLayout();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 1;
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.gridwidth = 9;
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 0);
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.gridy = 3;
		// These two labels must exist before getCardPanel runs below, because getVehiclePanel adds
		// them to the vehicle panel without creating them.
		this.cantonLabel = new javax.swing.JLabel();
		this.cantonLabel.setName("JLabel2");
		this.cantonLabel.setText("Total Fahrkosten Kanton CHF");
		this.bundLabel = new javax.swing.JLabel();
		this.bundLabel.setName("JLabel2");
		this.bundLabel.setText("Total Fahrkosten Bund CHF");
		this.setLayout(new java.awt.GridBagLayout());
		this.setBounds(new java.awt.Rectangle(0, 0, 668, 284));
		this.setScrollable(false);
		// Row 0 holds the radio panel with plate field and checkbox; row 1 holds the card panel,
		// whose weights give it all spare space.
		add(getCostModePanel(), gridBagConstraints2);
		add(getCardPanel(), gridBagConstraints1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#updateTitle()
	 */
	public void updateTitle() {

		// Replaces the scroll pane's column header with a TableHeader over the table's header
		// model, so the header can only be built once the table exists.
		TableHeader headerView = new TableHeader(getAutoTable().getHeaderModel(), getAutoTable());
		getTableScrollPane().setColumnHeaderView(headerView);

		// Changes on the radio panel reach onInputValueChanged and switch the card; events from
		// the car total field reach the same method but are ignored there.
		getCostModePanel().addInputValueListener(this);
		getTotalAutoField().addInputValueListener(this);

		// The title is changed only when the name value is non-null; otherwise the panel keeps the
		// title it already had.
		String titleData = "";
		switch (this.personType) {
		case TYPE_MALE:
			titleData = (String) getDataModel().getValue("K1_EhemannName");
			if (titleData != null) {
				setPanelTitle("Auto/Motorrad über 50ccm - " + titleData);
			}
			break;

		case TYPE_FEMALE:
			titleData = (String) getDataModel().getValue("K1_EhefrauName");
			if (titleData != null) {
				setPanelTitle("Auto/Motorrad über 50ccm - " + titleData);
			}
			break;

		default:
			throw new UnsupportedOperationException("Type " + this.personType + " is not supported!");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#initTable()
	 */
	public void initTable() {

		// Load data
		DialogUtilities.loadMaritalData(getDataModel());

		// prepare model
		tableModel = new BAAutoTableModel(getDataModel(), this.modelPrefix);
		// The model is already built with the prefix at this point, so a missing prefix is only
		// logged and setup continues with null.
		if (this.modelPrefix == null) {
			ErrorLog.log("Gender not set!");
		}

		// Icon for the per-row detail button, loaded as a class-path resource from the
		// application's icon path.
		ImageIcon iconView = new ImageIcon(getClass().getResource(AppSettings.getIconPath("view", 0, false)));
		// Opens the detail dialog for the clicked row; only when the user accepts it is that row
		// redrawn from the table model.
		TableButtonListener listener = new TableButtonListener() {
			public void onButtonEvent(TableButtonEvent e) {
				IFDialog dialog = createDetailDialog(e.getRow());
				dialog.setVisible(true);
				if (dialog.getAccepted()) {
					getAutoTable().refreshRow(e.getRow());
				}
			}
		};

		// prepare columns
		employerColumn = new TextColumn("Arbeitgeber", 0, 12);
		// The second constructor argument runs 0 to 8 across the data columns; the amount column's
		// 8 is the same index the totalizer sums below.
		employerColumn.setFullOpaque(true);
		workplaceColumn = new TextColumn("Arbeitsort", 1, 12);
		workplaceColumn.setFullOpaque(true);
		dateFromColumn = new DateColumn("Datum von", 2, 8);
		dateFromColumn.setDateLength(10);
		dateToColumn = new DateColumn("Datum bis", 3, 8);
		dateToColumn.setDateLength(10);
		workDaysColumn = new NumberColumn("Arbeitstage", 4, 7);
		distanceColumn = new NumberColumn("Km/Weg", 5, 7);
		tripsColumn = new NumberColumn("Fahrten/Tag", 6, 8);
		vehicleColumn = new ComboColumn("Fahrzeug", 7, 70);
		amountColumn = new NumberColumn("Betrag", 8, 6);

		// prepare data in columns
		vehicleColumn.addItem("");
		// The vehicle choice list has an empty first entry followed by the two vehicle kinds.
		vehicleColumn.addItem("Auto");
		vehicleColumn.addItem("Motorrad");

		// prepare TableView
		getAutoTable().addFixedColumn(employerColumn);
		getAutoTable().addFixedColumn(workplaceColumn);
		getAutoTable().addFixedColumn(dateFromColumn);
		getAutoTable().addFixedColumn(dateToColumn);
		getAutoTable().addColumn(workDaysColumn);
		getAutoTable().addColumn(distanceColumn);
		getAutoTable().addColumn(tripsColumn);
		getAutoTable().addColumn(vehicleColumn);
		getAutoTable().addColumn(new ButtonColumn("", -1, iconView, listener, null));
		getAutoTable().addColumn(amountColumn);
		// Import for the table goes through the shared SheetImporter instance.
		getAutoTable().setImporter(SheetImporter.getInstance());

		// The model is attached only after every column is added.
		getAutoTable().setTableModel(tableModel);

		// Link sums
		new ColumnTotalizer(8) {
			// Sets the car and federal totals to the column sum and the cantonal total to the sum
			// capped at 10000; e.g. a sum of 12500 gives 12500, 12500 and 10000, while 8000 gives
			// 8000 in all three. The cap test reads back the car field just set, so it tests the
			// same sum.
			public void updateTotal2(IFTableModel tableModel) {
				getTotalAutoField().setValue(tableModel.getColumnTotal(columnIndex));
				getTotalBundField().setValue(tableModel.getColumnTotal(columnIndex));
				// insert max. for canton
				if (BooleanUtil.toInt(getTotalAutoField().getValue()) < 10000) {
					getTotalCantonField().setValue(tableModel.getColumnTotal(columnIndex));
				} else {
					getTotalCantonField().setValue(new Integer(10000));
				}
				// setValue only shows a total; the totals go to their ids, the professional costs' car amount
				getTotalAutoField().writeModelValue();
				getTotalBundField().writeModelValue();
				getTotalCantonField().writeModelValue();
			}
		}.attach(tableModel);

		// Enable/Disable table
		if (BooleanUtil.toBoolean(getDataModel().getValue(this.formPrefix + "AutoEffektiv"))) {
			getActualRadio().setSelected(true);
		} else if (tableModel.getRowCount() <= 0) {
			getLumpSumRadio().setSelected(true);
			getAutoTable().setEnabled(false);
		} else {
			getLumpSumRadio().setSelected(true);
		}

		// Shows the card matching the radio panel's value after the selection above.
		updateCardLayout();

	}

	/**
	 * Needs tableModel from initTable. The table model saves first, then the radio panel value is
	 * written under the same AutoEffektiv id that initTable reads when restoring the mode.
	 */
	public void afterSave() {
		tableModel.saveAutoValues();
		getDataModel().setValue(this.formPrefix + "AutoEffektiv", getCostModePanel().getValue());
	}

	/**
	 * Builds a PanelBAAutoSub for one row over the shared table model and the table prefix, wraps
	 * it through DialogFactory with this form's owner frame, and gives it this form's data model.
	 */
	public IFDialog createDetailDialog(int recordlNumber) {
		IFDialog dialog = DialogFactory.createDialog(
				new PanelBAAutoSub(recordlNumber, this.modelPrefix, tableModel), getOwnerFrame());
		dialog.setModel2(getDataModel());
		return dialog;
	}

	/**
	 * The parent handles the parameters first; then "type" chooses the person, and a missing or
	 * unknown type leaves the prefixes and model ids unset.
	 */
	public void setParameters(Hashtable params) {
		super.setParameters(params);
		if (params != null) {
			Object typeParam = params.get("type");
			if ("autoMann".equals(typeParam)) {
				this.setPersonType(TYPE_MALE);
			} else if ("autoFrau".equals(typeParam)) {
				this.setPersonType(TYPE_FEMALE);
			}
		}
	}

	/**
	 * Both branches bind the same fields and differ only in the two prefixes: the table id uses
	 * modelPrefix, every form field uses formPrefix. An id changed here changes where that value
	 * is read and written.
	 */
	private void setPersonType(int groupType) {

		this.personType = groupType;
		switch (this.personType) {
		case TYPE_MALE:
			this.modelPrefix = "K2_HE";
			this.formPrefix = "F41_M";
			getAutoTable().setModelId(this.modelPrefix + "Aufstellung");
			getAutoNumberField().setModelId(this.formPrefix + "AutoNummer");
			getTotalAutoField().setModelId(this.formPrefix + "AutoTot");
			getEffectiveTotalField().setModelId(this.formPrefix + "AutoEffektivTotal");
			getTotalBundField().setModelId(this.formPrefix + "AutoTotalBund");
			getTotalCantonField().setModelId(this.formPrefix + "AutoTotalKanton");
			getCostModePanel().setModelId(this.formPrefix + "AutoEffektiv");
			getBusinessVehicleBox().setModelId(this.formPrefix + "Geschaeftsfahrzeug");
			break;

		case TYPE_FEMALE:
			this.modelPrefix = "K2_EFHE";
			this.formPrefix = "F41_F";
			getAutoTable().setModelId(this.modelPrefix + "Aufstellung");
			getAutoNumberField().setModelId(this.formPrefix + "AutoNummer");
			getTotalAutoField().setModelId(this.formPrefix + "AutoTot");
			getEffectiveTotalField().setModelId(this.formPrefix + "AutoEffektivTotal");
			getTotalBundField().setModelId(this.formPrefix + "AutoTotalBund");
			getTotalCantonField().setModelId(this.formPrefix + "AutoTotalKanton");
			getCostModePanel().setModelId(this.formPrefix + "AutoEffektiv");
			getBusinessVehicleBox().setModelId(this.formPrefix + "Geschaeftsfahrzeug");
			break;

		default:
			throw new UnsupportedOperationException("Type " + this.personType + " is not supported!");
		}
	}

	/**
	 * This method initializes vehiclePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getVehiclePanel() {
		// Grid: header in row 0, table in row 1 spanning columns 2 and 3 and taking spare space,
		// then label and field pairs for the car total (row 2), federal total (row 3) and cantonal
		// total (row 4), labels in column 2 and fields in column 3, all right-aligned.
		if (vehiclePanel == null) {
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 20);
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 20);
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 8);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 8);
			this.vehiclePlateLabel = new javax.swing.JLabel();
			this.vehiclePlateLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 20);
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 8);
			this.costLabel = new javax.swing.JLabel();
			this.costLabel.setName("JLabel2");
			this.costLabel.setText("Kosten CHF");
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.gridy = 0;
			vehiclePanel = new javax.swing.JPanel();
			vehiclePanel.setLayout(new java.awt.GridBagLayout());
			// This name is also the card key used in getCardPanel.
			vehiclePanel.setName("OeVPanel");
			vehiclePanel.add(getHeaderPanel(), gridBagConstraints8);
			vehiclePanel.add(getTableScrollPane(), gridBagConstraints);
			vehiclePanel.add(costLabel, gridBagConstraints4);
			vehiclePanel.add(getTotalAutoField(), gridBagConstraints5);
			vehiclePanel.add(cantonLabel, gridBagConstraints6);
			vehiclePanel.add(bundLabel, gridBagConstraints1);
			vehiclePanel.add(getTotalCantonField(), gridBagConstraints3);
			vehiclePanel.add(getTotalBundField(), gridBagConstraints2);
		}
		return vehiclePanel;
	}

	/**
	 * This method initializes totalAutoField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalAutoField() {
		// Read-only display filled by the totalizer: disabled and non-editable, with black
		// disabled text so the value stays readable. Its value is also what the totalizer compares
		// with the 10000 cap.
		if (totalAutoField == null) {
			totalAutoField = new IFIntegerField();
			totalAutoField.setEnabled(false);
			totalAutoField.setOpaque(false);
			totalAutoField.setDisabledTextColor(java.awt.Color.black);
			totalAutoField.setEditable(false);
			totalAutoField.setColumns(10);
			totalAutoField.setUpdateMode(3);
			totalAutoField.setName("TotAuto");
		}
		return totalAutoField;
	}

	/**
	 * This method initializes autoTable
	 * 
	 * @return TableView
	 */
	private TableView getAutoTable() {
		// Created with tableEnabled, i.e. disabled, on first access.
		if (autoTable == null) {
			autoTable = new TableView();
			autoTable.setName("AutoTable");
			autoTable.setEnabled(tableEnabled);
		}
		return autoTable;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// The info text limits the claim to actual work days, at most 240 per year, and asks for
		// the vehicle to be listed in the assets.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton
					.setInfoText("Es können nur die effektiven Anzahl Arbeitstage geltend gemacht "
							+ "werden (pro Jahr maximal 240 Arbeitstage).\n\n"
							+ " Im Vermögen ist das entsprechende Fahrzeug anzugeben.");
		}
		return infoButton;
	}

	/**
	 * This method initializes totalBundField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalBundField() {
		if (totalBundField == null) {
			totalBundField = new IFIntegerField();
			totalBundField.setEnabled(false);
			totalBundField.setOpaque(false);
			totalBundField.setDisabledTextColor(java.awt.Color.black);
			totalBundField.setEditable(false);
			totalBundField.setColumns(10);
			totalBundField.setUpdateMode(3);
			totalBundField.setName("TotKostenBund");
		}
		return totalBundField;
	}

	/**
	 * This method initializes totalCantonField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalCantonField() {
		if (totalCantonField == null) {
			totalCantonField = new IFIntegerField();
			totalCantonField.setEnabled(false);
			totalCantonField.setOpaque(false);
			totalCantonField.setDisabledTextColor(java.awt.Color.black);
			totalCantonField.setEditable(false);
			totalCantonField.setColumns(10);
			totalCantonField.setUpdateMode(3);
			totalCantonField.setName("TotKostenKanton");
		}
		return totalCantonField;
	}

	/**
	 * This method initializes costModePanel
	 * 
	 * @return IFRadioPanel
	 */
	private IFRadioPanel getCostModePanel() {
		// Lays out the lump-sum radio in row 0 and the actual-costs radio in row 1 of column 0,
		// the plate label and field in row 0, and the business-vehicle box in row 1. The action
		// name set here is the string handleAction checks.
		if (costModePanel == null) {
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridwidth = 6;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			this.plateNumberLabel = new javax.swing.JLabel();
			this.plateNumberLabel.setName("JLabel2");
			this.plateNumberLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints11.insets = new java.awt.Insets(4, 0, 4, 6);
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints10.insets = new java.awt.Insets(4, 6, 0, 26);
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.gridx = 5;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridx = 0;
			costModePanel = new IFRadioPanel();
			costModePanel.setLayout(new java.awt.GridBagLayout());
			costModePanel.setUpdateFlags(7);
			costModePanel.setNoneValue(-1);
			costModePanel.setActionName("Pauschal");
			costModePanel.setValueType(0);
			costModePanel.setDefaultIndex(0);
			costModePanel.add(getLumpSumRadio(), gridBagConstraints8);
			costModePanel.add(getActualRadio(), gridBagConstraints9);
			costModePanel.add(getAutoNumberField(), gridBagConstraints10);
			costModePanel.add(plateNumberLabel, gridBagConstraints12);
			costModePanel.add(getBusinessVehicleBox(), gridBagConstraints13);
		}
		return costModePanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#handleAction(java.awt.Component,
	 *      java.lang.String, java.lang.Object)
	 */
	public void handleAction(java.awt.Component source, String action, Object trigger) {
		// The table is enabled only while the lump-sum radio is selected, so choosing actual costs
		// disables it; every other action goes to FormDialog.
		if (action.equals("Pauschal")) {
			if (getLumpSumRadio().isSelected())
				getAutoTable().setEnabled(true);
			else
				getAutoTable().setEnabled(false);
		} else {
			super.handleAction(source, action, trigger);
		}
	}

	/**
	 * This method initializes lumpSumRadio
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getLumpSumRadio() {
		if (lumpSumRadio == null) {
			lumpSumRadio = new IFRadioButton();
			lumpSumRadio.setName("Pasuchal");
			lumpSumRadio.setText("Pauschal");
		}
		return lumpSumRadio;
	}

	/**
	 * This method initializes actualRadio
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getActualRadio() {
		if (actualRadio == null) {
			actualRadio = new IFRadioButton();
			actualRadio.setName("Effektiv");
			actualRadio.setText("Effektiv");
		}
		return actualRadio;
	}

	/**
	 * This method initializes autoNumberField
	 * 
	 * @return IFTextField
	 */
	private IFTextField getAutoNumberField() {
		if (autoNumberField == null) {
			autoNumberField = new IFTextField();
			autoNumberField.setColumns(8);
			autoNumberField.setUpdateMode(3);
			autoNumberField.setName("AutoNummer");
		}
		return autoNumberField;
	}

	/**
	 * Cards were added vehicle panel first and effective panel second, so a value read as false
	 * shows the trip table and true shows the actual-costs card; this depends on the add order in
	 * getCardPanel, not on card names.
	 */
	private void updateCardLayout() {
		java.awt.CardLayout layout = (java.awt.CardLayout) this.getCardPanel().getLayout();
		if (!BooleanUtil.toBoolean(getCostModePanel().getValue())) {
			layout.first(this.getCardPanel());
		} else {
			layout.last(this.getCardPanel());
		}
	}

	/**
	 * Only changes from the radio panel switch cards.
	 */
	public void onInputValueChanged(InputValueEvent e) {

		if (e.getSource() == this.getCostModePanel()) {
			updateCardLayout();
		}
	}

	/**
	 * This method initializes cardPanel
	 * 
	 * @return IFPanel
	 */
	private IFPanel getCardPanel() {
		// Each panel's name, "OeVPanel" and "EffektivPanel", is used as its card key; the add
		// order fixes which card first() and last() show.
		if (cardPanel == null) {
			cardPanel = new IFPanel();
			cardPanel.setLayout(new java.awt.CardLayout());
			getCardPanel().add(getVehiclePanel(), getVehiclePanel().getName());
			getCardPanel().add(getEffectivePanel(), getEffectivePanel().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes effectivePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getEffectivePanel() {
		// Note area in row 0, label and total field in row 1, form note in row 2, and a spacer in
		// row 3 that takes the remaining height so the content stays at the top.
		if (effectivePanel == null) {
			java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints20.insets = new java.awt.Insets(0, 0, 8, 8);
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 2;
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.weighty = 1.0D;
			gridBagConstraints19.gridwidth = 2;
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints18.insets = new java.awt.Insets(8, 0, 8, 8);
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.insets = new java.awt.Insets(4, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.insets = new java.awt.Insets(4, 0, 0, 8);
			this.effectiveLabel = new javax.swing.JLabel();
			this.effectiveLabel.setName("PVEffLabel");
			this.effectiveLabel
					.setText("Total abziehbare Fahrkosten gemäss Formular 'effektive Fahrkosten'");
			effectivePanel = new javax.swing.JPanel();
			effectivePanel.setLayout(new java.awt.GridBagLayout());
			effectivePanel.setName("EffektivPanel");
			effectivePanel.add(effectiveLabel, gridBagConstraints16);
			effectivePanel.add(getEffectiveTotalField(), gridBagConstraints17);
			effectivePanel.add(getEffectiveNoteArea(), gridBagConstraints18);
			effectivePanel.add(getSpacerPanel(), gridBagConstraints19);
			effectivePanel.add(getFormNoteArea(), gridBagConstraints20);
		}
		return effectivePanel;
	}

	/**
	 * This method initializes effectiveTotalField
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getEffectiveTotalField() {
		// Unlike the three table totals this field is editable; the totalizer never writes it, and
		// its model id is set in setPersonType.
		if (effectiveTotalField == null) {
			effectiveTotalField = new IFIntegerField();
			effectiveTotalField.setName("EffektivTotal");
			effectiveTotalField.setUpdateMode(3);
			effectiveTotalField.setColumns(8);
		}
		return effectiveTotalField;
	}

	/**
	 * This method initializes effectiveNoteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getEffectiveNoteArea() {
		// Disabled, non-editable text area used as a wrapping label; black disabled text keeps it
		// readable and word wrap breaks lines at word boundaries.
		if (effectiveNoteArea == null) {
			effectiveNoteArea = new javax.swing.JTextArea();
			effectiveNoteArea.setEnabled(false);
			effectiveNoteArea.setOpaque(false);
			effectiveNoteArea
					.setText("Werden die effektiven Fahrkosten geltend gemacht, sind "
							+ "sämtliche Belege/Rechnungen/Quittungen sowie das Fahrtenbuch der Steuererklärung "
							+ "beizulegen.");
			effectiveNoteArea.setDisabledTextColor(java.awt.Color.black);
			effectiveNoteArea.setEditable(false);
			effectiveNoteArea.setColumns(10);
			effectiveNoteArea.setLineWrap(true);
			effectiveNoteArea.setWrapStyleWord(true);
			effectiveNoteArea.setName("JLabel3");
		}
		return effectiveNoteArea;
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getSpacerPanel() {
		// Empty panel used only to fill the remaining height of the effective panel.
		if (spacerPanel == null) {
			spacerPanel = new javax.swing.JPanel();
			spacerPanel.setName("IFPanel");
		}
		return spacerPanel;
	}

	/**
	 * This method initializes formNoteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getFormNoteArea() {
		// Same read-only wrapping label setup as the note area above, with a wider column count.
		if (formNoteArea == null) {
			formNoteArea = new javax.swing.JTextArea();
			formNoteArea.setEnabled(false);
			formNoteArea.setOpaque(false);
			formNoteArea
					.setText("(das Formular kann bei der Steuerverwaltung angefordert oder "
							+ "über die Webseite der Steuerverwaltung www.sz.ch heruntergeladen werden)");
			formNoteArea.setDisabledTextColor(java.awt.Color.black);
			formNoteArea.setEditable(false);
			formNoteArea.setColumns(20);
			formNoteArea.setLineWrap(true);
			formNoteArea.setWrapStyleWord(true);
			formNoteArea.setName("JTextArea");
		}
		return formNoteArea;
	}

	/**
	 * This method initializes businessVehicleBox
	 * 
	 * @return IFCheckBox
	 */
	private IFCheckBox getBusinessVehicleBox() {
		// The empty model id is replaced with the business-vehicle id in setPersonType.
		if (businessVehicleBox == null) {
			businessVehicleBox = new IFCheckBox();
			businessVehicleBox.setUpdateMode(3);
			businessVehicleBox.setModelId("");
			businessVehicleBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			businessVehicleBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
			businessVehicleBox.setText("Benutzen Sie ein Geschäftsfahrzeug?");
		}
		return businessVehicleBox;
	}

	/**
	 * This method initializes headerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getHeaderPanel() {
		// Info button in column 0, label in column 1, where its weight takes the spare width and
		// keeps the label left-aligned.
		if (headerPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.insets = new java.awt.Insets(0, 0, 0, 8);
			gridBagConstraints23.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 0;
			headerLabel = new javax.swing.JLabel();
			headerLabel.setText("Auto/Motorrad über 50ccm");
			headerPanel = new javax.swing.JPanel();
			headerPanel.setLayout(new java.awt.GridBagLayout());
			headerPanel.add(headerLabel, gridBagConstraints22);
			headerPanel.add(getInfoButton(), gridBagConstraints23);
		}
		return headerPanel;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		// The vertical scrollbar is always shown, so the viewport width stays the same whether or
		// not the rows overflow.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getAutoTable());
		}
		return tableScrollPane;
	}
} // @jve:decl-index=0:visual-constraint="10,10"
