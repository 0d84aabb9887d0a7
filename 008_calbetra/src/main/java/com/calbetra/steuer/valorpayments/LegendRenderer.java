/*
 * Builds a transparent header panel holding one borderless, unfocusable info button with no
 * margin; pressing the button walks up the parent chain to the enclosing Frame and shows a modal
 * MarkDialog owned by it.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

/**
 * Header of the legend column of the payments table: an info button that explains the marks in
 * a MarkDialog.
 */
public class LegendRenderer extends IFPanel implements ActionListener {
	private IFButton infoButton;

	public LegendRenderer() {
		super(new FlowLayout());
		setOpaque(false);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		infoButton = new IFButton();
		infoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		infoButton.setDefaultCapable(false);
		// These focus settings keep the button from taking keyboard focus when clicked.
		infoButton.setRequestFocusEnabled(false);
		infoButton.setFocusableFlag(false);
		infoButton.setBorderPainted(false);
		infoButton.setContentAreaFilled(false);
		infoButton.setIconName("information2");
		infoButton.addActionListener(this);
		add(infoButton);
	}

	public void actionPerformed(ActionEvent event) {
		Component c = getParent();
		// Climbs parents one level at a time and stops at the first Frame, or at null.
		while (c != null && !(c instanceof Frame)) {
			c = c.getParent();
		}
		MarkDialog dialog = new MarkDialog((Frame) c);
		dialog.setModal(true);
		// Packs first so the dialog has its size before it is positioned and shown.
		dialog.pack();
		dialog.positionNear(c);
		dialog.setVisible(true);
	}
}
