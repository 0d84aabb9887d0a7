/*
 * Builds the informational private-account dialog for the self-employed section. It is a
 * fixed-size form in which each integer or text field is bound by model id to an F103 element.
 * Charges sit in "+" rows, credits in "-" rows, and the end balance closes the form. Widgets are
 * created lazily by their getters, and the constructor's init call builds the whole grid through
 * getContentPanel, so the labels that afterModelSet restyles already exist. In afterModelSet the
 * header subtitle is replaced, a SEDataChangedListener is registered, and when the three capital
 * elements are absent, ReinErfolgCleaner watches the balance element so that clearing it also
 * clears F10300_UEBSALDOERFOLG02. isModified merges the listener's changed flag with that of the
 * private-shares details action, whose tab index follows setInstanceIndex.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.PrivatanteileDetailsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * A FormDialog that also serves as an ObservedDataContainer: change tracking is attached through
 * addDataChangedListener and reported through isModified.
 */
public class AngabenPrivatkonto extends FormDialog implements ObservedDataContainer {

    /**
     * for serialization
     */
    private static final long   serialVersionUID             = 8513213944442318934L;

    /**
     * Label fields are each built once by their getter and then placed in column 0 of the grid by
     * getContentPanel. The Swing names set on them are plain identifiers and carry no model
     * binding.
     */
    private JLabel              pillar3Label                 = null;
    private JLabel              endBalanceLabel              = null;
    private JLabel              taxesLabel                   = null;
    private JLabel              privateInterestLabel         = null;
    private JLabel              propertyMaintenanceLabel     = null;
    private JLabel              pillar2Label                 = null;
    private JLabel              otherChargesLabel            = null;
    private JLabel              cashSalaryLabel              = null;
    private JLabel              privateSharesLabel           = null;
    private NaturalbezuegePanel naturalBenefitsPanel         = null;
    private JPanel              contentPanel                 = null;
    /**
     * Input fields: each IFIntegerField or IFTextField gets a model id in its getter, so its value
     * is read from and written to the element with that id rather than held here.
     */
    private IFIntegerField      cashSalaryField              = null;
    private IFIntegerField      pillar3Field                 = null;
    private IFIntegerField      naturalBenefitField          = null;
    private IFIntegerField      propertyMaintenanceField     = null;
    private IFIntegerField      interestField                = null;
    private IFIntegerField      balanceField                 = null;
    private IFIntegerField      otherChargesField            = null;
    private IFTextField         otherChargesText             = null;
    private IFIntegerField      taxesField                   = null;
    private IFIntegerField      pillar2Field                 = null;
    private IFIntegerField      privateSharesField           = null;
    private IFDialogButton      detailsButton                = null;

    /**
     * Opens the private-share details. It is kept in a field because setInstanceIndex and
     * isModified both talk to the same instance that the details button fires.
     */
    private PrivatanteileDetailsAction detailsAction;

    private JLabel              chargedLabel                 = null;
    private IFInfoButton        infoButton                   = null;

    /**
     * Credit-side widgets, laid out below the charges in rows 18 to 20. creditedLabel and
     * otherCreditsLabel are created inline in getContentPanel, not by getters.
     */
    private JLabel              creditedLabel                = null;
    private NaturalbezuegePanel naturalCreditsPanel          = null;
    private IFIntegerField      naturalWageField             = null;
    private JLabel              otherCreditsLabel            = null;
    private IFTextField         otherCreditsText             = null;
    private IFIntegerField      creditField                  = null;

    private IFLine              separatorLine                = null;

    /**
     * Sign labels, named after the grid row they occupy. All are created inside getContentPanel
     * and sit in column 5 just left of the value column. Only plusLabelRow3 and minusLabelRow19
     * later receive the heading font, in afterModelSet.
     */
    private JLabel              plusLabelRow3                = null;
    private JLabel              plusLabelRow4                = null;
    private JLabel              plusLabelRow5                = null;
    private JLabel              plusLabelRow11               = null;
    private JLabel              plusLabelRow12               = null;
    private JLabel              plusLabelRow13               = null;
    private JLabel              plusLabelRow14               = null;
    private JLabel              plusLabelRow15               = null;
    private JLabel              plusLabelRow17               = null;
    private JLabel              minusLabelRow19              = null;
    private JLabel              minusLabelRow20              = null;
    /**
     * Title block spanning the top row. Its subtitle starts as "Geschäft" and is overwritten with
     * the model's designation in afterModelSet.
     */
    private SEHeader            header                       = null;

    /**
     * Clears F10300_UEBSALDOERFOLG02 when the private account balance is
     * removed; created lazily, see getCleaner.
     */
    private ReinErfolgCleaner   cleaner;

    /**
     * Listens to the balance element F103.._SALDOPVTKONT02 and resets F10300_UEBSALDOERFOLG02 to
     * null whenever the balance becomes null. It only acts when the data model lacks the
     * opening-capital, capital-deposit and capital-withdrawal elements.
     */
    private class ReinErfolgCleaner implements ValueChangedListener {

