/*
 * Builds a Swing form for the rental and lease income of one property. It shows read-only identity
 * fields, a mandatory count of let apartments, an editable tenant table, computed gross and net
 * totals, a radio choice for how utilities are handled, and a yes/no question on rental to firms.
 * Each component is created lazily by its getter and bound to the form model through a model id
 * string, and initialize assembles them through getContentPanel before it touches any label.
 * afterModelSet adds the table columns once a model exists, and a change of the firm question goes
 * through inputValueChanged to checkActualCostsChoice, which may clear a flat-rate flag in the
 * model and warn. validateMandatory requires a utilities choice when the table holds rows, and the
 * static calcRentDeduction computes the capped flat-rate utilities deduction.
 */
package com.calbetra.steuersznp2009.dialogs.liegenschaften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2009.model.OpFractionOfYear;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.tooltip.TooltipSpec;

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
 * Dialog for the rental and lease income of a property.
 */
public class LiegMietEinnahmen extends FormMainPanel implements InputValueListener
{
    /**
     * Root panel that stacks every section in one GridBag column; it is created by getContentPanel
     * and placed in the center of this form by initialize.
     */
    private JPanel contentPanel = null;
    private JPanel addressPanel = null;
    /**
     * Like every label field here, this stays null until the getter of the panel that holds it
     * runs, so code that uses a label must first make sure that panel getter has been called.
     */
    private JLabel nrLabel = null;
    /**
     * Read-only display of the property number, three columns wide, bound to the model like the
     * municipality and description fields.
     */
    private IFIntegerField unitNumberField = null;
    private JLabel municipalityLabel = null;
    private IFTextField municipalityField = null;
    private JLabel streetLabel = null;
    private IFTextField descriptionField = null;
    private JPanel apartmentCountPanel = null;
    private JLabel apartmentCountLabel = null;
    /**
     * Mandatory input for the number of let apartments; it is the only field in this form marked
     * mandatory.
     */
    private IFIntegerField apartmentCountField = null;
    /**
     * Tenant table bound to the rent table model id. It has no columns until afterModelSet adds
     * them, and the header view, the scroll pane and the editor controller all refer to this one
     * instance.
     */
    private IFTable rentTable = null;
    private JPanel grossRentPanel = null;
    private JLabel grossRentLabel = null;
    private IFInfoButton rentInfoButton = null;
    /**
     * Row holding the total of rents including utilities; its field is read-only and nothing in
     * this class writes it, so the shown value comes from the model.
     */
    private JPanel totalGrossPanel = null;
    private IFIntegerField totalGrossField = null;
    private JLabel totalGrossLabel = null;
    /**
     * Radio group for how utilities are handled; validateMandatory reads its selected index and
     * treats -1 as no choice made.
     */
    private IFRadioPanel utilitiesPanel = null;
    private JLabel utilitiesLabel = null;
    private IFInfoButton utilitiesInfoButton = null;
    private IFRadioButton flatRateRadio = null;
    /**
     * Amount for the actual utilities, placed on the same row as the actual radio so the two read
     * as one option.
     */
    private IFIntegerField utilitiesActualField = null;
    private IFRadioButton actualRadio = null;
    private IFRadioButton noneRadio = null;
    private JPanel netRentPanel = null;
    private JLabel netRentLabel = null;
    /**
     * Read-only net total without utilities; like the gross total it is only displayed, never set
     * by this class.
     */
    private IFIntegerField netRentField = null;
    /**
     * Yes/no panel for the firm rental question; this class is its only registered listener, and
     * each change leads to checkActualCostsChoice.
     */
    private IFRadioPanel firmRentalChoice = null;
    private IFRadioButton firmRentalNoRadio = null;
    private IFRadioButton firmRentalYesRadio = null;
    /**
     * Question text shown beside the yes/no panel; it is a wrapped, disabled text area, so it
     * reads as a label that can span several lines.
     */
    private JTextArea firmRentalQuestion = null;
    private JScrollPane rentTableScrollPane = null;
    /**
     * Row editing buttons for the rent table; initialize binds them to the table and starts them
     * disabled.
     */
    private TableEditorPanel2 rentTableController = null;
    /**
     * Empty panel that absorbs the spare width in the gross rent header row, pushing the editor
     * buttons to its right edge.
     */
    private JPanel spacerPanel = null;
    /**
     * Percentage for the flat-rate utilities option, limited to the range 1 to 20.
     */
    private IFIntegerField flatRatePercentField = null;
    private JLabel percentLabel = null;

