package com.calbetra.steuersznp2009.dialogs.wertschriften;

class DeleteRowRefresher
    implements Runnable {
    final Wertschriften.DeleteRowAction action;
    DeleteRowRefresher(Wertschriften.DeleteRowAction action) {
	this.action = action;
    }

    /**
     * Refreshes the manual panel's table of the Wertschriften instance that owns the action.
     */
    public void run() {
	action.this$0.getManuellPanel().getTable().refresh();
    }
}
