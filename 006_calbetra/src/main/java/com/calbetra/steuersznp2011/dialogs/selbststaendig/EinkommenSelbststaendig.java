/*
 * Builds a fixed-size Swing form for a profit statement kept without bookkeeping: revenue lines, a
 * net subtotal, expense lines, corrections and a final income total, with every amount field bound
 * to a model key through setModelId. The constructor builds the whole component tree through lazy
 * getters, and initialize registers this dialog as action listener on the detail buttons.
 * handleCommand sends their commands to openDialog, which gives each child dialog the shared
 * SEDataChangedListener and this model, then settles the changed flag. afterModelSet needs a
 * model: it sets the header subtitle from it and creates that listener; isChanged also folds in
 * the flags of both NoDialogParamsAction instances.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * openDialog casts each child to ObservedDataContainer to call addDataChangedListener on it, and
 * this class offers the same method by implementing that interface.
 */
public class EinkommenSelbststaendig extends FormDialog implements ObservedDataContainer {
    private static final long serialVersionUID = 386099461681541666L;
    /**
     * Outer panel that holds the header above pagePanel; getContentPanel builds it once and
     * initialize adds it to the dialog.
     */
    private JPanel contentPanel = null;
    private JLabel naturalLabel = null;
    private JPanel pagePanel = null;
    private JLabel totalNetLabel = null;
    private JLabel revenueLabel = null;
    private JLabel incomeLabel = null;
    private IFIntegerField turnoverField = null;
    private IFIntegerField incomeTotalField = null;
    private IFIntegerField naturalIncomeField = null;
    private IFIntegerField totalTurnoverField = null;
    private JLabel purchaseLabel = null;
    private IFIntegerField paymentField = null;
    /**
     * Its subtitle starts as the fixed text set in getHeader, and afterModelSet replaces it with a
     * value read from the model.
     */
    private SEHeader header;
    private IFDialogButton revenueButton = null;
    private IFDialogButton naturalButton = null;
    private JLabel rentValueLabel = null;
    private IFIntegerField rentValueField = null;
    private IFLine separatorLine = null;
    private IFInfoButton detailInfoButton = null;
    private JLabel wagesLabel = null;
    private IFIntegerField netWageField = null;
    private IFInfoButton wageInfoButton = null;
    private IFDialogButton wagesButton = null;
    private JLabel adminLabel = null;
    private IFIntegerField adminField = null;
    private IFRadioPanel rentRadioPanel = null;
    private IFRadioButton rentExpenseRadio = null;
    private IFRadioButton rentValueRadio = null;
    private IFIntegerField rentField = null;
    private JLabel repairLabel = null;
    private IFIntegerField repairField = null;
    private JLabel depreciationPropLabel = null;
    private IFIntegerField depreciationField = null;
    private IFDialogButton naturalActionButton = null;
    private JLabel propertyDepreciationLabel = null;
    private IFIntegerField depreciationTotalField = null;
    private IFDialogButton propertyActionButton = null;
    private JLabel otherExpenseLabel = null;
    private IFIntegerField otherExpenseField = null;
    private JLabel privateLabel = null;
    private IFIntegerField privateDeductionField = null;
    private JLabel accrualLabel = null;
    private IFIntegerField accrualTotalField = null;
    private IFDialogButton accrualButton = null;
    private IFLine secondLine = null;
    private IFInfoButton accrualInfoButton = null;
    /**
     * Used only by naturalActionButton; setInstanceIndex keeps its tab index in step with this
     * dialog's instance index.
     */
    private NoDialogParamsAction inventoryAction = null;
    /**
     * One instance is shared by propertyActionButton and propertyButton, so both buttons trigger
     * the same action object, and isChanged reads a single changed flag for the two of them.
     */
    private NoDialogParamsAction propertyAction = null;
    private IFDialogButton propertyButton = null;
    /**
     * One listener shared by this dialog and by every child dialog that openDialog opens, so edits
     * anywhere set one flag. It stays null until afterModelSet or addDataChangedListener runs, and
     * openDialog dereferences it without a check.
     */
    private SEDataChangedListener dataChangedListener;
    /**
     * This method initializes turnoverField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTurnoverField() {
        // Every get method in this file follows this lazy pattern: the component is created on the
        // first call and the same instance comes back after that. initialize relies on this when
        // it adds listeners to buttons that getPagePanel has already placed on screen.
        if (turnoverField == null) {
            turnoverField = new IFIntegerField();
            turnoverField.setName("Bar02");
            turnoverField.setColumns(8);
            // The model id links this field to its model value. Most amount fields use F104 keys,
            // but incomeTotalField, rentValueField, depreciationField, depreciationTotalField and
            // accrualTotalField use F102 keys.
            turnoverField.setModelId("F104.._UmsatzHauptD");
            // Every amount field and the rent radio panel use update mode 3, so if one of them
            // gets a different value it will behave unlike the others.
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
        // Holds the final result on row 24, under the second separator line. Unlike most line
        // items it is bound to an F102 key.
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
     * Everything visual is built here. Nothing in this path reads the model, so model-dependent
     * setup waits for afterModelSet.
     */
    public EinkommenSelbststaendig() {
        super();
        initialize();
    }
    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Row 1 uses default constraints with no fill and centred placement, so pagePanel
            // keeps its preferred size inside the content panel.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridwidth = 1;
            // Horizontal fill stretches the header to the width of column 0, and that width is set
            // by pagePanel below it.
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 0.0D;
            // The 8-pixel bottom inset is the only gap between the header and the form rows.
            gridBagConstraints4.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new Insets(4, 0, 0, 0);
            // Both getters run for the first time here. The header goes in row 0 and the page in
            // row 1, so the header always sits on top.
            contentPanel.add(getHeader(), gridBagConstraints4);
            contentPanel.add(getPagePanel(), gridBagConstraints13);
        }
        return contentPanel;
    }

    /**
     * This method initializes totalNetLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTotalNetLabel() {
        if (totalNetLabel == null) {
            totalNetLabel = new JLabel();
            totalNetLabel.setName("JLabel17");
            totalNetLabel.setText("Total Nettoerträge / -umsatz");
        }
        return totalNetLabel;
    }

    /**
     * This method initializes revenueLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getRevenueLabel() {
        if (revenueLabel == null) {
            revenueLabel = new JLabel();
            revenueLabel.setName("JLabel20");
            revenueLabel.setText("Einnahmen aus Verkäufen, Dienstleistungen, Vermietungen usw.");
        }
        return revenueLabel;
    }

    /**
     * This method initializes incomeLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getIncomeLabel() {
        if (incomeLabel == null) {
            incomeLabel = new JLabel();
            incomeLabel.setName("totalLabel");
            incomeLabel.setText("Einkommen aus selbstständiger Erwerbstätigkeit");
        }
        return incomeLabel;
    }

    /**
     * This method initializes naturalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNaturalLabel() {
        if (naturalLabel == null) {
            naturalLabel = new JLabel();
            naturalLabel.setName("JLabel7");
            naturalLabel.setText("+ Naturalbezüge aus dem eigenen Geschäft");
        }
        return naturalLabel;
    }

    /**
     * This method initializes pagePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getPagePanel() {
        if (pagePanel == null) {
            // The constraints are declared out of row order; only each one's gridx and gridy
            // decide placement. Column 1 holds labels, some spanning column 2; column 3 holds
            // right-aligned info buttons, column 4 the amounts and column 5 the detail buttons.
            // The rows used are 1, 7, 8 and 11 to 24. GridBagLayout gives empty rows no height, so
            // the gaps in the numbering add no space.
            GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
            gridBagConstraints65.gridx = 5;
            // Anchors propertyButton to the bottom of row 8 so that it lines up with the second
            // line of the two-line rent value label.
            gridBagConstraints65.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints65.gridy = 8;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            // incomeTotalField sits in column 4 of the last row (24), with the same right inset of
            // 4 as the other amount fields.
            gridBagConstraints22.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints22.gridy = 24;
            gridBagConstraints22.gridx = 4;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.gridy = 24;
            // incomeLabel spans columns 1 to 3 and is the only component with a horizontal weight.
            // Because the dialog cannot be resized, that weight only shares out spare width within
            // the fixed size.
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.gridwidth = 3;
            gridBagConstraints20.gridx = 1;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            // accrualInfoButton goes in column 2 of row 22, placed left within its cell, directly
            // after accrualLabel, whose right inset of 8 keeps the two apart.
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridy = 22;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 4;
            gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints19.insets = new Insets(6, 0, 6, 4);
            gridBagConstraints19.gridy = 23;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // accrualButton takes column 5 of row 22 and opens the details of the corrections
            // total.
            gridBagConstraints16.gridx = 5;
            gridBagConstraints16.gridy = 22;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 5;
            gridBagConstraints15.gridy = 22;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 22;
            gridBagConstraints18.weightx = 0.0D;
            gridBagConstraints18.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints18.gridx = 4;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 1;
            gridBagConstraints32.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.gridy = 22;
            // Labels that have no getter are created inline here, so they exist only after
            // getPagePanel has run. In this file they are used nowhere else.
            accrualLabel = new JLabel();
            accrualLabel.setName("JLabel25");
            accrualLabel.setText("+/- Korrekturen bei der Abrechnung nach SOLL-Methode");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints31.gridy = 21;
            gridBagConstraints31.weightx = 0.0D;
            gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints31.gridx = 4;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 1;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints30.gridwidth = 2;
            gridBagConstraints30.gridy = 21;
            // privateLabel spans two columns (gbc30) because its text is the longest of the
            // expense rows.
            privateLabel = new JLabel();
            privateLabel.setName("JLabel40");
            privateLabel.setText("+ Privatanteile an Geschäftsunkosten (Strom, Heizung, Auto, Telefon usw.)");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.fill = GridBagConstraints.NONE;
            gridBagConstraints29.gridy = 20;
            gridBagConstraints29.weightx = 0.0D;
            gridBagConstraints29.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints29.gridx = 4;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 1;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints28.gridy = 20;
            otherExpenseLabel = new JLabel();
            otherExpenseLabel.setName("JLabel39");
            otherExpenseLabel.setText("- Übriger Geschäftsaufwand");
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 4;
            gridBagConstraints27.gridy = 18;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 4;
            gridBagConstraints26.gridy = 19;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            // Column 5 of row 19 holds propertyActionButton, the second button bound to the shared
            // property action; propertyButton on row 8 is the first.
            gridBagConstraints25.gridx = 5;
            gridBagConstraints25.gridy = 19;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.fill = GridBagConstraints.NONE;
            gridBagConstraints24.gridy = 19;
            gridBagConstraints24.weightx = 0.0D;
            gridBagConstraints24.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints24.gridx = 4;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints23.gridy = 19;
            propertyDepreciationLabel = new JLabel();
            propertyDepreciationLabel.setName("JLabel38");
            propertyDepreciationLabel.setText("- Abschreibungen auf Liegenschaften");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 4;
            gridBagConstraints21.gridy = 18;
            GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
            // Column 5 of row 18 holds naturalActionButton, beside the depreciation amount for
            // vehicles and equipment.
            gridBagConstraints112.gridx = 5;
            gridBagConstraints112.gridy = 18;
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.fill = GridBagConstraints.NONE;
            gridBagConstraints111.gridy = 18;
            gridBagConstraints111.weightx = 0.0D;
            gridBagConstraints111.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints111.gridx = 4;
            GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
            gridBagConstraints110.gridx = 1;
            gridBagConstraints110.anchor = GridBagConstraints.WEST;
            gridBagConstraints110.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints110.gridwidth = 2;
            gridBagConstraints110.gridy = 18;
            depreciationPropLabel = new JLabel();
            depreciationPropLabel.setName("JLabel38");
            depreciationPropLabel.setText("- Abschreibungen auf Fahrzeuge, Einrichtungen, Maschinen");
            GridBagConstraints gridBagConstraints29a = new GridBagConstraints();
            gridBagConstraints29a.fill = GridBagConstraints.NONE;
            gridBagConstraints29a.gridy = 17;
            gridBagConstraints29a.weightx = 0.0D;
            gridBagConstraints29a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints29a.gridx = 4;
            GridBagConstraints gridBagConstraints28a = new GridBagConstraints();
            gridBagConstraints28a.gridx = 1;
            gridBagConstraints28a.anchor = GridBagConstraints.WEST;
            gridBagConstraints28a.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints28a.gridy = 17;
            repairLabel = new JLabel();
            repairLabel.setName("JLabel37");
            repairLabel.setText("- Unterhalt- und Reparaturaufwand");
            // Row 16 gives the rent radio panel two columns in place of a text label, with
            // rentField in column 4 of the same row.
            GridBagConstraints gridBagConstraints29b = new GridBagConstraints();
            gridBagConstraints29b.fill = GridBagConstraints.NONE;
            gridBagConstraints29b.gridy = 16;
            gridBagConstraints29b.weightx = 0.0D;
            gridBagConstraints29b.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints29b.gridx = 4;
            GridBagConstraints gridBagConstraints28b = new GridBagConstraints();
            gridBagConstraints28b.gridx = 1;
            gridBagConstraints28b.anchor = GridBagConstraints.WEST;
            gridBagConstraints28b.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints28b.gridwidth = 2;
            gridBagConstraints28b.gridy = 16;
            GridBagConstraints gridBagConstraints29c = new GridBagConstraints();
            gridBagConstraints29c.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints29c.gridy = 15;
            gridBagConstraints29c.weightx = 0.0D;
            gridBagConstraints29c.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints29c.gridx = 4;
            GridBagConstraints gridBagConstraints28c = new GridBagConstraints();
            gridBagConstraints28c.gridx = 1;
            gridBagConstraints28c.anchor = GridBagConstraints.WEST;
            gridBagConstraints28c.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints28c.gridy = 15;
            adminLabel = new JLabel();
            adminLabel.setName("JLabel36");
            adminLabel.setText("- Verwaltungsaufwand / Sachversicherungen");
            GridBagConstraints gridBagConstraints27c = new GridBagConstraints();
            gridBagConstraints27c.gridx = 5;
            // The label, field and info button on row 14 each have an 8-pixel top inset that
            // separates the expenses from the net subtotal above. The wages button has no inset,
            // so anchoring it to the bottom keeps it roughly level with the field instead of
            // centred in the taller row.
            gridBagConstraints27c.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints27c.gridy = 14;
            GridBagConstraints gridBagConstraints26c = new GridBagConstraints();
            gridBagConstraints26c.gridx = 3;
            gridBagConstraints26c.anchor = GridBagConstraints.EAST;
            gridBagConstraints26c.insets = new Insets(8, 0, 0, 2);
            gridBagConstraints26c.gridy = 14;
            GridBagConstraints gridBagConstraints25c = new GridBagConstraints();
            gridBagConstraints25c.fill = GridBagConstraints.NONE;
            gridBagConstraints25c.gridy = 14;
            gridBagConstraints25c.weightx = 0.0D;
            gridBagConstraints25c.insets = new Insets(8, 0, 2, 4);
            gridBagConstraints25c.gridx = 4;
            GridBagConstraints gridBagConstraints24c = new GridBagConstraints();
            gridBagConstraints24c.gridx = 1;
            gridBagConstraints24c.anchor = GridBagConstraints.WEST;
            gridBagConstraints24c.insets = new Insets(8, 0, 0, 0);
            gridBagConstraints24c.gridy = 14;
            wagesLabel = new JLabel();
            wagesLabel.setName("JLabel32");
            wagesLabel.setText("- Löhne / Sozialleistungen");
            GridBagConstraints gridBagConstraints23a = new GridBagConstraints();
            // detailInfoButton is aligned right in column 3 of row 1, so it sits just left of
            // turnoverField.
            gridBagConstraints23a.gridx = 3;
            gridBagConstraints23a.anchor = GridBagConstraints.EAST;
            gridBagConstraints23a.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints23a.gridy = 1;
            GridBagConstraints gridBagConstraints22a = new GridBagConstraints();
            gridBagConstraints22a.gridx = 4;
            // The first separator, in column 4 of row 12, sits under the revenue amounts and above
            // the net subtotal on row 13.
            gridBagConstraints22a.insets = new Insets(6, 0, 6, 4);
            gridBagConstraints22a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22a.gridy = 12;
            GridBagConstraints gridBagConstraints21a = new GridBagConstraints();
            gridBagConstraints21a.fill = GridBagConstraints.NONE;
            // rentValueField is anchored to the bottom of row 8 so that it lines up with the
            // second line of the HTML label rather than its middle.
            gridBagConstraints21a.gridy = 8;
            gridBagConstraints21a.weightx = 0.0D;
            gridBagConstraints21a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints21a.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints21a.gridx = 4;
            GridBagConstraints gridBagConstraints20a = new GridBagConstraints();
            gridBagConstraints20a.gridx = 1;
            gridBagConstraints20a.anchor = GridBagConstraints.WEST;
            gridBagConstraints20a.gridwidth = 2;
            gridBagConstraints20a.gridy = 8;
            rentValueLabel = new JLabel();
            // The HTML gives the label two lines, and the non-breaking spaces indent the second
            // line past the leading plus sign. This extra height is why the other row 8 components
            // are anchored south.
            rentValueLabel.setText("<html>+ <b>Mietwert der eigenen Wohnung</b> und anderer zu Privatzwecken<br>&nbsp;&nbsp;&nbsp;benützter Teile der zum Geschäftsverm. gehörenden Liegenschaften</html>");
            GridBagConstraints gridBagConstraints19a = new GridBagConstraints();
            gridBagConstraints19a.gridx = 5;
            gridBagConstraints19a.gridy = 7;
            GridBagConstraints gridBagConstraints18a = new GridBagConstraints();
            gridBagConstraints18a.gridx = 5;
            gridBagConstraints18a.gridy = 1;
            GridBagConstraints gridBagConstraints17a = new GridBagConstraints();
            gridBagConstraints17a.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints17a.gridy = 11;
            gridBagConstraints17a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints17a.gridx = 4;
            GridBagConstraints gridBagConstraints16a = new GridBagConstraints();
            gridBagConstraints16a.gridx = 1;
            gridBagConstraints16a.insets = new Insets(0, 0, 2, 12);
            gridBagConstraints16a.anchor = GridBagConstraints.WEST;
            gridBagConstraints16a.gridwidth = 2;
            gridBagConstraints16a.gridy = 11;
            purchaseLabel = new JLabel();
            purchaseLabel.setName("JLabel24");
            purchaseLabel.setText("- Zahlungen für Waren- und Materialeinkäufe / Tiereinkäufe");
            // pagePanel is created only after these labels, but nothing is added until every
            // constraint object exists.
            pagePanel = new JPanel();
            pagePanel.setName("Page");
            pagePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints12a = new GridBagConstraints();
            gridBagConstraints12a.gridx = 1;
            gridBagConstraints12a.gridy = 7;
            gridBagConstraints12a.anchor = GridBagConstraints.WEST;
            gridBagConstraints12a.insets = new Insets(0, 0, 4, 12);
            GridBagConstraints gridBagConstraints11a = new GridBagConstraints();
            gridBagConstraints11a.gridx = 1;
            // totalNetLabel shares row 13 with totalTurnoverField. It has no bottom inset, unlike
            // the line items above.
            gridBagConstraints11a.gridy = 13;
            gridBagConstraints11a.anchor = GridBagConstraints.WEST;
            gridBagConstraints11a.insets = new Insets(0, 0, 0, 12);
            GridBagConstraints gridBagConstraints10a = new GridBagConstraints();
            gridBagConstraints10a.gridx = 1;
            gridBagConstraints10a.gridy = 1;
            gridBagConstraints10a.anchor = GridBagConstraints.WEST;
            gridBagConstraints10a.gridwidth = 2;
            gridBagConstraints10a.insets = new Insets(0, 0, 4, 12);
            GridBagConstraints gridBagConstraints6a = new GridBagConstraints();
            gridBagConstraints6a.gridx = 4;
            gridBagConstraints6a.gridy = 1;
            gridBagConstraints6a.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints5a = new GridBagConstraints();
            gridBagConstraints5a.gridx = 4;
            gridBagConstraints5a.gridy = 7;
            gridBagConstraints5a.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints3a = new GridBagConstraints();
            gridBagConstraints3a.gridx = 4;
            gridBagConstraints3a.gridy = 13;
            gridBagConstraints3a.insets = new Insets(0, 0, 0, 4);
            // Placement comes only from each component's constraint object, not from the order of
            // these add calls.
            pagePanel.add(getTurnoverField(), gridBagConstraints6a);
            pagePanel.add(getNaturalIncomeField(), gridBagConstraints5a);
            pagePanel.add(getNaturalLabel(), gridBagConstraints12a);
            pagePanel.add(getTotalNetLabel(), gridBagConstraints11a);
            pagePanel.add(getRevenueLabel(), gridBagConstraints10a);
            pagePanel.add(getTotalTurnoverField(), gridBagConstraints3a);
            pagePanel.add(purchaseLabel, gridBagConstraints16a);
            pagePanel.add(getPaymentField(), gridBagConstraints17a);
            pagePanel.add(getRevenueButton(), gridBagConstraints18a);
            pagePanel.add(getNaturalButton(), gridBagConstraints19a);
            pagePanel.add(rentValueLabel, gridBagConstraints20a);
            pagePanel.add(getRentValueField(), gridBagConstraints21a);
            pagePanel.add(getSeparatorLine(), gridBagConstraints22a);
            pagePanel.add(getDetailInfoButton(), gridBagConstraints23a);
            pagePanel.add(wagesLabel, gridBagConstraints24c);
            pagePanel.add(getNetWageField(), gridBagConstraints25c);
            pagePanel.add(getWageInfoButton(), gridBagConstraints26c);
            pagePanel.add(getWagesButton(), gridBagConstraints27c);
            pagePanel.add(adminLabel, gridBagConstraints28c);
            pagePanel.add(getAdminField(), gridBagConstraints29c);
            pagePanel.add(getRentRadioPanel(), gridBagConstraints28b);
            pagePanel.add(getRentField(), gridBagConstraints29b);
            pagePanel.add(repairLabel, gridBagConstraints28a);
            pagePanel.add(getRepairField(), gridBagConstraints29a);
            pagePanel.add(depreciationPropLabel, gridBagConstraints110);
            pagePanel.add(getDepreciationField(), gridBagConstraints111);
            pagePanel.add(propertyDepreciationLabel, gridBagConstraints23);
            pagePanel.add(getDepreciationTotalField(), gridBagConstraints24);
            pagePanel.add(otherExpenseLabel, gridBagConstraints28);
            // propertyActionButton here and propertyButton added at the end both hold the one
            // instance returned by getPropertyAction.
            pagePanel.add(getPropertyActionButton(), gridBagConstraints25);
            pagePanel.add(getNaturalActionButton(), gridBagConstraints112);
            pagePanel.add(getOtherExpenseField(), gridBagConstraints29);
            pagePanel.add(privateLabel, gridBagConstraints30);
            pagePanel.add(getPrivateDeductionField(), gridBagConstraints31);
            pagePanel.add(accrualLabel, gridBagConstraints32);
            pagePanel.add(getAccrualTotalField(), gridBagConstraints18);
            pagePanel.add(getSecondLine(), gridBagConstraints19);
            pagePanel.add(getAccrualInfoButton(), gridBagConstraints17);
            pagePanel.add(getIncomeLabel(), gridBagConstraints20);
            pagePanel.add(getAccrualButton(), gridBagConstraints16);
            pagePanel.add(getIncomeTotalField(), gridBagConstraints22);
            pagePanel.add(getPropertyButton(), gridBagConstraints65);
        }
        return pagePanel;
    }

    /**
     * This method initializes naturalIncomeField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNaturalIncomeField() {
        if (naturalIncomeField == null) {
            naturalIncomeField = new IFIntegerField();
            naturalIncomeField.setName("SteuerPflicht02");
            naturalIncomeField.setColumns(8);
            naturalIncomeField.setModelId("F104.._NaturalBezuege");
            naturalIncomeField.setUpdateMode(3);
        }
        return naturalIncomeField;
    }

    /**
     * This method initializes totalTurnoverField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalTurnoverField() {
        if (totalTurnoverField == null) {
            totalTurnoverField = new IFIntegerField();
            totalTurnoverField.setName("TotalUmsatz02");
            totalTurnoverField.setColumns(8);
            // The net subtotal on row 13, placed under the first separator, is bound to its own
            // F104 key.
            totalTurnoverField.setModelId("F104.._NettoUmsatz");
            totalTurnoverField.setUpdateMode(3);
        }
        return totalTurnoverField;
    }

    /**
     * This method initializes this	
     * 	
     */
    private void initialize() {        
        this.setTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
        
        // Registers this dialog with the shared HelpUtils instance under the ADDITIONAL_HELP_LW_SE
        // help item.
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        this.setName("AngabenSelbststaendig");
        this.setResizable(false);
        // The dialog cannot be resized and is fixed at 633 by 517, so every row of pagePanel must
        // fit within this size.
        this.setSize(633, 517);        
        this.setSubtitle("Erfolgsrechnung ohne Buchhaltung");
        // This call builds the whole component tree, so the buttons fetched below are the same
        // instances already placed in pagePanel.
        this.add(getContentPanel(), BorderLayout.CENTER);
        
        // This dialog becomes action listener on five buttons. The commands of the first four are
        // the strings that handleCommand matches.
        getAccrualButton().addActionListener(this);
        getRevenueButton().addActionListener(this);
        getWagesButton().addActionListener(this);
        getNaturalButton().addActionListener(this);
        // Unlike the four buttons above, propertyButton gets no action command in this file. It
        // carries the property Action set in getPropertyButton.
        getPropertyButton().addActionListener(this);

        // The form id is F101. afterModelSet reads its subtitle from an F101 key, while the amount
        // fields use F102 and F104 keys.
        this.setFormId("F101");
        this.setNoteId("NotizErfolgsrechnungOhneBuchhaltung");
        this.setNoteCategory("Hauptnotizen");
    }

    /**
     * This method initializes paymentField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPaymentField() {
        if (paymentField == null) {
            paymentField = new IFIntegerField();
            paymentField.setName("Zahlung02");
            // Payments for purchases are the last line above the first separator on row 11.
            paymentField.setModelId("F104.._AbzugZahlungen");
            paymentField.setUpdateMode(3);
            paymentField.setColumns(8);
        }
        return paymentField;
    }

    /**
     * This method initializes header	
     * 	
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader	
     */
    private SEHeader getHeader() {
        if (header == null) {
            header = new com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader();
            header.setTitle("Ermittlung des Geschäftserfolges");
            // This placeholder subtitle is shown only until afterModelSet replaces it with the
            // model's F101 designation value.
            header.setSubtitle("Geschäft");
        }
        return header;
    }

    /**
     * This method initializes revenueButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getRevenueButton() {
        if (revenueButton == null) {
            revenueButton = new IFDialogButton();
            revenueButton.setButtonType(0);
            // The "Einnahmen" command makes handleCommand open an Einnahmen dialog through
            // openDialog.
            revenueButton.setActionCommand("Einnahmen");
        }
        return revenueButton;
    }

    /**
     * This method initializes naturalButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getNaturalButton() {
        if (naturalButton == null) {
            naturalButton = new IFDialogButton();
            // handleCommand maps "Naturalbezuege" to the Naturalbezuege dialog.
            // naturalActionButton is given the same command before its Action is set.
            naturalButton.setActionCommand("Naturalbezuege");
            naturalButton.setButtonType(0);
        }
        return naturalButton;
    }

    /**
     * This method initializes rentValueField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getRentValueField() {
        if (rentValueField == null) {
            rentValueField = new IFIntegerField();
            rentValueField.setUpdateMode(3);
            rentValueField.setColumns(8);
            rentValueField.setModelId("F102.._MietwertWohnungHauptD");
        }
        return rentValueField;
    }

    /**
     * This method initializes separatorLine	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getSeparatorLine() {
        // The first of two separator lines; getSecondLine supplies the other.
        if (separatorLine == null) {
            separatorLine = new IFLine();
        }
        return separatorLine;
    }
    
    @Override
    protected void afterModelSet() {
        // Bold emphasis marks the two total rows, 13 and 24. It is applied again on every run of
        // afterModelSet.
        getTotalNetLabel().setFont(AppFonts.getEmphasisFont());
        getIncomeLabel().setFont(AppFonts.getEmphasisFont());
        
        // The cast throws ClassCastException if the model holds a non-String under this key. A
        // null value passes the cast and reaches setSubtitle.
        String title = (String) getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(title);
        
        // This guard creates and registers the listener only once, even when afterModelSet runs
        // again for a later model. A listener already given through addDataChangedListener is
        // kept, not replaced.
        if (dataChangedListener == null) {
            dataChangedListener = new com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener();
            addDataChangedListener(dataChangedListener);
        }
    }

    /**
     * This method initializes detailInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getDetailInfoButton() {
        if (detailInfoButton == null) {
            detailInfoButton = new IFInfoButton();
            detailInfoButton.setButtonType(0);
            detailInfoButton.setIconName("help2");
            // The help text tells the user to enter the total in turnoverField, or else to enter
            // the details with the "Lupe", which matches the detail button in column 5 of the same
            // row.
            detailInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                    + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                    + "Andernfalls sind die Details via Lupe zu erfassen.");
        }
        return detailInfoButton;
    }

    /**
     * This method initializes netWageField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNetWageField() {
        if (netWageField == null) {
            netWageField = new IFIntegerField();
            netWageField.setName("Nettolohn02");
            netWageField.setModelId("F104.._LoehneSozailleistungenHauptD");
            netWageField.setUpdateMode(3);
            netWageField.setColumns(8);
        }
        return netWageField;
    }

    /**
     * This method initializes wageInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getWageInfoButton() {
        if (wageInfoButton == null) {
            wageInfoButton = new IFInfoButton();
            wageInfoButton.setIconName("help2");
            wageInfoButton.setButtonType(0);
            // Same text as detailInfoButton, applied to the wages row 14 and its wagesButton.
            wageInfoButton.setInfoText("Sind die Details aus dem Jahresabschluss/den Aufzeichnungen\n"
                    + "ersichtlich, übertragen Sie das Total auf das nebenstehende Feld.\n"
                    + "Andernfalls sind die Details via Lupe zu erfassen.");
        }
        return wageInfoButton;
    }

    /**
     * This method initializes wagesButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getWagesButton() {
        if (wagesButton == null) {
            wagesButton = new IFDialogButton();
            // This command makes handleCommand open the LoehneSozialleistungen dialog.
            wagesButton.setActionCommand("LoehneSozialleistungen");
            wagesButton.setButtonType(0);
        }
        return wagesButton;
    }

    /**
     * This method initializes adminField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAdminField() {
        if (adminField == null) {
            adminField = new IFIntegerField();
            adminField.setName("Verwaltung02");
            adminField.setModelId("F104.._VERWALTUNG02");
            adminField.setUpdateMode(3);
            adminField.setColumns(8);
        }
        return adminField;
    }

    /**
     * This method initializes rentRadioPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getRentRadioPanel() {
        if (rentRadioPanel == null) {
            // The inner grid places a minus label in column 0, then the two radio buttons in
            // columns 1 and 2, with left insets of 3 and 5.
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.gridy = 0;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints28.gridy = 0;
            gridBagConstraints28.gridx = 2;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.gridy = 0;
            gridBagConstraints27.insets = new Insets(0, 3, 0, 0);
            rentRadioPanel = new IFRadioPanel();
            rentRadioPanel.setLayout(new GridBagLayout());
            rentRadioPanel.setName("RadioPanelMiete");
            // The selection is stored under one model key on the panel, because neither radio
            // button carries a model id of its own.
            rentRadioPanel.setModelId("F104.._MIETZINS");
            rentRadioPanel.setUpdateMode(3);
            rentRadioPanel.setValueType(0);
            rentRadioPanel.setDefaultSelection(0);
            // Supplies the leading minus sign that the other expense labels carry in their own
            // text.
            JLabel dummyLabel = new JLabel("-");
            rentRadioPanel.add(dummyLabel, gridBagConstraints29);
            rentRadioPanel.add(getRentExpenseRadio(), gridBagConstraints27);
            rentRadioPanel.add(getRentValueRadio(), gridBagConstraints28);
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
            // With zero margins the radio buttons fit the row height of the neighbouring amount
            // fields more closely.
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
        if (rentField == null) {
            rentField = new IFIntegerField();
            rentField.setName("Miete02");
            // The rent amount on row 16 sits beside the radio panel that chooses between the two
            // labelled rent types.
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
     * This method initializes depreciationField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDepreciationField() {
        if (depreciationField == null) {
            depreciationField = new IFIntegerField();
            depreciationField.setName("Abschreib02");
            depreciationField.setColumns(8);
            // Vehicle and equipment depreciation is bound to an F102 key, unlike the F104 keys of
            // the expense lines around it.
            depreciationField.setModelId("F102.._AbschreibFahrzeugeMaschinen");
            depreciationField.setUpdateMode(3);
        }
        return depreciationField;
    }

    /**
     * This method initializes naturalActionButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getNaturalActionButton() {
        if (naturalActionButton == null) {
            naturalActionButton = new IFDialogButton();
            naturalActionButton.setActionCommand("Naturalbezuege");
            naturalActionButton.setButtonType(0);
            // The inventory Action is set after the command. This button is not one of those that
            // initialize registers with this dialog, so its click handling comes from that Action.
            naturalActionButton.setAction(getInventoryAction());
        }
        return naturalActionButton;
    }

    /**
     * This method initializes depreciationTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDepreciationTotalField() {
        if (depreciationTotalField == null) {
            depreciationTotalField = new IFIntegerField();
            depreciationTotalField.setColumns(8);
            depreciationTotalField.setUpdateMode(3);
            depreciationTotalField.setModelId("F102.._GLABSABZTOT02Anzeige");
        }
        return depreciationTotalField;
    }

    /**
     * This method initializes propertyActionButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getPropertyActionButton() {
        if (propertyActionButton == null) {
            propertyActionButton = new IFDialogButton();
            propertyActionButton.setButtonType(0);
            // This button has no action command of its own and relies on the property Action
            // shared with propertyButton.
            propertyActionButton.setAction(getPropertyAction());
        }
        return propertyActionButton;
    }

    /**
     * This method initializes otherExpenseField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOtherExpenseField() {
        if (otherExpenseField == null) {
            otherExpenseField = new IFIntegerField();
            otherExpenseField.setName("Uebrig02");
            otherExpenseField.setModelId("F104.._UEBRIGGSAUF02");
            otherExpenseField.setUpdateMode(3);
            otherExpenseField.setColumns(8);
        }
        return otherExpenseField;
    }

    /**
     * This method initializes privateDeductionField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPrivateDeductionField() {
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
     * This method initializes accrualTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAccrualTotalField() {
        if (accrualTotalField == null) {
            accrualTotalField = new IFIntegerField();
            accrualTotalField.setColumns(8);
            accrualTotalField.setUpdateMode(3);
            // The corrections total on row 22 is bound to an F102 key; its details open through
            // accrualButton.
            accrualTotalField.setModelId("F102.._AbgrenzungenTotal");
        }
        return accrualTotalField;
    }

    /**
     * This method initializes accrualButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getAccrualButton() {
        if (accrualButton == null) {
            accrualButton = new IFDialogButton();
            // This command makes handleCommand open the Abgrenzungen dialog.
            accrualButton.setActionCommand("Abgrenzungen");
            accrualButton.setButtonType(0);
        }
        return accrualButton;
    }

    /**
     * This method initializes secondLine	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getSecondLine() {
        // The second separator line sits above the final income total on row 24.
        if (secondLine == null) {
            secondLine = new IFLine();
        }
        return secondLine;
    }

    /**
     * This method initializes accrualInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getAccrualInfoButton() {
        if (accrualInfoButton == null) {
            accrualInfoButton = new IFInfoButton();
            // This text is HTML, so umlauts are written as entities and layout uses a table. The
            // two plain-text info buttons use newline characters instead.
            accrualInfoButton.setInfoText(
                    "<html>Sie k&ouml;nnen Ihre Eink&uuml;nfte entweder nach der IST-Methode oder nach der SOLL-Methode deklarieren.<br>" +
                    "<table><tr><td width=20 valign=top>-</td><td>Wenn Sie sich f&uuml;r die IST-Methode entscheiden, sind die Eink&uuml;nfte bei Zahlungseingang und die<br>" +
                    "Aufwendungen erst im Zahlungszeitpunkt zu ber&uuml;cksichtigen.</td></tr>" +
                    "<tr><td width=20 valign=top>-</td><td>Wenn Sie bei den Ausgaben noch nicht bezahlte Fakturen ausweisen, sind auch die<br>" +
                    "Einnahmen nach der SOLL-Methode abzugrenzen und die Guthaben vollst&auml;ndig zu erfassen.</td></tr></table>" +
                    "Die einmal gew&auml;hlte Abrechnungsart ist grunds&auml;tzlich beizubehalten.</html>");
            accrualInfoButton.setButtonType(0);
        }
        return accrualInfoButton;
    }

    /**
     * Precondition: dataChangedListener must already be set by afterModelSet or
     * addDataChangedListener. The dialog passed in must implement ObservedDataContainer, or the
     * cast throws ClassCastException.
     */
    private void openDialog(FormDialog dialog) {
        // The flag is saved first because it is cleared below before the child dialog is shown.
        boolean wasChanged = dataChangedListener.isChanged();
        ((ObservedDataContainer) dialog).addDataChangedListener(dataChangedListener);
        IFDialog wizardDialog = DialogFactory.createDialog(dialog, getOwnerWindow());
        wizardDialog.setShadowIndex(instanceIndex);
        // The child is given this dialog's shadow index and model, so it works on the same model
        // object rather than on a separate one.
        wizardDialog.setModel2(getModel());
        // Clearing the flag means that after the child closes, the listener reflects only edits
        // made during that session.
        dataChangedListener.setChanged(false);
        wizardDialog.setVisible(true);
        // Worked cases: if the flag was false before and the child was not accepted, the flag is
        // forced false. If it was true before and the child was not accepted, the else branch
        // keeps it true. If it was false and the child was accepted, it is true only when the
        // child changed data.
        if (!wasChanged && !wizardDialog.getAccepted()) {
            dataChangedListener.setChanged(false);
        } else {
            dataChangedListener.setChanged(dataChangedListener.isChanged() || wasChanged);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calbetra.ui.forms.FormDialog#handleCommand(java.awt.Component,
     * java.lang.String, java.lang.Object)
     */
    @Override
    public void handleCommand(Component source, String actionCommand, Object param) {
        // Putting the constant first means a null command fails every test and falls through to
        // super. Each matching click builds a new child dialog instance.
        if ("Abgrenzungen".equals(actionCommand)) {
            openDialog(new Abgrenzungen());
        } else if ("Einnahmen".equals(actionCommand)) {
            openDialog(new Einnahmen());
        } else if ("LoehneSozialleistungen".equals(actionCommand)) {
            openDialog(new LoehneSozialleistungen());
        } else if ("Naturalbezuege".equals(actionCommand)) {
            openDialog(new Naturalbezuege());
        } else {
            super.handleCommand(source, actionCommand, param);
        }
    }

    public NoDialogParamsAction getInventoryAction() {
        if (inventoryAction == null) {
            // Created on first use with this dialog and a fixed title. Calling setInstanceIndex
            // also creates it if it does not exist yet.
            inventoryAction = new NoDialogParamsAction(this, "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände");
        }
        return inventoryAction;
    }

    public NoDialogParamsAction getPropertyAction() {
        if (propertyAction == null) {
            propertyAction = new NoDialogParamsAction(this, "Liegenschaften im Geschäftsvermögen");
        }
        return propertyAction;
    }

    /**
     * Reads the inherited instanceIndex after super.setInstanceIndex, so both shared actions get
     * any value that call stores.
     */
    @Override
    public void setInstanceIndex(int index) {
        super.setInstanceIndex(index);
        getPropertyAction().setTabIndex(instanceIndex);
        getInventoryAction().setTabIndex(instanceIndex);
    }

    /**
     * This method initializes propertyButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getPropertyButton() {
        if (propertyButton == null) {
            propertyButton = new IFDialogButton();
            propertyButton.setAction(getPropertyAction());
            propertyButton.setButtonType(0);
        }
        return propertyButton;
    }

    /**
     * The listener must be an SEDataChangedListener; any other InputTableListener throws a
     * ClassCastException here. It replaces the instance that openDialog and hasChanges use, and
     * addChangeListeners then hooks it up to this dialog.
     */
    public void addDataChangedListener(DataChangedListener listener) {
        // afterModelSet creates a listener only while this field is null, so a listener supplied
        // here first stays in use for the life of the dialog.
        this.dataChangedListener = (SEDataChangedListener) listener;
        SEDataChangedListener.addChangeListeners(this, dataChangedListener);
    }

    /**
     * Without a listener the superclass decides. With one, the action flags are ORed into the
     * listener and stay there: if propertyAction reports true once, isChanged keeps returning true
     * until something calls setChanged(false), as openDialog does.
     */
    @Override
    public boolean isChanged() {
        if (dataChangedListener == null) {
            return super.isChanged();
        } else {
            dataChangedListener.setChanged(dataChangedListener.isChanged() || getPropertyAction().isChanged()
                    || getInventoryAction().isChanged());
            return dataChangedListener.isChanged();
        }
    }
}
