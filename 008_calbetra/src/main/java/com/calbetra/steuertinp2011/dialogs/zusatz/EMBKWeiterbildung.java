/*
 * Places a lazily built BKWeiterbildungPanel with prefix "F41" in the centre of a forms main
 * panel. It overrides no hooks, so this class forwards neither model nor save events to the panel.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKWeiterbildung extends FormsMainPanel
{
	private static final long serialVersionUID = 4317094657742980538L;

	private BKWeiterbildungPanel mainPanel = null;

	public EMBKWeiterbildung()
	{
		initUi();
	}

	private BKWeiterbildungPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKWeiterbildungPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		// This is the only one of these dialogs that switches the shadow-model flag off, before
		// sizing and adding content.
		setWantsShadowModel(false);
		setSize(667, 433);
		setTitle("Spese di perfeziamento e riqualifica professionale");
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
