/*
 * Builds a window that walks the user through filling in tax forms in three numbered steps,
 * followed by an "other forms" row and a print/close row. Every component is created lazily by a
 * private getter: on its first call the getter builds the component, caches it in a field, and
 * returns that same instance on every later call. initialize assembles the whole tree by calling
 * getFramePanel, which calls the panel getters, which in turn call the label and button getters.
 * Each form button carries an action command, and this frame is registered as the listener of
 * every button. executeCommand routes the command names either to dialogs opened here or, with a
 * prefix, to the superclass. setStatus works the other way: it takes a form id equal to a button's
 * action command and switches that button between a completed and a plain document icon.
 */
package com.calbetra.steuertice2011.dialogs;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsManagerFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertice2011.dialogs.personalien.Personalien;
import com.calbetra.steuertinp2011.dialogs.FormularStatus;
import com.calbetra.steuertinp2011.dialogs.WeitereFormulare;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Serves both as the window and as the FormsActions handler, so the buttons, the command dispatch
 * and the status icons all meet in one object and share its cached component fields.
 */
public class Formularmanager extends FormsManagerFrame implements FormsActions {
    private static final long serialVersionUID = -1387129997473717337L;

    /**
     * Both icons are loaded once per instance by the field initializers, which run after super()
     * and before the constructor body calls initialize, so they are ready before any status
     * update. getClass().getResource resolves the path returned by PlatformUtils relative to this
     * class's package unless the path starts with a slash.
     */
    private ImageIcon okIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_ok", 1, false)));
    private ImageIcon plainIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain", 1, false)));

    /**
     * The step 1 row, holding the personal-data label and the panel with the taxpayer button;
     * getFirstTippPanel fills it.
     */
    private JPanel firstTippPanel = null;

    /**
     * The step 2 block with the titles, debts, property and professional expenses rows;
     * getSecondTippPanel fills it.
     */
    private JPanel secondTippPanel = null;

    /**
     * The bottom section with the power-of-attorney button and the info button for further forms;
     * getOtherFormsPanel fills it.
     */
    private JPanel otherFormsPanel = null;

    /**
     * Each component field below starts as null and is assigned once by its getter. Code elsewhere
     * in the class should reach a component through its getter, because reading the field before
     * the getter has run yields null.
     */
    private JButton taxpayerButton = null;
    private JLabel personalDataLabel = null;
    private JLabel procuraLabel = null;
    private JTextArea titlesTextArea = null;
    private JLabel selfEmployedLabel = null;
    private JLabel propertyLabel = null;
    private JLabel heirsLabel = null;
    /**
     * An empty GridBagLayout panel whose only role is to occupy the right-hand column of
     * middlePanel across both of its rows.
     */
    private JPanel statusPanel = null;
    /**
     * Carries the INFOFORM command, which executeCommand answers by opening the WeitereFormulare
     * dialog.
     */
    private IFInfoButton infoFormButton = null;
    private JPanel framePanel = null;
    private JLabel otherFormsLabel = null;
    private JPanel middlePanel = null;
    private JPanel taxpayerChildrenPanel = null;
    private JButton printButton = null;
    private JButton closeButton = null;
    private JPanel printClosePanel = null;
    private IFButton titlesButton = null;
    private IFButton professionalExpensesButton = null;
    private IFButton debtsButton = null;
    private IFButton propertyButton = null;
    private IFButton powerOfAttorneyButton = null;

    /**
     * This method initializes
     *
     */
    public Formularmanager() {
        // super() runs first, then the field initializers (the two icons and the null component
        // fields), and only then initialize. This order guarantees that the icons exist before any
        // component is built or any status is set.
        super();
        // Builds the component tree and registers the listeners. The frame is explicitly left
        // hidden, so a caller must make it visible.
        initialize();
    }

