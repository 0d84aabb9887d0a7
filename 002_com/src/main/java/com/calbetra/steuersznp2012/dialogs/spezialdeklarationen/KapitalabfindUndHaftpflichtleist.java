/*
 * Builds a form dialog of capital payouts as a two-column grid: German labels in column 0 and
 * integer amount fields in column 1, rows 1 to 8, under a "Betrag" header in row 0. Row 9 holds a
 * nested panel that spans both columns and pairs a two-line label with one more amount field. Each
 * field is created lazily by its own getter, which gives it a width, an update mode, a model id
 * and a dip id. initLayout calls every getter once while adding components, so the instances exist
 * once the constructor returns. When a model is set, afterModelSet calls connectComponents.
 */
package com.calbetra.steuersznp2012.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog holds no values of its own; the amounts live in the nine integer fields, and the
 * labels only describe them.
 */
public class KapitalabfindUndHaftpflichtleist extends FormDialog {

    /**
     * Each label in this group shares a grid row with one field below: employer row 1, AHV row 2,
     * pension row 3, periodic life row 4, single premium row 5, risk row 6, liability row 7,
     * buyback row 8.
     */
    private JLabel employerPayoutLabel = null;
    private JLabel ahvPayoutLabel = null;
    private JLabel pensionPayoutLabel = null;
    private JLabel periodicLifeLabel = null;
    private JLabel singleLifePremiumLabel = null;
    private JLabel riskInsuranceLabel = null;
    private JLabel liabilityPayoutLabel = null;
    private JLabel buybackLabel = null;

    private JPanel pensionPanel = null; //pension return panel

    /**
     * These two labels and pensionReturnField sit inside pensionPanel, not directly in the dialog
     * grid, and getPensionPanel creates them.
     */
    private JLabel pensionReturnLabel = null;
    private JLabel wefLabel = null;

    /**
     * All nine fields start as null and are built on the first call to their getter; the null
     * check there keeps a single instance per field for the life of the dialog.
     */
    private IFIntegerField employerField = null;
    private IFIntegerField ahvField = null;
    private IFIntegerField pensionField = null;
    private IFIntegerField periodicLifeField = null;
    private IFIntegerField singleLifePremiumField = null;
    private IFIntegerField riskInsuranceField = null;
    private IFIntegerField liabilityField = null;
    private IFIntegerField buybackField = null;
    private IFIntegerField pensionReturnField = null;

    /**
     * Header over the amount column, placed at column 1, row 0 by amountLabelContraints.
     */
    private JLabel amountLabel = null;

    /**
     * Default constructor.
     */
    public KapitalabfindUndHaftpflichtleist() {
        // super() runs first, so the FormDialog base exists before initLayout replaces its layout
        // manager and adds components.
        super();
        // initLayout calls every getter, so all fields exist before the dip id of the dialog is
        // set.
        initLayout();
        setDipId("Kapitalabfindungen_und_Haftpflichtleistungen");
    }

