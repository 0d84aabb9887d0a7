/*
 * Builds and runs a form dialog for business real estate. The layout is a GridBagLayout with row
 * captions on the left, a TableView on the right whose columns are bound one by one to model ids
 * in the same top-to-bottom order as those captions, and a bordered panel of depreciation totals
 * below. The constructor runs initLayout, which places every caption, wires the table, scroll
 * pane, header and editor buttons through lazy getters, and ends with initTableColumns. Once a
 * model is attached, afterModelSet styles the captions, registers table-model listeners, connects
 * the canton auto-complete model to the table model and may derive the current-year depreciation
 * from the stored totals. Change tracking goes through the shared dataChangedListener once one
 * exists, and afterSave may clear flagged model values only when getRowCount2 does not exceed
 * getWorkingRowCount2.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.AutoCompleteColumn;
import com.calbetra.swing.table.PercentColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements ObservedDataContainer through addDataChangedListener and isChanged below, and
 * expandModelId turns the .. placeholder in ids such as F102.._KANTON into this instance's
 * formatted index.
 */
public class GeschaeftsLiegenschaften extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 7953385333969889607L;

	public static final String PROPERTY_TITLE = "Liegenschaften im Geschäftsvermögen";

	/**
	 * Boxed as a Double but exposed as Number, so callers read it as intValue 100 or doubleValue
	 * 100.0.
	 */
	public static final Number HUNDRED_PERCENT = new Double(100);

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;

	public static final int MAX_ROWS = 10;

	private TableView table = null;

	private IFIntegerField totalDepreciationToDateField = null;

	private EditorButtons binder = null;

	private JScrollPane tableScrollPane = null;
	/**
	 * Its preferred height sets every table column's height in initTableColumns, so it must exist
	 * before that method runs.
	 */
	private JLabel propertyNumberLabel = null;
	private JLabel cantonLabel = null;
	private JLabel municipalityLabel = null;
	private JLabel streetLabel = null;
	private JLabel taxValueLabel = null;
	private JLabel openingBookValueLabel = null;
	private JLabel additionsLabel = null;
	private JLabel revaluationsLabel = null;
	private JLabel disposalsLabel = null;
	private JLabel bookValueBeforeDepreciationLabel;
	private JLabel depreciationChfLabel;
	private JLabel closingBookValueLabel;
	private JLabel depreciationPercentLabel;
	private JLabel incomeExpenseLabel;
	private JLabel ownOfficeRentalValueLabel;
	private JLabel ownFlatRentalValueLabel;
	private JLabel rentalIncomeLabel;
	private JLabel maintenanceCostsLabel;
	private JLabel mortgageInterestLabel;
	private JLabel netIncomeLabel;
	private JPanel depreciationPanel;
	private JLabel totalDepreciationToDateLabel;
	private JLabel currentDepreciationLabel;
	private IFIntegerField totalDepreciationField;
	private JLabel totalDepreciationEndLabel;
	private IFIntegerField totalDepreciationEndField;

	/**
	 * Created by getHeader on its first call from initLayout, and it carries the editor buttons of
	 * the binder.
	 */
	private SEHeader header = null;

	/**
	 * Package-visible handle to the model field F103.._TotAbschreibungGeschEnde; it stays null
	 * until afterModelSet fetches it, and each later call replaces it with the field of the
	 * current model.
	 */
	ValueModel depreciationTotal = null;
	private JLabel informativeNoteLabel = null;
	private JLabel operatorLabel21 = null;
	private JLabel operatorLabel22 = null;

	private JLabel operatorLabel23 = null;

	private JLabel operatorLabel24 = null;

	/**
	 * Created in initTableColumns with column name F102.._KANTON and handed to the municipality
	 * column; this class gives it a table model only in afterModelSet.
	 */
	private SZAutoCompleteModel cantonAutoCompleteModel = null;

	// model ids whose values are cleared on save when flagged with Boolean.TRUE
	private HashMap clearFlags = new HashMap();

	/**
	 * Set either by addDataChangedListener or created in afterModelSet; while it is null,
	 * isChanged falls back to FormDialog's own answer.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * This is the default constructor
	 */
	public GeschaeftsLiegenschaften() {
		// initLayout reads no model values; everything that needs the model is done later in
		// afterModelSet.
		initLayout();
		this.setTitle(PROPERTY_TITLE);
	}

	/**
	 * Lays the form out on a grid: the header spans columns 0-4 on row 1, captions sit in columns
	 * 0-3 on rows 2 to 25 with separator lines on rows 6, 8 and 17, sign labels in column 0 mark
	 * added and subtracted rows, the table fills column 4 across rows 2-25, and the depreciation
	 * panel takes row 26. Placement comes from each component's constraints alone, so the order of
	 * the add calls does not move anything.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.gridx = 0;
		gridBagConstraints41.insets = new Insets(2, 4, 2, 4);
		gridBagConstraints41.gridy = 24;
		// The constructor text is replaced at once; what shows is the setText value, here -,
		// marking mortgage interest on row 24 as subtracted.
		operatorLabel24 = new JLabel("+");
		operatorLabel24.setText("-");
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.gridx = 0;
		gridBagConstraints40.insets = new Insets(2, 4, 2, 4);
		gridBagConstraints40.gridy = 23;
		// Shows -, marking maintenance costs on row 23 as subtracted.
		operatorLabel23 = new JLabel("+");
		operatorLabel23.setText("-");
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.gridx = 0;
		gridBagConstraints39.insets = new Insets(2, 4, 2, 4);
		gridBagConstraints39.gridy = 22;
		// Shows +, marking rental income on row 22 as added.
		operatorLabel22 = new JLabel("+");
		operatorLabel22.setText("+");
		GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
		gridBagConstraints37.gridx = 0;
		gridBagConstraints37.insets = new Insets(2, 4, 2, 4);
		gridBagConstraints37.gridy = 21;
		// Shows +, marking the own-flat rental value on row 21 as added.
		operatorLabel21 = new JLabel("+");
		operatorLabel21.setText("+");
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 2;
		gridBagConstraints31.insets = new Insets(2, 4, 4, 4);
		gridBagConstraints31.gridy = 18;
		// Placed in column 2 of row 18, beside the income/expense caption that spans columns 0-1;
		// the asterisk refers to the captions below that end in *.
		informativeNoteLabel = new JLabel();
		informativeNoteLabel.setText("(* informativ)");
		this.setLayout(new GridBagLayout());
		// Form id of this dialog; the model ids used here start with F101, F102 or F103.
		this.setFormId("F101");
		this.setSize(new Dimension(520, 563));
		this.setNoteId("NotizGeschaeftsLiegenschaften");
		this.setNoteCategory("Hauptnotizen");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 4, 4, 4);
		propertyNumberLabel = new JLabel("Liegenschafts-Nr.");
		// This is the first call to getHeader, which also creates the EditorButtons binder that
		// setTab later connects to the table.
		this.add(getHeader(), gridBagConstraints);
		this.add(propertyNumberLabel, gridBagConstraints1);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(2, 4, 4, 4);
		cantonLabel = new JLabel("Kanton");
		this.add(cantonLabel, gridBagConstraints2);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
		municipalityLabel = new JLabel("Gemeinde");
		this.add(municipalityLabel, gridBagConstraints3);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(2, 4, 3, 4);
		streetLabel = new JLabel("Strasse, Bezeichnung");
		this.add(streetLabel, gridBagConstraints4);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 6;
		gridBagConstraints5.gridwidth = 5;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 7;
		gridBagConstraints6.gridwidth = 4;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(2, 4, 2, 4);
		taxValueLabel = new JLabel("Steuerwert");
		this.add(new IFLine(), gridBagConstraints5);
		this.add(taxValueLabel, gridBagConstraints6);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 8;
		gridBagConstraints7.gridwidth = 5;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		this.add(new IFLine(), gridBagConstraints7);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 9;
		gridBagConstraints8.gridwidth = 4;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(2, 4, 2, 4);
		openingBookValueLabel = new JLabel("Buchwert am Anfang des Geschäftsjahres");
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 10;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(2, 4, 2, 4);
		// Signs for rows 10 to 12: additions and revaluations are added to the opening book value
		// and disposals are subtracted, matching the + and - in the table column titles.
		JLabel plusLabel = new JLabel("+");
		this.add(openingBookValueLabel, gridBagConstraints8);
		this.add(plusLabel, gridBagConstraints9);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 10;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(2, 0, 2, 4);
		additionsLabel = new JLabel("Zugänge");
		this.add(additionsLabel, gridBagConstraints10);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 11;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new Insets(2, 4, 2, 4);
		this.add(new JLabel("+"), gridBagConstraints11);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 11;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.insets = new Insets(2, 0, 2, 4);
		revaluationsLabel = new JLabel("Aufwertungen");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 12;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(2, 4, 2, 4);
		JLabel minus2Label = new JLabel("-");
		this.add(revaluationsLabel, gridBagConstraints12);
		this.add(minus2Label, gridBagConstraints13);
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 12;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(2, 0, 2, 4);
		disposalsLabel = new JLabel("Abgänge");
		this.add(disposalsLabel, gridBagConstraints14);

		GridBagConstraints bookValueBeforeDepreciationConstraints = new GridBagConstraints();
		bookValueBeforeDepreciationConstraints.gridx = 0;
		bookValueBeforeDepreciationConstraints.gridy = 13;
		bookValueBeforeDepreciationConstraints.gridwidth = 3;
		bookValueBeforeDepreciationConstraints.anchor = GridBagConstraints.WEST;
		bookValueBeforeDepreciationConstraints.insets = new Insets(2, 4, 4, 4);
		bookValueBeforeDepreciationLabel = new JLabel("Buchwert vor Abschreibung");
		this.add(bookValueBeforeDepreciationLabel, bookValueBeforeDepreciationConstraints);

		GridBagConstraints depreciationChfConstraints = new GridBagConstraints();
		depreciationChfConstraints.gridx = 0;
		depreciationChfConstraints.gridy = 14;
		depreciationChfConstraints.gridwidth = 3;
		depreciationChfConstraints.anchor = GridBagConstraints.WEST;
		depreciationChfConstraints.insets = new Insets(2, 4, 4, 4);
		depreciationChfLabel = new JLabel("Abschreibung in CHF");
		this.add(depreciationChfLabel, depreciationChfConstraints);

		GridBagConstraints closingBookValueConstraints = new GridBagConstraints();
		closingBookValueConstraints.gridx = 0;
		closingBookValueConstraints.gridy = 15;
		closingBookValueConstraints.gridwidth = 4;
		closingBookValueConstraints.anchor = GridBagConstraints.WEST;
		closingBookValueConstraints.insets = new Insets(2, 4, 4, 4);
		closingBookValueLabel = new JLabel("Buchwert am Ende des Geschäftsjahres");
		GridBagConstraints depreciationPercentConstraints = new GridBagConstraints();
		depreciationPercentConstraints.gridx = 0;
		depreciationPercentConstraints.gridy = 16;
		depreciationPercentConstraints.gridwidth = 3;
		depreciationPercentConstraints.anchor = GridBagConstraints.WEST;
		depreciationPercentConstraints.insets = new Insets(1, 4, 4, 4);
		depreciationPercentLabel = new JLabel("Abschreibung in %");
		this.add(closingBookValueLabel, closingBookValueConstraints);
		this.add(depreciationPercentLabel, depreciationPercentConstraints);

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 17;
		gridBagConstraints21.gridwidth = 5;
		gridBagConstraints21.weightx = 1.0D;
		gridBagConstraints21.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		this.add(new IFLine(), gridBagConstraints21);
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 18;
		gridBagConstraints22.gridwidth = 2;
		gridBagConstraints22.anchor = GridBagConstraints.WEST;
		gridBagConstraints22.insets = new Insets(2, 4, 4, 4);
		incomeExpenseLabel = new JLabel("Erträge/Aufwände");
		this.add(incomeExpenseLabel, gridBagConstraints22);
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 1;
		gridBagConstraints23.gridy = 20;
		gridBagConstraints23.gridwidth = 3;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.insets = new Insets(0, 4, 4, 4);
		ownOfficeRentalValueLabel = new JLabel("Mietwert der eigenen Geschäftsräume");
		// The constructor text is overwritten; the trailing * ties this caption to the (*
		// informativ) note, as with rental income, maintenance costs, mortgage interest and net
		// income below.
		ownOfficeRentalValueLabel.setText("Mietwert der eigenen Geschäftsräume*");
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 1;
		gridBagConstraints24.gridy = 21;
		gridBagConstraints24.gridwidth = 3;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(1, 4, 4, 4);
		ownFlatRentalValueLabel = new JLabel("Mietwert der eigenen Wohnung");
		this.add(ownOfficeRentalValueLabel, gridBagConstraints23);
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 1;
		gridBagConstraints25.gridy = 22;
		gridBagConstraints25.gridwidth = 2;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.insets = new Insets(1, 4, 4, 4);
		rentalIncomeLabel = new JLabel("Mieterträge");
		rentalIncomeLabel.setText("Mieterträge*");
		this.add(ownFlatRentalValueLabel, gridBagConstraints24);
		this.add(rentalIncomeLabel, gridBagConstraints25);
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 1;
		gridBagConstraints26.gridy = 23;
		gridBagConstraints26.gridwidth = 2;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.insets = new Insets(1, 4, 4, 4);
		maintenanceCostsLabel = new JLabel("Unterhaltskosten");
		maintenanceCostsLabel.setText("Unterhaltskosten*");
		this.add(maintenanceCostsLabel, gridBagConstraints26);
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 1;
		gridBagConstraints27.gridy = 24;
		gridBagConstraints27.gridwidth = 2;
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		gridBagConstraints27.insets = new Insets(1, 4, 4, 4);
		mortgageInterestLabel = new JLabel("Hypothekarzinsen");
		mortgageInterestLabel.setText("Hypothekarzinsen*");
		this.add(mortgageInterestLabel, gridBagConstraints27);
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 1;
		gridBagConstraints28.gridy = 25;
		gridBagConstraints28.gridwidth = 3;
		gridBagConstraints28.anchor = GridBagConstraints.WEST;
		gridBagConstraints28.insets = new Insets(1, 4, 17, 4);
		netIncomeLabel = new JLabel("Nettoertrag ohne Abschreibung");
		netIncomeLabel.setText("Nettoertrag ohne Abschreibung*");
		// Table area: one column wide at gridx 4 and 24 rows tall from row 2 to row 25, with
		// weightx 1 and fill BOTH so it takes all extra width and the full height of the caption
		// block.
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 4;
		gridBagConstraints30.gridy = 2;
		gridBagConstraints30.gridwidth = 1;
		gridBagConstraints30.weightx = 1.0D;
		gridBagConstraints30.fill = GridBagConstraints.BOTH;
		gridBagConstraints30.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints30.gridheight = 24;
		// Calling getTableScrollPane also creates the table through getTable, so the importer and
		// binder calls below act on that same lazily created instance.
		getTableScrollPane().setRowHeaderView(null);
		getTable().setImporter(SheetImporter.getInstance());
		// Links the header's editor buttons to this table; getBinder returns the instance that
		// getHeader already placed in the header.
		getBinder().setTab(getTable());
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 26;
		gridBagConstraints33.gridwidth = 5;
		gridBagConstraints33.weightx = 1.0D;
		gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints33.insets = new Insets(12, 4, 0, 4);
		this.add(netIncomeLabel, gridBagConstraints28);
		this.add(getTableScrollPane(), gridBagConstraints30);
		this.add(getDepreciationPanel(), gridBagConstraints33);
		this.add(informativeNoteLabel, gridBagConstraints31);
		this.add(operatorLabel21, gridBagConstraints37);
		this.add(operatorLabel22, gridBagConstraints39);
		this.add(operatorLabel23, gridBagConstraints40);
		this.add(operatorLabel24, gridBagConstraints41);
		// Must stay after propertyNumberLabel is created, because initTableColumns reads its
		// preferred height; called earlier it would fail with a NullPointerException.
		initTableColumns();

	}

	/**
	 * Builds the informative depreciation panel on the first call and returns the same panel
	 * afterwards. It stacks the to-date total, the current-year amount, a separator line and the
	 * year-end total in two columns, with captions on the left at weight 1 and fields on the
	 * right.
	 */
	private JPanel getDepreciationPanel() {
		if (depreciationPanel == null) {
			depreciationPanel = new JPanel();
			depreciationPanel.setLayout(new GridBagLayout());
			TitledBorder eTitledBorder = BorderFactory
					.createTitledBorder(null,
							"Nachführung der Abschreibungen inkl. Subventionen auf Geschäftsliegenschaften (informativ)",
							TitledBorder.LEADING, TitledBorder.TOP, null, DialogUtilities.getAccentColor());
			depreciationPanel.setBorder(eTitledBorder);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.gridy = 0;
			gridBagConstraints40.weightx = 1.0D;
			gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.insets = new Insets(4, 4, 4, 4);
			totalDepreciationToDateLabel = new JLabel("Total der Abschreibungen bis zum Geschäftsjahr");
			depreciationPanel.add(totalDepreciationToDateLabel, gridBagConstraints40);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 1;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(0, 4, 4, 4);
			currentDepreciationLabel = new JLabel("+ Abschreibungen im aktuellen Geschäftsjahr");
			depreciationPanel.add(getTotalDepreciationToDateField(), gridBagConstraints4);
			depreciationPanel.add(currentDepreciationLabel, gridBagConstraints41);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 1;
			gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints42.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints42.gridy = 1;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 2;
			gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.insets = new Insets(5, 4, 5, 4);
			gridBagConstraints44.weightx = 0.0D;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 3;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.insets = new Insets(0, 4, 4, 4);
			totalDepreciationEndLabel = new JLabel("Total der Abschreibungen am Ende des Geschäftsjahres");
			// Current-year field on row 1, bound to F102.._GLABSABZTOT02Einzelfeld; afterModelSet
			// may fill it from the stored totals.
			depreciationPanel.add(getTotalDepreciationField(), gridBagConstraints42);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 1;
			gridBagConstraints45.gridy = 3;
			gridBagConstraints45.insets = new Insets(0, 4, 4, 4);
			// Separator under the field column on row 2 only, with weightx 0 so the caption column
			// keeps all extra width.
			depreciationPanel.add(new IFLine(), gridBagConstraints44);
			depreciationPanel.add(totalDepreciationEndLabel, gridBagConstraints43);
			// Uses constraints without fill, so this field keeps its 8-column preferred width
			// instead of stretching like the two fields above.
			depreciationPanel.add(getTotalDepreciationEndField(), gridBagConstraints45);
		}
		return depreciationPanel;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getTable() {
		// Created once and shared by getTableScrollPane, initLayout, initTableColumns and
		// afterModelSet; its model id carries the same .. placeholder as its column ids.
		if (table == null) {
			table = new TableView();
			table.setAutoFit(true);
			table.setModelId("F102.._GSLiegenschaften");
			table.setUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes totalDepreciationEndField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalDepreciationEndField() {
		// Year-end total, bound to F103.._TotAbschreibungGeschEndeSub; afterModelSet reads a
		// different id, F103.._TotAbschreibungGeschEndeHauptD, when deriving the current-year
		// amount.
		if (totalDepreciationEndField == null) {
			totalDepreciationEndField = new IFIntegerField();
			totalDepreciationEndField.setColumns(8);
			totalDepreciationEndField.setUpdateMode(3);
			totalDepreciationEndField.setModelId("F103.._TotAbschreibungGeschEndeSub");
			totalDepreciationEndField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return totalDepreciationEndField;
	}

	/**
	 * This method initializes totalDepreciationToDateField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalDepreciationToDateField() {
		if (totalDepreciationToDateField == null) {
			totalDepreciationToDateField = new IFIntegerField();
			totalDepreciationToDateField.setColumns(8);
			// Bound to F103.._TotAbschreibungGeschBis, the same id that afterModelSet sets to null
			// when the derived amount is negative.
			totalDepreciationToDateField.setModelId("F103.._TotAbschreibungGeschBis");
			totalDepreciationToDateField.setUpdateMode(3);
			totalDepreciationToDateField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return totalDepreciationToDateField;
	}

	/**
	 * This method initializes totalDepreciationField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalDepreciationField() {
		if (totalDepreciationField == null) {
			totalDepreciationField = new IFIntegerField();
			totalDepreciationField.setColumns(8);
			totalDepreciationField.setUpdateMode(3);
			totalDepreciationField.setModelId("F102.._GLABSABZTOT02Einzelfeld");
			totalDepreciationField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return totalDepreciationField;
	}

	/**
	 * Adds the table columns in the same top-to-bottom order as the captions in initLayout, one
	 * model id per column, then sets display mode 3. The label variable is reused as each column's
	 * title.
	 */
	private void initTableColumns() {
		String label = null;

		// Every column's height is this caption's preferred height plus 4 pixels; a 16-pixel label
		// gives 20.
		int headerheight = propertyNumberLabel.getPreferredSize().height + 4;

		// Bound to the id index rather than to an F102 field, with alignment 0 set below.
		IFTableColumn propertyNumberColumn = new NumberColumn("Liegenschafts-Nr.", "index", 12);
		propertyNumberColumn.setAlignment(0);
		propertyNumberColumn.setHeight(headerheight);
		getTable().addColumn(propertyNumberColumn);

		label = "Kanton";
		IFTableColumn cantonColumn = new ComboColumn(label, "F102.._KANTON", 0);
		cantonColumn.setHeight(headerheight);
		// Fills the combo with canton choices from ComboUtilities before the column is added to
		// the table.
		ComboUtilities.addCantonOptions((ComboColumn) cantonColumn);
		getTable().addColumn(cantonColumn);

		// This model reads the canton column F102.._KANTON and is handed to the municipality
		// column; its table model is attached only in afterModelSet.
		cantonAutoCompleteModel = new SZAutoCompleteModel();
		cantonAutoCompleteModel.setColumnName("F102.._KANTON");

		label = "Gemeinde";
		IFTableColumn municipalityColumn = new AutoCompleteColumn(label, "F102.._GEMEINDE", 8);
		municipalityColumn.setHeight(headerheight);

		((AutoCompleteColumn) municipalityColumn).setAutoCompleteModel(cantonAutoCompleteModel);

		getTable().addColumn(municipalityColumn);

		label = "Strasse, Bezeichnung";
		IFTableColumn streetColumn = new TextColumn(label, "F102.._GLStrasse", 8);
		streetColumn.setHeight(headerheight);
		getTable().addColumn(streetColumn);

		label = "Steuerwert";
		IFTableColumn taxValueColumn = new NumberColumn(label, "F102.._GLSTEUERWERT02", 8);
		taxValueColumn.setHeight(headerheight);
		getTable().addColumn(taxValueColumn);

		label = "Buchwert am Anfang des Geschäftsjahres";
		IFTableColumn openingBookValueColumn = new NumberColumn(label, "F102.._GLBWERTANFANG02", 8);
		openingBookValueColumn.setHeight(headerheight);
		getTable().addColumn(openingBookValueColumn);

		label = "+ Zugänge";
		IFTableColumn additionsColumn = new NumberColumn(label, "F102.._GLZUGAENGE02", 8);
		additionsColumn.setHeight(headerheight);
		getTable().addColumn(additionsColumn);

		label = "+ Aufwertungen";
		IFTableColumn revaluationsColumn = new NumberColumn(label, "F102.._GLAUFWERTUNG02", 8);
		revaluationsColumn.setHeight(headerheight);
		getTable().addColumn(revaluationsColumn);

		label = "- Abgänge";
		IFTableColumn disposalsColumn = new NumberColumn(label, "F102.._GLABGAENGE02", 8);
		disposalsColumn.setHeight(headerheight);
		getTable().addColumn(disposalsColumn);

		label = "Buchwert vor Abschreibung";
		IFTableColumn bookValueBeforeColumn = new NumberColumn(label, "F102.._GLWertVorAbschreibung",
				8);
		bookValueBeforeColumn.setHeight(headerheight);
		// Takes the dialog's background color, as do the closing book value, info and net income
		// columns; every other column keeps the table default.
		bookValueBeforeColumn.setBackground(this.getBackground());
		getTable().addColumn(bookValueBeforeColumn);

		label = "Abschreibung in CHF";
		IFTableColumn depreciationChfColumn = new NumberColumn(label, "F102.._GLABSABZ02", 8);
		depreciationChfColumn.setHeight(headerheight);
		getTable().addColumn(depreciationChfColumn);

		label = "Buchwert am Ende des Geschäftsjahres";
		IFTableColumn closingBookValueColumn = new NumberColumn(label, "F102.._GLBUCHWERT02", 8);
		closingBookValueColumn.setHeight(headerheight);
		closingBookValueColumn.setBackground(this.getBackground());
		getTable().addColumn(closingBookValueColumn);

		label = "Abschreibung in %";
		IFTableColumn depreciationPercentColumn = new PercentColumn(label, "F102.._GLAbsAbzProzent", 8);
		depreciationPercentColumn.setHeight(headerheight);
		getTable().addColumn(depreciationPercentColumn);

		label = "Erträge (informativ)";

		// A read-only text column on the id F102.._Empty, added with addInfoColumn instead of
		// addColumn.
		IFTableColumn incomeColumn = new TextColumn(label, "F102.._Empty", 8);
		incomeColumn.setReadonly(true);
		incomeColumn.setHeight(headerheight);
		incomeColumn.setBackground(this.getBackground());
		getTable().addInfoColumn(incomeColumn);

		label = "Mietwert der eigenen Geschäftsräume";
		IFTableColumn ownOfficeColumn = new NumberColumn(label, "F102.._GLMIETWERTG02", 8);
		ownOfficeColumn.setHeight(headerheight);
		getTable().addColumn(ownOfficeColumn);

		label = "Mietwert der eigenen Wohnung";
		IFTableColumn ownFlatColumn = new NumberColumn(label, "F102.._GLMIETWERTPVT02", 8);
		ownFlatColumn.setHeight(headerheight);
		getTable().addColumn(ownFlatColumn);

		label = "Mieterträge";
		IFTableColumn rentalIncomeColumn = new NumberColumn(label, "F102.._GLANDEREMIET02", 8);
		rentalIncomeColumn.setHeight(headerheight);
		getTable().addColumn(rentalIncomeColumn);

		label = "Unterhaltskosten";
		IFTableColumn maintenanceColumn = new NumberColumn(label, "F102.._GLUNTERHALTKOST02", 8);
		maintenanceColumn.setHeight(headerheight);
		getTable().addColumn(maintenanceColumn);

		label = "Hypotekarzinsen";
		IFTableColumn mortgageColumn = new NumberColumn(label, "F102.._GLHYPOTHEK02", 8);
		mortgageColumn.setHeight(headerheight);
		getTable().addColumn(mortgageColumn);

		label = "Nettoertrag ohne Abschreibung";
		IFTableColumn netIncomeColumn = new NumberColumn(label, "F102.._GLNETTOERTRAG02", 8);
		netIncomeColumn.setHeight(headerheight);
		netIncomeColumn.setBackground(this.getBackground());
		getTable().addColumn(netIncomeColumn);

		getTable().setDisplayMode(3);

	}

	/**
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#loadValues()
	 */

	@Override
	protected void afterModelSet() {
		// Styles captions once a model is attached: the five section captions, the net income
		// caption and the year-end total caption get the regular font, while the informative note,
		// the starred captions and the signs on rows 22 to 24 get the accent color.
		taxValueLabel.setFont(AppFonts.getRegularFont());
		openingBookValueLabel.setFont(AppFonts.getRegularFont());
		bookValueBeforeDepreciationLabel.setFont(AppFonts.getRegularFont());
		closingBookValueLabel.setFont(AppFonts.getRegularFont());
		incomeExpenseLabel.setFont(AppFonts.getRegularFont());

		informativeNoteLabel.setForeground(DialogUtilities.getAccentColor());
		ownOfficeRentalValueLabel.setForeground(DialogUtilities.getAccentColor());
		operatorLabel22.setForeground(DialogUtilities.getAccentColor());
		operatorLabel23.setForeground(DialogUtilities.getAccentColor());
		operatorLabel24.setForeground(DialogUtilities.getAccentColor());

		rentalIncomeLabel.setForeground(DialogUtilities.getAccentColor());
		maintenanceCostsLabel.setForeground(DialogUtilities.getAccentColor());
		mortgageInterestLabel.setForeground(DialogUtilities.getAccentColor());

		netIncomeLabel.setFont(AppFonts.getRegularFont());

		netIncomeLabel.setForeground(DialogUtilities.getAccentColor());

		totalDepreciationEndLabel.setFont(AppFonts.getRegularFont());

		// Replaces the subtitle Geschäft set in getHeader with the model's F101.._Bezeichnung
		// value; the cast means a non-String value throws ClassCastException, while null is passed
		// through.
		String title = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(title);

		// A new listener is added on every call, so calling afterModelSet twice on the same table
		// model registers two.
		getTable().getTableModel().addModelListener(new LiegenschaftenTableListener());

		// On the first call no listener exists yet, so one is created and registered through
		// addDataChangedListener. If a listener already exists, it is only added to the current
		// table model and is not registered again through SEDataChangedListener.addListeners.
		if (dataChangedListener != null) {
			getTable().getTableModel().addModelListener(dataChangedListener);
		} else {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}

		// Before this line the auto-complete model created in initTableColumns has no table model
		// from this class, so municipality completion depends on afterModelSet having run.
		cantonAutoCompleteModel.setTableModel(getTable().getTableModel());

		depreciationTotal = getModel().getField("F103.._TotAbschreibungGeschEnde");

		// Derives the current-year amount only when both the to-date total and the main end total
		// are present and the current-year field is still empty, so a value already entered is
		// never overwritten.
		Object totalDepreciationToDateValue = getModel().getValue("F103.._TotAbschreibungGeschBis");
		Object depreciationValue = getModel().getValue("F102.._GLABSABZTOT02Einzelfeld");
		Object totalDepreciationValue = getModel().getValue("F103.._TotAbschreibungGeschEndeHauptD");

		if (totalDepreciationToDateValue != null && totalDepreciationValue != null && depreciationValue == null) {

			// Result of BooleanUtil.subtract on the end total and the to-date total; only its int
			// value is tested below.
			Number newDepreciation = BooleanUtil.subtract(totalDepreciationValue, totalDepreciationToDateValue);

			// A negative int value clears the to-date total and stores nothing; for instance a
			// result of -10000 sets F103.._TotAbschreibungGeschBis to null, whereas 20000 is
			// written to the current-year field. A result of -0.5 truncates to 0, so it counts as
			// non-negative and is stored.
			if (newDepreciation.intValue() < 0) {
				getModel().setValue("F103.._TotAbschreibungGeschBis", null);

			} else {
				getModel().setValue("F102.._GLABSABZTOT02Einzelfeld", newDepreciation);
			}

		}

	}

	/**
	 * Replaces every .. in the id with ModelUtils.formatIndex(instanceIndex), so F102.._KANTON
	 * becomes F102, then the formatted index, then _KANTON; ids without .. come back unchanged,
	 * and a null id throws NullPointerException.
	 */
	public String expandModelId(String modelId) {
		return modelId.replace("..", ModelUtils.formatIndex(instanceIndex));
	}

	/**
	 * This method initializes binder
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getBinder() {
		// Created once; the same instance is placed in the header by getHeader and later bound to
		// the table with setTab in initLayout.
		if (binder == null) {
			binder = new EditorButtons();
		}
		return binder;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		// Created on first use; setting the table as viewport view also calls getTable, so the
		// table exists as soon as this pane does. The horizontal bar is always shown and the
		// vertical bar only when needed.
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes header
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader
	 */
	private SEHeader getHeader() {
		// Builds the header with a fixed title and subtitle, and afterModelSet later replaces the
		// subtitle. The binder sits in column 1, row 1 of the header's own layout, anchored east.
		if (header == null) {
			header = new SEHeader();
			header.setTitle("Geschäftsliegenschaften");
			header.setSubtitle("Geschäft");

			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 1;
			gridBagConstraints111.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints111.anchor = GridBagConstraints.EAST;
			gridBagConstraints111.gridy = 1;

			header.add(getBinder(), gridBagConstraints111);
		}
		return header;

	}

	/**
	 * 
	 * @see com.calbetra.forms.swing.FormDialog#afterSave()
	 */
	@Override
	public void afterSave() {
		// The superclass save handling runs first. Clearing is then skipped whenever getRowCount2
		// exceeds getWorkingRowCount2: 3 rows with 2 working rows returns here, while 2 and 2 goes
		// on.
		super.afterSave();
		if(getTable().getRowCount2() - getTable().getWorkingRowCount2() > 0) return;

		// Only entries whose value equals Boolean.TRUE set their model id to null; Boolean.FALSE,
		// null or any other object leaves the value as it is. Keys are cast to String, so a
		// non-String key throws ClassCastException.
		for (java.util.Iterator it = clearFlags.keySet().iterator(); it.hasNext();) {
			String fieldName = (String) it.next();

			Object clearBtng = clearFlags.get(fieldName);
			if (Boolean.TRUE.equals(clearBtng))
				getModel().setValue(fieldName, null);
		}

	}

		/**
		 * Registers the listener through SEDataChangedListener.addListeners and keeps it for
		 * isChanged; because of the cast, a listener that is not an SEDataChangedListener fails
		 * with ClassCastException after addListeners has already run.
		 */
		public void addDataChangedListener(DataChangedListener listener) {
			SEDataChangedListener.addListeners(this, listener);
			dataChangedListener = (SEDataChangedListener)listener;
		}

		/**
		 * Before any listener is set, for example before afterModelSet, the answer comes from
		 * FormDialog; after that only the listener decides.
		 */
		public boolean isChanged() {
			if (dataChangedListener == null) 
				return super.isChanged();
			else 
				return dataChangedListener.isChanged();
		}

		/**
		 * Always false, whatever the state of the model or the table.
		 */
		public boolean isReadOnly() {
			return false;
		}

}