    /**
     * This is the default constructor
     */
    public LiegMietEinnahmen()
    {
        super();
        // All components are built here at construction, but their model values arrive later; the
        // rent table columns are only added once afterModelSet runs.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        // Starting size in pixels; the GridBag weights in getContentPanel decide how extra space
        // is shared when the form is resized.
        this.setSize(673, 550);
        // Caption, subtitle, hint, help topic and title are handed to the superclass as fixed
        // strings; this class never reads them back.
        this.setCaption("F5E1");
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizLiegenschaftMietzinsen");
        this.setHelpTopic("liegenschaften_im_privatevermoegen_ertrag");
        this.setTitle("Miet- und Pachtzinseinnahmen");
        // getContentPanel builds every section and, with it, creates the label fields; the setFont
        // calls below depend on this running first, or those labels would still be null.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
        // The header panel is built from the table's column model now, although the columns
        // themselves are only added later in afterModelSet.
        TableHeaderPanel headerPanel = new TableHeaderPanel(this.getRentTable().getColumnModel(),
                this.getRentTable());
        // Installing the header panel as the scroll pane's column header replaces the default
        // table header shown above the viewport.
        this.getRentTableScrollPane().setColumnHeaderView(headerPanel);
        // Binding lets the controller's buttons act on this table; buttons start disabled right
        // after.
        this.getRentTableController().bindTab(this.getRentTable());
        this.getRentTableController().setButtonsEnabled(false);
        // The three heading labels get the platform default font so they match the other text on
        // the form.
        this.totalGrossLabel.setFont(PlatformUtils.getDefaultFont());
        this.netRentLabel.setFont(PlatformUtils.getDefaultFont());
        this.grossRentLabel.setFont(PlatformUtils.getDefaultFont());
        // This is the only listener registration in this class, so inputValueChanged fires solely
        // for the firm rental question.
        this.getFirmRentalChoice().addInputValueListener(this);
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        // Lazy creation: the first call builds the whole layout and every later call returns the
        // same panel.
        if (this.contentPanel == null)
        {
            // Rows of the single column, top to bottom: 0 address, 1 apartment count, 2 gross rent
            // header, 3 rent table, 4 total gross, 5 utilities, 6 net rent with the firm question.
            // Each section spans two grid columns.
            GridBagConstraints constraintsNetRent = new GridBagConstraints();
            constraintsNetRent.gridx = 0;
            constraintsNetRent.gridy = 6;
            // Rows 4 to 6 are anchored east, so the totals and the utilities choice line up on the
            // right side under the table.
            constraintsNetRent.anchor = GridBagConstraints.EAST;
            constraintsNetRent.insets = new Insets(12, 0, 0, 16);
            constraintsNetRent.gridwidth = 2;
            constraintsNetRent.weightx = 0.0D;
            constraintsNetRent.fill = GridBagConstraints.NONE;
            GridBagConstraints constraintsUtilities = new GridBagConstraints();
            constraintsUtilities.gridx = 0;
            constraintsUtilities.gridy = 5;
            constraintsUtilities.anchor = GridBagConstraints.EAST;
            constraintsUtilities.insets = new Insets(0, 0, 0, 16);
            constraintsUtilities.gridwidth = 2;
            GridBagConstraints constraintsTotalGross = new GridBagConstraints();
            constraintsTotalGross.gridx = 0;
            constraintsTotalGross.gridy = 4;
            constraintsTotalGross.anchor = GridBagConstraints.EAST;
            constraintsTotalGross.insets = new Insets(12, 0, 0, 16);
            constraintsTotalGross.gridwidth = 2;
            GridBagConstraints constraintsGrossRent = new GridBagConstraints();
            constraintsGrossRent.gridx = 0;
            constraintsGrossRent.gridy = 2;
            constraintsGrossRent.insets = new Insets(12, 0, 4, 0);
            constraintsGrossRent.anchor = GridBagConstraints.WEST;
            constraintsGrossRent.gridwidth = 2;
            // The header row fills horizontally so its spacer can push the editor buttons to the
            // far right.
            constraintsGrossRent.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints constraintsApartmentCount = new GridBagConstraints();
            constraintsApartmentCount.gridx = 0;
            constraintsApartmentCount.gridy = 1;
            constraintsApartmentCount.anchor = GridBagConstraints.WEST;
            constraintsApartmentCount.insets = new Insets(12, 20, 0, 0);
            constraintsApartmentCount.gridwidth = 2;
            GridBagConstraints constraintsRentTable = new GridBagConstraints();
            constraintsRentTable.gridx = 0;
            constraintsRentTable.gridy = 3;
            constraintsRentTable.insets = new Insets(0, 0, 0, 0);
            // Only the table row has weighty 1.0, so when the form grows taller all extra height
            // goes to the table; weightx 1.0 lets it widen as well.
            constraintsRentTable.fill = GridBagConstraints.BOTH;
            constraintsRentTable.gridwidth = 2;
            constraintsRentTable.weightx = 1.0D;
            constraintsRentTable.weighty = 1.0D;
            GridBagConstraints constraintsAddress = new GridBagConstraints();
            constraintsAddress.gridx = 0;
            constraintsAddress.gridy = 0;
            // The address row also fills horizontally with weightx 1.0, so its two text fields
            // stretch with the form width.
            constraintsAddress.fill = GridBagConstraints.HORIZONTAL;
            constraintsAddress.insets = new Insets(0, 0, 0, 0);
            constraintsAddress.weightx = 1.0D;
            constraintsAddress.gridwidth = 2;
            // These two labels are created here, not in getAddressPanel, yet getAddressPanel adds
            // them; they must exist before that call below, or its add calls would receive null.
            this.streetLabel = new JLabel();
            this.municipalityLabel = new JLabel();
            this.municipalityLabel.setText("Gemeinde");
            this.streetLabel.setText("Strasse / Bezeichnung");
            this.contentPanel = new JPanel();
            this.contentPanel.setLayout(new GridBagLayout());
            this.contentPanel.add(this.getAddressPanel(), constraintsAddress);
            this.contentPanel.add(this.getApartmentCountPanel(), constraintsApartmentCount);
            this.contentPanel.add(this.getGrossRentPanel(), constraintsGrossRent);
            this.contentPanel.add(this.getTotalGrossPanel(), constraintsTotalGross);
            this.contentPanel.add(this.getUtilitiesPanel(), constraintsUtilities);
            this.contentPanel.add(this.getNetRentPanel(), constraintsNetRent);
            // The table is added last, but its constraints place it in row 3; the order of add
            // calls does not decide position in a GridBagLayout.
            this.contentPanel.add(this.getRentTableScrollPane(), constraintsRentTable);
        }
        return this.contentPanel;
    }

