package com.calbetra.steuersznp2009.dialogs.wertschriften;

class DeleteRowRefresher
    implements Runnable {
    final Wertschriften.DeleteRowAction action;
    DeleteRowRefresher(Wertschriften.DeleteRowAction action) {
	this.action = action;
    }

    /**
     * Starts recording a sale of the position in the manual panel of the Wertschriften instance that owns the action.
     */
    public void run() {
	action.owner.getManuellPanel().getSaleEntryControl().doClick();
    }
}
