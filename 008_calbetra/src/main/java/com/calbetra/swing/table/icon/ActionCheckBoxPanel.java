/*
 * Wraps a single check box in a transparent panel bordered like a table header cell, with the
 * check box driven by a Swing Action.
 */
package com.calbetra.swing.table.icon;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ActionCheckBoxPanel extends JPanel {

	private static final long serialVersionUID = 8740219584130183959L;
	private JCheckBox checkBox = null;
	private Action action = null;

	public ActionCheckBoxPanel(Action a) {
		// The gap constructor installs the check box while the action is still null, so the action
		// is attached only after it returns.
		this(2, 2);
		setAction2(a);
	}

	public ActionCheckBoxPanel(int xGap, int yGap) {
		super(new BorderLayout(xGap, yGap));
		setOpaque(false);
		initLayout();
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	private void initLayout() {
		getCheckBox().setAction(action);
		add(getCheckBox(), 0);
	}

	public JCheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = new JCheckBox();
		}
		return checkBox;
	}

	public void setAction2(Action action) {
		this.action = action;
		getCheckBox().setAction(this.action);
		repaint();
	}
}