    /**
     * This method initializes addressPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAddressPanel()
    {
        if (this.addressPanel == null)
        {
            // Address row columns: 0 number label, 1 to 2 number field, 3 municipality label, 4
            // municipality field, 5 street label, 6 description field; weightx 1.0 on columns 4
            // and 6 splits any extra width between the two text fields.
            this.nrLabel = new JLabel();
            GridBagConstraints constraintsDescriptionField = new GridBagConstraints();
            constraintsDescriptionField.gridx = 6;
            constraintsDescriptionField.gridy = 0;
            constraintsDescriptionField.weightx = 1.0D;
            constraintsDescriptionField.anchor = GridBagConstraints.WEST;
            constraintsDescriptionField.fill = GridBagConstraints.HORIZONTAL;
            constraintsDescriptionField.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraintsStreetLabel = new GridBagConstraints();
            constraintsStreetLabel.gridx = 5;
            constraintsStreetLabel.gridy = 0;
            constraintsStreetLabel.anchor = GridBagConstraints.WEST;
            constraintsStreetLabel.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints constraintsMunicipalityField = new GridBagConstraints();
            constraintsMunicipalityField.gridx = 4;
            constraintsMunicipalityField.gridy = 0;
            constraintsMunicipalityField.weightx = 1.0D;
            constraintsMunicipalityField.anchor = GridBagConstraints.WEST;
            constraintsMunicipalityField.fill = GridBagConstraints.HORIZONTAL;
            constraintsMunicipalityField.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints constraintsMunicipalityLabel = new GridBagConstraints();
            constraintsMunicipalityLabel.gridx = 3;
            constraintsMunicipalityLabel.gridy = 0;
            constraintsMunicipalityLabel.anchor = GridBagConstraints.WEST;
            constraintsMunicipalityLabel.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints constraintsUnitNumberField = new GridBagConstraints();
            constraintsUnitNumberField.gridx = 1;
            constraintsUnitNumberField.gridy = 0;
            constraintsUnitNumberField.gridwidth = 2;
            // weightx 0.0 keeps the number field at its three-column width while the text fields
            // take the spare space.
            constraintsUnitNumberField.weightx = 0.0D;
            constraintsUnitNumberField.anchor = GridBagConstraints.WEST;
            constraintsUnitNumberField.fill = GridBagConstraints.HORIZONTAL;
            constraintsUnitNumberField.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints constraintsNrLabel = new GridBagConstraints();
            constraintsNrLabel.anchor = GridBagConstraints.WEST;
            constraintsNrLabel.gridy = 0;
            constraintsNrLabel.gridx = 0;
            constraintsNrLabel.insets = new Insets(0, 0, 2, 4);
            this.addressPanel = new JPanel();
            this.addressPanel.setLayout(new GridBagLayout());
            this.nrLabel.setText("Nr.");
            this.addressPanel.add(this.nrLabel, constraintsNrLabel);
            this.addressPanel.add(this.getUnitNumberField(), constraintsUnitNumberField);
            this.addressPanel.add(this.municipalityLabel, constraintsMunicipalityLabel);
            this.addressPanel.add(this.getMunicipalityField(), constraintsMunicipalityField);
            this.addressPanel.add(this.streetLabel, constraintsStreetLabel);
            this.addressPanel.add(this.getDescriptionField(), constraintsDescriptionField);
        }
        return this.addressPanel;
    }

    /**
     * This method initializes unitNumberField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUnitNumberField()
    {
        if (this.unitNumberField == null)
        {
            this.unitNumberField = new IFIntegerField();
            this.unitNumberField.setColumns(3);
            // Not editable: the number is shown from the model and cannot be changed in this form.
            this.unitNumberField.setEditable(false);
            this.unitNumberField.setUpdateMode(4);
            this.unitNumberField.setModelId("F5E1.._LIEGNR");
        }
        return this.unitNumberField;
    }

    /**
     * This method initializes municipalityField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getMunicipalityField()
    {
        if (this.municipalityField == null)
        {
            this.municipalityField = new IFTextField();
            this.municipalityField.setColumns(16);
            // Read-only like the number field; municipality and description are displayed here,
            // not entered.
            this.municipalityField.setEditable(false);
            this.municipalityField.setUpdateMode(4);
            this.municipalityField.setModelId("F5E1.._GEMEINDE");
        }
        return this.municipalityField;
    }

    /**
     * This method initializes descriptionField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getDescriptionField()
    {
        if (this.descriptionField == null)
        {
            this.descriptionField = new IFTextField();
            this.descriptionField.setColumns(16);
            this.descriptionField.setEditable(false);
            this.descriptionField.setUpdateMode(4);
            this.descriptionField.setModelId("F5E1.._Bezeichnung");
        }
        return this.descriptionField;
    }

    /**
     * This method initializes apartmentCountPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getApartmentCountPanel()
    {
        if (this.apartmentCountPanel == null)
        {
            this.apartmentCountLabel = new JLabel();
            GridBagConstraints constraintsApartmentCountField = new GridBagConstraints();
            constraintsApartmentCountField.gridx = 1;
            constraintsApartmentCountField.gridy = 0;
            // The count field takes weightx 1.0 and fills horizontally, so it widens to the right
            // of its label.
            constraintsApartmentCountField.weightx = 1.0D;
            constraintsApartmentCountField.fill = GridBagConstraints.HORIZONTAL;
            constraintsApartmentCountField.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints constraintsApartmentCountLabel = new GridBagConstraints();
            constraintsApartmentCountLabel.gridx = 0;
            constraintsApartmentCountLabel.gridy = 0;
            constraintsApartmentCountLabel.insets = new Insets(0, 0, 2, 4);
            this.apartmentCountPanel = new JPanel();
            this.apartmentCountPanel.setLayout(new GridBagLayout());
            this.apartmentCountLabel.setText("Anzahl vermieteter Wohnungen");
            this.apartmentCountPanel.add(this.apartmentCountLabel, constraintsApartmentCountLabel);
            this.apartmentCountPanel.add(this.getApartmentCountField(),
                    constraintsApartmentCountField);
        }
        return this.apartmentCountPanel;
    }

    /**
     * This method initializes apartmentCountField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getApartmentCountField()
    {
        if (this.apartmentCountField == null)
        {
            this.apartmentCountField = new IFIntegerField();
            this.apartmentCountField.setColumns(8);
            // Marked mandatory; validateMandatory defers to the superclass only when the table
            // difference it checks is positive.
            this.apartmentCountField.setMandatory(true);
            this.apartmentCountField.setUpdateMode(3);
            this.apartmentCountField.setModelId("F5E1.._AnzWohnungen");
        }
        return this.apartmentCountField;
    }

    /**
     * This method initializes rentTable
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getRentTable()
    {
        if (this.rentTable == null)
        {
            this.rentTable = new IFTable();
            // The table is bound to the model by its id; its row data lives in the model, and the
            // columns added in afterModelSet map each cell to a model id.
            this.rentTable.setUpdateMode(3);
            this.rentTable.setModelId("F5E1.._MieteinnahmenTable");
        }
        return this.rentTable;
    }

    /**
     * This method initializes grossRentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getGrossRentPanel()
    {
        if (this.grossRentPanel == null)
        {
            // Header row layout: label at column 0, info button at 1, spacer at 2 with weightx
            // 1.0, editor buttons at 3 anchored east.
            GridBagConstraints constraintsSpacerPanel = new GridBagConstraints();
            GridBagConstraints constraintsRentTableController = new GridBagConstraints();
            GridBagConstraints constraintsRentInfoButton = new GridBagConstraints();
            this.grossRentLabel = new JLabel();
            constraintsSpacerPanel.gridx = 2;
            constraintsSpacerPanel.gridy = 0;
            constraintsSpacerPanel.weightx = 1.0D;
            constraintsSpacerPanel.fill = GridBagConstraints.BOTH;
            GridBagConstraints constraintsGrossRentLabel = new GridBagConstraints();
            constraintsGrossRentLabel.anchor = GridBagConstraints.WEST;
            constraintsGrossRentLabel.gridy = 0;
            constraintsGrossRentLabel.gridx = 0;
            constraintsGrossRentLabel.insets = new Insets(0, 0, 2, 4);
            this.grossRentPanel = new JPanel();
            this.grossRentPanel.setLayout(new GridBagLayout());
            this.grossRentLabel.setText("Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
            constraintsRentInfoButton.gridx = 1;
            constraintsRentInfoButton.gridy = 0;
            constraintsRentTableController.gridx = 3;
            constraintsRentTableController.gridy = 0;
            constraintsRentTableController.anchor = GridBagConstraints.EAST;
            constraintsRentTableController.insets = new Insets(0, 0, 0, 0);
            this.grossRentPanel.add(this.grossRentLabel, constraintsGrossRentLabel);
            this.grossRentPanel.add(this.getRentInfoButton(), constraintsRentInfoButton);
            this.grossRentPanel.add(this.getRentTableController(), constraintsRentTableController);
            this.grossRentPanel.add(this.getSpacerPanel(), constraintsSpacerPanel);
        }
        return this.grossRentPanel;
    }

    /**
     * This method initializes rentInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getRentInfoButton()
    {
        if (this.rentInfoButton == null)
        {
            // Info text asks for rents including utilities, suggests short floor codes for naming
            // each apartment, and explains that rows can be changed by overwriting, inserting or
            // deleting.
            this.rentInfoButton = new IFInfoButton();
            this.rentInfoButton
                    .setInfoText("Bitte geben Sie die Mietertr\u00e4ge inklusive Nebenkosten an.\n\nF\u00fcr die Bezeichnung der Wohnung empfehlen wir Ihnen die K\u00fcrzel: UG f\u00fcr Untergeschoss, EG f\u00fcr Erdgeschoss, OG f\u00fcr Obergeschoss, DG f\u00fcr Dachgeschoss, 1OG2 f\u00fcr 1. Stock Wohnung 2, etc..\n\nDie Mieter werden mit der n\u00e4chsten Steuererkl\u00e4rung (wenn gew\u00fcnscht) wieder eingelesen.\n\u00c4nderungen k\u00f6nnen Sie mit \u00dcberschreiben, Einf\u00fcgen oder L\u00f6schen von Zeilen vornehmen.");
        }
        return this.rentInfoButton;
    }

    /**
     * This method initializes totalGrossPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTotalGrossPanel()
    {
        if (this.totalGrossPanel == null)
        {
            // Label at column 0 and field at column 1; the whole row is right-aligned by its
            // constraints in the content panel.
            this.totalGrossLabel = new JLabel();
            GridBagConstraints constraintsTotalGrossField = new GridBagConstraints();
            constraintsTotalGrossField.gridx = 1;
            constraintsTotalGrossField.gridy = 0;
            constraintsTotalGrossField.fill = GridBagConstraints.HORIZONTAL;
            constraintsTotalGrossField.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints constraintsTotalGrossLabel = new GridBagConstraints();
            constraintsTotalGrossLabel.gridx = 0;
            constraintsTotalGrossLabel.gridy = 0;
            constraintsTotalGrossLabel.insets = new Insets(0, 0, 2, 4);
            this.totalGrossPanel = new JPanel();
            this.totalGrossPanel.setLayout(new GridBagLayout());
            this.totalGrossLabel
                    .setText("Total Miet- und Pachtzinseinnahmen inkl. Nebenkosten");
            // The field is added before the label, but gridx 1 against 0 still puts the label on
            // the left.
            this.totalGrossPanel.add(this.getTotalGrossField(), constraintsTotalGrossField);
            this.totalGrossPanel.add(this.totalGrossLabel, constraintsTotalGrossLabel);
        }
        return this.totalGrossPanel;
    }

    /**
     * This method initializes totalGrossField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalGrossField()
    {
        if (this.totalGrossField == null)
        {
            this.totalGrossField = new IFIntegerField();
            this.totalGrossField.setColumns(8);
            this.totalGrossField.setEditable(false);
            this.totalGrossField.setUpdateMode(3);
            this.totalGrossField.setModelId("F5E1.._MietenBrutto");
        }
        return this.totalGrossField;
    }

    /**
     * This method initializes utilitiesPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getUtilitiesPanel()
    {
        if (this.utilitiesPanel == null)
        {
            // Utilities layout: row 0 holds the info button, label, flat-rate radio, percent field
            // and percent sign; row 1 the actual radio over columns 2 to 4 with the amount field
            // at 5 to 6; row 2 the none radio.
            GridBagConstraints constraintsPercentLabel = new GridBagConstraints();
            constraintsPercentLabel.gridx = 4;
            constraintsPercentLabel.insets = new Insets(0, 4, 2, 4);
            constraintsPercentLabel.anchor = java.awt.GridBagConstraints.WEST;
            constraintsPercentLabel.gridy = 0;
            this.percentLabel = new JLabel();
            this.percentLabel.setText("%");
            GridBagConstraints constraintsUtilitiesPercentField = new GridBagConstraints();
            constraintsUtilitiesPercentField.fill = GridBagConstraints.NONE;
            constraintsUtilitiesPercentField.gridy = 0;
            constraintsUtilitiesPercentField.weightx = 0.0D;
            constraintsUtilitiesPercentField.anchor = GridBagConstraints.WEST;
            constraintsUtilitiesPercentField.insets = new Insets(0, 2, 2, 0);
            constraintsUtilitiesPercentField.gridx = 3;
            GridBagConstraints constraintsUtilitiesFlatRateRadio = new GridBagConstraints();
            constraintsUtilitiesFlatRateRadio.fill = GridBagConstraints.NONE;
            constraintsUtilitiesFlatRateRadio.gridy = 0;
            constraintsUtilitiesFlatRateRadio.weightx = 1.0D;
            constraintsUtilitiesFlatRateRadio.gridx = 3;
            GridBagConstraints constraintsNoneRadio = new GridBagConstraints();
            GridBagConstraints constraintsActualRadio = new GridBagConstraints();
            GridBagConstraints constraintsUtilitiesActualField = new GridBagConstraints();
            this.utilitiesLabel = new JLabel();
            GridBagConstraints constraintsUtilitiesLabel = new GridBagConstraints();
            GridBagConstraints constraintsUtilitiesInfoButton = new GridBagConstraints();
            GridBagConstraints constraintsUtilitiesFlatRate = new GridBagConstraints();
            // As an IFRadioPanel with its own model id, this panel groups the three radio buttons
            // added below into one stored choice.
            this.utilitiesPanel = new IFRadioPanel();
            this.utilitiesPanel.setLayout(new GridBagLayout());
            this.utilitiesPanel
                    .setModelId("F5E1.._NebenkostenChoice");
            this.utilitiesPanel.setUpdateMode(6);
            this.utilitiesLabel.setText("Nebenkosten:");
            constraintsUtilitiesLabel.gridx = 1;
            constraintsUtilitiesLabel.gridy = 0;
            constraintsUtilitiesLabel.insets = new Insets(0, 4, 2, 4);
            constraintsUtilitiesLabel.anchor = GridBagConstraints.WEST;
            constraintsUtilitiesFlatRate.gridx = 2;
            constraintsUtilitiesFlatRate.gridy = 0;
            constraintsUtilitiesFlatRate.insets = new Insets(0, 4, 2, 4);
            constraintsUtilitiesFlatRate.anchor = GridBagConstraints.WEST;
            constraintsUtilitiesInfoButton.gridx = 0;
            constraintsUtilitiesInfoButton.gridy = 0;
            constraintsUtilitiesInfoButton.insets = new Insets(0, 0, 2, 4);
            constraintsUtilitiesActualField.gridx = 5;
            constraintsUtilitiesActualField.gridwidth = 2;
            constraintsUtilitiesActualField.gridy = 1;
            constraintsUtilitiesActualField.fill = GridBagConstraints.HORIZONTAL;
            constraintsUtilitiesActualField.insets = new Insets(0, 2, 2, 0);
            constraintsActualRadio.gridx = 2;
            constraintsActualRadio.gridwidth = 3;
            constraintsActualRadio.gridy = 1;
            constraintsActualRadio.anchor = GridBagConstraints.WEST;
            constraintsActualRadio.insets = new Insets(0, 4, 2, 4);
            constraintsNoneRadio.gridx = 2;
            constraintsNoneRadio.gridwidth = 3;
            constraintsNoneRadio.gridy = 2;
            constraintsNoneRadio.anchor = GridBagConstraints.WEST;
            constraintsNoneRadio.insets = new Insets(0, 4, 2, 4);
            this.utilitiesPanel.add(this.utilitiesLabel, constraintsUtilitiesLabel);
            // The info button sits at column 0, left of the label, unlike the other rows where the
            // info button follows the label.
            this.utilitiesPanel.add(this.getUtilitiesInfoButton(), constraintsUtilitiesInfoButton);
            this.utilitiesPanel.add(this.getFlatRateRadio(), constraintsUtilitiesFlatRate);
            this.utilitiesPanel.add(this.getUtilitiesActualField(), constraintsUtilitiesActualField);
            this.utilitiesPanel.add(this.getActualRadio(), constraintsActualRadio);
            this.utilitiesPanel.add(this.getNoneRadio(), constraintsNoneRadio);
            // The percent field and its sign follow the flat-rate radio on row 0 at columns 3 and
            // 4.
            this.utilitiesPanel.add(this.getFlatRatePercentField(), constraintsUtilitiesPercentField);
            this.utilitiesPanel.add(this.percentLabel, constraintsPercentLabel);
        }
        return this.utilitiesPanel;
    }

    /**
     * This method initializes utilitiesInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getUtilitiesInfoButton()
    {
        if (this.utilitiesInfoButton == null)
        {
            // Info text states the flat-rate limits of 20% and CHF 2400 per year and apartment,
            // the same constants calcRentDeduction applies.
            this.utilitiesInfoButton = new IFInfoButton();
            this.utilitiesInfoButton
                    .setInfoText("Anzugeben sind die Mietzinseinnahmen ohne die an die Mieterschaft weiterverrechneten Nebenkosten wie Strom, Wasser, Heizung usw. Wenn Mietzinseinnahmen inkl. Nebenkosten deklariert werden und keine Nebenkostenabrechnung vom Vermieter erstellt wird, so kann allenfalls ein Einschlag auf die Mietzinseinnahmen von bis zu 20%, max. CHF 2400 pro Jahr und Wohnung, gew\u00e4hrt werden. Diese L\u00f6sung ist nur anzuwenden, wenn die Steuerpflichtigen den pauschalen Liegenschaftsunterhaltskosten-Abzug geltend machen.");
        }
        return this.utilitiesInfoButton;
    }

    /**
     * This method initializes flatRateRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getFlatRateRadio()
    {
        if (this.flatRateRadio == null)
        {
            this.flatRateRadio = new IFRadioButton();
            // Label text mentions the 20% maximum enforced by the percent field's range.
            this.flatRateRadio.setText("pauschal (max. 20%)");
        }
        return this.flatRateRadio;
    }

    /**
     * This method initializes utilitiesActualField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUtilitiesActualField()
    {
        if (this.utilitiesActualField == null)
        {
            this.utilitiesActualField = new IFIntegerField();
            // Eight columns wide like the other amount fields; unlike the totals, this one stays
            // editable.
            this.utilitiesActualField.setColumns(8);
            this.utilitiesActualField.setUpdateMode(3);
            this.utilitiesActualField
                    .setModelId("F5E1.._NebenkostenEffektiv02");
        }
        return this.utilitiesActualField;
    }

    /**
     * This method initializes actualRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getActualRadio()
    {
        if (this.actualRadio == null)
        {
            this.actualRadio = new IFRadioButton();
            // Label asks for a list or receipts to be attached when actual costs are claimed.
            this.actualRadio.setText("effektiv (Aufstellung / Belege beilegen)");
        }
        return this.actualRadio;
    }

    /**
     * This method initializes noneRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoneRadio()
    {
        if (this.noneRadio == null)
        {
            this.noneRadio = new IFRadioButton();
            // Third choice for utilities paid by the tenants themselves; it sits alone on row 2.
            this.noneRadio.setText("keine - (durch Mieter / P\u00e4chter selbst bezahlt)");
        }
        return this.noneRadio;
    }

    /**
     * This method initializes netRentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getNetRentPanel()
    {
        if (this.netRentPanel == null)
        {
            // Net rent layout: row 0 holds the label and read-only field; row 1 holds the question
            // text, which takes all spare space, and the yes/no panel in column 1 beside it.
            GridBagConstraints constraintsNetRentQuestion = new GridBagConstraints();
            constraintsNetRentQuestion.gridx = 0;
            constraintsNetRentQuestion.gridy = 1;
            constraintsNetRentQuestion.weightx = 1.0;
            constraintsNetRentQuestion.weighty = 1.0;
            constraintsNetRentQuestion.fill = GridBagConstraints.BOTH;
            constraintsNetRentQuestion.insets = new Insets(20, 0, 0, 4);
            constraintsNetRentQuestion.anchor = GridBagConstraints.EAST;
            GridBagConstraints constraintsFirmRentalNoRadio = new GridBagConstraints();
            constraintsFirmRentalNoRadio.gridx = 1;
            constraintsFirmRentalNoRadio.gridy = 2;
            constraintsFirmRentalNoRadio.insets = new Insets(20, 0, 0, 0);
            GridBagConstraints constraintsFirmRentalYesRadio = new GridBagConstraints();
            constraintsFirmRentalYesRadio.gridx = 1;
            constraintsFirmRentalYesRadio.gridy = 1;
            constraintsFirmRentalYesRadio.insets = new Insets(20, 2, 0, 0);
            GridBagConstraints constraintsNetRentField = new GridBagConstraints();
            constraintsNetRentField.gridx = 1;
            constraintsNetRentField.gridy = 0;
            constraintsNetRentField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNetRentField.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints constraintsNetRentLabel = new GridBagConstraints();
            constraintsNetRentLabel.anchor = GridBagConstraints.EAST;
            constraintsNetRentLabel.gridy = 0;
            constraintsNetRentLabel.gridx = 0;
            // A left inset of 20 keeps the label clear of the panel edge, while the east anchor
            // keeps it next to its field.
            constraintsNetRentLabel.insets = new Insets(0, 20, 2, 4);
            this.netRentLabel = new JLabel();
            this.netRentPanel = new JPanel();
            this.netRentPanel.setLayout(new GridBagLayout());
            this.netRentLabel
                    .setText("Total Miet- und Pachtzinseinnahmen ohne Nebenkosten");
            this.netRentPanel.add(this.netRentLabel, constraintsNetRentLabel);
            this.netRentPanel.add(this.getNetRentField(), constraintsNetRentField);
            // The yes/no panel goes to column 1, row 1, so it stands right of the question text it
            // answers.
            this.netRentPanel.add(this.getFirmRentalChoice(), constraintsFirmRentalYesRadio);
            this.netRentPanel.add(this.getFirmRentalQuestion(), constraintsNetRentQuestion);
        }
        return this.netRentPanel;
    }

    /**
     * This method initializes netRentField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getNetRentField()
    {
        if (this.netRentField == null)
        {
            this.netRentField = new IFIntegerField();
            this.netRentField.setColumns(8);
            this.netRentField.setEditable(false);
            this.netRentField.setUpdateMode(3);
            this.netRentField.setModelId("F5E1.._MietenNetto");
        }
        return this.netRentField;
    }

    /**
     * This method initializes firmRentalChoice
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getFirmRentalChoice()
    {
        if (this.firmRentalChoice == null)
        {
            // Inside the choice panel, Nein sits at row 0 and Ja at row 1, both anchored west in
            // one column.
            GridBagConstraints constraintsYes = new GridBagConstraints();
            constraintsYes.gridx = 0;
            constraintsYes.gridy = 1;
            constraintsYes.anchor = GridBagConstraints.WEST;
            constraintsYes.insets = new Insets(0, 2, 0, 0);
            GridBagConstraints constraintsNo = new GridBagConstraints();
            constraintsNo.gridx = 0;
            constraintsNo.gridy = 0;
            constraintsNo.insets = new Insets(0, 2, 0, 0);
            constraintsNo.anchor = GridBagConstraints.WEST;
            // The panel has its own model id, so the selected answer is stored in the model and
            // later read by checkActualCostsChoice through getSelectedIndex.
            this.firmRentalChoice = new IFRadioPanel();
            this.firmRentalChoice.setLayout(new GridBagLayout());
            this.firmRentalChoice.setDefaultIndex(0);
            this.firmRentalChoice.setUpdateMode(2);
            this.firmRentalChoice
                    .setModelId("F5E1.._VermietungVorallemFirmenChoice02");
            this.firmRentalChoice.add(this.getFirmRentalNoRadio(), constraintsNo);
            this.firmRentalChoice.add(this.getFirmRentalYesRadio(), constraintsYes);
        }
        return this.firmRentalChoice;
    }

    /**
     * This method initializes firmRentalNoRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getFirmRentalNoRadio()
    {
        if (this.firmRentalNoRadio == null)
        {
            this.firmRentalNoRadio = new IFRadioButton();
            this.firmRentalNoRadio.setText("Nein");
        }
        return this.firmRentalNoRadio;
    }

    /**
     * This method initializes firmRentalYesRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getFirmRentalYesRadio()
    {
        if (this.firmRentalYesRadio == null)
        {
            this.firmRentalYesRadio = new IFRadioButton();
            this.firmRentalYesRadio.setText("Ja");
        }
        return this.firmRentalYesRadio;
    }

    /**
     * This method initializes firmRentalQuestion
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getFirmRentalQuestion()
    {
        if (this.firmRentalQuestion == null)
        {
            this.firmRentalQuestion = new JTextArea();
            // Line and word wrap let the long question break at word boundaries within the width
            // its constraints give it.
            this.firmRentalQuestion.setLineWrap(true);
            this.firmRentalQuestion
                    .setText("Macht der Ertrag aus Vermietung an Firmen mehr als die H\u00e4lfte vom Total s\u00e4mtlicher Miet- und Pachteinnahmen inkl. Eigenmietwert aus?");
            this.firmRentalQuestion.setWrapStyleWord(true);
            // Not opaque, so the parent's background shows through and the area looks like a
            // label.
            this.firmRentalQuestion.setOpaque(false);
            this.firmRentalQuestion.setEditable(false);
            // Disabled so it cannot take focus or a caret; the disabled text color set below keeps
            // the text black instead of the greyed default.
            this.firmRentalQuestion.setEnabled(false);
            this.firmRentalQuestion.setDisabledTextColor(Color.black);
        }
        return this.firmRentalQuestion;
    }

    /**
     * This method initializes the model and the columns of rentTable
     * 
     * @return void
     */
    protected void afterModelSet()
    {
        // Spouse data is loaded from the model before the table columns are defined.
        DialogUtilities.loadSpouseData(this.getModel());
        // Five columns are appended in order: apartment name, tenant, start date, end date and
        // rent amount; the last number of each is its width passed to the column.
        this.getRentTable().addColumn(new TextColumn("Wohnung /\nBezeichnung", "F5E1.._MietenWohnung", 15));
        this.getRentTable().addColumn(new TextColumn("Mieter", "F5E1.._MietenMieter", 25));
        this.getRentTable().addColumn(new DateTableColumn("Mietbeginn", "F5E1.._MietenBeginn", 8));
        this.getRentTable().addColumn(new DateTableColumn("Mietende", "F5E1.._MietenEnde", 8));
        this.getRentTable().addColumn(new IntegerColumn("Mieteinnahmen\n2009", "F5E1.._Mieten02", 10));
    }

