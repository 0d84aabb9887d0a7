/*
 * Shows a single BKWeiterbildungPanel for further training and retraining costs, with F42 applied
 * through setModelPrefix. Scrolling is turned off for the form, as in Berufskosten. No model or
 * save hooks are overridden, so the panel is configured only in buildDialog.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKWeiterbildung extends FormsMainPanel
{

	private static final long serialVersionUID = 7626636195867953426L;

	private BKWeiterbildungPanel trainingPanel = null;

	public EFBKWeiterbildung()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes trainingPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKWeiterbildungPanel
	 */
	private BKWeiterbildungPanel getTrainingPanel()
	{
		if (trainingPanel == null)
		{
			trainingPanel = new BKWeiterbildungPanel();
			trainingPanel.setName("MainPanel");
		}
		return trainingPanel;

	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		// Turned off before the panel is added, matching the setting Berufskosten uses for its
		// tabbed form.
		setScrollable(false);
		setSize(667, 433);
		setFormTitle("Spese di perfeziamento e riqualifica professionale");
		add(getTrainingPanel(), BorderLayout.CENTER);
		getTrainingPanel().setModelPrefix("F42");
	}
}
