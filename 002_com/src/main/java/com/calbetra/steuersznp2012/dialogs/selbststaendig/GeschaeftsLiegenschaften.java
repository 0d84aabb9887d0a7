/*
 * Builds a Swing form for properties held as business assets, with a single data table edited
 * beside its captions and a separate panel for running depreciation totals. The constructor lays
 * out the left-hand German captions and sign markers, the scrolling TableView and the depreciation
 * panel, then defines the table's columns; the lazy getters make sure each component is created
 * once, whichever method asks first. Nothing reads the data store until the host calls
 * afterModelSet, which binds the fields and then runs applyStyles. applyStyles attaches the table
 * listeners and may write a derived depreciation value back to the store. Later, afterSave and
 * isChanged use the state set up there.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelIds;
import com.calbetra.model.ValueModel;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.AutoCompleteColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.ComputedAmountColumn;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.swing.table.ValidationBinder;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.common.InputTableListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.LiegenschaftenTableListener;

/**
 * Every field below that has a getter is created lazily on its first call, so layout code may call
 * the getters in any order without creating duplicates.
 */
public class GeschaeftsLiegenschaften extends FormDialog
{
  private static final long serialVersionUID = 7953385333969889607L;

  public static final String TITLE = "Liegenschaften im Geschäftsvermögen";

  public static final Number HUNDRED = new Double( 100 );
  public static final int FLAG_FIRST = 1;
  public static final int FLAG_SECOND = 2;

  public static final int MAX_ROWS = 10;

  /**
   * Holds one column per property attribute, bound through model id "F102.._GSLiegenschaften"; it
   * is created by getPropertyTable and shown inside tableScrollPane.
   */
  private TableView propertyTable = null;

  /**
   * Input for the depreciation total up to the business year; applyStyles reads the same model id
   * "F103.._TotAbschreibungGeschBis" and may clear it.
   */
  private IFIntegerField totalDepreciationToDateField = null;

  /**
   * Placed in the header's top-right cell and linked to propertyTable in initComponents, so it has
   * to exist before the table is handed to it.
   */
  private ValidationBinder headerView = null;
  private JScrollPane tableScrollPane = null;
  private JLabel propertyNumberLabel = null;
  private JLabel cantonLabel = null;
  private JLabel municipalityLabel = null;
  private JLabel streetLabel = null;
  private JLabel taxValueLabel = null;
  private JLabel openingBookValueLabel = null;
  private JLabel additionsLabel = null;
  private JLabel revaluationLabel = null;
  private JLabel disposalsLabel = null;
  private JLabel bookValueBeforeDepreciationLabel;
  private JLabel depreciationChfLabel;
  private JLabel closingBookValueLabel;
  private JLabel depreciationPercentLabel;
  private JLabel incomeExpensesLabel;
  private JLabel ownOfficeRentLabel;
  private JLabel ownFlatRentLabel;
  private JLabel rentIncomeLabel;
  private JLabel maintenanceCostLabel;
  private JLabel mortgageInterestLabel;
  private JLabel netIncomeLabel;

  private JPanel depreciationPanel;
  private JLabel totalDepreciationLabel;
  private JLabel currentDepreciationLabel;
  private IFIntegerField depreciationTotalField;
  private JLabel totalDepreciationEndLabel;
  private IFIntegerField totalDepreciationEndField;

  /**
   * The banner at the top of the dialog; applyStyles later replaces its fixed subtitle with the
   * stored value of "F101.._Bezeichnung".
   */
  private SEHeader header = null;
  /**
   * Filled in applyStyles with the model value for "F103.._TotAbschreibungGeschEnde"; it stays
   * null until afterModelSet has run.
   */
  ValueModel totalDepreciationEndValue = null;
  private JLabel informativeNoteLabel = null;
  private JLabel flatRentSignLabel = null;
  private JLabel rentSignLabel = null;
  private JLabel minusSignLabel23 = null;
  private JLabel minusSignLabel24 = null;
  /**
   * Gives the municipality column its suggestions; it names the canton column and is given the
   * table model only in applyStyles, so it has no rows to read before then.
   */
  private SZAutoCompleteModel cantonAutoCompleteModel = null;
  /**
   * Keys are data store model ids and values are flags; afterSave sets to null only the keys whose
   * value is Boolean.TRUE.
   */
  private HashMap clearedFields = new HashMap();
  /**
   * Tracks edits for isChanged; it is either supplied through setDataChangedListener before the
   * model is set, or created by applyStyles.
   */
  private SEDataChangedListener dataChangedListener;
  /**
   * Builds the whole component tree before the title is set; no data store access happens here,
   * since the model is bound only in afterModelSet.
   */
  public GeschaeftsLiegenschaften()
  {
    super();
    initComponents();
    setDialogTitle( TITLE );
  }

