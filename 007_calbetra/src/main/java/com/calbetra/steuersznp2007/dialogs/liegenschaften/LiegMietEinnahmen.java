/*
 * Builds and drives a Swing form for one property's rental income: read-only number, commune and
 * description fields, an apartment count, a table of tenancies with their rents, gross and net
 * totals, a choice for utility costs, and a yes/no question about company rentals. Every widget is
 * created lazily by its getter, and buildUi reaches all of them through getFormPanel. Each bound
 * widget carries a model id, and attachModel makes sure an F5E1 instance exists before the base
 * class binds those ids. onModelChanged adds the table columns, validateMandatory insists on a
 * utilities choice, and changing the company rental answer runs a check that can clear a temporary
 * flag and warn the user. computeRentalDeduction is a static helper that scales 2400 by a count
 * and a fraction of the year, then caps the result at a fifth of an amount.
 */
package com.calbetra.steuersznp2007.dialogs.liegenschaften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.BooleanUtil;
import com.calbetra.font.Dialogs;
import com.calbetra.font.TableHolder;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2008.model.OpFractionOfYear;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Implements InputValueListener only so that it can react to the company rental radio panel, which
 * is the one source buildUi registers it with.
 */
public class LiegMietEinnahmen extends FormDialog implements InputValueListener {

  /**
   * Every component field stays null until its getter first runs. Labels created inside a panel
   * getter, such as totalGrossLabel or percentLabel, exist only after that panel has been built.
   */
  private JPanel formPanel = null;
  private JPanel addressPanel = null;
  private JLabel numberLabel = null;
  private IFIntegerField numberField = null;
  private JLabel streetLabel = null;
  private IFTextField descriptionField = null;
  private JLabel communeLabel = null;
  private IFTextField communeField = null;
  private JPanel apartmentCountPanel = null;
  private JLabel apartmentCountLabel = null;
  private IFIntegerField apartmentCountField = null;
  private IFTable rentalTable = null;
  private JPanel grossRentPanel = null;
  private JLabel grossRentLabel = null;
  private IFInfoButton grossRentInfoButton = null;
  private JPanel totalGrossPanel = null;
  private IFIntegerField totalGrossField = null;
  private JLabel totalGrossLabel = null;
  private IFRadioPanel utilitiesPanel = null;
  private JLabel utilitiesLabel = null;
  private IFInfoButton utilitiesInfoButton = null;
  private IFRadioButton flatUtilitiesRadio = null;
  private IFIntegerField utilitiesEffectiveField = null;
  private IFRadioButton effectiveUtilitiesRadio = null;
  private IFRadioButton noUtilitiesRadio = null;
  private JPanel netRentPanel = null;
  private JLabel netRentLabel = null;
  private IFIntegerField netRentField = null;
  private IFRadioPanel companyRentalPanel = null;
  private IFRadioButton companyRentalNoRadio = null;
  private IFRadioButton companyRentalYesRadio = null;
  private JTextArea companyRentalQuestion = null;
  private JScrollPane tableScrollPane = null;
  private TableRowEditorPanel tableController = null;
  private JPanel spacerPanel = null;
  private IFIntegerField flatRatePercentField = null;
  private JLabel percentLabel = null;
  /**
   * This is the default constructor
   */
  public LiegMietEinnahmen() {
    // All layout and wiring happens here; no model is attached yet, so bound widgets start empty
    // or with their preset values.
    buildUi();
  }

