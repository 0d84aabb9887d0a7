/*
 * Internal frame whose content pane is a RuleTablePanel built by both constructors; loadModel
 * gives the model to the frame's own loadModel first and then to the panel, which sets up and
 * shows the broken rules.
 */
package com.calbetra.forms.analyse;

/**
 * Internal frame showing a RuleTablePanel.
 **/
public class RuleTableFrame extends com.calbetra.swing.IFInternalFrame {

	private RuleTablePanel panel;

	public RuleTableFrame() {
		super("", true, true, true, true);
		initPanel();
	}

	public RuleTableFrame(java.lang.String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		initPanel();
	}

	public void initPanel() {
		panel = new RuleTablePanel();
		setContentPane(panel);
		setSize(200, 200);
	}

	/**
	 *  @param m com.calbetra.model.IFModel
	 */
	public void loadModel(com.calbetra.model.IFModel m) {
		super.loadModel(m);
		if (panel != null) {
			panel.setModel(m);
		}
	}
}
