/*
 * Wraps a single BKEssenPanel as a form for extra costs of a double household. It sets prefix F42,
 * the same prefix Berufskosten gives its spouse panel. The form hands its own model to the panel
 * in afterModelSet and calls the panel's saveAll in afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKEssen extends FormsMainPanel
{

	private static final long serialVersionUID = 1719761291073389058L;

	private BKEssenPanel foodPanel = null;

	public EFBKEssen()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes foodPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKEssenPanel
	 */
	private BKEssenPanel getFoodPanel()
	{
		if (foodPanel == null)
		{
			foodPanel = new BKEssenPanel();
			foodPanel.setName("EssenPanel");
		}
		return foodPanel;

	}

	private void buildDialog()
	{
		setName("EMBKEssen");
		setSize(762, 271);
		setFormTitle("Spese supplementari per doppia economica domestica");
		add(getFoodPanel(), BorderLayout.CENTER);
		// The prefix is set once, after the panel is added, and before any model reaches the panel
		// through afterModelSet.
		getFoodPanel().setPrefix("F42");
	}
	
	
	
	@Override
	public void afterModelSet()
	{
		getFoodPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		getFoodPanel().saveAll();
	}
}
