package com.calbetra.steuersznp2010.dialogs.liegenschaften;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;

import java.awt.Component;

/**
 * The income of a 2010 property, which the real estate register opens: the 2011 dialog, whose
 * rents' button opens the 2010 rental dialog on the same record.
 */
public class LiegErtrag extends com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag {

	@Override
	public void handleCommand(Component component, String command, Object data) {
		if (command.equals("MIETZINS")) {
			IFDialog dialog = DialogFactory.createDialog(new LiegMietEinnahmen(), getOwnerFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
		} else {
			super.handleCommand(component, command, data);
		}
	}
}
