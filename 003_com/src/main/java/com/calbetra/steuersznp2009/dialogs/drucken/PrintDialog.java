/*
 * A modal Swing dialog that lets the user choose between an official print and a draft print of a
 * forms document, then passes the chosen mode and forms to the owning frame as a command. All
 * widgets are built lazily by getter methods, and initialize() sets the default selections. A
 * CardLayout swaps between an official card and a draft card whenever the print-type radio panel
 * changes. Once a model is bound, afterBinding() runs afterModelSet(), which adds one checkbox per
 * eligible formset, seeds the barcode place and date values and registers listeners, and then
 * refreshOkButton(), which turns printing off while the rules report errors. OK and PDF export
 * both go through submit(), which builds a parameter Vector headed by an Integer mode code,
 * disposes the dialog and later calls executeCommand on the owner frame.
 */
package com.calbetra.steuersznp2009.dialogs.drucken;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.BaseApplication;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Listens for value changes on the print-type radio panel to switch cards, and handles checkbox
 * clicks and the OK, PDF and clear commands by overriding the IFDialog hooks.
 */
public class PrintDialog extends IFDialog implements ConfigKeys,
                                                     InputValueListener {

    private JPanel mainPanel = null;
    private JPanel printTypePanel = null;
    private JLabel printTypeLabel = null;
    private IFRadioPanel printTypeRadioPanel = null;
    private IFRadioButton officialRadio = null;
    private IFRadioButton draftRadio = null;
    private JPanel cardPanel = null;
    private JPanel officialCardPanel = null;
    private JPanel draftCardPanel = null;
    private JTextArea officialNoteArea = null;
    private JPanel draftPanel = null;
    private JPanel emptyPanel = null;
    private JPanel officialPanel = null;
    private IFRadioPanel officialOptionsPanel = null;
    private IFRadioButton officialSubmitRadio = null;
    private IFRadioButton ahvRadio = null;
    private JLabel separateSheetsLabel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private JCheckBox currentDeclarationCheck = null;
    private JLabel singleSheetsLabel = null;
    private JPanel checkBoxPanel = null;
    /**
     * Parallel to reports: the checkbox at index i selects the FormsetNode at index i of reports.
     * addFieldCheckBox is the only code that appends to either, and it appends to both together,
     * so their sizes stay equal.
     */
    private Vector checkBoxes = new Vector();
    /**
     * Holds only formsets that received a checkbox, so findReportById can find nothing else.
     */
    private Vector reports = new Vector();
    private JPanel buttonPanel = null;
    private IFButton exportPdfButton = null;
    private JLabel placeLabel = null;
    private JLabel dateLabel = null;
    private IFTextField placeField = null;
    private IFDateField dateField = null;
    private IFButton clearButton = null;
    private IFCheckBox summaryCheck = null;

    public PrintDialog() {
        super();
        initialize();
    }

    public PrintDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * Calling getMainContentPanel here builds the whole component tree, so every later getter
     * returns an existing instance. The fixed size is only provisional, because afterModelSet
     * packs the dialog once the checkboxes exist.
     */
    private void initialize() {
        this.setUseShadowModel(false);
        this.setResizable(false);
        this.setName("Drucken");
        this.setContentPane(getMainContentPanel());
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setSize(634, 628);
        this.setModal(true);
        setTitle(FormsBundle.getText("printdialog.title"));
        // updateCardVisibility tests for selected index 0, and officialRadio is added to the
        // print-type panel before draftRadio, so this default has to be set before the card is
        // chosen below.
        getOfficialRadio().setSelected(true);
        getOfficialSubmitRadio().setSelected(true);
        // The draft card defaults to printing the current declaration, with none of the
        // single-sheet checkboxes selected.
        getCurrentDeclarationCheck().setSelected(true);
        updateCardVisibility();
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {
        // Three rows: the print-type chooser at row 0, the card panel at row 1 (the only row with
        // vertical weight, so it takes spare height) and the button bar at row 2.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.gridy = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weighty = 1.0D;
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(12, 12, 8, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getPrintTypePanel(), gridBagConstraints);
            mainPanel.add(getCardPanel(), gridBagConstraints4);
            mainPanel.add(getButtonPanel(), gridBagConstraints6);
        }
        return mainPanel;
    }

    /**
     * This method initializes printTypePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPrintTypePanel() {
        // Places the bold label in column 0 and the two print-type radios in column 1 of a single
        // row.
        if (printTypePanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridx = 0;
            printTypeLabel = new JLabel();
            printTypeLabel.setText("Art des Ausdruckes:");
            printTypePanel = new JPanel();
            printTypePanel.setLayout(new GridBagLayout());
            printTypePanel.add(printTypeLabel, gridBagConstraints1);
            printTypePanel.add(getPrintTypeRadioPanel(), gridBagConstraints2);
        }
        return printTypePanel;
    }

    /**
     * This method initializes printTypeRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getPrintTypeRadioPanel() {
        // officialRadio sits in column 0 and draftRadio in column 1. This order fixes which
        // selected index means official in updateCardVisibility.
        if (printTypeRadioPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 0;
            printTypeRadioPanel = new IFRadioPanel();
            printTypeRadioPanel.setLayout(new GridBagLayout());
            printTypeRadioPanel.setValueType(0);
            printTypeRadioPanel.add(getOfficialRadio(), gridBagConstraints3);
            printTypeRadioPanel.add(getDraftRadio(), gridBagConstraints4);
        }
        return printTypeRadioPanel;
    }

    /**
     * This method initializes officialRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getOfficialRadio() {
        if (officialRadio == null) {
            officialRadio = new IFRadioButton();
            officialRadio.setText("Offizieller Ausdruck");
        }
        return officialRadio;
    }

    /**
     * This method initializes draftRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getDraftRadio() {
        if (draftRadio == null) {
            draftRadio = new IFRadioButton();
            draftRadio.setText("Entwurf (für eigenen Gebrauch)");
        }
        return draftRadio;
    }

    /**
     * This method initializes cardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCardPanel() {
        // updateCardVisibility switches with CardLayout.first and last, not by card name, so the
        // official card must be added first and the draft card last. Reordering these adds would
        // swap which card each radio shows.
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getOfficialCardPanel(),
                          getOfficialCardPanel().getName());
            cardPanel.add(getDraftCardPanel(), getDraftCardPanel().getName());
        }
        return cardPanel;
    }

    /**
     * This method initializes officialCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialCardPanel() {
        // The empty panel in row 0 has no weight, so the official panel in row 1 receives all
        // extra space.
        if (officialCardPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.gridx = 0;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.weighty = 1.0D;
            gridBagConstraints13.gridx = 0;
            officialCardPanel = new JPanel();
            officialCardPanel.setLayout(new GridBagLayout());
            officialCardPanel.setName("offiziellCardPanel");
            officialCardPanel.add(getEmptyPanel(), gridBagConstraints11);
            officialCardPanel.add(getOfficialPanel(), gridBagConstraints13);
        }
        return officialCardPanel;
    }

    /**
     * This method initializes draftCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDraftCardPanel() {
        if (draftCardPanel == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 1;
            gridBagConstraints24.fill = GridBagConstraints.BOTH;
            gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints24.weightx = 1.0D;
            gridBagConstraints24.weighty = 1.0D;
            gridBagConstraints24.gridwidth = 1;
            draftCardPanel = new JPanel();
            draftCardPanel.setLayout(new GridBagLayout());
            draftCardPanel.setName("effektivCardPanel");
            draftCardPanel.add(getDraftPanel(), gridBagConstraints24);
        }
        return draftCardPanel;
    }

    /**
     * This method initializes officialNoteArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getOfficialNoteArea() {
        // Made non-opaque with word wrapping so it reads as a wrapped label inside the official
        // options panel.
        if (officialNoteArea == null) {
            officialNoteArea = new JTextArea();
            officialNoteArea.setText("Offizielle Ausdrucke können nur mit gültigen Eingaben erstellt werden. Um einen Vorentwurf auszudrucken, wählen Sie bitte \"Entwurf\".");
            officialNoteArea.setWrapStyleWord(true);
            officialNoteArea.setLineWrap(true);
            officialNoteArea.setOpaque(false);
        }
        return officialNoteArea;
    }

    /**
     * This method initializes draftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDraftPanel() {
        // Top to bottom: the current-declaration checkbox, the single-sheets label, then the
        // checkbox panel, which is the only row that grows and which addFieldCheckBox fills later.
        if (draftPanel == null) {
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 0;
            gridBagConstraints25.fill = GridBagConstraints.BOTH;
            gridBagConstraints25.weightx = 1.0D;
            gridBagConstraints25.weighty = 1.0D;
            gridBagConstraints25.gridy = 2;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints27.gridy = 1;
            singleSheetsLabel = new JLabel();
            singleSheetsLabel.setText("Einzelblätter (inkl. Zusatzblätter)");
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints26.weightx = 1.0D;
            gridBagConstraints26.gridy = 0;
            draftPanel = new JPanel();
            draftPanel.setLayout(new GridBagLayout());
            draftPanel.setBorder(BorderFactory.createTitledBorder(null,
                                                                  "Entwurf",
                                                                  TitledBorder.DEFAULT_JUSTIFICATION,
                                                                  TitledBorder.DEFAULT_POSITION,
                                                                  null, null));
            draftPanel.add(getCurrentDeclarationCheck(), gridBagConstraints26);
            draftPanel.add(singleSheetsLabel, gridBagConstraints27);
            draftPanel.add(getCheckBoxPanel(), gridBagConstraints25);
        }
        return draftPanel;
    }

    /**
     * This method initializes emptyPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getEmptyPanel() {
        if (emptyPanel == null) {
            emptyPanel = new JPanel();
            emptyPanel.setLayout(new GridBagLayout());
        }
        return emptyPanel;
    }

    /**
     * This method initializes officialPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialPanel() {
        // Wraps the official options in a titled border. The single child fills the panel in both
        // directions.
        if (officialPanel == null) {
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.fill = GridBagConstraints.BOTH;
            gridBagConstraints33.gridwidth = 1;
            gridBagConstraints33.anchor = GridBagConstraints.NORTH;
            gridBagConstraints33.weighty = 1.0D;
            gridBagConstraints33.weightx = 1.0D;
            gridBagConstraints33.gridy = 1;
            officialPanel = new JPanel();
            officialPanel.setLayout(new GridBagLayout());
            officialPanel.setBorder(BorderFactory.createTitledBorder(null,
                                                                     "Offizieller Ausdruck",
                                                                     TitledBorder.DEFAULT_JUSTIFICATION,
                                                                     TitledBorder.DEFAULT_POSITION,
                                                                     null,
                                                                     null));
            officialPanel.add(getOfficialOptionsPanel(), gridBagConstraints33);
        }
        return officialPanel;
    }

    /**
     * This method initializes officialOptionsPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getOfficialOptionsPanel() {
        // Grid of the official options: row 0 is the submit radio, row 1 the summary checkbox in
        // column 1, rows 2 and 3 the place and date labels and fields, row 4 the clear button, row
        // 5 the separate-sheets label, row 6 the AHV radio and row 7 the note text across both
        // columns.
        if (officialOptionsPanel == null) {
            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints45.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints45.gridx = 0;
            gridBagConstraints45.gridy = 7;
            gridBagConstraints45.weightx = 1.0D;
            gridBagConstraints45.gridwidth = 2;
            gridBagConstraints45.fill = GridBagConstraints.BOTH;
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 1;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.gridy = 1;
            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            gridBagConstraints60.gridx = 1;
            gridBagConstraints60.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints60.anchor = GridBagConstraints.WEST;
            gridBagConstraints60.gridy = 4;
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            gridBagConstraints59.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints59.gridy = 3;
            gridBagConstraints59.weightx = 1.0;
            gridBagConstraints59.anchor = GridBagConstraints.WEST;
            gridBagConstraints59.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints59.gridx = 1;
            GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
            gridBagConstraints58.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints58.gridy = 2;
            gridBagConstraints58.weightx = 1.0;
            gridBagConstraints58.anchor = GridBagConstraints.WEST;
            gridBagConstraints58.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints58.gridx = 1;
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.gridx = 0;
            gridBagConstraints57.anchor = GridBagConstraints.WEST;
            gridBagConstraints57.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints57.gridy = 3;
            dateLabel = new JLabel();
            dateLabel.setText("Datum");
            GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
            gridBagConstraints56.gridx = 0;
            gridBagConstraints56.anchor = GridBagConstraints.WEST;
            gridBagConstraints56.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints56.gridy = 2;
            placeLabel = new JLabel();
            placeLabel.setText("Ort");
            GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
            gridBagConstraints55.gridx = 0;
            gridBagConstraints55.insets = new Insets(10, 5, 0, 0);
            gridBagConstraints55.anchor = GridBagConstraints.WEST;
            gridBagConstraints55.gridwidth = 2;
            gridBagConstraints55.gridy = 5;
            separateSheetsLabel = new JLabel();
            separateSheetsLabel.setText("Einzelblätter für Fremdämter");
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints47.gridy = 6;
            gridBagConstraints47.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints47.weightx = 1.0D;
            gridBagConstraints47.weighty = 1.0D;
            gridBagConstraints47.gridwidth = 2;
            gridBagConstraints47.gridx = 0;
            GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
            gridBagConstraints46.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints46.gridy = 0;
            gridBagConstraints46.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints46.fill = GridBagConstraints.NONE;
            gridBagConstraints46.weightx = 1.0D;
            gridBagConstraints46.gridwidth = 2;
            gridBagConstraints46.gridx = 0;
            officialOptionsPanel = new IFRadioPanel();
            officialOptionsPanel.setLayout(new GridBagLayout());
            officialOptionsPanel.setValueType(0);
            // Both option radios are children of this IFRadioPanel. submit() tests them in turn,
            // submit radio first.
            officialOptionsPanel.add(getOfficialSubmitRadio(),
                                     gridBagConstraints46);
            officialOptionsPanel.add(getAhvRadio(), gridBagConstraints47);
            officialOptionsPanel.add(separateSheetsLabel,
                                     gridBagConstraints55);
            officialOptionsPanel.add(placeLabel, gridBagConstraints56);
            officialOptionsPanel.add(dateLabel, gridBagConstraints57);
            // The place and date fields are bound to model ids, so afterModelSet's setValue calls
            // and the CLEAR command act on what these fields show.
            officialOptionsPanel.add(getPlaceField(), gridBagConstraints58);
            officialOptionsPanel.add(getDateField(), gridBagConstraints59);
            officialOptionsPanel.add(getClearButton(), gridBagConstraints60);
            officialOptionsPanel.add(getSummaryCheck(), gridBagConstraints61);
            officialOptionsPanel.add(getOfficialNoteArea(),
                                     gridBagConstraints45);
        }
        return officialOptionsPanel;
    }

    /**
     * This method initializes officialSubmitRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getOfficialSubmitRadio() {
        // Selected by default in initialize. While it is selected, submit copies the summary
        // checkbox state into the model and uses mode code 4.
        if (officialSubmitRadio == null) {
            officialSubmitRadio = new IFRadioButton();
            officialSubmitRadio.setText("Offizieller Ausdruck für die Einreichung oder Kopie für den Steuerpflichtigen");
        }
        return officialSubmitRadio;
    }

    /**
     * This method initializes ahvRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getAhvRadio() {
        // When selected, submit sends mode code 5 followed by the reports with ids "K", "F5" and
        // "DBS".
        if (ahvRadio == null) {
            ahvRadio = new IFRadioButton();
            ahvRadio.setText("AHV für Prämienverbilligung");
        }
        return ahvRadio;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        // refreshOkButton enables and disables this panel's action by the name "OK", and
        // executeCommand handles the same name.
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setOkButtonText("Drucken");
        }
        return okCancelPanel;
    }

    /**
     * This method initializes currentDeclarationCheck
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getCurrentDeclarationCheck() {
        // Works as the opposite of the single-sheet checkboxes: actionPerformed clears one side
        // whenever the other is clicked. When it is selected at submit time, the draft mode is 6,
        // otherwise 2.
        if (currentDeclarationCheck == null) {
            currentDeclarationCheck = new JCheckBox();
            currentDeclarationCheck.setText("Aktuell ausgefüllte Steuererklärung");
        }
        return currentDeclarationCheck;
    }

    /**
     * This method initializes checkBoxPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCheckBoxPanel() {
        // With zero rows and one column, the GridLayout stacks every added checkbox in a single
        // column and adds one row per checkbox.
        if (checkBoxPanel == null) {
            GridLayout gridLayout1 = new GridLayout();
            gridLayout1.setColumns(1);
            gridLayout1.setRows(0);
            checkBoxPanel = new JPanel();
            checkBoxPanel.setLayout(gridLayout1);

        }
        return checkBoxPanel;
    }

    /**
     * The model must be a FormsDocument; any other model type fails this cast.
     */
    private FormSet getFormSet() {
        return ((FormsDocument) getModel()).getConfig();
    }

    /**
     * Only a printable element whose id has a chooser in the FormSet gets a checkbox, and every
     * other element is skipped. The checkbox text is the FormSet title for that id, and this
     * dialog is registered as its listener so a click clears the current-declaration checkbox.
     * Nothing checks whether the element was already added, so each call appends a new checkbox
     * and report entry.
     */
    public void addFieldCheckBox(FormsetNode element) {
        if (element.isPrintable()) {
            if (!getFormSet().hasChooser(element.getId())) {
                return;
            }
        } else {
            return;
        }
        JCheckBox cb = new IFCheckBox();
        cb.setText(getFormSet().getTitle(element.getId()));
        cb.addActionListener(this);
        checkBoxes.addElement(cb);
        reports.addElement(element);
        // Adds the checkbox to the single-column grid panel, so the boxes appear in the order the
        // formsets are enumerated.
        getCheckBoxPanel().add(cb);
    }

    /**
     * Looks up the RulesManager registered under the formset name and runs its analysis on the
     * model. If it reports any errors, both OK and PDF export are disabled, whichever print type
     * is selected. If there is no manager or the error count is zero, both are enabled.
     */
    public void refreshOkButton() {
        RulesManager anal =
            FormsDocumentRegistry.getInstance().getRulesManager(getFormSet().getFormsetName());
        // A document type without rules has nothing to check.
        if (anal != null) anal.analyse(getModel());
        if (anal != null && anal.countErrors() != 0) {
            getOkCancelPanel().setActionEnabled("OK", false);
            getExportPdfButton().setEnabled(false);
        } else {
            getOkCancelPanel().setActionEnabled("OK", true);
            getExportPdfButton().setEnabled(true);
        }
    }

    /**
     * Needs a bound FormsDocument model, because every step reads or writes it. Listeners are
     * attached here rather than in initialize, so radio and checkbox events before binding are not
     * handled by this dialog.
     */
    public void afterModelSet() {
        Enumeration e = ((FormsDocument) getModel()).getFormsets();
        while (e.hasMoreElements()) {
            FormsetNode elem = (FormsetNode) e.nextElement();
            addFieldCheckBox(elem);
        }
        // Starts the barcode place field from the value of K1_Ort and the barcode date from
        // BaseApplication.currentDate(), turned into a Calendar because that is the type the date
        // field's model id receives here.
        getModel().setValue("K1_BarcodeOrt",
                             getModel().getValue("K1_Ort"));
        Calendar cal = Calendar.getInstance();
        cal.setTime(BaseApplication.currentDate());
        getModel().setValue("K1_BarcodeDate", cal);
        // The labels and radios get the bold font here, after the layout is built and before pack,
        // so the sizes pack computes take the bold text into account.
        printTypeLabel.setFont(BoldFonts.getBoldFont());
        singleSheetsLabel.setFont(BoldFonts.getBoldFont());
        getCurrentDeclarationCheck().setFont(BoldFonts.getBoldFont());
        getOfficialSubmitRadio().setFont(BoldFonts.getBoldFont());
        getDraftRadio().setFont(BoldFonts.getBoldFont());
        getOfficialRadio().setFont(BoldFonts.getBoldFont());
        // The print-type radio panel reports changes to inputValueChanged, which switches cards.
        // The other three sources report clicks to actionPerformed.
        getPrintTypeRadioPanel().addInputValueListener(this);
        getCurrentDeclarationCheck().addActionListener(this);
        getExportPdfButton().addActionListener(this);
        getClearButton().addActionListener(this);
        // Packing after the checkboxes are added replaces the fixed size from initialize with one
        // that fits the generated list.
        pack();
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Linear search of reports, comparing id.equals with each node id. It returns null when no
     * checkbox was made for that id, for example for a formset that is not printable or has no
     * chooser.
     */
    private FormsetNode findReportById(String id) {
        Enumeration e = reports.elements();
        while (e.hasMoreElements()) {
            FormsetNode node = (FormsetNode) e.nextElement();
            if (id.equals(node.getId())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Builds the parameters in order, mode code first. Official with the submit radio gives [4],
     * after the summary checkbox state is written to DBUE1_PrintForm. Official with AHV gives [5,
     * K, F5, DBS]. Draft with the current-declaration box checked gives [6] and forces
     * DBUE1_PrintForm to true. Otherwise draft lists the checked reports, e.g. boxes 0 and 2 of
     * three checked gives [2, reports[0], reports[2]]. If no matching radio is selected, the
     * Vector stays empty.
     */
    private void submit(final String command) {
        // first element: print mode, followed by the forms to print
        Vector params = new Vector();
        final Vector lInvokationParams;
        if (getOfficialRadio().isSelected()) {
            if (getOfficialSubmitRadio().isSelected()) {
                if (getSummaryCheck().isSelected()) {
                    getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
                } else {
                    getModel().setValue("DBUE1_PrintForm", Boolean.FALSE);
                }
                params.add(new Integer(4));
            } else if (getAhvRadio().isSelected()) {
                params.addElement(new Integer(5));
                // findReportById returns null for an id that has no checkbox, and that null is
                // added to the Vector as it is.
                params.addElement(findReportById("K"));
                params.addElement(findReportById("F5"));
                params.addElement(findReportById("DBS"));
            }
        } else if (getDraftRadio().isSelected()) {
            if (!getCurrentDeclarationCheck().isSelected()) {
                params.add(new Integer(2));
                // Walks checkBoxes and reports by the same index, which depends on the two Vectors
                // being filled together in addFieldCheckBox.
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (((IFCheckBox) checkBoxes.elementAt(i)).isSelected()) {
                        params.addElement(reports.elementAt(i));
                    }

                }
            } else {
                params.addElement(new Integer(6));
                getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
            }
        }
        // The owner, command and parameters are copied into final locals so the anonymous Runnable
        // can use them after the dialog is disposed.
        lInvokationParams = params;
        final Frame lOwner = getOwnerFrame();
        final String lCommand = command;
        // The dialog is disposed first. invokeLater then runs the print command on a later
        // event-dispatch cycle, after this modal dialog has closed.
        this.dispose();
        SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The owner frame is read again inside run. If it is not an IFFrame, the
                    // command is silently dropped.
                    if (PrintDialog.this.getOwnerFrame() instanceof IFFrame) {
                        ((IFFrame) PrintDialog.this.getOwnerFrame()).executeCommand(lOwner,
                                                                                     lCommand,
                                                                                     lInvokationParams);
                    }
                }
            });
    }

    /**
     * CLEAR empties both barcode model values, which clears the bound place and date fields. OK
     * submits as PRINT. EXPORT_PDF first shows the PDF info dialog if the "print.info" preference
     * is true (it defaults to true when unset) and then submits as EXPORT_PDF. Any other command
     * goes to IFDialog.
     */
    public void executeCommand(Component source, String cmd, Object parameter) {
        if ("CLEAR".equals(cmd)) {
            getModel().setValue("K1_BarcodeOrt", null);
            getModel().setValue("K1_BarcodeDate", null);
        } else if (cmd.equals("OK")) {
            submit("PRINT");
        } else if (cmd.equals("EXPORT_PDF")) {
            // The info dialog is shown before submit, so it appears before this dialog is disposed
            // and the export command is queued.
            if (getModel().getApplication().getPreferences().getBoolean("print.info",
                                                                         true)) {
                InfoPrintPdf info = new InfoPrintPdf(getOwnerFrame());
                info.setModel2(getModel());
                info.setVisible(true);
            }
            submit("EXPORT_PDF");
        } else {
            super.executeCommand(source, cmd, parameter);
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.IFDialog#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Any click on the current-declaration box, checking or unchecking, deselects every
        // single-sheet checkbox, and the event stops here.
        if (e.getSource().equals(getCurrentDeclarationCheck())) {
            Enumeration en = checkBoxes.elements();
            while (en.hasMoreElements()) {
                ((JCheckBox) en.nextElement()).setSelected(false);
            }
            return;
        }
        // A click on any single-sheet checkbox unchecks the current-declaration box. For example,
        // checking box 1 while the current declaration is selected leaves only box 1 selected.
        Enumeration en = checkBoxes.elements();
        while (en.hasMoreElements()) {
            if (e.getSource().equals(en.nextElement())) {
                getCurrentDeclarationCheck().setSelected(false);
                return;
            }
        }
        // Events from other sources, such as the export and clear buttons, are passed to the
        // IFDialog handling.
        super.actionPerformed(e);
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent e) {
        // Only the print-type radio panel triggers a card switch. Value events from other sources
        // are ignored.
        if (e.getSource().equals(getPrintTypeRadioPanel())) {
            updateCardVisibility();
        }

    }

    /**
     * Selected index 0, the official radio, shows the first card (official). Any other index shows
     * the last card (draft).
     */
    public void updateCardVisibility() {
        if (getPrintTypeRadioPanel().getSelectedIndex() == 0) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
        } else {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
        }
    }

    /**
     * A null table, a missing "entwurf" key or a value that is not a true Boolean leaves the
     * dialog unchanged. A true Boolean selects draft with the current declaration checked and
     * shows the draft card.
     */
    public void applyParameters(Hashtable params) {
        if (params != null) {
            Object val = params.get("entwurf");
            if (val instanceof Boolean && NumberMath.isTrue(val)) {
                getDraftRadio().setSelected(true);
                getCurrentDeclarationCheck().setSelected(true);
                updateCardVisibility();
            }
        }
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        // The PDF export button sits at the left in column 0, and the OK/cancel panel fills the
        // rest of the row in column 1.
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getOkCancelPanel(), gridBagConstraints7);
            buttonPanel.add(getExportPdfButton(), gridBagConstraints11);
        }
        return buttonPanel;
    }

    /**
     * This method initializes exportPdfButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getExportPdfButton() {
        if (exportPdfButton == null) {
            exportPdfButton = new IFButton();
            exportPdfButton.setText("Als PDF speichern...");
            // This action command is what executeCommand matches to start the PDF export path.
            exportPdfButton.setActionCommand("EXPORT_PDF");
        }
        return exportPdfButton;
    }

    /**
     * This method initializes placeField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPlaceField() {
        // Bound to K1_BarcodeOrt, the value afterModelSet copies from K1_Ort and the CLEAR command
        // sets to null.
        if (placeField == null) {
            placeField = new IFTextField();
            placeField.setColumns(20);
            placeField.setModelId("K1_BarcodeOrt");
            placeField.setUpdateMode(3);
        }
        return placeField;
    }

    /**
     * This method initializes dateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDateField() {
        // Bound to K1_BarcodeDate, which afterModelSet sets to the current date and CLEAR sets to
        // null.
        if (dateField == null) {
            dateField = new IFDateField();
            dateField.setColumns(7);
            dateField.setModelId("K1_BarcodeDate");
            dateField.setUpdateMode(3);
        }
        return dateField;
    }

    /**
     * This method initializes clearButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getClearButton() {
        if (clearButton == null) {
            clearButton = new IFButton();
            clearButton.setText("Felder löschen");
            // The "CLEAR" command is handled in executeCommand, where both barcode model values
            // are reset.
            clearButton.setActionCommand("CLEAR");
        }
        return clearButton;
    }

    /**
     * This method initializes summaryCheck
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getSummaryCheck() {
        // Bound to DBUE1_PrintForm. submit writes this checkbox's state to the same model value
        // for an official submit print.
        if (summaryCheck == null) {
            summaryCheck = new IFCheckBox();
            summaryCheck.setText("inkl. Übersichtsblatt (Zusammenfassung der Deklaration)");
            summaryCheck.setModelId("DBUE1_PrintForm");
        }
        return summaryCheck;
    }

	/**
	 * Runs once the model is bound. afterModelSet runs first, building the checkboxes, seeding the
	 * barcode values and wiring the listeners. refreshOkButton then checks the rules against that
	 * model and sets whether printing is allowed.
	 */
	protected void afterBinding() {
		super.afterBinding();
		afterModelSet();
		refreshOkButton();
	}
}
