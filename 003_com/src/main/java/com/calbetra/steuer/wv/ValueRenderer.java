/*
 * Shows a borderless information button on a transparent panel; pressing it opens a MarkDialog
 * modally, centered on the nearest enclosing Frame. The panel border is a raised bevel when
 * PlatformUtils.isOptionSet() is true, and otherwise the look and feel's table header cell border.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class ValueRenderer extends IFPanel implements ActionListener {
	
	private IFButton infoButton = null;
    public ValueRenderer() {
		super();
		initComponents();
		if (PlatformUtils.isOptionSet()) {
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		} else {
			this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
		getInfoButton().addActionListener(this);
	}
    
    private void initComponents() {
		setLayout(new FlowLayout());
		this.setOpaque(false);
		add(getInfoButton(), null);
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
		Frame owner = getOwnerFrame();
		// A missing frame is only logged; the dialog is still created and shown with a null owner.
		if (owner == null) Log.warn("No owner frame found for WVMarkInfoButton");
		MarkDialog dialog = new MarkDialog(owner);
		dialog.setModal(true);
		dialog.pack();
		dialog.pack();
		dialog.centerOn(owner);
		dialog.setVisible(true);
		
	}
	/**
	 * Walks up the parent chain until it reaches a Frame, and returns null if the panel is not
	 * inside one.
	 */
	public Frame getOwnerFrame() {
		Component c = this.getParent();
		while ((!(c instanceof Frame)) && (c != null)) {
			c = c.getParent();
		}
		return (Frame)c;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getInfoButton() {
		// The button stays out of focus handling and paints only its icon, with no margin, border
		// or filled background.
		if (infoButton == null) {
			infoButton = new IFButton();
			infoButton.setMargin(new java.awt.Insets(0,0,0,0));
			infoButton.setHorizontalTextPosition(IFButton.CENTER);
			infoButton.setDefaultCapable(false);
			infoButton.setRequestFocusEnabled(false);
			infoButton.setFocusableFlag(false);
			infoButton.setToolTipText(CoreBundle.getText("wv.mark.tooltip"));
			infoButton.setBorderPainted(false);
			infoButton.setContentAreaFilled(false);
			infoButton.setIconName("information2");
			infoButton.setMnemonic(0);
			infoButton.setIconSize(0);
		}
		return infoButton;
	}

}
