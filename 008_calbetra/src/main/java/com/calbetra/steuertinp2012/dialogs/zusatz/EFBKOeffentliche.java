/*
 * Wraps a single BKOeffentlichPanel as a form for public transport season tickets, with a title
 * naming the spouse or registered partner. The panel gets section code F42, the prefix
 * Berufskosten gives its spouse panel. The form hands its model to the panel in afterModelSet and
 * calls the panel's saveAll in afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKOeffentliche extends FormsMainPanel
{

	private static final long serialVersionUID = -5985659994142290777L;

	private BKOeffentlichPanel publicTransportPanel = null;

	public EFBKOeffentliche()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes publicTransportPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKOeffentlichPanel
	 */
	private BKOeffentlichPanel getPublicTransportPanel()
	{
		if (publicTransportPanel == null)
		{
			publicTransportPanel = new BKOeffentlichPanel();
			publicTransportPanel.setName("MainPanel");
		}
		return publicTransportPanel;
	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		setFormTitle("Abbonamento del mezzo pubblico di trasporto - Moglie / Partner registrato");
		setSize(667, 433);
		add(getPublicTransportPanel(), BorderLayout.CENTER);
		// Set during construction, so the code is in place before afterModelSet gives the panel a
		// model.
		getPublicTransportPanel().setSectionCode("F42");
	}
	
	

	@Override
	public void afterModelSet()
	{
		getPublicTransportPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		getPublicTransportPanel().saveAll();
	}
	
	
}
