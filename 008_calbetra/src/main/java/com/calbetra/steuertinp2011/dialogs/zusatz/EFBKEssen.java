/*
 * Wraps a single BKEssenPanel in the form window: initialize places it in the centre and sets its
 * model prefix to F42, afterModelSet hands the form's model to it and afterSave forwards the save
 * step, so the panel does the field work.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKEssen extends FormsMainPanel
{

	private static final long serialVersionUID = 1719761291073389058L;

	private BKEssenPanel essenPanel = null;

	public EFBKEssen()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes essenPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKEssenPanel	
	 */
	private BKEssenPanel getEssenPanel()
	{
		if (essenPanel == null)
		{
			essenPanel = new BKEssenPanel();
			essenPanel.setName("EssenPanel");
		}
		return essenPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setName("EMBKEssen"); //$NON-NLS-1$
		this.setSize(762, 271);
		this.setTitle("Spese supplementari per doppia economica domestica"); //$NON-NLS-1$
		this.add(getEssenPanel(), BorderLayout.CENTER);
		// Set in the constructor path, so the prefix is in place before any later afterModelSet
		// passes the model.
		getEssenPanel().setModelPrefix("F42");
	}

	@Override
	public void afterModelSet()
	{
		getEssenPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		getEssenPanel().afterSave();
	}
}
