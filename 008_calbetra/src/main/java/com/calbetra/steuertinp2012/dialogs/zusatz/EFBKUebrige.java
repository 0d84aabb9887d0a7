/*
 * Shows a single BKUebrigePanel for other professional costs, with F42 applied through
 * setModelPrefix rather than setPrefix or setSectionCode. Unlike most of its sibling forms, it
 * overrides no model or save hooks, so setting up the panel ends with buildDialog.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKUebrige extends FormsMainPanel
{

	private static final long serialVersionUID = 3347914138673145868L;

	private BKUebrigePanel otherCostsPanel = null;

	public EFBKUebrige()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes otherCostsPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKUebrigePanel
	 */
	private BKUebrigePanel getOtherCostsPanel()
	{
		if (otherCostsPanel == null)
		{
			otherCostsPanel = new BKUebrigePanel();
			otherCostsPanel.setName("MainPanel");
		}
		return otherCostsPanel;

	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setFormTitle("Altre spese professionali");
		add(getOtherCostsPanel(), BorderLayout.CENTER);
		getOtherCostsPanel().setModelPrefix("F42");
	}
}
