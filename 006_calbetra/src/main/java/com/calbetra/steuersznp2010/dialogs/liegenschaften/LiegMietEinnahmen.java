/*
 * Builds the input dialog for a property's rent and lease income. It has a read-only header with
 * the property number, municipality and designation, and an editable table of units with tenant,
 * start date, end date and income. Below the table is a block that takes the gross total,
 * subtracts ancillary costs (as a flat percentage or as an actual amount) to give a net total, and
 * asks for the number of rented apartments. A last yes/no question asks whether rent from
 * companies makes up more than half of the property's income. Each widget is created lazily by its
 * getter and bound to the shared data model through its model id. The constructor lays the widgets
 * out, and loadData adds the table columns and sets which controls are enabled. After that,
 * radio-panel changes and table-model events come back into this class, which updates enabled
 * states, adjusts the model and marks the dialog changed.
 */
package com.calbetra.steuersznp2010.dialogs.liegenschaften;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.GrayOutListener;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Panel für Miet- und Pachtzinseinnahmen
 */
public class LiegMietEinnahmen extends FormDialog implements InputValueListener, IFTableModelListener {
    /**
     * Serialization version identifier of the dialog class.
     */
    private static final long serialVersionUID = 4224238065209849484L;
    /**
     * Every component field starts as null and is filled on the first call of its getter, and
     * later calls return the same instance. Labels without a getter of their own are created
     * inside the panel getter that places them, so they stay null until that panel has been built.
     */
    private JPanel mainPanel = null;
    private JPanel addressPanel = null;
    private JLabel nrLabel = null;
    /**
     * Shows the property number from the data model and cannot be edited, like the municipality
     * and designation fields next to it.
     */
    private IFIntegerField liegNrField = null;
    private JLabel gemeindeLabel = null;
    private IFTextField gemeindeField = null;
    private JLabel strasseLabel = null;
    private IFTextField bezeichnungField = null;
    private JPanel wohnungPanel = null;
    private JLabel wohnungCountLabel = null;
    private IFIntegerField wohnungCountField = null;
    /**
     * The income table. Its five columns are added only in loadData, so before that call it has no
     * data columns.
     */
    private TableView mieteinnahmenTable = null;
    private JPanel aufstellungPanel = null;
    private JLabel aufstellungLabel = null;
    private IFInfoButton infoButton = null;
    /**
     * Gross total, shown in row 0 of nebenkostenPanel. It is not editable and only displays the
     * model value under its id.
     */
    private IFIntegerField mietenBruttoField = null;  
    private JLabel totalLabel = null;
    /**
     * Radio panel that also holds the totals fields and the ancillary-cost widgets. Its selected
     * index is tested as 0 in updateWohnungCountEnabled and as -1 (nothing chosen) in checkInput.
     */
    private IFRadioPanel nebenkostenPanel = null;
    private JLabel nebenkostenLabel = null;
    private IFRadioButton pauschalRadio = null;
    private IFIntegerField nebenkostenEffektivField = null;
    private IFRadioButton effektivRadio = null;
    private JPanel vermietungPanel = null;
    private JLabel totalOhneNebenkostenLabel = null;
    /**
     * Net total, shown in the bottom row of nebenkostenPanel under the label for the total without
     * ancillary costs.
     */
    private IFIntegerField mietenNettoField = null;
    /**
     * Yes/no panel for the question whether rent from companies is more than half of the
     * property's income. Selected index 1 is handled in handleVermietungChange.
     */
    private IFRadioPanel vermietungFirmenPanel = null;
    private IFRadioButton neinRadio = null;
    private IFRadioButton jaRadio = null;
    private JTextArea firmenTextArea = null;
    private JScrollPane tableScrollPane = null;
    private EditorButtons tableControl = null;
    private JPanel spacerPanel = null;
    private IFIntegerField nebenkostenPauschalField = null;
    private JLabel percentLabel = null;
    /**
     * Radio panel whose value, read as Boolean.TRUE or not, decides whether the ancillary-cost
     * block and the apartment count are enabled.
     */
    private IFRadioPanel woNebenkostenPanel = null;
    private IFRadioButton inklRadio = null;
    private IFRadioButton exklRadio = null;
    private IFLine topLine = null;
    private IFLine bottomLine = null;
    /**
     * Panel with a CardLayout holding an empty front card and a radio-button back card, placed
     * before the apartment-count label.
     */
    private JPanel wohnungCardPanel = null;
    private JLabel dashLabel = null;
    private JLabel postitLabel = null;

