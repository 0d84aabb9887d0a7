/*
 * Builds a fixed-size dialog page titled "Indicazioni generali" with four yes/no check boxes about
 * real estate, movable-asset income and debts, laid out in one GridBagLayout column. The
 * constructor calls initialize, which adds the panel built by getPanel. getPanel calls each box
 * getter, so all four boxes are created during construction and cached in their fields. Rows by
 * gridy are 0 real estate, 1 real-estate income, 2 movable-asset income and 3 debts.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AllgemeineAngaben3 extends FormsMainPanel {
	private static final long serialVersionUID = 7892395040060147768L;

	private JPanel panel = null;
    /**
     * Each field is null until getPanel calls the matching getter for the first time.
     */
    private IFCheckBox debtsBox = null;
    private IFCheckBox realEstateBox = null;
    private IFCheckBox realEstateIncomeBox = null;
    private IFCheckBox movablesIncomeBox = null;

    /**
     * This is the default constructor
     */
    public AllgemeineAngaben3() {
        super();
        initialize();
    }
    
    private IFCheckBox getDebtsBox() {
        // The box is created on the first call only, and later calls return the same cached
        // instance.
        if (debtsBox == null) {
            debtsBox = new IFCheckBox();
            debtsBox.setName("Debiti");
            debtsBox.setText("Deduce debiti e interessi passivi ?");
            debtsBox.setUpdateMode(3);
            debtsBox.setMargin(new Insets(0, 0, 0, 0));
            debtsBox.setModelId("HatSchulden");
        }
        return debtsBox;
    }

    private JPanel getPanel() {
        // Every constraint here uses column 0, WEST anchor, HORIZONTAL fill and weightx 1.0, so
        // all four boxes span the full width of the column.
        if (panel == null) {
        	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0D;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// The 12-pixel bottom inset goes on the last row, the debts box, which leaves space
			// below the list.
			gridBagConstraints6.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            // Add order differs from row order. Each constraint's gridy sets placement, so
            // reordering these calls moves nothing on screen.
            panel.add(getRealEstateIncomeBox(), gridBagConstraints5);
            panel.add(getRealEstateBox(), gridBagConstraints);
            panel.add(getDebtsBox(), gridBagConstraints6);
            panel.add(getMovablesIncomeBox(), gridBagConstraints7);
        }
        return panel;
    }

    private IFCheckBox getRealEstateBox() {
        if (realEstateBox == null) {
            realEstateBox = new IFCheckBox();
            realEstateBox.setName("TerreniImmobili");
            realEstateBox.setText("Possiede o ha in usufrutto terreni o immobili ?");
            realEstateBox.setUpdateMode(3);
            realEstateBox.setMargin(new Insets(0, 0, 0, 0));
            realEstateBox.setModelId("HatLiegenschaften");
        }
        return realEstateBox;
    }

    private IFCheckBox getRealEstateIncomeBox() {
        if (realEstateIncomeBox == null) {
            realEstateIncomeBox = new IFCheckBox();
            realEstateIncomeBox.setName("Titoli");
            realEstateIncomeBox.setText("Percepisce altri redditi della sostanza immobiliare ?");
            realEstateIncomeBox.setUpdateMode(3);
            realEstateIncomeBox.setMargin(new Insets(0, 0, 0, 0));
            realEstateIncomeBox.setModelId("HatLiegenschaftenEinkommen");
        }
        return realEstateIncomeBox;
    }

    private void initialize() {
        setName("ErbschaftSchenkungKollektiv");
		setResizable(false);
        // The page has a fixed size of 380 by 268 and cannot be resized, so the labels and any
        // added row must fit inside.
        setSize(380, 268);
		setTitle("Indicazioni generali");
		add(getPanel(), BorderLayout.CENTER);
    }

    private IFCheckBox getMovablesIncomeBox() {
        if (movablesIncomeBox == null) {
            movablesIncomeBox = new IFCheckBox();
            // Unlike the other three boxes, this one gets no component name.
            movablesIncomeBox.setText("Percepisce altri redditi della sostanza mobiliare ?");
            movablesIncomeBox.setUpdateMode(3);
            movablesIncomeBox.setModelId("HatBeweglichesVermoegenEinkommen");
            movablesIncomeBox.setMargin(new Insets(0, 0, 0, 0));
        }
        return movablesIncomeBox;
    }

}
