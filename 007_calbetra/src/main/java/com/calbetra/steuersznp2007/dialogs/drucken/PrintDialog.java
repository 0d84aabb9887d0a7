/*
 * Modal print dialog that lets the user choose between an official and a draft printout and turns
 * that choice into a command for the owner frame. Its Swing components are built lazily by getter
 * methods, starting from initialize(), and the print-mode radios switch a card layout between the
 * official and draft option cards. afterBinding() must run once, after a FormsDocument model is
 * active: it fills the draft card with one checkbox per choosable formset and wires the listeners.
 * Printing or PDF export builds a Vector holding an integer code plus selected FormsetNode
 * entries, disposes the dialog, and later hands the vector to the owner IFFrame's executeCommand.
 */
package com.calbetra.steuersznp2007.dialogs.drucken;

import com.calbetra.steuersznp2008.dialogs.drucken.InfoPrintPdf;
import com.calbetra.util.BooleanUtil;
import com.calbetra.font.FontRegistry;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * a simply print dialog
 */

public class PrintDialog extends IFDialog implements ConfigKeys, InputValueListener {

    /**
     * Components below stay null until their getter first runs; each getter creates its component
     * once and returns the same instance afterwards.
     */
    private JPanel mainPanel = null;
    private JPanel printModePanel = null;
    private JLabel printModeLabel = null;
    private IFRadioPanel printModeRadios = null;
    private IFRadioButton officialRadio = null;
    private IFRadioButton draftRadio = null;
    private JPanel cardPanel = null;
    private JPanel officialCardPanel = null;
    private JPanel draftCardPanel = null;
    private JTextArea officialNoteArea = null;
    private JTextArea draftNoteArea = null;
    private JPanel draftOptionsPanel = null;
    private JPanel officialNotePanel = null;
    private JPanel officialOptionsPanel = null;
    private IFRadioPanel officialOptionsRadios = null;
    private IFRadioButton officialSubmitRadio = null;
    private IFRadioButton ahvRadio = null;
    private JLabel foreignLabel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private JCheckBox currentDeclarationCheck = null;
    private JLabel singlePagesLabel = null;
    private JPanel pageListPanel = null;
    /**
     * Holds the checkbox for each page option, in the order addPageOption() added them; index i
     * here always matches index i in pageSelections, because both are appended together and
     * nothing is removed.
     */
    private Vector pageCheckBoxes = new Vector();
    /**
     * Holds the FormsetNode behind each page checkbox, parallel to pageCheckBoxes;
     * dispatchCommand() reads it by position, both for checked boxes and for the fixed positions
     * in the ahvRadio branch.
     */
    private Vector pageSelections = new Vector();
    private JPanel buttonPanel = null;
    /**
     * Its action command "EXPORT_PDF" matches a branch in executeCommand().
     */
    private IFButton exportPdfButton = null;
    /**
     * This is the default constructor
     */
    public PrintDialog() {
        // Builds the whole component tree now; page checkboxes and listeners are added only by
        // afterBinding().
        super();
        initialize();
    }

    /**
     * This is the constructor with an owner frame
     *
     * @param owner
     */
    public PrintDialog(Frame owner) {
        // Same setup as the default constructor, with the owner frame passed to the superclass.
        super(owner);
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // Automatic centring is off because afterBinding() places the dialog with positionNear,
        // and its pack() calls replace the size set below.
        this.setAutoCenter(false);
        this.setName("Drucken");
        this.setContentPane(getDialogPanel());
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(true);
        this.setSize(634, 618);
        this.setModal(true);
        this.setTitle(TaxMessages.getString("printdialog.title"));

        // Defaults are the official printout, the submit option, and the current declaration in
        // the draft card.
        getOfficialRadio().setSelected(true);
        getOfficialSubmitRadio().setSelected(true);
        getCurrentDeclarationCheck().setSelected(true);

        // Shows the card for the print-mode panel's selected index, so the matching card is
        // visible from the start.
        updateCardLayout();
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDialogPanel() {
        // Three stacked rows in one column: the print-mode row at gridy 0 anchored west, the card
        // panel at gridy 1 taking all spare width and height, and the button row at gridy 2
        // stretched horizontally.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.gridy = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridx = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(12, 12, 8, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getPrintModePanel(), gridBagConstraints);
            mainPanel.add(getCardPanel(), gridBagConstraints1);
            mainPanel.add(getButtonPanel(), gridBagConstraints9);
        }
        return mainPanel;
    }

