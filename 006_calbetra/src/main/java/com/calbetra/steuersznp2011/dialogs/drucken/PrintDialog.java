/*
 * Builds and runs a non-modal print dialog for a forms document with three modes, picked from a
 * row of radio buttons: official print, draft print and tax-calculation print, each shown on its
 * own card. Once a model is bound, onModelAttached adds a check box for each printable form that
 * has a chooser, then runs the rules analysis through updateErrorState, which blocks official
 * printing while errors remain. Mode changes go through inputValueChanged into updateCardLayout,
 * which swaps the card and sets the button states. OK or PDF export ends in closeWithResult, which
 * encodes the chosen mode and forms in a Vector, disposes the dialog and hands that Vector to the
 * owning IFFrame on a later event. The barcode place and date and the summary flag are read and
 * written in the shared model under fixed keys.
 */
package com.calbetra.steuersznp2011.dialogs.drucken;

import com.calbetra.steuersznp2009.dialogs.drucken.InfoPrintPdf;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.model.ModelListener;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormSet;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.BaseApplication;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.dialogs.utilities.GrayOutListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.wizard.StateChangeEvent;
import com.calbetra.wizard.WizardListener;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own listener in four roles: model attachment (ModelListener), mode radio changes
 * (InputValueListener), wizard state changes (stateChanged) and, through the inherited action
 * handling, clicks on its buttons and check boxes. Most components are built lazily by getXxx
 * methods that create the component on the first call and return the cached one after that. Some
 * labels are created as a side effect of building their parent panel, so fields such as
 * officialDescLabel stay null until the content pane exists.
 */
public class PrintDialog extends IFDialog implements ModelListener, InputValueListener, WizardListener {

    private static final long serialVersionUID = -4188948068063103432L;
    private JPanel mainPanel = null;
    private JPanel modePanel = null;
    private IFRadioPanel modeRadioPanel = null;
    private IFRadioButton officialRadio = null;
    private IFRadioButton draftRadio = null;
    private JPanel cardPanel = null;
    private JPanel officialCardPanel = null;
    private JPanel effectiveCardPanel = null;
    private JPanel effectiveListPanel = null;
    private JPanel officialTopPanel = null;
    private JPanel officialOptionPanel = null;
    private IFRadioPanel officialOptionsRadioPanel = null;
    private IFRadioButton plainSheetRadio = null;
    private IFRadioButton extraSheetRadio = null;
    private IFOKCancelPanel okCancelPanel = null;
    private JCheckBox currentDeclarationCheck = null;
    private JLabel singlePagesLabel = null;
    private JPanel listContainer = null;
    /**
     * Form check boxes shown in the draft list, in the order addFormField appended them; each
     * entry is an IFCheckBox, which closeWithResult relies on when it casts.
     */
    private Vector checkBoxes = new Vector();
    /**
     * FormsetNode for each check box, kept parallel to checkBoxes, so index i in both vectors
     * refers to the same form; closeWithResult walks both together and findFormFieldById searches
     * only this vector.
     */
    private Vector checkBoxFields = new Vector();
    private JPanel buttonPanel = null;
    private IFButton savePdfButton = null;
    private JLabel placeLabel = null;
    private JLabel dateLabel = null;
    private IFTextField barcodePlaceField = null;
    private IFDateField barcodeDateField = null;
    private IFButton clearFieldsButton = null;
    private IFCheckBox summaryCheck = null;
    private IFRadioButton calculationRadio = null;
    private JLabel officialLabel = null;
    private JLabel declarationLabel2 = null;
    private JLabel printDraftLabel = null;
    private JLabel declarationLabel = null;
    private JLabel calculationLabel = null;
    private JLabel printLabel = null;
    private JLabel draftDescLabel = null;
    private JLabel controlDescLabel = null;
    private JLabel officialDescLabel = null;
    private JPanel errorPanel = null;
    private JPanel warnPanel = null;
    private IFTextArea noticeArea = null;
    private IFInfoButton infoButton = null;
    private IFIntegerField errorCountField = null;
    private IFButton fixErrorsButton = null;
    private IFTextArea warnTextArea = null;
    private IFIntegerField warnCountField = null;
    private IFButton viewWarningsButton = null;
    private JLabel errorIconLabel = null;
    private JLabel warnIconLabel = null;
    private IFPlaceholderPanel placeholderPanel = null;
    private AbstractAction infoAction;
    private IFPanel errorHelpPanel;
    private JLabel optionHintLabel = null;
    private JLabel barcodeHintLabel = null;
    private JLabel barcodeLabel = null;
    private JLabel barcodeExampleLabel = null;
    /**
     * Stop picture laid over the official option panel; updateErrorState shows it while errors
     * exist and hides it when the analysis finds none.
     */
    private JLabel backgroundLabel;
    private JPanel calculationRootPanel = null;
    /**
     * One listener shared by the three mode description labels and the barcode hint label; it is
     * registered in initialize and receives their property-change events, including the enabled
     * changes made by updateDescriptionEnabled.
     */
    private GrayOutListener propertyHandler;
    private JPanel calculationPanel = null;
    private JPanel spacerPanel = null;
    private JLabel calculatorIconLabel = null;
    private IFTextArea calculationNote;
    private JScrollPane scrollPane;
    /**
     * Set once fillBarcodeFields has run, so the barcode place and date are prefilled only on the
     * first error-free analysis and user edits are not overwritten by later re-analyses.
     */
    private boolean barcodeInitialized = false;
    /**
     * The printable "Kalk" node without a chooser, handed to the frame in calculation mode; it
     * stays null if no such node was added.
     */
    private FormsetNode calculationField = null;

    /**
     * This is the default constructor
     */
    public PrintDialog() {
        // Builds the whole component tree at once; the model-dependent content is added later, in
        // onModelAttached.
        super();
        initialize();
    }

