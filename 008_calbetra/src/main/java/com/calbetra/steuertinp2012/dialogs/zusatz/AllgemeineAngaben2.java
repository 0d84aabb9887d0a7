/*
 * Builds a fixed-size dialog page titled "Indicazioni generali" with nine yes/no check boxes about
 * kinds of income and deductions, placed in one GridBagLayout column. The constructor calls
 * initialize, which adds the panel from getPanel, and getPanel calls all nine box getters, so
 * every widget exists once construction ends. Each getter creates its box on first use, caches it
 * in its field and returns that instance afterwards. Screen order is set by each constraint's
 * gridy, not by the order of the add calls. The constraints differ in fill and weight, so the rows
 * do not all stretch the same way.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AllgemeineAngaben2 extends FormsMainPanel {
	private static final long serialVersionUID = -379587476777433978L;

	private JPanel panel = null;
    /**
     * Each box is null until its getter first runs, which happens from getPanel while the
     * constructor executes.
     */
    private IFCheckBox selfEmployedBox = null;
    private IFCheckBox employedBox = null;
    private IFCheckBox otherIncomeBox = null;
    private IFCheckBox benefitsBox = null;
    private IFCheckBox otherDeductionsBox = null;
    private IFCheckBox thirdPillarBox = null;
    private IFCheckBox insuranceBox = null;
    private IFCheckBox alimonyBox = null;
    private IFCheckBox professionalExpensesBox = null;

    /**
     * This is the default constructor
     */
    public AllgemeineAngaben2() {
        super();
        initialize();
    }
    
    private IFCheckBox getSelfEmployedBox() {
        // The box is created once and cached, so repeated calls return the same component.
        if (selfEmployedBox == null) {
            selfEmployedBox = new IFCheckBox();
            selfEmployedBox.setName("AttivitaDip");
            selfEmployedBox.setText("Svolge un'attività indipendente?");
            selfEmployedBox.setUpdateMode(3);
            selfEmployedBox.setMargin(new Insets(0, 0, 0, 0));
            // LEFT alignment keeps the label at the left edge while the HORIZONTAL fill in
            // getPanel widens the box.
            selfEmployedBox.setHorizontalAlignment(SwingConstants.LEFT);
            selfEmployedBox.setModelId("HatSelbstTatigkeit");
        }
        return selfEmployedBox;
    }

    private IFCheckBox getEmployedBox() {
        if (employedBox == null) {
            employedBox = new IFCheckBox();
            employedBox.setName("AttivitaIndip");
            employedBox.setText("Svolge un'attività dipendente?");
            employedBox.setUpdateMode(3);
            employedBox.setMargin(new Insets(0, 0, 0, 0));
            employedBox.setHorizontalAlignment(SwingConstants.LEFT);
            employedBox.setModelId("HatUnselbstTatigkeit");
        }
        return employedBox;
    }

    private IFCheckBox getOtherDeductionsBox() {
        if (otherDeductionsBox == null) {
            otherDeductionsBox = new IFCheckBox();
            otherDeductionsBox.setName("IFCheckBox");
            otherDeductionsBox.setText("Richiede altre deduzioni (contributi di legge, deduzioni su rendite vitalizie)?");
            otherDeductionsBox.setUpdateMode(3);
            otherDeductionsBox.setMargin(new Insets(0, 0, 0, 0));
            otherDeductionsBox.setModelId("HatAndereAbzuege");
        }
        return otherDeductionsBox;
    }

    private IFCheckBox getThirdPillarBox() {
        if (thirdPillarBox == null) {
            thirdPillarBox = new IFCheckBox();
            thirdPillarBox.setName("IFCheckBox1");
            thirdPillarBox.setText("Deduce versamenti al 3. Pilastro A?");
            thirdPillarBox.setUpdateMode(3);
            thirdPillarBox.setMargin(new Insets(0, 0, 0, 0));
            thirdPillarBox.setModelId("HatDritteSaeuleAbzuege");
        }
        return thirdPillarBox;
    }

    private IFCheckBox getInsuranceBox() {
        if (insuranceBox == null) {
            insuranceBox = new IFCheckBox();
            insuranceBox.setName("IFCheckBox2");
            insuranceBox.setText("Deduce oneri assicurativi e interessi su capitali a risparmio?");
            insuranceBox.setUpdateMode(3);
            insuranceBox.setMargin(new Insets(0, 0, 0, 0));
            insuranceBox.setModelId("HatVersicherungAbzuege");
        }
        return insuranceBox;
    }

    private IFCheckBox getAlimonyBox() {
        if (alimonyBox == null) {
            alimonyBox = new IFCheckBox();
            alimonyBox.setName("IFCheckBox3");
            alimonyBox.setText("Versa alimenti, oneri permanenti o rendite vitalizie?");
            alimonyBox.setUpdateMode(3);
            alimonyBox.setMargin(new Insets(0, 0, 0, 0));
            alimonyBox.setModelId("MussAlimente");
        }
        return alimonyBox;
    }

    private JPanel getPanel() {
        // Rows by gridy are 0 employed, 1 professional expenses, 2 self-employed, 3 benefits, 4
        // other income, 5 other deductions, 6 third pillar, 7 insurance and 8 alimony.
        if (panel == null) {
        	// gridBagConstraints8 is created first, but its fields are only set further down, just
        	// before the panel is built. This works because its values are read only when the
        	// employed box is added.
        	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			// Only the last row, alimony at gridy 8, gets a 12-pixel bottom inset, which leaves
			// space under the list.
			gridBagConstraints7.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 8;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			// Rows 5 to 8 set only gridx, gridy and anchor, so fill stays NONE and weightx stays
			// 0. Those boxes keep their preferred width and sit at the west edge of the column.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 6;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			// Rows 0 and 2 to 4 use HORIZONTAL fill with weightx 1.0. GridBagLayout gives a column
			// the largest weightx among its cells, so these rows make the whole column take the
			// spare width.
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// Row 1, professional expenses, fills horizontally but sets no weightx. It still spans
			// the column, because the rows that carry weightx 1.0 already widen that column.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            // Add order differs from row order. The gridy in each constraint decides placement, so
            // these calls can be reordered without moving any box.
            panel.add(getEmployedBox(), gridBagConstraints8);
            panel.add(getSelfEmployedBox(), gridBagConstraints1);
            panel.add(getBenefitsBox(), gridBagConstraints2);
            panel.add(getOtherIncomeBox(), gridBagConstraints3);
            panel.add(getOtherDeductionsBox(), gridBagConstraints4);
            panel.add(getThirdPillarBox(), gridBagConstraints5);
            panel.add(getInsuranceBox(), gridBagConstraints6);
            panel.add(getAlimonyBox(), gridBagConstraints7);
            panel.add(getProfessionalExpensesBox(), gridBagConstraints);
        }
        return panel;
    }

    private IFCheckBox getOtherIncomeBox() {
        if (otherIncomeBox == null) {
            otherIncomeBox = new IFCheckBox();
            otherIncomeBox.setName("TerreniImmobili");
            otherIncomeBox.setText("Percepisce altri redditi (diritti, licenze, brevetti, altri redditi o liquidazioni in capitale)?");
            otherIncomeBox.setUpdateMode(3);
            otherIncomeBox.setMargin(new Insets(0, 0, 0, 0));
            otherIncomeBox.setModelId("HatAndereEinkommen");
        }
        return otherIncomeBox;
    }

    private IFCheckBox getBenefitsBox() {
        if (benefitsBox == null) {
            benefitsBox = new IFCheckBox();
            benefitsBox.setName("Titoli");
            benefitsBox.setText("Percepisce rendite (AVS/AI, pensioni, vitalizi, ecc.), indennità o alimenti?");
            benefitsBox.setUpdateMode(3);
            benefitsBox.setMargin(new Insets(0, 0, 0, 0));
            benefitsBox.setModelId("HatRendite");
        }
        return benefitsBox;
    }

    private void initialize() {
        setName("ErbschaftSchenkungKollektiv");
		setResizable(false);
        // The page has a fixed size of 565 by 495 and cannot be resized, so all nine rows and any
        // added label must fit in that area.
        setSize(565, 495);
		setTitle("Indicazioni generali");
		add(getPanel(), BorderLayout.CENTER);
    }

    private IFCheckBox getProfessionalExpensesBox() {
        if (professionalExpensesBox == null) {
            professionalExpensesBox = new IFCheckBox();
            // This is the only box on this page that gets no component name.
            professionalExpensesBox.setText("Deduce spese professionali?");
            professionalExpensesBox.setUpdateMode(3);
            professionalExpensesBox.setModelId("HatBerufskosten");
            professionalExpensesBox.setMargin(new Insets(0, 0, 0, 0));
        }
        return professionalExpensesBox;
    }

}
