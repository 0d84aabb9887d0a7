/*
 * Builds and drives a non-modal print dialog for a form model. The user picks either an official
 * print (index 0 of the mode group) or a draft print of the current page, the current form or a
 * set of ticked forms, and the dialog turns that choice into a print selection. loadModel must run
 * after construction: it stores the model, presets the draft radio buttons from the owner
 * desktop's selected frame and doc-type properties, adds one checkbox per selectable form,
 * registers listeners and lays out the window. updateState and updateMode keep the OK and PDF
 * buttons and the validation counts in step with the current choice. OK and PDF commands pass
 * through DialogAction2 into startPrint, which builds a PrintOperation and hands it to a
 * PrintLauncher; static nested runnables export a model to PDF, print a file, show a post-print
 * alert, open a PDF and close a stream.
 */
package com.calbetra.forms.print;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.Platform;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.DocType;
import com.calbetra.data.GroupException;
import com.calbetra.forms.settings.PrintDefaults;
import com.calbetra.forms.dialogs.ModelDialog;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;
import com.calbetra.model.ModelNode;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.ActionFrame;
import com.calbetra.swing.IdentifiedPanel;
import com.calbetra.swing.NumberField;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Protected hooks (isDraftEnabled, supportsCurrentPage, isFormsPrintAllowed, checkSelection,
 * createOptions and the print-sequence getters) return fixed defaults here, so a subclass can
 * change what is offered without touching the layout code.
 */