    /**
     * This method reacts to a change of the answer about rental to firms
     * 
     * @return void
     */
    public void inputValueChanged(InputValueEvent event)
    {
        // Any change from the firm question panel, the only source registered with this listener,
        // re-runs the check.
        this.checkActualCostsChoice();
    }

    /**
     * This method checks the form before it gets saved
     * 
     * @return boolean
     */
    public boolean validateMandatory()
    {
        // A utilities choice is required only when getRowCount2 minus getWorkingRowCount2 is above
        // zero; for example 3 and 1 give 2, so with no radio selected the user is told and saving
        // is refused.
        if (this.getUtilitiesPanel().getSelectedIndex() == -1
                && this.getRentTable().getRowCount2() - this.getRentTable().getWorkingRowCount2() > 0)
        {
            Alert.showInfo(this,
                            "Sie haben keine Auswahl f\u00fcr die Nebenkosten getroffen. Bitte vervollst\u00e4ndigen Sie Ihre Eingabe diesbez\u00fcglich.");
            return false;
        }
        // When that difference is zero or less, the form is accepted directly.
        // super.validateMandatory() is not called, so every superclass check is skipped for this case.
        if (this.getRentTable().getRowCount2() - this.getRentTable().getWorkingRowCount2() > 0)
        {
            return super.validateMandatory();
        }
        else
        {
            return true;
        }
    }

