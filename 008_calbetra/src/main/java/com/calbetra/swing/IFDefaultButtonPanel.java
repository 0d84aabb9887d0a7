/*
 * Lays out one button in a GridBagLayout panel, labelled from the "common.close" message with
 * action command "OK", and makes it the root pane's default button once the panel joins a window,
 * so Enter fires it. The panel itself is registered as the button's action listener. getButton
 * creates the button lazily, so layout, the text accessors and addNotify all share one instance.
 */
package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JRootPane;

/**
   * Panel containing a single default button.
   * The button's action key is "OK".
   * 
 */
public class IFDefaultButtonPanel extends IFPanel {
   
	private JButton okButton = null;

/**
 * Constructor with standard layout IFPanel.
 */
public IFDefaultButtonPanel() {
	initLayout();
}
/**
 * Constructor with the given layout manager and buffering.
 */
public IFDefaultButtonPanel(LayoutManager layout, boolean doubleBuffered) {
	super(layout, doubleBuffered);
	initLayout();
}
@Override
public void addNotify() {
    super.addNotify();
    // Done here rather than in the constructor because a root pane is only found once the panel
    // sits in a window hierarchy; without one nothing is registered.
    JRootPane rootPane = this.getRootPane();
    if (rootPane != null) {
        rootPane.setDefaultButton(getButton());
    }
}

public String getButtonText () {
	return getButton ().getText ();
}
private JButton getButton() {
	if (okButton == null) {
		okButton = new JButton();
		okButton.setName("DefaultButton");
	    
	    okButton.setText(CoreMessages.getString("common.close"));

		okButton.setActionCommand("OK");
	}
	return okButton;
}
private void initLayout() {
	setName("OKCancelPanel");
	setLayout(new java.awt.GridBagLayout());
	setSize(404, 65);
	
	GridBagConstraints constraints = new GridBagConstraints();

	constraints.gridx = 0;
	constraints.gridy = 0;
	// A weight of 1 lets the single cell take the panel's full width, so the anchor decides where
	// the button sits; by default it stays centered.
	constraints.weightx = 1.0;
	add(getButton(), constraints);

	// platform type 1: align the button to the right
	if (PlatformUtils.getPlatformType() == 1) {
		// getConstraints hands back a copy, so the changed anchor only takes effect through the
		// setConstraints call that follows.
		GridBagConstraints c = ((GridBagLayout)getLayout()).getConstraints(getButton());
		c.anchor = java.awt.GridBagConstraints.EAST;
		((GridBagLayout)getLayout()).setConstraints(getButton(), c);
	}

	getButton().addActionListener(this);
}
public void setButtonText (String text) {
	getButton ().setText (text);
}
}
