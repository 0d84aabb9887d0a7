/*
 * Places a lazily built BKUebrigePanel with prefix "F41" in the centre of a forms main panel.
 * Unlike the neighbouring dialogs, it overrides neither afterModelSet nor afterSave, so this class
 * itself passes no model or save event to that panel.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKUebrige extends FormsMainPanel
{
	private static final long serialVersionUID = 670276688069849084L;

	private BKUebrigePanel mainPanel = null;

	public EMBKUebrige()
	{
		initUi();
	}

	private BKUebrigePanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKUebrigePanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setTitle("Altre spese professionali");
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
