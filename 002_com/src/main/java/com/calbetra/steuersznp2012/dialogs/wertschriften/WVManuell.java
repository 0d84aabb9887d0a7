package com.calbetra.steuersznp2012.dialogs.wertschriften;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel zum manuellen Erfassen eines Wertschriftenverzeichnis-Eintrags: the 2011 panel, reading this
 * year's position and showing this year's share, fund, derivative, bond, option and general panels.
 */
public class WVManuell extends com.calbetra.steuersznp2011.dialogs.wertschriften.WVManuell {

	private static final long serialVersionUID = 1L;

	@Override
	protected JPanel createSubPanel(String valorKind)
	{
		if("OB".equals(valorKind) || "KO".equals(valorKind))
			return new WVManuellSubObligationen();
		else if("OP".equals(valorKind))
			return new WVManuellSubOptionen();
		else if("AF".equals(valorKind))
			return new WVManuellSubAnlagefonds();
		else if("DF".equals(valorKind))
			return new WVManuellSubDerivate();
		else if("AK".equals(valorKind) || "AS".equals(valorKind) || "GS".equals(valorKind) || "PS".equals(valorKind))
			return new WVManuellSubAktien();
		// UE and the accounts (KK, LK, PC, PK, SK, SP): the older years' account panels read their
		// own year's position class.
		return new WVManuellSubUebrige();
	}

	@Override
	protected boolean isEmptyEntry()
	{
		return getPosition().isBlank();
	}

	@Override
	protected boolean validateInput(Component parent)
	{
		return getPosition().validateInput(parent);
	}

	@Override
	protected String getRequiredProperty(String name)
	{
		return getPosition().resolveField(name);
	}

	private SZnPWVData getPosition()
	{
		return (SZnPWVData)getDataModel();
	}
}
