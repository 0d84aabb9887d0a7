/*
 * Frames one BKOeffentlichPanel: initialize titles the window, adds the panel in the centre and
 * gives it the prefix F42; afterModelSet passes the form's model down and afterSave forwards the
 * save step to the panel.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKOeffentliche extends FormsMainPanel
{

	private static final long serialVersionUID = -5985659994142290777L;

	private BKOeffentlichPanel mainPanel = null;

	public EFBKOeffentliche()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKOeffentlichPanel	
	 */
	private BKOeffentlichPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new BKOeffentlichPanel();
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
		this.setTitle("Abbonamento del mezzo pubblico di trasporto - Moglie / Partner registrato"); //$NON-NLS-1$
		this.setSize(667, 433);
		this.add(getMainPanel(), BorderLayout.CENTER);
		// The prefix is set after the panel is added; both happen in the constructor, before the
		// model is handed over in afterModelSet.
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
		getMainPanel().afterSave();
	}
}
