/*
 * Builds the page of yes/no checkboxes about property, income from property and debts on a
 * FormsMainPanel. The constructor calls initialize, which adds the panel from getMainPanel.
 * getMainPanel pulls each of the four boxes from a lazy getter that creates the box on the first
 * call and returns the stored one afterwards. Rows in the single-column GridBagLayout come from
 * gridy, not from the add order.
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
public class AllgemeineAngaben3 extends FormsMainPanel 
{
	private static final long serialVersionUID = 7892395040060147768L;
	private JPanel mainPanel = null;
    private IFCheckBox debtsBox = null;
    private IFCheckBox propertyBox = null;
    private IFCheckBox propertyIncomeBox = null;
	/**
	 * This field has no explicit initializer, but as an object field it still starts as null,
	 * which the getter's null check relies on.
	 */
	private IFCheckBox movableIncomeBox;

	/**
	 * Constructor which can be used for the instantiation
	 */
	public AllgemeineAngaben3() 
	{
		super();
		// Builds everything eagerly, so all four boxes exist once the constructor returns.
		initialize();
	}
	
	
	/**
	 * This method initializes debtsBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDebtsBox()
	{
	    // Creates the box on the first call only; later calls return the same instance.
	    if (debtsBox == null)
	    {
	        debtsBox = new IFCheckBox();
	        debtsBox.setName("Debiti");
	        debtsBox.setText("Deduce debiti e interessi passivi ?");
	        debtsBox.setUpdateMode(3);
	        debtsBox.setMargin(new java.awt.Insets(0,0,0,0));
	        debtsBox.setModelId("HatSchulden");
	    }
	    return debtsBox;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) 
		{
			// Filled in further down for the movable-income row. It must be complete before its
			// add call at the end, because GridBagLayout copies constraints when a component is
			// added.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		    mainPanel = new JPanel();
		    mainPanel.setName("JPanel1");
			// mainPanel is assigned above the nested getMainPanel() calls, so those calls return
			// this panel rather than starting the build again.
			mainPanel.setLayout(new GridBagLayout());
			// The resulting order by gridy is property (0), property income (1), movable income
			// (2) and debts (3).
			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			// Anchor 17 equals GridBagConstraints.WEST; with HORIZONTAL fill and weightx 1.0, each
			// box spans the column.
			gridBagConstraints51.anchor = 17;
			gridBagConstraints51.weightx = (double)(1.0F);
			getMainPanel().add(getPropertyIncomeBox(), gridBagConstraints51);
			java.awt.GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints52.anchor = 17;
			gridBagConstraints52.weightx = (double)(1.0F);
			getMainPanel().add(getPropertyBox(), gridBagConstraints52);
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = 17;
			gridBagConstraints7.weightx = (double)(1.0F);
			// A 12-pixel bottom inset under the last row, debts, leaves space below the list.
			gridBagConstraints7.insets = new java.awt.Insets(0,0,12,0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			mainPanel.add(getDebtsBox(), gridBagConstraints7);
			mainPanel.add(getMovableIncomeBox(), gridBagConstraints2);
		}
        return mainPanel;

	}
	
	/**
	 * This method initializes propertyBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPropertyBox() {
		if (propertyBox == null) {
			propertyBox = new IFCheckBox();
			propertyBox.setName("TerreniImmobili");
			propertyBox.setText("Possiede o ha in usufrutto terreni o immobili ?");
			propertyBox.setUpdateMode(3);
			propertyBox.setMargin(new java.awt.Insets(0,0,0,0));
			propertyBox.setModelId("HatLiegenschaften");
		}
		return propertyBox;
	}
	
	/**
	 * This method initializes propertyIncomeBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPropertyIncomeBox() {
		if (propertyIncomeBox == null) {
			propertyIncomeBox = new IFCheckBox();
			propertyIncomeBox.setName("Titoli");
			propertyIncomeBox.setText("Percepisce altri redditi della sostanza immobiliare ?");
			propertyIncomeBox.setUpdateMode(3);
			propertyIncomeBox.setMargin(new java.awt.Insets(0,0,0,0));
			propertyIncomeBox.setModelId("HatLiegenschaftenEinkommen");
		}
		return propertyIncomeBox;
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
		// Resizing is off, so 380 by 268 pixels stays fixed for the user; new rows or longer
		// captions call for new values.
		this.setSize(380, 268);
        this.setTitle("Indicazioni generali");
		this.add(getMainPanel(), BorderLayout.CENTER);
	}


	/**
	 * Sets no Swing name or alignment; otherwise it uses the same create-once pattern as the other
	 * getters.
	 */
	private IFCheckBox getMovableIncomeBox() {
		if (movableIncomeBox==null) {
			movableIncomeBox = new IFCheckBox();
			movableIncomeBox.setText("Percepisce altri redditi della sostanza mobiliare ?");
			movableIncomeBox.setUpdateMode(3);
			movableIncomeBox.setModelId("HatBeweglichesVermoegenEinkommen");
			movableIncomeBox.setMargin(new java.awt.Insets(0,0,0,0));

		}
		return movableIncomeBox;
	}
}