  /**
   * Puts everything on one GridBagLayout grid: captions in columns 0 to 3 of rows 2 to 26, the
   * table in column 4 spanning 25 rows from row 2, and the depreciation panel in row 27. Sign
   * labels ("+" or "-") sit in column 0 and their captions in column 1, so a sum reads down the
   * left edge.
   */
  private void initComponents()
  {
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.insets = new Insets( 2, 4, 2, 4 );
    gridBagConstraints4.gridy = 24;
    minusSignLabel24 = new JLabel( "+" );
    minusSignLabel24.setText( "-" );
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.insets = new Insets( 2, 4, 2, 4 );
    gridBagConstraints5.gridy = 23;
    minusSignLabel23 = new JLabel( "+" );
    minusSignLabel23.setText( "-" );
    GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.insets = new Insets( 2, 4, 2, 4 );
    gridBagConstraints6.gridy = 22;
    rentSignLabel = new JLabel( "+" );
    rentSignLabel.setText( "+" );
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.insets = new Insets( 2, 4, 2, 4 );
    gridBagConstraints7.gridy = 21;
    flatRentSignLabel = new JLabel( "+" );
    flatRentSignLabel.setText( "+" );
    GridBagConstraints gridBagConstraints12;
    gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 2;
    gridBagConstraints12.insets = new Insets( 2, 4, 5, 5 );
    gridBagConstraints12.gridy = 18;
    informativeNoteLabel = new JLabel();
    informativeNoteLabel.setText( "(* informativ)" );
    // The layout manager must be installed before the first add call, because every later add
    // passes GridBagConstraints that only GridBagLayout understands.
    setLayout( new GridBagLayout() );
    // Sets the form id, note id and note category used by the FormDialog base, plus a fixed
    // starting size of 520 by 563 pixels.
    setFormId( "F101" );
    setSize( new Dimension( 520, 563 ) );
    setNoteId( "NotizGeschaeftsLiegenschaften" );
    setNoteCategory( "Hauptnotizen" );
    // The header spans all five grid columns and stretches horizontally (weightx 1.0), which lets
    // it run the full width above the captions and table.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets( 0, 0, 5, 0 );
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.gridwidth = 3;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets( 2, 4, 4, 4 );
    // Rows 2 to 5 carry the identifying captions (number, canton, municipality, street); each
    // spans three columns because no sign label precedes it.
    propertyNumberLabel = new JLabel( "Liegenschafts-Nr." );
    add( getHeader(), gridBagConstraints );
    add( propertyNumberLabel, gridBagConstraints2 );
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.gridwidth = 3;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets( 2, 4, 4, 4 );
    cantonLabel = new JLabel( "Kanton" );
    add( cantonLabel, gridBagConstraints3 );
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.gridwidth = 3;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets( 0, 4, 4, 4 );
    municipalityLabel = new JLabel( "Gemeinde" );
    add( municipalityLabel, gridBagConstraints8 );
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 5;
    gridBagConstraints9.gridwidth = 3;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets( 2, 4, 3, 4 );
    streetLabel = new JLabel( "Strasse, Bezeichnung" );
    add( streetLabel, gridBagConstraints9 );
    // Horizontal IFLine separators span all five columns; this one at row 6 and the one at row 8
    // frame the tax value caption at row 7.
    GridBagConstraints lineConstraints2 = new GridBagConstraints();
    lineConstraints2.gridx = 0;
    lineConstraints2.gridy = 6;
    lineConstraints2.gridwidth = 5;
    lineConstraints2.weightx = 1.0D;
    lineConstraints2.fill = GridBagConstraints.HORIZONTAL;
    lineConstraints2.insets = new Insets( 0, 0, 0, 4 );
    lineConstraints2.anchor = GridBagConstraints.WEST;
    GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
    gridBagConstraints181.gridx = 0;
    gridBagConstraints181.gridy = 7;
    gridBagConstraints181.gridwidth = 4;
    gridBagConstraints181.anchor = GridBagConstraints.WEST;
    gridBagConstraints181.insets = new Insets( 2, 4, 2, 4 );
    taxValueLabel = new JLabel( "Steuerwert" );
    add( new IFLine(), lineConstraints2 );
    add( taxValueLabel, gridBagConstraints181 );
    GridBagConstraints lineConstraints3 = new GridBagConstraints();
    lineConstraints3.gridx = 0;
    lineConstraints3.gridy = 8;
    lineConstraints3.gridwidth = 5;
    lineConstraints3.weightx = 1.0D;
    lineConstraints3.insets = new Insets( 0, 0, 0, 4 );
    lineConstraints3.fill = GridBagConstraints.HORIZONTAL;
    lineConstraints3.anchor = GridBagConstraints.WEST;
    add( new IFLine(), lineConstraints3 );
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 9;
    gridBagConstraints10.gridwidth = 4;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets( 2, 4, 2, 4 );
    openingBookValueLabel = new JLabel( "Buchwert am Anfang des Geschäftsjahres" );
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 10;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.insets = new Insets( 2, 4, 2, 4 );
    // Rows 10 to 12 show the additions to the opening book value: "+" for additions and
    // revaluations, "-" for disposals, and the captions sit one column to the right.
    JLabel plusLabel1 = new JLabel( "+" );
    add( openingBookValueLabel, gridBagConstraints10 );
    add( plusLabel1, gridBagConstraints15 );
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 10;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.insets = new Insets( 2, 0, 2, 4 );
    additionsLabel = new JLabel( "Zugänge" );
    add( additionsLabel, gridBagConstraints11 );
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 11;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.insets = new Insets( 2, 4, 2, 4 );
    JLabel plusLabel2 = new JLabel( "+" );
    add( plusLabel2, gridBagConstraints16 );
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 11;
    gridBagConstraints17.anchor = GridBagConstraints.WEST;
    gridBagConstraints17.gridwidth = 2;
    gridBagConstraints17.insets = new Insets( 2, 0, 2, 4 );
    revaluationLabel = new JLabel( "Aufwertungen" );
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 12;
    gridBagConstraints18.anchor = GridBagConstraints.WEST;
    gridBagConstraints18.insets = new Insets( 2, 4, 2, 4 );
    JLabel minusLabel1 = new JLabel( "-" );
    add( revaluationLabel, gridBagConstraints17 );
    add( minusLabel1, gridBagConstraints18 );
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 1;
    gridBagConstraints19.gridy = 12;
    gridBagConstraints19.anchor = GridBagConstraints.WEST;
    gridBagConstraints19.insets = new Insets( 2, 0, 2, 4 );
    disposalsLabel = new JLabel( "Abgänge" );
    add( disposalsLabel, gridBagConstraints19 );
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 0;
    gridBagConstraints20.gridy = 13;
    gridBagConstraints20.gridwidth = 3;
    gridBagConstraints20.anchor = GridBagConstraints.WEST;
    gridBagConstraints20.insets = new Insets( 2, 4, 4, 5 );
    bookValueBeforeDepreciationLabel = new JLabel( "Buchwert vor Abschreibung" );
    add( bookValueBeforeDepreciationLabel, gridBagConstraints20 );
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 14;
    gridBagConstraints21.gridwidth = 3;
    gridBagConstraints21.anchor = GridBagConstraints.WEST;
    gridBagConstraints21.insets = new Insets( 2, 4, 4, 4 );
    depreciationChfLabel = new JLabel( "Abschreibung in CHF" );
    add( depreciationChfLabel, gridBagConstraints21 );
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 15;
    gridBagConstraints22.gridwidth = 4;
    gridBagConstraints22.anchor = GridBagConstraints.WEST;
    gridBagConstraints22.insets = new Insets( 2, 4, 4, 4 );
    closingBookValueLabel = new JLabel( "Buchwert am Ende des Geschäftsjahres" );
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 0;
    gridBagConstraints23.gridy = 16;
    gridBagConstraints23.gridwidth = 3;
    gridBagConstraints23.anchor = GridBagConstraints.WEST;
    gridBagConstraints23.insets = new Insets( 1, 4, 4, 4 );
    depreciationPercentLabel = new JLabel( "Abschreibung in %" );
    add( closingBookValueLabel, gridBagConstraints22 );
    add( depreciationPercentLabel, gridBagConstraints23 );
    GridBagConstraints lineConstraints1 = new GridBagConstraints();
    lineConstraints1.gridx = 0;
    lineConstraints1.gridy = 17;
    lineConstraints1.gridwidth = 5;
    lineConstraints1.weightx = 1.0D;
    lineConstraints1.insets = new Insets( 0, 0, 0, 4 );
    lineConstraints1.fill = GridBagConstraints.HORIZONTAL;
    lineConstraints1.anchor = GridBagConstraints.WEST;
    add( new IFLine(), lineConstraints1 );
    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 0;
    gridBagConstraints24.gridy = 18;
    gridBagConstraints24.gridwidth = 2;
    gridBagConstraints24.anchor = GridBagConstraints.WEST;
    gridBagConstraints24.insets = new Insets( 2, 4, 4, 4 );
    // Row 18 is the heading for the informative income block; row 19 has no caption, and the items
    // start at row 20.
    incomeExpensesLabel = new JLabel( "Erträge/Aufwände" );
    add( incomeExpensesLabel, gridBagConstraints24 );
    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 1;
    gridBagConstraints25.gridy = 20;
    gridBagConstraints25.gridwidth = 3;
    gridBagConstraints25.anchor = GridBagConstraints.WEST;
    gridBagConstraints25.insets = new Insets( 1, 4, 4, 4 );
    ownOfficeRentLabel = new JLabel( "Mietwert der eigenen Geschäftsräume" );
    ownOfficeRentLabel.setText( "Mietwert der eigenen Geschäftsräume*" );
    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 1;
    gridBagConstraints26.gridy = 21;
    gridBagConstraints26.gridwidth = 3;
    gridBagConstraints26.anchor = GridBagConstraints.WEST;
    gridBagConstraints26.insets = new Insets( 1, 4, 4, 4 );
    ownFlatRentLabel = new JLabel( "Mietwert der eigenen Wohnung" );
    add( ownOfficeRentLabel, gridBagConstraints25 );
    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.gridx = 1;
    gridBagConstraints27.gridy = 22;
    gridBagConstraints27.gridwidth = 2;
    gridBagConstraints27.anchor = GridBagConstraints.WEST;
    gridBagConstraints27.insets = new Insets( 0, 4, 4, 4 );
    rentIncomeLabel = new JLabel( "Mietererträge" );
    rentIncomeLabel.setText( "Mietererträge*" );
    add( ownFlatRentLabel, gridBagConstraints26 );
    add( rentIncomeLabel, gridBagConstraints27 );
    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    gridBagConstraints28.gridx = 1;
    gridBagConstraints28.gridy = 23;
    gridBagConstraints28.gridwidth = 2;
    gridBagConstraints28.anchor = GridBagConstraints.WEST;
    gridBagConstraints28.insets = new Insets( 0, 4, 4, 4 );
    maintenanceCostLabel = new JLabel( "Unterhaltskosten" );
    maintenanceCostLabel.setText( "Unterhaltskosten*" );
    add( maintenanceCostLabel, gridBagConstraints28 );
    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    gridBagConstraints29.gridx = 1;
    gridBagConstraints29.gridy = 24;
    gridBagConstraints29.gridwidth = 2;
    gridBagConstraints29.anchor = GridBagConstraints.WEST;
    gridBagConstraints29.insets = new Insets( 0, 4, 4, 4 );
    mortgageInterestLabel = new JLabel( "Hypothekarzinsen" );
    mortgageInterestLabel.setText( "Hypothekarzinsen*" );
    add( mortgageInterestLabel, gridBagConstraints29 );
    // The net income caption at row 26 has a 23-pixel bottom inset, which keeps space between the
    // last caption and the depreciation panel in row 27.
    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.gridx = 1;
    gridBagConstraints30.gridy = 26;
    gridBagConstraints30.gridwidth = 3;
    gridBagConstraints30.anchor = GridBagConstraints.WEST;
    gridBagConstraints30.insets = new Insets( 0, 4, 23, 4 );
    netIncomeLabel = new JLabel( "Nettoertrag ohne Abschreibung" );
    netIncomeLabel.setText( "Nettoertrag ohne Abschreibung*" );
    // The table cell starts at row 2 and covers 25 rows with fill BOTH, so the scroll pane grows
    // with the caption column beside it instead of taking its own row.
    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.gridx = 4;
    gridBagConstraints31.gridy = 2;
    gridBagConstraints31.gridwidth = 1;
    gridBagConstraints31.weightx = 1.0D;
    gridBagConstraints31.fill = GridBagConstraints.BOTH;
    gridBagConstraints31.insets = new Insets( 0, 0, 0, 4 );
    gridBagConstraints31.gridheight = 25;
    // No row header is set, because the captions to the left of the scroll pane already label the
    // table.
    getTableScrollPane().setRowHeaderView( null );
    // Lets the table take rows from the Excel importer returned by ExcelImporter.getInstance().
    getPropertyTable().setImporter( ExcelImporter.getInstance() );
    // The header view is linked to the table here, before it is placed in the header inside
    // getHeader.
    getHeaderView().setTable( getPropertyTable() );
    GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
    gridBagConstraints32.gridx = 0;
    gridBagConstraints32.gridy = 27;
    gridBagConstraints32.gridwidth = 5;
    gridBagConstraints32.weightx = 1.0D;
    gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints32.insets = new Insets( 12, 4, 0, 4 );
    GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
    gridBagConstraints101.gridx = 0;
    gridBagConstraints101.gridy = 25;
    gridBagConstraints101.gridwidth = 5;
    gridBagConstraints101.weightx = 1.0D;
    gridBagConstraints101.insets = new Insets( 0, 0, 0, 4 );
    gridBagConstraints101.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints101.anchor = GridBagConstraints.WEST;
    // The separator at row 25 sits between the last expense item (row 24) and the net income
    // caption (row 26).
    add( new IFLine(), gridBagConstraints101 );
    add( netIncomeLabel, gridBagConstraints30 );
    // All fixed-position components are added after their constraints are built; the order of add
    // calls does not change the grid, because each one carries explicit gridx and gridy values.
    add( getTableScrollPane(), gridBagConstraints31 );
    add( getDepreciationPanel(), gridBagConstraints32 );
    add( informativeNoteLabel, gridBagConstraints12 );
    add( flatRentSignLabel, gridBagConstraints7 );
    add( rentSignLabel, gridBagConstraints6 );
    add( minusSignLabel23, gridBagConstraints5 );
    add( minusSignLabel24, gridBagConstraints4 );

    // This must run after propertyNumberLabel exists, because every column's height is derived
    // from that label's preferred height.
    configureTableColumns();
  }

