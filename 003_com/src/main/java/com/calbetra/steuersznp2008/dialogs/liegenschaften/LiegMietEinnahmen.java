/*
 * Builds a Swing form page for a property's rent and lease income: read-only property number,
 * municipality and designation at the top, a mandatory count of rented apartments, a tenant table,
 * gross and net totals, a utilities choice and a yes/no question about renting mainly to
 * companies. Each widget is created lazily by its getter and tied to a form-model key through
 * setModelId. initialize assembles the layout through getMainPanel and then wires the table
 * header, the table editor buttons and the input listener. afterModelSet adds the table columns
 * once a model exists. Changes on the company-rent radio panel run checkFlatUtilitiesAnswer, and
 * validateMandatory runs the inherited checks only when the table holds a filled row.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2008.model.OpFractionOfYear;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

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
 * Form page that listens to its own company-rent radio panel, so that answering the question can
 * adjust another model value while the user edits.
 */
public class LiegMietEinnahmen
	extends com.calbetra.forms.swing.FormMainPanel
	implements InputValueListener {

    private IFRadioPanel utilitiesPanel = null;
    private JPanel netPanel = null;
    private JPanel grossPanel = null;
    private IFIntegerField grossRentField = null;
    private IFIntegerField netRentField = null;
    private IFTextField municipalityField = null;
    private IFIntegerField apartmentCountField = null;
    private IFTextField designationField = null;
    private JLabel grossRentLabel = null;
    private JLabel apartmentCountLabel = null;
    private JPanel apartmentsPanel = null;
    private IFIntegerField propertyNumberField = null;
    private IFTable rentTable = null;
    private JLabel netRentLabel = null;
    private JPanel addressPanel = null;
    private JPanel totalPanel = null;
    private JLabel totalRentLabel = null;
    /**
     * Info button beside the table heading; its text explains how to name apartments and how to
     * change tenant rows.
     */
    private IFInfoButton rentInfoButton = null;
    private IFIntegerField actualUtilitiesField = null;
    private JLabel percentLabel = null;
    private IFRadioButton flatUtilitiesButton = null;
    private IFIntegerField flatUtilitiesPercentField = null;
    private IFRadioButton actualUtilitiesButton = null;
    private IFRadioButton noUtilitiesButton = null;
    private IFInfoButton utilitiesInfoButton = null;
    private JLabel utilitiesLabel = null;

    private JLabel nrLabel = null;
    private IFRadioPanel companyRentPanel = null;
    private IFRadioButton companyRentNoButton = null;
    private IFRadioButton companyRentYesButton = null;
    private JTextArea companyRentQuestion = null;
    private JLabel municipalityLabel = null;
    private JLabel streetLabel = null;
    private JPanel mainPanel = null;
    private JScrollPane tableScrollPane = null;
    /**
     * Button panel that edits the rent table; it is placed in the heading row and bound to the
     * table in initialize.
     */
    private com.calbetra.swing.table.TableEditorPanel2 tableController = null;
    private JPanel spacerPanel = null;

    /**
     * The component tree does not exist until initialize has run, so every getter and label below
     * stays null before this point.
     */
    public LiegMietEinnahmen() {
	super();
	this.initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
	this.setSize(673, 550);
	this.setCaption("F5E1");
	this.setSubtitle("Hauptnotizen");
	this.setHint("NotizLiegenschaftMietzinsen");
	this.setHelpTopic("liegenschaften_im_privatevermoegen_ertrag");
        setHeading("Miet- und Pachtzinseinnahmen");
	// getMainPanel must run before anything else here, because it creates every panel and label
	// through the lazy getters, including the three labels given a font below.
	this.add(getMainPanel(), BorderLayout.CENTER);
	// The custom header panel uses the table's own header model and replaces the scroll pane's
	// default column header; this only works after getMainPanel has put the table in the scroll
	// pane.
	TableHeaderPanel tableHeader = new TableHeaderPanel(
		getRentTable().getHeaderModel(), getRentTable()
	);
	getTableScrollPane().setColumnHeaderView(tableHeader);

	// Ties the editor buttons to the rent table and starts them disabled.
	getTableController().bindTab(getRentTable());
	getTableController().setButtonsEnabled(false);

	// These labels are created inside getGrossPanel, getNetPanel and getTotalPanel, so calling
	// setFont before getMainPanel would throw a NullPointerException.
	grossRentLabel.setFont(PlatformUtils.getDefaultFont());
	netRentLabel.setFont(PlatformUtils.getDefaultFont());
	totalRentLabel.setFont(PlatformUtils.getDefaultFont());

	// Every value change on the company-rent panel now reaches inputValueChanged, which runs
	// checkFlatUtilitiesAnswer.
	getCompanyRentPanel().addInputValueListener(this);
    }

    /**
     * Stacks the sub-panels in one column, each spanning two grid cells: address in row 0,
     * apartment count in row 1, table heading in row 2, table in row 3, gross total in row 5,
     * utilities in row 6 and net total in row 7.
     */
    private JPanel getMainPanel() {
	if (mainPanel == null) {
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints3x = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	    mainPanel = new JPanel();
	    mainPanel.setLayout(new GridBagLayout());
	    gridBagConstraints21.gridx = 0;
	    gridBagConstraints21.gridy = 0;
	    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
	    gridBagConstraints21.weightx = 1.0D;
	    gridBagConstraints21.gridwidth = 2;

	    // Both labels are created here rather than in getAddressPanel, which adds them; calling
	    // getAddressPanel before this method would pass null components to add and fail.
	    municipalityLabel = new JLabel();
	    municipalityLabel.setText("Gemeinde");
	    streetLabel = new JLabel();
	    streetLabel.setText("Strasse / Bezeichnung");
	    gridBagConstraints3x.gridx = 0;
	    gridBagConstraints3x.gridy = 1;
	    gridBagConstraints3x.anchor = GridBagConstraints.WEST;
	    gridBagConstraints3x.insets = new Insets(12, 20, 0, 0);
	    gridBagConstraints3x.gridwidth = 2;

	    gridBagConstraints31.gridx = 0;
	    gridBagConstraints31.gridy = 4;
	    gridBagConstraints31.fill = GridBagConstraints.BOTH;
	    gridBagConstraints31.insets = new Insets(0, 12, 0, 12);
	    gridBagConstraints31.gridwidth = 2;

	    gridBagConstraints2.gridx = 0;
	    gridBagConstraints2.gridy = 2;
	    gridBagConstraints2.insets = new Insets(12, 0, 4, 0);
	    gridBagConstraints2.anchor = GridBagConstraints.WEST;
	    gridBagConstraints2.gridwidth = 2;
	    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;

	    gridBagConstraints1.gridx = 0;
	    gridBagConstraints1.gridy = 5;
	    gridBagConstraints1.anchor = GridBagConstraints.EAST;
	    gridBagConstraints1.insets = new Insets(12, 0, 0, 16);
	    gridBagConstraints1.gridwidth = 2;
	    gridBagConstraints3.gridx = 0;
	    gridBagConstraints3.gridy = 6;
	    gridBagConstraints3.anchor = GridBagConstraints.EAST;
	    gridBagConstraints3.insets = new Insets(0, 0, 0, 16);
	    gridBagConstraints3.gridwidth = 2;
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 7;
	    gridBagConstraints.anchor = GridBagConstraints.EAST;
	    gridBagConstraints.insets = new Insets(12, 0, 0, 16);
	    gridBagConstraints.gridwidth = 2;
	    gridBagConstraints.weightx = 0.0D;
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	    gridBagConstraints4.gridx = 0;
	    gridBagConstraints4.gridy = 3;
	    gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
	    gridBagConstraints4.fill = GridBagConstraints.BOTH;
	    gridBagConstraints4.gridwidth = 2;
	    // The table's cell is the only one with weighty set, so all extra height goes to the table
	    // when the dialog grows.
	    gridBagConstraints4.weightx = 1.0D;
	    gridBagConstraints4.weighty = 1.0D;
	    mainPanel.add(getAddressPanel(), gridBagConstraints21);
	    mainPanel.add(getApartmentsPanel(), gridBagConstraints3x);
	    mainPanel.add(getTotalPanel(), gridBagConstraints2);
	    mainPanel.add(getGrossPanel(), gridBagConstraints1);
	    mainPanel.add(getUtilitiesPanel(), gridBagConstraints3);
	    // Total, utilities and net panels are anchored east with right insets of 16, so they line
	    // up along the right edge above one another.
	    mainPanel.add(getNetPanel(), gridBagConstraints);
	    mainPanel.add(getTableScrollPane(), gridBagConstraints4);
	}
	return mainPanel;
    }

    /**
     * This method initializes liegenschaft basics panel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAddressPanel() {
	// Lays out label and field pairs on one row; with RELATIVE x and y each component goes to the
	// right of the one added before it, so the add order below is the visual order.
	if (addressPanel == null) {
	    nrLabel = new JLabel();
	    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	    addressPanel = new JPanel();
	    addressPanel.setLayout(new GridBagLayout());
	    nrLabel.setText("Nr.");
	    gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
	    gridBagConstraints9.gridx = GridBagConstraints.RELATIVE;
	    gridBagConstraints9.gridy = GridBagConstraints.RELATIVE;
	    gridBagConstraints9.gridwidth = 2;
	    gridBagConstraints9.weightx = 0D;
	    gridBagConstraints9.anchor = GridBagConstraints.WEST;
	    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints10.gridx = GridBagConstraints.RELATIVE;
	    gridBagConstraints10.gridy = GridBagConstraints.RELATIVE;
	    gridBagConstraints10.anchor = GridBagConstraints.WEST;
	    gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints8.gridx = GridBagConstraints.RELATIVE;
	    gridBagConstraints8.gridy = GridBagConstraints.RELATIVE;
	    // Municipality and designation fields both have weightx 1.0, so they share the spare width
	    // equally and the number field keeps its three columns.
	    gridBagConstraints8.weightx = 1.0;
	    gridBagConstraints8.anchor = GridBagConstraints.WEST;
	    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints8.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints7.gridx = GridBagConstraints.RELATIVE;
	    gridBagConstraints7.gridy = GridBagConstraints.RELATIVE;
	    gridBagConstraints7.anchor = GridBagConstraints.WEST;
	    gridBagConstraints7.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints5.gridx = GridBagConstraints.RELATIVE;
	    gridBagConstraints5.gridy = GridBagConstraints.RELATIVE;
	    gridBagConstraints5.weightx = 1.0;
	    gridBagConstraints5.anchor = GridBagConstraints.WEST;
	    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints5.insets = new Insets(0, 4, 2, 0);
	    addressPanel.add(nrLabel, gridBagConstraints6);
	    addressPanel.add(getPropertyNumberField(), gridBagConstraints9);
	    addressPanel.add(municipalityLabel, gridBagConstraints10);
	    addressPanel.add(getMunicipalityField(), gridBagConstraints8);
	    addressPanel.add(streetLabel, gridBagConstraints7);
	    addressPanel.add(getDesignationField(), gridBagConstraints5);
	}
	return addressPanel;
    }

    /**
     * This method initializes propertyNumberField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPropertyNumberField() {
	// Shows the property number but cannot be edited; the three address fields share this
	// read-only setup and update mode 4, while the editable amount fields use mode 3.
	if (propertyNumberField == null) {
	    propertyNumberField = new IFIntegerField();
	    propertyNumberField.setColumns(3);
	    propertyNumberField.setEditable(false);
	    propertyNumberField.setUpdateMode(4);
	    propertyNumberField.setModelId("F5E1.._LIEGNR");
	}
	return propertyNumberField;
    }

    /**
     * This method initializes municipalityField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getMunicipalityField() {
	if (municipalityField == null) {
	    municipalityField = new IFTextField();
	    municipalityField.setColumns(16);
	    municipalityField.setEditable(false);
	    municipalityField.setUpdateMode(4);
	    municipalityField.setModelId("F5E1.._GEMEINDE");
	}
	return municipalityField;
    }

    /**
     * This method initializes designationField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getDesignationField() {
	if (designationField == null) {
	    designationField = new IFTextField();
	    designationField.setColumns(16);
	    designationField.setEditable(false);
	    designationField.setUpdateMode(4);
	    designationField.setModelId("F5E1.._Bezeichnung");
	}
	return designationField;
    }

    /**
     * The count field sits at gridx 3 and the label at gridx 0; the empty columns between take no
     * width in a GridBagLayout, so the field follows the label directly and stretches to the
     * right.
     */
    private JPanel getApartmentsPanel() {
	if (apartmentsPanel == null) {
	    apartmentCountLabel = new JLabel();
	    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	    apartmentsPanel = new JPanel();
	    apartmentsPanel.setLayout(new GridBagLayout());
	    apartmentCountLabel.setText("Anzahl vermieteter Wohnungen");
	    gridBagConstraints11.gridx = 0;
	    gridBagConstraints11.gridy = 0;
	    gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
	    gridBagConstraints12.gridx = 3;
	    gridBagConstraints12.gridy = 0;
	    gridBagConstraints12.weightx = 1.0D;
	    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
	    apartmentsPanel.add(apartmentCountLabel, gridBagConstraints11);
	    apartmentsPanel.add(getApartmentCountField(), gridBagConstraints12);
	}
	return apartmentsPanel;
    }

    /**
     * This method initializes apartmentCountField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getApartmentCountField() {
	// Marked mandatory, so the inherited validateMandatory can flag it; this class only runs that
	// check when the table has a filled row.
	if (apartmentCountField == null) {
	    apartmentCountField = new IFIntegerField();
	    apartmentCountField.setColumns(8);
	    apartmentCountField.setMandatory(true);
	    apartmentCountField.setUpdateMode(3);
	    apartmentCountField.setModelId("F5E1.._AnzWohnungen");
	}
	return apartmentCountField;
    }

    /**
     * This method initializes the rent table
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getRentTable() {
	// The table starts with no columns; they are added in afterModelSet, once the form model has
	// been set.
	if (rentTable == null) {
	    rentTable = new IFTable();
	    rentTable.setUpdateMode(3);
	    rentTable.setModelId("F5E1.._MieteinnahmenTable");
	}
	return rentTable;
    }

    /**
     * Heading row above the table: label at column 0, info button at 2, a spacer with weightx 1.0
     * at 3 and the editor buttons at 4, so the spacer pushes the buttons to the right edge.
     */
    private JPanel getTotalPanel() {
	if (totalPanel == null) {
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
	    totalRentLabel = new JLabel();
	    GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    totalPanel = new JPanel();
	    totalPanel.setLayout(new GridBagLayout());
	    totalRentLabel
		    .setText("Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
	    gridBagConstraints32.anchor = GridBagConstraints.WEST;
	    gridBagConstraints32.insets = new Insets(0, 0, 2, 4);
	    gridBagConstraints2.gridx = 2;
	    gridBagConstraints2.gridy = 0;
	    gridBagConstraints41.gridx = 4;
	    gridBagConstraints41.gridy = 0;
	    gridBagConstraints41.anchor = GridBagConstraints.EAST;
	    gridBagConstraints41.insets = new Insets(0, 0, 0, 0);
	    gridBagConstraints1.gridx = 3;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.weightx = 1.0;
	    gridBagConstraints1.fill = GridBagConstraints.BOTH;
	    totalPanel.add(totalRentLabel, gridBagConstraints32);
	    totalPanel.add(getRentInfoButton(), gridBagConstraints2);
	    totalPanel.add(getTableController(), gridBagConstraints41);
	    totalPanel.add(getSpacerPanel(), gridBagConstraints1);
	}
	return totalPanel;
    }

    /**
     * This method initializes rentInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getRentInfoButton() {
	if (rentInfoButton == null) {
	    rentInfoButton = new IFInfoButton();
	    rentInfoButton
		    .setInfoText("Bitte geben Sie die Mietertr\u00e4ge inklusive Nebenkosten an.\n\nF\u00fcr die Bezeichnung der Wohnung empfehlen wir Ihnen die K\u00fcrzel: UG f\u00fcr Untergeschoss, EG f\u00fcr Erdgeschoss, OG f\u00fcr Obergeschoss, DG f\u00fcr Dachgeschoss, 1OG2 f\u00fcr 1. Stock Wohnung 2, etc..\n\nDie Mieter werden mit der n\u00e4chsten Steuererkl\u00e4rung (wenn gew\u00fcnscht) wieder eingelesen.\n\u00c4nderungen k\u00f6nnen Sie mit \u00dcberschreiben, Einf\u00fcgen oder L\u00f6schen von Zeilen vornehmen.");
	}
	return rentInfoButton;
    }

    /**
     * The field is added before the label but sits at gridx 2 and the label at gridx 0, so the
     * grid positions, not the add order, put the label first.
     */
    private JPanel getGrossPanel() {
	if (grossPanel == null) {
	    grossRentLabel = new JLabel();
	    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
	    grossPanel = new JPanel();
	    grossPanel.setLayout(new GridBagLayout());
	    gridBagConstraints13.gridx = 2;
	    gridBagConstraints13.gridy = 0;
	    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints13.insets = new Insets(0, 2, 2, 0);
	    gridBagConstraints14.gridx = 0;
	    gridBagConstraints14.gridy = 0;
	    gridBagConstraints14.insets = new Insets(0, 0, 2, 4);
	    grossRentLabel.setText("Total Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
	    grossPanel.add(getGrossRentField(), gridBagConstraints13);
	    grossPanel.add(grossRentLabel, gridBagConstraints14);
	}
	return grossPanel;
    }

    /**
     * This method initializes grossRentField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossRentField() {
	// Shows the gross total and cannot be typed into, as the net total field below also cannot.
	if (grossRentField == null) {
	    grossRentField = new IFIntegerField();
	    grossRentField.setColumns(8);
	    grossRentField.setEditable(false);
	    grossRentField.setUpdateMode(3);
	    grossRentField.setModelId("F5E1.._MietenBrutto");
	}
	return grossRentField;
    }

    /**
     * This method initializes utilitiesPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getUtilitiesPanel() {
	// The whole panel is one radio group tied to its own model key, and the radio buttons added
	// here are its choices. Row 0 holds the info button, label, flat-rate button, percent field
	// and % sign; row 1 the actual-costs button and amount; row 2 the none button.
	if (utilitiesPanel == null) {
	    GridBagConstraints gridBagConstraintsx = new GridBagConstraints();
	    gridBagConstraintsx.gridx = 4;
	    gridBagConstraintsx.insets = new Insets(0, 2, 2, 4);
	    gridBagConstraintsx.gridy = 0;
	    percentLabel = new JLabel();
	    percentLabel.setText("%");
	    GridBagConstraints gridBagConstraintsy = new GridBagConstraints();
	    gridBagConstraintsy.fill = GridBagConstraints.NONE;
	    gridBagConstraintsy.gridy = 0;
	    // With weightx 1.0 and east anchor at column 3, the percent field is pushed right against
	    // the % sign in column 4 instead of stretching.
	    gridBagConstraintsy.weightx = 1.0;
	    gridBagConstraintsy.anchor = GridBagConstraints.EAST;
	    gridBagConstraintsy.insets = new Insets(0, 2, 2, 0);
	    gridBagConstraintsy.gridx = 3;
	    GridBagConstraints gridBagConstraintsz = new GridBagConstraints();
	    gridBagConstraintsz.fill = GridBagConstraints.NONE;
	    gridBagConstraintsz.gridy = 0;
	    gridBagConstraintsz.weightx = 1.0;
	    gridBagConstraintsz.gridx = 3;
	    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
	    utilitiesLabel = new JLabel();
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
	    utilitiesPanel = new IFRadioPanel();
	    utilitiesPanel.setLayout(new GridBagLayout());
	    utilitiesPanel.setModelId("F5E1.._NebenkostenChoice");
	    utilitiesLabel.setText("Nebenkosten:");
	    gridBagConstraints3.gridx = 1;
	    gridBagConstraints3.gridy = 0;
	    gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints3.anchor = GridBagConstraints.WEST;
	    gridBagConstraints23.gridx = 0;
	    gridBagConstraints23.gridy = 0;
	    gridBagConstraints23.insets = new Insets(0, 0, 2, 4);
	    gridBagConstraints22.gridx = 2;
	    gridBagConstraints22.gridy = 0;
	    gridBagConstraints22.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints22.anchor = GridBagConstraints.WEST;
	    gridBagConstraints5.gridx = 5;
	    gridBagConstraints5.gridy = 1;
	    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints5.insets = new Insets(0, 2, 2, 0);
	    gridBagConstraints41.gridx = 2;
	    gridBagConstraints41.gridwidth = 3;
	    gridBagConstraints41.gridy = 1;
	    gridBagConstraints41.anchor = GridBagConstraints.WEST;
	    gridBagConstraints41.insets = new Insets(0, 4, 2, 4);
	    gridBagConstraints6.gridx = 2;
	    gridBagConstraints6.gridwidth = 3;
	    gridBagConstraints6.gridy = 2;
	    gridBagConstraints6.anchor = GridBagConstraints.WEST;
	    gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
	    // Update mode 6 is used only by this radio panel on this page.
	    utilitiesPanel.setUpdateMode(6);
	    utilitiesPanel.add(utilitiesLabel, gridBagConstraints3);
	    utilitiesPanel.add(getUtilitiesInfoButton(), gridBagConstraints23);
	    utilitiesPanel.add(getFlatUtilitiesButton(), gridBagConstraints22);
	    // The actual-costs amount field sits in row 1 at column 5, next to its radio button. Its
	    // position is set by these constraints, not by the button it belongs to.
	    utilitiesPanel.add(getActualUtilitiesField(), gridBagConstraints5);
	    utilitiesPanel.add(getActualUtilitiesButton(), gridBagConstraints41);
	    utilitiesPanel.add(getNoUtilitiesButton(), gridBagConstraints6);
	    utilitiesPanel.add(getFlatUtilitiesPercentField(), gridBagConstraintsy);
	    utilitiesPanel.add(percentLabel, gridBagConstraintsx);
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
	    utilitiesInfoButton
		    .setInfoText("Als Nebenkosten gelten die sogenannten Verbrauchskosten wie Strom, Wasser, Heizung, Kehricht, etc.");
	}
	return utilitiesInfoButton;
    }

    /**
     * This method initializes flatUtilitiesButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getFlatUtilitiesButton() {
	if (flatUtilitiesButton == null) {
	    flatUtilitiesButton = new IFRadioButton();
	    flatUtilitiesButton.setText("pauschal (max 20%)");
	}
	return flatUtilitiesButton;
    }

    /**
     * This method initializes actualUtilitiesField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getActualUtilitiesField() {
	// Amount for actual utility costs, placed in row 1 beside the actual-costs button.
	if (actualUtilitiesField == null) {
	    actualUtilitiesField = new IFIntegerField();
	    actualUtilitiesField.setColumns(8);
	    actualUtilitiesField.setUpdateMode(3);
	    actualUtilitiesField.setModelId("F5E1.._NebenkostenEffektiv02");
	}
	return actualUtilitiesField;
    }

    /**
     * This method initializes actualUtilitiesButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getActualUtilitiesButton() {
	if (actualUtilitiesButton == null) {
	    actualUtilitiesButton = new IFRadioButton();
	    actualUtilitiesButton
		    .setText("effektiv (Aufstellung / Belege beilegen)");
	}
	return actualUtilitiesButton;
    }

    /**
     * This method initializes noUtilitiesButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoUtilitiesButton() {
	if (noUtilitiesButton == null) {
	    noUtilitiesButton = new IFRadioButton();
	    noUtilitiesButton
		    .setText("keine - (durch Mieter / P\u00e4chter selbst bezahlt)");
	}
	return noUtilitiesButton;
    }

    /**
     * This method initializes netPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getNetPanel() {
	// Row 0 holds the net total label and field; row 2 holds the company-rent question text in
	// column 0, which fills the spare width, and the yes/no radio panel in column 2 to its right.
	if (netPanel == null) {
	    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    netRentLabel = new JLabel();
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    netPanel = new JPanel();
	    netPanel.setLayout(new GridBagLayout());
	    netRentLabel.setText("Total Miet- und Pachtzinseinnahmen ohne Nebenkosten");
	    gridBagConstraints1.insets = new Insets(0, 20, 2, 4);
	    gridBagConstraints1.anchor = GridBagConstraints.EAST;
	    gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
	    gridBagConstraints3.gridx = 1;
	    gridBagConstraints3.gridy = 2;
	    gridBagConstraints3.insets = new Insets(20, 0, 0, 0);
	    gridBagConstraints4.gridx = 2;
	    gridBagConstraints4.gridy = 2;
	    gridBagConstraints4.insets = new Insets(20, 2, 0, 0);
	    gridBagConstraints2.gridx = 0;
	    gridBagConstraints2.gridy = 2;
	    gridBagConstraints2.weightx = 1.0;
	    gridBagConstraints2.weighty = 1.0;
	    gridBagConstraints2.fill = GridBagConstraints.BOTH;
	    gridBagConstraints2.insets = new Insets(20, 0, 0, 4);
	    gridBagConstraints2.anchor = GridBagConstraints.EAST;
	    netPanel.add(netRentLabel, gridBagConstraints1);
	    netPanel.add(getNetRentField(), gridBagConstraints);
	    netPanel.add(getCompanyRentPanel(), gridBagConstraints4);
	    netPanel.add(getCompanyRentQuestion(), gridBagConstraints2);
	}
	return netPanel;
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
	    netRentField.setEditable(false);
	    netRentField.setUpdateMode(3);
	    netRentField.setModelId("F5E1.._MietenNetto");
	}
	return netRentField;
    }

    /**
     * This method initializes companyRentPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getCompanyRentPanel() {
	// Selection 0 is the default, and since the No button is added first, the panel starts out on
	// No. The Yes button is added second, at row 1 below No.
	if (companyRentPanel == null) {
	    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	    companyRentPanel = new IFRadioPanel();
	    companyRentPanel.setLayout(new GridBagLayout());
	    companyRentPanel.setDefaultSelection(0);
	    companyRentPanel.setUpdateMode(2);
	    companyRentPanel
		    .setModelId("F5E1.._VermietungVorallemFirmenChoice02");
	    gridBagConstraints11.gridx = 0;
	    gridBagConstraints11.gridy = 0;
	    gridBagConstraints11.insets = new Insets(0, 2, 0, 0);
	    gridBagConstraints11.anchor = GridBagConstraints.WEST;
	    gridBagConstraints21.gridx = 0;
	    gridBagConstraints21.gridy = 1;
	    gridBagConstraints21.anchor = GridBagConstraints.WEST;
	    gridBagConstraints21.insets = new Insets(0, 2, 0, 0);
	    companyRentPanel.add(getCompanyRentNoButton(), gridBagConstraints11);
	    companyRentPanel.add(getCompanyRentYesButton(),
		    gridBagConstraints21);
	}
	return companyRentPanel;
    }

    /**
     * This method initializes companyRentNoButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getCompanyRentNoButton() {
	if (companyRentNoButton == null) {
	    companyRentNoButton = new IFRadioButton();
	    companyRentNoButton.setText("Nein");
	}
	return companyRentNoButton;
    }

    /**
     * This method initializes companyRentYesButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getCompanyRentYesButton() {
	if (companyRentYesButton == null) {
	    companyRentYesButton = new IFRadioButton();
	    companyRentYesButton.setText("Ja");
	}
	return companyRentYesButton;
    }

    /**
     * This method initializes companyRentQuestion
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getCompanyRentQuestion() {
	// A read-only text area is used so that the long question wraps at word boundaries. Disabled
	// with black disabled-text colour and not opaque, it reads like a plain label on the panel
	// background.
	if (companyRentQuestion == null) {
	    companyRentQuestion = new JTextArea();
	    companyRentQuestion.setLineWrap(true);
	    companyRentQuestion
		    .setText("Macht der Ertrag aus Vermietung an Firmen mehr als die H\u00e4lfte vom Total s\u00e4mtlicher Miet- und Pachteinnahmen inkl. Eigenmietwert aus?");
	    companyRentQuestion.setWrapStyleWord(true);
	    companyRentQuestion.setOpaque(false);
	    companyRentQuestion.setEditable(false);
	    companyRentQuestion.setEnabled(false);
	    companyRentQuestion.setDisabledTextColor(Color.black);
	}
	return companyRentQuestion;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.swing.IFPanel#afterModelSet()
     */
    protected void afterModelSet() {
	// Loads spouse data into the form model before the columns are built. Each column binds one
	// table column to its own model key: apartment and tenant as text, start and end of the lease
	// as dates, and the rent income as an integer.
	DialogUtilities.loadSpouseInfo(getFormModel());
	getRentTable().addColumn(
		new TextColumn("Wohnung /\nBezeichnung", "F5E1.._MietenWohnung",
			15)
	);
	getRentTable().addColumn(
		new TextColumn("Mieter", "F5E1.._MietenMieter", 25)
	);
	getRentTable().addColumn(
		new com.calbetra.swing.table.DateTableColumn("Mietbeginn",
			"F5E1.._MietenBeginn", 8)
	);
	getRentTable().addColumn(
		new com.calbetra.swing.table.DateTableColumn("Mietende",
			"F5E1.._MietenEnde", 8)
	);
	getRentTable().addColumn(
		new IntegerColumn("Mieteinnahmen\n2008", "F5E1.._Mieten02", 10)
	);
    }

    /**
     * Called for changes on the company-rent panel, the only source registered in initialize; the
     * event itself is not examined.
     */
    public void inputValueChanged(InputValueEvent e) {
	checkFlatUtilitiesAnswer();
    }

    /**
     * Filled rows are total rows minus empty rows. With 3 rows of which 1 is empty, 2 are filled:
     * a missing utilities choice, selected index -1, shows an alert and returns false before the
     * inherited checks run. With 4 rows all empty, the count is 0 and true is returned at once, so
     * neither the utilities check nor the inherited mandatory checks, such as the apartment count,
     * block leaving the page.
     */
    public boolean validateMandatory() {

	if ((getUtilitiesPanel().getSelectedIndex() == -1)
		&& (getRentTable().getTotalRowCount() - getRentTable()
			.getEmptyRowCount() > 0)) {
	    Alert.showInfo(this,
			    "Sie haben keine Auswahl f\u00fcr die Nebenkosten getroffen. Bitte vervollst\u00e4ndigen Sie Ihre Eingabe diesbez\u00fcglich."
		    );
	    return false;
	}
	if (getRentTable().getTotalRowCount() - getRentTable().getEmptyRowCount() > 0) {
	    return super.validateMandatory();
	}
	return true;
    }

    /**
     * Only passes the lookup on to the base form.
     */
    public IFComponent findComponent(TooltipSpec cellMark) {
	return super.findComponent(cellMark);
    }

    /**
     * Answering "Ja" to the company rent question resets the flat maintenance
     * deduction and tells the user.
     */
    private void checkFlatUtilitiesAnswer() {
	// ok turns false only when all three hold: year detail is enabled, the company-rent panel has
	// index 1 selected, and the flat maintenance flag in the model is true. Only then is the flag
	// cleared and the alert shown, so answering Yes while the flag is already false stays silent.
	boolean ok = true;
	if (DialogUtilities.isYearDetailEnabled()) {
	    Boolean unterhalt = null;
	    if (getCompanyRentPanel().getSelectedIndex() == 1) {
		unterhalt = com.calbetra.util.BooleanUtil.isTrue(getFormModel().getValue("F5E1.._UNTERPAUSCH02"));
		// The null check covers a missing or unreadable model value, which is left unchanged.
		if (unterhalt != null && unterhalt.booleanValue() == true) {
		    ok = false;
		    getFormModel().setValue("F5E1.._UNTERPAUSCH02", new Boolean(false));
		}
	    }
	}
	if (ok == false) {
	    Alert.showInfo(this,
			    "Mit der Antwort Ja k\u00f6nnen nur die effektiven Unterhaltskosten geltend gemacht werden. Bitte \u00fcberpr\u00fcfen!");
	}
    }

    /**
     * Returns the smaller of the pro-rated flat amount (times 2400) and 20% of
     * the rent income, or null if either input is missing.
     */
    public static Number computeFlatUtilitiesCap(Calendar von, Calendar bis, int yearDetail,
	    Number mieterlös, Number flatUtilities) {
	// These are the caller's Calendar objects under other names, not copies.
	Calendar bis_year = bis;
	Calendar von_year = von;
	// The year text is parsed as a number; a text that is not a plain integer makes parseInt throw
	// NumberFormatException.
	int bestjahr = Integer.parseInt(DialogUtilities.getYearText(yearDetail));
	Number fraction = (Number) OpFractionOfYear.fractionOfYear(von_year,
		bis_year, bestjahr);
	// Scales the flat amount by the part of the year the lease covers; a null here makes the
	// method return null.
	Number flatUtilitiesYearly = NumberMath.multiply(flatUtilities, fraction);
	Number flatUtilitiesCap = null;
	if (flatUtilitiesYearly != null && mieterlös != null) {
	    // Example: a fraction of 0.5 times a flat amount of 1 gives 0.5, times 2400 is 1200. With
	    // rent income of 10000, 20% is 2000, so the cap is 1200. With income of 5000 the 20% side
	    // is 1000 and wins. The int cast truncates toward zero, so 1200.7 becomes 1200.
	    flatUtilitiesCap = new Integer((int) java.lang.Math.min(flatUtilitiesYearly.doubleValue()
		    * 2400.0, mieterlös.doubleValue() * 0.2));
	}
	return flatUtilitiesCap;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
	// The vertical scroll bar is always shown, so the table width does not change when rows are
	// added and the bar would otherwise appear.
	if (tableScrollPane == null) {
	    tableScrollPane = new JScrollPane();
	    tableScrollPane
		    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	    tableScrollPane.setViewportView(getRentTable());
	}
	return tableScrollPane;
    }

    /**
     * This method initializes tableController
     * 
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private com.calbetra.swing.table.TableEditorPanel2 getTableController() {
	// Created without any table; bindTab in initialize connects it to the rent table.
	if (tableController == null) {
	    tableController = new com.calbetra.swing.table.TableEditorPanel2();
	}
	return tableController;
    }

    /**
     * This method initializes spacerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
	// Empty panel used only to absorb spare width in the heading row.
	if (spacerPanel == null) {
	    spacerPanel = new JPanel();
	}
	return spacerPanel;
    }

    /**
     * This method initializes flatUtilitiesPercentField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getFlatUtilitiesPercentField() {
	if (flatUtilitiesPercentField == null) {
	    flatUtilitiesPercentField = new IFIntegerField();
	    flatUtilitiesPercentField.setColumns(4);
	    flatUtilitiesPercentField.setUpdateMode(3);
	    // Limits the flat rate to 1 through 20, which matches the 20% maximum on the flat-rate
	    // button label.
	    flatUtilitiesPercentField.setMaximum(20.0);
	    flatUtilitiesPercentField.setMinimum(1.0);
	    // Starts at 20 before the model key is set, so the field shows 20 until the model supplies
	    // another value.
	    flatUtilitiesPercentField.setText("20");
	    flatUtilitiesPercentField.setModelId("F5E1.._NebenkostenPauschalProzente");
	}
	return flatUtilitiesPercentField;
    }
}