    /**
     * This method returns the form component for the given mark
     * 
     * @return IFComponent
     */
    public IFComponent findComponent(TooltipSpec url)
    {
        // Passes the tooltip spec unchanged to the superclass and returns whatever component it
        // finds.
        return super.findComponent(url);
    }

    /**
     * Checks the answer to the question about rental to firms: with the answer 'Yes' only the actual
     * maintenance costs may be claimed, so a chosen flat-rate deduction is reset and the user is warned.
     */
    private void checkActualCostsChoice()
    {
        // Stays true unless a flat-rate flag had to be cleared; the warning below is shown only in
        // that case.
        boolean correct = true;
        // The check applies only when DialogUtilities.isYear2010Enabled returns true and the firm
        // question has index 1 selected; otherwise nothing changes.
        if (DialogUtilities.isYear2010Enabled() && this.getFirmRentalChoice().getSelectedIndex() == 1)
        {
            // isTrue returns a Boolean that the code treats as possibly null, so a missing model
            // value counts as not set and leaves the flag alone.
            Boolean flatrateEnabled = com.calbetra.util.BooleanUtil.isTrue(this.getFormModel().getValue("F5E1.._UNTERPAUSCH02"));
            if (flatrateEnabled != null && flatrateEnabled.booleanValue())
            {
                correct = false;
                // Writes false back to the same model id, clearing the flat-rate choice before the
                // user is informed.
                this.getFormModel().setValue("F5E1.._UNTERPAUSCH02", new Boolean(false));
            }
        }
        // The alert comes after the model update, so the form already shows the cleared flag when
        // the message appears.
        if (!correct)
        {
            Alert.showInfo(this,
                            "Mit der Antwort Ja k\u00f6nnen nur die effektiven Unterhaltskosten geltend gemacht werden. Bitte \u00fcberpr\u00fcfen!");
        }
    }

