/*
 * Builds a fixed page of yes/no checkboxes on a FormsMainPanel. The constructor calls initialize,
 * which asks getMainPanel for the content panel. getMainPanel calls one lazy getter per checkbox,
 * so each box is created the first time the panel is built and reused after that. Each box gets a
 * caption, update mode 3, a zero margin and a model id, and sits in its own row of a single-column
 * GridBagLayout. The rows are fixed by gridy, not by the order of the add calls.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Page of the general information dialog with yes/no questions.
 */
public class AllgemeineAngaben1 extends FormsMainPanel 
{
	private static final long serialVersionUID = 3203639705620176922L;
	/**
	 * Null until getMainPanel first runs; from then on it is the same panel that initialize placed
	 * on the page.
	 */
	private JPanel mainPanel = null;
	/**
	 * Each checkbox field stays null until its getter first runs, then holds the one box that
	 * getMainPanel added to the layout.
	 */
	private IFCheckBox foreignResidenceBox = null;
	private IFCheckBox childrenBox = null;
	private IFCheckBox dependentPersonsBox = null;
	private IFCheckBox childCareBox = null;
	private IFCheckBox representativeBox = null;
	private IFCheckBox abroadRepresentativeBox = null;

	/**
	 * Constructor which can be used for the instantiation
	 */
	public AllgemeineAngaben1() 
	{
		super();
		// Builds the whole component tree eagerly, so all six checkboxes exist once the
		// constructor returns.
		initialize();
	}
	
	
	/**
	 * This method initializes foreignResidenceBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getForeignResidenceBox()
	{
	    // The first call creates and configures the box, and later calls return the same instance,
	    // so the box is added to the panel only once.
	    if (foreignResidenceBox == null)
	    {
	        foreignResidenceBox = new IFCheckBox();
	        foreignResidenceBox.setName("AttivitaIndip");
	        foreignResidenceBox.setText("E' domiciliato/a all'estero ?");
	        foreignResidenceBox.setUpdateMode(3);
	        foreignResidenceBox.setMargin(new java.awt.Insets(0,0,0,0));
	        // Alignment 2 is Swing's LEFT constant, which keeps the caption at the left edge while
	        // the HORIZONTAL fill stretches the box across its row.
	        foreignResidenceBox.setHorizontalAlignment(2);
	        foreignResidenceBox.setModelId("IstImAusland");
	    }
	    return foreignResidenceBox;
	}
	
    private IFCheckBox getChildrenBox()
    {
        if (childrenBox == null)
        {
            childrenBox = new IFCheckBox();
            childrenBox.setName("Figli");
            childrenBox.setText("Ha figli a carico ?");
            childrenBox.setUpdateMode(3);
            childrenBox.setMargin(new java.awt.Insets(0,0,0,0));
            childrenBox.setHorizontalAlignment(2);
            childrenBox.setModelId("HatKinder");
        }
        return childrenBox;
    }

    /**
     * Like the representative box, this one sets no horizontal alignment, so it keeps whatever
     * alignment IFCheckBox starts with.
     */
    private IFCheckBox getAbroadRepresentativeBox(){
		if (abroadRepresentativeBox == null) {
			abroadRepresentativeBox = new IFCheckBox();
			abroadRepresentativeBox.setName("IFCheckBox");
			abroadRepresentativeBox.setText("Agisce in qualità di rappresentante del/della contribuente domiciliato/a all'estero ?");
			abroadRepresentativeBox.setUpdateMode(3);
			abroadRepresentativeBox.setMargin(new java.awt.Insets(0,0,0,0));
			abroadRepresentativeBox.setModelId("HatVertreterInCH");
		}
		return abroadRepresentativeBox;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel()
	{
        if (mainPanel == null) 
        {
        	// Placement depends only on gridy, so from top to bottom the page shows representative
        	// (0), abroad representative (1), foreign residence (2), children (3), child care (4)
        	// and dependent persons (5), whatever order the add calls below use.
        	java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        	gridBagConstraints51.gridx = 0;
        	gridBagConstraints51.gridy = 3;
        	gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
        	// Anchor 17 is GridBagConstraints.WEST. Together with HORIZONTAL fill and weightx 1.0,
        	// the box stretches across the single column, and the column takes any extra width.
        	gridBagConstraints51.anchor = 17;
        	gridBagConstraints51.weightx = (double)(1.0F);
        	// mainPanel is assigned before the nested getMainPanel() calls below, so those calls
        	// see a non-null field and return this panel. Moving the assignment after them would
        	// make getMainPanel call itself without end.
        	mainPanel = new JPanel();
        	mainPanel.setName("JPanel1");
        	mainPanel.setLayout(new GridBagLayout());
        	getMainPanel().add(getChildrenBox(), gridBagConstraints51);
        	// A fresh constraints object per row starts with zero insets, so the 12-pixel bottom
        	// insets set for rows 4 and 5 do not carry into rows 2, 0 and 1, which are added
        	// afterwards.
        	gridBagConstraints51 = new GridBagConstraints();
        	gridBagConstraints51.gridx = 0;
             gridBagConstraints51.gridy = 4;
             gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
             gridBagConstraints51.anchor = 17;
             gridBagConstraints51.weightx = (double)(1.0F);
             // The 12 pixels below child care separate it from dependent persons, and row 5
             // repeats the inset to leave space under the last row.
             gridBagConstraints51.insets = new java.awt.Insets(0,0,12,0);
             getMainPanel().add(getChildCareBox(), gridBagConstraints51);
        	gridBagConstraints51 = new GridBagConstraints();
        	gridBagConstraints51.gridx = 0;
             gridBagConstraints51.gridy = 5;
             gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
             gridBagConstraints51.anchor = 17;
             gridBagConstraints51.weightx = (double)(1.0F);
             gridBagConstraints51.insets = new java.awt.Insets(0,0,12,0);
             getMainPanel().add(getDependentPersonsBox(), gridBagConstraints51);
        	gridBagConstraints51 = new GridBagConstraints();
    		gridBagConstraints51.gridx = 0;
    		gridBagConstraints51.gridy = 2;
    		gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
    		gridBagConstraints51.anchor = 17;
    		gridBagConstraints51.weightx = (double)(1.0F);
    		getMainPanel().add(getForeignResidenceBox(), gridBagConstraints51);
    		gridBagConstraints51 = new GridBagConstraints();
    		gridBagConstraints51.gridx = 0;
    		gridBagConstraints51.gridy = 0;
    		gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
    		gridBagConstraints51.anchor = 17;
    		gridBagConstraints51.weightx = (double)(1.0F);
    		getMainPanel().add(getRepresentativeBox(), gridBagConstraints51);
    		gridBagConstraints51 = new GridBagConstraints();
    		gridBagConstraints51.gridx = 0;
    		gridBagConstraints51.gridy = 1;
    		gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
    		gridBagConstraints51.anchor = 17;
    		gridBagConstraints51.weightx = (double)(1.0F);
    		getMainPanel().add(getAbroadRepresentativeBox(), gridBagConstraints51);
        }
        return mainPanel;
	}
	
	/**
	 * This method initializes dependentPersonsBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDependentPersonsBox() {
		if (dependentPersonsBox == null) {
			dependentPersonsBox = new IFCheckBox();
			dependentPersonsBox.setName("PersoneBisognose");
			dependentPersonsBox.setText("Ha persone bisognose a carico ?");
			dependentPersonsBox.setUpdateMode(3);
			dependentPersonsBox.setMargin(new java.awt.Insets(0,0,0,0));
			dependentPersonsBox.setHorizontalAlignment(2);
			dependentPersonsBox.setModelId("HatUnterstPersonen");
		}
		return dependentPersonsBox;
	}
	
	/**
	 * This method initializes childCareBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getChildCareBox() {
		if (childCareBox == null) {
			childCareBox = new IFCheckBox();
			childCareBox.setName("CuraPrestataTerzi");
			childCareBox.setText("Deduce spese di cura prestata da terzi a figli di età inferiore ai 14 anni ?");
			childCareBox.setUpdateMode(3);
			childCareBox.setMargin(new java.awt.Insets(0,0,0,0));
			childCareBox.setHorizontalAlignment(2);
			childCareBox.setModelId("HatFremdbetreuung");
		}
		return childCareBox;
	}
	
	/**
	 * This method initializes representativeBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getRepresentativeBox() {
		if (representativeBox == null) {
			representativeBox = new IFCheckBox();
			representativeBox.setName("Rappresentante");
			representativeBox.setText("Agisce in qualità di rappresentante del/della contribuente ?");
			representativeBox.setUpdateMode(3);
			representativeBox.setMargin(new java.awt.Insets(0,0,0,0));
			representativeBox.setModelId("HatVertreter");
			
		}
		return representativeBox;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
	    // Builds the panel through getMainPanel and adds it under the BorderLayout.CENTER
	    // constraint, so every getter has run by the time this method finishes.
	    this.setName("ErbschaftSchenkungKollektiv");
	    this.setResizable(false);
		// Resizing is switched off just above, so 571 by 159 pixels is the final size for the
		// user; a longer caption or an extra row means revisiting these values.
		this.setSize(571, 159);
        this.setTitle("Indicazioni generali");
		this.add(getMainPanel(), BorderLayout.CENTER);
	}

}