    /**
     * All widget construction and listener wiring happens in initialize. Table columns and enabled
     * states are set later in loadData.
     */
    public LiegMietEinnahmen() {
        initialize();
    }
    /**
     * Order matters here. getMainPanel has to run before the font and listener calls below,
     * because the labels they use are created inside the panel getters; calling those lines first
     * would throw a NullPointerException.
     */
    private void initialize() {        
        // Initial dialog size in pixels, width then height.
        setSize(673, 550);
        setFormId("F5E1");
        setNotesGroup("Hauptnotizen");
        setNoteId("NotizLiegenschaftMietzinsen");
        setHelpId("liegenschaften_im_privatevermoegen_ertrag");
        setTitle("Miet- und Pachtzinseinnahmen");
        add(getMainPanel(), BorderLayout.CENTER);
        // The header is built from the table's own header model and put into the scroll pane's
        // column-header view. JScrollPane keeps that view fixed above the viewport, so the column
        // titles stay visible while the rows scroll.
        TableHeader tableHeader = new TableHeader(getMieteinnahmenTable().getHeaderModel(), 
                getMieteinnahmenTable());
        getTableScrollPane().setColumnHeaderView(tableHeader);
        // The edit buttons start disabled, and loadData later attaches them to the table through
        // setTab.
        getTableControl().setButtonsEnabled(false);
        // These two labels exist only because getMainPanel has already built the nebenkosten and
        // aufstellung panels.
        totalOhneNebenkostenLabel.setFont(AppSettings.getTitleFont());
        aufstellungLabel.setFont(AppSettings.getTitleFont());
        // Exactly these three radio panels report to inputValueChanged. That method tells them
        // apart by comparing the event source with woNebenkostenPanel and nebenkostenPanel and
        // sends every other source to the rental-to-companies check. A fourth registered panel
        // would therefore be treated as the yes/no question.
        getVermietungFirmenPanel().addInputValueListener(this);
        getWoNebenkostenPanel().addInputValueListener(this);
        getNebenkostenPanel().addInputValueListener(this);
        // One GrayOutListener instance is kept in a field and watches property changes of two
        // labels: the net-total label and the ancillary-costs label.
        grayOutListener = new GrayOutListener();
        totalOhneNebenkostenLabel.addPropertyChangeListener(grayOutListener);
        nebenkostenLabel.addPropertyChangeListener(grayOutListener);
    }