    /**
     * This method calculates the flat-rate utilities deduction: the smaller of 20% of the rent and 2400
     * times the given amount scaled by the fraction of the year between the two dates.
     * 
     * @return The deduction, or null if the rent or the scaled amount is missing.
     */
    public static Number calcRentDeduction(Calendar from, Calendar to, int year, Number totalRent,
            Number fixedAmount)
    {
        // The year text from getYearTextForSecondIndex is parsed with Integer.parseInt, which
        // throws NumberFormatException if that text is not a plain integer; the fraction of that
        // year between from and to is then cast to Number.
        Number months = (Number) OpFractionOfYear.yearFraction(from, to, Integer
                .parseInt(DialogUtilities.getYearTextForSecondIndex(year)));
        // The scaled amount is fixedAmount times the year fraction; for example 2 and 0.5 give
        // 1.0.
        Number fixedAmountLimit = NumberMath.multiply(fixedAmount, months);
        // Continuing the example, 1.0 times 2400 gives 2400 and a rent of 30000 times 0.2 gives
        // 6000, so 2400 is returned; with a rent of 10000 the 20% share, 2000, is smaller and
        // wins.
        if (fixedAmountLimit != null && totalRent != null)
        {
            // The cast to int drops any fraction, so 1999.8 becomes 1999, and values beyond the
            // int range saturate at its limits.
            return new Integer((int) Math.min(fixedAmountLimit.doubleValue() * 2400.0,
                    totalRent.doubleValue() * 0.2));
        }
        return null;
    }

