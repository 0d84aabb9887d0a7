/*
 * Builds the page of yes/no checkboxes about kinds of income and deductions on a FormsMainPanel.
 * The constructor calls initialize, which adds the panel returned by getMainPanel. getMainPanel
 * calls one lazy getter per checkbox, and each getter creates and configures its box only on the
 * first call. All nine boxes go into a single-column GridBagLayout whose rows are fixed by gridy.
 * Each box carries a caption, update mode 3, a zero margin and a model id string.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Page of the general information dialog with yes/no questions.
 */
public class AllgemeineAngaben2 extends FormsMainPanel 
{
	private static final long serialVersionUID = -379587476777433978L;
	/**
	 * Null until getMainPanel builds it; every later call returns the same panel.
	 */
	private JPanel mainPanel = null;
    /**
     * Checkbox fields stay null until their getters first run, and each then holds the single
     * instance that sits in the layout.
     */
    private IFCheckBox selfEmployedBox = null;
    private IFCheckBox employedBox = null;
    private IFCheckBox otherIncomeBox = null;
    private IFCheckBox annuitiesBox = null;
    private IFCheckBox otherDeductionsBox = null;
    private IFCheckBox thirdPillarBox = null;
    private IFCheckBox insuranceBox = null;
    private IFCheckBox alimonyBox = null;
	private IFCheckBox professionalCostsBox = null;

