/*
 * Builds and drives a Swing form page for one spouse's commuting costs by car or motorcycle. A
 * radio group chooses between a lump-sum table of commute rows and a single effective-cost total,
 * and a card panel swaps between those two views. Calls must come in order: applyParameters picks
 * husband or wife through setType, which fixes the gender code, the field-key prefix and the bound
 * model ids; buildTable then creates the table model from that gender code, wires a totalizer over
 * the amount column and restores the saved mode; save writes the rows and the mode back. Radio
 * events switch cards and enable or disable the table, while validateInput requires a plate number
 * whenever the car total is non-zero.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.BooleanUtil;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ButtonColumn;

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

/**
 * Registers itself as an InputValueListener in updateTitle so that cost-mode changes reach
 * onInputValueChanged.
 */
public class PanelBAAuto extends FormDialog implements InputValueListener {

   /**
    * Values for type, chosen in applyParameters; 0 is also the int default, so a panel whose type
    * was never set takes the husband branch in updateTitle.
    */
   public final static int TYPE_HUSBAND = 0;
   public final static int TYPE_WIFE = 1;

   /**
    * Read by updateTitle to pick the name key; written only by setType.
    */
   private int type;

   /**
    * Created in buildTable and null before it, so save, the row dialogs and the totalizer all
    * depend on buildTable having run.
    */
   private BAAutoTableModel autoModel = null;
   /**
    * Assigned only in setType; if applyParameters found no recognised type it stays null, and
    * buildTable logs an error but still goes on.
    */
   private String genderCode = null; // K2_EFHE or K2_HE
   /**
    * Prepended to every per-spouse field key, e.g. "F41_M" + "AutoTot" gives "F41_MAutoTot".
    */
   private String formPrefix = null; // F41_M or F41_F
   private JPanel costPanel = null;
   private JLabel costLabel = null;
   private IFIntegerField totalAutoField = null;
   private IFTable autoTable = null;
   private IFInfoButton infoButton = null;
   private IFIntegerField totalFederalField = null;
   private IFIntegerField totalCantonField = null;
   private JLabel federalTotalLabel = null;
   private JLabel cantonTotalLabel = null;
   private IFRadioPanel costModeRadios = null;
   private IFRadioButton lumpSumRadio = null;
   private IFRadioButton actualRadio = null;
   private IFTextField plateNumberField = null;
   private JLabel plateLabel = null;
   /**
    * Nothing in this class sets this to true, so getAutoTable always creates the table disabled
    * and only handleRadioAction turns it on.
    */
   private boolean tableEnabled = false;

   private TextFieldColumn employerColumn = null;
   private TextFieldColumn workplaceColumn = null;
   private DateColumn2 dateFromColumn = null;
   private DateColumn2 dateToColumn = null;
   private NumberColumn3 workDaysColumn = null;
   private NumberColumn3 distanceColumn = null;
   private NumberColumn3 tripsPerDayColumn = null;
   private LookupColumn vehicleColumn = null;
   private NumberColumn3 amountColumn = null;
   private IFPanel cardPanel = null;
   private JPanel effectivePanel = null;
   private JLabel effectiveLabel = null;
   private IFIntegerField effectiveTotalField = null;
   private JTextArea receiptsNoteArea = null;
   private JPanel spacerPanel = null;
   private JTextArea formNoteArea = null;
   private JLabel plateHintLabel = null;
   private IFCheckBox businessVehicleCheck = null;
   private JPanel vehiclePanel = null;
   private JLabel vehicleLabel = null;
   private JScrollPane tableScroll = null;

   /**
    * Builds only the static layout; anything bound to the data model waits for applyParameters and
    * buildTable.
    */
   public PanelBAAuto() {
      super();
      buildLayout();
   }