    /**
     * This method initializes printModePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPrintModePanel() {
        // Label in column 0 with an 8-pixel gap on its right, radios in column 1 beside it.
        if (printModePanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.gridx = 0;
            printModeLabel = new JLabel();
            printModeLabel.setText("Art des Ausdruckes:");
            printModePanel = new JPanel();
            printModePanel.setLayout(new GridBagLayout());
            printModePanel.add(printModeLabel, gridBagConstraints21);
            printModePanel.add(getPrintModeRadios(), gridBagConstraints3);
        }
        return printModePanel;
    }

    /**
     * This method initializes printModeRadios
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getPrintModeRadios() {
        if (printModeRadios == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.gridx = 0;
            // The official radio is added first and draftRadio second; updateCardLayout() maps
            // selected index 0 to the official card.
            printModeRadios = new IFRadioPanel();
            printModeRadios.setLayout(new GridBagLayout());
            // Index is preset to 0 before any button is added.
            printModeRadios.setSelectedIndex(0);
            printModeRadios.add(getOfficialRadio(), gridBagConstraints5);
            printModeRadios.add(getDraftRadio(), gridBagConstraints6);
        }
        return printModeRadios;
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
            draftRadio.setText("Entwurf");
        }
        return draftRadio;
    }

    /**
     * This method initializes cardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel();
            // Card order matters: the official card is added first and the draft card last,
            // because updateCardLayout() switches with first() and last(), not by name.
            cardPanel.setLayout(new CardLayout());
            // Each card is registered under its panel's name, which the panel getter sets while
            // building it.
            cardPanel.add(getOfficialCardPanel(), getOfficialCardPanel()
                    .getName());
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
        if (officialCardPanel == null) {
            // Note panel goes in row 0 and the options panel in row 1, which takes the remaining
            // space, anchored top-left.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.gridx = 0;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.weighty = 1.0;
            gridBagConstraints10.gridx = 0;
            officialCardPanel = new JPanel();
            officialCardPanel.setLayout(new GridBagLayout());
            // This name serves as the CardLayout constraint in getCardPanel().
            officialCardPanel.setName("offiziellCardPanel");
            officialCardPanel.add(getOfficialNotePanel(), gridBagConstraints11);
            officialCardPanel.add(getOfficialOptionsPanel(),
                    gridBagConstraints10);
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
            // Draft note text goes in row 0 with 10 pixels below it, and draft options in row 1,
            // which fills the rest.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.gridwidth = 1;
            draftCardPanel = new JPanel();
            draftCardPanel.setLayout(new GridBagLayout());
            draftCardPanel.setName("effektivCardPanel");
            draftCardPanel.add(getDraftNoteArea(), gridBagConstraints7);
            draftCardPanel.add(getDraftOptionsPanel(), gridBagConstraints8);
        }
        return draftCardPanel;
    }

    /**
     * This method initializes officialNoteArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getOfficialNoteArea() {
        if (officialNoteArea == null) {
            officialNoteArea = new JTextArea();
            // Word wrap is on, and the area is non-opaque so the panel's background shows through.
            officialNoteArea.setText("Offizielle Ausdrucke können nur mit gültigen Eingaben erstellt werden. Um einen Vorentwurf auszudrucken wählen Sie bitte \"Entwurf\".");
            officialNoteArea.setWrapStyleWord(true);
            officialNoteArea.setLineWrap(true);
            officialNoteArea.setOpaque(false);
        }
        return officialNoteArea;
    }

    /**
     * This method initializes draftNoteArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getDraftNoteArea() {
        if (draftNoteArea == null) {
            draftNoteArea = new JTextArea();
            // Uses the same text-area setup as the official note: wrapping on word boundaries and
            // no background painting.
            draftNoteArea.setText("Entwurfs Ausdrücke werden mit einem Wasserzeichen \"Entwurf\" hinterlegt. Um einen offiziellen Ausdruck zu erstellen, wählen Sie bitte \"Offizieller Ausdruck\".");
            draftNoteArea.setLineWrap(true);
            draftNoteArea.setWrapStyleWord(true);
            draftNoteArea.setOpaque(false);
        }
        return draftNoteArea;
    }

    /**
     * This method initializes draftOptionsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDraftOptionsPanel() {
        if (draftOptionsPanel == null) {
            // Layout is one column: the current-declaration checkbox in row 0, the single-pages
            // label in row 1, and the page list in row 2, which takes all spare space so the added
            // checkboxes stack below.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.fill = GridBagConstraints.BOTH;
            gridBagConstraints15.weightx = 1.0;
            gridBagConstraints15.weighty = 1.0;
            gridBagConstraints15.gridy = 2;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints14.gridy = 1;
            // Created here rather than by its own getter; afterBinding() relies on this having run
            // when it sets the label's bold font.
            singlePagesLabel = new JLabel();
            singlePagesLabel.setText("Einzelblätter (inkl. Zusatzblätter)");
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.gridy = 0;
            draftOptionsPanel = new JPanel();
            draftOptionsPanel.setLayout(new GridBagLayout());
            // Titled border around the draft options, with default justification, position and
            // font.
            draftOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Entwurf", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            draftOptionsPanel.add(getCurrentDeclarationCheck(),
                    gridBagConstraints13);
            draftOptionsPanel.add(singlePagesLabel, gridBagConstraints14);
            draftOptionsPanel.add(getPageListPanel(), gridBagConstraints15);
        }
        return draftOptionsPanel;
    }

    /**
     * This method initializes officialNotePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialNotePanel() {
        if (officialNotePanel == null) {
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.BOTH;
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.anchor = GridBagConstraints.NORTH;
            gridBagConstraints16.weightx = 1.0;
            gridBagConstraints16.insets = new Insets(0, 0, 10, 0);
            officialNotePanel = new JPanel();
            officialNotePanel.setLayout(new GridBagLayout());
            officialNotePanel.add(getOfficialNoteArea(), gridBagConstraints16);
        }
        return officialNotePanel;
    }

    /**
     * This method initializes officialOptionsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialOptionsPanel() {
        if (officialOptionsPanel == null) {
            // Only the options radio panel is added, at gridy 1, filling the bordered panel in
            // both directions.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.gridwidth = 1;
            gridBagConstraints17.anchor = GridBagConstraints.NORTH;
            gridBagConstraints17.weighty = 1.0;
            gridBagConstraints17.weightx = 1.0;
            gridBagConstraints17.gridy = 1;
            officialOptionsPanel = new JPanel();
            officialOptionsPanel.setLayout(new GridBagLayout());
            officialOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Offizieller Ausdruck", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            officialOptionsPanel.add(getOfficialOptionsRadios(),
                    gridBagConstraints17);
        }
        return officialOptionsPanel;
    }

    /**
     * This method initializes officialOptionsRadios
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getOfficialOptionsRadios() {
        if (officialOptionsRadios == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(10, 5, 0, 0);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 1;
            // Rows are the submit radio at 0, this plain label at 1 and ahvRadio at 2, so the
            // label sits directly above ahvRadio; ahvRadio's weighty of 1.0 takes the spare
            // height.
            foreignLabel = new JLabel();
            foreignLabel.setText("Einzelblätter für Fremdämter");
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints19.gridy = 2;
            gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints19.weightx = 1.0;
            gridBagConstraints19.weighty = 1.0;
            gridBagConstraints19.gridx = 0;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints18.gridy = 0;
            gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.gridx = 0;
            officialOptionsRadios = new IFRadioPanel();
            officialOptionsRadios.setLayout(new GridBagLayout());
            // Index 0 is preset before the buttons are added; dispatchCommand() reads the buttons'
            // isSelected() rather than this index.
            officialOptionsRadios.setSelectedIndex(0);
            officialOptionsRadios.add(getOfficialSubmitRadio(),
                    gridBagConstraints18);
            officialOptionsRadios.add(getAhvRadio(), gridBagConstraints19);
            officialOptionsRadios.add(foreignLabel, gridBagConstraints4);
        }
        return officialOptionsRadios;
    }

    /**
     * This method initializes officialSubmitRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getOfficialSubmitRadio() {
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
        if (ahvRadio == null) {
            ahvRadio = new IFRadioButton();
            ahvRadio.setText("AHV (Hauptbogen StE) für Prämienverbilligung");
        }
        return ahvRadio;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {

            okCancelPanel = new IFOKCancelPanel();
            // Only the OK button's text is changed here.
            okCancelPanel.setOkText("Drucken");
        }
        return okCancelPanel;
    }

    /**
     * This method initializes currentDeclarationCheck
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getCurrentDeclarationCheck() {
        if (currentDeclarationCheck == null) {
            currentDeclarationCheck = new JCheckBox();
            currentDeclarationCheck.setText("Aktuell ausgefüllte Steuererklärung");
        }
        return currentDeclarationCheck;
    }

    /**
     * This method initializes pageListPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPageListPanel() {
        if (pageListPanel == null) {
            // With zero rows and one column, GridLayout adds a row for every checkbox that
            // addPageOption() appends.
            GridLayout gridLayout = new GridLayout();
            gridLayout.setColumns(1);
            gridLayout.setRows(0);
            pageListPanel = new JPanel();
            pageListPanel.setLayout(gridLayout);
        }
        return pageListPanel;
    }

    /**
     * get the configuration of the local forms document
     *
     * @return FieldResolver
     */
    private FormSet getFormSet() {
        // Casts the active model, so any other model type throws ClassCastException; a
        // FormsDocument must be active before this is called.
        return ((FormsDocument) getActiveModel()).getConfig();
    }

