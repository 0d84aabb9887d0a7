/*
 * A placeholder implementation of WVManuellSubIfc: it shows one centered hint message, accepts any
 * state during validation and has nothing to reset.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class WVManuellSubNixda extends IFPanel implements WVManuellSubIfc {

	private JLabel messageLabel = null;
	
	public WVManuellSubNixda() {
		super();
		initialize();
	}
	
	public WVManuellSubNixda(java.awt.LayoutManager layout) {
		super(layout);
		initialize();
	}
	public WVManuellSubNixda(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Always true, because the panel has no inputs to check.
	 */
	public boolean validateRequiredFields() {
		return true;
	}

	/**
	 * Empty because the panel keeps no user input.
	 */
	public void reset() {
		
	}
	
	/**
	 * This method initializes messageLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMessageLabel() {
		if(messageLabel == null){
			messageLabel = new JLabel();
			messageLabel.setName("JLabel1");
			messageLabel.setAlignmentX(0.0F);
			messageLabel.setText("Bitte machen Sie links zuerst die nötigen Angaben.");
			// Centered alignment combined with fill BOTH in initialize keeps the message in the
			// middle at any panel size.
			messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return messageLabel;
	}

	/**
	 * This method initializes this
	 * 	
	 */
	private void initialize() {
		GridBagConstraints messageLabelConstraints = new GridBagConstraints();
		messageLabelConstraints.gridx = 0;
		messageLabelConstraints.gridy = 0;
		messageLabelConstraints.fill = java.awt.GridBagConstraints.BOTH;
		messageLabelConstraints.weightx = 1.0;
		messageLabelConstraints.weighty = 1.0;
		messageLabelConstraints.insets = new java.awt.Insets(4,4,4,4);
		
		this.setName("WVManuellSubNixda");
		// Installing GridBagLayout here replaces any layout passed to a constructor.
		this.setLayout(new GridBagLayout());
		this.setSize(446, 288);
		this.add(getMessageLabel(), messageLabelConstraints);
	}
}