	/**
	 * Constructor which can be used for the instantiation
	 */
	public AllgemeineAngaben2() 
	{
		super();
		// Builds the entire page eagerly, so all nine boxes exist when construction finishes.
		initialize();
	}
	
	
	/**
	 * This method initializes selfEmployedBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getSelfEmployedBox()
	{
	    // The first call creates and configures the box, and later calls return the stored
	    // instance, so the box is added to the panel only once.
	    if (selfEmployedBox == null)
	    {
	        selfEmployedBox = new IFCheckBox();
	        selfEmployedBox.setName("AttivitaDip");
	        selfEmployedBox.setText("Svolge un'attività indipendente?");
	        selfEmployedBox.setUpdateMode(3);
	        selfEmployedBox.setMargin(new java.awt.Insets(0,0,0,0));
	        // Alignment 2 is Swing's LEFT constant. Only the employed and self-employed boxes on
	        // this page set it; the others keep IFCheckBox's starting alignment.
	        selfEmployedBox.setHorizontalAlignment(2);
	        selfEmployedBox.setModelId("HatSelbstTatigkeit");
	    }
	    return selfEmployedBox;
	}
	
	private IFCheckBox getEmployedBox()
	{
	    if (employedBox == null)
	    {
	        employedBox = new IFCheckBox();
	        employedBox.setName("AttivitaIndip");
	        employedBox.setText("Svolge un'attività dipendente?");
	        employedBox.setUpdateMode(3);
	        employedBox.setMargin(new java.awt.Insets(0,0,0,0));
	        employedBox.setHorizontalAlignment(2);
	        employedBox.setModelId("HatUnselbstTatigkeit");
	    }
	    return employedBox;
	}
	
	private IFCheckBox getOtherDeductionsBox()
	{
	    if (otherDeductionsBox == null)
	    {
	        otherDeductionsBox = new IFCheckBox();
	        otherDeductionsBox.setName("IFCheckBox");
	        otherDeductionsBox.setText("Richiede altre deduzioni (contributi di legge, deduzioni su rendite vitalizie)?");
	        otherDeductionsBox.setUpdateMode(3);
	        otherDeductionsBox.setMargin(new java.awt.Insets(0,0,0,0));
	        otherDeductionsBox.setModelId("HatAndereAbzuege");
	    }
	    return otherDeductionsBox;
	}
	
	private IFCheckBox getThirdPillarBox()
	{
	    if (thirdPillarBox == null)
	    {
	        thirdPillarBox = new IFCheckBox();
	        thirdPillarBox.setName("IFCheckBox1");
	        thirdPillarBox.setText("Deduce versamenti al 3. Pilastro A?");
	        thirdPillarBox.setUpdateMode(3);
	        thirdPillarBox.setMargin(new java.awt.Insets(0,0,0,0));
	        thirdPillarBox.setModelId("HatDritteSaeuleAbzuege");
	    }
	    return thirdPillarBox;
	}
	
	private IFCheckBox getInsuranceBox()
	{
	    if (insuranceBox == null)
	    {
	        insuranceBox = new IFCheckBox();
	        insuranceBox.setName("IFCheckBox2");
	        insuranceBox.setText("Deduce oneri assicurativi e interessi su capitali a risparmio?");
	        insuranceBox.setUpdateMode(3);
	        insuranceBox.setMargin(new java.awt.Insets(0,0,0,0));
	        insuranceBox.setModelId("HatVersicherungAbzuege");
	    }
	    return insuranceBox;
	}
	
	private IFCheckBox getAlimonyBox()
	{
	    if (alimonyBox == null)
	    {
	        alimonyBox = new IFCheckBox();
	        alimonyBox.setName("IFCheckBox3");
	        alimonyBox.setText("Versa alimenti, oneri permanenti o rendite vitalizie?");
	        alimonyBox.setUpdateMode(3);
	        alimonyBox.setMargin(new java.awt.Insets(0,0,0,0));
	        alimonyBox.setModelId("MussAlimente");
	    }
	    return alimonyBox;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) 
		{
			// This object is created ahead of the panel and filled in further down. That order
			// works because GridBagLayout takes a copy of the constraints only when a box is
			// added, and every constraints object here is complete before its add call.
			GridBagConstraints professionalCostsGbc = new GridBagConstraints();
		    mainPanel = new JPanel();
		    mainPanel.setName("JPanel1");
			// mainPanel is set before the getMainPanel() call below, so that call returns this
			// panel instead of starting the build again.
			mainPanel.setLayout(new GridBagLayout());
			// By gridy, the visible order is employed (0), professional costs (1), self-employed
			// (2), annuities (3), other income (4), other deductions (5), third pillar (6),
			// insurance (7) and alimony (8).
			GridBagConstraints employedGbc = new GridBagConstraints();
			employedGbc.gridx = 0;
			employedGbc.gridy = 0;
			employedGbc.fill = GridBagConstraints.HORIZONTAL;
			// Anchor 17 is GridBagConstraints.WEST, the same constant that rows 1 and 8 write by
			// name.
			employedGbc.anchor = 17;
			employedGbc.weightx = (double)(1.0F);
			getMainPanel().add(getEmployedBox(), employedGbc);
			GridBagConstraints selfEmployedGbc = new GridBagConstraints();
			selfEmployedGbc.gridx = 0;
			selfEmployedGbc.gridy = 2;
			selfEmployedGbc.fill = GridBagConstraints.HORIZONTAL;
			selfEmployedGbc.anchor = 17;
			selfEmployedGbc.weightx = (double)(1.0F);
			GridBagConstraints annuitiesGbc = new GridBagConstraints();
			annuitiesGbc.gridx = 0;
			annuitiesGbc.gridy = 3;
			annuitiesGbc.fill = GridBagConstraints.HORIZONTAL;
			annuitiesGbc.anchor = 17;
			annuitiesGbc.weightx = (double)(1.0F);
			GridBagConstraints otherIncomeGbc = new GridBagConstraints();
			otherIncomeGbc.gridx = 0;
			otherIncomeGbc.gridy = 4;
			otherIncomeGbc.fill = GridBagConstraints.HORIZONTAL;
			otherIncomeGbc.anchor = 17;
			otherIncomeGbc.weightx = (double)(1.0F);
			// Rows 5 to 8 set neither fill nor weightx, so these boxes keep their preferred width
			// at the left edge. The column still takes extra width because rows 0 and 2 to 4 give
			// it weight 1.0.
			GridBagConstraints otherDeductionGbc = new GridBagConstraints();
			otherDeductionGbc.gridx = 0;
			otherDeductionGbc.gridy = 5;
			otherDeductionGbc.anchor = 17;
			GridBagConstraints thirdPillarGbc = new GridBagConstraints();
			thirdPillarGbc.gridx = 0;
			thirdPillarGbc.gridy = 6;
			thirdPillarGbc.anchor = 17;
			GridBagConstraints insuranceGbc = new GridBagConstraints();
			insuranceGbc.gridx = 0;
			insuranceGbc.gridy = 7;
			insuranceGbc.anchor = 17;
			GridBagConstraints alimonyGbc = new GridBagConstraints();
			alimonyGbc.gridx = 0;
			alimonyGbc.gridy = 8;
			alimonyGbc.anchor = GridBagConstraints.WEST;
			// Only the last row, alimony, gets a 12-pixel bottom inset, which leaves space under
			// the list.
			alimonyGbc.insets = new Insets(0, 0, 12, 0);
			professionalCostsGbc.gridx = 0;
			professionalCostsGbc.gridy = 1;
			professionalCostsGbc.anchor = GridBagConstraints.WEST;
			// Row 1 fills horizontally without a weightx of its own. It still spans the full
			// width, because the column width comes from the weight 1.0 that other rows give it.
			professionalCostsGbc.fill = GridBagConstraints.HORIZONTAL;
			
			// The order of these add calls does not affect placement; gridx and gridy alone decide
			// where each box lands.
			mainPanel.add(getSelfEmployedBox(), selfEmployedGbc);
			mainPanel.add(getAnnuitiesBox(), annuitiesGbc);
			mainPanel.add(getOtherIncomeBox(), otherIncomeGbc);
			mainPanel.add(getOtherDeductionsBox(), otherDeductionGbc);
			mainPanel.add(getThirdPillarBox(), thirdPillarGbc);
			mainPanel.add(getInsuranceBox(), insuranceGbc);
			mainPanel.add(getAlimonyBox(), alimonyGbc);	
			mainPanel.add(getProfessionalCostsBox(), professionalCostsGbc);
		}
        return mainPanel;

	}
	
	/**
	 * This method initializes otherIncomeBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getOtherIncomeBox() {
		if (otherIncomeBox == null) {
			otherIncomeBox = new IFCheckBox();
			otherIncomeBox.setName("TerreniImmobili");
			otherIncomeBox.setText("Percepisce altri redditi (diritti, licenze, brevetti, altri redditi o liquidazioni in capitale)?");
			otherIncomeBox.setUpdateMode(3);
			otherIncomeBox.setMargin(new java.awt.Insets(0,0,0,0));
			otherIncomeBox.setModelId("HatAndereEinkommen");
		}
		return otherIncomeBox;
	}
	
	/**
	 * This method initializes annuitiesBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAnnuitiesBox() {
		if (annuitiesBox == null) {
			annuitiesBox = new IFCheckBox();
			annuitiesBox.setName("Titoli");
			annuitiesBox.setText("Percepisce rendite (AVS/AI, pensioni, vitalizi, ecc.), indennità o alimenti?");
			annuitiesBox.setUpdateMode(3);
			annuitiesBox.setMargin(new java.awt.Insets(0,0,0,0));
			annuitiesBox.setModelId("HatRendite");
		}
		return annuitiesBox;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
	    this.setName("ErbschaftSchenkungKollektiv");
	    this.setResizable(false);
		// Resizing is off, so 565 by 495 pixels is the final size for the user; added rows or
		// longer captions mean revisiting these values.
		this.setSize(565, 495);
        this.setTitle("Indicazioni generali");
		this.add(getMainPanel(), BorderLayout.CENTER);
	}

	/**
	 * Sets no Swing name and no horizontal alignment; otherwise it follows the same create-once
	 * pattern as the other getters.
	 */
	private IFCheckBox getProfessionalCostsBox() {
		if (professionalCostsBox==null) {
			professionalCostsBox = new IFCheckBox();
			professionalCostsBox.setText("Deduce spese professionali?");
			professionalCostsBox.setUpdateMode(3);
			professionalCostsBox.setModelId("HatBerufskosten");
			professionalCostsBox.setMargin(new java.awt.Insets(0,0,0,0));
		}
		return professionalCostsBox;
	}
}
