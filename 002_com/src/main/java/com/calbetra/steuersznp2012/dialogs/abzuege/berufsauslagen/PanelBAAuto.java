/*
 * Edits one spouse's car or motorcycle commuting costs as a dialog bound to a form model, offering
 * either a lump-sum table of trips or a single actual-cost total. setParameters() has to run
 * before the model is set: its "type" value picks husband or wife, and configureForType() derives
 * the table and form key prefixes and binds each field to its model id. afterModelSet() then
 * builds the table columns and model, attaches a totalizer that copies the amount column's sum
 * into three total fields, and restores the saved mode. applyDefaultTexts() installs the table
 * header, the listeners and the title. The radio panel's value decides which card is shown and
 * what afterSave() stores for the next opening, and its "Pauschal" action decides whether the
 * table can be edited.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComponent;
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
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableHeader;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAAutoTableModel;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.PanelBAAutoSub;

@SuppressWarnings("serial")
public class PanelBAAuto extends FormDialog implements InputValueListener {
	/**
	 * Values of type. configureForType() and applyDefaultTexts() accept only these two and throw
	 * UnsupportedOperationException for any other.
	 */
	public static final int HUSBAND_TYPE = 0;
	public static final int WIFE_TYPE = 1;

	/**
	 * Stays 0, which is HUSBAND_TYPE, until setParameters() maps a recognised "type" parameter, so
	 * without one applyDefaultTexts() reads the husband's name.
	 */
	private int type;

	/**
	 * Model of the vehicle cost table.
	 */
	private BAAutoTableModel autoTableModel = null;
	
	/**
	 * Set together by configureForType(). tablePrefix keys the table rows (for example "K2_HE"
	 * gives "K2_HEAufstellung"), formPrefix keys the single form values ("F41_F" gives
	 * "F41_FAutoTot"), and dipSuffix completes the dip ids. All three stay null if no recognised
	 * type was passed, which afterModelSet() logs.
	 */
	private String tablePrefix = null;
	private String formPrefix = null;
	private String dipSuffix = null;

	private JPanel oevPanel = null;

	private JLabel costLabel = null;
	private IFIntegerField totalAutoField = null;

	private TableView autoTable = null;
	private IFInfoButton infoButton = null;

	private IFIntegerField totalFederalField = null;
	private IFIntegerField totalCantonField = null;
	private JLabel federalTotalLabel = null;
	private JLabel cantonTotalLabel = null;

	private IFRadioPanel lumpSumRadioPanel = null;
	private IFRadioButton lumpSumButton = null;
	private IFRadioButton actualButton = null;

	private IFTextField plateNumberField = null;

	private JLabel plateLabel = null;
	/**
	 * Enabled state given to the table when getAutoTable() first creates it. Only handleCommand()
	 * enables the table later, when the lump-sum button is selected.
	 */
	private boolean tableEnabled = false;

	private TextColumn employerColumn = null;

	private TextColumn workplacesColumn = null;

	private DateColumn entryDateColumn = null;

	private DateColumn exitDateColumn = null;

	private NumberColumn workDaysColumn = null;

	private NumberColumn distanceColumn = null;

	private NumberColumn tripsPerDayColumn = null;

	private ComboColumn vehicleColumn = null;

	/**
	 * Column 8, closed to input. Its column total is what the ColumnTotalizer in afterModelSet()
	 * spreads into the three total fields.
	 */
	private NumberColumn amountColumn = null;

	/**
	 * Holds the table card, added first, and the actual-cost card, added last.
	 * updateCardVisibility() switches between them by position.
	 */
	private IFPanel cardPanel = null;

	private JPanel effektivPanel = null;
	private JLabel effektivLabel = null;
	private IFIntegerField effektivTotalField = null;
	private JTextArea effektivNoteArea = null;
	private JPanel placeholderPanel = null;
	private JTextArea formNoteArea = null;
	private JLabel plateNumberLabel = null;
	private IFCheckBox businessVehicleCheckBox = null;
	private JPanel vehiclePanel = null;
	private JLabel vehicleLabel = null;
	private JScrollPane tableScrollPane = null;

	public PanelBAAuto() {
		super();

		buildLayout();
	}

	private void buildLayout() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridy = 1;

		GridBagConstraints cp1 = new GridBagConstraints();
		cp1.fill = GridBagConstraints.HORIZONTAL;
		cp1.gridx = 0;
		cp1.gridy = 2;
		cp1.weightx = 0.0;
		cp1.weighty = 0.0;
		cp1.gridwidth = 9;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 12, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.gridy = 3;

		// Both total labels are created before getCardPanel() is called below, because
		// getOevPanel() adds them to its grid and adding a null component to a Swing container
		// throws.
		this.cantonTotalLabel = new JLabel();
		this.cantonTotalLabel.setName("JLabel2");
		this.cantonTotalLabel.setText("Total Fahrkosten Kanton CHF");
		this.federalTotalLabel = new JLabel();
		this.federalTotalLabel.setName("JLabel2");
		this.federalTotalLabel.setText("Total Fahrkosten Bund CHF");
		this.setLayout(new GridBagLayout());
		this.setBounds(new Rectangle(0, 0, 668, 284));
		setResizable(false);
		// The radio panel sits in row 0 across the top, and the card panel fills row 1 with all
		// the extra space, since it has weight 1.0 in both directions.
		this.add(getLumpSumRadioPanel(), gridBagConstraints);
		this.add(getCardPanel(), gridBagConstraints1);
	}

	@Override
	public void applyDefaultTexts() {
		// The header view is built here, not in afterModelSet(), and is wrapped around the header columns
		// added there.
		TableHeader tableHeaderView = new TableHeader(
				getAutoTable().getHeaderColumnModel(),
				getAutoTable());
		this.getTableScrollPane().setColumnHeaderView(tableHeaderView);

		// Changes of the radio panel reach inputValueChanged(), which flips the card. The total
		// field is registered too, but inputValueChanged() ignores events from it.
		this.getLumpSumRadioPanel().addInputValueListener(this);
		getTotalAutoField().addInputValueListener(this);

		String dipTitle = "Auto/Motorrad über 50ccm";
		// The title becomes "Auto/Motorrad über 50ccm - <name>" only when the spouse's name in the
		// model is non-null. When it is null, the title is left as it was.
		switch (type) {
		case HUSBAND_TYPE:
			String name = (String) getModel().getValue("K1_EhemannName");
			if (name != null) {
				setDialogTitle(dipTitle + " - " + name);
			}
			break;
		case WIFE_TYPE:
			name = (String) getModel().getValue("K1_EhefrauName");
			if (name != null) {
				setDialogTitle(dipTitle + " - " + name);
			}
			break;
		default:
			throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}

	/**
	 * Builds the table columns and model and selects the lump-sum or actual mode.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(getModel());

		// Same dip id as configureForType() sets, rebuilt from dipSuffix now that the model is
		// present.
		setDipId("Auto_Motorrad_über_50ccm_" + dipSuffix);

		// The table model reads and writes its rows under tablePrefix in the shared model. If
		// setParameters() did not configure a type, the prefix is null here and the next check
		// logs it.
		autoTableModel = new BAAutoTableModel(getModel(), tablePrefix);

		if (tablePrefix == null) {
			ErrorLog.log("Gender not set!");
		}

		ImageIcon icon = new ImageIcon(this.getClass().getResource(AppFonts.getIconPath("view", 0, false)));
		// The button column (index 9) opens a PanelBAAutoSub for the clicked row, which shares
		// autoTableModel. When that dialog is accepted, the row at that index is removed from the
		// model.
		TableButtonListener buttonListener = new TableButtonListener() {

			public void onButtonEvent(TableButtonEvent e) {
				IFDialog d = createRowDialog(e.getRow());
				d.setVisible(true);
				if (d.getAccepted()) {
					autoTableModel.removeRow(e.getRow());
				}
			}
		};

		// The second argument is each column's model index, 0 to 9. Employer, workplaces and the
		// two dates go in as header columns, the rest as ordinary columns, and the button column
		// (9) is added between vehicle (7) and amount (8).
		employerColumn = new TextColumn(("Arbeitgeber"), 0, 12);
		employerColumn.setRequired(true);
		workplacesColumn = new TextColumn(("Arbeitsorte"), 1, 12);
		workplacesColumn.setRequired(true);
		entryDateColumn = new DateColumn(("Eintrittsdatum"), 2, 9);
		entryDateColumn.setRequired(true);
		exitDateColumn = new DateColumn(("Austrittsdatum"), 3, 10);		
		exitDateColumn.setRequired(true);
		workDaysColumn = new NumberColumn(("Arbeitstage"), 4, 8);
		workDaysColumn.setDipId("Arbeitstage");
		distanceColumn = new NumberColumn(("Km/Weg"), 5, 7);
		tripsPerDayColumn = new NumberColumn(("Fahrten/Tag"), 6, 8);
		vehicleColumn = new ComboColumn(("Fahrzeug"), 7, 70);
		vehicleColumn.setDipId("Auto-Lupe" + dipSuffix);
		amountColumn = new NumberColumn(("Betrag"), 8, 6);
		amountColumn.setEnabled(false);
		// The empty first entry lets a row show no vehicle choice next to "Auto" and "Motorrad".
		vehicleColumn.addItem("");
		vehicleColumn.addItem("Auto");
		vehicleColumn.addItem("Motorrad");
		getAutoTable().addHeaderColumn(employerColumn);
		getAutoTable().addHeaderColumn(workplacesColumn);
		getAutoTable().addHeaderColumn(entryDateColumn);
		getAutoTable().addHeaderColumn(exitDateColumn);
		getAutoTable().addColumn(workDaysColumn);
		getAutoTable().addColumn(distanceColumn);
		getAutoTable().addColumn(tripsPerDayColumn);
		getAutoTable().addColumn(vehicleColumn);
		ButtonColumn buttonColumn =
			new ButtonColumn("", 9, icon, buttonListener, null);
		buttonColumn.setDipId("Auto-Lupe");
		buttonColumn.updateWidth();
		getAutoTable().addColumn(buttonColumn);
		getAutoTable().addColumn(amountColumn);
		
		// These ids replace any set above, so workDaysColumn ends with "Arbeitstage" and
		// vehicleColumn with "Fahrzeug".
		employerColumn.setDipId("Arbeitgeber");
		workplacesColumn.setDipId("Arbeitsorte");
		entryDateColumn.setDipId("Eintrittsdatum");
		exitDateColumn.setDipId("Austrittsdatum");
		workDaysColumn.setDipId("Arbeitstage");
		distanceColumn.setDipId("Km/Weg");
		tripsPerDayColumn.setDipId("Fahrten/Tag");
		vehicleColumn.setDipId("Fahrzeug");
		amountColumn.setDipId("Betrag");
		
		this.getAutoTable().setImporter(ExcelImporter.getInstance());
		// The model is set only after all columns are added, so each column binds to its index in
		// autoTableModel.
		getAutoTable().setModel(autoTableModel);
		
		// The totalizer is attached to autoTableModel and gets columnIndex 8, the amount column.
		// Example: a column total of 12,500 sets the auto and federal totals to 12,500 and the
		// cantonal total to 10,000. A total of 9,800 puts 9,800 in all three fields.
		new ColumnTotalizer(8) {

			@Override
			public void updateTotal2(IFTableModel tm) {

				//if tm <10'000 then KostenTotalKanton == KostenTotalKantonBund
				//if tm >=10'000 then KostenTotalKanton == 10'000
				getTotalAutoField().setValue(tm.getColumnTotal(columnIndex));
				getTotalFederalField().setValue(tm.getColumnTotal(columnIndex));
				// The cap test reads back the value just put into the auto field, converted by
				// BooleanUtil.toInt(), which holds the same column total.
				if (BooleanUtil.toInt(getTotalAutoField().getValue()) < 10000) {
					getTotalCantonField().setValue(tm.getColumnTotal(columnIndex));
				} else {
					getTotalCantonField().setValue(new Integer(10000));
				}
				// setValue only shows a total; the totals go to their ids, the professional costs' car amount
				getTotalAutoField().writeModelValue();
				getTotalFederalField().writeModelValue();
				getTotalCantonField().writeModelValue();
			}
		}.attach(autoTableModel);

		// A true "AutoEffektiv" value in the model selects actual mode. Otherwise lump sum is
		// selected, and with no rows the table is also disabled. With rows, only the button is
		// set.
		if (BooleanUtil.isTrue(getModel().getValue(formPrefix + "AutoEffektiv"))) {
			getActualButton().setSelected(true);
		} else {
			if (autoTableModel.getRowCount() <= 0) {
				getLumpSumButton().setSelected(true);
				getAutoTable().setEnabled(false);
			} else {
				getLumpSumButton().setSelected(true);
			}

		}
		// Shows the card that matches the radio value just restored, since no input event fires
		// for this selection.
		updateCardVisibility();

	}

	@Override
	public void afterSave() {
		// Rows are saved first, then the mode. afterModelSet() reads this "AutoEffektiv" value
		// back to pick the button on the next opening.
		autoTableModel.save();
		// The radio panel's value is stored under the same key that afterModelSet() reads back to choose
		// the mode.
		getModel().setValue(formPrefix +  "AutoEffektiv", getLumpSumRadioPanel().getValue());
	}
	
	/**
	 * The sub-panel gets the row index, the table prefix and the shared table model, so its edits
	 * land in the same rows. The dialog is parented to this dialog's window and handed this
	 * dialog's model through setModel2(). The caller must show it.
	 */
	public IFDialog createRowDialog(int row) {
		PanelBAAutoSub panel = new PanelBAAutoSub(row, tablePrefix, autoTableModel);
		panel.setParameters(dipData);
		IFDialog d = DialogFactory.createDialog(panel, getParentWindow());
		d.setModel2(getModel());
		return d;
	}	
	
	/**
	 * Only "autoMann" and "autoFrau" configure the dialog. Null params, a missing type or any
	 * other value leave the type and the prefixes unchanged.
	 */
	@Override
	public void setParameters(Hashtable params) {
		super.setParameters(params);
		if (params != null) {
			Object type = params.get("type");

			if ("autoMann".equals(type)) {
				configureForType(HUSBAND_TYPE);
			} else if ("autoFrau".equals(type)) {
				configureForType(WIFE_TYPE);
			}
		}		
	}
	
	/**
	 * Every bound field gets its model id from the chosen prefix. For WIFE_TYPE the table binds to
	 * "K2_EFHEAufstellung", the plate to "F41_FAutoNummer" and the radio panel to
	 * "F41_FAutoEffektiv", the key that afterModelSet() and afterSave() use.
	 */
	private void configureForType(int type) {
		this.type = type;
		switch (type) {
		case HUSBAND_TYPE:
			tablePrefix = "K2_HE";
			formPrefix = "F41_M";
			dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();
			break;
		case WIFE_TYPE:
			tablePrefix = "K2_EFHE";
			formPrefix = "F41_F";
			dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();			
			break;
		default:
			throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
		getAutoTable().setModelId(tablePrefix + "Aufstellung");
		getPlateNumberField().setModelId(formPrefix + "AutoNummer");
		getTotalAutoField().setModelId(formPrefix + "AutoTot");
		getEffektivTotalField().setModelId(formPrefix + "AutoEffektivTotal");
		getTotalFederalField().setModelId(formPrefix + "AutoTotalBund");
		getTotalCantonField().setModelId(formPrefix + "AutoTotalKanton");
		getLumpSumRadioPanel().setModelId(formPrefix + "AutoEffektiv");
		getBusinessVehicleCheckBox().setModelId(formPrefix + "Geschaeftsfahrzeug");		
		setDipId("Auto_Motorrad_über_50ccm_" + dipSuffix);		
	}

	/**
	 * Grid of the table card: the vehicle caption with its info button in row 0, the table
	 * stretching in row 1, then cost, federal and cantonal totals in rows 2 to 4, each as a label
	 * in column 2 and a field in column 3.
	 */
	private JPanel getOevPanel() {
		if (oevPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints8.gridx = 2;

			GridBagConstraints gridBagConstraintsS = new GridBagConstraints();
			gridBagConstraintsS.gridx = 2;
			gridBagConstraintsS.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsS.gridwidth = 2;
			gridBagConstraintsS.gridy = 0;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 20);
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.NONE;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 20);
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.NONE;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 8);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);

			this.plateLabel = new JLabel();
			this.plateLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");

			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.anchor = GridBagConstraints.EAST;
			gridBagConstraints44.gridx = 3;
			gridBagConstraints44.gridy = 2;
			gridBagConstraints44.insets = new Insets(0, 0, 2, 20);

			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.anchor = GridBagConstraints.EAST;
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 2;
			gridBagConstraints33.weightx = 1.0;
			gridBagConstraints33.gridwidth = 1;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 8);
			this.costLabel = new JLabel();
			this.costLabel.setName("JLabel2");
			this.costLabel.setText("Kosten CHF");
			oevPanel = new JPanel();
			oevPanel.setLayout(new GridBagLayout());
			oevPanel.setName("OeVPanel");
			oevPanel.add(getVehiclePanel(), gridBagConstraintsS);
			oevPanel.add(getTableScrollPane(), gridBagConstraints8);
			oevPanel.add(costLabel, gridBagConstraints33);
			oevPanel.add(getTotalAutoField(), gridBagConstraints44);
			oevPanel.add(cantonTotalLabel, gridBagConstraints);
			oevPanel.add(federalTotalLabel, gridBagConstraints2);
			oevPanel.add(getTotalCantonField(), gridBagConstraints3);
			oevPanel.add(getTotalFederalField(), gridBagConstraints4);

		}
		return oevPanel;
	}

	/**
	 * A display-only total: it is disabled and not editable, and its disabled text colour is black
	 * so it stays readable. The totalizer fills it and writes it to formPrefix + "AutoTot".
	 */
	private IFIntegerField getTotalAutoField() {
		if (totalAutoField == null) {
			totalAutoField = new IFIntegerField();
			totalAutoField.setEnabled(false);
			totalAutoField.setOpaque(false);
			totalAutoField.setDisabledTextColor(Color.black);
			totalAutoField.setEditable(false);
			totalAutoField.setColumns(10);
			totalAutoField.setUpdateMode(3);
			totalAutoField.setName("TotAuto");
			totalAutoField.setDipId("Total");
		}
		return totalAutoField;
	}

	/**
	 * Created lazily with the tableEnabled flag. Columns and model arrive later in
	 * afterModelSet().
	 */
	private TableView getAutoTable() {
		if (autoTable == null) {
			autoTable = new TableView();
			autoTable.setName("AutoTable");
			autoTable.setEnabled(tableEnabled);
		}
		return autoTable;
	}

	/**
	 * The info text states the limit of 240 work days per year and asks for the vehicle to be
	 * declared in the assets.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText(
					"Es können nur die effektiven "
			+ "Anzahl Arbeitstage geltend gemacht werden (pro Jahr "
			+ "maximal 240 Arbeitstage)."
			+ "\n\n Im Vermögen ist das entsprechende "
			+ "Fahrzeug anzugeben.");
		}
		return infoButton;
	}

	/**
	 * Display-only like the auto total. It always receives the full column total and is written to
	 * formPrefix + "AutoTotalBund".
	 */
	private IFIntegerField getTotalFederalField() {
		if (totalFederalField == null) {
			totalFederalField = new IFIntegerField();
			totalFederalField.setEnabled(false);
			totalFederalField.setOpaque(false);
			totalFederalField.setDisabledTextColor(Color.black);
			totalFederalField.setEditable(false);
			totalFederalField.setColumns(10);
			totalFederalField.setUpdateMode(3);
			totalFederalField.setName("TotKostenBund");
			totalFederalField.setDipId("Total_Bund");
		}
		return totalFederalField;
	}

	/**
	 * Display-only cantonal total. The totalizer caps it at 10,000 and writes it to formPrefix +
	 * "AutoTotalKanton".
	 */
	private IFIntegerField getTotalCantonField() {
		if (totalCantonField == null) {
			totalCantonField = new IFIntegerField();
			totalCantonField.setEnabled(false);
			totalCantonField.setOpaque(false);
			totalCantonField.setDisabledTextColor(Color.black);
			totalCantonField.setEditable(false);
			totalCantonField.setColumns(10);
			totalCantonField.setUpdateMode(3);
			totalCantonField.setName("TotKostenKanton");
			totalCantonField.setDipId("Total_Kanton");
		}
		return totalCantonField;
	}

	/**
	 * This method initializes lumpSumRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getLumpSumRadioPanel() {
		// The action name "Pauschal" is what handleCommand() tests for. The plate field, its label
		// and the business-vehicle checkbox sit inside this panel, so they stay visible whichever
		// card is shown. The lump-sum button is placed in row 0 and the actual button in row 1 of
		// column 0.
		if (lumpSumRadioPanel == null) {

			GridBagConstraints cp1 = new GridBagConstraints();
			cp1.gridx = 1;
			cp1.gridwidth = 6;
			cp1.anchor = GridBagConstraints.WEST;
			cp1.fill = GridBagConstraints.NONE;
			cp1.gridy = 1;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			this.plateNumberLabel = new JLabel();
			this.plateNumberLabel.setName("JLabel2");
			this.plateNumberLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(4, 0, 4, 6);
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(4, 6, 0, 26);
			gbc.gridwidth = 2;
			gbc.gridx = 5;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.NONE;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 0;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridx = 0;
			lumpSumRadioPanel = new IFRadioPanel();
			lumpSumRadioPanel.setLayout(new GridBagLayout());
			lumpSumRadioPanel.setValueType(7);
			lumpSumRadioPanel.setUnselectedIndex(-1);
			lumpSumRadioPanel.setActionName("Pauschal");
			lumpSumRadioPanel.setInitialIndex(0);
			lumpSumRadioPanel.setDipId("Radio_Pauschal_Effektiv");
			lumpSumRadioPanel.add(getLumpSumButton(), gridBagConstraints1);
			lumpSumRadioPanel.add(getActualButton(), gridBagConstraints);
			lumpSumRadioPanel.add(getPlateNumberField(), gbc);
			lumpSumRadioPanel.add(plateNumberLabel, gridBagConstraints3);
			lumpSumRadioPanel.add(getBusinessVehicleCheckBox(), cp1);
			lumpSumRadioPanel.setDipId("Radio_Pauschal_oder_Effektiv");
		}
		return lumpSumRadioPanel;
	}

	@Override
	public void handleCommand(Component source, String action, Object value) {
		// "Pauschal" is the action name set on the radio panel. Lump-sum mode, whose card shows the
		// table, enables table editing, and actual mode disables it. Every other action goes to the
		// base dialog.
		if (action.equals("Pauschal")) {

			if (getLumpSumButton().isSelected()) {
				getAutoTable().setEnabled(true);

			} else {
				getAutoTable().setEnabled(false);
			}
		} else {
			super.handleCommand(source, action, value);

		}

	}

	/**
	 * This method initializes lumpSumButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getLumpSumButton() {
		// Its selection state is what handleCommand() checks to enable or disable the table.
		if (lumpSumButton == null) {
			lumpSumButton = new IFRadioButton();
			lumpSumButton.setName("Pauschal");
			lumpSumButton.setText("Pauschal");
		}
		return lumpSumButton;
	}

	private IFRadioButton getActualButton() {
		if (actualButton == null) {
			actualButton = new IFRadioButton();
			actualButton.setName("Effektiv");
			actualButton.setText("Effektiv");
		}
		return actualButton;
	}

	private IFTextField getPlateNumberField() {
		if (plateNumberField == null) {
			plateNumberField = new IFTextField();
			plateNumberField.setColumns(8);
			plateNumberField.setUpdateMode(3);
			plateNumberField.setName("AutoNummer");
			plateNumberField.setDipId("Kontrollschild-Nr");
		}
		return plateNumberField;
	}

	/**
	 * Any radio value that BooleanUtil.isTrue() does not accept shows the first card, the table. A
	 * true value shows the last card, the actual-cost total.
	 */
	private void updateCardVisibility() {

		CardLayout cardLayout = (CardLayout) getCardPanel().getLayout();

		if (!BooleanUtil.isTrue(getLumpSumRadioPanel().getValue())) {

			cardLayout.first(getCardPanel());
		} else {
			cardLayout.last(getCardPanel());

		}

	}

	/**
	 * Only events from the radio panel act here. Events from the auto total field, which
	 * applyDefaultTexts() also registers, pass without effect.
	 */
	public void inputValueChanged(InputValueEvent ii) {

		if (ii.getSource() == getLumpSumRadioPanel()) {
			updateCardVisibility();
		}
	}

	private IFPanel getCardPanel() {
		if (cardPanel == null) {

			// cardPanel is assigned before the nested getCardPanel() calls, so they return this
			// same instance instead of building another. Each panel's name, "OeVPanel" or
			// "EffektivPanel", serves as its card key.
			cardPanel = new IFPanel();
			cardPanel.setLayout(new CardLayout());
			getCardPanel().add(getOevPanel(), getOevPanel().getName());
			getCardPanel().add(getEffektivPanel(), getEffektivPanel().getName());
		}

		return cardPanel;

	}

	/**
	 * This method initializes effektivPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEffektivPanel() {
		// Grid of the actual-cost card: the receipts note in row 0, the label and total field in
		// row 1, the form note in row 2, and the empty placeholder in row 3 taking all spare
		// height so the content stays at the top.
		if (effektivPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 2;

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(8, 0, 8, 8);
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;

			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.gridx = 1;
			gridBagConstraints45.gridy = 1;
			gridBagConstraints45.insets = new Insets(4, 0, 0, 4);

			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.gridy = 1;
			gridBagConstraints46.insets = new Insets(4, 0, 0, 8);
			this.effektivLabel = new JLabel();
			this.effektivLabel.setName("PVEffLabel");
			this.effektivLabel.setText("Total abziehbare Fahrkosten gemäss Formular " + "'effektive Fahrkosten'");
			effektivPanel = new JPanel();
			effektivPanel.setLayout(new GridBagLayout());
			effektivPanel.setName("EffektivPanel");
			effektivPanel.add(effektivLabel, gridBagConstraints46);
			effektivPanel.add(getEffektivTotalField(), gridBagConstraints45);
			effektivPanel.add(getEffektivNoteArea(), gridBagConstraints11);
			effektivPanel.add(getPlaceholderPanel(), gridBagConstraints2);
			effektivPanel.add(getFormNoteArea(), gridBagConstraints22);
		}
		return effektivPanel;
	}

	/**
	 * This method initializes effektivTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEffektivTotalField() {
		// Unlike the three totals, this field is editable: the user types the actual total, which
		// configureForType() binds to formPrefix + "AutoEffektivTotal".
		if (effektivTotalField == null) {
			effektivTotalField = new IFIntegerField();
			effektivTotalField.setName("EffektivTotal");
			effektivTotalField.setUpdateMode(3);
			effektivTotalField.setColumns(8);
			effektivTotalField.setDipId("Total_abziehbar");
		}
		return effektivTotalField;
	}

	/**
	 * This method initializes effektivNoteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getEffektivNoteArea() {
		// Used as a wrapping read-only label: disabled, not editable, transparent, with black
		// disabled text and word wrap.
		if (effektivNoteArea == null) {
			effektivNoteArea = new JTextArea();
			effektivNoteArea.setEnabled(false);
			effektivNoteArea.setOpaque(false);
			effektivNoteArea.setText("Werden die effektiven Fahrkosten geltend " + "gemacht, sind sämtliche Belege/Rechnungen/Quittungen "
					+ "sowie das Fahrtenbuch der Steuererklärung beizulegen.");
			effektivNoteArea.setDisabledTextColor(Color.black);
			effektivNoteArea.setEditable(false);
			effektivNoteArea.setColumns(10);
			effektivNoteArea.setLineWrap(true);
			effektivNoteArea.setWrapStyleWord(true);
			effektivNoteArea.setName("JLabel3");
		}
		return effektivNoteArea;
	}

	/**
	 * This method initializes placeholderPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPlaceholderPanel() {
		// Has no content. It only absorbs the extra height in the actual-cost card.
		if (placeholderPanel == null) {
			placeholderPanel = new JPanel();
			placeholderPanel.setName("IFPanel");
		}
		return placeholderPanel;
	}

	/**
	 * This method initializes formNoteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getFormNoteArea() {
		if (formNoteArea == null) {
			formNoteArea = new JTextArea();
			formNoteArea.setEnabled(false);
			formNoteArea.setOpaque(false);
			formNoteArea.setText("(das Formular kann bei der Steuerverwaltung " + "angefordert oder über die Webseite der Steuerverwaltung "
					+ "www.sz.ch heruntergeladen werden)");
			formNoteArea.setDisabledTextColor(Color.black);
			formNoteArea.setEditable(false);
			formNoteArea.setColumns(20);
			formNoteArea.setLineWrap(true);
			formNoteArea.setWrapStyleWord(true);
			formNoteArea.setName("JTextArea");
		}
		return formNoteArea;
	}

	/**
	 * This method initializes businessVehicleCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getBusinessVehicleCheckBox() {
		// The text is placed left of the box. configureForType() sets its model id to formPrefix +
		// "Geschaeftsfahrzeug".
		if (businessVehicleCheckBox == null) {
			businessVehicleCheckBox = new IFCheckBox();
			businessVehicleCheckBox.setUpdateMode(3);
			businessVehicleCheckBox.setModelId("");
			businessVehicleCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
			businessVehicleCheckBox.setMargin(new Insets(0, 0, 0, 0));
			businessVehicleCheckBox.setText("Benutzen Sie ein Geschäftsfahrzeug?");
			businessVehicleCheckBox.setDipId("Geschaeftsfahrzeug");
		}
		return businessVehicleCheckBox;
	}

	/**
	 * This method initializes vehiclePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVehiclePanel() {
		// The info button sits in column 0 left of the caption, and the caption's weight pushes
		// both to the left.
		if (vehiclePanel == null) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.insets = new Insets(0, 0, 0, 8);
			gbc.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			vehicleLabel = new JLabel();
			vehicleLabel.setText("Auto/Motorrad über 50ccm");
			vehiclePanel = new JPanel();
			vehiclePanel.setLayout(new GridBagLayout());
			vehiclePanel.add(vehicleLabel, gridBagConstraints);
			vehiclePanel.add(getInfoButton(), gbc);
		}
		return vehiclePanel;
	}

	/**
	 * The vertical scroll bar is always shown. applyDefaultTexts() sets the column header view
	 * later, once the header columns exist.
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getAutoTable());
		}
		return tableScrollPane;
	}

	@Override
	public boolean validateMandatory() {
		// Check if mandatory fields are filled. If not, ask the user whether to proceed.
		IFTableModel atm = getAutoTable().getTableModel();
		// Iterates the model's rows, not the view, so the check covers every row held by the table
		// model.
		int rowCount = atm.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// Only columns 4 to 7 are checked here: work days, km per trip, trips per day and
			// vehicle. The first empty mandatory cell stops the scan. The user's choice then
			// decides the result, and super.validateMandatory() is skipped.
			for (int col = 4; col < 8; col++) {
				// The model decides per cell whether it is mandatory, and only a null value counts
				// as empty.
				if (atm.isMandatory(i, col)) {
					if (atm.getValue(i, col) == null) {
						// Brings the table into view before asking, so the user sees where the gap
						// is.
						showComponent(getAutoTable());
						// Answer index 0 means proceed despite the empty cell and returns true.
						// Any other answer returns false and keeps the dialog open.
						if (Dialogs.showQuestion(this, "emptymandatorytable", null) == 0) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		}
		// Reached only when no mandatory cell in columns 4 to 7 is empty.
		return super.validateMandatory();
	}

	/**
	 * Tooltip keys for either spouse's total work days are routed to the work-days column (index
	 * 4), which the table marks. Every other key goes to the base dialog.
	 */
	@Override
	public IFComponent findComponent(TooltipSpec key) {

		if ("F41_FAutoArbeitstageTotal".equals(key.getKey())
				|| "F41_MAutoArbeitstageTotal".equals(key.getKey())) {

			return getAutoTable().showColumnAsMarked(key, 4);
		}

		return super.findComponent(key);
	}
}
