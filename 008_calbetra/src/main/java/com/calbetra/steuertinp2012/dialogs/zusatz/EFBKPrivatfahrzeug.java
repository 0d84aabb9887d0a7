/*
 * Wraps a single BKPrivatfahrzeugPanel as a form for a private vehicle, with the panel prefix set
 * to F42. The form passes its model to the panel in afterModelSet. It also extends the
 * mandatory-field check so that the form counts as valid only when both its inherited check and
 * the panel's own check pass. It does not override afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EFBKPrivatfahrzeug extends FormsMainPanel
{

	private static final long serialVersionUID = 7452214191104409226L;

	private BKPrivatfahrzeugPanel privateVehiclePanel = null;

	public EFBKPrivatfahrzeug()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes privateVehiclePanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKPrivatfahrzeugPanel
	 */
	private BKPrivatfahrzeugPanel getPrivateVehiclePanel()
	{
		if (privateVehiclePanel == null)
		{
			privateVehiclePanel = new BKPrivatfahrzeugPanel();
			privateVehiclePanel.setName("MainPanel");
		}
		return privateVehiclePanel;

	}

	private void buildDialog()
	{
		setName("EMBKOeffentliche");
		setSize(667, 433);
		setFormTitle("Veicolo privato");
		add(getPrivateVehiclePanel(), BorderLayout.CENTER);
		getPrivateVehiclePanel().setPrefix("F42");
	}
	
	@Override
	public boolean validateMandatory()
	{
		// Short-circuit: the panel's check runs only when the inherited check passes, and the
		// result is false as soon as either one fails.
		if(super.validateMandatory()) {
			return getPrivateVehiclePanel().validateMandatory();
		}
		return false;
	}

	@Override
	public void afterModelSet()
	{
		getPrivateVehiclePanel().setModel(getModel());
	}
}
