/*
 * Wraps a single BKWochenaufenthaltPanel as a form for extra costs of weekly returns home, with
 * the panel prefix set to F42, the prefix Berufskosten gives its spouse panel. The form hands its
 * own model to the panel in afterModelSet and calls the panel's saveAll in afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKWochenaufenthalt extends FormsMainPanel
{

	private static final long serialVersionUID = -208853967329028499L;

	private BKWochenaufenthaltPanel weeklyStayPanel = null;

	public EFBKWochenaufenthalt()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes weeklyStayPanel
	 *
	 * @return
	 *         com.calbetra.steuertinp2012.dialogs.zusatz.BKWochenaufenthaltPanel
	 */
	private BKWochenaufenthaltPanel getWeeklyStayPanel()
	{
		if (weeklyStayPanel == null)
		{
			weeklyStayPanel = new BKWochenaufenthaltPanel();
			weeklyStayPanel.setName("MainPanel");
		}
		return weeklyStayPanel;

	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setFormTitle("Spese supplementari in caso di rientro settimanale al domicilio");
		add(getWeeklyStayPanel(), BorderLayout.CENTER);
		// The prefix is set at construction, before afterModelSet passes a model, and is the same
		// F42 used by the sibling forms in this package.
		getWeeklyStayPanel().setPrefix("F42");
	}
	
	@Override
	public void afterModelSet()
	{
		getWeeklyStayPanel().setModel(getModel());
	}
	
	@Override
	public void afterSave()
	{
		getWeeklyStayPanel().saveAll();
	}
}
