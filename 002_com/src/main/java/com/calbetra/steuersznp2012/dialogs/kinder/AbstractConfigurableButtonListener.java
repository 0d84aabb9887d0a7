/*
 * Base class for table button listeners that hold a DialogConfiguration in a protected field for
 * subclasses to read; the field stays null until it is set.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.swing.event.ITableButtonListener;

public abstract class AbstractConfigurableButtonListener implements ITableButtonListener {

	protected DialogConfiguration configuration = null;
	
	public void setConfiguration(DialogConfiguration configuration) {
		this.configuration = configuration;
	}
}