    /**
     * This method initializes mainPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getMainPanel() {
        // Main grid: row 0 holds the address line, row 2 the table title bar, row 3 the table, row
        // 5 the note image in column 0 with the totals block in columns 1 and 2, and row 6 the
        // company question anchored to the east.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(4, 0, 4, 0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 5;
            gridBagConstraints1.weightx = 1.0D;
            // The note image is loaded from the classpath. If the resource is missing, getResource
            // returns null and building the ImageIcon from it fails, so the dialog cannot be
            // constructed.
            postitLabel = new JLabel();
            postitLabel.setIcon(new ImageIcon(getClass().getResource(
                    "/imagesSZnP2010/Postit_Mieteinnahmen.png")));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            strasseLabel = new JLabel();
            gemeindeLabel = new JLabel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints10.weightx = 1.0D;
            // Spans all three main-grid columns, so the address line is as wide as the table
            // beneath it.
            gridBagConstraints10.gridwidth = 3;
            gemeindeLabel.setText("Gemeinde");
            strasseLabel.setText("Strasse / Bezeichnung");
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints21.gridwidth = 2;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.insets = new Insets(12, 0, 4, 0);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 16);
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.insets = new Insets(12, 0, 0, 16);
            gridBagConstraints4.gridwidth = 3;
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridwidth = 3;
            // Only the table row has a nonzero weighty, so all extra height goes to the table when
            // the dialog grows. The other rows stay at their preferred height.
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            mainPanel.add(getAddressPanel(), gridBagConstraints10);
            mainPanel.add(getAufstellungPanel(), gridBagConstraints2);
            // The note image shares row 5 with the totals block and has weightx 1. Column 0
            // therefore absorbs horizontal slack and pushes the totals toward the right edge,
            // where the 16-pixel right inset keeps them aligned with the company question below.
            mainPanel.add(postitLabel, gridBagConstraints1);
            mainPanel.add(getNebenkostenPanel(), gridBagConstraints3);
            mainPanel.add(getVermietungPanel(), gridBagConstraints4);
            mainPanel.add(getTableScrollPane(), gridBagConstraints);
        }
        return mainPanel;
    }
    /**
     * This method initializes addressPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getAddressPanel() {
        // The address line is one grid row of label/field pairs: number, municipality and street
        // or designation. Only the municipality and designation fields have weightx 1, so they
        // share any extra width equally, while the three-column number field keeps its size.
        if (addressPanel == null) {
            nrLabel = new JLabel();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            addressPanel = new JPanel();
            addressPanel.setLayout(new GridBagLayout());
            nrLabel.setText("Nr.");
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints9.gridx = 4;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints7.gridx = 6;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new Insets(0, 4, 2, 0);
            addressPanel.add(nrLabel, gridBagConstraints13);
            addressPanel.add(getLiegNrField(), gridBagConstraints12);
            addressPanel.add(gemeindeLabel, gridBagConstraints5);
            addressPanel.add(getGemeindeField(), gridBagConstraints9);
            addressPanel.add(strasseLabel, gridBagConstraints6);
            addressPanel.add(getBezeichnungField(), gridBagConstraints7);
        }
        return addressPanel;
    }
    /**
     * This method initializes liegNrField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getLiegNrField() {
        if (liegNrField == null) {
            liegNrField = new IFIntegerField();
            liegNrField.setColumns(3);
            // Read-only: the value is taken from the data model under the model id and only
            // displayed.
            liegNrField.setEditable(false);
            liegNrField.setUpdateMode(4);
            liegNrField.setModelId("F5E1.._LIEGNR");
        }
        return liegNrField;
    }
    /**
     * This method initializes gemeindeField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getGemeindeField() {
        if (gemeindeField == null) {
            gemeindeField = new IFTextField();
            gemeindeField.setColumns(16);
            gemeindeField.setEditable(false);
            gemeindeField.setUpdateMode(4);
            gemeindeField.setModelId("F5E1.._GEMEINDE");
        }
        return gemeindeField;
    }
    /**
     * This method initializes bezeichnungField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getBezeichnungField() {
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(16);
            bezeichnungField.setEditable(false);
            bezeichnungField.setUpdateMode(4);
            bezeichnungField.setModelId("F5E1.._Bezeichnung");
        }
        return bezeichnungField;
    }
    /**
     * This method initializes wohnungPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getWohnungPanel() {
        // One row: the card panel in column 0, the label in column 1 and the count field in column
        // 2. The whole panel sits in row 4 of nebenkostenPanel, between the pauschal and effektiv
        // choices.
        if (wohnungPanel == null) {
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.fill = GridBagConstraints.NONE;
            gridBagConstraints33.gridy = 0;
            wohnungCountLabel = new JLabel();
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            wohnungPanel = new JPanel();
            wohnungPanel.setLayout(new GridBagLayout());
            wohnungCountLabel.setText("Anzahl vermieteter Wohnungen");
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.insets = new Insets(0, 4, 2, 0);
            wohnungPanel.add(getWohnungCardPanel(), gridBagConstraints33);
            wohnungPanel.add(wohnungCountLabel, gridBagConstraints23);
            wohnungPanel.add(getWohnungCountField(), gridBagConstraints22);
        }
        return wohnungPanel;
    }
    /**
     * This method initializes wohnungCountField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getWohnungCountField() {
        // Editable, but enabled only when updateWohnungCountEnabled finds woNebenkosten TRUE and
        // ancillary-cost index 0.
        if (wohnungCountField == null) {
            wohnungCountField = new IFIntegerField();
            wohnungCountField.setColumns(4);
            wohnungCountField.setUpdateMode(3);
            wohnungCountField.setModelId("F5E1.._AnzWohnungen");
        }
        return wohnungCountField;
    }
    /**
     * This method initializes mieteinnahmenTable	
     * 	
     * @return com.calbetra.swing.table.TableView	
     */
    private TableView getMieteinnahmenTable() {
        // Created without columns; loadData adds them together with the model listener and the
        // importer.
        if (mieteinnahmenTable == null) {
            mieteinnahmenTable = new TableView();
            mieteinnahmenTable.setUpdateMode(3);
            mieteinnahmenTable.setModelId("F5E1.._MieteinnahmenTable");
        }
        return mieteinnahmenTable;
    }
    /**
     * This method initializes aufstellungPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getAufstellungPanel() {
        // Title bar above the table, all in grid row 0: the info button, the title, the
        // inclusive/exclusive radio panel, then a spacer with weightx 1 that pushes the edit
        // buttons in column 4 to the right edge.
        if (aufstellungPanel == null) {
            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.gridx = 2;
            gridBagConstraints45.insets = new Insets(6, 0, 0, 0);
            gridBagConstraints45.gridy = 0;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            aufstellungLabel = new JLabel();
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            aufstellungPanel = new JPanel();
            aufstellungPanel.setLayout(new GridBagLayout());
            aufstellungLabel.setText("Aufstellung Miet- und Pachtzinseinnahmen");
            gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints25.gridy = 0;
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.insets = new Insets(6, 0, 2, 4);
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints32.gridy = 0;
            gridBagConstraints24.gridx = 4;
            gridBagConstraints24.gridy = 0;
            gridBagConstraints24.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints14.gridx = 3;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.fill = GridBagConstraints.BOTH;
            aufstellungPanel.add(aufstellungLabel, gridBagConstraints25);
            aufstellungPanel.add(getInfoButton(), gridBagConstraints32);
            aufstellungPanel.add(getTableControl(), gridBagConstraints24);
            aufstellungPanel.add(getSpacerPanel(), gridBagConstraints14);
            aufstellungPanel.add(getWoNebenkostenPanel(), gridBagConstraints45);
        }
        return aufstellungPanel;
    }
    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            // The info text breaks lines with embedded newline characters. An empty line separates
            // each paragraph.
            infoButton
                    .setInfoText("Bitte geben Sie die Mieterträge inklusive Nebenkosten an.\n"
                            + "\n"
                            + "Für die Bezeichnung der Wohnung empfehlen wir Ihnen die Kürzel: "
                            + "UG für Untergeschoss, EG für Erdgeschoss, OG für Obergeschoss, "
                            + "DG für Dachgeschoss, 1OG2 für 1. Stock Wohnung 2, etc..\n"
                            + "\n"
                            + "Die Mieter werden mit der nächsten Steuererklärung (wenn gewünscht) "
                            + "wieder eingelesen.\n"
                            + "Änderungen können Sie mit Überschreiben, Einfügen oder Löschen von "
                            + "Zeilen vornehmen.");
            infoButton.setVerticalAlignment(SwingConstants.CENTER);
        }
        return infoButton;
    }
    /**
     * This method initializes mietenBruttoField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getMietenBruttoField() {
        // Not editable. It is bound to the data model only to display the gross total.
        if (mietenBruttoField == null) {
            mietenBruttoField = new IFIntegerField();
            mietenBruttoField.setColumns(10);
            mietenBruttoField.setEditable(false);
            mietenBruttoField.setUpdateMode(3);
            // Keeps the total in black should the field be disabled, instead of the default
            // disabled gray.
            mietenBruttoField.setDisabledTextColor(Color.BLACK);
            mietenBruttoField.setModelId("F5E1.._MietenBrutto");
        }
        return mietenBruttoField;
    }
    /**
     * This method initializes nebenkostenPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getNebenkostenPanel() {
        // Grid of the totals block, read top to bottom as a subtraction. Row 0 has the total label
        // and gross field. Row 1 has the ancillary-costs label, a minus sign with weightx 1
        // anchored east, and the effective amount field. Rows 2 to 6 are the choice area: pauschal
        // radio with percentage field and percent sign, apartment panel, a separating line and the
        // effektiv radio, with a line along the left spanning rows 2 to 6. Row 7 has the net-total
        // label and net field, in the same column as the gross field.
        if (nebenkostenPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 5;
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 7;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridx = 9;
            gridBagConstraints19.gridy = 7;
            gridBagConstraints19.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.insets = new Insets(4, 4, 0, 0);
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.gridwidth = 5;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridx = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridx = 9;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(4, 2, 2, 0);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 7;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.anchor = GridBagConstraints.EAST;
            gridBagConstraints17.gridy = 1;
            dashLabel = new JLabel();
            dashLabel.setText("-");
            // Part of the minus-sign column: weightx 1 with an east anchor pulls the dash next to
            // the amount fields in columns 8 and 9.
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 4;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridwidth = 3;
            gridBagConstraints16.gridy = 5;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 2;
            gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints20.insets = new Insets(2, 6, 2, 0);
            gridBagConstraints20.gridheight = 5;
            gridBagConstraints20.gridy = 2;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.gridwidth = 4;
            gridBagConstraints29.gridx = 3;
            gridBagConstraints29.gridy = 4;
            gridBagConstraints29.insets = new Insets(2, 4, 0, 8);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 6;
            gridBagConstraints41.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.gridy = 2;
            percentLabel = new JLabel();
            percentLabel.setText("%");
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.fill = GridBagConstraints.NONE;
            gridBagConstraints42.gridy = 2;
            gridBagConstraints42.anchor = GridBagConstraints.EAST;
            gridBagConstraints42.insets = new Insets(0, 2, 2, 0);
            gridBagConstraints42.gridx = 5;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.gridx = 3;
            GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
            nebenkostenLabel = new JLabel();
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20hidden = new GridBagConstraints();
            // This radio panel holds both choice buttons and also the totals fields, so it is the
            // container that updateNebenkostenEnabled switches on and off.
            nebenkostenPanel = new IFRadioPanel();
            nebenkostenPanel.setLayout(new GridBagLayout());
            nebenkostenPanel.setModelId("F5E1.._NebenkostenChoice");
            // HTML markup makes only the word Nebenkosten bold, and the HTML line break splits the
            // net-total label over two lines.
            nebenkostenLabel.setText("<html><strong>Nebenkosten</strong> (Strom, Wasser, usw.):</html>");
            totalOhneNebenkostenLabel = new JLabel();
            totalOhneNebenkostenLabel.setText("<html>Total Miet- und Pachtzinseinnahmen" +
            		"<br> ohne Nebenkosten</html>");
            totalLabel = new JLabel();
            totalLabel.setText("<html><strong>Total Miet- und Pachtzinseinnahmen</strong></html>");
            gridBagConstraints18.gridx = 2;
            gridBagConstraints18.gridwidth = 5;
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints20hidden.gridx = 4;
            gridBagConstraints20hidden.gridy = 2;
            gridBagConstraints20hidden.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints20hidden.anchor = GridBagConstraints.WEST;
            gridBagConstraints151.gridx = 8;
            gridBagConstraints151.gridwidth = 2;
            gridBagConstraints151.gridy = 1;
            gridBagConstraints151.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints151.insets = new Insets(0, 2, 2, 0);
            gridBagConstraints102.gridx = 4;
            gridBagConstraints102.gridwidth = 3;
            gridBagConstraints102.gridy = 6;
            gridBagConstraints102.anchor = GridBagConstraints.WEST;
            gridBagConstraints102.insets = new Insets(0, 4, 2, 4);
            nebenkostenPanel.setUpdateMode(6);
            nebenkostenPanel.add(nebenkostenLabel, gridBagConstraints18);
            nebenkostenPanel.add(getPauschalRadio(), gridBagConstraints20hidden);
            nebenkostenPanel.add(getNebenkostenEffektivField(), gridBagConstraints151);
            nebenkostenPanel.add(getEffektivRadio(), gridBagConstraints102);
            nebenkostenPanel.add(getNebenkostenPauschalField(), gridBagConstraints42);
            nebenkostenPanel.add(percentLabel, gridBagConstraints41);
            nebenkostenPanel.add(getWohnungPanel(), gridBagConstraints29);
            nebenkostenPanel.add(getTopLine(), gridBagConstraints20);
            nebenkostenPanel.add(getBottomLine(), gridBagConstraints16);
            nebenkostenPanel.add(dashLabel, gridBagConstraints17);
            nebenkostenPanel.add(getMietenBruttoField(), gridBagConstraints3);
            nebenkostenPanel.add(totalLabel, gridBagConstraints8);
            nebenkostenPanel.add(getMietenNettoField(), gridBagConstraints19);
            nebenkostenPanel.add(totalOhneNebenkostenLabel, gridBagConstraints11);
        }
        return nebenkostenPanel;
    }
    /**
     * This method initializes pauschalRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getPauschalRadio() {
        // Has no model id of its own. It is one of the choice buttons inside nebenkostenPanel,
        // which carries the model id for the choice.
        if (pauschalRadio == null) {
            pauschalRadio = new IFRadioButton();
            pauschalRadio.setText("pauschal (max. 20%)");
        }
        return pauschalRadio;
    }
    /**
     * This method initializes nebenkostenEffektivField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNebenkostenEffektivField() {
        // Actual ancillary-cost amount, placed beside the minus sign in row 1 across columns 8 and
        // 9.
        if (nebenkostenEffektivField == null) {
            nebenkostenEffektivField = new IFIntegerField();
            nebenkostenEffektivField.setColumns(10);
            nebenkostenEffektivField.setUpdateMode(3);
            nebenkostenEffektivField.setModelId("F5E1.._NebenkostenEffektiv02");
        }
        return nebenkostenEffektivField;
    }
    /**
     * This method initializes effektivRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getEffektivRadio() {
        if (effektivRadio == null) {
            effektivRadio = new IFRadioButton();
            effektivRadio.setText("effektiv (Aufstellung / Belege beilegen)");
        }
        return effektivRadio;
    }
    /**
     * This method initializes vermietungPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getVermietungPanel() {
        // The question text takes column 0 with weightx and weighty 1 and fill both, so it absorbs
        // spare space. The yes/no panel sits to its right in column 1 with a 20-pixel top inset.
        if (vermietungPanel == null) {
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            vermietungPanel = new JPanel();
            vermietungPanel.setLayout(new GridBagLayout());
            gridBagConstraints30.gridx = 1;
            gridBagConstraints30.gridy = 2;
            gridBagConstraints30.insets = new Insets(20, 0, 0, 0);
            gridBagConstraints34.gridx = 1;
            gridBagConstraints34.gridy = 1;
            gridBagConstraints34.insets = new Insets(20, 2, 0, 0);
            gridBagConstraints35.gridx = 0;
            gridBagConstraints35.gridy = 1;
            gridBagConstraints35.weightx = 1.0D;
            gridBagConstraints35.weighty = 1.0D;
            gridBagConstraints35.fill = GridBagConstraints.BOTH;
            gridBagConstraints35.insets = new Insets(10, 0, 0, 4);
            gridBagConstraints35.anchor = GridBagConstraints.EAST;
            vermietungPanel.add(getVermietungFirmenPanel(), gridBagConstraints34);
            vermietungPanel.add(getFirmenTextArea(), gridBagConstraints35);
        }
        return vermietungPanel;
    }

    /**
     * This method initializes mietenNettoField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getMietenNettoField() {
        // Not editable; it shows the net total from the data model.
        if (mietenNettoField == null) {
            mietenNettoField = new IFIntegerField();
            mietenNettoField.setColumns(10);
            mietenNettoField.setEditable(false);
            mietenNettoField.setUpdateMode(3);
            mietenNettoField.setModelId("F5E1.._MietenNetto");
        }
        return mietenNettoField;
    }
    /**
     * This method initializes vermietungFirmenPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getVermietungFirmenPanel() {
        // Nein is added first and Ja second. handleVermietungChange treats selected index 1 as the
        // answer Ja, as its message text states.
        if (vermietungFirmenPanel == null) {
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            vermietungFirmenPanel = new IFRadioPanel();
            vermietungFirmenPanel.setLayout(new GridBagLayout());
            vermietungFirmenPanel.setLayoutDirection(0);
            vermietungFirmenPanel.setUpdateMode(2);
            vermietungFirmenPanel.setModelId("F5E1.._VermietungVorallemFirmenChoice02");
            gridBagConstraints37.gridx = 0;
            gridBagConstraints37.gridy = 0;
            gridBagConstraints37.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints37.anchor = GridBagConstraints.WEST;
            gridBagConstraints36.gridx = 1;
            gridBagConstraints36.gridy = 0;
            gridBagConstraints36.anchor = GridBagConstraints.WEST;
            gridBagConstraints36.insets = new Insets(0, 2, 0, 0);
            vermietungFirmenPanel.add(getNeinRadio(), gridBagConstraints37);
            vermietungFirmenPanel.add(getJaRadio(), gridBagConstraints36);
        }
        return vermietungFirmenPanel;
    }
    /**
     * This method initializes neinRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getNeinRadio() {
        if (neinRadio == null) {
            neinRadio = new IFRadioButton();
            neinRadio.setText("Nein");
        }
        return neinRadio;
    }
    /**
     * This method initializes jaRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getJaRadio() {
        if (jaRadio == null) {
            jaRadio = new IFRadioButton();
            jaRadio.setText("Ja");
        }
        return jaRadio;
    }
    /**
     * This method initializes firmenTextArea	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getFirmenTextArea() {
        // Used as a multi-line label. It is not editable and disabled so it takes no caret or
        // focus, transparent so the panel background shows, and black when disabled so it does not
        // look grayed out. The explicit newline plus word wrapping controls where the question
        // breaks.
        if (firmenTextArea == null) {
            firmenTextArea = new JTextArea();
            firmenTextArea.setLineWrap(true);
            firmenTextArea.setText("Macht der Miet- und Pachtzinsertrag an Firmen mehr als "
                    + "die Hälfte vom Total sämtlicher\n"
                    + "Erträge (inkl. Eigenmietwert) dieser Liegenschaft aus?");
            firmenTextArea.setWrapStyleWord(true);
            firmenTextArea.setOpaque(false);
            firmenTextArea.setEditable(false);
            firmenTextArea.setEnabled(false);
            firmenTextArea.setRows(2);
            firmenTextArea.setColumns(60);
            firmenTextArea.setDisabledTextColor(Color.black);
        }
        return firmenTextArea;
    }

    /**
     * Fills the marital data into the data model first, then sets the radio fonts and builds the
     * five table columns. Each column gets a header text, a model id and a number. Registering as
     * model listener routes every table edit to setChanged. The edit buttons are attached to the
     * finished table. The enabled-state updates come last so they reflect the values the radio
     * panels hold at this point.
     */
    protected void loadData() {

        DialogUtilities.loadMaritalData(getDataModel());
        getInklRadio().setFont(AppFonts.getOptionFont());
        getExklRadio().setFont(AppFonts.getOptionFont());
                
        getMieteinnahmenTable().addDataColumn(new TextColumn("Wohnung /\nBezeichnung", 
                "F5E1.._MietenWohnung", 15));
        getMieteinnahmenTable().addDataColumn(new TextColumn("Mieter", 
                "F5E1.._MietenMieter", 34));
        getMieteinnahmenTable().addDataColumn(new DateColumn("Mietbeginn", 
                "F5E1.._MietenBeginn", 8));
        getMieteinnahmenTable().addDataColumn(new DateColumn("Mietende", 
                "F5E1.._MietenEnde", 8));
        getMieteinnahmenTable().addDataColumn(new NumberColumn("Mieteinnahmen\n2010", 
                "F5E1.._Mieten02", 10));
        // Without this registration, edits in the table would not mark the dialog as changed.
        getMieteinnahmenTable().getTableModel().addModelListener(this); 
        getMieteinnahmenTable().setImporter(SheetImporter.getInstance());
        getTableControl().setTab(getMieteinnahmenTable());
        updateNebenkostenEnabled();
        updateWohnungCountEnabled();
    }
    /* (non-Javadoc)
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent event) {
        if (getWoNebenkostenPanel().equals(event.getSource())) {
            updateNebenkostenEnabled();
            updateWohnungCountEnabled();
        } else if (getNebenkostenPanel().equals(event.getSource())) {
            updateWohnungCountEnabled();
        } else {
            handleVermietungChange();
        }
        setChanged(true);
    }

    /**
     * Enabled only when both conditions hold. For example, woNebenkosten TRUE with index 0 enables
     * the field; woNebenkosten FALSE or null, or index 1 or -1, disables it. Boolean.TRUE.equals
     * makes a null value count as not TRUE instead of throwing.
     */
    private void updateWohnungCountEnabled() {
        boolean enabled = Boolean.TRUE.equals(getWoNebenkostenPanel().getValue()) 
            && getNebenkostenPanel().getSelectedIndex() == 0;
        getWohnungCountField().setEnabled(enabled);
    }
    /**
     * A null or FALSE woNebenkosten value disables the ancillary block, so with nothing chosen yet
     * the block stays disabled.
     */
    private void updateNebenkostenEnabled() {
        boolean enabled = Boolean.TRUE.equals(getWoNebenkostenPanel().getValue());
        getNebenkostenPanel().setEnabled(enabled);
    }
    /* (non-Javadoc)
     * 
     * @see com.calbetra.forms.swing.FormDialog#checkInput()
     */
    public boolean checkInput() {
        if (Boolean.TRUE.equals(getWoNebenkostenPanel().getValue())
                    && getNebenkostenPanel().getSelectedIndex() == -1
                    && getMieteinnahmenTable().getDataRowCount() 
                        - getMieteinnahmenTable().getEmptyRowCount() > 0) {
            MessageBox.showMessage(this, "Sie haben keine Auswahl für die Nebenkosten " +
                    "getroffen. Bitte vervollständigen Sie Ihre Eingabe diesbezüglich.");
            return false;  
        } else if (getMieteinnahmenTable().getDataRowCount() 
                - getMieteinnahmenTable().getEmptyRowCount() > 0) {
            return super.validateMandatory();
        } else {
            return true;
        }
    }
    