    /**
     * Initialise the layout of the dialog panel.
     */
    private void initLayout() {


        amountLabel = new JLabel();
        amountLabel.setText("Betrag");

        // Row 9 spans both columns (gridwidth 2) and fills horizontally, so the nested pension
        // panel stretches across the full width of the grid; the top inset of 8 sets it apart from
        // the rows above.
        GridBagConstraints gridbagconstraints9 = new GridBagConstraints();
        gridbagconstraints9.gridx = 0;
        gridbagconstraints9.anchor = GridBagConstraints.WEST;
        gridbagconstraints9.gridwidth = 2;
        gridbagconstraints9.insets = new Insets(8, 0, 0, 0);
        gridbagconstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints9.gridy = 9;

        // Label constraints are built from row 8 down to row 1, and each name's number equals its
        // gridy, e.g. gridbagconstraints8 is row 8.
        GridBagConstraints gridbagconstraints8 = new GridBagConstraints();
        gridbagconstraints8.gridx = 0;
        gridbagconstraints8.anchor = GridBagConstraints.WEST;
        // The right inset is 12 here but 8 on the other label rows, so only the buyback row keeps
        // a wider gap to the amount column.
        gridbagconstraints8.insets = new Insets(0, 4, 4, 12);
        gridbagconstraints8.gridy = 8;
        buybackLabel = new JLabel();
        buybackLabel.setText("Vorzeitiger Rückkauf von Leibrenten und Lebensversicherungen mit Einmalprämie");
        GridBagConstraints gridbagconstraints7 = new GridBagConstraints();
        gridbagconstraints7.gridx = 0;
        gridbagconstraints7.anchor = GridBagConstraints.WEST;
        gridbagconstraints7.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints7.gridy = 7;
        liabilityPayoutLabel = new JLabel();
        liabilityPayoutLabel.setText("Auszahlungen von Haftpflichtleistungen");
        GridBagConstraints gridbagconstraints6 = new GridBagConstraints();
        gridbagconstraints6.gridx = 0;
        gridbagconstraints6.anchor = GridBagConstraints.WEST;
        gridbagconstraints6.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints6.gridy = 6;
        riskInsuranceLabel = new JLabel();
        riskInsuranceLabel.setText("Auszahlungen von Risikoversicherungen (Todesfallleistungen)");
        GridBagConstraints gridbagconstraints5 = new GridBagConstraints();
        gridbagconstraints5.gridx = 0;
        gridbagconstraints5.anchor = GridBagConstraints.WEST;
        gridbagconstraints5.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints5.gridy = 5;
        singleLifePremiumLabel = new JLabel();
        singleLifePremiumLabel.setText("Auszahlungen von Lebensversicherungen mit Einmalprämie (Säule 3b)");
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.anchor = GridBagConstraints.WEST;
        gridbagconstraints4.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints4.gridy = 4;
        periodicLifeLabel = new JLabel();
        periodicLifeLabel.setText("Auszahlungen von Lebensversicherungen mit periodischer Prämie (Säule 3b)");
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.anchor = GridBagConstraints.WEST;
        gridbagconstraints3.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints3.gridy = 3;
        pensionPayoutLabel = new JLabel();
        pensionPayoutLabel.setText("Kapitalleistungen aus Vorsorge (Pensionskasse, gebundene Vorsorge Säule 3a)");
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 0;
        gridbagconstraints2.anchor = GridBagConstraints.WEST;
        gridbagconstraints2.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints2.gridy = 2;
        ahvPayoutLabel = new JLabel();
        ahvPayoutLabel.setText("Kapitalleistungen der AHV / IV");
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.anchor = GridBagConstraints.WEST;
        gridbagconstraints1.insets = new Insets(0, 4, 4, 8);
        gridbagconstraints1.gridy = 1;
        employerPayoutLabel = new JLabel();
        employerPayoutLabel.setText("Kapitalleistungen Arbeitgeber (Abgangsentschädigungen)");

        // Left at the default CENTER anchor, the header is centred over the column-1 fields.
        GridBagConstraints amountLabelContraints = new GridBagConstraints();
        amountLabelContraints.gridx = 1;
        amountLabelContraints.insets = new Insets(0, 0, 4, 0);
        amountLabelContraints.gridy = 0;

        // Field constraints run the other way: the name number n gives row 18 - n, so
        // gridBagConstraints10 is row 8 and gridBagConstraints17 is row 1. All use column 1,
        // anchor EAST and a bottom inset of 4, matching the 4-pixel bottom inset of the labels so
        // each field stays level with its label.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints10.gridy = 8;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints10.gridx = 1;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints11.gridy = 7;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints11.gridx = 1;
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints12.gridy = 6;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints12.gridx = 1;
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints13.gridx = 1;
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints14.gridx = 1;
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;
        gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints15.gridx = 1;
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.anchor = GridBagConstraints.EAST;
        gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints16.gridx = 1;
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = GridBagConstraints.EAST;
        gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
        gridBagConstraints17.gridx = 1;
        // The GridBagLayout must be installed before the add calls below, because the constraints
        // passed to add are handed to the layout manager in effect at that moment; added earlier,
        // they would not reach this layout.
        setLayout(new GridBagLayout());
        setHeading("Kapitalabfindungen und Haftpflichtleistungen");
        // Each label goes in with the constraints whose number matches its row, from employer (row
        // 1) to buyback (row 8).
        add(employerPayoutLabel, gridbagconstraints1);
        add(ahvPayoutLabel, gridbagconstraints2);
        add(pensionPayoutLabel, gridbagconstraints3);
        add(periodicLifeLabel, gridbagconstraints4);
        add(singleLifePremiumLabel, gridbagconstraints5);
        add(riskInsuranceLabel, gridbagconstraints6);
        add(liabilityPayoutLabel, gridbagconstraints7);
        add(buybackLabel, gridbagconstraints8);
        // This first call to getPensionPanel also creates the pension return field inside the
        // panel.
        add(getPensionPanel(), gridbagconstraints9);
        // Each getter here runs for the first time and creates its field; a field paired with
        // gridBagConstraints(18 - r) lands in row r next to its label.
        add(getEmployerField(), gridBagConstraints17);
        add(getAhvField(), gridBagConstraints16);
        add(getPensionField(), gridBagConstraints15);
        add(getPeriodicLifeField(), gridBagConstraints14);
        add(getSingleLifePremiumField(), gridBagConstraints13);
        add(getRiskInsuranceField(), gridBagConstraints12);
        add(getLiabilityField(), gridBagConstraints11);
        add(getBuybackField(), gridBagConstraints10);
        // The header is added last; GridBagLayout places it by its constraints, not by the order
        // of adding, so it still shows in row 0.
        add(amountLabel, amountLabelContraints);

    }