    /**
     * add a page option to the list
     *
     * @param node the formset node
     */
    public void addPageOption(FormsetNode node) {
        // Skips nodes that are not printable or have no chooser for their instance name, so the
        // two vectors count only choosable pages, not all formsets.
        if (node.isPrintable() && getFormSet().hasChooser(node.getInstanceName())) {
            JCheckBox check = new IFCheckBox();
            check.setText(getFormSet().getTitle(node.getInstanceName()));
            // The dialog listens so actionPerformed() can clear the current-declaration check when
            // a page box is clicked.
            check.addActionListener(this);
            // Both vectors grow in the same step, which keeps their indexes aligned.
            pageCheckBoxes.addElement(check);
            pageSelections.addElement(node);
            getPageListPanel().add(check);
        }
    }

    /**
     * finish setup
     */
    public void afterBinding() {
        // Each formset of the active document is offered in enumeration order, and that order
        // fixes the positions dispatchCommand() reads.
        Enumeration formsets = ((FormsDocument) getActiveModel()).getFormsets();
        while (formsets.hasMoreElements()) {
            FormsetNode formset = (FormsetNode) formsets.nextElement();
            this.addPageOption(formset);
        }
        // These labels are created during initialize(), through getDialogPanel(), so they are
        // non-null here.
        printModeLabel.setFont(FontRegistry.getBoldFont());
        singlePagesLabel.setFont(FontRegistry.getBoldFont());
        getCurrentDeclarationCheck().setFont(FontRegistry.getBoldFont());
        getOfficialSubmitRadio().setFont(FontRegistry.getBoldFont());
        getDraftRadio().setFont(FontRegistry.getBoldFont());
        getOfficialRadio().setFont(FontRegistry.getBoldFont());
        // Listeners are attached only here, after the defaults are set. Because each call adds
        // them again, afterBinding() is meant to run once; a second call would duplicate the
        // checkboxes and the listener registrations.
        getPrintModeRadios().addInputValueListener(this);
        getCurrentDeclarationCheck().addActionListener(this);
        getExportPdfButton().addActionListener(this);
        // Packing resizes the dialog to fit the page list that was just filled, replacing the
        // fixed size from initialize().
        pack();
        pack();
        // This placement takes the place of the auto-centring that initialize() switched off.
        positionNear(getOwnerFrame());
    }
    /**
     * dispatch command by calling the owner frame if it is an IFFrame
     *
     * @param command
     */
    private void dispatchCommand(String command) {
        // Builds the parameter vector: first an Integer code chosen from the selected radios and
        // checks, then FormsetNode entries where the mode needs them. For example, in draft mode
        // with the current declaration unchecked and three page boxes of which only the second is
        // checked, the result is [2, node of the second box].
        Vector pages = new Vector();
        // If neither print-mode radio is selected, the vector stays empty and is still dispatched.
        if (getOfficialRadio().isSelected()) {
            // official
            if (getOfficialSubmitRadio().isSelected()) {
                // submit
                pages.add(new Integer(4));
            } else if (getAhvRadio().isSelected()) {
                // ahv
                pages.addElement(new Integer(5));
                // Takes pageSelections at fixed positions 2, 6 and 15, whatever the checkboxes
                // show. This needs at least 16 choosable pages; with fewer, elementAt throws
                // ArrayIndexOutOfBoundsException.
                pages.addElement(pageSelections.elementAt(2));
                pages.addElement(pageSelections.elementAt(6));
                pages.addElement(pageSelections.elementAt(15));
            }
        } else if (getDraftRadio().isSelected()) {
            // draft
            if (!getCurrentDeclarationCheck().isSelected()) {
                // Code 2 is followed by the node of every checked page box, in list order; if no
                // box is checked, the vector holds only the code.
                pages.add(new Integer(2));
                for (int i = 0; i < pageCheckBoxes.size(); i++) {
                    // The cast holds because addPageOption() stores only IFCheckBox instances.
                    IFCheckBox page = (IFCheckBox) pageCheckBoxes.elementAt(i);
                    if (page.isSelected()) {
                        pages.addElement(pageSelections.elementAt(i));
                    }
                }
            } else {
                // current declaration
                pages.addElement(new Integer(6));
            }
        }

        // Locals are copied before dispose(), and the Runnable captures them into its own fields.
        Frame parent = getOwnerFrame();
        String command1 = command;
        Vector params = pages;
        // The dialog closes first; the command runs in a later event-queue pass, after the current
        // event handling returns.
        this.dispose();
        SwingUtilities.invokeLater(new Runnable() {

            Vector lInvokationParams = params;
            Frame lOwner = parent;
            String lCommand = command1;


            public void run() {
                // The owner is looked up again when the task runs; if it is not an IFFrame, the
                // command is dropped without notice.
                if (getOwnerFrame() instanceof IFFrame) {
                    ((IFFrame) getOwnerFrame()).executeCommand(lOwner, lCommand, lInvokationParams);
                }
            }
        });
    }


