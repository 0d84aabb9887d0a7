/*
 * Builds and runs a fixed-size form for an income statement kept without bookkeeping. It has a
 * block of revenue amounts, a block of expense amounts and a result field, and each amount field
 * is bound to a model key. Components are created lazily by getters, and the constructor's call to
 * configure pulls the whole tree into being through getContentPane and getPagePanel. The dialog
 * buttons either send command strings to handleAction, which opens the matching sub dialog through
 * openSubDialog, or carry a shared NoDialogParamsAction whose mode follows setMode. One
 * SEDataChangedListener, set in onLoad or addDataChangedListener, carries the change flag across
 * this dialog and its sub dialogs, and isChanged also folds in the actions' own change state.
 * openSubDialog needs that listener to exist before it runs.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog fuer Taetigkeiten ohne Buchhaltung
 *
 */
public class EinkommenSelbststaendig extends FormDialog implements ObservedDataContainer {
	
    /**
     * Fixed serialization id. Swing components are Serializable through java.awt.Component, so
     * keeping this value lets serialized instances stay compatible when the class is recompiled.
     */
    private static final long serialVersionUID = 386099461681541666L;
    /**
     * Outer panel: the header in row 0 and pagePanel in row 1. getContentPane builds it once and
     * configure adds it to the dialog.
     */
    private JPanel  contentPane = null;
    /**
     * Label fields that have getters are created on first call. The rest are created inside
     * getPagePanel's null check, so they stay null until the page has been built.
     */
    private JLabel naturalBenefitsLabel = null;
    /**
     * Grid with every label, amount field, separator and button of the form. It is built once by
     * getPagePanel and never rebuilt.
     */
    private JPanel pagePanel = null;
    private JLabel totalNetIncomeLabel = null;
    private JLabel salesRevenueLabel = null;
    private JLabel totalIncomeLabel = null;
    /**
     * Amount fields: each one gets its model key, an 8-column width and update mode 3 in its
     * getter, and is placed in column 4 of the page grid.
     */
    private IFIntegerField turnoverField = null;
    private IFIntegerField incomeTotalField = null;
    private IFIntegerField naturalBenefitsField = null;
    private IFIntegerField totalTurnoverField = null;
    private JLabel goodsPurchasesLabel = null;
    private IFIntegerField paymentsField = null;
    /**
     * Title strip above the page. Its subtitle starts as a fixed text from getHeader, and onLoad
     * replaces it with the description read from the model.
     */
    private SEHeader header;
    
    /**
     * Dialog buttons in column 5. The income, natural, wages, accruals and property buttons get
     * this dialog as ActionListener in configure, and handleAction matches their command strings.
     */
    private IFDialogButton incomeButton = null;
    private IFDialogButton naturalButton = null;
    private JLabel rentValueLabel = null;
    private IFIntegerField rentValueField = null;
    /**
     * Separator lines: incomeLine sits under the revenue block in row 12, and expenseLine sits
     * under the expense block in row 23.
     */
    private IFLine incomeLine = null;

    /**
     * Help buttons that show fixed info text and are placed in column 3 of the page grid (column 2
     * for methodInfoButton).
     */
    private IFInfoButton totalInfoButton = null;
    private JLabel wagesLabel = null;
    private IFIntegerField wagesField = null;
    private IFInfoButton wagesInfoButton = null;
    private IFDialogButton wagesButton = null;
    private JLabel administrationLabel = null;
    private IFIntegerField administrationField = null;
    /**
     * Radio group in row 16 that stands in for a plain label and stores its selection under its
     * own model key. rentExpenseRadio and rentValueRadio are its two choices.
     */
    private IFRadioPanel rentRadioPanel = null;
    private IFRadioButton rentExpenseRadio = null;
    private IFRadioButton rentValueRadio = null;
    private IFIntegerField rentField = null;
    private JLabel repairLabel = null;
    private IFIntegerField repairField = null;
    private JLabel vehicleDepreciationLabel = null;
    private IFIntegerField vehicleDepreciationField = null;
    private IFDialogButton inventoryButton = null;
    private JLabel propertyDepreciationLabel = null;
    private IFIntegerField propertyDepreciationField = null;
    private IFDialogButton landButton = null;
    private JLabel otherExpensesLabel = null;
    private IFIntegerField otherField = null;
    private JLabel privateShareLabel = null;
    private IFIntegerField privateDeductionField = null;
    private JLabel correctionLabel = null;
    private IFIntegerField accrualsField = null;
    private IFDialogButton accrualsButton = null;
    private IFLine expenseLine = null;
    private IFInfoButton methodInfoButton = null;
    /**
     * Lazily created actions. inventoryAction drives inventoryButton. propertyAction is shared by
     * landButton and propertyButton, so both buttons run one action object and report through one
     * hasDataChanged.
     */
    private NoDialogParamsAction inventoryAction = null;
    private NoDialogParamsAction propertyAction = null;
    private IFDialogButton propertyButton = null;

    /**
     * The single change tracker, also handed to every sub dialog opened from here. It is null
     * until onLoad or addDataChangedListener sets it, and openSubDialog and the listener branch of
     * isChanged depend on it.
     */
    private SEDataChangedListener dataListener;

