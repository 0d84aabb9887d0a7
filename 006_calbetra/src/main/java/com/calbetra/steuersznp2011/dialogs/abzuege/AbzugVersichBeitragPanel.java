/*
 * Builds the input panel for insurance premiums and savings interest. It lazily creates Swing
 * components and binds each input or display field to a model field by its id. The components are
 * stacked in four sub-panels: life and accident premiums, health insurance, interest with its
 * total, and the maxima. initialize builds the whole component tree once and fills the period
 * combo. After a model is set, afterModelSet presets the unanswered contribution question from a
 * suggested value. The hosting dialog calls addListeners after binding the model, so edits in the
 * user-editable inputs reach it. validateMandatory checks the period combo before running the
 * inherited checks.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFInvisibleBorder;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugVersichBeitragPanel extends FormDialog {
    /**
     * Every component field stays null until its getter first runs, and the getters are the only
     * place that create and configure them. Code should therefore always use the getter, never the
     * field directly.
     */
    private IFInfoButton infoButton = null;
    private JLabel healthPremiumLabel = null;
    private JLabel interestLabel = null;
    private JLabel totalLabel = null;
    private JLabel accidentPremiumLabel = null;
    private JLabel deductedContributionsLabel = null;
    private JLabel premiumReductionLabel = null;
    private JLabel deductibleLabel = null;
    private JLabel cantonLabel = null;
    private JLabel federalLabel = null;
    private JLabel lifePremiumLabel = null;
    private JPanel maximaPanel = null;
    private JPanel healthPanel = null;
    private IFRadioButton yesButton = null;
    private IFRadioButton noButton = null;
    private IFRadioPanel maximaRadioPanel = null;
    private IFIntegerField totalField = null;
    private IFIntegerField deductionReductionField = null;
    private IFComboBox healthComboBox = null;
    private IFIntegerField healthPremiumField = null;
    private IFIntegerField healthTotalField = null;
    private IFIntegerField lifeInsuranceField = null;
    private IFIntegerField interestCapitalField = null;
    private IFIntegerField accidentField = null;
    private IFIntegerField totalDeductionField = null;
    private JPanel interestPanel = null;
    private JPanel lifePanel = null;
    private IFIntegerField federalField = null;
    private IFIntegerField cantonField = null;
    private JLabel contributionsLabel = null;

    public AbzugVersichBeitragPanel() {
        super();
        initialize();
    }

    /**
     * Editable amount bound to F81_ABZKV02. It sits in column 3 of the health panel and spans rows
     * 1 and 2, level with the two-line label beside it. It is one of the inputs registered in
     * addListeners.
     */
    private IFIntegerField getDeductionReductionField() {
        if (deductionReductionField == null) {
            deductionReductionField = new IFIntegerField();
            deductionReductionField.setName("AbzuegeVerbilligung");
            deductionReductionField.setModelId("F81_ABZKV02");
            deductionReductionField.setColumns(8);
            deductionReductionField.setUpdateMode(3);
        }
        return deductionReductionField;
    }

    private JLabel getContributionsLabel() {
        if (contributionsLabel == null) {
            contributionsLabel = new JLabel();
            contributionsLabel.setName("BeitraegeLabel");
            contributionsLabel.setText("Leisten Sie Beitr\u00e4ge an die S\u00e4ule 2 oder 3a?");
        }
        return contributionsLabel;
    }

    /**
     * Display-only field bound to F81_BVERSTOTOAL02. Disabled plus non-editable blocks typing, the
     * black disabled text color keeps the value as readable as normal text, and non-opaque lets
     * the panel background show through. The canton, health total and total deduction fields
     * follow the same pattern.
     */
    private IFIntegerField getFederalField() {
        if (federalField == null) {
            federalField = new IFIntegerField();
            federalField.setName("Bund");
            federalField.setOpaque(false);
            federalField.setColumns(8);
            federalField.setDisabledTextColor(Color.black);
            federalField.setEditable(false);
            federalField.setEnabled(false);
            federalField.setModelId("F81_BVERSTOTOAL02");
            federalField.setUpdateMode(3);
        }
        return federalField;
    }

    /**
     * Uses index-based selection and is bound to F81_COMBOKRANK02. Its entries come from
     * ComboUtilities.fillPeriodCombo in initialize, and validateMandatory treats index -1 as no
     * choice.
     */
    private IFComboBox getHealthComboBox() {
        if (healthComboBox == null) {
            healthComboBox = new IFComboBox();
            healthComboBox.setName("ComboKranken");
            healthComboBox.setSelectionMode(IFComboBox.MODE_INDEX);
            healthComboBox.setModelId("F81_COMBOKRANK02");
            healthComboBox.setUpdateMode(3);
        }
        return healthComboBox;
    }

    /**
     * The empty text leaves no caption on the button. The info text tells the user that when a
     * maximum is not reached, the lower actual amount is used.
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton");
            infoButton.setText("");
            infoButton.setActionCommand("INFOMAX");
            infoButton.setInfoText("Falls das entsprechende Maximum nicht erreicht wird, wird die niedrigere effektive Zahl eingesetzt.");
        }
        return infoButton;
    }

    private JLabel getHealthPremiumLabel() {
        if (healthPremiumLabel == null) {
            healthPremiumLabel = new JLabel();
            healthPremiumLabel.setName("JLabel1111");
            healthPremiumLabel.setText("Pr\u00e4mien f\u00fcr Krankenversicherung");
        }
        return healthPremiumLabel;
    }

    private JLabel getInterestLabel() {
        if (interestLabel == null) {
            interestLabel = new JLabel();
            interestLabel.setName("JLabel12");
            interestLabel.setText("Zinsen von Sparkapitalien");
        }
        return interestLabel;
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel22");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    private JLabel getAccidentPremiumLabel() {
        if (accidentPremiumLabel == null) {
            accidentPremiumLabel = new JLabel();
            accidentPremiumLabel.setName("JLabel3111");
            accidentPremiumLabel.setText("Pr\u00e4mien f\u00fcr Unfallversicherung");
        }
        return accidentPremiumLabel;
    }

    /**
     * This label and the premium reduction label below it form one phrase split across health
     * panel rows 1 and 2. That split is why the reduction field spans both rows.
     */
    private JLabel getDeductedContributionsLabel() {
        if (deductedContributionsLabel == null) {
            deductedContributionsLabel = new JLabel();
            deductedContributionsLabel.setName("JLabel4111");
            deductedContributionsLabel.setText("Abz\u00fcglich erhaltene Beitr\u00e4ge an die");
        }
        return deductedContributionsLabel;
    }

    private JLabel getPremiumReductionLabel() {
        if (premiumReductionLabel == null) {
            premiumReductionLabel = new JLabel();
            premiumReductionLabel.setName("JLabel5111");
            premiumReductionLabel.setText("Pr\u00e4mienverbilligung der Krankenversicherung");
        }
        return premiumReductionLabel;
    }

    private JLabel getDeductibleLabel() {
        if (deductibleLabel == null) {
            deductibleLabel = new JLabel();
            deductibleLabel.setName("JLabel6111");
            deductibleLabel.setText("Abzugsberichtigt");
        }
        return deductibleLabel;
    }

    private JLabel getCantonLabel() {
        if (cantonLabel == null) {
            cantonLabel = new JLabel();
            cantonLabel.setName("JLabel7");
            cantonLabel.setText("Kanton");
        }
        return cantonLabel;
    }

    private JLabel getFederalLabel() {
        if (federalLabel == null) {
            federalLabel = new JLabel();
            federalLabel.setName("JLabel8");
            federalLabel.setText("Bund");
        }
        return federalLabel;
    }

    private JLabel getLifePremiumLabel() {
        if (lifePremiumLabel == null) {
            lifePremiumLabel = new JLabel();
            lifePremiumLabel.setName("JLabel91");
            lifePremiumLabel.setText("Pr\u00e4mien f\u00fcr Lebensversicherungen");
        }
        return lifePremiumLabel;
    }

    /**
     * Grid of the maxima panel: row 0 holds the info button in column 0 and the Kanton and Bund
     * headers in columns 1 and 2. The contribution radio panel spans rows 1 and 2 in column 0, and
     * the canton and federal totals sit in row 2 under their headers.
     */
    private JPanel getMaximaPanel() {
        if (maximaPanel == null) {
            maximaPanel = new JPanel();
            maximaPanel.setName("JPanel1");
            maximaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "H\u00f6chstabz\u00fcge", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            maximaPanel.setLayout(new GridBagLayout());
            GridBagConstraints c21 = new GridBagConstraints();
            c21.gridx = 2;
            c21.gridy = 2;
            c21.anchor = GridBagConstraints.EAST;
            c21.insets = new Insets(0, 4, 2, 4);
            // Calling getMaximaPanel() inside its own initializer is harmless, because maximaPanel
            // was assigned above and the null check now returns it. Moving that assignment below
            // these calls would make the getter recurse endlessly.
            getMaximaPanel().add(getFederalField(), c21);
            GridBagConstraints c11 = new GridBagConstraints();
            c11.gridx = 1;
            c11.gridy = 2;
            c11.anchor = GridBagConstraints.EAST;
            c11.insets = new Insets(0, 4, 2, 4);
            // Spanning two rows with weight 1.0 in both directions lets the radio panel take the
            // spare space. The totals in columns 1 and 2 then stay compact at the right.
            GridBagConstraints c3 = new GridBagConstraints();
            c3.gridx = 0;
            c3.gridy = 1;
            c3.gridheight = 2;
            c3.fill = GridBagConstraints.VERTICAL;
            c3.anchor = GridBagConstraints.WEST;
            c3.weightx = 1.0D;
            c3.weighty = 1.0D;
            c3.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 1;
            c2.gridy = 0;
            c2.insets = new Insets(4, 4, 4, 4);
            getMaximaPanel().add(getCantonLabel(), c2);
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 2;
            c.gridy = 0;
            c.insets = new Insets(4, 4, 4, 4);
            getMaximaPanel().add(getFederalLabel(), c);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 0;
            c1.anchor = GridBagConstraints.WEST;
            c1.insets = new Insets(0, 4, 4, 4);
            // The constraints built earlier are applied only here. GridBagLayout copies a
            // constraints object when a component is added, so the order of building and adding
            // does not matter.
            maximaPanel.add(getCantonField(), c11);
            maximaPanel.add(getMaximaRadioPanel(), c3);
            getMaximaPanel().add(getInfoButton(), c1);
        }
        return maximaPanel;
    }

    /**
     * Grid of the health panel: row 0 holds the premium label, the amount, the period combo and
     * the computed total in columns 0 to 3. Rows 1 and 2 hold the two-line reduction label with
     * its field in column 3. Row 3 holds the deductible label and the resulting total deduction.
     */
    private JPanel getHealthPanel() {
        if (healthPanel == null) {
            healthPanel = new JPanel();
            healthPanel.setName("JPanel11");
            healthPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Krankenversicherung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            healthPanel.setLayout(new GridBagLayout());
            GridBagConstraints c0 = new GridBagConstraints();
            c0.gridx = 0;
            c0.gridy = 0;
            c0.anchor = GridBagConstraints.WEST;
            c0.weightx = 1.0D;
            c0.insets = new Insets(0, 4, 2, 4);
            getHealthPanel().add(getHealthPremiumLabel(), c0);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 1;
            c1.gridy = 0;
            c1.anchor = GridBagConstraints.EAST;
            c1.insets = new Insets(0, 4, 2, 4);
            getHealthPanel().add(getHealthPremiumField(), c1);
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 2;
            c2.gridy = 0;
            // The left inset of 0 places the period combo right after the premium amount, reading
            // as one entry.
            c2.insets = new Insets(0, 0, 2, 4);
            getHealthPanel().add(getHealthComboBox(), c2);
            GridBagConstraints c3 = new GridBagConstraints();
            c3.gridx = 3;
            c3.gridy = 0;
            c3.anchor = GridBagConstraints.EAST;
            c3.insets = new Insets(0, 0, 2, 4);
            getHealthPanel().add(getHealthTotalField(), c3);
            GridBagConstraints c31 = new GridBagConstraints();
            c31.gridx = 3;
            c31.gridy = 1;
            c31.gridheight = 2;
            c31.anchor = GridBagConstraints.EAST;
            c31.insets = new Insets(0, 4, 0, 4);
            getHealthPanel().add(getDeductionReductionField(), c31);
            GridBagConstraints c4 = new GridBagConstraints();
            c4.gridx = 3;
            c4.gridy = 3;
            c4.anchor = GridBagConstraints.EAST;
            c4.insets = new Insets(0, 4, 2, 4);
            getHealthPanel().add(getTotalDeductionField(), c4);
            GridBagConstraints c5 = new GridBagConstraints();
            c5.gridx = 0;
            c5.gridy = 1;
            c5.anchor = GridBagConstraints.WEST;
            c5.insets = new Insets(0, 4, 0, 4);
            getHealthPanel().add(getDeductedContributionsLabel(), c5);
            GridBagConstraints c6 = new GridBagConstraints();
            c6.gridx = 0;
            c6.gridy = 2;
            // A width of three columns lets the long reduction text run across columns 0 to 2, so
            // column 0 is not widened for it.
            c6.gridwidth = 3;
            c6.anchor = GridBagConstraints.NORTHWEST;
            c6.insets = new Insets(0, 4, 2, 4);
            getHealthPanel().add(getPremiumReductionLabel(), c6);
            GridBagConstraints c7 = new GridBagConstraints();
            c7.gridx = 0;
            c7.gridy = 3;
            c7.gridwidth = 3;
            c7.anchor = GridBagConstraints.WEST;
            c7.insets = new Insets(4, 4, 2, 4);
            getHealthPanel().add(getDeductibleLabel(), c7);
        }
        return healthPanel;
    }

    /**
     * Two rows, the savings interest and the total below it, each with the value right-aligned in
     * column 1. An invisible border takes the place of a titled one.
     */
    private JPanel getInterestPanel() {
        if (interestPanel == null) {
            interestPanel = new JPanel();
            interestPanel.setName("JPanel2");
            interestPanel.setBorder(new com.calbetra.swing.IFInvisibleBorder());
            interestPanel.setLayout(new GridBagLayout());
            GridBagConstraints c00 = new GridBagConstraints();
            c00.gridx = 0;
            c00.gridy = 0;
            c00.anchor = GridBagConstraints.WEST;
            c00.weightx = 1.0D;
            c00.insets = new Insets(0, 4, 2, 4);
            getInterestPanel().add(getInterestLabel(), c00);
            GridBagConstraints c0 = new GridBagConstraints();
            c0.gridx = 0;
            c0.gridy = 1;
            c0.anchor = GridBagConstraints.WEST;
            c0.weightx = 1.0D;
            c0.insets = new Insets(0, 4, 0, 4);
            getInterestPanel().add(getTotalLabel(), c0);
            GridBagConstraints c11 = new GridBagConstraints();
            c11.gridx = 1;
            c11.gridy = 0;
            c11.anchor = GridBagConstraints.EAST;
            c11.insets = new Insets(0, 4, 2, 4);
            getInterestPanel().add(getInterestCapitalField(), c11);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 1;
            c1.gridy = 1;
            c1.anchor = GridBagConstraints.EAST;
            c1.insets = new Insets(0, 4, 0, 4);
            getInterestPanel().add(getTotalField(), c1);
        }
        return interestPanel;
    }

    /**
     * Life and accident premium rows. Weight 1.0 on the label column pushes both amount fields to
     * the right edge.
     */
    private JPanel getLifePanel() {
        if (lifePanel == null) {
            lifePanel = new JPanel();
            lifePanel.setName("JPanel3");
            lifePanel.setBorder(new com.calbetra.swing.IFInvisibleBorder());
            lifePanel.setLayout(new GridBagLayout());
            GridBagConstraints c0 = new GridBagConstraints();
            c0.gridx = 0;
            c0.gridy = 0;
            c0.anchor = GridBagConstraints.WEST;
            c0.weightx = 1.0D;
            c0.insets = new Insets(0, 4, 0, 4);
            getLifePanel().add(getLifePremiumLabel(), c0);
            GridBagConstraints c10 = new GridBagConstraints();
            c10.gridx = 1;
            c10.gridy = 0;
            c10.anchor = GridBagConstraints.EAST;
            c10.insets = new Insets(0, 4, 0, 4);
            getLifePanel().add(getLifeInsuranceField(), c10);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 1;
            c1.anchor = GridBagConstraints.WEST;
            c1.weightx = 1.0D;
            c1.insets = new Insets(2, 4, 0, 4);
            getLifePanel().add(getAccidentPremiumLabel(), c1);
            GridBagConstraints c11 = new GridBagConstraints();
            c11.gridx = 1;
            c11.gridy = 1;
            c11.anchor = GridBagConstraints.EAST;
            c11.insets = new Insets(4, 4, 4, 4);
            getLifePanel().add(getAccidentField(), c11);
        }
        return lifePanel;
    }

    /**
     * Starts selected when first built, before any model is bound to the radio panel.
     */
    private IFRadioButton getYesButton() {
        if (yesButton == null) {
            yesButton = new IFRadioButton();
            yesButton.setName("JRadioButton1");
            yesButton.setSelected(true);
            yesButton.setText("Ja");
            yesButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return yesButton;
    }

    private IFRadioButton getNoButton() {
        if (noButton == null) {
            noButton = new IFRadioButton();
            noButton.setName("JRadioButton2");
            noButton.setText("Nein");
            noButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return noButton;
    }

    private IFIntegerField getCantonField() {
        if (cantonField == null) {
            cantonField = new IFIntegerField();
            cantonField.setName("Kanton");
            cantonField.setOpaque(false);
            cantonField.setColumns(8);
            cantonField.setDisabledTextColor(Color.black);
            cantonField.setEditable(false);
            cantonField.setEnabled(false);
            cantonField.setModelId("F81_KVERSTOTOAL02");
            cantonField.setUpdateMode(3);
        }
        return cantonField;
    }

    private IFIntegerField getHealthPremiumField() {
        if (healthPremiumField == null) {
            healthPremiumField = new IFIntegerField();
            healthPremiumField.setName("KrankenPraemie");
            healthPremiumField.setModelId("F81_KRANKV02");
            healthPremiumField.setColumns(8);
            healthPremiumField.setUpdateMode(3);
        }
        return healthPremiumField;
    }

    private IFIntegerField getHealthTotalField() {
        if (healthTotalField == null) {
            healthTotalField = new IFIntegerField();
            healthTotalField.setName("KrankenTotal");
            healthTotalField.setOpaque(false);
            healthTotalField.setColumns(8);
            healthTotalField.setDisabledTextColor(Color.black);
            healthTotalField.setEditable(false);
            healthTotalField.setEnabled(false);
            healthTotalField.setModelId("F81_TOTKRANKVERS02");
            healthTotalField.setUpdateMode(3);
        }
        return healthTotalField;
    }

    private IFIntegerField getLifeInsuranceField() {
        if (lifeInsuranceField == null) {
            lifeInsuranceField = new IFIntegerField();
            lifeInsuranceField.setName("Lebensversicherung");
            lifeInsuranceField.setModelId("F81_LEBENSV02");
            lifeInsuranceField.setColumns(8);
            lifeInsuranceField.setUpdateMode(3);
        }
        return lifeInsuranceField;
    }

    /**
     * The question label spans columns 0 and 1 with horizontal fill, and Ja and Nein sit in
     * columns 2 and 3. The model id and update mode are set on the radio panel, not on the
     * buttons. The panel is therefore the one component bound to F81_OHNEBEITRAG02, and the one
     * registered in addListeners.
     */
    private IFRadioPanel getMaximaRadioPanel() {
        if (maximaRadioPanel == null) {
            maximaRadioPanel = new IFRadioPanel();
            maximaRadioPanel.setName("MaximaRadioPanel");
            maximaRadioPanel.setOrientation(0);
            maximaRadioPanel.setLayout(new GridBagLayout());
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 2;
            c2.gridy = 0;
            c2.anchor = GridBagConstraints.WEST;
            c2.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 3;
            c1.gridy = 0;
            c1.anchor = GridBagConstraints.WEST;
            c1.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints c0 = new GridBagConstraints();
            c0.gridx = 0;
            c0.gridy = 0;
            c0.gridwidth = 2;
            c0.fill = GridBagConstraints.HORIZONTAL;
            c0.insets = new Insets(0, 0, 0, 4);
            maximaRadioPanel.setModelId("F81_OHNEBEITRAG02");
            maximaRadioPanel.setUpdateMode(3);
            maximaRadioPanel.add(getYesButton(), c2);
            maximaRadioPanel.add(getNoButton(), c1);
            maximaRadioPanel.add(getContributionsLabel(), c0);
        }
        return maximaRadioPanel;
    }

    private IFIntegerField getAccidentField() {
        if (accidentField == null) {
            accidentField = new IFIntegerField();
            accidentField.setName("PrivatUnfall");
            accidentField.setModelId("F81_UNFV02");
            accidentField.setColumns(8);
            accidentField.setUpdateMode(3);
        }
        return accidentField;
    }

    /**
     * Cannot be typed into, like the display fields. It stays enabled, though, so it keeps the
     * normal enabled look rather than the disabled styling set up for those fields.
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F81_TOTPRAEMZINS02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    private IFIntegerField getTotalDeductionField() {
        if (totalDeductionField == null) {
            totalDeductionField = new IFIntegerField();
            totalDeductionField.setName("TotalAbzug");
            totalDeductionField.setOpaque(false);
            totalDeductionField.setColumns(8);
            totalDeductionField.setDisabledTextColor(Color.black);
            totalDeductionField.setEditable(false);
            totalDeductionField.setEnabled(false);
            totalDeductionField.setModelId("F81_ABZBERECHT02");
            totalDeductionField.setUpdateMode(3);
        }
        return totalDeductionField;
    }

    /**
     * Shows F81_ZINSENSPAR02 enabled but not editable, so the user cannot change it here. The
     * hosting dialog also registers this id as a shadow field.
     */
    private IFIntegerField getInterestCapitalField() {
        if (interestCapitalField == null) {
            interestCapitalField = new IFIntegerField();
            interestCapitalField.setName("ZinsenSparkapital");
            interestCapitalField.setColumns(8);
            interestCapitalField.setEnabled(true);
            interestCapitalField.setModelId("F81_ZINSENSPAR02");
            interestCapitalField.setEditable(false);
            interestCapitalField.setUpdateMode(3);
        }
        return interestCapitalField;
    }

    /**
     * Each sub-panel's vertical position comes from its gridy, not from the order it is added.
     * Life is row 0, health row 1, interest row 2 and maxima row 3. Fill BOTH with weight 1.0
     * gives each sub-panel the full width.
     */
    private void initialize() {
        setName("AbzugVersichBeitragPanel");
        setLayout(new GridBagLayout());
        setSize(603, 404);
        GridBagConstraints c3 = new GridBagConstraints();
        c3.gridx = 0;
        c3.gridy = 3;
        c3.fill = GridBagConstraints.BOTH;
        c3.anchor = GridBagConstraints.WEST;
        c3.weightx = 1.0D;
        this.add(getMaximaPanel(), c3);
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.gridy = 2;
        c2.fill = GridBagConstraints.BOTH;
        c2.weightx = 1.0D;
        this.add(getInterestPanel(), c2);
        GridBagConstraints c0 = new GridBagConstraints();
        c0.gridx = 0;
        c0.gridy = 0;
        c0.fill = GridBagConstraints.BOTH;
        c0.weightx = 1.0D;
        this.add(getLifePanel(), c0);
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 1;
        c1.fill = GridBagConstraints.BOTH;
        c1.weightx = 1.0D;
        c1.insets = new Insets(0, 0, 2, 0);
        this.add(getHealthPanel(), c1);
       // The period options are filled once here, at construction, before any model is set on the
       // panel.
       ComboUtilities.fillPeriodCombo(getHealthComboBox());
    }

    /**
     * super.afterModelSet() runs first, so the model is already attached when the contribution
     * answer is read below.
     */
    @Override
    protected void afterModelSet() {
        super.afterModelSet();
        ValueModel mF = getModel().getField("F81_OHNEBEITRAG02");
        // Preset the contribution question with the suggested value if not yet answered
        if(mF.getCurrentValue() == null){
            // A non-editable answer field is left null rather than filled. For example, a new
            // return with a null, editable answer takes the value of F81_OHNEBEITRAGVorschlag02. A
            // reopened return whose answer is already set is never overwritten.
            if(mF.isEditable()){
                mF.setValue(getModel().getValue("F81_OHNEBEITRAGVorschlag02"));
            }
        }
    }
    /**
     * Registers the dialog on the six user-editable inputs only. The display-only totals, the
     * interest field and the canton and federal fields are left out, since the user cannot change
     * them. The dialog reacts to any event by marking itself modified, and calls this after
     * setModel.
     */
    public void addListeners(AbzugVersichBeitrag parent) {
        getLifeInsuranceField().addInputValueListener(parent);
        getAccidentField().addInputValueListener(parent);
        getMaximaRadioPanel().addInputValueListener(parent);
        getHealthPremiumField().addInputValueListener(parent);
        getHealthComboBox().addInputValueListener(parent);
        getDeductionReductionField().addInputValueListener(parent);

    }


    /**
     * Only the period combo is checked here. If it has no selection (index -1) and is mandatory,
     * the heading plus one bullet line naming the premium periodicity is shown in a message box,
     * and false is returned without running the inherited checks. Otherwise the result of
     * super.validateMandatory() decides.
     */
    @Override
    public boolean validateMandatory() {
        String meldung = "Folgende Felder sind zwingend auszuf\u00fcllen:";
        boolean ok = true;
        if((getHealthComboBox().getSelectedIndex() == -1) && getHealthComboBox().isMandatory()){
            meldung += "\n -  Periodizit\u00e4t der Krankenkassenpr\u00e4mien ";
            ok = false;
        }

        if(!ok){
            MessageBox.showMessage(this, meldung);
        }else if(ok){
            return super.validateMandatory();
        }
        return false;
    }
    }