    /**
     * handle the dialog commands
     */
    public void executeCommand(Component comp, String s, Object extra) {
        // A null command string throws NullPointerException here, because equals is called on it.
        if (s.equals("OK")) {
            // Prints with the current selection; dispatchCommand() also closes the dialog.
            dispatchCommand("PRINT");
        } else if (s.equals("EXPORT_PDF")) {
            // The info dialog appears unless the "print.info" preference is false, which defaults
            // to true when unset; the export is dispatched afterwards either way.
            if (getModel().getApplication().getPreferences().getBoolean("print.info", true)) {
                InfoPrintPdf dialog = new InfoPrintPdf();
                dialog.setModel2(getModel());
                dialog.setVisible(true);
            }
            dispatchCommand("EXPORT_PDF");
        } else {
            // Any other command goes to the superclass unchanged.
            super.executeCommand(comp, s, extra);
        }
    }


    /* (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
    public void actionPerformed(ActionEvent e) {
        // Toggling the current-declaration box, on or off, clears every page box, so it never
        // stays checked together with a page box.
        if (e.getSource().equals(getCurrentDeclarationCheck())) {
            // unset all sub pages
            Enumeration pages = pageCheckBoxes.elements();
            while (pages.hasMoreElements()) {
                JCheckBox page = (JCheckBox) pages.nextElement();
                page.setSelected(false);
            }
        } else {
            // unset current page in case any sub page is changed
            boolean sub = false;
            Enumeration pages = pageCheckBoxes.elements();
            while (pages.hasMoreElements()) {
                // The source is matched by equals against each page box, and the loop stops at the
                // first match.
                if (e.getSource().equals(pages.nextElement())) {
                    sub = true;
                    break;
                }
            }
            if (sub) {
                // Any click on a page box, even one that unchecks it, clears the
                // current-declaration check.
                getCurrentDeclarationCheck().setSelected(false);
            } else {
                // Remaining action events, such as the export button's, go to the superclass.
                super.actionPerformed(e);
            }
        }
    }


    /* (non-Javadoc)
    * @see com.calbetra.swing.event.InputValueListener#onInputValueChanged(com.calbetra.swing.event.InputValueEvent)
    */
    public void onInputValueChanged(InputValueEvent event) {
        // Only the print-mode radio panel switches the card; input from other sources is ignored.
        if (event.getSource().equals(getPrintModeRadios())) {
            updateCardLayout();

        }
    }


