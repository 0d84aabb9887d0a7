/*
 * Builds and drives a Swing form for business properties: a grid of captions on the left, an
 * editable TableView whose columns are added in the same order as those captions, and a panel
 * below for the running depreciation total. The constructor lays everything out and creates the
 * table columns. afterModelSet depends on the canton autocomplete model that those columns create.
 * It styles the captions, wires listeners to the table model and may derive the current-year
 * depreciation field from two stored totals. Model ids containing '..' are completed with the
 * formatted instance index by resolveModelId. Change tracking is delegated to an
 * SEDataChangedListener once one is set, and afterSave can clear flagged model values when the
 * table has no working rows.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.AutoCompleteColumn;
import com.calbetra.swing.table.PercentColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * getDataModel, instanceIndex and the afterModelSet/afterSave hooks come from the inherited dialog
 * classes. The ObservedDataContainer side is served by addDataChangedListener.
 */
public class GeschaeftsLiegenschaften extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 7953385333969889607L;

	public static final String TITLE = "Liegenschaften im Gesch\u00e4ftsverm\u00f6gen";
	public static final Number BASE_VALUE = new Double(100);
	public static final int FIRST_MODE = 1;
	public static final int SECOND_MODE = 2;
	public static final int ROW_LIMIT = 10;

	// table 

	private TableView table = null;
	/**
	 * Bound to F103.._TotAbschreibungGeschBis, the total up to this year. afterModelSet clears
	 * that model value when the derived current-year amount would be negative.
	 */
	private IFIntegerField totalDepreciationToField = null;

	// child components

	private EditorButtons	tableBinder	= null;

	private JScrollPane tableScrollPane = null;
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
	private JLabel incomeExpensesLabel;
	private JLabel ownPremisesRentLabel;
	private JLabel ownFlatRentLabel;
	private JLabel rentalIncomeLabel;
	private JLabel maintenanceCostsLabel;
	private JLabel mortgageInterestLabel;
	private JLabel netIncomeLabel;
	private JPanel depreciationPanel;
	private JLabel totalDepreciationToLabel;
	private JLabel currentDepreciationLabel;
	/**
	 * Bound to F102.._GLABSABZTOT02Einzelfeld, the current-year depreciation that afterModelSet
	 * derives while it is still null.
	 */
	private IFIntegerField depreciationTotalField;
	private JLabel totalDepreciationEndLabel;
	/**
	 * Bound to F103.._TotAbschreibungGeschEndeSub and shown below the separator line as the
	 * closing total of the depreciation panel.
	 */
	private IFIntegerField totalDepreciationEndSubField;

	private SEHeader			header						= null;

	/**
	 * Assigned in afterModelSet from the model's F103.._TotAbschreibungGeschEnde field. It has
	 * package access, so other classes in this package can read it.
	 */
	ValueModel depreciationEndValue = null;

	private JLabel				informativeNoteLabel		= null;

	/**
	 * The sign labels for rows 21 to 24 sit in column 0 beside own-flat rent, rental income,
	 * maintenance and mortgage interest. afterModelSet tints rows 22 to 24 with the info colour
	 * but leaves row 21 in the default colour.
	 */
	private JLabel				plusLabelRow21				= null;

	private JLabel				plusLabelRow22				= null;

	private JLabel				minusLabelRow23				= null;

	private JLabel				minusLabelRow24				= null;

	/**
	 * Created in buildColumns and given the table model only in afterModelSet, so it is null until
	 * the constructor has run buildColumns.
	 */
	private SZAutoCompleteModel	cantonModel					= null;

	/**
	 * Maps model ids to flags. afterSave nulls only the ids whose flag is Boolean.TRUE, and only
	 * when the table has no working rows.
	 */
	private HashMap clearFlags = new HashMap();

	/**
	 * Either supplied through addDataChangedListener before the model is set, or created in
	 * afterModelSet. While it is non-null it alone decides isChanged.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * Layout has to come first: buildLayout ends in buildColumns, which creates the cantonModel
	 * that afterModelSet later binds.
	 */
	public GeschaeftsLiegenschaften() {
		buildLayout();
		setTitle(TITLE);
	}


	/**
	 * Every component is placed by explicit gridx/gridy, so the order of the add calls does not
	 * change placement, and several constraints built here are only used at the end. Column 0
	 * holds the sign labels, columns 0 to 3 the captions, column 4 the table, and row 26 the
	 * depreciation panel.
	 */
	private void buildLayout() {
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.gridx = 0;
		gridBagConstraints45.insets = new java.awt.Insets(2,4,2,4);
		gridBagConstraints45.gridy = 24;
		// The label is created with '+' and immediately overwritten, so row 24 shows '-' next to
		// mortgage interest; row 23 follows the same pattern.
		minusLabelRow24 = new JLabel("+");
		minusLabelRow24.setText("-");
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.gridx = 0;
		gridBagConstraints44.insets = new java.awt.Insets(2,4,2,4);
		gridBagConstraints44.gridy = 23;
		minusLabelRow23 = new JLabel("+");
		minusLabelRow23.setText("-");
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 0;
		gridBagConstraints43.insets = new java.awt.Insets(2,4,2,4);
		gridBagConstraints43.gridy = 22;
		plusLabelRow22 = new JLabel("+");
		plusLabelRow22.setText("+");
		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.gridx = 0;
		gridBagConstraints42.insets = new java.awt.Insets(2,4,2,4);
		gridBagConstraints42.gridy = 21;
		plusLabelRow21 = new JLabel("+");
		plusLabelRow21.setText("+");
		// Puts the informative-note caption in column 2 of row 18, to the right of the
		// income/expenses heading, which spans columns 0 and 1.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.insets = new java.awt.Insets(2,4,4,4);
		constraints.gridy = 18;
		informativeNoteLabel = new JLabel();
		informativeNoteLabel.setText("(* informativ)");

		// Hands the base dialog its F101 form id, a fixed 520x563 size, and the note model id and
		// category for this dialog.
		setLayout(new GridBagLayout());
		setFormId("F101");
		this.setSize(new Dimension(520, 563));
		this.setNoteModelId("NotizGeschaeftsLiegenschaften");
		this.setNoteCategory("Hauptnotizen");


		// The header spans all five grid columns of row 1, above both the captions and the table.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(2,4,4,4);
		propertyNumberLabel = new JLabel("Liegenschafts-Nr.");
		this.add(getHeader(), gridBagConstraints);
		this.add(propertyNumberLabel, gridBagConstraints1);


		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(2,4,4,4);
		cantonLabel = new JLabel("Kanton");
		this.add(cantonLabel, gridBagConstraints2);


		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0,4,4,4);
		municipalityLabel = new JLabel("Gemeinde");
		this.add(municipalityLabel, gridBagConstraints3);


		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(2,4,3,4);
		streetLabel = new JLabel("Strasse, Bezeichnung");
		this.add(streetLabel, gridBagConstraints4);


		// This full-width separator line goes in row 6, between the address captions and the tax
		// value; the constraints for rows 8 and 17 repeat it further down.
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 6;
		gridBagConstraints5.gridwidth = 5;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;


		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 7;
		gridBagConstraints6.gridwidth = 4;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.insets = new java.awt.Insets(2,4,2,4);
		taxValueLabel = new JLabel("Steuerwert");
		this.add(new IFLine(), gridBagConstraints5);
		this.add(taxValueLabel, gridBagConstraints6);


		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 8;
		gridBagConstraints7.gridwidth = 5;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
		this.add(new IFLine(), gridBagConstraints7);


		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 9;
		gridBagConstraints8.gridwidth = 4;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints8.insets = new java.awt.Insets(2,4,2,4);
		openingBookValueLabel = new JLabel("Buchwert am Anfang des Gesch\u00e4ftsjahres");
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 10;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints9.insets = new java.awt.Insets(2,4,2,4);
		// The sign labels in column 0, with captions in column 1, present the book-value movement
		// as opening value + additions + revaluations - disposals.
		JLabel plusLabel = new JLabel("+");
		this.add(openingBookValueLabel, gridBagConstraints8);
		this.add(plusLabel, gridBagConstraints9);


		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 10;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints10.insets = new java.awt.Insets(2,0,2,4);
		additionsLabel = new JLabel("Zug\u00e4nge");
		this.add(additionsLabel, gridBagConstraints10);



		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 11;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints11.insets = new java.awt.Insets(2,4,2,4);



		this.add(new JLabel("+"), gridBagConstraints11);


		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 11;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.insets = new java.awt.Insets(2,0,2,4);
		revaluationsLabel = new JLabel("Aufwertungen");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 12;
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints13.insets = new java.awt.Insets(2,4,2,4);
		JLabel minusLabel = new JLabel("-");




		this.add(revaluationsLabel, gridBagConstraints12);
		this.add(minusLabel, gridBagConstraints13);


		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 12;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints14.insets = new java.awt.Insets(2,0,2,4);
		disposalsLabel = new JLabel("Abg\u00e4nge");
		this.add(disposalsLabel, gridBagConstraints14);



		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 13;
		gridBagConstraints15.gridwidth = 3;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints15.insets = new java.awt.Insets(2,4,4,4);
		bookValueBeforeDepreciationLabel = new JLabel("Buchwert vor Abschreibung");

		this.add(bookValueBeforeDepreciationLabel, gridBagConstraints15);


		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 14;
		gridBagConstraints16.gridwidth = 3;
		gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints16.insets = new java.awt.Insets(2,4,4,4);
		depreciationChfLabel = new JLabel("Abschreibung in CHF");

		this.add(depreciationChfLabel, gridBagConstraints16);


		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 15;
		gridBagConstraints17.gridwidth = 4;
		gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints17.insets = new java.awt.Insets(2,4,4,4);
		closingBookValueLabel = new JLabel("Buchwert am Ende des Gesch\u00e4ftsjahres");
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 16;
		gridBagConstraints18.gridwidth = 3;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints18.insets = new java.awt.Insets(1,4,4,4);
		depreciationPercentLabel = new JLabel("Abschreibung in %");


		this.add(closingBookValueLabel, gridBagConstraints17);
		this.add(depreciationPercentLabel, gridBagConstraints18);


		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 17;
		gridBagConstraints19.gridwidth = 5;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;

		gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
		this.add(new IFLine(), gridBagConstraints19);


		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 18;
		gridBagConstraints20.gridwidth = 2;
		gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints20.insets = new java.awt.Insets(2,4,4,4);
		incomeExpensesLabel = new JLabel("Ertr\u00e4ge/Aufw\u00e4nde");

		this.add(incomeExpensesLabel, gridBagConstraints20);

		// The income captions start at row 20 in column 1. The business-premises rent caption has
		// no sign label, unlike rows 21 to 24.
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 1;
		gridBagConstraints22.gridy = 20;
		gridBagConstraints22.gridwidth = 3;
		gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints22.insets = new java.awt.Insets(0,4,4,4);
		ownPremisesRentLabel = new JLabel("Mietwert der eigenen Gesch\u00e4ftsr\u00e4ume");
		// The trailing asterisk on this and the following captions ties them to the '(*
		// informativ)' note in row 18.
		ownPremisesRentLabel.setText("Mietwert der eigenen Gesch\u00e4ftsr\u00e4ume*");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 1;
		gridBagConstraints23.gridy = 21;
		gridBagConstraints23.gridwidth = 3;
		gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints23.insets = new java.awt.Insets(1,4,4,4);
		ownFlatRentLabel = new JLabel("Mietwert der eigenen Wohnung");

		this.add(ownPremisesRentLabel, gridBagConstraints22);
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 1;
		gridBagConstraints24.gridy = 22;
		gridBagConstraints24.gridwidth = 2;
		gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints24.insets = new java.awt.Insets(1,4,4,4);
		rentalIncomeLabel = new JLabel("Mietertr\u00e4ge");
		rentalIncomeLabel.setText("Mietertr\u00e4ge*");


		this.add(ownFlatRentLabel, gridBagConstraints23);
		this.add(rentalIncomeLabel, gridBagConstraints24);


		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 1;
		gridBagConstraints25.gridy = 23;
		gridBagConstraints25.gridwidth = 2;
		gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints25.insets = new java.awt.Insets(1,4,4,4);
		maintenanceCostsLabel = new JLabel("Unterhaltskosten");
		maintenanceCostsLabel.setText("Unterhaltskosten*");

		this.add(maintenanceCostsLabel, gridBagConstraints25);
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 1;
		gridBagConstraints26.gridy = 24;
		gridBagConstraints26.gridwidth = 2;
		gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints26.insets = new java.awt.Insets(1,4,4,4);
		mortgageInterestLabel = new JLabel("Hypothekarzinsen");
		mortgageInterestLabel.setText("Hypothekarzinsen*");


		this.add(mortgageInterestLabel, gridBagConstraints26);


		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 1;
		gridBagConstraints27.gridy = 25;
		gridBagConstraints27.gridwidth = 3;
		gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
		// The bottom inset of 17 leaves space between the net income caption and the depreciation
		// panel in row 26.
		gridBagConstraints27.insets = new java.awt.Insets(1,4,17,4);
		netIncomeLabel = new JLabel("Nettoertrag ohne Abschreibung");
		netIncomeLabel.setText("Nettoertrag ohne Abschreibung*");
		// The table cell starts at column 4, row 2, and spans 24 rows through row 25, taking all
		// extra width and stretching both ways. That places it beside the captions from property
		// number down to net income.
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 4;
		gridBagConstraints28.gridy = 2;
		gridBagConstraints28.gridwidth = 1;
		gridBagConstraints28.weightx = 1.0D;
		gridBagConstraints28.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints28.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints28.gridheight = 24;


		
		// The first call to getTableScrollPane also creates the table through getTable and puts it
		// in the viewport.
		this.getTableScrollPane().setRowHeaderView(null);
		this.getTable().setSheetImporter(SheetImporter.getInstance());
		
		// getHeader has already created this lazily held EditorButtons and placed it in the
		// header; here the same instance is linked to the table.
		this.getTableBinder().setTab(getTable());
		

		// The depreciation panel spans the full width of row 26, with a 12-pixel gap above it.
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 26;
		gridBagConstraints29.gridwidth = 5;
		gridBagConstraints29.weightx = 1.0D;
		gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints29.insets = new java.awt.Insets(12,4,0,4);

		this.add(netIncomeLabel, gridBagConstraints27);
		this.add(this.getTableScrollPane(), gridBagConstraints28);
		this.add(this.getDepreciationPanel(), gridBagConstraints29);
		this.add(informativeNoteLabel, constraints);
		this.add(plusLabelRow21, gridBagConstraints42);
		this.add(plusLabelRow22, gridBagConstraints43);
		this.add(minusLabelRow23, gridBagConstraints44);
		this.add(minusLabelRow24, gridBagConstraints45);
		// This must run after the captions exist, because buildColumns sizes every column from
		// propertyNumberLabel.
		buildColumns();
	}




	/**
	 * Built once, on the first call. Captions sit in column 0 and take the spare width, with
	 * number fields in column 1. Row 0 holds the total up to this year and row 1 the current-year
	 * depreciation. Row 2 has a separator line under the numbers only, and row 3 holds the closing
	 * total.
	 */
	private JPanel getDepreciationPanel() {
		if (depreciationPanel == null) {
			depreciationPanel = new JPanel();
			depreciationPanel.setLayout(new GridBagLayout());


			// The title is drawn in the info colour. Passing null for the border and the font
			// leaves both to the Swing defaults for titled borders.
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null,
					"Nachf\u00fchrung der Abschreibungen inkl. Subventionen auf Gesch\u00e4ftsliegenschaften (informativ)",
					TitledBorder.LEADING,
					TitledBorder.TOP,
					null, DialogUtilities.getInfoColor());

			depreciationPanel.setBorder(titledBorder);

			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 0;
			gridBagConstraints30.weightx = 1.0D;
			gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints30.insets = new java.awt.Insets(4,4,4,4);
			totalDepreciationToLabel = new JLabel("Total der Abschreibungen bis zum Gesch\u00e4ftsjahr");

			depreciationPanel.add(totalDepreciationToLabel, gridBagConstraints30);

			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new java.awt.Insets(0,4,0,4);
			gridBagConstraints31.gridy = 0;

			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;

			gridBagConstraints32.insets = new java.awt.Insets(0,4,4,4);
			currentDepreciationLabel = new JLabel("+ Abschreibungen im aktuellen Gesch\u00e4ftsjahr");

			depreciationPanel.add(getTotalDepreciationToField(), gridBagConstraints31);
			depreciationPanel.add(currentDepreciationLabel, gridBagConstraints32);




			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 1;
			gridBagConstraints34.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints34.insets = new java.awt.Insets(0,4,0,4);
			gridBagConstraints34.gridy = 1;





			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 1;
			gridBagConstraints36.gridy = 2;
			gridBagConstraints36.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints36.insets = new java.awt.Insets(5,4,5,4);
			gridBagConstraints36.weightx = 0.0D;

			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridy = 3;
			gridBagConstraints37.weightx = 1.0D;
			gridBagConstraints37.fill = java.awt.GridBagConstraints.HORIZONTAL;

			gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints37.insets = new java.awt.Insets(0,4,4,4);
			totalDepreciationEndLabel = new JLabel("Total der Abschreibungen am Ende des Gesch\u00e4ftsjahres");

			depreciationPanel.add(getDepreciationTotalField(), gridBagConstraints34);

			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 1;
			gridBagConstraints39.gridy = 3;
			// These constraints have no fill, so the closing total field keeps its preferred width
			// instead of stretching like the fields in rows 0 and 1.
			gridBagConstraints39.insets = new java.awt.Insets(0,4,4,4);
			depreciationPanel.add(new IFLine(), gridBagConstraints36);
			depreciationPanel.add(totalDepreciationEndLabel, gridBagConstraints37);
			depreciationPanel.add(getTotalDepreciationEndSubField(), gridBagConstraints39);



		}
		return depreciationPanel;
	}



	/**
	 * Created once and editable. Its model id carries the same '..' placeholder that
	 * resolveModelId fills with the instance index.
	 */
	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			table.setEditable(true);
			table.setModelId("F102.._GSLiegenschaften");
			table.setUpdateMode(3);
		}
		return table;
	}




	/**
	 * The three integer fields follow one pattern: created once, eight columns wide, update mode
	 * 3, and a line border in the dialog border colour. Only the bound model id differs.
	 */
	private IFIntegerField getTotalDepreciationEndSubField() {
		if (totalDepreciationEndSubField == null) {
			totalDepreciationEndSubField = new IFIntegerField();
			totalDepreciationEndSubField.setColumns(8);
			totalDepreciationEndSubField.setUpdateMode(3);
			totalDepreciationEndSubField.setModelId("F103.._TotAbschreibungGeschEndeSub");
			totalDepreciationEndSubField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return totalDepreciationEndSubField;
	}



	private IFIntegerField getTotalDepreciationToField() {
		if (totalDepreciationToField == null) {
			totalDepreciationToField = new IFIntegerField();
			totalDepreciationToField.setColumns(8);
			totalDepreciationToField.setModelId("F103.._TotAbschreibungGeschBis");
			totalDepreciationToField.setUpdateMode(3);
			totalDepreciationToField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return totalDepreciationToField;
	}


	private IFIntegerField getDepreciationTotalField() {
		if (depreciationTotalField == null) {
			depreciationTotalField = new IFIntegerField();
			depreciationTotalField.setColumns(8);
			depreciationTotalField.setUpdateMode(3);
			depreciationTotalField.setModelId("F102.._GLABSABZTOT02Einzelfeld");
			depreciationTotalField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return depreciationTotalField;
	}




	/**
	 * Adds the columns in the same order as the captions in buildLayout. Every column gets height
	 * h, which is the property-number caption's preferred height plus 4; for example, a caption 16
	 * pixels high gives h = 20.
	 */
	private void buildColumns() {
		IFTableColumn col = null;
		int h = propertyNumberLabel.getPreferredSize().height + 4;

		// This column's id is 'index', which contains no '..' placeholder, so resolveModelId would
		// return it unchanged.
		col = new NumberColumn("Liegenschafts-Nr.", "index", 12);
		col.setAlignment(0);
		col.setHeight(h);
		getTable().addTableColumn(col);


		// The canton choices are filled in by ComboUtilities.fillCantonTable before the column is
		// added.
		col = new ComboColumn("Kanton", "F102.._KANTON",
				0);
		col.setHeight(h);
		ComboUtilities.fillCantonTable((ComboColumn) col);
		getTable().addTableColumn(col);

		// The municipality autocomplete model is pointed at the canton column id F102.._KANTON.
		// Its table model stays unset until afterModelSet.
		cantonModel = new SZAutoCompleteModel();
		cantonModel.setColumnName("F102.._KANTON");
		col = new AutoCompleteColumn("Gemeinde",
				"F102.._GEMEINDE", 8);
		col.setHeight(h);
		((AutoCompleteColumn) col).setAutoCompleteModel(cantonModel);
		getTable().addTableColumn(col);

		col = new TextColumn("Strasse, Bezeichnung",
				"F102.._GLStrasse", 8);

		col.setHeight(h);

		getTable().addTableColumn(col);
		col = new NumberColumn("Steuerwert", "F102.._GLSTEUERWERT02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);


		col = new NumberColumn("Buchwert am Anfang des Gesch\u00e4ftsjahres",
				"F102.._GLBWERTANFANG02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);


		col = new NumberColumn("+ Zug\u00e4nge", "F102.._GLZUGAENGE02",

				8);
		col.setHeight(h);

		getTable().addTableColumn(col);
		col = new NumberColumn("+ Aufwertungen", "F102.._GLAUFWERTUNG02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);


		col = new NumberColumn("- Abg\u00e4nge", "F102.._GLABGAENGE02",
				8);
		col.setHeight(h);

		getTable().addTableColumn(col);

		col = new NumberColumn("Buchwert vor Abschreibung",
				"F102.._GLWertVorAbschreibung",
				8);
		col.setHeight(h);
		// The before-depreciation value, the closing book value, the income section and net income
		// use the dialog's own background, which sets them apart from the other columns.
		col.setBackground(getBackground());

		getTable().addTableColumn(col);



		col = new NumberColumn("Abschreibung in CHF",
				"F102.._GLABSABZ02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);

		col = new NumberColumn("Buchwert am Ende des Gesch\u00e4ftsjahres",
				"F102.._GLBUCHWERT02",
				8);
		col.setHeight(h);
		col.setBackground(getBackground());
		getTable().addTableColumn(col);



		col = new PercentColumn("Abschreibung in %",
				"F102.._GLAbsAbzProzent",
				8);
		col.setHeight(h);

		getTable().addTableColumn(col);
		// This column is added as a section column, not a table column. Its id is F102.._Empty,
		// and it heads the income block, matching the Erträge/Aufwände caption in row 18.
		col = new TextColumn("Ertr\u00e4ge (informativ)",
				"F102.._Empty",
				8);
		col.setHeight(h);
		col.setBackground(getBackground());

		getTable().addSectionColumn(col);


		col = new NumberColumn("Mietwert der eigenen Gesch\u00e4ftsr\u00e4ume",
				"F102.._GLMIETWERTG02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);


		col = new NumberColumn(
				"Mietwert der eigenen Wohnung",
				"F102.._GLMIETWERTPVT02",
				8);
		col.setHeight(h);

		getTable().addTableColumn(col);


		col = new NumberColumn("Mietertr\u00e4ge",
				"F102.._GLANDEREMIET02",
				8);
		col.setHeight(h);
		getTable().addTableColumn(col);


		col = new NumberColumn("Unterhaltskosten",
				"F102.._GLUNTERHALTKOST02",
				8);
		col.setHeight(h);

		getTable().addTableColumn(col);

		col = new NumberColumn("Hypotekarzinsen", "F102.._GLHYPOTHEK02", 8);
		col.setHeight(h);

		getTable().addTableColumn(col);

		col = new NumberColumn("Nettoertrag ohne Abschreibung",
				"F102.._GLNETTOERTRAG02",
				8);
		col.setHeight(h);
		col.setBackground(getBackground());
		getTable().addTableColumn(col);

		// The count 3 covers the first three columns added: property number, canton and
		// municipality.
		getTable().setFixedColumnCount(3);
	}


	/**
	 * Needs the data model and the cantonModel from buildColumns, so it only works after
	 * construction. It styles captions, sets the header subtitle, registers table listeners, binds
	 * the canton autocomplete, and finally derives the current-year depreciation if needed.
	 */
	@Override
	protected void afterModelSet() {

		this.taxValueLabel.setFont(AppFonts.getBoldFont());
		this.openingBookValueLabel.setFont(AppFonts.getBoldFont());
		this.bookValueBeforeDepreciationLabel.setFont(AppFonts.getBoldFont());
		this.closingBookValueLabel.setFont(AppFonts.getBoldFont());
		this.incomeExpensesLabel.setFont(AppFonts.getBoldFont());
		this.informativeNoteLabel.setForeground(DialogUtilities.getInfoColor());
		this.ownPremisesRentLabel.setForeground(DialogUtilities.getInfoColor());
		this.plusLabelRow22.setForeground(DialogUtilities.getInfoColor());
		this.minusLabelRow23.setForeground(DialogUtilities.getInfoColor());
		this.minusLabelRow24.setForeground(DialogUtilities.getInfoColor());
		this.rentalIncomeLabel.setForeground(DialogUtilities.getInfoColor());
		this.maintenanceCostsLabel.setForeground(DialogUtilities.getInfoColor());
		this.mortgageInterestLabel.setForeground(DialogUtilities.getInfoColor());
		this.netIncomeLabel.setFont(AppFonts.getBoldFont());
		this.netIncomeLabel.setForeground(DialogUtilities.getInfoColor());
		this.totalDepreciationEndLabel.setFont(AppFonts.getBoldFont());

		// The cast requires the stored value to be a String or null; any other type throws
		// ClassCastException.
		String title = (String) getDataModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(title);

		getTable().getTableModel().addModelListener(new LiegenschaftenTableListener());
		// A listener supplied earlier is only attached to the table model here. Otherwise a new
		// one is created and registered through addDataChangedListener, which also stores it in
		// the field.
		if (dataChangedListener != null) {
			getTable().getTableModel().addModelListener(dataChangedListener);
		} else {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
		cantonModel.setTableModel(getTable().getTableModel());


		depreciationEndValue = getDataModel().getField("F103.._TotAbschreibungGeschEnde");


		final Object depreciationTo = getDataModel().getValue("F103.._TotAbschreibungGeschBis");
		final Object depreciationSingle = getDataModel().getValue("F102.._GLABSABZTOT02Einzelfeld");
		final Object depreciationEndHD = getDataModel().getValue("F103.._TotAbschreibungGeschEndeHauptD");

		// derive the single-field total from the main total when it has not been entered yet
		if ((depreciationTo != null && depreciationEndHD != null) && depreciationSingle == null) {
			// Example, taking subtract as first minus second: end-HD 50000 and 'up to' 30000 give
			// 20000, which becomes the value of depreciationTotalField. End-HD 10000 and 'up to'
			// 30000 give -20000, so the 'up to' total is cleared instead and the current-year
			// value stays null.
			Number depreciationEnd = BooleanUtil.subtract(depreciationEndHD, depreciationTo);
			// The test uses intValue, so a fractional result between -1 and 0 truncates to 0 and
			// is stored rather than triggering the clear.
			if (depreciationEnd.intValue() < 0) {
				getDataModel().setValue("F103.._TotAbschreibungGeschBis" , null);
			} else {
				getDataModel().setValue("F102.._GLABSABZTOT02Einzelfeld" , depreciationEnd);
			}
		}
	}



	/**
	 * Replaces every '..' in the id with the formatted instanceIndex; String.replace matches
	 * literally, not as a regex. For example, 'F102.._KANTON' becomes 'F102' +
	 * formatIndex(instanceIndex) + '_KANTON'. A null id throws NullPointerException.
	 */
	public String resolveModelId(String original) {
		return original.replace("..", ModelUtils.formatIndex(instanceIndex));
	}	

	

	
	// --- child components ---
	
	private EditorButtons getTableBinder() {
		// Created once and shared: getHeader places it in the header, and buildLayout links it to
		// the table.
		if (tableBinder == null) {
			tableBinder = new EditorButtons();
		}
		return tableBinder;
	}
	
	/**
	 * The horizontal scroll bar is always shown and the vertical one only when needed. Creating
	 * the pane also creates the table through getTable.
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane
					.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane
					.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getTable());
		}
		return tableScrollPane;
	}
	
	/**
	 * Built once. The subtitle 'Geschäft' is a default that afterModelSet replaces with
	 * F101.._Bezeichnung. The editor buttons sit right-aligned at column 1, row 1 inside the
	 * header.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setTitle("Gesch\u00e4ftsliegenschaften");
			header.setSubtitle("Gesch\u00e4ft");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new java.awt.Insets(0,0,2,0);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.gridy = 1;
			header.add(getTableBinder(), gridBagConstraints);
		}
		return header;
	}

	/**
	 * Runs after the base save. Flagged values are cleared only when getWorkingRowCount2 reports
	 * zero or fewer rows. An empty clearFlags map clears nothing, and keys mapped to false or null
	 * are kept.
	 */
	@Override
	public void afterSave() {
		super.afterSave();
		if (this.getTable().getWorkingRowCount2() <= 0) {
			
			Set keys = clearFlags.keySet();
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				if(Boolean.TRUE.equals(clearFlags.get(key))) {
					getDataModel().setValue(key, null);
				}
			}

		}
	}


	/**
	 * Registers the listener through SEDataChangedListener.addChangeListeners before storing it.
	 * The cast comes after registration, so a listener of any other type is already registered
	 * when the ClassCastException is thrown.
	 */
	public void addDataChangedListener(DataChangedListener dataChangedListener) {
		SEDataChangedListener.addChangeListeners(this, dataChangedListener);
		this.dataChangedListener = (SEDataChangedListener) dataChangedListener;
	}


	/**
	 * Falls back to the base implementation only while no listener has been set.
	 */
	@Override
	public boolean isChanged() {
		if (dataChangedListener == null) {
			return super.isChanged();
		}
		return dataChangedListener.isChanged();

	}


	public boolean isPrintable() {

		return false;
	}

}
