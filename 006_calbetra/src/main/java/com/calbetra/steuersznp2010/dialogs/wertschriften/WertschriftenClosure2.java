package com.calbetra.steuersznp2010.dialogs.wertschriften;

/**
 * Deferred task that, instead of deleting an imported row, puts the focus on the end field of
 * its entry panel.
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
		deleteRowAction.owner.getManuellPanel().getCurrentSubPanel().focusEndField();
	}
}
