/*
 * Edits the list of private mortgage debts held in the "F31_PRIVGRUND" table model. A table shows
 * the Liegenschaft number, creditor, debt and interest columns, with read-only totals below it and
 * a panel with details of the selected row. When a row is selected, selectionChanged fills the
 * panel with that row's interest, Baukredit interest and deduction choice. It also looks up the
 * Liegenschaft's place, designation and dates in the data model, using keys built from the row's
 * Liegenschaft number. Panel edits go back to the selected row through onInputValueChanged and
 * isSelectionAllowed, and the model listener methods keep the panel, the default deduction mark
 * and the modified flag in step with table changes. The field selectedRow names the row both
 * directions work on, updateDepth mutes the insert and delete handlers while the dialog adds a row
 * itself, and the table has no model or totals until afterModelSet has run.
 */
package com.calbetra.steuersznp2010.dialogs.schulden;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Serves as its own selection listener, selection controller, input listener for the detail fields
 * and model listener for the table, so all four kinds of callback end up in the methods of this
 * one object and share its fields.
 */
public class PrivGrundpfandSchulden
extends FormDialog
        implements IFTableSelectionListener,
        IFTableSelectionController,
        InputValueListener,
        IFTableModelListener
{
  
  // Liegenschaft currently being handled. Normally -1
  private int liegenschaftNr = -1;
  
  // depth of nested attempts to update the model. Normally 0
  private int updateDepth = 0;
  
  private JPanel contentPane = null;
  private IFInfoButton infoButton = null;
  private JScrollPane tableScroller = null;
  private EditorButtons tableEditorButtons = null;
  private TableView schuldTable = null;
  private IFPanel baukreditPanel = null;
  private IFIntegerField totalZinsField = null;
  private JTextArea baukreditHintArea = null;
  private IFInfoButton baukreditInfoButton = null;
  private JPanel totalsPanel = null;
 private JLabel totalSchuldenLabel = null;
 private JLabel totalZinsenLabel = null;
 private JLabel baukreditZinsenLabel = null;
 private IFIntegerField totalSchuldenField = null;
 private IFIntegerField totalZinsenField = null;
 private IFIntegerField baukreditZinsenTotalField = null;
 private JLabel liegenschaftLabel = null;
 private IFTextField liegenschaftValueField = null;
 private JLabel totalZinsHypothekLabel = null;
 private JPanel liegenschaftPanel = null;
 private JPanel datesPanel = null;
 private JLabel davonBaukreditLabel = null;
 private IFIntegerField baukreditZinsField = null;
 private JLabel bezugsDatumLabel = null;
 private JLabel fertigstellungLabel = null;
 private IFDateField bezugsDateField = null;
 private IFDateField fertigstellungDateField = null;
 private JPanel baukreditChoicePanel = null;
 private JTextArea baukreditQuestionArea = null;
 private IFRadioPanel geltendMachenRadioPanel = null;
 private IFRadioButton neinButton = null;
 private IFRadioButton jaButton = null;
 /**
  * Index of the row whose details the Baukredit panel shows, or -1 when no row is selected. It is
  * set by selectionChanged and rowsDeleted and read by every method that copies values between the
  * panel and the table model.
  */
 private int selectedRow = -1;

  /**
   * Builds only the components and listeners. The table model, columns and totals are added later
   * in afterModelSet, once a data model is available.
   */
  public PrivGrundpfandSchulden ( )
  {
    super ( );
    initLayout ( );
  }


/**
 * Creates a table model on the "F31_PRIVGRUND" table of the given
 * data model, without the "F31_GBKatNr" column.
 */

  static public BaseTableModel createHypoModel (
      boolean full,
      ModelContext model,
      boolean cached,
      boolean nameAddressesToo )
  {
    BaseTableModel hyposModel = null;
    // With full set the proxy is built with the flags true/false, otherwise false/true; the other
    // two parameters are not used here. In both cases the "F31_GBKatNr" column is left out.
    if ( full )
    {
      hyposModel = new BaseTableModel (
          
          (IFTableModel)model.getModel ( "F31_PRIVGRUND" ),
          true,
          false );
    
    }
    else
      hyposModel = new BaseTableModel (  (IFTableModel)model.getModel ( "F31_PRIVGRUND" ),
          false,
          true );
    hyposModel.deactivateColumn ( hyposModel.getColumnIndex ( "F31_GBKatNr" ) );
     // The model returned here is not attached to any table by this method; the dialog itself
     // wraps the same table in a HypoTableModel in afterModelSet.
     return hyposModel;
  }
  /**
   * This method initializes IFTableEditorButtons  
   *  
   * @return com.calbetra.swing.table.EditorButtons 
   */  
  private EditorButtons getTableEditorButtons ( )
  {
    // Like every other get... method of this dialog, this one creates its component on the first
    // call and returns the same instance afterwards. The layout and wiring code relies on this:
    // repeated calls reach one shared component rather than building new ones.
    if (tableEditorButtons == null)
    {
      tableEditorButtons = new EditorButtons ( );
      tableEditorButtons.setName ("IFTableEditorButtons1");
    }
    return tableEditorButtons;
  }
  /**
   * This method initializes IFInfoButton  
   *  
   * @return com.calbetra.swing.IFInfoButton 
   */  
  private IFInfoButton getInfoButton ( )
  {
    if (infoButton == null)
    {
      infoButton = new IFInfoButton ( );
      infoButton.setName ("Info");
      infoButton.setText ("");
      infoButton.setActionCommand ("INFO");
      infoButton.setMargin (new Insets (0, 0, 0, 0));
      infoButton.setInfoText (
"Es wird empfohlen, zuerst die Liegenschaften zu erfassen, um die Schulden den entsprechenden Liegenschaften zuweisen zu können. Wenn Sie dennoch zuerst die Schulden erfassen wollen, tragen Sie diese Zuweisung bitte später nach.\n Die Hypotheken auf eine Liegenschaft können auch im Dialog der Liegenschaften angegeben werden.\n\n Falls Sie die Liegenschaften schon erfasst haben, geben Sie bitte am Anfang jeder Zeile die Nummer der Liegenschaft gemäss dem Liegenschaftenverzeichnis an.\n"
            );
    }
    return infoButton;
  }

  /**
   * This method initializes JWizardDialogContentPane
   *
   *
   * @return javax.swing.JPanel
   */
  private JPanel getWizardContentPane ( )
  {
    // The content pane uses grid column 1 to 3: row 0 holds the info button on the left and the
    // editor buttons on the right, row 1 the table that takes all extra space, row 2 the totals
    // aligned right, and row 3 the Baukredit detail panel.
    if ( contentPane == null )
    {
      GridBagConstraints constraints2 = new GridBagConstraints();
      GridBagConstraints constraints1 = new GridBagConstraints();
      contentPane = new JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.gridwidth = 3;
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.weightx = 1;
      gridBagConstraints7.weighty = 1;
      gridBagConstraints7.insets = new Insets(0, 0, 12, 0);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.anchor = GridBagConstraints.WEST ;
      gridBagConstraints8.insets = new Insets(0, 0, 8, 12);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 3;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.anchor = GridBagConstraints.EAST;
      gridBagConstraints9.insets = new Insets(0, 4, 8, 0);
      constraints2.gridx = 1;
      constraints2.gridy = 3;
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.gridwidth = 3;
      constraints2.insets = new Insets(0, 0, 0, 0);

      constraints1.gridx = 1;
      constraints1.gridy = 2;
      constraints1.gridwidth = 3;
      constraints1.insets = new Insets(0, 0, 12, 18);
      constraints1.fill = GridBagConstraints.VERTICAL;
      constraints1.anchor = GridBagConstraints.EAST;
      // Each getter builds its subpanel here on first use, so this block is what creates the
      // totals and Baukredit fields that later code fills.
      contentPane.add(getInfoButton(), gridBagConstraints8);
      contentPane.add(getTableScroller(), gridBagConstraints7);
      contentPane.add(getTableEditorButtons(), gridBagConstraints9);
      contentPane.add(getBaukreditPanel(), constraints2);
      contentPane.add(getTotalsPanel(), constraints1);
    }
    return contentPane;
  }

 /**
  * This method initializes Tabelle
  *
  *
  * @return com.calbetra.swing.table.TableView
  */
 private TableView getSchuldTable ( )
 {
   if ( schuldTable == null )
   {
     schuldTable = new TableView ( );
     schuldTable.setName ( "SchuldTable" );
     schuldTable.setBounds ( 0, 0, 670, 295 );
     // The model id names the "F31_PRIVGRUND" table, but the table model itself is only set in
     // afterModelSet.
     schuldTable.setModelId("F31_PRIVGRUND");
   }
   return schuldTable;
 }
 /**
  * This method initializes TabellenScroller
  *
  *
  * @return javax.swing.JScrollPane
  */
 private JScrollPane getTableScroller ( )
 {
   if ( tableScroller == null )
   {
     tableScroller = new JScrollPane ( );
     tableScroller.setName ( "TableScroller" );
     tableScroller.setVerticalScrollBarPolicy (
         javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
     // tableScroller is already assigned at this point, so this nested getter call returns it at
     // once instead of entering the creation block again.
     getTableScroller ( ).setViewportView (
         getSchuldTable ( ) );
   }
   return tableScroller;
 }
 /**
  * This method initializes this
  *
  * @return void
  */
 private void initLayout ( )
 {
   // Order matters here: the content pane must exist before the header, importer and editor
   // buttons are wired to the shared table, and the listeners registered at the end route input
   // events to onInputValueChanged.
   this.setName ("ArbeitsUnterbruch");
     this.setSize ( 658, 594 );
     setHeading ("Private Grundpfandschulden");
     this.add ( getWizardContentPane ( ), BorderLayout.CENTER );
     // The header is built from the table's header model and placed as the column header of the
     // scroll pane, so it stays visible while the rows scroll.
     TableHeader head = new TableHeader ( getSchuldTable ( ).getHeaderModel ( ), getSchuldTable ( ) );
     setHelpId ( "schuldverzeichnis" );
     setResizable(false);
     getTableScroller ( ).setColumnHeaderView ( head );

     getSchuldTable ( ).setImporter (
         SheetImporter.getInstance ( ) );
     // Binds the add/remove editor buttons to the same table instance that the scroller shows.
     getTableEditorButtons ( ).setTab (
         getSchuldTable ( ) );
   // The two date fields are created disabled, and onInputValueChanged has no branch for them.
   // Events from them therefore only mark the dialog as modified.
   getBezugsDateField ( ).addInputValueListener (
       this );
   getFertigstellungDateField ( ).addInputValueListener (
       this );
   getGeltendMachenRadioPanel ( ).addInputValueListener (
       this );
   getBaukreditZinsField ( ).addInputValueListener (
       this );
 }
 /**
  * Sets up the table model, the columns and the totals.
  *
  */
 @Override
 public void afterModelSet ( )
 {
   // The table works on a HypoTableModel that wraps the data model's "F31_PRIVGRUND" table. The
   // listeners and totalizers below attach to this wrapper, not to the raw model.
   HypoTableModel model =
     new HypoTableModel((IFTableModel)getDataModel ( ).getModel ( "F31_PRIVGRUND" ));
   // liegenschaftNr is read only at this moment, so onInstanceIndexChanged must be called before
   // the model is set for its value to reach the highlight.
   model.setHighlightValue(liegenschaftNr);
   getSchuldTable ( ).setTableModel ( model );
   DialogUtilities.loadMaritalData(getDataModel());

   //  One choice per Liegenschaft in the index
   ComboColumn comboHypoId =
     new ComboColumn (
         "Lieg.-\nNr.",
         "F31_PRIVGRUNDLIEGNR",
         45);
   // One combo entry per element of the "F52_Index" list, numbered from 1. For example, 3 entries
   // give "1", "2" and "3", and an empty list gives a combo with no choices.
   int nLiegenschaften = ((IFList)getDataModel ( ).getModel ( "F52_Index" )).size();
   for ( int i = 1; i <= nLiegenschaften; i++ )
     comboHypoId.addItem (String.valueOf ( i ));
   getSchuldTable().addEditColumn ( comboHypoId );

   getSchuldTable().addEditColumn (
       new TextAreaColumn (
           "Name, Vorname und Adresse des Gläubigers",
           "F31_PRIVGRUNDNAME",
           40)
   );
   // Debt and interest are number columns, so their values are what the totalizers below add up
   // into the totals panel.
   getSchuldTable ( ).addNumberColumn (
       new NumberColumn (
           "Schulden\nam\n31.12.2010",
           "F31_PRIVGRUNDSCHULD02" ,
           8 ) );
   getSchuldTable ( ).addNumberColumn (
       new NumberColumn (
           "Schuld-\nzinsen\n2010",
           "F31_PRIVGRUNDZINS02" ,
           8 ) );
   // Each totalizer watches one column of the table model and writes its sum into the given
   // read-only field. "neg" sums the debts and "pos" sums the interest.
   ColumnTotalizer neg = new ColumnTotalizer (
       "F31_PRIVGRUNDSCHULD02",
       getTotalSchuldenField()
   );
   neg.attach (
       (IFTableModel)getSchuldTable ( ).getTableModel ( ) );
   ColumnTotalizer pos =  new ColumnTotalizer (
       "F31_PRIVGRUNDZINS02",
       getTotalZinsenField ( )
   );
   pos.attach (
       (IFTableModel)getSchuldTable ( ).getTableModel ( ) );

   // Only the Baukreditzinsen of rows marked for deduction are summed up
   pos =  new ColumnTotalizer (
       "F31_BaukreditZinsen02",
       getBaukreditZinsenTotalField ( )
   ) {
     // Adds the column's value only for rows whose mark column holds Boolean true. Example:
     // interest 500 marked true, 300 marked false and 200 with no mark give a total of 500.
     public void updateTotal2 (
         IFTableModel model)
     {
       IFList markCol =
         model.getColumn (
             model.getColumnIndex(
              "F31_BaukreditZinsJetztGeltendMachen" ));
       IFList col = model.getColumn (
           columnIndex);
       Number result = null;
       for ( int i = 0; i < col.size ( ); i++ )
       {
         Boolean mark =
           (Boolean)markCol.getValue ( i );
         if ( mark != null && mark.booleanValue ( ))
           result = BooleanUtil.add (
               result,
               col.getValue (i) );
       }
       // If no row is marked, result stays null, so the field is set to null rather than to zero.
       totalField.setValue ( result );
     }
     
         // An event whose column is the mark column only recomputes the filtered total and
         // returns. Any other deletion goes to the inherited handling and marks the dialog as
         // modified.
         public void rowsDeleted(
       IFTableModelEvent event)
     {
       if (
           event.getColumn() ==
             ((IFTableModel)event.getSource() ).getColumnIndex (
              "F31_BaukreditZinsJetztGeltendMachen" ) )
       {
           updateTotal2 ( (IFTableModel)event.getSource ( ) );
           return;
       }
       super.rowsDeleted ( event );
       PrivGrundpfandSchulden.this.setModified(true);
     }
     
     
   };
   pos.attach (
       (IFTableModel)getSchuldTable ( ).getTableModel ( ) );
           
   // The dialog registers both as selection listener and as controller. The controller check in
   // isSelectionAllowed then gets a chance to save the panel's Baukredit value before the
   // selection moves.
   getSchuldTable(
           ).getSelectionHandler().addSelectionListener ((IFTableSelectionListener)this);
   getSchuldTable().getSelectionHandler().addSelectionController ((IFTableSelectionController)this);
   getSchuldTable ( ).getTableModel ( ).addModelListener ( this );
   // No row is selected right after the model is set, so the Baukredit inputs start locked until
   // selectionChanged reports a row.
   setBaukreditEditable ( false );
   // Called last, so the dialog starts unmodified after all the setup steps above.
   setModified ( false );
 }
 /**
  * After a save, initColumns is called on the table model, cast to BaseTableModel. The cast
  * requires the model set in afterModelSet to be of that type. The superclass handling runs
  * afterwards.
  */
 @Override
 public void afterSave ()
 {
   ((BaseTableModel)getSchuldTable().getTableModel()).initColumns();
   super.afterSave();
 }
 /**
  * This method initializes IFPanel
  *
  *
  * @return com.calbetra.swing.IFPanel
  */
 private IFPanel getBaukreditPanel ( )
 {
   if ( baukreditPanel == null )
   {
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
     // These two labels are created here and not in getters of their own. getLiegenschaftPanel and
     // getDatesPanel, which add them, must therefore first run after this point, as they do in the
     // add calls below.
     totalZinsHypothekLabel = new JLabel();
     liegenschaftLabel = new JLabel();
     GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
     baukreditPanel = new IFPanel();
     baukreditPanel.setLayout(new GridBagLayout());
     baukreditPanel.setBorder(
         BorderFactory.createTitledBorder(
             null,
             "Neu- Um- An- oder Aufbauten",
             TitledBorder.DEFAULT_JUSTIFICATION,
             TitledBorder.DEFAULT_POSITION,
             null,
             null));
     liegenschaftLabel.setText("Liegenschaft:");
     totalZinsHypothekLabel.setText("Total Schuldzinsen dieser Hypothek");
     gridBagConstraints11.gridx = 0;
     gridBagConstraints11.gridy = 0;
     gridBagConstraints11.fill = GridBagConstraints.BOTH;
     gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
     gridBagConstraints11.weightx = 1;
     gridBagConstraints6.gridx = 0;
     gridBagConstraints6.gridy = 1;
     gridBagConstraints6.anchor = GridBagConstraints.EAST;
     gridBagConstraints6.insets = new Insets(0, 4, 12, 14);
     gridBagConstraints.gridx = 0;
     gridBagConstraints.insets = new Insets(0, 4, 4, 4);
     gridBagConstraints.gridy = 2;
     gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;    
     // The Baukredit panel stacks three rows in one column: the Liegenschaft line with the hint,
     // the amount and date fields aligned right, and the yes/no question.
     baukreditPanel.add(getLiegenschaftPanel(), gridBagConstraints11);
     baukreditPanel.add(getDatesPanel(), gridBagConstraints6);
     baukreditPanel.add(getBaukreditChoicePanel(), gridBagConstraints);
   }
   return baukreditPanel;
 }
/**
 * This method initializes IFIntegerField
 *
 *
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getTotalZinsField ( )
{
  if ( totalZinsField == null )
  {
    totalZinsField = new IFIntegerField ( );
    // Read-only field showing the interest of the selected row. refreshSelectedRow copies the
    // value in from the table; it is not a sum.
    totalZinsField.setUpdateMode ( 0 );
    totalZinsField.setColumns ( 8 );
    totalZinsField.setEditable ( false );
  }
  return totalZinsField;
}
/**
 * This method initializes JTextArea
 *
 *
 * @return javax.swing.JTextArea
 */
private JTextArea getBaukreditHintArea ( )
{
  if ( baukreditHintArea == null )
  {
    // Disabled, non-opaque and drawn with a black disabled text colour, so the area reads as fixed
    // wrapped text on the panel background and cannot be focused or edited.
    baukreditHintArea = new JTextArea ( );
    baukreditHintArea.setEditable ( false );
    baukreditHintArea.setOpaque ( false );
    baukreditHintArea.setLineWrap ( true );
    baukreditHintArea.setVisible ( true );
    baukreditHintArea.setWrapStyleWord ( true );
    baukreditHintArea.setEnabled ( false );
    baukreditHintArea.setDisabledTextColor ( java.awt.Color.black );
    baukreditHintArea.setText (
      "Schuldzinsen für Baukredite, Darlehen und Hypothekarerhöhungen, die zur Finanzierung eines Neu- Um-, An- oder Aufbaus anfallen, stellen bis zur Fertigstellung der Arbeiten (bzw. Haus-/ Wohnungsbezug) bei der direkten Bundessteuer nicht abziehbare Anlagekosten dar."
    );
  }
  return baukreditHintArea;
}
/**
 * This method initializes IFInfoButton
 *
 *
 * @return com.calbetra.swing.IFInfoButton
 */
private IFInfoButton getBaukreditInfoButton ( )
{
  if ( baukreditInfoButton == null )
  {
    baukreditInfoButton = new IFInfoButton ( );
    baukreditInfoButton.setName ( "Info" );
    baukreditInfoButton.setText ( "" );
    baukreditInfoButton.setActionCommand ( "INFO" );
    baukreditInfoButton.setMargin ( new java.awt.Insets ( 0, 0, 0, 0 ) );
    baukreditInfoButton.setInfoText (
      "Können die Baukreditzinsen nicht genau ermittelt werden, sind diese zu schätzen.\n\n"
      +"Beispiel 1: \n"
      +"Die bestehende Hypothek wird um Fr. 150'000 erhöht, um den Dachstock auszubauen. "
      +"Während der Bauphase bis zur Fertigstellung verlangt die Bank Fr. 3'000 an Schuld-/Baukreditzinsen.\n"
      +"Diese Fr. 3'000 Schuldzinsen sind bei der Bundessteuer nicht abziehbar.\n\n"
      +"Beispiel 2:\n"
      +"Eine Familie kauft mittels Bankkredit Bauland, um "
      +"darauf umgehend ein Einfamilienhaus zu errichten. Die bis zur Fertigstellung der Baute (resp. Hausbezug) "
      +"angefallenen Land- und Baukreditzinsen sind bei der Bundessteuer nicht abziehbar.\n"
  );
  }
  return baukreditInfoButton;
}
/**
 * This method initializes JPanel
 *
 *
 * @return javax.swing.JPanel
 */
private JPanel getTotalsPanel ( )
{
  if ( totalsPanel == null )
  {
    // The labels are created inside this getter. Each total label sits in grid column 0, one row
    // per total, with its read-only total field to the right in the same row.
    baukreditZinsenLabel = new JLabel();
    totalZinsenLabel = new JLabel();
    totalSchuldenLabel = new JLabel();
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    totalsPanel = new JPanel();
    totalsPanel.setLayout(new GridBagLayout());
    totalSchuldenLabel.setText("Total Schulden");
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 2, 4);
    gridBagConstraints.anchor=GridBagConstraints.EAST;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor=GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
    totalZinsenLabel.setText("Total Schuldzinsen");
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
    baukreditZinsenLabel.setText("... darin enthaltene Baukreditzinsen");
    gridBagConstraints8.gridx = 3;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.insets = new Insets(0, 0, 2, 2);
    gridBagConstraints9.gridx = 4;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
    gridBagConstraints10.gridx = 4;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    totalsPanel.add(totalSchuldenLabel, gridBagConstraints);
    totalsPanel.add(totalZinsenLabel, gridBagConstraints1);
    totalsPanel.add(baukreditZinsenLabel, gridBagConstraints2);
    totalsPanel.add(getTotalSchuldenField(), gridBagConstraints8);
    totalsPanel.add(getTotalZinsenField(), gridBagConstraints9);
    totalsPanel.add(getBaukreditZinsenTotalField(), gridBagConstraints10);
  }
  return totalsPanel;
}
/**
 * This method initializes IFIntegerField
 *
 *
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getTotalSchuldenField ( )
{
  if ( totalSchuldenField == null )
  {
    // Filled only by the debt totalizer attached in afterModelSet, so the user cannot edit it.
    totalSchuldenField = new IFIntegerField ( );
    totalSchuldenField.setColumns ( 8 );
    totalSchuldenField.setEditable ( false );
  }
  return totalSchuldenField;
}
/**
 * This method initializes IFIntegerField
 *
 *
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getTotalZinsenField ( )
{
  if ( totalZinsenField == null )
  {
    totalZinsenField = new IFIntegerField ( );
    totalZinsenField.setColumns ( 8 );
    totalZinsenField.setEditable ( false );
  }
  return totalZinsenField;
}
/**
 * This method initializes IFIntegerField
 *
 *
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getBaukreditZinsenTotalField ( )
{
  if ( baukreditZinsenTotalField == null )
  {
    // Filled by the custom totalizer in afterModelSet, which counts only rows marked for deduction
    // now.
    baukreditZinsenTotalField = new IFIntegerField ( );
    baukreditZinsenTotalField.setEditable ( false );
  }
  return baukreditZinsenTotalField;
}
/**
 * Writes the Baukreditzinsen field back into the selected row.
 */
public boolean isSelectionAllowed ( )
{
  // With -1 (nothing selected) there is no row to write to, so the selection change is simply
  // allowed.
  IFTableModel model =
    getSchuldTable().getTableModel();
  // The method returns true in every case, so the selection is never vetoed; its only effect is to
  // write the Baukredit amount into the row still held in selectedRow.
  if ( selectedRow >= 0 )
    model.setValue (
        selectedRow,
        model.getColumnIndex ( "F31_BaukreditZinsen02" ),
        getBaukreditZinsField().getValue());
  return true;
}
/**
 * This method is called when a new row gets
 * selected.
 */

  public void selectionChanged ( IFTableSelectionEvent event )
  {
    // A value of -1 from the event locks the Baukredit inputs and leaves the panel showing the
    // last row's values; only a real row triggers a refresh.
    selectedRow = event.getSelectedRow ( );
    setBaukreditEditable (
        selectedRow >= 0 );
    if ( selectedRow >= 0 )
      refreshSelectedRow ( );
  }
/**
 * This method initializes IFTextField
 *
 *
 * @return com.calbetra.swing.IFTextField
 */
private IFTextField getLiegenschaftValueField ( )
{
  if ( liegenschaftValueField == null )
  {
    // Shows a text built by refreshSelectedRow from the row's Liegenschaft number, so it is never
    // edited directly.
    liegenschaftValueField = new IFTextField ( );
    liegenschaftValueField.setEditable ( false );
  }
  return liegenschaftValueField;
}
/**
 * This method initializes JPanel
 *
 *
 * @return javax.swing.JPanel
 */
private JPanel getLiegenschaftPanel ( )
{
  if ( liegenschaftPanel == null )
  {
    // Row 0 holds the "Liegenschaft:" label and the value field, which takes the extra width. Row
    // 1 holds the hint text spanning both columns, with its info button to the right.
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    liegenschaftPanel = new JPanel();
    liegenschaftPanel.setLayout(new GridBagLayout());
    gridBagConstraints3.anchor = GridBagConstraints.WEST ;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridwidth = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
    gridBagConstraints2.weightx = 1;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    liegenschaftPanel.add(liegenschaftLabel, gridBagConstraints3);
    liegenschaftPanel.add(getLiegenschaftValueField(), gridBagConstraints2);
    liegenschaftPanel.add(getBaukreditHintArea(), gridBagConstraints1);
    liegenschaftPanel.add(getBaukreditInfoButton(), gridBagConstraints);
  }
  return liegenschaftPanel;
}
/**
 * This method initializes JPanel
 *
 *
 * @return javax.swing.JPanel
 */
private JPanel getDatesPanel ( )
{
  if ( datesPanel == null )
  {
    // Laid out as four rows: total interest and Baukredit interest with their fields in column 4,
    // then the move-in and completion dates with their fields in column 1.
    fertigstellungLabel = new JLabel();
    bezugsDatumLabel = new JLabel();
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    davonBaukreditLabel = new JLabel();
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    datesPanel = new JPanel();
    datesPanel.setLayout(new GridBagLayout());
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
    gridBagConstraints7.anchor=GridBagConstraints.EAST;
    gridBagConstraints7.gridwidth=2;

    gridBagConstraints5.gridx = 4;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.anchor=GridBagConstraints.EAST;
    gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
    gridBagConstraints6.gridwidth=2;

    davonBaukreditLabel.setText("... davon Baukreditzinsen");
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor=GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
    bezugsDatumLabel.setText("Datum Haus-/Wohnungsbezug");
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 3;
    gridBagConstraints2.anchor=GridBagConstraints.EAST;
    gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
    fertigstellungLabel.setText("Datum Fertigstellung");
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.weightx = 1;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 3;
    gridBagConstraints4.weightx = 1;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
    datesPanel.add(totalZinsHypothekLabel, gridBagConstraints7);

    datesPanel.add ( getTotalZinsField ( ), gridBagConstraints5);
    datesPanel.add ( getBaukreditZinsField ( ), gridBagConstraints);
    datesPanel.add ( davonBaukreditLabel, gridBagConstraints6);
    datesPanel.add(bezugsDatumLabel, gridBagConstraints1);
    datesPanel.add(fertigstellungLabel, gridBagConstraints2);
    datesPanel.add(getBezugsDateField(), gridBagConstraints3);
    datesPanel.add(getFertigstellungDateField(), gridBagConstraints4);
  }
  return datesPanel;
}
/**
 * This method initializes IFIntegerField
 *
 *
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getBaukreditZinsField ( )
{
  if ( baukreditZinsField == null )
  {
    // The only editable amount field in the panel. Its changes are written to the selected row in
    // onInputValueChanged, and again in isSelectionAllowed before the selection changes.
    baukreditZinsField = new IFIntegerField ( );
    baukreditZinsField.setColumns ( 8 );
  }
  return baukreditZinsField;
}
/**
 * This method initializes IFDateField
 *
 *
 * @return com.calbetra.swing.IFDateField
 */
private IFDateField getBezugsDateField ( )
{
  if ( bezugsDateField == null )
  {
    // Disabled because its value comes from the Liegenschaft data read in refreshSelectedRow, not
    // from user input in this dialog.
    bezugsDateField = new IFDateField ( );
    bezugsDateField.setColumns ( 8 );
    bezugsDateField.setEnabled ( false );
  }
  return bezugsDateField;
}
/**
 * This method initializes IFDateField
 *
 *
 * @return com.calbetra.swing.IFDateField
 */
private IFDateField getFertigstellungDateField ( )
{
  if ( fertigstellungDateField == null )
  {
    fertigstellungDateField = new IFDateField ( );
    fertigstellungDateField.setColumns ( 8 );
    fertigstellungDateField.setEnabled ( false );
  }
  return fertigstellungDateField;
}
/**
 * This method initializes JPanel
 *
 *
 * @return javax.swing.JPanel
 */
private JPanel getBaukreditChoicePanel ( )
{
  if ( baukreditChoicePanel == null )
  {
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    baukreditChoicePanel = new JPanel();
    baukreditChoicePanel.setLayout(new GridBagLayout());
    // The question text takes all extra width, and the radio group sits at its right.
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    baukreditChoicePanel.add(getBaukreditQuestionArea(), gridBagConstraints4);
    baukreditChoicePanel.add(getGeltendMachenRadioPanel(), gridBagConstraints5);
  }
  return baukreditChoicePanel;
}
/**
 * This method initializes JTextArea
 *
 *
 * @return javax.swing.JTextArea
 */
private JTextArea getBaukreditQuestionArea ( )
{
  if ( baukreditQuestionArea == null )
  {
    baukreditQuestionArea = new JTextArea();
    baukreditQuestionArea.setWrapStyleWord ( true );
    baukreditQuestionArea.setLineWrap ( true );
    baukreditQuestionArea.setOpaque ( false );
    baukreditQuestionArea.setEditable ( false );
    baukreditQuestionArea.setEnabled ( false );
    baukreditQuestionArea.setDisabledTextColor ( java.awt.Color.black );
    baukreditQuestionArea.setText(
        "Wollen Sie die angefallenen Baukreditzinsen in der Steuererklärung " +
            "geltend machen (anstelle bei einem späteren Verkauf bei der Grundstückgewinnsteuer)?"
    );
  }
  return baukreditQuestionArea;
}
/**
 * This method initializes IFRadioPanel
 *
 *
 * @return com.calbetra.swing.IFRadioPanel
 */
private IFRadioPanel getGeltendMachenRadioPanel ( )
{
  if ( geltendMachenRadioPanel == null )
  {
     GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
    geltendMachenRadioPanel = new IFRadioPanel();
    geltendMachenRadioPanel.setLayout(new GridBagLayout());
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    geltendMachenRadioPanel.setOrientation ( 0 );
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    // "Nein" is placed above "Ja" in the group's grid. The group's value is what
    // onInputValueChanged writes into the row's deduction mark.
    geltendMachenRadioPanel.add(getNeinButton(), gridBagConstraints1);
    geltendMachenRadioPanel.add(getJaButton(), gridBagConstraints);
  }
  return geltendMachenRadioPanel;
}
/**
 * This method initializes IFRadioButton
 *
 *
 * @return com.calbetra.swing.IFRadioButton
 */
private IFRadioButton getNeinButton ( )
{
  if ( neinButton == null )
  {
    neinButton = new IFRadioButton ( );
    neinButton.setText ( "Nein" );
  }
  return neinButton;
}
/**
 * This method initializes IFRadioButton
 *
 *
 * @return com.calbetra.swing.IFRadioButton
 */
private IFRadioButton getJaButton ( )
{
  if ( jaButton == null )
  {
    jaButton = new IFRadioButton ( );
    jaButton.setText ( "Ja" );
  }
  return jaButton;
}
private void setBaukreditEditable (
    boolean editable)
{
  // Sets the editable flag of the amount field and the enabled flag of the radio group.
  // refreshSelectedRow separately sets the amount field's enabled flag, so both conditions must
  // allow input before the user can type.
  getBaukreditZinsField ( ).setEditable ( editable );
  getGeltendMachenRadioPanel ( ).setEnabled ( editable );
}

private Number toNumber (
    Object obj)
{
  // Numbers pass through unchanged. Any other non-null value is parsed through its toString as a
  // Long, and a value that does not parse gives null instead of an exception. For example, the
  // text "3" becomes 3, and "2.5" becomes null.
  if ( obj instanceof Number )
    return (Number)obj;
  else if ( obj != null )
  {
    try
    {
      return Long.valueOf ( obj.toString ( ) );
    }
    catch (Throwable thr)
    {
      return null;
    }
  }
  else return null;
}

private void refreshSelectedRow ( )
{
  IFTableModel model =
    getSchuldTable().getTableModel();
  // The Liegenschaft number stored in the row may be a Number or the combo's text, so toNumber is
  // used to read both forms alike.
  Number liegNr = toNumber (
   model.getValue (
       selectedRow,
       model.getColumnIndex ( "F31_PRIVGRUNDLIEGNR" ) ) );
  if ( liegNr != null )
  {
    // zero-based, two-digit index of the Liegenschaft in the data keys
    String s =
      liegNr.intValue ( ) -1 < 10 ?
          new StringBuffer ( "0" ).append (liegNr.intValue ( ) -1).toString ( ) :
          String.valueOf ( liegNr.intValue ()-1 );
    // For Lieg.-Nr. 3, s is "02" and this reads "F5E102_GEMEINDE"; for Lieg.-Nr. 12, s is "11".
    Object ort =
      getDataModel ( ).getValue ( new StringBuffer ( "F5E1"
              ).append ( s ).append ( "_GEMEINDE" ).toString ( ) );
    if ( ort == null )
      ort = "";
    Object gbKatNr =
      getDataModel ( ).getValue ( new StringBuffer ( "F5E1"
              ).append ( s ).append ( "_Bezeichnung" ).toString ( ) );
    if ( gbKatNr == null )
      gbKatNr = "";
    // Builds the display text from the number, the place and the designation. For example, number
    // 3 gives "3 - " followed by the place, a comma and the designation; missing values become
    // empty text.
    StringBuffer buf =
      new StringBuffer ( liegNr.toString ( ) ).append ( " - " ).append ( ort ).append (", " ).append (
          gbKatNr );
    getLiegenschaftValueField ( ).setValue (
        buf.toString ( ) );
    // The move-in and completion dates come from the same Liegenschaft keys, so they always match
    // the number shown in the text field.
    Object obj = getDataModel ( ).getValue ( new StringBuffer ( "F5E1"
            ).append ( s ).append ( "_BezugsDatum" ).toString ( ) );
    getBezugsDateField ( ).setValue (
        obj);
    getFertigstellungDateField ( ).setValue (
        getDataModel ( ).getValue ( new StringBuffer ( "F5E1"
            ).append ( s ).append ( "_FertigstellungsDatum" ).toString ( ) ) );
  }
  else
  {
    //  No Liegenschaft number is associated with the row.
    getLiegenschaftValueField ( ).setValue ( null );
    // Clearing the dates here keeps the panel from showing the values of the row selected before
    // this one.
    getBezugsDateField ( ).setValue ( null );
    getFertigstellungDateField ( ).setValue ( null );
  }
  // These two values are read only to decide below whether the row has any amount entered at all.
  Object schuld = model.getValue (
      selectedRow, model.getColumnIndex ( "F31_PRIVGRUNDSCHULD02" ) );
  Object zins = model.getValue (
      selectedRow, model.getColumnIndex ( "F31_PRIVGRUNDZINS02" ) );
  // The total interest shown for this mortgage is the row's own interest cell, not a sum over
  // several rows.
  getTotalZinsField ( ).setValue (
      model.getValue (
        selectedRow, model.getColumnIndex ( "F31_PRIVGRUNDZINS02" ) ) );
  getBaukreditZinsField ( ).setValue (
      model.getValue (
        selectedRow, model.getColumnIndex ( "F31_BaukreditZinsen02" ) ) );
  // The radio group receives the row's stored mark as it is, including a null one when the row has
  // no mark yet.
  getGeltendMachenRadioPanel ( ).setValue (
      model.getValue (
        selectedRow, model.getColumnIndex ( "F31_BaukreditZinsJetztGeltendMachen" ) ) );
  // A row with neither debt nor interest has nothing to split off as Baukredit interest, so both
  // inputs are disabled. As soon as either value is present, they are enabled again.
  if (  schuld == null && zins == null )
  {
    // Neither debt nor interest entered: editing not allowed
    getBaukreditZinsField ( ).setEnabled ( false );
    getGeltendMachenRadioPanel ( ).setEnabled ( false );
  }
  else
  {
    getBaukreditZinsField ( ).setEnabled ( true );
    getGeltendMachenRadioPanel ( ).setEnabled ( true );
  }
}
public void onInputValueChanged (
    InputValueEvent e)
{
  IFTableModel model =
    getSchuldTable().getTableModel();
  // A change of the yes/no choice is stored in the row's "F31_BaukreditZinsJetztGeltendMachen"
  // cell.
  if ( e.getSource ( ) == getGeltendMachenRadioPanel ( ) )
  {
    // The dialog adds a row itself only when the selected index equals the row count minus the
    // working row count. For example, with 5 rows and 1 working row, that is index 4, and a new
    // row is added at index 5.
    if ( getSchuldTable().getSelectedRowIndex() ==
      model.getRowCount() - model.getWorkingRowCount() )
    {
      try
      {
        // Raising updateDepth around the insert makes rowsInserted skip its default marking for
        // this row. The finally block restores the depth even if the insert throws, so later user
        // inserts are handled again.
        updateDepth++;
        model.addRowBefore ( model.getRowCount ( )  );
      }
      finally
      {
        updateDepth--;
      }
    }
    // Written to selectedRow, not to the table's selection index, so both must name the same row.
    model.setValue (
         selectedRow,
         model.getColumnIndex ( "F31_BaukreditZinsJetztGeltendMachen" ),
         getGeltendMachenRadioPanel ( ).getValue ( ) );
  }
  else if ( e.getSource ( ) == getBaukreditZinsField ( ) )
  {
    model.setValue (
       selectedRow,
       model.getColumnIndex ( "F31_BaukreditZinsen02" ),
       getBaukreditZinsField ( ).getValue ( ) );
  }
  // Reached for every input event registered in initLayout, including the two date fields, which
  // have no branch of their own.
  setModified ( true );
}

public void rowsInserted (
    IFTableModelEvent e)
{
  // Runs only for inserts not started by onInputValueChanged. A new row gets the deduction mark
  // set to true by default.
  if ( updateDepth == 0 )
  {
    // A new row is marked for deduction by default
    IFTableModel model =
      getSchuldTable().getTableModel();

    int row = e.getStart( );
    // When the insert starts at the last index, the mark goes on the row before it. For example,
    // with 6 rows after the insert and a start of 5, row 4 is marked.
    if ( e.getStart( )== model.getRowCount ( ) -1 )
      row--;
    model.setValue (
         row,
         model.getColumnIndex ( "F31_BaukreditZinsJetztGeltendMachen" ),
         new Boolean ( true ));
    // The panel is refreshed because the insert may have shifted which data lies at the selected
    // index.
    if ( selectedRow >= 0 )
      refreshSelectedRow ( );
  }
}

public void rowsDeleted (
    IFTableModelEvent e)
{
  // After a deletion not started by this dialog, the row now at the start index of the deleted
  // range becomes the selected row, and the panel is reloaded from it.
  if ( updateDepth == 0 )
  {
    selectedRow = e.getStart( );
    refreshSelectedRow ( );
  }
}

public void rowsUpdated (
    IFTableModelEvent e)
{
  // Any cell update counts as a change to save, including the ones this dialog writes itself from
  // the panel.
  setModified ( true );
}

public void tableChanged (
    IFTableModelEvent e)
{
  setModified ( true );
}

/**
 * Sets the liegenschaftNr value to the
 * given zero-based number plus 1.
 */
public void onInstanceIndexChanged (
    int liegenschaftNr)
{
  // Converts the zero-based instance index to the one-based Liegenschaft numbering used in the
  // combo column. For example, 0 becomes 1.
  this.liegenschaftNr = liegenschaftNr +1;
}

/**
 * Returns the component for the requested field;
 * the Baukreditzinsen field is handled here, the
 * others by the superclass.
 */

  public IFComponent findComponent (
      TooltipSpec request )
  {
    // For the Baukredit key, the row numbered by the request's order is selected before the amount
    // field is marked and returned. All other keys are looked up by the superclass.
    if ( "F31_BaukreditZinsen02".equals (
        request.getKey ( ) ) )
    {
      getSchuldTable ( ).selectRow (
          request.getOrder ( ) );
      getBaukreditZinsField ( ).showAsMarked (
          request );
      return getBaukreditZinsField ( );
    }
    else return super.findComponent (
        request );
  }

}
