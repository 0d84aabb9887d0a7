/*
 * Frames one BKWeiterbildungPanel in the centre of the form, with prefix F42 set during
 * construction; it overrides no FormsMainPanel methods and differs from the sibling forms in its
 * shadow-model setting.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKWeiterbildung extends FormsMainPanel
{

	private static final long serialVersionUID = 7626636195867953426L;

	private BKWeiterbildungPanel mainPanel = null;

	public EFBKWeiterbildung()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKWeiterbildungPanel	
	 */
	private BKWeiterbildungPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKWeiterbildungPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setName("EMBKOeffentliche"); //$NON-NLS-1$
		// Passes false to setWantsShadowModel before sizing, as Berufskosten does; the other forms
		// here keep the inherited setting.
		this.setWantsShadowModel(false);
		this.setSize(667, 433);
		this.setTitle("Spese di perfeziamento e riqualifica professionale"); //$NON-NLS-1$
		this.add(getMainPanel(), BorderLayout.CENTER);
		getMainPanel().setPrefix("F42");
	}

}
