/*
 * Places a lazily built BKPrivatfahrzeugPanel with prefix "F41" in the centre of a forms main
 * panel. It passes the host's model to that panel after the model is set, and relays each save
 * event.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKPrivatfahrzeug extends FormsMainPanel
{
	private static final long serialVersionUID = 6115277598258409736L;

	private BKPrivatfahrzeugPanel mainPanel = null;

	public EMBKPrivatfahrzeug()
	{
		initUi();
	}

	@Override
	public void afterModelSet()
	{
		getMainPanel().setModel(getModel());
	}

	/**
	 * Relays the host's save event so the inner panel is told after each save.
	 */
	@Override
	public void afterSave()
	{
		getMainPanel().afterSave();
	}

	private BKPrivatfahrzeugPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKPrivatfahrzeugPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setTitle("Veicolo privato");
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
