/*
 * Shows a bold title on the left and an italic subtitle pushed to the right edge. setTitle and
 * setSubtitle wrap plain text in HTML, while setTitleText takes markup that is already complete.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SEHeader extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel titleLabel = null;
	private JLabel subtitleLabel = null;

	/**
	 * This is the default constructor
	 */
	public SEHeader() {
		initLayout();
	}

	/**
	 * The title spans two grid rows anchored bottom-left; the subtitle takes all extra width
	 * through weightx 1 and sits at the east edge.
	 */
	private void initLayout() {
		this.setLayout(new GridBagLayout());
		titleLabel = new JLabel();
		subtitleLabel = new JLabel();
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridheight = 2;
		cons.anchor = GridBagConstraints.SOUTHWEST;
		cons.insets = new Insets(2, 0, 8, 0);
		this.add(titleLabel, cons);
		GridBagConstraints cons1 = new GridBagConstraints();
		cons1.gridx = 1;
		cons1.gridy = 0;
		cons1.weightx = 1.0;
		cons1.anchor = GridBagConstraints.EAST;
		cons1.insets = new Insets(6, 0, 8, 0);        
		this.add(subtitleLabel, cons1);
	}
	
	public void setSubtitle(String text) {
		// The text is concatenated into HTML without escaping, so tags in it are rendered and null
		// appears as the word null.
		subtitleLabel.setText("<html><b><i>"+text+"</i></b></html>");		
	}

	public void setTitle(String text) {
		titleLabel.setText("<html><b><font size=4>"+text+"</font></b></html>");		
	}

	public void setTitleColor(Color color) {
		titleLabel.setForeground(color);
	}

	/**
	 * Returns the stored HTML rather than the text passed in: after setSubtitle("A") this yields
	 * <html><b><i>A</i></b></html>.
	 */
	public String getSubtitle() {
		return subtitleLabel.getText();
	}

	/**
	 * Likewise returns the label text including any markup added by setTitle.
	 */
	public String getTitle() {
		return titleLabel.getText();
	}

	public void setTitleText(String text) {
		titleLabel.setText(text);
	}
	
}