    /**
     * @return pension return panel
     */
    private JPanel getPensionPanel() {
        // Built once; later calls return the same panel with the same labels and field.
        if (pensionPanel == null) {
            // The field spans both label rows (gridheight 2), and weightx 1.0 hands it the panel's
            // spare width. Anchor EAST with fill NONE pushes it to the right edge of that space,
            // and since the panel fills the grid width, that is the right-hand side, where the
            // column-1 fields are anchored too.
            GridBagConstraints pensionFieldContraints = new GridBagConstraints();
            pensionFieldContraints.fill = GridBagConstraints.NONE;
            pensionFieldContraints.gridy = 0;
            pensionFieldContraints.gridheight = 2;
            pensionFieldContraints.anchor = GridBagConstraints.EAST;
            pensionFieldContraints.weightx = 1.0;
            pensionFieldContraints.gridx = 1;
            // The first label line goes to row 0 of the panel with a bottom inset of 2; the WEF
            // line below it in row 1 has none, so the two read as one wrapped label.
            GridBagConstraints pensionConstraints = new GridBagConstraints();
            pensionConstraints.insets = new Insets(0, 4, 2, 0);
            pensionConstraints.gridx = 0;
            pensionConstraints.gridy = 0;
            pensionConstraints.anchor = GridBagConstraints.WEST;
            GridBagConstraints wefConstraints = new GridBagConstraints();
            wefConstraints.gridx = 0;
            wefConstraints.insets = new Insets(0, 4, 0, 0);
            wefConstraints.anchor = GridBagConstraints.WEST;
            wefConstraints.gridy = 1;
            wefLabel = new JLabel();
            wefLabel.setText("nach früherem Bezug für Wohneigentum (WEF)");
            pensionReturnLabel = new JLabel();
            pensionReturnLabel.setText("Wiedereinbringen von Pensionskassengeldern");
            // The panel needs its own GridBagLayout, set before its add calls, for the three
            // constraints objects above to take effect.
            pensionPanel = new JPanel();
            pensionPanel.setLayout(new GridBagLayout());
            pensionPanel.add(pensionReturnLabel, pensionConstraints);
            pensionPanel.add(wefLabel, wefConstraints);
            pensionPanel.add(getPensionReturnField(), pensionFieldContraints);

        }
        return pensionPanel;
    }

