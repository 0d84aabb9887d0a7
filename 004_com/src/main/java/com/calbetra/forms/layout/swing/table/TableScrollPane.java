/*
 * A scroll pane that registers itself with ActionScope when constructed and supplies a
 * TableViewport as its viewport. A nested listener prints each scroll adjustment event to standard
 * out.
 */
package com.calbetra.forms.layout.swing.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import com.calbetra.util.ActionScope;

/**
 * Scroll pane for tables that uses a TableViewport.
 */
public class TableScrollPane extends JScrollPane {

	private static final long serialVersionUID = 6436938635063047882L;

	public TableScrollPane() {
		super();
		ActionScope.register(this);
	}
	/**
	 * Prints adjustment events to standard out.
	 */
	public class LoggingAdjustmentListener implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent _evt) {
			System.out.println(_evt);
		}
	}

	/**
	 * JScrollPane calls this during construction, so every instance gets a TableViewport.
	 */
	@Override
	public JViewport createViewport() {
		return new TableViewport();
	}
}