        /**
         * Decided once in the constructor and never re-evaluated, so elements added to the model
         * later do not switch the cleaner on or off.
         */
        private final boolean active;

        public ReinErfolgCleaner() {
            // A null data model makes the && chain stop early and leaves the cleaner inactive.
            // With a model present, all three findElement lookups must return null for active to
            // be true.
            final ModelContext m = getDataModel();
            active = m != null
                    && m.findElement("F103.._KAPITALANFANG02") == null
                    && m.findElement("F103.._KAPITALEINLAGE02") == null
                    && m.findElement("F103.._KAPITALBEZ02") == null;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Example: the user empties the balance field, the model value becomes null, and
         * F10300_UEBSALDOERFOLG02 is set to null. Typing 5000 produces a non-null value and leaves
         * that element as it is.
         */
        public void valueChanged(final ValueChangedEvent event) {
            if (isActive()) {
                // The event source must be a ValueModel; any other source makes this cast throw
                // ClassCastException.
                final Object newValue = ((ValueModel) event.getSource()).getCurrentValue();
                final ModelContext m = getDataModel();

                // The model is fetched again on each event instead of being cached, so a later
                // model returned by getDataModel is the one that gets cleared.
                if (m != null && newValue == null) {
                    m.findElement("F10300_UEBSALDOERFOLG02").setValue2(null);
                }
            }
        }

    };

    /**
     * Builds the cleaner on first use only. Its active flag therefore reflects the data model at
     * that first call, which afterModelSet makes after the model is available.
     */
    private ReinErfolgCleaner getCleaner() {
        if (cleaner == null) {
            cleaner = new ReinErfolgCleaner();
        }

        return cleaner;
    }

    /**
     * The simple constructor.
     */
    public AngabenPrivatkonto() {
        // Builds every widget and the full layout before any model is set. afterModelSet depends
        // on this, because it touches labels that only getContentPanel creates.
        init();
    }

    /**
     * Returns the header.
     */
    private SEHeader getHeader() {
        // Created once. The local GridBagConstraints built here is never passed to add, so the
        // header's actual position comes from gridBagConstraints11 in getContentPanel.
        if (header == null) {
            final GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 1;
            gridBagConstraints32.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints32.anchor = GridBagConstraints.EAST;
            gridBagConstraints32.gridy = 1;

            header = new SEHeader();
            header.setSubtitle("Gesch\u00e4ft");
            // The title is HTML so that the bold, larger "Privatkonto" and the plain
            // "(informativ)" can share one label, separated by two non-breaking spaces.
            header.setTitleHtml("<html><font size=4><b>Privatkonto</b></font>&nbsp;&nbsp;(informativ)</html>");
            header.setTitleColor(DialogUtilities.getAccentColor());

        }

        return header;
    }

