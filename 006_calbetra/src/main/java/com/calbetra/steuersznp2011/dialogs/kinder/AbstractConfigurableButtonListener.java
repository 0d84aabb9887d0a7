/*
 * Base class for table button listeners that work from a shared DialogConfiguration, which can
 * come from a setter or from a ButtonAccessTableFiller. Subclasses call refreshConfiguration
 * before reading dialogConfiguration, so that a finished filler's result replaces the current
 * value.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.util.ErrorLog;
import com.calbetra.swing.event.ITableButtonListener;

import java.util.concurrent.ExecutionException;

public abstract class AbstractConfigurableButtonListener implements
		ITableButtonListener {

	protected DialogConfiguration dialogConfiguration = null;
	protected ButtonAccessTableFiller tableFiller;

	public void setDialogConfiguration(DialogConfiguration dialogConfiguration) {
		this.dialogConfiguration = dialogConfiguration;
	}
	
	public void setTableFiller(ButtonAccessTableFiller tableFiller) {
		this.tableFiller = tableFiller;
	}

	/* takes over the configuration computed by the table filler once it has finished */
	protected void refreshConfiguration() {
		// An unset or unfinished filler leaves the current configuration in place.
		if(tableFiller != null && tableFiller.isDone()) {

			try {
				dialogConfiguration = tableFiller.get();
			} catch (InterruptedException e) {
				// If the filler failed or was interrupted, the error is logged and the previous
				// configuration stays.
				ErrorLog.log(e);
				e.printStackTrace();
			} catch (ExecutionException e) {
				ErrorLog.log(e);
				e.printStackTrace();
			}
		}
	}

}
