/*
 * Hosts one BKEssenPanel in the centre of a forms main panel, with model prefix "F41". It hands
 * that panel the host's model once the model is set, and relays each save event to it.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

public  class EMBKEssen extends FormsMainPanel
{
	private static final long serialVersionUID = -3465987274160242196L;

	private BKEssenPanel essenPanel = null;

	public EMBKEssen()
	{
		initUi();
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

	/**
	 * Creates the panel on the first call only, so initUi and both hooks reach one shared
	 * instance.
	 */
	private BKEssenPanel getEssenPanel()
	{
		if (essenPanel == null) {
			essenPanel = new BKEssenPanel();
			essenPanel.setName("EssenPanel");
		}
		return essenPanel;
	}

	private void initUi()
	{
		setName("EMBKEssen");
		setSize(762, 271);
		setTitle("Spese supplementari per doppia economica domestica");
		add(getEssenPanel(), java.awt.BorderLayout.CENTER);
		getEssenPanel().setModelPrefix("F41");
	}

}