    /**
     * Delegates the tooltip lookup unchanged to FormDialog and adds no lookup of its own.
     */
    public IFComponent findComponent(TooltipSpec request) {
        return super.findComponent(request);
    }
    /**
     * Only the answer Ja (index 1) does anything. If the model flag UNTERPAUSCH02 is then TRUE, it
     * is reset to false and a message explains that only actual maintenance costs can be claimed.
     * A null or false flag, or the answer Nein, leaves the model unchanged and shows nothing. The
     * model value must be a Boolean or null, or the cast fails.
     */
    private void handleVermietungChange() {
        boolean ok = true;
        if (getVermietungFirmenPanel().getSelectedIndex() == 1) {
            Boolean unterPausch = (Boolean) getDataModel().getValue("F5E1.._UNTERPAUSCH02");
            if (unterPausch != null) {
                if (unterPausch.booleanValue()) {
                    ok = false;
                    // The model is updated before the message box appears, so the flag is already
                    // false while the user reads the notice.
                    getDataModel().setValue("F5E1.._UNTERPAUSCH02", new Boolean(false));
                }
            }
        }
        if (!ok) {
            MessageBox.showMessage(this, "Mit der Antwort Ja können nur die effektiven " +
                    "Unterhaltskosten geltend gemacht werden. Bitte überprüfen!");
        }
    }
    /**
     * This method initializes tableScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getTableScrollPane() {
        // With the vertical scrollbar always shown, the viewport width does not change when rows
        // outgrow the visible height, so column widths do not jump as the table fills.
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getMieteinnahmenTable());
        }
        return tableScrollPane;
    }
    /**
     * This method initializes tableControl	
     * 	
     * @return com.calbetra.swing.table.EditorButtons	
     */
    private EditorButtons getTableControl() {
        // Starts as a bare button bar. initialize disables its buttons and loadData binds it to
        // the table.
        if (tableControl == null) {
            tableControl = new EditorButtons();
        }
        return tableControl;
    }
    /**
     * This method initializes spacerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSpacerPanel() {
        // Empty filler. With weightx 1 in the title bar it takes all leftover width and pushes the
        // edit buttons to the right.
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
        }
        return spacerPanel;
    }
    
    /**
     * This method initializes nebenkostenPauschalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNebenkostenPauschalField() {
        // Flat-rate percentage, limited to the range 1 to 20. It starts showing 20, the upper
        // bound, which matches the "max. 20%" wording of the pauschal radio.
        if (nebenkostenPauschalField == null) {
            nebenkostenPauschalField = new IFIntegerField();
            nebenkostenPauschalField.setColumns(4);
            nebenkostenPauschalField.setUpdateMode(3);
            nebenkostenPauschalField.setMaxValue(20.0);
            nebenkostenPauschalField.setMinValue(1.0);
            nebenkostenPauschalField.setText("20");
            nebenkostenPauschalField.setModelId("F5E1.._NebenkostenPauschalProzente");
        }
        return nebenkostenPauschalField;
    }
    /**
     * This method initializes woNebenkostenPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getWoNebenkostenPanel() {
        // Two stacked radios: inkl is placed in row 0 and exkl in row 1, even though exkl is added
        // first. The panel's value is read as a Boolean in updateNebenkostenEnabled,
        // updateWohnungCountEnabled and checkInput, and only Boolean.TRUE enables the ancillary
        // block.
        if (woNebenkostenPanel == null) {
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.gridx = 0;
            gridBagConstraints62.gridy = 1;
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints38.gridy = 0;
            gridBagConstraints38.gridx = 0;
            woNebenkostenPanel = new IFRadioPanel();
            woNebenkostenPanel.setLayout(new GridBagLayout());
            woNebenkostenPanel.setLayoutDirection(0);
            woNebenkostenPanel.setValueType(0);
            woNebenkostenPanel.setModelId("F51E1.._woNebenkosten");
            woNebenkostenPanel.setUpdateMode(6);
            woNebenkostenPanel.setButtonAlignment(7);
            woNebenkostenPanel.add(getExklRadio(), gridBagConstraints62);
            woNebenkostenPanel.add(getInklRadio(), gridBagConstraints38);
        }
        return woNebenkostenPanel;
    }
    /**
     * This method initializes inklRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getInklRadio() {
        if (inklRadio == null) {
            inklRadio = new IFRadioButton();
            inklRadio.setText("inkl. Nebenkosten");
            // A narrow margin keeps the stacked radios compact inside the title bar.
            inklRadio.setMargin(new Insets(0, 2, 0, 2));
        }
        return inklRadio;
    }
    /**
     * This method initializes exklRadio	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getExklRadio() {
        if (exklRadio == null) {
            exklRadio = new IFRadioButton();
            exklRadio.setText("exkl. Nebenkosten");
            exklRadio.setMargin(new Insets(0, 2, 0, 2));
        }
        return exklRadio;
    }

/* (non-Javadoc)
 * @see com.calbetra.swing.event.IFTableModelListener#rowsInserted(com.calbetra.swing.event.IFTableModelEvent)
 */
public void rowsInserted(IFTableModelEvent event) {
    // Each of the four table-model callbacks only marks the dialog changed. An insert, update,
    // delete or whole-table change therefore counts as an edit, whatever the event contains.
    setChanged(true);	
}
/* (non-Javadoc)
 * @see com.calbetra.swing.event.IFTableModelListener#rowsRemoved(com.calbetra.swing.event.IFTableModelEvent)
 */
public void rowsUpdated(IFTableModelEvent event) {
    setChanged(true);	
}
/* (non-Javadoc)
 * @see com.calbetra.swing.event.IFTableModelListener#rowsChanged(com.calbetra.swing.event.IFTableModelEvent)
 */
public void rowsDeleted(IFTableModelEvent event) {
    setChanged(true); 
}
/* (non-Javadoc)
 * @see com.calbetra.swing.event.IFTableModelListener#tableChanged(com.calbetra.swing.event.IFTableModelEvent)
 */
public void tableChanged(IFTableModelEvent event) {
    setChanged(true);
    
}
/**
 * This method initializes topLine	
 * 	
 * @return com.calbetra.swing.IFLine	
 */
private IFLine getTopLine() {
    if (topLine == null) {
        topLine = new IFLine();
        // Placed in nebenkostenPanel across rows 2 to 6 with vertical fill, along the left side of
        // the choice area.
        topLine.setOrientation(1);
    }
    return topLine;
}
/**
 * This method initializes bottomLine	
 * 	
 * @return com.calbetra.swing.IFLine	
 */
private IFLine getBottomLine() {
    if (bottomLine == null) {
        // Keeps its default settings and is placed in row 5 of nebenkostenPanel across columns 4
        // to 6, between the apartment panel and the effektiv radio.
        bottomLine = new IFLine();
    }
    return bottomLine;
}
/**
 * This method initializes wohnungCardPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getWohnungCardPanel() {
    // CardLayout shows the first card added, here the empty "front" panel, but sizes the container
    // to its largest card. The panel therefore takes up a radio button's space while showing
    // nothing, which indents the apartment label by that amount.
    if (wohnungCardPanel == null) {
        wohnungCardPanel = new JPanel();
        wohnungCardPanel.setLayout(new CardLayout());
        wohnungCardPanel.add(new JPanel() , "front");
        wohnungCardPanel.add(new IFRadioButton(), "back");
    }
    return wohnungCardPanel;
}

/**
 * Set once in initialize and attached to the two total and ancillary labels.
 */
private GrayOutListener grayOutListener = null;
/**
 * Always reports the dialog as editable, whatever data is loaded.
 */
public boolean isReadOnly() {
    return false;
}

}