  /**
   * This method initializes depreciationPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDepreciationPanel()
  {
    // Builds a three-row sum inside a titled border: the total up to the year, plus the current
    // year's depreciation, a rule under the second field, and the total at year end. The labels
    // take the spare width (weightx 1.0), so the fields in column 1 stay at their eight-column
    // preferred width.
    if ( depreciationPanel == null )
    {
      depreciationPanel = new JPanel();
      depreciationPanel.setLayout( new GridBagLayout() );
      // A null border argument lets BorderFactory use the look-and-feel default border, and a null
      // font uses the default title font; only the title colour is set explicitly, to the accent
      // colour.
      TitledBorder titledBorder = BorderFactory.createTitledBorder( null, "Nachführung der Abschreibungen inkl. Subventionen auf Geschäftsliegenschaften (informativ)",
                                                                    TitledBorder.LEADING,
                                                                    TitledBorder.TOP,
                                                                    null,
                                                                    DialogUtilities.getAccentColor() );
      depreciationPanel.setBorder( titledBorder );
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets( 4, 4, 4, 4 );
      totalDepreciationLabel = new JLabel( "Total der Abschreibungen bis zum Geschäftsjahr" );
      depreciationPanel.add( totalDepreciationLabel, gridBagConstraints1 );

      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 1;
      gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.insets = new Insets( 0, 4, 0, 4 );
      gridBagConstraints24.gridy = 0;

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets( 0, 4, 4, 4 );
      currentDepreciationLabel = new JLabel( "+ Abschreibungen im aktuellen Geschäftsjahr" );

      // The field comes from its lazy getter, so this panel and any other caller share one
      // instance bound to "F103.._TotAbschreibungGeschBis".
      depreciationPanel.add( getTotalDepreciationToDateField(), gridBagConstraints24 );
      depreciationPanel.add( currentDepreciationLabel, gridBagConstraints2 );

      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 1;
      gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints25.insets = new Insets( 0, 4, 0, 4 );
      gridBagConstraints25.gridy = 1;

      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 1;
      gridBagConstraints26.gridy = 2;
      gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.insets = new Insets( 5, 4, 5, 4 );
      gridBagConstraints26.weightx = 0.0D;

      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new Insets( 0, 4, 4, 4 );
      totalDepreciationEndLabel = new JLabel( "Total der Abschreibungen am Ende des Geschäftsjahres" );

      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 3;
      gridBagConstraints4.insets = new Insets( 0, 4, 4, 4 );
      depreciationPanel.add( getDepreciationTotalField(), gridBagConstraints25 );
      // The rule sits in column 1 of row 2, under the second field only, so it draws the sum line
      // beneath the summands.
      depreciationPanel.add( new IFLine(), gridBagConstraints26 );
      depreciationPanel.add( totalDepreciationEndLabel, gridBagConstraints3 );
      depreciationPanel.add( getTotalDepreciationEndField(), gridBagConstraints4 );
    }
    return depreciationPanel;
  }

  /**
   * This method initializes propertyTable
   * 
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getPropertyTable()
  {
    // Created once and shared by the scroll pane, the header view, the column setup and the
    // listeners attached in applyStyles.
    if ( propertyTable == null )
    {
      propertyTable = new TableView();
      // With vertical layout on, the columns added in configureTableColumns are expected to run
      // down the screen beside the captions on the left.
      propertyTable.setVerticalLayout( true );
      // Model ids in this form contain ".."; expandModelId replaces every ".." with the formatted
      // instanceIndex, so each dialog instance addresses its own set of store values.
      propertyTable.setModelId( "F102.._GSLiegenschaften" );
      propertyTable.setUpdateMode( 3 );
    }
    return propertyTable;
  }

  /**
   * This method initializes totalDepreciationEndField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalDepreciationEndField()
  {
    // Bound to "F103.._TotAbschreibungGeschEndeSub", which is not one of the ids applyStyles reads
    // or writes; the derivation there uses "...GeschEnde" and "...GeschEndeHauptD".
    if ( totalDepreciationEndField == null )
    {
      totalDepreciationEndField = new IFIntegerField();
      totalDepreciationEndField.setColumns( 8 );
      totalDepreciationEndField.setUpdateMode( 3 );
      totalDepreciationEndField.setModelId( "F103.._TotAbschreibungGeschEndeSub" );
      totalDepreciationEndField.setBorder( new LineBorder( DialogUtilities.getDefaultAccentColor() ) );
    }
    return totalDepreciationEndField;
  }

  /**
   * This method initializes totalDepreciationToDateField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalDepreciationToDateField()
  {
    // Bound to the to-date total that applyStyles compares against the year-end total, and which
    // it clears to null when their difference is negative.
    if ( totalDepreciationToDateField == null )
    {
      totalDepreciationToDateField = new IFIntegerField();
      totalDepreciationToDateField.setColumns( 8 );
      totalDepreciationToDateField.setModelId( "F103.._TotAbschreibungGeschBis" );
      totalDepreciationToDateField.setUpdateMode( 3 );
      totalDepreciationToDateField.setBorder( new LineBorder( DialogUtilities.getDefaultAccentColor() ) );
    }
    return totalDepreciationToDateField;
  }

  /**
   * This method initializes depreciationTotalField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDepreciationTotalField()
  {
    // Shows the current year's depreciation. applyStyles writes the derived difference to this
    // same model id, "F102.._GLABSABZTOT02Einzelfeld", when the stored value is still null.
    if ( depreciationTotalField == null )
    {
      depreciationTotalField = new IFIntegerField();
      depreciationTotalField.setColumns( 8 );
      depreciationTotalField.setUpdateMode( 3 );
      depreciationTotalField.setModelId( "F102.._GLABSABZTOT02Einzelfeld" );
      depreciationTotalField.setBorder( new LineBorder( DialogUtilities.getDefaultAccentColor() ) );
    }
    return depreciationTotalField;
  }

  /**
   * Adds the table columns in display order. The numbered markers count data columns only, so the
   * caption column for income, inserted after marker 13, has no number. Each column is as tall as
   * one caption label plus 4 pixels. Reordering these calls changes the order of the table rows,
   * and the left-hand captions would then no longer sit beside their values.
   */
  private void configureTableColumns()
  {
    // Example: a caption label with a preferred height of 16 pixels gives table rows of 20 pixels.
    // This is the same spacing the captions get from their 2-pixel top and bottom insets.
    final int i = propertyNumberLabel.getPreferredSize().height + 4;

    // The first column uses model id "index" with width 12 and centred text, and shows the
    // property's running number rather than a stored input.
    IFTableColumn column = null;
    // 1
    column = new NumberColumn( "Liegenschafts-Nr.", "index", 12 );
    column.setAlignment( SwingConstants.CENTER );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 2
    column = new ComboColumn( "Kanton", "F102.._KANTON", 0 );
    column.setHeight( i );
    // Fills the combo with the canton list; the auto-complete model created next reads this column
    // by its model id "F102.._KANTON".
    ComboUtilities.populateCantonList( (ComboColumn) column );
    getPropertyTable().addDataColumn( column );
    // 3
    cantonAutoCompleteModel = new SZAutoCompleteModel();
    cantonAutoCompleteModel.setColumnName( "F102.._KANTON" );
    // Municipality suggestions come from cantonAutoCompleteModel, which is keyed to the canton
    // column so it can use the canton chosen for the same property.
    column = new AutoCompleteColumn( "Gemeinde", "F102.._GEMEINDE", 8 );
    column.setHeight( i );
    ( (AutoCompleteColumn) column ).setAutoCompleteModel( cantonAutoCompleteModel );
    getPropertyTable().addDataColumn( column );
    // 4
    column = new TextColumn( "Strasse, Bezeichnung", "F102.._GLStrasse", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 5
    column = new NumberColumn( "Steuerwert", "F102.._GLSTEUERWERT02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 6
    column = new NumberColumn( "Buchwert am Anfang des Geschäftsjahres", "F102.._GLBWERTANFANG02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 7
    column = new NumberColumn( "+ Zugänge", "F102.._GLZUGAENGE02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 8
    column = new NumberColumn( "+ Aufwertungen", "F102.._GLAUFWERTUNG02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 9
    column = new NumberColumn( "- Abgänge", "F102.._GLABGAENGE02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 10
    column = new ComputedAmountColumn( "Buchwert vor Abschreibung", "F102.._GLWertVorAbschreibung", 8 );
    // Computed columns take the dialog's background colour so they look different from the
    // editable white cells; they are the subtotals "book value before depreciation", "closing book
    // value" and "net income".
    column.setHeight( i );
    column.setBackground( getBackground() );
    getPropertyTable().addDataColumn( column );
    // 11
    column = new NumberColumn( "Abschreibung in CHF", "F102.._GLABSABZ02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 12

    column = new ComputedAmountColumn( "Buchwert am Ende des Geschäftsjahres", "F102.._GLBUCHWERT02", 8 );

    column.setHeight( i );
    column.setBackground( getBackground() );
    getPropertyTable().addDataColumn( column );
    // 13
    column = new FloatColumn( "Abschreibung in %", "F102.._GLAbsAbzProzent", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );

    // Added with addCaptionColumn rather than addDataColumn and bound to "F102.._Empty", so it
    // shows only the heading text "Erträge (informativ)" above the income items.
    column = new IFTableLabelColumn( "Erträge (informativ)", "F102.._Empty", 8 );
    column.setHeight( i );
    column.setBackground( getBackground() );
    getPropertyTable().addCaptionColumn( column );
    // 14
    column = new NumberColumn( "Mietwert der eigenen Geschäftsräume", "F102.._GLMIETWERTG02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 15
    column = new NumberColumn( "Mietwert der eigenen Wohnung", "F102.._GLMIETWERTPVT02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 16
    column = new NumberColumn( "Mietererträge", "F102.._GLANDEREMIET02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 17
    column = new NumberColumn( "Unterhaltskosten", "F102.._GLUNTERHALTKOST02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 18
    column = new NumberColumn( "Hypotekarzinsen", "F102.._GLHYPOTHEK02", 8 );
    column.setHeight( i );
    getPropertyTable().addDataColumn( column );
    // 19
    column = new ComputedAmountColumn( "Nettoertrag ohne Abschreibung", "F102.._GLNETTOERTRAG02", 8 );
    column.setHeight( i );
    column.setBackground( getBackground() );
    getPropertyTable().addDataColumn( column );
    // The column sizing mode is set only after every column has been added.
    getPropertyTable().setColumnSizingMode( 3 );

  }

	/**
	 * Runs once the model is set, because besides fonts and colours it reads and writes the data
	 * store, attaches listeners to the table model, and gives the auto-complete model its rows.
	 * Highlight fonts mark the subtotal captions, and the accent colour marks the informative
	 * income items and their signs.
	 */
	private void applyStyles()
  {
    taxValueLabel.setFont( AppFonts.getHighlightFont() );
    openingBookValueLabel.setFont( AppFonts.getHighlightFont() );
    bookValueBeforeDepreciationLabel.setFont( AppFonts.getHighlightFont() );
    closingBookValueLabel.setFont( AppFonts.getHighlightFont() );
    incomeExpensesLabel.setFont( AppFonts.getHighlightFont() );
    informativeNoteLabel.setForeground( DialogUtilities.getAccentColor() );
    ownOfficeRentLabel.setForeground( DialogUtilities.getAccentColor() );
    rentSignLabel.setForeground( DialogUtilities.getAccentColor() );
    minusSignLabel23.setForeground( DialogUtilities.getAccentColor() );
    minusSignLabel24.setForeground( DialogUtilities.getAccentColor() );
    rentIncomeLabel.setForeground( DialogUtilities.getAccentColor() );
    maintenanceCostLabel.setForeground( DialogUtilities.getAccentColor() );
    mortgageInterestLabel.setForeground( DialogUtilities.getAccentColor() );
    netIncomeLabel.setFont( AppFonts.getHighlightFont() );
    netIncomeLabel.setForeground( DialogUtilities.getAccentColor() );
    totalDepreciationEndLabel.setFont( AppFonts.getHighlightFont() );


    // Replaces the header's fixed "Geschäft" subtitle with the stored description of the business.
    String s = (String) getDataStore().getValue( "F101.._Bezeichnung" );
    getHeader().setSubtitle( s );
    // A LiegenschaftenTableListener is added to the table model every time this method runs.
    getPropertyTable().getTableModel().addModelListener( new LiegenschaftenTableListener() );
    // A listener supplied earlier through setDataChangedListener is added to the table model here.
    // Otherwise a new one is created and attached to the whole dialog by setDataChangedListener,
    // which makes sure isChanged always has a listener to ask after this point.
    if ( dataChangedListener != null )
    {
      getPropertyTable().getTableModel().addModelListener( dataChangedListener );
    }
    else
    {
      dataChangedListener = new SEDataChangedListener();
      setDataChangedListener( dataChangedListener );
    }
    // The auto-complete model can only read canton values once it holds the live table model, and
    // that exists only after the model is set.
    cantonAutoCompleteModel.setTableModel( getPropertyTable().getTableModel() );
    // Reads the three depreciation values used below. "Bis" is the total up to the year,
    // "Einzelfeld" is the current year's amount, and "EndeHauptD" is the year-end total.
    totalDepreciationEndValue = getDataStore().getModelValue( "F103.._TotAbschreibungGeschEnde" );
    Object val = getDataStore().getValue( "F103.._TotAbschreibungGeschBis" );
    Object total = getDataStore().getValue( "F102.._GLABSABZTOT02Einzelfeld" );
    Object val2 = getDataStore().getValue( "F103.._TotAbschreibungGeschEndeHauptD" );
    // derive the current year's depreciation from the totals when it is not set yet
    if ( val != null )
    {
      // The derivation runs only when both totals are present and the current year's amount is
      // still empty. A value that is already stored is never overwritten.
      if ( val2 != null )
      {
        if ( total == null )
        {
          // Example, assuming subtract returns the first argument minus the second: a year-end
          // total of 50000 and a to-date total of 30000 give 20000, which is stored as the current
          // year's depreciation.
          Number value = BooleanUtil.subtract( val2, val );
          // intValue truncates the value, so a fractional difference between 0 and -1 becomes 0
          // and counts as non-negative.
          if ( value.intValue() < 0 )
          {
            // Example: a to-date total of 60000 against a year-end total of 50000 gives -10000. No
            // amount is stored; instead the to-date total is cleared.
            getDataStore().setValue( "F103.._TotAbschreibungGeschBis", null );
          }
          else
          {
            getDataStore().setValue( "F102.._GLABSABZTOT02Einzelfeld", value );
          }
        }
      }
    }

  }

  /**
   * Example: if ModelIds.formatIndex(instanceIndex) returned "X", "F102.._KANTON" would become
   * "F102X_KANTON". String.replace swaps every ".." in the id, not only the first.
   */
  public String expandModelId( String aModelId )
  {
    return ( aModelId.replace( "..", ModelIds.formatIndex( instanceIndex ) ) );
  }

  /**
   * This method initializes headerView
   * 
   * @return com.calbetra.swing.table.ValidationBinder
   */
  private ValidationBinder getHeaderView()
  {
    // Created without arguments; its table is supplied afterwards by initComponents.
    if ( headerView == null )
    {
      headerView = new ValidationBinder();
    }
    return headerView;
  }

  /**
   * This method initializes tableScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScrollPane()
  {
    if ( tableScrollPane == null )
    {
      // The vertical scroll bar appears only when needed, while the horizontal one is always
      // shown, so the viewport height stays the same whether or not the columns overflow.
      tableScrollPane = new JScrollPane();
      tableScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
      tableScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
      tableScrollPane.setViewportView( getPropertyTable() );
    }
    return tableScrollPane;
  }

  /**
   * This method initializes header
   * 
   * @return com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader
   */
  private SEHeader getHeader()
  {
    // The header starts with fixed title and subtitle text, and hosts the header view in its grid
    // cell (1, 1), anchored to the right.
    if ( header == null )
    {
      header = new SEHeader( true );
      header.setTitle( "Geschäftsliegenschaften" );
      header.setSubtitle( "Geschäft" );
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.insets = new Insets( 0, 0, 2, 0 );
      gridBagConstraints19.anchor = GridBagConstraints.EAST;
      gridBagConstraints19.gridy = 1;

      // This call creates the header view through its getter if it does not exist yet, so it works
      // no matter which component initComponents built first.
      header.add( getHeaderView(), gridBagConstraints19 );
    }
    return header;
  }

  /**
   * After the base save, stored values are cleared for every key flagged TRUE in clearedFields.
   * This happens only when the table's row count minus its working row count is zero or less.
   * Example: 3 rows and 3 working rows give 0, so flagged keys are cleared; 4 rows and 3 working
   * rows give 1, so nothing is cleared.
   */
  @Override
	public void afterSave()
  {
    super.afterSave();
    int i = getPropertyTable().getRowCount2() - getPropertyTable().getWorkingRowCount2();
    if ( i <= 0 )
    {
      for ( Iterator it = clearedFields.keySet().iterator(); it.hasNext(); )
      {
        String key = (String) it.next();
        // Boolean.TRUE.equals returns false for null, FALSE or a non-Boolean value, so only keys
        // explicitly flagged TRUE are cleared.
        if ( Boolean.TRUE.equals( clearedFields.get( key ) ) )
        {
          getDataStore().setValue( key, null );
        }
      }
    }
  }

  /**
   * The listener is attached recursively to this dialog's components before it is stored.
   */
  public void setDataChangedListener( InputTableListener listener )
  {
    SEDataChangedListener.addListenerRecursively( this, listener );
    // The cast means the caller must pass an SEDataChangedListener. Any other InputTableListener
    // would throw ClassCastException here, after it had already been attached above.
    dataChangedListener = (SEDataChangedListener) listener;
  }

  /**
   * Change tracking moves to the data-changed listener once one exists. Before afterModelSet has
   * run, the base class answers instead.
   */
  @Override
	public boolean isChanged()
  {
    if ( dataChangedListener == null )
    {
      return super.isChanged();
    }
    return dataChangedListener.isChanged();
  }

	/**
	 * Always false, so this dialog is never offered for deletion.
	 */
	public boolean isDeletable()
  {
    return false;
  }

	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
		// applyStyles has to come after connectComponents: it reads the store, writes the derived
		// depreciation, and wires the table model, and all of these need the model that has just
		// been set.
		applyStyles();
	}
}