    /**
     * This is the default constructor
     */
    public EinkommenSelbststaendig() {
        super();
        // configure forces the lazy getters to build the complete tree, so once the constructor
        // returns every component and action field is set. dataListener is the only exception.
        configure();
    }

    /**
     * This method initializes turnoverField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTurnoverField() {
        // First call creates and binds the field, and later calls return the same instance, so the
        // page grid and any other caller share one component. The model id ties the displayed
        // value to a model entry. Columns 8 sets the preferred width in characters, and update
        // mode 3 is passed through as IFIntegerField defines it.
        if (turnoverField == null) {
            turnoverField = new IFIntegerField();
            turnoverField.setName("Bar02");
            turnoverField.setColumns(8);
            turnoverField.setModelId("F104.._UmsatzHauptD");
            turnoverField.setUpdateMode(3);
        }
        return turnoverField;
    }

    /**
     * This method initializes incomeTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getIncomeTotalField() {
        // Same lazy pattern as getTurnoverField. This is the result field in row 24, bound to an
        // F102-prefixed key, whereas the revenue fields above use F104 keys.
        if (incomeTotalField == null) {
            incomeTotalField = new IFIntegerField();
            incomeTotalField.setName("EinkommenTot02");
            incomeTotalField.setColumns(8);
            incomeTotalField.setModelId("F102.._EinkommenOhneBuha");
            incomeTotalField.setUpdateMode(3);
        }
        return incomeTotalField;
    }

    /**
     * This method initializes contentPane
     *
     * @return JPanel
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            // These constraints are for the page panel. It goes to row 1 under the header with no
            // fill, so it keeps its preferred size and is centred in any extra space the fixed
            // dialog size leaves.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridwidth = 1;
            // Horizontal fill stretches the header across column 0, which is as wide as the page
            // panel below it. The bottom inset of 8 px separates the header from the page.
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1;
            gridBagConstraints2.insets = new Insets(4, 0, 0, 0);
            contentPane.add(getHeader(), gridBagConstraints1);
            contentPane.add(getPagePanel(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * This method initializes totalNetIncomeLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTotalNetIncomeLabel() {
        // Lazy label creation, with the same once-only pattern as the fields. onLoad later sets
        // its font, so this getter must have created it before then, which configure guarantees.
        if (totalNetIncomeLabel == null) {
            totalNetIncomeLabel = new JLabel();
            totalNetIncomeLabel.setName("JLabel17");
            totalNetIncomeLabel.setText("Total Nettoertr\u00e4ge / -umsatz");
        }
        return totalNetIncomeLabel;
    }

    /**
     * This method initializes salesRevenueLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getSalesRevenueLabel() {
        if (salesRevenueLabel == null) {
            salesRevenueLabel = new JLabel();
            salesRevenueLabel.setName("JLabel20");
            salesRevenueLabel.setText("Einnahmen aus Verk\u00e4ufen, Dienstleistungen, Vermietungen usw.");
        }
        return salesRevenueLabel;
    }

    /**
     * This method initializes totalIncomeLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTotalIncomeLabel() {
        // Caption for the result row. onLoad gives it the same label font as the net-total
        // caption, so both sums stand out from the item labels.
        if (totalIncomeLabel == null) {
            totalIncomeLabel = new JLabel();
            totalIncomeLabel.setName("totalLabel");
            totalIncomeLabel.setText("Einkommen aus selbstst\u00e4ndiger Erwerbst\u00e4tigkeit");
        }
        return totalIncomeLabel;
    }

    /**
     * This method initializes naturalBenefitsLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNaturalBenefitsLabel() {
        if (naturalBenefitsLabel == null) {
            naturalBenefitsLabel = new JLabel();
            naturalBenefitsLabel.setName("JLabel7");
            naturalBenefitsLabel.setText("+ Naturalbez\u00fcge aus dem eigenen Gesch\u00e4ft");
        }
        return naturalBenefitsLabel;
    }

    /**
     * This method initializes pagePanel
     *
     * @return JPanel
     */
    private JPanel getPagePanel() {
        if (pagePanel == null) {
            // Column layout of the grid: 1 holds labels, 2 the method info button, 3 the
            // right-aligned info buttons, 4 the amount fields and separators, and 5 the dialog
            // buttons. Rows 2 to 6, 9 and 10 hold no component, and GridBagLayout gives such rows
            // zero height, so these gaps leave no space and only the order of the row numbers
            // matters.
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 5;
            // Anchored SOUTH, together with the rent value field in the same row 8, so both line
            // up with the lower line of the two-line HTML rent label.
            gridBagConstraints27.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints27.gridy = 8;
            GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
            gridBagConstraints73.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints73.gridy = 24;
            gridBagConstraints73.gridx = 4;
            GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
            gridBagConstraints72.anchor = GridBagConstraints.WEST;
            gridBagConstraints72.gridy = 24;
            gridBagConstraints72.weightx = 1;
            gridBagConstraints72.gridwidth = 3;
            gridBagConstraints72.gridx = 1;
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 2;
            gridBagConstraints71.anchor = GridBagConstraints.WEST;
            gridBagConstraints71.gridy = 22;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 4;
            gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints30.insets = new Insets(6, 0, 6, 4);
            gridBagConstraints30.gridy = 23;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 5;
            gridBagConstraints26.gridy = 22;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 5;
            gridBagConstraints28.gridy = 22;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.NONE;
            gridBagConstraints23.gridy = 22;
            gridBagConstraints23.weightx = 0;
            gridBagConstraints23.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints23.gridx = 4;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridy = 22;
            // Labels without getters are created here, inside the outer null check, so each exists
            // exactly once and only after this method has run.
            correctionLabel = new JLabel();
            correctionLabel.setName("JLabel25");
            // Row 22 combines this label, the method info button in column 2, the accruals field
            // and the accruals button. The label's right inset of 8 px keeps it off the info
            // button.
            correctionLabel.setText("+/- Korrekturen bei der Abrechnung nach SOLL-Methode");
            GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.fill = GridBagConstraints.NONE;
            gridBagConstraints43.gridy = 21;
            gridBagConstraints43.weightx = 0;
            gridBagConstraints43.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints43.gridx = 4;
            GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
            gridBagConstraints44.gridx = 1;
            gridBagConstraints44.anchor = GridBagConstraints.WEST;
            gridBagConstraints44.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints44.gridwidth = 2;
            gridBagConstraints44.gridy = 21;
            privateShareLabel = new JLabel();
            privateShareLabel.setName("JLabel40");
            privateShareLabel.setText("+ Privatanteile an Gesch\u00e4ftsunkosten (Strom, Heizung, Auto, Telefon usw.)");
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.fill = GridBagConstraints.NONE;
            gridBagConstraints41.gridy = 20;
            gridBagConstraints41.weightx = 0;
            gridBagConstraints41.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints41.gridx = 4;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints14.gridy = 20;
            otherExpensesLabel = new JLabel();
            otherExpensesLabel.setName("JLabel39");
            otherExpensesLabel.setText("- \u00dcbriger Gesch\u00e4ftsaufwand");
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 4;
            gridBagConstraints38.gridy = 18;
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 4;
            gridBagConstraints42.gridy = 19;
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 5;
            gridBagConstraints34.gridy = 19;
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.fill = GridBagConstraints.NONE;
            gridBagConstraints40.gridy = 19;
            gridBagConstraints40.weightx = 0;
            gridBagConstraints40.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints40.gridx = 4;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints18.gridy = 19;
            propertyDepreciationLabel = new JLabel();
            propertyDepreciationLabel.setName("JLabel38");
            propertyDepreciationLabel.setText("- Abschreibungen auf Liegenschaften");
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 4;
            gridBagConstraints33.gridy = 18;
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.gridx = 5;
            gridBagConstraints36.gridy = 18;
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.fill = GridBagConstraints.NONE;
            gridBagConstraints39.gridy = 18;
            gridBagConstraints39.weightx = 0;
            gridBagConstraints39.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints39.gridx = 4;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.gridwidth = 2;
            gridBagConstraints25.gridy = 18;
            vehicleDepreciationLabel = new JLabel();
            vehicleDepreciationLabel.setName("JLabel38");
            vehicleDepreciationLabel.setText("- Abschreibungen auf Fahrzeuge, Einrichtungen, Maschinen");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 17;
            gridBagConstraints20.weightx = 0;
            gridBagConstraints20.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints20.gridx = 4;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints19.gridy = 17;
            repairLabel = new JLabel();
            repairLabel.setName("JLabel37");
            repairLabel.setText("- Unterhalt- und Reparaturaufwand");
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 16;
            gridBagConstraints13.weightx = 0;
            gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints13.gridx = 4;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.gridy = 16;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints11.gridy = 15;
            gridBagConstraints11.weightx = 0;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints11.gridx = 4;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints9.gridy = 15;
            administrationLabel = new JLabel();
            administrationLabel.setName("JLabel36");
            administrationLabel.setText("- Verwaltungsaufwand / Sachversicherungen");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 5;
            gridBagConstraints31.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints31.gridy = 14;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 3;
            gridBagConstraints29.anchor = GridBagConstraints.EAST;
            // A top inset of 8 px on row 14's label, info button and field opens a gap between the
            // net total in row 13 and the first expense row.
            gridBagConstraints29.insets = new Insets(8, 0, 0, 2);
            gridBagConstraints29.gridy = 14;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 14;
            gridBagConstraints17.weightx = 0;
            gridBagConstraints17.insets = new Insets(8, 0, 2, 4);
            gridBagConstraints17.gridx = 4;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(8, 0, 0, 0);
            gridBagConstraints15.gridy = 14;
            wagesLabel = new JLabel();
            wagesLabel.setName("JLabel32");
            wagesLabel.setText("- L\u00f6hne / Sozialleistungen");
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 3;
            gridBagConstraints24.anchor = GridBagConstraints.EAST;
            gridBagConstraints24.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints24.gridy = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 4;
            // Separator constraints fill horizontally inside column 4, so the line is exactly as
            // wide as the amount fields, with 6 px above and below.
            gridBagConstraints5.insets = new Insets(6, 0, 6, 4);
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 12;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 8;
            gridBagConstraints4.weightx = 0;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints4.gridx = 4;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.gridy = 8;
            rentValueLabel = new JLabel();
            // HTML text splits the label over two lines and bolds its first part. That makes row 8
            // taller than the others, which is why its field and button are anchored SOUTH.
            rentValueLabel.setText("<html>+ <b>Mietwert der eigenen Wohnung</b> und anderer zu Privatzwecken<br>&nbsp;&nbsp;&nbsp;ben\u00fctzter Teile der zum Gesch\u00e4ftsverm. geh\u00f6renden Liegenschaften</html>");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 5;
            gridBagConstraints2.gridy = 7;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 5;
            gridBagConstraints1.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints.gridy = 11;
            gridBagConstraints.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints.gridx = 4;
            GridBagConstraints textGridConstraints = new GridBagConstraints();
            textGridConstraints.gridx = 1;
            // Right inset of 12 px keeps this long label, spanning columns 1 and 2, clear of the
            // amount column.
            textGridConstraints.insets = new java.awt.Insets(0,0,2,12);
            textGridConstraints.anchor = java.awt.GridBagConstraints.WEST;
            textGridConstraints.gridwidth = 2;
            textGridConstraints.gridy = 11;
            goodsPurchasesLabel = new JLabel();
            goodsPurchasesLabel.setName("JLabel24");
            goodsPurchasesLabel.setText("- Zahlungen f\u00fcr Waren- und Materialeink\u00e4ufe / Tiereink\u00e4ufe");
            pagePanel = new JPanel();
            pagePanel.setName("Page");
            pagePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 7;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 12);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 13;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 12);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 4;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 4;
            gridBagConstraints21.gridy = 7;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 4;
            gridBagConstraints37.gridy = 13;
            gridBagConstraints37.insets = new Insets(0, 0, 0, 4);
            // Add order does not affect placement, because every component carries explicit gridx
            // and gridy. It only sets the order of the container's children.
            pagePanel.add(getTurnoverField(), gridBagConstraints16);
            pagePanel.add(getNaturalBenefitsField(), gridBagConstraints21);
            pagePanel.add(getNaturalBenefitsLabel(), gridBagConstraints6);
            pagePanel.add(getTotalNetIncomeLabel(), gridBagConstraints7);
            pagePanel.add(getSalesRevenueLabel(), gridBagConstraints8);
            pagePanel.add(getTotalTurnoverField(), gridBagConstraints37);
            pagePanel.add(goodsPurchasesLabel, textGridConstraints);
            pagePanel.add(getPaymentsField(), gridBagConstraints);
            // Dialog buttons sit beside the amount they break down: income at row 1, natural
            // benefits at 7, property at 8, wages at 14, inventory at 18, land at 19 and accruals
            // at 22.
            pagePanel.add(getIncomeButton(), gridBagConstraints1);
            pagePanel.add(getNaturalButton(), gridBagConstraints2);
            pagePanel.add(rentValueLabel, gridBagConstraints3);
            pagePanel.add(getRentValueField(), gridBagConstraints4);
            pagePanel.add(getIncomeLine(), gridBagConstraints5);
            pagePanel.add(getTotalInfoButton(), gridBagConstraints24);
            pagePanel.add(wagesLabel, gridBagConstraints15);
            pagePanel.add(getWagesField(), gridBagConstraints17);
            pagePanel.add(getWagesInfoButton(), gridBagConstraints29);
            pagePanel.add(getWagesButton(), gridBagConstraints31);
            pagePanel.add(administrationLabel, gridBagConstraints9);
            pagePanel.add(getAdministrationField(), gridBagConstraints11);
            // The radio panel spans columns 1 and 2 of row 16 in place of a label, and the rent
            // field next to it in column 4 holds the amount for the chosen option.
            pagePanel.add(getRentRadioPanel(), gridBagConstraints12);
            pagePanel.add(getRentField(), gridBagConstraints13);
            pagePanel.add(repairLabel, gridBagConstraints19);
            pagePanel.add(getRepairField(), gridBagConstraints20);
            pagePanel.add(vehicleDepreciationLabel, gridBagConstraints25);
            pagePanel.add(getVehicleDepreciationField(), gridBagConstraints39);
            pagePanel.add(propertyDepreciationLabel, gridBagConstraints18);
            pagePanel.add(getPropertyDepreciationField(), gridBagConstraints40);
            pagePanel.add(otherExpensesLabel, gridBagConstraints14);
            pagePanel.add(getLandButton(), gridBagConstraints34);
            pagePanel.add(getInventoryButton(), gridBagConstraints36);
            pagePanel.add(getOtherField(), gridBagConstraints41);
            pagePanel.add(privateShareLabel, gridBagConstraints44);
            pagePanel.add(getPrivateDeductionField(), gridBagConstraints43);
            pagePanel.add(correctionLabel, gridBagConstraints22);
            pagePanel.add(getAccrualsField(), gridBagConstraints23);
            pagePanel.add(getExpenseLine(), gridBagConstraints30);
            pagePanel.add(getMethodInfoButton(), gridBagConstraints71);
            // The result caption is the only component in the page with weightx 1, and it spans
            // columns 1 to 3. The result field beside it in column 4 closes the form.
            pagePanel.add(getTotalIncomeLabel(), gridBagConstraints72);
            pagePanel.add(getAccrualsButton(), gridBagConstraints28);
            pagePanel.add(getIncomeTotalField(), gridBagConstraints73);
            pagePanel.add(getPropertyButton(), gridBagConstraints27);
        }
        return pagePanel;
    }

    /**
     * This method initializes naturalBenefitsField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNaturalBenefitsField() {
        // Same lazy pattern as getTurnoverField. It is bound to the natural-benefits key and sits
        // in row 7, beside the natural button that opens the breakdown dialog.
        if (naturalBenefitsField == null) {
            naturalBenefitsField = new IFIntegerField();
            naturalBenefitsField.setName("SteuerPflicht02");
            naturalBenefitsField.setColumns(8);
            naturalBenefitsField.setModelId("F104.._NaturalBezuege");
            naturalBenefitsField.setUpdateMode(3);
        }
        return naturalBenefitsField;
    }

    /**
     * This method initializes totalTurnoverField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalTurnoverField() {
        // Net-total field for row 13, under the income separator. Same lazy pattern and the same
        // 8-column width, so the column stays even.
        if (totalTurnoverField == null) {
            totalTurnoverField = new IFIntegerField();
            totalTurnoverField.setName("TotalUmsatz02");
            totalTurnoverField.setColumns(8);
            totalTurnoverField.setModelId("F104.._NettoUmsatz");
            totalTurnoverField.setUpdateMode(3);
        }
        return totalTurnoverField;
    }

    /**
     * This method initializes this
     */
    private void configure() {
        // The help key and name are handed to the superclass. The key selects this form's help
        // page.
        this.setHelpKey("nach_obligationenrecht_nicht_zur_buchfuehrung");
        this.setName("AngabenSelbststaendig");
        this.setResizable(false);
        // Fixed at 633 by 517 pixels and not resizable. The page is laid out at its preferred size
        // inside, so any rows added to the grid must still fit within this size.
        this.setSize(633, 517);
        this.setTitle("Erfolgsrechnung ohne Buchhaltung");
        // Adding the content pane here triggers the whole lazy build through getContentPane and
        // getPagePanel, before the buttons below are fetched again.
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);
        // The dialog is registered as ActionListener on five buttons, and the commands they carry
        // are matched in handleAction. The inventory and land buttons are not registered here, so
        // their clicks go only to the NoDialogParamsAction each carries.
        getAccrualsButton().addActionListener(this);
        getIncomeButton().addActionListener(this);
        getWagesButton().addActionListener(this);
        getNaturalButton().addActionListener(this);
        getPropertyButton().addActionListener(this);
        // Form id, note id and note category are handed to the superclass. The form id F101 shares
        // its prefix with the key read in onLoad.
        setFormId("F101");
        setNoteId("NotizErfolgsrechnungOhneBuchhaltung");
        setNoteCategory("Hauptnotizen");
    }


    /**
	 * This method initializes paymentsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPaymentsField() {
		// Same lazy pattern as getTurnoverField. Here the columns are set after the update mode,
		// which has no effect on the result because each setter is independent.
		if (paymentsField == null) {
			paymentsField = new IFIntegerField();
			paymentsField.setName("Zahlung02");
			paymentsField.setModelId("F104.._AbzugZahlungen");
			paymentsField.setUpdateMode(3);
            paymentsField.setColumns(8);
		}
		return paymentsField;
	}

	/**
	 * Lazily created header. The subtitle set here only shows until onLoad replaces it with the
	 * model's description.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setTitle("Ermittlung des Gesch\u00e4ftserfolges");
			header.setSubtitle("Gesch\u00e4ft");
		}
		return header;
	}

	/**
	 * This method initializes incomeButton
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getIncomeButton() {
		if (incomeButton == null) {
			incomeButton = new IFDialogButton();
			incomeButton.setDisplayMode(0);
			// The command string must equal the literal tested in handleAction. If either side is
			// renamed alone, clicks fall through to super.handleAction.
			incomeButton.setActionCommand("Einnahmen");
		}
		return incomeButton;
	}

	/**
	 * This method initializes naturalButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getNaturalButton() {
		if (naturalButton == null) {
			naturalButton = new IFDialogButton();
			// Command string matched by handleAction's natural-benefits branch, which opens a
			// fresh Naturalbezuege sub dialog on each click.
			naturalButton.setActionCommand("Naturalbezuege");
			naturalButton.setDisplayMode(0);
		}
		return naturalButton;
	}

	/**
	 * This method initializes rentValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRentValueField() {
		// No component name is set here, unlike most amount fields. Binding still works through
		// the model id alone.
		if (rentValueField == null) {
			rentValueField = new IFIntegerField();
			rentValueField.setUpdateMode(3);
			rentValueField.setColumns(8);
			rentValueField.setModelId("F102.._MietwertWohnungHauptD");
		}
		return rentValueField;
	}

	/**
	 * This method initializes incomeLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getIncomeLine() {
		// The separator has no model binding and is only drawn. Its width comes from the
		// horizontal fill of its grid constraints.
		if (incomeLine == null) {
			incomeLine = new IFLine();
		}
		return incomeLine;
	}

    /**
     * Needs a model, since it reads from getModel(). It sets the label fonts, replaces the header
     * subtitle, and on the first call creates and registers the shared change listener.
     */
    protected void onLoad() {
        getTotalNetIncomeLabel().setFont(AppFonts.getLabelFont());
        getTotalIncomeLabel().setFont(AppFonts.getLabelFont());
        // The cast requires the model entry to be a String or null. Any other type throws
        // ClassCastException before the subtitle is set.
        String descr = (String)getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(descr);

        // The null check stops repeated loads from stacking a second listener. If a parent dialog
        // has already passed its listener in through addDataChangedListener, that shared instance
        // is kept.
        if (dataListener == null) {
            dataListener = new SEDataChangedListener();
            addDataChangedListener(dataListener);
        }
    }

	/**
	 * This method initializes totalInfoButton
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getTotalInfoButton() {
		if (totalInfoButton == null) {
			totalInfoButton = new IFInfoButton();
			totalInfoButton.setDisplayMode(0);
			totalInfoButton.setIconName("help2");
			// Same text as the wages info button. The two are separate strings, so a change to one
			// leaves the other as it is.
			totalInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\nersichtlich, \u00fcbertragen Sie das Total auf das nebenstehende Feld.\nAndernfalls sind die Details via Lupe zu erfassen.");
		}
		return totalInfoButton;
	}

	/**
	 * This method initializes wagesField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWagesField() {
		// Same lazy pattern as getTurnoverField. This field takes the total that the wages button
		// breaks down in the LoehneSozialleistungen sub dialog.
		if (wagesField == null) {
			wagesField = new IFIntegerField();
			wagesField.setName("Nettolohn02");
			wagesField.setModelId("F104.._LoehneSozailleistungenHauptD");
            wagesField.setUpdateMode(3);
            wagesField.setColumns(8);
		}
		return wagesField;
	}

	/**
	 * This method initializes wagesInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getWagesInfoButton() {
		if (wagesInfoButton == null) {
			wagesInfoButton = new IFInfoButton();
			wagesInfoButton.setIconName("help2");
			wagesInfoButton.setDisplayMode(0);
			wagesInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\nersichtlich, \u00fcbertragen Sie das Total auf das nebenstehende Feld.\nAndernfalls sind die Details via Lupe zu erfassen.");
		}
		return wagesInfoButton;
	}

	/**
	 * This method initializes wagesButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getWagesButton() {
		if (wagesButton == null) {
			wagesButton = new IFDialogButton();
			// Command string matched by handleAction's wages branch. Each click builds a new
			// LoehneSozialleistungen dialog.
			wagesButton.setActionCommand("LoehneSozialleistungen");
			wagesButton.setDisplayMode(0);
		}
		return wagesButton;
	}

	/**
	 * This method initializes administrationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAdministrationField() {
		// Same lazy pattern. It is bound to the administration expense key and placed in row 15 of
		// the expense block.
		if (administrationField == null) {
			administrationField = new IFIntegerField();
			administrationField.setName("Verwaltung02");
			administrationField.setModelId("F104.._VERWALTUNG02");
            administrationField.setUpdateMode(3);
            administrationField.setColumns(8);
		}
		return administrationField;
	}

	/**
	 * This method initializes rentRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRentRadioPanel() {
		if (rentRadioPanel == null) {
			// The panel's own grid has three cells in one row: a "-" label at x 0, matching the
			// minus sign that starts the other expense labels, then the expense radio at x 1 and
			// the value radio at x 2. Their left gaps are 3 and 5 px.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 3, 0, 0);
			rentRadioPanel = new IFRadioPanel();
			rentRadioPanel.setLayout(new GridBagLayout());
			rentRadioPanel.setName("RadioPanelMiete");
			// The selection is stored under its own model key, separate from the rent amount in
			// rentField. Value type 0 and default index 0 are passed through as IFRadioPanel
			// defines them.
			rentRadioPanel.setModelId("F104.._MIETZINS");
			rentRadioPanel.setUpdateMode(3);
			rentRadioPanel.setValueType(0);
			rentRadioPanel.setDefaultIndex(0);
			JLabel dummyLabel = new JLabel("-");
			rentRadioPanel.add(dummyLabel, gridBagConstraints11);
			rentRadioPanel.add(getRentExpenseRadio(), gridBagConstraints);
			rentRadioPanel.add(getRentValueRadio(), gridBagConstraints1);
		}
		return rentRadioPanel;
	}

	/**
	 * This method initializes rentExpenseRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getRentExpenseRadio() {
		if (rentExpenseRadio == null) {
			rentExpenseRadio = new IFRadioButton();
			rentExpenseRadio.setName("IFRadioButton2");
			rentExpenseRadio.setText("Mietaufwand");
            // A zero margin keeps the radio row about as tall as the plain label rows around it.
            rentExpenseRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return rentExpenseRadio;
	}

	/**
	 * This method initializes rentValueRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getRentValueRadio() {
		if (rentValueRadio == null) {
			rentValueRadio = new IFRadioButton();
			rentValueRadio.setName("IFRadioButton3");
			rentValueRadio.setText("Mietwert Betrieb im eigenen Haus");
            rentValueRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return rentValueRadio;
	}

	/**
	 * This method initializes rentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRentField() {
		// Amount field for row 16. It holds the figure for whichever rent option the radio panel
		// shows as selected.
		if (rentField == null) {
			rentField = new IFIntegerField();
			rentField.setName("Miete02");
			rentField.setModelId("F104.._MIETBETRIEB02");
            rentField.setUpdateMode(3);
            rentField.setColumns(8);
		}
		return rentField;
	}

	/**
	 * This method initializes repairField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRepairField() {
		if (repairField == null) {
			repairField = new IFIntegerField();
			repairField.setName("Aufwand02");
			repairField.setModelId("F104.._GSUNKOSTREPARATUR02");
            repairField.setUpdateMode(3);
            repairField.setColumns(8);
		}
		return repairField;
	}


	/**
	 * This method initializes vehicleDepreciationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVehicleDepreciationField() {
		// Same lazy pattern, but with an F102 key like the result field. It sits in row 18 beside
		// the inventory button.
		if (vehicleDepreciationField == null) {
			vehicleDepreciationField = new IFIntegerField();
			vehicleDepreciationField.setName("Abschreib02");
			vehicleDepreciationField.setColumns(8);
			vehicleDepreciationField.setModelId("F102.._AbschreibFahrzeugeMaschinen");
			vehicleDepreciationField.setUpdateMode(3);
		}
		return vehicleDepreciationField;
	}

	/**
	 * This method initializes inventoryButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getInventoryButton() {
		if (inventoryButton == null) {
			inventoryButton = new IFDialogButton();
			inventoryButton.setActionCommand("Naturalbezuege");
			inventoryButton.setDisplayMode(0);
			// setAction installs the shared inventoryAction. Because configure does not register
			// this button as ActionListener, a click is handled by that action alone.
			inventoryButton.setAction(getInventoryAction());
		}
		return inventoryButton;
	}

    /**
	 * This method initializes propertyDepreciationField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPropertyDepreciationField() {
		// No component name is set. The field is bound to an F102 key and sits in row 19 beside
		// the land button.
		if (propertyDepreciationField == null) {
			propertyDepreciationField = new IFIntegerField();
			propertyDepreciationField.setColumns(8);
			propertyDepreciationField.setUpdateMode(3);
			propertyDepreciationField.setModelId("F102.._GLABSABZTOT02Anzeige");
		}
		return propertyDepreciationField;
	}


	/**
	 * This method initializes landButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getLandButton() {
		if (landButton == null) {
			landButton = new IFDialogButton();
			landButton.setDisplayMode(0);
			// Uses the same propertyAction as propertyButton, so both buttons open the same action
			// object and feed one hasDataChanged result.
			landButton.setAction(getPropertyAction());
		}
		return landButton;
	}

	/**
	 * This method initializes otherField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherField() {
		// Same lazy pattern. It holds the remaining business expenses in row 20.
		if (otherField == null) {
			otherField = new IFIntegerField();
			otherField.setName("Uebrig02");
			otherField.setModelId("F104.._UEBRIGGSAUF02");
            otherField.setUpdateMode(3);
            otherField.setColumns(8);
		}
		return otherField;
	}

	/**
	 * This method initializes privateDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivateDeductionField() {
		// Same lazy pattern. It holds the private shares in row 21, whose label starts with "+"
		// rather than "-".
		if (privateDeductionField == null) {
			privateDeductionField = new IFIntegerField();
			privateDeductionField.setName("AbzugPrivat02");
			privateDeductionField.setModelId("F104.._PVTUNKOST02");
            privateDeductionField.setUpdateMode(3);
            privateDeductionField.setColumns(8);
		}
		return privateDeductionField;
	}

	/**
	 * This method initializes accrualsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAccrualsField() {
		// Accruals total in row 22. It has no component name, and the accruals button beside it
		// opens the Abgrenzungen sub dialog for the breakdown.
		if (accrualsField == null) {
			accrualsField = new IFIntegerField();
			accrualsField.setColumns(8);
			accrualsField.setUpdateMode(3);
			accrualsField.setModelId("F102.._AbgrenzungenTotal");
		}
		return accrualsField;
	}

	/**
	 * This method initializes accrualsButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAccrualsButton() {
		if (accrualsButton == null) {
			accrualsButton = new IFDialogButton();
			// Command string matched by handleAction's first branch, which opens a new
			// Abgrenzungen sub dialog.
			accrualsButton.setActionCommand("Abgrenzungen");
			accrualsButton.setDisplayMode(0);
		}
		return accrualsButton;
	}

	/**
	 * This method initializes expenseLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getExpenseLine() {
		if (expenseLine == null) {
			expenseLine = new IFLine();
		}
		return expenseLine;
	}

	/**
	 * This method initializes methodInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getMethodInfoButton() {
		if (methodInfoButton == null) {
			methodInfoButton = new IFInfoButton();
			// HTML info text with entity escapes and a small table. It is shown by the info button
			// next to the correction label in row 22.
			methodInfoButton.setInfoText("<html>Sie k&ouml;nnen Ihre Eink&uuml;nfte entweder nach der IST-Methode oder nach der SOLL-Methode deklarieren.<br><table><tr><td width=20 valign=top>-</td><td>Wenn Sie sich f&uuml;r die IST-Methode entscheiden, sind die Eink&uuml;nfte bei Zahlungseingang und die<br>Aufwendungen erst im Zahlungszeitpunkt zu ber&uuml;cksichtigen.</td></tr><tr><td width=20 valign=top>-</td><td>Wenn Sie bei den Ausgaben noch nicht bezahlte Fakturen ausweisen, sind auch die<br>Einnahmen nach der SOLL-Methode abzugrenzen und die Guthaben vollst&auml;ndig zu erfassen.</td></tr></table>Die einmal gew&auml;hlte Abrechnungsart ist grunds&auml;tzlich beizubehalten.</html>");
			methodInfoButton.setDisplayMode(0);
		}
		return methodInfoButton;
	}

    /**
     * Shows a sub dialog modally and merges its change state into this dialog's listener.
     */
    private void openSubDialog (FormDialog subDialog) {        
        // Remembers whether anything had changed before the sub dialog opened, so that cancelling
        // the sub dialog cannot clear an earlier change.
        boolean listenerState =  dataListener.isChanged();
        ((ObservedDataContainer)subDialog).addDataChangedListener(dataListener);
        IFDialog dialog = DialogFactory.createDialog(subDialog, getFrame());
        // The sub dialog gets the same instance index, which setMode feeds, and the same model as
        // this dialog, so it reads and writes the same data.
        dialog.setShadowIndex(instanceIndex);
        dialog.setModel2(getModel());
        // The flag is cleared before showing, so that after the dialog closes it reflects only
        // edits made inside the sub dialog.
        dataListener.setChanged(false);
        // Execution continues past this line only after the sub dialog closes, as the comment
        // above the method states. Only then can the accepted state and the listener flag be read.
        dialog.setVisible(true);
        // Nothing changed before and cancelled gives false. Nothing changed before, then accepted
        // with edits, gives true, and accepted without edits gives false. Changed before gives
        // true whatever the outcome, because the else branch ORs in listenerState.
        if ((!listenerState)&&(!dialog.getAccepted())) {
            dataListener.setChanged(false);
        } else {
            dataListener.setChanged(dataListener.isChanged()||listenerState);
        }
    }
    
    
    /**
     * Maps each command string set on the buttons to a new sub dialog, opened through
     * openSubDialog. Any other command goes to super.handleAction unchanged.
     */
    public void handleAction(Component w, String command, Object value) {
        if ("Abgrenzungen".equals(command)) {
            openSubDialog(new Abgrenzungen());
        } else if ("Einnahmen".equals(command)) {
            openSubDialog(new Einnahmen());
        } else if ("LoehneSozialleistungen".equals(command)) {
            openSubDialog(new LoehneSozialleistungen());
        } else if ("Naturalbezuege".equals(command)) {
            openSubDialog(new Naturalbezuege());
        } else {
            super.handleAction(w, command, value);
        }
    }

    /**
     * Created once with this dialog as owner and a caption string. It is public so that the
     * button, setMode and isChanged all work on the same instance.
     */
    public NoDialogParamsAction getInventoryAction() {
        if (inventoryAction == null) {
            inventoryAction = new NoDialogParamsAction(this, "Warenvorr\u00e4te / Fahrzeuge / Einrichtungen / Tierbest\u00e4nde");
        }
        return inventoryAction;
    }

    /**
     * Same once-only creation. The one instance serves both landButton and propertyButton, so
     * setMode and isChanged see it only once.
     */
    public NoDialogParamsAction getPropertyAction() {
        if (propertyAction == null) {
            propertyAction = new NoDialogParamsAction(this, "Liegenschaften im Gesch\u00e4ftsverm\u00f6gen");
        }
        return propertyAction;
    }

    public void setMode(int mode) {
        // The two lines below read the inherited instanceIndex rather than the mode parameter.
        // They therefore rely on this call having stored the new index first, and swapping the
        // order would hand the actions the old value.
        super.setInstanceIndex(mode);
        getPropertyAction().setMode(instanceIndex);
        getInventoryAction().setMode(instanceIndex);
    }
    

    /**
     * Lazily created button in row 8 that shares propertyAction with landButton. configure also
     * registers the dialog as ActionListener on it, so a click reaches both the action and
     * handleAction.
     */
    private IFDialogButton getPropertyButton() {
        if(propertyButton == null) {
            propertyButton = new IFDialogButton();
            propertyButton.setAction(getPropertyAction());
            propertyButton.setDisplayMode(0);
        }
        return propertyButton;
    }

    public void addDataChangedListener(DataChangedListener listener) {
        // Replaces rather than adds: the field keeps only the latest listener, and the cast
        // demands an SEDataChangedListener, throwing ClassCastException otherwise. The static
        // helper then receives this dialog and the listener.
        dataListener = (SEDataChangedListener)listener;
        SEDataChangedListener.addListeners(this, listener);
    }

    /**
     * Also counts changes made through the property and inventory actions.
     */
    public boolean isChanged() {
        // Before any listener exists, for example before onLoad, the superclass's own change state
        // is returned.
        if (dataListener == null) {
            return super.isChanged();
        }
        // Writes the actions' change state into the listener, so later reads see it too, including
        // openSubDialog's. The OR makes the flag sticky: if the listener is false and the property
        // action reports a change, the flag becomes true and stays true until something calls
        // setChanged(false).
        dataListener.setChanged(dataListener.isChanged() || getPropertyAction().hasDataChanged() || getInventoryAction().hasDataChanged());
        return dataListener.isChanged();
    }
}