  private void buildUi() {
    this.setSize(673, 550);
    this.setFormId("liegenschaften_im_privatevermoegen_ertrag");
    this.setTitle("Miet- und Pachtzinseinnahmen");
    // getFormPanel must run before the setFont calls below. The three labels are created inside
    // the panel getters and would still be null otherwise.
    this.add(getFormPanel(), BorderLayout.CENTER);

    // The column header is built from the table's own column model and set on the scroll pane.
    // This replaces the default header, so columns added later in onModelChanged appear in it.
    ColumnHeader columnHeader = new ColumnHeader(getRentalTable().getColumnModel(), getRentalTable());
    getTableScrollPane().setColumnHeaderView(columnHeader);
    // The row editor acts on the rental table, and its buttons start disabled.
    getTableController().setTableModel(getRentalTable());
    getTableController().setButtonsEnabled(false);

    totalGrossLabel.setFont(TableHolder.getDefaultFont());
    netRentLabel.setFont(TableHolder.getDefaultFont());
    grossRentLabel.setFont(TableHolder.getDefaultFont());

    // Only this radio panel reports changes to onInputValueChanged; the utilities choice and the
    // other fields do not.
    getCompanyRentalPanel().addInputValueListener(this);
  }

  /**
   * This method initializes formPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getFormPanel() {
    // The grid rows are: 0 address, 1 apartment count, 2 gross rent header with the row editor, 3
    // the table, 5 total gross, 6 utilities, 7 net rent plus the company question. Each spans two
    // columns.
    if (formPanel == null) {
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      // The street and commune labels are created here, not in getAddressPanel, which only adds
      // them. Calling getAddressPanel before this point would add null labels.
      streetLabel = new JLabel();
      communeLabel = new JLabel();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      formPanel = new JPanel();
      formPanel.setLayout(new GridBagLayout());
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.gridwidth = 2;
      communeLabel.setText("Gemeinde");
      streetLabel.setText("Strasse / Bezeichnung");
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(12, 20, 0, 0);
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 4;
      gridBagConstraints10.fill = GridBagConstraints.BOTH;
      gridBagConstraints10.insets = new Insets(0, 12, 0, 12);
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.insets = new Insets(12, 0, 4, 0);
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 5;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(12, 0, 0, 16);
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 6;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 16);
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 7;
      gridBagConstraints8.anchor = GridBagConstraints.EAST;
      gridBagConstraints8.insets = new Insets(12, 0, 0, 16);
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.weightx = 0.0D;
      gridBagConstraints8.fill = GridBagConstraints.NONE;
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints9.fill = GridBagConstraints.BOTH;
      gridBagConstraints9.gridwidth = 2;
      gridBagConstraints9.weightx = 1.0D;
      // The table row is the only one with weighty 1.0, so it takes all extra vertical space when
      // the dialog is resized. The fixed rows keep their preferred height.
      gridBagConstraints9.weighty = 1.0D;
      formPanel.add(getAddressPanel(), gridBagConstraints5);
      formPanel.add(getApartmentCountPanel(), gridBagConstraints7);
      formPanel.add(getGrossRentPanel(), gridBagConstraints4);
      formPanel.add(getTotalGrossPanel(), gridBagConstraints3);
      formPanel.add(getUtilitiesPanel(), gridBagConstraints6);
      formPanel.add(getNetRentPanel(), gridBagConstraints8);
      formPanel.add(getTableScrollPane(), gridBagConstraints9);
    }
    return formPanel;
  }

  /**
   * This method initializes addressPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getAddressPanel() {
    // With gridx and gridy left RELATIVE (the default for the label's constraints), the six
    // components line up left to right in the order they are added: number, commune, description.
    if (addressPanel == null) {
      numberLabel = new JLabel();
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      addressPanel = new JPanel();
      addressPanel.setLayout(new GridBagLayout());
      numberLabel.setText("Nr.");
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints11.gridx = GridBagConstraints.RELATIVE;
      gridBagConstraints11.gridy = GridBagConstraints.RELATIVE;
      gridBagConstraints11.gridwidth = 2;
      gridBagConstraints11.weightx = 0.0D;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints12.gridx = GridBagConstraints.RELATIVE;
      gridBagConstraints12.gridy = GridBagConstraints.RELATIVE;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints13.gridx = GridBagConstraints.RELATIVE;
      gridBagConstraints13.gridy = GridBagConstraints.RELATIVE;
      gridBagConstraints13.weightx = 1.0D;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints14.gridx = GridBagConstraints.RELATIVE;
      gridBagConstraints14.gridy = GridBagConstraints.RELATIVE;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints10.gridx = GridBagConstraints.RELATIVE;
      gridBagConstraints10.gridy = GridBagConstraints.RELATIVE;
      // The commune and description fields both have weightx 1.0, so they share the extra width.
      // The narrow number field keeps its three columns.
      gridBagConstraints10.weightx = 1.0D;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
      addressPanel.add(numberLabel, gridBagConstraints9);
      addressPanel.add(getNumberField(), gridBagConstraints11);
      addressPanel.add(communeLabel, gridBagConstraints12);
      addressPanel.add(getCommuneField(), gridBagConstraints13);
      addressPanel.add(streetLabel, gridBagConstraints14);
      addressPanel.add(getDescriptionField(), gridBagConstraints10);
    }
    return addressPanel;
  }

  /**
   * This method initializes numberField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNumberField() {
    if (numberField == null) {
      numberField = new IFIntegerField();
      numberField.setColumns(3);
      // The number, commune and description fields are read-only here and share update mode 4.
      // Their values come only from the model ids they are bound to.
      numberField.setEditable(false);
      numberField.setUpdateMode(4);
      numberField.setModelId("F5E1.._LIEGNR");
    }
    return numberField;
  }

  /**
   * This method initializes communeField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getCommuneField() {
    if (communeField == null) {
      communeField = new IFTextField();
      communeField.setColumns(16);
      communeField.setEditable(false);
      communeField.setUpdateMode(4);
      communeField.setModelId("F5E1.._GEMEINDE");
    }
    return communeField;
  }

  /**
   * This method initializes descriptionField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDescriptionField() {
    if (descriptionField == null) {
      descriptionField = new IFTextField();
      descriptionField.setColumns(16);
      descriptionField.setEditable(false);
      descriptionField.setUpdateMode(4);
      descriptionField.setModelId("F5E1.._Bezeichnung");
    }
    return descriptionField;
  }

  /**
   * This method initializes apartmentCountPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getApartmentCountPanel() {
    if (apartmentCountPanel == null) {
      apartmentCountLabel = new JLabel();
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      apartmentCountPanel = new JPanel();
      apartmentCountPanel.setLayout(new GridBagLayout());
      apartmentCountLabel.setText("Anzahl vermieteter Wohnungen");
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 0;
      gridBagConstraints15.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints16.gridx = 3;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.weightx = 1.0D;
      gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.insets = new Insets(0, 4, 2, 0);
      apartmentCountPanel.add(apartmentCountLabel, gridBagConstraints15);
      apartmentCountPanel.add(getApartmentCountField(), gridBagConstraints16);
    }
    return apartmentCountPanel;
  }

  /**
   * This method initializes apartmentCountField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getApartmentCountField() {
    if (apartmentCountField == null) {
      apartmentCountField = new IFIntegerField();
      apartmentCountField.setColumns(8);
      // The mandatory flag is one of the checks left to super.validateMandatory. That check runs
      // only after the utilities choice has passed in this class's override.
      apartmentCountField.setMandatory(true);
      apartmentCountField.setUpdateMode(3);
      apartmentCountField.setModelId("F5E1.._AnzWohnungen");
    }
    return apartmentCountField;
  }

  /**
   * This method initializes rentalTable
   *
   * @return com.calbetra.swing.table.IFTable
   */
  private IFTable getRentalTable() {
    if (rentalTable == null) {
      rentalTable = new IFTable();
      // The table is bound as a whole to one model id. Its columns are bound to their own ids when
      // onModelChanged adds them.
      rentalTable.setUpdateMode(3);
      rentalTable.setModelId("F5E1.._MieteinnahmenTable");
    }
    return rentalTable;
  }