    /**
     * This method initializes rentTableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getRentTableScrollPane()
    {
        if (this.rentTableScrollPane == null)
        {
            this.rentTableScrollPane = new JScrollPane();
            // The vertical scroll bar is always visible, so the viewport width stays the same
            // whether or not the rows overflow.
            this.rentTableScrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The scroll pane wraps the same table instance that initialize binds to the header
            // panel and the controller.
            this.rentTableScrollPane.setViewportView(this.getRentTable());
        }
        return this.rentTableScrollPane;
    }

    /**
     * This method initializes rentTableController
     * 
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getRentTableController()
    {
        if (this.rentTableController == null)
        {
            // Created plain here; initialize later binds it to the rent table and disables its
            // buttons.
            this.rentTableController = new TableEditorPanel2();
        }
        return this.rentTableController;
    }

    /**
     * This method initializes spacerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel()
    {
        if (this.spacerPanel == null)
        {
            // A plain panel with no content; its weightx in the header row is all it contributes.
            this.spacerPanel = new JPanel();
        }
        return this.spacerPanel;
    }

    /**
     * This method initializes flatRatePercentField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getFlatRatePercentField()
    {
        if (flatRatePercentField == null)
        {
            flatRatePercentField = new IFIntegerField();
            flatRatePercentField.setColumns(4);
            flatRatePercentField.setUpdateMode(3);
            // Range 1 to 20 matches the 20% maximum named on the flat-rate radio; the text 20 is
            // set before the model id is bound.
            flatRatePercentField.setMaximum(20.0);
            flatRatePercentField.setMinimum(1.0);
            flatRatePercentField.setText("20");
            flatRatePercentField.setModelId("F5E1.._NebenkostenPauschalProzente");
        }
        return flatRatePercentField;
    }
}
