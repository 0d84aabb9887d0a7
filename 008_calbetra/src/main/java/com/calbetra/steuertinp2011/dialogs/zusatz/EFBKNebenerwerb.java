/*
 * Hosts one BKNebenerwerbPanel filling the centre of the form, with its prefix set to F42. The
 * form's model is passed on in afterModelSet and afterSave is forwarded to the panel, so the form
 * adds no field handling of its own.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKNebenerwerb extends FormsMainPanel
{

	private static final long serialVersionUID = -7988945512738659804L;

	private BKNebenerwerbPanel mainPanel = null;

	public EFBKNebenerwerb()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKNebenerwerbPanel	
	 */
	private BKNebenerwerbPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKNebenerwerbPanel();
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
		this.setTitle("Spese per attivit\u00e0 accessoria dipendente"); //$NON-NLS-1$
		this.add(getMainPanel(), BorderLayout.CENTER);
		getMainPanel().setPrefix("F42");
	}

	@Override
	public void afterModelSet()
	{
		// getModel is read at call time, so the panel receives the model current when
		// afterModelSet runs.
		getMainPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		getMainPanel().afterSave();
	}
}
