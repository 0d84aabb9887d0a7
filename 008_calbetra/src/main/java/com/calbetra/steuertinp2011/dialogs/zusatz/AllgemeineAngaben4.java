/*
 * Builds the page of yes/no checkboxes about deductions for disability, donations, and illness or
 * accident costs on a FormsMainPanel. The constructor calls initialize, which adds the panel from
 * getMainPanel. That method fetches the three boxes from lazy getters, each of which creates its
 * box once and then returns the stored instance. Rows in the single-column GridBagLayout are set
 * by gridy.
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
public class AllgemeineAngaben4 extends FormsMainPanel 
{
	private static final long serialVersionUID = -5403805829646442798L;
	private JPanel mainPanel = null;
    private IFCheckBox disabilityCostsBox = null;
    private IFCheckBox donationsBox = null;
    private IFCheckBox illnessCostsBox = null;
	

	/**
	 * Constructor which can be used for the instantiation
	 */
	public AllgemeineAngaben4() 
	{
		super();
		// Builds the whole page eagerly, so the three boxes exist after construction.
		initialize();
	}
	
	
	/**
	 * This method initializes disabilityCostsBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDisabilityCostsBox()
	{
	    // The first call creates and configures the box; later calls return the same instance.
	    if (disabilityCostsBox == null)
	    {
	        disabilityCostsBox = new IFCheckBox();
	        disabilityCostsBox.setName("CostiMalattia");
	        disabilityCostsBox.setText("Deduce spese per disabilità ?");
	        disabilityCostsBox.setUpdateMode(3);
	        disabilityCostsBox.setMargin(new java.awt.Insets(0,0,0,0));
	        disabilityCostsBox.setModelId("F11_HatBehinderung");
	    }
	    return disabilityCostsBox;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) 
		{
		    // These are the constraints for the illness box in row 0: a WEST anchor with no fill
		    // or weight, so the box keeps its preferred width at the left edge. Rows 1 and 2 give
		    // the column a weight of 1.0, and that weight is what lets the column grow.
		    GridBagConstraints gridBagConstraints = new GridBagConstraints();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.anchor = GridBagConstraints.WEST;
		    gridBagConstraints.gridy = 0;
		    mainPanel = new JPanel();
		    mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			// The visible order is illness costs (0), disability costs (1) and donations (2), even
			// though the boxes are added in a different order.
			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			// Anchor 17 is GridBagConstraints.WEST; with HORIZONTAL fill the box spans the column.
			gridBagConstraints51.anchor = 17;
			gridBagConstraints51.weightx = (double)(1.0F);
			java.awt.GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 2;
			gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints52.anchor = 17;
			gridBagConstraints52.weightx = (double)(1.0F);
			mainPanel.add(getDisabilityCostsBox(), gridBagConstraints51);
			mainPanel.add(getDonationsBox(), gridBagConstraints52);
			mainPanel.add(getIllnessCostsBox(), gridBagConstraints);
		}
        return mainPanel;

	}
	
	/**
	 * This method initializes donationsBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDonationsBox() {
		if (donationsBox == null) {
			donationsBox = new IFCheckBox();
			donationsBox.setName("Liberalita");
			donationsBox.setText("Deduce liberalità ad enti di pubblica utilità ?");
			donationsBox.setUpdateMode(3);
			donationsBox.setMargin(new java.awt.Insets(0,0,0,0));
			donationsBox.setModelId("HatFreiwZuwend");
		}
		return donationsBox;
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
		// Resizing is off, so 302 by 253 pixels is the final size; extra rows or longer captions
		// need these values changed.
		this.setSize(302, 253);
        this.setTitle("Indicazioni generali");
		this.add(getMainPanel(), BorderLayout.CENTER);
	}


	/**
	 * Follows the same create-once pattern as the other getters.
	 */
	private IFCheckBox getIllnessCostsBox() {
		if (illnessCostsBox==null) {
			illnessCostsBox = new IFCheckBox();
			illnessCostsBox.setName("CostiMalattia");
			illnessCostsBox.setText("Deduce spese per malattia e infortunio ?");
			illnessCostsBox.setModelId("F11_HatKrankheit");
			illnessCostsBox.setUpdateMode(3);
			illnessCostsBox.setMargin(new java.awt.Insets(0,0,0,0));
			
		}
		return illnessCostsBox;
	}
}
