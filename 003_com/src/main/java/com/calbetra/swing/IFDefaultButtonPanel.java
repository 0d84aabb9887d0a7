package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * A dialog button panel that contains a default root pane button.
 * 
 */
public class IFDefaultButtonPanel extends IFPanel {

	private JButton defaultButton = null;
	/**
	 * IFDefaultButtonPanel constructor.
	 */
	public IFDefaultButtonPanel() {
		super();
		initPanel();
	}
	/**
	 * IFDefaultButtonPanel constructor.
	 */
	public IFDefaultButtonPanel(LayoutManager l, boolean doubleBuffered) {
		super(l, doubleBuffered);
		initPanel();
	}

	/**
	 * Makes the button the default button of the root pane once the panel
	 * is added to a containment hierarchy.
	 */	
	public void addNotify() {
		// The root pane only exists once the panel is in a window, so the default button cannot be
		// set in the constructor; when there is no root pane, nothing is registered.
		super.addNotify();
		JRootPane root = getRootPane();
		if (root != null) {
			root.setDefaultButton(getDefaultButton());
		}
	}
	
	/**
	 * Gets the text of the Default button in the dialog.
	 * @returns String
	 */	
	public String getButtonText() {
		return getDefaultButton().getText();
	}
	/**
	 * Lazily creates the default button.
	 */
	private JButton getDefaultButton() {
		// Created on first use so that the constructors, addNotify and the text accessors all
		// share one button instance.
		if (defaultButton == null) {
			defaultButton = new JButton();
			defaultButton.setName("DefaultButton");
			defaultButton.setText(CoreBundle.getText("common.close"));
			defaultButton.setActionCommand("OK");
		}
		return defaultButton;
	}
	/**
	 * Lays out the panel and registers the panel as listener of the button.
	 */
	private void initPanel() {
		setName("OKCancelPanel");
		setLayout(new GridBagLayout());
		setSize(404, 65);
		GridBagConstraints cons = new GridBagConstraints();
			
		cons.gridx = 0;
		cons.gridy = 0;
		cons.weightx = 1.0d;
		add(getDefaultButton(), cons);
		// With look and feel type 1 the button is pushed to the right edge; otherwise it stays
		// centered in its cell.
		if (PlatformUtils.getLookAndFeelType() == 1) {
			GridBagConstraints temp = ((GridBagLayout)getLayout()).getConstraints(getDefaultButton());
			temp.anchor = GridBagConstraints.EAST;
			((GridBagLayout)getLayout()).setConstraints(getDefaultButton(), temp);
		}
		
		// The panel itself must be an ActionListener here, which the IFPanel superclass has to
		// provide; the button's "OK" command is what it receives.
		getDefaultButton().addActionListener(this);		
	}
	
	/**
	 * Sets the text of the default button in the dialog.
	 * @param text the new button text
	 */	
	public void setButtonText(String text) {
		getDefaultButton().setText(text);
	}
}
