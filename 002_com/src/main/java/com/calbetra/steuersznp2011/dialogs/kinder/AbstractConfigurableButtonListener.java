/*
 * Base for table button listeners that carry a DialogConfiguration; the protected field stays null
 * until setConfiguration or a subclass sets it.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.swing.event.ITableButtonListener;

public abstract class AbstractConfigurableButtonListener implements ITableButtonListener {

	protected DialogConfiguration configuration = null;

	public void setConfiguration(DialogConfiguration configuration) {
		this.configuration = configuration;
	}
	
}
