/*
 * A dialog for income-loss compensation and daily allowances. It shows a table of payer, allowance
 * type, amount and percentage, a spouse-name label above it and three read-only totals below.
 * setDipData chooses the Mann or Frau suffix that the column and field model ids need.
 * onModelChanged then builds the columns, caches their indices, attaches an amount totalizer and
 * registers this dialog as listener on the table model. A type change fixes or unlocks that row's
 * percentage, and changes recompute two taxable sums split by type. afterSave copies those sums
 * into the main model's temporary values.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenEO
  extends FormDialog
  implements IFTableModelListener
{
  //
  // Fields
  //
  private BaseTableModel tableModel = null;

  private JPanel contentPane = null;
  private TableEditorPanel rentenTable = null;
  private JPanel totalsPanel = null;
  private IFIntegerField amountField = null;
  private IFIntegerField taxableForm3Field = null;
  private IFIntegerField taxableForm4Field = null;
  private JLabel totalLabel = null;
  private JLabel form3Label = null;
  private JLabel form4Label = null;
  /**
   * The eight allowance types. These exact strings are stored in the type column and compared with
   * equals, so altering any text stops matching rows saved with the old text.
   */
  private static final String UNEMPLOYMENT_DAILY_ALLOWANCE =
    "Taggeld der Arbeitslosenkasse";
  private static final String SHORT_TIME_WORK_ALLOWANCE =
    "Kurzarbeits- oder Insolvenzentschädigung";
  private static final String SICKNESS_DAILY_ALLOWANCE =
    "Taggeld der Krankenversicherung";
  private static final String PRIVATE_ACCIDENT_DAILY_ALLOWANCE =
    "Taggeld der Unfallversicherung (private)";
  private static final String MANDATORY_ACCIDENT_DAILY_ALLOWANCE =
    "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
  private static final String MILITARY_EO_ALLOWANCE =
    "EO für Militär und Schutzdienste";
  private static final String COURSE_EO_ALLOWANCE =
    "EO für Teilnahmen an Kursen (J+ S, etc.)";
  private static final String MILITARY_SOLD_ALLOWANCE =
    "Sold für Militär- und Schutzdienste";
  /**
   * Read from the temp values K1_EhemannName and K1_EhefrauName in onModelChanged, which shows one
   * of them in nameLabel.
   */
  private String husbandName = null;
  private String wifeName = null;
  private boolean isWife = false;
  /**
   * Column indices looked up in onModelChanged by suffixed model id and read by every listener
   * method and by updateTotals. Until then they hold the int default 0.
   */
  private int typeColumn;
  private int amountColumn;
  private int percentColumn;
  /**
   * Mann or Frau, set by setDipData. It is null until then, and onModelChanged appends it to every
   * column id.
   */
  private String personSuffix;
  private JLabel nameLabel = null;

  public RentenEO()
  {
    initializeLayout();
  }

  private JPanel createContentPane()
  {
    if (contentPane == null)
    {
      //
      // Define UI elements
      //
      nameLabel = new JLabel();
      // Placeholder text; onModelChanged replaces it with a spouse name.
      nameLabel.setText("default");
      GridBagConstraints constraints = new GridBagConstraints();
      
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());

      //
      // Place UI elements
      //
      GridBagConstraints constraints1 = new GridBagConstraints();
      // The table goes into row 1 of the content pane and stretches only horizontally; the totals
      // panel goes into row 2 and fills its cell.
      constraints1.gridx = 0;
      constraints1.gridy = 1;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      constraints1.insets = new
        Insets(0, 0, 12, 0);
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.insets =
        new Insets(0, 0, 0, 0);
      constraints.fill = GridBagConstraints.BOTH;
      contentPane.add(getRentenTable(), constraints1);
      contentPane.add(createTotalsPanel(), constraints);
    }
    return contentPane;
  }

  private TableEditorPanel getRentenTable()
  {
    if ( rentenTable == null )
    {
      rentenTable = new TableEditorPanel();
      rentenTable.setName("RentenTable");
      rentenTable.setUpdateMode2(2);
      // setDipData later appends the person suffix to the table's second model id.
      rentenTable.setModelIdentifier("RE1_Eorente");
    }
    return rentenTable;
  }

  // This method is called from within the constructor to
  // initialize the form.
  private void initializeLayout()
  {
    // In the dialog's own grid, the name label takes row 0 and the content pane row 1, both
    // left-aligned.
    GridBagConstraints constraints3 = new GridBagConstraints();
    constraints3.gridx = 0;
    constraints3.anchor = GridBagConstraints.WEST;
    constraints3.gridy = 0;
    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 0;
    constraints2.anchor = GridBagConstraints.WEST;
    constraints2.gridy = 1;
    this.setLayout(new GridBagLayout());
    this.setName("RentenEO");
    this.setSize(559, 230);
    this.setTitle("Erwerbsausfallsentschädigungen und Taggelder");
    // createContentPane must run before nameLabel is added, because it is what creates the label.
    // In the other order, a null component would be added.
    this.add(createContentPane(), constraints2);
    this.add(nameLabel, constraints3);
  }

  public void onModelChanged(){
	  
    // Get spouse names
    tableModel =  (BaseTableModel)getRentenTable().getModel();
    husbandName =  (String)getModel().getTempValue("K1_EhemannName");
    wifeName =  (String)getModel().getTempValue("K1_EhefrauName");
    if ( isWife )
      nameLabel.setText(wifeName);
	else
      nameLabel.setText(husbandName);

    //
    // Columns
    //
    String amountModelId = "RE1_EorenteBetrag"+personSuffix;
    // The indices come from the table model by id, e.g. RE1_EorenteArtMann, before the matching
    // columns are added. The type and percent lookup columns are built from these indices, while
    // the payer and amount columns are built from ids.
    typeColumn = tableModel.getColumnIndex("RE1_EorenteArt"+personSuffix);
    amountColumn = tableModel.getColumnIndex(amountModelId);
    percentColumn = tableModel.getColumnIndex("RE1_EorenteProzent"+personSuffix);
    
    getRentenTable().addColumn(new TextFieldColumn("Name des Zahlenden", "RE1_EorenteBezeichnung"+personSuffix, 15));
    LookupColumn typeLookupColumn = new LookupColumn("Art der Leistung", typeColumn, 300);
    addAllowanceOptions(typeLookupColumn);
    getRentenTable().addColumn(typeLookupColumn);
    // The amount is the only column added as mandatory.
    getRentenTable().addMandatoryColumn(new NumberColumn3("Betrag 2007", amountModelId, 8));
    LookupColumn percentLookupColumn = new LookupColumn("%", percentColumn, 50);
    ComboUtilities.fillShortShareChoices(percentLookupColumn);
    getRentenTable().addColumn(percentLookupColumn);

    // The totalizer keeps the overall amount field current; the two taxable fields are filled only
    // by updateTotals.
    new ColumnTotalizer(amountColumn, getAmountField()).attach(tableModel);

    // Updates initializing possible previous data
    for ( int i=0; i<tableModel.getRowCount()-1; i++ )
    {
      // Sets each loaded row's percentage from its type. The loop stops one short of getRowCount,
      // so the last row is left out, and with fewer than two rows nothing runs here. The listener
      // is registered after the loop, so the setValue calls in it do not reach this dialog.
      updateRowPercent(i);
      updateTotals();
    }

    // Listen to changes
    tableModel.addModelListener(this);
  }

  // Give default value
  public void rowsInserted(IFTableModelEvent e)
  {
    // When the insert starts at the last row, the row above it is the one given a default. A row
    // with no type gets the unemployment allowance.
    IFTableModel model = (IFTableModel)e.getSource();
    int row = e.getStart();
    if (row == model.getRowCount()-1) row --;
    if (model.getValue(row, typeColumn) == null)
      model.setValue(row, typeColumn, UNEMPLOYMENT_DAILY_ALLOWANCE);
  }


  // Update totals according to
  // changes in the table
  public void rowsDeleted(IFTableModelEvent e)
  {
    // Dispatches on the event's column. Amount and percent changes only need new totals; a type
    // change first resets that row's percentage. Events on any other column do nothing.
    int col = e.getColumn();
    if (col == amountColumn)
    {
      updateTotals();
    }
    else if (col == percentColumn)
    {
      updateTotals();
    }
    else if (col == typeColumn)
    {
      updateRowPercent(e.getStart());
      updateTotals();
    }
  }

  // Set percent according to type
  private void updateRowPercent(int row)
  {
    // Example: a sickness daily allowance sets 100 and locks the cell; military pay (Sold) sets 0
    // and locks it; any other type keeps the value and unlocks the cell for manual entry. A null
    // type changes nothing, not even the enabled state.
    String allowanceType = 
      (String)tableModel.getValue(row, typeColumn);
    if (allowanceType != null)
    {
      // By default, dont allow editing
      tableModel.setCellEnabled(row, percentColumn, false);

      // Set percent according to allowance type
      if (allowanceType.equals(UNEMPLOYMENT_DAILY_ALLOWANCE) ||
          allowanceType.equals(SHORT_TIME_WORK_ALLOWANCE) ||
          allowanceType.equals(SICKNESS_DAILY_ALLOWANCE) ||
          allowanceType.equals(PRIVATE_ACCIDENT_DAILY_ALLOWANCE) ||
          allowanceType.equals(MANDATORY_ACCIDENT_DAILY_ALLOWANCE) ||
          allowanceType.equals(MILITARY_EO_ALLOWANCE) ||
          allowanceType.equals(COURSE_EO_ALLOWANCE))
          tableModel.setValue(row, percentColumn, new Integer(100));
      else if (allowanceType.equals(MILITARY_SOLD_ALLOWANCE))
          tableModel.setValue(row, percentColumn, new Integer(0));
      else
          tableModel.setCellEnabled(row, percentColumn, true); 
    }
  }

  // Add allowance options to the lookup column
  public static void addAllowanceOptions(LookupColumn lookupColumn)
  {
    // Adds the eight types in this order. The same strings are matched in updateRowPercent and in
    // the two classifiers below.
    lookupColumn.addLookupValue(UNEMPLOYMENT_DAILY_ALLOWANCE);
    lookupColumn.addLookupValue(SHORT_TIME_WORK_ALLOWANCE);
    lookupColumn.addLookupValue(SICKNESS_DAILY_ALLOWANCE);
    lookupColumn.addLookupValue(PRIVATE_ACCIDENT_DAILY_ALLOWANCE);
    lookupColumn.addLookupValue(MANDATORY_ACCIDENT_DAILY_ALLOWANCE);
    lookupColumn.addLookupValue(MILITARY_EO_ALLOWANCE);
    lookupColumn.addLookupValue(COURSE_EO_ALLOWANCE);
    lookupColumn.addLookupValue(MILITARY_SOLD_ALLOWANCE);
  }

  // Update taxable total according to allowance types
  private void updateTotals()
  {
    // Both sums start as null, so a field receives null, not zero, when no row falls into its
    // group. Each matching row adds amount times percent divided by 100 through BooleanUtil; e.g.
    // 4000 at 100 adds 4000. Military pay belongs to neither group.
    Number taxFreeTotal = null;
    Number taxableTotalForm3 = null;
    Object taxThisRow = null;

    for ( int i=0; i<tableModel.getRowCount(); i++ )
    {
      Object type = tableModel.getValue(i, typeColumn);
      // A row adds to at most one sum, since the two type lists share no entry.
      if (type != null && isPrivateDailyAllowance(type))
      {
       taxFreeTotal =              
       BooleanUtil.add
         (taxFreeTotal,BooleanUtil.divide(
          BooleanUtil.multiply(
          tableModel.getValue(i,amountColumn), 
          tableModel.getValue(i,percentColumn)),
          new Integer(100)));
      }
      if (type != null && isForm3Allowance(type))
      {
       taxableTotalForm3 =              
       BooleanUtil.add
         (taxableTotalForm3,BooleanUtil.divide(
          BooleanUtil.multiply(
          tableModel.getValue(i,amountColumn), 
          tableModel.getValue(i,percentColumn)),
          new Integer(100)));
      }
    }
    // taxFreeTotal holds the sickness and private-accident sum and goes to the Form 3 field.
    // taxableTotalForm3 holds the other group and goes to the Form 4 field.
    getTaxableForm3Field().setValue(taxFreeTotal);
    getTaxableForm4Field().setValue(taxableTotalForm3);
  }

  private boolean isPrivateDailyAllowance(Object type)
  {
     // True only for the two private daily-allowance types. The cast throws ClassCastException for
     // a value that is not a String.
     if (type == null)
       return false;
     String t = (String)type;
     if (!t.equals(SICKNESS_DAILY_ALLOWANCE) &&  
     !t.equals(PRIVATE_ACCIDENT_DAILY_ALLOWANCE))
       return false;
     return true;
  }
  
  private boolean isForm3Allowance(Object type)
  {
     // True for the five types that updateRowPercent sets to 100, other than the two private ones:
     // unemployment, short-time work, mandatory accident and both EO types.
     if (type == null)
       return false;
     String t = (String)type;
     if (!t.equals(UNEMPLOYMENT_DAILY_ALLOWANCE) && 
        !t.equals(SHORT_TIME_WORK_ALLOWANCE) && 
        !t.equals(MILITARY_EO_ALLOWANCE) && 
        !t.equals(COURSE_EO_ALLOWANCE) && 
     !t.equals(MANDATORY_ACCIDENT_DAILY_ALLOWANCE))
       return false;
     return true;
  }
  
  public void rowsUpdated(IFTableModelEvent e)
  {
    // A deleted row arrives here, so the taxable totals are computed again without it.
    updateTotals();
  }


  public void tableChanged(IFTableModelEvent e)
  {
    // A whole-table change recomputes both taxable sums; percentages are not derived again here.
    updateTotals();
  }


  // -- Totals panel ------------------------------------------------


  private JPanel createTotalsPanel()
  {
    if (totalsPanel == null)
    {
      // Three rows: total, Form 3 and Form 4. Labels in column 0 stretch and sit left, and fields
      // in column 2 keep their size and sit right. The Form 4 label has a right inset of 8 instead
      // of 50.
      GridBagConstraints constraints10 = new GridBagConstraints();
      form4Label = new JLabel();
      GridBagConstraints constraints9 = new GridBagConstraints();
      form3Label = new JLabel();
      totalLabel = new JLabel();
      totalsPanel = new JPanel();
      GridBagConstraints constraints8 = new GridBagConstraints();
      GridBagConstraints constraints7 = new GridBagConstraints();
      GridBagConstraints constraints6 = new GridBagConstraints();
      GridBagConstraints constraints5 = new GridBagConstraints();
      totalsPanel.setLayout(new GridBagLayout());
      constraints7.gridx = 2;
      constraints7.gridy = 0;
      constraints7.weightx = 0.0D;
      constraints7.fill = GridBagConstraints.NONE;
      constraints7.insets = new Insets(0, 4, 0, 0);
      constraints7.anchor = GridBagConstraints.EAST;
      constraints6.gridx = 2;
      constraints6.gridy = 1;
      constraints6.weightx = 0.0D;
      constraints6.fill = GridBagConstraints.NONE;
      constraints6.insets = new Insets(2, 4, 0, 0);
      constraints6.anchor = GridBagConstraints.EAST;
      constraints5.gridx = 0;
      constraints5.gridy = 0;
      constraints5.insets = new Insets(0, 0, 0, 50);
      constraints5.anchor = GridBagConstraints.WEST;
      constraints5.weightx = 1.0D;
      totalLabel.setText("Total Auszahlungsbetrag");
      constraints8.gridx = 0;
      constraints8.gridy = 1;
      constraints8.anchor = GridBagConstraints.WEST;
      constraints8.insets = new Insets(2, 0, 0, 50);
      constraints8.weightx = 1.0D;
      form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
      constraints9.gridx = 0;
      constraints9.gridy = 2;
      constraints9.anchor = GridBagConstraints.WEST;
      constraints9.insets = new Insets(2, 0, 0, 8);
      constraints9.weightx = 1.0D;
      form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
      constraints10.gridx = 2;
      constraints10.gridy = 2;
      constraints10.weightx = 0.0D;
      constraints10.fill = GridBagConstraints.NONE;
      constraints10.insets = new Insets(2, 4, 0, 0);
      constraints10.anchor = GridBagConstraints.EAST;
      totalsPanel.add(getAmountField(), constraints7);
      totalsPanel.add(getTaxableForm3Field(), constraints6);
      totalsPanel.add(totalLabel, constraints5);
      totalsPanel.add(form3Label, constraints8);
      totalsPanel.add(form4Label, constraints9);
      totalsPanel.add(getTaxableForm4Field(), constraints10);
    }
    return totalsPanel;
  }

  private IFIntegerField getAmountField()
  {
    if (amountField == null)
    {
      // Not bound to a model id; its value comes only from the totalizer.
      amountField = new IFIntegerField();
      amountField.setColumns(8);
      amountField.setEditable(false);
    }
    return amountField;
  }

  private IFIntegerField getTaxableForm3Field()
  {
    if (taxableForm3Field == null)
    {
      // Bound to K2_SteuerbarForm3, which setDipData extends with Mann or Frau; updateTotals
      // writes its value.
      taxableForm3Field = new IFIntegerField();
      taxableForm3Field.setColumns(8);
      taxableForm3Field.setUpdateMode(2);
      taxableForm3Field.setEditable(false);
      taxableForm3Field.setModelId("K2_SteuerbarForm3");
    }
    return taxableForm3Field;
  }

  private IFIntegerField getTaxableForm4Field()
  {
    if (taxableForm4Field == null)
    {
      // Bound to K2_SteuerbarForm4, suffixed by setDipData like the Form 3 field.
      taxableForm4Field = new IFIntegerField();
      taxableForm4Field.setColumns(8);
      taxableForm4Field.setUpdateMode(2);
      taxableForm4Field.setEditable(false);
      taxableForm4Field.setModelId("K2_SteuerbarForm4");
    }
    return taxableForm4Field;
  }

  public void setDipData(Hashtable parameters)
  {
    // Only the string yes under ehefrau selects Frau, and anything else selects Mann. The suffix
    // is appended to the current ids, e.g. K2_SteuerbarForm4 becomes K2_SteuerbarForm4Frau. A null
    // map leaves personSuffix null.
    if ( parameters != null )
    {
      if ("yes".equals(parameters.get("ehefrau")))
      {
        setTitle(getTitle() + " (Ehefrau)");
        personSuffix = "Frau";
        isWife = true;
      }
      else
      {
        personSuffix = "Mann";
        isWife = false;
      }
      getRentenTable().setModelId2(getRentenTable().getModelId2()+personSuffix);
      getTaxableForm3Field().setModelId(getTaxableForm3Field().getModelId()+personSuffix);
      getTaxableForm4Field().setModelId(getTaxableForm4Field().getModelId()+personSuffix);
    }
  }

  // Store taxables in the main model
  public void afterSave()
  {
    // Stores the two computed sums in the main model's temporary values under the suffixed ids,
    // e.g. K2_SteuerbarForm3Mann.
    getModel().setTempValue(getTaxableForm3Field().getModelId(), 
      getTaxableForm3Field().getValue());
    getModel().setTempValue(getTaxableForm4Field().getModelId(), 
      getTaxableForm4Field().getValue());
  }


}