  /**
   * This method initializes grossRentPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getGrossRentPanel() {
    if (grossRentPanel == null) {
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      grossRentLabel = new JLabel();
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      grossRentPanel = new JPanel();
      grossRentPanel.setLayout(new GridBagLayout());
      grossRentLabel.setText("Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
      // The label uses RELATIVE placement in column 0. The info button sits in column 2, the
      // weighted spacer in column 3 and the row editor in column 4, so the spacer pushes the
      // editor to the right edge.
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints18.gridx = 2;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints12.gridx = 4;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.anchor = GridBagConstraints.EAST;
      gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints11.gridx = 3;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      grossRentPanel.add(grossRentLabel, gridBagConstraints17);
      grossRentPanel.add(getGrossRentInfoButton(), gridBagConstraints18);
      grossRentPanel.add(getTableController(), gridBagConstraints12);
      grossRentPanel.add(getSpacerPanel(), gridBagConstraints11);
    }
    return grossRentPanel;
  }

  /**
   * This method initializes grossRentInfoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getGrossRentInfoButton() {
    if (grossRentInfoButton == null) {
      grossRentInfoButton = new IFInfoButton();
      // The help text names shorthand codes for the apartment column and says tenants can be
      // carried into the next return, edited by overwriting, inserting or deleting rows.
      grossRentInfoButton.setInfoText(
              "Bitte geben Sie die Mieterträge inklusive Nebenkosten an.\n\n" +
              "Für die Bezeichnung der Wohnung empfehlen wir Ihnen die Kürzel: " +
              "UG für Untergeschoss, EG für Erdgeschoss, OG für Obergeschoss, " +
              "DG für Dachgeschoss, 1OG2 für 1. Stock Wohnung 2, etc..\n\n" +
              "Die Mieter werden mit der nächsten Steuererklärung (wenn gewünscht) wieder eingelesen.\n" +
              "Änderungen können Sie mit Überschreiben, Einfügen oder Löschen von Zeilen vornehmen.");
    }
    return grossRentInfoButton;
  }

  /**
   * This method initializes totalGrossPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getTotalGrossPanel() {
    // The field is added before its label, but the explicit gridx values (label 0, field 2) decide
    // the order on screen, not the order of adds.
    if (totalGrossPanel == null) {
      totalGrossLabel = new JLabel();
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      totalGrossPanel = new JPanel();
      totalGrossPanel.setLayout(new GridBagLayout());
      gridBagConstraints20.gridx = 2;
      gridBagConstraints20.gridy = 0;
      gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints20.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
      totalGrossLabel.setText("Total Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
      totalGrossPanel.add(getTotalGrossField(), gridBagConstraints20);
      totalGrossPanel.add(totalGrossLabel, gridBagConstraints19);
    }
    return totalGrossPanel;
  }

  /**
   * This method initializes totalGrossField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalGrossField() {
    if (totalGrossField == null) {
      totalGrossField = new IFIntegerField();
      totalGrossField.setColumns(8);
      // The total is not editable, so its value comes only from the model through its id.
      totalGrossField.setEditable(false);
      totalGrossField.setUpdateMode(3);
      totalGrossField.setModelId("F5E1.._MietenBrutto");
    }
    return totalGrossField;
  }

  /**
   * This method initializes utilitiesPanel
   *
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getUtilitiesPanel() {
    // Row 0 holds the info button, the label, the flat-rate radio, the percent field, the percent
    // sign and the effective-amount field in columns 0 to 5. The effective and none radios sit on
    // rows 1 and 2 under the flat-rate radio.
    if (utilitiesPanel == null) {
      GridBagConstraints gridBagConstraints22b = new GridBagConstraints();
      gridBagConstraints22b.gridx = 4;
      gridBagConstraints22b.insets = new Insets(0, 2, 2, 4);
      gridBagConstraints22b.gridy = 0;
      percentLabel = new JLabel();
      percentLabel.setText("%");
      GridBagConstraints gridBagConstraints22a = new GridBagConstraints();
      gridBagConstraints22a.fill = GridBagConstraints.NONE;
      gridBagConstraints22a.gridy = 0;
      gridBagConstraints22a.weightx = 1.0;
      gridBagConstraints22a.anchor = GridBagConstraints.EAST;
      gridBagConstraints22a.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints22a.gridx = 3;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.fill = GridBagConstraints.NONE;
      gridBagConstraints22.gridy = 0;
      gridBagConstraints22.weightx = 1.0;
      gridBagConstraints22.gridx = 3;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      utilitiesLabel = new JLabel();
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      utilitiesPanel = new IFRadioPanel();
      utilitiesPanel.setLayout(new GridBagLayout());
      // The three radio buttons added to this panel make up the choice stored under this id.
      // validateMandatory reads its selected index, where -1 means nothing has been chosen.
      utilitiesPanel.setModelId("F5E1.._NebenkostenChoice");
      utilitiesLabel.setText("Nebenkosten:");
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
      gridBagConstraints8.gridx = 2;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridx = 5;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridwidth = 3;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
      gridBagConstraints15.gridx = 2;
      gridBagConstraints15.gridwidth = 3;
      gridBagConstraints15.gridy = 2;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(0, 4, 2, 4);
      // This panel uses update mode 6. The fields inside it use 3.
      utilitiesPanel.setUpdateMode(6);
      utilitiesPanel.add(utilitiesLabel, gridBagConstraints10);
      utilitiesPanel.add(getUtilitiesInfoButton(), gridBagConstraints9);
      utilitiesPanel.add(getFlatUtilitiesRadio(), gridBagConstraints8);
      utilitiesPanel.add(getUtilitiesEffectiveField(), gridBagConstraints7);
      utilitiesPanel.add(getEffectiveUtilitiesRadio(), gridBagConstraints13);
      utilitiesPanel.add(getNoUtilitiesRadio(), gridBagConstraints15);
      utilitiesPanel.add(getFlatRatePercentField(), gridBagConstraints22a);
      utilitiesPanel.add(percentLabel, gridBagConstraints22b);
    }
    return utilitiesPanel;
  }

  /**
   * This method initializes utilitiesInfoButton
   *
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getUtilitiesInfoButton() {
    if (utilitiesInfoButton == null) {
      utilitiesInfoButton = new IFInfoButton();
      utilitiesInfoButton.setInfoText(
              "Als Nebenkosten gelten die sogenannten Verbrauchskosten " +
              "wie Strom, Wasser, Heizung, Kehricht, etc.");
    }
    return utilitiesInfoButton;
  }

  /**
   * This method initializes flatUtilitiesRadio
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getFlatUtilitiesRadio() {
    if (flatUtilitiesRadio == null) {
      flatUtilitiesRadio = new IFRadioButton();
      // The label's 20% limit matches the maximum set on flatRatePercentField.
      flatUtilitiesRadio.setText("pauschal (max 20%)");
    }
    return flatUtilitiesRadio;
  }

  /**
   * This method initializes utilitiesEffectiveField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getUtilitiesEffectiveField() {
    if (utilitiesEffectiveField == null) {
      utilitiesEffectiveField = new IFIntegerField();
      utilitiesEffectiveField.setColumns(8);
      utilitiesEffectiveField.setUpdateMode(3);
      // The effective amount field is an ordinary editable integer field bound to its own id.
      // Nothing in this class enables or disables it when the radio choice changes.
      utilitiesEffectiveField.setModelId("F5E1.._NebenkostenEffektiv02");
    }
    return utilitiesEffectiveField;
  }

  /**
   * This method initializes effectiveUtilitiesRadio
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getEffectiveUtilitiesRadio() {
    if (effectiveUtilitiesRadio == null) {
      effectiveUtilitiesRadio = new IFRadioButton();
      effectiveUtilitiesRadio.setText("effektiv (Aufstellung / Belege beilegen)");
    }
    return effectiveUtilitiesRadio;
  }

  /**
   * This method initializes noUtilitiesRadio
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoUtilitiesRadio() {
    if (noUtilitiesRadio == null) {
      noUtilitiesRadio = new IFRadioButton();
      noUtilitiesRadio.setText("keine - (durch Mieter / Pächter selbst bezahlt)");
    }
    return noUtilitiesRadio;
  }

  /**
   * This method initializes netRentPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getNetRentPanel() {
    // The net total label and field share row 0. Row 2 holds the question text in column 0, which
    // takes all extra width and height, and the yes/no radio panel in column 2.
    if (netRentPanel == null) {
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      netRentLabel = new JLabel();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      netRentPanel = new JPanel();
      netRentPanel.setLayout(new GridBagLayout());
      netRentLabel.setText("Total Miet- und Pachtzinseinnahmen ohne Nebenkosten");
      gridBagConstraints9.insets = new Insets(0, 20, 2, 4);
      gridBagConstraints9.anchor = GridBagConstraints.EAST;
      gridBagConstraints8.gridx = 2;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.insets = new Insets(0, 2, 2, 0);
      gridBagConstraints23.gridx = 1;
      gridBagConstraints23.gridy = 2;
      gridBagConstraints23.insets = new Insets(20, 0, 0, 0);
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridy = 2;
      gridBagConstraints24.insets = new Insets(20, 2, 0, 0);
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 2;
      gridBagConstraints25.weightx = 1.0D;
      gridBagConstraints25.weighty = 1.0D;
      gridBagConstraints25.fill = GridBagConstraints.BOTH;
      gridBagConstraints25.insets = new Insets(20, 0, 0, 4);
      gridBagConstraints25.anchor = GridBagConstraints.EAST;
      netRentPanel.add(netRentLabel, gridBagConstraints9);
      netRentPanel.add(getNetRentField(), gridBagConstraints8);
      netRentPanel.add(getCompanyRentalPanel(), gridBagConstraints24);
      netRentPanel.add(getCompanyRentalQuestion(), gridBagConstraints25);
    }
    return netRentPanel;
  }

  /**
   * This method initializes netRentField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNetRentField() {
    if (netRentField == null) {
      netRentField = new IFIntegerField();
      netRentField.setColumns(8);
      // Like the gross total, this field is read-only and filled only from the model.
      netRentField.setEditable(false);
      netRentField.setUpdateMode(3);
      netRentField.setModelId("F5E1.._MietenNetto");
    }
    return netRentField;
  }

  /**
   * This method initializes companyRentalPanel
   *
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getCompanyRentalPanel() {
    if (companyRentalPanel == null) {
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      companyRentalPanel = new IFRadioPanel();
      companyRentalPanel.setLayout(new GridBagLayout());
      // Index 0 is preselected before any model is attached, so the first button added, Nein,
      // starts out chosen. enforceEffectiveCostsRule treats index 1 as the answer Ja, which
      // matches the second button added here.
      companyRentalPanel.setSelectedIndex(0);
      // This panel uses update mode 2, unlike the other bound widgets in this class.
      companyRentalPanel.setUpdateMode(2);
      companyRentalPanel.setModelId("F5E1.._VermietungVorallemFirmenChoice02");
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.gridy = 0;
      gridBagConstraints26.insets = new Insets(0, 2, 0, 0);
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.gridy = 1;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.insets = new Insets(0, 2, 0, 0);
      companyRentalPanel.add(getCompanyRentalNoRadio(), gridBagConstraints26);
      companyRentalPanel.add(getCompanyRentalYesRadio(), gridBagConstraints27);
    }
    return companyRentalPanel;
  }

  /**
   * This method initializes companyRentalNoRadio
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getCompanyRentalNoRadio() {
    if (companyRentalNoRadio == null) {
      companyRentalNoRadio = new IFRadioButton();
      companyRentalNoRadio.setText("Nein");
    }
    return companyRentalNoRadio;
  }

  /**
   * This method initializes companyRentalYesRadio
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getCompanyRentalYesRadio() {
    if (companyRentalYesRadio == null) {
      companyRentalYesRadio = new IFRadioButton();
      companyRentalYesRadio.setText("Ja");
    }
    return companyRentalYesRadio;
  }

  /**
   * This method initializes companyRentalQuestion
   *
   * @return javax.swing.JTextArea
   */
  private JTextArea getCompanyRentalQuestion() {
    if (companyRentalQuestion == null) {
      // The text area serves as a wrapping multi-line label. It is non-editable, disabled and
      // transparent.
      companyRentalQuestion = new JTextArea();
      companyRentalQuestion.setLineWrap(true);
      companyRentalQuestion.setText("Macht der Ertrag aus Vermietung an Firmen " +
              "mehr als die Hälfte vom Total sämtlicher Miet- und Pachteinnahmen inkl. " +
              "Eigenmietwert aus?");
      companyRentalQuestion.setWrapStyleWord(true);
      companyRentalQuestion.setOpaque(false);
      companyRentalQuestion.setEditable(false);
      companyRentalQuestion.setEnabled(false);
      // Disabled text would normally be drawn greyed out; setting the disabled color to black
      // keeps the question as readable as the other labels.
      companyRentalQuestion.setDisabledTextColor(Color.black);
    }
    return companyRentalQuestion;
  }

