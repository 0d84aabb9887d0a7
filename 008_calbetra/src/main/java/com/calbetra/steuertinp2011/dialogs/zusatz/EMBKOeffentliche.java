/*
 * Shows one BKOeffentlichPanel with prefix "F41" in the centre of a forms main panel. It forwards
 * the host's model and save notification to that panel, which is created lazily by its getter.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKOeffentliche extends FormsMainPanel
{
	private static final long serialVersionUID = -3357453047165668750L;

	private BKOeffentlichPanel mainPanel = null;
	

	public EMBKOeffentliche()
	{
		initUi();
	}

	/**
	 * Runs after the host receives its model and passes that same model object down to the inner
	 * panel, which never gets it any other way in this class.
	 */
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

	private BKOeffentlichPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKOeffentlichPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		setTitle("Abbonamento del mezzo pubblico di trasporto - Contribuente");
		setSize(667, 433);
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