   /**
    * Lays out the radio panel in row 0 and the card panel in row 1, where weights of 1.0 let the
    * cards take all remaining space.
    */
   private void buildLayout() {
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 0;
      constraints8.fill = GridBagConstraints.BOTH;
      constraints8.weightx = 1.0;
      constraints8.weighty = 1.0;
      constraints8.gridy = 1;
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.fill = GridBagConstraints.HORIZONTAL;
      constraints9.gridx = 0;
      constraints9.gridy = 2;
      constraints9.weightx = 0.0;
      constraints9.weighty = 0.0;
      constraints9.gridwidth = 9;
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridwidth = 1;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = new Insets(0, 0, 12, 0);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 1;
      constraints5.fill = GridBagConstraints.BOTH;
      constraints5.gridy = 3;
      // Both total labels must exist before getCardPanel runs, because getCostPanel adds these
      // fields to costPanel and adding a null component would throw a NullPointerException.
      cantonTotalLabel = new JLabel();
      cantonTotalLabel.setName("JLabel2");
      cantonTotalLabel.setText("Total Fahrkosten Kanton CHF");
      federalTotalLabel = new JLabel();
      federalTotalLabel.setName("JLabel2");
      federalTotalLabel.setText("Total Fahrkosten Bund CHF");
      this.setLayout(new GridBagLayout());
      this.setBounds(new Rectangle(0, 0, 668, 284));
      setScrollable(false);
      // getCostModeRadios also creates the plate field and the business-vehicle checkbox, so those
      // exist before setType assigns their model ids.
      this.add(getCostModeRadios(), constraints);
      this.add(getCardPanel(), constraints8);
   }

   @Override
   public void updateTitle() {
      // Puts a ColumnHeader built from the table's column set into the scroll pane's header view,
      // so the header scrolls with the table.
      ColumnHeader ch = new ColumnHeader(getAutoTable().getColumnSet(), getAutoTable());
      getTableScroll().setColumnHeaderView(ch);

      // Listen for changes of the cost mode and the total
      getCostModeRadios().addInputValueListener(this);
      // Events from the total field also reach onInputValueChanged, but that method acts only when
      // the source is the radio panel.
      getTotalAutoField().addInputValueListener(this);
      String name = "";
      // Picks the name key for the spouse; with a null name the title stays as it was.
      switch (type) {
         case TYPE_HUSBAND:
            name = (String) getDataModel().getValue("K1_EhemannName");
            if (name != null) {
               setTitle(new StringBuffer().append(
                           "Auto/Motorrad über 50ccm - ").append(name).
                     toString());
            }
            break;
         case TYPE_WIFE:
            name = (String) getDataModel().getValue("K1_EhefrauName");
            if (name != null) {
               setTitle(new StringBuffer().append(
                           "Auto/Motorrad über 50ccm - ").append(name).
                     toString());
            }
            break;
         // setType only stores the two TYPE constants, so this branch is reached only if type
         // holds some other value.
         default:
            throw new UnsupportedOperationException(
                  new StringBuffer().append("Type ").append(type).append(
                        " is not supported!").toString());
      }
   }

