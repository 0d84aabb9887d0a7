/*
 * Wraps a single BKNebenerwerbPanel as a form for costs of a secondary dependent job. The panel
 * gets the F42 code through setSectionCode rather than setPrefix. The form hands its model to the
 * panel in afterModelSet and calls the panel's saveAll in afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKNebenerwerb extends FormsMainPanel
{

	private static final long serialVersionUID = -7988945512738659804L;

	private BKNebenerwerbPanel secondaryJobPanel = null;

	public EFBKNebenerwerb()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes secondaryJobPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKNebenerwerbPanel
	 */
	private BKNebenerwerbPanel getSecondaryJobPanel()
	{
		if (secondaryJobPanel == null)
		{
			secondaryJobPanel = new BKNebenerwerbPanel();
			secondaryJobPanel.setName("MainPanel");
		}
		return secondaryJobPanel;
	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setFormTitle("Spese per attività accessoria dipendente");
		add(getSecondaryJobPanel(), BorderLayout.CENTER);
		// F42 matches the prefix Berufskosten gives its spouse panel; the code is set when the
		// form is built, before afterModelSet passes a model.
		getSecondaryJobPanel().setSectionCode("F42");
	}
	
	

	@Override
	public void afterModelSet()
	{
		getSecondaryJobPanel().setModel(getModel());
	}

	@Override
	public void afterSave()
	{
		getSecondaryJobPanel().saveAll();
	}
	
	
	
	
}