    /**
     * @return employer payout amount field
     */
    private IFIntegerField getEmployerField() {
        // Every field getter follows this pattern: 10 columns for the preferred width, update mode
        // 3, and a model id with the F71_ prefix plus a dip id, both used exactly as written.
        if (employerField == null) {
            employerField = new IFIntegerField();
            employerField.setColumns(10);
            employerField.setUpdateMode(3);
            employerField.setModelId("F71_KapleistArbeitgeber");
            employerField.setDipId("Kapitalleistungen_Arbeitgeber");
        }
        return employerField;
    }

    /**
     * @return AHV payout amount field
     */
    private IFIntegerField getAhvField() {
        if (ahvField == null) {
            ahvField = new IFIntegerField();
            ahvField.setColumns(10);
            ahvField.setUpdateMode(3);
            ahvField.setModelId("F71_KapleistAHVIV");
            ahvField.setDipId("KapitalAHV");
        }
        return ahvField;
    }

    /**
     * @return pension payout amount field
     */
    private IFIntegerField getPensionField() {
        // Sits in row 3 of the main grid, apart from pensionReturnField, which sits in the nested
        // panel in row 9.
        if (pensionField == null) {
            pensionField = new IFIntegerField();
            pensionField.setColumns(10);
            pensionField.setUpdateMode(3);
            pensionField.setModelId("F71_KapleistVorsorge");
            pensionField.setDipId("KapitalVorsorge");
        }
        return pensionField;
    }

    /**
     * @return periodic life field
     */
    private IFIntegerField getPeriodicLifeField() {
        if (periodicLifeField == null) {
            periodicLifeField = new IFIntegerField();
            periodicLifeField.setColumns(10);
            periodicLifeField.setUpdateMode(3);
            periodicLifeField.setModelId("F71_AuszahlLebensversPeriod");
            periodicLifeField.setDipId("AuszahlungenPrämie");
        }
        return periodicLifeField;
    }

    /**
     * @return single life premium field
     */
    private IFIntegerField getSingleLifePremiumField() {
        if (singleLifePremiumField == null) {
            singleLifePremiumField = new IFIntegerField();
            singleLifePremiumField.setColumns(10);
            singleLifePremiumField.setModelId("F71_AuszahlLebensversEinmal");
            singleLifePremiumField.setUpdateMode(3);
            singleLifePremiumField.setDipId("AuszahlungenEinmalprämie");
        }
        return singleLifePremiumField;
    }

    /**
     * @return risk insurance field
     */
    private IFIntegerField getRiskInsuranceField() {
        if (riskInsuranceField == null) {
            riskInsuranceField = new IFIntegerField();
            riskInsuranceField.setColumns(10);
            riskInsuranceField.setUpdateMode(3);
            riskInsuranceField.setModelId("F71_AuszahlRisikovers");
            riskInsuranceField.setDipId("AuszahlungenRisiko");
        }
        return riskInsuranceField;
    }

    /**
     * @return liability insurance field
     */
    private IFIntegerField getLiabilityField() {
        if (liabilityField == null) {
            liabilityField = new IFIntegerField();
            liabilityField.setColumns(10);
            liabilityField.setUpdateMode(3);
            liabilityField.setModelId("F71_AuszahlHaftpfl");
            liabilityField.setDipId("AuszahlungenHaftpflicht");

        }
        return liabilityField;
    }

    /**
     * @return buyback field
     */
    private IFIntegerField getBuybackField() {
        if (buybackField == null) {
            buybackField = new IFIntegerField();
            buybackField.setColumns(10);
            buybackField.setUpdateMode(3);
            buybackField.setModelId("F71_RueckkaufLeibrente");
            buybackField.setDipId("RücklaufLeibrente");
        }
        return buybackField;
    }

    /**
     * @return pension return field
     */
    private IFIntegerField getPensionReturnField() {
        // Created only through getPensionPanel, so this field exists once the pension panel has
        // been built.
        if (pensionReturnField == null) {
            pensionReturnField = new IFIntegerField();
            pensionReturnField.setColumns(10);
            pensionReturnField.setModelId("F71_WiedereinbrPensionskasse");
            pensionReturnField.setUpdateMode(3);
            pensionReturnField.setDipId("WiedereinbringenPension");
        }
        return pensionReturnField;
    }


	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
	}
}