    /**
     * @param owner
     */
    public PrintDialog(java.awt.Frame owner) {
        // Same as the default constructor, with owner as the parent frame that later positions the
        // dialog and receives the print command.
        super(owner);
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // Turns off the base dialog's shadow-model option before any content is built; what that
        // option does lives in IFDialog.
        this.setWantsShadowModel(false);
        this.setResizable(false);
        this.setName("Drucken");
        // Building the content pane here creates every panel and label, including the labels that
        // only exist as side effects of their parent's getter and are used right after.
        this.setContentPane(getMainContentPanel());
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // A fixed starting size; onModelAttached later packs the dialog and may resize it to fit
        // the screen.
        this.setSize(632, 665);
        // Non-modal, so setVisible returns at once; results are delivered through
        // closeWithResult's deferred call to the owner frame, not through a return value.
        this.setModal(false);
        this.setTitle(Messages.getString("printdialog.title"));
        // Default selection is official print on a plain sheet, with the draft list set to the
        // current declaration; applyParameters can change this before the dialog is shown.
        this.getOfficialRadio().setSelected(true);
        this.getPlainSheetRadio().setSelected(true);
        this.getCurrentDeclarationCheck().setSelected(true);
        propertyHandler = new GrayOutListener();
        // This field is set only as a side effect of building the option panel, which happens
        // inside getMainContentPanel() during setContentPane above. Moving this listener setup before
        // setContentPane would hit a null label.
        barcodeHintLabel.addPropertyChangeListener(propertyHandler);
        this.draftDescLabel.addPropertyChangeListener(propertyHandler);
        this.controlDescLabel.addPropertyChangeListener(propertyHandler);
        this.officialDescLabel.addPropertyChangeListener(propertyHandler);
        // These two buttons carry the action commands STARTPROBLEMWIZARD and RULES, which match
        // branches of executeCommand; their clicks reach the dialog's actionPerformed, where they
        // are not form check boxes and so go to the inherited handler.
        this.getFixErrorsButton().addActionListener(this);
        this.getViewWarningsButton().addActionListener(this);
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {
        // Stacks three rows in one column: the mode radio row on top, the card panel in the middle
        // taking all spare height (weighty 1.0), and the PDF and OK/Cancel buttons at the bottom.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new java.awt.Insets(6, 12, 6, 12);
            gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.gridy = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.gridx = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new java.awt.Insets(0, 12, 0, 12);
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridy = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 0;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getModePanel(), gridBagConstraints1);
            mainPanel.add(getCardPanel(), gridBagConstraints2);
            mainPanel.add(getButtonPanel(), gridBagConstraints5);
        }
        return mainPanel;
    }

    /**
     * This method initializes modePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getModePanel() {
        // Wraps the mode radio panel in column 1 of its own grid so it stretches across the full
        // width.
        if (modePanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridx = 1;
            modePanel = new JPanel();
            modePanel.setLayout(new GridBagLayout());
            modePanel.add(getModeRadioPanel(), gridBagConstraints);
        }
        return modePanel;
    }

    /**
     * This method initializes modeRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getModeRadioPanel() {
        // Lays the three modes out as three column pairs: a radio button at gridx 0, 2 and 4 in
        // row 0, and its title, subtitle and description labels in the column to its right (gridx
        // 1, 3, 5) on rows 0, 1 and 2. The description labels created here are the ones
        // updateDescriptionEnabled greys out, so the column of each label decides which mode index
        // enables it.
        if (modeRadioPanel == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 5;
            gridBagConstraints24.insets = new java.awt.Insets(4, 0, 4, 10);
            gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints24.gridy = 2;
            officialDescLabel = new JLabel();
            officialDescLabel.setText("<html>Druckt die provisorische<br>Steuerberechnung auf<br>Grund Ihrer Angaben.</html>");
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 3;
            gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints23.insets = new java.awt.Insets(4, 0, 4, 0);
            gridBagConstraints23.gridy = 2;
            controlDescLabel = new JLabel();
            controlDescLabel.setText("<html>Kontrollausdruck für unvollständig<br>ausgefüllte Steuererklärungen oder<br>wenn noch Fehler vorhanden sind.<br>Das Wort \"Entwurf\" wird aufgedruckt.<br>Dieser Ausdruck kann <b>NICHT für die<br>Einreichung</b> benutzt werden.</html>");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints22.gridy = 2;
            gridBagConstraints22.insets = new java.awt.Insets(4, 0, 4, 0);
            draftDescLabel = new JLabel();
            draftDescLabel.setText("<html><b>Für die Einreichung und die<br>Steuerbehörde oder für den eigenen<br>Gebrauch.</b> Der Druck ist erst möglich,<br>wenn die Eingabeprüfung keine roten<br>Fehlermeldungen mehr anzeigt.</html>");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 5;
            gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints21.gridy = 1;
            printLabel = new JLabel();
            printLabel.setText("drucken");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 5;
            gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.gridy = 0;
            calculationLabel = new JLabel();
            calculationLabel.setText("Steuerberechnung");
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 3;
            gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints19.gridy = 1;
            declarationLabel = new JLabel();
            declarationLabel.setText("(Steuererklärung)");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 3;
            gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.gridy = 0;
            printDraftLabel = new JLabel();
            printDraftLabel.setText("Entwurf drucken");
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints17.gridy = 1;
            declarationLabel2 = new JLabel();
            declarationLabel2.setText("(Steuererklärung)");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints16.gridy = 0;
            officialLabel = new JLabel();
            officialLabel.setText("Offizieller Ausdruck");
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 4;
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.weightx = 0.0D;
            gridBagConstraints14.gridx = 2;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridx = 0;
            modeRadioPanel = new IFRadioPanel();
            modeRadioPanel.setLayout(new GridBagLayout());
            // Index 0 is the official radio, the first button added below; updateCardLayout and
            // updateDescriptionEnabled both read this index.
            modeRadioPanel.setSelectedIndex(0);
            modeRadioPanel.add(getOfficialRadio(), gridBagConstraints12);
            modeRadioPanel.add(getDraftRadio(), gridBagConstraints14);
            modeRadioPanel.add(getCalculationRadio(), gridBagConstraints15);
            modeRadioPanel.add(officialLabel, gridBagConstraints16);
            modeRadioPanel.add(declarationLabel2, gridBagConstraints17);
            modeRadioPanel.add(printDraftLabel, gridBagConstraints18);
            modeRadioPanel.add(declarationLabel, gridBagConstraints19);
            modeRadioPanel.add(calculationLabel, gridBagConstraints20);
            modeRadioPanel.add(printLabel, gridBagConstraints21);
            modeRadioPanel.add(draftDescLabel, gridBagConstraints22);
            modeRadioPanel.add(controlDescLabel, gridBagConstraints23);
            modeRadioPanel.add(officialDescLabel, gridBagConstraints24);
        }
        return modeRadioPanel;
    }

    /**
     * This method initializes officialRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getOfficialRadio() {
        // No text on the button itself, since its caption is the separate labels beside it; the
        // action command names the mode.
        if (officialRadio == null) {
            officialRadio = new IFRadioButton();
            officialRadio.setText("");
            officialRadio.setActionCommand("Offizieller Ausdruck");
            officialRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
            officialRadio.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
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
            draftRadio.setText("");
            draftRadio.setActionCommand("Entwurf drucken");
            draftRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
            draftRadio.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        }
        return draftRadio;
    }

    /**
     * This method initializes cardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCardPanel() {
        // Card order matters: updateCardLayout shows the official card with first(), the
        // calculation card with last() and only the middle draft card by its name
        // "effektivCardPanel", so reordering these adds changes which card each mode shows.
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getOfficialCardPanel(), getOfficialCardPanel().getName());
            cardPanel.add(getEffectiveCardPanel(), getEffectiveCardPanel().getName());
            cardPanel.add(getCalculationRootPanel(), getCalculationRootPanel().getName());
        }
        return cardPanel;
    }

    /**
     * This method initializes officialCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialCardPanel() {
        // The background label spans gridheight 8 from row 1 and so overlaps the option panel
        // placed in row 1.
        if (officialCardPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridheight = 8;
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.gridwidth = 4;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.weighty = 0.0D;
            gridBagConstraints4.gridx = 0;
            // Overlapping children need optimized drawing turned off, otherwise Swing may repaint
            // the option panel without the stop picture that lies over it.
            officialCardPanel = new JPanel() {

                @Override
                public boolean isOptimizedDrawingEnabled() {
                    return false;
                }
            };
            officialCardPanel.setLayout(new GridBagLayout());
            officialCardPanel.setName("offiziellCardPanel");
            officialCardPanel.add(getOfficialTopPanel(), gridBagConstraints5);
            officialCardPanel.add(getOfficialOptionPanel(), gridBagConstraints4);
            officialCardPanel.add(getBackgroundLabel(), gridBagConstraints6);
            // Z-order 0 is painted last in Swing, so the background label is drawn on top of the
            // option panel whenever it is visible.
            officialCardPanel.setComponentZOrder(getOfficialOptionPanel(), 1);
            officialCardPanel.setComponentZOrder(getBackgroundLabel(), 0);
        }
        return officialCardPanel;
    }

    /**
     * This method initializes effectiveCardPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getEffectiveCardPanel() {
        // The draft card has a single cell that fills both directions, so the list panel takes the
        // card's full size.
        if (effectiveCardPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridwidth = 1;
            effectiveCardPanel = new JPanel();
            effectiveCardPanel.setLayout(new GridBagLayout());
            effectiveCardPanel.setName("effektivCardPanel");
            effectiveCardPanel.add(getEffectiveListPanel(), gridBagConstraints1);
        }
        return effectiveCardPanel;
    }

    /**
     * This method initializes scrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        // Vertical bar only when the list of forms is taller than the view; the empty border keeps
        // it inside the titled border without a second frame.
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setVerticalScrollBarPolicy(scrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return scrollPane;
    }

    /**
     * This method initializes effectiveListPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getEffectiveListPanel() {
        // Three rows: the current-declaration check box, the single-pages heading and, in the row
        // that takes all spare space, the scrollable list of form check boxes filled by
        // addFormField.
        if (effectiveListPanel == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.weighty = 1.0D;
            gridBagConstraints10.gridy = 2;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints15.insets = new java.awt.Insets(0, 5, 0, 0);
            gridBagConstraints15.gridy = 1;
            singlePagesLabel = new JLabel();
            singlePagesLabel.setText("Einzelblätter (inkl. Zusatzblätter)");
            GridBagConstraints GridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints15.gridx = 0;
            GridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            GridBagConstraints15.insets = new java.awt.Insets(0, 0, 10, 0);
            GridBagConstraints15.weightx = 1.0;
            GridBagConstraints15.gridy = 0;
            effectiveListPanel = new JPanel();
            effectiveListPanel.setLayout(new GridBagLayout());
            effectiveListPanel.setBorder(BorderFactory.createTitledBorder(null, "Entwurf", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getLabelFont(), null));
            effectiveListPanel.add(getCurrentDeclarationCheck(), GridBagConstraints15);
            effectiveListPanel.add(singlePagesLabel, gridBagConstraints15);
            // The list container is set as the viewport view before the scroll pane is added, so
            // later check boxes added to the container appear inside the scroll area.
            getScrollPane().setViewportView(getListContainer());
            effectiveListPanel.add(getScrollPane(), gridBagConstraints10);
        }
        return effectiveListPanel;
    }

    /**
     * This method initializes officialTopPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialTopPanel() {
        // Error panel above, warning panel below with a 20 pixel gap; updateErrorState hides
        // either panel when its count is zero.
        if (officialTopPanel == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.weighty = 0.0D;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new java.awt.Insets(20, 0, 0, 0);
            gridBagConstraints7.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.weighty = 0.0D;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.gridy = 0;
            officialTopPanel = new JPanel();
            officialTopPanel.setLayout(new GridBagLayout());
            officialTopPanel.add(getErrorPanel(), gridBagConstraints6);
            officialTopPanel.add(getWarnPanel(), gridBagConstraints7);
        }
        return officialTopPanel;
    }

    /**
     * This method initializes officialOptionPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOfficialOptionPanel() {
        // A titled frame around the official options, anchored to the top so extra height stays
        // below it.
        if (officialOptionPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTH;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridy = 1;
            officialOptionPanel = new JPanel();
            officialOptionPanel.setLayout(new GridBagLayout());
            officialOptionPanel.setBorder(BorderFactory.createTitledBorder(null, "Offizieller Ausdruck", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getLabelFont(), null));
            officialOptionPanel.add(getOfficialOptionsRadioPanel(), gridBagConstraints9);
        }
        return officialOptionPanel;
    }

    /**
     * This method initializes officialOptionsRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getOfficialOptionsRadioPanel() {
        // Grid rows: 0 plain-sheet radio and its hint, 1 summary check box, 2 barcode label, place
        // label and field, 3 date label and field, with the clear button in column 4 across rows 2
        // and 3, 6 extra-sheet radio and its hint, 7 the example line. Rows 4 and 5 hold nothing,
        // so GridBagLayout gives them no height. The hint label created here is the one initialize
        // registers the property handler on.
        if (officialOptionsRadioPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.gridwidth = 4;
            gridBagConstraints9.insets = new java.awt.Insets(4, 4, 4, 0);
            gridBagConstraints9.gridy = 7;
            barcodeExampleLabel = new JLabel();
            barcodeExampleLabel.setText("(Beispiel: Beilage zum Antrag auf Prämienverbilligung der AHV)");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints8.gridy = 2;
            barcodeLabel = new JLabel();
            barcodeLabel.setText("Aufdruck Barcodeblatt:");
            GridBagConstraints BarcodeHintConstraint = new GridBagConstraints();
            BarcodeHintConstraint.gridx = 1;
            BarcodeHintConstraint.anchor = java.awt.GridBagConstraints.WEST;
            BarcodeHintConstraint.gridwidth = 4;
            BarcodeHintConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
            BarcodeHintConstraint.gridy = 6;
            barcodeHintLabel = new JLabel();
            barcodeHintLabel.setText("<html><b>Nur reduzierter Druck für Fremdämter</b> (Formulare 1, 5 und 12)</html>");
            GridBagConstraints optionHintConstraint = new GridBagConstraints();
            optionHintConstraint.gridx = 1;
            optionHintConstraint.anchor = java.awt.GridBagConstraints.WEST;
            optionHintConstraint.gridwidth = 4;
            optionHintConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
            optionHintConstraint.gridy = 0;
            optionHintLabel = new JLabel();
            optionHintLabel.setText("... für die Steuerverwaltung / eigene Kopie");
            GridBagConstraints constraintSummaryCheck = new GridBagConstraints();
            constraintSummaryCheck.gridx = 1;
            constraintSummaryCheck.anchor = java.awt.GridBagConstraints.WEST;
            constraintSummaryCheck.gridwidth = 4;
            constraintSummaryCheck.gridy = 1;
            GridBagConstraints constraintClearButton = new GridBagConstraints();
            constraintClearButton.gridx = 4;
            constraintClearButton.insets = new java.awt.Insets(4, 4, 0, 0);
            constraintClearButton.anchor = java.awt.GridBagConstraints.WEST;
            constraintClearButton.gridheight = 2;
            constraintClearButton.weightx = 1.0D;
            constraintClearButton.gridy = 2;
            GridBagConstraints constraintDateField = new GridBagConstraints();
            constraintDateField.gridy = 3;
            constraintDateField.anchor = java.awt.GridBagConstraints.WEST;
            constraintDateField.insets = new java.awt.Insets(4, 4, 4, 0);
            constraintDateField.gridx = 3;
            GridBagConstraints constraintPlaceField = new GridBagConstraints();
            constraintPlaceField.gridy = 2;
            constraintPlaceField.anchor = java.awt.GridBagConstraints.WEST;
            constraintPlaceField.insets = new java.awt.Insets(4, 4, 0, 10);
            constraintPlaceField.gridx = 3;
            GridBagConstraints constraintDateLabel = new GridBagConstraints();
            constraintDateLabel.gridx = 2;
            constraintDateLabel.anchor = java.awt.GridBagConstraints.WEST;
            constraintDateLabel.insets = new java.awt.Insets(4, 4, 4, 0);
            constraintDateLabel.gridy = 3;
            dateLabel = new JLabel();
            dateLabel.setText("Datum");
            GridBagConstraints constraintPlaceLabel = new GridBagConstraints();
            constraintPlaceLabel.gridx = 2;
            constraintPlaceLabel.anchor = java.awt.GridBagConstraints.WEST;
            constraintPlaceLabel.insets = new java.awt.Insets(4, 4, 0, 0);
            constraintPlaceLabel.gridy = 2;
            placeLabel = new JLabel();
            placeLabel.setText("Ort");
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new java.awt.Insets(2, 2, 0, 0);
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 0.0D;
            gridBagConstraints10.weighty = 0.0D;
            gridBagConstraints10.gridwidth = 1;
            gridBagConstraints10.gridx = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new java.awt.Insets(2, 2, 0, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.weightx = 0.0;
            gridBagConstraints3.gridwidth = 1;
            gridBagConstraints3.gridx = 0;
            officialOptionsRadioPanel = new IFRadioPanel();
            officialOptionsRadioPanel.setLayout(new GridBagLayout());
            officialOptionsRadioPanel.add(optionHintLabel, optionHintConstraint);
            officialOptionsRadioPanel.add(getPlainSheetRadio(), gridBagConstraints3);
            officialOptionsRadioPanel.add(barcodeHintLabel, BarcodeHintConstraint);
            officialOptionsRadioPanel.add(getExtraSheetRadio(), gridBagConstraints10);
            officialOptionsRadioPanel.add(placeLabel, constraintPlaceLabel);
            officialOptionsRadioPanel.add(dateLabel, constraintDateLabel);
            officialOptionsRadioPanel.add(getBarcodePlaceField(), constraintPlaceField);
            officialOptionsRadioPanel.add(getBarcodeDateField(), constraintDateField);
            officialOptionsRadioPanel.add(getClearFieldsButton(), constraintClearButton);
            officialOptionsRadioPanel.add(getSummaryCheck(), constraintSummaryCheck);
            officialOptionsRadioPanel.add(barcodeLabel, gridBagConstraints8);
            officialOptionsRadioPanel.add(barcodeExampleLabel, gridBagConstraints9);
        }
        return officialOptionsRadioPanel;
    }

    /**
     * This method initializes plainSheetRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getPlainSheetRadio() {
        // No text on the button; its meaning is shown by the hint label in column 1 of the same
        // row.
        if (plainSheetRadio == null) {
            plainSheetRadio = new IFRadioButton();
            plainSheetRadio.setText("");
        }
        return plainSheetRadio;
    }

    /**
     * This method initializes extraSheetRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getExtraSheetRadio() {
        if (extraSheetRadio == null) {
            extraSheetRadio = new IFRadioButton();
            extraSheetRadio.setText("");
        }
        return extraSheetRadio;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        // The OK button is addressed by the name "OK" in setButtonEnabled and arrives as the "OK"
        // command in executeCommand, which starts printing.
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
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
        // Mutually exclusive with the form check boxes by way of actionPerformed, not by a button
        // group.
        if (currentDeclarationCheck == null) {
            currentDeclarationCheck = new JCheckBox();
            currentDeclarationCheck.setText("Aktuell ausgefüllte Steuererklärung");
        }
        return currentDeclarationCheck;
    }

    /**
     * This method initializes listContainer
     *
     * @return javax.swing.JPanel
     */
    private JPanel getListContainer() {
        // One column with rows set to 0, which GridLayout treats as "as many rows as needed", so
        // each added check box gets a new row; the negative gap of -5 pulls the rows 5 pixels
        // closer together.
        if (listContainer == null) {
            GridLayout layout = new GridLayout();
            layout.setColumns(1);
            layout.setRows(0);
            layout.setVgap(-5);
            listContainer = new JPanel();
            listContainer.setLayout(layout);
        }
        return listContainer;
    }

    /**
     * This assumes the attached model is a FormsDocument. Any other model type throws
     * ClassCastException here.
     */
    private FormSet getFormSchema() {
        FormsDocument caseModel = (FormsDocument) this.getModel();
        return caseModel.getConfig();
    }

    /**
     * Only printable nodes are used. A node with a chooser becomes a check box appended at the
     * same index in checkBoxes and checkBoxFields, so the two vectors stay parallel. Because the
     * chooser test runs first, a "Kalk" node with a chooser becomes a check box and does not set
     * calculationField; if several "Kalk" nodes without a chooser arrive, the last one wins.
     */
    public void addFormField(FormsetNode fd) {
        if (fd.isPrintable()) {
            if (this.getFormSchema().hasChooser(fd.getId())) {
                // Created as IFCheckBox, because closeWithResult casts each entry of checkBoxes to
                // that type.
                JCheckBox formCheckBox = new IFCheckBox();
                formCheckBox.setText(this.getFormSchema().getTitle(fd.getId()));
                // Ticking any of these clears the current-declaration check box through
                // actionPerformed.
                formCheckBox.addActionListener(this);
                this.checkBoxes.addElement(formCheckBox);
                this.checkBoxFields.addElement(fd);
                this.getListContainer().add(formCheckBox);
            } else if ("Kalk".equals(fd.getId())) {
                calculationField = fd;
            }
        }
    }

    /**
     * Runs the formset's rules manager over the current model and drives the official card from
     * the two counts. With errors, printing and PDF export are disabled, the stop picture and
     * error panel appear and the fix-errors button becomes the default; with none, all of that is
     * undone and the barcode fields are prefilled once. This sets the OK and PDF buttons whatever
     * mode is selected; updateCardLayout re-enables them for the draft and calculation modes.
     */
    private void updateErrorState() {

        // The rules manager is looked up by the formset name of the attached document, so a model
        // must be bound before this runs.
        RulesManager aresult = FormsDocumentRegistry.getInstance().getRulesManager(this.getFormSchema().getFormsetName());
        aresult.analyse(this.getModel());

        int numErrors = aresult.getErrorCount();
        int numWarnings = aresult.countWarnings();

        if (numErrors != 0) {
            this.getOkCancelPanel().setButtonEnabled("OK", false);
            this.getSavePdfButton().setEnabled(false);
            this.getBackgroundLabel().setVisible(true);
            this.getErrorPanel().setVisible(true);
            this.getOfficialOptionsRadioPanel().setEnabled(false);
            this.getErrorCountField().setValue(new Integer(numErrors));
            this.getRootPane().setDefaultButton(this.getFixErrorsButton());

            // grabFocus is deferred to a later turn of the event queue so that the visibility and
            // default-button changes above take effect first.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    getFixErrorsButton().grabFocus();
                }
            });
        } else {
            this.getOkCancelPanel().setButtonEnabled("OK", true);
            this.getSavePdfButton().setEnabled(true);
            this.getBackgroundLabel().setVisible(false);
            this.getErrorPanel().setVisible(false);
            this.getOfficialOptionsRadioPanel().setEnabled(true);
            // fillBarcodeFields always returns true, so the first error-free run sets the flag and
            // later runs skip the prefill; for example, analysis with 3 errors skips it, and the
            // first later run with 0 errors fills the fields.
            if (!barcodeInitialized)
                barcodeInitialized = this.fillBarcodeFields();
        }

        // Warnings never block printing; they only show or hide the warning panel and its count.
        if (numWarnings != 0) {
            this.getWarnPanel().setVisible(true);
            this.getWarnCountField().setValue(new Integer(numWarnings));
        } else {
            this.getWarnPanel().setVisible(false);
        }

    }

    /**
     * Copies the value under K1_Ort into K1_BarcodeOrt, replacing whatever is there, and stores
     * the application's current date as a Calendar under K1_BarcodeDate. The place and date fields
     * are bound to these two keys, so they show the new values. A null K1_Ort is copied as null.
     */
    private boolean fillBarcodeFields() {
        // the barcode place field first
        this.getModel().setValue("K1_BarcodeOrt", this.getModel().getValue("K1_Ort"));

        Calendar cal = Calendar.getInstance();
        cal.setTime(BaseApplication.currentDate());
        this.getModel().setValue("K1_BarcodeDate", cal);
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        // The card is refreshed after showing, so it matches whatever mode was selected while the
        // dialog was hidden, for example through applyParameters().
        super.setVisible(visible);
        // Only showing refreshes the card; hiding leaves it as it is.
        if (visible)
            this.updateCardLayout();
    }

    /** The content is built once the return is bound to the dialog. */
    protected void afterBinding() {
        // Builds the model-dependent content once the superclass has finished binding.
        super.afterBinding();
        onModelAttached();
    }

    /**
     * Fills the draft list from the document's formsets, applies the label font, registers the
     * remaining listeners, selects official mode and runs the first card update and error analysis
     * before sizing and placing the dialog. Each call adds every form check box and these
     * listeners again, so it is expected to run once per dialog. The model must be a
     * FormsDocument, since it is cast here and in getFormSchema.
     */
    @Override
    public void onModelAttached() {
        Enumeration fields = ((FormsDocument) this.getModel()).getFormsets();
        while (fields.hasMoreElements()) {
            addFormField((FormsetNode) fields.nextElement());
        }
        // These fields are read directly, not through getters, so they depend on the content pane
        // built in initialize.
        this.singlePagesLabel.setFont(AppFonts.getLabelFont());
        this.getCurrentDeclarationCheck().setFont(AppFonts.getLabelFont());
        this.getPlainSheetRadio().setFont(AppFonts.getLabelFont());
        this.printDraftLabel.setFont(AppFonts.getLabelFont());
        this.officialLabel.setFont(AppFonts.getLabelFont());
        this.calculationLabel.setFont(AppFonts.getLabelFont());
        this.printLabel.setFont(AppFonts.getLabelFont());
        this.warnTextArea.setFont(AppFonts.getLabelFont());
        this.noticeArea.setFont(AppFonts.getLabelFont());
        this.optionHintLabel.setFont(AppFonts.getLabelFont());
        this.calculationNote.setFont(AppFonts.getLabelFont());

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        this.getModeRadioPanel().addInputValueListener(this);
        this.getCurrentDeclarationCheck().addActionListener(this);
        this.getSavePdfButton().addActionListener(this);
        this.getClearFieldsButton().addActionListener(this);
        // Forces the official mode whatever was selected before the model arrived; the explicit
        // updateCardLayout below then brings the card in line.
        this.getModeRadioPanel().selectIndex(0);

        this.updateCardLayout();
        // Must follow updateCardLayout: the card update reads the error panel's visibility before
        // the analysis has set it, and updateErrorState then overrides the OK and PDF buttons with
        // the real error state.
        this.updateErrorState();

        this.pack();

        this.pack();
        // Limits the height to the screen when the packed dialog is taller; for example a 768
        // pixel screen, an 820 pixel preferred height and a 30 pixel top inset on the owner frame
        // give a size of preferred width by 738.
        if (getPreferredSize().height > screenSize.height) {
            screenSize.width = getPreferredSize().width;
            screenSize.height -= getOwnerFrame().getInsets().top;
            setSize(screenSize);
        }
        positionNear(this.getOwnerFrame());
    }

    /**
     * Linear search over the check-box nodes only, so nodes without a chooser, such as the
     * calculation node, are never found; returns the first match or null. A null id throws at
     * id.equals.
     */
    private FormsetNode findFormFieldById(String id) {
        Enumeration fields = this.checkBoxFields.elements();
        FormsetNode fd = null;
        while (fields.hasMoreElements()) {
            fd = (FormsetNode) fields.nextElement();
            if (id.equals(fd.getId())) {
                return fd;
            }
        }
        return null;
    }

    /**
     * Encodes the choice as a Vector whose first element is an Integer code followed by
     * FormsetNode entries: official plain sheet gives [4], official extra sheet [5, K, F5, DBS],
     * draft of the current declaration [6], draft of single forms [2, ticked nodes...] and
     * calculation [2, calculation node]. If no mode branch matches, the Vector stays empty. Then
     * the dialog is disposed and the Vector goes to the owner frame together with the result
     * string.
     */
    private void closeWithResult(String result) {
        Vector returnValue = new Vector();

        if (this.getOfficialRadio().isSelected()) {
            if (this.getPlainSheetRadio().isSelected()) {
                // The summary check box is also bound to DBUE1_PrintForm; writing the value here
                // makes the model match the box at the moment of printing.
                if (this.getSummaryCheck().isSelected()) {
                    this.getModel().setValue("DBUE1_PrintForm", java.lang.Boolean.TRUE);
                } else {
                    this.getModel().setValue("DBUE1_PrintForm", java.lang.Boolean.FALSE);
                }
                returnValue.add(new Integer(4));
            } else if (this.getExtraSheetRadio().isSelected()) {
                // Any of the three ids that is not among the check-box nodes adds null to the
                // Vector, since findFormFieldById returns null for it.
                returnValue.addElement(new Integer(5));
                returnValue.addElement(findFormFieldById("K"));
                returnValue.addElement(findFormFieldById("F5"));
                returnValue.addElement(findFormFieldById("DBS"));
            }
        } else if (this.getDraftRadio().isSelected()) {
            // Ticked nodes are added in list order; for example, with boxes A, B and C and only B
            // and C ticked the Vector is [2, B, C], and with none ticked it is just [2].
            if (!this.getCurrentDeclarationCheck().isSelected()) {
                returnValue.add(new Integer(2));
                int numForms = checkBoxes.size();
                for (int i = 0; i < numForms; i++) {
                    if (((IFCheckBox) this.checkBoxes.elementAt(i)).isSelected()) {
                        returnValue.addElement(this.checkBoxFields.elementAt(i));
                    }
                }
            } else {
                // Printing the current declaration as a draft always includes the summary sheet,
                // so the flag is forced to TRUE whatever the summary check box shows.
                returnValue.addElement(new Integer(6));
                this.getModel().setValue("DBUE1_PrintForm", java.lang.Boolean.TRUE);
            }
        } else if (this.getCalculationRadio().isSelected()) {
            // Uses the same leading code as the single-forms draft, with only the calculation
            // node, which may be null if addFormField found none.
            returnValue.add(new Integer(2));
            returnValue.addElement(calculationField);
        }

        /*
         * prepare stuff locally for invokeLater()
         */
        final Vector results = returnValue;
        final Frame ownerFrame = getOwnerFrame();
        final String resultValue = result;
        /*
         * close the dialog and dispose it
         */
        dispose();
        /*
         * notify IFFrame of our results and perform the real action not before
         * returning (by using invokeLater())
         */
        SwingUtilities.invokeLater(new Runnable() {

            // The frame check is done when the Runnable runs, and the frame captured before
            // dispose is passed as the command's component; a non-IFFrame owner means the result
            // is dropped.
            public void run() {
                if (getOwnerFrame() instanceof IFFrame) {
                    ((IFFrame) getOwnerFrame()).executeCommand(ownerFrame, resultValue, results);
                }
            }
        });
    }

    /**
     * Dispatches the dialog's own commands: clearing the barcode fields, printing, PDF export and
     * the two rules views; anything else goes to IFDialog. "CLEAR" is tested with the constant
     * first, but a null command reaches command.equals in the next test and throws a
     * NullPointerException.
     */
    @Override
    public void executeCommand(Component component, String command, Object userInfo) {
        // Clearing the model keys also empties the place and date fields bound to them.
        if ("CLEAR".equals(command)) {
            this.getModel().setValue("K1_BarcodeOrt", null);
            this.getModel().setValue("K1_BarcodeDate", null);
        } else if (command.equals("OK")) {
            closeWithResult("PRINT");
        } else if (command.equals("EXPORT_PDF")) {
            // The PDF notice is shown only while the "print.info" preference is true, which is
            // also its default when unset; the export then closes the dialog through the same path
            // as printing.
            if (this.getModel().getApplication().getPreferences().getBoolean("print.info", true)) {
                InfoPrintPdf ip = new InfoPrintPdf(this.getOwnerFrame());
                ip.setModel(this.getModel());
                ip.setVisible(true);
            }
            closeWithResult("EXPORT_PDF");
        } else if ("RULES".equals(command)) {
            // Asks the owner frame to show the rule messages of type "warn"; this cast assumes an
            // IFFrame owner, unlike the checked cast in closeWithResult.
            Hashtable properties = createMessageParams(command);
            (((IFFrame) this.getOwnerFrame())).executeCommand(getOwnerFrame(), "RULES", properties);
        } else if ("STARTPROBLEMWIZARD".equals(command)) {
            // The fix-errors button stays disabled until stateChanged re-enables it after a
            // re-analysis. The request goes to the frame as "RULES" with type "error" and showEGP
            // set to FALSE.
            this.getFixErrorsButton().setEnabled(false);
            Hashtable properties = createMessageParams(command);
            properties.put("showEGP", java.lang.Boolean.FALSE);
            (((IFFrame) this.getOwnerFrame())).executeCommand(getOwnerFrame(), "RULES", properties);
        } else {
            super.executeCommand(component, command, userInfo);
        }
    }

    /**
     * Type is "warn" only for the RULES command and "error" for every other one; activeWindow is
     * this dialog.
     */
    private Hashtable createMessageParams(String command) {
        Hashtable properties = new Hashtable();
        properties.put("type", command.equals("RULES") ? "warn" : "error");
        properties.put("activeWindow", this);
        return properties;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Keeps the current-declaration box and the form boxes mutually exclusive. Any click on
        // the current-declaration box, whether it ticks or unticks it, clears every form box.
        if (evt.getSource().equals(this.getCurrentDeclarationCheck())) {
            Enumeration checkBoxes = this.checkBoxes.elements();
            while (checkBoxes.hasMoreElements()) {
                ((JCheckBox) checkBoxes.nextElement()).setSelected(false);
            }
        } else {
            /*
             * de-select the current declaration checkbox if any other check
             * box is checked
             */
            Enumeration checkBoxes = this.checkBoxes.elements();
            // A click on any form box clears the current-declaration box and returns, so form
            // clicks never reach the inherited handler.
            while (checkBoxes.hasMoreElements()) {
                if (evt.getSource().equals(checkBoxes.nextElement())) {
                    this.getCurrentDeclarationCheck().setSelected(false);
                    return;
                }
            }
            // Buttons such as OK, PDF, clear and fix-errors end up here.
            super.actionPerformed(evt);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent evt) {
        // Only changes of the mode radio panel swap the card; other input components that report
        // to this listener are ignored.
        if (evt.getSource().equals(this.getModeRadioPanel())) {
            this.updateCardLayout();
        }
    }

    /**
     * Maps the mode index to a card: 0 shows the first card (official), 1 shows
     * "effektivCardPanel" by name (draft) and any other index shows the last card (calculation).
     * Draft and calculation always enable OK and PDF, because they print whatever the error state.
     * It ends by updating which mode description is enabled.
     */
    public void updateCardLayout() {
        // Index 0 is the official print. Returning to it re-enables the fix-errors button. The OK
        // and PDF buttons follow the error state shown by updateErrorState(), so errors still
        // block official printing.
        if (this.getModeRadioPanel().getSelectedIndex() == 0) {
            CardLayout layout = (CardLayout) this.getCardPanel().getLayout();
            layout.first(getCardPanel());
            this.getFixErrorsButton().setEnabled(true);
            this.getSavePdfButton().setEnabled(!this.getErrorPanel().isVisible());
            this.getOkCancelPanel().setButtonEnabled("OK", !this.getErrorPanel().isVisible());
        } else if (this.getModeRadioPanel().getSelectedIndex() == 1) {
            // The draft card sits between the first and last cards, so it is the only one that has
            // to be shown by name.
            CardLayout layout = (CardLayout) this.getCardPanel().getLayout();
            layout.show(getCardPanel(), "effektivCardPanel");
            this.getSavePdfButton().setEnabled(true);
            this.getOkCancelPanel().setButtonEnabled("OK", true);
            // Only modes 1 and 2 reset the default button; mode 0 keeps the default chosen by
            // updateErrorState, which is the fix-errors button while errors exist.
            this.getOkCancelPanel().updateDefaultButton();
        } else {
            CardLayout layout = (CardLayout) this.getCardPanel().getLayout();
            layout.last(getCardPanel());
            this.getSavePdfButton().setEnabled(true);
            this.getOkCancelPanel().setButtonEnabled("OK", true);
            this.getOkCancelPanel().updateDefaultButton();
        }
        this.updateDescriptionEnabled();
    }

    /**
     * Enables only the description label in the column of the selected mode and disables the other
     * two: index 0 enables the label in column 1 under the first radio, 1 the one in column 3 and
     * 2 the one in column 5. Each change fires a property-change event to the shared
     * GrayOutListener.
     */
    private void updateDescriptionEnabled() {
        int modeRadioSelectedIndex = this.getModeRadioPanel().getSelectedIndex();
        this.draftDescLabel.setEnabled(modeRadioSelectedIndex == 0);
        this.controlDescLabel.setEnabled(modeRadioSelectedIndex == 1);
        this.officialDescLabel.setEnabled(modeRadioSelectedIndex == 2);
    }

    /**
     * Only a Boolean TRUE under "entwurf" has an effect: it selects the draft radio with the
     * current declaration ticked and refreshes the card. Null properties, a missing key or any
     * other value leave the selection unchanged.
     */
    @Override
    public void applyParameters(Hashtable properties) {
        if (properties != null) {
            Object entwurf = properties.get("entwurf");
            if (entwurf instanceof Boolean) {
                if (BooleanUtil.isTrue(entwurf)) {
                    this.getDraftRadio().setSelected(true);
                    this.getCurrentDeclarationCheck().setSelected(true);
                    this.updateCardLayout();
                }
            }
        }
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        // The PDF button sits at the left in column 0; the OK/Cancel panel takes the rest of the
        // width in column 1.
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getOkCancelPanel(), gridBagConstraints11);
            buttonPanel.add(getSavePdfButton(), gridBagConstraints13);
        }
        return buttonPanel;
    }

    /**
     * This method initializes savePdfButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getSavePdfButton() {
        // Its action command EXPORT_PDF matches the export branch of executeCommand; the button is
        // disabled while errors block official printing.
        if (savePdfButton == null) {
            savePdfButton = new IFButton();
            savePdfButton.setText("Als PDF speichern...");
            savePdfButton.setActionCommand("EXPORT_PDF");
        }
        return savePdfButton;
    }

    /**
     * This method initializes barcodePlaceField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBarcodePlaceField() {
        // Bound to K1_BarcodeOrt, the key that fillBarcodeFields fills and the CLEAR command sets
        // to null; update mode 3 is passed to the field as is.
        if (barcodePlaceField == null) {
            barcodePlaceField = new IFTextField();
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
    private IFDateField getBarcodeDateField() {
        // Bound to K1_BarcodeDate, which fillBarcodeFields sets to a Calendar for the current
        // date.
        if (barcodeDateField == null) {
            barcodeDateField = new IFDateField();
            barcodeDateField.setColumns(7);
            barcodeDateField.setModelId("K1_BarcodeDate");
            barcodeDateField.setUpdateMode(3);
        }
        return barcodeDateField;
    }

    /**
     * This method initializes clearFieldsButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getClearFieldsButton() {
        // Sends CLEAR, which nulls both barcode keys in the model.
        if (clearFieldsButton == null) {
            clearFieldsButton = new IFButton();
            clearFieldsButton.setText("Felder löschen");
            clearFieldsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(AppSettings.getIconPath("arrow_left_green", 0, false))));
            clearFieldsButton.setActionCommand("CLEAR");
        }
        return clearFieldsButton;
    }

    /**
     * This method initializes summaryCheck
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getSummaryCheck() {
        // Bound to DBUE1_PrintForm; closeWithResult writes the same key again from this box for
        // the official plain-sheet print.
        if (summaryCheck == null) {
            summaryCheck = new IFCheckBox();
            summaryCheck.setText("inkl. Übersichtsblatt (Zusammenfassung der Deklaration)");
            summaryCheck.setModelId("DBUE1_PrintForm");
        }
        return summaryCheck;
    }

    /**
     * This method initializes calculationRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getCalculationRadio() {
        // Captioned by the "Steuerberechnung" and "drucken" labels in column 5, like the other two
        // radios.
        if (calculationRadio == null) {
            calculationRadio = new IFRadioButton();
            calculationRadio.setText("");
            calculationRadio.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
            calculationRadio.setMargin(new java.awt.Insets(0, 0, 0, 2));
            calculationRadio.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        }
        return calculationRadio;
    }

    /**
     * Shown only while the analysis reports errors; updateCardLayout reads its visibility to
     * decide whether official mode may print. Layout: stop icon in column 0 and notice text in
     * column 1, both spanning rows 0 and 1; info button at the top right of column 4; error count
     * in column 3 and the fix-errors button in column 4 on row 1.
     */
    private JPanel getErrorPanel() {
        if (errorPanel == null) {
            GridBagConstraints gbc_errorIconLabel = new GridBagConstraints();
            gbc_errorIconLabel.gridx = 0;
            gbc_errorIconLabel.insets = new java.awt.Insets(4, 4, 0, 0);
            gbc_errorIconLabel.gridy = 0;
            gbc_errorIconLabel.gridheight = 2;
            errorIconLabel = new JLabel();
            errorIconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(AppSettings.getIconPath("forbidden", 1, false))));
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 4;
            gridBagConstraints16.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridy = 1;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.weightx = 0.0;
            gridBagConstraints15.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints15.gridx = 3;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 4;
            gridBagConstraints14.insets = new java.awt.Insets(0, 4, 0, 0);
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHEAST;
            gridBagConstraints14.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints2.weightx = 0.0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.gridheight = 2;
            gridBagConstraints2.gridy = 0;
            errorPanel = new JPanel();
            errorPanel.setLayout(new GridBagLayout());
            errorPanel.setBorder(BorderFactory.createTitledBorder(null, "Fehlermeldungen - druckverhindernd", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getLabelFont(), null));
            errorPanel.add(getInfoButton(), gridBagConstraints14);
            errorPanel.add(getNoticeArea(), gridBagConstraints2);
            errorPanel.add(getErrorCountField(), gridBagConstraints15);
            errorPanel.add(getFixErrorsButton(), gridBagConstraints16);
            errorPanel.add(errorIconLabel, gbc_errorIconLabel);
        }
        return errorPanel;
    }

    /**
     * One row: warning icon, notice text, a placeholder in column 2, the warning count and the
     * view button stretching to the right.
     */
    private JPanel getWarnPanel() {
        if (warnPanel == null) {
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints17.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints17.gridy = 0;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints19.gridy = 0;
            warnIconLabel = new JLabel();
            warnIconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(AppSettings.getIconPath("warning", 1, false))));
            warnIconLabel.setText("");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 4;
            gridBagConstraints20.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints20.gridy = 0;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 0;
            gridBagConstraints18.weightx = 0.0;
            gridBagConstraints18.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints18.gridx = 3;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 0.0;
            gridBagConstraints1.weighty = 0.0;
            gridBagConstraints1.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.gridx = 1;
            warnPanel = new JPanel();
            warnPanel.setLayout(new GridBagLayout());
            warnPanel.setBorder(BorderFactory.createTitledBorder(null, "Warn-Hinweise - NICHT druckverhindernd", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getLabelFont(), null));
            warnPanel.add(getWarnTextArea(), gridBagConstraints1);
            warnPanel.add(getWarnCountField(), gridBagConstraints18);
            warnPanel.add(getViewWarningsButton(), gridBagConstraints20);
            warnPanel.add(warnIconLabel, gridBagConstraints19);
            // The placeholder is given the info button as its reference component, with size mode
            // 0.
            warnPanel.add(getPlaceholderPanel(), gridBagConstraints17);
        }
        return warnPanel;
    }

    /**
     * Takes the button's own icon and puts it into the action before setAction, because setAction
     * sets the button's icon from the action's SMALL_ICON.
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setIconSize(javax.swing.SwingConstants.CENTER);
            javax.swing.Icon icon = infoButton.getIcon();
            Action a = getInfoAction();
            a.putValue(Action.SMALL_ICON, icon);
            infoButton.setAction(a);
        }
        return infoButton;
    }

    /**
     * Created once; each click opens a new dialog on the clicking button's parent frame, with the
     * shared error help panel as its content, a model from PrintDialog and a position near the
     * button's owner frame.
     */
    private AbstractAction getInfoAction() {
        if (infoAction == null) {
            infoAction = new AbstractAction() {

                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    IFDialog infoDialog = new IFDialog(((IFInfoButton) e.getSource()).getParentFrame());
                    infoDialog.setContentPane(getErrorHelpPanel());
                    infoDialog.setModel2(PrintDialog.this.getModel());
                    infoDialog.setTitle("Hinweis zur Fehlerkorrektur");
                    infoDialog.positionNear(((IFInfoButton) e.getSource()).getOwnerFrame());
                    infoDialog.pack();
                    infoDialog.setVisible(true);
                }
            };
        }
        return infoAction;
    }

    /**
     * Built once and reused by every help dialog. Row 0 holds the instruction text across all
     * seven columns; row 1 continues the text with the table and navigation icons in columns 1 to
     * 6; row 2 has an OK-only panel at the right of column 6.
     */
    private IFPanel getErrorHelpPanel() {
        if (errorHelpPanel == null) {
            errorHelpPanel = new IFPanel();
            errorHelpPanel.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 7;
            c.insets = new java.awt.Insets(10, 10, 0, 10);
            c.anchor = GridBagConstraints.WEST;
            errorHelpPanel.add(new JLabel("Füllen Sie den Betrag ins Feld ein oder löschen Sie in der Tabelle die entsprechende"), c);
            c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 1;
            c.insets = new java.awt.Insets(0, 10, 10, 0);
            c.anchor = GridBagConstraints.WEST;
            errorHelpPanel.add(new JLabel("Zeile mit dem Symbol"), c);
            c = new GridBagConstraints();
            c.gridx = 1;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 2, 10, 0);
            errorHelpPanel.add(new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_delete", 1, false)))), c);
            c = new GridBagConstraints();
            c.gridx = 2;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 0, 10, 0);
            errorHelpPanel.add(new JLabel("aus der Palette"), c);
            c = new GridBagConstraints();
            c.gridx = 3;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 2, 10, 0);
            errorHelpPanel.add(new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_delete", 1, false)))), c);
            c = new GridBagConstraints();
            c.gridx = 4;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 0, 10, 0);
            errorHelpPanel.add(new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("row_add", 1, false)))), c);
            c = new GridBagConstraints();
            c.gridx = 5;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 0, 10, 0);
            errorHelpPanel.add(new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("navigate_up", 1, false)))), c);
            c = new GridBagConstraints();
            c.gridx = 6;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(0, 0, 10, 0);
            errorHelpPanel.add(new JLabel(new ImageIcon(getClass().getResource(AppSettings.getIconPath("navigate_down", 1, false)))), c);
            c = new GridBagConstraints();
            c.gridx = 6;
            c.gridy = 2;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new java.awt.Insets(0, 0, 10, 10);
            IFOKCancelPanel okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setCancelShown(false);
            errorHelpPanel.add(okCancelPanel, c);
        }
        return errorHelpPanel;
    }

    /**
     * This method initializes errorCountField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getErrorCountField() {
        // Read-only; updateErrorState writes the error count into it.
        if (errorCountField == null) {
            errorCountField = new IFIntegerField();
            errorCountField.setColumns(4);
            errorCountField.setEditable(false);
        }
        return errorCountField;
    }

    /**
     * This method initializes fixErrorsButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getFixErrorsButton() {
        // Sends STARTPROBLEMWIZARD; initialize registers the dialog as its listener, and
        // executeCommand disables the button until stateChanged re-enables it.
        if (fixErrorsButton == null) {
            fixErrorsButton = new IFButton();
            fixErrorsButton.setActionCommand("STARTPROBLEMWIZARD");
            fixErrorsButton.setText("Fehler beheben");
            fixErrorsButton.setName("error");
        }
        return fixErrorsButton;
    }

    /**
     * This method initializes warnTextArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getWarnTextArea() {
        // Fixed explanatory text, read-only, wrapped on word boundaries within 3 rows of 35
        // columns.
        if (warnTextArea == null) {
            warnTextArea = new IFTextArea();
            warnTextArea.setEditable(false);
            warnTextArea.setText("Hier könnte die Eingabe dem Steuergesetz widersprechen. Bitte beachten Sie die Wegleitung. Das Ausdrucken der Steuererklärung für die Einreichung ist trotz Warnhinweisen möglich.");
            warnTextArea.setRows(3);
            warnTextArea.setWrapStyleWord(true);
            warnTextArea.setLineWrap(true);
            warnTextArea.setColumns(35);
            warnTextArea.setBorder(BorderFactory.createEmptyBorder());
        }
        return warnTextArea;
    }

    /**
     * This method initializes noticeArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getNoticeArea() {
        // Same set-up as the warning text, explaining that errors must be fixed before printing.
        if (noticeArea == null) {
            noticeArea = new IFTextArea();
            noticeArea.setEditable(false);
            noticeArea.setText("Es fehlen Angaben oder im Vorjahr wurde an dieser Position ein Eintrag vorgenommen (bei Datenimport). Vor dem Drucken müssen die Fehler behoben werden.");
            noticeArea.setRows(3);
            noticeArea.setWrapStyleWord(true);
            noticeArea.setLineWrap(true);
            noticeArea.setColumns(35);
            noticeArea.setBorder(BorderFactory.createEmptyBorder());
        }
        return noticeArea;
    }

    /**
     * This method initializes warnCountField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWarnCountField() {
        // Read-only; updateErrorState writes the warning count into it.
        if (warnCountField == null) {
            warnCountField = new IFIntegerField();
            warnCountField.setColumns(4);
            warnCountField.setEditable(false);
        }
        return warnCountField;
    }

    /**
     * This method initializes viewWarningsButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getViewWarningsButton() {
        // Sends RULES, which executeCommand forwards to the owner frame with type "warn".
        if (viewWarningsButton == null) {
            viewWarningsButton = new IFButton();
            viewWarningsButton.setActionCommand("RULES");
            viewWarningsButton.setText("Ansehen / Beheben");
            viewWarningsButton.setName("warn");
        }
        return viewWarningsButton;
    }

    /**
     * This method initializes placeholderPanel
     *
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getPlaceholderPanel() {
        // Its reference is the info button of the error panel, the same component the warning
        // row's column 2 is measured against.
        if (placeholderPanel == null) {
            placeholderPanel = new IFPlaceholderPanel();
            placeholderPanel.setReferenceComponent(getInfoButton());
            placeholderPanel.setSizeMode(0);
        }
        return placeholderPanel;
    }

    /**
     * The icon path is first passed through DialogUtilities.resolvePath, which resolves its
     * placeholder, and then loaded from the classpath. Focus requests are turned off for this
     * purely decorative label.
     */
    private JLabel getBackgroundLabel() {
        if (backgroundLabel == null) {
            backgroundLabel = new JLabel();
            backgroundLabel.setName("BackgroundPicture");
            backgroundLabel.setText("");
            backgroundLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/stopErrors.png"))));
            backgroundLabel.setRequestFocusEnabled(false);
        }
        return backgroundLabel;
    }

    /**
     * This method initializes calculationRootPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCalculationRootPanel() {
        // The card is registered under its component name "jPanel", but updateCardLayout reaches
        // it with last() rather than by name. The calculation panel sits on top at full width and
        // the spacer below takes all spare height.
        if (calculationRootPanel == null) {
            calculatorIconLabel = new JLabel();
            calculatorIconLabel.setText("");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.weightx = 1.0D;
            gridBagConstraints31.weighty = 1.0D;
            gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints31.gridy = 1;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.weightx = 1.0D;
            gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints30.gridy = 0;
            calculationRootPanel = new JPanel();
            calculationRootPanel.setLayout(new GridBagLayout());
            calculationRootPanel.setName("jPanel");
            calculationRootPanel.add(getCalculationPanel(), gridBagConstraints30);
            calculationRootPanel.add(getSpacerPanel(), gridBagConstraints31);
        }
        return calculationRootPanel;
    }

    /**
     * This method initializes calculationPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCalculationPanel() {
        // Calculator icon in column 0, the note text in column 1 filling the rest of the bordered
        // panel.
        if (calculationPanel == null) {
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints29.weighty = 1.0D;
            gridBagConstraints29.gridx = 1;
            gridBagConstraints29.gridy = 0;
            gridBagConstraints29.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints29.weightx = 1.0D;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.insets = new java.awt.Insets(4, 4, 0, 0);
            gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints28.gridy = 0;
            calculationPanel = new JPanel();
            calculationPanel.setLayout(new GridBagLayout());
            calculationPanel.add(calculatorIconLabel, gridBagConstraints28);
            calculationPanel.setBorder(BorderFactory.createTitledBorder(null, "Steuerberechnung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, AppFonts.getLabelFont(), null));
            calculationPanel.add(getCalculationNote(), gridBagConstraints29);
            calculatorIconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource(AppSettings.getIconPath("calculator", 3, true))));
        }
        return calculationPanel;
    }

    /**
     * This method initializes calculationNote
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getCalculationNote() {
        // Fixed disclaimer text, read-only, wrapped on word boundaries within 3 rows of 50
        // columns.
        if (calculationNote == null) {
            calculationNote = new IFTextArea();
            calculationNote.setEditable(false);
            calculationNote.setText("Die Berechnung ist allgemeiner Art und unter Vorbehalt von Änderungen Ihrer Deklaration oder der definitiven Einschätzung durch die Steuerbehörde. Die Zahlen sind unverbindlich.");
            calculationNote.setRows(3);
            calculationNote.setWrapStyleWord(true);
            calculationNote.setLineWrap(true);
            calculationNote.setColumns(50);
            calculationNote.setBorder(BorderFactory.createEmptyBorder());
        }
        return calculationNote;
    }

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        // Empty; with weighty 1.0 in the root panel it pushes the calculation panel to the top of
        // the card.
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.wizard.WizardListener#wizardEventOccurred(com.calbetra.wizard.WizardEvent)
     */
    public void stateChanged(StateChangeEvent evt) {
        // Only events whose depth equals Integer.MAX_VALUE trigger a new rules analysis and
        // re-enable the fix-errors button that the STARTPROBLEMWIZARD command disabled; events of
        // any other depth are ignored.
        if (evt.getDepth() == Integer.MAX_VALUE) {
            this.updateErrorState();
            this.getFixErrorsButton().setEnabled(true);
        }
    }

}
