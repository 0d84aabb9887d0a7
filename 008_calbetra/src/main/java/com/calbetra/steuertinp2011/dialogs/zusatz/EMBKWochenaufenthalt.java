/*
 * Hosts one BKWochenaufenthaltPanel in the centre of a forms main panel, with prefix "F41". It
 * hands that panel the host's model after the model is set, and relays each save notification.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKWochenaufenthalt extends FormsMainPanel
{

	private static final long serialVersionUID = -8855126097697202238L;
	private BKWochenaufenthaltPanel mainPanel = null;

	public EMBKWochenaufenthalt()
	{
		initUi();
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

	/**
	 * Creates the panel on the first call only, so the prefix set in initUi stays on the same
	 * instance that later receives the model.
	 */
	private BKWochenaufenthaltPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKWochenaufenthaltPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setTitle("Spese supplementari in caso di rientro settimanale al domicilio");
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
