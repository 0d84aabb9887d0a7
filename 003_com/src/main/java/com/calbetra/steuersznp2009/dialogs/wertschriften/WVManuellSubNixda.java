/*
 * Shows one centered notice asking the user to first make the needed entries on the left. It fills
 * in the WVManuellSubIfc methods without any input: checkMandatoryFields always passes, reset and
 * focusEndField do nothing, and getEndLabelText returns null.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class WVManuellSubNixda extends IFPanel implements WVManuellSubIfc {
	private JLabel noticeLabel = null;
	/** This is the default constructor */
	public WVManuellSubNixda() {
		super();
		initialize();
	}
	/**
	 * @param layout
	 */
	public WVManuellSubNixda(LayoutManager layout) {
		super(layout);
		initialize();
	}
	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubNixda(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	/**
	 * With no fields to check, this panel never blocks saving.
	 */
	public boolean checkMandatoryFields() {
		return true;
	}
	public void reset() {
	}
	public String getEndLabelText() {
		// No closing-date label exists here, so callers receive null and must handle it.
		return null;
	}
	public void focusEndField() {
	}
	/**
	 * This method initializes NoticeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNoticeLabel() {
		if (noticeLabel == null) {
			noticeLabel = new JLabel();
			noticeLabel.setName("JLabel1");
			noticeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			noticeLabel.setText("Bitte machen Sie links zuerst die nötigen Angaben.");
			// Text is centered within the label. Because initialize() lets the label fill the
			// whole panel, the notice appears in the panel's middle.
			noticeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return noticeLabel;
	}
	/**
	 * This method initializes this
	 * 	
	 */
	private void initialize() {
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.weightx = 1.0;
		constraints1.weighty = 1.0;
		// Fill BOTH with both weights at 1.0 gives the label all space except a 4-pixel margin on
		// every side.
		constraints1.insets = new Insets(4, 4, 4, 4);
		this.setName("WVManuellSubNixda");
		this.setLayout(new GridBagLayout());
		this.setSize(446, 288);
		this.add(this.getNoticeLabel(), constraints1);
	}
}
