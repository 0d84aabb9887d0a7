/*
 * Frames one BKUebrigePanel in the centre of the form, titled for other professional expenses, and
 * sets the panel's prefix to F42 during construction; it overrides no FormsMainPanel methods.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKUebrige extends FormsMainPanel
{

	private static final long serialVersionUID = 3347914138673145868L;

	private BKUebrigePanel mainPanel = null;

	public EFBKUebrige()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKUebrigePanel	
	 */
	private BKUebrigePanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKUebrigePanel();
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
		this.setSize(667, 433);
		this.setTitle("Altre spese professionali"); //$NON-NLS-1$
		this.add(getMainPanel(), BorderLayout.CENTER);
		// Prefix F42, as in the sibling single-panel forms here.
		getMainPanel().setPrefix("F42");
	}

}