    /**
     * This method initializes otherFormsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOtherFormsPanel() {
        // Lazy-init guard, the same in every getter. The field is assigned before any child is
        // added, so the nested getOtherFormsPanel() calls below find a non-null field and return
        // this same panel instead of recursing without end.
        if (otherFormsPanel == null) {
            // Any Throwable raised while building is printed by handleException and swallowed. The
            // getter still returns whatever was assigned, which can be a panel holding only the
            // children added before the failure.
            try {
                otherFormsPanel = new JPanel();
                otherFormsPanel.setName("AndereFormularePanel");
                otherFormsPanel.setLayout(new GridBagLayout());
	            // Layout of row 1: the Procura label in column 0, the power-of-attorney button in
	            // column 1, the other-forms label in column 3 and the info button in column 4.
	            // Column 2 holds no component, so GridBagLayout gives it no width.
	            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	            gridBagConstraints2.gridx = 0;
	            gridBagConstraints2.gridy = 1;
	            gridBagConstraints2.anchor = GridBagConstraints.WEST;
	            gridBagConstraints2.insets = new Insets(0, 16, 4, 4);
	            getOtherFormsPanel().add(getProcuraLabel(), gridBagConstraints2);
	            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	            gridBagConstraints4.gridx = 3;
	            gridBagConstraints4.gridy = 1;
	            gridBagConstraints4.anchor = GridBagConstraints.EAST;
	            // Only column 3 has a weightx, so it absorbs all the spare horizontal width.
	            // Because it is anchored EAST, the other-forms label is pushed right, against the
	            // info button.
	            gridBagConstraints4.weightx = 1.0D;
	            gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
	            // A constraints object can be built ahead of the add call that uses it. Placement
	            // comes from gridx and gridy, not from the order in which the adds run.
	            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	            gridBagConstraints3.gridx = 4;
	            gridBagConstraints3.gridy = 1;
	            gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
	            otherFormsPanel.add(getOtherFormsLabel(), gridBagConstraints4);
	            getOtherFormsPanel().add(getInfoFormButton(), gridBagConstraints3);
	            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	            gridBagConstraints1.gridx = 1;
	            gridBagConstraints1.gridy = 1;
	            gridBagConstraints1.insets = new Insets(0, 16, 4, 4);
	            getOtherFormsPanel().add(getPowerOfAttorneyButton(), gridBagConstraints1);
	            GridBagConstraints gridBagConstraints = new GridBagConstraints();
	            gridBagConstraints.gridx = 0;
	            gridBagConstraints.gridy = 0;
	            // The titled line in row 0 spans all five columns and fills horizontally, so it
	            // runs across the full width of the section.
	            gridBagConstraints.gridwidth = 5;
	            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	            gridBagConstraints.insets = new Insets(4, 8, 4, 4);
	            getOtherFormsPanel().add(getFourthTitledLine(), gridBagConstraints);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return otherFormsPanel;
    }

    /**
     * This method initializes printButton
     *
     * @return javax.swing.JButton
     */
    private JButton getPrintButton() {
        // Same lazy pattern, without any layout work. Its PRINT command is one of the two that
        // executeCommand passes to the superclass under the same name.
        if (printButton == null) {
            try {
                printButton = new JButton();
                printButton.setName("ButtonDrucken");
                printButton.setText("Stampa...");
                printButton.setActionCommand("PRINT");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return printButton;
    }

    /**
     * Declared here rather than with the other fields, but still initialized before the
     * constructor body runs, because all instance field initializers run after super() in the
     * order they appear in the source.
     */
    private IFButton declarationButton = null;

    /**
     * This method initializes declarationButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getDeclarationButton() {
        // Sets up the layout shared by all the form buttons: a zero-margin IFButton with its
        // number text centered over the icon, a tooltip, and an action command that also serves as
        // the form id setStatus looks for.
        if (declarationButton == null) {
            try {
                declarationButton = new IFButton();
                declarationButton.setName("ButtonF1");
                declarationButton.setToolTipText("Dichiarazione d'imposta");
                declarationButton.setHorizontalTextPosition(SwingConstants.CENTER);
                // F20 reaches the superclass as FORM_F20 through the last branch of
                // executeCommand, and setStatus uses the same string F20 to update this button's
                // icon.
                declarationButton.setActionCommand("F20");
                declarationButton.setVerticalAlignment(SwingConstants.CENTER);
                // A zero margin lets the button shrink to the size of the icon and its short
                // number text.
                declarationButton.setMargin(new Insets(0, 0, 0, 0));
                declarationButton.setText("20");
                declarationButton.setVerticalTextPosition(SwingConstants.CENTER);
                // The button starts with the plain document icon name. setStatus later replaces
                // the icon directly through setIcon, not through this name.
                declarationButton.setIconName("document_plain");
                declarationButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return declarationButton;
    }

    /**
     * This method initializes titlesButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getTitlesButton() {
        // Built the same way as getDeclarationButton. Its command F2 leaves as FORM_F2, and F2 is
        // the id setStatus uses for this button.
        if (titlesButton == null) {
            try {
                titlesButton = new IFButton();
                titlesButton.setName("ButtonF2");
                titlesButton.setToolTipText("Elenco titoli");
                titlesButton.setHorizontalTextPosition(SwingConstants.CENTER);
                titlesButton.setActionCommand("F2");
                titlesButton.setVerticalAlignment(SwingConstants.CENTER);
                titlesButton.setMargin(new Insets(0, 0, 0, 0));
                titlesButton.setText("2");
                titlesButton.setVerticalTextPosition(SwingConstants.CENTER);
                titlesButton.setIconName("document_plain");
                titlesButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return titlesButton;
    }

    /**
     * This method initializes professionalExpensesButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getProfessionalExpensesButton() {
        // Built the same way as the other form buttons. Its command and status id are both F10,
        // which matches the displayed text 10.
        if (professionalExpensesButton == null) {
            try {
                professionalExpensesButton = new IFButton();
                professionalExpensesButton.setName("ButtonF4");
                professionalExpensesButton.setToolTipText("Spese professionali");
                professionalExpensesButton.setHorizontalTextPosition(SwingConstants.CENTER);
                professionalExpensesButton.setActionCommand("F10");
                professionalExpensesButton.setVerticalAlignment(SwingConstants.CENTER);
                professionalExpensesButton.setMargin(new Insets(0, 0, 0, 0));
                professionalExpensesButton.setText("10");
                professionalExpensesButton.setVerticalTextPosition(SwingConstants.CENTER);
                professionalExpensesButton.setIconName("document_plain");
                professionalExpensesButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return professionalExpensesButton;
    }

    /**
     * This method initializes debtsButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getDebtsButton() {
        // Command and status id are F5. Row 3 of secondTippPanel places it next to the two-line
        // debts text.
        if (debtsButton == null) {
            try {
                debtsButton = new IFButton();
                debtsButton.setName("ButtonF5");
                debtsButton.setToolTipText("Elenco debiti");
                debtsButton.setHorizontalTextPosition(SwingConstants.CENTER);
                debtsButton.setActionCommand("F5");
                debtsButton.setVerticalAlignment(SwingConstants.CENTER);
                debtsButton.setMargin(new Insets(0, 0, 0, 0));
                debtsButton.setText("5");
                debtsButton.setVerticalTextPosition(SwingConstants.CENTER);
                debtsButton.setIconName("document_plain");
                debtsButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return debtsButton;
    }

    /**
     * This method initializes propertyButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getPropertyButton() {
        // Command and status id are F7. Row 5 of secondTippPanel places it beside the property
        // label.
        if (propertyButton == null) {
            try {
                propertyButton = new IFButton();
                propertyButton.setName("ButtonF7");
                propertyButton.setToolTipText("Immobili");
                propertyButton.setHorizontalTextPosition(SwingConstants.CENTER);
                propertyButton.setActionCommand("F7");
                propertyButton.setVerticalAlignment(SwingConstants.CENTER);
                propertyButton.setMargin(new Insets(0, 0, 0, 0));
                propertyButton.setText("7");
                propertyButton.setVerticalTextPosition(SwingConstants.CENTER);
                propertyButton.setIconName("document_plain");
                propertyButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return propertyButton;
    }

    /**
     * This method initializes closeButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCloseButton() {
        // Its CANCEL command is passed to the superclass unchanged by executeCommand.
        if (closeButton == null) {
            try {
                closeButton = new JButton();
                closeButton.setName("ButtonSchliessen");
                closeButton.setText("Chiudi");
                closeButton.setActionCommand("CANCEL");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return closeButton;
    }

    /**
     * This method initializes taxpayerButton
     *
     * @return javax.swing.JButton
     */
    private JButton getTaxpayerButton() {
        // Unlike the form buttons, this is a plain JButton with text and no icon. Its TAXPAYER
        // command is handled locally by opening the personal-data wizard, and no setStatus id
        // refers to it.
        if (taxpayerButton == null) {
            try {
                taxpayerButton = new JButton();
                taxpayerButton.setName("ButtonSteuerpflichtiger");
                taxpayerButton.setToolTipText("Dati personali");
                taxpayerButton.setText("Dati generali");
                taxpayerButton.setActionCommand("TAXPAYER");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return taxpayerButton;
    }

    /**
     * This method initializes powerOfAttorneyButton
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getPowerOfAttorneyButton() {
        // Its id V is the only one without an F prefix: executeCommand sends FORM_V, and setStatus
        // matches the plain V.
        if (powerOfAttorneyButton == null) {
            try {
                powerOfAttorneyButton = new IFButton();
                powerOfAttorneyButton.setName("ButtonV");
                powerOfAttorneyButton.setToolTipText("Aprire modulo Procura Generale/Limitata");
                powerOfAttorneyButton.setHorizontalTextPosition(SwingConstants.CENTER);
                powerOfAttorneyButton.setActionCommand("V");
                powerOfAttorneyButton.setVerticalAlignment(SwingConstants.CENTER);
                powerOfAttorneyButton.setMargin(new Insets(0, 0, 0, 0));
                powerOfAttorneyButton.setText("P");
                powerOfAttorneyButton.setVerticalTextPosition(SwingConstants.CENTER);
                powerOfAttorneyButton.setIconName("document_plain");
                powerOfAttorneyButton.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return powerOfAttorneyButton;
    }

    /**
     * This method initializes printClosePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPrintClosePanel() {
        // The print button is added first, so it takes the left cell and the close button the
        // right one.
        if (printClosePanel == null) {
            try {
                printClosePanel = new JPanel();
                printClosePanel.setName("DruckenSchliessenPanel");
                printClosePanel.setLayout(createPrintCloseLayout());
                // Under Swing's rules, GridLayout ignores a String constraint such as the button
                // name and places components only in the order they are added.
                getPrintClosePanel().add(getPrintButton(), getPrintButton().getName());
                printClosePanel.add(getCloseButton());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return printClosePanel;
    }

    /**
     * This method creates the layout for printClosePanel
     *
     * @return java.awt.GridLayout
     */
    private GridLayout createPrintCloseLayout() {
        // new GridLayout() has one row. When the row count is not zero, GridLayout derives the
        // column count from the number of components, so the two buttons sit side by side with a
        // 4-pixel gap. The setColumns(2) value only matters if the row count were zero.
        GridLayout printCloseLayout = null;
        try {
            printCloseLayout = new GridLayout();
            printCloseLayout.setHgap(4);
            printCloseLayout.setColumns(2);
        } catch (Throwable e) {
            handleException(e);
        }
        return printCloseLayout;
    }

    /**
     * This method initializes firstTippPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFirstTippPanel() {
        // The personal-data label sits in column 0 with a 16-pixel indent. The taxpayer panel sits
        // in column 1, takes the spare width through weightx, and is anchored WEST so it stays
        // left-aligned.
        if (firstTippPanel == null) {
            try {
                firstTippPanel = new JPanel();
                firstTippPanel.setName("FirstTippPanel");
                firstTippPanel.setLayout(new GridBagLayout());
	            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	            gridBagConstraints1.gridx = 0;
	            gridBagConstraints1.gridy = 0;
	            gridBagConstraints1.anchor = GridBagConstraints.WEST;
	            gridBagConstraints1.insets = new Insets(0, 16, 0, 4);
	            getFirstTippPanel().add(getPersonalDataLabel(), gridBagConstraints1);
	            GridBagConstraints gridBagConstraints = new GridBagConstraints();
	            gridBagConstraints.gridx = 1;
	            gridBagConstraints.gridy = 0;
	            gridBagConstraints.anchor = GridBagConstraints.WEST;
	            gridBagConstraints.weightx = 1.0D;
	            gridBagConstraints.insets = new Insets(0, 4, 4, 4);
	            getFirstTippPanel().add(getTaxpayerChildrenPanel(), gridBagConstraints);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return firstTippPanel;
    }

    /**
     * This method initializes framePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFramePanel() {
        // Unlike the other panel getters, this one has no try/catch, so any failure here
        // propagates to the catch in initialize.
        if (framePanel == null) {
            framePanel = new JPanel();
            framePanel.setName("FramePanel");
            framePanel.setLayout(new GridBagLayout());
	        // Frame rows from top to bottom: the step 1 title (0), the step 1 panel (1), the
	        // middle panel with steps 2 and 3 (2), the other-forms panel (3) and the print/close
	        // panel (4). All sit in column 0 with a 12-pixel right inset.
	        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	        gridBagConstraints6.gridx = 0;
	        gridBagConstraints6.gridy = 1;
	        gridBagConstraints6.gridwidth = 1;
	        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints6.insets = new Insets(8, 0, 0, 12);
	        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	        gridBagConstraints5.gridx = 0;
	        gridBagConstraints5.gridy = 2;
	        gridBagConstraints5.fill = GridBagConstraints.BOTH;
	        gridBagConstraints5.insets = new Insets(12, 0, 0, 12);
	        framePanel.add(getFirstTippPanel(), gridBagConstraints6);
	        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	        gridBagConstraints4.gridx = 0;
	        gridBagConstraints4.gridy = 4;
	        // Anchoring EAST without fill keeps the print and close buttons at their preferred
	        // size, aligned to the right edge of column 0.
	        gridBagConstraints4.anchor = GridBagConstraints.EAST;
	        gridBagConstraints4.insets = new Insets(4, 4, 12, 12);
	        framePanel.add(getMiddlePanel(), gridBagConstraints5);
            getFramePanel().add(getPrintClosePanel(), gridBagConstraints4);
	        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	        gridBagConstraints3.gridx = 0;
	        gridBagConstraints3.gridy = 3;
	        gridBagConstraints3.gridwidth = 1;
	        gridBagConstraints3.fill = GridBagConstraints.BOTH;
	        gridBagConstraints3.insets = new Insets(0, 0, 4, 12);
	        // The only framePanel child with a weightx is this empty panel in column 1, placed
	        // beside the middle panel. Any extra width goes to it, so column 0 keeps its preferred
	        // width.
	        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	        gridBagConstraints2.gridx = 1;
	        gridBagConstraints2.gridy = 2;
	        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints2.weightx = 1.0D;
	        framePanel.add(getOtherFormsPanel(), gridBagConstraints3);
            getFramePanel().add(getBlankPanel(), gridBagConstraints2);
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.gridwidth = 1;
	        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints.insets = new Insets(8, 8, 4, 12);
	        framePanel.add(getFirstTitledLine(), gridBagConstraints);
        }
        return framePanel;
    }

    /**
     * The four titled lines label steps 1 to 3 and the other-forms section. Each getter gives its
     * line a component name and a fixed title shown to the user.
     */
    private IFTitledLine firstTitledLine = null;

    /**
     * This method initializes firstTitledLine
     *
     * @return com.calbetra.swing.IFTitledLine
     */
    private IFTitledLine getFirstTitledLine() {
        if (firstTitledLine == null) {
            try {
                firstTitledLine = new IFTitledLine();
                firstTitledLine.setName("IFTitledLine1");
                firstTitledLine.setTitle("1. Completi i dati personali");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return firstTitledLine;
    }

    private IFTitledLine secondTitledLine = null;

    /**
     * This method initializes secondTitledLine
     *
     * @return com.calbetra.swing.IFTitledLine
     */
    private IFTitledLine getSecondTitledLine() {
        if (secondTitledLine == null) {
            try {
                secondTitledLine = new IFTitledLine();
                secondTitledLine.setName("IFTitledLine2");
                secondTitledLine.setTitle("2. Compili i moduli secondari");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return secondTitledLine;
    }

    private IFTitledLine thirdTitledLine = null;

    /**
     * This method initializes thirdTitledLine
     *
     * @return com.calbetra.swing.IFTitledLine
     */
    private IFTitledLine getThirdTitledLine() {
        if (thirdTitledLine == null) {
            try {
                thirdTitledLine = new IFTitledLine();
                thirdTitledLine.setName("IFTitledLine3");
                thirdTitledLine.setTitle("3. Completi la dichiarazione");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return thirdTitledLine;
    }

    private IFTitledLine fourthTitledLine = null;

    /**
     * This method initializes fourthTitledLine
     *
     * @return com.calbetra.swing.IFTitledLine
     */
    private IFTitledLine getFourthTitledLine() {
        if (fourthTitledLine == null) {
            try {
                fourthTitledLine = new IFTitledLine();
                fourthTitledLine.setName("IFTitledLine4");
                fourthTitledLine.setTitle("Altri moduli");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return fourthTitledLine;
    }

    /**
     * This method initializes infoFormButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoFormButton() {
        // Built without a try/catch, like getFramePanel. It sets only a name and the INFOFORM
        // command, on which executeCommand opens the further-forms dialog.
        if (infoFormButton == null) {
            infoFormButton = new IFInfoButton();
            infoFormButton.setName("InfoButtonFormulare");
            infoFormButton.setActionCommand("INFOFORM");
        }
        return infoFormButton;
    }

    /**
     * Has no children. Its only job is to serve as the horizontal filler in column 1 of
     * framePanel.
     */
    private JPanel blankPanel = null;

    /**
     * This method initializes blankPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getBlankPanel() {
        if (blankPanel == null) {
            try {
                blankPanel = new JPanel();
                blankPanel.setName("JPanel1");
                blankPanel.setLayout(new GridBagLayout());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return blankPanel;
    }

    /**
     * A JTextArea is used instead of a JLabel so the embedded newline renders the text as two
     * lines.
     */
    private JTextArea debtsTextArea = null;

    /**
     * This method initializes debtsTextArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getDebtsTextArea() {
        if (debtsTextArea == null) {
            try {
                debtsTextArea = new JTextArea();
                debtsTextArea.setName("JTextArea");
                // The area is made non-opaque, non-editable and disabled, so it looks like a label
                // and accepts no input. The black disabled text color keeps the text from being
                // drawn in the greyed color Swing normally uses for disabled components.
                debtsTextArea.setOpaque(false);
                debtsTextArea.setText("Elenco debiti\nLiberalit\u00e0 a enti di pubblica utilit\u00e0");
                debtsTextArea.setDisabledTextColor(Color.black);
                debtsTextArea.setEditable(false);
                debtsTextArea.setEnabled(false);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return debtsTextArea;
    }

    /**
     * This method initializes personalDataLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPersonalDataLabel() {
        if (personalDataLabel == null) {
            try {
                personalDataLabel = new JLabel();
                personalDataLabel.setName("LabelText1");
                personalDataLabel.setText("Compilare dati personali");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return personalDataLabel;
    }

    /**
     * This method initializes procuraLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getProcuraLabel() {
        if (procuraLabel == null) {
            try {
                procuraLabel = new JLabel();
                procuraLabel.setName("LabelText10");
                procuraLabel.setText("Procura");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return procuraLabel;
    }

    /**
     * This method initializes titlesTextArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getTitlesTextArea() {
        // Set up like getDebtsTextArea, so the hint about the titles list reads like a label
        // beside the titles button in row 1.
        if (titlesTextArea == null) {
            try {
                titlesTextArea = new JTextArea();
                titlesTextArea.setName("LabelText2");
                titlesTextArea.setOpaque(false);
                titlesTextArea.setText("Elenco titoli (deve essere compilato in ogni caso)");
                titlesTextArea.setDisabledTextColor(Color.black);
                titlesTextArea.setEditable(false);
                titlesTextArea.setEnabled(false);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return titlesTextArea;
    }

    /**
     * This method initializes selfEmployedLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSelfEmployedLabel() {
        // Placed in row 6 of secondTippPanel, beside the professional expenses button.
        if (selfEmployedLabel == null) {
            try {
                selfEmployedLabel = new JLabel();
                selfEmployedLabel.setName("LabelText3");
                selfEmployedLabel.setText("Questionario per indipendenti senza contabilit\u00e0");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return selfEmployedLabel;
    }

    /**
     * This method initializes propertyLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPropertyLabel() {
        if (propertyLabel == null) {
            try {
                propertyLabel = new JLabel();
                propertyLabel.setName("LabelText6");
                propertyLabel.setText("Immobili");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return propertyLabel;
    }

    /**
     * This method initializes heirsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getHeirsLabel() {
        // Placed in row 1 of thirdTippPanel, on the same row as the declaration button.
        if (heirsLabel == null) {
            try {
                heirsLabel = new JLabel();
                heirsLabel.setName("LabelText8");
                heirsLabel.setText("Comunioni ereditarie");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return heirsLabel;
    }

    /**
     * This method initializes otherFormsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOtherFormsLabel() {
        if (otherFormsLabel == null) {
            try {
                otherFormsLabel = new JLabel();
                otherFormsLabel.setName("LabelWeitereFormulare");
                otherFormsLabel.setText("Altri moduli");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return otherFormsLabel;
    }

    /**
     * This method initializes middlePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMiddlePanel() {
        // The left column stacks step 2 (row 0) above step 3 (row 1). The status panel occupies
        // column 1 across both rows.
        if (middlePanel == null) {
            try {
                middlePanel = new JPanel();
                middlePanel.setName("MiddlePanel");
                middlePanel.setLayout(new GridBagLayout());
	            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	            gridBagConstraints7.gridx = 1;
	            gridBagConstraints7.gridy = 0;
	            gridBagConstraints7.gridheight = 2;
	            gridBagConstraints7.fill = GridBagConstraints.BOTH;
	            // The status panel is the only component here with a weighty, so any extra height
	            // in middlePanel goes to the rows it spans.
	            gridBagConstraints7.weighty = 1.0D;
                getMiddlePanel().add(getStatusPanel(), gridBagConstraints7);
	            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	            gridBagConstraints6.gridx = 0;
	            gridBagConstraints6.gridy = 0;
	            gridBagConstraints6.fill = GridBagConstraints.BOTH;
	            gridBagConstraints6.weightx = 1.0D;
	            gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
	            getMiddlePanel().add(getSecondTippPanel(), gridBagConstraints6);
	            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	            gridBagConstraints5.gridx = 0;
	            gridBagConstraints5.gridy = 1;
	            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	            // With horizontal fill and a NORTH anchor, step 3 spans the column width and stays
	            // at the top of its row when that row grows taller.
	            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
	            gridBagConstraints5.weightx = 1.0D;
	            gridBagConstraints5.insets = new Insets(0, 0, 12, 4);
                getMiddlePanel().add(getThirdTippPanel(), gridBagConstraints5);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return middlePanel;
    }

    /**
     * This method initializes secondTippPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSecondTippPanel() {
        // Row order: title (0), titles list (1), debts (3), property (5), and the self-employed
        // questionnaire with the professional expenses button (6). Rows 2 and 4 hold no components
        // and take no height. Texts sit in column 0 with a 16-pixel indent and weightx 1; buttons
        // sit in column 1.
        if (secondTippPanel == null) {
            try {
                secondTippPanel = new JPanel();
                secondTippPanel.setName("SecondTippPanel");
                secondTippPanel.setLayout(new GridBagLayout());
	            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	            gridBagConstraints5.gridx = 0;
	            gridBagConstraints5.gridy = 1;
	            gridBagConstraints5.anchor = GridBagConstraints.WEST;
	            gridBagConstraints5.weightx = 1.0D;
	            gridBagConstraints5.insets = new Insets(0, 16, 1, 4);
                getSecondTippPanel().add(getTitlesTextArea(), gridBagConstraints5);
	            // gridBagConstraints4 and gridBagConstraints1 are prepared here but used only by
	            // the last two adds, which place row 6.
	            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	            gridBagConstraints4.gridx = 0;
	            gridBagConstraints4.gridy = 6;
	            gridBagConstraints4.anchor = GridBagConstraints.WEST;
	            gridBagConstraints4.weightx = 1.0D;
	            gridBagConstraints4.insets = new Insets(0, 16, 1, 4);
	            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	            gridBagConstraints3.gridx = 0;
	            gridBagConstraints3.gridy = 5;
	            gridBagConstraints3.anchor = GridBagConstraints.WEST;
	            gridBagConstraints3.weightx = 1.0D;
	            gridBagConstraints3.insets = new Insets(0, 16, 1, 4);
                getSecondTippPanel().add(getPropertyLabel(), gridBagConstraints3);
	            GridBagConstraints gridBagConstraints = new GridBagConstraints();
	            gridBagConstraints.gridx = 1;
	            gridBagConstraints.gridy = 1;
	            gridBagConstraints.insets = new Insets(0, 4, 6, 4);
                getSecondTippPanel().add(getTitlesButton(), gridBagConstraints);
	            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	            gridBagConstraints1.gridx = 1;
	            gridBagConstraints1.gridy = 6;
	            gridBagConstraints1.insets = new Insets(0, 4, 6, 4);
	            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	            gridBagConstraints2.gridx = 1;
	            gridBagConstraints2.gridy = 3;
	            gridBagConstraints2.insets = new Insets(0, 4, 6, 4);
                getSecondTippPanel().add(getDebtsButton(), gridBagConstraints2);
	            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
	            gridBagConstraints31.gridx = 1;
	            gridBagConstraints31.gridy = 5;
	            gridBagConstraints31.insets = new Insets(0, 4, 6, 4);
                getSecondTippPanel().add(getPropertyButton(), gridBagConstraints31);
	            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
	            gridBagConstraints32.gridx = 0;
	            gridBagConstraints32.gridy = 3;
	            gridBagConstraints32.anchor = GridBagConstraints.WEST;
	            gridBagConstraints32.weightx = 1.0D;
	            gridBagConstraints32.insets = new Insets(0, 16, 6, 4);
                getSecondTippPanel().add(getDebtsTextArea(), gridBagConstraints32);
	            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
	            gridBagConstraints33.gridx = 0;
	            gridBagConstraints33.gridy = 0;
	            gridBagConstraints33.gridwidth = 2;
	            gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
	            gridBagConstraints33.insets = new Insets(0, 8, 4, 4);
                // The title spans both columns and fills horizontally, like the titled lines in
                // the other sections.
                getSecondTippPanel().add(getSecondTitledLine(), gridBagConstraints33);
                secondTippPanel.add(getSelfEmployedLabel(), gridBagConstraints4);
                secondTippPanel.add(getProfessionalExpensesButton(), gridBagConstraints1);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return secondTippPanel;
    }

    /**
     * This method initializes statusPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getStatusPanel() {
        if (statusPanel == null) {
            try {
                statusPanel = new JPanel();
                statusPanel.setName("StatusPanel");
                statusPanel.setLayout(new GridBagLayout());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return statusPanel;
    }

    /**
     * This method initializes taxpayerChildrenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTaxpayerChildrenPanel() {
        // Holds only the taxpayer button, using the same GridLayout setup as the print/close
        // panel. With a single component, the single row has one cell, which the button fills.
        if (taxpayerChildrenPanel == null) {
            try {
                taxpayerChildrenPanel = new JPanel();
                taxpayerChildrenPanel.setName("SteuerpflichtigerKinderPanel");
                taxpayerChildrenPanel.setLayout(createTaxpayerChildrenLayout());
                getTaxpayerChildrenPanel().add(getTaxpayerButton(), getTaxpayerButton().getName());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return taxpayerChildrenPanel;
    }

    /**
     * This method creates the layout for taxpayerChildrenPanel
     *
     * @return java.awt.GridLayout
     */
    private GridLayout createTaxpayerChildrenLayout() {
        // Same settings as createPrintCloseLayout: one row, a 4-pixel gap, and a column count
        // derived from the number of components. It returns null only if a Throwable was caught.
        GridLayout taxpayerChildrenLayout = null;
        try {
            taxpayerChildrenLayout = new GridLayout();
            taxpayerChildrenLayout.setHgap(4);
            taxpayerChildrenLayout.setColumns(2);
        } catch (Throwable e) {
            handleException(e);
        }
        return taxpayerChildrenLayout;
    }

    private JPanel thirdTippPanel = null;

    /**
     * This method initializes thirdTippPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getThirdTippPanel() {
        // The title is in row 0 and spans both columns. Row 1 puts the heirs label on the left,
        // with the spare width, and the declaration button on the right.
        if (thirdTippPanel == null) {
            try {
                thirdTippPanel = new JPanel();
                thirdTippPanel.setName("ThirdTippPanel");
                thirdTippPanel.setLayout(new GridBagLayout());
	            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	            gridBagConstraints3.gridx = 0;
	            gridBagConstraints3.gridy = 1;
	            gridBagConstraints3.anchor = GridBagConstraints.WEST;
	            gridBagConstraints3.weightx = 1.0D;
	            gridBagConstraints3.insets = new Insets(0, 16, 0, 4);
                getThirdTippPanel().add(getHeirsLabel(), gridBagConstraints3);
	            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	            gridBagConstraints2.gridx = 1;
	            gridBagConstraints2.gridy = 1;
	            gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
                getThirdTippPanel().add(getDeclarationButton(), gridBagConstraints2);
	            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	            gridBagConstraints1.gridx = 0;
	            gridBagConstraints1.gridy = 0;
	            gridBagConstraints1.gridwidth = 2;
	            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
	            gridBagConstraints1.insets = new Insets(0, 8, 4, 4);
                getThirdTippPanel().add(getThirdTitledLine(), gridBagConstraints1);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return thirdTippPanel;
    }

    /**
     * Central handler for every Throwable caught in this class. It prints a banner and the stack
     * trace to standard output and returns, so construction continues with whatever components
     * already exist.
     */
    private void handleException(Throwable ivjExc) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        ivjExc.printStackTrace(System.out);
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // Window setup: disposed on close, closable, not resizable and initially hidden. The
        // content pane is the whole tree that getFramePanel builds.
        try {
	        setName("Formularmanager");
	        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	        setTitle("Procedura per la compilazione diretta nei moduli");
	        setClosable(true);
	        setVisible(false);
	        // pack() at the end of initialize resizes the frame from its content's preferred size,
	        // so the final size follows the layout rather than these numbers.
	        setSize(731, 547);
	        setResizable(false);
            setContentPane(getFramePanel());
        } catch (Throwable e) {
            handleException(e);
        }
        // Registration sits outside the try, so it runs even when the window setup above failed.
        // Because each getter returns its cached button, these are the same instances already
        // placed in the panels. All ten buttons report to this frame.
        getTaxpayerButton().addActionListener(this);
        getDeclarationButton().addActionListener(this);
        getTitlesButton().addActionListener(this);
        getProfessionalExpensesButton().addActionListener(this);
        getDebtsButton().addActionListener(this);
        getPropertyButton().addActionListener(this);
        getPowerOfAttorneyButton().addActionListener(this);
        getInfoFormButton().addActionListener(this);
        getPrintButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        // Runs after the content pane is set, so the computed size includes every panel built
        // above.
        pack();
    }

    /**
     * Dispatches on the exact, case-sensitive command name. A null commandName throws
     * NullPointerException at the first comparison.
     */
    @Override
	public void executeCommand(Component component, String commandName, Object parameter) {
        // No button built in this class carries INFOSTATUS. On this command, a form status dialog
        // opens over the parent frame with the command handler as its model.
        if (commandName.equals("INFOSTATUS")) {
            FormularStatus formularStatus = new FormularStatus(getParentFrame());
	        formularStatus.setModel2(getCommandHandler());
	        formularStatus.setVisible(true);
        } else if (commandName.equals("INFOFORM")) {
            // Opens the further-forms dialog. Each INFOFORM command creates a new WeitereFormulare
            // instance rather than reusing an earlier one.
            WeitereFormulare weitereFormulare = new WeitereFormulare(getParentFrame());
	        weitereFormulare.setModel2(getCommandHandler());
	        weitereFormulare.setVisible(true);
        } else if (commandName.equals("TAXPAYER")) {
	        // A new Personalien panel is created on each TAXPAYER command and wrapped by
	        // WizardFormDialog.createFromPanel. The dialog receives the same command handler as
	        // the other dialogs.
	        IFDialog dialog = WizardFormDialog.createFromPanel(new Personalien(), getParentFrame());
	        dialog.setModel2(getCommandHandler());
	        dialog.setVisible(true);
        } else if (commandName.equals("PRINT")) {
            // PRINT and CANCEL keep their names when passed to the superclass.
            super.executeCommand(component, "PRINT", parameter);
        } else if (commandName.equals("CANCEL")) {
            super.executeCommand(component, "CANCEL", parameter);
        } else {
            // Every other command is treated as a form id and prefixed. For example, F20 becomes
            // FORM_F20 and V becomes FORM_V, and an unlisted name such as X still goes out as
            // FORM_X.
            super.executeCommand(component, "FORM_" + commandName, parameter);
        }
    }

    /**
     * The flag only chooses the icon: true gives the ok document icon and false the plain one. The
     * button's enabled state is not changed.
     */
    private void setButtonIcon(JButton button, boolean enabled) {
        if (enabled) {
            button.setIcon(okIcon);
        } else {
            button.setIcon(plainIcon);
        }
    }

    /**
     * Maps a form id to its button using the same strings the buttons use as action commands; an
     * id not listed here, such as F1, changes nothing. Example: setStatus("F5", true) puts the ok
     * icon on the debts button, and a later setStatus("F5", false) sets it back to plain. A null
     * formId throws NullPointerException.
     */
    @Override
	public void setStatus(String formId, boolean isValid) {
        if (formId.equals("F20")) {
            setButtonIcon(getDeclarationButton(), isValid);
        } else if (formId.equals("F2")) {
            setButtonIcon(getTitlesButton(), isValid);
        } else if (formId.equals("F10")) {
            setButtonIcon(getProfessionalExpensesButton(), isValid);
        } else if (formId.equals("F5")) {
            setButtonIcon(getDebtsButton(), isValid);
        } else if (formId.equals("F7")) {
            setButtonIcon(getPropertyButton(), isValid);
        } else if (formId.equals("V")) {
            setButtonIcon(getPowerOfAttorneyButton(), isValid);
        }
    }

    /**
     * Only a request to leave the maximized state reaches the superclass. setMaximum(true) returns
     * without doing anything, so the frame cannot be maximized through this method.
     */
    @Override
	public void setMaximum(boolean b) throws PropertyVetoException {
        if (! b) {
            super.setMaximum(b);
        }
    }

}
