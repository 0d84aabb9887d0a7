/*
 * Builds a fixed-size page titled "Indicazioni generali" with four yes/no check boxes about
 * movable and business assets, pension capital benefits, and foreign income or assets, laid out in
 * one GridBagLayout column. initialize, called from the constructor, adds the panel from getPanel.
 * getPanel calls the lazy getters, which create and cache each box once. Rows by gridy are 0
 * movable assets, 1 business assets, 2 foreign income and 3 capital benefit.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AllgemeineAngaben5 extends FormsMainPanel {
	private static final long serialVersionUID = 5590080274610240885L;

	private JPanel panel = null;
    /**
     * Each box stays null until getPanel calls its getter during construction.
     */
    private IFCheckBox movablesBox = null;
    private IFCheckBox businessAssetsBox = null;
    private IFCheckBox capitalBenefitBox = null;
    private IFCheckBox foreignIncomeBox = null;

    /**
     * This is the default constructor
     */
    public AllgemeineAngaben5() {
        super();
        initialize();
    }
    
    private IFCheckBox getMovablesBox() {
        // The box is created only on the first call. After that the field holds the one instance,
        // which every later call returns.
        if (movablesBox == null) {
            movablesBox = new IFCheckBox();
            movablesBox.setName("CostiMalattia");
            movablesBox.setText("Possiede sostanza mobiliare (ass. sulla vita, veicoli a motore, numerario o altro) ?");
            movablesBox.setUpdateMode(3);
            movablesBox.setMargin(new Insets(0, 0, 0, 0));
            movablesBox.setModelId("HatSostMobiliare");
        }
        return movablesBox;
    }

    private JPanel getPanel() {
        if (panel == null) {
        	// Rows 0, 1 and 3 fill horizontally with weightx 1.0. Row 2, foreign income, fills but
        	// has no weightx, and still spans the column because the other rows already give that
        	// column the spare width.
        	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            // The foreign-income box is added last, yet its gridy of 2 puts it above the
            // capital-benefit box at gridy 3.
            panel.add(getMovablesBox(), gridBagConstraints2);
            panel.add(getBusinessAssetsBox(), gridBagConstraints4);
            panel.add(getCapitalBenefitBox(), gridBagConstraints5);
            panel.add(getForeignIncomeBox(), gridBagConstraints3);
        }
        return panel;
    }

    private IFCheckBox getBusinessAssetsBox() {
        if (businessAssetsBox == null) {
            businessAssetsBox = new IFCheckBox();
            businessAssetsBox.setName("Liberalita");
            businessAssetsBox.setText("Possiede sostanza aziendale ?");
            businessAssetsBox.setUpdateMode(3);
            businessAssetsBox.setMargin(new Insets(0, 0, 0, 0));
            businessAssetsBox.setModelId("HatSostAziendale");
        }
        return businessAssetsBox;
    }

    private IFCheckBox getCapitalBenefitBox() {
        if (capitalBenefitBox == null) {
            capitalBenefitBox = new IFCheckBox();
            capitalBenefitBox.setName("Rappresentante");
            capitalBenefitBox.setText("Ha ricevuto una prestazione in capitale della previdenza ?");
            capitalBenefitBox.setUpdateMode(3);
            capitalBenefitBox.setMargin(new Insets(0, 0, 0, 0));
            capitalBenefitBox.setModelId("HatPrestCapitale");
        }
        return capitalBenefitBox;
    }

    private void initialize() {
        setName("ErbschaftSchenkungKollektiv");
		setResizable(false);
        // The page has a fixed size of 495 by 169 and cannot be resized. No constraint on this
        // page sets insets, so the rows sit directly against each other.
        setSize(495, 169);
		setTitle("Indicazioni generali");
		add(getPanel(), BorderLayout.CENTER);
    }

    private IFCheckBox getForeignIncomeBox() {
        if (foreignIncomeBox == null) {
            foreignIncomeBox = new IFCheckBox();
            // This is the only box on the page that gets no component name.
            foreignIncomeBox.setMargin(new Insets(0, 0, 0, 0));
            foreignIncomeBox.setText("Ha redditi o sostanza imponibili all'estero ?");
            foreignIncomeBox.setUpdateMode(3);
            foreignIncomeBox.setModelId("HatRedditoSostanzaEstero");
        }
        return foreignIncomeBox;
    }

}
