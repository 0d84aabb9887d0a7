/*
 * Frames one BKPrivatfahrzeugPanel with prefix F42, passes the form's model to it once the model
 * is set, and folds the panel's own mandatory-field check into the form's check.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKPrivatfahrzeug extends FormsMainPanel
{

	private static final long serialVersionUID = 7452214191104409226L;

	private BKPrivatfahrzeugPanel mainPanel = null;

	public EFBKPrivatfahrzeug()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKPrivatfahrzeugPanel	
	 */
	private BKPrivatfahrzeugPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKPrivatfahrzeugPanel();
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
		this.setTitle("Veicolo privato"); //$NON-NLS-1$
		this.add(getMainPanel(), BorderLayout.CENTER);
		getMainPanel().setPrefix("F42");
	}

	@Override
	public boolean validateMandatory()
	{
		// Short-circuits: the panel is checked only when the form's own check passes, and the
		// result is true only if both pass; if super returns false, the panel check never runs.
		if (super.validateMandatory())
			return getMainPanel().validateMandatory();
		return false;
	}

	@Override
	public void afterModelSet()
	{
		getMainPanel().setModel(getModel());
	}

}