  /**
   * Form 5's button opens the rents of the first property: a return with no property yet gets it,
   * as the register's new property does, before the fields connect to it.
   */
  @Override
  public void attachModel(com.calbetra.model.ModelContext model) {
    // The cast assumes the context is an ExtendedFormData and that its element F5 is a
    // FormsetNode. Any other type throws ClassCastException before binding starts.
    com.calbetra.forms.model.FormsetNode properties = (com.calbetra.forms.model.FormsetNode) ((com.calbetra.model.list.ExtendedFormData) model).getSource().findElement("F5");
    if (properties.getForm("F5E1").getInstanceCount() == 0)
      properties.applyToMasterGroup("F5E1");
    // Binding happens only after the instance check above, so it always finds at least one F5E1
    // instance.
    super.attachModel(model);
  }

  public void onModelChanged() {
    // Spouse information is loaded before the columns are added.
    DialogUtilities.loadSpouseInfo(getModel());
    // Each call appends five columns: apartment, tenant, start date, end date and rent amount,
    // each bound to its own id with a width hint.
    getRentalTable().addColumn(new TextFieldColumn("Wohnung /\nBezeichnung", "F5E1.._MietenWohnung", 15));
    getRentalTable().addColumn(new TextFieldColumn("Mieter", "F5E1.._MietenMieter", 25));
    getRentalTable().addColumn(new DateColumn2("Mietbeginn", "F5E1.._MietenBeginn", 8));
    getRentalTable().addColumn(new DateColumn2("Mietende", "F5E1.._MietenEnde", 8));
    getRentalTable().addColumn(new NumberColumn3("Mieteinnahmen\n2007", "F5E1.._Mieten02", 10));
  }

