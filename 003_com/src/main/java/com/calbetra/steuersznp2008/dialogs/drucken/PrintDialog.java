/*
 * Runs a modal print dialog in which the user chooses an official printout or a draft, and then
 * picks the options for that choice. On print or PDF export, submit turns those choices into a
 * Vector whose first element is an Integer mode code, optionally followed by FormsetNode entries.
 * It closes the dialog and passes the Vector to the owner IFFrame's executeCommand on a later
 * event-queue turn. A CardLayout swaps between the official card and the draft card whenever the
 * type radio panel reports a change. Draft check boxes exist only after afterBinding has run
 * afterModelSet, because building them reads the bound FormsDocument model. The parallel
 * checkBoxes and documents vectors link each single-sheet check box to its form set.
 */
package com.calbetra.steuersznp2008.dialogs.drucken;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFrame;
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as the InputValueListener of the type radio panel and as the ActionListener of
 * its buttons and check boxes, so a single instance routes every dialog event through
 * actionPerformed, onInputValueChanged and executeCommand.
 */
public class PrintDialog extends com.calbetra.swing.IFDialog implements ConfigKeys, InputValueListener {

    private javax.swing.JPanel mainPanel = null;
    private javax.swing.JPanel typePanel = null;
    private javax.swing.JLabel typeLabel = null;
    private com.calbetra.swing.IFRadioPanel typeRadioPanel = null;
    private com.calbetra.swing.IFRadioButton officialRadio = null;
    private com.calbetra.swing.IFRadioButton draftRadio = null;
    /**
     * CardLayout host whose two cards are keyed by the names set on the official and draft card
     * panels; updateCardVisibility switches between them with first() and last().
     */
    private javax.swing.JPanel cardPanel = null;
    private javax.swing.JPanel officialCardPanel = null;
    private javax.swing.JPanel effectiveCardPanel = null;
    private javax.swing.JTextArea notesArea = null;
    private javax.swing.JPanel draftPanel = null;
    private javax.swing.JPanel emptyPanel = null;
    private javax.swing.JPanel officialPanel = null;
    private com.calbetra.swing.IFRadioPanel officialRadioPanel = null;
    private com.calbetra.swing.IFRadioButton submissionRadio = null;
    private com.calbetra.swing.IFRadioButton ahvRadio = null;
    
    private javax.swing.JLabel foreignLabel = null;
    private com.calbetra.swing.IFOKCancelPanel okCancelPanel = null;
    /**
     * Whole-declaration draft option; actionPerformed keeps it and the single-sheet boxes in
     * checkBoxes mutually exclusive.
     */
    private javax.swing.JCheckBox currentDeclarationCheck = null;
    private javax.swing.JLabel singlePagesLabel = null;
    private javax.swing.JPanel checkBoxPanel = null;

    /**
     * Corresponding check boxes for printing
     */
    private Vector checkBoxes = new Vector();
    /**
     * Document for a particular check box at the same index
     */
    private Vector documents = new Vector();
    private javax.swing.JPanel buttonPanel = null;
    private com.calbetra.swing.IFButton exportPdfButton = null;
    private javax.swing.JLabel placeLabel = null;
    private javax.swing.JLabel dateLabel = null;
    /**
     * Bound to model key K1_BarcodeOrt; afterModelSet prefills that key from K1_Ort and the CLEAR
     * command sets it to null.
     */
    private com.calbetra.swing.IFTextField barcodePlaceField = null;
    /**
     * Bound to model key K1_BarcodeDate, which afterModelSet fills with a Calendar holding the
     * application's current date.
     */
    private com.calbetra.swing.IFDateField barcodeDateField = null;
    private com.calbetra.swing.IFButton clearButton = null;
    /**
     * Bound to DBUE1_PrintForm, the same key that submit writes explicitly before an official
     * submission or a whole-declaration draft.
     */
    private com.calbetra.swing.IFCheckBox summaryCheck = null;
    
    /**
     * This is the default constructor
     */
    public PrintDialog() {
        super();
        // Only the static layout is built here; the per-form-set draft check boxes need a model
        // and are added later by afterModelSet.
        initialize();
    }