   /**
    * Requires applyParameters first: the model is built from genderCode and the mode key from
    * formPrefix. For a husband the model gets "K2_HE" and the mode is read from
    * "F41_MAutoEffektiv".
    */
   public void buildTable() {
      DialogUtilities.initModel(getDataModel());
      autoModel = new BAAutoTableModel(getDataModel(), genderCode);
      // The check comes after the model is created, so a missing gender is only logged and the
      // table is still built.
      if (genderCode == null) {
         ErrorLog.error("Gender not set!");
      }

      ImageIcon viewIcon = new ImageIcon(this.getClass().getResource(
            PlatformUtils.getIconPath("view", 0, false)));
      // Opens the detail dialog for the clicked row; only a confirmed dialog makes the model
      // refresh that row, so a cancelled one leaves it as it was.
      TableButtonListener tbl = new TableButtonListener() {
         public void buttonClicked(TableButtonEvent evt) {
            IFDialog dlg = createRowDialog(evt.getRow());
            dlg.setVisible(true);

            if (dlg.isConfirmed()) {
               autoModel.updateRow(evt.getRow());
            }
         }
      };

      // The second constructor argument runs from 0 to 8 in column order; amountColumn gets 8, the
      // same number passed to ColumnTotalizer below.
      employerColumn = new TextFieldColumn("Arbeitgeber", 0, 12);
      employerColumn.setMultiline(true);
      workplaceColumn = new TextFieldColumn("Arbeitsort", 1, 12);
      workplaceColumn.setMultiline(true);
      dateFromColumn = new DateColumn2("Datum von", 2, 8);
      dateFromColumn.setAllowEmpty(true);
      dateToColumn = new DateColumn2("Datum bis", 3, 8);
      dateToColumn.setAllowEmpty(true);
      workDaysColumn = new NumberColumn3("Arbeitstage", 4, 7);
      distanceColumn = new NumberColumn3("Km/Weg", 5, 7);
      tripsPerDayColumn = new NumberColumn3("Fahrten/Tag", 6, 8);
      vehicleColumn = new LookupColumn("Fahrzeug", 7, 70);
      amountColumn = new NumberColumn3("Betrag", 8, 6);
      // The amount can't be typed into the table; the totals below are summed from this column.
      amountColumn.setReadonly(true);
      // The empty first entry lets a row have no vehicle chosen.
      vehicleColumn.addLookupValue("");
      vehicleColumn.addLookupValue("Auto");
      vehicleColumn.addLookupValue("Motorrad");
      // Employer, workplace, both dates and the amount go in read-only; only work days, distance,
      // trips per day and vehicle can be edited in place.
      getAutoTable().addReadonlyColumn(employerColumn);
      getAutoTable().addReadonlyColumn(workplaceColumn);
      getAutoTable().addReadonlyColumn(dateFromColumn);
      getAutoTable().addReadonlyColumn(dateToColumn);
      getAutoTable().addColumn(workDaysColumn);
      getAutoTable().addColumn(distanceColumn);
      getAutoTable().addColumn(tripsPerDayColumn);
      getAutoTable().addColumn(vehicleColumn);
      // The view button column is passed -1 instead of a position in the 0 to 8 sequence, together
      // with the icon and the row-dialog listener.
      getAutoTable().addColumn(
            new ButtonColumn("", -1, viewIcon, tbl, null));
      getAutoTable().addReadonlyColumn(amountColumn);
      // The model is set only after all columns are added.
      getAutoTable().setTableModel(autoModel);

      // Finally, connect the table to our total fields
      ColumnTotalizer t = new ColumnTotalizer(8) {
         public void updateTotal2(IFTableModel model) {
            // The car total is set first because the cap test below reads it back from this field.
            getTotalAutoField().setValue(
                  model.getColumnTotal(this.columnIndex));
            getTotalFederalField().setValue(
                  model.getColumnTotal(this.columnIndex));
            // The cantonal total is capped at 10000
            if (BooleanUtil.toInt(getTotalAutoField().getValue()) < 10000) {
               getTotalCantonField().setValue(
                     model.getColumnTotal(this.columnIndex));
            } else {
               getTotalCantonField().setValue(
                     new Integer(10000));
            }
         }
      };
      // Without attach the totals would never follow row edits.
      t.attach(autoModel);

      /************************************************************************
       * The following lines are dialog specific: They set up the radio group *
       * - with effective costs or lump sum. *
       ***************************************/
      if (BooleanUtil.toBoolean(getDataModel().getValue(
            new StringBuffer().append(formPrefix).append("AutoEffektiv").toString()))) {
         getActualRadio().setSelected(true);
      } else {
         // With no rows and lump sum selected, the table also starts disabled; handleRadioAction
         // enables it once lump sum is chosen.
         if (autoModel.getRowCount() > 0) {
            getLumpSumRadio().setSelected(true);
         } else {
            getLumpSumRadio().setSelected(true);
            getAutoTable().setEnabled(false);
         }
      }
      // Shows the card that matches the restored mode directly, without waiting for an input value
      // event.
      updateCardVisibility();
   }

   /**
    * Requires buildTable first, since autoModel is null before it.
    */
   public void save() {
      autoModel.saveRows();
      // Stores the radio panel's current value under the same key buildTable reads the mode from.
      getDataModel().setValue(
            new StringBuffer().append(formPrefix).append("AutoEffektiv").toString(),
            getCostModeRadios().getValue());
   }

   /**
    * @param i row index
    */
   public IFDialog createRowDialog(int i) {
      IFDialog retValue;
      IFDialog wrapped = FormWizardDialog.wrapPanel(new PanelBAAutoSub(i,
            genderCode, autoModel), getOwnerFrame());
      wrapped.setDataModel(getDataModel());
      retValue = wrapped;
      return retValue;
   }

   /**
    * Reads the "type" parameter to select the husband's or the wife's data.
    * @see com.calbetra.forms.swing.FormDialog#applyParameters(java.util.Hashtable)
    */
   public void applyParameters(Hashtable valueTable) {
      super.applyParameters(valueTable);
      if (valueTable != null) {
         Object o = valueTable.get("type");
         if ("autoMann".equals(o)) {
            setType(TYPE_HUSBAND);
         } else if ("autoFrau".equals(o)) {
            setType(TYPE_WIFE);
         }
      }
   }

