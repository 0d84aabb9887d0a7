/*
 * Builds a Swing form for a property's maintenance costs, with a read-only header showing the
 * property's number, municipality and street, a radio panel offering the "pauschal" and "effektiv"
 * options, and a table of paid invoices. Each component is created lazily by its getter; the
 * constructor's initialize assembles them and wires the radio panel and table controller.
 * initializeForm must run afterwards because it reads the model: it adds the table columns once,
 * limits payment dates to the return's year, and registers the form on the current table model.
 * Radio changes enable or disable the table through updateTableState, deletion events from the
 * table model drive updateCells, which links each row's percentage and CHF share, and
 * validateMandatory checks the table's rows only while it is enabled.
 */
package com.calbetra.steuersznp2008.dialogs.liegenschaften;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Form for the maintenance costs of a property (Liegenschaftsunterhalt).
 * 
 */
public class LiegUnterhaltKosten extends FormMainPanel implements
        InputValueListener, IFTableModelListener {

    private javax.swing.JPanel contentPane = null;

    private javax.swing.JPanel topPanel = null;

    private IFTable unterhaltTable = null;

    private IFTextField gemeindeField = null;

    private javax.swing.JLabel nrLabel = null;

    private javax.swing.JLabel gemeindeLabel = null;

    private javax.swing.JPanel strassePanel = null;

    private IFIntegerField nrField = null;

    private javax.swing.JLabel strasseLabel = null;

    private IFTextField bezeichnungField = null;

    private IFRadioPanel unterhaltRadioPanel = null;

    private IFRadioButton pauschalRadio = null;

    private IFRadioButton effektivRadio = null;

    private IFTextField prozentField = null;

    private javax.swing.JLabel prozentLabel = null;

    private IFIntegerField pauschalKantonField = null;

    private IFIntegerField effektivKantonField = null;

    /**
     * Re-entry counter for updateCells: above zero while that method is writing cells, so the
     * events its own setValue calls cause are ignored instead of recursing.
     */
    private int updateDepth = 0;

    private JTextArea hinweisTextArea = null;

    private javax.swing.JPanel bottomPanel = null;

    private FormsManualButton katalogButton = null;

    private JScrollPane tableScrollPane = null;

    /**
     * Holds the table's row editing buttons; bound to the table in initialize and shown in the
     * bottom panel.
     */
    private TableEditorPanel2 tableController = null;

    private IFInfoButton infoButton = null;

    /**
     * Creates the form LiegUnterhaltKosten
     */
    public LiegUnterhaltKosten() {
        // Only lays out components here; the table gets no columns until initializeForm runs.
        initialize();
    }

    /**
     * This method initializes gemeindeField
     * 
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getGemeindeField() {
        // Read-only field filled from its model id, like the other header fields; created once and
        // reused on later calls.
        if (gemeindeField == null) {
            gemeindeField = new IFTextField();
            gemeindeField.setName("Gemeinde");
            gemeindeField.setEditable(false);
            gemeindeField.setColumns(16);
            gemeindeField.setModelId("F5E1.._GEMEINDE");
            gemeindeField.setUpdateMode(4);
        }
        return gemeindeField;
    }

    /**
     * This method initializes contentPane
     * 
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getContentPane() {
        // The content pane holds a single child, the top panel, stretched in both directions.
        if (contentPane == null) {
            contentPane = new javax.swing.JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints =
                    new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
            contentPane.add(getTopPanel(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * This method initializes nrLabel
     * 
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getNrLabel() {
        if (nrLabel == null) {
            nrLabel = new javax.swing.JLabel();
            nrLabel.setName("JLabel");
            nrLabel.setText("Nr.");
        }
        return nrLabel;
    }

    /**
     * This method initializes gemeindeLabel
     * 
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getGemeindeLabel() {
        if (gemeindeLabel == null) {
            gemeindeLabel = new javax.swing.JLabel();
            gemeindeLabel.setName("JLabel2");
            gemeindeLabel.setText("Gemeinde");
        }
        return gemeindeLabel;
    }

    /**
     * This method initializes topPanel
     * 
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getTopPanel() {
        // Top panel rows: the property header in row 0, the radio panel in row 1, the bottom panel
        // with hint and buttons in row 2, and the table in row 3, which alone takes extra height.
        if (topPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints14 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints13 =
                    new java.awt.GridBagConstraints();
            topPanel = new javax.swing.JPanel();
            topPanel.setName("JPanel1");
            topPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints1 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0;
            java.awt.GridBagConstraints gridBagConstraints11 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.weightx = 1.0;
            // Leaves a 20 pixel gap between the property header and the radio panel.
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 20, 0);
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridwidth = 2;
            // The radio panel sits in column 1 of row 1, with a small left inset and 12 pixels
            // below it.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 12, 0);
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 0, 0);
            // Both weights set to 1 so the table's scroll pane absorbs any extra width and height
            // of the dialog.
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.weighty = 1.0D;
            gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridwidth = 2;
            topPanel.add(getTableScrollPane(), gridBagConstraints14);
            topPanel.add(getBottomPanel(), gridBagConstraints13);
            topPanel.add(getStrassePanel(), gridBagConstraints11);
            topPanel.add(getUnterhaltRadioPanel(), gridBagConstraints);
        }
        return topPanel;
    }

    /**
     * This method initializes strassePanel
     * 
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getStrassePanel() {
        if (strassePanel == null) {
            // The street label is created inline here rather than through a getter of its own.
            strasseLabel = new javax.swing.JLabel();
            java.awt.GridBagConstraints gridBagConstraints7 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints12 =
                    new java.awt.GridBagConstraints();
            strassePanel = new javax.swing.JPanel();
            strassePanel.setName("JPanel2");
            strassePanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints2 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
            // Calling getStrassePanel from inside its own initializer is safe only because
            // strassePanel was assigned above; moving these calls before that assignment would
            // recurse without end.
            getStrassePanel().add(getNrLabel(), gridBagConstraints2);
            java.awt.GridBagConstraints gridBagConstraints3 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 8);
            getStrassePanel().add(getNrField(), gridBagConstraints3);
            java.awt.GridBagConstraints gridBagConstraints4 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 4, 0, 4);
            getStrassePanel().add(getGemeindeLabel(), gridBagConstraints4);
            java.awt.GridBagConstraints gridBagConstraints16 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints16.gridx = 3;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.
                    WEST;
            gridBagConstraints16.insets = new java.awt.Insets(0, 4, 0, 4);
            gridBagConstraints7.gridx = 4;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.
                    WEST;
            gridBagConstraints7.insets = new java.awt.Insets(0, 4, 0, 4);
            strasseLabel.setText("Strasse / Bezeichnung");
            // The description field in column 5 gets all extra width, so number and municipality
            // keep their preferred sizes on the left.
            gridBagConstraints12.gridx = 5;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.insets = new java.awt.Insets(0, 4, 0, 4);
            strassePanel.add(getGemeindeField(), gridBagConstraints16);
            strassePanel.add(strasseLabel, gridBagConstraints7);
            strassePanel.add(getBezeichnungField(), gridBagConstraints12);
        }
        return strassePanel;
    }

    /**
     * This method initializes nrField
     * 
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getNrField() {
        // Three columns wide and not editable; shows the property number from the model.
        if (nrField == null) {
            nrField = new IFIntegerField();
            nrField.setName("Nr");
            nrField.setEditable(false);
            nrField.setColumns(3);
            nrField.setUpdateMode(4);
            nrField.setModelId("F5E1.._LIEGNR");
        }
        return nrField;
    }

    /**
     * This method initializes unterhaltTable
     * 
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getUnterhaltTable() {
        // Columns are not added here; initializeForm adds them once after the model is available.
        if (unterhaltTable == null) {
            unterhaltTable = new IFTable();
            unterhaltTable.setName("UnterhaltskostenTable");
            unterhaltTable.setUpdateMode(3);
            unterhaltTable.setModelId("F5E1.._UnterhaltEffTable");
            // Sizes the scroll pane's viewport for seven rows; more rows scroll.
            unterhaltTable.setVisibleRowCount(7);
        }
        return unterhaltTable;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Sets the form's identity strings, help topic and a fixed size of 780 by 500 pixels
        // before adding content.
        this.setName("LiegUnterhaltKosten");
        this.setHelpTopic("liegenschaften_im_privatevermoegen_unterhalt");
        this.setCaption("F5E1");
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizLiegenschaftUnterhalt");
        this.setSize(780, 500);
        this.setTitle("Liegenschaftsunterhalt");
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);

        // The form listens to the radio panel so that each option change re-runs updateTableState.
        getUnterhaltRadioPanel().addInputValueListener(this);
        // The header panel is built from the table's own column model and installed as the scroll
        // pane's column header.
        TableHeaderPanel headerPanel = new TableHeaderPanel(getUnterhaltTable().
                getTableColumnModel(), getUnterhaltTable());
        getTableScrollPane().setColumnHeaderView(headerPanel);
        // The controller works on this table; its buttons start disabled.
        getTableController().bindTab(getUnterhaltTable());
        getTableController().setButtonsEnabled(false);
    }

    @Override
    public void inputValueChanged(InputValueEvent event) {
        // Other sources are ignored; only the radio panel affects the table state.
        if (event.getSource() == getUnterhaltRadioPanel()) {
            updateTableState();
        }
    }

    /**
     * The tax year of the return this dialog edits, in which the invoices are paid: the last four
     * characters of its document type, as the document storage reads a return's year (the 2007
     * property register opens this dialog too); 2008 without a document.
     */
    private String getYearText() {
        // Follows getSource through any chain of ExtendedFormData wrappers until reaching the
        // underlying model.
        ModelContext model = getModel();
        while (model instanceof ExtendedFormData)
            model = ((ExtendedFormData) model).getSource();
        // Without a FormsDocument underneath, the year text comes from DialogUtilities with
        // argument 2.
        if (!(model instanceof FormsDocument))
            return DialogUtilities.getYearText(2);
        String doctype = ((FormsDocument) model).getDocType();
        // Requires a document type of at least four characters, else substring throws; for a type
        // ending in "2008" the result is "2008", which initializeForm then parses as an integer.
        return doctype.substring(doctype.length() - 4);
    }

    /**
     * Sets up the table columns and the info button.
     */
    public void initializeForm() {
        // Loads spouse information into the form model before the table is configured.
        DialogUtilities.loadSpouseInfo(getFormModel());
        // Let's configure the table
        DateTableColumn zahlungsdatumColumn = new DateTableColumn(
                "Zahlungs-\ndatum",
                "F5E1.._UnterhaltZahlDatum", 10);
        // The minimum and maximum are set to the same year, so payment dates are limited to a
        // single year, the return's.
        zahlungsdatumColumn.setMaxYear(Integer.parseInt(getYearText()));
        // Both bounds come from separate getYearText calls; if the year text is not all digits,
        // parseInt throws a NumberFormatException and the rest of initializeForm does not run.
        zahlungsdatumColumn.setMinYear(Integer.parseInt(getYearText()));

        String infoText = "Diese Felder wurden deaktiviert, da ein Pauschalabzug für Liegenschaften, welche vorwiegend von Dritten geschäftlich benutzt werden, nicht in Betracht kommt.";
        // The info button is configured only when year detail is enabled; otherwise it keeps its
        // default visibility and gets no info text.
        if (DialogUtilities.isYearDetailEnabled()) {
            ValueModel c = getModel().findElement("F5E1.._UNTERPAUSCH02");
            getInfoButton().setInfoText(infoText);
            getInfoButton().setEnabled(true);
            // Shown only when the element bound to the radio panel is not editable, so the German
            // text explaining why the fields were deactivated appears just when the choice is
            // locked.
            getInfoButton().setVisible(!c.isEditable());
        }
        // Columns are added in display order, on the first call only. Mandatory columns are the
        // same ones that validateForm requires per row: date, total, and percentage.
        if (!columnsInstalled) {
        // Set before adding so that later calls, for example with a new model, add no duplicate
        // columns; the date column built on such calls is discarded.
        columnsInstalled = true;
        // Columns appear in the order added: date, invoicing party, work done, invoice total,
        // percentage share, CHF share.
        getUnterhaltTable().addMandatoryColumn(zahlungsdatumColumn);
        // The invoicing party and work description columns are optional and never checked by
        // validateMandatory.
        getUnterhaltTable().addColumn(new TextColumn(
                "Rechnungssteller/\nZahlungsempfänger",
                "F5E1.._UnterhaltRechnungssteller", 20));
        getUnterhaltTable().addColumn(new TextColumn("Ausgeführte Arbeiten",
                "F5E1.._UnterhaltArbeiten", 20));
        getUnterhaltTable().addMandatoryColumn(new IntegerColumn(
                "Rechnungs-\ntotal netto",
                "F5E1.._UnterhaltRechnungsTotal", 8));

        IntegerColumn anteilProzentColumn = new IntegerColumn(
                "Anteil Unter-\nhalt in %",
                "F5E1.._UnterhaltAnteilProz", 5);
        // Caps the percentage share at 100, so a row's CHF share cannot exceed its invoice total
        // through the percentage route.
        anteilProzentColumn.setMaxValue(100.0);
        getUnterhaltTable().addMandatoryColumn(anteilProzentColumn);

        // Although marked mandatory, validateMandatory accepts a row when either the percentage or
        // this CHF share is filled.
        getUnterhaltTable().addMandatoryColumn(new IntegerColumn(
                "Anteil Unter-\nhalt in CHF",
                "F5E1.._UnterhaltAnteilTotal", 8));
        }

        // The listener is registered on each new table model only after all columns exist,
        // because updateCells looks columns up by model id.
        getUnterhaltTable().getTableModel().removeModelListener(this);
        // Removing before adding aims to leave the form registered only once on the current model
        // when initializeForm runs again.
        getUnterhaltTable().getTableModel().addModelListener(this);
        // Applies the current radio selection to the table right after setup.
        updateTableState();
    }

    /** True once the table columns have been added. */
    private boolean columnsInstalled = false;

    private void updateTableState() {
        // Enabled only when year detail is enabled and the selected radio index is below 1, e.g.
        // index 0 enables the table and index 1 disables it.
        boolean enabled = DialogUtilities.isYearDetailEnabled() &&
                getUnterhaltRadioPanel().getSelectedIndex() < 1;
        getUnterhaltTable().setEnabled(enabled);
    }

    /**
     * This method initializes bezeichnungField
     * 
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBezeichnungField() {
        // Read-only display of the property's street or description from the model.
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setEditable(false);
            bezeichnungField.setUpdateMode(4);
            bezeichnungField.setModelId("F5E1.._Bezeichnung");
        }
        return bezeichnungField;
    }

    /**
     * This method initializes unterhaltRadioPanel
     * 
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getUnterhaltRadioPanel() {
        // Radio panel grid: info button in column 0 over both rows, "pauschal" row with percentage
        // field, label and amount in columns 1 to 4, and the "effektiv" row with its amount in
        // column 4.
        if (unterhaltRadioPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints19 =
                    new java.awt.GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            // Spans two rows so the info button stands beside both options.
            gridBagConstraints19.gridheight = 2;
            gridBagConstraints19.gridy = 0;
            javax.swing.border.TitledBorder titledBorder =
                    javax.swing.BorderFactory.createTitledBorder(null,
                            "Liegenschaftsunterhalt 2004",
                            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                            javax.swing.border.TitledBorder.DEFAULT_POSITION,
                            null, null);
            // The title passed to createTitledBorder is replaced here before the panel is shown,
            // so the border displays the 2008 title.
            titledBorder.setTitle("Liegenschaftsunterhalt 2008");
            java.awt.GridBagConstraints gridBagConstraints9 =
                    new java.awt.GridBagConstraints();
            prozentLabel = new javax.swing.JLabel();
            java.awt.GridBagConstraints gridBagConstraints5 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints6 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints8 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints15 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints20 =
                    new java.awt.GridBagConstraints();
            unterhaltRadioPanel = new IFRadioPanel();
            unterhaltRadioPanel.setLayout(new java.awt.GridBagLayout());
            // Starts at index 0, the value updateTableState treats as enabling the table.
            unterhaltRadioPanel.setSelectedIndex(0);
            unterhaltRadioPanel.setBorder(titledBorder);
            // Bound to the same model element whose editability decides whether the info button is
            // visible.
            unterhaltRadioPanel.setModelId("F5E1.._UNTERPAUSCH02");
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.gridwidth = 3;
            gridBagConstraints8.insets = new java.awt.Insets(0, 4, 2, 8);
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.weightx = 0.0;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.insets = new java.awt.Insets(0, 4, 2, 8);
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.
                    WEST;
            prozentLabel.setText("%, entspricht CHF");
            unterhaltRadioPanel.setUpdateMode(3);
            gridBagConstraints15.gridx = 4;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.
                    WEST;
            gridBagConstraints15.gridy = 0;
            // Column 4 takes the extra width, but with fill NONE and WEST anchor the amount fields
            // keep their size and stay left-aligned.
            gridBagConstraints15.weightx = 1.0;
            gridBagConstraints15.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints20.gridx = 4;
            gridBagConstraints20.anchor = java.awt.GridBagConstraints.
                    WEST;
            gridBagConstraints20.gridy = 1;
            gridBagConstraints20.weightx = 1.0;
            gridBagConstraints20.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints20.insets = new java.awt.Insets(0, 0, 2, 4);
            // The effektiv radio spans columns 1 to 3 of row 1, under the pauschal radio,
            // percentage field and label.
            unterhaltRadioPanel.add(getEffektivRadio(),
                    gridBagConstraints8);
            unterhaltRadioPanel.add(getProzentField(), gridBagConstraints6);
            unterhaltRadioPanel.add(getPauschalRadio(),
                    gridBagConstraints5);
            unterhaltRadioPanel.add(prozentLabel, gridBagConstraints9);
            unterhaltRadioPanel.add(getPauschalKantonField(),
                    gridBagConstraints15);
            unterhaltRadioPanel.add(getEffektivKantonField(),
                    gridBagConstraints20);
            unterhaltRadioPanel.add(getInfoButton(), gridBagConstraints19);
        }
        return unterhaltRadioPanel;
    }

    /**
     * This method initializes pauschalRadio
     * 
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getPauschalRadio() {
        if (pauschalRadio == null) {
            // Has no model id of its own; its state is handled through the enclosing radio panel.
            pauschalRadio = new IFRadioButton();
            pauschalRadio.setText("pauschal");
        }
        return pauschalRadio;
    }

    /**
     * This method initializes effektivRadio
     * 
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getEffektivRadio() {
        if (effektivRadio == null) {
            // Also without a model id; the radio panel carries the binding for both buttons.
            effektivRadio = new IFRadioButton();
            effektivRadio.setText("effektiv gemäss folgender Liste - Total CHF");
        }
        return effektivRadio;
    }

    /**
     * This method initializes prozentField
     * 
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getProzentField() {
        // Read-only, five columns wide; shows the flat-rate percentage from the model.
        if (prozentField == null) {
            prozentField = new IFTextField();
            prozentField.setColumns(5);
            prozentField.setEditable(false);
            prozentField.setUpdateMode(3);
            prozentField.setModelId("F5E1.._UNTERPROZ02");
        }
        return prozentField;
    }

    /**
     * This method initializes pauschalKantonField
     * 
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschalKantonField() {
        // Read-only amount shown next to the pauschal option.
        if (pauschalKantonField == null) {
            pauschalKantonField = new IFIntegerField();
            pauschalKantonField.setEditable(false);
            pauschalKantonField.setColumns(10);
            pauschalKantonField.setUpdateMode(3);
            pauschalKantonField.setModelId("F5E1.._UnterhaltPauschalKanton02");
        }
        return pauschalKantonField;
    }

    /**
     * This method initializes effektivKantonField
     * 
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEffektivKantonField() {
        // Read-only total shown next to the effektiv option, in row 1 of the radio panel.
        if (effektivKantonField == null) {
            effektivKantonField = new IFIntegerField();
            effektivKantonField.setEditable(false);
            effektivKantonField.setColumns(10);
            effektivKantonField.setUpdateMode(3);
            effektivKantonField.setModelId("F5E1.._UnterhaltEffektivKanton02");
        }
        return effektivKantonField;
    }

    /**
     * Insertions are ignored; updateCells is reached only through rowsDeleted.
     */
    @Override
    public void rowsInserted(IFTableModelEvent event) {

    }

    /**
     * Keeps the percentage and CHF share columns of a row consistent when one of the three linked
     * cells is edited. Writing a cell through the model fires this listener again, so nested calls
     * are ignored while an update is in progress. The table's model reports an edited cell here,
     * with its column.
     */
    @Override
    public void rowsDeleted(IFTableModelEvent event) {
        // The only table callback that forwards to updateCells; inserted, updated and changed
        // events leave linked cells as they are.
        updateCells(event);
    }

    /**
     * Uses the event's start as the row and its column to decide which linked cell to rewrite.
     */
    public void updateCells(IFTableModelEvent event) {
        // Skip recursive update attempts
        if (updateDepth == 0) {
            try {
                // Raised before any setValue, so events fired by those writes reach this method
                // with a non-zero counter and are skipped.
                updateDepth++;
                IFTableModel model = getUnterhaltTable().getTableModel();
                // Column indexes are looked up by model id on each call, so they follow the order
                // initializeForm installed.
                int anteilTotalCol = model.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
                int anteilProzentCol = model.getColumnIndex("F5E1.._UnterhaltAnteilProz");
                int rechnungsTotalCol = model.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");

                // A CHF share typed directly clears the row's percentage, so the two can no longer
                // disagree and later total changes leave the typed share alone.
                if (event.getColumn() == anteilTotalCol) {
                    model.setValue(event.getStart(), anteilProzentCol, null);
                } else if (event.getColumn() == anteilProzentCol) {
                    // Percentage edited: the share becomes total times percentage scaled by 0.01,
                    // e.g. 2500 and 40 give 100000, scaled to 1000.
                    Number rechnungsTotal = (Number) model
                            .getValue(event.getStart(),
                                    rechnungsTotalCol);
                    Number anteilProzent = (Number) model.getValue(
                            event.getStart(),
                            anteilProzentCol);

                    model.setValue(event.getStart(),
                            anteilTotalCol,
                            NumberMath.scale(NumberMath.
                                    multiply(rechnungsTotal,
                                            anteilProzent),
                                    0.01));
                } else if (event.getColumn() == rechnungsTotalCol) {
                    // Invoice total edited: the share is recomputed only if a percentage exists in
                    // that row.
                    Object anteilProzent = model.getValue(event.getStart(),
                            anteilProzentCol);

                    // A null percentage means the share was typed directly or not yet set, and it
                    // is kept as is.
                    if (anteilProzent != null) {
                        Object rechnungsTotal = model.getValue(
                                event.getStart(),
                                rechnungsTotalCol);
                        model.setValue(event.getStart(), anteilTotalCol,
                                NumberMath.scale(NumberMath.
                                        multiplyObjects(anteilProzent,
                                                rechnungsTotal),
                                        0.01));
                    }
                }
            } finally {
                // Decrementing in finally returns the counter to zero even when a lookup or write
                // throws; otherwise every later edit would be skipped.
                updateDepth--;
            }
        }
    }

    /**
     * Whole-table changes trigger no recalculation.
     */
    @Override
    public void tableChanged(IFTableModelEvent e) {
    }

    /**
     * Updated-row events trigger no recalculation either.
     */
    @Override
    public void rowsUpdated(IFTableModelEvent event) {
    }

    /**
     * This method initializes hinweisTextArea
     * 
     * 
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getHinweisTextArea() {
        // Word-wrapped hint asking for copies of invoices and building plans to be attached to the
        // return.
        if (hinweisTextArea == null) {
            hinweisTextArea = new javax.swing.JTextArea();
            hinweisTextArea.setLineWrap(true);
            hinweisTextArea.setOpaque(false);
            hinweisTextArea.setWrapStyleWord(true);
            hinweisTextArea.setEditable(false);
            // Disabled so the text cannot be selected, while the black disabled color keeps it as
            // readable as normal text.
            hinweisTextArea.setEnabled(false);
            hinweisTextArea.setDisabledTextColor(Color.black);
            hinweisTextArea.setText("Die Kopien der detaillierten Rechnungen sind der Steuererklärung unaufgefordert beizulegen. Ebenfalls allfällige Kopien der Baueingabe und Pläne, aus denen die Art des Umbaus ersichtlich ist. Besten Dank.");
        }
        return hinweisTextArea;
    }

    /**
     * This method initializes bottomPanel
     * 
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getBottomPanel() {
        // Bottom panel: catalog button in column 0, hint text filling column 1, table controller
        // in column 2 anchored to the bottom right.
        if (bottomPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints17 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints21 =
                    new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints10 =
                    new java.awt.GridBagConstraints();
            bottomPanel = new javax.swing.JPanel();
            bottomPanel.setLayout(new java.awt.GridBagLayout());
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 0);
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.anchor =
                    java.awt.GridBagConstraints.SOUTHEAST;
            bottomPanel.add(getHinweisTextArea(),
                    gridBagConstraints10);
            bottomPanel.add(getKatalogButton(), gridBagConstraints21);
            bottomPanel.add(getTableController(), gridBagConstraints17);
        }
        return bottomPanel;
    }

    /**
     * This method initializes katalogButton
     * 
     * 
     * @return com.calbetra.forms.swing.FormsManualButton
     */
    private FormsManualButton getKatalogButton() {
        // Opens the help text named by this key.
        if (katalogButton == null) {
            katalogButton = new FormsManualButton();
            katalogButton.setHelpText("liegenschaften_ausscheidung_katalog");
        }
        return katalogButton;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new javax.swing.JScrollPane();
            // Always showing the vertical scrollbar keeps the viewport width constant whether or
            // not the rows overflow.
            tableScrollPane.setVerticalScrollBarPolicy(javax.swing.
                    JScrollPane.
                    VERTICAL_SCROLLBAR_ALWAYS);
            // The table is the scroll pane's view; initialize later replaces the column header
            // with a TableHeaderPanel.
            tableScrollPane.setViewportView(getUnterhaltTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes tableController
     * 
     * 
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTableController() {
        // Created on first use; initialize binds it to the table and disables its buttons.
        if (tableController == null) {
            tableController = new TableEditorPanel2();
        }
        return tableController;
    }

    @Override
    public boolean validateMandatory() {
        // A disabled table is never checked, so choosing the option that disables it skips this
        // validation.
        if (getUnterhaltTable().isEnabled()) {
            IFTableModel model = getUnterhaltTable().getTableModel();
            // Column indexes looked up by model id, matching those initializeForm installed.
            int datumIndex = model.getColumnIndex("F5E1.._UnterhaltZahlDatum");
            int rechnungstotalIndex = model.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");
            int prozentIndex = model.getColumnIndex("F5E1.._UnterhaltAnteilProz");
            int betragIndex = model.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
            boolean rechnungstotalMissing = false;
            boolean prozentMissing = false;
            boolean datumMissing = false;

            // Don't check last line in table
            int lastRow = model.getRowCount() - 1;
            // The last row is excluded: with no rows lastRow is -1 and with a single row it is 0,
            // so in both cases nothing is checked.
            for (int i = 0; i < lastRow; i++) {
                // Rows that are completely empty are skipped; any other row must have its required
                // cells.
                if (!model.rowEmpty(i)) {
                    // The flags are OR-accumulated over all rows, so each missing field is
                    // reported once however many rows lack it.
                    rechnungstotalMissing |= model.getValue(i,
                            rechnungstotalIndex) == null;
                    // Missing only when both percentage and CHF share are empty; either one is
                    // enough.
                    prozentMissing |= (model.getValue(i, prozentIndex) == null &&
                            model.getValue(i, betragIndex) == null);
                    datumMissing |= model.getValue(i, datumIndex) == null;
                }
            }
            // Check for general errors
            boolean valid = !(rechnungstotalMissing || prozentMissing ||
                    datumMissing);
            // All checked rows complete: no message is shown.
            if (valid) {
                return true;
            }
            // Check for specific errors
            int missingCount = (rechnungstotalMissing ? 1 : 0) +
                    (prozentMissing ? 1 : 0) + (datumMissing ? 1 : 0);
            // The heading is singular for exactly one missing field kind, e.g. date missing in row
            // 1 and total in row 3 give 2 and the plural heading.
            String errorMessage = (missingCount == 1 ?
                    "Bitte füllen Sie in jeder Zeile noch folgendes Feld aus:" :
                    "Bitte füllen Sie in jeder Zeile folgende Felder aus:");
            String NEWLINE_TAB = "\n    - ";
            // Field names are listed in fixed order: date, invoice total, then share, independent
            // of which row lacked them.
            if (datumMissing) {
                errorMessage += NEWLINE_TAB + "Zahlungsdatum";
            }
            if (rechnungstotalMissing) {
                errorMessage += NEWLINE_TAB + "Rechnungstotal netto";
            }
            if (prozentMissing) {
                errorMessage += NEWLINE_TAB + "Anteil Unterhalt in % oder in CHF";
            }
            // Shows the collected message and refuses the form.
            Alert.showErrorDialog(this, errorMessage);
            return false;
        }
        // Reached only when the table is disabled.
        return true;
    }

    /**
     * This method initializes infoButton
     * 
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        // Created without text; initializeForm sets its text and visibility when year detail is
        // enabled.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
        }
        return infoButton;
    }
}