    /**
     * @param owner the owner frame
     */
    public PrintDialog(Frame owner) {
        super(owner);
        // Same setup as the default constructor, with owner as the frame that positionNear later
        // uses and that submit sends the print command to.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        setUseShadowModel(false);

        this.setName("Drucken");
        // Building the content pane also creates typeLabel and singlePagesLabel, which
        // afterModelSet uses directly without a null check, so this call must come before any
        // model binding.
        this.setContentPane(getMainContentPanel());
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(true);
        // Provisional size only; afterModelSet calls pack, which replaces it with the preferred
        // size once the check boxes exist.
        this.setSize(634, 628);
        this.setModal(true);
        this.setTitle(FormsBundle.getText("printdialog.title"));
        // Defaults to an official printout for submission, with the whole current declaration
        // preselected in case the user switches to draft.
        getOfficialRadio().setSelected(true);
        getSubmissionRadio().setSelected(true);
        getCurrentDeclarationCheck().setSelected(true);
        // Shows the card that matches the radio selected above, so the visible card agrees with
        // the type choice before the first user input.
        updateCardVisibility();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getMainContentPanel() {
        // Three stacked rows: the type choice at row 0, the card panel at row 1 (weighty 1, so it
        // takes all extra height) and the button bar at row 2 (horizontal fill only).
        if (mainPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new java.awt.Insets(12, 12, 12, 12);
            gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.gridy = 2;
            java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridx = 0;
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridy = 1;
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(12, 12, 8, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            mainPanel = new javax.swing.JPanel();
            mainPanel.setLayout(new java.awt.GridBagLayout());
            mainPanel.add(getTypePanel(), gridBagConstraints);
            mainPanel.add(getCardPanel(), gridBagConstraints1);
            mainPanel.add(getButtonPanel(), gridBagConstraints3);
        }
        return mainPanel;
    }

    /**
     * This method initializes typePanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getTypePanel() {
        // Label in column 0 with an 8 px right gap, radio group in column 1, both anchored left by
        // the enclosing constraint.
        if (typePanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            typeLabel = new JLabel();
            typeLabel.setText("Art des Ausdruckes:");
            typePanel = new javax.swing.JPanel();
            typePanel.setLayout(new GridBagLayout());
            typePanel.add(typeLabel, gridBagConstraints);
            typePanel.add(getTypeRadioPanel(), gridBagConstraints2);
        }
        return typePanel;
    }

    /**
     * This method initializes typeRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private com.calbetra.swing.IFRadioPanel getTypeRadioPanel() {
        // The official radio is added before the draft radio, and updateCardVisibility treats
        // selected index 0 as the first card, so this add order has to stay in step with the card
        // order in getCardPanel.
        if (typeRadioPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridx = 0;
            typeRadioPanel = new com.calbetra.swing.IFRadioPanel();
            typeRadioPanel.setLayout(new GridBagLayout());
            typeRadioPanel.setOrientation(0);
            typeRadioPanel.add(getOfficialRadio(), gridBagConstraints1);
            typeRadioPanel.add(getDraftRadio(), gridBagConstraints3);
        }
        return typeRadioPanel;
    }

    /**
     * This method initializes officialRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getOfficialRadio() {
        if (officialRadio == null) {
            officialRadio = new com.calbetra.swing.IFRadioButton();
            officialRadio.setText("Offizieller Ausdruck");
        }
        return officialRadio;
    }

    /**
     * This method initializes draftRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getDraftRadio() {
        if (draftRadio == null) {
            draftRadio = new com.calbetra.swing.IFRadioButton();
            draftRadio.setText("Entwurf (für eigenen Gebrauch)");
        }
        return draftRadio;
    }

    /**
     * This method initializes cardPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getCardPanel() {
        // Cards are keyed by each panel's getName, set in its getter, so the names must be
        // assigned before the add. The official card goes first and the draft card last, matching
        // the first() and last() calls in updateCardVisibility.
        if (cardPanel == null) {
            cardPanel = new javax.swing.JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getOfficialCardPanel(), getOfficialCardPanel().getName());
            cardPanel.add(getEffectiveCardPanel(), getEffectiveCardPanel().getName());
        }
        return cardPanel;
    }

    /**
     * This method initializes offiziellCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getOfficialCardPanel() {
        // An empty zero-weight panel sits in row 0; the official options in row 1 carry both
        // weights, so they fill the card and stay anchored to the top-left.
        if (officialCardPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridx = 0;
            java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.gridx = 0;
            officialCardPanel = new javax.swing.JPanel();
            officialCardPanel.setLayout(new GridBagLayout());
            officialCardPanel.setName("offiziellCardPanel");
            officialCardPanel.add(getEmptyPanel(), gridBagConstraints1);
            officialCardPanel.add(getOfficialPanel(), gridBagConstraints5);
        }
        return officialCardPanel;
    }

    /**
     * This method initializes effectiveCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getEffectiveCardPanel() {
        // Holds only the draft panel, placed in row 1 with full weight; GridBagLayout collapses
        // the empty row 0, so the panel fills the whole card.
        if (effectiveCardPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.gridwidth = 1;
            effectiveCardPanel = new javax.swing.JPanel();
            effectiveCardPanel.setLayout(new GridBagLayout());
            effectiveCardPanel.setName("effektivCardPanel");
            effectiveCardPanel.add(getDraftPanel(), gridBagConstraints);
        }
        return effectiveCardPanel;
    }

    /**
     * This method initializes notesArea
     * 
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getNotesArea() {
        // Multi-line hint shown at the bottom of the official options; it is non-opaque so the
        // panel background shows through, and it wraps at word boundaries to follow the dialog
        // width.
        if (notesArea == null) {
            notesArea = new javax.swing.JTextArea();
            notesArea.setText("Offizielle Ausdrucke können nur mit gültigen Eingaben erstellt werden. Um einen Vorentwurf auszudrucken wählen Sie bitte \"Entwurf\".");
            notesArea.setWrapStyleWord(true);
            notesArea.setLineWrap(true);
            notesArea.setOpaque(false);
        }
        return notesArea;
    }

    /**
     * This method initializes draftPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getDraftPanel() {
        // Rows are the whole-declaration check box (row 0), the single-sheet heading (row 1) and
        // the growable check box list (row 2, full weight), so extra height goes to the list.
        if (draftPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.gridy = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints4.gridy = 1;
            // Created only here; afterModelSet later makes this label bold through the field.
            singlePagesLabel = new JLabel();
            singlePagesLabel.setText("Einzelblätter (inkl. Zusatzblätter)");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridy = 0;
            draftPanel = new javax.swing.JPanel();
            draftPanel.setLayout(new GridBagLayout());
            draftPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Entwurf",
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            draftPanel.add(getCurrentDeclarationCheck(), gridBagConstraints);
            draftPanel.add(singlePagesLabel, gridBagConstraints4);
            draftPanel.add(getCheckBoxPanel(), gridBagConstraints5);
        }
        return draftPanel;
    }

    /**
     * This method initializes emptyPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getEmptyPanel() {
        // Placeholder with no children, used only as the zero-weight top row of the official card.
        if (emptyPanel == null) {
            emptyPanel = new javax.swing.JPanel();
            emptyPanel.setLayout(new GridBagLayout());
        }
        return emptyPanel;
    }

    /**
     * This method initializes officialPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getOfficialPanel() {
        // Wraps the official radio panel in a titled border; the single child takes all extra
        // space in both directions.
        if (officialPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.gridwidth = 1;
            gridBagConstraints7.anchor = GridBagConstraints.NORTH;
            gridBagConstraints7.weighty = 1.0;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.gridy = 1;
            officialPanel = new javax.swing.JPanel();
            officialPanel.setLayout(new GridBagLayout());
            officialPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Offizieller Ausdruck",
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            officialPanel.add(getOfficialRadioPanel(), gridBagConstraints7);
        }
        return officialPanel;
    }

    /**
     * This method initializes officialRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private com.calbetra.swing.IFRadioPanel getOfficialRadioPanel() {
        // Grid rows from top to bottom: submission radio (0), summary check box (1, column 1),
        // place and date labels with their fields (2 and 3), clear button (4), foreign-offices
        // heading (5), AHV radio (6), notes (7). Row 6 alone has weighty 1, so spare height opens
        // below the AHV radio and pushes the notes to the bottom.
        if (officialRadioPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
            gridBagConstraints15.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints15.insets = new Insets(0, 0, 10, 0);
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 7;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.fill = GridBagConstraints.BOTH;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 1;

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridy = 4;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints3.gridx = 1;

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints.gridx = 1;

            java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints14.gridy = 3;
            dateLabel = new JLabel();
            dateLabel.setText("Datum");
            
            java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints8.gridy = 2;
            placeLabel = new JLabel();
            placeLabel.setText("Ort");            
            
            java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.insets = new Insets(10, 5, 0, 0);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.gridy = 5;
            foreignLabel = new JLabel();
            foreignLabel.setText("Einzelblätter für Fremdämter");            
            
            java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.weighty = 1.0D;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.gridx = 0;
            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.gridx = 0;
            officialRadioPanel = new com.calbetra.swing.IFRadioPanel();
            officialRadioPanel.setLayout(new GridBagLayout());
            officialRadioPanel.setOrientation(0);
            // Only the two IFRadioButtons are alternatives; the labels, fields, button and check
            // box added after them share the panel for layout.
            officialRadioPanel.add(getSubmissionRadio(), gridBagConstraints9);
            officialRadioPanel.add(getAhvRadio(), gridBagConstraints10);
            officialRadioPanel.add(foreignLabel, gridBagConstraints11);
            officialRadioPanel.add(placeLabel, gridBagConstraints8);
            officialRadioPanel.add(dateLabel, gridBagConstraints14);
            officialRadioPanel.add(getBarcodePlaceField(), gridBagConstraints);
            officialRadioPanel.add(getBarcodeDateField(), gridBagConstraints3);
            officialRadioPanel.add(getClearButton(), gridBagConstraints13);
            officialRadioPanel.add(getSummaryCheck(), gridBagConstraints6);
            officialRadioPanel.add(getNotesArea(), gridBagConstraints15);
        }
        return officialRadioPanel;
    }

    /**
     * This method initializes submissionRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getSubmissionRadio() {
        // Selected by default in initialize; submit reads it to choose mode code 4.
        if (submissionRadio == null) {
            submissionRadio = new com.calbetra.swing.IFRadioButton();
            submissionRadio.setText("Offizieller Ausdruck für die Einreichung oder Kopie für den Steuerpflichtigen");
        }
        return submissionRadio;
    }

    /**
     * This method initializes ahvRadio
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getAhvRadio() {
        // When selected, submit sends mode code 5 together with the K, F5 and DBS form sets.
        if (ahvRadio == null) {
            ahvRadio = new com.calbetra.swing.IFRadioButton();
            ahvRadio.setText("AHV für Prämienverbilligung");
        }
        return ahvRadio;
    }

    /**
     * This method initializes okCancelPanel
     * 
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private com.calbetra.swing.IFOKCancelPanel getOkCancelPanel() {
        // The OK button is relabelled for printing; executeCommand answers its OK command by
        // submitting PRINT.
        if (okCancelPanel == null) {
            okCancelPanel = new com.calbetra.swing.IFOKCancelPanel();
            okCancelPanel.setOkText("Drucken");
        }
        return okCancelPanel;
    }

    /**
     * This method initializes currentDeclarationCheck
     * 
     * @return javax.swing.JCheckBox
     */
    private javax.swing.JCheckBox getCurrentDeclarationCheck() {
        // Checked by default; in draft mode a checked box makes submit send mode code 6 without a
        // form set list.
        if (currentDeclarationCheck == null) {
            currentDeclarationCheck = new javax.swing.JCheckBox();
            currentDeclarationCheck.setText("Aktuell" + " ausgefüllte Steuererklärung");
        }
        return currentDeclarationCheck;
    }

    /**
     * This method initializes checkBoxPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getCheckBoxPanel() {
        // A GridLayout with 0 rows and 1 column stacks any number of added check boxes in a single
        // column, one row each.
        if (checkBoxPanel == null) {
            GridLayout gridLayout = new GridLayout();
            gridLayout.setColumns(1);
            gridLayout.setRows(0);
            checkBoxPanel = new javax.swing.JPanel();
            checkBoxPanel.setLayout(gridLayout);
        }
        return checkBoxPanel;
    }

    /**
     * Casts the bound model to FormsDocument, so it fails unless a FormsDocument model has been
     * set.
     */
    private FormSet getForm() {
        return ((FormsDocument) getModel()).getConfig();
    }

    /**
     * Adds a box only for form sets that are printable and that the form set configuration lists
     * with a chooser. The box and its node are appended to checkBoxes and documents in the same
     * call, which keeps the index pairing that submit relies on. Calling this twice for one node
     * adds two boxes.
     */
    public void addCheckBox(FormsetNode d) {
        if (d.isPrintable()) {
            if (getForm().hasChooser(d.getId())) {
                JCheckBox checkBox = new IFCheckBox();
                checkBox.setText(getForm().getTitle(d.getId()));
                checkBox.addActionListener(this);
                checkBoxes.addElement(checkBox);
                documents.addElement(d);
                getCheckBoxPanel().add(checkBox);
            }
        }

    }

    /**
     * Each call appends another round of check boxes and registers the listeners again, so a
     * second call would duplicate both; afterBinding is the caller here.
     */
    public void afterModelSet() {
        // The local named documents is the model's form set enumeration and shadows the field; the
        // field only grows through addCheckBox.
        Enumeration documents = ((FormsDocument) getModel()).getFormsets();
        while (documents.hasMoreElements()) {
            addCheckBox((FormsetNode) documents.nextElement());
        }
        // Prefills the barcode place with the value stored under K1_Ort; the bound field picks it
        // up from the model key.
        getModel().setValue("K1_BarcodeOrt", getModel().getValue("K1_Ort"));
        // The barcode date is stored as a Calendar set to the application's current date rather
        // than to the system clock.
        Calendar cal = Calendar.getInstance();
        cal.setTime(BaseApplication.currentDate());
        getModel().setValue("K1_BarcodeDate", cal);
        
        // typeLabel and singlePagesLabel are read directly, so they must already have been created
        // by initialize.
        typeLabel.setFont(BoldFonts.getFont());
        singlePagesLabel.setFont(BoldFonts.getFont());
        getCurrentDeclarationCheck().setFont(BoldFonts.getFont());
        getSubmissionRadio().setFont(BoldFonts.getFont());
        getDraftRadio().setFont(BoldFonts.getFont());
        getOfficialRadio().setFont(BoldFonts.getFont());
        // Listeners are attached only now, so the default selections made in initialize trigger no
        // handlers.
        getTypeRadioPanel().addInputValueListener(this);
        getCurrentDeclarationCheck().addActionListener(this);
        getExportPdfButton().addActionListener(this);
        getClearButton().addActionListener(this);
        // Resizes the dialog to fit the check boxes just added; this replaces the fixed size from
        // initialize.
        pack();
        pack();
        // Places the finished dialog relative to its owner frame once the final size is known.
        positionNear(getOwnerFrame());
    }

    /**
     * Linear search over only the form sets that received a check box (printable and with a
     * chooser); returns null when none matches. id must be non-null because it is the receiver of
     * equals.
     */
    private FormsetNode findDocument(String id) {
        Enumeration e = documents.elements();
        while (e.hasMoreElements()) {
            FormsetNode d = (FormsetNode) e.nextElement();
            if (id.equals(d.getId())) {
                return d;
            }
        }
        return null;
    }
    
    /**
     * Builds the invocation Vector: an Integer mode code first, then any FormsetNode arguments.
     * Example: draft mode with the whole-declaration box cleared and boxes 0 and 2 of three ticked
     * gives [2, documents[0], documents[2]]. If official is selected but neither sub-option is,
     * the Vector stays empty.
     */
    private void submit(String command) {
        
        Vector lInvokationParams = new Vector();

        if (getOfficialRadio().isSelected()) {
            // The summary check box state is copied into DBUE1_PrintForm, so an unchecked box
            // stores FALSE rather than leaving an earlier value.
            if (getSubmissionRadio().isSelected()) {
                // Uebersichtsblatt check
                if (getSummaryCheck().isSelected()) {
                    getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);
                } else {
                    getModel().setValue("DBUE1_PrintForm", Boolean.FALSE);
                }
                lInvokationParams.add(new Integer(4));
            } else if (getAhvRadio().isSelected()) {
                // Each findDocument result is added even when it is null, so the receiver of mode
                // 5 always gets exactly three entries after the code.
                lInvokationParams.addElement(new Integer(5));
                lInvokationParams.addElement(findDocument("K"));
                lInvokationParams.addElement(findDocument("F5"));
                lInvokationParams.addElement(findDocument("DBS"));
            }
        } else if (getDraftRadio().isSelected()) {
            // Single-sheet mode: the loop walks checkBoxes and documents by the same index, so the
            // selected nodes follow the order in which the boxes were added.
            if (!getCurrentDeclarationCheck().isSelected()) {
                lInvokationParams.add(new Integer(2));
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (((IFCheckBox) checkBoxes.elementAt(i)).isSelected()) {
                        lInvokationParams.addElement(documents.elementAt(i));
                    }
                }
            } else {
                lInvokationParams.addElement(new Integer(6));
                // A whole-declaration draft always includes the overview sheet, whatever the
                // summary check box shows.
                getModel().setValue("DBUE1_PrintForm", Boolean.TRUE);// print the overview sheet for current printing
            }
        }
        
        // Copies into final locals because the anonymous Runnable below can only capture final
        // variables.
        final Vector lInvP = lInvokationParams;
        final Frame lOwner = getOwnerFrame();
        final String lCommand = command;
        // The dialog is disposed first, and the print command runs on a later event-queue turn, so
        // the modal dialog is already closed when printing or export starts.
        dispose();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The owner is looked up again inside run; if it is not an IFFrame the command is
                // dropped silently.
                if (getOwnerFrame() instanceof IFFrame) {
                    ((IFFrame) getOwnerFrame()).executeCommand(lOwner, lCommand, lInvP);
                }
            }
        });
    }
    
    /**
     * CLEAR empties both barcode model keys and leaves the dialog open. OK becomes the PRINT
     * command, and EXPORT_PDF keeps its name. Any other command goes to the superclass. command
     * must be non-null once it is not CLEAR, because it becomes the receiver of equals.
     */
    public void executeCommand(Component source, String command, Object invocationParams) {

        if ("CLEAR".equals(command) ) {
            getModel().setValue("K1_BarcodeOrt", null);
            getModel().setValue("K1_BarcodeDate", null);
        } else {        
            if (command.equals("OK")) {
                submit("PRINT");
            } else if (command.equals("EXPORT_PDF")) {
                // info dialog before the export, unless disabled in the preferences
                if (getModel().getApplication().getPreferences().getBoolean("print.info", true)) {
                    // The info dialog is built against the same model. It opens before submit, and
                    // its preference print.info defaults to true when unset.
                    InfoPrintPdf info = new InfoPrintPdf();
                    info.setModel2(getModel());
                    info.setVisible(true);
                }
                submit("EXPORT_PDF");
            }else {
                super.executeCommand(source, command, invocationParams);
            }
        }        
    }

    /**
     * Enforces the draft choice: toggling the whole-declaration box clears every single-sheet box,
     * in either direction, and ticking or unticking a single-sheet box clears the
     * whole-declaration box. Events from any other source, such as the clear and export buttons,
     * fall through to the superclass handler.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(getCurrentDeclarationCheck())) {
            //just deselect all checkboxes
            Enumeration checkBoxes = this.checkBoxes.elements();
            while (checkBoxes.hasMoreElements()) {
                JCheckBox checkBox = (JCheckBox) checkBoxes.nextElement();
                checkBox.setSelected(false);
            }
        } else {
            Enumeration checkBoxes = this.checkBoxes.elements();
            while (checkBoxes.hasMoreElements()) {
                JCheckBox checkBox = (JCheckBox) checkBoxes.nextElement();
                if (e.getSource().equals(checkBox)) {
                    getCurrentDeclarationCheck().setSelected(false);
                    // Returns as soon as the source is found among the single-sheet boxes, so
                    // their events never reach the superclass handler.
                    return;
                }
            }
            super.actionPerformed(e);
        }
    }
    
    /**
     * Reacts only to the type radio panel; other input value events are ignored.
     */
    public void onInputValueChanged(InputValueEvent inputevent) {
        if (inputevent.getSource().equals(getTypeRadioPanel())) {
            updateCardVisibility();
        }
    }
    
    public void updateCardVisibility() {
        // Selected index 0 shows the first card added in getCardPanel (official); any other index
        // shows the last card (draft).
        if (getTypeRadioPanel().getSelectedIndex() == 0) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
        } else {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
        }

    }
    
    /**
     * A Boolean under the key entwurf that NumberMath.isTrue accepts switches the dialog to a
     * whole-declaration draft and shows the draft card. A missing, non-Boolean or false value, or
     * a null table, leaves the defaults from initialize in place.
     */
    public void applyParameters(Hashtable params) {
        if (params != null) {
            Object draft = params.get("entwurf");
            if (draft instanceof Boolean) {
                if (NumberMath.isTrue(draft)) {
                    getDraftRadio().setSelected(true);
                    getCurrentDeclarationCheck().setSelected(true);
                    updateCardVisibility();
                }
            }
        }
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getButtonPanel() {
        // The PDF export button sits left in column 0 at its natural size; the OK/cancel panel
        // takes column 1 and all spare width.
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraint2 = new GridBagConstraints();
            gridBagConstraint2.gridx = 0;
            gridBagConstraint2.gridy = 0;            

            GridBagConstraints gridBagConstraint1 = new GridBagConstraints();
            gridBagConstraint1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraint1.gridx = 1;
            gridBagConstraint1.gridy = 0;
            gridBagConstraint1.weightx = 1.0;
            gridBagConstraint1.insets = new Insets(0, 0, 0, 0);

            buttonPanel = new javax.swing.JPanel();
            buttonPanel.setLayout(new java.awt.GridBagLayout());
            buttonPanel.add(getOkCancelPanel(), gridBagConstraint1);
            buttonPanel.add(getExportPdfButton(), gridBagConstraint2);
        }
        return buttonPanel;
    }

    /**
     * This method initializes exportPdfButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private com.calbetra.swing.IFButton getExportPdfButton() {
        // The EXPORT_PDF action command is the exact string that executeCommand matches to start
        // the export.
        if (exportPdfButton == null) {
            exportPdfButton = new com.calbetra.swing.IFButton();
            exportPdfButton.setText("Als PDF speichern...");
            exportPdfButton.setActionCommand("EXPORT_PDF");
        }
        return exportPdfButton;
    }


    /**
     * This method initializes barcodePlaceField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private com.calbetra.swing.IFTextField getBarcodePlaceField() {
        // Bound to model key K1_BarcodeOrt, the key that afterModelSet prefills and CLEAR resets
        // to null.
        if (barcodePlaceField == null) {
            barcodePlaceField = new com.calbetra.swing.IFTextField();
            barcodePlaceField.setColumns(20);
            barcodePlaceField.setModelId("K1_BarcodeOrt");
            barcodePlaceField.setUpdateMode(3);
        }
        return barcodePlaceField;
    }

    /**
     * This method initializes barcodeDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private com.calbetra.swing.IFDateField getBarcodeDateField() {
        // Bound to K1_BarcodeDate, which afterModelSet sets to a Calendar and CLEAR resets to
        // null.
        if (barcodeDateField == null) {
            barcodeDateField = new com.calbetra.swing.IFDateField();
            barcodeDateField.setColumns(7);
            barcodeDateField.setModelId("K1_BarcodeDate");
            barcodeDateField.setUpdateMode(3);
        }
        return barcodeDateField;
    }

    /**
     * This method initializes clearButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private com.calbetra.swing.IFButton getClearButton() {
        // Its CLEAR action command is the string that executeCommand matches to empty both barcode
        // fields.
        if (clearButton == null) {
            clearButton = new com.calbetra.swing.IFButton();
            clearButton.setText("Felder löschen");
            clearButton.setActionCommand("CLEAR");
        }
        return clearButton;
    }

    /**
     * This method initializes summaryCheck
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox getSummaryCheck() {
        // Bound to DBUE1_PrintForm, which submit also writes for official submissions and
        // whole-declaration drafts.
        if (summaryCheck == null) {
            summaryCheck = new com.calbetra.swing.IFCheckBox();
            summaryCheck.setText("inkl. Übersichtsblatt (Zusammenfassung der Deklaration)");
            summaryCheck.setModelId("DBUE1_PrintForm");
        }
        return summaryCheck;
    }

	/**
	 * The superclass binding runs first so that the model is available; afterModelSet can then
	 * read the form sets and set the barcode prefill values.
	 */
	protected void afterBinding() {
		super.afterBinding();
		afterModelSet();
	}
}
