package com.calbetra.steuersznp2010.dialogs.wertschriften;

/**
 * Deferred task that refreshes the manual-entry table after a row is deleted.
 */
class WertschriftenClosure2 implements Runnable
{
	final Wertschriften.DeleteRowAction deleteRowAction;
	
	WertschriftenClosure2(Wertschriften.DeleteRowAction action)
	{
		deleteRowAction = action;
	}

	public void run()
	{
		deleteRowAction.wertschriften.getManuellPanel().getTable().refresh();
	}
}