    /**
     * This method returns the input field for cash withdrawals
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getCashSalaryField() {
        // Every bound integer field follows this pattern: a name, 8 columns, a model id, update
        // mode 3 and a one-pixel line border in the dialog border colour. A new field should copy
        // all five settings to match the others.
        if (cashSalaryField == null) {
            cashSalaryField = new IFIntegerField();
            cashSalaryField.setName("Barbezug02");
            cashSalaryField.setColumns(8);
            // Links the field to the model element of this id; reads and writes go through that
            // element.
            cashSalaryField.setModelId("F103.._PVTBARBEZ02");
            cashSalaryField.setUpdateMode(3);
            cashSalaryField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return cashSalaryField;
    }

    /**
     * This method returns the input field for pillar 3a and 3b contributions
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPillar3Field() {
        if (pillar3Field == null) {
            pillar3Field = new IFIntegerField();
            pillar3Field.setName("BeitragS3a02");
            pillar3Field.setColumns(8);
            pillar3Field.setModelId("F103.._PVTSAEULE3AUND3B02");
            pillar3Field.setUpdateMode(3);
            pillar3Field.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return pillar3Field;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPillar3Label() {
        if (pillar3Label == null) {
            pillar3Label = new JLabel();
            pillar3Label.setName("JLabel");
            // Charge and credit item labels begin with the bullet character so that they read as a
            // list under the section headings in rows 1 and 18.
            pillar3Label.setText("\u2022 Vorsorgebeitr\u00e4ge: S\u00e4ule 3a und S\u00e4ule 3b");
        }
        return pillar3Label;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEndBalanceLabel() {
        if (endBalanceLabel == null) {
            endBalanceLabel = new JLabel();
            endBalanceLabel.setName("JLabel1");
            endBalanceLabel.setText("Bestand Privatkonto am Ende des Gesch\u00e4ftsjahres");
        }
        return endBalanceLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTaxesLabel() {
        if (taxesLabel == null) {
            taxesLabel = new JLabel();
            taxesLabel.setName("JLabel13");
            taxesLabel.setText("\u2022 Steuern");
        }
        return taxesLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPrivateInterestLabel() {
        if (privateInterestLabel == null) {
            privateInterestLabel = new JLabel();
            privateInterestLabel.setName("JLabel14");
            privateInterestLabel.setText("\u2022 Private Schuldzinsen");
        }
        return privateInterestLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPropertyMaintenanceLabel() {
        if (propertyMaintenanceLabel == null) {
            propertyMaintenanceLabel = new JLabel();
            propertyMaintenanceLabel.setName("JLabel15");
            propertyMaintenanceLabel.setText("\u2022 Privater Liegenschaftsunterhalt (effektiv)");
        }
        return propertyMaintenanceLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPillar2Label() {
        if (pillar2Label == null) {
            pillar2Label = new JLabel();
            pillar2Label.setName("JLabel16");
            pillar2Label.setText("\u2022 Vorsorgebeitr\u00e4ge: Privatanteile S\u00e4ule 2");
        }
        return pillar2Label;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOtherChargesLabel() {
        if (otherChargesLabel == null) {
            otherChargesLabel = new JLabel();
            otherChargesLabel.setName("JLabel18");
            otherChargesLabel.setText("\u2022 Sonstige Belastungen:");
        }
        return otherChargesLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCashSalaryLabel() {
        if (cashSalaryLabel == null) {
            cashSalaryLabel = new JLabel();
            cashSalaryLabel.setName("JLabel2");
            cashSalaryLabel.setText("\u2022 Barbez\u00fcge (nur f\u00fcr Privatgebrauch)");
        }
        return cashSalaryLabel;
    }

    /**
     * This method returns the label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPrivateSharesLabel() {
        if (privateSharesLabel == null) {
            privateSharesLabel = new JLabel();
            privateSharesLabel.setName("JLabel6");
            privateSharesLabel.setText("\u2022 Privatanteile");
        }
        return privateSharesLabel;
    }

    /**
     * This method returns the panel for charged natural benefits
     *
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.NaturalbezuegePanel
     */
    private NaturalbezuegePanel getNaturalBenefitsPanel() {
        // Charged natural benefits. It uses persons id F103.._BELASTANZPERSON and mode true, while
        // the credit-side panel built in getNaturalCreditsPanel uses F103.._GUTSANZPERSON and mode
        // false.
        if (naturalBenefitsPanel == null) {
            naturalBenefitsPanel = new NaturalbezuegePanel();
            naturalBenefitsPanel.setPersonsModelId("F103.._BELASTANZPERSON");
            naturalBenefitsPanel.setNaturalBezuegeMode(true);
        }
        return naturalBenefitsPanel;
    }

