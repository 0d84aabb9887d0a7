/*
 * Builds the page of yes/no checkboxes about movable and business property, pension capital, and
 * foreign income or assets on a FormsMainPanel. The constructor calls initialize, which adds the
 * panel from getMainPanel. getMainPanel fetches each of the four boxes through a lazy getter that
 * creates the box on the first call and returns the stored instance afterwards. Rows in the
 * single-column GridBagLayout follow gridy, not the add order.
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
public class AllgemeineAngaben5 extends FormsMainPanel 
{
	private static final long serialVersionUID = 5590080274610240885L;
	private JPanel mainPanel = null;
    /**
     * Checkbox fields stay null until their getters first run, and each then holds the one box
     * placed in the layout.
     */
    private IFCheckBox movablePropertyBox = null;
    private IFCheckBox businessPropertyBox = null;
    private IFCheckBox pensionCapitalBox = null;
    private IFCheckBox foreignIncomeBox = null;

	/**
	 * Constructor which can be used for the instantiation
	 */
	public AllgemeineAngaben5() 
	{
		super();
		// Builds the whole page eagerly, so all four boxes exist once the constructor returns.
		initialize();
	}
	
	
	/**
	 * This method initializes movablePropertyBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getMovablePropertyBox()
	{
	    // The first call creates and configures the box; later calls return the same instance.
	    if (movablePropertyBox == null)
	    {
	        movablePropertyBox = new IFCheckBox();
	        movablePropertyBox.setName("CostiMalattia");
	        movablePropertyBox.setText("Possiede sostanza mobiliare (ass. sulla vita, veicoli a motore, numerario o altro) ?");
	        movablePropertyBox.setUpdateMode(3);
	        movablePropertyBox.setMargin(new java.awt.Insets(0,0,0,0));
	        movablePropertyBox.setModelId("HatSostMobiliare");
	    }
	    return movablePropertyBox;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) 
		{
		    // Filled in further down for the foreign-income box in row 2. It must be complete
		    // before its add call, because GridBagLayout takes a copy of the constraints at that
		    // moment.
		    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		    mainPanel = new JPanel();
		    mainPanel.setName("JPanel1");
			// mainPanel is assigned before the nested getMainPanel() calls below, so those calls
			// return this panel instead of starting the build again.
			mainPanel.setLayout(new GridBagLayout());
			// The resulting order is movable property (0), business property (1), foreign income
			// (2) and pension capital (3).
			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			// Anchor 17 is GridBagConstraints.WEST; with HORIZONTAL fill and weightx 1.0, the box
			// spans the column.
			gridBagConstraints51.anchor = 17;
			gridBagConstraints51.weightx = (double)(1.0F);
			getMainPanel().add(getMovablePropertyBox(), gridBagConstraints51);
			java.awt.GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 1;
			gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints52.anchor = 17;
			gridBagConstraints52.weightx = (double)(1.0F);
			getMainPanel().add(getBusinessPropertyBox(), gridBagConstraints52);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = 17;
			gridBagConstraints3.weightx = (double)(1.0F);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// Row 2 fills horizontally without a weightx of its own. It still spans the column,
			// because the other rows give the column weight 1.0.
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			mainPanel.add(getPensionCapitalBox(), gridBagConstraints3);
			mainPanel.add(getForeignIncomeBox(), gridBagConstraints2);
			
		}
        return mainPanel;

	}
	
	/**
	 * This method initializes businessPropertyBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getBusinessPropertyBox() {
		if (businessPropertyBox == null) {
			businessPropertyBox = new IFCheckBox();
			businessPropertyBox.setName("Liberalita");
			businessPropertyBox.setText("Possiede sostanza aziendale ?");
			businessPropertyBox.setUpdateMode(3);
			businessPropertyBox.setMargin(new java.awt.Insets(0,0,0,0));
			businessPropertyBox.setModelId("HatSostAziendale");
		}
		return businessPropertyBox;
	}
	
	/**
	 * This method initializes pensionCapitalBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getPensionCapitalBox() {
		if (pensionCapitalBox == null) {
			pensionCapitalBox = new IFCheckBox();
			pensionCapitalBox.setName("Rappresentante");
			pensionCapitalBox.setText("Ha ricevuto una prestazione in capitale della previdenza ?");
			pensionCapitalBox.setUpdateMode(3);
			pensionCapitalBox.setMargin(new java.awt.Insets(0,0,0,0));
			pensionCapitalBox.setModelId("HatPrestCapitale");
		}
		return pensionCapitalBox;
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
		// Resizing is off, so 495 by 169 pixels is fixed for the user; added rows or longer
		// captions mean revisiting these values.
		this.setSize(495, 169);
        this.setTitle("Indicazioni generali");
		this.add(getMainPanel(), BorderLayout.CENTER);
	}


	/**
	 * Uses the same create-once pattern but sets no Swing name and no horizontal alignment.
	 */
	private IFCheckBox getForeignIncomeBox() {
		if (foreignIncomeBox==null) {
			foreignIncomeBox = new IFCheckBox();
			foreignIncomeBox.setMargin(new java.awt.Insets(0,0,0,0));
			foreignIncomeBox.setText("Ha redditi o sostanza imponibili all'estero ?");
			foreignIncomeBox.setUpdateMode(3);
			foreignIncomeBox.setModelId("HatRedditoSostanzaEstero");
		}
		return foreignIncomeBox;
	}
}