  @Override
  public IFComponent findComponent(TooltipSpec marker) {
    // Delegates unchanged to the base lookup, so tooltip markers resolve exactly as in FormDialog.
    return super.findComponent(marker);
  }

  @Override
  public boolean validateMandatory() {
    // An unanswered utilities choice blocks the dialog on its own. The base mandatory checks, such
    // as the apartment count, run only once a choice exists.
    if (getUtilitiesPanel().getSelectedIndex() == -1) {
      Dialogs.showMessage(this, "Sie haben keine Auswahl für die Nebenkosten getroffen. " +
              "Bitte vervollständigen Sie Ihre Eingabe diesbezüglich.");
      return false;
    }
    return super.validateMandatory();
  }

  /**
   * Any change reported by the company rental panel runs the check, including a switch back to
   * Nein. In that case the check does nothing.
   */
  public void onInputValueChanged(InputValueEvent event) {
    // re-check the maintenance cost choice when the company rental answer changes
    enforceEffectiveCostsRule();
  }

  private void enforceEffectiveCostsRule() {
    // ok turns false only when the flag was actually reset below, so the warning appears only
    // after a real change.
    boolean ok = true;
    // The rule applies only while DialogUtilities reports year two as enabled. Otherwise the
    // temporary flag is never touched.
    if (DialogUtilities.isYearTwoEnabled()) {
      if (getCompanyRentalPanel().getSelectedIndex() == 1) {
        // The flag is read from the model's temporary values, not from a widget in this dialog. A
        // null result from BooleanUtil.isTrue leaves the flag unchanged.
        Boolean effectiveCost = com.calbetra.util.BooleanUtil.isTrue(getModel().getTempValue("F5E1.._UNTERPAUSCH02"));
        if (effectiveCost != null) {
          if (effectiveCost.booleanValue()) {
            ok = false;
            // The flag is reset to false in the temporary values. The user then sees the message,
            // but the Ja answer stays as they chose it.
            getModel().setTempValue("F5E1.._UNTERPAUSCH02", new Boolean(false));
          }
        }
      }
    }
    if (! ok) {
      Dialogs.showMessage(this, "Mit der Antwort Ja können nur die effektiven Unterhaltskosten geltend gemacht werden. " +
                      "Bitte überprüfen!");

    }

  }