    /**
     * This method returns the field for natural benefits
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getNaturalBenefitField() {
        // Value for the natural-benefits row (row 4); it sits in column 6 beside
        // getNaturalBenefitsPanel, which spans columns 0 to 2.
        if (naturalBenefitField == null) {
            naturalBenefitField = new IFIntegerField();
            naturalBenefitField.setName("Naturalbezug02");
            naturalBenefitField.setColumns(8);
            naturalBenefitField.setModelId("F103.._PVTNATURALBEZ02");
            naturalBenefitField.setUpdateMode(3);
            naturalBenefitField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return naturalBenefitField;
    }

    /**
     * This method returns the content panel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Builds the whole form on one GridBagLayout. Column 0 holds labels (some spanning up to
        // column 2), column 5 holds the +/- signs, column 6 holds the values, and column 7 holds
        // the details button. Rows run 0 (header), 1 (charges heading), 3 to 5 and 11 to 17
        // (charges), 18 to 20 (credits), 21 (separator) and 22 (end balance). Rows with no
        // component, such as 2, 6 to 10 and 16, get no height from GridBagLayout, so the gaps in
        // the numbering do not show.
        if (contentPanel == null) {
            // All declared as null up front; each one is assigned a new GridBagConstraints before
            // it is passed to add.
            GridBagConstraints gridBagConstraints = null;
            GridBagConstraints gridBagConstraints1 = null;
            GridBagConstraints gridBagConstraints2 = null;
            GridBagConstraints gridBagConstraints3 = null;
            GridBagConstraints gridBagConstraints4 = null;
            GridBagConstraints gridBagConstraints5 = null;
            GridBagConstraints gridBagConstraints6 = null;
            GridBagConstraints gridBagConstraints7 = null;
            GridBagConstraints gridBagConstraints8 = null;
            GridBagConstraints gridBagConstraints9 = null;
            GridBagConstraints gridBagConstraints10 = null;
            GridBagConstraints gridBagConstraints11 = null;
            GridBagConstraints gridBagConstraints12 = null;
            GridBagConstraints gridBagConstraints13 = null;
            GridBagConstraints gridBagConstraints14 = null;
            GridBagConstraints gridBagConstraints15 = null;
            GridBagConstraints gridBagConstraints16 = null;
            GridBagConstraints gridBagConstraints17 = null;
            GridBagConstraints gridBagConstraints18 = null;
            GridBagConstraints gridBagConstraints19 = null;
            GridBagConstraints gridBagConstraints20 = null;
            GridBagConstraints gridBagConstraints21 = null;
            GridBagConstraints gridBagConstraints22 = null;
            GridBagConstraints gridBagConstraints23 = null;
            GridBagConstraints gridBagConstraints24 = null;
            GridBagConstraints gridBagConstraints25 = null;
            GridBagConstraints gridBagConstraints26 = null;
            GridBagConstraints gridBagConstraints27 = null;
            GridBagConstraints gridBagConstraints28 = null;

            GridBagConstraints gridBagConstraints33 = null;

            GridBagConstraints gridBagConstraints35 = null;
            GridBagConstraints gridBagConstraints36 = null;
            GridBagConstraints gridBagConstraints37 = null;
            GridBagConstraints gridBagConstraints38 = null;
            GridBagConstraints gridBagConstraints39 = null;
            GridBagConstraints gridBagConstraints40 = null;
            GridBagConstraints gridBagConstraints41 = null;
            GridBagConstraints gridBagConstraints42 = null;
            GridBagConstraints gridBagConstraints43 = null;

            contentPanel = new JPanel();
            contentPanel.setName("Page");
            contentPanel.setLayout(new GridBagLayout());

            // Rows 3 to 5 hold the first three charges: cash withdrawals, the natural-benefits
            // panel and private shares.
            gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.gridy = 3;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            // gridwidth 3 lets the label span columns 0 to 2. Columns 3 and 4 hold no component,
            // so the label side ends well left of the sign column.
            gridBagConstraints28.gridwidth = 3;
            gridBagConstraints28.insets = new Insets(0, 8, 2, 12);
            gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.gridy = 4;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.weightx = 0.0d;
            gridBagConstraints27.gridwidth = 3;
            // The natural-benefits panel has no right inset, unlike the plain labels around it,
            // which keep 12 pixels before the next cell.
            gridBagConstraints27.insets = new Insets(0, 8, 2, 0);
            gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.gridy = 5;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.weightx = 0.0d;
            gridBagConstraints26.insets = new Insets(0, 8, 2, 12);

            // Rows 11 to 15 hold taxes, private debt interest, property maintenance, pillar 2 and
            // pillar 3 contributions.
            gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 0;
            gridBagConstraints25.gridy = 11;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.weightx = 0.0d;
            gridBagConstraints25.insets = new Insets(0, 8, 2, 12);

            gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 12;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.weightx = 0.0d;
            gridBagConstraints24.insets = new Insets(0, 8, 2, 12);

            gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.gridy = 13;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridwidth = 3;
            gridBagConstraints23.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 14;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.weightx = 0.0d;
            // The pillar 2 and pillar 3 labels span only columns 0 and 1. This keeps column 2 free
            // for the info button, which covers both rows.
            gridBagConstraints22.gridwidth = 2;
            gridBagConstraints22.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 15;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 0.0d;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.insets = new Insets(0, 8, 2, 4);

            // Row 17: the other-charges label takes only column 0, and its free-text description
            // fills columns 1 and 2 through gridBagConstraints33. Zero bottom insets keep the row
            // tight above the credits heading.
            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 17;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 0.0d;
            gridBagConstraints13.insets = new Insets(0, 8, 0, 4);
            gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 1;
            gridBagConstraints33.gridy = 17;
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.gridwidth = 2;
            gridBagConstraints33.insets = new Insets(0, 8, 0, 12);

            // Value cells in column 6 all use fill HORIZONTAL with a 2-pixel right and bottom
            // inset, so every amount field stretches to the column width and lines up.
            gridBagConstraints35 = new GridBagConstraints();
            gridBagConstraints35.gridx = 6;
            gridBagConstraints35.gridy = 3;
            gridBagConstraints35.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.gridx = 6;
            gridBagConstraints36.gridy = 4;
            gridBagConstraints36.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 6;
            gridBagConstraints37.gridy = 5;
            gridBagConstraints37.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 6;
            gridBagConstraints38.gridy = 11;
            gridBagConstraints38.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 6;
            gridBagConstraints39.gridy = 12;
            gridBagConstraints39.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.gridx = 6;
            gridBagConstraints40.gridy = 13;
            gridBagConstraints40.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 6;
            gridBagConstraints41.gridy = 14;
            gridBagConstraints41.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 6;
            gridBagConstraints42.gridy = 15;
            gridBagConstraints42.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.gridx = 6;
            gridBagConstraints43.gridy = 17;
            gridBagConstraints43.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;

            // Components may be added in any order; only the gridx/gridy values in the constraints
            // decide where each one sits.
            contentPanel.add(getCashSalaryField(), gridBagConstraints35);
            contentPanel.add(getNaturalBenefitField(), gridBagConstraints36);
            contentPanel.add(getTaxesField(), gridBagConstraints38);
            contentPanel.add(getInterestField(), gridBagConstraints39);
            contentPanel.add(getPropertyMaintenanceField(), gridBagConstraints40);
            contentPanel.add(getPillar2Field(), gridBagConstraints41);
            contentPanel.add(getPillar3Field(), gridBagConstraints42);
            contentPanel.add(getOtherChargesField(), gridBagConstraints43);
            contentPanel.add(getCashSalaryLabel(), gridBagConstraints28);
            contentPanel.add(getNaturalBenefitsPanel(), gridBagConstraints27);
            contentPanel.add(getPrivateSharesLabel(), gridBagConstraints26);
            contentPanel.add(getTaxesLabel(), gridBagConstraints25);
            contentPanel.add(getPrivateInterestLabel(), gridBagConstraints24);
            contentPanel.add(getPropertyMaintenanceLabel(), gridBagConstraints23);
            contentPanel.add(getPillar2Label(), gridBagConstraints22);
            contentPanel.add(getPillar3Label(), gridBagConstraints12);
            contentPanel.add(getOtherChargesLabel(), gridBagConstraints13);

            contentPanel.add(getOtherChargesText(), gridBagConstraints33);
            contentPanel.add(getPrivateSharesField(), gridBagConstraints37);
            // Reassigning a constraints variable after its first add is safe, because
            // GridBagLayout keeps its own copy of the constraints at add time. This new object
            // places the details button in column 7 of row 5, beside the private-shares field.
            gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 7;
            gridBagConstraints24.gridy = 5;
            contentPanel.add(getDetailsButton(), gridBagConstraints24);
            // Row 1 heading for the charge section. The top inset of 8 separates it from the
            // header in row 0.
            gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.insets = new Insets(8, 8, 2, 0);
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridwidth = 2;
            gridBagConstraints23.gridy = 1;
            chargedLabel = new JLabel();
            chargedLabel.setText("Dem Privatkonto belastet:");
            contentPanel.add(chargedLabel, gridBagConstraints23);
            gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            // gridheight 2 lets the single info button cover rows 14 and 15, so it serves both the
            // pillar 2 and the pillar 3 lines.
            gridBagConstraints22.gridheight = 2;
            gridBagConstraints22.gridy = 14;
            contentPanel.add(getInfoButton(), gridBagConstraints22);
            gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridwidth = 3;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(8, 8, 2, 0);
            // Row 18 heading for the credit section, with the same 8-pixel top gap as the charge
            // heading.
            gridBagConstraints21.gridy = 18;
            creditedLabel = new JLabel();
            creditedLabel.setText("Dem Privatkonto gutgeschrieben:");
            contentPanel.add(creditedLabel, gridBagConstraints21);
            gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.insets = new Insets(0, 8, 2, 0);
            gridBagConstraints20.gridwidth = 3;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 19;
            gridBagConstraints19 = new GridBagConstraints();
            // fill is set twice on this object; the later HORIZONTAL assignment is the one in
            // effect, matching the other value cells.
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridy = 19;
            gridBagConstraints19.weightx = 0.0d;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints19.gridx = 6;
            gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridy = 20;
            otherCreditsLabel = new JLabel();
            otherCreditsLabel.setName("JLabel25");
            otherCreditsLabel.setText("\u2022 Sonstige Gutschriften:");
            gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 20;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.insets = new Insets(0, 8, 2, 12);
            // The other-credits description starts in column 1 with a width of 2, mirroring the
            // other-charges text in row 17.
            gridBagConstraints17.gridx = 1;
            gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridy = 20;
            gridBagConstraints16.weightx = 0.0;
            gridBagConstraints16.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints16.gridx = 6;
            gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 6;
            // Separator line in row 21 under the value column, with 4 pixels above and below so it
            // stands apart from the credits and the end balance.
            gridBagConstraints15.insets = new Insets(4, 0, 4, 2);
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridy = 21;
            gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 22;
            gridBagConstraints14.gridwidth = 3;
            gridBagConstraints14.insets = new Insets(0, 8, 2, 4);
            // gridBagConstraints13 was used for row 17 earlier. This fresh object now places the
            // end-balance field in row 22, column 6.
            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints13.gridy = 22;
            gridBagConstraints13.gridx = 6;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 8, 0, 0);
            gridBagConstraints11.gridy = 0;
            // gridwidth 8 makes the header span columns 0 to 7, the full width of the grid, and
            // fill HORIZONTAL stretches it across.
            gridBagConstraints11.gridwidth = 8;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.gridx = 5;
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 2);
            plusLabelRow3 = new JLabel();
            plusLabelRow3.setText("+");
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.EAST;
            gridBagConstraints9.gridx = 5;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.insets = new Insets(0, 0, 0, 2);
            plusLabelRow4 = new JLabel();
            plusLabelRow4.setText("+");
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            // This is the only constraint with a non-zero weightx, so column 5 absorbs all extra
            // width. Its EAST anchor keeps the signs against the value column and pushes the
            // amounts to the right edge.
            gridBagConstraints8.weightx = 1.0d;
            gridBagConstraints8.gridx = 5;
            gridBagConstraints8.gridy = 5;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 2);
            plusLabelRow5 = new JLabel();
            plusLabelRow5.setText("+");
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.EAST;
            gridBagConstraints7.gridx = 5;
            gridBagConstraints7.gridy = 11;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 2);
            plusLabelRow11 = new JLabel();
            plusLabelRow11.setText("+");
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 12;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 2);
            plusLabelRow12 = new JLabel();
            plusLabelRow12.setText("+");
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.gridx = 5;
            gridBagConstraints5.gridy = 13;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 2);
            plusLabelRow13 = new JLabel();
            plusLabelRow13.setText("+");
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridx = 5;
            gridBagConstraints4.gridy = 14;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
            plusLabelRow14 = new JLabel();
            plusLabelRow14.setText("+");
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridx = 5;
            gridBagConstraints3.gridy = 15;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
            plusLabelRow15 = new JLabel();
            plusLabelRow15.setText("+");
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridx = 5;
            gridBagConstraints2.gridy = 17;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 2);
            plusLabelRow17 = new JLabel();
            plusLabelRow17.setText("+");
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.gridx = 5;
            gridBagConstraints1.gridy = 19;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
            minusLabelRow19 = new JLabel();
            // Rows 19 and 20 carry "-", marking credits that reduce the account, against the "+"
            // charges above.
            minusLabelRow19.setText("-");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 20;
            gridBagConstraints.insets = new Insets(0, 0, 0, 2);
            minusLabelRow20 = new JLabel();
            minusLabelRow20.setText("-");
            contentPanel.add(plusLabelRow3, gridBagConstraints10);
            contentPanel.add(plusLabelRow4, gridBagConstraints9);
            contentPanel.add(plusLabelRow5, gridBagConstraints8);
            contentPanel.add(plusLabelRow11, gridBagConstraints7);
            contentPanel.add(plusLabelRow12, gridBagConstraints6);
            contentPanel.add(plusLabelRow13, gridBagConstraints5);
            contentPanel.add(plusLabelRow14, gridBagConstraints4);
            contentPanel.add(plusLabelRow15, gridBagConstraints3);
            contentPanel.add(plusLabelRow17, gridBagConstraints2);
            contentPanel.add(minusLabelRow19, gridBagConstraints1);
            contentPanel.add(minusLabelRow20, gridBagConstraints);

            // Header in row 0, added last but placed first by its gridy.
            contentPanel.add(getHeader(), gridBagConstraints11);

            // The balance field goes in row 22 beside the end-balance label added a few lines
            // below.
            contentPanel.add(getBalanceField(), gridBagConstraints13);

            contentPanel.add(getCreditField(), gridBagConstraints16);
            contentPanel.add(getSeparatorLine(), gridBagConstraints15);

            contentPanel.add(getEndBalanceLabel(), gridBagConstraints14);
            contentPanel.add(getNaturalWageField(), gridBagConstraints19);
            contentPanel.add(otherCreditsLabel, gridBagConstraints18);
            contentPanel.add(getOtherCreditsText(), gridBagConstraints17);

            // Natural-credits panel in row 19, spanning columns 0 to 2 next to the natural-wage
            // field in column 6.
            contentPanel.add(getNaturalCreditsPanel(), gridBagConstraints20);
        }
        return contentPanel;
    }

    /**
     * This method returns the field for private property maintenance
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPropertyMaintenanceField() {
        if (propertyMaintenanceField == null) {
            propertyMaintenanceField = new IFIntegerField();
            propertyMaintenanceField.setName("PrivLieg02");
            propertyMaintenanceField.setColumns(8);
            propertyMaintenanceField.setModelId("F103.._PVTLIEGENSCH02");
            propertyMaintenanceField.setUpdateMode(3);
            propertyMaintenanceField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return propertyMaintenanceField;
    }

    /**
     * This method returns the field for private debt interest
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInterestField() {
        if (interestField == null) {
            interestField = new IFIntegerField();
            interestField.setName("PrivSchulzins02");
            interestField.setColumns(8);
            interestField.setModelId("F103.._PVTSCHULDZINS02");
            interestField.setUpdateMode(3);
            interestField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return interestField;
    }

    /**
     * This method returns the field for the private account balance
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBalanceField() {
        // Bound to F103.._SALDOPVTKONT02, the same element that afterModelSet may hook
        // ReinErfolgCleaner onto, so emptying this field can clear F10300_UEBSALDOERFOLG02.
        if (balanceField == null) {
            balanceField = new IFIntegerField();
            balanceField.setName("Saldo02");
            balanceField.setEnabled(true);
            balanceField.setColumns(8);
            balanceField.setModelId("F103.._SALDOPVTKONT02");
            balanceField.setUpdateMode(3);
            balanceField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return balanceField;
    }

    /**
     * This method returns the field for other charges
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getOtherChargesField() {
        if (otherChargesField == null) {
            otherChargesField = new IFIntegerField();
            otherChargesField.setName("SonstBelast02");
            otherChargesField.setColumns(8);
            otherChargesField.setModelId("F103.._PVTSONSTBET02");
            otherChargesField.setUpdateMode(3);
            otherChargesField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return otherChargesField;
    }

    /**
     * This method returns the text field describing other charges
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getOtherChargesText() {
        // The two description text fields use 20 columns and, unlike the amount fields, get no
        // line border.
        if (otherChargesText == null) {
            otherChargesText = new IFTextField();
            otherChargesText.setName("SonstBelastung");
            otherChargesText.setColumns(20);
            otherChargesText.setModelId("F103.._SONSTBELAST");
            otherChargesText.setUpdateMode(3);
        }
        return otherChargesText;
    }

    /**
     * This method returns the field for taxes
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxesField() {
        if (taxesField == null) {
            taxesField = new IFIntegerField();
            taxesField.setName("Steuern02");
            taxesField.setColumns(8);
            taxesField.setModelId("F103.._PVTSTEUERN02");
            taxesField.setUpdateMode(3);
            taxesField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return taxesField;
    }

    /**
     * This method returns the field for pillar 2 contributions
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPillar2Field() {
        if (pillar2Field == null) {
            pillar2Field = new IFIntegerField();
            pillar2Field.setName("Vorsorge02");
            pillar2Field.setColumns(8);
            pillar2Field.setModelId("F103.._PVTSAEULE202");
            pillar2Field.setUpdateMode(3);
            pillar2Field.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return pillar2Field;
    }

    /**
     * This method initializes the dialog
     */
    private void init() {
        // Registers the additional self-employed and farmer guide as this dialog's help topic.
        setHelpTitle("Selbstst\u00e4ndigerwerbende und Landwirte Zusatz-Wegleitung");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);