public class PrintDialog extends IFScrollableDialog implements
    PrintListener, PrintDefaults,
    com.calbetra.event.InputValueListener, ModelDialog {
    private static final long serialVersionUID = 8985806686843309918L;
    private JPanel modePanel = null;
    private JPanel typeRowPanel = null;
    private JLabel chooseTypeLabel = null;
    private RadioGroupPanel printModeGroup = null;
    private IFRadioButton officialButton = null;
    private IFRadioButton draftButton = null;
    private JPanel cardPanel = null;
    private IdentifiedPanel officialCardPanel = null;
    private IdentifiedPanel effectiveCardPanel = null;

    private RadioGroupPanel draftOptionsPanel = null;
    private JPanel officialSpacerPanel = null;
    private JPanel resultPanel = null;
    private JPanel draftButtonsPanel = null;
    /**
     * Parallel to selectableFormIds: the checkbox at index i stands for the form id at index i.
     * addSelectableForm appends to both lists together, and createPrintable depends on that
     * pairing to map ticked boxes back to ids.
     */
    private List<com.calbetra.swing.HintCheckBox> selectableFormCheckBoxes = new ArrayList<com.calbetra.swing.HintCheckBox>();
    private List<String> selectableFormIds = new ArrayList<String>();
    private JLabel errorCountLabel = null;
    private JLabel warningCountLabel = null;
    private JLabel informationCountLabel = null;
    private NumberField errorCountField = null;
    private NumberField warningCountField = null;
    private NumberField informationCountField = null;
    private IFTextArea errorsTextArea = null;
    private JLabel macOsxLabel = null;
    private JLabel statusLabel = null;
    private IdentifiedButton gottoEgpButton = null;
    private IFRadioButton currentPageButton = null;
    private IFRadioButton currentFormButton = null;
    private IFRadioButton chosenFormsButton = null;
    private com.calbetra.swing.ButtonBar printButton = null;
    private IdentifiedButton exportPdfButton = null;
    private JLabel commentsLabel = null;
    private JLabel explanationLabel = null;

    /**
     * Null until loadModel runs; getFormsData, getApplicationContext, getTextResolver and
     * updateState in official mode all dereference it.
     */
    private com.calbetra.fk.impl.model.FormModel model;
    private com.calbetra.swing.NoticePanel draftNotice = null;

    public PrintDialog() {
        initializeDialog();
    }

    public PrintDialog(java.awt.Frame owner) {
        super(owner);
        initializeDialog();
    }

    /**
     * Setting the official button selected does not fire its ActionListener, so updateState is not
     * run here; it first runs from loadModel.
     */
    private void initializeDialog() {
        setResizable(false);
        // Non-modal with dispose on close: the caller's code continues while the dialog is open,
        // and closing the window releases it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(false);
        setTitle(com.calbetra.messages.Messages2.getString(
            getLocale(), "printdialog.title", new Object[0]));
        // Because getOfficialButton creates the button lazily, this call also builds it before any
        // layout code asks for it.
        getOfficialButton().setSelected(true);
    }

    @Override
    protected Component getContentComponent() {
        return getModePanel();
    }

    /**
     * Places the export PDF button in column 1 and the button bar in column 3, which takes all
     * spare width (weightx 1). Only when forms print is not allowed does the column-2 label go
     * between them, also stretching horizontally.
     */
    @Override
    protected void addButtons(JPanel buttonPanel) {
        GridBagConstraints cstr = new GridBagConstraints();
        cstr.fill = java.awt.GridBagConstraints.HORIZONTAL;
        cstr.gridx = 3;
        cstr.gridy = 0;
        cstr.weightx = 1.0D;
        cstr.insets = new java.awt.Insets(0, 0, 0, 0);

        GridBagConstraints macOsxCstr = new GridBagConstraints();
        macOsxCstr.gridx = 1;
        macOsxCstr.gridy = 0;

        buttonPanel.add(getExportPdfButton(), macOsxCstr);

        if (!isFormsPrintAllowed()) {
            macOsxCstr = new GridBagConstraints();
            macOsxCstr.gridx = 2;
            macOsxCstr.gridy = 0;
            macOsxCstr.insets = new java.awt.Insets(0, 0, 0, 0);
            macOsxCstr.anchor = GridBagConstraints.CENTER;
            macOsxCstr.fill = GridBagConstraints.HORIZONTAL;
            macOsxCstr.weightx = 1.0D;
            buttonPanel.add(getMacOsxLabel(), macOsxCstr);
        }
        buttonPanel.add(getPrintButton(), cstr);
    }

    private JLabel getMacOsxLabel() {
        if (macOsxLabel == null) {
            macOsxLabel = new JLabel();
            macOsxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            macOsxLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.ismacosx", new Object[0]));

        }
        return macOsxLabel;
    }

    /**
     * Only two children are placed: the type row at gridy 0 with tight top insets and the card
     * panel at gridy 1, which fills both directions so the active card takes the dialog's
     * remaining space.
     */
    private JPanel getModePanel() {
        if (modePanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints4.weightx = 0.0D;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 2;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 3;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.insets = new Insets(0, 8, 8, 8);
            gridBagConstraints6.gridy = 3;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new Insets(12, 12, 8, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 0;
            modePanel = new JPanel();
            modePanel.setLayout(new GridBagLayout());
            modePanel.add(getTypeRowPanel(), gridBagConstraints);
            modePanel.add(getCardPanel(), gridBagConstraints2);
        }
        return modePanel;
    }

    /**
     * The prompt label sits in column 0 anchored north-west with a 3-pixel top inset to line up
     * with the first radio button; the mode group in column 1 takes all spare width.
     */
    private JPanel getTypeRowPanel() {
        if (typeRowPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridx = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(3, 0, 0, 8);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridx = 0;
            typeRowPanel = new JPanel();
            typeRowPanel.setLayout(new GridBagLayout());
            typeRowPanel.add(getChooseTypeLabel(), gridBagConstraints);
            typeRowPanel.add(getPrintModeGroup(), gridBagConstraints1);
            getChooseTypeLabel().setLabelFor(typeRowPanel);
        }
        return typeRowPanel;
    }

    private JLabel getChooseTypeLabel() {
        if (chooseTypeLabel == null) {
            chooseTypeLabel = new JLabel();
            chooseTypeLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.chooseType", new Object[0]));
        }
        return chooseTypeLabel;
    }

    /**
     * Lays out a grid in which the official button takes column 0 of row 0 and the draft button
     * spans rows 2 to 4 of column 0 (gridheight 3), with their descriptive texts in column 1: the
     * errors text area on row 0, a spacer on row 1, the explanation on row 2 and the comments on
     * row 3.
     */
    protected RadioGroupPanel getPrintModeGroup() {
        if (printModeGroup == null) {
            printModeGroup = new RadioGroupPanel();
            printModeGroup.setLayout(new GridBagLayout());
            // isSingleMode compares this selected index with 0, so starting at 0 means the dialog
            // opens in official mode.
            printModeGroup.setSelectedIndex(0);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.insets = new java.awt.Insets(0, 0, 0, 8);
            c1.anchor = java.awt.GridBagConstraints.NORTHWEST;
            c1.gridx = 0;
            c1.gridy = 0;
            printModeGroup.add(getOfficialButton(), c1);

            GridBagConstraints c5 = new GridBagConstraints();
            c5.anchor = java.awt.GridBagConstraints.NORTHWEST;
            c5.insets = new java.awt.Insets(3, 0, 8, 0);
            c5.gridx = 1;
            c5.gridy = 0;
            c5.weightx = 1.0D;
            c5.weighty = 1.0D;
            c5.fill = java.awt.GridBagConstraints.HORIZONTAL;

            printModeGroup.add(getErrorsTextArea(), c5);

            GridBagConstraints c6 = new GridBagConstraints();
            c6.anchor = java.awt.GridBagConstraints.NORTHWEST;
            c6.insets = new java.awt.Insets(0, 0, 0, 0);
            c6.gridx = 1;
            c6.gridy = 1;
            c6.weightx = 1.0D;
            c6.weighty = 1.0D;
            c6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            printModeGroup.add(createSpacerPanel(), c6);

            GridBagConstraints c2 = new GridBagConstraints();
            c2.insets = new java.awt.Insets(0, 0, 0, 8);
            c2.anchor = java.awt.GridBagConstraints.WEST;
            c2.fill = java.awt.GridBagConstraints.NONE;
            c2.gridheight = 3;
            c2.gridx = 0;
            c2.gridy = 2;
            printModeGroup.add(getDraftButton(), c2);

            GridBagConstraints c4 = new GridBagConstraints();
            c4.anchor = java.awt.GridBagConstraints.WEST;
            c4.insets = new java.awt.Insets(6, 0, 0, 0);
            c4.gridx = 1;
            c4.gridy = 2;
            printModeGroup.add(getExplanationLabel(), c4);

            GridBagConstraints c3 = new GridBagConstraints();
            c3.anchor = java.awt.GridBagConstraints.WEST;
            c3.gridx = 1;
            c3.gridy = 3;
            c3.insets = new java.awt.Insets(2, 0, 0, 0);
            c3.fill = java.awt.GridBagConstraints.HORIZONTAL;
            printModeGroup.add(getCommentsLabel(), c3);
        }
        return printModeGroup;
    }

    /**
     * Protected so a subclass can put its own component in the row-1 slot between the official and
     * draft options.
     */
    protected JPanel createSpacerPanel() {
        return new JPanel();
    }

    private JLabel getCommentsLabel() {
        if (commentsLabel == null) {
            commentsLabel = new JLabel();
            commentsLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.comments", new Object[0]));
        }
        return commentsLabel;
    }

    private JLabel getExplanationLabel() {
        if (explanationLabel == null) {
            explanationLabel = new JLabel();
            explanationLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.explanation", new Object[0]));
        }
        return explanationLabel;
    }

    /**
     * Both mode buttons call updateState on every click, so the button enablement and counts
     * follow the mode at once.
     */
    private IFRadioButton getOfficialButton() {
        if (officialButton == null) {
            officialButton = new IFRadioButton();
            officialButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.official", new Object[0]));
            officialButton.setMargin(new Insets(2, 2, 2, 2));
            officialButton
                .setVerticalTextPosition(javax.swing.SwingConstants.TOP);
            officialButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateState();
                }
            });
        }
        return officialButton;
    }

    /**
     * The text is aligned to the top and the button spans three rows, so its label lines up with
     * the explanation text beside it.
     */
    private IFRadioButton getDraftButton() {
        if (draftButton == null) {
            draftButton = new IFRadioButton();
            draftButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.draftOrSeparate", new Object[0]));
            draftButton.setAlignmentY(0.25F);
            draftButton.setMargin(new Insets(2, 2, 2, 2));
            draftButton
                .setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
            draftButton
                .setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
            draftButton
                .setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
            draftButton.setAlignmentX(0.0F);
            draftButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
            draftButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateState();
                }
            });
        }
        return draftButton;
    }

    /**
     * The official card is added first and the draft card last; updateMode switches with
     * CardLayout.first and last rather than by name, so this order decides which card each mode
     * shows.
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getOfficialCardPanel(), "");
            cardPanel.add(getEffectiveCardPanel(),
                getEffectiveCardPanel().getId());
        }
        return cardPanel;
    }

    private JPanel getOfficialCardPanel() {
        if (officialCardPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.insets = new Insets(50, 0, 0, 0);
            gridBagConstraints8.gridx = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints7.gridx = 0;
            officialCardPanel = new IdentifiedPanel();
            officialCardPanel.setLayout(new GridBagLayout());
            officialCardPanel.setId("offiziellCardPanel");
            officialCardPanel.add(getOfficialSpacerPanel(), gridBagConstraints8);
            officialCardPanel.add(getResultPanel(), gridBagConstraints7);
        }
        return officialCardPanel;
    }

    /**
     * Holds only the draft options panel, which fills the whole card both ways.
     */
    private IdentifiedPanel getEffectiveCardPanel() {
        if (effectiveCardPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.gridwidth = 1;
            effectiveCardPanel = new IdentifiedPanel();
            effectiveCardPanel.setLayout(new GridBagLayout());
            effectiveCardPanel.setId("effektivCardPanel");
            effectiveCardPanel.add(getDraftOptionsPanel(),
                gridBagConstraints9);
        }
        return effectiveCardPanel;
    }

    /**
     * Rows are fixed by gridy: notice at 0, current page at 1, current form at 2, chosen forms at
     * 3 and the checkbox list at 4, which takes all spare space with a 20-pixel left indent.
     */
    private RadioGroupPanel getDraftOptionsPanel() {
        if (draftOptionsPanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new Insets(0, 8, 4, 8);
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 0;
            gridBagConstraints32.gridy = 1;
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.insets = new Insets(0, 5, 0, 0);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 2;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 5, 0, 0);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.gridy = 3;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(0, 5, 0, 0);
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.gridy = 4;
            gridBagConstraints29.fill = GridBagConstraints.BOTH;
            gridBagConstraints29.weightx = 1.0D;
            gridBagConstraints29.weighty = 1.0D;
            gridBagConstraints29.insets = new Insets(0, 20, 0, 0);
            draftOptionsPanel = new RadioGroupPanel();
            draftOptionsPanel.setLayout(new GridBagLayout());
            draftOptionsPanel.setBorder(BorderFactory
                .createTitledBorder(com.calbetra.messages.Messages2.getString(
                    getLocale(), "border.draft", new Object[0])));
            draftOptionsPanel.add(getDraftNotice(), gridBagConstraints14);
            draftOptionsPanel
                .add(getCurrentFormButton(), gridBagConstraints31);
            // When current-page printing is not supported, the button is never added and row 1
            // stays empty; GridBagLayout gives an empty row no height.
            if (supportsCurrentPage()) {
                draftOptionsPanel
                    .add(getCurrentPageButton(), gridBagConstraints32);
            }
            draftOptionsPanel.add(getChosenFormsButton(),
                gridBagConstraints30);
            draftOptionsPanel.add(getDraftButtonsPanel(),
                gridBagConstraints29);
        }
        return draftOptionsPanel;
    }

    private JPanel getOfficialSpacerPanel() {
        if (officialSpacerPanel == null) {
            officialSpacerPanel = new JPanel();
            officialSpacerPanel.setLayout(new GridBagLayout());
        }
        return officialSpacerPanel;
    }

    /**
     * Labels go in column 0 and the matching count fields in column 2 on rows 0 to 2, with the
     * status label and the validate button sharing row 3.
     */
    private JPanel getResultPanel() {
        if (resultPanel == null) {
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 2;
            gridBagConstraints19.insets = new Insets(3, 2, 0, 5);
            gridBagConstraints19.gridwidth = 1;
            gridBagConstraints19.gridy = 3;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(6, 5, 0, 0);
            gridBagConstraints18.gridy = 3;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 2;
            gridBagConstraints17.anchor = GridBagConstraints.CENTER;
            gridBagConstraints17.insets = new Insets(3, 2, 0, 5);
            gridBagConstraints17.gridx = 2;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.NONE;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.anchor = GridBagConstraints.CENTER;
            gridBagConstraints16.insets = new Insets(3, 2, 0, 5);
            gridBagConstraints16.gridx = 2;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.anchor = GridBagConstraints.CENTER;
            gridBagConstraints15.insets = new Insets(3, 2, 0, 5);
            gridBagConstraints15.gridx = 2;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(6, 5, 0, 0);
            gridBagConstraints21.gridy = 2;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(6, 5, 0, 0);
            gridBagConstraints20.gridy = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(6, 5, 0, 0);
            gridBagConstraints1.gridx = 0;
            resultPanel = new JPanel();
            resultPanel.setLayout(new GridBagLayout());
            resultPanel
                .setBorder(BorderFactory
                    .createTitledBorder(com.calbetra.messages.Messages2.getString(getLocale(),
                        "border.result", new Object[0])));
            resultPanel.add(getErrorCountLabel(), gridBagConstraints1);
            resultPanel.add(getWarningCountLabel(), gridBagConstraints20);
            resultPanel
                .add(getInformationCountLabel(), gridBagConstraints21);
            resultPanel.add(getErrorCountField(), gridBagConstraints15);
            resultPanel.add(getWarningCountField(), gridBagConstraints16);
            resultPanel.add(getInformationCountField(),
                gridBagConstraints17);
            resultPanel.add(getStatusLabel(), gridBagConstraints18);
            resultPanel.add(getGottoEgpButton(), gridBagConstraints19);
        }
        return resultPanel;
    }

    private JLabel getInformationCountLabel() {
        if (informationCountLabel == null) {
            informationCountLabel = new JLabel();
            informationCountLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.informationNumber", new Object[0]));
        }
        return informationCountLabel;
    }

    private JLabel getWarningCountLabel() {
        if (warningCountLabel == null) {
            warningCountLabel = new JLabel();
            warningCountLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.numberOfWarnings", new Object[0]));
        }
        return warningCountLabel;
    }

    private JLabel getErrorCountLabel() {
        if (errorCountLabel == null) {
            errorCountLabel = new JLabel();
            errorCountLabel.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.numberOfErrors", new Object[0]));
        }
        return errorCountLabel;
    }

    private JLabel getStatusLabel() {
        if (statusLabel == null) {
            statusLabel = new JLabel();
        }
        return statusLabel;
    }

    /**
     * A GridLayout with 0 rows and 1 column lets the row count grow with each component, so every
     * form checkbox added later becomes a new line in one column.
     */
    private JPanel getDraftButtonsPanel() {
        if (draftButtonsPanel == null) {
            java.awt.GridLayout gridLayout = new java.awt.GridLayout();
            gridLayout.setColumns(1);
            gridLayout.setRows(0);
            draftButtonsPanel = new JPanel();
            draftButtonsPanel.setLayout(gridLayout);
        }
        return draftButtonsPanel;
    }

    /**
     * The checkbox text is the form's name from the text resolver; if resolving throws anything,
     * the id wrapped in exclamation marks is shown instead, so id F1 becomes !F1!. The same id
     * added twice gives two checkboxes.
     */
    public void addSelectableForm(String fId) {
        com.calbetra.swing.HintCheckBox cb = new com.calbetra.swing.HintCheckBox();
        try {
            cb.setText(getTextResolver().getFormName(getLocale(), fId));
        } catch (Exception e) {
            cb.setText("!" + fId + "!");
        }
        selectableFormCheckBoxes.add(cb);
        // Ticking a box runs updateState, which in draft mode re-evaluates isPrintAllowed and so
        // enables OK and PDF once at least one box is ticked.
        cb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateState();
            }
        });
        // Appended right after the checkbox so both lists keep the same index for this form.
        selectableFormIds.add(fId);
        getDraftButtonsPanel().add(cb);
    }

    /**
     * Applies the form's style to both mode buttons and gives screen readers the texts shown
     * beside them: the official button gets the errors text, the draft button gets the
     * explanation, a newline and the comments converted to plain text.
     */
    public void updateAccessibleDescriptions(com.calbetra.fk.api.form.FormInstance model) {
        com.calbetra.fk.api.form.FormStyle p = model.getStyle();
        getOfficialButton().applyStyle(p);
        getOfficialButton().getAccessibleContext().setAccessibleDescription(
            getErrorsTextArea().getText());
        getDraftButton().applyStyle(p);
        getDraftButton()
            .getAccessibleContext()
            .setAccessibleDescription(
                getExplanationLabel().getText() + "\n"
                    + com.calbetra.util.TextUtils.toPlainText(getCommentsLabel().getText()));
    }

    /**
     * The model is stored before anything else because getApplicationContext and the other model
     * getters read this field. The cast means the instance must be a FormModel, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void loadModel(com.calbetra.fk.api.form.FormInstance model) {
        this.model = (com.calbetra.fk.impl.model.FormModel) model;
        updateAccessibleDescriptions(model);
        DocType app = getApplicationContext();
        // Shows the card matching the mode group's current index before the draft radio buttons
        // are preset below.
        updateMode();
        // The draft radio buttons are preset from the desktop's selected internal frame only when
        // the owner is a FormsDesktop; for other owners they keep their default state.
        if (getOwnerFrame() instanceof com.calbetra.forms.swing.actionbuilders.FormsDesktop) {
            javax.swing.JInternalFrame fr = ((com.calbetra.forms.swing.actionbuilders.FormsDesktop) getOwnerFrame())
                .getSelectedFrame();
            com.calbetra.forms.swing.PagedFormView pfv = null;
            String currentFormId = null;
            if (fr instanceof com.calbetra.forms.swing.PagedFormView) {
                pfv = (com.calbetra.forms.swing.PagedFormView) fr;
                currentFormId = pfv.getId();
                // A frame whose id is not a form of the main print sequence is treated like having
                // no current form.
                if (getPrintSequence2().getForm(currentFormId) == null) {
                    currentFormId = null;
                }
            }
            // With no current form, the current-page and current-form options are disabled and
            // chosen forms is selected.
            if (currentFormId == null) {
                getCurrentPageButton().setEnabled(false);
                getCurrentFormButton().setEnabled(false);

                getChosenFormsButton().setSelected(true);
                final String nofpr = app
                    .getProperty("print.dialog.noform.default");
                if (FilterScope.CHECKED.getLabel().equals(nofpr)) {
                    getChosenFormsButton().setSelected(true);
                }
            } else {
                // A negative current page index means no page is shown, so current-page printing
                // is offered only for a page index of 0 or more.
                boolean pageIsAvailable = pfv.getCurrentPageIndex() >= 0;
                getCurrentPageButton().setEnabled(pageIsAvailable);
                // The doc-type property picks the preset: the FORM label selects current form; the
                // PAGE label selects current page only if pages are supported and one is shown;
                // any other value, including null, falls back to chosen forms.
                String printDefault = app
                    .getProperty("print.dialog.form.default");
                if (FilterScope.FORM.getLabel().equals(printDefault)) {
                    getCurrentFormButton().setSelected(true);
                } else if (FilterScope.PAGE.getLabel().equals(printDefault)
                    && supportsCurrentPage() && pageIsAvailable) {
                    getCurrentPageButton().setSelected(true);
                } else {
                    getChosenFormsButton().setSelected(true);
                }
            }

            // When forms print is not allowed, the OK button is hidden, so the PDF button becomes
            // the default button if it is enabled. setDefaultButton runs from a later turn of the
            // event queue, after loadModel has returned.
            if (!isFormsPrintAllowed()) {
                if (getExportPdfButton().isEnabled()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getRootPane().setDefaultButton(
                                getExportPdfButton());
                        }
                    });
                }
            }

        }

        // When drafts are disabled, all three draft options are disabled here, after any enabling
        // done above.
        boolean isPrintAllowed = isDraftEnabled();
        if (!isPrintAllowed) {
            getCurrentPageButton().setEnabled(false);
            getCurrentFormButton().setEnabled(false);
            getChosenFormsButton().setEnabled(false);
        }

        // This local list hides the field of the same name; the loop feeds addSelectableForm,
        // which fills the field and the checkbox list together.
        final List<String> selectableFormIds = getPrintSequenceForForms()
            .getSelectableFormIds(getFormsData(), true);
        for (String fId : selectableFormIds) {
            addSelectableForm(fId);
        }
        // Checkboxes start enabled only when chosen forms is the selected draft option and drafts
        // are allowed.
        setSelectableFormsEnabled(getChosenFormsButton().isSelected()
            && isPrintAllowed);
        getChooseTypeLabel().setFont(
            com.calbetra.util.FontUtils.getDefaultFont());
        getDraftButton().setFont(com.calbetra.util.FontUtils.getDefaultFont());
        getOfficialButton().setFont(
            com.calbetra.util.FontUtils.getDefaultFont());
        // Listeners are attached here rather than in the getters, so value changes before
        // loadModel are not reported; every call to loadModel adds these listeners and the form
        // checkboxes again.
        getPrintModeGroup().addInputValueListener(this);
        getDraftOptionsPanel().addInputValueListener(this);
        // The dialog itself listens to both buttons; their action commands are the DialogAction2
        // command strings that dispatchAction and findCommand resolve.
        getGottoEgpButton().addActionListener(this);
        getExportPdfButton().addActionListener(this);
        getStatusLabel().setFont(com.calbetra.util.FontUtils.getDefaultFont());
        // updateState fills in counts and button states before pack, so the window is sized around
        // its final contents before it is centred on the owner.
        updateState();
        pack();
        pack();
        centerOn(getOwnerFrame());
        finishLayout();
    }

    /**
     * Reads the main print sequence from the doc type's print settings on each call; nothing is
     * cached.
     */
    private PrintSequenceNode getPrintSequence2() {
        return getApplicationContext().getPrintSettings().getPrintSequence(
            com.calbetra.fk.api.print.PrintSequenceType.MAIN.getId());
    }

    /**
     * Sequence handed to the print operation; a subclass can return a different one from the
     * sequence used to list selectable forms.
     */
    protected PrintSequenceNode getPrintSequenceNode() {
        return getPrintSequence2();
    }

    /**
     * Sequence used in loadModel to list the forms offered as checkboxes.
     */
    protected PrintSequenceNode getPrintSequenceForForms() {
        return getPrintSequence2();
    }

    /**
     * When a subclass returns false, loadModel and updateMode disable the draft options and
     * isPrintAllowed answers false.
     */
    protected boolean isDraftEnabled() {
        return true;
    }

    /**
     * Decides whether a draft print can start: current page and current form are enough, selected
     * forms needs at least one ticked box, and official mode or no mode gives false. Example:
     * selected forms with three boxes, none ticked, gives false, so updateState disables OK and
     * PDF.
     */
    protected boolean isPrintAllowed() {
        if (!isDraftEnabled()) {
            return false;
        }
        PrintMode mode = getPrintMode();
        if (mode == PrintMode.CURRENT_PAGE || mode == PrintMode.CURRENT_FORM) {
            return true;
        } else if (mode == PrintMode.SELECTED_FORMS) {
            for (int i = 0; i < selectableFormCheckBoxes.size(); i++) {
                if (selectableFormCheckBoxes.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In official mode it counts the model's validation messages and sets buttons and status from
     * the worst severity found; in draft mode only isPrintAllowed decides. Official mode needs
     * loadModel to have stored a model.
     */
    public void updateState() {
        int errors = 0;
        int warnings = 0;
        int informations = 0;
        if (isSingleMode()) {
            com.calbetra.fk.api.validation.ValidationController vc = getModel()
                .getValidationController();
            List messages = vc.getResult(null).getMessages();
            // Errors combine two severities: with 2 ERROR and 1 DIALOG_ERROR messages the count is
            // 3 and printing is blocked.
            errors = vc
                .count(
                    com.calbetra.fk.api.validation.Severity.ERROR,
                    messages)
                + vc.count(
                    com.calbetra.fk.api.validation.Severity.DIALOG_ERROR,
                    messages);
            warnings = vc.count(
                com.calbetra.fk.api.validation.Severity.WARNING,
                messages);
            informations = vc.count(
                com.calbetra.fk.api.validation.Severity.INFO,
                messages);
            // Any error disables OK and PDF, enables the validate button and shows the status in
            // red; warnings or informations alone still allow printing, with the validate button
            // enabled.
            if (errors != 0) {
                getPrintButton().setButtonEnabled("OK", false);
                getExportPdfButton().setEnabled(false);
                getGottoEgpButton().setEnabled(true);
                getStatusLabel().setForeground(Color.red);
                getStatusLabel().setText(
                    com.calbetra.messages.Messages2.getString(getLocale(),
                        "print.errorsExist", new Object[0]));
            } else if (warnings != 0) {
                getGottoEgpButton().setEnabled(true);
                getExportPdfButton().setEnabled(true);
                getPrintButton().setButtonEnabled("OK", true);
                getStatusLabel().setText(
                    com.calbetra.messages.Messages2.getString(getLocale(),
                        "print.warningsExist", new Object[0]));
            } else if (informations != 0) {
                getGottoEgpButton().setEnabled(true);
                getExportPdfButton().setEnabled(true);
                getPrintButton().setButtonEnabled("OK", true);
                getStatusLabel().setForeground(Color.black);
                getStatusLabel().setText(
                    com.calbetra.messages.Messages2.getString(getLocale(),
                        "print.noErrors", new Object[0]));
            } else {
                getPrintButton().setButtonEnabled("OK", true);
                getExportPdfButton().setEnabled(true);
                getGottoEgpButton().setEnabled(false);
                getStatusLabel().setForeground(Color.black);
                getStatusLabel().setText(
                    com.calbetra.messages.Messages2.getString(getLocale(),
                        "print.noErrors", new Object[0]));
            }
            // The count fields are written only in official mode; in draft mode they keep the last
            // values shown.
            getErrorCountField().setValue(errors);
            getWarningCountField().setValue(warnings);
            getInformationCountField().setValue(informations);
        } else {
            // Draft mode disables the validate button, since validation counts apply only to
            // official printing here.
            boolean printIsAllowed = isPrintAllowed();
            getPrintButton().setButtonEnabled("OK", printIsAllowed);
            getExportPdfButton().setEnabled(printIsAllowed);
            getGottoEgpButton().setEnabled(false);
        }
        // Runs in both modes, so the accessible description always matches the current fields and
        // status text.
        updateResultDescription();
    }

    /**
     * Builds one accessible string from the three label-and-count pairs and the status, for
     * example the error label, ": 3.", a newline, the warning label, ": 4.", a newline, the
     * information label, ": 0.", a newline, then the status text.
     */
    protected void updateResultDescription() {
        StringBuffer sb = new StringBuffer(getErrorCountLabel().getText());
        sb.append(": ").append(getErrorCountField().getValue()).append(
            ".\n");
        sb.append(getWarningCountLabel().getText()).append(": ").append(
            getWarningCountField().getValue()).append(".\n");
        sb.append(getInformationCountLabel().getText()).append(": ").append(
            getInformationCountField().getValue()).append(".\n");
        sb.append(getStatusLabel().getText());
        getResultPanel().getAccessibleContext().setAccessibleDescription(
            sb.toString());
    }

    /**
     * Turns the selected mode into a print selection. Returns an empty form list when no mode is
     * set or when a check refuses, and null in the current-page case when no page is shown.
     */
    protected com.calbetra.forms.print.job.PrintSelection createPrintable(
        PrintSequenceNode root, com.calbetra.forms.swing.actionbuilders.FormsDesktop dialogOwner) {
        PrintMode mode = getPrintMode();
        if (mode != null) {
            switch (mode) {
            case OFFICIAL:
                // Official printing goes ahead only when checkRulesBeforePrint returns false and
                // checkSelection accepts; it then prints every form the sequence reports as
                // printable for the current data.
                if (!dialogOwner.checkRulesBeforePrint(this)
                    && checkSelection(true, null)) {
                    List<String> printableForms = root
                        .getPrintableFormIds(getFormsData());
                    return new com.calbetra.forms.print.job.FormListSelection(printableForms);
                }
                break;
            case CURRENT_FORM:
                // The selected frame is cast to PagedFormView, so any other kind of internal frame
                // throws ClassCastException here; a null frame gives the empty fallback selection.
                com.calbetra.forms.swing.PagedFormView fr = (com.calbetra.forms.swing.PagedFormView) dialogOwner
                    .getSelectedFrame();
                if (fr == null) {
                    break;
                }
                String currentFormId = fr.getId();
                List<String> formIds = new ArrayList<String>();
                formIds.add(currentFormId);
                if (checkSelection(false, formIds)) {
                    return new com.calbetra.forms.print.job.FormListSelection(formIds);
                }
                break;
            case CURRENT_PAGE:
                fr = (com.calbetra.forms.swing.PagedFormView) dialogOwner.getSelectedFrame();
                String cfId = fr.getId();
                String pageId = fr.getCurrentPageId();
                if (pageId == null) {
                    getLogger()
                        .warn(
                            "The option \"print current page\" is selected but no page is currently being displayed; this should not be allowed: this option should be disabled if no page is available");
                    return null;
                }
                // The frame's current group path is resolved globally; the entry selected for
                // Scope.GLOBAL is cast to GroupIndex and becomes the group of the page selection.
                com.calbetra.data.GroupIndex gpd = (com.calbetra.data.GroupIndex) CollectionUtils
                    .select(
                        com.calbetra.fk.impl.scope.GlobalScope.resolve(fr
                            .getCurrentGroupPath()),
                        com.calbetra.data.Scope.GLOBAL);

                return new com.calbetra.forms.print.job.PageSelection(cfId, pageId,
                    gpd);
            // Walks the checkbox list by index and takes the id at the same index from
            // selectableFormIds, so with boxes 0 and 2 ticked out of three, ids 0 and 2 are
            // printed.
            case SELECTED_FORMS:
                List<String> selected = new ArrayList<String>();
                for (int i = 0; i < selectableFormCheckBoxes.size(); i++) {
                    if (selectableFormCheckBoxes.get(i).isSelected()) {
                        selected.add(selectableFormIds.get(i));
                    }
                }
                if (checkSelection(false, selected)) {
                    return new com.calbetra.forms.print.job.FormListSelection(
                        selected);
                }
                break;
            }
        }
        return new com.calbetra.forms.print.job.FormListSelection(new ArrayList<String>());
    }

    /**
     * A cancelled print operation closes the whole dialog.
     */
    @Override
    public void onCancel(PrintOperation operation) {
        dispose();
    }

    @Override
    public void onFinish(PrintOperation operation, List<Runnable> finishActions) {
    }

    /**
     * Default accepts every selection; official mode passes true with a null list, draft modes
     * pass false with the form ids to print.
     */
    protected boolean checkSelection(boolean official, List<String> selectedForms) {
        return true;
    }

    protected void onOk() {
        startPrint(false);
    }

    protected void onExportPdf() {
        startPrint(true);
    }

    /**
     * The owner must be a FormsDesktop. getPrintMode must not be null here, because the launcher
     * is built from its official flag.
     */
    protected void startPrint(boolean pdf) {
        com.calbetra.forms.swing.actionbuilders.FormsDesktop desk = (com.calbetra.forms.swing.actionbuilders.FormsDesktop) getOwnerFrame();
        PrintOperation operation = createRequest(pdf, desk);
        PrintLauncher launcher = new PrintLauncher(getPrintMode()
            .isOfficial());
        launcher.launch(this, operation, this, desk);
    }

    /**
     * Gathers the sequence, a selection, fresh options, the official and ignore-page-conditions
     * flags, the PDF flag and the model into one operation. The selection may be null when current
     * page is chosen with no page shown.
     */
    protected PrintOperation createRequest(boolean pdf,
                                           com.calbetra.forms.swing.actionbuilders.FormsDesktop desk) {
        PrintSequenceNode root = getPrintSequenceNode();
        com.calbetra.forms.print.job.PrintOptions options = createOptions(
            getModel());
        return new PrintOperation(root, createPrintable(root, desk),
            options, isOfficial(), false, ignorePageConditions(), pdf,
            getModel());
    }

    /**
     * Default options ignore the model; the parameter lets a subclass derive options from it.
     */
    protected com.calbetra.forms.print.job.PrintOptions createOptions(
        com.calbetra.fk.impl.model.ModelBase model2) {
        return new com.calbetra.forms.print.job.PrintOptions();
    }

    /**
     * Forwards a RULES command to the owner with this dialog as the dialogOwner parameter; if the
     * owner is not an ActionFrame, nothing happens.
     */
    protected void onValidate() {
        com.calbetra.core.ActionTarget.Parameters parameters = new com.calbetra.core.ActionTarget.Parameters();
        parameters.put("dialogOwner", this);
        final java.awt.Frame owner = getOwnerFrame();
        if (owner instanceof ActionFrame) {
            ((ActionFrame) owner).handleCommand(owner, "RULES", parameters);
        }
    }

    /**
     * DialogAction2 commands are tried first; only commands it does not handle reach the
     * superclass.
     */
    @Override
    public void dispatchAction(java.awt.Component source,
                               String actionCommand, com.calbetra.core.ActionTarget.Parameters params) {
        if (!com.calbetra.core.ActionDispatch.dispatch(this, DialogAction2
            .values(), source, actionCommand, params)) {
            super.dispatchAction(source, actionCommand, params);
        }
    }

    /**
     * Same order as dispatchAction: this dialog's commands take precedence over those found by the
     * superclass.
     */
    @Override
    public com.calbetra.core.ActionCommand findCommand(String commandStr) {
        ActionCommand result = com.calbetra.core.ActionDispatch
            .find(this, DialogAction2.values(), commandStr);
        if (result == null) {
            result = super.findCommand(commandStr);
        }
        return result;
    }

    protected boolean isOfficial() {
        return getPrintMode() == PrintMode.OFFICIAL;
    }

    /**
     * Official prints never ignore page conditions; a draft ignores them only when the print
     * settings ask for it.
     */
    protected boolean ignorePageConditions() {
        return !isOfficial()
            && getApplicationContext().getPrintSettings()
                .ignorePageConditionsInDraftMode();
    }

    /**
     * A change of the mode group swaps the card and refreshes buttons; a change in the draft
     * options re-enables the checkboxes only when chosen forms is selected and drafts are allowed.
     */
    @Override
    public void onValueChanged(com.calbetra.event.InputValueEvent event) {
        if (event.getSource().equals(getPrintModeGroup())) {
            updateMode();
        }
        if (event.getSource() == draftOptionsPanel) {
            setSelectableFormsEnabled(getChosenFormsButton().isSelected()
                && isDraftEnabled());
        }
    }

    public void setSelectableFormsEnabled(boolean do_enable) {
        Iterator<com.calbetra.swing.HintCheckBox> i = selectableFormCheckBoxes
            .iterator();
        while (i.hasNext()) {
            JCheckBox cb = i.next();
            cb.setEnabled(do_enable);
        }
    }

    /**
     * Official mode shows the first card and recounts validation messages. Draft mode shows the
     * last card, enables OK outright until the next updateState call, sets PDF from isPrintAllowed
     * and enables the current-form and chosen-forms options from isDraftEnabled; the current-page
     * button keeps the state loadModel gave it.
     */
    public void updateMode() {
        if (isSingleMode()) {
            CardLayout layout = ((CardLayout) getCardPanel().getLayout());
            layout.first(getCardPanel());
            updateState();
        } else {
            CardLayout layout = ((CardLayout) getCardPanel().getLayout());
            layout.last(getCardPanel());
            getPrintButton().setButtonEnabled("OK", true);
            getExportPdfButton().setEnabled(isPrintAllowed());
            boolean printIsAllowed = isDraftEnabled();
            getChosenFormsButton().setEnabled(printIsAllowed);
            getCurrentFormButton().setEnabled(printIsAllowed);
            setSelectableFormsEnabled(getChosenFormsButton().isSelected()
                && printIsAllowed);

        }
    }

    /**
     * Index 0 of the mode group means official mode; any other index is treated as draft.
     */
    protected boolean isSingleMode() {
        return getPrintModeGroup().getSelectedIndex() == 0;
    }

    /**
     * The count fields are display-only: disabled, three columns wide and centred; updateState
     * writes their values.
     */
    private NumberField getErrorCountField() {
        if (errorCountField == null) {
            errorCountField = new NumberField();
            errorCountField.setColumns(3);
            errorCountField.setEnabled(false);
            errorCountField.setHorizontalAlignment(JTextField.CENTER);
        }
        return errorCountField;
    }

    private NumberField getWarningCountField() {
        if (warningCountField == null) {
            warningCountField = new NumberField();
            warningCountField.setColumns(3);
            warningCountField.setEnabled(false);
            warningCountField.setHorizontalAlignment(JTextField.CENTER);
        }
        return warningCountField;
    }

    private NumberField getInformationCountField() {
        if (informationCountField == null) {
            informationCountField = new NumberField();
            informationCountField.setColumns(3);
            informationCountField.setEnabled(false);
            informationCountField.setHorizontalAlignment(JTextField.CENTER);
        }
        return informationCountField;
    }

    /**
     * Shown as read-only wrapped text beside the official button; the black disabled-text colour
     * keeps it from looking greyed out.
     */
    private IFTextArea getErrorsTextArea() {
        if (errorsTextArea == null) {
            errorsTextArea = new IFTextArea();
            errorsTextArea.setEnabled(false);
            errorsTextArea.setOpaque(false);
            errorsTextArea.setDisabledTextColor(Color.black);
            errorsTextArea.setEditable(false);
            errorsTextArea.setLineWrap(true);
            errorsTextArea.setWrapStyleWord(true);
            errorsTextArea.setColumns(40);
            errorsTextArea.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.errors", new Object[0]));
        }
        return errorsTextArea;
    }

    /**
     * Carries the VALIDATE command, which ends in onValidate; whenever the button gains focus,
     * updateState recounts so the numbers reflect the model's latest validation result.
     */
    private IdentifiedButton getGottoEgpButton() {
        if (gottoEgpButton == null) {
            gottoEgpButton = new IdentifiedButton();
            gottoEgpButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.gottoEgp", new Object[0]));
            gottoEgpButton
                .setActionCommand(DialogAction2.VALIDATE.getCommand());
            gottoEgpButton
                .addFocusListener(new java.awt.event.FocusListener() {
                    public void focusLost(java.awt.event.FocusEvent e) {
                    }

                    public void focusGained(java.awt.event.FocusEvent e) {
                        updateState();
                    }
                });
        }
        return gottoEgpButton;
    }

    /**
     * Each draft radio button runs updateState on click, so OK and PDF follow the chosen draft
     * option.
     */
    private IFRadioButton getCurrentPageButton() {
        if (currentPageButton == null) {
            currentPageButton = new IFRadioButton();
            currentPageButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "printdialog.currentpage.label", new Object[0]));
            currentPageButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateState();
                }
            });
        }
        return currentPageButton;
    }

    private IFRadioButton getCurrentFormButton() {
        if (currentFormButton == null) {
            currentFormButton = new IFRadioButton();
            currentFormButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "printdialog.currentform.label", new Object[0]));
            currentFormButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateState();
                }
            });
        }
        return currentFormButton;
    }

    private IFRadioButton getChosenFormsButton() {
        if (chosenFormsButton == null) {
            chosenFormsButton = new IFRadioButton();
            chosenFormsButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "printdialog.chosenforms.label", new Object[0]));
            chosenFormsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateState();
                }
            });
        }
        return chosenFormsButton;
    }

    /**
     * With forms print allowed, the OK button is relabelled for printing; otherwise OK is hidden
     * and a close button shown. updateState still toggles the hidden OK button by its "OK" name.
     */
    private com.calbetra.swing.ButtonBar getPrintButton() {
        if (printButton == null) {
            printButton = new com.calbetra.swing.ButtonBar();
            if (isFormsPrintAllowed()) {
                printButton.setOkText(com.calbetra.messages.Messages2.getString(
                    getLocale(), "print.print", new Object[0]));
            } else {
                printButton.setCloseButtonVisible(true);
                printButton.setOkButtonVisible(false);
            }
        }
        return printButton;
    }

    /**
     * Carries the EXPORT_PDF command, which ends in onExportPdf; gaining focus refreshes the state
     * like the validate button does.
     */
    private IdentifiedButton getExportPdfButton() {
        if (exportPdfButton == null) {
            exportPdfButton = new IdentifiedButton();
            exportPdfButton.setText(com.calbetra.messages.Messages2.getString(
                getLocale(), "print.aspdf", new Object[0]));
            exportPdfButton.setActionCommand(DialogAction2.EXPORT_PDF
                .getCommand());
            exportPdfButton
                .addFocusListener(new java.awt.event.FocusListener() {
                    public void focusLost(java.awt.event.FocusEvent e) {
                    }

                    public void focusGained(java.awt.event.FocusEvent e) {
                        updateState();
                    }
                });
        }
        return exportPdfButton;
    }

    public com.calbetra.fk.impl.model.FormModel getModel() {
        return model;
    }

    /**
     * Reads the data straight from the model, so it throws NullPointerException before loadModel.
     */
    public com.calbetra.data.FormsData getFormsData() {
        return model.getData();
    }

    /**
     * A resolver is built from the model's definition on each call; addSelectableForm uses it for
     * checkbox labels.
     */
    public com.calbetra.fk.api.form.TextResolver getTextResolver() {
        return com.calbetra.fk.api.TextResolvers
            .forDefinition(getModel().getDefinition());
    }

    /**
     * The model's doc type supplies print settings and the dialog-default properties read in
     * loadModel.
     */
    public DocType getApplicationContext() {
        return getModel().getDocType();
    }

    /**
     * Created hidden but focusable; it occupies row 0 of the draft options panel and this class
     * never makes it visible.
     */
    protected com.calbetra.swing.NoticePanel getDraftNotice() {
        if (draftNotice == null) {
            draftNotice = new com.calbetra.swing.NoticePanel();
            draftNotice.setVisible(false);
            draftNotice.setFocusable(true);
        }
        return draftNotice;
    }

    /**
     * When a subclass returns false, the current-page button is left out of the layout and
     * getPrintMode never reports CURRENT_PAGE.
     */
    protected boolean supportsCurrentPage() {
        return true;
    }

    /**
     * Checks official first, then within draft mode current page (when supported), current form
     * and chosen forms in that order. Returns null when neither mode button is selected or draft
     * is chosen with none of its options selected.
     */
    protected PrintMode getPrintMode() {
        if (getOfficialButton().isSelected()) {
            return PrintMode.OFFICIAL;
        } else if (getDraftButton().isSelected()) {
            if (supportsCurrentPage() && getCurrentPageButton().isSelected()) {
                return PrintMode.CURRENT_PAGE;
            } else if (getCurrentFormButton().isSelected()) {
                return PrintMode.CURRENT_FORM;
            } else if (getChosenFormsButton().isSelected()) {
                return PrintMode.SELECTED_FORMS;
            }
        }
        return null;
    }

    /**
     * Only OFFICIAL carries the official flag; startPrint passes this flag to PrintLauncher.
     */
    public static enum PrintMode {
        OFFICIAL(true), CURRENT_PAGE(false), CURRENT_FORM(false), SELECTED_FORMS(
            false);

        private boolean official;

        private PrintMode(boolean official) {
            this.official = official;
        }

        public boolean isOfficial() {
            return official;
        }
    }

    /**
     * Each constant binds one command string to one dialog callback: OK to onOk, EXPORT_PDF to
     * onExportPdf and VALIDATE to onValidate.
     */
    public static enum DialogAction2 implements
        com.calbetra.core.ActionCommand {
        OK("OK") {

            protected void perform(PrintDialog source,
                                   java.awt.Component actionSource, String commandString,
                                   com.calbetra.core.ActionTarget.Parameters params) {
                source.onOk();
            }
        },
        EXPORT_PDF("EXPORT_PDF") {

            protected void perform(PrintDialog source,
                                   java.awt.Component actionSource, String commandString,
                                   com.calbetra.core.ActionTarget.Parameters params) {
                source.onExportPdf();
            }
        },
        VALIDATE("VALIDATE") {

            protected void perform(PrintDialog source,
                                   java.awt.Component actionSource, String commandString,
                                   com.calbetra.core.ActionTarget.Parameters params) {
                source.onValidate();
            }
        };

        private String command;

        private DialogAction2(String command) {
            this.command = command;
        }

        /**
         * Compares the given string with this constant's command through CollectionUtils.equal;
         * the target is not consulted.
         */
        public boolean matches(String command, com.calbetra.core.ActionTarget target) {
            return CollectionUtils.equal(command, getCommand());
        }

        public String getCommand() {
            return command;
        }

        /**
         * Only PrintDialog targets are handled; others get false so the caller sees the command as
         * not handled. The action scope is closed in finally, so it is released even when perform
         * throws.
         */
        public <T extends com.calbetra.core.ActionTarget> boolean dispatch(
            T target, java.awt.Component actionSource, String commandString,
            com.calbetra.core.ActionTarget.Parameters params) {
            if (target instanceof PrintDialog) {
                PrintDialog pd = (PrintDialog) target;
                ScopeHandle scope = ActionScope.open(actionSource, pd);
                ActionScope.enter(scope);
                try {
                    perform(pd, actionSource, commandString, params);
                } finally {
                    ActionScope.close(scope);
                }
                return true;
            }
            return false;
        }

        protected abstract void perform(PrintDialog source,
                                        java.awt.Component actionSource, String commandString,
                                        com.calbetra.core.ActionTarget.Parameters params);
    }

    /**
     * Texts come from the owner model's doc type in the JVM default locale, not the dialog's
     * locale. An empty or missing body shows nothing; an empty title or button text is passed as
     * null so the alert uses its own defaults.
     */
    public static void showPostAlert(
        com.calbetra.forms.swing.actionbuilders.FormsDesktop owner) {
        DocType dt = owner.getController().getModel()
            .getDocType();
        final String title = dt.getMessage(
            Locale.getDefault(), "print.post.title", new Object[0]);
        final String body = dt.getMessage(
            Locale.getDefault(), "print.post.message", new Object[0]);
        final String button = dt.getMessage(
            Locale.getDefault(), "print.post.button", new Object[0]);
        if (body == null || body.equals("")) {
            return;
        }
        String finalTitle = null;
        if (!(title == null || title.equals(""))) {
            finalTitle = title;
        }
        String[] buttons = null;
        if (!(button == null || button.equals(""))) {
            buttons = new String[] {
                button
            };
        }
        DialogUtil.showAlert(owner,
            com.calbetra.message.alerts.AlertType.INFO, finalTitle, body,
            buttons, -1, -1);
    }

    protected boolean isFormsPrintAllowed() {
        return true;
    }

    /**
     * Writes a model to a PDF file next to the target document and optionally opens it; run does
     * nothing when the model or target is null.
     */
    public static class PdfExporter implements Runnable,
        com.calbetra.render.PageRenderer {
        com.calbetra.fk.impl.model.FormModel model;

        com.calbetra.document.Document2 target;

        /**
         * Passed as the exporter's third argument; the four-argument constructor sets it to true.
         */
        boolean fullExport;

        Locale locale;

        /**
         * Paper size index handed to the exporter factory along with the locale.
         */
        int index;

        public PdfExporter(
            com.calbetra.fk.impl.model.FormModel model,
            com.calbetra.document.Document2 target, Locale locale,
            int paperSizeIndex) {
            this(model, target, true, locale, paperSizeIndex);
        }

        public PdfExporter(
            com.calbetra.fk.impl.model.FormModel model,
            com.calbetra.document.Document2 target, boolean includeRtf,
            Locale locale, int paperSizeIndex) {
            this.model = model;
            this.target = target;
            this.fullExport = includeRtf;
            this.locale = locale;
            this.index = paperSizeIndex;
        }

        public void run() {
            if (target == null || model == null) {
                return;
            }
            // Only the parent directory of this name is used; the PDF's own name comes from the
            // auto file name or the provider node.
            String fileName = target.getFileName();
            File file = new File(fileName);

            String autoFileName = target.getAutoFileName();

            DocType dt = model.getDocType();
            String nameProvider = dt.getProperty("print.autoCreatePDF.nameprovider");

            // A provider node named by this doc-type property, once recalculated, supplies the PDF
            // name when its value is a non-empty string; if the node is missing or not a
            // ModelNode, the target's auto name is kept without logging.
            if (nameProvider != null) {
                com.calbetra.model.Node node = model.getModelTree()
                    .getNode(nameProvider);
                if (node instanceof ModelNode) {
                    try {
                        node.recalculate(model.getData(),
                            com.calbetra.data.Scope.GLOBAL);
                        Object nodeValue = ((ModelNode) node).getValue(model
                            .getData(), com.calbetra.data.Scope.GLOBAL);
                        if (nodeValue instanceof String
                            && !((String) nodeValue).isEmpty()) {
                            autoFileName = (String) nodeValue;
                        } else {
                            getLogger()
                                .error(
                                    "The file name provider for PDF autogeneration must be a non-empty string.");
                        }
                    } catch (GroupException e) {
                        getLogger()
                            .error(
                                "The file name provider for PDF autogeneration could not be found.",
                                e);
                    }
                }
            }

            // With this preference on, the current local time is appended in the pattern
            // _yyyyMMdd_HHmm, so a name report becomes report followed by an underscore, eight
            // date digits, an underscore and four time digits, before .pdf is added.
            boolean addTimestamp = com.calbetra.prefs.Preferences2.getInstance()
                    .getBoolean(
                            "pdf.export.add.timestamp.to.filename", false);
            if(addTimestamp) {
                java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                        "_yyyyMMdd_HHmm");
                String timestamp = df.format(java.util.GregorianCalendar.getInstance().getTime());
                autoFileName = autoFileName + timestamp; 
            }

            // If the target name has no parent directory, getParent is null and the PDF name
            // resolves against the working directory before being made absolute.
            String pdfFilename = new File(file.getParent(), autoFileName
                + ".pdf").getAbsolutePath();

            com.calbetra.fk.api.print.DocumentExporter exporter = model.getExporterFactory()
                .createExporter(locale, index);
            java.io.OutputStream strm;
            try {
                strm = new java.io.FileOutputStream(pdfFilename);
                // The stream is always closed, before the viewer opens the file. An IOException
                // skips the rest and is logged.
                try {
                    exporter.export(model, strm, fullExport);
                } finally {
                    strm.close();
                }

                // The viewer is opened only after a successful write and close, and by default,
                // since the preference defaults to true.
                boolean openInViewer = com.calbetra.prefs.Preferences2.getInstance()
                        .getBoolean("print.openCreatedPDF", true);
                if (openInViewer) {
                    openInViewer(pdfFilename);
                }
            } catch (IOException e) {
                getLogger().error("Could not write PDF file:{}", pdfFilename, e);
            }
        }

        /**
         * The external viewer preference defaults to false, so the built-in PDF viewer is used
         * unless the user switched it on; the built-in viewer gets the bare file name and the
         * application's main frame.
         */
        private void openInViewer(String pdfFilename) {
            boolean openInDefault = com.calbetra.prefs.Preferences2.getInstance()
                    .getBoolean("use.external.pdf.viewer", false);
            if (openInDefault) {
                Platform.openFile(pdfFilename);
            } else {
                com.calbetra.viewer.pdf.PdfViewer
                        .getInstance()
                        .open(
                                pdfFilename,
                                null,
                                new File(pdfFilename).getName(),
                                FormsApplication.getFormsApplication()
                                        .getMainFrame());
            }
        }
    }

    /**
     * Sends an existing file's bytes to a printer chosen in the standard print dialog, letting the
     * print service detect the format through the AUTOSENSE flavor with an empty attribute set. A
     * null or missing file, or a cancelled dialog, prints nothing.
     */
    public static class FilePrinter implements Runnable,
        com.calbetra.render.PageRenderer {
        private File file;

        public FilePrinter(File file) {
            this.file = file;
        }

        public void run() {
            if (file != null && file.exists()) {
                PrinterJob job = PrinterJob.getPrinterJob();
                if (job.printDialog()) {
                    try {
                        DocPrintJob pj = job.getPrintService()
                            .createPrintJob();
                        // The stream is closed in finally whether or not print succeeds; print
                        // failures from the service and file errors are logged with the file's
                        // absolute path.
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                            Doc doc = new SimpleDoc(fis, flavor, null);
                            PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
                            pj.print(doc, pras);
                        } finally {
                            fis.close();
                        }
                    } catch (IOException ioex) {
                        getLogger().error(
                            "File access error:{}",
                            file.getAbsolutePath(), ioex);
                    } catch (PrintException pex) {
                        getLogger().error(
                            "Try to print file:{}",
                            file.getAbsolutePath(), pex);
                    }
                }
            }
        }
    }

    /**
     * Wraps showPostAlert in a Runnable so the alert can be scheduled, for instance on the event
     * queue.
     */
    protected static class PostAlertTask implements Runnable {
        com.calbetra.forms.swing.actionbuilders.FormsDesktop dialog;

        public PostAlertTask(
            com.calbetra.forms.swing.actionbuilders.FormsDesktop dialog) {
            this.dialog = dialog;
        }

        public void run() {
            PrintDialog.showPostAlert(this.dialog);
        }
    }

    /**
     * Opens a PDF path with the same preference-driven choice between the external and built-in
     * viewer as PdfExporter.openInViewer.
     */
    protected static class OpenFileTask implements Runnable {
        String path;

        public OpenFileTask(String path) {
            this.path = path;
        }

        public void run() {
            boolean openInDefault = com.calbetra.prefs.Preferences2.getInstance()
                    .getBoolean("use.external.pdf.viewer", false);
            if (openInDefault) {
                Platform.openFile(path);
            } else {
                com.calbetra.viewer.pdf.PdfViewer
                        .getInstance()
                        .open(
                                path,
                                null,
                                new File(path).getName(),
                                FormsApplication.getFormsApplication()
                                        .getMainFrame());
            }
        }
    }

    /**
     * Flushes before closing; any IOException is discarded, and if flush throws, close is not
     * reached.
     */
    protected static class StreamCloser implements Runnable {
        java.io.OutputStream stream;

        public StreamCloser(java.io.OutputStream stream) {
            this.stream = stream;
        }

        public void run() {
            try {
                stream.flush();
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