    /**
     * Index 0 shows the first card, the official one; any other index shows the last card, the
     * draft one.
     */
    public void updateCardLayout() {
        if (getPrintModeRadios().getSelectedIndex() == 0) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
        } else {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
        }
    }


    /**
     * apply the given parameters; a true "entwurf" value selects the draft mode
     */
    public void applyParameters(Hashtable params) {
        // A null table, or an "entwurf" value that is missing, false or not a Boolean, leaves the
        // dialog unchanged.
        if (params != null) {
            Object value = params.get("entwurf");
            if (value instanceof Boolean) {
                if (BooleanUtil.isTrue(value)) {
                    // Selects draft mode with the current declaration checked, then refreshes the
                    // visible card.
                    getDraftRadio().setSelected(true);
                    getCurrentDeclarationCheck().setSelected(true);
                    updateCardLayout();
                }
            }
        }
    }

    /**
     * This method initializes buttonPanel
     *
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Export button in column 0 at its natural size; the OK/cancel panel in column 1 takes
            // the extra width.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getOkCancelPanel(), gridBagConstraints12);
            buttonPanel.add(getExportPdfButton(), gridBagConstraints20);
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
            // This action command matches the "EXPORT_PDF" branch in executeCommand().
            exportPdfButton.setActionCommand("EXPORT_PDF");
        }
        return exportPdfButton;
    }

}