   /**
    * @param type The type to set.
    */
   private void setType(int type) {
      this.type = type;
      switch (type) {
         case TYPE_HUSBAND:
            genderCode = "K2_HE";
            formPrefix = "F41_M";
            // The table's id is built from genderCode, while every other id uses formPrefix.
            getAutoTable().setModelId(new StringBuffer().append(genderCode).append(
                                                                                                                 "Aufstellung").toString());
            getPlateNumberField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoNummer"). 
                                        toString());
            getTotalAutoField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoTot"). 
                                        toString());
            getEffectiveTotalField().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("AutoEffektivTotal").toString());
            getTotalFederalField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoTotalBund"). 
                                        toString());
            getTotalCantonField().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("AutoTotalKanton").toString());
            // This id matches the key that buildTable reads and save writes for the mode.
            getCostModeRadios().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoEffektiv").
                  toString());
            // This is where the checkbox gets its real model id.
            getBusinessVehicleCheck().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("Geschaeftsfahrzeug").toString());
            break;
         case TYPE_WIFE:
            genderCode = "K2_EFHE";
            formPrefix = "F41_F";
            getAutoTable().setModelId(new StringBuffer().append(genderCode).append(
                                                                                                                 "Aufstellung").toString());
            getPlateNumberField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoNummer"). 
                                        toString());
            getTotalAutoField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoTot"). 
                                        toString());
            getEffectiveTotalField().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("AutoEffektivTotal").toString());
            getTotalFederalField().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoTotalBund"). 
                                        toString());
            getTotalCantonField().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("AutoTotalKanton").toString());
            getCostModeRadios().setModelId(
                  new StringBuffer().append(formPrefix).append("AutoEffektiv").
                  toString());
            getBusinessVehicleCheck().setModelId(
                  new StringBuffer().append(formPrefix).
                  append("Geschaeftsfahrzeug").toString());
            break;
         default:
            throw new UnsupportedOperationException(
                  new StringBuffer().append("Type ").append(type).append(
                        " is not supported!").toString());
      }
   }

   /**
    * Passes when a plate number is present (non-null) or the car total is 0. Example: a total of
    * 3500 with no plate value shows the error and returns false, so the dialog stays open.
    */
   public boolean validateInput() {
      boolean retValue;
      if (getPlateNumberField().getValue() != null || BooleanUtil.toInt(
            getTotalAutoField().getValue()) == 0) {
         // The superclass check runs only on this path.
         super.validateInput();
         retValue = true;
      } else {
         Dialogs.showError(getParentWindow(),
                                                                  "Um Fahrkosten geltend zu machen, muss zwingend\neine Kontrollschildnummer angegeben werden.\n");
         retValue = false;
      }
      return retValue;
   }

   /**
    * This method initializes costPanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getCostPanel() {
      if (costPanel == null) {
         GridBagConstraints constraints10 = new GridBagConstraints();
         constraints10.fill = GridBagConstraints.BOTH;
         constraints10.gridy = 1;
         constraints10.weightx = 1.0;
         constraints10.weighty = 1.0;
         constraints10.gridwidth = 2;
         constraints10.insets = new Insets(0, 0, 4, 0);
         constraints10.gridx = 2;
         GridBagConstraints constraints6 = new GridBagConstraints();
         constraints6.gridx = 2;
         constraints6.fill = GridBagConstraints.HORIZONTAL;
         constraints6.gridwidth = 2;
         constraints6.gridy = 0;
         GridBagConstraints constraints5 = new GridBagConstraints();
         constraints5.anchor = GridBagConstraints.EAST;
         constraints5.insets = new Insets(0, 0, 2, 20);
         constraints5.gridx = 3;
         constraints5.gridy = 3;
         constraints5.fill = GridBagConstraints.NONE;
         GridBagConstraints constraints4 = new GridBagConstraints();
         constraints4.anchor = GridBagConstraints.EAST;
         constraints4.insets = new Insets(0, 0, 0, 20);
         constraints4.gridx = 3;
         constraints4.gridy = 4;
         constraints4.fill = GridBagConstraints.NONE;
         GridBagConstraints constraints3 = new GridBagConstraints();
         constraints3.anchor = GridBagConstraints.EAST;
         constraints3.gridx = 2;
         constraints3.gridy = 3;
         constraints3.weightx = 1.0;
         constraints3.insets = new Insets(0, 0, 2, 8);
         GridBagConstraints constraints2 = new GridBagConstraints();
         constraints2.anchor = GridBagConstraints.EAST;
         constraints2.gridx = 2;
         constraints2.gridy = 4;
         constraints2.insets = new Insets(0, 0, 0, 8);
         plateLabel = new JLabel();
         plateLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");
         GridBagConstraints constraints11 = new GridBagConstraints();
         constraints11.anchor = GridBagConstraints.EAST;
         constraints11.gridx = 3;
         constraints11.gridy = 2;
         constraints11.insets = new Insets(0, 0, 2, 20);
         GridBagConstraints constraints7 = new GridBagConstraints();
         constraints7.anchor = GridBagConstraints.EAST;
         constraints7.gridx = 2;
         constraints7.gridy = 2;
         constraints7.weightx = 1.0;
         constraints7.gridwidth = 1;
         constraints7.insets = new Insets(0, 0, 2, 8);
         costLabel = new JLabel();
         costLabel.setName("JLabel2");
         costLabel.setText("Kosten CHF");
         costPanel = new JPanel();
         costPanel.setLayout(new GridBagLayout());
         // The panel's name doubles as its key in the card layout.
         costPanel.setName("OeVPanel");
         costPanel.add(getVehiclePanel(), constraints6);
         costPanel.add(getTableScroll(), constraints10);
         costPanel.add(costLabel, constraints7);
         costPanel.add(getTotalAutoField(), constraints11);
         costPanel.add(cantonTotalLabel, constraints2);
         costPanel.add(federalTotalLabel, constraints3);
         costPanel.add(getTotalCantonField(), constraints4);
         costPanel.add(getTotalFederalField(), constraints5);
      }
      return costPanel;
   }

   /**
    * This method initializes totalAutoField	
    * 	
    * @return com.calbetra.swing.IFIntegerField	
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
      }
      return totalAutoField;
   }

   /**
    * This method initializes autoTable	
    * 	
    * @return com.calbetra.swing.table.IFTable	
    */
   private IFTable getAutoTable() {
      // Starts in the state held by tableEnabled, which is false here; buildTable and
      // handleRadioAction change it later.
      if (autoTable == null) {
         autoTable = new IFTable();
         autoTable.setName("AutoTable");
         autoTable.setEnabled(tableEnabled);
      }
      return autoTable;
   }

   /**
    * This method initializes infoButton	
    * 	
    * @return com.calbetra.swing.IFInfoButton	
    */
   private IFInfoButton getInfoButton() {
      // Text shown by the info button beside the vehicle heading.
      if (infoButton == null) {
         infoButton = new IFInfoButton();
         infoButton
               .setInfoText("Es können nur die effektiven Anzahl Arbeitstage geltend gemacht werden (pro Jahr maximal 240 Arbeitstage).\n\n Im Vermögen ist das entsprechende Fahrzeug anzugeben.");
      }
      return infoButton;
   }

   /**
    * This method initializes totalFederalField	
    * 	
    * @return com.calbetra.swing.IFIntegerField	
    */
   private IFIntegerField getTotalFederalField() {
      // Display-only like the car total; the totalizer gives it the full column sum.
      if (totalFederalField == null) {
         totalFederalField = new IFIntegerField();
         totalFederalField.setEnabled(false);
         totalFederalField.setOpaque(false);
         totalFederalField.setDisabledTextColor(Color.black);
         totalFederalField.setEditable(false);
         totalFederalField.setColumns(10);
         totalFederalField.setUpdateMode(3);
         totalFederalField.setName("TotKostenBund");
      }
      return totalFederalField;
   }

   /**
    * This method initializes totalCantonField	
    * 	
    * @return com.calbetra.swing.IFIntegerField	
    */
   private IFIntegerField getTotalCantonField() {
      // Display-only; the totalizer gives it the column sum, capped at 10000.
      if (totalCantonField == null) {
         totalCantonField = new IFIntegerField();
         totalCantonField.setEnabled(false);
         totalCantonField.setOpaque(false);
         totalCantonField.setDisabledTextColor(Color.black);
         totalCantonField.setEditable(false);
         totalCantonField.setColumns(10);
         totalCantonField.setUpdateMode(3);
         totalCantonField.setName("TotKostenKanton");
      }
      return totalCantonField;
   }

   /**
    * This method initializes costModeRadios	
    * 	
    * @return com.calbetra.swing.IFRadioPanel	
    */
   private IFRadioPanel getCostModeRadios() {
      // Besides the two radios, this panel also holds the plate field, its hint label and the
      // business-vehicle checkbox. Lump sum sits at row 0, column 0, "Effektiv" at row 1, column
      // 0, the plate field at row 0, column 5 and the checkbox at row 1 across six columns.
      if (costModeRadios == null) {
         GridBagConstraints constraints7 = new GridBagConstraints();
         constraints7.gridx = 1;
         constraints7.gridwidth = 6;
         constraints7.anchor = GridBagConstraints.WEST;
         constraints7.fill = GridBagConstraints.NONE;
         constraints7.gridy = 1;
         GridBagConstraints constraints12 = new GridBagConstraints();
         constraints12.gridx = 1;
         constraints12.gridy = 0;
         plateHintLabel = new JLabel();
         plateHintLabel.setName("JLabel2");
         plateHintLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");
         GridBagConstraints constraints3 = new GridBagConstraints();
         constraints3.anchor = GridBagConstraints.EAST;
         constraints3.insets = new Insets(4, 0, 4, 6);
         constraints3.gridwidth = 2;
         constraints3.gridx = 3;
         constraints3.gridy = 0;
         constraints3.weightx = 1.0;
         constraints3.fill = GridBagConstraints.NONE;
         GridBagConstraints constraints2 = new GridBagConstraints();
         constraints2.anchor = GridBagConstraints.EAST;
         constraints2.insets = new Insets(4, 6, 0, 26);
         constraints2.gridwidth = 2;
         constraints2.gridx = 5;
         constraints2.gridy = 0;
         constraints2.fill = GridBagConstraints.NONE;
         GridBagConstraints constraints1 = new GridBagConstraints();
         constraints1.gridy = 1;
         constraints1.insets = new Insets(0, 0, 0, 0);
         constraints1.anchor = GridBagConstraints.WEST;
         constraints1.gridx = 0;
         GridBagConstraints constraints = new GridBagConstraints();
         constraints.gridy = 0;
         constraints.anchor = GridBagConstraints.WEST;
         constraints.insets = new Insets(0, 0, 0, 0);
         constraints.weightx = 1.0;
         constraints.gridx = 0;
         costModeRadios = new IFRadioPanel();
         costModeRadios.setLayout(new GridBagLayout());
         costModeRadios.setLayoutColumns(7);
         costModeRadios.setInitialIndex(-1);
         // This property name is the one handleRadioAction tests for before toggling the table.
         costModeRadios.setPropertyName("Pauschal");
         costModeRadios.setDefaultIndex(0);
         costModeRadios.add(getLumpSumRadio(), constraints);
         costModeRadios.add(getActualRadio(), constraints1);
         costModeRadios.add(getPlateNumberField(), constraints2);
         costModeRadios.add(plateHintLabel, constraints12);
         costModeRadios.add(getBusinessVehicleCheck(), constraints7);
      }
      return costModeRadios;
   }

   public void handleRadioAction(Component source, String propertyName,
         Object newValue) {
      // Only the "Pauschal" radio group toggles the table. Lump sum, whose card shows it, enables
      // it and "Effektiv" disables it; every other radio group goes to the superclass.
      if (propertyName.equals("Pauschal")) {
         // Example: choosing "Effektiv" disables the table while the card switch in
         // updateCardVisibility shows the effective panel.
         if (getLumpSumRadio().isSelected()) {
            getAutoTable().setEnabled(true);
         } else {
            getAutoTable().setEnabled(false);
         }
      } else {
         super.handleRadioAction(source, propertyName, newValue);
      }
   }

   /**
    * This method initializes lumpSumRadio	
    * 	
    * @return com.calbetra.swing.IFRadioButton	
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
    * @return com.calbetra.swing.IFRadioButton	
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
    * This method initializes plateNumberField	
    * 	
    * @return com.calbetra.swing.IFTextField	
    */
   private IFTextField getPlateNumberField() {
      // Bound to the "AutoNummer" key by setType; validateInput reads it whenever the car total is
      // non-zero.
      if (plateNumberField == null) {
         plateNumberField = new IFTextField();
         plateNumberField.setColumns(8);
         plateNumberField.setUpdateMode(3);
         plateNumberField.setName("AutoNummer");
      }
      return plateNumberField;
   }

   /**
    * Turns the radio value into a boolean: false shows the first card added, costPanel with the
    * table, and true shows the last, the effective panel. Example: a mode key of true on load
    * shows "EffektivPanel".
    */
   private void updateCardVisibility() {
      CardLayout cl = (CardLayout) getCardPanel().getLayout();
      if (!BooleanUtil.toBoolean(getCostModeRadios().getValue())) {
         cl.first(getCardPanel());
      } else {
         cl.last(getCardPanel());
      }
   }

   /**
    * Total-field events arrive here too but are ignored, so only a change of the cost mode
    * switches cards.
    */
   public void onInputValueChanged(InputValueEvent evt) {
      // Switch the card when the cost mode changes
      if (evt.getSource() == getCostModeRadios()) {
         updateCardVisibility();
      }
   }

   /**
    * This method initializes cardPanel	
    * 	
    * @return com.calbetra.swing.IFPanel	
    */
   private IFPanel getCardPanel() {
      // The field is assigned before the nested getCardPanel() calls, so they return it instead of
      // recursing; the adding order makes costPanel the first card and effectivePanel the last.
      if (cardPanel == null) {
         cardPanel = new IFPanel();
         cardPanel.setLayout(new CardLayout());
         getCardPanel().add(getCostPanel(), getCostPanel().getName());
         getCardPanel().add(getEffectivePanel(),
                            getEffectivePanel().getName());
      }
      return cardPanel;
   }

   /**
    * This method initializes effectivePanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getEffectivePanel() {
      // Grid of the effective card: the receipts note in row 0, label and total field in row 1,
      // the form note in row 2 and the spacer in row 3 taking the spare height.
      if (effectivePanel == null) {
         GridBagConstraints constraints13 = new GridBagConstraints();
         constraints13.anchor = GridBagConstraints.WEST;
         constraints13.insets = new Insets(0, 0, 8, 8);
         constraints13.gridx = 0;
         constraints13.gridy = 2;
         constraints13.gridwidth = 2;
         constraints13.fill = GridBagConstraints.HORIZONTAL;
         GridBagConstraints constraints9 = new GridBagConstraints();
         constraints9.fill = GridBagConstraints.BOTH;
         constraints9.gridx = 0;
         constraints9.gridy = 3;
         constraints9.weightx = 1.0;
         constraints9.weighty = 1.0;
         constraints9.gridwidth = 2;
         GridBagConstraints constraints8 = new GridBagConstraints();
         constraints8.anchor = GridBagConstraints.WEST;
         constraints8.insets = new Insets(8, 0, 8, 8);
         constraints8.gridwidth = 2;
         constraints8.gridx = 0;
         constraints8.gridy = 0;
         constraints8.fill = GridBagConstraints.HORIZONTAL;
         GridBagConstraints constraints6 = new GridBagConstraints();
         constraints6.anchor = GridBagConstraints.WEST;
         constraints6.gridx = 1;
         constraints6.gridy = 1;
         constraints6.insets = new Insets(4, 0, 0, 4);
         GridBagConstraints constraints4 = new GridBagConstraints();
         constraints4.anchor = GridBagConstraints.WEST;
         constraints4.gridx = 0;
         constraints4.gridy = 1;
         constraints4.insets = new Insets(4, 0, 0, 8);
         effectiveLabel = new JLabel();
         effectiveLabel.setName("PVEffLabel");
         effectiveLabel.setText(
               "Total abziehbare Fahrkosten gemäss Formular 'effektive Fahrkosten'");
         effectivePanel = new JPanel();
         effectivePanel.setLayout(new GridBagLayout());
         effectivePanel.setName("EffektivPanel");
         effectivePanel.add(effectiveLabel, constraints4);
         effectivePanel.add(getEffectiveTotalField(), constraints6);
         effectivePanel.add(getReceiptsNoteArea(), constraints8);
         effectivePanel.add(getSpacerPanel(), constraints9);
         effectivePanel.add(getFormNoteArea(), constraints13);
      }
      return effectivePanel;
   }

   /**
    * This method initializes effectiveTotalField	
    * 	
    * @return com.calbetra.swing.IFIntegerField	
    */
   private IFIntegerField getEffectiveTotalField() {
      // Unlike the other totals this field stays enabled, so the effective total is typed in;
      // setType binds it to "AutoEffektivTotal".
      if (effectiveTotalField == null) {
         effectiveTotalField = new IFIntegerField();
         effectiveTotalField.setName("EffektivTotal");
         effectiveTotalField.setUpdateMode(3);
         effectiveTotalField.setColumns(8);
      }
      return effectiveTotalField;
   }

   /**
    * This method initializes receiptsNoteArea	
    * 	
    * @return javax.swing.JTextArea	
    */
   private JTextArea getReceiptsNoteArea() {
      // A disabled, non-editable, transparent text area with black text and word wrap, used as a
      // multi-line label.
      if (receiptsNoteArea == null) {
         receiptsNoteArea = new JTextArea();
         receiptsNoteArea.setEnabled(false);
         receiptsNoteArea.setOpaque(false);
         receiptsNoteArea
               .setText("Werden die effektiven Fahrkosten geltend gemacht, sind sämtliche Belege/Rechnungen/Quittungen sowie das Fahrtenbuch der Steuererklärung beizulegen.");
         receiptsNoteArea.setDisabledTextColor(Color.black);
         receiptsNoteArea.setEditable(false);
         receiptsNoteArea.setColumns(10);
         receiptsNoteArea.setLineWrap(true);
         receiptsNoteArea.setWrapStyleWord(true);
         receiptsNoteArea.setName("JLabel3");
      }
      return receiptsNoteArea;
   }

   /**
    * This method initializes spacerPanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getSpacerPanel() {
      // Empty panel whose weights of 1.0 in getEffectivePanel push the notes to the top.
      if (spacerPanel == null) {
         spacerPanel = new JPanel();
         spacerPanel.setName("IFPanel");
      }
      return spacerPanel;
   }

   /**
    * This method initializes formNoteArea	
    * 	
    * @return javax.swing.JTextArea	
    */
   private JTextArea getFormNoteArea() {
      // Same read-only wrapped text setup as the receipts note.
      if (formNoteArea == null) {
         formNoteArea = new JTextArea();
         formNoteArea.setEnabled(false);
         formNoteArea.setOpaque(false);
         formNoteArea
               .setText("(das Formular kann bei der Steuerverwaltung angefordert oder über die Webseite der Steuerverwaltung www.sz.ch heruntergeladen werden)");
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
    * This method initializes businessVehicleCheck	
    * 	
    * @return com.calbetra.swing.IFCheckBox	
    */
   private IFCheckBox getBusinessVehicleCheck() {
      // The text sits to the left of the box; setType gives it its model id.
      if (businessVehicleCheck == null) {
         businessVehicleCheck = new IFCheckBox();
         businessVehicleCheck.setUpdateMode(3);
         businessVehicleCheck.setModelId("");
         businessVehicleCheck.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
         businessVehicleCheck.setMargin(new Insets(0, 0, 0, 0));
         businessVehicleCheck.setText("Benutzen Sie ein Geschäftsfahrzeug?");
      }
      return businessVehicleCheck;
   }

   /**
    * This method initializes vehiclePanel	
    * 	
    * @return javax.swing.JPanel	
    */
   private JPanel getVehiclePanel() {
      // Places the info button before the heading label, which takes the spare width and stays
      // left-aligned.
      if (vehiclePanel == null) {
         GridBagConstraints constraints9 = new GridBagConstraints();
         constraints9.gridx = 0;
         constraints9.insets = new Insets(0, 0, 0, 8);
         constraints9.gridy = 0;
         GridBagConstraints constraints8 = new GridBagConstraints();
         constraints8.gridx = 1;
         constraints8.weightx = 1.0;
         constraints8.anchor = GridBagConstraints.WEST;
         constraints8.gridy = 0;
         vehicleLabel = new JLabel();
         vehicleLabel.setText("Auto/Motorrad über 50ccm");
         vehiclePanel = new JPanel();
         vehiclePanel.setLayout(new GridBagLayout());
         vehiclePanel.add(vehicleLabel, constraints8);
         vehiclePanel.add(getInfoButton(), constraints9);
      }
      return vehiclePanel;
   }

   /**
    * This method initializes tableScroll	
    * 	
    * @return javax.swing.JScrollPane	
    */
   private JScrollPane getTableScroll() {
      // The vertical scrollbar is always shown, and the table is the viewport view whose header
      // updateTitle supplies.
      if (tableScroll == null) {
         tableScroll = new JScrollPane();
         tableScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
         tableScroll.setViewportView(getAutoTable());
      }
      return tableScroll;
   }

}