  /**
   * The result is null when amount is null or the scaled fraction comes back null. Otherwise it is
   * an Integer: the smaller of howMuch times the year fraction times 2400, and 20% of amount,
   * truncated toward zero.
   */
  public static Number computeRentalDeduction(Calendar fromDate, Calendar untilDate, int year,
                                                        Number amount, Number howMuch) {
    Number dedn = null;
    // The year is passed through getYearString and parsed back to an int. A string that is not
    // numeric makes Integer.parseInt throw NumberFormatException.
    Number myFraction = (Number) OpFractionOfYear.fractionOfYear(fromDate, untilDate, Integer.parseInt(DialogUtilities.getYearString(year)));
    Number myFractionVal = BooleanUtil.multiply(howMuch, myFraction);
    if (myFractionVal != null && amount != null) {
      double calc = myFractionVal.doubleValue() * 2400 ;
      double dedlimit = 0.2d * amount.doubleValue() ;
      // For example, howMuch 2 and a fraction of 0.5 give 1.0, so calc is 2400. With an amount of
      // 10000 the cap is 2000, so the result is 2000. With an amount of 15000 the cap is 3000, so
      // the result is 2400.
      dedn = new Integer((int) Math.min(calc, dedlimit));
    }
    return dedn;
  }

  /**
   * This method initializes tableScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScrollPane() {
    if (tableScrollPane == null) {
      tableScrollPane = new JScrollPane();
      // The vertical scroll bar is always shown, even when every row fits.
      tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      tableScrollPane.setViewportView(getRentalTable());
    }
    return tableScrollPane;
  }

  /**
   * This method initializes tableController
   *
   * @return com.calbetra.swing.table.TableRowEditorPanel
   */
  private TableRowEditorPanel getTableController() {
    if (tableController == null) {
      // Created bare; buildUi later sets its table model and disables its buttons.
      tableController = new TableRowEditorPanel();
    }
    return tableController;
  }




  /**
   * This method initializes spacerPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getSpacerPanel() {
    if (spacerPanel == null) {
      // Sits in the weighted column of the gross rent header, so it absorbs free width and keeps
      // the row editor at the right.
      spacerPanel = new JPanel();
    }
    return spacerPanel;
  }


  private IFIntegerField getFlatRatePercentField() {
    if(flatRatePercentField == null) {
      flatRatePercentField = new IFIntegerField();
      flatRatePercentField.setColumns(4);
        // Binding to its id comes after the limits and default text are set. Until a model value
        // arrives the field shows 20, within the allowed range of 1 to 20.
        flatRatePercentField.setUpdateMode(3);
      flatRatePercentField.setMaximum(20.0);
      flatRatePercentField.setMinimum(1.0);
      flatRatePercentField.setText("20");
      flatRatePercentField.setModelId("F5E1.._NebenkostenPauschalProzente");
    }
    return flatRatePercentField;
  }
}