        setName("AngabenPrivatkonto");
        setResizable(false);
        // Fixed 514 by 466 size with resizing off. The content panel is added NORTH, so it keeps
        // its preferred height at the top and any leftover space stays below it.
        setSize(514, 466);
        setTitleText("Angaben \u00fcber Privatkonto");
        // getContentPanel builds every label, field and sign label at this point, which is what
        // later calls such as afterModelSet rely on.
        add(getContentPanel(), BorderLayout.NORTH);
        // The form id is F101, the same prefix as the F101.._Bezeichnung value read for the header
        // subtitle.
        setFormId("F101");
        setNoteId("NotizPrivatkonto");
        setNoteCategory("Hauptnotizen");

    }

    /**
     * Returns the field for private shares.
     *
     * @return an instance of IFIntegerField
     */
    private IFIntegerField getPrivateSharesField() {
        // Private-shares amount for row 5; its details can be edited through the button in column
        // 7.
        if (privateSharesField == null) {
            privateSharesField = new IFIntegerField();
            privateSharesField.setColumns(8);
            privateSharesField.setUpdateMode(3);
            privateSharesField.setModelId("F103.._PVTPrivatanteile");
            privateSharesField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return privateSharesField;
    }

    /**
     * Button in column 7 of row 5. Its behaviour comes from the shared details action, so the
     * button and setInstanceIndex work with one action instance.
     */
    private IFDialogButton getDetailsButton() {
        if (detailsButton == null) {
            detailsButton = new IFDialogButton();
            detailsButton.setButtonType(0);
            detailsButton.setAction(getDetailsAction());
        }
        return detailsButton;
    }

    private PrivatanteileDetailsAction getDetailsAction() {
        if (detailsAction == null) {
            // Passes this dialog to the action; the same instance is reused by the button, by
            // setInstanceIndex and by isModified.
            detailsAction = new PrivatanteileDetailsAction(this, true);
        }
        return detailsAction;
    }

    /**
     * Forwards the instance index to the details action after the superclass has stored it, so the
     * details refer to the same tab as this dialog.
     */
    @Override
    public void setInstanceIndex(final int tabIndex) {
        super.setInstanceIndex(tabIndex);
        // getDetailsAction creates the action if needed, so this works even when it runs before
        // the button exists.
        getDetailsAction().setTabIndex(tabIndex);
    }

    /**
     * This method returns the info button
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        // Tells the user that private pillar 2 and pillar 3a contributions are deductible on form
        // 4 and where to enter them.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setIconSize(0);
            infoButton.setInfoText("Die privaten Beitr\u00e4ge an die 2. S\u00e4ule (BVG) und S\u00e4ule 3a (gebundene Vorsorge) "
                    + "sind auf dem Formular 4 abziehbar (Men\u00fc: Eingabe-Abz\u00fcge-Vorsorgebeitr\u00e4ge).");
        }
        return infoButton;
    }

    /**
     * This method returns the panel for credited natural benefits
     *
     * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.NaturalbezuegePanel
     */
    private NaturalbezuegePanel getNaturalCreditsPanel() {
        if (naturalCreditsPanel == null) {
            naturalCreditsPanel = new NaturalbezuegePanel();
            // Credit-side counterpart of getNaturalBenefitsPanel: a different persons model id and
            // mode false.
            naturalCreditsPanel.setPersonsModelId("F103.._GUTSANZPERSON");
            naturalCreditsPanel.setNaturalBezuegeMode(false);
        }
        return naturalCreditsPanel;
    }

    /**
     * This method returns the field for natural wages
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getNaturalWageField() {
        // Natural-wage credit amount for row 19, shown with a "-" sign.
        if (naturalWageField == null) {
            naturalWageField = new IFIntegerField();
            naturalWageField.setName("Naturlohn02");
            naturalWageField.setModelId("F103.._PVTNATLOEHNE02");
            naturalWageField.setUpdateMode(3);
            naturalWageField.setColumns(8);
            naturalWageField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return naturalWageField;
    }

    /**
     * This method returns the text field describing other credits
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getOtherCreditsText() {
        if (otherCreditsText == null) {
            otherCreditsText = new IFTextField();
            otherCreditsText.setName("SonstigeGutschriften");
            otherCreditsText.setModelId("F103.._SONSTGUTS");
            otherCreditsText.setUpdateMode(3);
            otherCreditsText.setColumns(20);
        }
        return otherCreditsText;
    }

    /**
     * This method returns the field for other credits
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getCreditField() {
        // Other-credits amount for row 20, also shown with a "-" sign; its description is in
        // getOtherCreditsText.
        if (creditField == null) {
            creditField = new IFIntegerField();
            creditField.setName("Gutschrift02");
            creditField.setModelId("F103.._SONSTIGEGUTSBET02");
            creditField.setUpdateMode(3);
            creditField.setColumns(8);
            creditField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
        }
        return creditField;
    }

    private IFLine getSeparatorLine() {
        if (separatorLine == null) {
            separatorLine = new IFLine();
        }
        return separatorLine;
    }

    /**
     * Runs after the model is available. It relies on init having built the labels, because
     * creditedLabel, chargedLabel, plusLabelRow3, minusLabelRow19 and endBalanceLabel are
     * dereferenced directly.
     */
    @Override
    protected void afterModelSet() {
        // Heading font goes to the two section headings, the end-balance label and the first sign
        // of each section.
        creditedLabel.setFont(AppFonts.getHeadingFont());
        chargedLabel.setFont(AppFonts.getHeadingFont());
        plusLabelRow3.setFont(AppFonts.getHeadingFont());
        minusLabelRow19.setFont(AppFonts.getHeadingFont());
        endBalanceLabel.setFont(AppFonts.getHeadingFont());

        // The F101.._Bezeichnung value must be a String (or null); any other type makes this cast
        // throw ClassCastException. It replaces the "Geschäft" placeholder.
        final String textModel = (String) getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(textModel);

        // Creates and registers the change listener only once, so later calls keep the existing
        // listener and its changed flag.
        if (dataListener == null) {
            dataListener = new SEDataChangedListener();
            addDataChangedListener(dataListener);
        }

        // The cleaner is built here on its first call, once getDataModel can answer whether the
        // three capital elements exist.
        final ReinErfolgCleaner cl = getCleaner();
        if (cl.isActive()) {
            // Only an active cleaner is attached. With any of the three capital elements present,
            // clearing the balance leaves F10300_UEBSALDOERFOLG02 alone.
            getDataModel().findElement("F103.._SALDOPVTKONT02").addValueChangedListener(cl);
        }
    }

    /**
     * Shared by afterModelSet, addDataChangedListener and isModified; null until a listener is
     * registered.
     */
    private SEDataChangedListener dataListener = null;

    /**
     * Attaches data change listeners.
     *
     * @param listener
     */
    public void addDataChangedListener(final DataChangedListener listener) {
        // The listener is stored as SEDataChangedListener, so any other DataChangedListener makes
        // this cast throw ClassCastException. The stored listener is the one isModified later
        // queries.
        dataListener = (SEDataChangedListener) listener;
        // SEDataChangedListener.addChangeListeners receives this dialog together with the listener
        // and does the actual wiring.
        SEDataChangedListener.addChangeListeners(this, listener);
    }

    /**
     * Reports whether the data or the private share details were changed.
     */
    @Override
    public boolean isModified() {
        // The listener's flag becomes true if either it or the details action reports a change,
        // and the OR keeps it true afterwards. Example: the listener reports false and the action
        // true, so setChanged(true) runs and true is returned. A later call still returns true
        // even if the action then reports false.
        if (dataListener != null) {
            dataListener.setChanged(dataListener.isChanged() || getDetailsAction().isChanged());
            return dataListener.isChanged();
        }

        // Without a registered listener the superclass decides, and the details action is not
        // consulted.
        return super.isModified();
    }
}
