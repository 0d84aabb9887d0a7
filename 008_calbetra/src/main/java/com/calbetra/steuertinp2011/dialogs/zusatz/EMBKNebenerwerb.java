/*
 * Hosts one BKNebenerwerbPanel in the centre of a forms main panel, with prefix "F41". It gives
 * that panel the host's model once the model is set, and relays each save notification to it.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKNebenerwerb extends FormsMainPanel
{
	private static final long serialVersionUID = 6469062037993286890L;

	private BKNebenerwerbPanel mainPanel = null;

	public EMBKNebenerwerb()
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
	 * Builds the panel on the first call only, so initUi and both hooks share it.
	 */
	private BKNebenerwerbPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new BKNebenerwerbPanel();
			mainPanel.setName("MainPanel");
		}
		return mainPanel;
	}

	private void initUi()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setTitle("Spese per attivit\u00e0 accessoria dipendente");
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		getMainPanel().setPrefix("F41");
	}

}
