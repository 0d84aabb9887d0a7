/*
 * Frames one BKWochenaufenthaltPanel, titled for extra costs of a weekly return home, with prefix
 * F42. afterModelSet passes the form's model on and afterSave forwards the save step, so the panel
 * handles its fields.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKWochenaufenthalt extends FormsMainPanel
{

	private static final long serialVersionUID = -208853967329028499L;

	private BKWochenaufenthaltPanel mainPanel = null;

	public EFBKWochenaufenthalt()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKWochenaufenthaltPanel	
	 */
	private BKWochenaufenthaltPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKWochenaufenthaltPanel();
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
		this.setTitle("Spese supplementari in caso di rientro settimanale al domicilio"); //$NON-NLS-1$
		this.add(getMainPanel(), BorderLayout.CENTER);
		getMainPanel().setPrefix("F42");
	}

	@Override
	public void afterModelSet()
	{
		getMainPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		// The panel's afterSave is reached only through this forward; the form itself saves
		// nothing extra.
		getMainPanel().afterSave();
	}
}
